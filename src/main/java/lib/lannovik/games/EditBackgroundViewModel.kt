package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lib.lannovik.games.infinity.SelectedImageAdapter
import lib.page.core.SharedPreferenceManager

/**
 * The custom game background photos: a JSON list of image URIs under [key] (the same list
 * LoadBackgroundUris and ImageUriListLoader read), shown in [adapter].
 */
class EditBackgroundViewModel(private val key: String = KEY_DEFAULT) : ViewModel() {
    companion object {
        const val KEY_DEFAULT = "backgroundImageUris"
    }

    enum class BackgroundImage { Default, Custom }

    sealed class Event {
        object ShowGallery : Event()
        object Close : Event()
    }

    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    val adapter: SelectedImageAdapter = SelectedImageAdapter(onClickDelete = { remove(it) }, onClickExpand = {})

    init {
        val json = SharedPreferenceManager.getString(key, null)
        adapter.submitList(json?.let { Gson().fromJson(it, Array<String>::class.java)?.toList() } ?: emptyList())
    }

    private fun save(uris: List<String>) {
        SharedPreferenceManager.putString(key, if (uris.isEmpty()) null else Gson().toJson(uris))
        adapter.submitList(uris)
    }

    fun uris(): List<String> = adapter.currentList

    fun add(picked: List<String>): Unit = save((adapter.currentList + picked).distinct())

    fun remove(uri: String): Unit = save(adapter.currentList - uri)

    fun onClickShowGallery() {
        viewModelScope.launch { eventChannel.send(Event.ShowGallery) }
    }

    fun onClickDeleteAll(): Unit = save(emptyList())

    fun onClickClose() {
        viewModelScope.launch { eventChannel.send(Event.Close) }
    }
}
