/*
 * Shows one delivery pattern entry (main sentence, meaning, word, explanation, up to six examples,
 * short form and similar) from a key-value content object in an activity-scoped view model, and
 * lets the user hear parts of it through text-to-speech. observeContent fills the bound views on
 * each emission and shows or hides each section by whether its field is empty. For capture,
 * goneBtnForScreen(false) switches to a share-card layout and waits for getBitmapFromView to
 * render it. getBitmapFromView then calls goneBtnForScreen(true) to restore the on-screen layout.
 * All view work runs on the main dispatcher in lifecycleScope, and binding must be inflated before
 * any of it runs.
 */
package lib.lannovik.delivery.others

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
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
import lib.lannovik.databinding.FragmentDeliveryPatternBinding
import lib.lannovik.delivery.others.viewmodel.DeliveryOthersViewModel
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

class DeliveryPatternFragment : BaseFragment()
{
    /**
     * Scoped to the host activity, so the content LiveData is the same instance other fragments of
     * that activity see.
     */
    private val viewModel: DeliveryOthersViewModel by activityViewModels()
    lateinit var binding : FragmentDeliveryPatternBinding
    /**
     * Assigned on each getBitmapFromView call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var screenjob: Job

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must come before observeContent and btnOnClick, since both register callbacks that read
        // binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_delivery_pattern, container, false)

        observeContent()
        btnOnClick()

        applyTheme()
        return binding.root
    }

    fun btnOnClick()
    {
        // Each tap starts a main-thread coroutine in the fragment's lifecycleScope, so the work is
        // cancelled once the fragment is destroyed.
        binding.btnFunDownload.onThrottleClick {
            lifecycleScope.launch(Dispatchers.Main) {
                downloadPattern(this@DeliveryPatternFragment) }

        }

        binding.btnFunShare.onThrottleClick {
            lifecycleScope.launch(Dispatchers.Main) {
                sharePattern(this@DeliveryPatternFragment, it) }

        }


    }


    /**
     * Suspends until the inner block completes w, after a one-second wait that lets the layout
     * changes made by goneBtnForScreen(false) be measured and laid out. The bitmap is sized from
     * the first child of layoutFunScroll, so it covers the whole scrolled content, not just the
     * visible part.
     */
    public suspend fun getBitmapFromView(v: View, width: Int, height: Int): Bitmap?
    {
        var w = CompletableDeferred<Bitmap?>()

        screenjob = lifecycleScope.launch(Dispatchers.Main) {
            // give the layout time to settle before capturing it
            delay(1000)
            // ARGB_8888 takes 4 bytes per pixel, so a 1080×2400 px child needs 10,368,000 bytes
            // (about 9.9 MiB). A zero width or height makes createBitmap throw
            // IllegalArgumentException.
            var bitmap = Bitmap.createBitmap(binding.layoutFunScroll.getChildAt(0).width, binding.layoutFunScroll.getChildAt(0).height, Bitmap.Config.ARGB_8888);
            var canvas = Canvas(bitmap)
            // The background of v is painted first as a base under layoutFunMain, so areas that
            // layoutFunMain leaves transparent take that background. Without a background the base
            // is black.
            val bgDrawable = v.getBackground();
            if (bgDrawable != null)
            {
                bgDrawable.draw(canvas);
            }
            else
            {
                canvas.drawColor(Color.BLACK);
            }

            // View.draw must run on the main thread, as does the reading of the views above.
            launch(Dispatchers.Main) {
                binding.layoutFunMain.draw(canvas);
                // The on-screen layout is restored right after drawing, so the share card is only
                // shown during the capture wait.
                goneBtnForScreen(true)
                // w is completed before the cancel, so the awaiting caller still receives the
                // bitmap even though cancelling screenjob also ends this child coroutine.
                w.complete(bitmap)
                screenjob.cancel()
            }
        }

        return w.await()
    }


    /**
     * With ok true, applies the on-screen layout and returns null. With ok false, applies the
     * share-card layout and returns the captured bitmap, with the screen layout restored by the
     * time it returns.
     */
    suspend fun goneBtnForScreen(ok: Boolean): Bitmap?
    {

        // Casting here requires the parent of layoutFunMain to be a FrameLayout, otherwise
        // ClassCastException. Margins are written straight into this params object.
        var layoutParams = binding.layoutFunMain.layoutParams as FrameLayout.LayoutParams

        if(ok)
        {
            binding.imageLogo.setVisibility(View.GONE)
            binding.imgAppIcon.setVisibility(View.GONE)


            binding.btnFunDownload.setVisibility(View.VISIBLE)
            binding.btnFunShare.setVisibility(View.VISIBLE)
            binding.layoutFunMain.background = null

            binding.textShare.setVisibility(View.GONE)
            binding.lineShare.setVisibility(View.GONE)

            // All four margins are reset to zero, including top and bottom, which the share branch
            // leaves untouched.
            layoutParams.leftMargin = UiUtil.dpToPx(0)
            layoutParams.topMargin = UiUtil.dpToPx(0)
            layoutParams.bottomMargin = UiUtil.dpToPx(0)
            layoutParams.rightMargin = UiUtil.dpToPx(0)
        }
        else
        {
            binding.imageLogo.setVisibility(View.VISIBLE)
            // When showAppIcon is false the icon keeps its current visibility, which is GONE after
            // any earlier ok-true call.
            if(AppManager.instance.getConstants().showAppIcon)
            {
                binding.imgAppIcon.setVisibility(View.VISIBLE)
            }

            binding.btnFunDownload.setVisibility(View.GONE)
            binding.btnFunShare.setVisibility(View.GONE)

            // Only the horizontal margins are set for the share card, 40 dp on each side,
            // converted to pixels by UiUtil.dpToPx.
            layoutParams.leftMargin = UiUtil.dpToPx(40)
            layoutParams.rightMargin = UiUtil.dpToPx(40)

            binding.layoutFunMain.setBackgroundResource(R.drawable.bg_delivery_shape)

            binding.textShare.setVisibility(View.VISIBLE)
            binding.lineShare.setVisibility(View.VISIBLE)
        }

        var d = CompletableDeferred<Bitmap?>()

        // Both branches finish through d, so callers get one suspend result either way.
        lifecycleScope.launch(Dispatchers.Main) {

            // restoring the screen layout needs no capture
            if(ok == true)
            {
                d.complete(null)
                return@launch
            }

            // getBitmapFromView calls goneBtnForScreen(true), which takes the early-return branch
            // above, so the two methods don't recurse into each other.
            var bitmap = getBitmapFromView(
                binding.layoutFunScroll,
                binding.layoutFunScroll.getChildAt(0).width,
                binding.layoutFunScroll.getChildAt(0).height)

            d.complete(bitmap)

        }
        return d.await()
    }

    fun observeContent()
    {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Every emission
        // refills all sections from scratch.
        viewModel.content.observe(viewLifecycleOwner, Observer {

            CLog.d("DEVLOG", "table -> $it ")

            var jsonkey = "main_content"
            // A null map, or a missing or null value, becomes "", so the isNullOrEmpty checks
            // below hide that section.
            val main_content = it?.get(jsonkey) ?: ""
            jsonkey = "TTS_main_content"
            val main_content_tts = it?.get(jsonkey) ?: ""
            jsonkey = "meaning"
            val meaning = it?.get(jsonkey) ?: ""
            jsonkey = "word"
            val word = it?.get(jsonkey) ?: ""
            jsonkey = "explanation"
            val explanation = it?.get(jsonkey) ?: ""
            jsonkey = "shortform"
            val shortform = it?.get(jsonkey) ?: ""
            jsonkey = "similar"
            val similar = it?.get(jsonkey) ?: ""

            jsonkey = "TTS_example1"
            var example1_tts = it?.get(jsonkey) ?: ""
            jsonkey = "example1"
            var example1 = it?.get(jsonkey) ?: ""
            jsonkey = "example1_meaning"
            var example1_meaning = it?.get(jsonkey) ?: ""
            jsonkey = "TTS_example2"
            var example2_tts = it?.get(jsonkey) ?: ""
            jsonkey = "example2"
            var example2 = it?.get(jsonkey) ?: ""
            jsonkey = "example2_meaning"
            var example2_meaning = it?.get(jsonkey) ?: ""
            jsonkey = "TTS_example3"
            var example3_tts = it?.get(jsonkey) ?: ""
            jsonkey = "example3"
            var example3 = it?.get(jsonkey) ?: ""
            jsonkey = "example3_meaning"
            var example3_meaning = it?.get(jsonkey) ?: ""
            jsonkey = "TTS_example4"
            var example4_tts = it?.get(jsonkey) ?: ""
            jsonkey = "example4"
            var example4 = it?.get(jsonkey) ?: ""
            jsonkey = "example4_meaning"
            var example4_meaning = it?.get(jsonkey) ?: ""
            jsonkey = "TTS_example5"
            var example5_tts = it?.get(jsonkey) ?: ""
            jsonkey = "example5"
            var example5 = it?.get(jsonkey) ?: ""
            jsonkey = "example5_meaning"
            var example5_meaning = it?.get(jsonkey) ?: ""
            jsonkey = "TTS_example6"
            var example6_tts = it?.get(jsonkey) ?: ""
            jsonkey = "example6"
            var example6 = it?.get(jsonkey) ?: ""
            jsonkey = "example6_meaning"
            var example6_meaning = it?.get(jsonkey) ?: ""
            jsonkey = "category_name"
            var category_name = it?.get(jsonkey) ?: ""


            binding.textShare.text = category_name
            binding.textMainContent.setText(
                TagsHandler.buildColoredSpanned(
                    main_content,
                    true,
                    R.color.highlight_theme2,
                    R.color.main_content_nor_theme2
                ))

            binding.textMeaning.setText(meaning)
            binding.textWord.setText(word)

            // The button starts hidden and is shown only when TTS text exists. Only then is the
            // main text switched to the theme2 color state list.
            binding.btnTts.setVisibility(View.GONE);
            if(main_content_tts.isNullOrEmpty() == true)
            {
                binding.btnTts.setVisibility(View.GONE);
            }
            else
            {
                binding.btnTts.setVisibility(View.VISIBLE);
                binding.btnTts.setImageResource(R.drawable.icon_tts_theme2)
                binding.textMainContent.setTextColor(resources.getColorStateList(R.color.main_content_theme2, null))
            }

            // The click block captures this emission's main_content_tts. It plays the animation
            // and speaks only when that text is non-empty, so tapping content without TTS does
            // nothing.
            binding.layoutPatternContent.onThrottleClick {
                if(main_content_tts.isNullOrEmpty() == false)
                {
                    binding.lottieDelivery.playAnimation()
                    TTSManager.getInstance().speak(arrayOf(main_content_tts))
                }

            }



            // The explanation goes through buildPlainSpanned, while main_content above goes
            // through buildColoredSpanned with theme2 highlight colors.
            if(explanation.isNullOrEmpty() == true){ binding.textFunExplain.setVisibility(View.GONE); }
            else
            {
                binding.textFunExplain.setVisibility(View.VISIBLE)
                binding.textFunExplain.text = TagsHandler.buildPlainSpanned(explanation)
            }



            // Examples 1 to 5 follow one rule: an empty example text hides both its layout and its
            // divider line, and a non-empty one shows both and fills them through
            // setExapmleLayout. Order between filling and showing differs per example but has no
            // effect, since it all runs in one main-thread pass.
            if(example1.isNullOrEmpty() == true){ binding.layoutExample1.setVisibility(View.GONE); binding.lineDeliveryExample1.setVisibility(View.GONE); }
            else
            { binding.layoutExample1.setVisibility(View.VISIBLE); binding.lineDeliveryExample1.setVisibility(View.VISIBLE);
                setExapmleLayout(binding.layoutExample1,example1, example1_meaning, example1_tts,
                                        binding.textExplain1, binding.textExplain1Meaning, binding.btnExplain1Tts )
            }

            if(example2.isNullOrEmpty() == true){  binding.layoutExample2.setVisibility(View.GONE); binding.lineDeliveryExample2.setVisibility(View.GONE); }
            else{
                binding.lineDeliveryExample2.setVisibility(View.VISIBLE);
                binding.layoutExample2.setVisibility(View.VISIBLE);
                setExapmleLayout(binding.layoutExample2, example2, example2_meaning, example2_tts,
                                        binding.textExplain2, binding.textExplain2Meaning, binding.btnExplain2Tts )
            }

            if(example3.isNullOrEmpty() == true){  binding.layoutExample3.setVisibility(View.GONE); binding.lineDeliveryExample3.setVisibility(View.GONE); }
            else
            {
                setExapmleLayout(binding.layoutExample3, example3, example3_meaning, example3_tts,
                                        binding.textExplain3, binding.textExplain3Meaning, binding.btnExplain3Tts )

                binding.lineDeliveryExample3.setVisibility(View.VISIBLE);
                binding.layoutExample3.setVisibility(View.VISIBLE);
            }

            if(example4.isNullOrEmpty() == true){  binding.layoutExample4.setVisibility(View.GONE); binding.lineDeliveryExample4.setVisibility(View.GONE); }
            else
            {
                setExapmleLayout(binding.layoutExample4, example4, example4_meaning, example4_tts,
                    binding.textExplain4, binding.textExplain4Meaning, binding.btnExplain4Tts )

                binding.layoutExample4.setVisibility(View.VISIBLE);
                binding.lineDeliveryExample4.setVisibility(View.VISIBLE);
            }

            if(example5.isNullOrEmpty() == true){  binding.layoutExample5.setVisibility(View.GONE); binding.lineDeliveryExample5.setVisibility(View.GONE); }
            else
            {
                binding.lineDeliveryExample5.setVisibility(View.VISIBLE);
                binding.layoutExample5.setVisibility(View.VISIBLE);

                setExapmleLayout(binding.layoutExample5, example5, example5_meaning, example5_tts,
                    binding.textExplain5, binding.textExplain5Meaning, binding.btnExplain5Tts )
            }

            // Example 6 toggles only its layout; no divider line is involved.
            if(example6.isNullOrEmpty() == true){  binding.layoutExample6.setVisibility(View.GONE); }
            else{ binding.layoutExample6.setVisibility(View.VISIBLE);

                setExapmleLayout(binding.layoutExample6, example6, example6_meaning, example6_tts,
                    binding.textExplain6, binding.textExplain6Meaning, binding.btnExplain6Tts  )

            }


            CLog.d("DEVLOG", "shortForm " + shortform)
            // The title and body are shown or hidden together, and the header style is applied to
            // the title only when it is shown.
            if(shortform.isNullOrEmpty() == true){ binding.textShortfrom.setVisibility(View.GONE);  binding.textShortfromTitle.setVisibility(View.GONE) ;}
            else { binding.textShortfrom.setVisibility(View.VISIBLE); binding.textShortfromTitle.setVisibility(View.VISIBLE); binding.textShortfrom.setText(shortform);
                ThemeManager.applyHeaderDetailStyle(binding.textShortfromTitle)
            }

            if(similar.isNullOrEmpty() == true){ binding.textSimilar.setVisibility(View.GONE); binding.textSimilarTitle.setVisibility(View.GONE)}
            else { binding.textSimilar.setVisibility(View.VISIBLE);binding.textSimilarTitle.setVisibility(View.VISIBLE); binding.textSimilar.setText(similar)
                ThemeManager.applyHeaderDetailStyle(binding.textSimilarTitle)
            }

            // word is written a second time here, with the same value as earlier in this block.
            if(word.isNullOrEmpty() == true){ binding.textWordTitle.setVisibility(View.GONE); binding.textWord.setVisibility(View.GONE);  }
            else { binding.textWordTitle.setVisibility(View.VISIBLE);binding.textWord.setVisibility(View.VISIBLE); binding.textWord.setText(word)
                ThemeManager.applyHeaderDetailStyle(binding.textWordTitle)
            }


            // Runs after every section above has been filled, on Dispatchers.Default rather than
            // the main thread.
            lifecycleScope.launch(Dispatchers.Default) {
                refreshAfterContent(this@DeliveryPatternFragment)
            }

        })
    }


    /**
     * Fills one example row: the example through buildSpanned with true, its meaning as plain
     * spanned text, and the TTS icon. Tapping anywhere on root plays the animation and speaks
     * example1_tts. Unlike the main content, there is no empty check before speaking.
     */
    fun setExapmleLayout(root :View, example1: String, example1_meaning:String, example1_tts: String,
                         text1: TextView, text1Meaning: TextView, ttsBtn: ImageView)
    {
        text1.setText(TagsHandler.buildSpanned(example1, true))
        CLog.d("DEVLOG", "ㅎㅇ " + SpannedString.valueOf(text1.text))
        text1Meaning.setText(TagsHandler.buildPlainSpanned(example1_meaning))
        ttsBtn.setImageResource(R.drawable.icon_tts_theme2)
        root.onThrottleClick {
            binding.lottieDelivery.playAnimation()
            TTSManager.getInstance().speak(arrayOf(example1_tts))
        }
    }

    fun applyTheme()
    {
    }
}
