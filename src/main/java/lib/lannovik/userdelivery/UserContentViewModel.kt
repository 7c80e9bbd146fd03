package lib.lannovik.userdelivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import lib.lannovik.AppCoroutineScope
import lib.page.core.SharedPreferenceManager
import lib.page.core.user.UserContent
import lib.page.core.user.UserRepository

/**
 * The memos of one type (goal, wish, todo, note). In delivery the active memos are shown a few at
 * a time in rotation; in the list all of them are shown.
 */
class UserContentViewModel(val repository: UserRepository) : ViewModel() {

    enum class UIState { STATE_DELIVERY, STATE_LIST }

    enum class FlowEvent { EVENT_EMPTY_USER_ITEM, EVENT_FAIL_UPDATE_FAVORITE, EVENT_SUCCESS_UPDATE_FAVORITE }

    /** Opens a memo in the editor; the list's event collector (FlowEventCollector) gives it. */
    var onEdit: ((UserContent) -> Unit)? = null

    private val _flowEvent = MutableSharedFlow<FlowEvent>(extraBufferCapacity = 16)
    val flowEvent: SharedFlow<FlowEvent> = _flowEvent

    var type: String = "goal"
        @JvmName("typeValue") get
        @JvmName("assignType") set

    fun getType(): String = type
    fun setType(value: String) { type = value }

    private val _userItem = MutableLiveData<List<UserContent>>()
    val userItem: LiveData<List<UserContent>> @JvmName("userItemValue") get() = _userItem
    fun getUserItem(): LiveData<List<UserContent>> = _userItem

    var uiState: UIState = UIState.STATE_DELIVERY

    private var editMode = false
    fun isEditMode() = editMode
    fun setEditMode(value: Boolean) { editMode = value }

    fun updateList(list: List<UserContent>?) {
        _userItem.value = list ?: emptyList()
    }

    /** All memos of the type, for the list screen. */
    fun loadItems(type: String, isList: Boolean, order: UserRepository.ORDER) {
        this.type = type
        uiState = if (isList) UIState.STATE_LIST else UIState.STATE_DELIVERY
        AppCoroutineScope.launch(Dispatchers.IO) {
            _userItem.postValue(repository.getContents(type, order == UserRepository.ORDER.DESC))
        }
    }

    /** The next memos of the rotation (see [nextRotation]); nothing to show sends EVENT_EMPTY_USER_ITEM. */
    fun loadDeliveryItems(type: String) {
        this.type = type
        uiState = UIState.STATE_DELIVERY
        AppCoroutineScope.launch(Dispatchers.IO) {
            val active = repository.getContents(type, false).filter { it.use }
            val count = SharedPreferenceManager.getInt(MyMemoDeliverySettingActivity.KEY_MY_DELIVERY_COUNT,
                MyMemoDeliverySettingActivity.MY_DELIVERY_COUNT_DEFAULT)
            val key = "MY_DELIVERY_ROTATION_$type"
            val (shown, next) = nextRotation(active, count, SharedPreferenceManager.getInt(key, 0))
            SharedPreferenceManager.putInt(key, next)
            if (shown.isEmpty()) _flowEvent.tryEmit(FlowEvent.EVENT_EMPTY_USER_ITEM)
            _userItem.postValue(shown)
        }
    }

    /** The shown memos again, read fresh (their hearts and states may have changed). */
    fun refreshDeliveryItem(indices: List<Int>) {
        AppCoroutineScope.launch(Dispatchers.IO) {
            val all = repository.getContents(type)
            _userItem.postValue(indices.mapNotNull { i -> all.firstOrNull { it.index == i } })
        }
    }

    /** A row tapped in the list opens it in the editor; in delivery a tap is a heart (BindingAdapter). */
    fun onItemClick(item: UserContent) {
        if (uiState == UIState.STATE_LIST) onEditItem(item)
    }

    fun onEditItem(item: UserContent) {
        onEdit?.invoke(item)
    }

    /** A to-do ticked or unticked: use is false once done. */
    fun onUpdateUse(item: UserContent, isList: Boolean) {
        item.use = !item.use
        AppCoroutineScope.launch(Dispatchers.IO) { repository.updateUserContent(item) }
    }

    /** Stores the memo (a heart added or an edit); a heart reports success or failure. */
    fun updateUserContent(item: UserContent) {
        AppCoroutineScope.launch(Dispatchers.IO) {
            val ok = runCatching { repository.updateUserContent(item) }.isSuccess
            _flowEvent.tryEmit(if (ok) FlowEvent.EVENT_SUCCESS_UPDATE_FAVORITE else FlowEvent.EVENT_FAIL_UPDATE_FAVORITE)
        }
    }

    fun insertUserContent(item: UserContent): Long = repository.saveContent(item)

    fun deleteUserContent(item: UserContent) {
        AppCoroutineScope.launch(Dispatchers.IO) { repository.deleteContent(item) }
    }

    /** The memo row's delete button. */
    fun onDeleteItem(item: UserContent) = deleteUserContent(item)

    fun deleteAll() {
        AppCoroutineScope.launch(Dispatchers.IO) { repository.deleteAll() }
        _userItem.value = emptyList()
    }

    companion object {
        /**
         * Rotation: [count] memos from [start] on, wrapping past the end; returns them and where
         * the next delivery starts. Fewer memos than count shows them all.
         */
        fun nextRotation(items: List<UserContent>, count: Int, start: Int): Pair<List<UserContent>, Int> {
            if (items.isEmpty() || count <= 0) return Pair(emptyList(), 0)
            if (items.size <= count) return Pair(items, 0)
            val from = start % items.size
            return Pair(List(count) { items[(from + it) % items.size] }, (from + count) % items.size)
        }
    }
}
