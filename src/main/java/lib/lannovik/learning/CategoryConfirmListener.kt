/*
 * Handles the OK press of the category dialog. It saves the chosen category ids, then reopens the
 * last viewed item if there is one. It sets the study mode from that item's type and posts a
 * ModeChangeEvent so listeners react to the new mode.
 */
package lib.lannovik.learning

import kotlin.jvm.internal.Ref
import lib.page.core.SharedPreferenceManager
import lib.lannovik.BaseItemController
import lib.lannovik.category.DialogCategory
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.events.ModeChangeEvent
import org.greenrobot.eventbus.EventBus

class CategoryConfirmListener(
    private val learnFragment: LearnFragment,
    private val isClickedButton: Ref.BooleanRef
) : DialogCategory.OkButtonCategoryListener {
    /**
     * Returns true only when a last viewed item exists. With none, the ids are still saved,
     * nothing else changes, and the result is false.
     */
    override fun confirmCategories(list: List<Int>): Boolean {

        DataManager.saveCategoryIds(list)

        val lastViewedItem = LannoVikItemManger.lastViewedItem
        if (lastViewedItem != null) {

            LannoVikItemManger.setCurrentItem(lastViewedItem)
            learnFragment.subscribeCategory(BaseItemController.Move.CURRENT)

            // 시험 문제 항목이면 quiz 모드로 바꿔준다
            if (lastViewedItem.type.equals(Item3.TYPE.EXAM)) {

                // 이전에 사용하던 모드 기억
                if (SettingDataManager.studyMode != "quiz") {
                    // Remembers the mode in use before switching to quiz. The step is skipped when
                    // the mode is already quiz, so it never stores quiz itself.
                    SharedPreferenceManager.putString(
                        "BFR_STUDY_MODE",
                        SettingDataManager.studyMode
                    )
                }
                SettingDataManager.setStudyMode("quiz", false)

                // Set only on the exam path, through the shared reference the caller passed in.
                isClickedButton.element = true

                EventBus.getDefault()
                    .post(ModeChangeEvent())
            } else {
                // 이전에 사용하던 모드로 되돌린다
                val mode =
                    SharedPreferenceManager.getString(
                        "BFR_STUDY_MODE",
                        SettingDataManager.studyMode
                    )
                // Brings back a mode saved before an exam item. With nothing stored, the default
                // is the current mode, so the mode stays as it is.
                SettingDataManager.setStudyMode(mode)

                EventBus.getDefault()
                    .post(ModeChangeEvent())
            }

            return true
        }

        return false
    }
}
