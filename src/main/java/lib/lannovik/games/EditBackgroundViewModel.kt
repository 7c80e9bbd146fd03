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
        data class ShowImage(val url: String) : Event()
    }

    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    // A photo's expand shows the photos paged, from that one (EditBackgroundActivity).
    val adapter: SelectedImageAdapter = SelectedImageAdapter(onClickDelete = { remove(it) },
        onClickExpand = { viewModelScope.launch { eventChannel.send(Event.ShowImage(it)) } })

    // The list itself; the adapter gets a copy each time it changes (its own list updates later).
    private var current: List<String> =
        SharedPreferenceManager.getString(key, null)?.let { Gson().fromJson(it, Array<String>::class.java)?.toList() } ?: emptyList()

    init {
        adapter.submitList(current)
    }

    private fun save(uris: List<String>) {
        current = uris
        SharedPreferenceManager.putString(key, if (uris.isEmpty()) null else Gson().toJson(uris))
        adapter.submitList(uris)
    }

    fun uris(): List<String> = current

    fun add(picked: List<String>): Unit = save((current + picked).distinct())

    fun remove(uri: String): Unit = save(current - uri)

    fun onClickShowGallery() {
        viewModelScope.launch { eventChannel.send(Event.ShowGallery) }
    }

    fun onClickDeleteAll(): Unit = save(emptyList())

    fun onClickClose() {
        viewModelScope.launch { eventChannel.send(Event.Close) }
    }
}
