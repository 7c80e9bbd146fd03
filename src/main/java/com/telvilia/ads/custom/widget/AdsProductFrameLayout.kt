/*
 * Gives a FrameLayout the same model fan-out: after inflation it records each AdsWidgetProduct
 * below it, and every later model assignment, null included, is copied to each recorded widget.
 */
package com.telvilia.ads.custom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.telvilia.ads.tools.TreeForeachCommand
import com.telvilia.ads.tools.traverseViews
import java.util.LinkedList

class AdsProductFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdsWidgetProduct {

    override var adsProductWidgetModel: AdsProductWidgetModel? = null
        get() = field
        set(value) {
            field = value
            products.forEach {
                it.adsProductWidgetModel = adsProductWidgetModel
            }
        }

    /**
     * Filled only in onFinishInflate, so views added in code afterwards are not in it.
     */
    private val products = LinkedList<AdsWidgetProduct>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        products.clear()
        traverseViews(false) {
            when (it) {
                is AdsWidgetProduct -> {
                    products.add(it)
                    // Nested product widgets pass the model on themselves, so their descendants
                    // are not collected here.
                    return@traverseViews TreeForeachCommand.SkipChildren
                }
            }
            TreeForeachCommand.Continue
        }
    }
}
