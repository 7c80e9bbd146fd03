/*
 * Keeps one mutable map per reason, built by refreshData from the twelve titles with every row
 * unchecked. Until refreshData runs the list is empty and getItemCount is 0. A tap flips the row's
 * "checked" value inside that same map. getData returns the live list, so the caller sees the
 * ticks as they stand.
 */
package lib.lannovik.report

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.data3.Item3

/**
 * The reasons DialogErrorReport lists (error_report1..12), one checkable row each. Each entry of
 * getData() is a HashMap with "title" and "checked" ("1" when ticked, "0" otherwise), as
 * submitReport reads it.
 */
class ErrorReportAdapter(val mContext: Context, val item: Item3?) : RecyclerView.Adapter<ErrorReportAdapter.ViewHolder>() {
    /**
     * The list getData returns, so changes on either side show in both.
     */
    private val data = ArrayList<HashMap<String, String>>()

    private val titles = intArrayOf(
        R.string.error_report1, R.string.error_report2, R.string.error_report3, R.string.error_report4,
        R.string.error_report5, R.string.error_report6, R.string.error_report7, R.string.error_report8,
        R.string.error_report9, R.string.error_report10, R.string.error_report11, R.string.error_report12
    )

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkText: CheckedTextView = itemView.findViewById(R.id.checktext_error_report)!!
    }

    fun refreshData() {
        data.clear()
        // Rebuilds every row from scratch, so earlier ticks are dropped. Calling it twice still
        // leaves twelve rows, not twenty-four.
        titles.forEach { data.add(hashMapOf("title" to mContext.getString(it), "checked" to "0")) }
        notifyDataSetChanged()
    }

    fun getData(): ArrayList<HashMap<String, String>> = data

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_error_report, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val element = data[position]
        holder.checkText.text = element["title"]
        // A missing key compares unequal to "1", so the row shows unchecked.
        holder.checkText.isChecked = element["checked"] == "1"
        ThemeManager.applyItemBackground(holder.checkText, holder.checkText)
        // The listener captures this position's map. A recycled holder gets a new listener on its
        // next bind.
        holder.checkText.setOnClickListener {
            // Toggles "0" to "1" and back, then sets the view directly, so no rebind of the list
            // is needed.
            element["checked"] = if (element["checked"] == "1") "0" else "1"
            holder.checkText.isChecked = element["checked"] == "1"
        }
    }
}
