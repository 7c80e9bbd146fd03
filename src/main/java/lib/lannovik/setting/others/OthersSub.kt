/*
 * Runs the "others" part of the settings screen held in an ActivitySettingBinding. The constructor
 * sets each row's icon, title and summary, wires its click handlers and applies theme colours.
 * Backup and sync follow the same path. A click builds Google sign-in options and, if sign-in or
 * the Drive file scope is missing, goes through one of three activity-result launchers. It then
 * shows a confirm dialog, and confirming starts an IO coroutine on the activity's lifecycleScope.
 * Progress reaches a loading dialog through stateListener, and dismissing that dialog cancels the
 * stored job. The root context is cast to AppCompatActivity, SettingActivity or BaseActivity2, so
 * the binding must be inflated inside a SettingActivity.
 */
package lib.lannovik.setting.others

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.format.DateUtils.MINUTE_IN_MILLIS
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.DriveScopes
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.BannerManager
import lib.page.core.ad.DebugAdPickerBottomSheet
import lib.page.core.util.CLog
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.aichat.AiExplainActivity
import lib.lannovik.dailyfeed.DailyFeedManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.data.user.SettingDataManager.getDriveServiceHelper
import lib.lannovik.data.user.SettingDataManager.isGoogleSignedIn
import lib.lannovik.data.user.SettingDataManager.isOffForAlarm
import lib.lannovik.data.user.SettingDataManager.isUsePin
import lib.lannovik.data.user.SettingDataManager.offApp
import lib.lannovik.data.user.SettingDataManager.offForAlarmTimeInterval
import lib.lannovik.data.user.SettingDataManager.pincode
import lib.lannovik.data.user.SettingDataManager.setOffApp
import lib.lannovik.databinding.ActivitySettingBinding
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.moreinfo.dao.PreferenceUtils.lastBackupDate
import lib.lannovik.moreinfo.dao.PreferenceUtils.lastSyncDate
import lib.lannovik.popup.DialogLoading
import lib.lannovik.popup.DialogTwoButton
import lib.lannovik.popup.Popup
import lib.lannovik.setting.SettingActivity

/**
 * Does all its setup in init, including registerForActivityResult on the host activity. The
 * activity only allows that registration before it reaches STARTED, so this object has to be built
 * while the activity is being created, not later on.
 */
class OthersSub(val binding: ActivitySettingBinding) {
    /**
     * Set just before drivePermissionLauncher is launched, so that launcher's result callback
     * knows whether to resume the backup flow or the sync flow. Both flows share that one
     * launcher.
     */
    private var isBackupFlow = true
    /**
     * Result of the first sign-in started from the backup row. RESULT_OK goes on to doBackup; any
     * other result does nothing.
     */
    lateinit var backupSignLauncher: ActivityResultLauncher<Intent>
    /**
     * Same role as backupSignLauncher, but a RESULT_OK result goes on to doSync.
     */
    lateinit var syncSignLauncher: ActivityResultLauncher<Intent>
    /**
     * Asks an account that is already signed in to grant the Drive file scope. On RESULT_OK it
     * resumes whichever flow isBackupFlow names.
     */
    lateinit var drivePermissionLauncher: ActivityResultLauncher<Intent>
    /**
     * Rebuilt on every backup or sync click from that click's sign-in options. It is only read to
     * get the first sign-in intent.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient

    private val signInRequestCode = 123
    private val permissionRequestCode = 124

    /**
     * Holds the running upload or sync coroutine, so that dismissing the loading dialog can cancel
     * it. Each confirmed backup or sync overwrites it.
     */
    var job: Job? = null
    /**
     * The most recent loading dialog. stateListener, exceptionHandler and dismissLoading all act
     * on whichever instance this points to.
     */
    private var loadingDialog: DialogLoading? = null

    /**
     * Builds a fresh DialogLoading for each run, with a message and a step count, so the dialog is
     * never reused. resetWhenDismiss asks SettingActivity to reset its UI when the dialog closes;
     * only doSync passes true.
     */
    private fun showLoading(ment: String, stepCount: Int, resetWhenDismiss: Boolean = false) {
        loadingDialog = DialogLoading().also {
            it.setProgressInfo(ment, stepCount)
        }
        loadingDialog?.show()
        // The dismiss listener cancels the stored job. Cancellation is cooperative, so the IO work
        // stops at its next suspension point, not at once.
        loadingDialog?.setOnDismissListener { di ->
            CLog.e("onDismiss")
            (binding.root.context as AppCompatActivity).lifecycleScope.launch {
                job?.cancel()
            }

            // The cast to SettingActivity holds only when the binding was inflated in that
            // activity. This branch runs only for sync.
            if (resetWhenDismiss) {
                (binding.root.context as SettingActivity).resetUi()
            }
        }
    }

    /**
     * Puts the current loading dialog into its completed state instead of closing it, so the user
     * closes it. It does nothing when no dialog has been shown.
     */
    fun dismissLoading() {
        loadingDialog?.showCompletion()
    }

    /**
     * This is invoked for uncaught failures in the backup and sync coroutines, on their IO thread,
     * so the error state is posted to the main thread as stateListener does.
     * CancellationException from a dismiss is not delivered here, so cancelling does not show the
     * error state.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _: CoroutineContext, throwable: Throwable ->
        (binding.root.context as AppCompatActivity).lifecycleScope.launch {
            loadingDialog?.showError()
        }
    }

    /**
     * Passed to the Drive helper, which calls it from its IO coroutine with a state text and a
     * success flag. The update is relaunched on lifecycleScope, which runs on the main thread, so
     * the dialog's views are only touched there.
     */
    val stateListener: (String, Boolean) -> Unit = { stateText, success ->
        CLog.w("uploadStateListener : ${stateText}")
        (binding.root.context as AppCompatActivity).lifecycleScope.launch {
            loadingDialog?.updateState(stateText, success)
        }
    }


    /**
     * Order of steps: listeners, then each row's content, then the launchers, then the theme. The
     * listeners only read the launchers when clicked, so registering the launchers after them
     * still works.
     */
    init {
        // 각 아이템에 대해 초기화 작업 수행
        initListener()
        initFavoriteItem()
        initWrongAnswersItem()

        initAiHistoryItem()

        initOffAppItem()
        initOffAlarmItem()

        initDeleteHistoryItem()
        initPincodeItem()
        initGoogleBackupItem()
        initGoogleSyncItem()
        initLaunchers()
        applyTheme()
    }

    /**
     * All three launchers ignore any result other than RESULT_OK, so a cancelled sign-in or
     * consent just leaves the screen as it was.
     */
    private fun initLaunchers() {
        backupSignLauncher = (binding.root.context as AppCompatActivity).registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                doBackup()
            }
        }

        syncSignLauncher = (binding.root.context as AppCompatActivity).registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                doSync()
            }
        }

        drivePermissionLauncher = (binding.root.context as AppCompatActivity).registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                if (isBackupFlow) {
                    doBackup()
                } else {
                    doSync()
                }
            }
        }
    }

    /**
     * Attaches the click handlers for every row except the AI history row, which initAiHistoryItem
     * wires itself. Most rows use onThrottleClick; the delete row also gets a long-press handler.
     */
    private fun initListener() {
        binding.itemFavorite.root.onThrottleClick {
            openEditLevel(EditedItems.Level.Favorite)
        }

        binding.itemWrongAnswers.root.onThrottleClick {
            openEditLevel(EditedItems.Level.WRONG_ANSWER)
        }

        // A hidden toggle. The first long press sets the ad-info flag in preferences. Later long
        // presses, once the flag is true, open the debug ad picker sheet.
        binding.itemDeleteHistory.root.setOnLongClickListener {
            if (SharedPreferenceManager.getBoolean(BannerManager.VISIBLE_AD_INFO_KEY,false)) {
                DebugAdPickerBottomSheet.showDebugSheet(binding.root.context)
            }
            else {
                SharedPreferenceManager.putBoolean(BannerManager.VISIBLE_AD_INFO_KEY,true)
            }
            // Returning false reports the long press as not consumed, so the view's normal click
            // handling on release is not suppressed.
            false
        }

        binding.itemOffApp.root.onThrottleClick {

            DialogOffApp(binding.root.context).let {
                // A null dueTime is stored as 0, and buildOffAppSummary shows 0 as the first entry
                // of the expire-time titles. The summary is then rebuilt on the UI thread, because
                // runOnUiThread runs it at once when already on the main thread and posts it
                // otherwise.
                it.setSelectListener { dueTime, _ ->
                    setOffApp(dueTime ?: 0L)
                    (binding.root.context as Activity).runOnUiThread {
                        binding.itemOffApp.textItemSettingSummary.text = buildOffAppSummary()
                    }
                }
                it.show()
            }

        }
        binding.itemOffForAlarm.root.onThrottleClick {
            DialogOffForAlarm().let {
                // Reads the alarm-off setting again after the dialog picks a value. The summary is
                // shown only when peekOffAlarmSummary returns non-empty text.
                it.setSelectListener {
                    val summary = peekOffAlarmSummary()
                    if (!TextUtils.isEmpty(summary)) {
                        binding.itemOffForAlarm.textItemSettingSummary.visibility =
                            View.VISIBLE
                        binding.itemOffForAlarm.textItemSettingSummary.text = summary
                    } else {
                        binding.itemOffForAlarm.textItemSettingSummary.visibility =
                            View.GONE
                    }
                }
                it.show()
            }
        }

        binding.itemGoogleBackup.root.onThrottleClick {
            CLog.d("gmgml","Build.BRAND   :   ${Build.BRAND}")
            // Options are rebuilt on each click and ask for email plus the Drive file scope, which
            // the Drive upload needs.
            val gso = GoogleSignInOptions.DEFAULT_SIGN_IN
            val gsoBuilder = GoogleSignInOptions.Builder(gso)
                .requestEmail()
                .requestScopes(Scope("https://www.googleapis.com/auth/drive.file"))
                // 2️⃣ "드라이브 업로드용 scope 요청"
                .requestScopes(Scope(DriveScopes.DRIVE_FILE))
            val gsOption = gsoBuilder.build()

            mGoogleSignInClient =
                GoogleSignIn.getClient(binding.root.context, gsOption)

            //최초의 계정 로그인
            if (!isGoogleSignedIn((binding.root.context).applicationContext)) {
                val signInIntent = mGoogleSignInClient.signInIntent
                backupSignLauncher.launch(signInIntent)
            } else { //이미 로그인 되어있는 상태
                //Drive 접근 권한 체크
                if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount((binding.root.context).applicationContext),
                        Scope(DriveScopes.DRIVE_FILE))) {
                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(Scope(DriveScopes.DRIVE_FILE))
                        .build()
                    val signInIntent: Intent = GoogleSignIn.getClient(binding.root.context as AppCompatActivity,gso).signInIntent
                    // Must be set before the launch, because the shared permission launcher reads
                    // it in its callback to pick doBackup.
                    isBackupFlow = true
                    drivePermissionLauncher.launch(signInIntent)
                } else{
                    doBackup()
                }
            }
        }

        // Same decision tree as the backup row, except that success leads to doSync and
        // isBackupFlow is set to false.
        binding.itemGoogleSync.root.onThrottleClick {
            val gso = GoogleSignInOptions.DEFAULT_SIGN_IN
            val gsoBuilder = GoogleSignInOptions.Builder(gso)
                .requestEmail()
                .requestScopes(Scope("https://www.googleapis.com/auth/drive.file"))
                .requestScopes(Scope(DriveScopes.DRIVE_FILE))
            val gsOption = gsoBuilder.build()

            mGoogleSignInClient = GoogleSignIn.getClient(binding.root.context, gsOption)

            if (!isGoogleSignedIn((binding.root.context).applicationContext)) {
                val signInIntent = mGoogleSignInClient.signInIntent
                syncSignLauncher.launch(signInIntent)
            } else { //이미 로그인 되어있는 상태
                //Drive 접근 권한 체크
                if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount((binding.root.context).applicationContext),
                        Scope(DriveScopes.DRIVE_FILE))) {
                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(Scope(DriveScopes.DRIVE_FILE))
                        .build()
                    val signInIntent: Intent = GoogleSignIn.getClient(binding.root.context as AppCompatActivity,gso).signInIntent
                    // Tells drivePermissionLauncher's callback to resume with doSync rather than
                    // doBackup.
                    isBackupFlow = false
                    drivePermissionLauncher.launch(signInIntent)
                } else{
                    doSync()
                }
            }

        }

        // The reset only runs after the confirm popup is accepted. The context check only lets it
        // go ahead when the binding's context is not null.
        binding.itemDeleteHistory.root.onThrottleClick {
            Popup.showConfirm(
                R.drawable.setting_delete,
                R.string.setting_reset_progress_dialog_title,
                R.string.setting_reset_progress_dialog_description
            ) {
                binding.root.context?.let {
                    deleteHistory()
                }
            }
        }
        binding.itemPincodeSetting.root.onThrottleClick {
            // Tapping while a PIN is in use clears the stored PIN, turns the feature off and
            // unchecks the toggle at once. Tapping while it is off goes through
            // checkOverlayPermission and does not change the toggle here.
            if (isUsePin) {
                pincode = ""
                isUsePin = false
                binding.itemPincodeSetting.checkItemSettingToggle.isChecked = false
            } else {
                checkOverlayPermission()
            }
        }

    }

    // 백업 안내 다이얼로그를 띄우고, 확인 시 Drive 업로드 시작
    private fun doBackup() {
        // The message is the lead string followed by seven bullet lines, each joined with "\n- ".
        // For example, the lead text then "\n- " then item 1, and so on through item 7.
        val dialog = DialogTwoButton.newInstance(
            binding.root.context.getString(R.string.txt_data_backup),
            binding.root.context.getString(R.string.txt_backup_google) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_1) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_2) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_3) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_4) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_5) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_6) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_7)
        )
        val lastSignedInAccount: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(binding.root.context)
        // Adds the signed-in account's email with the last backup date under it. StyleSpan bolds
        // only the email: a 10-character address bolds indices 0 to 9, and the date line stays
        // plain. With no account or no email, no extra text is added.
        lastSignedInAccount?.email?.let { email ->
            val builder = SpannableStringBuilder(
                email + "\n" + binding.root.context.getString(R.string.txt_last_backup) + " - " + lastBackupDate
            )
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, email.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            dialog.addExtraSpan(builder)
        }
        dialog.addListener {
            // Three steps are passed so the loading dialog can show progress as stateListener
            // reports each stage of the upload.
            showLoading(binding.root.context.getString(R.string.txt_organizing_data), 3)
            getDriveServiceHelper(binding.root.context.applicationContext)?.let { helper ->
                if (binding.root.context is AppCompatActivity) {
                    // The upload runs on Dispatchers.IO, inside the activity's lifecycleScope, so
                    // it is cancelled with the activity. It also ends when the loading dialog is
                    // dismissed, because the job is stored.
                    job = (binding.root.context as AppCompatActivity).lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                        helper.startUpload(binding.root.context as SettingActivity, stateListener)
                    }
                }
            }
        }
        if (binding.root.context is AppCompatActivity) {
            dialog.show((binding.root.context as AppCompatActivity).supportFragmentManager, null)
        }
    }

    // 동기화 안내 다이얼로그를 띄우고, 확인 시 Drive 파일을 내려받아 적용
    private fun doSync() {
        // Same bullet body as doBackup, but it opens with the sync lead string.
        val dialog = DialogTwoButton.newInstance(
            binding.root.context.getString(R.string.txt_sync_data),
            binding.root.context.getString(R.string.txt_sync_google) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_1) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_2) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_3) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_4) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_5) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_6) + "\n- " +
                    binding.root.context.getString(R.string.txt_backup_google_7)
        )
        val lastSignedInAccount: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(binding.root.context)
        lastSignedInAccount?.email?.let { email ->
            val builder = SpannableStringBuilder(
                email + "\n" + binding.root.context.getString(R.string.txt_last_backup) + " - " + lastBackupDate
            )
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, email.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            dialog.addExtraSpan(builder)
        }
        // The loading dialog is created with resetWhenDismiss true, so closing it after a sync
        // makes SettingActivity rebuild its UI.
        dialog.addListener {
            showLoading(binding.root.context.getString(R.string.txt_prepare_data), 3, true)
            getDriveServiceHelper(binding.root.context.applicationContext)?.let { helper ->
                job = (binding.root.context as AppCompatActivity).lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                    // Two Drive files are checked in turn. The primary file is imported first,
                    // then the backup file is downloaded. Each step is skipped when its file id
                    // comes back null, so either one, both or neither may run.
                    helper.findPrimaryFileId()?.let { fileId ->
                        helper.importPrimaryFile(fileId, binding.root.context as SettingActivity, stateListener)
                    }
                    helper.findBackupFileId()?.let { fileId ->
                        Log.e("mina_sync", "Drive File Exist startDownload")
                        helper.startDownload(fileId, binding.root.context as SettingActivity, stateListener)
                    }
                    // The sync date is saved once both steps are done, even if neither file was
                    // found. After that, control moves to the main thread to mark the loading
                    // dialog complete.
                    PreferenceUtils.saveLastSyncDate()
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                    }
                }
            }
        }
        dialog.show((binding.root.context as SettingActivity).supportFragmentManager, null)
    }

    private fun initFavoriteItem() {
        binding.itemFavorite.imageItemSettingIcon.setImageResource(R.drawable.setting_bookmark)
        binding.itemFavorite.textItemSettingTitle.setText(R.string.setting_favorite_setting_title)
        binding.itemFavorite.textItemSettingSummary.visibility = View.GONE
    }

    private fun initWrongAnswersItem() {
        binding.itemWrongAnswers.imageItemSettingIcon.setImageResource(R.drawable.setting_wronganswers)
        binding.itemWrongAnswers.textItemSettingTitle.setText(R.string.setting_done_setting_title)
        binding.itemWrongAnswers.textItemSettingSummary.visibility = View.GONE
    }

    private fun initAiHistoryItem() {
        binding.itemAiHistory.imageItemSettingIcon.setImageResource(R.drawable.setting_ai_icon)
        binding.itemAiHistory.textItemSettingTitle.setText(R.string.str_ai_history_title)
        binding.itemAiHistory.textItemSettingSummary.visibility = View.GONE
        binding.itemAiHistory.root.onThrottleClick {
            val intent = Intent(binding.root.context, AiExplainActivity::class.java)
            binding.root.context.startActivity(intent)
        }
    }

    private fun initOffAppItem() {
        binding.itemOffApp.imageItemSettingIcon.setImageResource(R.drawable.setting_off_icon)
        binding.itemOffApp.textItemSettingTitle.setText(R.string.setting_onscreen_expire_time_title)
        // Unlike the alarm row, this summary is never hidden; an expired time leaves it visible
        // with empty text.
        binding.itemOffApp.textItemSettingSummary.text = buildOffAppSummary()
    }

    /**
     * Derives the summary from the stored offApp timestamp. If it is 0 or less, the first entry of
     * the expire-time titles array is shown. If it lies in the past, the result is empty. If it
     * lies in the future, it is formatted relative to now at minute resolution and wrapped in the
     * guide message. For example, a time 30 minutes ahead becomes a relative string fed into that
     * format.
     */
    private fun buildOffAppSummary(): String {
        val time = offApp
        val currentTimeMillis = System.currentTimeMillis()
        return if (time > 0) {
            if (time > currentTimeMillis) {
                val relative = DateUtils.getRelativeDateTimeString(
                    BaseApplication2.appContext,
                    time,
                    MINUTE_IN_MILLIS,
                    MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_SHOW_TIME
                ).toString()
                binding.root.context.getResources().getString(
                    R.string.format_guide_message_for_relative_time, relative
                )
            } else "" // 만료 시간이 지났습니다
        } else {
            // 0 이하의 시간, 예를 들어 '사용 안함' 또는 기본값을 표시
            binding.root.context.getResources().getStringArray(R.array.setting_onscreen_expire_time_titles)[0]
        }
    }

    /**
     * The summary is shown only when the alarm-off feature is on and its stored interval text is
     * non-empty; otherwise it is hidden.
     */
    private fun initOffAlarmItem() {
        binding.itemOffForAlarm.imageItemSettingIcon.setImageResource(R.drawable.setting_clock_icon)
        binding.itemOffForAlarm.textItemSettingTitle.setText(R.string.setting_turn_off_alarm_title)
        val summary = peekOffAlarmSummary()
        if (!TextUtils.isEmpty(summary)) {
            binding.itemOffForAlarm.textItemSettingSummary.visibility = View.VISIBLE
            binding.itemOffForAlarm.textItemSettingSummary.text = summary
        } else {
            binding.itemOffForAlarm.textItemSettingSummary.visibility = View.GONE
        }
    }

    /**
     * Returns the stored interval text only while isOffForAlarm is true, so a stale interval is
     * not shown after the feature is turned off.
     */
    private fun peekOffAlarmSummary(): String {
        val summary = offForAlarmTimeInterval
        return if (!isOffForAlarm)
            ""
        else summary
    }

    private fun initDeleteHistoryItem() {
        binding.itemDeleteHistory.imageItemSettingIcon.setImageResource(R.drawable.setting_delete)
        binding.itemDeleteHistory.textItemSettingTitle.setText(R.string.setting_reset_progress_title)
        binding.itemDeleteHistory.textItemSettingSummary.setText(R.string.setting_reset_progress_description)

    }

    /**
     * The whole PIN row is hidden unless the user is a PIN pay user. The toggle starts checked
     * when a PIN is in use.
     */
    private fun initPincodeItem() {
        if (AppManager.constants.isPincodePayUser) {
            binding.itemPincodeSetting.imageItemSettingIcon.setImageResource(R.drawable.setting_passcode)
            binding.itemPincodeSetting.textItemSettingTitle.setText(R.string.title_set_pincode)
            binding.itemPincodeSetting.textItemSettingSummary.setText(R.string.des_set_pincode)
            binding.itemPincodeSetting.checkItemSettingToggle.visibility = View.VISIBLE
            binding.itemPincodeSetting.checkItemSettingToggle.isChecked = isPincodeEnabled()
        } else {
            binding.itemPincodeSetting.root.visibility = View.GONE
        }
    }

    private fun initGoogleBackupItem() {
        binding.itemGoogleBackup.imageItemSettingIcon.setImageResource(R.drawable.setting_backup)
        binding.itemGoogleBackup.textItemSettingTitle.setText(R.string.title_google_backup)
        // The stored last backup date is shown as the summary when it is non-empty; otherwise the
        // summary is hidden.
        if (lastBackupDate != "") {
            binding.itemGoogleBackup.textItemSettingSummary.setText("" + lastBackupDate)
            binding.itemGoogleBackup.textItemSettingSummary.visibility = View.VISIBLE
        } else {
            binding.itemGoogleBackup.textItemSettingSummary.visibility = View.GONE
        }
    }

    private fun initGoogleSyncItem() {
        binding.itemGoogleSync.imageItemSettingIcon.setImageResource(R.drawable.ic_backup_download)
        binding.itemGoogleSync.textItemSettingTitle.setText(R.string.title_google_backup_import)
        binding.itemGoogleSync.textItemSettingSummary.visibility = View.GONE
        // The same rule as the backup row, but using the stored last sync date.
        if (lastSyncDate != "") {
            binding.itemGoogleSync.textItemSettingSummary.setText("" + lastSyncDate)
            binding.itemGoogleSync.textItemSettingSummary.visibility = View.VISIBLE
        } else {
            binding.itemGoogleSync.textItemSettingSummary.visibility = View.GONE
        }
    }

    private fun isPincodeEnabled(): Boolean {
        return isUsePin
    }
    /**
     * Drawing over other apps must be allowed before the PIN screen can open. Without that
     * permission, the permission request is started instead, and the PIN screen is not opened
     * here.
     */
    private fun checkOverlayPermission() {
        if (!Settings.canDrawOverlays(BaseApplication2.appContext)) {
            AppManager.requestOverlayPermission(10001)
        } else {
            AppManager.openPinScreen()
        }
    }

    /**
     * Turns the row off on the main thread before clearing, so a second tap cannot start an
     * overlapping reset. The clears run one after another on IO: user choices, edited tables, skip
     * flags, test and study history, then the daily feed repeat. The row is turned back on and a
     * toast shown only after all of them return.
     */
    private fun deleteHistory() {
        val scope = (binding.root.context as BaseActivity2).lifecycleScope
        scope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                binding.itemDeleteHistory.root.isEnabled = false
            }
            DataManager.clearUserChoices()
            EditedDataManager.clearAllTables()
            LannoVikItemManger.resetSkipFlags()
            (binding.root.context as BaseActivity2).userRepository.deleteTestAndStudyAllHistory()
            DailyFeedManager.getInstance().resetRepeat()
            withContext(Dispatchers.Main) {
                binding.itemDeleteHistory.root.isEnabled = true
                AppManager.showToast(
                    R.string.setting_reset_resut_message, Toast.LENGTH_SHORT
                )
            }
        }

    }

    /**
     * A level of -1 is ignored. Any other level is put in a Bundle under "edit_level" and opens
     * the edited list for that level.
     */
    private fun openEditLevel(level: Int) {
        if (level != -1) {
            val bundle = Bundle()
            bundle.putInt("edit_level", level)
            AppManager.openEditedList(bundle)
        }
    }

    //테마 적용
    private fun applyTheme() {
        ThemeManager.applyTextViewTheme(binding.headerOthers)
        applyAiHistoryTheme()
        applyFavoriteTheme()
        applyWrongAnswersTheme()
        applyOffAppTheme()
        applyOffAlarmTheme()
        applyDeleteHistoryTheme()
        applyPincodeTheme()
        applyGoogleBackupTheme()
        applyGoogleSyncTheme()
    }

    private fun applyFavoriteTheme() {
        ThemeManager.applySettingItemStyle(
            binding.itemFavorite.root,
            binding.itemFavorite.textItemSettingTitle
        )
        binding.itemFavorite.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        binding.itemFavorite.underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    private fun applyWrongAnswersTheme() {
        ThemeManager.applySettingItemStyle(
            binding.itemWrongAnswers.root,
            binding.itemWrongAnswers.textItemSettingTitle
        )
        binding.itemWrongAnswers.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        binding.itemWrongAnswers.underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    private fun applyOffAppTheme() {
        ThemeManager.applySettingItemStyle(
            binding.itemOffApp.root,
            binding.itemOffApp.textItemSettingTitle
        )
        binding.itemOffApp.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        binding.itemOffApp.underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    private fun applyOffAlarmTheme() {
        ThemeManager.applySettingItemStyle(
            binding.itemOffForAlarm.root,
            binding.itemOffForAlarm.textItemSettingTitle
        )
        binding.itemOffForAlarm.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        binding.itemOffForAlarm.underline.setBackgroundColor(ThemeManager.getDividerListColor())

    }

    private fun applyDeleteHistoryTheme() {
        ThemeManager.applySettingItemStyle(
            binding.itemDeleteHistory.root,
            binding.itemDeleteHistory.textItemSettingTitle
        )
        binding.itemDeleteHistory.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        binding.itemDeleteHistory.underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    /**
     * Styled only for PIN pay users, because initPincodeItem hides this row for everyone else. The
     * toggle also gets the themed checkbox drawable.
     */
    private fun applyPincodeTheme() {
        if (AppManager.constants.isPincodePayUser) {
            ThemeManager.applySettingItemStyle(
                binding.itemPincodeSetting.root,
                binding.itemPincodeSetting.textItemSettingTitle
            )
            binding.itemPincodeSetting.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
            binding.itemPincodeSetting.checkItemSettingToggle.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
            binding.itemPincodeSetting.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        }
    }

    private fun applyGoogleBackupTheme() {
        ThemeManager.applySettingItemStyle(
            binding.itemGoogleBackup.root,
            binding.itemGoogleBackup.textItemSettingTitle
        )
        binding.itemGoogleBackup.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        binding.itemGoogleBackup.underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    private fun applyGoogleSyncTheme() {
        ThemeManager.applySettingItemStyle(
            binding.itemGoogleSync.root,
            binding.itemGoogleSync.textItemSettingTitle
        )
        binding.itemGoogleSync.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        binding.itemGoogleSync.underline.setBackgroundColor(ThemeManager.getDividerListColor())

    }
    /**
     * Called first in applyTheme, but it styles the AI history row the same way as the others:
     * item style, summary colour and divider colour.
     */
    private fun applyAiHistoryTheme() {
        ThemeManager.applySettingItemStyle(
            binding.itemAiHistory.root,
            binding.itemAiHistory.textItemSettingTitle
        )
        binding.itemAiHistory.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        binding.itemAiHistory.underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

}
