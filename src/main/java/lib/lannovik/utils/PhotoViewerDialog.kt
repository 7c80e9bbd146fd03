/*
 * Shows one image, loaded from a URL with Glide, in a full-screen dialog with a close button.
 * newInstance stores the URL in the fragment arguments, so a fragment recreated by the system
 * still finds it. onCreateView inflates the data-binding layout into binding, and onViewCreated
 * then reads the URL and loads it into the image view. onStart stretches the dialog window to fill
 * the screen and hides the system bars.
 */
package lib.lannovik.utils

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide

import lib.page.core.R
import lib.page.core.util.onThrottleClick
import lib.lannovik.databinding.FragmentPhotoViewerDialogBinding

class PhotoViewerDialog : DialogFragment() {

    /**
     * Assigned in onCreateView. onViewCreated runs after it and can use binding without a check.
     */
    private lateinit var binding: FragmentPhotoViewerDialogBinding

    companion object {
        private const val ARG_IMAGE_URL = "image_url"

        /**
         * PhotoViewerDialog 인스턴스를 생성합니다.
         * @param imageUrl 보여줄 이미지의 URL
         * @return 생성된 PhotoViewerDialog 인스턴스
         */
        fun newInstance(imageUrl: String): PhotoViewerDialog {
            return PhotoViewerDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_IMAGE_URL, imageUrl)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialog_fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background leaves only the inflated layout visible, without the
            // default dialog frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            lib.lannovik.R.layout.fragment_photo_viewer_dialog,
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, which shows the dialog, so the size and bar changes apply to
        // the window that is on screen. MATCH_PARENT in both directions makes it full screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // On API 30 and later the dialog's own window hides the system bars. Older versions set
        // flags on the dialog window's decor view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // If the window has no insets controller yet, the safe call does nothing and the bars
            // stay visible.
            dialog?.window?.insetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            dialog?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageUrl = arguments?.getString(ARG_IMAGE_URL)
        // Glide.with(this) ties the request to this fragment's lifecycle, so the load is cancelled
        // when the fragment is destroyed.
        Glide.with(this).load(imageUrl).into(binding.imageView)

        // The handler given to onThrottleClick calls dismiss, which removes the fragment as well
        // as its dialog.
        binding.closeButton.onThrottleClick {
            dismiss()
        }
    }
}
