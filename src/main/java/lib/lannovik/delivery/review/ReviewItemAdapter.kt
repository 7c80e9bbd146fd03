/*
 * Shows review answer items in a list, creating holders that pass clicks to onItemClick while
 * DiffUtil matches rows by itemId.
 */
package lib.lannovik.delivery.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import lib.lannovik.AppManager
import lib.lannovik.databinding.LayoutReviewItemBinding

class ReviewItemAdapter(val onItemClick: (isUserAnswer: Boolean, answerIndex: Int) -> Unit) : ListAdapter<ReviewHolderItem, ReviewItemHolder>(DIFF) {

    override fun getItemId(position: Int): Long {
        // Uses the item's itemId as a stable id, or falls back to the position when there is no
        // item.
        return (getItem(position)?.item?.itemId ?: position).toLong()
    }

    override fun onBindViewHolder(holder: ReviewItemHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewItemHolder {
        // 레이아웃 인플레이트
        val binding = LayoutReviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // 설정에 따라 모름 버튼을 숨긴다.
        if(AppManager.instance.constants.hideUncertainButton)
            // This is checked only when a holder is created, so recycled holders keep whatever
            // visibility they were created with.
            binding.btnUncertain.visibility = View.GONE

        // 레이아웃 반환
        return ReviewItemHolder(binding, onItemClick)
    }

    companion object {
        /**
         * Rows are the same item when their itemId matches, and their contents are compared with
         * equals, so any changed field rebinds the row.
         */
        private val DIFF = object : DiffUtil.ItemCallback<ReviewHolderItem>() {
            override fun areContentsTheSame(old: ReviewHolderItem, item: ReviewHolderItem) = old == item
            override fun areItemsTheSame(old: ReviewHolderItem, item: ReviewHolderItem) = old.item.itemId == item.item.itemId
        }
    }
}
