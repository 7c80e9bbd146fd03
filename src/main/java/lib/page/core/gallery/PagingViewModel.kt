package lib.page.core.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.io.Serializable

/**
 * The pictures paged through in [PagingGalleryActivity]. Tapping an editable picture selects or
 * unselects it ("click").
 */
class PagingViewModel : ViewModel() {

    /** selected is null for a picture that cannot be selected. */
    data class PagingItem(val url: String, var selected: Boolean? = null, val isEditable: Boolean = true) : Serializable

    private val _galleryItems = MutableLiveData<List<PagingItem>>()
    val galleryItems: LiveData<List<PagingItem>> = _galleryItems

    private val _stateFlow = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val stateFlow: SharedFlow<String> = _stateFlow

    fun initItems(items: List<PagingItem>) {
        _galleryItems.value = items
    }

    fun onClickItem(item: PagingItem) {
        if (!item.isEditable) return
        item.selected = item.selected != true
        _stateFlow.tryEmit("click")
    }
}
