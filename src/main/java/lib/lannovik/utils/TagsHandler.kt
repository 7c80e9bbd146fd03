/*
 * Turns text marked with small tags such as <b>, <i>, <u>, <d>, <hl>, <fs:1.5>, <bg>,
 * <bg:#rrggbb>, <fg> and <fg:#rrggbb> into a SpannableStringBuilder, where each styled range
 * replaces its tags. Each build method resets the shared state, copies the source into both
 * xmlText and builder, and then runs a fixed sequence of per-tag passes. Each pass calls an apply
 * method that handles the first matching tag pair. An apply method finds tag positions in xmlText
 * and sets a span on builder over the whole tagged range, tags included. It then deletes the tag
 * text so the span shrinks onto the content, and copies builder back into xmlText. All state lives
 * in this one object, so one build must finish before the next starts, and the next build clears
 * the builder that the previous one returned.
 */
package lib.lannovik.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import androidx.core.content.res.ResourcesCompat

import lib.page.core.BaseApplication2
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager

object TagsHandler {

    /**
     * Colour of the latest background span; resetState sets it to the theme highlight, and each
     * <bg> pass overwrites it.
     */
    var bgColor = 0
    /**
     * Colour for <fg> spans. applyHighlightBgTag may overwrite it, and applyAllSpans runs that
     * pass before the <fg> pass, so there <fg> text takes the colour set by the highlight pass.
     */
    var fgColor = 0
    /**
     * Colour for <hl> spans after the first one; processAllHighlightColorTags also uses it as the
     * default colour for the first.
     */
    var highlightColor = 0
    /**
     * Request to bold the whole text; processAllBoldTags honours it only when the text contains no
     * <b> tag at all.
     */
    var bold = false
    /**
     * When true, applyThemeBackgroundTag uses the quiz right-word colour instead of the theme
     * highlight; only buildQuizSpanned can set it to true.
     */
    var rightQuizMode = false
    /**
     * Input kept for processNormalTags, which copies it into xmlText and builder.
     */
    var sourceText = String()
    /**
     * Plain-string mirror of builder. Every apply method finds tag positions here and uses them as
     * indexes into builder, so the two must match on entry; each apply method restores the match
     * at its end.
     */
    var xmlText = String()
    /**
     * Single output buffer reused by every build. The returned reference is cleared and refilled
     * by the next build, so a caller that keeps a result must copy it, as buildPlainSpanned does.
     */
    var builder = SpannableStringBuilder()

    /**
     * Null input becomes an empty string, and the quiz pipeline runs with quiz mode off, so <bg>
     * tags get the theme highlight colour.
     */
    @JvmStatic
    fun buildSpannable(src: String?, isBold: Boolean): SpannableStringBuilder {
        return buildQuizSpanned(src ?: "", isBold, false)
    }

    /** The same instance, for callers that reach the handler as TagsHandler.instance. */
    @JvmField val instance = this

    @JvmStatic fun getInstance() = this

    /** The text with its tags applied, without bold. */
    fun buildPlainSpanned(src: String?): CharSequence = SpannableStringBuilder(buildSpannable(src, false))

    // The names the callers use for the builders below.
    fun buildSpanned(src: String, isBold: Boolean = false): SpannableStringBuilder = buildSpannable(src, isBold)
    /**
     * Returns a copy, so later builds do not change the result.
     */
    fun parse(src: String): CharSequence = buildPlainSpanned(src)
    /**
     * Bold tags are removed before parsing, so <b> ranges keep normal weight.
     */
    fun buildWithoutBoldTags(src: String): SpannableStringBuilder = applyAllSpansRemoveBold(src)
    /**
     * The boolean becomes the whole-text bold request. The first Int is resolved as a colour
     * resource for the first <bg> tag, and the second is used directly as the colour value of a
     * first <fg:sc> span.
     */
    fun buildColoredSpanned(htmlSource: String, paramIsUseSelectedTheme: Boolean, colorResIdForTheme1: Int, colorResIdForTheme2: Int): SpannableStringBuilder =
        applyAllSpansWithBackground(htmlSource, paramIsUseSelectedTheme, colorResIdForTheme1, colorResIdForTheme2)
    /**
     * Runs the gray pipeline, in which the first <hl> tag gets a theme-dependent gray.
     */
    fun buildThemedSpanned(src: String, isBold: Boolean = false): SpannableStringBuilder = applyAllSpansWithGrayHighlight(src, isBold)

    /**
     * Removes every run from '<' to the next '>' without checking tag names, so "<b>hi</b>"
     * becomes "hi", and a literal '<' followed later by '>' is removed as well. Null gives an
     * empty string.
     */
    fun stripTags(src: String?): String {
        return Regex("(<[^>]+>)").replace(src ?: "", "")
    }

    /**
     * Reloads the three colours from ThemeManager and empties builder; xmlText, sourceText and
     * rightQuizMode are left for the calling pipeline to set.
     */
    fun resetState() {
        bgColor = ThemeManager.getThemeHighlightColor()
        fgColor = ThemeManager.getSecondaryColor()
        highlightColor = ThemeManager.getPronounceHighlightColor()
        builder.clear()
        bold = false
    }

    // Handles <bg:#rrggbb>...</bg>
    fun applyBgColorXmlTag() {
        // The opening tag is taken as 12 characters: "<bg:", seven colour characters and '>'. For
        // example, "<bg:#112233>hi</bg>" gives start 0, end 14 and a span of 0..19. Removing 0..12
        // leaves "hi</bg>" with the closing tag now at 14 - 12 = 2, and removing 2..7 leaves "hi"
        // under the span.
        val BG_COLOR_TAG_START = "<bg:"
        val BG_COLOR_TAG_END = "</bg>"
        val start = xmlText.indexOf(BG_COLOR_TAG_START)
        // This finds the first "</bg>" anywhere in the text, which is why every pipeline runs its
        // plain <bg> passes before this one.
        val end = xmlText.indexOf(BG_COLOR_TAG_END)
        val spanEnd = end + 5
        // When there is no closing tag after the opening one (end is -1 or lower), only the
        // opening tag is deleted and no colour applies. The same holds in every apply method
        // below.
        if (start < end) {
            // Color.parseColor throws IllegalArgumentException if these seven characters are not a
            // colour it knows.
            val colorValue = xmlText.substring(start + 4, start + 11)
            val bgColorSpan = BackgroundColorSpan(Color.parseColor(colorValue))
            // The span also covers the tags, and deleting the tag text next shrinks it onto the
            // content.
            builder.setSpan(bgColorSpan, start, spanEnd, 33)
            builder.replace(start, start + 12, "")
                .replace(end - 12, end - 7, "")
        } else {
            builder.replace(start, start + 12, "")
        }
        xmlText = builder.toString()
    }

    fun applyThemeBackgroundTag() {
        val BG_START = "<bg>"
        val BG_END = "</bg>"
        val start = xmlText.indexOf(BG_START)
        // The search starts at the opening tag, so a stray "</bg>" before it is skipped.
        val end = xmlText.indexOf(BG_END, start)
        val spanEnd = end + 5
        if (start < end) {
            // The chosen colour is also stored in the bgColor field.
            bgColor = if (rightQuizMode) {
                getQuizRightWordBg()
            } else {
                ThemeManager.getThemeHighlightColor()
            }
            builder.setSpan(BackgroundColorSpan(bgColor), start, spanEnd, 33)
            // Once the 4-character opening tag is gone, the closing tag starts at end - 4 and runs
            // 5 characters, to end + 1.
            builder.replace(start, start + 4, "")
                .replace(end - 4, end + 1, "")
        } else {
            builder.replace(start, start + 4, "")
        }
        xmlText = builder.toString()
    }

    fun applyBackgroundTag(bgColorRes: Int) {
        val BG_START = "<bg>"
        val BG_END = "</bg>"
        val start = xmlText.indexOf(BG_START)
        val end = xmlText.indexOf(BG_END, start)
        val spanEnd = end + 5
        if (start < end) {
            // bgColorRes is a colour resource id, resolved against the application context.
            bgColor = ResourcesCompat.getColor(BaseApplication2.getAppContext().resources, bgColorRes, null)
            builder.setSpan(BackgroundColorSpan(bgColor), start, spanEnd, 33)
            builder.replace(start, start + 4, "")
                .replace(end - 4, end + 1, "")
        } else {
            builder.replace(start, start + 4, "")
        }
        xmlText = builder.toString()
    }

    fun applyBoldTag() {
        val B_START_TAG = "<b>"
        val B_END_TAG = "</b>"
        val start = xmlText.indexOf(B_START_TAG)
        val end = xmlText.indexOf(B_END_TAG)
        val spanEnd = end + 4
        if (start < end) {
            builder.setSpan(StyleSpan(1), start, spanEnd, 33)
            // For example, "a<b>xy</b>c" gives start 1, end 6 and a span of 1..10. Removing 1..4
            // gives "axy</b>c", then removing 3..7 drops "</b>", leaving "axyc" with "xy" styled.
            builder.replace(start, start + 3, "")
                .replace(end - 3, end + 1, "")
        } else {
            builder.replace(start, start + 3, "")
        }
        xmlText = builder.toString()
    }

    // Handles <fg:#rrggbb>...</fg>; <fg:sc> uses the theme colour instead
    fun applyFgColorXmlTag() {
        val XFG_COLOR_TAG_START = "<fg:"
        val XFG_COLOR_TAG_END = "</fg>"
        val start = xmlText.indexOf(XFG_COLOR_TAG_START)
        val end = xmlText.indexOf(XFG_COLOR_TAG_END)
        val spanEnd = end + 5
        val tagEnd = start + 11
        // These are the 11 characters from the opening tag, such as "<fg:#112233", or "<fg:sc>"
        // plus four more characters; the text must have that many characters from the tag on.
        val fgColorTag = xmlText.substring(start, tagEnd)
        val color: Int
        // customLength ends up as the length of the opening tag: 0 + 7 for "<fg:sc>", and 5 + 7 =
        // 12 for "<fg:#rrggbb>".
        var customLength: Int
        if (hasSchemeColor(fgColorTag)) {
            color = ThemeManager.getThemeSecondaryColor()
            customLength = 0
        } else {
            val colorTagValue = xmlText.substring(start + 4, tagEnd)
            color = Color.parseColor(colorTagValue)
            customLength = 5
        }
        if (start < end) {
            builder.setSpan(ForegroundColorSpan(color), start, spanEnd, 33)
            customLength += 7
            // For example, "<fg:sc>ab</fg>" gives start 0, end 9 and a span of 0..14. Removing
            // 0..7 leaves "ab</fg>", then removing 2..7 drops the closing tag.
            builder.replace(start, start + customLength, "")
                .replace(end - customLength, spanEnd - customLength, "")
        } else {
            customLength += 7
            builder.replace(start, customLength + start, "")
        }
        xmlText = builder.toString()
    }

    /**
     * Works like applyFgColorXmlTag(), except that a "<fg:sc>" tag takes colorRes as its colour
     * value as given, with no resource lookup.
     */
    fun applyFgColorXmlTag(colorRes: Int) {
        val XFG_COLOR_TAG_START = "<fg:"
        val XFG_COLOR_TAG_END = "</fg>"
        val start = xmlText.indexOf(XFG_COLOR_TAG_START)
        val end = xmlText.indexOf(XFG_COLOR_TAG_END)
        val spanEnd = end + 5
        val tagEnd = start + 11
        val fgColorTag = xmlText.substring(start, tagEnd)
        var color = colorRes
        var customLength: Int
        if (hasSchemeColor(fgColorTag)) {
            customLength = 0
        } else {
            val colorTagValue = xmlText.substring(start + 4, tagEnd)
            color = Color.parseColor(colorTagValue)
            customLength = 5
        }
        if (start < end) {
            builder.setSpan(ForegroundColorSpan(color), start, spanEnd, 33)
            customLength += 7
            builder.replace(start, start + customLength, "")
                .replace(end - customLength, spanEnd - customLength, "")
        } else {
            customLength += 7
            builder.replace(start, customLength + start, "")
        }
        xmlText = builder.toString()
    }

    /**
     * Colours <fg>...</fg> with the fgColor field, which earlier passes may have changed from its
     * resetState value.
     */
    fun applyThemeFgColorTag() {
        val FG_START = "<fg>"
        val FG_END = "</fg>"
        val start = xmlText.indexOf(FG_START)
        val end = xmlText.indexOf(FG_END, start)
        val spanEnd = end + 5
        if (start < end) {
            builder.setSpan(ForegroundColorSpan(fgColor), start, spanEnd, 33)
            builder.replace(start, start + 4, "")
                .replace(end - 4, end + 1, "")
        } else {
            builder.replace(start, start + 4, "")
        }
        xmlText = builder.toString()
    }

    fun applyHighlightBgTag() {
        val BG_TAG_START = "<bg>"
        val BG_TAG_END = "</bg>"
        val start = xmlText.indexOf(BG_TAG_START)
        val end = xmlText.indexOf(BG_TAG_END, start)
        val spanEnd = end + 5
        if (start < end) {
            // Both fields are reloaded from the current activity's resources for each tag. With no
            // current activity, they keep their earlier values.
            val appManager = AppManager.instance
            appManager.getCurrentActivity()?.applicationContext?.resources?.let {
                fgColor = it.getColor(R.color.main_content_nor_theme2, null)
            }
            appManager.getCurrentActivity()?.applicationContext?.resources?.let {
                bgColor = it.getColor(R.color.highlight_theme2, null)
            }
            val bgColorSpan = BackgroundColorSpan(bgColor)
            val fgColorSpan = ForegroundColorSpan(fgColor)
            // Both spans cover the same range, so the text gets a background and a matching
            // foreground colour.
            builder.setSpan(bgColorSpan, start, spanEnd, 33)
            builder.setSpan(fgColorSpan, start, spanEnd, 33)
            builder.replace(start, start + 4, "")
                .replace(end - 4, end + 1, "")
        } else {
            builder.replace(start, start + 4, "")
        }
        xmlText = builder.toString()
    }

    // Handles <fs:1.5>...</fs> (three-character relative size)
    fun applyFsTag() {
        val FS_START = "<fs:"
        val FS_END = "</fs>"
        val start = xmlText.indexOf(FS_START)
        val end = xmlText.indexOf(FS_END)
        val spanEnd = end + 5
        if (start < end) {
            // Exactly three characters after "<fs:" are read, such as "1.5", and toFloat throws
            // NumberFormatException when they are not a number. The opening tag is always taken as
            // 8 characters.
            val sizeValue = xmlText.substring(start + 4, start + 7)
            val parsedSize = sizeValue.toFloat()
            builder.setSpan(RelativeSizeSpan(parsedSize), start, spanEnd, 33)
            // For "<fs:1.5>ab</fs>" end is 10. Removing 0..8 leaves "ab</fs>", and the closing
            // tag, now at 10 - 8 = 2, is removed through 10 - 3 = 7.
            builder.replace(start, start + 8, "")
                .replace(end - 8, end - 3, "")
        } else {
            builder.replace(start, start + 8, "")
        }
        xmlText = builder.toString()
    }

    /**
     * The parameter shadows the highlightColor field, so the caller decides the colour of each
     * tag.
     */
    fun applyHlTag(highlightColor: Int) {
        val HL_START = "<hl>"
        val HL_END = "</hl>"
        val start = xmlText.indexOf(HL_START)
        val end = xmlText.indexOf(HL_END)
        val spanEnd = end + 5
        if (start < end) {
            builder.setSpan(ForegroundColorSpan(highlightColor), start, spanEnd, 33)
            builder.replace(start, start + 4, "")
                .replace(end - 4, end + 1, "")
        } else {
            builder.replace(start, start + 4, "")
        }
        xmlText = builder.toString()
    }

    fun applyItalicTag() {
        val I_START_TAG = "<i>"
        val I_END_TAG = "</i>"
        val start = xmlText.indexOf(I_START_TAG)
        val end = xmlText.indexOf(I_END_TAG)
        val spanEnd = end + 4
        if (start < end) {
            builder.setSpan(StyleSpan(2), start, spanEnd, 33)
            builder.replace(start, start + 3, "")
                .replace(end - 3, end + 1, "")
        } else {
            builder.replace(start, start + 3, "")
        }
        xmlText = builder.toString()
    }

    fun applyStrikethroughTag() {
        val STRIKE_START = "<d>"
        val STRIKE_END = "</d>"
        val start = xmlText.indexOf(STRIKE_START)
        val end = xmlText.indexOf(STRIKE_END)
        val spanEnd = end + 4
        if (start < end) {
            builder.setSpan(StrikethroughSpan(), start, spanEnd, 33)
            builder.replace(start, start + 3, "")
                .replace(end - 3, end + 1, "")
        } else {
            builder.replace(start, start + 3, "")
        }
        xmlText = builder.toString()
    }

    fun applyUnderlineTag() {
        val UNDERLINE_START = "<u>"
        val UNDERLINE_END = "</u>"
        val start = xmlText.indexOf(UNDERLINE_START)
        val end = xmlText.indexOf(UNDERLINE_END)
        val spanEnd = end + 4
        if (start < end) {
            builder.setSpan(UnderlineSpan(), start, spanEnd, 33)
            builder.replace(start, start + 3, "")
                .replace(end - 3, end + 1, "")
        } else {
            builder.replace(start, start + 3, "")
        }
        xmlText = builder.toString()
    }

    /**
     * Handles <bg:#rrggbb> pairs one per pass. remaining is the text after the first closing tag,
     * taken before the pass, and the loop stops once it holds no further opening tag. For example,
     * "<bg:#111111>a</bg><bg:#222222>b</bg>" takes two passes.
     */
    fun processAllBackgroundTags() {
        val BG_TAG = "<bg:"
        val BG_END = "</bg>"
        while (xmlText.indexOf(BG_TAG) >= 0) {
            val endIndex = xmlText.indexOf(BG_END) + 5
            val remaining = xmlText.substring(endIndex, xmlText.length)
            applyBgColorXmlTag()
            if (remaining.indexOf(BG_TAG) < 0) {
                break
            }
        }
    }

    /**
     * Same steps as processAllBackgroundTags; applyAllSpans uses this one.
     */
    fun processAllBgHighlightTags() {
        val BG_TAG = "<bg:"
        val BG_END = "</bg>"
        while (xmlText.indexOf(BG_TAG) >= 0) {
            val endIndex = xmlText.indexOf(BG_END) + 5
            val remaining = xmlText.substring(endIndex, xmlText.length)
            applyBgColorXmlTag()
            if (remaining.indexOf(BG_TAG) < 0) {
                break
            }
        }
    }

    /**
     * Handles plain <bg> pairs in the same loop form, coloured by applyThemeBackgroundTag.
     */
    fun processAllThemeBackgrounds() {
        val BG_TAG_START = "<bg>"
        val BG_TAG_END = "</bg>"
        while (xmlText.indexOf(BG_TAG_START) >= 0) {
            val endIndex = xmlText.indexOf(BG_TAG_END) + 5
            val remaining = xmlText.substring(endIndex, xmlText.length)
            applyThemeBackgroundTag()
            if (remaining.indexOf(BG_TAG_START) < 0) {
                break
            }
        }
    }

    /**
     * Only the first <bg> tag takes the resource colour. If another <bg> follows its closing tag,
     * the remaining ones go through processAllThemeBackgrounds with the theme or quiz colour.
     */
    fun processFirstBackground(backgroundRes: Int) {
        val BG_TAG_START = "<bg>"
        val BG_TAG_END = "</bg>"
        if (xmlText.indexOf(BG_TAG_START) >= 0) {
            val endIndex = xmlText.indexOf(BG_TAG_END) + 5
            val remaining = xmlText.substring(endIndex, xmlText.length)
            applyBackgroundTag(backgroundRes)
            if (remaining.indexOf(BG_TAG_START) >= 0) {
                processAllThemeBackgrounds()
            }
        }
    }

    fun processAllBoldTags() {
        val B_START_TAG = "<b>"
        val B_END_TAG = "</b>"
        while (xmlText.indexOf(B_START_TAG) >= 0) {
            val endIndex = xmlText.indexOf(B_END_TAG) + 4
            val remaining = xmlText.substring(endIndex, xmlText.length)
            applyBoldTag()
            // This return also skips the whole-text bold below. The loop ends in any other way
            // only when the text has no <b> at all, so bold tags in the text take precedence over
            // the bold request.
            if (remaining.indexOf(B_START_TAG) < 0) {
                return
            }
        }
        // Without explicit bold tags, a bold request wraps the whole text
        if (bold) {
            // For example, "hi" with bold set becomes "<b>hi</b>" in both builder and xmlText;
            // applyBoldTag then styles 0..2 and strips the tags.
            val boldText = "<b>" + xmlText + "</b>"
            builder.replace(0, xmlText.length, boldText)
            xmlText = boldText
            applyBoldTag()
        }
    }

    /**
     * Bold runs first, before any span exists. In this pipeline <bg> goes through
     * applyHighlightBgTag with fixed resource colours, and that pass can change fgColor before the
     * <fg> pass reads it.
     */
    fun applyAllSpans(src: String, isBold: Boolean): SpannableStringBuilder {
        resetState()
        sourceText = src
        bold = isBold
        rightQuizMode = false
        xmlText = src
        // builder is empty after resetState, so after this append it matches xmlText.
        builder.append(src)
        processAllBoldTags()
        processAllHighlightBgTags()
        processAllBgHighlightTags()
        processAllThemeForegrounds()
        processAllFgColorTags()
        processAllHighlightColorTags()
        processAllUnderlineTags()
        processAllFsTag()
        processAllItalicTags()
        processAllStrikethroughTags()
        return builder
    }

    /**
     * Handles both hex and <fg:sc> tags; scheme tags get the theme secondary colour.
     */
    fun processAllFgColorTags() {
        val FG_COLOR_START = "<fg:"
        val FG_COLOR_END = "</fg>"
        while (xmlText.indexOf(FG_COLOR_START) >= 0) {
            val remaining =
                xmlText.substring(
                    xmlText.indexOf(FG_COLOR_END) + 5,
                    xmlText.length
                )
            applyFgColorXmlTag()
            if (remaining.indexOf(FG_COLOR_START) < 0) {
                break
            }
        }
    }

    /**
     * Only the first <fg:...> tag uses colorRes. If another one follows its closing tag, the
     * remaining ones go through processAllFgColorTags.
     */
    fun processFirstFgColorTag(colorRes: Int) {
        val FG_COLOR_START = "<fg:"
        val FG_COLOR_END = "</fg>"
        if (xmlText.indexOf(FG_COLOR_START) >= 0) {
            val remaining =
                xmlText.substring(
                    xmlText.indexOf(FG_COLOR_END) + 5,
                    xmlText.length
                )
            applyFgColorXmlTag(colorRes)
            if (remaining.indexOf(FG_COLOR_START) >= 0) {
                processAllFgColorTags()
            }
        }
    }

    /**
     * Handles plain <fg> pairs. Every pipeline runs this before the <fg:...> pass, which takes the
     * first "</fg>" in the text.
     */
    fun processAllThemeForegrounds() {
        val FG_START = "<fg>"
        val FG_END = "</fg>"
        while (xmlText.indexOf(FG_START) >= 0) {
            val remaining =
                xmlText.substring(
                    xmlText.indexOf(FG_END) + 5,
                    xmlText.length
                )
            applyThemeFgColorTag()
            if (remaining.indexOf(FG_START) < 0) {
                break
            }
        }
    }

    /**
     * Handles <bg> pairs drawn by applyHighlightBgTag; only applyAllSpans uses this pass.
     */
    fun processAllHighlightBgTags() {
        val BG_TAG = "<bg>"
        val BG_END = "</bg>"
        while (xmlText.indexOf(BG_TAG) >= 0) {
            val endIndex = xmlText.indexOf(BG_END) + 5
            val remaining = xmlText.substring(endIndex, xmlText.length)
            applyHighlightBgTag()
            if (remaining.indexOf(BG_TAG) < 0) {
                break
            }
        }
    }

    /**
     * Handles <fs:...> size pairs one per pass, using the same stop test on the text after the
     * first closing tag.
     */
    fun processAllFsTag() {
        val FS_TAG_START = "<fs:"
        val FS_TAG_END = "</fs>"
        while (xmlText.indexOf(FS_TAG_START) >= 0) {
            val remaining =
                xmlText.substring(
                    xmlText.indexOf(FS_TAG_END) + 5,
                    xmlText.length
                )
            applyFsTag()
            if (remaining.indexOf(FS_TAG_START) < 0) {
                break
            }
        }
    }

    // The first tag uses the given colour, later ones the default highlight colour
    fun processAllHighlightColorTags(
        baseHighlightColor: Int = highlightColor
    ) {
        val HL_TAG_START = "<hl>"
        val HL_TAG_END = "</hl>"
        // The default argument reads highlightColor at call time, after resetState, so a call
        // without an argument gives every tag the same colour.
        var currentColor = baseHighlightColor
        while (xmlText.indexOf(HL_TAG_START) >= 0) {
            val remaining =
                xmlText.substring(
                    xmlText.indexOf(HL_TAG_END) + 5,
                    xmlText.length
                )
            applyHlTag(currentColor)
            if (remaining.indexOf(HL_TAG_START) < 0) {
                break
            }
            currentColor = highlightColor
        }
    }

    /**
     * Handles <i> pairs with 3- and 4-character tags, using the same loop form as the other
     * passes.
     */
    fun processAllItalicTags() {
        val ITALIC_TAG_START = "<i>"
        val ITALIC_TAG_END = "</i>"
        while (xmlText.indexOf(ITALIC_TAG_START) >= 0) {
            val remaining =
                xmlText.substring(
                    xmlText.indexOf(ITALIC_TAG_END) + 4,
                    xmlText.length
                )
            applyItalicTag()
            if (remaining.indexOf(ITALIC_TAG_START) < 0) {
                break
            }
        }
    }

    /**
     * The bgColor and fgColor parameters shadow the fields: bgColor is the resource id for the
     * first <bg>, and fgColor is the colour value for a first <fg:sc>. No <hl> pass runs here, so
     * <hl> tags stay in the output as text.
     */
    fun applyAllSpansWithBackground(
        src: String,
        isBold: Boolean,
        bgColor: Int,
        fgColor: Int
    ): SpannableStringBuilder {
        resetState()
        sourceText = src
        bold = isBold
        rightQuizMode = false
        xmlText = src
        builder.append(src)
        processAllBoldTags()
        processFirstBackground(bgColor)
        processAllBackgroundTags()
        processAllThemeForegrounds()
        processFirstFgColorTag(fgColor)
        processAllUnderlineTags()
        processAllFsTag()
        processAllItalicTags()
        processAllStrikethroughTags()
        return builder
    }

    /**
     * The first <hl> tag gets a fixed gray chosen by ThemeManager.isLightTheme(); later ones use
     * highlightColor.
     */
    fun applyAllSpansWithGrayHighlight(src: String, isBold: Boolean = false): SpannableStringBuilder {
        resetState()
        sourceText = src
        bold = isBold
        rightQuizMode = false
        xmlText = src
        builder.append(src)
        processAllBoldTags()
        processAllThemeBackgrounds()
        processAllBackgroundTags()
        processAllThemeForegrounds()
        processAllFgColorTags()
        processAllHighlightColorTags(Color.parseColor(if (ThemeManager.isLightTheme()) "#666c77" else "#8f96a1"))
        processAllUnderlineTags()
        processAllFsTag()
        processAllItalicTags()
        processAllStrikethroughTags()
        return builder
    }

    /**
     * Handles <d> strikethrough pairs one per pass.
     */
    fun processAllStrikethroughTags() {
        val STRIKE_TAG_START = "<d>"
        val STRIKE_TAG_END = "</d>"
        while (xmlText.indexOf(STRIKE_TAG_START) >= 0) {
            val remaining =
                xmlText.substring(
                    xmlText.indexOf(STRIKE_TAG_END) + 4,
                    xmlText.length
                )
            applyStrikethroughTag()
            if (remaining.indexOf(STRIKE_TAG_START) < 0) {
                break
            }
        }
    }

    /**
     * Non-null form of buildSpannable without bold.
     */
    fun applyAllSpansForNormalText(src: String): SpannableStringBuilder {
        return buildSpannable(src, false)
    }

    /**
     * With isRightQuiz true, <bg> tags get the quiz right-word colour; the flag stays set until
     * the next build assigns it.
     */
    fun buildQuizSpanned(src: String, isBold: Boolean, isRightQuiz: Boolean): SpannableStringBuilder {
        resetState()
        sourceText = src
        bold = isBold
        rightQuizMode = isRightQuiz
        processNormalTags()
        return builder
    }

    /**
     * Only the exact tags <b> and </b> are removed. For example, "<b>a</b><u>b</u>" is parsed as
     * "a<u>b</u>", giving a plain "a" and an underlined "b".
     */
    fun applyAllSpansRemoveBold(src: String): SpannableStringBuilder {
        val boldTagRegex = Regex("(<[/]?b>)")
        return buildSpannable(boldTagRegex.replace(src, ""), false)
    }

    /**
     * Relies on resetState having emptied builder, so that appending sourceText makes builder and
     * xmlText equal. Here the <hl> pass runs before the <fg> passes.
     */
    fun processNormalTags() {
        xmlText = sourceText
        builder.append(xmlText)
        processAllBoldTags()
        processAllThemeBackgrounds()
        processAllBackgroundTags()
        processAllHighlightColorTags()
        processAllThemeForegrounds()
        processAllFgColorTags()
        processAllUnderlineTags()
        processAllFsTag()
        processAllItalicTags()
        processAllStrikethroughTags()
    }

    fun processAllUnderlineTags() {
        val UNDERLINE_TAG_START = "<u>"
        val UNDERLINE_TAG_END = "</u>"
        while (xmlText.indexOf(UNDERLINE_TAG_START) >= 0) {
            val remaining =
                xmlText.substring(
                    xmlText.indexOf(UNDERLINE_TAG_END) + 4,
                    xmlText.length
                )
            applyUnderlineTag()
            // Only an opening tag after the first closing tag keeps the loop going. For example,
            // "<u>a<u>b</u></u>" gets one pass and leaves "a<u>b</u>".
            if (remaining.indexOf(UNDERLINE_TAG_START) < 0) {
                break
            }
        }
    }

    fun getQuizRightWordBg(): Int {
        // Uses the single-argument Resources.getColor on the application context, so no theme is
        // applied to the lookup.
        return BaseApplication2.getAppContext().resources.getColor(R.color.quiz_right_word_bg)
    }

    /**
     * True when str contains "<fg:sc>" anywhere; callers pass the 11 characters starting at the
     * opening tag.
     */
    fun hasSchemeColor(str: String): Boolean {
        return str.indexOf("<fg:sc>") >= 0
    }
}
