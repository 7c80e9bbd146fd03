/*
 * Top-level helpers that set a view's background, text, font, outline, touch scaling, image, state
 * flags or Lottie playback from the values given. Because of JvmMultifileClass they compile into
 * one BindingAdaptersKt class together with the leaderboard adapters. Several helpers only forward
 * to another one, such as setGameButtonStyle and setGradientButton to bindSolidIconButton. Many
 * set the selected or activated flag and leave the view's state-list drawables to pick the look.
 */
@file:JvmName("BindingAdaptersKt")
@file:JvmMultifileClass

package lib.lannovik.games

import android.graphics.Outline
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import lib.lannovik.R

/** Solid icon button: layered background from the three colours, icon, text and font. */
fun bindSolidIconButton(
    view: TextView, icon: Drawable?, endIcon: Drawable?, bottomSideColor: Int, topSurfaceColor: Int,
    topBorderColor: Int, radius: Float, text: String?, fontName: String?, maxLines: Int,
    letterSpacing: Double, textSize: Float, textColor: Int
) {
    view.background = SolidIconButtonBackground.createIconButtonBackground(
        view.context, null, bottomSideColor, topSurfaceColor, topBorderColor
    )
    view.setCompoundDrawablesWithIntrinsicBounds(icon, null, endIcon, null)
    view.text = text
    // getIdentifier returns 0 for an unknown name, and a null name also gives 0. In both cases the
    // current typeface is kept.
    val fontId = fontName?.let { view.resources.getIdentifier(it, "font", view.context.packageName) } ?: 0
    if (fontId != 0) view.typeface = ResourcesCompat.getFont(view.context, fontId)
    view.maxLines = maxLines
    view.letterSpacing = letterSpacing.toFloat()
    // The TextView setter reads this value in sp.
    view.textSize = textSize
    view.setTextColor(textColor)
}

fun setGameButtonStyle(
    view: TextView, icon: Drawable?, endIcon: Drawable?, bottomSideColor: Int, topSurfaceColor: Int,
    topBorderColor: Int, radius: Float, text: String?, fontName: String?, maxLines: Int,
    letterSpacing: Double, textSize: Float, textColor: Int
) = bindSolidIconButton(view, icon, endIcon, bottomSideColor, topSurfaceColor, topBorderColor, radius, text, fontName, maxLines, letterSpacing, textSize, textColor)

fun setGradientButton(
    view: TextView, icon: Drawable?, endIcon: Drawable?, bottomSideColor: Int, topSurfaceColor: Int,
    topBorderColor: Int, radius: Float, text: String?, fontName: String?, maxLines: Int,
    letterSpacing: Double, textSize: Float, textColor: Int
) = bindSolidIconButton(view, icon, endIcon, bottomSideColor, topSurfaceColor, topBorderColor, radius, text, fontName, maxLines, letterSpacing, textSize, textColor)

fun bindClipToOutline(view: View, clip: Boolean) {
    view.clipToOutline = clip
}

fun bindPressScale(view: View, enabled: Boolean) {
    if (!enabled) return
    // Shrinks to 95% over 80 ms on press and restores on release or cancel. Returning false lets
    // clicks still reach the view.
    view.setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(80).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
        }
        false
    }
}

fun bindRoundedOutline(view: View, radius: Float) = setCornerRadius(view, radius)

fun setCornerRadius(view: View, radius: Float) {
    // The radius is in dp, so 8 dp at density 3 gives 24 px. The outline uses the view's size at
    // the time the outline is asked for.
    val px = radius * view.resources.displayMetrics.density
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) {
            outline.setRoundRect(0, 0, v.width, v.height, px)
        }
    }
    view.clipToOutline = true
}

/** A play time in milliseconds, as the games save it, as m:ss. */
fun bindTimeLabel(view: TextView, durationMillis: Long) {
    // Integer division truncates: 125,400 ms becomes 125 s, shown as "2:05".
    val seconds = durationMillis / 1000
    view.text = String.format("%d:%02d", seconds / 60, seconds % 60)
}

fun bindImageUrl(view: ImageView, url: String?) {
    // A null or empty URL leaves the current image unchanged.
    if (url.isNullOrEmpty()) return
    Glide.with(view).load(url).into(view)
}

fun bindCategoryNames(view: TextView, names: List<String>?) {
    view.text = names?.joinToString(", ") ?: ""
}

/** The names of the chosen word levels among [categories]. */
fun setCategoryText(view: TextView, categories: List<*>?) {
    // Items that are not GameCategory are skipped, and only selected ones are named.
    view.text = categories.orEmpty().filterIsInstance<GameCategory>().filter { it.selected }.joinToString(", ") { it.name }
}

fun bindDropdownDrawable(view: TextView, expanded: Boolean) {
    view.isSelected = expanded
}

fun bindDropdownIcon(view: ImageView, expanded: Boolean) {
    view.rotation = if (expanded) 180f else 0f
}

fun setArrowExpanded(view: ImageView, expanded: Boolean) = bindDropdownIcon(view, expanded)

fun bindSwitchBackground(view: View, on: Boolean) {
    view.isSelected = on
}

fun setSwitchOn(view: View, on: Boolean) = bindSwitchBackground(view, on)

fun setHighlighted(view: TextView, highlighted: Boolean) {
    view.isSelected = highlighted
}

fun bindMeanings(view: TextView, meanings: List<*>?) {
    view.text = meanings?.joinToString(", ") ?: ""
}

fun bindRankBackground(view: View, rank: Int, isMine: Boolean) {
    view.isSelected = isMine
    // Activated for ranks 1 to 3, selected for the player's own row.
    view.isActivated = rank in 1..3
}

fun bindRankMedal(view: ImageView, rank: Int) {
    // INVISIBLE keeps the medal's space, so rows line up. The rank is passed as the drawable's
    // image level.
    view.visibility = if (rank in 1..3) View.VISIBLE else View.INVISIBLE
    view.setImageLevel(rank)
}

fun bindAnimationEndListener(view: LottieAnimationView, onEnd: Function0<Unit>?) {
    // Clearing first stops listeners from piling up when the view is rebound. A null onEnd leaves
    // no listener at all.
    view.removeAllAnimatorListeners()
    if (onEnd == null) return
    view.addAnimatorListener(object : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) {
            onEnd()
        }
    })
}

/** Plays the tutorial step's animation only when the current step is this view's index. */
fun bindInfinityAnimation(view: LottieAnimationView, step: Int, index: Int) {
    bindPlayAnimation(view, step == index)
}

fun bindPlayAnimation(view: LottieAnimationView, play: Boolean) {
    if (play) view.playAnimation() else view.cancelAnimation()
}

fun setTutorialAnimation(view: LottieAnimationView, index: Int) {
    // Rewinds to the start, so the animation plays from the beginning each time.
    view.progress = 0f
    view.playAnimation()
}

fun bindTutorialButtonText(view: TextView, step: Int) {
    // Selected from step 2 onward.
    view.isSelected = step >= 2
}

fun setNextText(view: TextView, index: Int) = bindTutorialButtonText(view, index)

/** The back arrow before the word of a tutorial's previous button; the page decides whether the button shows. */
fun bindTutorialPrevIcon(view: TextView, show: Boolean?) {
    // A null or false show gives 0, which leaves no start icon.
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(if (show == true) R.drawable.ic_new_category_back else 0, 0, 0, 0)
}

fun setUnderlined(view: TextView, underlined: Boolean?) {
    // Only the underline bit changes, and all other paint flags are kept.
    view.paintFlags = if (underlined == true) view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    else view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
}

/** A new tutorial page starts at the top. */
fun bindTutorialScroll(view: NestedScrollView, state: Any?) {
    // Any new state scrolls to the top, whatever its value.
    view.scrollTo(0, 0)
}
