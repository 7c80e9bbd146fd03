/*
 * Shows the outcome of one answered common-mistakes question. onCreate reads the question data,
 * correctness, combo count and character option from the launching intent, then colours the
 * screen, fills the texts through initView and plays the chosen character's animation. initGame,
 * called through GameActivity, loads the game config, sets up the native ad and starts a resource
 * download whose callbacks only log. The next button returns RESULT_OK to the caller. The back
 * button and system back post CommonMistakesActivity.Finish on EventBus before closing.
 */
package lib.lannovik.games.commonmistakes

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.page.core.ad.nativead.rect.NativeAdmobView
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.databinding.ActivityMistakesResultBinding
import lib.lannovik.games.GameActivity
import lib.lannovik.games.GameResourceDownloader
import lib.lannovik.games.SoundPoolManager
import lib.lannovik.games.database.GameDBHelper
import lib.lannovik.utils.TagsHandler
import org.greenrobot.eventbus.EventBus

class CommonMistakesResultActivity : GameActivity() {

    private lateinit var binding: ActivityMistakesResultBinding

    // No ad configuration reaches this screen, so the native ad block stays hidden.
    private var openAdConfig: lib.page.core.util.FirebaseOpenAdConfig? = null

    // A downloaded effect sound or the end of the download needs nothing here: the result sounds
    // are the bundled ones.
    private fun onDownloadedEffect(fileName: String) {
        lib.page.core.util.CLog.d("DEV_GAME", "effect ready :: $fileName")
    }

    private fun onDownloadCompleteAction() {
        lib.page.core.util.CLog.d("DEV_GAME", "mistake resources ready")
    }

    @Volatile
    internal var mediaPlayer: MediaPlayer? = null
    /**
     * Built on first use; it reads audioAttributes lazily, so declaring that field later is fine.
     */
    internal val soundPoolManager: SoundPoolManager by lazy {
        SoundPoolManager(this, audioAttributes, this)
    }

    private val audioAttributes: AudioAttributes by lazy {
        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
    }

    /**
     * Decides whether the native ad block may show, and keeps it hidden until an ad actually
     * loads.
     */
    fun initAd() {
        // A non-numeric ad type gives null, which skips the early return and goes on to the lookup
        // below.
        val adType = config.adType().toIntOrNull()
        // Ad types 2 and 3 show no native ad on this screen
        if (adType == 2 || adType == 3) {
            binding.rectNativeAdView.visibility = View.GONE
            return
        }
        // Any exception thrown while pausing the rectangle ad or starting the load is swallowed,
        // leaving the views as they were at that point.
        runCatching {
            rectAdController?.resetAndPause()
            binding.adRectangle.root.visibility = View.GONE

            val resultConfig = openAdConfig?.interstitionNativeAd?.keyset?.get("delivery_quiz_mid")
            if (resultConfig != null) {
                // Hidden first and shown only from onLoaded, so a failed or slow load never leaves
                // an empty block on screen.
                binding.rectNativeAdView.visibility = View.GONE
                binding.rectNativeAdView.loadAdInternal("delivery_quiz_mid", resultConfig, object : NativeAdmobView.AdListenr {
                    override fun onFail() {
                        binding.rectNativeAdView.visibility = View.GONE
                    }

                    override fun onLoaded() {
                        binding.rectNativeAdView.visibility = View.VISIBLE
                    }

                })
            } else {
                binding.rectNativeAdView.visibility = View.GONE
            }
        }
    }

    /**
     * Reloads config before initAd, because initAd reads config.adType().
     */
    override fun initGame() {
        config = gamesConfig.loadConfig()
        initAd()

        // Both listener callbacks hop to the IO dispatcher on the lifecycle scope, so they stop if
        // the activity is destroyed.
        GameResourceDownloader.checkAndDownloadResources(
            lifecycleScope,
            GameResourceDownloader.mistakeUrl,
            object : GameResourceDownloader.ResourceDownloadListener {
                override fun onFileReady(fileName: String) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        onDownloadedEffect(fileName)
                    }
                }

                override fun onComplete() {
                    lifecycleScope.launch(Dispatchers.IO) {
                        onDownloadCompleteAction()
                    }
                }
            }
        )
    }


    /**
     * The fields below are filled from intent extras in onCreate before initView reads them.
     */
    var crrData: GameDBHelper.MistakeData? = null
    var isCorrect = false
    var combo = 0

    var option = Option.Penguin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMistakesResultBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        setContentView(binding.root)

        // Config loads in the background and does not block the result screen from drawing.
        lifecycleScope.launch(Dispatchers.IO) {
            initConfig()
        }


        // From API 33 the typed getter is used; older versions use the untyped, deprecated form.
        crrData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("mistakeData", GameDBHelper.MistakeData::class.java)
        else intent.getParcelableExtra<GameDBHelper.MistakeData>("mistakeData")
        isCorrect = intent.getBooleanExtra("isCorrect", false)
        combo = intent.getIntExtra("combo", 0)
        val optionExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra("option", Option::class.java)
        else intent.getSerializableExtra("option") as? Option
        // A missing extra, or one of the wrong type, falls back to Penguin.
        option = optionExtra ?: Option.Penguin


        if (isCorrect)
            EventLogger.sendEventLog("common_mistakes_result_correct")
        else
            EventLogger.sendEventLog("common_mistakes_result_incorrect")

        // Confetti plays only for a correct answer, and the two outcomes get different background
        // colours.
        if (isCorrect) binding.confetti.playAnimation() else binding.confetti.clearAnimation()
        if (isCorrect) {
            binding.rootContainer.background = ColorDrawable(Color.parseColor("#1b2f49"))
            binding.nextBtnContainer.background = ColorDrawable(Color.parseColor("#1b2f49"))
        } else {
            binding.rootContainer.background = ColorDrawable(Color.parseColor("#25262b"))
            binding.nextBtnContainer.background = ColorDrawable(Color.parseColor("#25262b"))
        }

        // This must run after the extras are read, since initView uses isCorrect, combo, crrData
        // and option.
        initView()

        when (option) {
            Option.Owl -> {
                binding.owlImg.clearAnimation()
                if (isCorrect)
                    binding.owlImg.setAnimation(R.raw.common_mistakes_correct_owl)
                else
                    binding.owlImg.setAnimation(R.raw.common_mistakes_incorrect_owl)
                // Stopping at 0.99 avoids drawing the final frame. A repeat count of 2 plays the
                // clip three times in all.
                binding.owlImg.setMaxProgress(0.99f)
                binding.owlImg.setRepeatCount(2)
                binding.owlImg.playAnimation()
            }

            Option.Penguin -> {
                binding.penguinImg.clearAnimation()
                if (isCorrect)
                    binding.penguinImg.setAnimation(R.raw.common_mistakes_correct_penguin)
                else
                    binding.penguinImg.setAnimation(R.raw.common_mistakes_incorrect_penguin)
                binding.penguinImg.setMaxProgress(0.99f)
                binding.penguinImg.setRepeatCount(2)
                binding.penguinImg.playAnimation()
            }
        }


        binding.nextBtn.onThrottleClick {
            EventLogger.sendEventLog("common_mistakes_result_next")
            // The activity's own launch intent is sent back, so the caller gets its original
            // extras plus result_key.
            intent.putExtra("result_key", "Some result")
            setResult(RESULT_OK, intent)
            finish()
        }
        binding.back.onThrottleClick {
            // Unlike the next button, back tells CommonMistakesActivity to finish too, ending the
            // game flow.
            EventBus.getDefault().post(CommonMistakesActivity.Finish())
            finish()
        }

        updateBannerBottom(binding.rootContainer, binding.fieldBanner.id, binding.content.id)

        // The callback disables itself before re-dispatching, so the second dispatch reaches the
        // default handling that closes the activity instead of looping back into this callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                EventBus.getDefault().post(CommonMistakesActivity.Finish())
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    /**
     * Writes the result texts and shows only the selected character's view.
     */
    fun initView() {
        binding.resultText.text =
            if (isCorrect) getString(R.string.game_common_mistakes_result_correct) else getString(R.string.game_common_mistakes_result_wrong)

        binding.comboText.text = combo.toString()

        crrData?.let {
            binding.questionText.text = it.question
            // Only the correct answer's highlight tag gets the option's colour. For example,
            // "<fg>went" becomes "<fg:" + option.highlightColor() + ">went" before TagsHandler
            // turns it into a spannable.
            binding.correctText.text =
                it.correct?.replace("<fg>", "<fg:${option.highlightColor()}>")?.let { text -> TagsHandler.buildSpannable(text, false) }
            // The explanation is shown as raw text with no tag processing, and its title is hidden
            // when the text is null or empty.
            binding.explanationTitle.visibility = if (it.explanation.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.explanationText.text = it.explanation
            // Examples, confusion and similar all use the fixed colour #93ffd9. Each title is
            // hidden when the built text is null or empty, so a null field hides both title and
            // text content.
            binding.examplesTitle.visibility = if (it.examples?.replace("<fg>", "<fg:#93ffd9>")?.let { text -> TagsHandler.buildSpannable(text, false) }.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.examplesText.text = it.examples?.replace("<fg>", "<fg:#93ffd9>")?.let { text -> TagsHandler.buildSpannable(text, false) }
            val confusion = it.confusion?.replace("<fg>", "<fg:#93ffd9>")?.let { text -> TagsHandler.buildSpannable(text, false) }
            binding.confusionTitle.visibility = if (confusion.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.confusionText.text = confusion
            val similar = it.similar?.replace("<fg>", "<fg:#93ffd9>")?.let { text -> TagsHandler.buildSpannable(text, false) }
            binding.similarTitle.visibility = if (similar.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.similarText.text = similar
        }

        // Exactly one character view stays visible, matching the animation that onCreate started.
        when (option) {
            Option.Owl -> {
                binding.penguinImg.visibility = View.GONE
                binding.owlImg.visibility = View.VISIBLE
            }

            Option.Penguin -> {
                binding.penguinImg.visibility = View.VISIBLE
                binding.owlImg.visibility = View.GONE
            }
        }
    }
}
