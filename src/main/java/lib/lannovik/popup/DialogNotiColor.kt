/*
 * Lets the user choose the notification background color and previews it on a sample built from
 * the item with id 1. onCreate loads the saved color, or a default, into selectedColor. Each
 * adapter cell compares its color with selectedColor to show whether it is chosen, and writes its
 * color there when checked. Checking one cell unchecks every other button in the shared
 * radioButtons list, so only one stays selected. OK saves selectedColor and refreshes the
 * notification, while cancel leaves the stored value unchanged.
 */
package lib.lannovik.popup

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RadioButton

import androidx.core.graphics.toColorInt

import lib.page.core.SharedPreferenceManager
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.databinding.DialogNotiColorBinding
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

class DialogNotiColor(context: Context) : BaseDialog(context) {
    private var colorAdapter: ColorAdapter? = null
    /**
     * Holds one radio button per adapter position; getView replaces a position's earlier button so
     * the list does not grow each time a cell is redrawn.
     */
    val radioButtons: ArrayList<RadioButton> = ArrayList()
    var selectedColor = 0x00000000
    lateinit var binding: DialogNotiColorBinding

    private fun applyTheme() {
        ThemeManager.applyDialogButtonStyle(binding.buttonOk)
        ThemeManager.applyDialogButtonStyle(binding.buttonCancel)
    }

    private fun bindButtons() {
        binding.buttonCancel.onThrottleClick {
            dismiss()
        }
        binding.buttonOk.onThrottleClick {
            // Stored as an ARGB int under the same key that onCreate reads, and the notification
            // is then rebuilt so it shows the new color.
            SharedPreferenceManager.putInt("KEY_NOTI_COLOR", selectedColor)
            AppManager.refreshNotification()
            dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyTheme()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = DialogNotiColorBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Get data
        val item = LannoVikItemManger.findItemById(1)

        // Falls back to "#fefdcf" when no color has been saved, and replaces the initial zero
        // before any cell is drawn.
        selectedColor = SharedPreferenceManager.getInt("KEY_NOTI_COLOR", "#fefdcf".toColorInt())

        // Setup sample layout with actual word data
        binding.sampleLayout.setBackgroundColor(selectedColor)
        
        // Bind word data to sample layout
        binding.textMainContent.text = TagsHandler.buildSpannable(item!!.content, true)
        binding.textMean.text = UiUtil.joinNumberedDoubleSpace(item.getItemData().getMeanings())

        // Setup color list
        val colors = context.resources.getStringArray(R.array.noti_colors)
        colorAdapter = ColorAdapter(colors)
        binding.colorList.adapter = colorAdapter
        
        bindButtons()
    }

    inner class ColorAdapter(private val colors: Array<String>) : BaseAdapter() {

        override fun getCount(): Int {
            return colors.size
        }

        override fun getItem(position: Int): Any {
            return colors[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }


        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = View.inflate(context, R.layout.item_noti_color, null)

            val dimen = context.resources.getDimensionPixelSize(R.dimen.size_noti_color_item)
            view.layoutParams = ViewGroup.LayoutParams(dimen, dimen)

            val color = colors[position].toColorInt()

            val field = view.findViewById<ImageView>(R.id.color_field)!!
            val checked = view.findViewById<ImageView>(R.id.img_checked)!!
            // mutate() gives this cell its own drawable state, so setting its color and stroke
            // does not change other cells that use the same resource.
            val colorDrawable = field.drawable.mutate() as GradientDrawable
            colorDrawable.setColor(color)
            if (position == 0) {
                field.setImageResource(lib.lannovik.R.drawable.ic_noti_bg_empty)
            }

            val radioButton = view.findViewById<View>(R.id.radio_field) as RadioButton
            if (color == selectedColor) {
                colorDrawable.setStroke(2, "#4ed3f6".toColorInt())
                radioButton.isChecked = true
                checked.visibility = View.VISIBLE
            } else {
                colorDrawable.setStroke(2, "#e5e5e5".toColorInt())
                radioButton.isChecked = false
            }
            // The tag holds the position, so a redrawn cell removes its old button instead of
            // adding a duplicate.
            radioButtons.removeAll { it.getTag(R.id.radio_field) == position }
            radioButton.setTag(R.id.radio_field, position)
            radioButtons.add(radioButton)

            radioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    checked.visibility = View.VISIBLE
                    // Unchecking the other buttons fires their own listeners, which hide their
                    // check mark and reset their stroke to grey.
                    for (btn in radioButtons) {
                        if (btn != radioButton) {
                            btn.isChecked = false
                        }
                    }

                    // Repaints the sample layout on the dialog itself; the color is only saved
                    // when OK is pressed.
                    findViewById<View>(R.id.sample_layout)?.setBackgroundColor(color)
                    selectedColor = color
                    colorDrawable.setStroke(2, "#4ed3f6".toColorInt())
                } else {
                    // Unchecking leaves selectedColor unchanged, so the last checked color is
                    // still the one saved on OK.
                    checked.visibility = View.GONE
                    colorDrawable.setStroke(2, "#e5e5e5".toColorInt())
                }
            }

            field.onThrottleClick {
                // Tapping the swatch toggles the radio button, which runs the same listener as
                // tapping the button itself.
                radioButton.isChecked = !radioButton.isChecked
            }

            return view
        }
    }

    companion object
}
