package lib.lannovik.utils

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/**
 * Carries the spans TagsHandler makes (bold/italic, colours, underline, strike, relative size)
 * over to Compose. A relative size is taken against fontSize.
 */
fun Spanned.toAnnotatedString(fontSize: TextUnit): AnnotatedString = buildAnnotatedString {
    append(this@toAnnotatedString.toString())
    for (span in getSpans(0, length, Any::class.java)) {
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        val style = when (span) {
            is StyleSpan -> SpanStyle(
                fontWeight = if (span.style and Typeface.BOLD != 0) FontWeight.Bold else null,
                fontStyle = if (span.style and Typeface.ITALIC != 0) FontStyle.Italic else null
            )
            is ForegroundColorSpan -> SpanStyle(color = Color(span.foregroundColor))
            is BackgroundColorSpan -> SpanStyle(background = Color(span.backgroundColor))
            is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
            is StrikethroughSpan -> SpanStyle(textDecoration = TextDecoration.LineThrough)
            is RelativeSizeSpan -> SpanStyle(fontSize = fontSize * span.sizeChange)
            else -> null
        }
        if (style != null) addStyle(style, start, end)
    }
}
