/*
 * Feeds HintWord rows into a RecyclerView through ListAdapter, diffing each submitted list on a
 * background pool. Rows match by itemId. When a matched row changes, the diff callback returns a
 * Bundle saying whether the learn level or the favorite flag changed, or an empty Bundle when
 * anything else did. The payload onBindViewHolder then updates only the flagged views, rebinds
 * fully for an empty Bundle, and falls back to a full bind when there are no payloads. The three
 * click callbacks pass from the constructor into every ViewHolder and onto its binding.
 */
package lib.lannovik.games

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import lib.lannovik.databinding.ItemHintWordBinding

/**
 * Diffs run on Dispatchers.Default; ListAdapter still applies their results on the main thread.
 */
class HintWordAdapter(
    private val onItemClick: (word: HintWord) -> Unit,
    private val onLearnLevelClick: (v: Int, word: HintWord) -> Unit,
    private val onFavoriteClick: (word: HintWord) -> Unit,
) : ListAdapter<HintWord, HintWordAdapter.ViewHolder>(
    AsyncDifferConfig.Builder(HintWordDiffUtil())
        .setBackgroundThreadExecutor(Dispatchers.Default.asExecutor())
        .build()
) {
    class HintWordDiffUtil : DiffUtil.ItemCallback<HintWord>() {
        companion object {
            const val DIFF_REASON_LEARN_LEVEL = "DIFF_REASON_LEARN_LEVEL"
            const val DIFF_REASON_FAVORITE = "DIFF_REASON_FAVORITE"
        }

        /**
         * Two entries sharing an itemId count as the same row, so the diff reports them as moved
         * or changed, never as removed and re-added.
         */
        override fun areItemsTheSame(oldItem: HintWord, newItem: HintWord): Boolean {
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(oldItem: HintWord, newItem: HintWord): Boolean {
            // Data-class equality compares all five fields, so item3 changes also count, judged by
            // Item3's own equals.
            return oldItem == newItem
        }

        /**
         * Called only for matching rows whose contents differ. The bundle flags which of the two
         * fields changed so the row can skip a full rebind. An empty bundle asks for a full rebind.
         */
        @SuppressLint("DiffUtilEquals")
        override fun getChangePayload(oldItem: HintWord, newItem: HintWord): Any {
            val isLearnLevelChanged = oldItem.learnLevel != newItem.learnLevel
            val isFavoriteChanged = oldItem.isFavorite != newItem.isFavorite
            // Copy the old word with the new level and favorite; any remaining inequality must
            // come from another field. Example: old (1,"a",0,false), new (1,"a",2,false) gives a
            // copy equal to new, so the bundle is learn=true, favorite=false.
            val isOtherChanged = oldItem.copy(
                learnLevel = newItem.learnLevel,
                isFavorite = newItem.isFavorite
            ) != newItem
            if (isOtherChanged) return bundleOf()
            return bundleOf(
                DIFF_REASON_LEARN_LEVEL to isLearnLevelChanged,
                DIFF_REASON_FAVORITE to isFavoriteChanged
            )
        }
    }

    class ViewHolder(
        private val binding: ItemHintWordBinding,
        private val onItemClick: (word: HintWord) -> Unit,
        private val onLearnLevelClick: (v: Int, word: HintWord) -> Unit,
        private val onFavoriteClick: (word: HintWord) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs every time a row is fully rebound, including when a row is recycled for another
         * word.
         */
        fun bind(hintWord: HintWord) {
            binding.hintWord = hintWord
            binding.onItemClick = onItemClick
            binding.onLearnLevelClick = onLearnLevelClick
            binding.onFavoriteClick = onFavoriteClick
            applyLearnLevel(hintWord.learnLevel)
            applyFavorite(hintWord.isFavorite)
            // Forces the binding to apply now instead of on the next frame, so the row is complete
            // before RecyclerView measures it.
            binding.executePendingBindings()
        }

        fun applyLearnLevel(learnLevel: Int) {
            // Updates the bound copy so binding expressions and click lambdas see the new level.
            // If nothing is bound yet, the copy is skipped and only the views change.
            binding.hintWord = binding.hintWord?.copy(learnLevel = learnLevel)
            binding.learningLevelContainer.apply {
                bindLearnLevel(this, learnLevel)
            }
        }

        fun applyFavorite(isFavorite: Boolean) {
            // isSelected drives the button's selected state, matching the copy stored on the
            // binding.
            binding.hintWord = binding.hintWord?.copy(isFavorite = isFavorite)
            binding.btnFavorite.apply {
                isSelected = isFavorite
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemHintWordBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClick, onLearnLevelClick, onFavoriteClick
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Several change bundles can arrive for one row; each is applied in order.
        if (payloads.isNotEmpty()) {
            payloads.forEach { any ->
                if (any is Bundle) {
                    val word = getItem(position)
                    if (any.isEmpty) {
                        holder.bind(word)
                        // Skips to the next payload only, like continue; the outer method keeps
                        // running.
                        return@forEach
                    }
                    // A key set to false means that field did not change, so its view is left as
                    // it is.
                    if (any.containsKey(HintWordDiffUtil.DIFF_REASON_LEARN_LEVEL) &&
                        any.getBoolean(HintWordDiffUtil.DIFF_REASON_LEARN_LEVEL)) {
                        holder.applyLearnLevel(word.learnLevel)
                    }
                    if (any.containsKey(HintWordDiffUtil.DIFF_REASON_FAVORITE) &&
                        any.getBoolean(HintWordDiffUtil.DIFF_REASON_FAVORITE)) {
                        holder.applyFavorite(word.isFavorite)
                    }
                }
            }
        } else {
            // With no payloads, the superclass calls the two-argument overload below, giving a
            // full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position).let { hintWord ->
            holder.bind(hintWord)
        }
    }
}

/** Marks the learn-level steps of a word's row up to [level]. */
internal fun bindLearnLevel(container: android.view.ViewGroup, level: Int) {
    // Children are the steps in order. Level 2 with 5 children selects indices 0 and 1. Level 0 or
    // below clears all; a level at or above the child count selects all.
    for (i in 0 until container.childCount) {
        container.getChildAt(i).isSelected = i < level
    }
}
