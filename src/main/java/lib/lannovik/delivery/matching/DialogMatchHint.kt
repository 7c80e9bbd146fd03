/*
 * Shows a list of MatchingGameData entries in the same dialog layout as the unit selector, one
 * tappable row per entry with its radio button hidden. The entries come through the constructor,
 * not the arguments bundle. onViewCreated sets a fixed title from resources, adds one row per
 * entry, applies the theme and swaps the spinner for the list. Tapping a row passes that entry's
 * id to the listener set by addDismissListener and then closes the dialog.
 */
package lib.lannovik.delivery.matching

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.DialogSelectListBinding
import lib.lannovik.databinding.LayoutUnitDialogListItemBinding
import lib.lannovik.utils.Util

class DialogMatchHint(var data: List<MatchingGameData>? = null) : BaseCoreDialogFragment() {
    /**
     * Receives the id of the tapped entry. While it is null, a tap only closes the dialog.
     */
    var onDismiss: ((Int) -> Unit)? = null

    lateinit var binding: DialogSelectListBinding



    private fun applyTheme() {
        binding.let {
            it.layoutTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())
            it.loadingProgressBar.indeterminateTintList = ColorStateList.valueOf(ThemeManager.getThemeHeaderColor())
            ThemeManager.applyDialogButtonStyle(it.btnClose)
        }
    }

    fun addDismissListener(onDismiss: (Int) -> Unit) {
        this.onDismiss = onDismiss
    }

    /**
     * Builds the row for a single entry without adding it to the dialog. The caller attaches the
     * root of the returned binding.
     */
    @SuppressLint("ResourceAsColor")
    fun initList(data: MatchingGameData): LayoutUnitDialogListItemBinding {
        val binding = LayoutUnitDialogListItemBinding.inflate(layoutInflater)
        binding.txtTitle.text = data.text
        binding.radioBtn.visibility = View.GONE
            binding.root.onThrottleClick {
                onDismiss?.invoke(data.id)
                dismiss()
            }
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Util.setAppLocale(context, AppManager.getInstance().constants.appLangCode())
        binding = DialogSelectListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textTitle.text = resources.getString(R.string.match_hin_title)


        // A null data list leaves the container empty, but the spinner is still hidden below.
        data?.forEach {
            binding.containerSelection.addView(initList(it).root)
        }

        applyTheme()

        binding.loadingProgressBar.visibility = View.GONE
        binding.containerSelection.visibility = View.VISIBLE


        // Closing here sends no id to onDismiss.
        binding.btnClose.onThrottleClick {
            dismiss()
        }
    }
}
