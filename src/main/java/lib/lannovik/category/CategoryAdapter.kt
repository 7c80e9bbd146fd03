/*
 * Holds the loaded categories in mList and the checked ids in mSelected. The two are kept apart,
 * so a reload decides the checks afresh. Changes reach the screen only through notiDataChanged,
 * which redraws every row and reports the checked ids to checkListener.
 */
package lib.lannovik.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.R
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Category3

/**
 * The category list of DialogCategory: every category of the content database with a check mark.
 * A tap toggles one category and calls onItemClick; refreshData reloads the list with all checked
 * or none.
 */
class CategoryAdapter(
    private val checkListener: DialogCategory.CategoryCheckListener,
    private val onItemClick: () -> Unit,
) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    private val mList: MutableList<Category3> = ArrayList()
    /**
     * Stores ids rather than positions, so a check follows its category whatever its index.
     */
    private val mSelected: MutableSet<Int> = LinkedHashSet()

    /**
     * Does not notify. Call notiDataChanged afterwards to redraw and report.
     */
    fun refreshData(selectAll: Boolean = true) {
        val categories = LannoVikItemManger.getAllCategories()
        synchronized(mList) {
            mList.clear()
            mList.addAll(categories)
            mSelected.clear()
            if (selectAll) mList.forEach { mSelected.add(it.id) }
        }
    }

    fun notiDataChanged() {
        notifyDataSetChanged()
        // Reports after every change, including a toggle from a row click.
        checkListener.onCategoriesChecked(getSelectedIds())
    }

    /** The checked ids in list order. */
    fun getSelectedIds(): List<Int> = mList.map { it.id }.filter { mSelected.contains(it) }

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cateogry_learnlevel, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = mList[position]
        holder.checktext_item.text = category.title
        holder.checktext_item.isChecked = mSelected.contains(category.id)
        holder.itemView.setOnClickListener {
            // remove returns false when the id was unchecked, so this one line toggles. A checked
            // id 5 is removed; an unchecked id 5 is added.
            if (!mSelected.remove(category.id)) mSelected.add(category.id)
            notiDataChanged()
            onItemClick()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checktext_item: CheckedTextView = itemView.findViewById(R.id.checktext_item)!!
    }
}
