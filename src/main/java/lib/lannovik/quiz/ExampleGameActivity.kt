/*
 * Runs a sentence quiz screen over examples supplied by ExampleQuizViewModel. onCreate binds the
 * layout, resolves an item id, wires observers and click handlers, then requests the first
 * example. Each example the view model emits resets the progress and result panel and loads the
 * ordering view, which reports the user's assembled answer back through answerListener for
 * grading. The Done button expands a bottom sheet with the result, and its next button collapses
 * it and calls loadNext, which closes the activity once no further example is available.
 */
package lib.lannovik.quiz

import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import lib.page.core.BaseActivity2
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.TextUtil
import lib.page.core.util.ViewExtensions
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.databinding.ActivityExampleGameBinding
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler

class ExampleGameActivity : BaseActivity2() {
    /** This edition's "<app>_open_ad" Remote Config JSON (its ad units), as the other screens read it; null when absent. */
    private val openAdConfig: lib.page.core.util.FirebaseOpenAdConfig? by lazy {
        runCatching {
            // The Remote Config key is the last segment of the package name plus "_open_ad", so a
            // package ending in ".foo" reads "foo_open_ad"; any exception from the lookup or from
            // Gson parsing yields null.
            com.google.gson.Gson().fromJson(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("${packageName.substringAfterLast('.')}_open_ad"), lib.page.core.util.FirebaseOpenAdConfig::class.java)
        }.getOrNull()
    }
    /**
     * Created from fieldBottomSheet in onCreate; the click handlers toggle it between expanded and
     * collapsed.
     */
    lateinit var behavior: BottomSheetBehavior<*>
    lateinit var viewModel: ExampleQuizViewModel
    val answerListener: (SpannableStringBuilder, Boolean) -> Unit = { builder: SpannableStringBuilder, isMine: Boolean ->
        CLog.e("onAnswerChanged: I")
        binding.textAnswer.text = builder

        if (isMine) {
            viewModel.example.value?.let {
                val answer = TagsHandler.stripTags(builder.toString())

                // TYPE_MEAN questions are graded against the meaning text; the other two types are
                // graded against the sentence itself.
                val correct = when (it.type) {
                    EXAMPLE_TYPE.TYPE_NORMAL, EXAMPLE_TYPE.TYPE_VOICE ->
                        TagsHandler.stripTags(it.sentence)
                    EXAMPLE_TYPE.TYPE_MEAN ->
                        TagsHandler.stripTags(it.mean)
                }

                binding.textMyAnswer.text = answer
                if (TextUtils.equals(answer.trim(), correct.trim())) {
                    binding.imgResult.setImageResource(R.drawable.ic_right_answer)
                    binding.fieldResult.setBackgroundColor(getColor(R.color.point_color))
                } else {
                    binding.imgResult.setImageResource(R.drawable.ic_wrong_answer)
                    binding.fieldResult.setBackgroundColor(getColor(R.color.quiz_result_bg_wrong))
                }
            }
        }
    }



    /**
     * Called at the end of onCreate, because it needs the inflated binding.
     */
    private fun applyTheme() {
        // 페이지 테마 색상 적용
        binding.adLayout.adContainer.setBackgroundColor(ThemeManager.getActionbarColor())
        binding.title.setBackgroundColor(ThemeManager.getThemeHeaderColor())

        binding.btnDone.background = ThemeManager.getPressedStateDrawable()
        TextUtil.applyFontFromAsset(binding.btnDone, "font/Quicksand-Bold.ttf")

        ThemeManager.applyDialogButtonStyle(binding.btnCancel)
        ThemeManager.applyDialogButtonStyle(binding.btnMyResultNext)

        binding.progressBar.progressTintList = ColorStateList.valueOf(ThemeManager.getThemeHeaderColor())
    }

    private fun initListener() {
        // Any true error value from the view model closes the screen immediately.
        viewModel.errorOccur.observe(this) {
            if (it == true) {
                finish()
                return@observe
            }
        }
        // Runs once for every example the view model publishes and rebuilds the whole question UI.
        // The mode switch is shown only when the example has a non-blank meaning.
        viewModel.example.observe(this) {
            EventLogger.sendEventLog("example_game_show")
            CLog.e("meanStr : ${it.mean}")
            binding.btnChangeMode.isVisible = it.mean.isNotBlank()

            val exampleCount = viewModel.mRawExampleList?.size ?: 0
            val currentExampleIndex = viewModel.exampleIndex
            // When the index equals the total, the next button is relabelled as done. A null
            // example list counts as 0.
            if (exampleCount == currentExampleIndex) {
                binding.btnMyResultNext.text = getString(R.string.done)
            }

            binding.progressBar.max = exampleCount
            binding.progressBar.progress = currentExampleIndex
            binding.textProgress.text = "$currentExampleIndex/$exampleCount"

            // Resets the result panel to the wrong state for each new example, so a previous
            // correct result is not shown before the user answers.
            binding.imgResult.setImageResource(R.drawable.ic_wrong_answer)
            binding.fieldResult.setBackgroundColor(getColor(R.color.quiz_result_bg_wrong))

            binding.textExample.text = TagsHandler.stripTags(it.sentence)
            binding.textMean.text = it.mean
            binding.textMyAnswer.text = ""

            // This default is kept for NORMAL, is hidden for VOICE, and is replaced by the
            // sentence for MEAN, which asks in the opposite direction.
            binding.textQuizMean.text = it.mean
            when (it.type) {
                EXAMPLE_TYPE.TYPE_NORMAL -> {
                    binding.textTodo.text = getString(R.string.label_translate_sentence)

                    binding.textQuizMean.isVisible = true
                    binding.btnTts.isVisible = false

                    binding.textQuizMean.text = it.mean
                }
                EXAMPLE_TYPE.TYPE_VOICE -> {
                    binding.textTodo.text = getString(R.string.label_example_voice_desc)

                    binding.textQuizMean.isVisible = false
                    binding.btnTts.isVisible = true
                }
                EXAMPLE_TYPE.TYPE_MEAN -> {
                    binding.textTodo.text = getString(R.string.label_translate_sentence)

                    binding.textQuizMean.isVisible = true
                    binding.btnTts.isVisible = false

                    binding.textQuizMean.text = it.sentence
                }
            }
            // Hands answerListener to the ordering view so that the answers it builds are shown
            // and graded above.
            binding.orderingView.loadTypedExample(it.type, it.sentence, it.mean, answerListener)
        }

        ViewExtensions.onThrottleClick(binding.btnCancel) {
            finish()
        }

        ViewExtensions.onThrottleClick(binding.imgRemove) {
            binding.orderingView.undo()
        }

        ViewExtensions.onThrottleClick(binding.btnHint) {
            binding.orderingView.verifyAnswer(it)
        }

        // The result sheet is already filled in by answerListener; this only makes it visible and
        // expands it.
        ViewExtensions.onThrottleClick(binding.btnDone) {
            EventLogger.sendEventLog("example_game_check")
            binding.fieldBottomSheet.visibility = View.VISIBLE
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // The sheet is hidden and collapsed before loadNext runs, so the next example starts with
        // it closed.
        ViewExtensions.onThrottleClick(binding.btnMyResultNext) {
            binding.fieldBottomSheet.visibility = View.GONE
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED

            loadNext()
        }


        ViewExtensions.onThrottleClick(binding.btnTts) {
            viewModel.example.value?.let {
                val ttsManger = TTSManager.getInstance()
                ttsManger.speak(listOf(it.sentence).toTypedArray())
            }
        }

        ViewExtensions.onThrottleClick(binding.btnResultTts) {
            viewModel.example.value?.let {
                val ttsManger = TTSManager.getInstance()
                ttsManger.speak(listOf(it.sentence).toTypedArray())
            }
        }

        adaptDifficultyViews()
        // Advances the stored difficulty and reloads the current example at the new level. A value
        // that matches none of the three branches is stored back unchanged.
        ViewExtensions.onThrottleClick(binding.layoutButtonDifficulty) {
            // EASY -> NORMAL -> HARD -> EASY
            var difficulty = QuizUtil.getDifficulty()
            if (difficulty == QuizUtil.Difficulty.EASY) {
                difficulty = QuizUtil.Difficulty.NORMAL
            } else if (difficulty == QuizUtil.Difficulty.NORMAL) {
                difficulty = QuizUtil.Difficulty.HARD
            } else if (difficulty == QuizUtil.Difficulty.HARD) {
                difficulty = QuizUtil.Difficulty.EASY
            }
            QuizUtil.setDifficulty(difficulty)
            adaptDifficultyViews()

            viewModel.example.value?.let {
                // Uses loadExampleWithListener rather than loadTypedExample, so the reload does
                // not pass the example's type.
                binding.orderingView.loadExampleWithListener(it.sentence, it.mean, answerListener)
            }
        }

        binding.btnChangeMode.paintFlags = Paint.UNDERLINE_TEXT_FLAG       // TextView에 밑줄 설정
        // Visible only for examples with a meaning, as set in the example observer.
        ViewExtensions.onThrottleClick(binding.btnChangeMode) {
            // 음성 입력 모드에서 텍스트 입력 모드로 전환
            viewModel.changeNoneVoiceMode()
        }

    }

    /**
     * Greys out all three icons, then tints the selected one. A null difficulty leaves all three
     * grey.
     */
    private fun adaptDifficultyViews() {
        binding.iconDifficultyEasy.setColorFilter(ThemeManager.getDefaultGrayColor())
        binding.iconDifficultyNormal.setColorFilter(ThemeManager.getDefaultGrayColor())
        binding.iconDifficultyHard.setColorFilter(ThemeManager.getDefaultGrayColor())

        QuizUtil.getDifficulty()?.let {
            if (it == QuizUtil.Difficulty.EASY) {
                binding.iconDifficultyEasy.setColorFilter(ThemeManager.getThemeSecondaryColor())
            } else if (it == QuizUtil.Difficulty.NORMAL) {
                binding.iconDifficultyNormal.setColorFilter(ThemeManager.getThemeSecondaryColor())
            } else if (it == QuizUtil.Difficulty.HARD) {
                binding.iconDifficultyHard.setColorFilter(ThemeManager.getThemeSecondaryColor())
            }
        }
    }

    lateinit var binding: ActivityExampleGameBinding
    /**
     * The order matters here: binding and viewModel must exist before initListener and loadNext
     * use them, and the sheet starts hidden and collapsed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_example_game)
        binding.lifecycleOwner = this

        viewModel = ViewModelProvider(this).get(ExampleQuizViewModel::class.java)
        behavior = BottomSheetBehavior.from<View>(binding.fieldBottomSheet)
        binding.fieldBottomSheet.visibility = View.GONE
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED

        // -1 marks a missing extra. The id then falls back to LannoVikItemManger.currentItem, and
        // when that is null as well, initId is never called.
        val itemId = intent.getIntExtra("item_id", -1)
        if (itemId == -1) {
            LannoVikItemManger.currentItem?.let {
                viewModel.initId(it.itemIdValue)
            }
        } else {
            viewModel.initId(itemId)
        }

        // Listeners are registered before the first example is requested.
        initListener()
        loadNext()

        // The native ad unit is looked up under "example_game" in the open-ad config; when it is
        // missing, the ad view is hidden instead.
        val nativeAdInfo = openAdConfig?.interstitionNativeAd?.keyset?.get("example_game")
        if (nativeAdInfo != null) {
            binding.rectNativeAdView.loadAd("example_game", nativeAdInfo)
        } else {
            binding.rectNativeAdView.isVisible = false
        }

        // consume touches so they don't reach the views behind the bottom sheet
        binding.fieldBottomSheet.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }

        applyTheme()
    }

    /**
     * requestExample returning false ends the quiz, whether it is called from onCreate or from the
     * result sheet's next button.
     */
    fun loadNext() {
        if (!viewModel.requestExample()) {
            finish()
        }
    }
}
