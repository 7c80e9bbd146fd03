package lib.lannovik.userdelivery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.SharedPreferenceManager
import lib.page.core.user.UserContent
import lib.page.core.user.UserRepository
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.GeneralAdapter
import lib.page.core.util.GeneralViewHolder
import lib.page.core.util.PinchZoomActivity
import lib.page.core.util.ToastUtil2
import lib.page.core.util.Utils
import lib.page.core.util.onThrottleClick
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.databinding.ActivityMemoDeliveryBinding
import lib.lannovik.games.AlphaCrossActivity
import lib.lannovik.games.setupBottomButtons
import lib.lannovik.games.GameStatusUtil
import lib.lannovik.games.showNewSeasonBanner
import lib.lannovik.games.startChooseGameActivity
import lib.lannovik.utils.Extensions
import lib.lannovik.utils.SyncedCounter
import lib.lannovik.utils.UiUtil

/**
 * Most state lives in viewModel and in SharedPreferenceManager flags. The activity itself holds
 * only the binding, the two list adapters and the two result launchers.
 */
class MemoDeliveryActivity : LockScreenActivity2() {

    /**
     * Keys of the tutorial flags. The long-click flag is set when a long press opens the editor,
     * the add-click flag when the add button is pressed, and the heart flag when the sample card
     * on the empty view is tapped. Only the long-click and heart keys are exposed through getters.
     */
    companion object {
        /**
         * The stored key text differs from the constant's name, so other code must read this flag
         * through getLongClickKey() rather than by retyping the string.
         */
        private val KEY_EXP_LONG_CLICK = "KEY_LONG_CLICK"

        fun getLongClickKey(): String {
            return KEY_EXP_LONG_CLICK
        }

        private val KEY_EXP_ADD_CLICK = "KEY_ADD_CLICK"

        /**
         * Stored under "KEY_HAS_HEART_CLICK". The only place this file sets it to true is the tap
         * handler in initEmptyView.
         */
        private val KEY_EXP_HEART_CLICK = "KEY_HAS_HEART_CLICK"

        fun getHeartClickKey(): String {
            return KEY_EXP_HEART_CLICK
        }
    }

    /**
     * Assigned in onCreate before initListener runs. Every listener and observer reads it, so
     * touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMemoDeliveryBinding

    /**
     * Built on first access through ViewModelFactory. The adapter lambdas below reference it only
     * when a view holder is created, so defining them does not build it.
     */
    val viewModel: UserContentViewModel by lazy {
        ViewModelFactory(userRepository).create(UserContentViewModel::class.java)
    }

    /**
     * Holds the active memos, those whose use flag is true. DiffUtil matches rows by index and
     * compares their contents with equals. A memo that keeps its index but changes fields is
     * therefore rebound in place instead of removed and re-inserted. Each view holder receives
     * viewModel, which lets the row layouts call back into it, for example through onEdit.
     */
    var adapter: GeneralAdapter<UserContent> = GeneralAdapter(object : DiffUtil.ItemCallback<UserContent>() {
        override fun areItemsTheSame(oldItem: UserContent, newItem: UserContent): Boolean {
            return oldItem.index == newItem.index
        }

        override fun areContentsTheSame(oldItem: UserContent, newItem: UserContent): Boolean {
            return oldItem == newItem
        }
    }, { i, parent ->
        GeneralViewHolder.create(parent, i, viewModel)
    }, { R.layout.layout_user_delivery })

    /**
     * Same diff rules, row layout and view-holder factory as adapter, but this one holds the done
     * memos, those whose use flag is false.
     */
    var doneAdapter: GeneralAdapter<UserContent> = GeneralAdapter(object : DiffUtil.ItemCallback<UserContent>() {
        override fun areItemsTheSame(oldItem: UserContent, newItem: UserContent): Boolean {
            return oldItem.index == newItem.index
        }

        override fun areContentsTheSame(oldItem: UserContent, newItem: UserContent): Boolean {
            return oldItem == newItem
        }
    }, { i, parent ->
        GeneralViewHolder.create(parent, i, viewModel)
    }, { R.layout.layout_user_delivery })

    /**
     * Must run after binding is set. It is called from onCreate before viewModel.type is assigned.
     * This is harmless because every handler reads viewModel.type when it fires, not when it is
     * registered.
     */
    private fun initListener() {
        // A memo held down (BindingAdapter) opens it in the editor, as actionLongClick opens a new one.
        viewModel.onEdit = {
            activityResultLauncher.launch(Intent(this, UserEditActivity::class.java)
                .putExtra("type", it.type).putExtra("user_content", it))
        }
        // The collector lives in lifecycleScope, so it runs on the main thread until the activity
        // is destroyed. That is why it can touch views directly.
        lifecycleScope.launch {
            viewModel.flowEvent.collect { event ->
                when (event) {
                    // This event triggers no action here. The empty state is built by the userItem
                    // observer instead.
                    UserContentViewModel.FlowEvent.EVENT_EMPTY_USER_ITEM -> {

                    }
                    UserContentViewModel.FlowEvent.EVENT_FAIL_UPDATE_FAVORITE -> {
                        ToastUtil2.messageTop(R.string.user_content_fail_update_fav, Toast.LENGTH_SHORT)
                    }
                    // After a favourite succeeds, the toast wording depends on the type. The
                    // indexes of the rows currently in the active adapter are then passed to
                    // refreshDeliveryItem, so the refresh covers the memos on screen. Done memos
                    // are not included in that list.
                    UserContentViewModel.FlowEvent.EVENT_SUCCESS_UPDATE_FAVORITE -> {
                        if (viewModel.type == "note") {
                            ToastUtil2.messageTop(R.string.user_content_success_update_note_fav, Toast.LENGTH_SHORT)
                        } else {
                            ToastUtil2.messageTop(R.string.user_content_success_update_fav, Toast.LENGTH_SHORT)
                        }
                        // Until the heart tutorial flag is set, a successful favourite hides the
                        // tap hint after one second and may show the add hint in its place.
                        if (SharedPreferenceManager.getBoolean(getHeartClickKey(), false) == false) {
                            // Tied to the lifecycle scope, so the one-second wait is cancelled if
                            // the activity is destroyed first. The views are never touched after
                            // destruction.
                            lifecycle.coroutineScope.launch {
                                delay(1000)
                                binding.fieldClickEmojiGuide.visibility = View.GONE
                                startAddEmojiAnim()
                            }
                        }
                        val currentList = ArrayList<Int>()

                        adapter.currentList.forEach { item -> currentList.add(item.index) }

                        viewModel.refreshDeliveryItem(currentList)
                    }
                }
            }
        }

        // Splits every emission by use: true goes to the active list, false to the done list. For
        // example, five memos with three active give the continue header "3" and the done header
        // "2". An empty list shows the sample card only in STATE_DELIVERY. In any other state it
        // takes the else branch and shows two empty lists with zero counts.
        viewModel.userItem.observe(this, { list ->
            CLog.w("UserItem Observe : " + list.size)

            val activeMemo = list.filter { data -> data.use }
            val passiveMemo = list.filter { data -> !data.use }
            if (list.isEmpty() && viewModel.uiState == UserContentViewModel.UIState.STATE_DELIVERY) {
                initEmptyView()
            } else {
                binding.rcView.visibility = View.VISIBLE
                binding.fieldEmptyItem.root.visibility = View.GONE
                binding.textEmptyComment.visibility = View.GONE

                if (viewModel.type == "note") {
                    binding.textContinue.text = resources.getString(R.string.txt_note_continue, activeMemo.size)
                } else {
                    binding.textContinue.text = resources.getString(R.string.memo_continue_txt, activeMemo.size)
                }

                if (viewModel.type == "note") {
                    binding.textDone.text = getString(R.string.txt_note_done, passiveMemo.size)
                } else {
                    binding.textDone.text = getString(R.string.memo_done_txt, passiveMemo.size)
                }

                CLog.e("List Size : " + list.size + ", itemSize: " + activeMemo.size.toString() + ", hiddenSize: " + passiveMemo.size)

                // The same adapter instance is reassigned on every emission, so submitList diffs
                // against the previous list. The commit callback runs only after the new list is
                // applied, which lets startClickAnim see the new itemCount and find the first row.
                binding.rcView.adapter = adapter.apply {
                    submitList(activeMemo) {
                        CLog.e("after Submit Size : " + itemCount)
                        startClickAnim()
                    }
                }

                // The done list needs no follow-up after its list is committed.
                binding.rcDoneView.adapter = doneAdapter.apply {
                    submitList(passiveMemo) {
                    }
                }
            }
        })

        // The arrow's scaleY stores the expand state: -1 means expanded and the list is visible, 1
        // means collapsed. Each tap flips both the arrow and the list's visibility together.
        binding.fieldExpandContinue.onThrottleClick { view: View ->
            if (binding.imgContinue.scaleY == -1f) {
                binding.imgContinue.setScaleY(1f)
                binding.rcView.visibility = View.GONE
            } else {
                binding.imgContinue.setScaleY(-1f)
                binding.rcView.visibility = View.VISIBLE
            }
        }

        // Same toggle as the continue section, using imgDone and rcDoneView.
        binding.fieldExpandDone.onThrottleClick { view: View ->
            if (binding.imgDone.scaleY == -1f) {
                binding.imgDone.setScaleY(1f)
                binding.rcDoneView.visibility = View.GONE
            } else {
                binding.imgDone.setScaleY(-1f)
                binding.rcDoneView.visibility = View.VISIBLE
            }
        }

        // If the settings guide is showing, the first tap on this button hides it and marks it
        // done. Marking it done also stops onCreate from counting visits toward showing the guide
        // again. The settings screen always reports back to activityResultLauncherForSetting,
        // whatever its result code.
        binding.btnDeliverySetting.onThrottleClick { view: View ->
            if (SharedPreferenceManager.getBoolean(MyMemoDeliverySettingActivity.MY_DELIVERY_GUIDE_DONE, false) == false) {
                if (binding.fieldDeliverySettingGuide.visibility == View.VISIBLE) {
                    binding.fieldDeliverySettingGuide.visibility = View.GONE
                    SharedPreferenceManager.putBoolean(MyMemoDeliverySettingActivity.MY_DELIVERY_GUIDE_DONE, true)
                }
            }

            var intent = Intent(this, MyMemoDeliverySettingActivity::class.java)
            activityResultLauncherForSetting.launch(intent)
        }

        // Setting the add-click flag makes startAddEmojiAnim stop showing the add hint from now
        // on.
        binding.btnAdd.onThrottleClick { view: View ->
            SharedPreferenceManager.putBoolean(KEY_EXP_ADD_CLICK, true)
            binding.fieldAddEmojiGuide.visibility = View.GONE

            val intent = Intent(this, UserEditActivity::class.java)
            intent.putExtra("type", viewModel.type)
            activityResultLauncher.launch(intent)
        }

        // Reloads from the intent's type rather than from viewModel.type. Both come from the same
        // extra with the same "goal" default, so they agree.
        binding.imgShuffle.onThrottleClick { view: View ->
            val type: String = intent.getStringExtra("type") ?: "goal"
            viewModel.loadDeliveryItems(type)
        }

        // Opens the full list screen. Its result arrives in activityResultLauncher, where
        // getCodeUserListUpdated() triggers a sorted reload.
        binding.btnShowList.onThrottleClick { view: View ->
            EventLogger.sendEventLog("my_delivery_show_all")

            val type: String = intent.getStringExtra("type") ?: "goal"
            binding.fieldAddEmojiGuide.visibility = View.GONE
            lifecycleScope.launch {
                loadAllDeliveryItems(this@MemoDeliveryActivity, type)
            }
        }

        // Opens the same list screen as btnShowList, but without logging an event or hiding the
        // add hint.
        binding.fieldEdit.onThrottleClick { view: View ->
            val intent = Intent(this, UserListActivity::class.java)
            intent.putExtra("type", viewModel.type)
            activityResultLauncher.launch(intent)
        }

        // Reloads delivery items exactly as the shuffle button does.
        binding.btnBack.onThrottleClick { view: View ->
            val type: String = intent.getStringExtra("type") ?: "goal"
            viewModel.loadDeliveryItems(type)
        }

        // The ad placement name matches the one passed to preloadAd in onCreate. finish() runs
        // only in the callback, so the overridden finish records the next delivery time once the
        // ad flow is done.
        binding.containerBottom.txtBtnDone.onThrottleClick { view: View ->
            EventLogger.sendEventLog("my_delivery_" + viewModel.type + "_complete")
            showNativeAd("delivery_my_" + viewModel.type) {
                finish()
            }
        }

        // Reports RESULT_CANCELED, then closes this activity together with the activities below it
        // in the task that share its affinity.
        binding.containerBottom.sliderThumb.onThrottleClick {
            EventLogger.sendEventLog("memo_bottom_close")
            setResult(Activity.RESULT_CANCELED)
            finishAffinity()
        }
        binding.containerBottom.btnPlayGame.onThrottleClick {
            startChooseGameActivity(this)
            EventLogger.sendEventLog("start_game_from_memo")
        }

        // Catches and logs any exception that escapes the setupBottomButtons coroutine, so it does
        // not reach the thread's default handler.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Log.e("WorkflowViewModel", "Error occurred: ${throwable.message}", throwable)
        }
        lifecycleScope.launch(coroutineExceptionHandler) {
            // The last lambda must be suspending because it calls delay and withContext. It reads
            // a counter shared with the other delivery screens off the main thread, then hides the
            // pulse. When the counter is between 3 and 5 inclusive, it shows the tooltip for five
            // seconds. Finally it stores the counter plus one. For example, a stored 2 shows no
            // tooltip and becomes 3; a stored 3 shows it and becomes 4. From 6 onward this code
            // never shows it.
            setupBottomButtons(
                this@MemoDeliveryActivity.lifecycle,
                this@MemoDeliveryActivity,
                binding.containerBottom.btnPlayGame,
                binding.containerBottom.sliderThumb,
                binding.containerBottom.aiChatbotLottie,
                binding.containerBottom.aiChatbotButton,
                { isDark -> applySliderLayout(this@MemoDeliveryActivity, isDark) },
                {
                    // Reading the preference off the main thread keeps the UI thread free of
                    // storage access.
                    val count = withContext(Dispatchers.Default) {
                        createCountForCommonMistakes()
                    }
                    binding.containerBottom.pulse.visibility = View.GONE
                    if (count in 3..5) {
                        binding.containerBottom.tooltip.visibility = View.VISIBLE
                        // The CancellationException is swallowed so the finally block still hides
                        // the tooltip. NonCancellable lets that cleanup run even in a cancelled
                        // coroutine. After a cancellation, the next withContext call throws, so
                        // the counter is not incremented.
                        try {
                            delay(5000)
                        } catch (e: CancellationException) {
                        } finally {
                            withContext(NonCancellable) {
                                binding.containerBottom.pulse.visibility = View.GONE
                                binding.containerBottom.tooltip.visibility = View.GONE
                            }
                        }
                    }
                    withContext(Dispatchers.Default) {
                        updateTooltipCount(count)
                    }
                }
            )
        }
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity starts. The result code is ignored. The indexes of every memo currently in
     * userItem, active and done alike, are refreshed. An empty or missing list does nothing, and
     * exceptions are only printed.
     */
    private val activityResultLauncherForSetting = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        try {
            val list = ArrayList<Int>()
            viewModel.userItem.value?.forEach { content -> list.add(content.index) }
            if (list.isNotEmpty()) {
                startAddEmojiAnim()
                viewModel.refreshDeliveryItem(list)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles results from both UserEditActivity and UserListActivity. On RESULT_OK, the returned
     * "user_content" is either added, removed or replaced, depending on the is_new and is_remove
     * extras. The list screen's own result code instead triggers a full reload.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                val intent = result.data

                intent?.let { intent ->
                    startAddEmojiAnim()

                    val userContent = Extensions.getSerializableExtraCompat(
                        intent,
                        "user_content",
                        UserContent::class.java
                    )

                    // A new memo is appended only while the list is shorter than the user's
                    // delivery count setting. For example, with a limit of 3 and 3 memos shown,
                    // the memo is not added but the save toast still appears. If userItem has no
                    // value, nothing happens.
                    if (intent.getBooleanExtra("is_new", false)) {
                        userContent?.let { c ->
                            viewModel.userItem.value?.toMutableList()?.let { list ->
                                if (list.size < SharedPreferenceManager.getInt(MyMemoDeliverySettingActivity.KEY_MY_DELIVERY_COUNT, MyMemoDeliverySettingActivity.MY_DELIVERY_COUNT_DEFAULT)) {
                                    list.add(c)
                                    viewModel.updateList(list)
                                }
                                ToastUtil2.messageTop(R.string.my_delivery_edit_save_toast, Toast.LENGTH_SHORT)
                            }
                        }
                    } else if (intent.getBooleanExtra("is_remove", false)) {
                        // remove() matches by equals, not by index, so only a returned memo equal
                        // to one in the list is dropped. The remove toast appears either way.
                        userContent?.let { c ->
                            val list = viewModel.userItem.value?.toMutableList()?.apply { remove(c) }
                            viewModel.updateList(list)
                            ToastUtil2.messageTop(R.string.my_delivery_edit_remove_toast, Toast.LENGTH_SHORT)
                        }
                    } else {
                        // Replaces the first memo with the same index as the returned one, pushes
                        // the list and shows the save toast. The labeled return then leaves the
                        // whole result callback. When no index matches or no memo came back, the
                        // list stays unchanged and no toast appears.
                        viewModel.userItem.value?.toMutableList()?.let { list ->
                            list.forEachIndexed { i, c ->
                                if (userContent != null && userContent.index == c.index) {
                                    list[i] = userContent
                                    viewModel.updateList(list)
                                    ToastUtil2.messageTop(R.string.my_delivery_edit_save_toast, Toast.LENGTH_SHORT)
                                    return@registerForActivityResult
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (result.resultCode == UserListActivity.getCodeUserListUpdated()) {
            // A stored sort of 0 maps to DESC and any other value to ASC. The reload passes true
            // along with the intent's type.
            val sort = SharedPreferenceManager.getInt(SpinnerMyList.key, 0)
            var type: String = intent.getStringExtra("type") ?: "goal"
            val order = if (sort == 0) UserRepository.ORDER.DESC else UserRepository.ORDER.ASC
            viewModel.loadItems(type, true, order)
        }
    }

    /**
     * Setting the long-click flag unlocks the next tutorial steps: the favourite hint in
     * startClickAnim, taps on the sample card, and the add hint.
     */
    private fun actionLongClick() {
        SharedPreferenceManager.putBoolean(getLongClickKey(), true)
        val intent = Intent(this, UserEditActivity::class.java)
        intent.putExtra("type", viewModel.type)
        activityResultLauncher.launch(intent)
    }

    /**
     * The add hint appears only between two tutorial steps: after a long press has opened the
     * editor, and before the add button has been pressed. The text bobs 10 px down and back every
     * 500 ms and repeats forever. Only btnAdd and btnShowList hide it again.
     */
    private fun startAddEmojiAnim() {
        if (SharedPreferenceManager.getBoolean(getLongClickKey(), false) == true && SharedPreferenceManager.getBoolean(KEY_EXP_ADD_CLICK, false) == false) {
            binding.fieldAddEmojiGuide.visibility = View.VISIBLE
            val animation: Animation = TranslateAnimation(0f, 0f, 0f, 10f)
            animation.duration = 500
            animation.repeatMode = Animation.REVERSE
            animation.repeatCount = Animation.INFINITE
            binding.textEmojiGuide.startAnimation(animation)
        }
    }

    /**
     * Chooses the next tutorial message. It is the long-press hint until the long-click flag is
     * set, then the favourite hint until the heart flag is set, and blank after that. A blank
     * message leaves the tap guide's visibility untouched.
     */
    private fun startClickAnim() {
        startAddEmojiAnim()
        var msg = ""
        if (SharedPreferenceManager.getBoolean(getLongClickKey(), false) == false) {
            msg = resources.getString(R.string.memo_long_touch_tutorial)
        } else if (SharedPreferenceManager.getBoolean(getHeartClickKey(), false) == false) {
            msg = resources.getString(R.string.memo_favorite_touch_tutorial)
        }
        binding.textClickEmojiComment.text = msg

        if (msg.isBlank() == false) {
            if (adapter.itemCount > 0) {
                CLog.e("111111")
                // post() waits until the RecyclerView has laid out the newly submitted rows, so
                // row 0 exists and has been measured.
                binding.rcView.post {
                    binding.rcView.findViewHolderForAdapterPosition(0)?.itemView?.let { view ->
                        CLog.e("22222")
                        var height = view.measuredHeight
                        CLog.e("height: $height")

                        val params: ConstraintLayout.LayoutParams = binding.fieldClickEmojiGuide.layoutParams as ConstraintLayout.LayoutParams
                        CLog.e("33333")
                        // When the first memo has an image, the guide sits 200 px further down.
                        // For example, a 300 px row with an image gives a top margin of 500, and
                        // without an image 300. If row 0 has no view holder, the margin is left
                        // unchanged but the guide is still shown.
                        if (adapter.currentList[0].imageUrl.isNotBlank()) {
                            params.topMargin = height + 200
                        } else {
                            params.topMargin = height
                        }
                        binding.fieldClickEmojiGuide.layoutParams = params
                    }


                    binding.fieldClickEmojiGuide.visibility = View.VISIBLE
                    val animation: Animation = TranslateAnimation(0f, 0f, 0f, -10f)
                    animation.duration = 500
                    animation.repeatMode = Animation.REVERSE
                    animation.repeatCount = Animation.INFINITE
                    binding.textClickEmojiGuide.startAnimation(animation)
                }
            } else {
                // With no rows, the guide is shown at whatever margin it already has.
                binding.fieldClickEmojiGuide.visibility = View.VISIBLE
                val animation: Animation = TranslateAnimation(0f, 0f, 0f, -10f)
                animation.duration = 500
                animation.repeatMode = Animation.REVERSE
                animation.repeatCount = Animation.INFINITE
                binding.textClickEmojiGuide.startAnimation(animation)
            }
        }
    }

    /**
     * millis is compared against millisecond values. For example, 900000 (15 min)
     * and 1800000 (30 min) get the minute text, and 3600000 gets the singular hour text. Any other
     * value is divided by oneHour with integer truncation, so a remainder below oneHour is
     * dropped.
     */
    fun convertMillisToText(millis: Long): String {
        CLog.d("JDOE", "covert $millis")

        val minute = resources.getString(R.string.minute)
        val hour = resources.getString(R.string.hour)
        // Only exact matches take the minute or single-hour strings. The single-hour string still
        // receives the quotient as its format argument.
        if (millis == 1000L * 60 * 15) return resources.getString(R.string.noti_permission_sub_every_minute, 15)
        if (millis == 1000L * 60 * 30) return resources.getString(R.string.noti_permission_sub_every_minute, 30)
        return if (millis == 1000L * 60 * 60) resources.getString(R.string.noti_permission_sub_every_hour, (millis / MyMemoDeliverySettingActivity.ONE_HOUR).toInt()) else resources.getString(R.string.noti_permission_sub_every_hours, (millis / MyMemoDeliverySettingActivity.ONE_HOUR).toInt())
    }

    /**
     * Only when launched with isDelivery does this store the next delivery time for this type: now
     * plus that type's saved interval, or its default interval. For example, calling it at time T
     * with a note interval of 3600000 stores T + 3600000. An unknown type stores nothing. Every
     * path then reports RESULT_OK with delivery_done, replacing any result set earlier.
     */
    override fun finish() {
        if (intent.getBooleanExtra("isDelivery", false)) {
            when (viewModel.type) {
                "note" -> {
                    SharedPreferenceManager.putLong(MyMemoDeliverySettingActivity.MY_NOTE_DELIVERY, System.currentTimeMillis() + SharedPreferenceManager.getLong(MyMemoDeliverySettingActivity.MY_NOTE_INTERVAL, MyMemoDeliverySettingActivity.MY_PRAY_NOTE_DEFALT_TIME))
                }
                "goal" -> {
                    SharedPreferenceManager.putLong(MyMemoDeliverySettingActivity.MY_GOAL_DELIVERY, System.currentTimeMillis() + SharedPreferenceManager.getLong(MyMemoDeliverySettingActivity.MY_GOAL_INTERVAL, MyMemoDeliverySettingActivity.MY_PRAY_SUBJECT_DEFALT_TIME))
                }
                "todo" -> {
                    SharedPreferenceManager.putLong(MyMemoDeliverySettingActivity.MY_TODO_DELIVERY, System.currentTimeMillis() + SharedPreferenceManager.getLong(MyMemoDeliverySettingActivity.MY_TODO_INTERVAL, MyMemoDeliverySettingActivity.MY_PRAY_TODO_DEFALT_TIME))
                }
                "wish" -> {
                    SharedPreferenceManager.putLong(MyMemoDeliverySettingActivity.MY_WISH_DELIVERY, System.currentTimeMillis() + SharedPreferenceManager.getLong(MyMemoDeliverySettingActivity.MY_WISH_INTERVAL, MyMemoDeliverySettingActivity.MY_PRAY_WISH_DEFALT_TIME))
                }
            }
        }

        // This local intent shadows the activity's launching intent for the rest of the method.
        val intent = Intent()
        intent.putExtra("delivery_done", true)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    /**
     * Builds a sample card when the user has no memos. tapCount is local, so it starts from zero
     * each time the empty view is rebuilt. Each call replaces the previous listeners.
     */
    fun initEmptyView() {
        binding.rcView.visibility = View.GONE

        CLog.d("JDOE", "실행됨 비어서")

        var tapCount = 0
        binding.fieldEmptyItem.imgTextExpand.visibility = View.GONE
        binding.fieldEmptyItem.executePendingBindings()
        binding.fieldEmptyItem.root.visibility = View.VISIBLE
        binding.fieldEmptyItem.fieldFlowAnim.onThrottleClick { view: View ->
            if (SharedPreferenceManager.getBoolean(getLongClickKey(), false) == false) return@onThrottleClick
            if (viewModel.type == "todo") return@onThrottleClick
            tapCount++
            binding.fieldEmptyItem.textCount.text = tapCount.toString()
            binding.fieldEmptyItem.fieldFlowAnim.playFlowAnimation()
            SharedPreferenceManager.putBoolean(getHeartClickKey(), true)
            binding.fieldClickEmojiGuide.visibility = View.GONE
        }

        // Returning true consumes the long press, so no click follows on release.
        binding.fieldEmptyItem.fieldFlowAnim.setOnLongClickListener { view ->
            actionLongClick()
            true
        }
        binding.fieldEmptyItem.imgUserPhoto.setOnLongClickListener { view ->
            actionLongClick()
            true
        }

        // The sample's checkbox always starts unchecked and clickable.
        binding.fieldEmptyItem.checkUse.isChecked = false
        binding.fieldEmptyItem.checkUse.isClickable = true

        CLog.d("JDOE", "222222222")

        binding.textEmptyComment.visibility = View.VISIBLE
        when (viewModel.type) {
            "goal" -> {
                binding.textEmptyComment.text = getString(R.string.txt_user_content_pray_comment)
                binding.fieldEmptyItem.fieldFlowAnim.setBackgroundResource(R.drawable.bg_user_memo_yellow)
                binding.fieldEmptyItem.textContent.text = getString(R.string.txt_user_content_pray_sample)
                binding.fieldEmptyItem.imgUserPhoto.setImageResource(R.drawable.goals_sample)
                // A short tap on the sample photo opens it full screen. A long press on the same
                // view opens the editor instead.
                binding.fieldEmptyItem.imgUserPhoto.onThrottleClick { view ->
                    val intent = Intent(this, PinchZoomActivity::class.java)
                    intent.putExtra(PinchZoomActivity.DRAWABLE_RES, R.drawable.goals_sample)
                    startActivity(intent)
                }
            }
            "note" -> {
                binding.textEmptyComment.text = getString(R.string.txt_user_content_note_comment)
                binding.fieldEmptyItem.fieldFlowAnim.setBackgroundResource(R.drawable.bg_user_memo_purple)
                binding.fieldEmptyItem.textContent.text = getString(R.string.txt_user_content_note_sample)
                binding.fieldEmptyItem.imgUserPhoto.setImageResource(R.drawable.note_sample)
                binding.fieldEmptyItem.imgUserPhoto.onThrottleClick { view ->
                    val intent = Intent(this, PinchZoomActivity::class.java)
                    intent.putExtra(PinchZoomActivity.DRAWABLE_RES, R.drawable.note_sample)
                    startActivity(intent)
                }
            }
            "todo" -> {
                binding.textEmptyComment.text = getString(R.string.txt_user_content_todo_comment)
                binding.fieldEmptyItem.fieldFlowAnim.setBackgroundResource(R.drawable.bg_user_memo_sky)
                binding.fieldEmptyItem.textContent.text = getString(R.string.txt_user_content_todo_sample)
                binding.fieldEmptyItem.imgUserPhoto.setImageResource(R.drawable.todo_sample)
                binding.fieldEmptyItem.imgUserPhoto.onThrottleClick { view ->
                    val intent = Intent(this, PinchZoomActivity::class.java)
                    intent.putExtra(PinchZoomActivity.DRAWABLE_RES, R.drawable.todo_sample)
                    startActivity(intent)
                }
                binding.fieldEmptyItem.textContent.gravity = Gravity.START
                binding.fieldEmptyItem.textCount.visibility = View.GONE
                binding.fieldEmptyItem.checkUse.visibility = View.VISIBLE
            }
            "wish" -> {
                binding.textEmptyComment.text = getString(R.string.txt_user_content_wish_comment)
                binding.fieldEmptyItem.fieldFlowAnim.setBackgroundResource(R.drawable.bg_user_memo_pink)
                binding.fieldEmptyItem.textContent.text = getString(R.string.txt_user_content_wish_sample)
                binding.fieldEmptyItem.imgUserPhoto.setImageResource(R.drawable.wishlist_sample)
                binding.fieldEmptyItem.imgUserPhoto.onThrottleClick { view ->
                    val intent = Intent(this, PinchZoomActivity::class.java)
                    intent.putExtra(PinchZoomActivity.DRAWABLE_RES, R.drawable.wishlist_sample)
                    startActivity(intent)
                }
            }
        }

        // Called after the sample card is shown. The adapter may be empty here, so the guide is
        // usually shown at its layout margin.
        startClickAnim()
    }

    /**
     * The binding must be set before initListener, and viewModel.type before loadDeliveryItems.
     * The observer registered in initListener only receives the list after that load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_memo_delivery)

        initListener()

        viewModel.type = intent.getStringExtra("type") ?: "goal"

        val type = intent.getStringExtra("type") ?: "goal"
        viewModel.loadDeliveryItems(type)

        // This applies to goal only, and only while the settings guide is not marked done. Every
        // visit is counted. From the fourth visit, when the count stored before incrementing is 3
        // or more, the guide is shown, at most three times in total. For example, visits 1 to 3
        // store 1, 2 and 3 with no guide; visits 4 to 6 show it; visit 7 finds the show count at 3
        // and skips it.
        if (viewModel.type == "goal") {
            if (SharedPreferenceManager.getBoolean(MyMemoDeliverySettingActivity.MY_DELIVERY_GUIDE_DONE, false) == false) {
                var day = SharedPreferenceManager.getInt(MyMemoDeliverySettingActivity.MY_GOAL_DELIVERY_ACCESS_COUNT, 0)
                SharedPreferenceManager.putInt(MyMemoDeliverySettingActivity.MY_GOAL_DELIVERY_ACCESS_COUNT, day + 1)
                if (day >= 3) {
                    day = SharedPreferenceManager.getInt(MyMemoDeliverySettingActivity.MY_DELIVERY_SHOW_GUIDE_COUNT, 0)
                    if (day < 3) {
                        val animation: Animation = TranslateAnimation(0f, 0f, -10f, 0f)
                        animation.duration = 500
                        animation.repeatMode = Animation.REVERSE
                        animation.repeatCount = Animation.INFINITE
                        binding.textFingerUp.startAnimation(animation)
                        binding.fieldDeliverySettingGuide.visibility = View.VISIBLE
                        SharedPreferenceManager.putInt(MyMemoDeliverySettingActivity.MY_DELIVERY_SHOW_GUIDE_COUNT, day + 1)
                    }
                }
            }
        }

        // An unknown type leaves whatever title the layout provides.
        when (viewModel.type) {
            "goal" -> {
                binding.textTitle.text = getString(R.string.my_delivery_main_mylist_title)
            }
            "note" -> {
                binding.textTitle.text = getString(R.string.my_delivery_main_mynote_title)
            }
            "todo" -> {
                binding.textTitle.text = getString(R.string.my_delivery_main_mytodo_title)
            }
            "wish" -> {
                binding.textTitle.text = getString(R.string.my_delivery_main_mywish_title)
            }
        }

        applyTheme()

        // 광고 프리로드
        preloadAd("delivery_my_" + viewModel.type)

        SyncedCounter.sync()

        checkPhoneCallPermission()

        updateBannerBottom(binding.fieldRoot, binding.adView.root.id, binding.fieldContent.id)

        // Four callbacks are passed: show the banner, hide it, wire its close button, and wire a
        // tap on the banner. Closing and tapping both hide the banner at once and record the
        // choice on Dispatchers.Default. A tap also opens AlphaCrossActivity.
        showNewSeasonBanner(
            lifecycleScope,
            this,
            {
                binding.gameTimeAttackNewSeasonBanner.root.visibility = View.VISIBLE
            },
            {
                binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
            },
            {
                binding.gameTimeAttackNewSeasonBanner.close.onThrottleClick {
                    EventLogger.sendEventLog("time_attack_new_season_banner_close")
                    lifecycleScope.launch(Dispatchers.Default) {
                        GameStatusUtil.closeBanner()
                    }
                    binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
                }
            },
            {
                binding.gameTimeAttackNewSeasonBanner.root.onThrottleClick {
                    EventLogger.sendEventLog("time_attack_new_season_banner_click")
                    lifecycleScope.launch(Dispatchers.Default) {
                        GameStatusUtil.markBannerTapped()
                    }
                    binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
                    startActivity(Intent(this, AlphaCrossActivity::class.java))
                }
            }
        )

        // Sends back presses through the overridden finish(), so the delivery time and result are
        // recorded just as with the done button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * Mirrors the bottom bar. When isDark is true, the thumb goes to the start, the done button to
     * the middle, and the game button to the end with a 16 dp end margin. Otherwise the order is
     * reversed, with a 16 dp start margin on the game button. Tooltip and animation biases move to
     * the game button's side. A value of -1 (ConstraintLayout's UNSET) clears a constraint left
     * over from the other arrangement. Reassigning layoutParams requests a new layout.
     */
    private fun applySliderLayout(activity: MemoDeliveryActivity, isDark: Boolean) {
        val sliderThumb = activity.binding.containerBottom.sliderThumb
        val btnDone = activity.binding.containerBottom.btnDone
        val btnPlayGame = activity.binding.containerBottom.btnPlayGame
        val tooltip = activity.binding.containerBottom.tooltip
        val lottie = activity.binding.containerBottom.imageView13

        if (isDark) {
            (sliderThumb.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
                bottomToBottom = btnDone.id
                endToEnd = -1
                startToEnd = -1
                endToStart = btnDone.id
                startToStart = ConstraintSet.PARENT_ID
            }.also { sliderThumb.layoutParams = it }

            (btnDone.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
                endToStart = btnPlayGame.id
                startToEnd = sliderThumb.id
                topToTop = ConstraintSet.PARENT_ID
            }.also { btnDone.layoutParams = it }

            (btnPlayGame.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
                bottomToBottom = btnDone.id
                endToStart = -1
                startToStart = -1
                endToEnd = ConstraintSet.PARENT_ID
                startToEnd = btnDone.id
                topToTop = btnDone.id
                this.marginEnd = UiUtil.dpToPx(16)
                this.marginStart = 0
            }.also { btnPlayGame.layoutParams = it }

            (tooltip.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
                horizontalBias = 1.0f
            }.also { tooltip.layoutParams = it }

            (lottie.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
                horizontalBias = 0.82f
            }.also { lottie.layoutParams = it }
        } else {
            // 원래 레이아웃 복원
            (sliderThumb.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
                bottomToBottom = btnDone.id
                endToEnd = ConstraintSet.PARENT_ID
                startToEnd = btnDone.id
                endToStart = -1
                startToStart = -1
            }.also { sliderThumb.layoutParams = it }

            (btnDone.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
                endToStart = sliderThumb.id
                startToEnd = btnPlayGame.id
                topToTop = ConstraintSet.PARENT_ID
            }.also { btnDone.layoutParams = it }

            (btnPlayGame.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
                bottomToBottom = btnDone.id
                endToStart = btnDone.id
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = -1
                startToEnd = -1
                topToTop = btnDone.id
                this.marginEnd = 0
                this.marginStart = UiUtil.dpToPx(16)
            }.also { btnPlayGame.layoutParams = it }

            (tooltip.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
                horizontalBias = 0.0f
            }.also { tooltip.layoutParams = it }

            (lottie.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
                horizontalBias = 0.18f
            }.also { lottie.layoutParams = it }
        }
    }

    override fun onResume() {
        super.onResume()

        // When Utils.hasOverlay returns false, the restrict banner appears on every resume except
        // one: the resume right after the one-time pass is set, which also consumes the pass.
        // Pressing close sets the pass before starting the permission request, so returning from
        // that request skips the banner once.
        if (!Utils.hasOverlay(this)) {
            if (SharedPreferenceManager.getBoolean("ONETIME_FREE_PASS", false)) {
                SharedPreferenceManager.putBoolean("ONETIME_FREE_PASS", false)
            } else {
                EventLogger.sendEventLog("show_restrict")
                binding.fieldRestrictMode.root.visibility = View.VISIBLE
                val str = resources.getString(lib.page.core.R.string.txt_restrict_action_msg)
                binding.fieldRestrictMode.textDesc.text = "$str  >"
                binding.fieldRestrictMode.root.onThrottleClick { view: View ->
                    EventLogger.sendEventLog("click_restrict")
                    this@MemoDeliveryActivity.startPermissionRequest(MemoDeliveryActivity::class.java.name, startActivity = true)
                }

                binding.fieldRestrictMode.btnClose.onThrottleClick { view: View ->
                    SharedPreferenceManager.putBoolean("ONETIME_FREE_PASS", true)
                    EventLogger.sendEventLog("click_restrict_close")
                    binding.fieldRestrictMode.root.visibility = View.GONE
                    this@MemoDeliveryActivity.startPermissionRequest(MemoDeliveryActivity::class.java.name, startActivity = true)
                }
            }
        } else {
            binding.fieldRestrictMode.root.visibility = View.GONE
        }

        binding.textUserDelivery.text = when (viewModel.type) {
            "goal" -> {
                parseTime(SharedPreferenceManager.getLong(MyMemoDeliverySettingActivity.MY_GOAL_INTERVAL, 86400000L))
            }
            "note" -> {
                parseTime(SharedPreferenceManager.getLong(MyMemoDeliverySettingActivity.MY_NOTE_INTERVAL, 86400000L))
            }
            "todo" -> {
                parseTime(SharedPreferenceManager.getLong(MyMemoDeliverySettingActivity.MY_TODO_INTERVAL, 43200000L))
            }
            "wish" -> {
                parseTime(SharedPreferenceManager.getLong(MyMemoDeliverySettingActivity.MY_WISH_INTERVAL, 86400000L))
            }
            else -> {
                parseTime(SharedPreferenceManager.getLong(MyMemoDeliverySettingActivity.MY_GOAL_INTERVAL, 86400000L))
            }
        }
    }


    /**
     * Passes the text straight through from convertMillisToText; toString() on a String returns
     * the same text.
     */
    fun parseTime(time: Long): String {
        val text = convertMillisToText(time)
        return text.toString()
    }

    fun applyTheme() {
    }

    /** The whole list of this type's memos (UserListActivity); its changes come back as getCodeUserListUpdated(). */
    private fun loadAllDeliveryItems(activity: MemoDeliveryActivity, type: String) {
        activityResultLauncher.launch(Intent(activity, UserListActivity::class.java).putExtra("type", type))
    }

    /** How often the bottom buttons were set up (shared with the other delivery screens). */
    private fun createCountForCommonMistakes(): Int =
        SharedPreferenceManager.getInt(lib.lannovik.delivery.others.DeliveryOthersActivity.KEY_CREATE_COUNT_FOR_COMMON_MISTAKES, 0)

    /**
     * Called off the main thread from initListener's bottom-button callback. It stores count + 1
     * under the key shared with DeliveryOthersActivity, so each run of that callback advances the
     * counter by one.
     */
    private fun updateTooltipCount(count: Int) =
        SharedPreferenceManager.putInt(lib.lannovik.delivery.others.DeliveryOthersActivity.KEY_CREATE_COUNT_FOR_COMMON_MISTAKES, count + 1)
}
