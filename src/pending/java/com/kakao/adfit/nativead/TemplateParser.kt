/*
 * Converts a JSON ad template into a Template that holds a tree of layout nodes, tracking event
 * URLs and click links that are not web links. parseTemplate first fills per-instance lookup
 * tables (links, images, texts, colors) from the "template" object. It then walks the "layout"
 * object recursively through parseNode, whose per-type appliers read attributes and resolve
 * "@color/", "@image/", "@text/" and "@link/" references against those tables. The tables must
 * therefore be filled before the layout walk. An unknown reference key raises
 * NasAdAssetNotFoundException, which parseTemplate passes through unchanged while it wraps other
 * failures in RuntimeException.
 */
package com.kakao.adfit.nativead

import android.graphics.Color
import com.kakao.adfit.ads.nas.NasAdAssetNotFoundException
import com.kakao.adfit.exposure.JsonUtils
import com.kakao.adfit.layout.BoxNode
import com.kakao.adfit.layout.ButtonNode
import com.kakao.adfit.layout.ColumnNode
import com.kakao.adfit.layout.ContainerNode
import com.kakao.adfit.layout.ImageNode
import com.kakao.adfit.layout.RowNode
import com.kakao.adfit.layout.TextNode
import com.kakao.adfit.layout.ViewNode
import com.kakao.adfit.network2.TrackingEvents
import com.kakao.adfit.style.Background
import com.kakao.adfit.style.BorderStyle
import com.kakao.adfit.style.ClickableAd
import com.kakao.adfit.style.ThemeColor
import com.kakao.adfit.style.ScaleType
import com.kakao.adfit.style.TextTheme
import com.kakao.adfit.style.ThemeUrl
import org.json.JSONArray
import org.json.JSONObject

/**
 * A stateful parser: the asset tables are fields that parseTemplate fills and the resolve helpers
 * read during the same call. Nothing in the class clears them, so a second parseTemplate on the
 * same instance still finds entries from the first one unless they are overwritten.
 */
internal class TemplateParser {

    /**
     * Maps an asset id to its themed image. There is one entry per id, and it receives a value for
     * each asset name that defines that id.
     */
    private val images = HashMap<String, ThemeUrl>()
    private val texts = HashMap<String, TextTheme>()
    private val colors = HashMap<String, ThemeColor>()
    private var links: Map<String, ClickableAd> = emptyMap()

    // -------------------------------------------------------------------------
    // Entry point
    // -------------------------------------------------------------------------

    fun parseTemplate(src: JSONObject): Template {
        // The outer object must contain a "template" object; if it is absent, this throws before
        // any table is touched.
        val template = src.optJSONObject(FIELD_TEMPLATE)
            ?: throw RuntimeException("Could not find a \"$FIELD_TEMPLATE\".")

        // Stays null when the template has no events array; the returned Template then gets a new
        // empty TrackingEvents.
        var trackingEvents: TrackingEvents? = null

        try {
            trackingEvents = parseEvents(template, FIELD_EVENTS)

            // Links are loaded before the layout walk because parseLinkAttr looks them up by id. A
            // null result (no links array) keeps the previous map.
            parseLinks(template, FIELD_LINKS)?.let { links = it }

            // assets
            val assetArray = template.optJSONArray(FIELD_ASSETS)
            if (assetArray != null) {
                for (i in 0 until assetArray.length()) {
                    val assetObj = assetArray.optJSONObject(i) ?: continue

                    // The asset's name is the theme key for every value in it, and an unnamed
                    // asset is filed under "default". For example, assets named "default" and
                    // "dark" that both list image id "logo" yield one ThemeUrl for "logo" that has
                    // received two theme values.
                    val assetId = JsonUtils.optStringOrNull(assetObj, FIELD_NAME) ?: DEFAULT_ASSET

                    // images
                    val imageArray = assetObj.optJSONArray(FIELD_IMAGES)
                    if (imageArray != null) {
                        for (j in 0 until imageArray.length()) {
                            // An image item that lacks id, width, height or url is skipped
                            // silently instead of failing the parse.
                            val item = imageArray.optJSONObject(j) ?: continue
                            val id = JsonUtils.optStringOrNull(item, FIELD_ID) ?: continue
                            val width = JsonUtils.optIntOrNull(item, FIELD_WIDTH) ?: continue
                            val height = JsonUtils.optIntOrNull(item, FIELD_HEIGHT) ?: continue
                            val url = JsonUtils.optStringOrNull(item, FIELD_URL) ?: continue
                            val urlValue = ThemeUrl.UrlValue(width, height, url)
                            // The first asset that mentions an id creates the entry; later assets
                            // pass their own theme name and value to putForTheme on that same
                            // entry.
                            val entry = images[id]
                            if (entry != null) {
                                entry.putForTheme(assetId, urlValue)
                            } else {
                                images[id] = ThemeUrl(assetId, urlValue)
                            }
                        }
                    }

                    // texts
                    val textArray = assetObj.optJSONArray(FIELD_TEXTS)
                    if (textArray != null) {
                        for (j in 0 until textArray.length()) {
                            val item = textArray.optJSONObject(j) ?: continue
                            val id = JsonUtils.optStringOrNull(item, FIELD_ID) ?: continue
                            // Text items without an id or a text are skipped, and duplicates
                            // across assets merge by id as with images.
                            val textValue = JsonUtils.optStringOrNull(item, FIELD_TEXT) ?: continue
                            val entry = texts[id]
                            if (entry != null) {
                                entry.putForTheme(assetId, textValue)
                            } else {
                                texts[id] = TextTheme(assetId, textValue)
                            }
                        }
                    }

                    // colors
                    val colorArray = assetObj.optJSONArray(FIELD_COLORS)
                    if (colorArray != null) {
                        for (j in 0 until colorArray.length()) {
                            val item = colorArray.optJSONObject(j) ?: continue
                            val id = JsonUtils.optStringOrNull(item, FIELD_ID) ?: continue
                            // Color values go through Color.parseColor, so an unparseable string
                            // yields null and the item is skipped instead of aborting the parse.
                            val colorValue = parseColorValue(item, FIELD_VALUE) ?: continue
                            val entry = colors[id]
                            if (entry != null) {
                                entry.putForTheme(assetId, colorValue)
                            } else {
                                colors[id] = ThemeColor(assetId, colorValue)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while reading events, links or assets is rethrown as a RuntimeException
            // with the cause attached.
            throw RuntimeException("Failed to parse JSON data.", e)
        }

        // This is read only after the asset tables are built, so references inside the layout can
        // resolve.
        val layoutObj = template.optJSONObject(FIELD_LAYOUT)
            ?: throw RuntimeException("Could not find a \"$FIELD_LAYOUT\".")

        var rootViewModel: ViewNode? = null
        try {
            // parseNode returns null for a missing or unknown root "type", and that null becomes
            // the rootViewModel exception below.
            rootViewModel = parseNode(layoutObj)
        } catch (e: NasAdAssetNotFoundException) {
            // A missing asset reference keeps its own exception type, so callers can tell it apart
            // from malformed JSON.
            throw e
        } catch (e: Exception) {
            throw RuntimeException("Failed to parse JSON data.", e)
        }

        // Add links except of HTTP or HTTPS
        val deeplinkAndPlaystoreLinks = LinkedHashMap<String, ClickableAd>()
        links.forEach { (k, v) ->
            if (!v.url.startsWith("https://", true) && !v.url.startsWith("http://", true)) {
                deeplinkAndPlaystoreLinks[k] = v
            }
        }

        // Both dspId and appProductType default to an empty string when absent.
        val dspId = template.optString(FIELD_DSP_ID, "")
        val productType = JsonUtils.optStringOrNull(template, FIELD_APP_PRODUCT_TYPE) ?: ""

        // The Template receives the filtered link map, while the node tree keeps whatever links
        // its attributes resolved.
        return Template(
            dspId = dspId,
            rootViewModel = rootViewModel ?: throw RuntimeException("Could not find a \"$FIELD_ROOT_VIEW_MODEL\"."),
            trackingEvents = trackingEvents ?: TrackingEvents(),
            links = deeplinkAndPlaystoreLinks,
            appProductType = productType,
        )
    }

    // -------------------------------------------------------------------------
    // Node factory
    // -------------------------------------------------------------------------

    private fun parseNode(json: JSONObject): ViewNode? =
        when (JsonUtils.optStringOrNull(json, FIELD_TYPE)) {
            // Each branch creates the node and fills it through its applier; the container
            // appliers call back into parseNode for each child.
            NODE_BOX -> BoxNode().also { applyBoxAttrs(json, it) }
            NODE_COLUMN -> ColumnNode().also { applyColumnAttrs(json, it) }
            NODE_ROW -> RowNode().also { applyRowAttrs(json, it) }
            NODE_TEXT -> TextNode().also { applyTextAttrs(json, it) }
            NODE_IMAGE -> ImageNode().also { applyImageAttrs(json, it) }
            // A type string not listed above yields null. A child with such a type is dropped by
            // applyChildren, and a root with it makes parseTemplate throw.
            NODE_BUTTON -> ButtonNode().also { applyButtonAttrs(json, it) }
            else -> null
        }

    // -------------------------------------------------------------------------
    // Per-type attribute appliers
    // -------------------------------------------------------------------------

    private fun applyContainerAttrs(json: JSONObject, node: ContainerNode) {
        // Shared by box, column and row: the node's own layout and style attributes come first,
        // then the children parsed from "content".
        applyBaseAttrs(json, node)
        applyChildren(json, node)
    }


    // -------------------------------------------------------------------------
    // Base attributes (common for all ViewNodes)
    // -------------------------------------------------------------------------

    /**
     * 모든 노드 타입에서 공통으로 처리하는 기본 속성.
     * width/height/padding/margin/background/link/align 등.
     */
    private fun applyBaseAttrs(json: JSONObject, node: ViewNode) {
        // width / height: 숫자 (dp) 또는 String ("wrap" / "fill")
        parseDimension(json, FIELD_WIDTH)?.let { node.width = it }
        // parseDimension accepts a JSON number as a size or the strings "wrap" and "fill", which
        // are stored as the negative DIMENSION_WRAP and DIMENSION_FILL values. A numeric string
        // such as "48" becomes 48f.
        parseDimension(json, FIELD_HEIGHT)?.let { node.height = it }

        // minWidth / minHeight
        JsonUtils.optFloatOrNull(json, FIELD_MIN_WIDTH)?.let { node.minWidth = it }
        // Min and max sizes are read through optFloatOrNull rather than parseDimension, so the
        // "wrap" and "fill" keywords do not apply to them.
        JsonUtils.optFloatOrNull(json, FIELD_MIN_HEIGHT)?.let { node.minHeight = it }

        // maxWidth / maxHeight
        JsonUtils.optFloatOrNull(json, FIELD_MAX_WIDTH)?.let { node.maxWidth = it }
        JsonUtils.optFloatOrNull(json, FIELD_MAX_HEIGHT)?.let { node.maxHeight = it }

        // aspectRatio: "16:9" → Float(16/9)
        parseAspectRatio(json, FIELD_ASPECT_RATIO)?.let { node.aspectRatio = it }

        // weight
        JsonUtils.optFloatOrNull(json, FIELD_WEIGHT)?.let { node.weight = it }

        // padding (uniform, horizontal, vertical, or per-side)
        val pad = JsonUtils.optFloatOrNull(json, FIELD_PADDING)
        // Padding is applied from broad to narrow, and each later key overwrites the earlier ones.
        // Example: padding 8, paddingHorizontal 12 and paddingLeft 4 give left 4, right 12, top 8
        // and bottom 8.
        if (pad != null) {
            node.paddingLeft = pad
            node.paddingTop = pad
            node.paddingRight = pad
            node.paddingBottom = pad
        }
        val padH = JsonUtils.optFloatOrNull(json, FIELD_PADDING_HORIZONTAL)
        if (padH != null) {
            node.paddingLeft = padH
            node.paddingRight = padH
        }
        val padV = JsonUtils.optFloatOrNull(json, FIELD_PADDING_VERTICAL)
        if (padV != null) {
            node.paddingTop = padV
            node.paddingBottom = padV
        }
        // The per-side keys run last, so they win over padding, paddingHorizontal and
        // paddingVertical.
        JsonUtils.optFloatOrNull(json, FIELD_PADDING_LEFT)?.let { node.paddingLeft = it }
        JsonUtils.optFloatOrNull(json, FIELD_PADDING_TOP)?.let { node.paddingTop = it }
        JsonUtils.optFloatOrNull(json, FIELD_PADDING_RIGHT)?.let { node.paddingRight = it }
        JsonUtils.optFloatOrNull(json, FIELD_PADDING_BOTTOM)?.let { node.paddingBottom = it }

        // margin (uniform, horizontal, vertical, or per-side)
        val margin = JsonUtils.optFloatOrNull(json, FIELD_MARGIN)
        // Margins follow the same broad-to-narrow override order as padding, with the per-side
        // keys applied last.
        if (margin != null) {
            node.marginLeft = margin
            node.marginTop = margin
            node.marginRight = margin
            node.marginBottom = margin
        }
        val marginH = JsonUtils.optFloatOrNull(json, FIELD_MARGIN_HORIZONTAL)
        if (marginH != null) {
            node.marginLeft = marginH
            node.marginRight = marginH
        }
        val marginV = JsonUtils.optFloatOrNull(json, FIELD_MARGIN_VERTICAL)
        if (marginV != null) {
            node.marginTop = marginV
            node.marginBottom = marginV
        }
        JsonUtils.optFloatOrNull(json, FIELD_MARGIN_LEFT)?.let { node.marginLeft = it }
        JsonUtils.optFloatOrNull(json, FIELD_MARGIN_TOP)?.let { node.marginTop = it }
        JsonUtils.optFloatOrNull(json, FIELD_MARGIN_RIGHT)?.let { node.marginRight = it }
        JsonUtils.optFloatOrNull(json, FIELD_MARGIN_BOTTOM)?.let { node.marginBottom = it }

        // align (alignment within parent)
        parseAlign(json, FIELD_ALIGN)?.let { node.alignment = it }

        // background: 색상 참조 문자열 ("@color/key" 또는 "#RRGGBB" / "#AARRGGBB")
        parseBackground(json, FIELD_BACKGROUND)?.let { bg ->
            node.background = bg
            // BorderStyle인 경우 backgroundCornerRadius 등으로 스타일 커스터마이징
            if (bg is BorderStyle) {
                // A positive all-corner radius takes precedence. backgroundTopCornerRadius is read
                // only when backgroundCornerRadius is absent, zero or negative.
                val cornerRadius = JsonUtils.optFloatOrNull(json, FIELD_BACKGROUND_CORNER_RADIUS)
                if (cornerRadius != null && cornerRadius > 0f) {
                    bg.radius = cornerRadius
                } else {
                    val topCornerRadius = JsonUtils.optFloatOrNull(json, FIELD_BACKGROUND_TOP_CORNER_RADIUS)
                    if (topCornerRadius != null && topCornerRadius > 0f) bg.topRadius = topCornerRadius
                }
                val borderWidth = JsonUtils.optFloatOrNull(json, FIELD_BACKGROUND_BORDER_WIDTH)
                // A border color is read only when the border width is positive; without a color,
                // the BorderStyle keeps whatever strokeColor it already had.
                if (borderWidth != null && borderWidth > 0f) {
                    bg.strokeWidth = borderWidth
                    val borderColor = parseColorRef(json, FIELD_BACKGROUND_BORDER_COLOR)
                    if (borderColor != null) bg.strokeColor = borderColor
                }
            }
        }
            ?: run {
                // "background" 키 없이 cornerRadius/borderWidth만 있는 경우:
                // 투명 BorderStyle로 cornerRadius/border만 렌더링
                var bg: BorderStyle? = null
                // Reached when parseBackground gives null: either there is no background key, or
                // it holds a value the parser does not map, such as "#FFF" or a color name. A
                // transparent BorderStyle is created only if some radius or border width is
                // positive, so a node without these keys keeps its existing background.
                val cornerRadius = JsonUtils.optFloatOrNull(json, FIELD_BACKGROUND_CORNER_RADIUS)
                if (cornerRadius != null && cornerRadius > 0f) {
                    bg = BorderStyle(ThemeColor.transparent)
                    node.background = bg
                    bg.radius = cornerRadius
                } else {
                    val topCornerRadius = JsonUtils.optFloatOrNull(json, FIELD_BACKGROUND_TOP_CORNER_RADIUS)
                    if (topCornerRadius != null && topCornerRadius > 0f) {
                        bg = BorderStyle(ThemeColor.transparent)
                        node.background = bg
                        bg.topRadius = topCornerRadius
                    }
                }
                val borderWidth = JsonUtils.optFloatOrNull(json, FIELD_BACKGROUND_BORDER_WIDTH)
                if (borderWidth != null && borderWidth > 0f) {
                    // Reuses the BorderStyle made for a radius; otherwise a border alone creates
                    // one. For example, backgroundBorderWidth 1 with no radius gives a transparent
                    // fill with a stroke width of 1.
                    val border = bg ?: BorderStyle(ThemeColor.transparent).also { node.background = it }
                    border.strokeWidth = borderWidth
                    val borderColor = parseColorRef(json, FIELD_BACKGROUND_BORDER_COLOR)
                    if (borderColor != null) border.strokeColor = borderColor
                }
            }

        // link (CTA ad link id)
        parseLinkAttr(json, FIELD_LINK)?.let { node.link = it }
    }

    // -------------------------------------------------------------------------
    // Per-type overrides
    // -------------------------------------------------------------------------

    private fun applyBoxAttrs(json: JSONObject, node: BoxNode) {
        // A box has no attributes beyond the shared container ones.
        applyContainerAttrs(json, node)
    }

    private fun applyColumnAttrs(json: JSONObject, node: ColumnNode) {
        // Column and row read the same contentAlign key through the same alignment mapping, and
        // they apply it after their children are built.
        applyContainerAttrs(json, node)

        // contentAlign: content alignment for column
        parseAlign(json, FIELD_CONTENT_ALIGN)?.let { node.contentAlign = it }
    }

    private fun applyRowAttrs(json: JSONObject, node: RowNode) {
        applyContainerAttrs(json, node)

        // contentAlign: content alignment for row
        parseAlign(json, FIELD_CONTENT_ALIGN)?.let { node.contentAlign = it }
    }

    private fun applyTextAttrs(json: JSONObject, node: TextNode) {
        // Buttons also arrive here, so every text attribute below applies to a ButtonNode as well.
        applyBaseAttrs(json, node)

        // A plain string becomes a single-value TextTheme. A "@text/key" value must exist in the
        // texts table, or the parse fails with NasAdAssetNotFoundException.
        parseTextAttr(json, FIELD_TEXT)?.let { node.text = it }

        // textAlign
        parseAlign(json, FIELD_TEXT_ALIGN)?.let { node.textAlign = it }

        // textColor
        parseColorRef(json, FIELD_TEXT_COLOR)?.let { node.textColor = it }

        // textSize
        JsonUtils.optFloatOrNull(json, FIELD_TEXT_SIZE)?.let { node.textSize = it }

        // textWeight: numeric
        val textWeight = JsonUtils.optIntOrNull(json, FIELD_TEXT_WEIGHT)
        // A numeric textWeight wins. textStyle is consulted only when textWeight is absent, and an
        // unrecognised style string leaves the weight as it was.
        if (textWeight != null) {
            node.textWeight = textWeight
        } else {
            // textStyle: string ("normal" → 400, "bold" → 600) 폴백
            parseTextStyle(json, FIELD_TEXT_STYLE)?.let { node.textWeight = it }
        }

        // maxLines
        JsonUtils.optIntOrNull(json, FIELD_MAX_LINES)?.let { node.maxLines = it }
    }

    private fun applyButtonAttrs(json: JSONObject, node: ButtonNode) {
        // The ButtonNode is passed where a TextNode is expected, so it takes exactly the text
        // attributes and nothing more.
        applyTextAttrs(json, node)
    }

    private fun applyImageAttrs(json: JSONObject, node: ImageNode) {
        applyBaseAttrs(json, node)

        // src: 에셋 참조 ("@image/key"), 없으면 url 사용
        val srcImage = parseImageAttr(json, FIELD_SRC)
        // A src without the "@image/" prefix yields null here and falls through to url. A prefixed
        // src with an unknown key throws instead of falling back.
        if (srcImage != null) {
            node.image = srcImage
        } else {
            // url: 인라인 URL
            val urlString = JsonUtils.optStringOrNull(json, FIELD_URL)
            if (urlString != null) {
                // An inline url becomes a ThemeUrl built from the string alone, with no width or
                // height.
                node.image = ThemeUrl(urlString)
            }
        }
    }

    // -------------------------------------------------------------------------
    // Children / tracking parsing
    // -------------------------------------------------------------------------

    private fun applyChildren(json: JSONObject, node: ContainerNode) {
        // Without a content array, the node's children are left untouched.
        val contentArray = json.optJSONArray(FIELD_CONTENT) ?: return
        val children = mutableListOf<ViewNode>()
        for (i in 0 until contentArray.length()) {
            val childJson = contentArray.optJSONObject(i)!!
            // Children are parsed in array order, and those with an unknown type are skipped, so
            // the list can be shorter than the array.
            parseNode(childJson)?.let { children.add(it) }
        }
        // An empty array, or one whose items were all skipped, also leaves children unassigned
        // instead of setting an empty list.
        if (children.isNotEmpty()) {
            node.children = children
        }
    }

    /**
     * Returns null only when the array is absent. A present array gives a TrackingEvents even if
     * every item in it is skipped.
     */
    private fun parseEvents(json: JSONObject, key: String): TrackingEvents? {
        val eventsArray = json.optJSONArray(key) ?: return null
        val events = TrackingEvents()
        for (i in 0 until eventsArray.length()) {
            val eventObj = eventsArray.optJSONObject(i) ?: continue
            // Items that lack a type or a url are ignored.
            val type = JsonUtils.optStringOrNull(eventObj, FIELD_TYPE) ?: continue
            val url = JsonUtils.optStringOrNull(eventObj, FIELD_URL) ?: continue

            // Only "rendered", "viewable" and "hide" are recorded, each adding its url to the
            // matching collection; any other type is dropped.
            when (type) {
                "rendered" -> events.renderedUrls.add(url)
                "viewable" -> events.viewableUrls.add(url)
                "hide" -> events.hideUrls.add(url)
            }
        }
        return events
    }

    companion object {

        // -- Dimension helpers
        private const val DIMENSION_WRAP = -2f
        /**
         * Sentinels that parseSizeValue stores in width or height for "wrap" and "fill" in place
         * of a numeric size.
         */
        private const val DIMENSION_FILL = -1f

        /**
         * The theme key used for assets that have no name.
         */
        private const val DEFAULT_ASSET = "default"
        /**
         * An attribute value starting with one of these prefixes is looked up, by everything after
         * the prefix, in the links, images, colors or texts table.
         */
        private const val PREFIX_ASSET_LINK = "@link/"
        private const val PREFIX_ASSET_IMAGE = "@image/"
        private const val PREFIX_ASSET_COLOR = "@color/"
        private const val PREFIX_ASSET_TEXT = "@text/"

        // -- Layout node type names
        private const val NODE_BOX = "box"
        private const val NODE_COLUMN = "column"
        private const val NODE_ROW = "row"
        private const val NODE_TEXT = "text"
        private const val NODE_IMAGE = "image"
        private const val NODE_BUTTON = "button"

        // -- General JSON fields
        private const val FIELD_TEMPLATE = "template"
        private const val FIELD_DSP_ID = "dspId"
        private const val FIELD_APP_PRODUCT_TYPE = "appProductType"
        private const val FIELD_ASSETS = "assets"
        private const val FIELD_LAYOUT = "layout"
        /**
         * Used only in the error message when the layout root parses to null.
         */
        private const val FIELD_ROOT_VIEW_MODEL = "rootViewModel"

        private const val FIELD_EVENTS = "events"
        private const val FIELD_LINKS = "links"

        private const val FIELD_TYPE = "type"
        private const val FIELD_ID = "id"
        private const val FIELD_NAME = "name"

        // -- Asset-related fields
        private const val FIELD_IMAGES = "images"
        private const val FIELD_TEXTS = "texts"
        private const val FIELD_COLORS = "colors"
        private const val FIELD_VALUE = "value"

        // -- Link/Asset fields
        private const val FIELD_URL = "url"
        private const val FIELD_SRC = "src"

        private const val FIELD_CONTENT = "content"
        private const val FIELD_ALIGN = "align"
        private const val FIELD_CONTENT_ALIGN = "contentAlign"

        // -- Text-related fields
        private const val FIELD_TEXT = "text"
        private const val FIELD_TEXT_ALIGN = "textAlign"
        private const val FIELD_TEXT_COLOR = "textColor"

        private const val FIELD_TEXT_SIZE = "textSize"
        private const val FIELD_TEXT_WEIGHT = "textWeight"

        private const val FIELD_MAX_LINES = "maxLines"

        // Background-related fields
        private const val FIELD_BACKGROUND = "background"
        private const val FIELD_MAX_WIDTH = "maxWidth"
        private const val FIELD_MAX_HEIGHT = "maxHeight"
        private const val FIELD_ASPECT_RATIO = "aspectRatio"
        private const val FIELD_WEIGHT = "weight"

        private const val FIELD_TEXT_STYLE = "textStyle" // string "normal"/"bold" → textWeight 400/600
        private const val FIELD_WIDTH = "width"

        private const val FIELD_MIN_WIDTH = "minWidth"
        private const val FIELD_MIN_HEIGHT = "minHeight"

        private const val FIELD_HEIGHT = "height"

        private const val FIELD_PADDING_HORIZONTAL = "paddingHorizontal"
        private const val FIELD_PADDING_VERTICAL = "paddingVertical"
        private const val FIELD_PADDING = "padding"

        private const val FIELD_PADDING_LEFT = "paddingLeft"
        private const val FIELD_PADDING_TOP = "paddingTop"
        private const val FIELD_PADDING_RIGHT = "paddingRight"
        private const val FIELD_PADDING_BOTTOM = "paddingBottom"
        private const val FIELD_MARGIN_HORIZONTAL = "marginHorizontal"
        private const val FIELD_MARGIN_VERTICAL = "marginVertical"
        private const val FIELD_MARGIN = "margin"
        private const val FIELD_MARGIN_LEFT = "marginLeft"
        private const val FIELD_MARGIN_TOP = "marginTop"
        private const val FIELD_MARGIN_RIGHT = "marginRight"
        private const val FIELD_MARGIN_BOTTOM = "marginBottom"
        private const val FIELD_LINK = "link"

        /**
         * applyBaseAttrs reads the corner radius, top corner radius and border keys whether or not
         * a background key is present.
         */
        private const val FIELD_BACKGROUND_CORNER_RADIUS = "backgroundCornerRadius"

        private const val FIELD_BACKGROUND_TOP_CORNER_RADIUS = "backgroundTopCornerRadius"
        private const val FIELD_BACKGROUND_BORDER_WIDTH = "backgroundBorderWidth"

        private const val FIELD_BACKGROUND_BORDER_COLOR = "backgroundBorderColor"
    }

    // -------------------------------------------------------------------------
    // Style helpers
    // -------------------------------------------------------------------------

    /**
     * 정렬 문자열 → ScaleType 매핑.
     * 알 수 없는 값이면 null.
     */
    private fun parseAlignValue(value: String): ScaleType? =
        when (value) {
            "topLeft" -> ScaleType.Fill
            "topCenter" -> ScaleType.Matrix
            "topRight" -> ScaleType.None
            "centerLeft" -> ScaleType.FitStart
            "center" -> ScaleType.FitCenter
            "centerRight" -> ScaleType.FitEnd
            "bottomLeft" -> ScaleType.CenterCrop
            "bottomCenter" -> ScaleType.CenterInside
            "bottomRight" -> ScaleType.FitXY
            else -> null
        }

    /**
     * 색상 참조 → ThemeColor.
     *
     * - `@color/key` → colors 테이블 참조
     * - 그 외 → 색상 리터럴 파싱
     */
    private fun resolveColor(ref: String): ThemeColor? {
        // Asset reference "@color/key"
        if (ref.startsWith(PREFIX_ASSET_COLOR)) {
            // For example, "@color/brand" looks up the key "brand". A missing key fails the whole
            // layout parse instead of returning null.
            val key = ref.substring(PREFIX_ASSET_COLOR.length)
            return colors[key] ?: throw NasAdAssetNotFoundException("color", key)
        }

        // Any other string is treated as a literal color. A value that Color.parseColor rejects
        // gives null, and the calling attribute is then left unset.
        return parseColorLiteral(ref)?.let {
            ThemeColor(color = it)
        }
    }

    // -------------------------------------------------------------------------
    // Asset reference resolution
    // -------------------------------------------------------------------------

    /**
     * 이미지 에셋 참조 → ThemeUrl.
     *
     * - `@image/key` → images 테이블 참조
     * - 그 외 → null
     */
    private fun resolveImage(ref: String): ThemeUrl? {
        // Asset reference "@image/key"
        if (ref.startsWith(PREFIX_ASSET_IMAGE)) {
            val key = ref.substring(PREFIX_ASSET_IMAGE.length)
            // As with colors, an unknown image key throws instead of returning null.
            return images[key] ?: throw NasAdAssetNotFoundException("image", key)
        }

        // Values without the prefix are not treated as URLs here; applyImageAttrs handles inline
        // URLs through its separate url key.
        return null
    }

    // -------------------------------------------------------------------------
    // Color helpers
    // -------------------------------------------------------------------------

    /**
     * 색상 문자열 → Int 색상값 ([Color.parseColor]).
     *
     * @return Int 색상값, 유효하지 않은 형식이면 null
     */
    private fun parseColorLiteral(value: String): Int? =
        try {
            // Every exception from Color.parseColor is caught and turned into null, so callers
            // treat a bad color as absent.
            Color.parseColor(value)
        } catch (_: Exception) {
            null
        }

    /**
     * 배경 값 → Background 인스턴스.
     *
     * - `@color/key` → colors 테이블의 ThemeColor로 BorderStyle 생성
     * - `#RRGGBB` / `#AARRGGBB` → 해당 색상으로 BorderStyle 생성
     * - 그 외 → null
     */
    private fun parseBackgroundValue(value: String): Background? =
        if (value.startsWith(PREFIX_ASSET_COLOR)) {
            val key = value.substring(PREFIX_ASSET_COLOR.length)
            // An asset color is wrapped in a BorderStyle straight from the table, and an unknown
            // key throws just as it does in resolveColor.
            BorderStyle(colors[key] ?: throw NasAdAssetNotFoundException("color", key))
        } else if (value.startsWith("#") && (value.length == 7 || value.length == 9)) {
            // Only "#" followed by 6 or 8 more characters reaches Color.parseColor. For example,
            // "#FFF" (length 4) or a color name returns null here.
            resolveColor(value)?.let(::BorderStyle)
        } else {
            null
        }

    /**
     * `"17:9"` 형식의 aspectRatio 문자열 → width / height Float.
     * 유효하지 않은 형식이면 null.
     */
    private fun parseRatio(value: String): Float? {
        // Example: "16:9" splits into 16 and 9 and returns about 1.778, while "16:0", "a:9" and
        // "1:2:3" all return null.
        val parts = value.split(":")
        if (parts.size != 2) return null
        val widthPart = parts[0].toFloatOrNull() ?: return null
        val heightPart = parts[1].toFloatOrNull() ?: return null
        // Zero or negative sides are rejected, which also rules out dividing by zero.
        if (widthPart <= 0f || heightPart <= 0f) return null
        return widthPart / heightPart
    }

    /**
     * 텍스트 에셋 참조 → TextTheme.
     *
     * - `@text/key` → texts 테이블 참조
     * - 일반 문자열 → TextTheme 단일 값
     */
    private fun resolveText(ref: String): TextTheme {
        // Asset reference "@text/key"
        if (ref.startsWith(PREFIX_ASSET_TEXT)) {
            val key = ref.substring(PREFIX_ASSET_TEXT.length)
            return texts[key] ?: throw NasAdAssetNotFoundException("text", key)
        }

        // A string without the prefix is used as literal text rather than as a lookup key.
        return TextTheme(text = ref)
    }

    private fun resolveLink(ref: String): ClickableAd? {
        if (ref.startsWith(PREFIX_ASSET_LINK)) {
            val key = ref.substring(PREFIX_ASSET_LINK.length)
            // As with the other tables, an unknown link key throws NasAdAssetNotFoundException.
            val link = links[key] ?: throw NasAdAssetNotFoundException("link", key)
            return link
        }
        // A link value without the "@link/" prefix, such as a raw URL, sets no link on the node.
        return null
    }

    /**
     * Builds a new map. Items without an id or url are skipped, and a later item with the same id
     * replaces an earlier one.
     */
    private fun parseLinks(json: JSONObject, key: String): Map<String, ClickableAd>? {
        val linksArray = json.optJSONArray(key) ?: return null
        val result = hashMapOf<String, ClickableAd>()
        for (i in 0 until linksArray.length()) {
            val linkJson = linksArray.optJSONObject(i) ?: continue
            val id = JsonUtils.optStringOrNull(linkJson, FIELD_ID) ?: continue
            val url = JsonUtils.optStringOrNull(linkJson, FIELD_URL) ?: continue
            val clickTrackers = linkJson.optJSONArray("clicktrackers")?.let { jsonArray ->
                mutableListOf<String>().apply {
                    for (j in 0 until jsonArray.length()) {
                        // Non-string tracker entries are dropped. An array with no strings left,
                        // or no array at all, gives an empty list.
                        val tracker = jsonArray.opt(j) as? String ?: continue
                        add(tracker)
                    }
                }.takeIf { it.isNotEmpty() }
            } ?: emptyList()
            // templateId repeats the map key, so each ClickableAd carries its own id.
            result[id] = ClickableAd(
                templateId = id,
                url = url,
                clickTrackers = clickTrackers,
            )
        }
        return result
    }

    // -------------------------------------------------------------------------
    // Dimension / Layout helpers
    // -------------------------------------------------------------------------

    private fun parseDimension(json: JSONObject, key: String): Float? =
        when (val value = json.opt(key)) {
            is Int -> value.toFloat()
            is Float -> value
            is Double -> value.toFloat()
            is String -> parseSizeValue(value)
            else -> null
        }

    /**
     * Strings other than "wrap", "fill" or a number give null, which leaves the dimension unset.
     * JSON numbers never reach this function, because parseDimension converts them directly.
     */
    private fun parseSizeValue(value: String): Float? =
        when (value) {
            "wrap" -> DIMENSION_WRAP
            "fill" -> DIMENSION_FILL
            else -> value.toFloatOrNull()
        }

    /**
     * `"aspectRatio"` 필드: `"17:9"` 형식 문자열 → parseRatio (width / height).
     */
    private fun parseAspectRatio(json: JSONObject, key: String): Float? =
        JsonUtils.optStringOrNull(json, key)?.let { parseRatio(it) }

    /**
     * 단순 정렬키 파싱: `"topLeft"` | `"center"` | `"bottomRight"` 등.
     */
    private fun parseAlign(json: JSONObject, key: String): ScaleType? =
        JsonUtils.optStringOrNull(json, key)?.let { parseAlignValue(it) }

    /**
     * background 키: 색상 문자열.
     * - 미매핑 → null
     */
    private fun parseBackground(json: JSONObject, key: String): Background? =
        JsonUtils.optStringOrNull(json, key)?.let { parseBackgroundValue(it) }

    /**
     * 텍스트 키 파싱: `"@text/key"` 에셋 참조 또는 일반 문자열.
     * - 키 없음 → null
     */
    private fun parseTextAttr(json: JSONObject, key: String): TextTheme? =
        JsonUtils.optStringOrNull(json, key)?.let { resolveText(it) }

    /**
     * 이미지 키 파싱: `"@image/key"` 에셋 참조.
     * - 미매핑 → null
     */
    private fun parseImageAttr(json: JSONObject, key: String): ThemeUrl? =
        JsonUtils.optStringOrNull(json, key)?.let { resolveImage(it) }

    /**
     * 단순 색상키 파싱: `"@color/key"` | `"#FF0000"` 색상코드.
     * - 미매핑 → null
     */
    private fun parseColorRef(json: JSONObject, key: String): ThemeColor? =
        JsonUtils.optStringOrNull(json, key)?.let { resolveColor(it) }

    /**
     * 색상 리터럴 키 파싱 → Int 색상값.
     * - 키 없음 또는 유효하지 않은 형식 → null
     */
    private fun parseColorValue(json: JSONObject, key: String): Int? =
        JsonUtils.optStringOrNull(json, key)?.let { parseColorLiteral(it) }

    /**
     * 링크 키 파싱: `"@link/key"`
     * - 미매핑 → null
     */
    private fun parseLinkAttr(json: JSONObject, key: String): ClickableAd? =
        JsonUtils.optStringOrNull(json, key)?.let { resolveLink(it) }

    /**
     * textStyle 필드: 문자열 "normal" → 400, "bold" → 600.
     * textWeight가 없을 때 사용하는 폴백.
     */
    private fun parseTextStyle(json: JSONObject, key: String): Int? =
        JsonUtils.optStringOrNull(json, key)?.let { parseFontWeight(it) }

    /**
     * 폰트 두께 파싱: `"normal"` | `"bold"`.
     *
     * - `"normal"` → 400
     * - `"bold"` → 600
     */
    private fun parseFontWeight(value: String): Int? =
        when (value) {
            "normal" -> 400
            "bold" -> 600
            else -> null
        }
}
