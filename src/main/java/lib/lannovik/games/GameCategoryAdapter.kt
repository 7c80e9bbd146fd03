/*
 * Shows GameCategory items in a RecyclerView through one of three data-binding row layouts, chosen
 * once for the whole adapter by its Type. Each bound row receives the item and the click lambda as
 * binding variables, so the layout itself wires the click. Submitted lists are compared by id
 * first and then by equality, so only changed rows are rebound.
 */
package lib.lannovik.games

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.BR
import lib.lannovik.databinding.ItemGamePauseGameCategoryBinding
import lib.lannovik.databinding.ItemGameSettingGameCategoryBinding
import lib.lannovik.databinding.ItemGameTutorialGameCategoryBinding

/**
 * The word levels a word-search game draws from, as the tutorial, the pause dialog and the game
 * settings list them; a click hands the level to [listener].
 */
class GameCategoryAdapter(
    private val type: Type,
    private val listener: (GameCategory) -> Unit,
) : ListAdapter<GameCategory, GameCategoryAdapter.ViewHolder>(Diff) {

    enum class Type { Tutorial, Pause, Setting }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * The layout depends only on the constructor's type and never on viewType, so every row of
         * one adapter uses the same layout.
         */
        val binding = when (type) {
            Type.Tutorial -> ItemGameTutorialGameCategoryBinding.inflate(inflater, parent, false)
            Type.Pause -> ItemGamePauseGameCategoryBinding.inflate(inflater, parent, false)
            Type.Setting -> ItemGameSettingGameCategoryBinding.inflate(inflater, parent, false)
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If a layout declares no such variable, setVariable returns false and the value is
        // dropped, so all three layouts need both gameCategory and onClickGameCategory.
        holder.binding.setVariable(BR.gameCategory, getItem(position))
        holder.binding.setVariable(BR.onClickGameCategory, listener)
        // Applies the bindings at once, so a recycled row does not keep showing its previous item
        // until the next frame.
        holder.binding.executePendingBindings()
    }

    private object Diff : DiffUtil.ItemCallback<GameCategory>() {
        /**
         * Same id means the same row, so it can be moved or updated; the content check then uses
         * GameCategory's equals, and a row is rebound only when equals sees a difference.
         */
        override fun areItemsTheSame(oldItem: GameCategory, newItem: GameCategory) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: GameCategory, newItem: GameCategory) = oldItem == newItem
    }
}
