/*
 * Applies a category-picker result to the learn screen. A Study result saves the chosen category
 * ids, makes the last viewed item current, turns repeat off and reloads the item on the main
 * thread. It then sets the study mode from that item and posts a ModeChangeEvent before the
 * fragment shows the mode. A LearnLevel result stores the level and hands off to
 * onLearnLevelSelected, and null does nothing.
 */
package lib.lannovik.learning

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.page.core.SharedPreferenceManager
import lib.lannovik.category.SelectCategoryResult
import lib.lannovik.dailyfeed.DailyFeedManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.events.ModeChangeEvent
import org.greenrobot.eventbus.EventBus

suspend fun learnFragmentHanjaCategory(
    result: SelectCategoryResult?,
    fragment: LearnFragment,
) {
    val item = when (result) {
        is SelectCategoryResult.Study -> {
            val categoryIds = result.categoryIds
            // Keeps the list order but converts the first id with toInt(): an input of [5, 2, 8]
            // is saved as 5 followed by 2 and 8. An empty list throws at first().
            DataManager.saveCategoryIds(
                categoryIds.drop(1).toMutableList().apply {
                    add(0, categoryIds.first().toInt())
                }
            )

            // With no last viewed item, the ids stay saved but the current item and the mode are
            // left unchanged.
            val item = LannoVikItemManger.lastViewedItem ?: return
            LannoVikItemManger.currentItem = item

            DailyFeedManager.repeatActive = false

            withContext(Dispatchers.Main) {
                fragment.reloadLearnItem()
            }
            item
        }

        is SelectCategoryResult.LearnLevel -> {
            val level = result.level

            DataManager.editLevel = level.toString()
            DailyFeedManager.instance.repeatOn = false

            withContext(Dispatchers.Main) {
                onLearnLevelSelected(fragment)
            }
            return
        }

        null -> return
    }

    // Exam items switch to quiz mode; the previous mode is saved so it can be restored later
    if (item.type == Item3.TYPE.EXAM) {
        if (SettingDataManager.studyMode != "quiz") {
            // Skipping the save while already in quiz keeps a second exam in a row from storing
            // "quiz" as the mode to return to.
            SharedPreferenceManager.put("BFR_STUDY_MODE", SettingDataManager.studyMode)
        }
        SettingDataManager.setStudyMode("quiz", false)
    } else {
        // If no earlier mode was saved, the current study mode is kept.
        SettingDataManager.setStudyMode(
            SharedPreferenceManager.get(
                "BFR_STUDY_MODE",
                SettingDataManager.studyMode
            )
        )
    }
    EventBus.getDefault().post(ModeChangeEvent())

    withContext(Dispatchers.Main) {
        fragment.showSelectedMode(result)
    }
}
