/*
 * Shows a dialog fragment that lists review shortcuts, a matching game entry, per-category
 * delivery rows built at runtime, memo sections and weather entries. Each tap either opens another
 * activity or reports back to the host through the onDismiss callback. onViewCreated drives setup
 * in a fixed order: hide disabled sections, theme the static views, wire the matching game, add
 * the category rows, then count review items on the IO dispatcher and fill in the labels. The five
 * count fields are shared between that coroutine and the click handlers, so a row tapped before
 * loading ends reports a length of 0. The study/daily tab choice is stored in shared preferences
 * and read back by updateTabUi.
 */
package lib.lannovik.delivery.review

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Hashtable
import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.onThrottleClick
import lib.page.core.weather.DialogWeatherSettingCore
import lib.page.core.weather.WeatherActivity
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.DeliveryDataManager
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.DateReview
import lib.lannovik.databinding.DialogSelectDeliveryBinding
import lib.lannovik.databinding.DialogSelectReviewItemBinding
import lib.lannovik.delivery.matching.MatchingGameActivity
import lib.lannovik.delivery.others.DeliCategoryData
import lib.lannovik.delivery.others.DeliveryOthersActivity
import lib.lannovik.events.PreviewMatchEvent
import lib.lannovik.games.ChooseGameActivity
import lib.lannovik.learnstatistics.LearnStatisticsActivity
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.userdelivery.MemoDeliveryActivity
import lib.lannovik.userdelivery.MyMemoDeliverySettingActivity
import lib.lannovik.userdelivery.UserEditActivity
import lib.lannovik.utils.UiUtil
import lib.lannovik.utils.Util

import org.greenrobot.eventbus.EventBus

/**
 * Most rows close the dialog after acting. The tab buttons, the memo-setting row, the add-memo
 * buttons and the weather-setting row leave it open.
 */
class DialogSelectDelivery : BaseCoreDialogFragment() {

    /**
     * Assigned in onCreateView; any method touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogSelectDeliveryBinding
    /**
     * Dispatcher for the count queries in onViewCreated; each withContext call switches to it and
     * returns the result to the lifecycle scope's thread.
     */
    val RUNIO: CoroutineDispatcher = Dispatchers.IO

    /**
     * The two tab buttons write the saved tab under KEY_SAVED_DELIVERY_TAB, and updateTabUi reads
     * it back with TAB_STUDY as the default, so a first open shows the study tab.
     */
    companion object {
        const val TAB_STUDY = 0
        const val TAB_DAILY = 1
        const val KEY_SAVED_DELIVERY_TAB = "key_delivery_tab"
    }

    /**
     * Counts filled by the coroutine in onViewCreated and passed as the length argument of
     * onDismiss; they stay 0 until loading finishes.
     */
    var todayLength: Int = 0
    var yesterDaylength: Int = 0
    var weekLength: Int = 0
    var monthLength: Int = 0
    var studyLength: Int = 0

    /**
     * Receives a DateReview type and item count when a review row is chosen, or null and 0 when
     * the close button is pressed. It can be set directly or through addDismissListener.
     */
    var onDismiss: ((type: Int?, length: Int?) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Applied before inflation so the layout is built after the app language is set.
        Util.setAppLocale(context, AppManager.instance.constants.getLanguage())

        binding = DialogSelectDeliveryBinding.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * Colors the static rows, headers, dividers and progress bar from ThemeManager; it changes no
     * visibility, so sections hidden by initView stay hidden.
     */
    private fun applyTheme() {
        binding.fieldRoot.setBackgroundColor(ThemeManager.getContentBgColor())

        binding.fieldTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())


        binding.loadingProgressBar.indeterminateTintList = ColorStateList.valueOf(
            ThemeManager.getThemeHeaderColor()
        )

        /* 1. 기본 열기 , 테마 */
        ThemeManager.applyDialogButtonStyle(binding.btnClose)

        /* 2. 학습 리포트 */
        ThemeManager.applySettingItemStyle(binding.layoutReport, binding.textReport)

        /* 3. 횟수 복습 */
        ThemeManager.applySettingItemStyle(binding.layoutInterval, binding.textInterval)
        ThemeManager.applySettingItemStyle(binding.layoutToday, binding.textToday)
        ThemeManager.applySettingItemStyle(binding.layoutYesterday, binding.textYesterday)
        ThemeManager.applySettingItemStyle(binding.layoutWeek, binding.textWeek)
        ThemeManager.applySettingItemStyle(binding.layoutMonth, binding.textMonth)
        ThemeManager.applySettingItemStyle(binding.layoutStudy, binding.textStudy)
        ThemeManager.applySettingItemStyle(binding.layoutSetting, binding.textReviewSetting)

        binding.lineMatch.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.lineInterval.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.lineToday.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.lineYesterday.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.lineWeek.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.lineMonth.setBackgroundColor(ThemeManager.getDividerListColor())


        /* 5. 비둘기 헤더*/
        ThemeManager.applyTextViewTheme(binding.headerMemo)

        /* 6. 내기억 비둘기 설정 */
        ThemeManager.applySettingItemStyle(binding.fieldMemoSetting, binding.textMemoSetting)

        /* 7. 목표 */
        ThemeManager.applySettingItemStyle(binding.fieldGoal, binding.textGoal)
        /* 8. 메모 */
        ThemeManager.applySettingItemStyle(binding.fieldNote, binding.textNote)
        /* 9. 할 일 */
        ThemeManager.applySettingItemStyle(binding.fieldTodo, binding.textTodo)
        /* 10. 바람 */
        ThemeManager.applySettingItemStyle(binding.fieldWish, binding.textWish)

        ThemeManager.applyTextViewTheme(binding.headerWeather)
        /* 9. 날씨 */
        ThemeManager.applySettingItemStyle(binding.fieldWeather, binding.textWeather)

        /* 10. 날씨 설정 */
        ThemeManager.applySettingItemStyle(binding.fieldWeatherSetting, binding.textWeatherSetting)

        //line
        binding.lineSetting.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.lineNote.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.lineTodo.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.lineWish.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.lineEnd.setBackgroundColor(ThemeManager.getDividerListColor())

    }

    /**
     * Adds the category rows only when DeliveryDataManager reports categories. Any exception while
     * building them is printed and swallowed, and rows already added stay in place.
     */
    private fun dynamicInflate() {

        ThemeManager.applyTextViewTheme(binding.headerReview)
        ThemeManager.applyTextViewTheme(binding.headerReport)

        // The report row opens the statistics screen and closes this dialog.
        binding.layoutReport.onThrottleClick {
            context?.startActivity(Intent(context, LearnStatisticsActivity::class.java))
            dismiss()
        }
        if (DeliveryDataManager.hasCategory()) {
            try {
                getDeliveryDynamicInflate()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Replaces any earlier callback; only one listener is held.
     */
    fun addDismissListener(onDismiss: (type: Int?, length: Int?) -> Unit) {
        this.onDismiss = onDismiss
    }


    /**
     * Builds one header layout per category, then walks every delivery entry and appends a row to
     * each header whose tag equals the entry's subject_code as an Int. Example: categories with
     * subject_code "1" and "2" give headers tagged 1 and 2, and a delivery with subject_code "2"
     * gets its row under the second header only. A non-numeric subject_code throws
     * NumberFormatException, which dynamicInflate catches.
     */
    fun getDeliveryDynamicInflate() {

        val layouts: MutableList<LinearLayout> = mutableListOf()
        // A null category list builds no headers, so no delivery rows can be attached either.
        val categories = DeliveryDataManager.instance.getCategory()
        val deliverys = DeliveryDataManager.instance.getDelivery()

        //헤더 정의
        categories?.forEach {
            val headerViewLayout: LinearLayout = getHeaderLayout(it)
            layouts.add(headerViewLayout)
            binding.layoutDynamic.addView(headerViewLayout)
        }

        /* 배송 데이터 loop */
        var i = 0

        deliverys?.forEach {
            CLog.d("DEV_TAG", "setDynamicInitView table -> $it")

            // A fresh row view is created for each matching header, since one view can have only
            // one parent.
            layouts.forEach { layout ->
                if (layout.tag == it["subject_code"]?.toInt()) {

                    val textView: View = if (i == deliverys.size - 1) {
                        getTextview(it, true)
                    } else {
                        getTextview(it, false)
                    }

                    layout.addView(textView)
                }
            }
            i++


        }


    }


    /**
     * Header layouts are vertical, so the rows added later in getDeliveryDynamicInflate stack
     * below the title TextView. The tag holds subject_code as an Int, or null when the key is
     * missing; entries whose subject_code is also missing then match that header.
     */
    fun getHeaderLayout(data: Hashtable<String, String>): LinearLayout {
        val layout = LinearLayout(requireContext())
        layout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layout.tag = data.get("subject_code")?.toInt()
        layout.orientation = LinearLayout.VERTICAL
        val textView = TextView(requireContext())
        textView.text = data.get("subject_name")
        // Title row height and horizontal padding are converted from dp so they scale with screen
        // density.
        textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtil.dpToPx(26))
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setPadding(UiUtil.dpToPx(14), 0, UiUtil.dpToPx(14), 0)
        layout.addView(textView)

        ThemeManager.applyTextViewTheme(textView)
        return layout
    }


    /**
     * Inflates one delivery row with an icon, the category_name label and a divider that is hidden
     * when isLast is true.
     */
    fun getTextview(data: Hashtable<String, String>, isLast: Boolean): View {

        val viewBinding = DialogSelectReviewItemBinding.inflate(layoutInflater)
        val icon_url = data.get("icon")

        // 아이콘 이름으로 drawable 리소스를 찾는다
        (icon_url as? String)?.let {
            try {
                val icon_url_zip =
                    "deliv_" + icon_url.trim()
                val icon_id = resources.getIdentifier(
                    icon_url_zip,
                    "drawable",
                    BaseApplication2.appContext.packageName
                )
                viewBinding.itemIconField.setImageResource(icon_id)
            } catch (e: java.lang.Exception) {
            }
            viewBinding.itemLine.setBackgroundColor(ThemeManager.getDividerListColor())

        }


        viewBinding.itemTextField.text = data.get("category_name")

        // The DeliCategoryData extra is added only when both category_code and type parse as Ints;
        // otherwise DeliveryOthersActivity starts with no extra. Example: category_code "12" and
        // type "3" give DeliCategoryData(category_code = 12, type = 3), serialized to JSON with
        // Gson.
        viewBinding.root.onThrottleClick {
            val intent = Intent(context, DeliveryOthersActivity::class.java)
            data.get("category_code")?.toIntOrNull()?.let { categoryCode ->
                data.get("type")?.toIntOrNull()?.let { type ->
                    val deliData = DeliCategoryData(category_code = categoryCode, type = type)
                    val deliDataKey = Gson().toJson(deliData)
                    intent.putExtra(DeliveryOthersActivity.keyFragment, deliDataKey)
                }
            }
            context?.startActivity(intent)
            dismiss()
        }

        ThemeManager.applySettingItemStyle(viewBinding.root, viewBinding.itemTextField)

        if (isLast == true) {
            viewBinding.itemLine.visibility = View.GONE
        }
        return viewBinding.root
    }


    /**
     * Memory Trainer 매칭 게임 초기화 , 버튼 이벤트
     */
    fun initMatchingGame() {
        // 미리보기 버튼
        binding.layoutPreviewMatchingGame.onThrottleClick {
            // The preview only posts PreviewMatchEvent on the default EventBus and closes; this
            // dialog does not handle the event itself.
            CLog.d("onClick PreviewMatchGame")
            EventLogger.sendEventLog("preview_match_from_pigeon")
            EventBus.getDefault().post(PreviewMatchEvent())
            dismiss()
        }

        // 매칭게임 버튼
        binding.layoutMatchingGame.onThrottleClick {
            CLog.d("onClick MatchGame")

            // The game starts only when getMonthHistoryPairs returns a non-empty result; null or
            // empty shows a long toast instead. The dialog is dismissed in both cases.
            val sql = DataManager.instance.getMonthHistoryPairs()
            if (sql.isNullOrEmpty()) {
                EventLogger.sendEventLog("match_empty_msg_from_dialog")
                ToastUtil2.message(
                    getString(R.string.matching_game_history_empty_msg),
                    Toast.LENGTH_LONG
                )
            } else {
                EventLogger.sendEventLog("match_from_pigeon")

                val intent = Intent(context, MatchingGameActivity::class.java)
                context?.startActivity(intent)
            }
            dismiss()
        }

        ThemeManager.applyTextViewTheme(binding.headerMatchingGame)
        ThemeManager.applySettingItemStyle(
            binding.layoutPreviewMatchingGame,
            binding.textPreviewMatchingGame
        )
        ThemeManager.applySettingItemStyle(binding.layoutMatchingGame, binding.textMatchingGame)
    }

    /**
     * Hides whole sections based on feature flags in AppManager constants. It runs first in
     * onViewCreated, and nothing later in this class makes these views visible again.
     */
    fun initView() {
        if (AppManager.instance.constants.showReview.not()) {
            binding.headerReport.visibility = View.GONE
            binding.layoutReport.visibility = View.GONE

            binding.headerReview.visibility = View.GONE
            binding.layoutInterval.visibility = View.GONE
            binding.lineInterval.visibility = View.GONE
            binding.layoutToday.visibility = View.GONE
            binding.lineToday.visibility = View.GONE
            binding.layoutYesterday.visibility = View.GONE
            binding.lineYesterday.visibility = View.GONE

            binding.layoutWeek.visibility = View.GONE
            binding.lineWeek.visibility = View.GONE
            binding.layoutMonth.visibility = View.GONE
            binding.lineMonth.visibility = View.GONE
            binding.textReport.visibility = View.GONE
            binding.layoutStudy.visibility = View.GONE
            binding.layoutSetting.visibility = View.GONE
        }
        if (AppManager.instance.constants.showMatchingGame.not()) {
            // 매칭게임 안내, 라인 지움
            binding.headerMatchingGame.visibility = View.GONE
            binding.layoutPreviewMatchingGame.visibility = View.GONE
            binding.lineMatch.visibility = View.GONE
            // 매칭게임 버튼, 라인 지움
            binding.layoutMatchingGame.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView() // 초기뷰 구성
        applyTheme()
        initMatchingGame()

        dynamicInflate()

        // The five counts run one after another, each on RUNIO, inside launchWhenStarted, which
        // suspends while the fragment is below STARTED. The progress bar is hidden, the tab colors
        // are applied and the labels are filled only after all five return.
        lifecycleScope.launchWhenStarted {
            // The pattern gives an eight-digit day string of year, month and day, and the fixed
            // Locale keeps it independent of the app locale set in onCreateView.
            // Util.getDateDaysFromToday is called with an offset of 0, and the same string feeds
            // the four dated counts.
            val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            val vocTxt = format.format(Util.getDateDaysFromToday(0))
            todayLength = withContext(RUNIO) {
                loadTodayCount(vocTxt)
            }

            yesterDaylength = withContext(RUNIO) {
                loadYesterdayCount(vocTxt)
            }

            weekLength = withContext(RUNIO) {
                loadWeekCount(vocTxt)
            }

            monthLength = withContext(RUNIO) {
                loadMonthCount(vocTxt)
            }

            studyLength = withContext(RUNIO) {
                loadStudyCount()
            }

            binding.loadingProgressBar.visibility = View.GONE
            // This is the first call to updateTabUi, so tab colors and which tab field is visible
            // are not set until the counts load.
            updateTabUi()

            // Each label is built from a format string resource with the count as its argument;
            // the interval label reads its value from PreferenceUtils instead of a count.
            binding.textInterval.text = getString(
                R.string.review_interval_count,
                PreferenceUtils.getReviewInterval()
            )
            binding.textToday.text = getString(
                R.string.review_today_history_count,
                todayLength
            )
            binding.textYesterday.text = getString(
                R.string.review_yesterday_history_count,
                yesterDaylength
            )
            binding.textWeek.text = getString(
                R.string.review_week_history_count,
                weekLength
            )
            binding.textMonth.text = getString(
                R.string.review_month_history_count,
                monthLength
            )
            binding.textStudy.text = getString(
                R.string.review_study_history_count,
                studyLength
            )
        }


        // Each tab button saves the choice before redrawing, so updateTabUi reads the new value
        // and the same tab comes back the next time the dialog opens.
        binding.btnStudyDelivery.onThrottleClick() {
            SharedPreferenceManager.putInt(KEY_SAVED_DELIVERY_TAB, TAB_STUDY)
            updateTabUi()
        }

        binding.btnDailyDelivery.onThrottleClick() {
            SharedPreferenceManager.putInt(KEY_SAVED_DELIVERY_TAB, TAB_DAILY)
            updateTabUi()
        }

        // 주기
        binding.layoutInterval.onThrottleClick {
            // The interval and setting rows have no count, so they report 0 as the length.
            onDismiss?.invoke(DateReview.INTERVAL, 0)
            dismiss()
        }

        // 지난 오늘
        binding.layoutToday.onThrottleClick {
            // The length passed is whatever the coroutine has stored so far, which is 0 if loading
            // is still running.
            onDismiss?.invoke(DateReview.TODAY, todayLength)
            dismiss()
        }

        // 어제
        binding.layoutYesterday.onThrottleClick {
            onDismiss?.invoke(DateReview.YESTERDAY, yesterDaylength)
            dismiss()
        }

        // 지난주
        binding.layoutWeek.onThrottleClick {
            onDismiss?.invoke(DateReview.WEEK, weekLength)
            dismiss()
        }

        // 지난달
        binding.layoutMonth.onThrottleClick {
            onDismiss?.invoke(DateReview.MONTH, monthLength)
            dismiss()
        }

        // 학습 전체
        binding.layoutStudy.onThrottleClick {
            onDismiss?.invoke(DateReview.STUDY, studyLength)
            dismiss()
        }

        // 설정
        binding.layoutSetting.onThrottleClick {
            onDismiss?.invoke(DateReview.SETTING, 0)
            dismiss()
        }

        //////////////////////////////비둘기 동적

        //사용자 편집 클릭
        binding.fieldMemoSetting.onThrottleClick {
            // Opens the settings screen from the view's own context and leaves this dialog open.
            val intent = Intent(it.context, MyMemoDeliverySettingActivity::class.java)
            it.context.startActivity(intent)
        }



        //목표
        binding.fieldGoal.onThrottleClick{
            // Each memo section passes its type string to onMemoClick; the row opens the list and
            // the matching add button opens the editor.
            onMemoClick(it.context, "goal")
        }

        //목표 추가
        binding.btnAddGoal.onThrottleClick {
            onMemoClick(it.context, "goal", true)
        }

        //메모
        binding.fieldNote.onThrottleClick{
            onMemoClick(it.context, "note")
        }

        //메모 추가
        binding.btnAddNote.onThrottleClick {
            onMemoClick(it.context, "note", true)
        }

        //할일
        binding.fieldTodo.onThrottleClick{
            onMemoClick(it.context, "todo")
        }

        //할일 추가
        binding.btnAddTodo.onThrottleClick {
            onMemoClick(it.context, "todo", true)
        }

        //바람
        binding.fieldWish.onThrottleClick{
            onMemoClick(it.context, "wish")
        }

        //바람 추가
        binding.btnAddWish.onThrottleClick {
            onMemoClick(it.context, "wish", true)
        }

        binding.fieldWeatherSetting.onThrottleClick {
            // The weather setting dialog is themed with the current header color and checkbox
            // resource and opens on top of this one without dismissing it.
            DialogWeatherSettingCore(it.context).apply {
                setThemeColor(ThemeManager.getThemeHeaderColor())
                setCheckboxRes(ThemeManager.getCheckboxThemeRes())
                show()
            }
        }

        //날씨 클릭
        binding.fieldWeather.onThrottleClick{
            // WeatherActivity receives its colors, button and checkbox resources, and the
            // ChooseGameActivity class name as a string extra.
            val intent = Intent(it.context, WeatherActivity::class.java)
            intent.putExtra("bg_color", Color.parseColor("#1d2125"))
            intent.putExtra("btn_bg_res", ThemeManager.getRoundColorButtonRes())
            intent.putExtra("theme_color", ThemeManager.getThemeHeaderColor())
            intent.putExtra("checkbox_res", ThemeManager.getCheckboxThemeRes())
            intent.putExtra("chooseGameClass", ChooseGameActivity::class.java.name)
            it.context.startActivity(intent)
            dismiss()
        }


        // 닫기
        binding.btnClose.onThrottleClick {
            // A null type lets the host tell a close apart from a review choice.
            onDismiss?.invoke(null, 0)
            dismiss()
        }

    }


    /**
     * Picks four colors, then applies them to the two tab buttons. Later steps override earlier
     * ones: the theme name pairs replace the defaults, a dark theme then replaces bgCurrent,
     * colorCurrent and bgSelect, and useBlueTabColors finally replaces all four. Example: a dark
     * "theme3" keeps the teal colorSelect but takes the dark values for the other three.
     */
    fun updateTabUi() {

        val currentTheme = ThemeManager.getCurrentThemeName()

        // These defaults stay for "theme1", "theme2" and any unlisted theme name.
        var bgCurrent = getResources().getColor(R.color.bg_content_light, null)
        // Cyan
        var colorCurrent = Color.parseColor("#41b4d2")
        var colorSelect = Color.parseColor("#4ed3f6")
        var bgSelect = Color.parseColor("#aeeeff")

        CLog.e("Type : $currentTheme")

        when (currentTheme) {
            "theme1", "theme2" -> {
                // 기본 색상 유지
            }
            // teal
            "theme3", "theme4" -> {
                colorCurrent = Color.parseColor("#08bdac")
                colorSelect = Color.parseColor("#04d6c4")
                bgSelect = Color.parseColor("#8bfbf2")

            }
            // orange
            "theme5", "theme6" -> {
                colorCurrent = Color.parseColor("#e27638")
                colorSelect = Color.parseColor("#fa813d")
                bgSelect = Color.parseColor("#ffc7a8")
            }
            // pink
            "theme7", "theme8" -> {
                colorCurrent = Color.parseColor("#d66ea2")
                colorSelect = Color.parseColor("#f77cb9")
                bgSelect = Color.parseColor("#ffc8e3")
            }
            //purple
            "theme9", "theme10" -> {
                colorCurrent = Color.parseColor("#a656d3")
                colorSelect = Color.parseColor("#b75fe9")
                bgSelect = Color.parseColor("#e3b1ff")
            }
            // gray
            "theme11", "theme12" -> {
                colorCurrent = Color.parseColor("#858585")
                // For "theme11" and "theme12" the selected text color also depends on whether the
                // theme is dark.
                colorSelect =
                    if (ThemeManager.isDarkTheme()) Color.parseColor("#ffffff") else Color.parseColor(
                        "#121619"
                    )
                bgSelect = Color.parseColor("#cecece")
            }
            else -> {
                // nothing
            }
        }

        if (ThemeManager.isDarkTheme()) {
            bgCurrent = getResources().getColor(R.color.bg_content_dark, null)
            colorCurrent = Color.parseColor("#353535")
            bgSelect = Color.parseColor("#a4a4a4")
        }

        if (AppManager.instance.constants.useBlueTabColors) {
            colorSelect = Color.parseColor("#1343BF")
            colorCurrent = Color.parseColor("#e0e0e0")
            bgSelect = Color.parseColor("#4a4a4a")
            bgCurrent = Color.WHITE
        }


        // 탭 UI 적용
        val tabIndex = SharedPreferenceManager.getInt(KEY_SAVED_DELIVERY_TAB, TAB_STUDY)
        if (tabIndex != TAB_STUDY) {
            binding.fieldStudyTab.visibility = View.GONE
            binding.fieldDailyTab.visibility = View.VISIBLE

            binding.btnDailyDelivery.setBackgroundColor(bgCurrent)
            binding.btnDailyDelivery.setTextColor(colorSelect)

            binding.btnStudyDelivery.setBackgroundColor(colorCurrent)
            binding.btnStudyDelivery.setTextColor(bgSelect)

            binding.btnAddGoal

        } else {
            binding.fieldStudyTab.visibility = View.VISIBLE
            binding.fieldDailyTab.visibility = View.GONE

            binding.btnStudyDelivery.setBackgroundColor(bgCurrent)
            binding.btnStudyDelivery.setTextColor(colorSelect)

            binding.btnDailyDelivery.setBackgroundColor(colorCurrent)
            binding.btnDailyDelivery.setTextColor(bgSelect)


        }
    }

    private fun setSelect(it: View) {
    }

    fun adaptDarkUiTab() {
    }


    //1. 목표, 2. 메모, 3. 할일 4. 바람
    fun onMemoClick(context: Context, type: String, isAdd:Boolean = false) {

        // Logs an event named with the type as suffix, for example "my_delivery_click_note" for
        // the note row.
        EventLogger.sendEventLog("my_delivery_click_$type")


        // Adding opens UserEditActivity with save_msg_require set and keeps this dialog open;
        // viewing opens MemoDeliveryActivity and dismisses the dialog.
        if(isAdd) {
            val intent = Intent(context, UserEditActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("save_msg_require", true)
            context.startActivity(intent)
        } else {
            val intent = Intent(context, MemoDeliveryActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
            dismiss()
        }

    }



    /** Items each past-study review of this day (yyyyMMdd) goes through; the study list has no date. */
    private fun loadTodayCount(date: String) = DataManager.countReviewItemsOnDate(date, DateReview.TYPE_TODAY)
    /**
     * Called on RUNIO from onViewCreated. Each dated count passes the same day string with a
     * different DateReview type, and the study count takes no date.
     */
    private fun loadYesterdayCount(date: String) = DataManager.countReviewItemsOnDate(date, DateReview.TYPE_YESTERDAY)
    private fun loadWeekCount(date: String) = DataManager.countReviewItemsOnDate(date, DateReview.TYPE_WEEK)
    private fun loadMonthCount(date: String) = DataManager.countReviewItemsOnDate(date, DateReview.TYPE_MONTH)
    private fun loadStudyCount() = DataManager.countStudyItems()
}
