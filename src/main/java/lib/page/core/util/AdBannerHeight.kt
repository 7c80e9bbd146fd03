package lib.page.core.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import lib.page.core.R
import lib.page.core.SharedPreferenceManager

/**
 * AdBanner height in dp, overridable through the `height_ad_banner_v2` preference.
 * Any value that is not positive falls back to the `@dimen/height_ad_banner` default.
 */
object AdBannerHeight {

    const val RC_KEY = "height_ad_banner_v2"

    /** Resolve the effective height in pixels. */
    fun targetPx(context: Context): Int {
        val dp = overrideDp()
        // Adding 0.5f before truncating rounds to the nearest pixel: 50 dp at density 2.625 is
        // 131.25, which becomes 131 px.
        return if (dp > 0) (dp * context.resources.displayMetrics.density + 0.5f).toInt()
        else defaultPx(context)
    }

    /** Vertical offset (px) for content pinned below the ad.
     *  - Override set     → `defaultGapPx + (targetPx − defaultBannerDp in px)`
     *  - Override not set → `defaultGapPx` unchanged. */
    fun contentTopOffsetPx(context: Context, defaultGapPx: Int, defaultBannerDp: Int): Int {
        // With no override, the default gap is returned even if defaultBannerDp differs from the
        // dimen resource.
        if (overrideDp() <= 0) return defaultGapPx
        val defaultBannerPx =
            (defaultBannerDp * context.resources.displayMetrics.density + 0.5f).toInt()
        // Only the change in banner height is added to the gap: gap 16 px, defaultBannerDp 50,
        // override 60 at density 2 gives 16 + (120 − 100) = 36 px. A smaller override gives a
        // negative change.
        return defaultGapPx + (targetPx(context) - defaultBannerPx)
    }

    /** The `@dimen/height_ad_banner` default. */
    fun defaultPx(context: Context): Int =
        context.resources.getDimensionPixelSize(R.dimen.height_ad_banner)

    fun applySelf(view: View) { applySelf(view, targetPx(view.context)) }

    /**
     * Rewrites every view in [root] whose layout height equals the default
     * banner height to the target height.
     */
    fun retargetTree(root: View) { retargetTree(root, targetPx(root.context)) }

    fun retargetTree(root: View, targetPx: Int) {
        val defaultPx = defaultPx(root.context)
        // Skipping this saves walking the whole tree when nothing would change.
        if (targetPx == defaultPx) return // already at target — nothing to do
        retarget(root, defaultPx, targetPx)
    }

    /**
     * Views are matched by exact pixel height. MATCH_PARENT and WRAP_CONTENT are negative, so they
     * never match. Recursion depth equals the tree depth.
     */
    private fun retarget(view: View, fromPx: Int, toPx: Int) {
        view.layoutParams?.let { lp ->
            if (lp.height == fromPx) {
                lp.height = toPx
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) retarget(view.getChildAt(i), fromPx, toPx)
        }
    }

    /** The override height in dp, or the default height in dp when no override is set. */
    fun targetDp(context: Context): Int {
        val dp = overrideDp()
        // Converts pixels back to dp with rounding: 131 px at density 2.625 is 49.9, which becomes
        // 50 dp.
        return if (dp > 0) dp else (defaultPx(context) / context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * A stored value of 0 or less means no override is set.
     */
    private fun overrideDp(): Int =
        SharedPreferenceManager.getInt(RC_KEY, 0)

    fun applySelf(view: View, targetPx: Int) {
        val override = overrideDp()
        if (override <= 0) return
        val lp = view.layoutParams ?: return
        // Heights of 0 or less (MATCH_PARENT, WRAP_CONTENT or 0) are left alone, so only fixed
        // heights get the override.
        if (lp.height <= 0 || lp.height == targetPx) return
        lp.height = targetPx
        view.layoutParams = lp
    }
}
