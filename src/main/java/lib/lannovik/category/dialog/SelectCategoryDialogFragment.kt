/*
 * Shows a full-screen dialog listing the categories selected in an activity-scoped view model,
 * with their count and the current view type. On attach it posts a banner pause event, and on
 * dismiss a banner start event, so the two bracket the dialog's life. onViewCreated fills the list
 * once from the current state, wires the clicks, may show a tip bubble, then collects state to
 * keep the view-type button current. A counter in shared preferences limits the tip bubble to
 * three showings, and non-Korean locales get rewired constraints.
 */
package lib.lannovik.category.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2
import lib.page.core.SharedPreferenceManager
import lib.page.core.events.BannerControlEvent
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.UiUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.category.SelectCategoryItemDecoration
import lib.lannovik.category.SelectCategoryViewModel
import lib.lannovik.category.ViewType
import lib.lannovik.databinding.DialogSelectCategoryBinding
import org.greenrobot.eventbus.EventBus

class SelectCategoryDialogFragment : BaseCoreDialogFragment() {
    private var _binding: DialogSelectCategoryBinding? = null
    /**
     * Valid only after onCreateView has inflated the layout; reading it earlier throws.
     */
    private val binding: DialogSelectCategoryBinding
        get() = _binding!!
    /**
     * Set through setOnDismissListener and run first in onDismiss, before the banner event and the
     * superclass call.
     */
    private var _onDismiss: (() -> Unit)? = null
    private val sharedViewModel: SelectCategoryViewModel by activityViewModels()
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private val _categoryItemsDialogFragmentTag = "CategoryItemsDialogFragment"
    /**
     * Read once when the fragment is built; values below 3 mean the bubble may still show, and
     * writing 3 stops it for good. For example, a stored 1 shows the bubble and stores 2.
     */
    private var showTime = SharedPreferenceManager.getInt("IS_SHOW_CATEGORY_BUBBLE", 0)

    private val adapter: NewCategoryInDialogAdapter by lazy {
        // Each tapped category is logged under an event name built from the category name, then
        // handed to the view model.
        NewCategoryInDialogAdapter { category ->
            EventLogger.sendEventLog("select_category_start_set_${category.name}")
            sharedViewModel.onClickFirstCategory(category)
        }
    }

    private fun applyViewType(viewType: ViewType) {
        // Each of the four view types picks its own icon and label for the order button.
        when(viewType) {
            ViewType.ORDER -> changeViewType(R.drawable.icon_view_in_order, resources.getString(R.string.str_view_in_order))
            ViewType.TURNS -> changeViewType(R.drawable.icon_view_in_turns, resources.getString(R.string.str_view_in_turns))
            ViewType.ALPHABET -> changeViewType(R.drawable.icon_view_in_alphabet, resources.getString(R.string.str_view_in_alphabet))
            ViewType.RANDOM -> changeViewType(R.drawable.icon_view_in_random, resources.getString(R.string.str_view_in_random))
        }
    }

    private fun changeViewType(imageId: Int, label: String) {
        binding.txtOrder.text = label
        binding.imgOrder.setImageResource(imageId)
        // Also expands the bottom sheet when a behavior is held; while it is null only the label
        // and icon change.
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    // Highlights the first number in the count text
    private fun getTotalCountSpanText(size: Int): SpannableString {
        // The count is formatted into the string resource and the first run of digits is colored.
        // For "Total 12", the match covers indices 6..7, so the span runs from 6 to 8. With no
        // digits the text stays unstyled.
        val s = String.format(resources.getString(R.string.str_category_dialog_count), size)
        val spannable = SpannableString(s)
        val regex = "\\d+".toRegex()
        val result = regex.find(s)
        result?.let {
            val f = it.range.first
            // Regex ranges are inclusive, while setSpan takes an exclusive end, hence the +1.
            val l = it.range.last + 1
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#00bff5")), f, l, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private fun onClickListeners() {
        binding.btnReturn.onThrottleClick {
            EventLogger.sendEventLog("select_category_start_close")
            // The view model is told before dismiss, so its reaction comes before onDismiss runs.
            sharedViewModel.clickReturnBtnInDialog()
            dismiss()
        }

        binding.card.onThrottleClick {

        }

        binding.btnOrder.onThrottleClick {
            // The first tap on the order button while the bubble is still eligible hides it and
            // marks it as done.
            if (showTime < 3) {
                SharedPreferenceManager.putInt("IS_SHOW_CATEGORY_BUBBLE", 3)
                binding.bubbleGroup.visibility = View.GONE
            }
            EventLogger.sendEventLog("select_category_view_in_show")
            // Opened through the parent fragment manager, so it sits beside this dialog rather
            // than inside it.
            SelectViewInDialogFragment.newInstance().show(parentFragmentManager, "SelectViewInDialogFragment")
        }
    }


    private fun setCategoryList() {
        // The list is read from the current state only here; later state changes reach only the
        // view-type button through the collector.
        adapter.submitList(sharedViewModel.state.value.selectedCategories)
        val size = sharedViewModel.state.value.selectedCategories.size
        binding.txtTop.text = String.format(resources.getString(R.string.str_category_dialog_top), size)
        binding.txtTotal.text = getTotalCountSpanText(size)
    }

    private fun showBubble() {
        // The stored count and the field both go up before the bubble appears, so a showing counts
        // even if the dialog closes early.
        if (showTime < 3) {
            SharedPreferenceManager.putInt("IS_SHOW_CATEGORY_BUBBLE", showTime + 1)
            this.showTime += 1
            // Tied to the view lifecycle, so the 5-second wait is cancelled when the view goes
            // away.
            viewLifecycleOwner.lifecycleScope.launch {
                binding.bubbleGroup.visibility = View.VISIBLE
                delay(5000)
                // Tapping the bubble stores 3, which ends all future showings.
                binding.bubbleCategory.onThrottleClick {
                    SharedPreferenceManager.putInt("IS_SHOW_CATEGORY_BUBBLE", 3)
                    binding.bubbleGroup.visibility = View.INVISIBLE
                }
                binding.bubbleGroup.visibility = View.INVISIBLE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            // Only BaseActivity2 hosts get the pause event; onDismiss sends the matching start
            // event under the same check.
            if (it is BaseActivity2) {
                EventBus.getDefault().post(BannerControlEvent(it, BannerControlEvent.Companion.BannerStatus.BANNER_PAUSE))
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside do not close the dialog; onStart sets this again on the live dialog.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogSelectCategoryBinding.inflate(inflater, container, false)
        // The layout binds to the view model directly, and the lifecycle owner lets those bindings
        // observe it.
        binding.viewModel = sharedViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        _onDismiss?.invoke()

        activity?.let {
            if (it is BaseActivity2) {
                EventBus.getDefault().post(BannerControlEvent(it, BannerControlEvent.Companion.BannerStatus.BANNER_START))
            }
        }
        EventLogger.sendEventLog("select_category_start_dismiss")
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        CLog.e("GHLEE", "onResume")
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.attributes?.windowAnimations = R.style.DialogAnimationCategory
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SelectCategoryItemDecoration())

        // The list and listeners are set before showBubble and the state collector, which both
        // touch the same views.
        setCategoryList()
        onClickListeners()
        showBubble()
        EventLogger.sendEventLog("select_category_start_show")
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops any unfinished update when a newer state arrives.
            sharedViewModel.state.collectLatest {
                applyViewType(it.viewType)
            }
        }

        val locale = AppManager.constants.locale
        CLog.d("locale", "locale => ${locale.language}")
        // Non-Korean layouts place the total count below the order button
        if (locale.language != "ko") {
            // Detaches the total text's bottom and the list's top and bottom, then chains order
            // button, then total, then list, down to the parent's bottom.
            val set = ConstraintSet()
            set.clone(binding.fieldInner)
            set.clear(binding.txtTotal.id, ConstraintSet.BOTTOM)
            set.clear(binding.recyclerView.id, ConstraintSet.TOP)
            set.clear(binding.recyclerView.id, ConstraintSet.BOTTOM)
            set.connect(binding.txtTotal.id, ConstraintSet.TOP, binding.btnOrder.id, ConstraintSet.BOTTOM)
            set.connect(binding.recyclerView.id, ConstraintSet.TOP, binding.txtTotal.id, ConstraintSet.BOTTOM)
            set.connect(binding.recyclerView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.applyTo(binding.fieldInner)

            val layoutParams = binding.txtTotal.layoutParams as ConstraintLayout.LayoutParams
            // Gives the moved total text a 10-unit top gap, converted by UiUtil.getPixel.
            layoutParams.setMargins(0, UiUtil.getPixel(10), 0, 0)
        }
    }

    /**
     * Must be set before the dialog is dismissed to take effect; a later call replaces the earlier
     * callback.
     */
    fun setOnDismissListener(onDismiss: () -> Unit) {
        this._onDismiss = onDismiss
    }
}
