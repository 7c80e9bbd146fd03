package lib.page.core.ad

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Debug sheet that forces one banner type (DebugAdConfig.saveForcedBanner) or clears the forced
 * type. BannerManager then loads the rolling unit of that type only.
 */
object DebugAdPickerBottomSheet {
    private const val CLEAR = "(clear)"

    fun show(context: Context) {
        val items = listOf(CLEAR) + BannerManager.AD_TYPE_KEYS
        val dialog = BottomSheetDialog(context)
        val list = ListView(context)
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items)
        list.setOnItemClickListener { _, _, position, _ ->
            val type = items[position]
            if (type == CLEAR) DebugAdConfig.clearForcedBanner()
            else DebugAdConfig.saveForcedBanner(type, DebugAdConfig.getBannerKeyValues())
            dialog.dismiss()
        }
        dialog.setContentView(list)
        dialog.show()
    }

    fun showDebugSheet(context: Context) = show(context)
}
