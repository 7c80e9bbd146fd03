package lib.lannovik.category.dialog

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import lib.lannovik.data.LannoVikItemManger

/** The items dialog of one category (or learn level): its title and count, and the paged list's adapter. */
class CategoryItemsViewModel(val categoryType: CategoryType) : ViewModel() {

    data class State(val title: String = "", val count: Long = 0)

    private val _state = MutableStateFlow(
        when (categoryType) {
            is CategoryType.Study -> State(runCatching { LannoVikItemManger.getCategoryById(categoryType.categoryId).title }.getOrDefault(""), categoryType.count.toLong())
            is CategoryType.My -> State()
        }
    )
    val state: StateFlow<State> = _state.asStateFlow()

    val adapter = CategoryItemAdapter()

    var onClose: (() -> Unit)? = null

    fun onClickClose() {
        onClose?.invoke()
    }

    /** Taps on the card itself are swallowed so they do not reach the dismissing background. */
    fun onClickConsumer() {}
}
