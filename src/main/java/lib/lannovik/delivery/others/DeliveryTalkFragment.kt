/*
 * Shows a quiz screen with two animal speech bubbles, one for the main sentence and one for its
 * example, and lets the user rebuild one of them in the quiz container below. When the shared view
 * model's content changes, observeContent picks the target bubble from a saved preference (up,
 * down or random). It then rebuilds the bubbles through inflateAnimalDialog and loads the quiz for
 * that target. Every answer change goes to onAnswerChanged, which writes the partial answer into
 * the target bubble and, once all pieces are chosen, tells the host activity whether it matches.
 * viewArray, animalDialogCount and keyUpAndDown are the state these steps share. The step value
 * then swaps the quiz for download and share buttons, and getBitmapFromView with goneBtnForScreen
 * renders the content into a bitmap while toggling branding and buttons.
 */
package lib.lannovik.delivery.others

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import java.util.Hashtable
import java.util.Random
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.page.core.BaseFragment
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.databinding.FragmentDeliveryTalkBinding
import lib.lannovik.databinding.ItemDialogAnimalBinding
import lib.lannovik.delivery.others.viewmodel.DeliveryOthersViewModel
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

/**
 * Must be hosted by DeliveryOthersActivity, because the scroll listener and onAnswerChanged cast
 * activity to it directly; any other host throws ClassCastException.
 */
class DeliveryTalkFragment : BaseFragment() {
    lateinit var binding: FragmentDeliveryTalkBinding
    private val viewModel: DeliveryOthersViewModel by activityViewModels()
    /**
     * Its parity picks the bubble style in inflateAnimalDialog: odd gives the owl with tag
     * UP_DIALOG, even gives the penguin with DOWN_DIALOG. Each inflation adds one, and
     * checkExample resets it to 0.
     */
    var animalDialogCount = 1
    /**
     * Bindings of the bubbles now in layoutMain, in the order they were added; it is cleared
     * together with removeAllViews so list and layout stay in step.
     */
    var viewArray: ArrayList<ItemDialogAnimalBinding> = ArrayList()
    /**
     * Tag of the bubble the quiz fills in, compared against each bubble's root.tag; only ever 0 or
     * 1 once resolved.
     */
    var keyUpAndDown = DOWN_DIALOG // DOWN_DIALOG, UP_DIALOG
    /**
     * Assigned anew on each capture in getBitmapFromView and cancelled by its own inner coroutine
     * once the bitmap is drawn; reading it before the first capture throws.
     */
    lateinit var screenjob: Job

    companion object{
        val KEY_TALK_UP_DOWN = "KEY_TALK_UP_DOWN"

        val DOWN_DIALOG = 0
        val UP_DIALOG = 1
        /**
         * Stored under KEY_TALK_UP_DOWN but never used as a tag: it is resolved to 0 or 1 with
         * Random().nextInt(2) each time content loads or the difficulty is updated.
         */
        val RANDOM_DIALOG = 2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<FragmentDeliveryTalkBinding>(
            inflater,
            R.layout.fragment_delivery_talk,
            container,
            false
        ).apply {
            // Lets expressions in the layout observe LiveData for as long as this fragment is
            // alive.
            lifecycleOwner = this@DeliveryTalkFragment
        }

        // binding must be assigned before these three calls, since each of them reaches into its
        // views.
        observeContent()
        initListeners()
        btnOnClick()
        return binding.root
    }

    fun btnOnClick() {
        binding.btnFunDownload.onThrottleClick {
            lifecycleScope.launch(Dispatchers.Main) {
                downloadScreen()
            }
        }

        // The tapped share button is passed as v, so its background, or black when it has none, is
        // painted into the bitmap before the content.
        binding.btnFunShare.onThrottleClick { view->
            lifecycleScope.launch(Dispatchers.Main) {
                shareScreen {
                    getBitmapFromView(view, view.width, view.height) }
            }
        }
        
    }

    fun initListeners() {
        // 정답확인 클릭
        binding.btnHint.onThrottleClick {
            // The check itself is done by the quiz container; this only forwards the clicked view.
            binding.containerQuizExample.verifyAnswer(it)
        }

        binding.layoutFunScroll.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (!v.canScrollVertically(1)) {
                CLog.d("DEVTAG","최하단임")
                (activity as DeliveryOthersActivity).showScrollLottie(false)
            }
        }
    }

    /**
     * Backs the remove icon on the target bubble; it returns the container's undo result, which
     * the icon handler ignores.
     */
    fun deleteAction(): Boolean {
        return binding.containerQuizExample.undo()
    }

    fun observeContent() {
        viewModel.content.observe(viewLifecycleOwner) { item ->

            val savedUpAndDown = SharedPreferenceManager.getInt(KEY_TALK_UP_DOWN, DOWN_DIALOG)
            // Re-read on every content change, so a RANDOM_DIALOG setting may pick a different
            // target bubble for each item.
            keyUpAndDown = if (savedUpAndDown == RANDOM_DIALOG) {
                Random().nextInt(2)

            } else {
                savedUpAndDown
            }

            // Old bubbles and their bindings are dropped together, and the step goes back to
            // STEP_ONE so observeStep shows the quiz again.
            binding.layoutMain.removeAllViews()
            viewArray.clear()
            viewModel.setStep(DeliveryOthersActivity.STEP_ONE)

            // Missing keys become empty strings; with no main_content nothing is inflated and the
            // layout stays empty.
            val keyTalk = item?.get("main_content") ?: ""
            val keyMeaning = item?.get("meaning") ?: ""
            if (keyTalk.isNotEmpty()) {
                CLog.d("DEVTAG", "keyUpAndDown - > ${keyUpAndDown}")

                // With the counter at 1 (the field default, or the value left by a previous load),
                // the main bubble is odd: owl, tag UP_DIALOG, counter 2. checkExample then resets
                // it to 0, so the example bubble is a penguin with tag DOWN_DIALOG and the counter
                // ends at 1. The remove icon goes only on the bubble matching keyUpAndDown.
                if (keyUpAndDown == UP_DIALOG) {
                    binding.layoutMain.addView(
                        inflateAnimalDialog(
                            main = keyTalk,
                            mean = keyMeaning,
                            isRemove = true,
                        )
                    )

                    checkExample(item!!, false)

                    // UP_DIALOG quizzes the main sentence with its meaning; the else branch
                    // quizzes example1 with example1_meaning instead.
                    binding.containerQuizExample.loadExampleWithListener(keyTalk, keyMeaning,
                        onAnswerChanged = { answer,isAllSelected ->
                            CLog.e("onAnswerChanged: 1")
                            onAnswerChanged(answer,isAllSelected)
                        }
                    )

                } else {
                    binding.layoutMain.addView(
                        inflateAnimalDialog(
                            main = keyTalk,
                            mean = keyMeaning,
                            isRemove = false,
                        )
                    )
                    checkExample(item!!, true)

                    binding.containerQuizExample.loadExampleWithListener(
                        item?.get("example1") ?: "",
                        item?.get("example1_meaning") ?: "",
                        onAnswerChanged = { answer,isAllSelected ->
                            CLog.e("onAnswerChanged: 2")

                            onAnswerChanged(answer,isAllSelected)
                        }
                    )
                }

                // item is known non-null here after the !! above.
                binding.textShare.text = item.get("category_name") ?: ""

                // Called on every load with a non-empty main_content; each call adds one more
                // observer on step.
                observeStep()

                lifecycleScope.launch {
                    observeContentStep()
                }
            }
        }
    }


    fun observeStep() {
        viewModel.step.observe(viewLifecycleOwner) {
            // STEP_ONE is the answering phase. Any other step value is treated as finished and
            // shows the download and share buttons instead of the quiz.
            if (it == DeliveryOthersActivity.STEP_ONE) {
                binding.btnHint.visibility = View.VISIBLE
                binding.containerQuizExample.visibility = View.VISIBLE
                binding.btnFunDownload.visibility = View.GONE
                binding.btnFunShare.visibility = View.GONE
            } else {
                binding.btnFunDownload.visibility = View.VISIBLE
                binding.btnFunShare.visibility = View.VISIBLE
                binding.btnHint.visibility = View.GONE
                binding.containerQuizExample.visibility = View.GONE

                // Only the target bubble changes. Its partial answer is replaced by the full
                // sentence it was built from, in the normal text color, with the remove icon
                // hidden.
                for (v in viewArray) {
                    if(v.root.tag == keyUpAndDown) {
                        v.imgRemove.visibility = View.GONE
                        v.txtMain.setTextColor(
                            resources.getColorStateList(
                                R.color.talk_main_theme2,
                                null
                            )
                        )

                        if(v.root.tag == UP_DIALOG) {
                            v.txtMain.text = viewModel.content.value?.get("main_content")
                        } else {
                            v.txtMain.text = viewModel.content.value?.get("example1")
                        }
                    }
                }

            }
        }
    }

    private fun onAnswerChanged(answer: SpannableStringBuilder, isAllSelected: Boolean) {
        CLog.d("onAnswerChanged: ")
        CLog.d("DEVTAG", "answer -> ${answer}")
        var talk: String = ""

        // talk is the full target text and is the same on every pass. The grading below runs only
        // on the last bubble, so it happens once per callback and after the target bubble's text
        // is set. With an empty viewArray nothing happens.
        for(v in viewArray) {
            talk = if(keyUpAndDown == UP_DIALOG) {
                viewModel.content.value?.get("main_content").toString()
            } else {
                viewModel.content.value?.get("example1").toString()
            }

            if (v.root.tag == keyUpAndDown) {
                v.txtMain.text = answer
            }

            if (isAllSelected && v == viewArray.last()) {
                // Tags are stripped and whitespace trimmed on both sides before comparing. For
                // example, a built answer "Good morning " against the target "Good morning" counts
                // as correct, and talkNextStepTwo(true) is called.
                if (TextUtils.equals(
                        TagsHandler.stripTags(answer.toString()).trim(),
                        TagsHandler.stripTags(talk).trim()
                    )) {
                    CLog.d("DEVTAG", "정답")
                    (activity as DeliveryOthersActivity).talkNextStepTwo(
                        true
                    )
                } else {
                    (activity as DeliveryOthersActivity).talkNextStepTwo(false)
                }
            }
        }
    }

    /**
     * Re-picks the target bubble without rebuilding the views. Every bubble gets its full text
     * back, the new target is highlighted with its remove icon shown, and the quiz is reloaded for
     * it.
     */
    fun updateDifficultyButton() {
        viewModel.setStep(1)
        val savedUpAndDown = SharedPreferenceManager.getInt(KEY_TALK_UP_DOWN, DOWN_DIALOG)
        keyUpAndDown = if (savedUpAndDown == RANDOM_DIALOG) {
            Random().nextInt(2)

        } else {
            savedUpAndDown
        }

        val item = viewModel.content.value

        // With no content loaded, only the step and keyUpAndDown change.
        if (item != null) {
            for(v in viewArray) {
                if(v.root.tag == UP_DIALOG) v.txtMain.text = item.get("main_content")
                else v.txtMain.text = item.get("example1")

                if(v.root.tag == keyUpAndDown) {
                    v.imgRemove.visibility = View.VISIBLE

                    v.txtMain.setTextColor(
                        resources.getColor(
                            R.color.color_review_count,
                            null
                        ))
                } else {
                    v.txtMain.setTextColor(resources.getColor(R.color.talk_main_theme2, null))
                    v.imgRemove.visibility = View.GONE
                }
            }

            CLog.d("DEVTAG","keyUpAndDown -> ${keyUpAndDown}")
            if (keyUpAndDown == UP_DIALOG) {
                binding.containerQuizExample.loadExampleWithListener(
                    item.get("main_content") ?: "",
                    item.get("meaning") ?: "",
                    onAnswerChanged = { answer,isAllSelected ->
                        CLog.e("onAnswerChanged: H")

                        onAnswerChanged(answer,isAllSelected)
                    }
                )
            } else {
                binding.containerQuizExample.loadExampleWithListener(
                    item.get("example1") ?: "",
                    item.get("example1_meaning") ?: "",
                    onAnswerChanged = { answer,isAllSelected ->
                        CLog.e("onAnswerChanged: I")

                        onAnswerChanged(answer,isAllSelected)
                    }
                )
            }
        }
    }

    /**
     * The Boolean parameter shadows the field keyUpAndDown and only controls the remove icon on
     * the example bubble. Resetting the counter to 0 makes that bubble even, so it gets the
     * penguin and DOWN_DIALOG. With an empty example1 nothing is added and the counter stays 0 for
     * the next load.
     */
    fun checkExample(data: Hashtable<String, String>, keyUpAndDown: Boolean) {
        animalDialogCount = 0

        val exampleHalfLength = data.get("example1") ?: ""
        val exampleHalfLengthReal = data.get("example1_meaning")?: ""

        if (exampleHalfLength.isNotEmpty()) {
            binding.layoutMain.addView(
                inflateAnimalDialog(
                    main = exampleHalfLength,
                    mean = exampleHalfLengthReal,
                    isRemove = keyUpAndDown,
                )
            )
        }
    }

    /**
     * Builds one bubble, records its binding in viewArray and advances the counter, so the order
     * of calls decides which animal and tag each bubble gets. The caller must add the returned
     * root to layoutMain.
     */
    fun inflateAnimalDialog(
        main: String,
        mean: String,
        isRemove: Boolean,
    ): View {
        val bind = with(ItemDialogAnimalBinding.inflate(layoutInflater)) {
            if (animalDialogCount % 2 == 1) {
                lottieDialog.setAnimation(R.raw.owl_lottie)
                bgDialog.setBackgroundResource(R.drawable.bg_delivery_purple)
                root.tag = UP_DIALOG

            } else {
                root.tag = DOWN_DIALOG

                lottieDialog.setAnimation(R.raw.penguin)
                // The penguin is enlarged 1.8 times, shifted by 24dp through scrollY and aligned
                // to the end edge together with its background.
                lottieDialog.scaleX = 1.8f
                lottieDialog.scaleY = 1.8f
                lottieDialog.scrollY = UiUtil.dpToPx(24)
                (lottieDialog.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.END

                (bgDialog.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.END
                bgDialog.setBackgroundResource(R.drawable.bg_delivery_blue)
            }

            if(!isRemove) imgRemove.visibility = View.GONE

            imgTts.setImageResource(R.drawable.icon_delivery_tts_theme2)
            txtMain.text = main

            // Uses the highlight color for the quiz target, so keyUpAndDown must already be
            // chosen, which observeContent and its callers do before inflating.
            if(root.tag == keyUpAndDown) {
                txtMain.setTextColor(
                    txtMain.resources.getColorStateList(
                        R.color.color_review_count,
                        null
                    )
                )
            } else {
                txtMain.setTextColor(
                    txtMain.resources.getColorStateList(
                        R.color.talk_main_theme2,
                        null
                    )
                )
            }

            txtMean.text = mean
            txtMean.setTextColor(
                txtMean.resources.getColorStateList(
                    R.color.delivery_text_tts_light_theme2,
                    null
                )
            )

            // Tapping a bubble animates its animal and reads the original main text aloud, even
            // after the quiz has replaced what is shown.
            layoutDialog.onThrottleClick {
                lottieDialog.playAnimation()
                TTSManager.instance.speak(main)
            }

            imgRemove.onThrottleClick {
                deleteAction()
            }

            viewArray.add(this)
            animalDialogCount++
            return@with this
        }

        return bind.root
    }

    // Renders the scroll content after a short delay, then restores the share buttons.
    suspend fun getBitmapFromView(v: View, width: Int, height: Int): Bitmap {
        // The caller suspends on this deferred until the inner coroutine has drawn the bitmap.
        val deferred = CompletableDeferred<Bitmap>()

        screenjob = lifecycleScope.launch(Dispatchers.Main) {
            // Sizes are read only after the one-second delay, so visibility and padding changes
            // made just before the call have been laid out by then.
            delay(1000L)
            // The bitmap covers the full size of the scroll view's first child, not just the
            // visible part. For example, content of 1080×3000 px gives a 1080×3000 ARGB_8888
            // bitmap of about 13 MB.
            val bitmap = Bitmap.createBitmap(
                binding.layoutFunScroll.getChildAt(0).width,
                binding.layoutFunScroll.getChildAt(0).height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val background = v.background
            if (background != null) {
                background.draw(canvas)
            } else {
                canvas.drawColor(Color.BLACK)
            }

            // Reading and drawing the view tree and changing visibility must happen on the main
            // thread. goneBtnForScreen(true) restores the normal layout once the content has been
            // drawn into the bitmap.
            launch(Dispatchers.Main) {
                // layoutFunMain is what gets drawn, not v. goneBtnForScreen(true) suspends until
                // its ok branch completes with null; only then is the bitmap handed out and
                // screenjob, the parent of this coroutine, cancelled.
                binding.layoutFunMain.draw(canvas)
                goneBtnForScreen(true)
                deferred.complete(bitmap)
                screenjob.cancel()
            }
        }

        return deferred.await()
    }

    suspend fun goneBtnForScreen(ok: Boolean): Bitmap? {
        val params = binding.layoutFunMain.layoutParams as FrameLayout.LayoutParams

        // true restores the on-screen layout after a capture. false switches to the capture layout
        // with logo, optional app icon, padding and card background, then captures and returns the
        // bitmap.
        if (ok) {
            with(binding) {
                imageLogo.visibility = View.GONE
                imgAppIcon.visibility = View.GONE
                btnFunDownload.visibility = View.VISIBLE
                btnFunShare.visibility = View.VISIBLE
                layoutFunMain.background = null
                textShare.visibility = View.GONE
                lineShare.visibility = View.GONE

                (layoutFunMain.layoutParams as FrameLayout.LayoutParams).apply {
                    leftMargin = UiUtil.dpToPx(0)
                    topMargin = UiUtil.dpToPx(0)
                    bottomMargin = UiUtil.dpToPx(0)
                    rightMargin = UiUtil.dpToPx(0)
                }
                layoutFunMain.setPadding(0, 0, 0, 0)
            }
        } else {
            with(binding) {
                imageLogo.visibility = View.VISIBLE
                // The app icon is shown only when the setting allows; otherwise its visibility is
                // left as it was.
                if (AppManager.getSettings().showAppIcon) {
                    imgAppIcon.visibility = View.VISIBLE
                }
                btnFunDownload.visibility = View.GONE
                btnFunShare.visibility = View.GONE
                layoutFunMain.setPadding(UiUtil.dpToPx(20), UiUtil.dpToPx(20), UiUtil.dpToPx(20), 0)
                layoutFunMain.setBackgroundResource(R.drawable.bg_delivery_shape)
                textShare.visibility = View.VISIBLE
                lineShare.visibility = View.VISIBLE
            }
        }

        // ok=true completes with null. ok=false calls getBitmapFromView, which calls
        // goneBtnForScreen(true) after drawing, so the capture layout is undone before this
        // returns the bitmap.
        val deferred = CompletableDeferred<Bitmap?>()

        lifecycleScope.launch(Dispatchers.Main) {
            if (ok) {
                deferred.complete(null)
            } else {
                deferred.complete(
                    getBitmapFromView(
                        binding.layoutFunScroll,
                        binding.layoutFunScroll.getChildAt(0).width,
                        binding.layoutFunScroll.getChildAt(0).height
                    )
                )
            }
        }

        return deferred.await()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
