package lib.lannovik.delivery.preview

import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import lib.lannovik.R
import lib.lannovik.editedlist.ContentPopupActivity
import lib.page.core.SharedPreferenceManager

/**
 * Draws the view model's events: a pressed button is marked selected (a second press clears it);
 * a right pair counts down the open problems and opens the item's popup, whose return checks the
 * end; a wrong pair costs a heart, shakes both buttons and plays the heart animation.
 */
internal class EventFlowCollector(
    private val activity: PreviewMatchingActivity,
) : FlowCollector<PreviewViewModel.Event> {
    override suspend fun emit(value: PreviewViewModel.Event) = withContext(Dispatchers.Main) {
        val rows = activity.inflateviewList
        when (value) {
            is PreviewViewModel.Event.SelectContentEvent -> {
                value.previousSelectBtnNum?.let { rows.getOrNull(it)?.btnMatchContent?.isSelected = false }
                rows.getOrNull(value.selectBtnNum)?.btnMatchContent?.isSelected = !value.reset
            }
            is PreviewViewModel.Event.SelectMeanEvent -> {
                value.previousSelectBtnNum?.let { rows.getOrNull(it)?.btnMatchMean?.isSelected = false }
                rows.getOrNull(value.selectBtnNum)?.btnMatchMean?.isSelected = !value.reset
            }
            is PreviewViewModel.Event.CorrectEvent -> {
                val row = rows.getOrNull(value.contentIndex)
                row?.btnMatchContent?.apply { isSelected = false; isActivated = true }
                rows.getOrNull(value.meanIndex)?.btnMatchMean?.apply { isSelected = false; isActivated = true }
                activity.problemCount -= 1
                activity.PlaySoundpoolsWithCororutine(2)
                val itemId = row?.textMatchContent?.tag as? Int
                if (itemId != null) {
                    val bundle = Bundle()
                    bundle.putInt("item_id", itemId)
                    bundle.putInt("icon", R.drawable.menu_bookmark_icon)
                    bundle.putString("stage", "preview_game_correct")
                    activity.activityResultForCorrect.launch(Intent(activity, ContentPopupActivity::class.java).putExtras(bundle))
                } else if (activity.checkSolveAllProblem()) {
                    activity.PlaySoundpoolsWithCororutine(0)
                    activity.continueWithAds()
                }
            }
            is PreviewViewModel.Event.WrongEvent -> {
                activity.PlaySoundpoolsWithCororutine(1)
                activity.doVibrate()
                listOfNotNull(rows.getOrNull(value.contentIndex)?.btnMatchContent, rows.getOrNull(value.meanIndex)?.btnMatchMean)
                    .forEach { button ->
                        button.isSelected = false
                        activity.wrongAnim?.let { button.startAnimation(it) }
                    }
                val hearts = (SharedPreferenceManager.getInt(PreviewMatchingActivity.USER_HEART_COUNT, 3) - 1).coerceAtLeast(0)
                SharedPreferenceManager.putInt(PreviewMatchingActivity.USER_HEART_COUNT, hearts)
                activity.heartLottie(false, hearts)
            }
        }
        Unit
    }
}

/** After the heart animation: the hearts show the count left; with none left the heal ad offers three more. */
internal fun wrongEventOnMain(activity: PreviewMatchingActivity, heartCount: Int) {
    activity.initHeart(heartCount)
    if (heartCount <= 0) activity.noHeartAd()
}

/** The title is highlighted with its hint for a few seconds. */
internal suspend fun PreviewMatchingActivity.highlightTextCoroutine() {
    delay(3000)
    withContext(Dispatchers.Main) {
        binding.layoutHintDialog.visibility = View.GONE
        binding.textDelivery.isSelected = false
    }
}

/** Back from the wrong-answer popup: the same problems start over. */
internal suspend fun PreviewMatchingActivity.onWrongResultCoroutine(list: ArrayList<PreviewMatchingGameData>) {
    withContext(Dispatchers.Main) { viewModel.updatePreivewContent(list) }
}
