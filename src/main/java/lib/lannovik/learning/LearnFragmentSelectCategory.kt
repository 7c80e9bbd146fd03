/*
 * Handles the same category-picker results as the Hanja variant and also logs the chosen item's
 * type. A Study result saves the ids, switches to the last viewed item, turns repeat off and
 * reloads the item on the main thread, then sets the study mode for that item. A LearnLevel result
 * stores the level and goes to onLearnLevelSelected. A null result returns at once.
 */
package lib.lannovik.learning

import androidx.core.os.bundleOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.category.SelectCategoryResult
import lib.lannovik.dailyfeed.DailyFeedManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.events.ModeChangeEvent
import org.greenrobot.eventbus.EventBus

suspend fun learnFragmentSelectCategory(
    result: SelectCategoryResult?,
    fragment: LearnFragment,
) {
    val item = when (result) {
        is SelectCategoryResult.Study -> {
            val categoryIds = result.categoryIds
            // The first id is moved back to index 0 as an Int and the rest keep their order. An
            // empty list throws NoSuchElementException.
            DataManager.saveCategoryIds(categoryIds.drop(1).toMutableList().apply { add(0, categoryIds.first().toInt()) })

            // A missing last viewed item ends the call here, so nothing is logged and the mode is
            // not changed.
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

    // Only a Study result with an item reaches this log, so the "mode" value is always that item's
    // type.
    EventLogger.sendEventLog(
        "selectCategoryResult",
        bundleOf("mode" to item.type.toString())
    )

    // Exam items switch to quiz mode; the previous mode is saved so it can be restored later
    if (item.type == Item3.TYPE.EXAM) {
        if (SettingDataManager.studyMode != "quiz") {
            // Saving only outside quiz mode keeps "quiz" from overwriting the mode that non-exam
            // items later restore.
            SharedPreferenceManager.put("BFR_STUDY_MODE", SettingDataManager.studyMode)
        }
        SettingDataManager.setStudyMode("quiz", false)
    } else {
        // Falls back to the current mode when nothing has been saved under the key.
        SettingDataManager.setStudyMode(SharedPreferenceManager.get("BFR_STUDY_MODE", SettingDataManager.studyMode))
    }
    EventBus.getDefault().post(ModeChangeEvent())

    withContext(Dispatchers.Main) {
        fragment.showSelectedMode(result)
    }
}
