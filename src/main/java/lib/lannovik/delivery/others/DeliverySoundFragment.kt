/*
 * Shows one content entry from a view model shared with the host activity, and lets the user
 * download or share an image of it. onCreateView inflates the binding, then observeContent fills
 * the views on each content change and btnOnClick wires throttled download and share handlers. For
 * a capture, goneBtnForScreen(false) restyles the card for the image (logo shown, buttons hidden,
 * 40dp margins, framed background). It then calls getBitmapFromView, which waits one second, draws
 * the card into a bitmap and calls goneBtnForScreen(true) to restore the screen. The screenjob
 * field links the capture coroutine to its own cancellation.
 */
package lib.lannovik.delivery.others

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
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
import lib.page.core.BaseFragment
import lib.page.core.util.CLog
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.databinding.FragmentDeliverySoundBinding
import lib.lannovik.delivery.others.viewmodel.DeliveryOthersViewModel
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

class DeliverySoundFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; any method here that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDeliverySoundBinding

    /**
     * Scoped to the activity, so this fragment reads the same content instance as the activity's
     * other view-model users.
     */
    private val viewModel: DeliveryOthersViewModel by activityViewModels()

    /**
     * Reassigned on every getBitmapFromView call and cancelled by that call's inner coroutine once
     * the bitmap is delivered.
     */
    lateinit var screenjob: Job

    fun btnOnClick() {
        // onThrottleClick guards against rapid repeat taps; the work runs on the main thread in
        // the fragment's lifecycleScope.
        binding.btnFunDownload.onThrottleClick {
            lifecycleScope.launch(Dispatchers.Main) {
                btnOnClickDownload(this@DeliverySoundFragment)
            }
        }

        binding.btnFunShare.onThrottleClick {
            lifecycleScope.launch(Dispatchers.Main) {
                btnOnClickShare(this@DeliverySoundFragment,it)
            }
        }

    }

    /**
     * The bitmap size comes from the first child of layoutFunScroll, so the whole scrollable
     * content is captured, not just the visible viewport.
     */
    suspend fun getBitmapFromView(
        v: View,
        width: Int,
        height: Int
    ): Bitmap {
        val co = CompletableDeferred<Bitmap>()

        screenjob = lifecycleScope.launch(Dispatchers.Main) {
            // Gives the view time to measure and lay out the capture styling that
            // goneBtnForScreen(false) has just applied before anything is drawn.
            delay(1000)
            val returnedBitmap: Bitmap = Bitmap.createBitmap(
                binding.layoutFunScroll.getChildAt(0).width,
                binding.layoutFunScroll.getChildAt(0).height, Bitmap.Config.ARGB_8888
            )

            val canvas: Canvas = Canvas(returnedBitmap)
            // The background of v (layoutFunScroll when called from goneBtnForScreen) is painted
            // first; without one, the canvas is filled black so transparent areas stay opaque in
            // the image.
            val bgDrawable: Drawable? = v.getBackground()
            if (bgDrawable != null) {
                bgDrawable.draw(canvas)
            } else {
                canvas.drawColor(Color.BLACK)
            }

            // Draws layoutFunMain over the background, then restores the normal UI.
            // goneBtnForScreen(true) returns null without capturing, so this does not recurse.
            launch(Dispatchers.Main) {
                binding.layoutFunMain.draw(canvas)
                goneBtnForScreen(true)
                co.complete(returnedBitmap)
                // Cancels the parent job, which also ends this child. co has already been
                // completed, so the awaiting caller still receives the bitmap.
                screenjob.cancel()
            }

        }

        // Suspends until the bitmap is ready; if lifecycleScope is cancelled before completion,
        // this never resumes normally.
        return co.await()
    }



    /**
     * ok가 false면 캡쳐용 화면으로 ui를 바꾸고 캡쳐한 이미지를 반환.
     * ok가 true면 버튼을 다시 보이게 하고 null을 반환.
     */
    suspend fun goneBtnForScreen(ok:Boolean): Bitmap? {

        binding.apply {
            if(ok){
                layoutFunMain.setBackground(null)
                // The margins are changed on the existing LayoutParams object in place.
                val params = layoutFunMain.getLayoutParams() as FrameLayout.LayoutParams
                params.leftMargin = UiUtil.dpToPx( 0)
                params.topMargin = UiUtil.dpToPx( 0)
                params.bottomMargin = UiUtil.dpToPx( 0)
                params.rightMargin = UiUtil.dpToPx( 0)


                imageLogo.visibility = GONE
                imgAppIcon.setVisibility(GONE)

                btnFunDownload.visibility = VISIBLE
                btnFunShare.visibility = VISIBLE
                textShare.visibility = GONE
                lineShare.visibility = GONE
            } else {

                imageLogo.visibility = VISIBLE
                // The app icon is only made visible when the AppManager flag is set; otherwise its
                // visibility is left as it was.
                if(AppManager.getInstance().isShowAppIcon){
                    imgAppIcon.setVisibility(VISIBLE)
                }

                btnFunDownload.visibility = INVISIBLE // invisible은 캡쳐화면에 안찍힘. 
                btnFunShare.visibility = INVISIBLE

                // bg_delivery_shape 패딩에 마진
                val params = layoutFunMain.getLayoutParams() as FrameLayout.LayoutParams
                params.leftMargin = UiUtil.dpToPx( 40)
                params.topMargin = UiUtil.dpToPx( 40)
                params.bottomMargin = UiUtil.dpToPx( 40)
                params.rightMargin = UiUtil.dpToPx( 40)
                layoutFunMain.setBackgroundResource(R.drawable.bg_delivery_shape)

                textShare.visibility = VISIBLE
                lineShare.visibility = VISIBLE


            }
        }

        // When ok is true, completes with null at once. When it is false, the restore through
        // goneBtnForScreen(true) happens inside getBitmapFromView before this returns.
        val co = CompletableDeferred<Bitmap?>()
        lifecycleScope.launch(Dispatchers.Main) {
            if(ok){
                co.complete(null)
                return@launch
            }
            var wrapLayout = binding.layoutFunScroll
            var w:Int = binding.layoutFunScroll.getChildAt(0).width;
            var h:Int = binding.layoutFunScroll.getChildAt(0).height;
            co.complete(getBitmapFromView(wrapLayout, w, h))
        }
        return co.await()
    }

    /**
     * viewModel의 content를 받아서 화면에 표시.
     */
    fun observeContent(){
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // runs again on every content emission.
        viewModel.content.observe(viewLifecycleOwner) { contenttable ->
            val mainContent : String = contenttable?.get("main_content")?:""
            val ttsMainContent : String = contenttable?.get("TTS_main_content")?:""
            val meaning : String = contenttable?.get("meaning")?:""

            val word : String = contenttable?.get("word")?:""
            val explanation : String = contenttable?.get("explanation")?:""
            val shortform : String = contenttable?.get("shortform")?:""
            val similar  : String = contenttable?.get("similar")?:""
            val category  : String = contenttable?.get("category_name")?:""
            val example1: String = contenttable?.get("example1")?:""
            val image1: String = contenttable?.get("image_1")?:""

            binding.textShare.text = category

            CLog.d("GHLEE", "table ${contenttable}")
            // 문장 처리
            binding.textMainContent.text =  TagsHandler.buildColoredSpanned(
                mainContent, true, R.color.highlight_theme2, R.color.main_content_nor_theme2
            )
            binding.textMeaning.text = meaning

            // 설명
            binding.apply {
                textFunExplain.text = explanation
            }

            // Prefers the dedicated TTS text. For example, an empty TTS_main_content with
            // main_content "hello" means "hello" is spoken.
            val ttsMainWord = ttsMainContent.ifEmpty { mainContent }

            // tts문장
            binding.apply {
                textMainContent.setTextColor( resources.getColorStateList(R.color.main_content_theme2, null))
                btnTts.setImageResource(R.drawable.icon_tts_theme2)
                textFunExplain.setTextColor( resources.getColorStateList(R.color.text_tts_light_theme2, null)) //  설명한 글
                // The listener is replaced on each emission, so it always speaks the latest
                // entry's text.
                btnMainTts.onThrottleClick {
                    CLog.d("GHLEE", "ttsMainContent ${ttsMainWord}")
                    // When both the TTS and main texts are empty, tapping does nothing.
                    if(ttsMainWord.isNotEmpty()){
                        CLog.d("GHLEE", "실행됨 tts")
                        TTSManager.getInstance().speak(arrayOf(ttsMainWord))
                    }
                }
            }


            // 아래 내용은 있으면 보여주고 아니면 가림.

            // 설명
            if(explanation.isEmpty()){
                // GONE, unlike INVISIBLE, frees the row's space so the layout closes up.
                binding.textFunExplain.visibility = GONE
            } else {
                binding.textFunExplain.visibility = VISIBLE
                binding.textFunExplain.text = explanation
            }

            // shortform
            if(shortform.isEmpty()){
                binding.textShortForm.visibility = GONE
            } else {
                binding.textShortForm.visibility = VISIBLE
                binding.textShortForm.text = shortform
            }

            // Runs observeContentCoroutine on the Default dispatcher once per content emission.
            lifecycleScope.launch(Dispatchers.Default)  {
                observeContentCoroutine(this@DeliverySoundFragment)
            }

        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding must exist before observeContent and btnOnClick run, since both read its
        // views immediately.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_delivery_sound, container, false)
        // Data-binding observers follow the fragment's own lifecycle here, not viewLifecycleOwner.
        binding.lifecycleOwner = this

        observeContent()
        btnOnClick()
        return binding.root
    }




}
