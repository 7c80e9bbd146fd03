/*
 * Builds the settings screen for four memo categories, keeping every choice in
 * SharedPreferenceManager as soon as the user makes it. onCreate inflates the binding first, then
 * applyTheme styles the views and initView fills them from stored values and wires their
 * listeners, so both steps need mBinding assigned. Each category has an on/off checkbox, an
 * interval row that opens DialogMyDeliverySetting, and a button that opens UserListActivity with a
 * type extra. Choosing an interval stores it in milliseconds, refreshes the row text through
 * parseTime and convertMillisToText, and stores a next-delivery time of now plus that interval.
 * Two more checkboxes and a row of five count buttons store a bubble flag, an ad-loading flag and
 * a delivery count.
 */
package lib.lannovik.userdelivery

import android.content.Intent
import android.os.Bundle
import android.view.View
import java.util.Calendar
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.interstitial.AdDialog
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.LockScreenActivity2
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.ActivityMyMemoDeliverySettingBinding

class MyMemoDeliverySettingActivity : LockScreenActivity2() {

    /**
     * Assigned in onCreate before any other method here runs; reading it earlier throws because it
     * is lateinit.
     */
    lateinit var mBinding: ActivityMyMemoDeliverySettingBinding

    /**
     * Called from onCreate only after mBinding is set, since every line here reads it.
     */
    fun applyTheme() {
        ThemeManager.applyDialogButtonStyle(mBinding.buttonClose)

        ThemeManager.applyStatusBarDark(this)

        mBinding.layoutSettingTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        // All five count buttons get the same background, and updateSelection later marks the
        // chosen one through its selected state.
        mBinding.btnCountOne.setBackgroundResource(ThemeManager.getMemoCountBgRes())
        mBinding.btnCountTwo.setBackgroundResource(ThemeManager.getMemoCountBgRes())
        mBinding.btnCountThree.setBackgroundResource(ThemeManager.getMemoCountBgRes())
        mBinding.btnCountFour.setBackgroundResource(ThemeManager.getMemoCountBgRes())
        mBinding.btnCountFive.setBackgroundResource(ThemeManager.getMemoCountBgRes())
        mBinding.checkMySubject.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
        mBinding.checkMyTodo.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
        mBinding.checkMyNote.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
        mBinding.checkMyWish.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
        val activity: MyMemoDeliverySettingActivity = this@MyMemoDeliverySettingActivity
        // The close button only finishes this activity; every setting has already been saved by
        // its own listener by then.
        mBinding.buttonClose.onThrottleClick { activity.finish() }
    }

    /**
     * millis is a duration in milliseconds. Only exactly 900000, 1800000 and 3600000 get
     * the minute or single-hour text. Anything else is shown as whole hours with the remainder
     * dropped, so 43200000 shows 12 and 5400000 shows 1.
     */
    fun convertMillisToText(millis: Long): String {
        CLog.logDebug("DEVLOG", "covert $millis")
        val minute = resources.getString(lib.lannovik.R.string.minute)
        val hour = resources.getString(lib.lannovik.R.string.hour)
        return when (millis) {
            15 * 60 * 1000L -> resources.getString(lib.lannovik.R.string.noti_permission_sub_every_minute, 15)
            30 * 60 * 1000L -> resources.getString(lib.lannovik.R.string.noti_permission_sub_every_minute, 30)
            60 * 60 * 1000L -> resources.getString(lib.lannovik.R.string.noti_permission_sub_every_hour, 1)
            else -> {
                val hours = (millis / ONE_HOUR).toInt()
                resources.getString(lib.lannovik.R.string.noti_permission_sub_every_hours, hours)
            }
        }
    }

    fun initView() {

        mBinding.textMySubjectTime.setText(
            parseTime(
                SharedPreferenceManager.getLong(
                    MY_GOAL_INTERVAL,
                    MY_PRAY_SUBJECT_DEFALT_TIME
                )
            )
        )
        mBinding.textMyWishTime.setText(
            parseTime(
                SharedPreferenceManager.getLong(
                    MY_WISH_INTERVAL,
                    MY_PRAY_WISH_DEFALT_TIME
                )
            )
        )
        mBinding.textMyTodoTime.setText(
            parseTime(
                SharedPreferenceManager.getLong(
                    MY_TODO_INTERVAL,
                    MY_PRAY_TODO_DEFALT_TIME
                )
            )
        )
        mBinding.textMyNoteTime.setText(
            parseTime(
                SharedPreferenceManager.getLong(
                    MY_NOTE_INTERVAL,
                    MY_PRAY_NOTE_DEFALT_TIME
                )
            )
        )

        mBinding.checkMySubject.setChecked(
            SharedPreferenceManager.getBoolean(
                MY_GOAL_DEFALT_BOOLEAN_STR,
                MY_GOAL_DEFALT_BOOLEAN
            )
        )
        mBinding.checkMyWish.setChecked(
            SharedPreferenceManager.getBoolean(
                MY_WISH_DEFALT_BOOLEAN_STR,
                MY_WISH_DEFALT_BOOLEAN
            )
        )
        mBinding.checkMyTodo.setChecked(
            SharedPreferenceManager.getBoolean(
                MY_TODO_DEFALT_BOOLEAN_STR,
                MY_TODO_DEFALT_BOOLEAN
            )
        )
        mBinding.checkMyNote.setChecked(
            SharedPreferenceManager.getBoolean(
                MY_NOTE_DEFALT_BOOLEAN_STR,
                MY_NOTE_DEFALT_BOOLEAN
            )
        )

        mBinding.checkboxBubble.setChecked(
            SharedPreferenceManager.getBoolean(
                MY_MEMO_BUBBLE_KEY,
                MY_MEMO_BUBBLE_DEFAULT
            )
        )

        // The ad-loading flag is stored under the key that AdDialog declares, so this checkbox and
        // AdDialog read and write the same preference.
        mBinding.checkboxLoading.setChecked(
            SharedPreferenceManager.getBoolean(
                AdDialog.memoAdLoadingKey,
                MY_MEMO_LOADING_DEFAULT
            )
        )

        // Listeners are attached only after the setChecked calls above, so restoring the saved
        // states does not write them back or send the event logs below.
        mBinding.checkMySubject.setOnCheckedChangeListener { buttonView, isChecked ->
            SharedPreferenceManager.putBoolean(
                MY_GOAL_DEFALT_BOOLEAN_STR,
                isChecked
            )
        }
        mBinding.checkMyWish.setOnCheckedChangeListener { buttonView, isChecked ->
            SharedPreferenceManager.putBoolean(
                MY_WISH_DEFALT_BOOLEAN_STR,
                isChecked
            )
        }
        mBinding.checkMyTodo.setOnCheckedChangeListener { buttonView, isChecked ->
            SharedPreferenceManager.putBoolean(
                MY_TODO_DEFALT_BOOLEAN_STR,
                isChecked
            )
        }
        mBinding.checkMyNote.setOnCheckedChangeListener { buttonView, isChecked ->
            SharedPreferenceManager.putBoolean(
                MY_NOTE_DEFALT_BOOLEAN_STR,
                isChecked
            )
        }
        // The event name carries the new state, so turning the bubble off sends
        // my_memo_lock_state_change_to_false before the flag is stored.
        mBinding.checkboxBubble.setOnCheckedChangeListener { buttonView, isChecked ->
            EventLogger.sendEventLog("my_memo_lock_state_change_to_$isChecked")
            SharedPreferenceManager.putBoolean(
                MY_MEMO_BUBBLE_KEY,
                isChecked
            )
        }

        mBinding.checkboxLoading.setOnCheckedChangeListener { buttonView, isChecked ->
            EventLogger.sendEventLog("my_memo_ad_state_change_to_$isChecked")
            SharedPreferenceManager.putBoolean(
                AdDialog.memoAdLoadingKey,
                isChecked
            )
        }

        // Keeps a reference to the activity for the click and confirm lambdas below, which reach
        // its binding and parseTime through it.
        val activity: MyMemoDeliverySettingActivity = this@MyMemoDeliverySettingActivity
        mBinding.fieldMySubject.onThrottleClick {
            // The dialog gets the current stored interval, falling back to the same default that
            // initView shows, so dialog and row start from the same value.
            val mScreenDialog = DialogMyDeliverySetting(
                activity,
                SharedPreferenceManager.getLong(
                    MY_GOAL_INTERVAL,
                    MY_PRAY_SUBJECT_DEFALT_TIME
                )
            )
            mScreenDialog.show()
            mScreenDialog.setOnConfirm { i ->
                // choice 1 is 15 minutes, 2 is 30 minutes, any other n is (n - 2) hours
                val result: Long
                // Worked values: 1 gives 900000 ms, 2 gives 1800000 ms, 3 gives 3600000 ms, and 6
                // gives 4 * 3600000 = 14400000 ms. The first three equal the exact cases in
                // convertMillisToText, so they read as minutes or one hour.
                if (i != 1) {
                    result = if (i != 2) {
                        (i - 2) * ONE_HOUR
                    } else {
                        (ONE_HOUR.toDouble() * 0.5).toLong()
                    }
                } else {
                    result = (ONE_HOUR.toDouble() * 0.25).toLong()
                }

                // The interval is stored before the label is redrawn from the same result, so the
                // row and the stored value stay equal.
                SharedPreferenceManager.putLong(MY_GOAL_INTERVAL, result)
                activity.mBinding.textMySubjectTime.setText(activity.parseTime(result))

                // The next delivery is an absolute epoch time in milliseconds; choosing 30 minutes
                // at time T stores T + 1800000 under MY_GOAL_DELIVERY.
                val now = Calendar.getInstance().time
                val nextDelivery = now.time + result
                CLog.logDebug("DEVLOGtime", "defaultTime - > $nextDelivery")
                SharedPreferenceManager.putLong(MY_GOAL_DELIVERY, nextDelivery)
            }
        }

        mBinding.fieldMyWish.onThrottleClick {
            val mScreenDialog = DialogMyDeliverySetting(
                activity,
                SharedPreferenceManager.getLong(
                    MY_WISH_INTERVAL,
                    MY_PRAY_WISH_DEFALT_TIME
                )
            )
            mScreenDialog.show()
            mScreenDialog.setOnConfirm { i ->
                val result: Long
                // Same choice-to-milliseconds mapping as the goal handler; each of the four
                // handlers carries its own copy, so a change to the choices has to be made in all
                // four.
                if (i != 1) {
                    result = if (i != 2) {
                        (i - 2) * ONE_HOUR
                    } else {
                        (ONE_HOUR.toDouble() * 0.5).toLong()
                    }
                } else {
                    result = (ONE_HOUR.toDouble() * 0.25).toLong()
                }


                // Like the goal handler, this stores the interval, redraws the wish row, and sets
                // MY_WISH_DELIVERY to now plus the interval.
                SharedPreferenceManager.putLong(MY_WISH_INTERVAL, result)
                activity.mBinding.textMyWishTime.setText(activity.parseTime(result))
                SharedPreferenceManager.putLong(
                    MY_WISH_DELIVERY,
                    Calendar.getInstance().time.time + result
                )
            }
        }

        mBinding.fieldMyTodo.onThrottleClick {
            val mScreenDialog = DialogMyDeliverySetting(
                activity,
                SharedPreferenceManager.getLong(
                    MY_TODO_INTERVAL, MY_PRAY_TODO_DEFALT_TIME
                )
            )
            mScreenDialog.show()

            mScreenDialog.setOnConfirm { i ->
                val result: Long
                if (i != 1) {
                    result = if (i != 2) {
                        (i - 2) * ONE_HOUR
                    } else {
                        (ONE_HOUR.toDouble() * 0.5).toLong()
                    }
                } else {
                    result = (ONE_HOUR.toDouble() * 0.25).toLong()
                }

                SharedPreferenceManager.putLong(MY_TODO_INTERVAL, result)
                activity.mBinding.textMyTodoTime.setText(activity.parseTime(result))
                SharedPreferenceManager.putLong(
                    MY_TODO_DELIVERY,
                    Calendar.getInstance().time.time + result
                )
            }
        }

        mBinding.fieldMyNote.onThrottleClick {
            val mScreenDialog = DialogMyDeliverySetting(
                activity,
                SharedPreferenceManager.getLong(
                    MY_NOTE_INTERVAL, MY_PRAY_NOTE_DEFALT_TIME
                )
            )
            mScreenDialog.show()
            mScreenDialog.setOnConfirm { i ->
                val result: Long
                if (i != 1) {
                    result = if (i != 2) {
                        (i - 2) * ONE_HOUR
                    } else {
                        (ONE_HOUR.toDouble() * 0.5).toLong()
                    }
                } else {
                    result = (ONE_HOUR.toDouble() * 0.25).toLong()
                }
                // Stores the note interval, redraws its row, and moves MY_NOTE_DELIVERY to now
                // plus the interval.
                SharedPreferenceManager.putLong(MY_NOTE_INTERVAL, result)
                activity.mBinding.textMyNoteTime.setText(activity.parseTime(result))

                SharedPreferenceManager.putLong(
                    MY_NOTE_DELIVERY,
                    Calendar.getInstance().time.time + result
                )
            }
        }

        mBinding.btnMySubject.onThrottleClick {
            val intent = Intent(activity, UserListActivity::class.java)
            intent.putExtra("type", "goal")
            activity.startActivity(intent)
        }

        mBinding.btnMyWish.onThrottleClick {
            val intent = Intent(activity, UserListActivity::class.java)
            intent.putExtra("type", "wish")
            activity.startActivity(intent)
        }

        mBinding.btnMyTodo.onThrottleClick {
            val intent = Intent(activity, UserListActivity::class.java)
            intent.putExtra("type", "todo")
            activity.startActivity(intent)
        }

        mBinding.btnMyNote.onThrottleClick {
            val intent = Intent(activity, UserListActivity::class.java)
            intent.putExtra("type", "note")
            activity.startActivity(intent)
        }


        // Restores the stored count, which is 3 by default and selects the third button; a stored
        // value outside 1 to 5 matches no branch and leaves every button unselected.
        when (SharedPreferenceManager.getInt(
            KEY_MY_DELIVERY_COUNT,
            MY_DELIVERY_COUNT_DEFAULT
        )) {
            1 -> activity.mBinding.btnCountOne.setSelected(true)
            2 -> activity.mBinding.btnCountTwo.setSelected(true)
            3 -> activity.mBinding.btnCountThree.setSelected(true)
            4 -> activity.mBinding.btnCountFour.setSelected(true)
            5 -> activity.mBinding.btnCountFive.setSelected(true)
        }

        // updateSelection runs first so only the tapped button is shown selected, and then the
        // count it stands for is stored.
        mBinding.btnCountOne.onThrottleClick {
            activity.updateSelection(it)
            SharedPreferenceManager.putInt(KEY_MY_DELIVERY_COUNT, 1)
        }
        mBinding.btnCountTwo.onThrottleClick {
            activity.updateSelection(it)
            SharedPreferenceManager.putInt(KEY_MY_DELIVERY_COUNT, 2)
        }
        mBinding.btnCountThree.onThrottleClick {
            activity.updateSelection(it)
            SharedPreferenceManager.putInt(KEY_MY_DELIVERY_COUNT, 3)
        }
        mBinding.btnCountFour.onThrottleClick {
            activity.updateSelection(it)
            SharedPreferenceManager.putInt(KEY_MY_DELIVERY_COUNT, 4)
        }
        mBinding.btnCountFive.onThrottleClick {
            activity.updateSelection(it)
            SharedPreferenceManager.putInt(KEY_MY_DELIVERY_COUNT, 5)
        }
    }

    /**
     * The order matters: the binding must exist and be set as the content view before applyTheme
     * and initView read mBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMyMemoDeliverySettingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        applyTheme()
        initView()
    }

    /**
     * Adds the row suffix to the interval text, so 1800000 gives the 30-minute string followed by
     * " >".
     */
    fun parseTime(time: Long): String {
        return convertMillisToText(time) + " >"
    }

    /**
     * Clears all five count buttons before selecting selView, so at most one of them is selected
     * after any tap.
     */
    private fun updateSelection(selView: View) {
        mBinding.btnCountOne.setSelected(false)
        mBinding.btnCountTwo.setSelected(false)
        mBinding.btnCountThree.setSelected(false)
        mBinding.btnCountFour.setSelected(false)
        mBinding.btnCountFive.setSelected(false)
        selView.setSelected(true)
    }

    companion object {

        val MY_TODO_DEFALT_BOOLEAN = false

        val MY_WISH_DEFALT_BOOLEAN = false

        val MY_GOAL_DEFALT_BOOLEAN = true

        val MY_NOTE_DEFALT_BOOLEAN = true

        /**
         * Default for the bubble checkbox, stored under MY_MEMO_BUBBLE_KEY.
         */
        val MY_MEMO_BUBBLE_DEFAULT = true

        /**
         * Default for the ad-loading checkbox, stored under AdDialog.memoAdLoadingKey.
         */
        val MY_MEMO_LOADING_DEFAULT = true

        /**
         * The product is worked out as Int before toLong; 86400000 still fits within the Int
         * range, so no overflow happens before the conversion.
         */
        val MY_PRAY_SUBJECT_DEFALT_TIME = (1000 * 60 * 60 * 24).toLong() // 24시간
        val MY_PRAY_WISH_DEFALT_TIME = (1000 * 60 * 60 * 24).toLong() // 24시간
        val MY_PRAY_TODO_DEFALT_TIME = (1000 * 60 * 60 * 12).toLong() // 12시간
        val MY_PRAY_NOTE_DEFALT_TIME = (1000 * 60 * 60 * 24).toLong() // 24시간

        /**
         * Preference keys for the four checkbox states; each string is the same as the name of its
         * matching default constant.
         */
        val MY_GOAL_DEFALT_BOOLEAN_STR = "MY_GOAL_DEFALT_BOOLEAN"
        val MY_WISH_DEFALT_BOOLEAN_STR = "MY_WISH_DEFALT_BOOLEAN"
        val MY_TODO_DEFALT_BOOLEAN_STR = "MY_TODO_DEFALT_BOOLEAN"
        val MY_NOTE_DEFALT_BOOLEAN_STR = "MY_NOTE_DEFALT_BOOLEAN"
        val MY_MEMO_BUBBLE_KEY = "MY_MEMO_BUBBLE_KEY"
        /**
         * Both the property and the function return the same bubble key as MY_MEMO_BUBBLE_KEY.
         */
        val myMemoBubbleKey get() = MY_MEMO_BUBBLE_KEY
        fun getKeyMyMemoBubbleKey(): String = MY_MEMO_BUBBLE_KEY

        /**
         * Keys under which each category's chosen interval is stored, in milliseconds.
         */
        val MY_GOAL_INTERVAL = "MY_GOAL_INTERVAL"
        val MY_WISH_INTERVAL = "MY_WISH_INTERVAL"
        val MY_TODO_INTERVAL = "MY_TODO_INTERVAL"
        val MY_NOTE_INTERVAL = "MY_NOTE_INTERVAL"

        /**
         * Keys under which each category's next delivery time is stored as epoch milliseconds,
         * reset to now plus the interval whenever a new interval is confirmed.
         */
        val MY_GOAL_DELIVERY = "MY_GOAL_DELIVERY"
        val MY_WISH_DELIVERY = "MY_WISH_DELIVERY"
        val MY_TODO_DELIVERY = "MY_TODO_DELIVERY"
        val MY_NOTE_DELIVERY = "MY_NOTE_DELIVERY"

        /**
         * 3600000 ms; the interval choices and the whole-hour text in convertMillisToText are both
         * worked out from it.
         */
        val ONE_HOUR = (1000 * 60 * 60).toLong()
        val MY_GOAL_DELIVERY_ACCESS_COUNT = "MY_GOAL_DELIVERY_ACCESS_COUNT"
        val MY_DELIVERY_SHOW_GUIDE_COUNT = "MY_DELIVERY_SHOW_GUIDE_COUNT"
        val MY_DELIVERY_GUIDE_DONE = "MY_DELIVERY_GUIDE_DONE"

        /**
         * Stores the count picked with the five buttons as a value from 1 to 5.
         */
        val KEY_MY_DELIVERY_COUNT = "MY_DELIVERY_COUNT_KEY"
        val MY_DELIVERY_COUNT_DEFAULT = 3

        val KEY_MY_DELIVERY_DONE_SHOW = "MY_DELIVERY_DONE_SHOW"
        val KEY_MY_DELIVERY_CONTINUE_SHOW = "MY_DELIVERY_CONTINUE_SHOW"

        val KEY_MY_MEMO_MAIN_GUIDE_DONE = "MY_MEMO_MAIN_GUIDE_DONE"
        val KEY_MY_MEMO_MAIN_GUIDE_COUNT = "MY_MEMO_MAIN_GUIDE_COUNT"
        val MY_DELIVERY_ANI_COUNT_KEY = "MY_DELIVERY_ANI_COUNT_KEY"
    }
}
