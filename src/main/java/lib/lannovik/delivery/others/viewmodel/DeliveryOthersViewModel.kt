/*
 * Drives a screen that steps through a queue of content categories, showing one content record, a
 * string map, at a time. initOthers fills the queue, and loadNextCategory walks it with
 * currentIndex, choosing each category's record either by today's date or by a stored position and
 * publishing it in content. The other navigation methods replace content with the next, previous,
 * first or a given unit's record. One-shot signals for ads, finishing and errors go out through a
 * SharedFlow, and almost every method reads the "category_code" and "content_index" keys of the
 * current record.
 */
package lib.lannovik.delivery.others.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Date
import java.util.Hashtable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.data.DeliveryDataManager
import lib.lannovik.data.user.DataManager
import lib.lannovik.delivery.others.DeliCategoryData

class DeliveryOthersViewModel: ViewModel() {

    sealed class Event {
        /**
         * extra stays "" except for requestAd, which passes "move".
         */
        class AdEvent(val categoryCode : Int, val extra : String = "" ): Event()
        class FinishEvent(val finishWithAd : Boolean, val categoryCode: Int): Event()
        class ErrorEvent(val message : String): Event()
        object DialogEvent : Event()
    }

    /**
     * With default settings there is no replay: an event emitted while nothing collects is lost,
     * and with collectors, emit suspends until each one has received it.
     */
    private val _flowEvent = MutableSharedFlow<Event>()
    val flowEvent : SharedFlow<Event>
        get() = _flowEvent

    private val _content = MutableLiveData<Hashtable<String, String>>()
    val content : LiveData<Hashtable<String, String>>
        get() = _content

    private val _step = MutableLiveData<Int>()
    val step : LiveData<Int>
        get() = _step

    /**
     * initOthers appends to this list without clearing it, so calling it twice keeps the earlier
     * categories in front.
     */
    var mList: MutableList<DeliCategoryData> = mutableListOf()
    var currentIndex: Int = 0

    fun setStep(stepData : Int) {
        _step.value = stepData
    }

    /**
     * Stores the record after the current one as the saved position, wrapping to the first record
     * when none follows; for example, category 3 at index 5 saves the next record's ID, or the
     * first ID if 5 is the last.
     */
    fun categoryDone() {
        content.value?.also {
            val categoryCode = it["category_code"]?.toIntOrNull()
            val contentIndex = it["content_index"]?.toIntOrNull()
            if(categoryCode != null && contentIndex != null) {
                DeliveryDataManager.getInstance().getNextContent(categoryCode, contentIndex)?.also { data ->
                    DataManager.saveCategoryContent(data["category_code"] as String?, data["ID"] as String?)
                } ?: run {
                    DeliveryDataManager.getInstance().getFirstContent(categoryCode)?.also { data ->
                        DataManager.saveCategoryContent(data["category_code"] as String?, data["ID"] as String?)
                    }
                }
            }
            // This log is sent even when either code fails to parse, in which case the name
            // contains "null".
            EventLogger.sendEventLog("delivery_${categoryCode}_done")
        }

        content.value?.get("category_code")?.toIntOrNull()?.also {
            sendEvent(Event.AdEvent(it))
        }
    }

    fun initOthers(list: List<DeliCategoryData>) {
        CLog.w("DELIVERY_OTHERS", "Delivery Init :: $list , size : ${list.size}")
        currentIndex = 0
        mList.addAll(list)
        loadNextCategory(false)
    }

    fun loadNextCategory(loadAd: Boolean = true) {
        CLog.w("DELIVERY_OTHERS", "LoadNext $loadAd")
        // The post-increment reads the entry at currentIndex and then advances it; once past the
        // end, getOrNull gives null and control falls through to the finish step.
        mList.getOrNull(currentIndex++)?.also { categoryData ->
            val contentData = if (DeliveryDataManager.getInstance().isDailyMode()) {
                DeliveryDataManager.getInstance().getContentByDate(categoryData.categoryCode, Date())
            } else {
                val index = DataManager.getCategoryCount(categoryData.categoryCode.toString())
                // A count of 0 selects the category's first record; any other value goes to
                // getContentByIndex without the category code.
                if (index == 0) {
                    DeliveryDataManager.getInstance().getFirstContent(categoryData.categoryCode)
                } else {
                    DeliveryDataManager.getInstance().getContentByIndex(index)
                }
            }

            CLog.w("DELIVERY_OTHERS", "LoadNext pref::contentId : ${contentData?.get("ID")}")

            contentData?.also {
                if(loadAd) {
                    // This ad uses the category of the record still shown, since content is
                    // replaced only afterwards; the first load from initOthers passes false and
                    // sends none.
                    content.value?.get("category_code")?.toIntOrNull()?.also {
                        sendEvent(Event.AdEvent(it))
                    }
                }
                _content.value = contentData
                return
            }
        }

        // Reached when the queue is used up or the category yields no record. The finish event
        // carries the last shown category, and nothing is sent if no record was ever shown.
        content.value?.get("category_code")?.toIntOrNull()?.also {
            sendEvent(Event.FinishEvent(false, it))
        }
    }

    fun loadNextIndex() {
        content.value?.get("category_code")?.toIntOrNull()?.also { categoryCode ->
            content.value?.get("content_index")?.toIntOrNull()?.also { unitId ->
                DeliveryDataManager.getInstance().getNextContent(categoryCode, unitId)?.also {
                    _content.value = it
                } ?: run {
                    // When no next record exists, this wraps to the category's first record.
                    _content.value = DeliveryDataManager.getInstance().getFirstContent(categoryCode)
                }
            }
        }
    }

    fun loadPrevIndex() {
        content.value?.get("category_code")?.toIntOrNull()?.also { categoryCode ->
            content.value?.get("content_index")?.toIntOrNull()?.also { unitId ->
                DeliveryDataManager.getInstance().getPrevContent(categoryCode, unitId)?.also {
                    // There is no wrap backwards; at the first record content stays unchanged.
                    _content.value = it
                }
            }
        }
    }

    fun onUnitChanged(unitId: Int) {
        DeliveryDataManager.getInstance().getUnitContent(unitId)?.also {
            _content.value = it
        } ?: run {
            sendEvent(Event.ErrorEvent("Error"))
        }
    }

    fun requestAd() {
        content.value?.get("category_code")?.toIntOrNull()?.also {
            CLog.e("MoveCount : requestAd()")
            sendEvent(Event.AdEvent(it, "move"))
        }

    }

    fun sendEvent(event: Event) {
        // Each event is emitted in its own coroutine, so ordinary, non-suspending callers can send
        // events.
        viewModelScope.launch { _flowEvent.emit(event) }
    }

}
