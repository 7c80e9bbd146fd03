/*
 * Shows a news briefing screen whose content, colors and behavior come from intent extras read in
 * onCreate and passed into the Compose BriefingScreenContent. The "from_delivery" extra switches
 * on a delivery mode. In that mode the activity preloads an ad, shows a time fed through the
 * static onTimeChanged hook, forwards time taps to onTimeClick, and shows a full ad before
 * closing, with finish reporting completion. Related-question taps go to the caller's
 * ResultReceiver if one was passed, else to the static onRelatedQuestionClick hook, else to an AI
 * chat screen in this package after an ad. The companion hooks are static and shared by every
 * instance, and onDestroy clears two of them.
 */
package lib.page.core.briefing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.databinding.ActivityBriefingBinding
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger

class BriefingActivity : BaseActivity2() {

    private lateinit var binding : ActivityBriefingBinding

    /**
     * Every finish of a delivery launch, whether from a back tap or an ad closing, returns
     * RESULT_OK with both completion flags set. Other launches leave the result untouched.
     */
    override fun finish() {
        if (intent.getBooleanExtra("from_delivery", false)) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("delivery_done", true)
                putExtra("briefing_delivery_done", true)
            })
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBriefingBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this@BriefingActivity
        setContentView(binding.root)

        // Light mode picks the first status bar color and turns the light navigation bar flag off.
        // Otherwise the second color is used and the flag is on.
        val useLightMode = intent.getBooleanExtra("light_mode", false)
        setSystemBarColors(
            statusBarColor = if (useLightMode) 0xE6FFFFFF.toInt() else 0x801b1b1b.toInt(),
            isLightNavigationBar = !useLightMode,
        )

        // If no flavor resolves for this package the activity finishes at once, and the return
        // keeps all setup below, including repository init, from running.
        val flavor = NewsCollectionResolver.resolveFlavorForPackage(packageName) ?: run {
            finish()
            return
        }

        val pageSize = intent.getIntExtra("page_size", 20)
        BriefingRepository.initialize(this, flavor, pageSize)

        // Delivery mode forces this to false, so isAdShown passed to the screen is true whatever
        // "ad_shown" says.
        var isAdViewed = intent.getBooleanExtra("ad_shown", false)

        val isFromDelivery = intent.getBooleanExtra("from_delivery", false)
        if (isFromDelivery) {
            preloadAd("delivery_news")
            isAdViewed = false
            EventLogger.sendEventLog("delivery_popup_show")
        } else {
            EventLogger.sendEventLog("briefing_enter")
        }

        val dynamicTitle =
            intent.getStringExtra("title") ?: getString(R.string.txt_today_news_briefing)
        val providedTime = intent.getStringExtra("time") ?: ""
        val iconRes = intent.getIntExtra("icon_res", 0)
        val isNoTag = intent.getBooleanExtra("no_tag", false)
        val useDeliveryColors = intent.getBooleanExtra("delivery_colors", false)
        val scrollToIndex = intent.getIntExtra("scroll_to_index", -1)

        // A zero color extra means unset and maps to null. This means a caller cannot request
        // 0x00000000 as an actual color.
        val highlightBgColorInt = intent.getIntExtra("highlight_bg_color", 0)
        val highlightBgColor = if (highlightBgColorInt != 0) Color(highlightBgColorInt) else null
        val fixedHighlightColorInt = intent.getIntExtra("fixed_highlight_color", 0)
        val bulletTagColorInt = intent.getIntExtra("bullet_tag_color", 0)
        val bulletTagColor = if (bulletTagColorInt != 0) Color(bulletTagColorInt) else null
        val fixedHighlightColor =
            if (fixedHighlightColorInt != 0) Color(fixedHighlightColorInt) else null
        val maxRelatedQuestions = intent.getIntExtra("max_related_questions", 3)
        val highlightBgAlphaVal = intent.getFloatExtra("highlight_bg_alpha", 0.25f)
        val containerColorInt = intent.getIntExtra("container_color", 0)
        val containerColor = if (containerColorInt != 0) Color(containerColorInt) else null
        val cardContainerColorInt = intent.getIntExtra("card_container_color", 0)
        val cardContainerColor =
            if (cardContainerColorInt != 0) Color(cardContainerColorInt) else null

        val initialArticles: ArrayList<BriefingArticle>? =
            intent.getParcelableArrayListExtra("articles")

        val showNewsInfo = intent.getBooleanExtra("show_news_info", false)

        // Because this is Compose state, calling the static onTimeChanged from elsewhere
        // recomposes the time text. The screen shows the time only in delivery mode.
        val currentTimeState = mutableStateOf(providedTime)
        onTimeChanged = { newTime ->
            currentTimeState.value = newTime
        }

        // When the intent has no extras, an empty bundle is searched instead, so receiver is
        // simply null.
        val receiver = BundleCompat.getParcelable(
            intent.extras ?: bundleOf(),
            "receiver",
            ResultReceiver::class.java
        )
        // This local function is passed to the screen as ::onRelatedQuestionClick and chooses one
        // of three routes for a question tap.
        fun onRelatedQuestionClick(article: BriefingArticle, question: String) {
            // The Companion qualifier is required because this local function shadows the
            // companion property of the same name.
            CLog.v("onRelatedQuestionClick : ${Companion.onRelatedQuestionClick}")
            if (receiver != null) {
                // The coroutine is tied to this activity's lifecycle. If a "gpt_ad_event" extra
                // exists, the reply waits until that ad's onClose resumes the suspension.
                lifecycleScope.launch {
                    val gptAdEvent = intent.getStringExtra("gpt_ad_event")
                    if (gptAdEvent != null) {
                        // Wait until the ad has been closed before answering the caller
                        suspendCancellableCoroutine<Unit> { cont ->
                            showNativeAd(gptAdEvent, onClose = { cont.resume(Unit) })
                        }
                    }

                    val bundle = Bundle()
                    bundle.apply {
                        putParcelable("article", article)
                        putString("question", question)
                    }
                    // The caller receives the tapped article and question text under the keys
                    // "article" and "question".
                    receiver.send(Activity.RESULT_OK, bundle)
                }
            } else {
                // The external hook gets this activity, the question, and the article's title and
                // summary, and no ad is shown on this path.
                val externalCallback = Companion.onRelatedQuestionClick
                if (externalCallback != null) {
                    externalCallback(this, question, article.title, article.summary)
                } else {
                    // With neither a receiver nor a hook, a forced ad runs first. The event is
                    // logged and the chat opened only after the ad closes.
                    lifecycleScope.launch {
                        suspendCancellableCoroutine<Unit> { cont ->
                            showNativeAd("gpt_question", forceShow = true, onClose = { cont.resume(Unit) })
                        }

                        EventLogger.sendEventLog("news_ai_question_click", Bundle().apply {
                            putString("title", question)
                        })
                        // setPackage limits the AI chat intent to components inside this app.
                        startActivity(Intent(ACTION_AI_CHAT).apply {
                            setPackage(packageName)
                            putExtra(EXTRA_QUESTION, question)
                        })
                    }
                }
            }
        }
        // The ad is preloaded here so it can be shown without delay when a related question is
        // tapped later.
        var gptAdEvent = intent.getStringExtra("gpt_ad_event")
        if (gptAdEvent != null) {
            preloadAd(gptAdEvent)
        }

        // Zero keeps the layout's own background.
        val backgroundColor = intent.getIntExtra("activity_background_color", 0)
        if (backgroundColor != 0) {
            binding.fieldRoot.setBackgroundColor(backgroundColor)
        }

        updateBannerBottom(binding.fieldRoot, binding.adLayout.id, binding.fieldContent.id, true)
        binding.briefComposeView.setContent {
            // In delivery mode the normal back button and onBackClick are removed, and back taps
            // go to onDeliveryBackClick instead.
            BriefingScreenContent(
                onBackClick = if (isFromDelivery) null else ::onBackClicked,
                isAdShown = !isAdViewed,
                useLightMode = useLightMode,
                showIcon = !isNoTag,
                title = dynamicTitle,
                iconRes = iconRes,
                time = if (isFromDelivery) (currentTimeState.value) else "",
                highlightBgColor = if (useDeliveryColors) {
                    // Delivery colors override the highlight background with a light or dark
                    // variant. Without them, null is passed.
                    if (useLightMode) Color(0xFFFBEFFF) else Color(0x6613003A)
                } else null,
                fixedHighlightColor = fixedHighlightColor,
                highlightColor = highlightBgColor,
                bulletAccentColor = bulletTagColor,
                deliveryHighlightColor = if (useDeliveryColors) {
                    Color(if (useLightMode) 0xFF7B1FA2 else 0xCCC68EFF)
                } else null,
                highlightBgAlpha = highlightBgAlphaVal,
                containerColor = containerColor,
                cardContainerColor = cardContainerColor,
                maxRelatedQuestions = maxRelatedQuestions,
                scrollToIndex = scrollToIndex,
                initialNews = initialArticles,
                showBackButton = !isFromDelivery,
                showNewsInfo = showNewsInfo,
                onRelatedQuestionClick = ::onRelatedQuestionClick,
                onTimeSelected = if (isFromDelivery) ::onTimeSelected else null,
                onDeliveryBackClick = if (isFromDelivery) ::onDeliveryBackClicked else null,
            )
        }
    }

    /**
     * Clearing the time hooks stops static references from reaching this finished screen's state.
     * onRelatedQuestionClick is left as it was set.
     */
    override fun onDestroy() {
        super.onDestroy()
        onTimeClick = null
        onTimeChanged = null
    }

    /**
     * finish runs only from the ad's onClose, so a delivery screen closes and posts its result
     * after the ad is dismissed.
     */
    fun showNewsFullAd() {
        showNativeAd("delivery_news", onClose = { finish() })
    }

    private fun onBackClicked() {
        EventLogger.sendEventLog("news_click_back")
        finish()
    }

    /**
     * The external hook gets the current time, the fragment manager and this activity as lifecycle
     * owner. If no hook is set, nothing opens but the event is still logged.
     */
    private fun onTimeSelected(currentTime: String) {
        onTimeClick?.invoke(currentTime, supportFragmentManager, this)
        EventLogger.sendEventLog("delivery_click_setting")
    }

    private fun onDeliveryBackClicked() {
        showNewsFullAd()
        EventLogger.sendEventLog("delivery_click_back")
    }

    /**
     * These hooks are plain static variables assigned by code outside this class. Any instance
     * reads whichever values are present when it runs.
     */
    companion object {
        var onTimeChanged: ((String) -> Unit)? = null

        var onTimeClick: ((String, FragmentManager, LifecycleOwner) -> Unit)? = null

        var onRelatedQuestionClick: ((Activity, String, String?, String?) -> Unit)? = null

        const val ACTION_AI_CHAT = "com.example.action.AI_CHAT"

        const val EXTRA_QUESTION = "question"
    }
}
