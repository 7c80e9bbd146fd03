/*
 * Turns an AdsPlacementRecyclerView's product page into list items. onCreateViewHolder inflates
 * the view's layout resource and records its product and placement widgets in the holder once, and
 * onBindViewHolder reuses those lists to give each product widget a model for its position.
 */
package com.telvilia.ads.custom.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvilia.ads.tools.TreeForeachCommand
import com.telvilia.ads.tools.traverseViews

class AdsPlacementRecyclerViewAdapter(
    private val context: Context,
    private val recyclerView: AdsPlacementRecyclerView
) : RecyclerView.Adapter<AdsPlacementRecyclerView.VH>() {

    override fun getItemCount(): Int {
        // With no layout resource there is nothing to inflate, so the list reports zero items even
        // if products exist.
        if (recyclerView.layoutResId == 0) return 0
        return recyclerView.adsProductPage?.adsProductList?.size ?: 0
    }

    override fun onBindViewHolder(holder: AdsPlacementRecyclerView.VH, position: Int) {
        holder.products.forEach {
            // getOrNull turns an out-of-range position into a null model, and each widget gets its
            // own AdsProductWidgetModel instance wrapping the same list entry.
            it.adsProductWidgetModel = recyclerView.adsProductPage?.adsProductList?.getOrNull(position)?.let {
                AdsProductWidgetModel(it)
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself, and parent only
     * supplies layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LayoutInflater
        .from(context)
        .inflate(recyclerView.layoutResId, parent, false)
        .let {
            AdsPlacementRecyclerView.VH(it).also {
                // Collect the product and placement widgets of the item view
                it.itemView.traverseViews(false) { view ->
                    when(view) {
                        is AdsWidgetProduct -> {
                            it.products.add(view)
                            TreeForeachCommand.SkipChildren
                        }
                        is AdsWidgetPlacement -> {
                            it.placements.add(view)
                            TreeForeachCommand.SkipChildren
                        }
                        else -> TreeForeachCommand.Continue
                    }
                }
            }
        }
}
