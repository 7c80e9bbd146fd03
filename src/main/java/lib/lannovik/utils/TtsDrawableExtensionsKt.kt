/*
 * Builds a framed text-to-speech play icon and installs it on a view. The themed play vector is
 * wrapped in a SentenceTtsDrawable that adds a background, a stroke, rounded corners and a shadow.
 * That drawable is then wrapped in an InsetDrawable sized by its padding. TextViews get the result
 * as their start compound drawable and ImageViews as their image, with ThemeManager supplying the
 * tint and background.
 */
@file:JvmName("TtsDrawableExtensionsKt")

package lib.lannovik.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import lib.lannovik.R
import lib.lannovik.ThemeManager

import kotlin.math.roundToInt

/** The extension form callers use: view.applySentenceTtsDrawable(). */
@JvmName("applySentenceTtsDrawableOn")
fun View.applySentenceTtsDrawable(addPadding: Boolean = true) = applySentenceTtsDrawable(this, addPadding)

/**
 * Acts only on a TextView or an ImageView; any other view is left unchanged.
 */
fun applySentenceTtsDrawable(view: View, addPadding : Boolean = true) {
    if (view is TextView) {
        with(view) {
            // If the icon resource resolves to null, the whole block is skipped and the view keeps
            // its current drawables.
            ResourcesCompat.getDrawable(resources, R.drawable.ic_sentence_play_tts, context.theme)?.let { original ->
                val colorState = ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                        resources,
                        if(ThemeManager.isDarkTheme()) R.color.bg_main_content_dark else R.color.bg_main_content_light,
                        context?.theme
                    )
                )

                // Sizes are given in dp and converted to pixels here, so at density 2.0 the
                // padding is 8px, the stroke 3px and the corner radius 24px.
                val drawable = SentenceTtsDrawable(
                    baseDrawable = original,
                    baseDrawableTint = ThemeManager.colorFromModel(),
                    backgroundColor = colorState,
                    strokeColor = ThemeManager.colorFromModel(),
                    padding = context.dpToPx(4f),
                    strokeSize = context.dpToPx(1.5f),
                    cornerRadius = context.dpToPx(12f),
                    shadowColor = Color.parseColor("#1930519b"),
                    shadowRadius = context.dpToPx(3f),
                    shadowOffsetX = 0f,
                    shadowOffsetY = context.dpToPx(2f)
                )

                val insets = Rect()
                // getPadding writes the padding the drawable reports into insets. InsetDrawable
                // then reserves that much space on each side, and its intrinsic size grows by the
                // same amounts.
                drawable.getPadding(insets)

                val inset = InsetDrawable(
                    drawable,
                    insets.left,
                    insets.top,
                    insets.right,
                    insets.bottom
                )

                val isLtr = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR
                // The icon sits at the start, so the side facing the text is the right inset in
                // left-to-right layouts and the left inset in right-to-left ones.
                val visualPadding = if (isLtr) insets.right  else insets.left

                if(addPadding)
                    // Subtracting that inset makes the inset plus compoundDrawablePadding total
                    // 10dp: at density 2.0 with a 6px inset the padding becomes 14. With
                    // addPadding false, the existing padding is kept.
                    compoundDrawablePadding = (context.dpToPx(10f) - visualPadding).roundToInt()
                // The relative setter places the icon at the start edge and clears the top, end
                // and bottom compound drawables.
                setCompoundDrawablesRelativeWithIntrinsicBounds(inset, null, null, null)
            }
        }
    } else if (view is ImageView) {
        with(view) {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_sentence_play_tts, context.theme)?.let { original ->
                val colorState = ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                        resources,
                        if(ThemeManager.isDarkTheme()) R.color.bg_main_content_dark else R.color.bg_main_content_light,
                        context?.theme
                    )
                )

                val drawable = SentenceTtsDrawable(
                    baseDrawable = original,
                    baseDrawableTint = ThemeManager.colorFromModel(),
                    backgroundColor = colorState,
                    strokeColor = ThemeManager.colorFromModel(),
                    padding = context.dpToPx(4f),
                    strokeSize = context.dpToPx(1.5f),
                    cornerRadius = context.dpToPx(12f),
                    shadowColor = Color.parseColor("#1930519b"),
                    shadowRadius = context.dpToPx(3f),
                    shadowOffsetX = 0f,
                    shadowOffsetY = context.dpToPx(2f)
                )

                val insets = Rect()
                drawable.getPadding(insets)

                val inset = InsetDrawable(
                    drawable,
                    insets.left,
                    insets.top,
                    insets.right,
                    insets.bottom
                )

                // Same construction as the TextView branch, but with no gap to adjust, the inset
                // icon simply replaces the image.
                setImageDrawable(inset)
            }
        }
    }
}

/**
 * Same wrapping as the ImageView branch of applySentenceTtsDrawable, but with the AI icon and a
 * fixed background colour that ignores the dark or light theme.
 */
fun applyAiSentenceTtsIcon(imageView: ImageView) {
    with(imageView) {
        ResourcesCompat.getDrawable(resources, R.drawable.ic_sentence_play_tts_ai, context.theme)?.let { original ->

            val colorState = ColorStateList.valueOf(
                Color.parseColor("#0a1928")
            )

            val drawable = SentenceTtsDrawable(
                baseDrawable = original,
                baseDrawableTint = ThemeManager.colorFromModel(),
                backgroundColor = colorState,
                strokeColor = ThemeManager.colorFromModel(),
                padding = context.dpToPx(4f),
                strokeSize = context.dpToPx(1.5f),
                cornerRadius = context.dpToPx(12f),
                shadowColor = Color.parseColor("#1930519b"),
                shadowRadius = context.dpToPx(3f),
                shadowOffsetX = 0f,
                shadowOffsetY = context.dpToPx(2f)
            )

            val insets = Rect()
            drawable.getPadding(insets)

            val inset = InsetDrawable(
                drawable,
                insets.left,
                insets.top,
                insets.right,
                insets.bottom
            )

            setImageDrawable(inset)
        }
    }
}

/**
 * applyDimension multiplies dp by the display density and leaves the result unrounded, so 4dp at
 * density 2.75 gives 11.0px.
 */
fun Context.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    )
}
