package lib.page.core.ad.banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import lib.page.core.ad.AdTapAudit
import lib.page.core.util.AdBannerHeight

/**
 * Ad container [RelativeLayout] that applies the target banner height through [AdBannerHeight]
 * and reports touch-down events to [AdTapAudit].
 */
class AdBannerContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    // Target height, computed on first use and recomputed when attached to a window
    private var cachedTargetHeightPx: Int? = null

    /**
     * Only ACTION_DOWN marks the tap, and it is marked before the children get the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.actionMasked == MotionEvent.ACTION_DOWN) {
            AdTapAudit.markInAd()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Recomputed on every attach because the cap depends on the parent's layout params, which may
     * change between attaches.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val targetHeightPx = computeTargetHeightPx()
        cachedTargetHeightPx = targetHeightPx
        AdBannerHeight.applySelf(this, targetHeightPx)
    }

    /**
     * Children are retargeted before super.onMeasure so they are measured at the target height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AdBannerHeight.retargetTree(this, resolveTargetHeightPx())
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * If onMeasure runs before the first attach, the height is computed once here and cached.
     */
    fun resolveTargetHeightPx(): Int {
        return cachedTargetHeightPx ?: computeTargetHeightPx().also { cachedTargetHeightPx = it }
    }

    /**
     * Returns [AdBannerHeight.targetPx]. When it differs from the default height, it is capped by the
     * parent's [LayoutParams.height] if that height is fixed.
     */
    fun computeTargetHeightPx(): Int {
        val target = AdBannerHeight.targetPx(context)
        val defaultHeight = AdBannerHeight.defaultPx(context)
        // When the target equals the default height, the parent's height is never consulted.
        if (target == defaultHeight) return defaultHeight
        val parentLp = (parent as? View)?.layoutParams ?: return target
        // For example, a target of 300 with a parent height of 250 gives 250. MATCH_PARENT and
        // WRAP_CONTENT are negative, so they give the uncapped target.
        return if (parentLp.height > 0) minOf(target, parentLp.height) else target
    }
}
