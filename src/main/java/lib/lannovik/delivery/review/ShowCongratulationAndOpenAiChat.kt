/*
 * Runs the congratulation step, then opens the AI chat screen on the main dispatcher so the
 * activity launch happens on the UI thread.
 */
package lib.lannovik.delivery.review

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.lannovik.lockservice.CongratulationReceiver

internal suspend fun showCongratulationAndOpenAiChat(activity: ReviewActivity) {
    with(activity)
    {
        viewModel.getTypeString(viewModel.currentType)
        CongratulationReceiver.showCongratulation()
        withContext(Dispatchers.Main){
            openAiChatScreen(activity)
        }
    }
}
