/*
 * Turns strings marked up with small custom tags (bold, italic, underline, strike, colors, font
 * size and the <o:>/<x:> markers) into a styled SpannableStringBuilder, and also provides helpers
 * that strip tags or bracketed text from plain strings. applyTags stores its options in the
 * object's fields, loads the text into one shared builder and runs one pass per tag type in a
 * fixed order. Each pass calls a set* method again and again; each call sets a span from the first
 * opening tag through its closing tag and then deletes the tag characters. After every edit,
 * mWorkingString is copied back from the builder, so later index searches match the builder.
 * Dark-mode tags are stripped in light mode and styled in dark mode, and any exception ends the
 * work, returning the builder as it stands.
 */
package lib.page.core.util

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import androidx.annotation.ColorInt

import java.util.regex.Pattern

import lib.page.core.util.spannable.ExactTextHeightBgSpan

/**
 * Keeps all per-call state in its own fields. applyTags and applyMenuTags both return the same
 * mBuilder instance, so a builder that was returned is cleared and refilled by the next call to
 * either of them.
 */
object XmlTagsHandler {
    /**
     * Matches one [..] segment non-greedily, from a "[" to the nearest following "]"; in "[a[b]]"
     * the first match is "[a[b]".
     */
    private val PATTERN_BRACKET: Pattern = Pattern.compile("\\[(.*?)\\]")
    /**
     * Matches from a "<" through the nearest "</" and then up to the next ">", so "<b>y</b>" is
     * one match; "." does not cross line breaks, so a tag split over two lines is not matched.
     */
    private val PATTERN_TAG_CONTENTS: Pattern = Pattern.compile("\\<(.*?)\\<\\/(.*?)\\>")
    private val VOID = ""

    /**
     * Color given to applyTags; setBgColor builds every background span from this value, whatever
     * color the <bg:...> tag itself holds.
     */
    @ColorInt
    private var mBgColor = 0

    @ColorInt
    private var mFgColor = 0

    /**
     * Output buffer shared by every conversion; between edits its text equals mWorkingString,
     * which the set* methods rely on when they take indices from the string and apply them to the
     * builder.
     */
    private var mBuilder: SpannableStringBuilder = SpannableStringBuilder()

    /**
     * When true, applyBoldRecursive wraps the whole text in bold; resetData sets it back to false.
     */
    private var mIsBold = false
    /**
     * Decides whether <dfg:...> and <dbg:...> tags are styled (true) or stripped before any
     * styling (false).
     */
    private var mIsDarkMode = false
    private var mIsRightQuiz = false
    /**
     * Drawables passed to applyTags; setOImage and setXImage return false when theirs is null,
     * which ends that image pass.
     */
    private var mODrawable: Drawable? = null
    private var mXDrawable: Drawable? = null

    /**
     * Input with the <ns> markers already removed; applyTagsInternal starts from it.
     */
    private var mRawString = ""

    /**
     * Copy of the builder's text used for tag searches; every set* method reassigns it from
     * mBuilder after editing, so the next indexOf sees the shifted positions.
     */
    private var mWorkingString = ""

    private var mHeight = 0f

    /**
     * Each setBgColor call handles the first <bg:...> and the first </bg>. The while test re-reads
     * mWorkingString, so the loop runs until no opening tag is left. It also stops once the text
     * after the first closing tag, taken before the call, holds no further opening tag.
     */
    private fun applyBgColorRecursive() {
        var pos = -1
        while (mWorkingString.indexOf("<bg:") >= 0) {
            // If there is no </bg>, indexOf gives -1 and pos becomes 4, so str is the text from
            // index 4 on.
            pos = mWorkingString.indexOf("</bg>") + 5
            val str = mWorkingString.substring(pos, mWorkingString.length)
            setBgColor()
            pos = str.indexOf("<bg:")
            if (pos < 0) break
        }
    }

    /**
     * Runs only in dark mode, after the light color passes; it has the same loop shape as
     * applyBgColorRecursive and passes "#ffffff" as the theme color.
     */
    private fun applyBgDarkColorRecursive() {
        var pos: Int
        var str: String
        while (mWorkingString.indexOf("<dbg:") >= 0) {
            pos = mWorkingString.indexOf("</dbg>") + 6
            str = mWorkingString.substring(pos, mWorkingString.length)
            setBgDarkColor("#ffffff")
            pos = str.indexOf("<dbg:")
            if (pos < 0) break
        }
    }

    /**
     * Bold runs first, before any other span exists, so the whole-text replace below drops no
     * spans.
     */
    private fun applyBoldRecursive() {
        var pos = -1
        var str: String
        while (mWorkingString.indexOf("<b>") >= 0) {
            pos = mWorkingString.indexOf("</b>") + 4
            str = mWorkingString.substring(pos, mWorkingString.length)
            setBold()
            pos = str.indexOf("<b>")
            // When the loop leaves through this return, the isBold wrap below is skipped.
            if (pos < 0) return
        }
        if (mIsBold) {
            // Example: with isBold and the text "ab", the builder becomes "<b>ab</b>", and setBold
            // turns it back into "ab" with a bold span over both characters.
            str = String.format("<b>%s</b>", mWorkingString)
            mBuilder.replace(0, mWorkingString.length, str)
            mWorkingString = str
            setBold()
        }
    }

    /**
     * "#ffffff" is the color used for the <fg:sc> theme tag; other <fg:...> tags carry their own
     * color.
     */
    private fun applyFgColorRecursive() {
        var pos = -1
        while (mWorkingString.indexOf("<fg:") >= 0) {
            pos = mWorkingString.indexOf("</fg>") + 5
            val str = mWorkingString.substring(pos, mWorkingString.length)
            setFgColor("#ffffff")
            pos = str.indexOf("<fg:")
            if (pos < 0) break
        }
    }

    /**
     * Same loop shape for <dfg:...> tags, which are still present here only in dark mode.
     */
    private fun applyFgDarkColorRecursive() {
        var pos = -1
        while (mWorkingString.indexOf("<dfg:") >= 0) {
            pos = mWorkingString.indexOf("</dfg>") + 6
            val str = mWorkingString.substring(pos, mWorkingString.length)
            setFgDarkColor("#ffffff")
            pos = str.indexOf("<dfg:")
            if (pos < 0) break
        }
    }

    private fun applyFontSizeRecursive() {
        var pos = -1
        while (mWorkingString.indexOf("<fs:") >= 0) {
            pos = mWorkingString.indexOf("</fs>") + 5
            val str = mWorkingString.substring(pos, mWorkingString.length)
            setFontSize()
            pos = str.indexOf("<fs:")
            if (pos < 0) break
        }
    }

    private fun applyItalicRecursive() {
        var pos = -1
        while (mWorkingString.indexOf("<i>") >= 0) {
            pos = mWorkingString.indexOf("</i>") + 4
            val str = mWorkingString.substring(pos, mWorkingString.length)
            setItalic()
            pos = str.indexOf("<i>")
            if (pos < 0) break
        }
    }

    /**
     * Stops the whole pass at the first tag that setOImage cannot handle because mODrawable is
     * null. That tag and any later <o:...> tags stay in the text, and applyTagsInternal still goes
     * on to the <x:...> pass.
     */
    private fun applyOImageRecursive() {
        var pos = -1
        while (mWorkingString.indexOf("<o:") >= 0) {
            pos = mWorkingString.indexOf("</o>") + 4
            val str = mWorkingString.substring(pos, mWorkingString.length)
            val flag = setOImage()
            pos = str.indexOf("<o:")
            if (!flag) {
                return
            } else if (pos < 0) {
                break
            }
        }
    }

    private fun applyStrikeRecursive() {
        var pos = -1
        while (mWorkingString.indexOf("<d>") >= 0) {
            pos = mWorkingString.indexOf("</d>") + 4
            val str: String = mWorkingString.substring(pos, mWorkingString.length)
            setStrike()
            pos = str.indexOf("<d>")
            if (pos < 0) break
        }
    }

    /**
     * The defaults give a light-mode conversion with no whole-text bold. Any exception thrown by
     * the passes is printed, for example Color.parseColor rejecting a malformed color or substring
     * running past the end of a short tag. The builder is then returned with only the edits made
     * so far.
     */
    fun applyTags(
        src: String,
        @ColorInt bgColor: Int = 0,
        isBold: Boolean = false,
        isRightQuiz: Boolean = false,
        oDrawable: Drawable? = null,
        xDrawable: Drawable? = null,
        height: Float = 0f,
        isDarkMode: Boolean = false
    ): SpannableStringBuilder {
        try {
            // resetData runs first, so text and spans from the previous call are gone before the
            // new text is appended.
            resetData()
            mRawString = replaceUnNessesoryTags(src)
            mBgColor = bgColor
            mIsBold = isBold
            mIsRightQuiz = isRightQuiz
            mODrawable = oDrawable
            mXDrawable = xDrawable
            mHeight = height
            mIsDarkMode = isDarkMode
            applyTagsInternal()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return mBuilder
    }

    /**
     * Pass order matters. Each pass deletes its own tag text, so later passes find their indices
     * in text already stripped of earlier tags. The builder moves spans that were set earlier as
     * characters disappear.
     */
    private fun applyTagsInternal() {
        var text = mRawString
        mWorkingString = text
        // In light mode the dark-only tags are dropped and their content stays unstyled; in dark
        // mode they remain and are styled after the light colors.
        if (!mIsDarkMode) {
            text = removeDfgTags(text)
            mWorkingString = removeDbgTags(text)
        }

        // After this append the builder text and mWorkingString are equal, which is the state
        // every set* method starts from.
        mBuilder.append(mWorkingString)

        applyBoldRecursive()

        applyBgColorRecursive()
        applyFgColorRecursive()
        if (mIsDarkMode) {
            applyFgDarkColorRecursive()
            applyBgDarkColorRecursive()
        }
        applyUnderlineRecursive()
        applyFontSizeRecursive()
        applyItalicRecursive()
        applyStrikeRecursive()
        // The image passes come last; each replaces a tag together with its content by three
        // marker characters.
        applyOImageRecursive()
        applyXImageRecursive()
    }

    private fun applyUnderlineRecursive() {
        var pos = -1
        while (mWorkingString.indexOf("<u>") >= 0) {
            pos = mWorkingString.indexOf("</u>") + 4
            val str = mWorkingString.substring(pos, mWorkingString.length)
            setUnderline()
            pos = str.indexOf("<u>")
            if (pos < 0) break
        }
    }

    private fun applyXImageRecursive() {
        var pos = -1
        while (mWorkingString.indexOf("<x:") >= 0) {
            pos = mWorkingString.indexOf("</x>") + 4
            val str = mWorkingString.substring(pos, mWorkingString.length)
            val flag = setXImage()
            pos = str.indexOf("<x:")
            if (!flag) {
                return
            } else if (pos < 0) {
                break
            }
        }
    }

    @JvmStatic
    fun deleteBracket(text: String): String {
        // Each match removes every copy of that same bracketed text at once through
        // String.replace, and then matching restarts on the shorter string. Example:
        // "a[1]b[1]c[2]" gives "abc" after two rounds. Each removal is printed to standard output.
        var matcher = PATTERN_BRACKET.matcher(text)
        var result = text
        while (matcher.find()) {
            val target = result.substring(matcher.start(), matcher.end())
            println("Remove : $target")
            result = result.replace(target, VOID)
            matcher = PATTERN_BRACKET.matcher(result)
        }
        return result
    }

    /**
     * True when the text contains the literal "<fg:sc>"; callers pass only the slice that starts
     * at the opening tag.
     */
    private fun hasKeyFgThemeColor(str: String): Boolean {
        return str.indexOf("<fg:sc>") >= 0
    }

    @JvmStatic
    fun removeAllTags(src: String): String {
        // Deletes every run from "<" to ">" that holds no ">" inside, keeping the content:
        // "a<b>c</b>" gives "ac", and a "<" with no later ">" stays.
        return src.replace(Regex("(<[^>]+>)"), VOID)
    }

    private fun removeDbgTags(input: String): String {
        // Deletes only the markers and keeps the content, so "<dbg:#112233>x</dbg>" becomes "x".
        val regex = Regex("<dbg:[^>]+>|</dbg>")
        return regex.replace(input, VOID)
    }

    private fun removeDfgTags(input: String): String {
        val regex = Regex("<dfg:[^>]+>|</dfg>")
        return regex.replace(input, VOID)
    }

    private fun replaceUnNessesoryTags(str: String): String {
        // Drops the <ns> and </ns> markers and keeps what they enclose.
        return str.replace("<ns>", VOID).replace("</ns>", VOID)
    }

    private fun resetData() {
        // Clears both text and spans; applyTags assigns every option field right after this call.
        mBuilder.clear()
        mIsBold = false
    }

    private fun setBgColor() {
        // Expects a 12-character opening tag such as "<bg:#112233>". Once it is gone, the
        // 5-character "</bg>" moves from lastIdx to lastIdx - 12. Example: for
        // "<bg:#112233>ab</bg>", lastIdx is 14, and the second replace removes 2 until 7.
        var findIdx = mWorkingString.indexOf("<bg:")
        var lastIdx = mWorkingString.indexOf("</bg>")
        val endIdx = lastIdx + 5
        if (findIdx < lastIdx) {
            mWorkingString.substring(findIdx + 4, findIdx + 11)
            val span = ExactTextHeightBgSpan(mBgColor)
            // The span first covers the tags as well as the content. As the tags are deleted the
            // builder shrinks the span, so it ends up on the content only.
            mBuilder.setSpan(span, findIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBuilder.replace(findIdx, findIdx + 12, VOID)
                .replace(lastIdx - 12, lastIdx - 7, VOID)
        } else {
            // If no closing tag follows the opening one, only the first 12 characters of the
            // opening tag are removed and no span is set.
            mBuilder.replace(findIdx, findIdx + 12, VOID)
        }
        mWorkingString = mBuilder.toString()
    }

    private fun setBgDarkColor(colorStr: String) {
        // The color is the 7 characters after "<dbg:", so "<dbg:#112233>" gives len 6 + 7 = 13,
        // the full tag length. If the 12-character slice contains "<fg:sc>", len becomes 7 and
        // colorStr is used instead. Example: for "<dbg:#112233>ab</dbg>", lastIdx is 15, and the
        // closing tag is removed from 2 until 8.
        var findIdx = mWorkingString.indexOf("<dbg:")
        var lastIdx = mWorkingString.indexOf("</dbg>")
        val endIdx = lastIdx + 6
        var len = 6
        // The slice needs 12 characters from the tag start; if fewer remain, substring throws and
        // applyTags ends all remaining passes.
        val tagStr = mWorkingString.substring(findIdx, findIdx + 12)
        val color: Int
        if (hasKeyFgThemeColor(tagStr)) {
            len = 0
            color = Color.parseColor(colorStr)
        } else {
            color = Color.parseColor(mWorkingString.substring(findIdx + 5, findIdx + 12))
        }
        len += 7
        if (findIdx < lastIdx) {
            val span = BackgroundColorSpan(color)
            mBuilder.setSpan(span, findIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBuilder.replace(findIdx, findIdx + len, VOID)
                .replace(lastIdx - len, endIdx - len, VOID)
        } else {
            mBuilder.replace(findIdx, findIdx + len, VOID)
        }
        mWorkingString = mBuilder.toString()
    }

    private fun setBold() {
        // Takes the first <b> and the first </b>; when the closing tag comes before the opening
        // one, or is missing, only the 3-character <b> is removed and no span is set.
        var findIdx = mWorkingString.indexOf("<b>")
        var lastIdx = mWorkingString.indexOf("</b>")
        if (findIdx < lastIdx) {
            val span = StyleSpan(Typeface.BOLD)
            mBuilder.setSpan(span, findIdx, lastIdx + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // After the 3-character "<b>" is removed, the 4-character "</b>" sits at lastIdx - 3
            // until lastIdx + 1.
            mBuilder.replace(findIdx, findIdx + 3, VOID).replace(lastIdx - 3, lastIdx + 1, VOID)
        } else {
            mBuilder.replace(findIdx, findIdx + 3, VOID)
        }
        mWorkingString = mBuilder.toString()
    }

    private fun setFgColor(colorStr: String) {
        // There are two opening forms. "<fg:sc>" (7 characters, len 0 + 7) takes colorStr, and
        // "<fg:#112233>" (12 characters, len 5 + 7) takes its color from the tag. Example:
        // "<fg:sc>ab</fg>" has lastIdx 9; after the 7-character tag is removed, "</fg>" goes from
        // 2 until 7.
        var findIdx = mWorkingString.indexOf("<fg:")
        var lastIdx = mWorkingString.indexOf("</fg>")
        val endIdx = lastIdx + 5
        val color: Int
        var len = 5
        // This 11-character slice must exist even for the shorter "<fg:sc>" form, so at least 11
        // characters must follow the tag start.
        val tagStr = mWorkingString.substring(findIdx, findIdx + 11)
        if (hasKeyFgThemeColor(tagStr)) {
            len = 0
            color = Color.parseColor(colorStr)
        } else {
            color = Color.parseColor(mWorkingString.substring(findIdx + 4, findIdx + 11))
        }

        len += 7
        if (findIdx < lastIdx) {
            val span = ForegroundColorSpan(color)
            mBuilder.setSpan(span, findIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBuilder.replace(findIdx, findIdx + len, VOID)
                .replace(lastIdx - len, endIdx - len, VOID)
        } else {
            mBuilder.replace(findIdx, findIdx + len, VOID)
        }
        mWorkingString = mBuilder.toString()
    }

    private fun setFgDarkColor(colorStr: String) {
        // Same arithmetic as setBgDarkColor, but with a ForegroundColorSpan: a 13-character
        // opening tag such as "<dfg:#112233>" and a 6-character "</dfg>".
        var firstIndex = mWorkingString.indexOf("<dfg:")
        var lastIndex = mWorkingString.indexOf("</dfg>")
        val endIndex = lastIndex + 6
        var len = 6
        val color: Int
        val tagStr = mWorkingString.substring(firstIndex, firstIndex + 12)
        if (hasKeyFgThemeColor(tagStr)) {
            len = 0
            color = Color.parseColor(colorStr)
        } else {
            color = Color.parseColor(mWorkingString.substring(firstIndex + 5, firstIndex + 12))
        }

        len += 7
        if (firstIndex < lastIndex) {
            val span = ForegroundColorSpan(color)
            mBuilder.setSpan(span, firstIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBuilder.replace(firstIndex, firstIndex + len, VOID)
                .replace(lastIndex - len, endIndex - len, VOID)
        } else {
            mBuilder.replace(firstIndex, firstIndex + len, VOID)
        }
        mWorkingString = mBuilder.toString()
    }

    private fun setFontSize() {
        var findIdx = mWorkingString.indexOf("<fs:")
        var lastIdx = mWorkingString.indexOf("</fs>")
        if (findIdx < lastIdx) {
            // The size is always exactly 3 characters, as in "<fs:1.5>", which makes the tag 8
            // characters long. For "<fs:1.5>ab</fs>", lastIdx is 10, and the second replace removes 2
            // until 7.
            val str = mWorkingString.substring(findIdx + 4, findIdx + 7)
            // A size that is not a number makes parseFloat throw NumberFormatException, which ends
            // all passes in applyTags.
            val size = java.lang.Float.parseFloat(str)
            val span = RelativeSizeSpan(size)
            mBuilder.setSpan(span, findIdx, lastIdx + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBuilder.replace(findIdx, findIdx + 8, VOID).replace(lastIdx - 8, lastIdx - 3, VOID)
        } else {
            // Without a closing tag after it, only the 8-character opening tag is removed.
            mBuilder.replace(findIdx, findIdx + 8, VOID)
        }
        mWorkingString = mBuilder.toString()
    }

    private fun setItalic() {
        // Same index arithmetic as setBold, for <i> and </i>.
        var findIdx = mWorkingString.indexOf("<i>")
        var lastIdx = mWorkingString.indexOf("</i>")
        if (findIdx < lastIdx) {
            val span = StyleSpan(Typeface.ITALIC)
            mBuilder.setSpan(span, findIdx, lastIdx + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBuilder.replace(findIdx, findIdx + 3, VOID).replace(lastIdx - 3, lastIdx + 1, VOID)
        } else {
            mBuilder.replace(findIdx, findIdx + 3, VOID)
        }
        mWorkingString = mBuilder.toString()
    }

    private fun setStrike() {
        // Same index arithmetic as setBold, for <d> and </d>, with a strikethrough.
        var findIdx = mWorkingString.indexOf("<d>")
        var lastIdx = mWorkingString.indexOf("</d>")
        if (findIdx < lastIdx) {
            val span = StrikethroughSpan()
            mBuilder.setSpan(span, findIdx, lastIdx + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBuilder.replace(findIdx, findIdx + 3, VOID).replace(lastIdx - 3, lastIdx + 1, VOID)
        } else {
            mBuilder.replace(findIdx, findIdx + 3, VOID)
        }
        mWorkingString = mBuilder.toString()
    }

    //unwrap space
    private fun setUnSpaceBgColor() {
        var tempPos = 0
        while (mWorkingString.indexOf("<bg:", tempPos) != -1) {
            var findIdx = mWorkingString.indexOf("<bg:", tempPos)
            val lastIdx = mWorkingString.indexOf("</bg>", tempPos)
            if (findIdx <= lastIdx) {
                findIdx += 4
                var tag = VOID
                // The range also covers the color and the ">" of the opening tag, and it stops one
                // character before the closing tag.
                for (i in findIdx until lastIdx - 1) {
                    if (mBuilder.get(i) != ' ') tag += mBuilder[i].toString() else tag += "\u00a0"
                }
                mBuilder = mBuilder.replace(findIdx, lastIdx - 1, tag)
                mWorkingString = mBuilder.toString()
                tempPos = lastIdx + 1
            } else return
        }
    }

    private fun setUnSpaceBold() {
        // Same scheme as setUnSpaceBgColor, searching for the prefix "<b:" and the closing "</b>".
        var tempPos = 0
        while (mWorkingString.indexOf("<b:", tempPos) != -1) {
            var findIdx = mWorkingString.indexOf("<b:", tempPos)
            val lastIdx = mWorkingString.indexOf("</b>", tempPos)
            if (findIdx <= lastIdx) {
                findIdx += 3
                var tag = VOID
                for (i in findIdx until lastIdx - 1) {
                    if (mBuilder.get(i) != ' ') tag += mBuilder[i].toString() else tag += "\u00a0"
                }
                mBuilder = mBuilder.replace(findIdx, lastIdx - 1, tag)
                mWorkingString = mBuilder.toString()
                tempPos = lastIdx + 1
            } else return
        }
    }

    private fun setUnSpaceFontSize() {
        // Same scheme as setUnSpaceBgColor, for <fs:...> and </fs>.
        var tempPos = 0
        while (mWorkingString.indexOf("<fs:", tempPos) != -1) {
            var findIdx = mWorkingString.indexOf("<fs:", tempPos)
            val lastIdx = mWorkingString.indexOf("</fs>", tempPos)
            if (findIdx <= lastIdx) {
                findIdx += 4
                var tag = VOID
                for (i in findIdx until lastIdx - 1) {
                    if (mBuilder.get(i) != ' ') tag += mBuilder[i].toString() else tag += "\u00a0"
                }
                mBuilder = mBuilder.replace(findIdx, lastIdx - 1, tag)
                mWorkingString = mBuilder.toString()
                tempPos = lastIdx + 1
            } else return
        }
    }

    private fun setUnSpaceItalic() {
        var tempPos = 0
        while (mWorkingString.indexOf("<i", tempPos) != -1) {
            var findIdx = mWorkingString.indexOf("<i:", tempPos)
            val lastIdx = mWorkingString.indexOf("</i>", tempPos)
            if (findIdx <= lastIdx) {
                findIdx += 3
                var tag = VOID
                for (i in findIdx until lastIdx - 1) {
                    if (mBuilder.get(i) != ' ') tag += mBuilder[i].toString() else tag += "\u00a0"
                }
                mBuilder = mBuilder.replace(findIdx, lastIdx - 1, tag)
                mWorkingString = mBuilder.toString()
                tempPos = lastIdx + 1
            } else return
        }
    }

    private fun setUnSpaceSetFgColor() {
        // Same scheme as setUnSpaceBgColor, for <fg:...> and </fg>.
        var tempPos = 0
        while (mWorkingString.indexOf("<fg:", tempPos) != -1) {
            var findIdx = mWorkingString.indexOf("<fg:", tempPos)
            val lastIdx = mWorkingString.indexOf("</fg>", tempPos)
            if (findIdx <= lastIdx) {
                findIdx += 4
                var tag = VOID
                for (i in findIdx until lastIdx - 1) {
                    if (mBuilder.get(i) != ' ') tag += mBuilder[i].toString() else tag += "\u00a0"
                }
                mBuilder = mBuilder.replace(findIdx, lastIdx - 1, tag)
                mWorkingString = mBuilder.toString()
                tempPos = lastIdx + 1
            } else return
        }
    }

    private fun setUnSpaceStrike() {
        var tempPos = 0
        while (mWorkingString.indexOf("<d", tempPos) != -1) {
            var findIdx = mWorkingString.indexOf("<d:", tempPos)
            val lastIdx = mWorkingString.indexOf("</d>", tempPos)
            if (findIdx <= lastIdx) {
                findIdx += 3
                var tag = VOID
                for (i in findIdx until lastIdx - 1) {
                    if (mBuilder.get(i) != ' ') tag += mBuilder[i].toString() else tag += "\u00a0"
                }
                mBuilder = mBuilder.replace(findIdx, lastIdx - 1, tag)
                mWorkingString = mBuilder.toString()
                tempPos = lastIdx + 1
            } else return
        }
    }

    private fun setUnSpaceUnderline() {
        // Unlike the other setUnSpace methods, this one skips the replace when the range is empty.
        // For "<u>a</u>", startIdx is 3, which equals lastIdx - 1.
        var tempPos = 0
        while (mWorkingString.indexOf("<u>", tempPos) != -1) {
            CLog.e("WTF UnderLine")
            var startIdx = mWorkingString.indexOf("<u>", tempPos)
            val lastIdx = mWorkingString.indexOf("</u>", tempPos)
            if (startIdx <= lastIdx) {
                startIdx += 3
                var tag = VOID
                for (i in startIdx until lastIdx - 1) {
                    if (mBuilder.get(i) != ' ') tag += mBuilder[i].toString() else tag += "\u00a0"
                }
                if (startIdx < lastIdx - 1) mBuilder = mBuilder.replace(startIdx, lastIdx - 1, tag)
                mWorkingString = mBuilder.toString()
                tempPos = lastIdx + 1
            } else return
        }
    }

    private fun setUnSpaceXImage() {
        // Same scheme as setUnSpaceBgColor, for <x:...> and </x>.
        var tempPos = 0
        while (mWorkingString.indexOf("<x:", tempPos) != -1) {
            var findIdx = mWorkingString.indexOf("<x:", tempPos)
            val lastIdx = mWorkingString.indexOf("</x>", tempPos)
            if (findIdx <= lastIdx) {
                findIdx += 3
                var tag = VOID
                for (i in findIdx until lastIdx - 1) {
                    if (mBuilder.get(i) != ' ') tag += mBuilder[i].toString() else tag += "\u00a0"
                }
                mBuilder = mBuilder.replace(findIdx, lastIdx - 1, tag)
                mWorkingString = mBuilder.toString()
                tempPos = lastIdx + 1
            } else return
        }
    }

    private fun setUnderline() {
        // Same index arithmetic as setBold, for <u> and </u>, with an underline.
        var findIdx = mWorkingString.indexOf("<u>")
        var lastIdx = mWorkingString.indexOf("</u>")
        if (findIdx < lastIdx) {
            val span = UnderlineSpan()
            mBuilder.setSpan(span, findIdx, lastIdx + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBuilder.replace(findIdx, findIdx + 3, VOID).replace(lastIdx - 3, lastIdx + 1, VOID)
        } else {
            mBuilder.replace(findIdx, findIdx + 3, VOID)
        }
        mWorkingString = mBuilder.toString()
    }

    private fun setXImage(): Boolean {
        // Replaces the whole tag and its content with the three characters "(X)" and colors them
        // with the 7-character color after "<x:". Example: "<x:#FF0000>q</x>" becomes "(X)" with a
        // ForegroundColorSpan of #FF0000. When mXDrawable is null it returns false without
        // touching the text, which ends applyXImageRecursive.
        val findIdx = mWorkingString.indexOf("<x:")
        val lastIdx = mWorkingString.indexOf("</x>")
        val endIdx = lastIdx + 4
        if (findIdx < lastIdx) {
            val srcDrawable = mXDrawable ?: return false

            // -- Back Drawable
            val backDrawable = ShapeDrawable()
            backDrawable.paint.color = Color.parseColor("#FF9999")
            LayerDrawable(arrayOf<Drawable>(backDrawable, srcDrawable)).setBounds(
                0,
                0,
                srcDrawable.intrinsicWidth,
                srcDrawable.intrinsicHeight
            )

            // -- Fore Drawable
            val imgColorStr =
                mWorkingString.substring(findIdx + 3, findIdx + 10)
            // Sets the bounds of the caller's drawable to its intrinsic size.
            srcDrawable.setBounds(0, 0, srcDrawable.intrinsicWidth, srcDrawable.intrinsicHeight)
            ImageSpan(srcDrawable)
            val imgColor = Color.parseColor(imgColorStr)
            val span = ForegroundColorSpan(imgColor)
            // The replace comes before setSpan, so the span indices refer to the new "(X)" text.
            mBuilder.replace(findIdx, endIdx, "(X)")
            mBuilder.setSpan(span, findIdx, findIdx + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            // If no closing tag follows, only "<x:" is removed, and the color and ">" remain as
            // text.
            mBuilder.replace(findIdx, findIdx + 3, VOID)
        }
        mWorkingString = mBuilder.toString()
        return true
    }

    private fun transSpaceToUnwrapSpace() {
        // Runs the non-breaking-space conversion for each tag type in turn; each step reads and
        // reassigns mBuilder and mWorkingString, so they must be equal on entry.
        setUnSpaceBold()
        setUnSpaceBgColor()
        setUnSpaceSetFgColor()
        setUnSpaceUnderline()
        setUnSpaceFontSize()
        setUnSpaceItalic()
        setUnSpaceStrike()
        setUnSpaceOImage()
        setUnSpaceXImage()
    }

    /**
     * 메모 등에서 i(메뉴) 표시를 구현
     */
    fun applyMenuTags(src: String, menuDrawable: Drawable): SpannableStringBuilder {
        // Clears the shared builder and copies src unchanged, tag text included. An ImageSpan over
        // the first "<m>" draws the drawable in place of those three characters. Later "<m>" tags
        // stay as text, and without any tag the text comes back with no span.
        mBuilder.clear()
        mBuilder.append(src)
        val tagPos = src.indexOf("<m>")
        // ImageSpan sizes itself from the drawable's bounds, so they are set to the intrinsic size
        // first.
        menuDrawable.setBounds(0, 0, menuDrawable.intrinsicWidth, menuDrawable.intrinsicHeight)
        val span = ImageSpan(menuDrawable)
        if (tagPos >= 0) mBuilder.setSpan(span, tagPos, tagPos + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return mBuilder
    }

    // Removes each tag together with its contents
    fun deleteTagContents(text: String): String {
        // Like deleteBracket, this removes every copy of each match and then rescans. Example:
        // "x<b>y</b>z<i>w</i>" gives "xz" after two rounds, and each removal is printed.
        var matcher = PATTERN_TAG_CONTENTS.matcher(text)
        var result = text
        while (matcher.find()) {
            val target = result.substring(matcher.start(), matcher.end())
            println("Remove : $target")
            result = result.replace(target, VOID)
            matcher = PATTERN_TAG_CONTENTS.matcher(result)
        }
        return result
    }

    fun setOImage(): Boolean {
        // Like setXImage, but it writes "(O)": a darker strike color covers all three characters,
        // and the tag's own color also covers the middle "O". It returns false when mODrawable is
        // null.
        val findIdx = mWorkingString.indexOf("<o:")
        val lastIdx = mWorkingString.indexOf("</o>")
        val endIdx = lastIdx + 4
        if (findIdx < lastIdx) {
            // Add Background Color
            val srcDrawable = mODrawable ?: return false
            val backDrawable = ShapeDrawable()
            backDrawable.paint.color = Color.parseColor("#64F0A2")

            // Add Fore Color
            val imgColorStr =
                mWorkingString.substring(findIdx + 3, findIdx + 10)
            srcDrawable.setBounds(0, 0, srcDrawable.intrinsicWidth, srcDrawable.intrinsicHeight)
            val backLayerDrawable = LayerDrawable(arrayOf(backDrawable, srcDrawable))
            backLayerDrawable.setBounds(
                0,
                0,
                srcDrawable.intrinsicWidth,
                srcDrawable.intrinsicHeight
            )
            ImageSpan(srcDrawable)
            val imgColor = Color.parseColor(imgColorStr)
            // Example: "#FF8040" parses with alpha 255. The strike color then has alpha 204 (255 *
            // 0.8), and red 153, green 76 and blue 38, each channel multiplied by 0.6 and
            // truncated.
            val strikeA = (Color.alpha(imgColor) * 0.8).toInt()
            val strikeR = (Color.red(imgColor) * 0.6).toInt()
            val strikeG = (Color.green(imgColor) * 0.6).toInt()
            val strikeB = (Color.blue(imgColor) * 0.6).toInt()
            val strikeColor = Color.argb(strikeA, strikeR, strikeG, strikeB)
            val span = ForegroundColorSpan(imgColor)
            val strikeSpan = ForegroundColorSpan(strikeColor)
            // The tag and its content are replaced first, so both span ranges below point into the
            // new "(O)".
            mBuilder.replace(findIdx, endIdx, "(O)")
            mBuilder.setSpan(strikeSpan, findIdx, findIdx + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBuilder.setSpan(span, findIdx + 1, findIdx + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            mBuilder.replace(findIdx, findIdx + 3, VOID)
        }
        mWorkingString = mBuilder.toString()
        return true
    }

    fun setUnSpaceOImage() {
        // Same non-breaking-space scheme as setUnSpaceBgColor, for <o:...> and </o>, with pos as
        // the search start.
        var pos = 0
        while (mWorkingString.indexOf("<o:", pos) != -1) {
            var startIdx = mWorkingString.indexOf("<o:", pos)
            val lastIdx = mWorkingString.indexOf("</o>", pos)
            if (startIdx <= lastIdx) {
                startIdx += 3
                var tag = VOID
                for (i in startIdx until lastIdx - 1) {
                    if (mBuilder.get(i) != ' ') tag += mBuilder[i].toString() else tag += "\u00a0"
                }
                mBuilder = mBuilder.replace(startIdx, lastIdx - 1, tag)
                mWorkingString = mBuilder.toString()
                pos = lastIdx + 1
            } else return
        }
    }
}
