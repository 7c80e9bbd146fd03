/*
 * Shows one word-style content record from the activity-scoped DeliveryOthersViewModel, and can
 * also render the same layout as a bitmap. onCreateView inflates the binding, then registers the
 * content observer and the download and share click handlers. Each content update runs
 * showContent, which fills the text views, hides sections whose field is empty, loads the image
 * with Glide and starts loadFunExtras on the IO dispatcher. For capture, goneBtnForScreen(false)
 * restyles layoutFunMain as a framed card and calls getBitmapFromView. That method waits one
 * second, draws the card and calls goneBtnForScreen(true) to restore the on-screen look before it
 * returns the bitmap.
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
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide

import java.util.Hashtable

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lib.page.core.BaseFragment
import lib.page.core.util.CLog
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.FragmentDeliveryFourWordBinding
import lib.lannovik.delivery.others.viewmodel.DeliveryOthersViewModel
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.Extensions
import lib.lannovik.utils.Extensions.repeatOnStarted
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

class DeliveryFourWordFragment : BaseFragment() {

    /**
     * Set only in onCreateView, and every other method reads it, so none of them may run before
     * the view is created.
     */
    lateinit var binding: FragmentDeliveryFourWordBinding

    /**
     * Held in the host activity's ViewModelStore, so its content is shared with the activity's
     * other fragments and outlives this fragment's view.
     */
    private val viewModel: DeliveryOthersViewModel by activityViewModels()

    /**
     * Holds the outer coroutine of the latest capture. The block reads it only after its
     * one-second delay, long after launch has returned and the field has been set.
     */
    lateinit var screenjob: Job


    /**
     * Each click starts a new main-thread coroutine in the fragment's lifecycleScope, so the
     * suspend helpers can run and are cancelled with the fragment. The share handler also passes
     * the clicked view.
     */
    fun btnOnClick() {
        binding.btnFunDownload.onThrottleClick {
            lifecycleScope.launch(Dispatchers.Main) {
                downloadFunWord(this@DeliveryFourWordFragment)
            }
        }

        binding.btnFunShare.onThrottleClick {
            lifecycleScope.launch(Dispatchers.Main) {
                shareFunWord(this@DeliveryFourWordFragment, it)
            }
        }
    }

    /**
     * Hands the result from a launched coroutine back to the caller through a CompletableDeferred,
     * so the caller suspends until drawing is done. v supplies only the background; the content
     * drawn is always layoutFunMain.
     */
    suspend fun getBitmapFromView(v: View, width: Int, height: Int): Bitmap? {
        val deferred = CompletableDeferred<Bitmap?>()
        // The bitmap, its background and the view are all read and drawn on the main thread. The
        // width and height used come from the scroll view's first child, not from the arguments.
        screenjob = lifecycleScope.launch(Dispatchers.Main) {
            // Give the layout time to settle before capturing it
            delay(1000)
            // Sizing from the scroll content captures a card taller than the screen. ARGB_8888
            // takes four bytes per pixel, so 1080 by 3000 px needs about 13 MB. A zero width or
            // height, as before layout, makes createBitmap throw.
            val bitmap: Bitmap =
                Bitmap.createBitmap(binding.layoutFunScroll.getChildAt(0).width, binding.layoutFunScroll.getChildAt(0).height, Bitmap.Config.ARGB_8888);
            val canvas = Canvas(bitmap)
            val bgDrawable = v.background
            // With no background, black fills the bitmap so that areas the card does not cover are
            // not left transparent.
            if (bgDrawable != null) bgDrawable.draw(canvas) else canvas.drawColor(Color.BLACK)

            // Drawing, restoring the on-screen look, completing the deferred and cancelling
            // screenjob run in this order, so the caller resumes only after the layout looks
            // normal again.
            launch(Dispatchers.Main) {
                binding.layoutFunMain.draw(canvas)
                goneBtnForScreen(true)
                deferred.complete(bitmap)
                screenjob.cancel()
            }
        }
        return deferred.await()
    }

    /**
     * false gives the capture look: logo, app icon if enabled, share title and line, 40dp margins,
     * card background and invisible buttons; it then returns the captured bitmap. true gives the
     * on-screen look: no background, zero margins, those extras gone and the buttons visible; it
     * returns null.
     */
    suspend fun goneBtnForScreen(ok : Boolean): Bitmap? {
        if (ok) {
            binding.layoutFunMain.background = null
            val layoutParams = binding.layoutFunMain.layoutParams as FrameLayout.LayoutParams
            layoutParams.leftMargin = UiUtil.dpToPx(0)
            layoutParams.topMargin = UiUtil.dpToPx(0)
            layoutParams.bottomMargin = UiUtil.dpToPx(0)
            layoutParams.rightMargin = UiUtil.dpToPx(0)
            binding.imageLogo.visibility = View.GONE
            binding.imgAppIcon.visibility = View.GONE
            binding.btnFunDownload.visibility = View.VISIBLE
            binding.btnFunShare.visibility = View.VISIBLE
            binding.textShare.visibility = View.GONE
            binding.lineShare.visibility = View.GONE
        } else {
            binding.imageLogo.visibility = View.VISIBLE
            // When the constants turn the icon off, it keeps its previous visibility, which is
            // GONE after a true call.
            if(AppManager.getConstants().showAppIcon)
                binding.imgAppIcon.visibility = View.VISIBLE
            binding.btnFunDownload.visibility = View.INVISIBLE
            binding.btnFunShare.visibility = View.INVISIBLE
            // The cast requires layoutFunMain's parent to be a FrameLayout and throws
            // ClassCastException otherwise. The margins are changed in place on the existing
            // params object.
            val layoutParams = binding.layoutFunMain.layoutParams as FrameLayout.LayoutParams
            layoutParams.leftMargin = UiUtil.dpToPx(40)
            layoutParams.topMargin = UiUtil.dpToPx(40)
            layoutParams.bottomMargin = UiUtil.dpToPx(40)
            layoutParams.rightMargin = UiUtil.dpToPx(40)
            binding.layoutFunMain.setBackgroundResource(R.drawable.bg_delivery_shape)
            binding.textShare.visibility = View.VISIBLE
            binding.lineShare.visibility = View.VISIBLE
        }
        // getBitmapFromView calls this method with true, which completes with null and starts no
        // capture, so the nesting stops after one level.
        val deferred = CompletableDeferred<Bitmap?>()
        lifecycleScope.launch(Dispatchers.Main) {
            if(ok) deferred.complete(null)
            else deferred.complete(getBitmapFromView(binding.layoutFunScroll, binding.layoutFunScroll.getChildAt(0).width, binding.layoutFunScroll.getChildAt(0).height))
        }
        return deferred.await()
    }

    fun observeContent() {
        repeatOnStarted {
            // Clearing this owner's observers first leaves a single observer if the block runs
            // again, so showContent runs once per update.
            viewModel.content.removeObservers(viewLifecycleOwner)
            viewModel.content.observe(viewLifecycleOwner) {
                showContent(it)
            }
        }
    }

    /**
     * A null table or a missing key yields empty text for that field, so for null data every
     * optional section and the image are hidden.
     */
    private fun showContent(data: Hashtable<String, String>?) {
        val image = data?.get("image_1") ?: ""
        val text = data?.get("main_content") ?: ""
        val tts = data?.get("TTS_main_content") ?: ""
        val meaning = data?.get("meaning") ?: ""
        val word = data?.get("word") ?: ""
        val explain = data?.get("explanation") ?: ""
        val shortfrom = data?.get("shortform") ?: ""
        val similar = data?.get("similar") ?: ""
        val title = data?.get("category_name") ?: ""
        val example1 = data?.get("example1") ?: ""

        binding.textShare.text = title

        CLog.d("DEVLOG", "table " + data)
        binding.textMainContent.text = text
        binding.textMeaning.text = meaning
        binding.textWord.text = word
        binding.textTtsContent.text = tts
        binding.textFunExplain.text = explain
        // Fall back to the main content when no dedicated TTS text is given
        val textTts = if (tts.isEmpty()) text else tts
        (binding.imgMain.layoutParams as LinearLayout.LayoutParams).height = UiUtil.dpToPx(208)
        binding.textMainContent.setTextColor(resources.getColorStateList(R.color.main_content_theme2, null))
        binding.btnTts.setImageResource(R.drawable.icon_tts_theme2)
        binding.textFunExplain.setTextColor(resources.getColorStateList(R.color.text_tts_light_theme2, null))

        // The lambda captures this update's textTts. When both the main content and the TTS text
        // are empty, a click does nothing.
        binding.btnMainTts.onThrottleClick {
            CLog.d("DEVLOG", "ttsMainContent $textTts")
            if (textTts.isNotEmpty()) {
                CLog.d("DEVLOG", "실행됨 tts")
                TTSManager.getInstance().speak(arrayOf(textTts))
            }
        }

        if (explain.isEmpty())
            binding.textFunExplain.visibility = View.GONE
        else {
            binding.textFunExplain.visibility = View.VISIBLE
            // Replaces the raw string assigned above with the spanned form.
            binding.textFunExplain.text = TagsHandler.buildPlainSpanned(explain)
        }

        // Each optional field hides or shows its value and title together. When it is shown, the
        // title gets ThemeManager's header detail style.
        if (word.isEmpty()) {
            binding.textWordTitle.visibility = View.GONE
            binding.textWord.visibility = View.GONE
        } else {
            binding.textWordTitle.visibility = View.VISIBLE
            binding.textWord.visibility = View.VISIBLE
            ThemeManager.applyHeaderDetailStyle( binding.textWordTitle)
            binding.textWord.text = word
        }


        if (shortfrom.isEmpty()) {
            binding.textShortfrom.visibility = View.GONE
            binding.textShortfromTitle.visibility = View.GONE
        } else {
            binding.textShortfrom.visibility = View.VISIBLE
            binding.textShortfromTitle.visibility = View.VISIBLE
            binding.textShortfrom.text = shortfrom
            ThemeManager.applyHeaderDetailStyle( binding.textShortfromTitle)
        }


        if (similar.isEmpty()) {
            binding.textSimilar.visibility = View.GONE
            binding.textSimilarTitle.visibility = View.GONE
        } else {
            binding.textSimilar.visibility = View.VISIBLE
            binding.textSimilarTitle.visibility = View.VISIBLE
            binding.textSimilar.text = similar
            ThemeManager.applyHeaderDetailStyle(binding.textSimilarTitle)
        }

        if (example1.isEmpty()) {
            binding.textExampleTitle.visibility = View.GONE
            binding.textExample.visibility = View.GONE
        } else {
            binding.textExample.visibility = View.VISIBLE
            binding.textExampleTitle.visibility = View.VISIBLE

            binding.textExample.text = example1
            ThemeManager.applyHeaderDetailStyle(binding.textExampleTitle)
        }

        if (image.isEmpty()) {
            binding.imgMain.visibility = View.GONE
        } else {

            binding.imgMain.visibility = View.VISIBLE
            // Joins the constants' image directory and the file name with slashes, so directory
            // "w" and name "a.png" end in "/w/a.png".
            val imageUrl = "https://content.example/images/" + AppManager.getConstants().getImageDirectory() + "/" + image
            // The application context ties the request to the application's lifecycle, not to this
            // fragment. When the fragment is detached, activity is null and nothing loads. A
            // failed load shows delivery_error_image.
            activity?.applicationContext?.let {
                Glide
                    .with(it)
                    .load(imageUrl)
                    .listener(DeliveryFragmentUtil.imageLoadListener(this))
                    .error(R.drawable.delivery_error_image)
                    .into(binding.imgMain)
            }
        }
        // Runs after every content update, off the main thread, and is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO)
        {
            loadFunExtras(this@DeliveryFourWordFragment)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_delivery_four_word,
                container,
                false
            )
        binding.lifecycleOwner = this
        (binding.imgMain.layoutParams as LinearLayout.LayoutParams).height = UiUtil.dpToPx(208)

        // Both calls must follow the inflate because they read binding.
        observeContent()
        btnOnClick()
        return binding.root
    }
}
