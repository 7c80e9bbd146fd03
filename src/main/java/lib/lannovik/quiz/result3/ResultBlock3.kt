/*
 * Runs the result panel shown after a quiz answer, and the three simple learn-level buttons beside
 * it. `initialize` must run first because every other method reads its lateinit fields. It links
 * the binding, creates `RightSub`, `WrongSub` and `Container`, each holding this block, and wires
 * the buttons. `showResult` binds the item and `ResultData`, refreshes the container, then shows
 * either the right or the wrong sub-panel. Each button click adds the item to, or removes it from,
 * an `EditedDataManager` level, then re-syncs the buttons' selected states.
 */
package lib.lannovik.quiz.result3

import android.view.View
import android.widget.Toast
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.ViewExtensions
import lib.lannovik.AppManager
import lib.lannovik.LearnLevelButtons
import lib.lannovik.R
import lib.lannovik.dailyfeed.DailyFeedManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.LayoutQuizResult3Binding
import lib.lannovik.hanja.HanjaSetting
import lib.lannovik.popup.DialogGoogleBackupRemind
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.utils.UiUtil

class ResultBlock3 {
    lateinit var fragment: QuizFragment
    lateinit var resultData: ResultData
    lateinit var item: Item3
    lateinit var binding: LayoutQuizResult3Binding
    lateinit var rightSub: RightSub
    lateinit var wrongSub: WrongSub
    lateinit var container: Container
    lateinit var learnLevelButtons: LearnLevelButtons

    /**
     * Level 1 toggle. `isSelected` was set by `refreshButtonStates` from the stored level, so a
     * selected button means the item is already saved at level 1 and is removed. Only the add path
     * shows a toast and may prompt a backup.
     */
    fun onUnknownClick(view: View) {
        if (!this::item.isInitialized) return

        if (view.isSelected) {
            EditedDataManager.removeItem(1, item.itemIdValue)
            EventLogger.sendEventLog("action_click_delete_unknown")
        } else {
            EditedDataManager.saveItem(1, item)
            ToastUtil2.messageTop(R.string.text_learnlevel_item_added_unknown, Toast.LENGTH_SHORT)
            EventLogger.sendEventLog("action_click_add_unknown")
            showBackupRemindIfNeeded()
        }
        this.refreshButtonStates()
    }

    /**
     * Leaves the block unchanged when the fragment has no current item. When called from
     * `bindResult`, `applyResultData` then replaces `item` with the result's own item.
     */
    fun bindCurrentItem() {
        learnLevelButtons
        val item = fragment.currentItem ?: return
        this.item = item
        this.refreshButtonStates()
        learnLevelButtons.setCategoryItem(this.item)
    }

    fun onAnswerSubmitted() {
        // The result shows above the question until Retry or the next item closes it.
        binding.root.visibility = View.VISIBLE
        // Chooses the sub-panel by exact string match of text and label. See `isAnswerCorrect`.
        if(isAnswerCorrect()) {
            EventLogger.sendEventLog("quiz_user_answer_right")
            rightSub.showResultLayout(true)
        }else {
            EventLogger.sendEventLog("quiz_user_answer_wrong")
            wrongSub.show()
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden row leaves no empty space.
     */
    fun setSimpleLearnLevelVisible(visible: Boolean) {
        if(visible) {
            binding.layoutSimpleLearnlevelButtons.visibility = View.VISIBLE
        } else{
            binding.layoutSimpleLearnlevelButtons.visibility = View.GONE
        }
    }

    /**
     * Flips the TTS icon horizontally in right-to-left layouts. The direction is only known after
     * layout, so the check runs now if layout is done, or else on the first layout pass. It only
     * ever sets -1 and never restores 1.
     */
    fun mirrorIconForRtl() {
        val root = binding.containerRight.root
        if (root.isLaidOut && !root.isLayoutRequested) {
            // 뷰가 이미 배치(Laid out)되었다면 즉시 실행
            if (binding.containerRight.root.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                binding.containerRight.iconTts3.scaleX = -1f
            }
        } else {
            // 뷰가 아직 배치되지 않았다면 리스너 등록
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int,
                    bottom: Int, oldLeft: Int, oldTop: Int,
                    oldRight: Int, oldBottom: Int
                ) {
                    // Removes the listener on its first call, so the flip runs once rather than on
                    // every later layout change.
                    v.removeOnLayoutChangeListener(this)
                    if (binding.containerRight.root.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        binding.containerRight.iconTts3.scaleX = -1f
                    }
                }
            })
        }
    }


    fun showResult(resultData: ResultData) {
        bindResult(resultData)
        onAnswerSubmitted()
    }

    fun currentResultData(): ResultData {
        return resultData
    }

    /**
     * Binds in a fixed order: item, then result data (which replaces the item), then a container
     * refresh that sees both.
     */
    fun bindResult(resultData: ResultData) {
        bindCurrentItem()
        applyResultData(resultData)
        container.refresh()
    }

    /**
     * Shows the reminder only when the number of edited rows lies in [dailyGoal + 1, 899]. For
     * example, with a daily goal of 20, counts 21 to 899 show the dialog, but 20 and 900 do not.
     */
    fun showBackupRemindIfNeeded() {
        val count = EditedDataManager.countEditedRows()
        val remind = DataManager.instance.dailyGoal + 1
        if (remind <= count && count < 900) {
            showBackupRemindDialog()
        }
    }

    /**
     * Skips the dialog when there is no current activity or it is finishing.
     */
    fun showBackupRemindDialog() {
        val activity = AppManager.instance.currentActivity
        if(activity != null) {
            if(!activity.isFinishing) {
                DialogGoogleBackupRemind().show()
            }
        }
    }

    fun initialize(fragment: QuizFragment) {
        this.fragment = fragment
        // Must be assigned before the sub-panels are created, because `WrongSub.initialize` reads
        // `binding.containerWrong`.
        binding = fragment.binding.fieldQuiz.containerQuizResult3
        rightSub = RightSub()
        rightSub.bindResultBlock(this)
        wrongSub = WrongSub()
        wrongSub.initialize(this)
        container = Container()
        container.initialize(this)

        learnLevelButtons = LearnLevelButtons()
        learnLevelButtons.init(binding.containerRight.learnlevelButtons)

        ViewExtensions.onThrottleClick(binding.buttonSimpleUnknown) { view ->
            UiUtil.enableTouchScale(view)
            onUnknownClick(view)
        }

        ViewExtensions.onThrottleClick(binding.buttonSimpleUncertain) { view ->
            UiUtil.enableTouchScale(view)
            onUncertainClick(view)
        }

        ViewExtensions.onThrottleClick(binding.buttonSimpleLearned) { view ->
            UiUtil.enableTouchScale(view)
            onLearnedClick(view)
        }

        mirrorIconForRtl()
    }

    /**
     * Compares with `compareTo`, so it is a case-sensitive exact match. "Apple" against "apple"
     * gives false. It returns false if no result has been bound or if either string is null.
     */
    fun isAnswerCorrect() : Boolean {
        if(this::resultData.isInitialized) {
            val text = resultData.text
            val label = resultData.label
            return if(text != null && label != null) {
                text.compareTo(label) == 0
            }else {
                false
            }
        }
        return false
    }

    /**
     * Syncs the simple buttons with stored state and returns whatever
     * `learnLevelButtons.updateSelection()` returns. In the Hanja app only visibility changes: the
     * middle button is always hidden, and the other two follow the Hanja mode preference.
     * Otherwise the selections are cleared, and the button matching level 1, 2 or 3 is selected.
     * Any other level leaves none selected.
     */
    fun refreshButtonStates(): Int {
        if(AppManager.instance.constants.isHanjaApp) {

            // 중간 버튼 제거
            binding.buttonSimpleUncertain.visibility = View.GONE

            // 한자 설정에 따라 레벨 버튼 표시 여부 결정
            if(SharedPreferenceManager.getBoolean(HanjaSetting.hanjaModeKey(), false)) {
                binding.buttonSimpleLearned.visibility = View.GONE
                binding.buttonSimpleUnknown.visibility = View.GONE
            }else {
                binding.buttonSimpleLearned.visibility = View.VISIBLE
                binding.buttonSimpleUnknown.visibility = View.VISIBLE
            }

        }else {
            // 선택상태 제거
            binding.buttonSimpleLearned.isSelected = false
            binding.buttonSimpleUncertain.isSelected = false
            binding.buttonSimpleUnknown.isSelected = false

            // 현재 아이템의 학습 레벨 표시
            if(this::item.isInitialized) {
                val level = EditedDataManager.getLevelOfItem(item.itemIdValue)
                if(level == 1) {
                    binding.buttonSimpleUnknown.isSelected = true
                }else if(level == 2) {
                    binding.buttonSimpleUncertain.isSelected = true
                }else if(level == 3) {
                    binding.buttonSimpleLearned.isSelected = true
                }
            }

            // 사용자 표시한 요소 표기
            if (!SettingDataManager.instance.isUserMarks) {
                binding.buttonSimpleUnknown.visibility = View.GONE
                binding.buttonSimpleUncertain.visibility = View.GONE
            }
        }
        return learnLevelButtons.updateSelection()
    }


    /**
     * `resultData` must be assigned before `setStatus`, because `isAnswerCorrect` reads the field
     * and not the parameter.
     */
    fun applyResultData(resultData: ResultData) {
        this.resultData = resultData
        this.resultData.setStatus(isAnswerCorrect())
        this.item = this.resultData.item
    }

    /**
     * Level 3 toggle. Unlike the other two toggles, it also sets the item's daily feed level: 1 on
     * add, 0 on remove.
     */
    fun onLearnedClick(view: View) {
        if (!this::item.isInitialized) return

        if (view.isSelected) {
            EditedDataManager.removeItem(3, item.itemIdValue)
            DailyFeedManager.instance.setItemLevel(item, 0)
            EventLogger.sendEventLog("action_click_delete_learned")
        } else {
            EditedDataManager.saveItem(3, item)
            DailyFeedManager.instance.setItemLevel(item, 1)
            ToastUtil2.messageTop(R.string.text_learnlevel_item_added_learned, Toast.LENGTH_SHORT)
            EventLogger.sendEventLog("action_click_add_learned")
            showBackupRemindIfNeeded()
        }
        refreshButtonStates()
    }

    /**
     * Level 2 toggle, following the same select, remove or add pattern as `onUnknownClick`.
     */
    fun onUncertainClick(view: View) {
        if (!this::item.isInitialized) return

        if (view.isSelected) {
            EditedDataManager.removeItem(2, item.itemIdValue)
            EventLogger.sendEventLog("action_click_delete_uncertain")
        } else {
            EditedDataManager.saveItem(2, item)
            ToastUtil2.messageTop(R.string.text_learnlevel_item_added_uncertain, Toast.LENGTH_SHORT)
            EventLogger.sendEventLog("action_click_add_uncertain")
            showBackupRemindIfNeeded()
        }
        refreshButtonStates()
    }

}
