/*
 * Shows one delivery item as a card, with main text, word, meaning and explanation taken from a
 * shared view model, plus a text-to-speech button and buttons that hand the fragment to save and
 * share routines. Content arrives through observeContent, which fills the views and wires the
 * speech button on every emission. Card capture is a round trip: goneBtnForScreen(false) switches
 * the layout to its capture look and starts getBitmapFromView. That function waits, draws the card
 * into a bitmap, then calls goneBtnForScreen(true) to restore the screen before handing the bitmap
 * back.
 */
package lib.lannovik.delivery.others

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseFragment
import lib.page.core.util.CLog
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.FragmentDeliveryFunBinding
import lib.lannovik.delivery.others.viewmodel.DeliveryOthersViewModel
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

class DeliveryFunFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so every fragment of that activity that asks for
     * DeliveryOthersViewModel gets the same instance and the same content.
     */
    private val viewModel: DeliveryOthersViewModel by activityViewModels()
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDeliveryFunBinding
    /**
     * Assigned by each getBitmapFromView call and cancelled from inside its own coroutine once the
     * bitmap is delivered; it stays uninitialized until the first capture.
     */
    lateinit var screenjob: Job

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_delivery_fun,
            container,
            false
        )
        binding.lifecycleOwner = this
        // Both wiring steps read binding, so they must run after the inflate above.
        btnOnClick()
        observeContent()

        return binding.root
    }

    fun btnOnClick() {
        // Both handlers run on Main so the called routines can touch views; each receives the
        // fragment, and the share handler also passes the click lambda's argument.
        binding.btnFunDownload.onThrottleClick {
            this.lifecycleScope.launch(Dispatchers.Main) {
                saveFunCard(this@DeliveryFunFragment)
            }
        }
        binding.btnFunShare.onThrottleClick {
            this.lifecycleScope.launch(Dispatchers.Main) {
                shareFunCard(this@DeliveryFunFragment, it)
            }
        }
    }

    // Draws the scroll content into a bitmap after a short delay, then restores the screen layout
    suspend fun getBitmapFromView(v: View, width: Int, height: Int): Bitmap {
        val w = CompletableDeferred<Bitmap>()
        // Runs on Main, where the views are read and drawn; the one-second wait suspends without
        // blocking the UI.
        screenjob = lifecycleScope.launch(Dispatchers.Main) {
            // The wait lets the view tree lay out the margins, background and visibility set by
            // goneBtnForScreen(false) before anything is drawn.
            delay(1000)
            // Sized to the scroll view's first child. At ARGB_8888 each pixel takes 4 bytes, so a
            // 1080 by 2400 px child needs 10,368,000 bytes.
            val b = Bitmap.createBitmap(
                binding.layoutFunScroll.getChildAt(0).width,
                binding.layoutFunScroll.getChildAt(0).height,
                Bitmap.Config.ARGB_8888
            )
            val c = Canvas(b)
            val bgDrawable = v.background
            // The background is drawn first so layoutFunMain lands on top of it; a view without a
            // background gets black instead.
            if (bgDrawable != null) bgDrawable.draw(c) else c.drawColor(Color.BLACK)
            withContext(Dispatchers.Main) {
                binding.layoutFunMain.draw(c)
                // Restoring happens after the draw and before completion, so the caller receives
                // the bitmap only once the normal layout is back.
                goneBtnForScreen(true)
                w.complete(b)
                // Cancels the coroutine it is running in; complete has already been called, so the
                // awaiting caller still receives the bitmap.
                screenjob.cancel()
            }
        }
        return w.await()
    }

    // ok = true restores the normal layout, ok = false prepares the card layout for capturing
    suspend fun goneBtnForScreen(ok: Boolean): Bitmap? {
        if (ok) {
            binding.layoutFunMain.background = null

            (binding.layoutFunMain.layoutParams as FrameLayout.LayoutParams).apply {
                this.leftMargin = UiUtil.dpToPx(0)
                this.topMargin = UiUtil.dpToPx(0)
                this.bottomMargin = UiUtil.dpToPx(0)
                this.rightMargin = UiUtil.dpToPx(0)
            }

            binding.imageLogo.visibility = View.GONE
            binding.imgAppIcon.visibility = View.GONE
            binding.btnFunDownload.visibility = View.VISIBLE
            binding.btnFunShare.visibility = View.VISIBLE
            binding.textShare.visibility = View.GONE
            binding.lineShare.visibility = View.GONE
        } else {
            binding.imageLogo.visibility = View.VISIBLE
            // The app icon is shown only when the constants flag is set; otherwise it keeps
            // whatever visibility it had.
            if (AppManager.instance.constants.showAppIcon) binding.imgAppIcon.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the buttons' space, so the card keeps its size
            // while they are hidden.
            binding.btnFunDownload.visibility = View.INVISIBLE
            binding.btnFunShare.visibility = View.INVISIBLE
            (binding.layoutFunMain.layoutParams as FrameLayout.LayoutParams).apply {
                this.leftMargin = UiUtil.dpToPx(40)
                this.topMargin = UiUtil.dpToPx(40)
                this.bottomMargin = UiUtil.dpToPx(40)
                this.rightMargin = UiUtil.dpToPx(40)
            }

            binding.layoutFunMain.setBackgroundResource(R.drawable.bg_delivery_shape)
            binding.textShare.visibility = View.VISIBLE
            binding.lineShare.visibility = View.VISIBLE
        }


        // With ok = true the layout is only restored, so null is returned and no capture starts.
        val result = CompletableDeferred<Bitmap?>()

        // Runs as a separate coroutine while the caller suspends on result.await; with ok = false
        // that means at least the one-second wait in getBitmapFromView.
        lifecycleScope.launch(Dispatchers.Main) {
            if (ok) {
                result.complete(null)
                return@launch
            }
            binding.layoutFunScroll.let {
                val b = getBitmapFromView(
                    it,
                    binding.layoutFunScroll.getChildAt(0).width,
                    binding.layoutFunScroll.getChildAt(0).height
                )
                result.complete(b)
            }
        }
        return result.await()
    }

    fun observeContent() {
        viewModel.content.observe(viewLifecycleOwner) {
            // Each field is cast to String? and falls back to an empty string when the map is null
            // or the key is missing; a non-String value makes the cast throw ClassCastException.
            val mainContent = it?.get("main_content") as String? ?: ""
            var ttsMainContent = it?.get("TTS_main_content") as String? ?: ""
            val meaning = it?.get("meaning") as String? ?: ""
            val word = it?.get("word") as String? ?: ""
            val explanation = it?.get("explanation") as String? ?: ""
            binding.textShare.text = it?.get("category_name") as String? ?: ""

            CLog.d("GGGG", "word " + word)
            CLog.d("GHLEE", "table " + it)

            // Main content goes through TagsHandler with theme colour resources instead of being
            // set as plain text.
            binding.textMainContent.text = TagsHandler.instance.buildColoredSpanned(
                htmlSource = mainContent,
                paramIsUseSelectedTheme = true,

                colorResIdForTheme1 = R.color.highlight_theme2,
                colorResIdForTheme2 = R.color.main_content_nor_theme2
            )
            binding.textMeaning.text = meaning
            binding.textWord.text = word
            binding.textFunExplain.text = explanation

            // Fall back to the main content when no dedicated TTS text is given
            if (ttsMainContent.isNullOrEmpty()) {
                ttsMainContent = mainContent
            }

            binding.textMainContent.setTextColor(resources.getColorStateList(R.color.main_content_theme2, null))
            binding.btnTts.setImageResource(R.drawable.icon_tts_theme2)

            // Registered again on every emission; the lambda captures the ttsMainContent of the
            // emission that registered it.
            binding.btnFunTts.onThrottleClick {

                CLog.d("GHLEE", "ttsMainContent " + ttsMainContent)

                // When both TTS_main_content and main_content are empty, a click does nothing: no
                // speech and no animation.
                if (ttsMainContent.isNullOrEmpty().not()) {
                    CLog.d("GHLEE", "실행됨 tts")
                    TTSManager.getInstance().speak(arrayOf(ttsMainContent))
                    binding.lottieDelivery.playAnimation()
                }
            }

            // The explanation was set as plain text above and is replaced here by TagsHandler's
            // plain spanned version when non-empty; an empty one hides the view.
            if (explanation.isNullOrEmpty()) {
                binding.textFunExplain.visibility = View.GONE
            } else {
                binding.textFunExplain.visibility = View.VISIBLE
                binding.textFunExplain.text = TagsHandler.instance.buildPlainSpanned(explanation)
            }

            // An empty word hides both the title and the value.
            if (word.isNullOrEmpty()) {
                binding.textWordTitle.visibility = View.GONE
                binding.textWord.visibility = View.GONE
            } else {
                binding.textWordTitle.visibility = View.VISIBLE
                binding.textWord.visibility = View.VISIBLE
                ThemeManager.applyHeaderDetailStyle(binding.textWordTitle)
                binding.textWord.text = word
            }


            // Launched on IO once per content emission, so repeated emissions start repeated
            // loads, each tied to the fragment's lifecycleScope.
            this.lifecycleScope.launch(Dispatchers.IO) {
                loadFunContent(this@DeliveryFunFragment)
            }
        }
    }
}
