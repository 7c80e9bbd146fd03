package lib.page.core.ad.banner

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import lib.page.core.util.AdBannerHeight

/**
 * Outer wrapper [ConstraintLayout] that applies the target banner height to itself when attached.
 */
class AdBannerWrapperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Applied on every attach, so a reattached wrapper picks up the current target height.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AdBannerHeight.applySelf(this)
    }
}
