/*
 * Parses text one character at a time and turns <b>…</b>, <bg:#hex>…</bg> and <fg:#hex>…</fg> tags
 * into bold, background and foreground color spans on a growing SpannableStringBuilder.
 * processChar runs a state machine: TEXT copies characters out, and the other states walk a tag
 * letter by letter while tagBuffer keeps the raw characters and colorBuffer the color code. An
 * opening tag pushes a SpanInfo holding the current text length, and a closing tag pops the newest
 * entry and spans it up to the current length. A character that breaks a tag pattern sends the raw
 * tag back into the text through resetTag. finish closes whatever is still open and hands over the
 * builder, and reset discards everything.
 */
package lib.lannovik.aichat.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import lib.page.core.util.CLog

class BgTagHandler {
    // 색상 적용 정보를 저장하는 데이터 클래스
    data class SpanInfo(val colorHex: String, val startIndex: Int)

    // 상태 정의
    enum class State {
        TEXT, OPEN_TAG, BG_B, BG_G, BG_COLON, BG_HASH, BG_COLOR, CLOSE_TAG, CLOSE_BG_B, CLOSE_BG_G,
        FG_F, FG_G, FG_COLON, FG_HASH, FG_COLOR, CLOSE_FG_F, CLOSE_FG_G
    }

    private var enableLogging : Boolean = false
    private var state = State.TEXT
    /**
     * One stack serves both bold and background openers, and bold entries carry the marker "#BOLD"
     * instead of a color. Both </b> and </bg> pop the newest entry, whatever its kind.
     */
    private val activeSpans = mutableListOf<SpanInfo>()
    private val activeFgSpans = mutableListOf<SpanInfo>() // 글자색 태그 스택
    /**
     * Holds '#' plus up to six hex digits of the color being read. It is cleared when a new color
     * starts or a tag is abandoned.
     */
    private val colorBuffer = StringBuilder(7)
    /**
     * This is a var because finish swaps in a new builder. processChar returns this same instance,
     * so a builder returned earlier keeps changing with later calls until finish.
     */
    private var textBuffer = SpannableStringBuilder()
    /**
     * Holds the raw characters of the tag being read, starting with '<', so an abandoned tag can
     * be written back as plain text.
     */
    private val tagBuffer = StringBuilder()

    /**
     * 문자를 하나씩 받아 태그를 해석하고, 현재까지의 텍스트 버퍼를 반환합니다.
     */
    fun processChar(c: Char): SpannableStringBuilder {
        if (enableLogging) CLog.d("BgTagHandler", "char: $c, state: $state")
        // The character is appended before the switch so that resetTag, called from any branch
        // below, also writes back the character that broke the pattern.
        if (state != State.TEXT) tagBuffer.append(c)

        when (state) {
            State.TEXT -> {
                if (c == '<') { state = State.OPEN_TAG; tagBuffer.clear().append(c) } else textBuffer.append(c)
            }

            State.OPEN_TAG -> {
                when (c) {
                    'b' -> state = State.BG_B
                    '/' -> state = State.CLOSE_TAG
                    'f' -> state = State.FG_F
                    else -> {
                        // A '<' not followed by b, / or f is plain text, so "<3" comes out as
                        // "<3".
                        textBuffer.append('<').append(c)
                        state = State.TEXT
                    }
                }
            }

            // 배경색 열기 태그 상태들
            State.BG_B -> when (c) {
                'g' -> state = State.BG_G
                '>' -> {
                    // <b> 태그
                    activeSpans.add(SpanInfo("#BOLD", textBuffer.length))
                    state = State.TEXT
                }

                else -> resetTag()
            }

            State.BG_G -> if (c == ':') state = State.BG_COLON else resetTag()

            State.BG_COLON -> if (c == '#') {
                state = State.BG_HASH; colorBuffer.clear().append('#')
            } else resetTag()

            State.BG_HASH -> if (isHexChar(c)) {
                state = State.BG_COLOR; colorBuffer.append(c)
            } else resetTag()

            State.BG_COLOR -> {
                if (c == '>') {
                    val colorCode = colorBuffer.toString()
                    if (isValidColorCode(colorCode)) {
                        activeSpans.add(SpanInfo(colorCode, textBuffer.length))
                    }
                    state = State.TEXT
                } else if (isHexChar(c) && colorBuffer.length < 7) {
                    colorBuffer.append(c)
                } else {
                    resetTag()
                }
            }

            // 닫기 태그 상태들
            State.CLOSE_TAG -> {
                when (c) {
                    'b' -> state = State.CLOSE_BG_B
                    'f' -> state = State.CLOSE_FG_F
                    else -> resetTag()
                }
            }

            // 닫기 bg
            State.CLOSE_BG_B -> {
                when (c) {
                    'g' -> state = State.CLOSE_BG_G
                    '>' -> {
                        // An entry that is not bold is dropped here without a span. Example:
                        // "a<b>x</b>" pushes start 1 on '>' and then bolds the range [1,2).
                        if (activeSpans.isNotEmpty()) {
                            val lastSpan = activeSpans.removeAt(activeSpans.size - 1)
                            if (lastSpan.colorHex == "#BOLD") {
                                applyBoldSpan(lastSpan.startIndex, textBuffer.length)
                            }
                        }
                        state = State.TEXT
                    }
                    else -> resetTag()
                }
            }

            State.CLOSE_BG_G -> if (c == '>') {
                if (activeSpans.isNotEmpty()) {
                    val lastSpan = activeSpans.removeAt(activeSpans.size - 1)
                    // The newest entry is applied as a background color from its start index to
                    // the current text length.
                    applyBackgroundSpan(lastSpan.colorHex, lastSpan.startIndex, textBuffer.length)
                }
                state = State.TEXT
            } else resetTag()

            // 글자색 열기 태그 상태들
            State.FG_F -> if (c == 'g') state = State.FG_G else resetTag()
            State.FG_G -> if (c == ':') state = State.FG_COLON else resetTag()
            State.FG_COLON -> if (c == '#') {
                state = State.FG_HASH; colorBuffer.clear().append('#')
            } else resetTag()
            State.FG_HASH -> if (isHexChar(c)) {
                state = State.FG_COLOR; colorBuffer.append(c)
            } else resetTag()
            State.FG_COLOR -> {
                if (c == '>') {
                    val colorCode = colorBuffer.toString()
                    if (isValidColorCode(colorCode)) {
                        // Foreground colors have their own stack, so </fg> closes the newest <fg>
                        // regardless of any bold or background tags around it.
                        activeFgSpans.add(SpanInfo(colorCode, textBuffer.length))
                    }
                    state = State.TEXT
                } else if (isHexChar(c) && colorBuffer.length < 7) {
                    colorBuffer.append(c)
                } else {
                    resetTag()
                }
            }

            // 글자색 닫기 태그 상태들
            State.CLOSE_FG_F -> if (c == 'g') state = State.CLOSE_FG_G else resetTag()
            State.CLOSE_FG_G -> if (c == '>') {
                if (activeFgSpans.isNotEmpty()) {
                    val lastFgSpan = activeFgSpans.removeAt(activeFgSpans.size - 1)
                    applyForegroundSpan(lastFgSpan.colorHex, lastFgSpan.startIndex, textBuffer.length)
                }
                state = State.TEXT
            } else resetTag()
        }

        CLog.d("BgTagHandler", "textBuffer: $textBuffer")

        return textBuffer
    }

    /**
     * manual states change
     */
    private fun resetTag() {
        // tagBuffer already holds the breaking character, so the input "<bx" is written out as
        // "<bx".
        textBuffer.append(tagBuffer)
        tagBuffer.clear()
        colorBuffer.clear()
        state = State.TEXT
    }


    /**
     * Spans still open run to the end of the text. The handler then starts a fresh buffer, so the
     * returned builder keeps its text and spans.
     */
    fun finish(): SpannableStringBuilder {
        // An opener without a closer covers everything from its start to the end of the text.
        for (spanInfo in activeSpans) {
            if (spanInfo.colorHex == "#BOLD") applyBoldSpan(spanInfo.startIndex, textBuffer.length)
            else applyBackgroundSpan(spanInfo.colorHex, spanInfo.startIndex, textBuffer.length)
        }
        for (fgSpanInfo in activeFgSpans) {
            applyForegroundSpan(fgSpanInfo.colorHex, fgSpanInfo.startIndex, textBuffer.length)
        }
        activeSpans.clear()
        activeFgSpans.clear()
        val result = textBuffer
        textBuffer = SpannableStringBuilder()
        return result
    }

    /**
     * 배경색을 적용합니다.
     */
    private fun applyBackgroundSpan(colorHex: String, startIndex: Int, endIndex: Int) {
        try {
            // toFullHex first expands three-digit codes. If parseColor fails, the exception is
            // caught and logged, and the text stays without that span.
            val backgroundColor = Color.parseColor(toFullHex(colorHex))
            // With SPAN_EXCLUSIVE_EXCLUSIVE, characters appended later at the end of the builder
            // do not extend an already closed span.
            textBuffer.setSpan(
                BackgroundColorSpan(backgroundColor),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            CLog.e("BgTagHandler", "색상 적용 오류: $colorHex")
        }
    }

    /**
     * 글자색을 적용합니다.
     */
    private fun applyForegroundSpan(colorHex: String, startIndex: Int, endIndex: Int) {
        try {
            val foregroundColor = Color.parseColor(toFullHex(colorHex))
            textBuffer.setSpan(
                ForegroundColorSpan(foregroundColor),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            CLog.e("BgTagHandler", "글자색 적용 오류: $colorHex")
        }
    }

    /**
     * bold 적용합니다.
     */
    private fun applyBoldSpan(startIndex: Int, endIndex: Int) {
        textBuffer.setSpan(
            StyleSpan(android.graphics.Typeface.BOLD),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun isHexChar(c: Char): Boolean = c in '0'..'9' || c in 'A'..'F' || c in 'a'..'f'

    /**
     * 색상 코드가 유효한지 확인하는 함수
     * 유효한 형식: #RGB, #RRGGBB
     */
    private fun isValidColorCode(code: String): Boolean {
        // 최소한 #과 RGB 형식이어야 함
        if (!code.startsWith("#") || code.length != 4 && code.length != 7) {
            return false
        }
        // 모든 문자가 16진수인지 확인
        for (char in code.substring(1)) {
            if (!isHexChar(char)) {
                return false
            }
        }
        return true
    }

    /**
     * Each digit of a #RGB code is doubled, so "#f0a" becomes "#ff00aa". Codes of any other length
     * pass through unchanged.
     */
    private fun toFullHex(code: String): String =
        if (code.length == 4) "#" + code.substring(1).map { "$it$it" }.joinToString("") else code

    fun reset() {
        // This clears the same builder that processChar returned, so text a caller still holds is
        // emptied too.
        textBuffer.clear()
        activeSpans.clear()
        activeFgSpans.clear()
        colorBuffer.clear()
        state = State.TEXT
    }

    /**
     * This flag controls only the per-character log line at the start of processChar.
     */
    fun setLogging(enable : Boolean) {
        enableLogging = enable
    }


}
