/*
 * Builds and shows a daily learning report for one selected day, lets the user step back one day
 * at a time as far as the install day, and exports the report as a PNG to share or save. onCreate
 * reads the install time, works out the earliest reachable day offset and calls getDate, which
 * resets the bound StaticsData through initView and fills it through getDatabase; that chain goes
 * on to getCompareYesterday, launchDaySetSpan and finally getReviewData. The selected offset
 * btntime and binding.staticdata are the shared state: Pre and Next change btntime and rerun
 * getDate, and every child screen started through activityResult reruns it on return. For an
 * image, goneBtnForScreen restyles the layout, getBitmapFromView draws it after a short wait, the
 * layout is restored, and the bitmap goes to shareBitmap or imgSaveOnClick. The screen also
 * manages the delivery time stored in shared preferences, a restrict-mode banner, a one-off
 * message bubble and the bottom game and done buttons.
 */
package lib.lannovik.learnstatistics

import android.Manifest
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.doOnAttach
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.Utils
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.DateReview
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.databinding.ActivityLearnStatisticsBinding
import lib.lannovik.delivery.others.DeliveryOthersActivity
import lib.lannovik.delivery.review.PercentCircleView
import lib.lannovik.delivery.review.ReviewActivity
import lib.lannovik.editedlist.ContentPopupActivity
import lib.lannovik.editedlist.EditedListActivity
import lib.lannovik.games.AlphaCrossActivity
import lib.lannovik.games.setupBottomButtons
import lib.lannovik.games.openChooseGame
import lib.lannovik.games.GameStatusUtil
import lib.lannovik.games.showNewSeasonBanner
import lib.lannovik.lockservice.CongratulationReceiver
import lib.lannovik.lockservice.DeliveryAlarmReceiver
import lib.lannovik.popup.DialogStatisticTimePicker
import lib.lannovik.utils.SyncedCounter
import lib.lannovik.utils.UiUtil

/**
 * Implements View.OnClickListener so that every click routed by buttonListener arrives in onClick,
 * which picks the action by comparing the clicked view with the binding's fields.
 */
class LearnStatisticsActivity : LockScreenActivity2(), View.OnClickListener {

    /**
     * Assigned in onCreate by DataBindingUtil before any other method runs; every helper here
     * reads views and the StaticsData model through it.
     */
    lateinit var binding: ActivityLearnStatisticsBinding
    /**
     * One day as 86,400,000 ms, added to or subtracted from epoch-millisecond Longs to move a
     * query window by exactly one day.
     */
    val oneday = 86400000
    /**
     * First install time of this package in epoch ms, read in onCreate; it is the lower bound of
     * every "since install" total and the base of the day counter.
     */
    var installDateRaw: Long = 0
    /**
     * Selected day as an offset from today: 0 is today, -1 yesterday, and so on. Pre subtracts
     * one, Next adds one, and getDate(btntime) rebuilds the report for it.
     */
    var btntime : Int=0
    /**
     * Lowest offset Pre may reach. After todaytoCompareInstallday it is install day minus today,
     * so an install four days ago gives -4 and Pre turns disabled once btntime reaches -4.
     */
    var prebtncount : Int= 100;
    /**
     * Groups thousands without decimals, so 12345 is shown as "12,345".
     */
    val decimal = DecimalFormat("#,###")
    var bFinish: Boolean = false
    var bPreFinish: Boolean = false
    /**
     * Set once the delivery picker reports any change; while true, setDeliveryPreferenc leaves the
     * user's choice alone instead of copying the time passed in the intent.
     */
    var timeIsChange: Boolean = false

    /**
     * Every child screen here (edited list, review, content popup) is started through this
     * launcher. Whatever result comes back, the report for the currently selected offset is
     * rebuilt so counts changed there appear at once.
     */
    private val activityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            getDate(btntime)
        }

    companion object {
        /**
         * Tag passed to CLog for this screen's debug output.
         */
        private val GHLog = "GHLEE"
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, held as a Long.
         */
        private val oneday = 24L * 60L * 60L * 1000L
        fun getOneDayMillis(): Long {
            return oneday
        }
        // The same one-day interval, under the names its readers use.
        fun getIntervalMillis() = getOneDayMillis(); fun intervalMillis() = getOneDayMillis(); fun popupInterval() = getOneDayMillis()
        fun getPopupInterval() = getOneDayMillis(); fun getPopupIntervalMillis() = getOneDayMillis(); val BREAK_TIME_FOR_8_MINUTES get() = getOneDayMillis()
    }

    /**
     * Opens the edited-item list for one level. The levels used by onClick match the learn types
     * counted in getDatabase: 1 unknown, 2 uncertain, 3 known, while bookmark and wrong come from
     * EditedItems.Level.
     */
    private fun moveEditedActivity(level: Int) {
        val intent = Intent(this, EditedListActivity::class.java)
        // The id joins elapsed-realtime nanoseconds written in base 36 with the level, so two taps
        // give two ids; the same string goes into the intent extras and the event log so a launch
        // can be matched with its log entry.
        val launchId = "learnstat_edit:${SystemClock.elapsedRealtimeNanos().toString(36)}:$level"
        val extras = Bundle().apply {
            putInt("edit_level", level)
            putString("page_count_launch_id", launchId)
        }
        intent.putExtras(extras)
        val dataBundle = Bundle().apply {
            putString("source", "LearnStatisticsActivity")
            putString("target", "EditedListActivity")
            putString("launchId", launchId)
            putInt("level", level)
        }
        EventLogger.sendEventLog("pageCountLaunch", dataBundle)
        // Launched through activityResult so the report refreshes when the list closes.
        activityResult.launch(intent)
    }

    /**
     * Makes the five review rings visible; their values are set later by circleviewSet from
     * getReviewData.
     */
    private fun initPercent() {
        binding.circleViewToday.visibility = View.VISIBLE
        binding.circleViewMonthago.visibility = View.VISIBLE
        binding.circleViewMylist.visibility = View.VISIBLE
        binding.circleViewWeekago.visibility = View.VISIBLE
        binding.circleViewYesterday.visibility = View.VISIBLE
    }

    /**
     * Saves through MediaStore into DCIM/ImageSave, which needs no storage permission on Q and
     * later. The row is inserted with IS_PENDING set to 1 so other apps do not see a half-written
     * image, and it is flipped to 0 after the PNG is written.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveImageOnAboveAndroidQ(bitmap: Bitmap) {
        val fileName = "lannovik.png"
        contentResolver.also { resolver ->
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/ImageSave")
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            // insert can return null; the let block is then skipped and nothing is written.
            val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            try {
                imageUri?.let {
                    val pfd = resolver.openFileDescriptor(it, "w", null)
                    if (pfd != null) {
                        // AutoCloseOutputStream closes the file descriptor as well when use ends,
                        // so the data is flushed before the pending flag is cleared. The quality
                        // value 100 is ignored for PNG, which is lossless.
                        ParcelFileDescriptor.AutoCloseOutputStream(pfd).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        }
                        // Cleared so that the update sends only IS_PENDING and not the path, name
                        // and type again.
                        contentValues.clear()
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                        resolver.update(it, contentValues, null, null)
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes straight into the public DCIM/imageSave folder before Q, which needs
     * WRITE_EXTERNAL_STORAGE; imgSaveOnClick checks that before calling. The name comes from the
     * current time in millis, so each save makes a new file.
     */
    private fun saveImageOnUnderAndroidQ(bitmap: Bitmap) {
        val fileName = System.currentTimeMillis().toString() + ".png"

        var externalStorage = Environment.getExternalStorageDirectory().absolutePath
        var path = "$externalStorage/DCIM/imageSave"
        var dir = File(path)
        // mkdirs also creates missing parent folders; its result is not checked, and a folder that
        // could not be made shows up as an exception from createNewFile, caught below.
        if (dir.exists().not())
            dir.mkdirs()

        try {
            val fileItem = File("$dir/$fileName")
            fileItem.createNewFile()
            val fos = FileOutputStream(fileItem)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
            // Asks the media scanner to index the new file so it appears in gallery apps.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileItem)))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Writes the bitmap into the app's external cache, then shares it as a FileProvider content
     * uri. The file name is fixed, so each share overwrites the previous image.
     */
    private fun shareBitmap(bitmap: Bitmap) {
        val cachePath = File(externalCacheDir, "my_images/")
        cachePath.mkdirs()

        val file = File(cachePath, "lannovik.png")
        val fileOutputStream: FileOutputStream?
        try {
            fileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // On a write failure the method returns without opening the chooser.
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        // The authority must match a FileProvider declared as packageName + ".provider" whose
        // paths cover the cache folder; otherwise getUriForFile throws IllegalArgumentException.
        val uri =
            FileProvider.getUriForFile(
                this, applicationContext.packageName + ".provider",
            file
            )

        val intent = Intent(Intent.ACTION_SEND)
        // The read-uri grant lets the receiving app open the content uri without any storage
        // permission of its own.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = "image/png"
        startActivity(Intent.createChooser(intent, "Share with"))
    }

    /**
     * The model's date in yyyy-MM-dd form loses its dashes to become the yyyyMMdd key DataManager
     * expects; with no model or no date the method returns without doing anything.
     */
    private fun startReview(type: Int) {
        val date = binding.staticdata?.date?.replace("-", "")?.trim() ?: return
        val dm = DataManager.instance
        val item = dm.getReviewItem(date, type)
        // My-list review counts all study items; the other review types count items due on the
        // item's own date for that type.
        val count = if (item.reviewType == DateReview.typeMyList) dm.countStudyItems()
        else dm.countReviewItemsOnDate(item.nowDate, item.reviewType)
        // With nothing to review a toast is shown instead of opening an empty review screen; a
        // started review refreshes the report on return through activityResult.
        if (count == 0) {
            ToastUtil2.message(getString(R.string.review_empty_message), Toast.LENGTH_SHORT)
        } else {
            val intent = Intent(this, ReviewActivity::class.java)
            intent.putExtra("type", type)
            activityResult.launch(intent)
        }
    }


    /**
     * Both day numbers are local-time epoch milliseconds divided down to whole days since the epoch (ms /
     * 1000 / 60 / 60 / 24). Until this runs, prebtncount keeps its initial 100.
     */
    private fun todaytoCompareInstallday() {
        // Calendar gives UTC epoch ms; adding the zone offset turns them into local wall-clock ms,
        // so integer division yields the local day number. At UTC+9, 20:00 UTC is 05:00 the next
        // local day, so the day number moves forward by one.
        val millisPerSecond = 1000L
        val hourMinute = 60L
        val instance: Calendar = Calendar.getInstance()
        instance.time = Date()
        val localSeconds = (instance.getTimeInMillis() + instance.timeZone.getOffset(instance.getTimeInMillis())) / millisPerSecond
        val todayHours = localSeconds / hourMinute / hourMinute
        val today = todayHours /24

        // The install time gets the offset that was in force at that instant, so a daylight-saving
        // change between install and today does not shift its day.
        val installLocalMillis = installDateRaw + instance.timeZone.getOffset(installDateRaw)
        val installHours = installLocalMillis / millisPerSecond / hourMinute / hourMinute
        val installDayNumber = installHours/24
        // Normally zero or negative: install day 100 and today 104 give -4, the offset Pre may
        // reach.
        prebtncount=(installDayNumber-today).toInt()
    }

    /**
     * Plays the disappear animation after startOffset; fillAfter keeps the last frame on screen,
     * and the end listener hides the whole bubble root. The memo field is faded by UiUtil at once
     * with offset 0.
     */
    fun animateDisappearTodayRecord(view: View, startOffset: Long) {
        val animation = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.disappear_today_record)
        animation.fillAfter = true
        animation.startOffset = startOffset
        view.animation = animation
        view.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.layoutBubbleToday.root.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        UiUtil.animateDisappearTodayMemo(binding.layoutBubbleToday.fieldMyMemo, 0)
    }

    /**
     * Reverse of animateDisappearTodayRecord; with no end listener, the root's visibility is left
     * as it is.
     */
    fun animateShowTodayRecord(view: View, startOffset: Long) {
        val animation = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.show_today_record)
        animation.fillAfter = true
        animation.startOffset = startOffset
        view.animation = animation
        view.startAnimation(animation)
        UiUtil.showTodayMemo(binding.layoutBubbleToday.fieldMyMemo, 0)
    }


    /**
     * Shows the message bubble on the first visit, then again only while it has been shown fewer
     * than 3 times and more than one day has passed since the last showing. Count 1 and last shown
     * 30 hours ago: shown, count becomes 2. Count 1 and 5 hours ago: hidden. Count 3: always
     * hidden.
     */
    fun bubbleSetting(){
        val f_num = SharedPreferenceManager.getInt(DeliveryOthersActivity.KEY_MESSAGE_TIME, 0)
        val time = SharedPreferenceManager.getLong(DeliveryOthersActivity.KEY_MESSAGE_LAST_TIME, 0)
        val now = System.currentTimeMillis()
        val diff = now - time
        CLog.logDebug(GHLog, "KEY_MESSAGE_TIME = $f_num")
        CLog.logDebug(GHLog, "diff = $diff")
        // A count of 0 makes the whole condition false, so the first visit always lands in the
        // else branch.
        if (f_num != 0 && (f_num >= 3 || diff <= DeliveryOthersActivity.oneday)) {
            binding.messageLayout?.visibility=View.GONE
    }else {
            binding.messageLayout.visibility=View.VISIBLE
            // layoutDirection is resolved from the parent only once the view is attached, so when
            // it is not yet attached the RTL check waits for doOnAttach.
            if (binding.messageLayout.isAttachedToWindow) {
                if(binding.messageLayout.layoutDirection==View.LAYOUT_DIRECTION_RTL) {
                    // Mirrors the bubble horizontally in right-to-left layouts.
                    binding.messageLayout.scaleX = -1f
                }
            }
            else{
                binding.messageLayout.doOnAttach() {
                    if(binding.messageLayout.layoutDirection==View.LAYOUT_DIRECTION_RTL)
                        binding.messageLayout.scaleX = -1f
                }
            }
            // Count and timestamp are stored each time the bubble is shown; they drive the
            // condition above on the next visit.
            SharedPreferenceManager.putInt(DeliveryOthersActivity.KEY_MESSAGE_TIME, f_num+1)
            SharedPreferenceManager.putLong(DeliveryOthersActivity.KEY_MESSAGE_LAST_TIME, now)
            // Runs in lifecycleScope, so the 3-second auto-hide is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(3000)
                binding.messageLayout?.visibility=View.GONE
            }
        }
    }

    /**
     * Each listed view sends its click to onClick through onThrottleClick; a view not listed here
     * gets no click handler from this screen.
     */
    fun buttonListener() {

        binding.layoutLearnStatisticsUnknown.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.layoutLearnStatisticsKnown.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.layoutLearnStatisticsUncertain.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.layoutLearnStatisticsBookmark.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.layoutLearnStatisticsWrong.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.buttonLearnStatisticsShare.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.buttonLearnStatisticsDownload.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.btnLearnStatisticsPre.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.btnLearnStatisticsNext.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.layoutLearnStatisticsDelivery.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.layoutLearnStatisticsReviewToday.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.layoutLearnStatisticsReviewYesterday.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.layoutLearnStatisticsReviewWeekago.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.layoutLearnStatisticsReviewMonthago.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.layoutLearnStatisticsReviewMylist.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.containerBottom.btnPlayGame.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.containerBottom.txtBtnDone.onThrottleClick(this@LearnStatisticsActivity::onClick)
        binding.containerBottom.sliderThumb.onThrottleClick(this@LearnStatisticsActivity::onClick)

    }

    /**
     * Sets one review ring. percent is known ÷ total × 100, or 0 when the total is 0; the ring's
     * label pair shows both raw numbers.
     */
    fun circleviewSet(view: PercentCircleView, know: Int, noww: Int, sessionCnt: Int) {
        val circleView: PercentCircleView = view

        if (noww == 0) {
            circleView.percent = 0f
        } else {
            // Float division, so 3 of 4 gives 75f rather than 0.
            circleView.percent = know.toFloat() / noww * 100
        }
        circleView.textPair = Pair(know.toString(), noww.toString())
        circleView.progressColor = getColor(R.color.statistics_bar_color)
        circleView.secondProgressColor = getColor(R.color.color_review_count)
        // After more than one session the main ring is drawn full and the second ring carries the
        // known share. Sessions 2, known 3, total 4 gives 100 and 75; known 4 of 4 gives 100 and a
        // second ring of 0.
        if (sessionCnt>1) {
            circleView.percent = 100f
            if (know != noww && noww != 0) {
                circleView.secondPercent = know.toFloat() / noww * 100
            } else {
                circleView.secondPercent = 0f
            }
        }
    }

    /**
     * Holds the job of the latest capture; it is first assigned when getBitmapFromView runs.
     */
    lateinit var screenjob : Job

   /**
    * Captures the whole report as a bitmap. The size is taken from the scroll view's child, so the
    * full scrolled content is drawn and not only the part on screen; the caller suspends on the
    * deferred until drawing has finished on the main thread.
    */
   suspend fun getBitmapFromView(v: View, width: Int, height: Int): Bitmap? {

        val deferred = CompletableDeferred<Bitmap>()
        screenjob = CoroutineScope(Dispatchers.IO).launch{
            // Waits one second so the visibility and padding changes made by goneBtnForScreen are
            // laid out before the size is read.
            delay(1000)
            val width = binding.layoutLearnStatisticsScroll.getChildAt(0).width
            val bitmap: Bitmap = Bitmap.createBitmap(
                width,
                binding.layoutLearnStatisticsScroll.getChildAt(0).height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)

            // 배경
            val bgDrawable: Drawable? = v.getBackground()
            // The background of v is drawn first, or black when it has none, so transparent areas
            // of the report do not come out empty.
            if (bgDrawable != null) bgDrawable.draw(canvas) else canvas.drawColor(
                Color.BLACK
            )
            // Drawing a view must happen on the main thread; the deferred is completed there,
            // which resumes the awaiting caller.
            CoroutineScope(Dispatchers.Main).launch(){
                binding.layoutLearnStatisticsScroll.draw(canvas)
                deferred.complete(bitmap)
            }
        }

        return deferred.await()
    }

    /**
     * Compares the selected day's total with the previous day's and writes a coloured difference
     * into the subtitle. The previous day's count is the DataManager range sum plus the
     * edited-item count for that window.
     */
    fun getCompareYesterday(pretime : Long, nexttime : Long){
        val today = binding.staticdata!!.todayTotal
        val yesterday = DataManager.instance.sumDataOneInRange(pretime,nexttime)+EditedDataManager.countBetween(pretime,nexttime)
        // Only a strictly larger previous day counts as a drop; equal days fall to the up branch
        // and show 0. Today 12, yesterday 20 gives "8 ▼" in static_down; today 20, yesterday 12
        // gives "8 ▲" in static_up.
        if(yesterday > today.toInt()){
            val updownText = decimal.format(yesterday-today.toInt())+" ▼"
            val updown = getResources().getString(
                R.string.statistic_more_than_yesterday,
                updownText)
            // The span starts at the first occurrence of the difference's first character in the
            // formatted text, or at 0 when it is absent, and is as long as the difference text.
            val idx = updown.indexOf(updownText[0]).coerceAtLeast(0)
            val updown_last = idx + updownText.length
            val spanstatusUp = SpannableStringBuilder(updown)
            spanstatusUp.setSpan(
                ForegroundColorSpan(getResources().getColor(R.color.static_down, null)),
                idx,
                updown_last,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.textLearnStatisticsTodaySubtext.setText(spanstatusUp)
        }else{
            val updownText = decimal.format(today.toInt()-yesterday)+" ▲"
            val updown = getResources().getString(
                R.string.statistic_more_than_yesterday,
                updownText)
            val idx = updown.indexOf(updownText[0]).coerceAtLeast(0)
            val updown_last = idx + updownText.length
            val spanstatusUp = SpannableStringBuilder(updown)
            spanstatusUp.setSpan(
                ForegroundColorSpan(getResources().getColor(R.color.static_up, null)),
                idx,
                updown_last,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.textLearnStatisticsTodaySubtext.setText(spanstatusUp)
        }

    }

    /**
     * Fills the model for the window from today to tomorrow, both local midnights from getDate.
     * Each per-type total runs from install to the end of the selected day, and its diff subtracts
     * the total up to the end of the previous day, which leaves what was added on the selected
     * day: 50 and 46 give "+4", equal totals give "0", a drop gives "-2".
     */
    fun getDatabase(today:Long,tomorrow:Long){
        var total : Int = 0
        var yesterday :  Int = 0
        var couterby : Int = 0

        val textdata = binding.staticdata

        // Runs only when a model is bound; inside it the unqualified names such as unknownTotal,
        // date and todayTotal are StaticsData properties.
        textdata?.run {

            // Learn types 1, 2 and 3 use sumByLearnType, while bookmark (5) and wrong (6) further
            // down use countByLearnType.
            total = EditedDataManager.sumByLearnType(installDateRaw, tomorrow, 1)
            unknownTotal = getResources().getString(R.string.statistic_total_times,total)
            yesterday= total -EditedDataManager.sumByLearnType(installDateRaw, tomorrow-oneday, 1)
            if(yesterday>0){
                unknownDiff = "+${yesterday}"
            }
            else unknownDiff = yesterday.toString()

            total = EditedDataManager.sumByLearnType(installDateRaw, tomorrow, 2)
            uncertainTotal = getResources().getString(R.string.statistic_total_times,total)
            yesterday= total -EditedDataManager.sumByLearnType(installDateRaw, tomorrow-oneday, 2)
            if(yesterday>0){
                uncertainDiff = "+${yesterday}"
            }
            else uncertainDiff = yesterday.toString()

            total = EditedDataManager.sumByLearnType(installDateRaw, tomorrow, 3)
            knownTotal = getResources().getString(R.string.statistic_total_times,total)
            yesterday= total -EditedDataManager.sumByLearnType(installDateRaw, tomorrow-oneday, 3)
            if(yesterday>0){
                knownDiff = "+${yesterday}"
            }
            else knownDiff = yesterday.toString()


            // Search-popup lookups are counted only for the selected day, not since install.
            couterby = EditedDataManager.countByStage(today, tomorrow, "search_popup")
            searchCount = couterby.toString()
            binding.textLearnStatisticsSearchCount2.text = getResources().getString(R.string.statistic_search_times, couterby)

            if(couterby != 0){
                val sss = EditedDataManager.getItemIdAndWords(today, tomorrow, "search_popup")
                val itemreport : ArrayList<itemReportRecycler> = ArrayList()
                val recylist : ArrayList<String> = ArrayList()
                for (word in sss) {
                    recylist.add(word.word)
                    val item =  LannoVikItemManger.instance.findItemById(word.itemId)

                    CLog.logDebug(GHLog, "word:${word.word} item2 : ${item?.type?.name} k?.mean:${item?.itemData?.examples} grammar ${item?.itemData} ")
                    val spliteMean = item?.itemData?.examples?.getOrNull(0)
                    // An item without a first example is skipped, so the chip list can be shorter
                    // than the search count.
                    spliteMean?.let { itemReportRecycler(word.itemId, word.word, it) }?.also{itemreport.add(it)}
                    CLog.logDebug(GHLog, "spliteMean ${item?.itemData?.examples?.getOrNull(0)} ")
                }
                val recyview = binding.learnStatisticsRecycler
                // Tapping a chip opens ContentPopupActivity for that item with the "review_popup"
                // stage, through activityResult so the report is rebuilt on return.
                val recycadapter = LearnStatisticsItemAdapter(itemreport) { itemid ->
                    val param = Bundle()
                    param.putInt("item_id", itemid.toInt())
                    param.putInt("icon", R.drawable.search_white)
                    param.putInt("title", R.string.statistic_learned)
                    param.putString("stage", "review_popup")
                    val intent = Intent(this@LearnStatisticsActivity, ContentPopupActivity::class.java).apply { putExtras(param) }
                    activityResult.launch(intent)
                }
                recyview.adapter = recycadapter

                // Chips flow left to right from the start edge and wrap onto new rows.
                val layoutManager = FlexboxLayoutManager(baseContext)
                layoutManager.flexWrap = FlexWrap.WRAP
                layoutManager.flexDirection = FlexDirection.ROW
                layoutManager.justifyContent = JustifyContent.FLEX_START
                recyview.layoutManager = layoutManager
                binding.textLearnStatisticsSearch.visibility = View.VISIBLE
                binding.learnStatisticsRecycler.visibility = View.VISIBLE
            }else{
                binding.textLearnStatisticsSearch.visibility = View.GONE
                binding.learnStatisticsRecycler.visibility = View.GONE
            }

            // Study count adds the "study" and "cover" modes.
            studyCount = (EditedDataManager.countByModeBetween(today, tomorrow, "study") + EditedDataManager.countByModeBetween(today, tomorrow, "cover")).toString()
            binding.textLearnStatisticsStudyMode.text = decimal.format(studyCount.toInt())

            val correct_quiz = EditedDataManager.countByModeBetween(today, tomorrow, "quiz_correct")
            val wrong_quiz = EditedDataManager.countByModeBetween(today, tomorrow, "quizwrong")
            quizCount = (correct_quiz + wrong_quiz).toString()
            binding.textLearnStatisticsQuizCount.text = decimal.format(correct_quiz + wrong_quiz)
            // Quiz accuracy is rounded to a whole percent: 3 correct and 1 wrong give 75, only
            // correct answers give 100, only wrong give 0, and no quiz leaves the subtitle empty.
            if(correct_quiz!=0 && wrong_quiz!=0){
                binding.textLearnStatisticsQuizSubtitle.text = getResources().getString(R.string.statistic_quiz_mode_sub, ((correct_quiz.toDouble()/(correct_quiz+wrong_quiz))*100).roundToInt(), "%")
            }else if(correct_quiz==0 && wrong_quiz!=0){
                binding.textLearnStatisticsQuizSubtitle.text = getResources().getString(R.string.statistic_quiz_mode_sub, 0, "%")
            }else if(correct_quiz!=0 && wrong_quiz==0){
                binding.textLearnStatisticsQuizSubtitle.text = getResources().getString(R.string.statistic_quiz_mode_sub, 100, "%")
            }else{binding.textLearnStatisticsQuizSubtitle.text = ""}


            total = EditedDataManager.countByLearnType(installDateRaw, tomorrow, 5)
            bookmarkTotal = getResources().getString(R.string.statistic_total_times, total )
            yesterday= total -EditedDataManager.countByLearnType(installDateRaw, tomorrow-oneday, 5)
            if(yesterday>0){
                bookmarkDiff = "+${yesterday}"
            }
            else bookmarkDiff = yesterday.toString()

            total = EditedDataManager.countByLearnType(installDateRaw, tomorrow, 6)
            wrongTotal = getResources().getString(R.string.statistic_total_times, total)
            yesterday= total -EditedDataManager.countByLearnType(installDateRaw, tomorrow-oneday, 6)
            if(yesterday>0){
                wrongDiff = "+${yesterday}"
            }
            else wrongDiff = yesterday.toString()


            // Review count for the model's date string, read from DataManager.
            val resultTotal = DataManager.instance.getDataOneOnDay(date.trim())
            binding.textLearnStatisticsReviewCount.text = decimal.format(resultTotal.toString().toInt())
            // todayTotal = study + quiz + review. It is kept as a String like the other model
            // fields, and getCompareYesterday reads it back as a number.
            todayTotal = (studyCount.toInt() + quizCount.toInt() + resultTotal.toString().toInt()).toString()

            val todaytotal = todayTotal.toInt()

            binding.textLearnStatisticsTodayCount.text = UiUtil.formatNumber(todaytotal)

            // The same window moved back one day, used for the comparison with the previous day.
            val dayBeforeStart = today-oneday
            val dayBeforeEnd = tomorrow-oneday

            // Order matters: todayTotal must be set before the comparison, and launchDaySetSpan
            // reads the model's date and then fills the review section.
            getCompareYesterday(dayBeforeStart,dayBeforeEnd)

            launchDaySetSpan()

        }
    }

    /**
     * Moves the current time by date days and builds that day's window. The pattern's literal
     * zeros turn the formatted day into midnight, and parsing it back gives the local-midnight
     * epoch ms; an offset of -1 gives yesterday's midnight to today's. The returned Date is one
     * day after the selected day, and the callers here ignore it.
     */
    fun getDate(date : Int): Date {
        val now = Date()
        val c = Calendar.getInstance()
        c.time = now
        c.add(Calendar.DATE, date)

        val dateFormatOne = SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.ENGLISH)
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val today_string : String = dayFormat.format(c.time)
        // initView must come first: it binds a fresh model carrying this date, which getDatabase
        // then fills, and it sets whether Pre and Next are enabled.
        initView(today_string)
        val today = dateFormatOne.format(c.time)

        c.add(Calendar.DATE, 1)
        val tomorrow = dateFormatOne.format(c.time)
        val todatadate = dateFormatOne.parse(today)
        val tommoradatedate = dateFormatOne.parse(tomorrow)

        getDatabase(todatadate.time,tommoradatedate.time)
        return c.time
    }

    /**
     * Fills the review rings for the selected day; the model's date, with dashes removed, is the
     * lookup key.
     */
    fun getReviewData(){
        val textData = binding.staticdata

        textData?.also(){
            val textDate = it.date
            textDate?.replace("-","")?.trim()?.also {

                // Only the current day (offset 0) shows the review section; any past day hides it.
                if(btntime==0) {
                    binding.layoutLearnStatisticsReviewmode.visibility=View.VISIBLE
                    val dm = DateReview.Companion
                    // Each summary holds the review type first, then the session count, the known
                    // count and the total, passed to circleviewSet in that order.
                    val reviewData = DataManager.instance.getReviewSummaries(it.toString())
                    reviewData.forEach {
                        val type = it.first
                        when {
                            type == dm.typeToday -> {
                                // The session label appears only when the count is neither 0 nor
                                // 1; otherwise it is made invisible while keeping its space.
                                if (it.second != 1 && it.second != 0) {
                                    binding.textLearnStatisticsReviewToday.visibility = View.VISIBLE
                                    binding.textLearnStatisticsReviewToday.text =
                                        String.format(
                                            Locale.US, resources.getString(R.string.statitstic_review_time),
                                            it.second
                                        )
                                } else {
                                    binding.textLearnStatisticsReviewToday.visibility = View.INVISIBLE
                                }
                                circleviewSet(
                                    binding.circleViewToday,
                                    it.third,
                                    it.fourth,
                                    it.second
                                )

                            }
                            type == dm.typeYesterday -> {
                                if (it.second != 1 && it.second != 0) {
                                    binding.textLearnStatisticsReviewYesterday.visibility = View.VISIBLE
                                    binding.textLearnStatisticsReviewYesterday.text =
                                        String.format(
                                            Locale.US, resources.getString(R.string.statitstic_review_time),
                                            it.second
                                        )
                                } else {
                                    binding.textLearnStatisticsReviewYesterday.visibility = View.INVISIBLE
                                }
                                circleviewSet(
                                    binding.circleViewYesterday,
                                    it.third,
                                    it.fourth,
                                    it.second
                                )
                            }
                            type == dm.typeWeekAgo -> {
                                if (it.second != 1 && it.second != 0) {
                                    binding.textLearnStatisticsReviewWeekago.visibility = View.VISIBLE
                                    binding.textLearnStatisticsReviewWeekago.text =
                                        String.format(
                                            Locale.US, resources.getString(R.string.statitstic_review_time),
                                            it.second
                                        )
                                } else {
                                    binding.textLearnStatisticsReviewWeekago.visibility = View.INVISIBLE
                                }
                                circleviewSet(
                                    binding.circleViewWeekago,
                                    it.third,
                                    it.fourth,
                                    it.second
                                )
                            }
                            type == dm.typeMonthAgo -> {
                                if (it.second != 1 && it.second != 0) {
                                    binding.textLearnStatisticsReviewMonthago.visibility = View.VISIBLE
                                    binding.textLearnStatisticsReviewMonthago.text =
                                        String.format(
                                            Locale.US, resources.getString(R.string.statitstic_review_time),
                                            it.second
                                        )
                                } else {
                                    binding.textLearnStatisticsReviewMonthago.visibility = View.INVISIBLE
                                }
                                circleviewSet(
                                    binding.circleViewMonthago,
                                    it.third,
                                    it.fourth,
                                    it.second
                                )
                            }
                            else -> {
                                if (it.second != 1 && it.second != 0) {
                                    binding.textLearnStatisticsReviewMylist.visibility = View.VISIBLE
                                    binding.textLearnStatisticsReviewMylist.text =
                                        String.format(
                                            Locale.US, resources.getString(R.string.statitstic_review_time),
                                            it.second
                                        )
                                } else {
                                    binding.textLearnStatisticsReviewMylist.visibility = View.INVISIBLE
                                }
                                circleviewSet(
                                    binding.circleViewMylist,
                                    it.third,
                                    it.fourth,
                                    it.second
                                )
                            }
                        }
                    }
                }

                else{
                    binding.layoutLearnStatisticsReviewmode.visibility=View.GONE
                }
            }
        }
    }


    /**
     * Sets up the report in a fixed order: layout, install time and earliest offset, the first
     * report, then delivery text, listeners, bubble, bottom bar, banner and back handling.
     */
    override fun onCreate(param: Bundle?) {
        super.onCreate(param)

        
        // Locks the screen to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        binding = DataBindingUtil.setContentView(this, R.layout.activity_learn_statistics)

        // firstInstallTime of this app's own package; the !! assumes package info is returned.
        installDateRaw = baseContext.packageManager?.getPackageInfo(baseContext.packageName,0)!!.firstInstallTime
        // Must run before getDate, because initView compares btntime with prebtncount to enable
        // Pre.
        todaytoCompareInstallday()

        // A day offset passed with the intent takes precedence over the current one.
        if (intent?.hasExtra("btntime") == true) {
            CLog.logDebug(GHLog," GHLEE  btntime = ${btntime}")
            // An offset passed in the intent, say -2, opens the report for two days ago.
            btntime = getIntent().getIntExtra("btntime",0)
            getDate(btntime)
        }
        else{
            getDate(btntime)
        }
        EventLogger.sendEventLog("ai_chat_btn_delivery_show")

        initPercent()
        initDeliveryText()
        buttonListener()

        bubbleSetting()

        applyTheme()
        
        updateBannerBottom(binding.fieldRoot, binding.adView.root.id, binding.fieldContent.id)


        // 알림창을 통해서 delivery 를 호출한 경우에 대한 통계값을 나타낸다.
        if (getIntent().getBooleanExtra("from_noti", false)) {
            EventLogger.sendEventLog("noti_statistic_start")
        }

        // Preloads the "daily_report" ad that showNativeAd uses when Done is pressed.
        preloadAd("daily_report")

        // Errors thrown while setting up the bottom buttons are printed by this handler instead of
        // crashing the activity.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
            with(binding.containerBottom) {
                setupBottomButtons(lifecycle, this@LearnStatisticsActivity, btnPlayGame, sliderThumb,
                    aiChatbotLottie, aiChatbotButton,
                    { isGameExists ->
                        sliderThumb.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            // With a game the slider thumb sits at the start, Done in the middle
                            // and the game button at the end with a 16dp end margin; without one
                            // the game button moves to the start with a 16dp start margin and the
                            // thumb to the end.
                            if (isGameExists) {
                                bottomToBottom = btnDone.id
                                endToEnd = ConstraintLayout.LayoutParams.UNSET
                                startToEnd = ConstraintLayout.LayoutParams.UNSET
                                endToStart = btnDone.id
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            } else {
                                bottomToBottom = btnDone.id
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                startToEnd = btnDone.id
                                endToStart = ConstraintLayout.LayoutParams.UNSET
                                startToStart = ConstraintLayout.LayoutParams.UNSET
                            }
                        }
                        btnDone.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            if (isGameExists) {
                                endToStart = btnPlayGame.id
                                startToEnd = sliderThumb.id
                                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            } else {
                                endToStart = sliderThumb.id
                                startToEnd = btnPlayGame.id
                                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                        }
                        btnPlayGame.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            if (isGameExists) {
                                bottomToBottom = btnDone.id
                                endToStart = ConstraintLayout.LayoutParams.UNSET
                                startToStart = ConstraintLayout.LayoutParams.UNSET
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                startToEnd = btnDone.id
                                topToTop = btnDone.id
                                marginEnd = UiUtil.dpToPx(16)
                                marginStart = 0
                            } else {
                                bottomToBottom = btnDone.id
                                endToStart = btnDone.id
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.UNSET
                                startToEnd = ConstraintLayout.LayoutParams.UNSET
                                topToTop = btnDone.id
                                marginEnd = 0
                                marginStart = UiUtil.dpToPx(16)
                            }
                        }
                        // The tooltip's bias follows the game button's side, 1 at the end or 0 at
                        // the start; imageView13 follows the same side with 0.82 or 0.18.
                        tooltip.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            if (isGameExists) {
                                horizontalBias = 1f
                            } else {
                                horizontalBias = 0f
                            }
                        }
                        imageView13.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            if (isGameExists) {
                                horizontalBias = .82f
                            } else {
                                horizontalBias = .18f
                            }
                        }
                    },
                    { }
                )
            }
        }

        SyncedCounter.instance.sync()

        checkPhoneCallPermission()

        // The four callbacks show the banner, hide it, wire its close button and wire a tap on the
        // banner itself.
        showNewSeasonBanner(
            lifecycleScope, this,
            {
                binding.gameTimeAttackNewSeasonBanner.root.visibility = View.VISIBLE
            },
            {
                binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
            },
            {
                binding.gameTimeAttackNewSeasonBanner.close.onThrottleClick {
                    EventLogger.sendEventLog("time_attack_new_season_banner_close")
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The closed state is written on the IO dispatcher, while the banner is
                        // hidden at once without waiting for the write.
                        GameStatusUtil.closeBanner()
                    }
                    binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
                }
            },
            {
                binding.gameTimeAttackNewSeasonBanner.root.onThrottleClick {
                    EventLogger.sendEventLog("time_attack_new_season_banner_click")
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The tap is recorded on the IO dispatcher, then the banner is hidden and
                        // AlphaCrossActivity opened.
                        GameStatusUtil.markBannerTapped()
                    }
                    binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
                    startActivity(Intent(this@LearnStatisticsActivity, AlphaCrossActivity::class.java))
                }
            },
        )

        // An enabled callback that does nothing consumes every back press, so this screen is left
        // through Done or through another screen rather than the back button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })

    }

    /**
     * Shows the restrict-mode banner whenever Utils.hasOverlay reports false, unless a one-time
     * free pass is set.
     */
    override fun onResume() {
        super.onResume()
        val hasOverlay = Utils.hasOverlay(this)
        if (hasOverlay.not()) {
            val freepass = SharedPreferenceManager.getBoolean("ONETIME_FREE_PASS", false)
            // The pass is used up here: closing the banner sets it, the next resume clears it and
            // skips the banner once, and the resume after that shows it again if the overlay check
            // still fails.
            if (freepass) {
                SharedPreferenceManager.putBoolean("ONETIME_FREE_PASS", false)
            } else {
                EventLogger.sendEventLog("show_restrict")
                binding.fieldRestrictMode.root.visibility = View.VISIBLE
                binding.fieldRestrictMode.textDesc.text =
                    resources.getString(lib.page.core.R.string.txt_restrict_action_msg) + "  >"
                binding.fieldRestrictMode.root.onThrottleClick {
                    EventLogger.sendEventLog("click_restrict")
                    startPermissionRequest(
                        LearnStatisticsActivity::class.java.name,
                        isRestrictMode = true
                    )
                }
                // Closing also starts the permission request; returning from it calls onResume,
                // which uses up the pass that was just set.
                binding.fieldRestrictMode.btnClose.onThrottleClick() {
                    SharedPreferenceManager.putBoolean("ONETIME_FREE_PASS", true)
                    EventLogger.sendEventLog("click_restrict_close")
                    binding.fieldRestrictMode.root.visibility = View.GONE
                    startPermissionRequest(
                        LearnStatisticsActivity::class.java.name,
                        isRestrictMode = true
                    )
                }
            }
        } else {
            // With the overlay check passing, the banner is hidden.
            binding.fieldRestrictMode.root.visibility = View.GONE
        }
    }

    override fun onUserLeaveHint() {
        // Logged when the user leaves the screen, for example with the home button.
        EventLogger.sendEventLog("delivery_leave_report")
    }

    /**
     * Used by Done: when the intent carries PASS_THROUGH_NAIN and the picker has not been changed
     * on this screen, the passed date string is copied into both delivery keys; a missing string
     * leaves both untouched.
     */
    fun setDeliveryPreferenc() {
        if (intent.getBooleanExtra("PASS_THROUGH_NAIN", false) && timeIsChange.not()) {
            var d = intent.getStringExtra("PASS_THROUGH_NAIN_DATE")
            if(d != null) {
                SharedPreferenceManager.putString("KEY_STATISTICS_LEARNED", d)
                SharedPreferenceManager.putString("KEY_STATISTICS_LEARNED_DUMMY", d)
            }
        }
    }


    /**
     * The picker opens at the saved time, taken from the real key, then the dummy key, then an
     * empty string; the !! assumes the stored value is not null.
     */
    fun showPickerDialog() {
        val preString = SharedPreferenceManager.getString(
            "KEY_STATISTICS_LEARNED",
            SharedPreferenceManager.getString("KEY_STATISTICS_LEARNED_DUMMY", "")
        )
        val dstp = DialogStatisticTimePicker(this, preString!!, true)
        dstp.setOnTimeChanged { time, isChecked ->
            timeIsChange = true
            // When switched on, the time is saved as "yyyy-MM-dd HH:mm" in both keys, and
            // characters 11 to 16 of that string are the "HH:mm" shown on the label.
            if (isChecked == true) {
                EventLogger.sendAddEventLog("report_switch_count", true)
                val dateFormatOne = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val select = dateFormatOne.format(time)

                //시간에 따라 진짜 preferrence 를 변경해 준다.
                SharedPreferenceManager.putString("KEY_STATISTICS_LEARNED", select)
                SharedPreferenceManager.putString("KEY_STATISTICS_LEARNED_DUMMY", select)

                binding.txtDeliveryState.isEnabled = true
                binding.txtDeliveryState.text = getResources().getString(R.string.delivery_state_on)
                binding.textLearnStatisticsDelivery.text = select.substring(11, 16)
            } else {
                EventLogger.sendAddEventLog("report_switch_count", false)
                binding.txtDeliveryState.isEnabled = false
                binding.txtDeliveryState.text = getResources().getString(R.string.delivery_state_off)
                SharedPreferenceManager.remove("KEY_STATISTICS_LEARNED")
            }
        }
        dstp.show()
    }

    //delivery 에 해당 text 를 설정한다.
    fun initDeliveryText(){
        var one = SharedPreferenceManager.getString("KEY_STATISTICS_LEARNED", "")
        if(one.isNullOrEmpty()) {
            binding.txtDeliveryState.isEnabled = false
            binding.txtDeliveryState.text = getResources().getString(R.string.delivery_state_off)
        } else {
            binding.txtDeliveryState.isEnabled = true
            binding.txtDeliveryState.text = getResources().getString(R.string.delivery_state_on)
        }


        var two = SharedPreferenceManager.getString("KEY_STATISTICS_LEARNED_DUMMY", "")
        if(!two.isNullOrEmpty()) {
            binding.textLearnStatisticsDelivery.text = two.substring(11, 16)
        }
        else{
            // With no dummy time the label shows 22:00 and the state shows on, whatever the real
            // key held above.
            binding.textLearnStatisticsDelivery.text = "22:00"
            binding.txtDeliveryState.isEnabled = true
            binding.txtDeliveryState.text = getResources().getString(R.string.delivery_state_on)
        }
    }

    /**
     * Binds a fresh model for the date with every other field at "0", so nothing from the
     * previously shown day survives before getDatabase refills it.
     */
    fun initView(textdata : String) {
        binding.staticdata = StaticsData(textdata,
            "0",
            "0",
            "0",
            "0",
            "0",
            "0",
            "0",
            "0",
            "0",
            "0",
            "0",
            "0",
            "0",
            "0",
            "0",
            "0",
            "0",
            "0"
        )

        binding.containerBottom.txtBtnDone.setBackgroundResource(ThemeManager.getRoundColorButtonRes())
        // Pre is disabled at the install-day offset and Next at today (offset 0), which keeps
        // btntime between prebtncount and 0.
        binding.btnLearnStatisticsPre.isEnabled=btntime != prebtncount
        binding.btnLearnStatisticsNext.isEnabled=btntime != 0

        // When the h0 flag is set the uncertain row is hidden.
        if (AppManager.instance.constants.h0) {
            binding.layoutLearnStatisticsUncertain.visibility = View.GONE
        }
    }

    /**
     * Writes the days-with-the-app line and the total since install. Here the day numbers are
     * plain UTC divisions without a zone offset: install day 100, today 110 and btntime -3 give
     * 100 + 3 - 110 = -7, shown as 7.
     */
    fun launchDaySetSpan(){
        val minustoday =  installDateRaw/1000
        val dayCount = minustoday/60/60/24 - btntime - (System.currentTimeMillis()/1000)/60/60/24
        val spandays = getString(R.string.statistic_with_lannovik, Math.abs(dayCount).toInt())
        val launchSpan = SpannableStringBuilder(spandays)
        // The span starts at the first 'D' in the formatted text, or at 0, and covers the digits
        // plus two more characters; it is blue, bold and 18sp.
        val spdx = spandays.indexOf('D').coerceAtLeast(0)
        val last = spdx + Math.abs(dayCount).toString().length + 2

        launchSpan.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.searchword_blue, null)),
            spdx,
            last,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        launchSpan.setSpan(StyleSpan(Typeface.BOLD), spdx, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        launchSpan.setSpan(AbsoluteSizeSpan(18, true), spdx, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.textLearnStatisticsLaunch.text = launchSpan

        // The selected date is parsed at local midnight, and one day later is the end of the
        // grand-total window, which starts at the install time.
        val dayFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = dayFormat.parse(binding.staticdata?.date.toString())
        val tomtime = date.time+oneday
        val grandTotal = DataManager.instance.sumDataOneInRange(installDateRaw,tomtime)+EditedDataManager.countBetween(installDateRaw,tomtime)
        val php = UiUtil.formatNumber(grandTotal)
        val spanstatus = SpannableStringBuilder(getResources().getString(R.string.statistic_untill_lannovik,php))
        // Without a digit in the text, the span starts where the day span starts.
        val idx = getString(R.string.statistic_untill_lannovik, php).indexOfFirst(Char::isDigit).let { if (it < 0) spdx else it }
        val totalSpanEnd = idx + php.length
        spanstatus.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.searchword_blue, null)),
            idx,
            totalSpanEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanstatus.setSpan(StyleSpan(Typeface.BOLD), idx, totalSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.textLearnStatisticsAllTotal.text = spanstatus

        // Runs last because it needs the model's date and, for today, fills the review rings.
        getReviewData()

    }

    /**
     * Saves a captured report. From Q on MediaStore is used with no permission; before Q the image
     * is written only when WRITE_EXTERNAL_STORAGE is granted, and otherwise permission is asked
     * with request code 1 and this call saves nothing.
     */
    fun imgSaveOnClick(bitmap2: Bitmap){
        binding.buttonLearnStatisticsDownload.isEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageOnAboveAndroidQ(bitmap2)
            Toast.makeText(baseContext,"이미지 저장이 완료되었습니다.", Toast.LENGTH_SHORT).show()
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            saveImageOnUnderAndroidQ(bitmap2)
            Toast.makeText(baseContext,resources.getString(R.string.statistic_image_download), Toast.LENGTH_SHORT).show()
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 1
            )
        }
        // The save runs synchronously, so the button is back on as soon as it returns.
        binding.buttonLearnStatisticsDownload.isEnabled = true
    }

   // Captures the report without its buttons, then restores them.
   suspend fun goneBtnForScreen(bool: Boolean):Bitmap?{
        // Called with false it restyles for the capture, draws the bitmap, then calls itself with
        // true to restore the normal layout; called with true it only restores and returns null.
        if (bool) {
            binding.layoutLearnStatisticsScroll.background = getResources().getDrawable(R.drawable.bg_daily_report, null)
            binding.layoutLearnStatisticsMain.background = null
            binding.imageLearnStatisticsLogo.visibility = View.GONE
            binding.imgAppIcon.visibility = View.GONE
            binding.btnLearnStatisticsPre.visibility = View.VISIBLE
            binding.btnLearnStatisticsNext.visibility = View.VISIBLE
            binding.buttonLearnStatisticsDownload.visibility = View.VISIBLE
            binding.buttonLearnStatisticsShare.visibility = View.VISIBLE
            binding.layoutLearnStatisticsMain.setPadding(
                UiUtil.dpToPx(0),
                UiUtil.dpToPx(0),
                UiUtil.dpToPx(0),
                UiUtil.dpToPx(15)
            )
            binding.lineLearnStatisticsIst3.visibility = View.VISIBLE
        } else {
            binding.btnLearnStatisticsPre.visibility = View.GONE
            binding.btnLearnStatisticsNext.visibility = View.GONE
            binding.buttonLearnStatisticsDownload.visibility = View.GONE
            binding.buttonLearnStatisticsShare.visibility = View.GONE
            // For the capture the report background moves from the scroll view to the main layout,
            // with 30dp of top padding, and the logo is shown; the app icon is shown only when the
            // h0 flag is set.
            binding.layoutLearnStatisticsMain.background = getResources().getDrawable(R.drawable.bg_daily_report, null)
            binding.layoutLearnStatisticsMain.setPadding(
                UiUtil.dpToPx(0),
                UiUtil.dpToPx(30),
                UiUtil.dpToPx(0),
                UiUtil.dpToPx(15)
            )
            binding.layoutLearnStatisticsScroll.background = null
            binding.lineLearnStatisticsIst3.visibility = View.GONE
            binding.imageLearnStatisticsLogo.visibility = View.VISIBLE
            if (AppManager.instance.constants.h0) {
                binding.imgAppIcon.visibility = View.VISIBLE
            }
        }

        val deferred = CompletableDeferred<Bitmap?>()
        // Runs on the main thread; it suspends inside getBitmapFromView for its one-second wait.
        CoroutineScope(Dispatchers.Main).launch{
            if (bool) {
                deferred.complete(null)
            } else {
                val bitmap = getBitmapFromView(
                    binding.layoutLearnStatisticsMain,
                    binding.layoutLearnStatisticsMain.width,
                    binding.layoutLearnStatisticsMain.height
                )
                // The layout is restored before the deferred completes, so the caller gets the
                // bitmap with the screen already back to normal.
                goneBtnForScreen(true)
                deferred.complete(bitmap)
            }
        }

        return deferred.await()
    }


    /**
     * Compares the clicked view with each bound view in turn; a view matching none of them does
     * nothing.
     */
    override fun onClick(view: View?) {
        if (view == binding.layoutLearnStatisticsUnknown) {
            moveEditedActivity(1)

        } else if (view == binding.layoutLearnStatisticsKnown) {

            moveEditedActivity(3)

        } else if (view == binding.layoutLearnStatisticsUncertain) {

            moveEditedActivity(2)

        } else if (view == binding.layoutLearnStatisticsBookmark) {

            moveEditedActivity(EditedItems.Level.instance.bookmark)

        } else if (view == binding.layoutLearnStatisticsWrong) {

            moveEditedActivity(EditedItems.Level.instance.wrong)

        } else if (view == binding.containerBottom.txtBtnDone) {
            if (getIntent().getBooleanExtra("from_noti", false))
                EventLogger.sendEventLog("noti_statistic_done")

            EventLogger.sendEventLog("delivery_report_done")

            setDeliveryPreferenc()

            val mgr = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Removes the notification with id getNotificationIdBase() + getStatisticIdOffset() if
            // it is showing.
            mgr.cancel(DeliveryAlarmReceiver.getNotificationIdBase()+DeliveryAlarmReceiver.getStatisticIdOffset())

            // The activity finishes only when the ad's close callback runs.
            showNativeAd("daily_report", onClose = {
                finish()
            })


        } else if (view == binding.layoutLearnStatisticsDelivery) {

            showPickerDialog()

        } else if (view == binding.buttonLearnStatisticsShare) {

            // The bitmap is captured first, then shared; a null bitmap skips sharing.
            CoroutineScope(Dispatchers.Main).launch {
                var bitmap = goneBtnForScreen(false)
                bitmap?.also {
                    shareBitmap(it)
                }
            }
        } else if (view == binding.buttonLearnStatisticsDownload) {
            CoroutineScope(Dispatchers.Main).launch {
                val bitmap = goneBtnForScreen(false)
                bitmap?.also {
                    imgSaveOnClick(it)
                }
            }
        } else if (view == binding.btnLearnStatisticsPre) {
            // Range is kept by the enable flags set in initView; getDate then rebuilds the whole
            // report for the new offset.
            btntime=btntime-1
            getDate(btntime)
        } else if (view == binding.btnLearnStatisticsNext) {
            btntime=btntime+1
            getDate(btntime)
        } else if (view == binding.layoutLearnStatisticsReviewToday) {

            startReview(DateReview.typeToday)
        } else if (view == binding.layoutLearnStatisticsReviewYesterday) {
            startReview(DateReview.typeYesterday)
        } else if (view == binding.layoutLearnStatisticsReviewWeekago) {
            startReview(DateReview.typeWeekAgo)
        } else if (view == binding.layoutLearnStatisticsReviewMonthago) {
            startReview(DateReview.typeMonthAgo)
        } else if (view == binding.layoutLearnStatisticsReviewMylist) {
            startReview(DateReview.typeMyList)
        } else if (view == binding.containerBottom.btnPlayGame) {
            openChooseGame()
            EventLogger.sendEventLog("start_game_from_learnstat")
        } else if (view == binding.containerBottom.sliderThumb) {
            EventLogger.sendEventLog("learnstat_bottom_close")
            // The bubble animates away while the learned-until key and the congratulation state
            // are cleared on the IO dispatcher; the root is then hidden on the main thread.
            animateDisappearTodayRecord(binding.layoutBubbleToday.onlyBubbleLayout, 0)
            lifecycleScope.launch(Dispatchers.IO) {
                SharedPreferenceManager.remove("KEY_LEAREND_UNTILL")
                CongratulationReceiver.clearCongratulation()
                withContext(Dispatchers.Main){
                    binding.layoutBubbleToday.root.visibility = View.GONE
                }
            }
        }
    }
    fun applyTheme() {

    }

}
