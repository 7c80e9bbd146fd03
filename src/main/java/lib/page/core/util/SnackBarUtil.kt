/*
 * Builds a Material Snackbar whose stock content is replaced by an inflated custom layout showing
 * a message, an optional icon and an optional background. The constructor runs initView, which
 * empties and restyles the snackbar, places it by gravity and inserts the custom view. It then
 * runs initData, which fills in the text and the icon. show displays the result, and make is a
 * plain factory.
 */
package lib.page.core.util

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import lib.page.core.R

class SnackBarUtil(
    view: View,
    private val message: String,
    private val gravity: Int,
    private val imgRes: Int? = null,
    private val bgRes: Int? = null,
) {
    private val context: Context = view.context
    /**
     * The text is left empty because initView removes the stock views. 1500 is a custom duration
     * in milliseconds.
     */
    private val snackbar: Snackbar = Snackbar.make(view, "", 1500)
    private val snackbarLayout: Snackbar.SnackbarLayout = snackbar.view as Snackbar.SnackbarLayout
    private val snackbarView: View = LayoutInflater.from(context).inflate(R.layout.view_snackbar, null, false)
    /**
     * Assigned only when imgRes is non-null. Reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageView: ImageView
    private lateinit var content: TextView

    init {
        initView()
        initData()
    }

    private fun initData() {
        content = snackbarView.findViewById(R.id.content)!!
        content.text = message

        imgRes?.let {
            imageView = snackbarView.findViewById(R.id.image)!!
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(it)
        }
    }

    private fun initView() {
        snackbarLayout.removeAllViews() //기존 말풍선 제거
        // These are raw pixels, not dp.
        snackbarLayout.setPadding(100, 20, 100, 20)
        snackbarLayout.setBackgroundColor(
            ContextCompat.getColor(
                snackbarLayout.context,
                android.R.color.transparent
            )
        )

        // The snackbar's parent is a frame or coordinator layout; both give margin layout params with a gravity.
        val params = snackbar.view.layoutParams as ViewGroup.MarginLayoutParams
        // Any other layout param type keeps its own gravity, but the margins below are still
        // applied.
        when (params) {
            is FrameLayout.LayoutParams -> params.gravity = gravity
            is CoordinatorLayout.LayoutParams -> params.gravity = gravity
        }

        // Only exact TOP, BOTTOM or CENTER values get margins. A combined value such as TOP or
        // CENTER_HORIZONTAL matches none of them. The CENTER branch's negative top margin shifts
        // the snackbar upward.
        when (gravity) {
            Gravity.TOP -> params.setMargins(0, 220, 0, 0)
            Gravity.BOTTOM -> params.setMargins(0, 0, 0, 100)
            Gravity.CENTER -> params.setMargins(0, -100, 0, 0)
        }

        snackbar.view.layoutParams = params

        bgRes?.let {
            snackbarView.findViewById<View>(R.id.layout)!!.setBackgroundResource(it)
            // The text grows to 16 in DIP units only when a custom background is given.
            snackbarView.findViewById<TextView>(R.id.content)!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }

        // Index 0 puts the custom view first inside the emptied layout.
        snackbarLayout.addView(snackbarView, 0)
    }

    fun show() = snackbar.show()

    companion object {
        fun make(view: View, message: String, gravity: Int, imgRes: Int? = null, bgRes: Int? = null): SnackBarUtil =
            SnackBarUtil(view, message, gravity, imgRes, bgRes)
    }
}
