/*
 * Handles each UiEvent emitted by the sheet's view model. A failed Close just dismisses the sheet.
 * A successful Close on a BaseActivity2 host suspends until the native ad flow reports
 * onAfterNavigate, then builds example sentences from the current item and starts AiChatActivity
 * with the item, payload and examples before dismissing. Because emit suspends during the ad,
 * later events wait until this one finishes.
 */
package lib.lannovik.aiselect

import android.content.Intent
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import lib.page.core.BaseActivity2
import lib.page.core.util.CLog
import lib.lannovik.aichat.AiChatActivity
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.ItemDataElementary
import lib.lannovik.data.data3.ItemDataExam
import lib.lannovik.data.data3.ItemDataHanja
import lib.lannovik.data.data3.ItemDataPattern
import lib.lannovik.data.data3.ItemDataSentence
import lib.lannovik.data.data3.ItemDataWord

class AiSelectContentEventCollector(private val sheet: AiSelectContentBottomSheet): FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        handleEvent(value)
    }
    private suspend fun handleEvent(event: UiEvent){
        when(event){
            is UiEvent.Close -> {
                if(!event.success){
                    sheet.dismissAllowingStateLoss()
                    return
                }
                CLog.logDebug("payLaod : ${event.payload}")
                val activity = sheet.requireActivity()
                // Showing the ad needs BaseActivity2; other hosts stop here without opening the
                // chat.
                if(activity !is BaseActivity2) {
                    return
                }
                // Wait until the native ad flow has finished before opening the chat
                suspendCancellableCoroutine<Unit>{ cont ->
                    activity.showNativeAd("gpt_consulting", forceShow = true, listener = object: BaseActivity2.NativeAdListener{
                        override fun onAfterNavigate(success: Boolean) {
                            // The isActive check keeps a late or repeated callback from resuming
                            // an already cancelled or resumed continuation; the success flag is
                            // ignored, so the chat opens either way.
                            if(cont.isActive) cont.resume(Unit)
                        }
                    })
                    // Cancellation comes from the repeatOnLifecycle scope when the view drops
                    // below STARTED or is destroyed; nothing after the suspension then runs.
                    cont.invokeOnCancellation {
                        lib.page.core.util.CLog.logDebug("invoke block afterAD cancel eventResult")
                    }
                }
                // Only word and hanja items yield examples: each sentence list becomes a String
                // array, so two sentences of three strings give a 2x3 array; other types and a
                // null item give an empty array.
                val item = LannoVikItemManger.getInstance().getCurrentItem()
                val examples: Array<Array<String>> = item?.let {
                    when(val itemData = it.getItemData()){
                        is ItemDataWord -> {
                            itemData.sentences.map{ example -> example.toTypedArray() }.toTypedArray()
                        }
                        is ItemDataHanja -> {
                            itemData.sentences.map{ example -> example.toTypedArray() }.toTypedArray()
                        }
                        is ItemDataPattern -> arrayOf()
                        is ItemDataExam -> arrayOf()
                        is ItemDataSentence -> arrayOf()
                        is ItemDataElementary -> arrayOf()
                        else -> arrayOf()
                    }
                } ?: arrayOf()
                val intent = Intent(sheet.requireContext(), AiChatActivity::class.java)
                // The current item is read again here rather than reusing the value above.
                intent.putExtra("item", LannoVikItemManger.getInstance().getCurrentItem())
                intent.putExtra("payload", event.payload)
                // The nested array is wrapped so it travels as a single extra.
                intent.putExtra("examples", AiChatActivity.ExamplesWrapper(examples))
                sheet.startActivity(intent)
                // Dismissed only after the chat activity has been started.
                sheet.dismissAllowingStateLoss()

            }
        }
    }
}
