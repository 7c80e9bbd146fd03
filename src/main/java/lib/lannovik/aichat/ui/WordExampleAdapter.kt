/*
 * Shows a list of Item3 entries as rows with a colored content line and a white numbered meaning
 * line, and slides each row in from the left when it is bound. ListAdapter diffs submitted lists
 * with the callback below. onCreateViewHolder inflates one ItemAiCommentaryBinding per row, and
 * onBindViewHolder passes the item, its position and the shared onClick to ViewHolder.bind. A tap
 * on a row logs an event numbered by position, then hands the item to onClick.
 */
package lib.lannovik.aichat.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.data.data3.Item3
import lib.lannovik.databinding.ItemAiCommentaryBinding
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

class WordExampleAdapter(
    private val onClick: (Item3) -> Unit
) : ListAdapter<Item3, WordExampleAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Item3>() {
    /**
     * Full equality only decides whether a matched row needs rebinding. Matching itself uses
     * itemIdValue below, so an item that keeps its id but changes other fields is rebound in place
     * instead of removed and reinserted.
     */
    override fun areContentsTheSame(oldItem: Item3, newItem: Item3): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Item3, newItem: Item3): Boolean {
        return oldItem.itemIdValue == newItem.itemIdValue
    }

}) {

    class ViewHolder(private val binding: ItemAiCommentaryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item3, position: Int, onClick: (Item3) -> Unit) {
            binding.textContent.text = TagsHandler.buildPlainSpanned(item.content)
            binding.textContent.setTextColor(Color.parseColor("#4ed3f6"))
            binding.textMeaning.setTextColor(binding.root.context.getColor(R.color.white))
            binding.textMeaning.text = TagsHandler.buildPlainSpanned(UiUtil.getNumberingText1ine(item.itemData.meaning))

            val root: View = binding.root
            root.onThrottleClick {
                // The event name uses the 1-based position captured at bind time, so position 0
                // logs ai_click_response_word1_explanation.
                EventLogger.sendEventLog("ai_click_response_word${position + 1}_explanation")

                onClick(item)
            }

            // A row that is laid out with no pending layout has its final width, so the slide from
            // minus width to 0 can start now. Otherwise the width may still be 0, and the slide
            // waits for the next layout pass.
            if (root.isLaidOut && !root.isLayoutRequested) {
                val animator =
                    ObjectAnimator.ofFloat(binding.root, View.TRANSLATION_X, -binding.root.width.toFloat(), 0f).apply {
                        duration = 300L
                        // Rows start one after another: bindingAdapterPosition 2 waits 300 ms and
                        // then slides for 300 ms.
                        startDelay = 100L * (bindingAdapterPosition + 1)
                    }

                animator.start()

                // The row is hidden here and shown again only when the animator reports its start,
                // so it is not seen at its resting place before the slide begins.
                binding.root.visibility = View.INVISIBLE

                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        binding.root.visibility = View.VISIBLE
                    }
                })

            } else {
                // 레이아웃 측정 완료 후에 실행되도록 설정
                root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Because the listener removes itself first, the slide runs once per bind
                        // and not on every later layout change of the row.
                        view.removeOnLayoutChangeListener(this) // 중복 방지

                        val animator =
                            ObjectAnimator.ofFloat(binding.root, View.TRANSLATION_X, -binding.root.width.toFloat(), 0f)
                                .apply {
                                    duration = 300L
                                    startDelay = 100L * (bindingAdapterPosition + 1)
                                }

                        animator.start()

                        binding.root.visibility = View.INVISIBLE

                        animator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                binding.root.visibility = View.VISIBLE
                            }
                        })
                    }
                })
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        val binding = ItemAiCommentaryBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position, onClick)
    }
}
