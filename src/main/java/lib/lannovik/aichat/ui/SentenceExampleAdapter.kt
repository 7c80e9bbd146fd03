/*
 * Shows a list of example sentences as rows, each with its meaning and its sentence, where the
 * first occurrence of the tag-stripped sentenceSpan inside the sentence is drawn in a highlight
 * color. On every bind, ViewHolder.bind sets the texts and colors, replaces the click handler, and
 * starts a slide-in from the left. The slide-in is started at once if the row already has a final
 * width, or after its next layout pass if not. Clicks log an event named with the 1-based row
 * position and then hand the item to the onClick given to the adapter.
 */
package lib.lannovik.aichat.ui

import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.aichat.data.ExampleSentence
import lib.lannovik.databinding.ItemAiCommentaryBinding
import lib.lannovik.utils.TagsHandler

class SentenceExampleAdapter(
    private val onClick: (ExampleSentence) -> Unit
) : ListAdapter<ExampleSentence, SentenceExampleAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<ExampleSentence>() {
        /**
         * Rows are matched by mean alone, so two examples with the same meaning count as the same
         * row; a changed sentence under the same mean is caught by the full equality check below
         * and rebinds that row.
         */
        override fun areItemsTheSame(
            oldItem: ExampleSentence,
            newItem: ExampleSentence
        ): Boolean = oldItem.mean == newItem.mean

        override fun areContentsTheSame(
            oldItem: ExampleSentence,
            newItem: ExampleSentence
        ): Boolean = oldItem == newItem
    }) {
    class ViewHolder(val binding: ItemAiCommentaryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * position comes from onBindViewHolder and is captured by the click handler, so the row at
         * position 0 logs the event name with ex1.
         */
        fun bind(item: ExampleSentence, position: Int, onClick: (ExampleSentence) -> Unit) {
            binding.textMeaning.text = TagsHandler.buildPlainSpanned(item.mean)
            // sentenceSpan에서 HTML 태그를 모두 제거한 순수 텍스트
            val plainSpanText = TagsHandler.stripTags(item.sentenceSpan)
            // sentence에서 스팬 제거한 순수 텍스트를 가지고 SpannableStringBuilder 생성
            val spannable = SpannableStringBuilder(
                TagsHandler.buildPlainSpanned(item.sentence)
            )
            // sentence 안에서 plainSpanText가 등장하면 스팬 적용
            val start = spannable.toString().indexOf(plainSpanText)
            if (start != -1) {
                val end = start + plainSpanText.length
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#4ed3f6")),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // The handler is set again on every bind, so a recycled view always reports the item
            // it currently shows.
            binding.root.onThrottleClick {
                CLog.e("item.exampleIndex : ${position + 1}")
                EventLogger.sendEventLog("ai_click_response_ex${position + 1}_explanation")
                onClick(item)
            }

            binding.textContent.text = spannable
            binding.textContent.setTextColor(Color.parseColor("#ffffff"))
            binding.textMeaning.setTextColor(Color.parseColor("#a6b8d4"))

            val root = binding.root
            // Slide in from the left once the view has been laid out and its width is known
            if (root.isLaidOut && !root.isLayoutRequested) {
                val animator =
                    ObjectAnimator.ofFloat(
                        binding.root,
                        View.TRANSLATION_X,
                        -binding.root.width.toFloat(),
                        0f
                    ).apply {
                        duration = 300
                        // Rows cascade: row 0 waits 100 ms and row 2 waits 300 ms; a holder with
                        // no position (-1) starts at once.
                        startDelay = (bindingAdapterPosition + 1) * 100L
                    }
                animator.start()
                // The row is hidden from the moment the animator starts; the translation still
                // runs on the invisible view, and the holder is handed to BindAnimationListener.
                binding.root.visibility = View.INVISIBLE
                animator.addListener(BindAnimationListener(this))
            } else {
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
                        // 레이아웃 변경 이벤트는 반드시 해제
                        view.removeOnLayoutChangeListener(this)

                        val animator =
                            ObjectAnimator.ofFloat(
                                binding.root,
                                View.TRANSLATION_X,
                                -binding.root.width.toFloat(),
                                0f
                            ).apply {
                                duration = 300
                                startDelay = (bindingAdapterPosition + 1) * 100L
                            }
                        animator.start()
                        binding.root.visibility = View.INVISIBLE
                        // Inside the anonymous listener, this is the listener, so the holder has
                        // to be named explicitly.
                        animator.addListener(BindAnimationListener(this@ViewHolder))
                    }
                })
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            ItemAiCommentaryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), position, onClick)
    }

}
