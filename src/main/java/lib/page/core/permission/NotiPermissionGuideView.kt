/*
 * A self-inflating ConstraintLayout banner that can flip its two arrow images from an XML
 * attribute and shows a message with one phrase in bold. show() rebuilds the text every time
 * before making the view visible. hide() uses GONE, so the banner also gives up its layout space.
 * The companion shows either or both of a top and bottom pair depending on the device maker.
 */
package lib.page.core.permission

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Locale
import lib.page.core.R

class NotiPermissionGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val textGuide: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_noti_permission_guide, this)
        setBackgroundResource(R.drawable.bg_noti_helper)
        // The !! makes inflation fail fast if the layout has no view with this id.
        textGuide = findViewById(R.id.text_noti_guide)!!
        // When attrs is null, the attribute falls back to its default, so arrowUp is false.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NotiPermissionGuideView)
        try {
            val arrowUp = ta.getBoolean(R.styleable.NotiPermissionGuideView_npg_arrowUp, false)
            if (arrowUp) {
                // A scaleY of -1 mirrors the image vertically, turning the arrows to point up.
                findViewById<ImageView>(R.id.img_noti_guide_start).apply { scaleY = -1f }
                findViewById<ImageView>(R.id.img_noti_guide_end).apply { scaleY = -1f }
            }
        } finally {
            // This runs in finally so the TypedArray is released even if reading the attribute
            // throws.
            ta.recycle()
        }
    }

    private fun buildGuideText(): CharSequence {
        val msg = context.getString(R.string.txt_request_all_permission_msg)
        val highlight = context.getString(R.string.txt_request_permission_allow)
        return SpannableString(msg).apply {
            // If the phrase is missing, indexOf gives -1 and the message stays plain. For example,
            // a phrase of length 5 found at index 8 is bolded from 8 up to 13.
            msg.indexOf(highlight).takeIf { it >= 0 }?.let {
                setSpan(StyleSpan(Typeface.BOLD), it, it + highlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        textGuide.text = buildGuideText()
        visibility = View.VISIBLE
    }

    companion object {
        fun showByManufacturer(top: NotiPermissionGuideView, bottom: NotiPermissionGuideView) {
            // Locale.ROOT keeps matching independent of the device language, so "samsung" becomes
            // "SAMSUNG" and only the top guide shows.
            when (Build.MANUFACTURER.uppercase(Locale.ROOT)) {
                "SAMSUNG" -> { top.show(); bottom.hide() }
                "GOOGLE"  -> { top.hide(); bottom.show() }
                else      -> { top.show(); bottom.show() }
            }
        }

        fun hideBoth(top: NotiPermissionGuideView, bottom: NotiPermissionGuideView) {
            top.hide(); bottom.hide()
        }
    }
}
