/*
 * Connects three level buttons, unknown, uncertain and learned, to one Item3, using levels 1, 2
 * and 3 as stored by EditedDataManager. init must run first: it stores the binding, then applies
 * icons, visibility and labels, the current selection, and the click listeners. A click reads the
 * button's selected state. A selected button calls EditedDataManager.countItem for its level,
 * otherwise saveItem runs and a toast shows. After either path, updateSelection reads the level
 * back from storage, so the highlighted button always follows stored data rather than the click
 * itself.
 */
package lib.lannovik

import android.view.View
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik._deprecate.CommonData
import lib.lannovik.dailyfeed.DailyFeedManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.LayoutLearnlevelButtonsBinding
import lib.lannovik.popup.DialogGoogleBackupRemind
import lib.lannovik.utils.CustomToast
import lib.lannovik.utils.UiUtil

class LearnLevelButtons {
    /**
     * Set only in init; every method that touches it throws before init, except setCategoryItem,
     * which checks for this.
     */
    lateinit var binding: LayoutLearnlevelButtonsBinding
    lateinit var dataManager: DataManager
    /**
     * While null, clicks change nothing and updateSelection clears every button.
     */
    var item: Item3? = null

    /**
     * The order matters: refresh and updateSelection both read the binding stored on the first
     * line.
     */
    fun init(binding: LayoutLearnlevelButtonsBinding) {
        this.binding = binding

        dataManager = DataManager

        updateIcons()
        refresh()
        updateSelection()
        setClickListeners()
    }

    /**
     * Returns true while the stored tip count is below 15 and only bumps it then. The test uses
     * the value read before the bump, so the call that makes the bump still shows labels.
     */
    private fun shouldShowTip(): Boolean {
        val tipCount = CommonData.getTipCount()
        CLog.v("count : $tipCount")

        if (tipCount < 15) {
            CommonData.incrementTipCount()
        }

        return tipCount < 15
    }

    fun setCategoryItem(item: Item3) {
        CLog.e("setCategoryItem : " + item.abcPosValue)
        this.item = item
        // Skips the button update when the item arrives before init. init then calls refresh and
        // updateSelection.
        if (this::binding.isInitialized) {
            updateSelection()
        }
    }

    /**
     * When there is no current activity, the label texts are left as they were rather than
     * cleared.
     */
    private fun setLabelTexts(isShow: Boolean) {
        if (isShow) {
            val activity = AppManager.currentActivity
            if (activity != null) {
                val resources = activity.resources
                binding.textUnknown.setText(resources.getString(R.string.dialog_category_toplevel_unknown_title))
                binding.textUncertain.setText(resources.getString(R.string.dialog_category_toplevel_uncertain_title))
                binding.textLearned.setText(resources.getString(R.string.dialog_category_toplevel_learned_title))
            }
        } else {
            binding.textUnknown.text = ""
            binding.textUncertain.text = ""
            binding.textLearned.text = ""
        }
    }

    /**
     * Hidden buttons use INVISIBLE, so they keep their space in the layout.
     */
    private fun setButtonsVisible(isVisible: Boolean) {

        if (isVisible) {
            binding.buttonUnknown.visibility = View.VISIBLE
            binding.buttonUncertain.visibility = View.VISIBLE
        } else {
            binding.buttonUnknown.visibility = View.INVISIBLE
            binding.buttonUncertain.visibility = View.INVISIBLE
        }

        val constants = AppManager.constants
        // When showUncertainButton is false, the uncertain button is removed from layout, overriding the visibility
        // set above.
        if (!constants.showUncertainButton) {
            // no uncertain button
            binding.buttonUncertain.visibility = View.GONE
        }

        // The learned button is shown in every case, whatever isUserMarks says.
        binding.buttonLearned.visibility = View.VISIBLE
    }

    /**
     * Each refresh calls shouldShowTip, so every call uses up one step of the tip count.
     */
    fun refresh() {
        val settingDataManager = SettingDataManager
        setButtonsVisible(settingDataManager.isUserMarks)
        setLabelTexts(shouldShowTip())
    }


    private fun updateIcons() {
        ThemeManager.applyLearnLevelIcons(
            binding.root,
            binding.iconUnknown, binding.iconUncertain, binding.iconLearned
        )
    }

    /**
     * Shows the reminder when the edited row count is at least dailyGoal + 1 and below 900. With
     * dailyGoal 10, any add that leaves 11 to 899 rows shows the dialog again.
     */
    private fun showBackupRemindIfNeeded() {
        val count = EditedDataManager.countEditedRows()
        if (DataManager.dailyGoal + 1 <= count && count < 900) {
            // Remind backupping to google drive
            showBackupRemindDialog()
        }
    }

    /**
     * Each button bumps the shared CATEGORY_SORT_CLICK_COUNT before toggling, even when no item is
     * set.
     */
    private fun setClickListeners() {
        binding.buttonUnknown.onThrottleClick {
            val count =
                SharedPreferenceManager.getInt("CATEGORY_SORT_CLICK_COUNT", 0)
            SharedPreferenceManager.putInt("CATEGORY_SORT_CLICK_COUNT", count + 1)

            UiUtil.enableTouchScale(it)
            onUnknownToggled(it)
        }
        binding.buttonUncertain.onThrottleClick {
            val count =
                SharedPreferenceManager.getInt("CATEGORY_SORT_CLICK_COUNT", 0)
            SharedPreferenceManager.putInt("CATEGORY_SORT_CLICK_COUNT", count + 1)

            UiUtil.enableTouchScale(it)
            onUncertainToggled(it)
        }

        binding.buttonLearned.onThrottleClick {
            val count =
                SharedPreferenceManager.getInt("CATEGORY_SORT_CLICK_COUNT", 0)
            SharedPreferenceManager.putInt("CATEGORY_SORT_CLICK_COUNT", count + 1)

            UiUtil.enableTouchScale(it)
            onLearnedToggled(it)
        }
    }

    /**
     * Skipped when there is no current activity or it is finishing, so no dialog is shown for a
     * closing screen.
     */
    private fun showBackupRemindDialog() {
        val appManager = AppManager
        if (appManager.currentActivity == null || appManager.currentActivity!!.isFinishing) {
            return
        }
        val dialog = DialogGoogleBackupRemind()
        dialog.show()
    }
    /**
     * Returns the stored level, or 0 when there is no item. Levels other than 1 to 3 are returned
     * but leave every button unselected.
     */
    fun updateSelection(): Int {
        binding.buttonUnknown.isSelected = false
        binding.buttonUncertain.isSelected = false
        binding.buttonLearned.isSelected = false
        var currentItemLevel = 0
        item?.let {
            currentItemLevel = EditedDataManager.getLevelOfItem(it.itemIdValue)
            when (currentItemLevel) {
                1 -> binding.buttonUnknown.isSelected = true
                2 -> binding.buttonUncertain.isSelected = true
                3 -> binding.buttonLearned.isSelected = true
            }
        }
        // The buttons are bare touch areas; their icons draw the level, so they show the choice too.
        binding.iconUnknown.isSelected = binding.buttonUnknown.isSelected
        binding.iconUncertain.isSelected = binding.buttonUncertain.isSelected
        binding.iconLearned.isSelected = binding.buttonLearned.isSelected
        return currentItemLevel
    }

    /**
     * The selected state that updateSelection last set decides between removing and adding. Only
     * this button also updates DailyFeedManager, with level 0 on removal and 1 on adding.
     */
    fun onLearnedToggled(view: View) {
        item?.let {
            if (view.isSelected) {
                /////////// Learned Button is selected, should deselect //////////
                // Deselect from Learned Level
                EditedDataManager.countItem(3, it.itemIdValue)
                DailyFeedManager.getInstance().setItemLevel(it, 0)
                EventLogger.sendEventLog("action_click_delete_learned")
            } else {
                // Select Learned Level
                EditedDataManager.saveItem(3, it)
                DailyFeedManager.getInstance().setItemLevel(it, 1)
                CustomToast.show(
                    view.context,
                    view.context.getString(R.string.text_learnlevel_item_added_learned),
                    view,
                    R.drawable.learned_icon_pre
                )
                EventLogger.sendEventLog("action_click_add_learned")
                // The backup reminder is checked only after an add, never after a removal.
                showBackupRemindIfNeeded()
            }
            updateSelection()
        }
    }

    /**
     * Works like the learned toggle with level 2, but leaves DailyFeedManager untouched.
     */
    fun onUncertainToggled(view: View) {
        item?.let {
            if (view.isSelected) {
                /////////// Uncertain Button is selected, should deselect //////////
                // Deselect from Uncertain Level
                EditedDataManager.countItem(2, it.itemIdValue)
                EventLogger.sendEventLog("action_click_delete_uncertain")
            } else {
                // Select Uncertain Level
                EditedDataManager.saveItem(2, it)
                CustomToast.show(
                    view.context,
                    view.context.getString(R.string.text_learnlevel_item_added_uncertain),
                    view,
                    R.drawable.confused_icon_pre
                )
                EventLogger.sendEventLog("action_click_add_uncertain")

                showBackupRemindIfNeeded()
            }
            updateSelection()
        }
    }

    /**
     * Works like the learned toggle with level 1, but leaves DailyFeedManager untouched.
     */
    fun onUnknownToggled(view: View) {
        item?.let {
            if (view.isSelected) {
                /////////////// Should deselect from Unknown /////////////////
                EditedDataManager.countItem(1, it.itemIdValue)
                EventLogger.sendEventLog("action_click_delete_unknown")
            } else {
                // Select Unknown Level
                EditedDataManager.saveItem(1, it)
                CustomToast.show(
                    view.context,
                    view.context.getString(R.string.text_learnlevel_item_added_unknown),
                    view,
                    R.drawable.dontknow_icon_pre
                )
                EventLogger.sendEventLog("action_click_add_unknown")
                showBackupRemindIfNeeded()
            }
            updateSelection()
        }
    }

}
