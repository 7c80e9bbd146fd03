/*
 * Turns text marked up with a small inline tag set (<b>, <i>, <u>, <d>, <h>, <fg:…>, <bg:…>,
 * <fs:…> and the style-less <ns>) into styled text, either an Android Spanned or a Compose
 * AnnotatedString. Both outputs share one parsing path: parseTags removes the markers and records
 * TagRange index pairs measured against the cleaned text, and each range is then mapped to Android
 * spans or to a Compose SpanStyle. The streaming entry points first run completeIncompleteTags,
 * which cuts off a half-typed tag at the end and appends the missing closing tags. On the Android
 * side, <h> and <bg:> add BoundaryPaddingSpan on the edge characters and a TightLineBackgroundSpan
 * that paints only under the range. TightLineBackgroundSpan measures those padding spans so the
 * painted box lines up with the widened text.
 */
package lib.page.core.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em

/**
 * Compose 用タグパーサー。
 *
 * streaming では [applyStreamingTags] で不完全タグを補完して AnnotatedString を生成する。
 */
object ComposeTagsHandler {

    // ── Android View 側 ────────────────────────────────────────────────────────

    /**
     * streaming 用 Android View 版テキスト。
     */
    fun applyStreamingTagsAsSpanned(
        text: String,
        highlightColor: Int = 0,
        highlightBgAlpha: Float = 0.25f,
        fixedHighlightBgColor: Int? = null,
        overrideBgColor: Int? = null,
    ): android.text.Spanned {
        // Example: "a<b>bc<i" becomes "a<b>bc" once the trailing "<i" fragment is cut, then "</b>"
        // is appended, so the parsed result styles "bc" bold.
        return applyTagsAsSpanned(
            text = completeIncompleteTags(text),
            highlightColor = highlightColor,
            highlightBgAlpha = highlightBgAlpha,
            fixedHighlightBgColor = fixedHighlightBgColor,
            overrideBgColor = overrideBgColor,
        )
    }

    /**
     * タグを解析して Android [android.text.Spanned] を生成する。
     *
     * @param highlightBgAlpha  0.0〜1.0。1.0 で完全不透明。
     * @param fixedHighlightBgColor  <h> 背景色の直接指定。null なら highlightColor を alpha 補正する。
     * @param overrideBgColor  <bg:> の背景色を強制上書き。null なら個別指定。
     */
    fun applyTagsAsSpanned(
        text: String,
        highlightColor: Int = 0,
        highlightBgAlpha: Float = 0.25f,
        fixedHighlightBgColor: Int? = null,
        overrideBgColor: Int? = null,
    ): android.text.Spanned {
        // parseTags does not throw. If parsing fails, it returns tag-stripped text with no ranges,
        // so the result is plain text.
        val (cleanText, ranges) = parseTags(text)
        val sb = android.text.SpannableStringBuilder(
            android.text.SpannedString.valueOf(cleanText),
        )

        // The bounds check skips any range that is empty or falls outside the cleaned text. Such
        // ranges can appear after adjustRanges shifts indices when markers are removed.
        ranges.forEach { range ->
            if (range.start in cleanText.indices && range.end <= cleanText.length && range.start < range.end) {
                applyAndroidSpan(sb, range, highlightColor, highlightBgAlpha, fixedHighlightBgColor, overrideBgColor)
            }
        }
        // The builder is returned directly as the Spanned result.
        return sb
    }

    /**
     * Maps one parsed range to Android spans. All spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text
     * inserted at either edge is not styled.
     */
    private fun applyAndroidSpan(
        sb: android.text.SpannableStringBuilder,
        range: TagRange,
        highlightColor: Int,
        highlightBgAlpha: Float,
        fixedHighlightBgColor: Int?,
        overrideBgColor: Int?,
    ) {
        val start = range.start
        val end = range.end
        when {
            range.tag == TAG_B ->
                sb.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            range.tag == TAG_I ->
                sb.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.ITALIC), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            range.tag == TAG_U ->
                sb.setSpan(android.text.style.UnderlineSpan(), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            range.tag == TAG_D ->
                sb.setSpan(android.text.style.StrikethroughSpan(), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            range.tag == TAG_FG -> {
                // An unparseable or empty colour makes the whole method return, so the range gets
                // no span at all.
                val color = parseHexColor(range.param) ?: return
                sb.setSpan(android.text.style.ForegroundColorSpan(color), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            range.tag == TAG_BG -> {
                // overrideBgColor takes priority over the tag's own colour. If neither yields a
                // colour, no padding and no background are attached.
                val color = overrideBgColor ?: parseHexColor(range.param) ?: return
                attachHairPaddingSpans(sb, start, end)
                attachTightBackground(sb, color, start, end, isBold = false)
            }

            range.tag == TAG_FS -> {
                // Example: "<fs:2>" gives a RelativeSizeSpan(2f). "<fs:abc>" falls back to 1f,
                // which leaves the size unchanged.
                val scale = range.param?.toFloatOrNull() ?: 1f
                sb.setSpan(android.text.style.RelativeSizeSpan(scale), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            range.tag == TAG_H -> {
                // A highlightColor of 0 skips the foreground span, so the highlighted text keeps
                // its surrounding colour.
                if (highlightColor != 0) {
                    sb.setSpan(android.text.style.ForegroundColorSpan(highlightColor), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Fake bold is applied as a metric-affecting span so that layout widths include
                // the emboldening. The background below is told isBold = true for the same reason.
                sb.setSpan(FakeBoldSpan(), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                attachHairPaddingSpans(sb, start, end)
                // Example: highlightColor 0xFF3366CC with alpha 0.25 gives 0x3F3366CC. With
                // highlightColor 0 the result is 0x3F000000.
                val bg = fixedHighlightBgColor
                    ?: applyAlpha(highlightColor, highlightBgAlpha)
                attachTightBackground(sb, bg, start, end, isBold = true)
            }
        }
    }

    /**
     * 範囲の先頭・末尾の文字に [BoundaryPaddingSpan] を貼り、左右に 2dp の余白を持たせる。
     * 既に BoundaryPaddingSpan がある文字には重ねない。
     */
    private fun attachHairPaddingSpans(sb: android.text.SpannableStringBuilder, s: Int, e: Int) {
        // An empty or inverted range gets no padding.
        if (e <= s) return
        // Two density-independent pixels, truncated. Example: density 2.75 gives 5.5, which
        // becomes 5 px.
        val padPx = (android.content.res.Resources.getSystem().displayMetrics.density * 2f).toInt()
        // A one-character range carries both paddings in a single span. The existing-span check
        // keeps a character that is already padded by another <h>/<bg:> range from being widened
        // twice.
        if (e - s == 1) {
            if (sb.getSpans(s, e, BoundaryPaddingSpan::class.java).isEmpty()) {
                sb.setSpan(BoundaryPaddingSpan(padPx, padPx), s, e, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return
        }
        // Only the first character gets leading padding, and only the last gets trailing padding.
        val firstEnd = s + 1
        if (sb.getSpans(s, firstEnd, BoundaryPaddingSpan::class.java).isEmpty()) {
            sb.setSpan(BoundaryPaddingSpan(padPx, 0), s, firstEnd, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val lastStart = e - 1
        if (sb.getSpans(lastStart, e, BoundaryPaddingSpan::class.java).isEmpty()) {
            sb.setSpan(BoundaryPaddingSpan(0, padPx), lastStart, e, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * LineBackgroundSpan は段落単位で貼る必要があるため、範囲を含む行全体にスパンを貼り、
     * 実際に塗る範囲は [TightLineBackgroundSpan] 側で start〜end に絞る。
     */
    private fun attachTightBackground(
        sb: android.text.SpannableStringBuilder,
        bgColor: Int,
        start: Int,
        end: Int,
        isBold: Boolean,
    ) {
        // Widens the span to whole lines. Example: in "ab\ncd ef\ngh", a range 6..8 ("ef") gets
        // lineStart 3 and lineEnd 9. The background span then covers 3..9, including the newline.
        val s = sb.toString()
        // Searching backwards from start - 1 finds the newline ending the previous line. Text
        // before any newline starts at 0.
        val lineStart = if (start <= 0) 0 else s.lastIndexOf('\n', start - 1) + 1
        var lineEnd = s.indexOf('\n', end)
        if (lineEnd == -1) {
            lineEnd = sb.length
        } else {
            // The span's end includes the newline itself. Text with no later newline runs to the
            // end of the buffer.
            lineEnd++
        }
        sb.setSpan(TightLineBackgroundSpan(bgColor, start, end, isBold), lineStart, lineEnd, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * <h> / <bg:> 境界の padding を文字幅として持つスパン。
     */
    class BoundaryPaddingSpan(
        val leadingPx: Int,
        val trailingPx: Int,
    ) : android.text.style.ReplacementSpan() {
        /**
         * Width is the measured text plus both paddings, truncated. Example: text measuring 10.4
         * px with leadingPx 5 and trailingPx 0 reports 15.
         */
        override fun getSize(
            paint: android.graphics.Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: android.graphics.Paint.FontMetricsInt?,
        ): Int {
            val inner = if (text != null) paint.measureText(text, start, end) else 0f
            return (inner + leadingPx + trailingPx).toInt()
        }

        override fun draw(
            canvas: android.graphics.Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: android.graphics.Paint,
        ) {
            // Draws the characters itself, shifted right by leadingPx. The trailing padding is
            // left as empty space after the glyphs.
            if (text == null) return

            // 範囲内の `ForegroundColorSpan` の色を取得
            val foregroundColor = (text as? android.text.Spanned)?.getSpans(start, end, android.text.style.ForegroundColorSpan::class.java)
                ?.firstOrNull()
                ?.foregroundColor

            // The paint's colour is set from the first ForegroundColorSpan found over these
            // characters and restored in finally, because the same paint is reused for
            // neighbouring runs.
            val originalColor = paint.color
            if (foregroundColor != null) {
                paint.color = foregroundColor
            }
            try {
                canvas.drawText(text, start, end, x + leadingPx, y.toFloat(), paint)
            } finally {
                // 隣接する Span への影響を防ぐ
                paint.color = originalColor
            }
        }
    }

    /**
     * タイト範囲だけを背景化するスパン。
     */
    class TightLineBackgroundSpan(
        private val bgColor: Int,
        private val highlightStart: Int,
        private val highlightEnd: Int,
        private val isBold: Boolean,
    ) : android.text.style.LineBackgroundSpan {
        /**
         * Measures the width from `from` to `to`, counting each BoundaryPaddingSpan at its getSize
         * width (text plus padding) rather than its plain text width. Example: for 3..8 with
         * padding spans on 3..4 and 7..8, it adds getSize(3,4), then the plain width of 4..7, then
         * getSize(7,8).
         */
        private fun measureRunWithReplacements(
            text: CharSequence,
            paint: android.graphics.Paint,
            from: Int,
            to: Int,
        ): Float {
            if (from >= to) return 0f
            // Text without spans has no replacements, so a plain measurement is used.
            val spanned = text as? android.text.Spanned ?: return paint.measureText(text, from, to)
            val replacements = spanned.getSpans(from, to, BoundaryPaddingSpan::class.java)
            if (replacements.isEmpty()) {
                return paint.measureText(text, from, to)
            }

            var consumed = from
            var total = 0f
            replacements
                .sortedBy { spanned.getSpanStart(it) }
                .forEach { span ->
                    val segmentStart = spanned.getSpanStart(span).coerceAtLeast(from)
                    val segmentEnd = spanned.getSpanEnd(span).coerceAtMost(to)
                    // Spans that are clipped to nothing, or that start inside an already counted
                    // segment, are skipped so no width is counted twice.
                    if (segmentStart >= segmentEnd || segmentStart < consumed) return@forEach
                    if (segmentStart > consumed) {
                        total += paint.measureText(text, consumed, segmentStart)
                    }
                    total += span.getSize(paint, text, segmentStart, segmentEnd, null)
                    consumed = segmentEnd
                }
            if (consumed < to) {
                total += paint.measureText(text, consumed, to)
            }
            return total
        }

        /**
         * Android calls this once per line the span covers. Each call paints only the part of
         * highlightStart..highlightEnd that falls on that line.
         */
        override fun drawBackground(
            canvas: android.graphics.Canvas,
            paint: android.graphics.Paint,
            left: Int,
            right: Int,
            top: Int,
            baseline: Int,
            bottom: Int,
            text: CharSequence,
            start: Int,
            end: Int,
            lineNumber: Int,
        ) {
            // Clamps the highlight to this line. A line outside the highlight returns without
            // drawing.
            val drawStart = maxOf(highlightStart, start)
            val drawEnd = minOf(highlightEnd, end)
            if (drawStart >= drawEnd) return

            val originalColor = paint.color
            val originalStyle = paint.style
            try {
                // For <h>, measuring uses a copy of the paint with fake bold set, so the shared
                // paint passed in is not changed. This keeps the measured width equal to the
                // FakeBoldSpan text that is actually drawn.
                val measurePaint = if (!isBold) {
                    paint
                } else {
                    android.graphics.Paint(paint).apply {
                        isFakeBoldText = true
                    }
                }
                // The vertical extent comes from the glyph bounds of the highlighted characters,
                // not from the line's top and bottom, so the box hugs the ink.
                val highlightText = text.subSequence(drawStart, drawEnd)
                val bounds = android.graphics.Rect()
                measurePaint.getTextBounds(highlightText.toString(), 0, highlightText.length, bounds)
                // The left edge is offset by the width of the line's text before the highlight,
                // including any padding spans in that prefix.
                val prefixWidth = measureRunWithReplacements(text, measurePaint, start, drawStart)
                val spanWidth = measureRunWithReplacements(text, measurePaint, drawStart, drawEnd)
                val drawLeft = left + prefixWidth
                // bounds.top is negative relative to the baseline, and rounding goes outward.
                // Example: baseline 40, bounds.top -12 and bounds.bottom 3 give a rect from 28 to
                // 43.
                val drawTop = kotlin.math.floor((baseline + bounds.top).toDouble()).toFloat()
                val drawBottom = kotlin.math.ceil((baseline + bounds.bottom).toDouble()).toFloat()
                paint.color = bgColor
                paint.style = android.graphics.Paint.Style.FILL
                canvas.drawRect(
                    drawLeft,
                    drawTop,
                    drawLeft + spanWidth,
                    drawBottom,
                    paint,
                )
            } finally {
                // The colour and style are restored because the paint is shared with the rest of
                // the line's drawing.
                paint.color = originalColor
                paint.style = originalStyle
            }
        }
    }

    /**
     * Sets fake bold in both the measure state and the draw state, so text width and rendering
     * agree.
     */
    class FakeBoldSpan : android.text.style.MetricAffectingSpan() {
        override fun updateDrawState(tp: android.text.TextPaint) {
            tp.isFakeBoldText = true
        }

        override fun updateMeasureState(textPaint: android.text.TextPaint) {
            textPaint.isFakeBoldText = true
        }
    }

    /**
     * Keeps the RGB of color and replaces its alpha. alpha is clamped to 0..1 and scaled to 0..255
     * by truncation.
     */
    private fun applyAlpha(color: Int, alpha: Float): Int {
        val a = (alpha.coerceIn(0f, 1f) * 255).toInt()
        return (color and 0x00FFFFFF) or (a shl 24)
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB. Any exception it throws
     * becomes null.
     */
    private fun parseHexColor(param: String?): Int? {
        if (param.isNullOrEmpty()) return null
        return try {
            android.graphics.Color.parseColor(param)
        } catch (_: Exception) {
            null
        }
    }

    /** 不完全なタグを末尾で補完して完全な文字列を返す。 */
    private fun completeIncompleteTags(text: String): String {
        // タグの開始 '<' が '>' より後ならタグの途中
        val lastOpen = text.lastIndexOf('<')
        // A '<' after the last '>' may be a tag still being streamed. It is cut only if the next
        // character could start a tag, so "a < b" stays intact.
        val lastClose = text.lastIndexOf('>')
        val body = if (lastOpen != -1 && lastOpen > lastClose && looksLikeTagFragment(text, lastOpen)) {
            text.substring(0, lastOpen)
        } else {
            text
        }

        // 各タグのオープン/クローズ数を計算
        val missing = StringBuilder()
        // For each tag pair, the surplus of openings over closings is counted and that many
        // closing tags are appended, in TAG_PAIRS order rather than nesting order. Example:
        // "<i><b>x" gets "</b></i>". A surplus of closings adds nothing.
        for ((open, close) in TAG_PAIRS) {
            val openCount = countOf(body, open) - countOf(body, close)
            repeat(openCount.coerceAtLeast(0)) { missing.append(close) }
        }
        return body + missing
    }

    /**
     * A '<' at the very end of the text counts as a fragment. 'n' is in the start set so that a
     * partial <ns> marker is also cut.
     */
    private fun looksLikeTagFragment(text: String, ltIdx: Int): Boolean {
        val nextIdx = ltIdx + 1
        if (nextIdx >= text.length) return true
        val ch = text[nextIdx]
        return ch in TAG_START_CHARS
    }

    // ─── タグ定義 ──────────────────────────────────────────────────────────────

    data class TagDef(
        val open: String,
        val close: String,
        val hasParam: Boolean = false,
    )

    // 装飾タグ: Compose SpanStyle / Android Span で表現する
    private val TAG_H = TagDef("<h>", "</h>")
    /**
     * TagDef is a data class, so the `range.tag == TAG_…` checks compare by value.
     */
    private val TAG_B = TagDef("<b>", "</b>")
    private val TAG_I = TagDef("<i>", "</i>")
    private val TAG_U = TagDef("<u>", "</u>")
    private val TAG_D = TagDef("<d>", "</d>")
    private val TAG_FG = TagDef("<fg:", "</fg>", hasParam = true) // <fg:#RRGGBB>
    private val TAG_BG = TagDef("<bg:", "</bg>", hasParam = true) // <bg:#RRGGBB>
    private val TAG_FS = TagDef("<fs:", "</fs>", hasParam = true) // <fs:2>

    /**
     * This order is the extraction order in parseTagsInternal and therefore the order in which
     * ranges are applied.
     */
    private val ALL_TAGS = listOf(TAG_H, TAG_B, TAG_I, TAG_U, TAG_D, TAG_FG, TAG_BG, TAG_FS)
    private val TAG_PAIRS = listOf(
        "<b>" to "</b>", "<i>" to "</i>", "<u>" to "</u>",
        "<d>" to "</d>", "<h>" to "</h>",
        "<fg:" to "</fg>", "<bg:" to "</bg>", "<fs:" to "</fs>",
    )

    /**
     * These are the characters that may follow '<' at the start of any known opening or closing
     * tag.
     */
    private val TAG_START_CHARS = setOf('b', 'i', 'u', 'd', 'h', 'f', 'n', '/')

    /** 全タグを除去するための正規表現。<ns> / </ns> も除去。 */
    private val TAG_STRIP_REGEX = Regex("""</?(?:h|b|i|u|d|ns)>|<(?:fg|bg|fs):[^<>]*>|</(?:fg|bg|fs)>""")

    /**
     * Counts non-overlapping occurrences. "<b>" is not found inside "</b>", so opening and closing
     * tags are counted separately.
     */
    private fun countOf(text: String, sub: String): Int {
        var count = 0
        var idx = 0
        while (true) {
            idx = text.indexOf(sub, idx).takeIf { it != -1 } ?: break
            count++
            idx += sub.length
        }
        return count
    }

    // ─── タグパース ──────────────────────────────────────────────────────────

    data class TagRange(
        val tag: TagDef,
        /** TAG_FG: 色文字列, TAG_BG: 色文字列, TAG_FS: スケール文字列, それ以外: null */
        val param: String?,
        val start: Int,
        val end: Int,
    )

    /** 閉じタグ直後の句読点を閉じタグの内側へ移動する。 */
    private fun movePunctuationInsideTags(text: String): String {
        /**
         * Only '.' is moved. Example: "<b>end</b>." becomes "<b>end.</b>", so the period takes the
         * tag's style.
         */
        val punctuationChars = setOf('.')
        var result = text
        for (tag in ALL_TAGS) {
            val close = tag.close
            val closingRegex = Regex(close)
            // A run of periods directly after a closing tag is swapped in front of it.
            result = Regex("($close)([${punctuationChars.joinToString("")}]+)").replace(result) { matchResult ->
                val closeTag = matchResult.groups[1]?.value ?: ""
                val punctuation = matchResult.groups[2]?.value ?: ""
                val actualTag = closeTag.replace("</", "<")
                "$punctuation$closeTag"
            }

            // This second pass moves a single '.' found after each occurrence of the closing tag,
            // then resumes scanning just past the moved tag.
            var scanFrom = 0
            while (true) {
                val idx = result.indexOf(close, scanFrom)
                if (idx == -1) break
                val afterIdx = idx + close.length
                if (afterIdx < result.length && result[afterIdx] in punctuationChars) {
                    val punc = result[afterIdx]
                    result = result.substring(0, idx) + punc + close + result.substring(afterIdx + 1)
                    scanFrom = idx + close.length + 1
                } else {
                    scanFrom = afterIdx
                }
            }
        }
        return result
    }

    /**
     * タグをパースしてクリーンなテキストと範囲リストを返す。
     * 失敗時はタグを除去したテキストと空の範囲リストを返す。
     */
    private fun parseTags(text: String): Pair<String, List<TagRange>> {
        // Any exception during parsing is caught. The Crashlytics report is wrapped in its own
        // runCatching so a reporting failure cannot escape.
        return runCatching { parseTagsInternal(text) }
            .getOrElse { e ->
                runCatching {
                    val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                    crashlytics.log("ComposeTagsHandler.parseTags failed: len=${text.length} head=${text.take(120)}")
                    crashlytics.recordException(e)
                }
                // The fallback removes every known marker, including <ns>, and applies no styling.
                TAG_STRIP_REGEX.replace(text, "") to emptyList()
            }
    }

    private fun parseTagsInternal(text: String): Pair<String, List<TagRange>> {
        var input = movePunctuationInsideTags(text)

        val ranges = mutableListOf<TagRange>()

        // Each tag type is fully extracted before the next. Ranges recorded earlier are shifted as
        // later markers are removed.
        for (tag in ALL_TAGS) {
            input = extractTag(input, tag, ranges)
        }

        var clean = input
        // <ns> markers carry no style. They are removed last, and existing ranges are shifted
        // accordingly.
        for (marker in listOf("<ns>", "</ns>")) {
            while (true) {
                val idx = clean.indexOf(marker)
                if (idx == -1) break
                clean = clean.removeRange(idx, idx + marker.length)
                adjustRanges(ranges, idx, -marker.length)
            }
        }
        return clean to ranges
    }

    private fun extractTag(input: String, tag: TagDef, ranges: MutableList<TagRange>): String {
        var s = input
        while (true) {
            // Always takes the first remaining opening marker, pairing it with the nearest closing
            // marker after it. As a result, nested tags of the same type yield overlapping ranges
            // instead of nested ones.
            val openIdx = s.indexOf(tag.open)
            if (openIdx == -1) break
            val closeIdx = s.indexOf(tag.close, openIdx)
            // With no closing marker after it, only this opening marker is removed and the search
            // for this tag ends.
            if (closeIdx == -1) {
                // クローズなし → タグ文字列を除去
                s = s.removeRange(openIdx, openIdx + tag.open.length)
                adjustRanges(ranges, openIdx, -tag.open.length)
                break
            }

            // タグオープン から対応したクローズまでを 1 ペア
            val openEnd: Int
            val param: String?
            if (tag.hasParam) {
                // A parameter ends at the first '>' after the prefix. If that '>' is missing or
                // comes after the closing tag, only the prefix is removed and the next occurrence
                // is tried.
                val prefixEnd = s.indexOf('>', openIdx + tag.open.length)
                if (prefixEnd == -1 || prefixEnd >= closeIdx) {
                    s = s.removeRange(openIdx, openIdx + tag.open.length)
                    adjustRanges(ranges, openIdx, -tag.open.length)
                    continue // もう一つ
                }
                openEnd = prefixEnd + 1
                // Example: "<fg:#FF0000>" gives the param "#FF0000".
                param = s.substring(openIdx + tag.open.length, prefixEnd)
            } else {
                openEnd = openIdx + tag.open.length
                param = null
            }
            if (openEnd > closeIdx) {
                s = s.removeRange(openIdx, openIdx + tag.open.length)
                adjustRanges(ranges, openIdx, -tag.open.length)
                continue
            }
            // 1) 閉じタグ除去
            val closeEnd = closeIdx + tag.close.length
            // The closing marker is removed first. It lies after the opening marker, so removing
            // it leaves openIdx and openEnd valid.
            val afterClose = s.removeRange(closeIdx, closeEnd)
            adjustRanges(ranges, closeIdx, -(closeEnd - closeIdx))
            // 2) 開きタグ除去
            s = afterClose.removeRange(openIdx, openEnd)
            adjustRanges(ranges, openIdx, -(openEnd - openIdx))
            // The end is closeIdx minus the opening marker's length. Example: in
            // "x<fg:#F00>ab</fg>", openIdx 1, openEnd 10 and closeIdx 12 give the range 1..3,
            // which is "ab" in "xab".
            ranges.add(TagRange(tag, param, openIdx, closeIdx - openEnd + openIdx))
        }
        // 対応する開きタグのない閉じタグを除去
        while (true) {
            val strayIdx = s.indexOf(tag.close)
            if (strayIdx == -1) return s
            s = s.removeRange(strayIdx, strayIdx + tag.close.length)
            adjustRanges(ranges, strayIdx, -tag.close.length)
        }
    }

    /** 削除・挿入されたテキストに合わせて既存の TagRange のインデックスを調整する。 */
    private fun adjustRanges(ranges: MutableList<TagRange>, fromIdx: Int, delta: Int) {
        // Only positions strictly after fromIdx move by delta. Example: range 0..5 with 3
        // characters removed at index 1 becomes 0..2.
        for (i in ranges.indices) {
            val r = ranges[i]
            ranges[i] = r.copy(
                start = if (r.start > fromIdx) r.start + delta else r.start,
                end = if (r.end > fromIdx) r.end + delta else r.end,
            )
        }
    }

    /**
     * This is the Compose counterpart of applyAndroidSpan. An Unspecified override means the tag's
     * own colour is used.
     */
    private fun rangeToSpanStyle(
        range: TagRange,
        highlightColor: Color,
        highlightBgAlpha: Float,
        fixedHighlightBgColor: Color?,
        overrideBgColor: Color,
        overrideFgColor: Color = Color.Unspecified,
    ): SpanStyle = when {
        range.tag == TAG_B -> SpanStyle(fontWeight = FontWeight.Bold)
        range.tag == TAG_I -> SpanStyle(fontStyle = FontStyle.Italic)
        range.tag == TAG_U -> SpanStyle(textDecoration = TextDecoration.Underline)
        range.tag == TAG_D -> SpanStyle(textDecoration = TextDecoration.LineThrough)
        // Example: with highlightColor red and alpha 0.25, the background is red at 25% alpha
        // unless fixedHighlightBgColor is given.
        range.tag == TAG_H -> {
            val bg = fixedHighlightBgColor
                ?: highlightColor.copy(alpha = highlightBgAlpha)
            SpanStyle(
                color = highlightColor,
                fontWeight = FontWeight.Bold,
                background = bg,
            )
        }
        // overrideFgColor は <fg:> 色の上書きに使う
        range.tag == TAG_FG -> SpanStyle(
            color = if (overrideFgColor != Color.Unspecified) overrideFgColor else parseComposeColor(range.param),
        )
        // An unparseable colour gives Color.Unspecified, so no background is drawn.
        range.tag == TAG_BG -> SpanStyle(
            background = if (overrideBgColor != Color.Unspecified) overrideBgColor else parseComposeColor(range.param),
        )
        range.tag == TAG_FS -> {
            // Example: "<fs:1.5>" gives 1.5.em, which is relative to the inherited font size.
            // Non-numeric input gives 1.em.
            val scale = range.param?.toFloatOrNull() ?: 1f
            SpanStyle(fontSize = scale.em)
        }
        else -> SpanStyle()
    }

    /**
     * Uses the same parsing as parseHexColor, but returns Color.Unspecified instead of null on
     * empty or invalid input.
     */
    private fun parseComposeColor(param: String?): Color {
        if (param.isNullOrEmpty()) return Color.Unspecified
        return try {
            Color(android.graphics.Color.parseColor(param))
        } catch (_: Exception) {
            Color.Unspecified
        }
    }

    // ─── Public API ──────────────────────────────────────────────────────────

    /**
     * 完成済みテキスト用。全タグをパースして AnnotatedString を生成する。
     */
    fun applyTags(
        text: String,
        highlightColor: Color = Color.Unspecified,
        highlightBgAlpha: Float = 0.25f,
        fixedHighlightBgColor: Color? = null,
        overrideBgColor: Color = Color.Unspecified,
        overrideFgColor: Color = Color.Unspecified,
    ): AnnotatedString {
        // Ranges are added in extraction order, and each is bounds-checked against the cleaned
        // text in the same way as the Android path.
        val (cleanText, ranges) = parseTags(text)
        return buildAnnotatedString {
            append(cleanText)
            ranges.forEach { range ->
                if (range.start in cleanText.indices && range.end <= cleanText.length && range.start < range.end) {
                    addStyle(
                        rangeToSpanStyle(range, highlightColor, highlightBgAlpha, fixedHighlightBgColor, overrideBgColor, overrideFgColor),
                        range.start,
                        range.end,
                    )
                }
            }
        }
    }

    /**
     * ストリーミング中のテキスト用。
     * 閉じタグのない開きタグを末尾で自動補完してからパースする。
     */
    fun applyStreamingTags(
        text: String,
        highlightColor: Color = Color.Unspecified,
        highlightBgAlpha: Float = 0.25f,
        fixedHighlightBgColor: Color? = null,
        overrideBgColor: Color = Color.Unspecified,
        overrideFgColor: Color = Color.Unspecified,
    ): AnnotatedString = applyTags(
        text = completeIncompleteTags(text),
        highlightColor = highlightColor,
        highlightBgAlpha = highlightBgAlpha,
        fixedHighlightBgColor = fixedHighlightBgColor,
        overrideBgColor = overrideBgColor,
        overrideFgColor = overrideFgColor,
    )

}
