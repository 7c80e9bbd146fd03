/*
 * Drives a fragment that shows one Item3 and moves learning on when the user finishes with it.
 * onAttach builds a Dagger component around this fragment to inject mItemController before
 * anything else runs. saveNextItem first logs a history entry for mItem. It then advances either
 * the category position, by round robin in "mix" order or by LannoVikItemManger.goNext otherwise,
 * or the edit-list index, depending on DataManager.sessionId. Running out of items in category
 * mode sets or clears the NO_ELEMENT_BEFORE preference by display order. Every call ends by
 * finishing the host activity and resetting the theme cache, even when nothing was advanced.
 */
package lib.lannovik

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.NoSuchElementException
import javax.inject.Inject
import lib.page.core.BaseFragment
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.lannovik.dailyfeed.AllLearnedException
import lib.lannovik.dailyfeed.DailyFeedManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.data.user.UserDBHelper
import lib.lannovik.learning.ItemFragmentModule
import lib.lannovik.learning.NItemController

abstract class ItemFragment : BaseFragment() {

    /**
     * The item the history entry in saveNextItem is written for; when null, logging is skipped but
     * the next item is still chosen.
     */
    var mItem: Item3? = null

    /**
     * Set by setComponent during onAttach, so it is only usable from onAttach onward.
     */
    @Inject
    lateinit var mItemController: NItemController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs right after super.onAttach, which Android calls before onCreate, so injected fields
        // are ready for the rest of the lifecycle.
        setComponent()
    }

    /**
     * Subclasses render the given item here; the item may be null.
     */
    abstract fun updateContent(item: Item3?)
    fun saveNextItem() {
        val settingDataManager = SettingDataManager
        // With this setting off, no history is written and nothing advances; the method only
        // finishes the activity and resets the theme cache below.
        if (settingDataManager.isOkButtonNext()) {
            val item = mItem
            if (item != null) {
                val word = item.getContent()
                val itemId = item.itemIdValue
                val appManager = AppManager
                CLog.d("JHCHOI_HISTORY", "UPDATE ITEM LEARNNING :: " + word + "(" + itemId + ") : " + appManager.mode )
                val mode = appManager.mode

                // Any failure here is printed and swallowed, including the NullPointerException
                // from mode!! when mode is null, so moving to the next item still happens.
                try {
                    DataManager.addHistoryNoop("main", mode!!, item);
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val dataManager =
                DataManager
            // A session id equal to EditedItems.Type.typeCode walks the selected categories; any
            // other value steps through the edited item list instead.
            if (dataManager.sessionId == EditedItems.Type.typeCode) {
                val displayOrderValue = settingDataManager.displayOrder
                var foundItem: Item3? = null
                try {
                    // Only the exact string "mix" takes the round-robin branch; null, empty and
                    // every other order use goNext.
                    if (!displayOrderValue.isNullOrEmpty() && displayOrderValue.equals("mix")) {
                        // Round robin over the selected categories: the stored index plus one,
                        // wrapping to 0. With 3 categories and a stored 2, nextIndex becomes 3 and
                        // wraps to 0.
                        var nextIndex = SharedPreferenceManager.getInt("CURRENT_CATEGORY_INDEX", 0) + 1
                        val lannoVikItemManger =
                            LannoVikItemManger
                        if (nextIndex >= lannoVikItemManger.selectedCategories.size) {
                            nextIndex = 0
                        }
                        val categoryId = lannoVikItemManger.selectedCategories[nextIndex].id
                        CLog.d("JHCHOI_NEXT", "categoryId :: $categoryId")
                        // The lookup position is the category's data count from DataManager. When
                        // findItem returns null, the current category and progress are left as
                        // they were.
                        val displayItem =
                            lannoVikItemManger.findItem(categoryId, dataManager.getDataCount(categoryId))
                        if (displayItem != null) {
                            dataManager.updateCurrentCategory(
                                "",
                                displayItem.categoryId,
                                displayItem.itemIdValue
                            )
                            foundItem = displayItem
                        }
                        CLog.d(
                            "JHCHOI_NEXT",
                            "CURRENT_CATEGORY_INDEX :: " + SharedPreferenceManager.getInt(
                                "CURRENT_CATEGORY_INDEX",
                                0
                            ) + " :: " + lannoVikItemManger.selectedCategories.size
                        )
                        CLog.d("JHCHOI_NEXT", "CURRENT_CATEGORY_INDEX :: $nextIndex")
                        // Saved even when no item was found, so the next call still moves on to
                        // the following category.
                        SharedPreferenceManager.putInt("CURRENT_CATEGORY_INDEX", nextIndex)
                    } else {
                        // A NoSuchElementException from either branch, treated as the end of the
                        // items, is handled by the catch below.
                        val nextItem =
                            LannoVikItemManger.goNext()
                        if (nextItem != null) {
                            dataManager.updateCurrentCategory(
                                "",
                                nextItem.categoryId,
                                nextItem.itemIdValue
                            )
                            foundItem = nextItem
                        }
                    }

                    val nextItem = foundItem
                    if (nextItem != null) {
                        // Progress is written only for an item that one of the branches actually
                        // found.
                        UserDBHelper.getInstance().updateProgress(nextItem)
                    }
                } catch (e: NoSuchElementException) {
                    // What happens at the end depends on the display order, and none of the
                    // branches picks a new item. Only the repeat-on case moves the current item,
                    // and it moves it back.
                    CLog.e("saveNextItem() fail cause last item")
                    when (displayOrderValue) {
                        "planned" -> {
                            val dailyFeedManager =
                                DailyFeedManager.getInstance()
                            // With repeat on, the current item is reset to the feed's previous
                            // item. Any failure, including AllLearnedException, is only reported
                            // to Crashlytics.
                            if (dailyFeedManager.isRepeatOn) {
                                //Repeat ON.
                                runCatching {
                                    val currentItem = dailyFeedManager.previousItem
                                    LannoVikItemManger
                                        .setCurrentItem(currentItem)
                                }.onFailure {
                                    if (it is AllLearnedException) {
                                        //TBD
                                    }
                                    FirebaseCrashlytics.getInstance().recordException(it);
                                }
                            } else {
                                //Repeat OFF
                                SharedPreferenceManager.putBoolean("NO_ELEMENT_BEFORE", true)
                            }

                        }

                        "alphabet" -> {
                            // Alphabet order marks the end the same way as planned order with
                            // repeat off.
                            SharedPreferenceManager.putBoolean("NO_ELEMENT_BEFORE", true)
                        }

                        else -> {
                            // Every other order, including "mix" and a null order, drops the flag
                            // with a synchronous commit.
                            val prefs = SharedPreferenceManager.getPreferences()
                            val preferenceEditor = prefs.edit()
                            preferenceEditor.remove("NO_ELEMENT_BEFORE")
                            preferenceEditor.commit()
                        }
                    }
                }
            } else {
                // The edit index only grows while it stays inside the list. With 5 item ids and
                // editIndex 4, newIndex is 5, which is not below 5, so the index stays at the last
                // item.
                val newIndex = dataManager.editIndex + 1
                if (newIndex < EditedDataManager.getItemIds().size) {
                    dataManager.setEditLevels("", newIndex)
                }
            }
        }
        // Reached on every path, including when the setting is off; a detached fragment has no
        // activity, so finish is skipped.
        activity?.finish()
        ThemeManager.resetThemeCache()
    }

    fun setComponent() {
        DaggerItemFragmentComponent.builder()
            .setModule(
                ItemFragmentModule(this)
            )
            .build()
            .inject(this)
    }
}
