package lib.page.core.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import lib.page.core.BR

/**
 * Holder of a data-binding item layout: `viewModel` is set once, `data` per bound item. lib.lannovik's
 * rows declare theirs under that package's ids (`vm`, `data`).
 */
class GeneralViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Any?) {
        binding.setVariable(BR.data, item) || binding.setVariable(lib.lannovik.BR.data, item)
        binding.executePendingBindings()
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, layoutId: Int, viewModel: Any?): GeneralViewHolder {
            val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
            binding.setVariable(BR.viewModel, viewModel) || binding.setVariable(lib.lannovik.BR.vm, viewModel)
            return GeneralViewHolder(binding)
        }
    }
}
