/*
 * Shows a paged list of question entries with three row kinds: content rows, separator rows, and
 * placeholder rows for slots Paging has not loaded yet (null items). getItemViewType turns each
 * item into a ViewType ordinal, onCreateViewHolder maps that ordinal back to a holder, and the
 * bind methods cast the holder to match. The comparator drives updates: when only the edit-mode
 * flag of a same-identity item changes, it yields a payload. The payload bind path then touches
 * just the edit icon or the separator variable instead of rebinding the whole row. The two
 * constructor callbacks are handed to each content row's binding as variables.
 */
package lib.lannovik.aichat.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import lib.page.core.util.CLog
import lib.lannovik.R
import lib.lannovik.aichat.data.model.QuestionUserContent
import lib.lannovik.aichat.data.model.QuestionUserContentItem
import lib.lannovik.databinding.ItemQuestionUserContentBinding
import lib.lannovik.databinding.ItemQuestionUserContentSeparatorBinding
import lib.lannovik.utils.TagsHandler

class QuestionUserContentPagingDataAdapter(
    private val onClickDelete: (questionUserContent: QuestionUserContent) -> Unit,
    private val onClickItem: (item: QuestionUserContentItem.Content) -> Unit,
) :
    PagingDataAdapter<QuestionUserContentItem, RecyclerView.ViewHolder>(
        QuestionUserContentPagingDataAdapter.QuestionUserContentItemComparator()
    ) {

    /**
     * Each entry's ordinal is the view-type int, and both getItemViewType and onCreateViewHolder
     * go through that ordinal, so the two stay in step as long as only these ordinals are
     * returned.
     */
    enum class ViewType {
        Content, Separator, PlaceHolder
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is QuestionUserContentItem.Separator -> ViewType.Separator
            is QuestionUserContentItem.Content -> ViewType.Content
            // A null item is a page slot not loaded yet and is shown with a placeholder row.
            null -> ViewType.PlaceHolder
        }.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return when (ViewType.values()[viewType]) {
            ViewType.Separator -> {
                val binding = ItemQuestionUserContentSeparatorBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SeparatorViewHolder(binding)
            }
            ViewType.Content -> {
                val binding = ItemQuestionUserContentBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ContentViewHolder(binding, onClickDelete, onClickItem)
            }
            // The placeholder reuses the content row layout but only clears its question text.
            ViewType.PlaceHolder -> {
                val binding = ItemQuestionUserContentBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                PlaceHolderViewHolder(binding)
            }
        }
    }

    /**
     * DiffUtil passes a non-empty payload only when getChangePayload returned the edit-mode
     * marker; then a lighter update is applied, otherwise the full bind below runs.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,  position:Int, payloads: MutableList<Any>) {
        val item = getItem(position)

        when (item) {
            is QuestionUserContentItem.Content -> {
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position)
                } else {
                    // Only the delete icon's visibility is refreshed here; question text, meaning
                    // and click handlers keep what the last full bind set.
                    CLog.d("DEV_TAG", "item.questionUserContent.isEditMode = ${item.questionUserContent.isEditMode} ")

                    (holder as ContentViewHolder).binding.imageView4.visibility =
                        if (item.questionUserContent.isEditMode == true) {
                            if (item.questionUserContent.dataEnable) View.VISIBLE else View.INVISIBLE
                        } else {
                            View.GONE
                        }
                }
            }
            is QuestionUserContentItem.Separator -> {
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position)
                } else {
                    (holder as SeparatorViewHolder).binding.apply {
                        // Separator rows only reassign their binding variable, without the forced
                        // executePendingBindings of the full bind.
                        questionUserContentWithStyle = item
                    }
                }
            }
            null -> {
                onBindViewHolder(holder, position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (val item = getItem(position)) {
            is QuestionUserContentItem.Separator -> (holder as SeparatorViewHolder).bind(item)
            is QuestionUserContentItem.Content -> (holder as ContentViewHolder).bind(item)
            null -> (holder as PlaceHolderViewHolder).bind()
        }
    }

    class ContentViewHolder(
        val binding: ItemQuestionUserContentBinding,
        private val onClickDelete: (questionUserContent: QuestionUserContent) -> Unit,
        private val onClickItem: (item: QuestionUserContentItem.Content) -> Unit,
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(questionUserContentItem: QuestionUserContentItem.Content) {
            binding.apply {
                questionUserContentWithStyle = questionUserContentItem
                onClickDelete = this@ContentViewHolder.onClickDelete
                onClickItem = this@ContentViewHolder.onClickItem
                icDeleteMinus = R.drawable.ic_delete_minus
                // isEditMode is nullable, so null counts as not editing and hides the icon with
                // GONE. In edit mode, a disabled item keeps the icon's space with INVISIBLE.
                imageView4.visibility = if (questionUserContentItem.questionUserContent.isEditMode == true) {
                    if (questionUserContentItem.questionUserContent.dataEnable) View.VISIBLE else View.INVISIBLE
                } else {
                    View.GONE
                }

                // Disabled items show a fixed removed-item string instead of their question.
                question.text = if(questionUserContentItem.questionUserContent.dataEnable){
                    if (questionUserContentItem.questionUserContent.sentenceSpan.isNotBlank()) {
                        val userContent = questionUserContentItem.questionUserContent
                        val spannableString = SpannableString(
                            TagsHandler.stripTags(userContent.question ?: ""))
                        val startIndex = spannableString.indexOf(userContent.sentenceSpan)

                        // 문장의 해당 부분에 색상 적용
                        if (startIndex != -1) {
                            val endIndex = startIndex + userContent.sentenceSpan.length
                            // 시작 인덱스와 끝 인덱스에 따라 색상 적용
                            spannableString.setSpan(
                                ForegroundColorSpan(Color.parseColor("#4ed3f6")),
                                startIndex,
                                endIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        spannableString
                    }else {
                        TagsHandler.stripTags(
                            questionUserContentItem.questionUserContent.question ?: "")
                    }
                }else{
                    binding.root.context.resources.getText(R.string.my_delivery_edit_remove_toast)
                }
                if (questionUserContentItem.questionUserContent.meaning.isEmpty() || !questionUserContentItem.questionUserContent.dataEnable) {

                    meaning.visibility = View.GONE
                } else {
                    meaning.visibility = View.VISIBLE
                    meaning.text = questionUserContentItem.questionUserContent.meaning
                }
                // A non-null isFirst overrides the rule above: true shows the meaning view even
                // when the meaning is empty or the item is disabled, false hides it, and null
                // leaves the earlier choice.
                questionUserContentItem.questionUserContent.isFirst?.let {
                    meaning.visibility = if(it){
                        View.VISIBLE
                    }else{
                        View.GONE
                    }
                }

            }
            // Applies the binding variables immediately, so a recycled row does not briefly show
            // the previous item's data.
            binding.executePendingBindings()
        }
    }

    class SeparatorViewHolder(val binding: ItemQuestionUserContentSeparatorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(questionUserContentItem: QuestionUserContentItem.Separator) {

            binding.apply {
                questionUserContentWithStyle = questionUserContentItem
            }
            binding.executePendingBindings()
        }
    }

    class PlaceHolderViewHolder(val binding: ItemQuestionUserContentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {

            binding.apply {
                question.text = ""
            }
            binding.executePendingBindings()
        }
    }

    class QuestionUserContentItemComparator : DiffUtil.ItemCallback<QuestionUserContentItem>() {
        override fun areItemsTheSame(
            oldItem: QuestionUserContentItem,
            newItem: QuestionUserContentItem
        ): Boolean {
            // Content rows match by id and separators by their showDashedLine flag; items of
            // different types never match.
            return if (oldItem is QuestionUserContentItem.Content && newItem is QuestionUserContentItem.Content) {
                oldItem.questionUserContent.id == newItem.questionUserContent.id
            } else if (oldItem is QuestionUserContentItem.Separator && newItem is QuestionUserContentItem.Separator) {
                oldItem.showDashedLine == newItem.showDashedLine
            } else {
                false
            }
        }

        /**
         * DiffUtil calls this only for items judged the same whose contents differ. It returns the
         * "isEditMode" marker when the edit flag changed, and otherwise null, which falls back to
         * a full bind. For example, a Content item with the same id whose isEditMode goes from
         * false to true yields the marker.
         */
        override fun getChangePayload(oldItem: QuestionUserContentItem, newItem: QuestionUserContentItem): Any? {
            val isEditModeTheSame = if (oldItem is QuestionUserContentItem.Content && newItem is QuestionUserContentItem.Content){
                oldItem.questionUserContent.isEditMode == newItem.questionUserContent.isEditMode
            } else if (oldItem is QuestionUserContentItem.Separator && newItem is QuestionUserContentItem.Separator) {
                oldItem.isEditMode == newItem.isEditMode
            } else {
                true
            }
            return if (isEditModeTheSame) null else "isEditMode"
        }

        override fun areContentsTheSame(
            oldItem: QuestionUserContentItem,
            newItem: QuestionUserContentItem
        ): Boolean {
            // Uses the items' own equality, so a difference in any compared field counts as a
            // content change.
            return oldItem == newItem
        }
    }
}
