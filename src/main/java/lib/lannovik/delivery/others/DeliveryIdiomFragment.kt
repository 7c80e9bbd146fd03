/*
 * Shows one idiom entry from the shared activity view model: its main text, meaning, explanation,
 * short form, optional image and up to six examples, each with text-to-speech on click.
 * observeContent fills the views on every content update and keeps the derived category in
 * categoryModel, which later decides whether speech is offered and where the image is loaded from.
 * The download and share buttons start a capture: goneBtnForScreen(false) switches the layout to a
 * framed, branded look, getBitmapFromView draws it into a bitmap after a delay, then calls
 * goneBtnForScreen(true) to switch back. The suspending calls wait on CompletableDeferred values
 * that are completed from coroutines launched on the main thread.
 */
package lib.lannovik.delivery.others

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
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
import lib.lannovik.data.DeliveryDataManager
import lib.lannovik.databinding.FragmentDeliveryIdiomBinding
import lib.lannovik.delivery.others.viewmodel.DeliveryOthersViewModel
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.Extensions
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

class DeliveryIdiomFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view is created.
     */
    lateinit var binding: FragmentDeliveryIdiomBinding
    private val viewModel by activityViewModels<DeliveryOthersViewModel>()
    /**
     * Category row for the current content's category code, replaced on every content update; its
     * "tts" and "img_base_url" keys are read in observeContent.
     */
    var categoryModel: Hashtable<String, String>? = null

    /**
     * Assigned in getBitmapFromView and cancelled from inside its own child coroutine once the
     * bitmap is handed over.
     */
    lateinit var screenjob: Job


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is built first, because observeContent and btnOnClick both reach views
        // through it.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_delivery_idiom, container, false
        )
        binding.lifecycleOwner = this

        // Observation is set up before the root is returned, so the first content update can fill
        // the views.
        observeContent()
        btnOnClick()

        return binding.root
    }

    /**
     * Both buttons run the same capture on the fragment's lifecycle scope; throttled clicks keep
     * rapid taps from starting several captures at once.
     */
    fun btnOnClick() {
        binding.btnFunDownload.onThrottleClick {
            // goneBtnForScreen suspends, so it needs a coroutine; the Main dispatcher keeps all
            // view changes on the UI thread.
            lifecycleScope.launch(Dispatchers.Main) {
                goneBtnForScreen(false)
            }

        }

        binding.btnFunShare.onThrottleClick {
            lifecycleScope.launch(Dispatchers.Main) {
                goneBtnForScreen(false)
            }


        }
    }

    // ok = true restores the normal layout, false prepares the layout for a screenshot and captures it
    suspend fun goneBtnForScreen(ok: Boolean): Bitmap? {
        // The two branches mirror each other: every view or margin that the false branch changes,
        // the true branch sets back.
        if (ok) {
            binding.layoutFunMain.background = null
            // The margins are changed on the existing LayoutParams object, so this cast assumes
            // layoutFunMain sits inside a FrameLayout.
            val params = binding.layoutFunMain.layoutParams as FrameLayout.LayoutParams
            params.leftMargin = UiUtil.dpToPx(0)
            params.topMargin = UiUtil.dpToPx(0)
            params.bottomMargin = UiUtil.dpToPx(0)
            params.rightMargin = UiUtil.dpToPx(0)

            //Gone
            binding.imageLogo.setVisibility(View.GONE)
            binding.imgAppIcon.setVisibility(View.GONE)

            //Show
            binding.btnFunDownload.setVisibility(View.VISIBLE)
            binding.btnFunShare.setVisibility(View.VISIBLE)

            binding.textShare.setVisibility(View.GONE)
            binding.lineShare.setVisibility(View.GONE)
        } else {
            binding.imageLogo.setVisibility(View.VISIBLE)

            // showAppIcon is compared with == true, so a null value leaves the icon hidden.
            if (AppManager.getConstants().showAppIcon == true) {
                binding.imgAppIcon.setVisibility(View.VISIBLE)
            }
            // INVISIBLE rather than GONE keeps the buttons' space, so the content does not move up
            // in the captured image.
            binding.btnFunDownload.setVisibility(View.INVISIBLE)
            binding.btnFunShare.setVisibility(View.INVISIBLE)

            val params = binding.layoutFunMain.layoutParams as FrameLayout.LayoutParams
            // With 40 dp on each side, the framed content is 80 dp narrower and 80 dp shorter than
            // in the restored layout.
            params.leftMargin = UiUtil.dpToPx(40)
            params.topMargin = UiUtil.dpToPx(40)
            params.bottomMargin = UiUtil.dpToPx(40)
            params.rightMargin = UiUtil.dpToPx(40)
            binding.layoutFunMain.setBackgroundResource(R.drawable.bg_delivery_shape)
            binding.textShare.setVisibility(View.VISIBLE)
            binding.lineShare.setVisibility(View.VISIBLE)

        }
        // The result is completed from a coroutine on viewLifecycleOwner's scope, so it is tied to
        // the view's lifetime and not the fragment's.
        val result = CompletableDeferred<Bitmap?>()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // With ok = true the layout is only restored, so null is returned and no capture starts.
            if (ok) {
                result.complete(null)
                return@launch
            }
            // In the false case the caller suspends here until getBitmapFromView has drawn the
            // framed layout and already switched it back to normal.
            val bitm = getBitmapFromView(
                binding.layoutFunScroll,
                binding.layoutFunScroll.getChildAt(0).width,
                binding.layoutFunScroll.getChildAt(0).height
            )
            result.complete(bitm)
        }
        return result.await()
    }

    /**
     * The bitmap size comes from layoutFunScroll's first child, while v only supplies the
     * background.
     */
    suspend fun getBitmapFromView(
        v: View,
        width: Int,
        height: Int
    ): Bitmap? {
        val result = CompletableDeferred<Bitmap>()
        // The job is kept in screenjob so the child coroutine below can cancel it after completing
        // the result.
        screenjob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Waits one second so the visibility and margin changes from goneBtnForScreen(false)
            // have been laid out before anything is drawn.
            delay(1000)
            // ARGB_8888 uses 4 bytes per pixel, so a child of 1080 by 3000 pixels gives a bitmap
            // of about 13 MB.
            val bitmap = Bitmap.createBitmap(
                binding.layoutFunScroll.getChildAt(0).width,
                binding.layoutFunScroll.getChildAt(0).height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)

            // The scroll view's background is painted first so the result has a backdrop; without
            // one, the canvas is filled with black.
            val backgroundColor = v.background
            if (backgroundColor != null) {
                backgroundColor.draw(canvas)
            } else {
                canvas.drawColor(Color.BLACK)
            }
            // Reading the views, drawing them and changing the layout are all done on the main
            // thread.
            launch(Dispatchers.Main) {

                // The framed layoutFunMain is drawn over the background at the canvas origin,
                // before the restore call below changes its margins back.
                binding.layoutFunMain.draw(canvas)
                // With true this only restores the normal layout and returns null at once, so it
                // does not start another capture.
                goneBtnForScreen(true)
                result.complete(bitmap)

                // Cancelling the parent job after completing the result ends both coroutines; the
                // bitmap has already been passed to the waiting caller.
                screenjob.cancel()


            }
        }
        return result.await()
    }

    fun observeContent() {
        with(Extensions) {
            repeatOnStarted {
                // All observers tied to viewLifecycleOwner are removed before observing again, so
                // each time this block runs only one observer from this fragment remains.
                viewModel.content.removeObservers(viewLifecycleOwner)
                viewModel.content.observe(viewLifecycleOwner) { hashtable ->
                    val main_content = hashtable?.get("main_content") ?: ""
                    // Each key falls back to an empty string when the table or the key is missing,
                    // and every check below treats empty as absent.
                    val tts_main_content = hashtable?.get("TTS_main_content") ?: ""
                    val s_meaning = hashtable?.get("meaning") ?: ""
                    val s_explanation = hashtable?.get("explanation") ?: ""
                    val s_shortform = hashtable?.get("shortform") ?: ""
                    val s_category_name = hashtable?.get("category_name") ?: ""
                    val s_category_code = hashtable?.get("category_code") ?: ""
                    val image_1 = hashtable?.get("image_1") ?: ""

                    val example1_tts = hashtable?.get("TTS_example1") ?: ""
                    val example1 = hashtable?.get("example1") ?: ""
                    val example1_meaning = hashtable?.get("example1_meaning") ?: ""

                    val example2_tts = hashtable?.get("TTS_example2") ?: ""
                    val example2 = hashtable?.get("example2") ?: ""
                    val example2_meaning = hashtable?.get("example2_meaning") ?: ""

                    val example3_tts = hashtable?.get("TTS_example3") ?: ""
                    val example3 = hashtable?.get("example3") ?: ""
                    val example3_meaning = hashtable?.get("example3_meaning") ?: ""

                    val example4_tts = hashtable?.get("TTS_example4") ?: ""
                    val example4 = hashtable?.get("example4") ?: ""
                    val example4_meaning = hashtable?.get("example4_meaning") ?: ""

                    val example5_tts = hashtable?.get("TTS_example5") ?: ""
                    val example5 = hashtable?.get("example5") ?: ""
                    val example5_meaning = hashtable?.get("example5_meaning") ?: ""

                    val example6_tts = hashtable?.get("TTS_example6") ?: ""
                    val example6 = hashtable?.get("example6") ?: ""
                    val example6_meaning = hashtable?.get("example6_meaning") ?: ""

                    // The category code defaults to an empty string; an empty or non-numeric code
                    // leaves no category.
                    categoryModel = s_category_code.toIntOrNull()?.let { DeliveryDataManager.getInstance().getCategory(it) }

                    //Title
                    binding.textShare.text = s_category_name
                    CLog.d("DEV", "table $hashtable")
                    binding.textMainContent.text = TagsHandler.buildColoredSpanned(
                        main_content,
                        true,
                        R.color.highlight_theme2,
                        R.color.main_content_nor_theme2
                    )

                    binding.textMeaning.text = s_meaning
                    binding.textFunExplain.text = s_explanation


                    // fall back to the main content when no TTS text is given
                    var tts = tts_main_content
                    if (tts.isEmpty()) tts = main_content

                    // imgMain's height is fixed at 208 dp on each update, whether or not an image
                    // is shown later.
                    val lp = binding.imgMain.layoutParams as LinearLayout.LayoutParams
                    lp.height = UiUtil.dpToPx(208)
                    binding.textMainContent.setTextColor(
                        this@DeliveryIdiomFragment.resources.getColorStateList(
                            R.color.main_content_theme2,
                            null
                        )
                    )

                    // When the category has no tts key or an empty one, layoutTts is shown.
                    val ttsValue = categoryModel?.get("tts")
                    // For example, a tts value of "1" shows layoutTts, while "0" or any other
                    // non-empty value hides it.
                    if (ttsValue.isNullOrEmpty() || ttsValue == "1") binding.layoutTts.setVisibility(View.VISIBLE)
                    else binding.layoutTts.setVisibility(View.GONE)
                    binding.btnTts.setImageResource(R.drawable.icon_tts_theme2)
                    //color
                    binding.textFunExplain.setTextColor(
                        this@DeliveryIdiomFragment.resources.getColorStateList(
                            R.color.text_tts_light_theme2,
                            null
                        )
                    )


                    var ttsEnabled = true
                    // A missing or empty tts value counts as enabled, matching when layoutTts
                    // above is shown.
                    categoryModel?.get("tts")?.let {
                        ttsEnabled = it.isEmpty() || it == "1"
                    }
                    // Speech starts only when there is text and the category allows it; the click
                    // does nothing otherwise.
                    binding.btnMainTts.onThrottleClick {
                        CLog.d("DEV", "ttsMainContent $tts")
                        if (tts.isNotEmpty()) {
                            CLog.d("DEV", "실행됨 tts")
                            if (ttsEnabled) {
                                TTSManager.getInstance().speak(arrayOf(tts), false)
                            }
                        }
                    }


                    // An empty explanation hides textFunExplain; otherwise the text is set again,
                    // as above.
                    if (s_explanation.length == 0) {
                        binding.textFunExplain.setVisibility(View.GONE)
                    } else {
                        binding.textFunExplain.setVisibility(View.VISIBLE)
                        binding.textFunExplain.setText(s_explanation)
                    }
                    //1
                    if (example1.length == 0) {
                        binding.layoutExample1.setVisibility(View.GONE)
                        binding.mainExplain.setVisibility(View.GONE)
                    } else {
                        binding.mainExplain.setVisibility(View.VISIBLE)

                        binding.layoutExample1.setVisibility(View.VISIBLE)
                        setExapmleLayout(
                            binding.layoutExample1,
                            example1,
                            example1_meaning,
                            example1_tts,
                            binding.textExplain1,
                            binding.textExplain1Meaning,
                            binding.btnExplain1Tts
                        )
                    }
                    //2
                    if (example2.length == 0) {
                        binding.lineDeliveryExample1.setVisibility(View.GONE)
                        binding.layoutExample2.setVisibility(View.GONE)
                    } else {
                        binding.lineDeliveryExample1.setVisibility(View.VISIBLE)
                        binding.layoutExample2.setVisibility(View.VISIBLE)
                        setExapmleLayout(
                            binding.layoutExample2,
                            example2,
                            example2_meaning,
                            example2_tts,
                            binding.textExplain2,
                            binding.textExplain2Meaning,
                            binding.btnExplain2Tts
                        )
                    }
                    //3
                    if (example3.length == 0) {
                        binding.lineDeliveryExample2.setVisibility(View.GONE)
                        binding.layoutExample3.setVisibility(View.GONE)
                    } else {
                        binding.lineDeliveryExample2.setVisibility(View.VISIBLE)
                        setExapmleLayout(
                            binding.layoutExample3,
                            example3,
                            example3_meaning,
                            example3_tts,
                            binding.textExplain3,
                            binding.textExplain3Meaning,
                            binding.btnExplain3Tts
                        )
                        binding.layoutExample3.setVisibility(View.VISIBLE)
                    }
                    //4
                    if (example4.length == 0) {
                        binding.lineDeliveryExample3.setVisibility(View.GONE)
                        binding.layoutExample4.setVisibility(View.GONE)
                    } else {
                        setExapmleLayout(
                            binding.layoutExample4,
                            example4,
                            example4_meaning,
                            example4_tts,
                            binding.textExplain4,
                            binding.textExplain4Meaning,
                            binding.btnExplain4Tts
                        )
                        binding.lineDeliveryExample3.setVisibility(View.VISIBLE)
                        binding.layoutExample4.setVisibility(View.VISIBLE)
                    }
                    //5
                    if (example5.length == 0) {
                        binding.lineDeliveryExample4.setVisibility(View.GONE)
                        binding.layoutExample5.setVisibility(View.GONE)
                    } else {
                        binding.lineDeliveryExample4.setVisibility(View.VISIBLE)
                        binding.layoutExample5.setVisibility(View.VISIBLE)
                        setExapmleLayout(
                            binding.layoutExample5,
                            example5,
                            example5_meaning,
                            example5_tts,
                            binding.textExplain5,
                            binding.textExplain5Meaning,
                            binding.btnExplain5Tts
                        )
                    }
                    //6
                    if (example6.length == 0) {
                        binding.lineDeliveryExample5.setVisibility(View.GONE)
                        binding.layoutExample6.setVisibility(View.GONE)
                    } else {
                        binding.lineDeliveryExample5.setVisibility(View.VISIBLE)
                        binding.layoutExample6.setVisibility(View.VISIBLE)
                        setExapmleLayout(
                            binding.layoutExample6,
                            example6,
                            example6_meaning,
                            example6_tts,
                            binding.textExplain6,
                            binding.textExplain6Meaning,
                            binding.btnExplain6Tts
                        )
                    }

                    //shortform
                    if (s_shortform.length == 0) {
                        binding.textShortForm.setVisibility(View.GONE)
                    } else {
                        binding.textShortForm.setVisibility(View.VISIBLE)
                        binding.textShortForm.setText(s_shortform)

                    }


                    // btnMainTts gets a 32 dp top margin when there is no image, and none when the
                    // image sits above it.
                    val lparams =
                        binding.btnMainTts.layoutParams as LinearLayout.LayoutParams
                    if (image_1.isEmpty()) {
                        binding.imgMain.setVisibility(View.GONE)
                        lparams.topMargin = UiUtil.dpToPx(32)
                    } else {
                        binding.imgMain.setVisibility(View.VISIBLE)
                        lparams.topMargin = UiUtil.dpToPx(0)

                        // The default address is the content folder followed by the image name,
                        // joined with a slash.
                        var imgUrl =
                            "https://cdn.example/app/" + AppManager.getConstants().getContentFolder() + "/" + image_1
                        // A category img_base_url replaces the whole prefix and is joined to the
                        // image name as is, with no separator added, so it must end with its own
                        // slash.
                        categoryModel?.get("img_base_url")?.let { url ->
                            imgUrl = url + image_1
                        }

                        activity?.applicationContext?.let { context ->
                            Glide.with(context).load(imgUrl).listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Returning false lets Glide carry on with its default
                                    // handling, so on failure the error drawable set below is
                                    // shown.
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Returning false lets Glide place the loaded drawable into
                                    // imgMain as usual.
                                    return false
                                }
                            })
                                .error(R.drawable.delivery_error_image)
                                .into(binding.imgMain)
                        }
                    }

                    lifecycleScope.launch(Dispatchers.IO) {
                    }
                }
            }
        }
    }

    /**
     * Fills one example row: the example text with its spans, an optional meaning and the speech
     * icon; tapping the row speaks the example.
     */
    fun setExapmleLayout(
        root: View,
        example1: String,
        example1_meaning: String,
        example1_tts: String,
        text1: TextView,
        text1Meaning: TextView,
        ttsBtn: ImageView
    ) {

        // TagsHandler.buildSpanned turns the example's markup into the styled text shown in the
        // row.
        text1.setText(TagsHandler.buildSpanned(example1, true))
        CLog.d("DEV", "ㅎㅇ " + (SpannedString.valueOf(text1.text)))
        // An empty meaning hides its view, so the row shows only the example text.
        if (example1_meaning.length == 0) {
            text1Meaning.setVisibility(View.GONE)
        } else {
            text1Meaning.setVisibility(View.VISIBLE)
            text1Meaning.setText(TagsHandler.buildPlainSpanned(example1_meaning))
        }

        // ttsBtn only gets its icon here; the click handler is set on the whole row (root), not on
        // the button.
        ttsBtn.setImageResource(R.drawable.icon_tts_theme2)

        // The handler captures this example's tts text, so each call replaces the row's earlier
        // handler with one for the new content.
        root.onThrottleClick {
            TTSManager.getInstance().speak(arrayOf(example1_tts), false)
        }
    }
}
