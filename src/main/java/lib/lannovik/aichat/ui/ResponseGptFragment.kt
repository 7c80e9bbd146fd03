/*
 * Shows an AI chat answer about a word or example sentence. From it the user can rate the answer,
 * leave an opinion, ask a follow-up, pick a new example, hear it with TTS, copy it, or share and
 * download a screenshot. The view model is built lazily from the fragment arguments by
 * GptViewModelFactory, and onViewCreated starts coroutines that collect its flows into the views
 * for the life of the view. Each path that starts a new question scrolls to the top and calls
 * setEvaluateBtnClickListener before asking the view model for data, so each answer can be rated
 * once. The binding exists only between onCreateView and onDestroyView, which is why the animation
 * and composition callbacks check _binding before touching views.
 */
package lib.lannovik.aichat.ui

import android.animation.Animator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseActivity2
import lib.page.core.BaseFragment
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.aichat.AiChatActivity
import lib.lannovik.aichat.data.ExampleSentence
import lib.lannovik.aichat.data.GptApiRemoteRepository
import lib.lannovik.aichat.data.model.QuestionUserContent
import lib.lannovik.aichat.data.network.GptApiRemoteSource
import lib.lannovik.aichat.util.GptViewModelFactory
import lib.lannovik.aichat.util.KeyboardVisibilityUtils
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.FragmentResponseGptBinding
import lib.lannovik.delivery.others.ImageExtension
import lib.lannovik.learnstatistics.LearnStatisticsActivity
import lib.lannovik.tts.DialogNotiTTSSetting
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.applyAiSentenceTtsIcon
import android.animation.ValueAnimator
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

class ResponseGptFragment : BaseFragment() {

    private var _binding: FragmentResponseGptBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so code that may run late checks
     * _binding instead.
     */
    internal val binding get() = _binding!!

    /**
     * Timer job of the guide bubble, kept so a new showAIGuide call or a tap on the bubble can
     * cancel the pending hide.
     */
    private var _showAiGuideJob: Job? = null

    //////// ViewModel
    internal val viewModel: ResponseGptViewModel by viewModels {
        // Created on the first access of viewModel, which happens in onViewCreated, and receives
        // the argument bundle set by newInstance.
        GptViewModelFactory(
            GptApiRemoteRepository(GptApiRemoteSource()),
            this,
            arguments
        )
    }
    //////// ViewModel end

    internal val wordListAdapter: WordExampleAdapter by lazy {
        // The lazy adapter is made once per fragment instance and kept when the view is recreated;
        // tapping a word starts a new answer.
        WordExampleAdapter { item -> setOnExampleWordClickListener(item) }
    }
    internal val sentenceAdapter: SentenceExampleAdapter by lazy {
        SentenceExampleAdapter { sentence -> setOnExampleSentenceClickListener(sentence) }
    }

    /**
     * Failures while building the clip or reaching the clipboard stay inside runCatching and are
     * dropped, and nothing is copied when the fragment has no context.
     */
    private fun addToClipboard(label: String, text: String) {
        EventLogger.sendEventLog("ai_click_response_copy_text")
        runCatching {
            ClipData.newPlainText(label, text)
        }.mapCatching { clip ->
            context?.let { ContextCompat.getSystemService(it, ClipboardManager::class.java) }
                ?.setPrimaryClip(clip)
        }
    }

    private fun applyTheme() {
        // Theme에 따라 아이콘 및 문구를 설정
        binding.ttsIcon.let { ttsIcon ->
            applyAiSentenceTtsIcon(ttsIcon)
        }

        // Android uses the first state set that matches, so the pressed entry must come before the
        // empty set, which matches every state; reversed, the pressed color would never show.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed), // 눌려졌을 때
            intArrayOf()
        )

        val colors = intArrayOf(
            ThemeManager.getThemeSecondaryColor(), // 눌려진 색상
            Color.WHITE // 기본 색상
        )
        // Main text is white and sub text a blue-grey, and both switch to the theme's secondary
        // color while pressed.
        val contentColor = ColorStateList(states, colors)

        val subColors = intArrayOf(
            ThemeManager.getThemeSecondaryColor(), // 눌려진 색상
            Color.parseColor("#A6B8D4") // 기본 색상
        )
        val subColor = ColorStateList(states, subColors)

        binding.txtContent.setTextColor(contentColor)
        binding.txtSub.setTextColor(subColor)
    }

    /**
     * Called with the text typed in ContinueBottomFragment. The view model is told about the
     * question first, then the screen scrolls up and the rating panel resets, and only then is the
     * follow-up prompt requested.
     */
    internal fun continueGetData(question: String) {
        // 새로운 질문시 최상단으로 이동
        viewModel.clickContinueQuestion(question)
        scrollToTop()

        // 새로운 질문 시작될때 이미 클릭한 버튼 초기화.
        setEvaluateBtnClickListener()

        viewModel.requestContinueChatPrompt(question)
    }

    /**
     * 화면 내려받기
     */
    private fun downloadImage() {
        // Unconfined starts the work on the clicking thread, so the back button and animation are
        // hidden before the bitmap is drawn. Exceptions, such as one from a zero-sized view, are
        // recorded to Crashlytics instead of crashing.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Unconfined) {
            try {
                EventLogger.sendEventLog("click_gpt_download_image")
                // Null means no screenshot was made, and then nothing is saved.
                val bitmap = goneViewForScreen(true)
                if (null != bitmap) {
                    view?.let {
                        with(ImageExtension) { it.saveImage(bitmap) }
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * 스크린 텍스쳐 추출하기
     *   - 화면 내용을 bitmap으로 만들어서. 공유할때, 다운로드 할때
     */
    internal suspend fun getBitmapFromView(): Bitmap {
        // The image stacks fieldTop above fieldShareDownload. With a 200 px top and an 1800 px
        // body, the bitmap is 2000 px tall and as wide as the body. Bitmap.createBitmap throws
        // when either size is zero, and the callers catch this.
        val mergeWidth = binding.fieldShareDownload.width
        val mergeHeight = binding.fieldShareDownload.height + binding.fieldTop.height

        val scrollBitmap = Bitmap.createBitmap(
            mergeWidth,
            mergeHeight,
            Bitmap.Config.ARGB_8888
        )
        val scrollCanvas = Canvas(scrollBitmap)

        // Fills the background under both views, so transparent parts of them do not come out as
        // transparent pixels.
        val topColor = Color.parseColor("#0a1928")
        scrollCanvas.drawColor(topColor)

        // 최상단 부분 merge
        binding.fieldTop.draw(scrollCanvas)

        val moveY = binding.fieldTop.height.toFloat()
        // Moves the origin down by the top height so the body is drawn right below fieldTop
        // instead of over it.
        scrollCanvas.translate(0.0f, moveY)

        binding.fieldShareDownload.draw(scrollCanvas)

        val googleBitmap =
            BitmapFactory.decodeResource(resources, lib.lannovik.R.drawable.icon_google_logo)
        val launcherBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)

        // The restore is run on the main thread, since this function runs on a background thread
        // and the back button and animation may only be changed from the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Queued after both views are already drawn into scrollBitmap, so the hidden back
            // button stays out of the picture.
            goneViewForScreen(false)
        }

        val mergedBitmap = Bitmap.createBitmap(
            mergeWidth,
            mergeHeight,
            Bitmap.Config.ARGB_8888
        )
        val resultCanvas = Canvas(mergedBitmap)
        // The returned bitmap is a separate copy of scrollBitmap, drawn at the origin.
        resultCanvas.drawBitmap(scrollBitmap, 0f, 0f, null)

        return mergedBitmap
    }

    /**
     * With true, this pauses the animal animation, hides the back button and draws the screenshot
     * on Dispatchers.Default. With false, it restores both and yields null. The deferred is
     * completed before await is reached, so await returns at once.
     */
    private suspend fun goneViewForScreen(isGone: Boolean): Bitmap? =
        CompletableDeferred<Bitmap?>().also { deferred ->
            if (isGone) {
                binding.lottieAnimal.pauseAnimation()
                // INVISIBLE rather than GONE keeps the layout unchanged, so positions in the
                // capture match the visible screen.
                binding.btnBack.visibility = View.INVISIBLE
            } else {
                binding.lottieAnimal.resumeAnimation()
                binding.btnBack.visibility = View.VISIBLE
            }
            if (!isGone) {
                deferred.complete(null)
            } else {
                withContext(Dispatchers.Default) {
                    deferred.complete(getBitmapFromView())
                }
            }
        }.await()

    private fun observeChatResponse() {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the view drops below STARTED and starts
            // again on return, so the text is not set while the screen is in the background.
            viewModel.chatContent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { content ->
                    binding.txtMain.text = content
                }
        }
    }

    /**
     * 요청하는 아이템의 text값
     */
    private fun observeCurItem3() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the handling of an older item when a newer one arrives. Null
            // items are skipped, and the rest go to the one-argument observeCurItem3.
            viewModel.combineItem3
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { item ->
                    item?.let { observeCurItem3(it) }
                }
        }
    }

    private fun observeEvent() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted value goes to the one-argument observeEvent, and a newer value cancels
            // the handling of the previous one.
            viewModel.eventFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { animalRes ->
                    observeEvent(animalRes)
                }
        }
    }

    /**
     * 키보드 보여지는 상태 판단하기
     */
    private fun observeKeyboardShowing() {
        // Wraps the keyboard listener in a flow: show sends true and hide sends false. awaitClose
        // detaches the listeners when collection stops, including when the view lifecycle falls
        // below STARTED.
        val keyboardShowingFlow = callbackFlow {
            val onShow: (notchHeight: Int) -> Unit = {
                trySend(true)
            }
            val onHide: () -> Unit = {
                trySend(false)
            }
            val keyboardVisibilityUtils = KeyboardVisibilityUtils(
                window = requireActivity().window,
                onShowKeyboard = onShow,
                onHideKeyboard = onHide
            )
            awaitClose {
                CLog.d("JSMITH", "awaitClose")
                keyboardVisibilityUtils.detachKeyboardListeners()
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .flowOn(Dispatchers.Default)

        // The empty handler drops any exception thrown in this collector instead of letting it
        // crash the app.
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            keyboardShowingFlow.collect { isShowing ->
                // 키보드가 보여지면 하단 추천(질문 다시하기, 예문)을 감춘다.
                binding.fieldContinue.isVisible = !isShowing
                binding.recyclerExampleWord.isVisible = !isShowing
                binding.recyclerExampleSentence.isVisible = !isShowing
            }
        }
    }

    /**
     * 마지막으로 요청한 질문 text
     */
    private fun observeLastQuestion() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each last question goes to the one-argument observeLastQuestion, and the newest
            // value wins.
            viewModel.lastRequestQuestion
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { question ->
                    observeLastQuestion(question)
                }
        }
    }

    /**
     * 예문 문장들 표시
     */
    private fun observeRandomSentenceExample() {
        binding.recyclerExampleSentence.adapter = sentenceAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the other collectors, this one has no flowWithLifecycle, so it keeps
            // submitting lists while the view exists, even in the background. It ends when the
            // view lifecycle scope is cancelled.
            viewModel.randomSentence.collectLatest { sentences ->
                sentenceAdapter.submitList(sentences)
            }
        }
        // Asks the view model for a new set of example sentences, which arrive through
        // randomSentence above.
        binding.btnSentenceRefresh.onThrottleClick {
            EventLogger.sendEventLog("ai_click_response_ex_refresh")
            viewModel.refreshRandomSentenceExampleList()
        }
    }

    /**
     * 예문 단어들 표시
     */
    private fun observeRandomWordExample() {
        binding.recyclerExampleWord.adapter = wordListAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.randomWordList
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { words ->
                    wordListAdapter.submitList(words)
                }
        }
        // The new words arrive through the randomWordList collector above, which only runs while
        // the view is at least STARTED.
        binding.btnWordRefresh.onThrottleClick {
            EventLogger.sendEventLog("ai_click_response_word_refresh")
            viewModel.refreshRandomWordList()
        }
    }

    /**
     * 평가하기 클릭이후
     *   - Good/SoSo/Best 클릭
     *   - 하단 평가정보 입력 보여진다
     */
    private fun onClickEvaluate(mod: ResponseGptViewModel.EvaluateMode) {
        // Maps each mode to its icon, its animation and the rating it stores: SoSo 1, Good 2, Best
        // 3.
        when (mod) {
            ResponseGptViewModel.EvaluateMode.SoSo -> {
                EventLogger.sendEventLog("ai_click_response_soso")
                playingEvaluateLottie(binding.imgSoso, binding.lottieSoso, 1)
            }

            ResponseGptViewModel.EvaluateMode.Good -> {
                EventLogger.sendEventLog("ai_click_response_good")
                playingEvaluateLottie(binding.imgGood, binding.lottieGood, 2)
            }

            ResponseGptViewModel.EvaluateMode.Best -> {
                EventLogger.sendEventLog("ai_click_response_best")
                playingEvaluateLottie(binding.imgBest, binding.lottieBest, 3)
            }
        }
    }

    /**
     * TTS로 단어뜻 실행
     */
    private fun playTTS() {
        // Reads the current values at click time. A chosen example sentence is spoken if present;
        // otherwise the current item's displayContent is spoken, which may be null.
        val sentence = viewModel.curExampleSentence.value
        if (sentence != null) {
            TTSManager.instance.getInstance().speak(arrayOf(sentence.sentence))
        } else {
            TTSManager.instance.getInstance().speak(arrayOf(viewModel.curItem3.value?.displayContent))
        }
    }

    /**
     * 평가하기 Good/So so/Best 버튼 클릭 후
     *   - lottie 재생
     *   - 버튼 감춤
     */
    private fun playingEvaluateLottie(imageView: ImageView, playView: LottieAnimationView, rating: Int) {
        // Clearing the three listeners makes the first tap the only rating saved for this answer,
        // until setEvaluateBtnClickListener installs them again.
        binding.fieldSoso.setOnClickListener(null)
        binding.fieldGood.setOnClickListener(null)
        binding.fieldBest.setOnClickListener(null)

        imageView.visibility = View.INVISIBLE
        playView.visibility = View.VISIBLE
        playView.playAnimation()

        // The listener removes itself on end so repeated ratings on the same view do not stack
        // listeners. Only then is the opinion field shown in place of the buttons.
        playView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                playView.removeAnimatorListener(this)
                if (null == _binding) return
                binding.fieldEvalutateOpinon.visibility = View.VISIBLE
                binding.fieldEvalutateBtn.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // The rating is saved right away, without waiting for the animation, and with no opinion
        // text.
        viewModel.saveEvaluateQuestion(rating, null)
    }

    /**
     * 리스트 최상단으로 스크롤 이동
     */
    private fun scrollToTop() {
        // Launched in the view lifecycle scope, so it does nothing once the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.scroll.scrollTo(0, 0)
        }
    }

    internal fun setAnimalLottie(resInt: Int) {
        // Playback stops at 99 percent of the animation instead of at its last frame.
        binding.lottieAnimal.setMaxProgress(0.99f)
        binding.lottieAnimal.setAnimation(resInt)
        // Playback starts only after the new composition has loaded, and not at all if the view is
        // gone by then.
        binding.lottieAnimal.addLottieOnCompositionLoadedListener {
            if (null != _binding) {
                binding.lottieAnimal.playAnimation()
            }
        }
    }

    private fun setEvaluateBtnClickListener() {
        // Puts the rating panel back into its first state: the three icons are shown, and the
        // animations, opinion field and done message are hidden. The old opinion text is also
        // cleared.
        binding.fieldEvalutateBtn.visibility = View.VISIBLE

        binding.imgSoso.visibility = View.VISIBLE
        binding.imgGood.visibility = View.VISIBLE
        binding.imgBest.visibility = View.VISIBLE
        binding.lottieGood.visibility = View.GONE
        binding.lottieBest.visibility = View.GONE
        binding.lottieSoso.visibility = View.GONE
        binding.fieldEvalutateOpinon.visibility = View.GONE
        binding.fieldEvalutateDone.visibility = View.GONE
        // 초기화
        binding.editOpinion.setText("")

        // Re-arms the three buttons that playingEvaluateLottie clears after a rating.
        binding.fieldSoso.onThrottleClick {
            onClickEvaluate(ResponseGptViewModel.EvaluateMode.SoSo)
        }
        binding.fieldBest.onThrottleClick {
            onClickEvaluate(ResponseGptViewModel.EvaluateMode.Best)
        }
        binding.fieldGood.onThrottleClick {
            onClickEvaluate(ResponseGptViewModel.EvaluateMode.Good)
        }
    }

    /**
     * 백버튼 설정
     */
    private fun setOnBackListener() {
        // Close finishes the whole activity, while history only pops this fragment off the back
        // stack.
        binding.btnClose.onThrottleClick {
            viewLifecycleOwner.lifecycleScope.launch {
                requireActivity().finish()
            }
        }
        binding.btnHistory.onThrottleClick {
            viewLifecycleOwner.lifecycleScope.launch {
                parentFragmentManager.popBackStack()
            }
        }
        binding.btnPrayShare.onThrottleClick {
            shareImage() // 공유
        }
        binding.btnPrayDownload.onThrottleClick {
            ToastUtil2.message(resources.getString(R.string.complete_download)) // 다운로드
            downloadImage()
        }

        binding.btnPrayCopy.onThrottleClick {
            // The copied text is the answer followed by one attribution line built from the third
            // dot-separated part of the package name. For a name like a.b.krjpword the argument is
            // krjpword-2, for other names just that part, and with no third part the literal text
            // null.
            val withoutBlankLines = buildString {
                append("${binding.txtMain.text}\n")
                val packageName3 = AppManager.instance.getPackageName()?.split(".")?.getOrNull(2)
                if (packageName3?.contains("krjp") == true || packageName3?.contains("krde") == true) {
                    append("${resources.getString(R.string.str_ai_text_copy, "${AppManager.instance.getPackageName()?.split(".")?.getOrNull(2)}-2")}\n")
                } else {
                    append("${resources.getString(R.string.str_ai_text_copy, "${AppManager.instance.getPackageName()?.split(".")?.getOrNull(2)}")}\n")
                }
            }
            ToastUtil2.message(resources.getString(R.string.complete_copy)) // 복사하기
            addToClipboard("copy", withoutBlankLines)
        }
        // These two handlers only log the click.
        binding.btnSentenceRefresh.onThrottleClick {
            EventLogger.sendEventLog("ai_click_response_ex_refresh")
        }
        binding.btnWordRefresh.onThrottleClick {
            EventLogger.sendEventLog("ai_click_response_word_refresh")
        }
        // Pops this fragment when the back stack has any entry, and otherwise finishes the
        // activity.
        binding.btnBack.onThrottleClick {
            viewLifecycleOwner.lifecycleScope.launch {
                if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else requireActivity().finish()
            }
        }

        // This callback is bound to viewLifecycleOwner, so it is removed with the view. While it
        // is active, a system back press pops this fragment, or finishes the activity when this
        // is the first screen, instead of doing the activity's default back action.
        viewLifecycleOwner.lifecycleScope.launch {
            callbackFlow {
                val backPressedCallback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        trySend(Unit)
                    }
                }
                requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
                awaitClose {
                    backPressedCallback.remove()
                }
            }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest {
                    if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else requireActivity().finish()
                }
        }
    }

    /**
     * 클릭 이벤트 설정
     */
    private fun setOnClickListener() {
        // Arms the rating buttons for the first answer.
        setEvaluateBtnClickListener()

        // 질문다시하기
        binding.fieldContinue.onThrottleClick {
            // The area is hidden while the keyboard is open, so taps are ignored then.
            if (binding.fieldContinue.isVisible) {
                EventLogger.sendEventLog("ai_click_response_follow_up_question")
                val fragment = ContinueBottomFragment.newInstance()
                // The bottom sheet hands back the typed question, which starts a follow-up through
                // continueGetData.
                fragment.setDismissListener { question -> continueGetData(question) }
                // Added to the activity's manager rather than this fragment's.
                // commitAllowingStateLoss avoids the exception a plain commit throws after the
                // state is saved.
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(fragment, "ContinueBottomFragment")
                    .commitAllowingStateLoss()
            }
        }

        // 만족도 조사 악플 버튼
        binding.fieldReport.onThrottleClick {
            EventLogger.sendEventLog("ai_click_report_btn")
            // Report opens the opinion field directly, without a rating.
            binding.fieldEvalutateOpinon.visibility = View.VISIBLE
            binding.fieldEvalutateBtn.visibility = View.GONE
        }

        // 만족도 조사 EditText
        binding.editOpinion.onThrottleClick {
            EventLogger.sendEventLog("ai_click_response_opinion_edit")
        }

        // 만족도 조사 소감 전송 버튼
        binding.btnUserOpinion.onThrottleClick {
            EventLogger.sendEventLog("ai_click_response_opinion_send")
            CLog.d("JSMITH", "submitOpinion ${binding.editOpinion.text}")
            // An empty opinion is ignored and the field stays open.
            if (0 == binding.editOpinion.text.toString().length) {
                return@onThrottleClick
            }

            // Saves the opinion with a null rating, then hides the keyboard and shows the done
            // message.
            viewModel.saveEvaluateQuestion(null, binding.editOpinion.text.toString())
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                view?.windowToken,
                0
            )
            binding.fieldEvalutateOpinon.visibility = View.GONE
            binding.fieldEvalutateDone.visibility = View.VISIBLE
        }

        // 안내 말풍선 버튼 txtTop
        binding.txtTop.onThrottleClick {
            showAIGuide()
        }

        binding.bubbleTooltip.onThrottleClick {
            // Cancels the pending hide from showAIGuide before hiding the bubble by hand.
            _showAiGuideJob?.cancel()
            binding.bubbleTooltip.visibility = View.GONE
        }

        binding.txtSub.onThrottleClick {
            playTTS()
        }

        binding.txtContent.onThrottleClick {
            playTTS()
        }

        binding.ttsIcon.onThrottleClick {
            EventLogger.sendEventLog("ai_click_tts_btn")
            playTTS()
        }
    }

    /**
     * 문장 예문 아이템 클릭 이벤트
     */
    internal fun setOnExampleSentenceClickListener(sentence: ExampleSentence) {
        scrollToTop()

        // 새로운 질문 시작될때 이미 클릭한 버튼 초기화.
        setEvaluateBtnClickListener()

        // 아이템을 다시 요청한다.
        val activity = activity as? BaseActivity2
        // Nothing is requested when the activity is not a BaseActivity2. Otherwise the new prompt
        // is sent from the callback given to showNativeAd, and then the next ad for the same
        // placement is preloaded.
        activity?.showNativeAd("gpt_consulting", isRequestAd = true) {
            viewModel.requestWordExampleChatPrompt(sentence)
            activity.preloadMultiAd("gpt_consulting")
        }
    }

    /**
     * 예문 단어 아이템 클릭 이벤트
     */
    internal fun setOnExampleWordClickListener(item: Item3) {
        scrollToTop()

        // 새로운 질문 시작될때 이미 클릭한 버튼 초기화.
        setEvaluateBtnClickListener()

        // 아이템을 다시 요청한다.
        val activity = activity as? BaseActivity2
        // Same flow as for a sentence, but the prompt is built from the tapped Item3.
        activity?.showNativeAd("gpt_consulting", isRequestAd = true) {
            viewModel.requestWordExampleChatPrompt(item)
            activity.preloadMultiAd("gpt_consulting")
        }
    }

    /**
     * 이미지 공유하기
     */
    private fun shareImage() {
        // Same capture path as downloadImage, logged under the same event name, but the bitmap
        // goes to the share flow.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Unconfined) {
            try {
                EventLogger.sendEventLog("click_gpt_download_image")
                val bitmap = goneViewForScreen(true)
                if (null != bitmap) {
                    view?.let {
                        with(ImageExtension) { it.shareImage(bitmap) }
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * 안내 말풍선 띄우기 (5초 후 감춤)
     */
    internal fun showAIGuide() {
        // Cancelling first keeps only one timer running, so repeated taps restart the 5 second
        // countdown.
        _showAiGuideJob?.cancel()
        _showAiGuideJob = viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            binding.bubbleTooltip.visibility = View.VISIBLE
            delay(5_000)
            binding.bubbleTooltip.visibility = View.GONE
            // Cleared only when the timer ends normally; a cancelled job stays referenced until
            // the next call replaces it.
            _showAiGuideJob = null
        }
    }

    /**
     * TTS에 대한 도움말 다이얼로그 팝업
     *   - 웹 TTS 음성 선택이 되어있는 사용자.
     *   - 최대 3번 팝업 표시
     */
    private fun showTTSHelpDialog() {
        // The dialog shows only when isFlagFour is false, web TTS is chosen, the stored popup
        // count is below 3, and more than LearnStatisticsActivity.intervalMillis has passed since
        // the stored time.
        val isStatus = DataManager.instance.isFlagFour()
        val isWebChange = SettingDataManager.instance.isChoiceTtsWeb()

        val isShowTTSHelp = if (isWebChange) {
            val curCount = SharedPreferenceManager.getInt("SHOW_TTS_DIALOG_POPUP_COUNT", 0)
            if (curCount < 3) {
                val lastTime = SharedPreferenceManager.getLong("SHOW_TTS_DIALOG_POPUP_TIME", 0L)
                (System.currentTimeMillis() - lastTime) > LearnStatisticsActivity.intervalMillis()
            } else {
                false
            }
        } else {
            false
        }

        if (!isStatus && isShowTTSHelp) {
            // The dialog's action asks MainActivity's action bar to open settings; in any other
            // activity it does nothing.
            val helpDialog = DialogNotiTTSSetting {
                (activity as? MainActivity)?.mActionBar?.triggerSettingClick()
            }
            helpDialog.show()
        }
    }

    // region Fragment life-cycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the fragment manager attaches the root view.
        _binding = FragmentResponseGptBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the old views be freed, and later callbacks see null.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs the theme first, then the collectors, then the click handlers. setOnClickListener
        // runs before setOnBackListener, and the example lists are attached last.
        applyTheme()
        observeChatResponse()
        observeLastQuestion()
        observeEvent()
        observeCurItem3()
        setOnClickListener() // 클릭처리 후

        setOnBackListener() // 뒤로가기 설정

        observeKeyboardShowing()

        observeRandomWordExample()
        observeRandomSentenceExample()
    }
    // endregion

    companion object {
        /**
         * Keys of the argument bundle built by newInstance.
         */
        const val KEY_ITEM = "item"
        const val KEY_DB_SAVE_ITEM = "item_save_db"
        const val KEY_PAYLOAD = "payLoad"
        const val KEY_EXAMPLES = "examples"

        const val SHOW_LOTTIE_ANIMAL_IDX = "SHOW_LOTTIE_ANIMAL_IDX"
        const val REQUEST_GPT_IDX = "REQUEST_GPT_IDX"

        const val IS_SHOW_AI_GUIDE_BUBBLE = "IS_SHOW_AI_GUIDE_BUBBLE"

        /**
         * Computed once, when the companion is first used: "ai_chat_" plus the third part of the
         * package name, or "ai_chat_null" when the name has fewer parts.
         */
        val FIRE_STORE_COLLECTION_NAME = "ai_chat_" + AppManager.instance.getPackageName()
            ?.split(".")?.getOrNull(2)

        fun newInstance(
            item: Item3?,
            payLoad: String = "",
            examplesWrapper: AiChatActivity.ExamplesWrapper? = null
        ): ResponseGptFragment {
            return ResponseGptFragment().apply {
                // bundleOf takes only types a Bundle can hold, so Item3 and ExamplesWrapper must
                // be Parcelable or Serializable or this throws at run time. KEY_DB_SAVE_ITEM is
                // stored as null for a new question.
                arguments = bundleOf(
                    KEY_ITEM to item,
                    KEY_DB_SAVE_ITEM to null,
                    KEY_PAYLOAD to payLoad,
                    KEY_EXAMPLES to examplesWrapper
                )
            }
        }

        // DB에 저장된 질문으로 생성
        fun newInstance(saveData: QuestionUserContent): ResponseGptFragment =
            ResponseGptFragment().apply {
                // Opens a saved question: KEY_ITEM is null, and no payload or examples are set.
                arguments = bundleOf(
                    KEY_ITEM to null,
                    KEY_DB_SAVE_ITEM to saveData
                )
            }
    }
}

// 애니메이션이 끝날 때까지 대기
@OptIn(InternalCoroutinesApi::class)
suspend fun ValueAnimator.ensureAnimationFinished(update: (ValueAnimator) -> Unit) = suspendCancellableCoroutine<Unit> { cont ->
    val updateListener = ValueAnimator.AnimatorUpdateListener {
        // Passes every animation frame to the caller's update lambda.
        update(it)
    }
    // The update listener is added only when the animation starts, so update sees frames only
    // after the start.
    val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            if (animation is ValueAnimator) {
                addUpdateListener(updateListener)
            }
        }
        override fun onAnimationEnd(animation: Animator) {
            // tryResume gives a token only for the first resume, so a later end event cannot
            // resume the coroutine twice.
            cont.tryResume(Unit)?.let { cont.completeResume(it) }
        }
        override fun onAnimationCancel(animation: Animator) {
            // Cancelling the animator cancels the waiting coroutine, which then throws
            // CancellationException to the caller.
            cont.cancel()
        }
        override fun onAnimationRepeat(animation: Animator) {}
    }
    // The listener is registered before start so the start event is not missed.
    addListener(animationListener)
    start()
    // Both listeners are removed on cancellation; after a normal end they stay attached to the
    // animator.
    cont.invokeOnCancellation {
        removeUpdateListener(updateListener)
        removeListener(animationListener)
    }
}
