/*
 * Turns a ViewNode tree into Android views. createView hands the root node to dispatchCreateView,
 * which picks a create method by node type. Each create method builds its view, adds it to the
 * given parent, and then applies padding, layout params, minimum size, measure limits, background
 * and click handling; container methods then recurse into their children in list order. Sizes in
 * the model are in dp and are scaled by the display density read once at construction. Text and
 * colors are resolved with themeName, images are looked up by URL in the images map, and every
 * click goes to the one AdClickListener passed to createView.
 */
package com.kakao.adfit.nativead

import android.content.Context
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.kakao.adfit.exposure.ClickAccessibility
import com.kakao.adfit.layout.ButtonNode
import com.kakao.adfit.layout.BoxNode
import com.kakao.adfit.layout.ColumnNode
import com.kakao.adfit.layout.ImageNode
import com.kakao.adfit.layout.RowNode
import com.kakao.adfit.layout.TextNode
import com.kakao.adfit.layout.ViewNode
import com.kakao.adfit.style.BorderStyle
import com.kakao.adfit.style.ScaleType
import com.kakao.adfit.view.AdfitComponent
import com.kakao.adfit.view.CompactButton
import com.kakao.adfit.view.CompactTextView
import com.kakao.adfit.view.FitImageView
import com.kakao.adfit.view.FrameContainer
import com.kakao.adfit.view.HorizontalLinearLayout
import com.kakao.adfit.view.VerticalLinearLayout
import kotlin.math.max
import kotlin.math.roundToInt

internal class NativeAdViewBuilder(
    context: Context,
    private val model: ViewNode,
    private val images: Map<String, Drawable>,
    private val themeName: String
) {
    /**
     * Called for each click on a node that carries clickableAd data; view is the clicked view, and
     * id, url and clickTrackers come from that node's clickableAd.
     */
    interface AdClickListener {
        fun onClick(view: View, id: String, url: String, clickTrackers: List<String>)
    }

    /**
     * Pixels per dp, read once; every dp value in the model is multiplied by this factor in
     * dpToPx.
     */
    private val density = context.resources.displayMetrics.run { density }

    /**
     * The returned root view is already a child of parent, because each create method calls
     * addView, so the caller must not add it again; Android rejects adding a view that already has
     * a parent.
     */
    fun createView(parent: ViewGroup, onClickListener: AdClickListener): View {
        return dispatchCreateView(model, parent, onClickListener)
    }

    /**
     * ButtonNode goes to createTextView and RowNode goes to createBoxLayout. Any other ViewNode
     * subtype throws, so a new node type needs its own branch here.
     */
    private fun dispatchCreateView(dm: ViewNode, parent: ViewGroup, clickListener: AdClickListener): View {
        return when (dm) {
            is TextNode -> createTextLabel(parent, dm, clickListener)
            is ButtonNode -> createTextView(parent, dm, clickListener)
            is ImageNode -> createImageView(parent, dm, clickListener)
            is BoxNode -> createFrameLayout(parent, dm, clickListener)
            is ColumnNode -> createLinearLayout(parent, dm, clickListener)
            is RowNode -> createBoxLayout(parent, dm, clickListener)
            else -> throw RuntimeException("Unknown NasAdViewModel: $dm")
        }
    }

    /**
     * The sentinels -1 and -2 map to MATCH_PARENT and WRAP_CONTENT, 0 stays 0, and any other value
     * is treated as dp, scaled by density and rounded. Example at density 2.0: 16 dp gives 32 px.
     * At density 2.75, 0.1 dp gives 0.275, which rounds to 0 and is raised to 1, so a tiny
     * positive size never disappears.
     */
    private fun toLayoutSize(size: Float): Int = when {
        // 'match_parent'
        size == -1f -> ViewGroup.LayoutParams.MATCH_PARENT
        // 'wrap_content'
        size == -2f -> ViewGroup.LayoutParams.WRAP_CONTENT
        // 0 은 변환 없이 그대로 사용
        size == 0f -> 0
        else -> {
            // 양수 크기가 0 px 로 반올림되면 최소 1 px 로 보정
            val sizeInPixel = dpToPx(size).roundToInt()
            // Negative values other than the sentinels are scaled too and are not clamped; one
            // that rounds to 0 stays 0.
            if (sizeInPixel == 0 && size > 0f) 1 else sizeInPixel
        }
    }

    /**
     * Edits the params the view already has, so this must run after parent.addView; before that,
     * layoutParams is null and the whole block is skipped. Which fields apply depends on the
     * params class the parent created: margins for MarginLayoutParams, plus gravity for
     * FrameLayout params, or weight and gravity for LinearLayout params.
     */
    private fun applyLayoutParams(view: View, model: ViewNode) {
        view.layoutParams?.apply {
            width = toLayoutSize(model.width)
            height = toLayoutSize(model.height)
            (this as? ViewGroup.MarginLayoutParams)?.let { marginParams ->
                applyMargins(marginParams, model)
                (marginParams as? FrameLayout.LayoutParams)?.let { frameParams ->
                    // FrameLayout(자식 뷰 겹치기)인 경우 gravity 속성 적용
                    model.gravity?.let {
                        frameParams.gravity = it.toGravity()
                    }
                }
                (marginParams as? LinearLayout.LayoutParams)?.let { linearParams ->
                    // LinearLayout(자식 뷰 배치)인 경우 weight/gravity 속성 적용
                    if (model.weight > 0) {
                        // Weight is only written when positive, so 0 or a negative value keeps the
                        // default weight of the params.
                        linearParams.weight = model.weight
                    }
                    model.gravity?.let {
                        linearParams.gravity = it.toGravity()
                    }
                }
            }
        }
    }

    /**
     * Each side is converted and rounded on its own, with no 1 px minimum as in toLayoutSize; for
     * example, 0.1 dp at density 2.75 gives 0 px of padding.
     */
    private fun applyPadding(view: View, model: ViewNode) {
        view.setPadding(
                dpToPx(model.paddingLeft).roundToInt(),
                dpToPx(model.paddingTop).roundToInt(),
                dpToPx(model.paddingRight).roundToInt(),
                dpToPx(model.paddingBottom).roundToInt()
        )
    }

    /**
     * Only values of 0 or more are applied, so a negative minWidth or minHeight leaves the view's
     * current minimum. Because the sentinels are negative, only the 0 and dp paths of toLayoutSize
     * can be reached here.
     */
    private fun applyMinimumSize(view: View, model: ViewNode) {
        if (model.minWidth >= 0) {
            val minWidth = toLayoutSize(model.minWidth)
            // TextView measures with its own minimum width, separate from View.minimumWidth, so
            // for text views both are set; the same holds for height below.
            view.minimumWidth = minWidth
            (view as? TextView)?.minWidth = minWidth
        }

        if (model.minHeight >= 0) {
            val minHeight = toLayoutSize(model.minHeight)
            view.minimumHeight = minHeight
            (view as? TextView)?.minHeight = minHeight
        }
    }

    /**
     * Each limit is passed to the measureSpecCalculator only when it is strictly positive, so 0 or
     * a sentinel such as -1 leaves the current value in place.
     */
    private fun applyMeasureSpecs(view: AdfitComponent, model: ViewNode) {
        if (model.maxWidth > 0) {
            view.measureSpecCalculator.maxWidth = toLayoutSize(model.maxWidth)
        }

        if (model.maxHeight > 0) {
            view.measureSpecCalculator.maxHeight = toLayoutSize(model.maxHeight)
        }

        if (model.aspectRatio > 0) {
            view.measureSpecCalculator.aspectRatio = model.aspectRatio
        }
    }

    /**
     * Uses the same per-side conversion as applyPadding, also with no 1 px minimum.
     */
    private fun applyMargins(params: ViewGroup.MarginLayoutParams, model: ViewNode) {
        params.setMargins(
                dpToPx(model.marginLeft).roundToInt(),
                dpToPx(model.marginTop).roundToInt(),
                dpToPx(model.marginRight).roundToInt(),
                dpToPx(model.marginBottom).roundToInt()
        )
    }

    /**
     * Only a BorderStyle background is handled; any other type, or null, leaves the view's
     * background untouched. The fill comes from borderColor for the current theme, the clip from
     * strokeWidth or radius, and an optional stroke foreground from elevation and fillColor.
     */
    private fun applyBackground(view: View, dm: ViewNode) {
        dm.background?.let { background ->
            if (background is BorderStyle) {
                val bg = GradientDrawable()
                background.borderColor.getForTheme(themeName)?.let {
                    bg.setColor(it)
                }
                // strokeWidth takes precedence: when it is positive, its dp value becomes the
                // radius of all four outline corners and radius is ignored. For example, at
                // density 3, strokeWidth 4 gives a 12 px round-rect clip. If neither value is
                // positive, the outline provider and clipping are left as they were.
                if (background.strokeWidth > 0) {
                    val radiusInPixel = dpToPx(background.strokeWidth)
                    view.outlineProvider = RadiusOutlineProvider(radiusInPixel)
                    // clipToOutline makes the view's drawing, including its children, clip to the
                    // outline shape.
                    view.clipToOutline = true
                } else if (background.radius > 0) {
                    val radiusInPixel = dpToPx(background.radius)
                    // 상단만 둥근 모서리 (SDK 33 미만에서는 네 모서리 모두)
                    view.outlineProvider = RoundRectOutlineProvider(radiusInPixel, 0f)
                    view.clipToOutline = true
                }
                // The stroke foreground needs both a positive elevation and a themed fillColor;
                // its width is elevation in dp, so 1 dp at density 3 draws a 3 px stroke.
                if (background.elevation > 0) {
                    background.fillColor.getForTheme(themeName)?.let {
                        val fg = ShapeDrawable(RectShape()).apply {
                            with(paint) {
                                color = it
                                style = Paint.Style.STROKE
                                strokeWidth = dpToPx(background.elevation)
                            }
                            // With a positive strokeWidth the stroke follows the same corner
                            // radius as the outline clip and anti-aliasing smooths the curves;
                            // otherwise it is a square-cornered rectangle.
                            if (background.strokeWidth > 0) {
                                val radiusInPixel = dpToPx(background.strokeWidth)
                                // RoundRectShape takes eight values, an x and a y radius for each
                                // corner, so all eight are set to the same radius.
                                val radii = FloatArray(8) { radiusInPixel }
                                shape = RoundRectShape(radii, null, radii)
                                this.paint.isAntiAlias = true
                            }
                        }
                        view.foreground = fg
                    }
                }
                // This is set for every BorderStyle background, even when no color was resolved
                // for the theme.
                view.background = bg
            }
        }
    }

    /**
     * Only nodes with clickableAd become clickable. The lambda captures that node's id, url and
     * clickTrackers, so each clickable view reports its own data along with the view Android
     * passes to onClick.
     */
    private fun applyClickListener(view: View, dm: ViewNode, clickListener: AdClickListener) {
        dm.clickableAd?.let { clickableAd ->
            view.isClickable = true
            view.setOnClickListener { v ->
                clickListener.onClick(
                        view = v,
                        id = clickableAd.id,
                        url = clickableAd.url,
                        clickTrackers = clickableAd.clickTrackers
                )
            }
            // NOTE: 클릭 가능한 레이아웃에 대한 접근성 지원
            view.accessibilityDelegate = ClickAccessibility.Delegate.create()
        }
    }

    /**
     * Returns an unrounded value; callers round it where they need whole pixels.
     */
    private fun dpToPx(dp: Float): Float {
        return density * dp
    }

    /**
     * Used both for layout gravity and for text gravity; for example, FitCenter gives CENTER and
     * FitEnd gives RIGHT or CENTER_VERTICAL. The when lists every ScaleType with no else branch,
     * so adding a constant needs a branch here. LEFT and RIGHT are absolute, so the result does
     * not mirror in right-to-left layouts.
     */
    private fun ScaleType.toGravity(): Int = when (this) {
        ScaleType.Matrix -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
        ScaleType.None -> Gravity.TOP or Gravity.RIGHT
        ScaleType.FitStart -> Gravity.LEFT or Gravity.CENTER_VERTICAL
        ScaleType.FitCenter -> Gravity.CENTER
        ScaleType.FitEnd -> Gravity.RIGHT or Gravity.CENTER_VERTICAL
        ScaleType.Fill -> Gravity.TOP or Gravity.LEFT
        ScaleType.CenterInside -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ScaleType.CenterCrop -> Gravity.BOTTOM or Gravity.RIGHT
        ScaleType.FitXY -> Gravity.BOTTOM or Gravity.LEFT
    }

    /**
     * If the theme entry, its URL or the map key is missing, the drawable is set to null and the
     * view stays empty.
     */
    private fun createImageView(parent: ViewGroup, model: ImageNode, clickListener: AdClickListener): FitImageView {
        val context = parent.context
        return FitImageView(context).also { imageView ->
            // 이미지는 테마와 관계없이 "default" 항목을 사용
            imageView.setImageDrawable(model.themes?.getForTheme("default")?.url?.let { images[it] })
            // Added to parent before the apply steps so that layoutParams exists when
            // applyLayoutParams runs.
            parent.addView(imageView)
            applyPadding(imageView, model)
            applyLayoutParams(imageView, model)
            applyMinimumSize(imageView, model)
            applyMeasureSpecs(imageView, model)
            applyBackground(imageView, model)
            applyClickListener(imageView, model, clickListener)
        }
    }

    /**
     * Text and color are set only when the current theme has a value; otherwise the
     * CompactTextView keeps its own defaults.
     */
    private fun createTextLabel(parent: ViewGroup, model: TextNode, clickListener: AdClickListener): CompactTextView {
        val context = parent.context
        return CompactTextView(context).also { textView ->
            model.text.getForTheme(themeName)?.let {
                textView.text = it
            }
            textView.gravity = model.textGravity.toGravity()
            model.textColor.getForTheme(themeName)?.let {
                textView.setTextColor(it)
            }
            // Uses dip units, so the user's font scale setting does not change the size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.textSize)
            // isSingleLine must come before maxLines, because turning single-line mode off resets
            // the line limit; setting maxLines afterwards keeps the model's value, so maxLines 3
            // gives a three-line limit.
            textView.isSingleLine = model.maxLines <= 1
            textView.maxLines = model.maxLines
            // Weight 400 keeps the default typeface. On API 28 and above the exact weight is used;
            // older versions only offer bold, so 600 and above become bold while 500, for example,
            // stays regular.
            if (model.fontWeight != 400) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    textView.typeface = Typeface.create(Typeface.DEFAULT, model.fontWeight, false)
                } else if (model.fontWeight >= 600) {
                    textView.typeface = Typeface.DEFAULT_BOLD
                }
            }
            parent.addView(textView)
            applyPadding(textView, model)
            applyLayoutParams(textView, model)
            applyMinimumSize(textView, model)
            applyMeasureSpecs(textView, model)
            applyBackground(textView, model)
            applyClickListener(textView, model, clickListener)
        }
    }

    /**
     * Follows the same steps as createTextLabel, but for a ButtonNode and a CompactButton, so a
     * change to one text path usually belongs in the other as well.
     */
    private fun createTextView(parent: ViewGroup, model: ButtonNode, clickListener: AdClickListener): CompactButton {
        val context = parent.context
        val button = CompactButton(context)
        return button.also { textView ->
            model.text.getForTheme(themeName)?.let {
                textView.text = it
            }
            textView.gravity = model.textGravity.toGravity()
            model.textColor.getForTheme(themeName)?.let {
                textView.setTextColor(it)
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.textSize)
            textView.isSingleLine = model.maxLines <= 1
            textView.maxLines = model.maxLines
            if (model.fontWeight != 400) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    textView.typeface = Typeface.create(Typeface.DEFAULT, model.fontWeight, false)
                } else if (model.fontWeight >= 600) {
                    textView.typeface = Typeface.DEFAULT_BOLD
                }
            }
            parent.addView(textView)
            applyPadding(textView, model)
            applyLayoutParams(textView, model)
            applyMinimumSize(textView, model)
            applyMeasureSpecs(textView, model)
            applyBackground(textView, model)
            applyClickListener(textView, model, clickListener)
        }
    }

    /**
     * The container is added and fully configured before its children are created, so each child
     * gets layout params generated by this container.
     */
    private fun createFrameLayout(parent: ViewGroup, model: BoxNode, clickListener: AdClickListener): FrameContainer {
        val context = parent.context
        val frameLayout = FrameContainer(context)
        parent.addView(frameLayout)
        applyPadding(frameLayout, model)
        applyLayoutParams(frameLayout, model)
        applyMinimumSize(frameLayout, model)
        applyMeasureSpecs(frameLayout, model)
        applyBackground(frameLayout, model)
        applyClickListener(frameLayout, model, clickListener)

        // Children are built depth-first in list order, so the order of child views matches the
        // order in the model list.
        model.children.forEach { child ->
            dispatchCreateView(child, frameLayout, clickListener)
        }
        return frameLayout
    }

    /**
     * When contentGravity is present, it becomes the layout's own gravity, separate from the
     * node's gravity that applyLayoutParams puts on its params.
     */
    private fun createLinearLayout(parent: ViewGroup, model: ColumnNode, clickListener: AdClickListener): VerticalLinearLayout {
        val context = parent.context
        val linearLayout = VerticalLinearLayout(context)
        model.contentGravity?.let {
            linearLayout.gravity = it.toGravity()
        }
        parent.addView(linearLayout)
        applyPadding(linearLayout, model)
        applyLayoutParams(linearLayout, model)
        applyMinimumSize(linearLayout, model)
        applyMeasureSpecs(linearLayout, model)
        applyBackground(linearLayout, model)
        applyClickListener(linearLayout, model, clickListener)

        model.children.forEach { child ->
            dispatchCreateView(child, linearLayout, clickListener)
        }
        return linearLayout
    }

    /**
     * Follows the same steps as createLinearLayout; here applyMeasureSpecs runs before
     * applyMinimumSize, but the two set different properties.
     */
    private fun createBoxLayout(parent: ViewGroup, model: RowNode, clickListener: AdClickListener): HorizontalLinearLayout {
        val context = parent.context
        val linearLayout = HorizontalLinearLayout(context)
        model.contentGravity?.let {
            linearLayout.gravity = it.toGravity()
        }
        parent.addView(linearLayout)
        applyPadding(linearLayout, model)
        applyLayoutParams(linearLayout, model)
        applyMeasureSpecs(linearLayout, model)
        applyMinimumSize(linearLayout, model)
        applyBackground(linearLayout, model)
        applyClickListener(linearLayout, model, clickListener)
        model.children.forEach { child ->
            dispatchCreateView(child, linearLayout, clickListener)
        }
        return linearLayout
    }

    // 상단과 하단의 모서리 반지름을 따로 지정하는 사각형 Outline 생성
    // (SDK < 33 에서는 둘 중 큰 값을 네 모서리에 모두 적용)
    private class RoundRectOutlineProvider(
            private var topRadius: Float,
            private var bottomRadius: Float,
    ) : ViewOutlineProvider() {
        // path 및 rect, radii 인스턴스를 재사용하여 getOutline 호출마다 새로 생성하지 않는다.
        private val path = Path()
        private val rect = RectF()
        private val radii = FloatArray(8)

        override fun getOutline(view: View, outline: Outline) {
            val width = view.width.toFloat()
            val height = view.height.toFloat()
            when {
                // A view that has not been laid out yet has zero size, so it gets a plain empty
                // rectangle instead of a rounded path.
                width <= 0.0f || height <= 0.0f -> {
                    outline.setRect(0, 0, view.width, view.height)
                }
                // Before API 33 a path outline cannot be used for clipping, so a round rect with
                // the larger radius is used instead; with top 8 and bottom 0, all four corners get
                // 8 px.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                    outline.setRoundRect(0, 0, view.width, view.height, max(topRadius, bottomRadius))
                }
                else -> {
                    // reset clears the path from the previous call before it is rebuilt for the
                    // current size.
                    path.reset()
                    rect.set(0.0f, 0.0f, width, height)
                    // Indices 0 to 3 hold the x and y radii of the top-left and top-right corners,
                    // and 4 to 7 those of the bottom-right and bottom-left corners, in the
                    // clockwise order Path.addRoundRect expects.
                    with(radii) {
                        set(0, topRadius)
                        set(1, topRadius)
                        set(2, topRadius)
                        set(3, topRadius)
                        set(4, bottomRadius)
                        set(5, bottomRadius)
                        set(6, bottomRadius)
                        set(7, bottomRadius)
                    }
                    path.addRoundRect(rect, radii, Path.Direction.CW)
                    outline.setPath(path)
                }
            }
        }
    }
}
