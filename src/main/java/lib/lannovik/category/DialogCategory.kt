/*
 * Shows a full-screen dialog where the user either picks a learn level or checks categories and a
 * display order, then reports the choice to a listener and closes through the host activity's
 * native-ad flow. The view is inflated in onCreateView, themed and given its stored order in
 * onViewCreated, and wired up in onStart, which builds adapters, attaches listeners and loads
 * data. The shared flag mShowingLearnlevel decides which of the two expandable sections is open.
 * Header clicks flip it and updateUi redraws from it. Confirmation goes through onItemClick,
 * reached from the OK button and from both adapters.
 */
package lib.lannovik.category

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.DialogCategoryBinding
import lib.lannovik.utils.UiUtil

class DialogCategory : BaseCoreDialogFragment() {

    /**
     * Runs updateUi when a message whose what equals UPDATE_UI arrives. onStart posts that
     * message, so the redraw happens on a later turn of the looper, after the synchronous setup
     * calls.
     */
    private val mUiHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == UPDATE_UI) {
                updateUi()
            }
        }
    }
    /**
     * The dialog is dismissed only from the callback passed to the host's native ad for this
     * action. When the activity is not a BaseActivity2, the call does nothing and the dialog stays
     * open.
     */
    fun dismissWithAd(action: String) {
        val activity = getActivity()
        val baseActivity = if (activity is lib.page.core.BaseActivity2) activity else null
        baseActivity?.showNativeAd(action) {
            dismiss()
        }
    }
    private lateinit var mLearnlevelAdapter: LearnlevelAdapter
    private lateinit var mCategoryAdapter: CategoryAdapter
    /**
     * True while the learn-level section is expanded and the category section collapsed.
     * refreshData sets it from the session type, and the two header clicks toggle it.
     */
    private var mShowingLearnlevel: Boolean = false

    private var mLearnlevelOkButtonListener: OkButtonLearnlevelListener? = null
    private var mCategoryOkButtonListener: OkButtonCategoryListener? = null

    /**
     * Session id read in initValue, and -1 until then. refreshData compares it with the CATEGORY
     * type to choose the opening section.
     */
    private var mTempCategoryType: Int = -1

    /**
     * Order key, one of "planned", "mix", "alphabet" or "random". setOrderType replaces it with
     * the stored setting, and it is written back only when the category section is confirmed.
     */
    private var mOrder: String = "planned"
    /**
     * Height in dp given to the dialog background while the learn-level section is open.
     * updateExpandLayout converts it with UiUtil.dpToPx.
     */
    private val BG_DIALOG_HEIGHT_LEARNLEVEL_SHOW = 417
    var animationHandler: Handler = Handler()
    /**
     * Pulses the order button. onViewCreated stops it after three seconds, and any click on the
     * button stops it at once.
     */
    fun playBeat() {
        val animShow = AnimationUtils.loadAnimation(context, R.anim.heart_beat2)
        binding.orderBtn.startAnimation(animShow)
    }
    fun stopBeat() {
        binding.orderBtn.clearAnimation()
    }
    /**
     * What-code that mUiHandler checks. A message with any other value is ignored.
     */
    private var UPDATE_UI: Int = 0

    /**
     * The order button background is recolored in place only when it is a ShapeDrawable or
     * GradientDrawable; any other drawable keeps its own color. Hanja builds keep the default
     * header checkbox and give the cancel button a fixed light style instead of the theme style.
     */
    private fun applyTheme() {
        binding.headerLearnlevel.root.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        binding.headerCategory.root.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        if (!AppManager.constants.isHanja) binding.headerCategory.checkCategory.setButtonDrawable(ThemeManager.getCheckboxCategoryHeaderRes())


        if (binding.orderBtn.background is ShapeDrawable) {
            val shapeDrawable = binding.orderBtn.background as ShapeDrawable
            shapeDrawable.paint.color = ThemeManager.getThemeSecondaryColor()
        } else if (binding.orderBtn.background is GradientDrawable) {
            val gradientDrawable = binding.orderBtn.background as GradientDrawable
            gradientDrawable.setColor(ThemeManager.getThemeSecondaryColor())
        }
        ThemeManager.applyDialogButtonStyle(binding.buttonOk)
        if (AppManager.constants.isHanja) {
            binding.buttonCancel.setBackgroundResource(R.drawable.button_category_dialog_hanja_light)
            binding.buttonCancel.setTextColor(Color.BLACK)
            binding.buttonCancel.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            ThemeManager.applyDialogButtonStyle(binding.buttonCancel)
        }
    }

    /**
     * Both adapters get onItemClick as their click callback, so tapping a row confirms just like
     * the OK button. The category check listener ignores the ids it receives.
     */
    private fun initRecyclerView() {
        mLearnlevelAdapter = LearnlevelAdapter(this.context, ::onItemClick)
        binding.listLearnlevel.adapter = mLearnlevelAdapter
        mCategoryAdapter = CategoryAdapter(object : CategoryCheckListener {
            override fun onCategoriesChecked(selectedIds: List<Int>) {
            }
        }, ::onItemClick)
        binding.listCategory.adapter = mCategoryAdapter
    }

    /**
     * Throws a NullPointerException if read before onCreateView has set _binding.
     */
    val binding: DialogCategoryBinding get() = _binding!!

    /**
     * Marking the header checkbox as selected means the first toggle in setCategoryHeaderListener
     * takes its deselect branch.
     */
    private fun initValue() {
        mTempCategoryType = DataManager.getSessionId()
        binding.headerCategory.checkCategory.isSelected = true
    }

    /**
     * In learn-level mode, the level at the selected index is reported only if its count is above
     * zero; otherwise a toast explains that it cannot be chosen. In category mode, the order is
     * saved and logged first, even when nothing is selected. An empty selection shows a toast. A
     * non-empty one goes to the listener: a true result dismisses, while false or a missing
     * listener shows the count-zero toast.
     */
    private fun onItemClick(){
        if(mShowingLearnlevel){
            val index = mLearnlevelAdapter.selectedIndex
            if(mLearnlevelAdapter.getCountOfIndex(index) > 0) {
                val selectedLearnLevel = mLearnlevelAdapter.selectedLevel
                mLearnlevelOkButtonListener?.action(selectedLearnLevel.toString())
                try {
                    dismissWithAd("category_selected")
                }
                catch (e:Exception){e.printStackTrace()}
            }else{
                lib.page.core.util.ToastUtil2.messageTop(R.string.dialog_category_learnlevel_count_0_cannot_be_selected, Toast.LENGTH_SHORT)
            }
        }else{
            val selectedIds = mCategoryAdapter.getSelectedIds()
            SettingDataManager.setDisplayOrder(mOrder)
            // The event name embeds the order key, e.g. "category_order_random" when mOrder is
            // "random".
            lib.page.core.util.EventLogger.sendEventLog("category_order_${mOrder}")
            if(selectedIds.size > 0) {
                val result = mCategoryOkButtonListener?.confirmCategories(selectedIds)
                if(result == true){
                    try {
                        dismissWithAd("category_selected")
                    }
                    catch (e:Exception){e.printStackTrace()}
                }else{
                    lib.page.core.util.ToastUtil2.messageTop(R.string.dialog_category_learnlevel_count_0_cannot_be_selected, Toast.LENGTH_SHORT)
                }
            }else{
                lib.page.core.util.ToastUtil2.messageTop(R.string.select_one_more_category, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Shows the description for one run of category_popup_ani: the layout becomes visible when the
     * animation starts and is gone again when it ends. Pending messages on animationHandler are
     * cleared before the animation starts.
     */
    private fun orderDescPopup(desc: Int) {
        val animShow = AnimationUtils.loadAnimation(context, R.anim.category_popup_ani)
        val mPopupDescLayout = binding.orderPopupLayout
        val mPopupDescTextView = binding.orderPopupDesc
        mPopupDescTextView.setText(desc)
        animationHandler.removeCallbacksAndMessages(null)
        animShow.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                mPopupDescLayout.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                mPopupDescLayout.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        mPopupDescLayout.startAnimation(animShow)
    }

    /**
     * Asks the host to preload both ads that dismissWithAd may show later. Any exception is
     * printed and ignored, so the dialog still opens.
     */
    private fun preloadAds() {
        try {
            val act = activity as? lib.page.core.BaseActivity2
            act?.preloadAd("category_selected")
            act?.preloadAd("category_cancel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tapping the category header acts only while learn levels are shown, and it switches to the
     * category section.
     */
    private fun setCategoryHeaderListener() {
        binding.headerCategory.root.onThrottleClick {
            if (mShowingLearnlevel) {
                mShowingLearnlevel = false
                updateUi()
            }
        }
        // isChecked is reset to false each time, so the visible tick never stays; isSelected
        // carries the toggle state instead. Selected becomes unselected with refreshData(false),
        // and unselected becomes selected with refreshData(). The list is then redrawn through
        // notiDataChanged.
        binding.headerCategory.checkCategory.setOnCheckedChangeListener { _, _ ->
            binding.headerCategory.checkCategory.isChecked = false
            if (binding.headerCategory.checkCategory.isSelected) {
                binding.headerCategory.checkCategory.isSelected = false
                mCategoryAdapter.refreshData(false)
            } else {
                binding.headerCategory.checkCategory.isSelected = true
                mCategoryAdapter.refreshData()
            }
            mCategoryAdapter.notiDataChanged()
        }
    }

    /**
     * The arrow sits at 180 degrees while the category section is collapsed and at 0 degrees while
     * it is open.
     */
    private fun setIconCategoryExpand() {
        if (mShowingLearnlevel) {
            binding.headerCategory.iconExpanedCategory.rotation = 180f
        } else {
            binding.headerCategory.iconExpanedCategory.rotation = 0f
        }
    }

    /**
     * In either layout direction, the learn-level arrow sits at 0 degrees while its section is
     * open and at 180 degrees while it is collapsed.
     */
    private fun setIconLearnLevelExpand(isLeanLevel: Boolean) {
        if(AppManager.constants.isRtl()) {
            if (isLeanLevel) {
                binding.headerLearnlevel.iconExpanedLearnlevel.rotation = 0f
            } else {
                binding.headerLearnlevel.iconExpanedLearnlevel.rotation = 180f
            }
        }else{
            if (isLeanLevel) {
                binding.headerLearnlevel.iconExpanedLearnlevel.rotation = 0f
            } else {
                binding.headerLearnlevel.iconExpanedLearnlevel.rotation = 180f
            }
        }
    }

    /**
     * Mirrors the category header: it acts only while the category section is shown.
     */
    private fun setLearnlevelHeaderListener() {
        binding.headerLearnlevel.root.onThrottleClick {
            if (!mShowingLearnlevel) {
                mShowingLearnlevel = true
                updateUi()
            }
        }
    }

    private fun setListener() {
        binding.buttonOk.onThrottleClick { onItemClick() }
        binding.buttonCancel.onThrottleClick {
            try {
                dismissWithAd("category_cancel")
            }
            catch (e:Exception){e.printStackTrace()}
        }
        // Each click steps the order: planned or mix goes to alphabet, alphabet goes to random,
        // and random or any other key goes back to planned, so clicking never reaches mix. Each
        // step updates the label, the icon and the popup description, and hides the hint text.
        binding.orderBtn.onThrottleClick {
            stopBeat()
            binding.categoryOrderMent.visibility = View.GONE
            if (mOrder.equals("planned")) {
                mOrder = "alphabet"
                binding.orderText.setText(R.string.category_order_abc)
                orderDescPopup(R.string.category_order_abc_ment)
                binding.categoryOrderIcon.setImageResource(R.drawable.category_alphabet_icon)
            } else if (mOrder.equals("mix")){
                mOrder = "alphabet"
                binding.orderText.setText(R.string.category_order_abc)
                orderDescPopup(R.string.category_order_abc_ment)
                binding.categoryOrderIcon.setImageResource(R.drawable.category_alphabet_icon)
            } else if (mOrder.equals("alphabet")) {
                mOrder = "random"
                binding.orderText.setText(R.string.category_order_random)
                orderDescPopup(R.string.category_order_random_ment)
                binding.categoryOrderIcon.setImageResource(R.drawable.category_shuffle_icon)
            } else {
                mOrder = "planned"
                binding.orderText.setText(R.string.category_order_seq)
                orderDescPopup(R.string.category_order_seq_ment)
                binding.categoryOrderIcon.setImageResource(R.drawable.category_order_icon)
            }
        }
        setLearnlevelHeaderListener()
        setCategoryHeaderListener()
    }

    /**
     * Replaces any earlier learn-level listener, so only one is kept.
     */
    fun setLearnLevelListener(listener: OkButtonLearnlevelListener) {
        mLearnlevelOkButtonListener = listener
    }

    fun setCategoryListener(listener: OkButtonCategoryListener) {
        mCategoryOkButtonListener = listener
    }

    /** The learn tab's form of the listeners: a chosen level, the confirmed categories, and the dismiss. */
    interface LevelSelectListener {
        /**
         * When called through the wrapper in setLearnLevelListener, inPopup is false and the level
         * is parsed from the adapter's string.
         */
        fun onLevelSelected(inPopup: Boolean, level: Int)
        fun onLevelCountFinished(level: Int, count: Int)
    }

    interface CategorySelectListener {
        fun onCategorySelected(category: CategoryItem)
        fun onDismiss(checked: Boolean)
    }

    private var mCategorySelectListener: CategorySelectListener? = null

    /**
     * toInt throws NumberFormatException if the selected level text is not a plain integer.
     */
    fun setLearnLevelListener(listener: LevelSelectListener) = setLearnLevelListener(object : OkButtonLearnlevelListener {
        override fun action(seleteced: String) = listener.onLevelSelected(false, seleteced.toInt())
    })

    /**
     * Keeps the listener for the dismiss callback and wraps it so confirmation always returns
     * true. With this form, a non-empty category selection always dismisses the dialog.
     */
    fun setCategoryListener(listener: CategorySelectListener) {
        mCategorySelectListener = listener
        setCategoryListener(object : OkButtonCategoryListener {
            override fun confirmCategories(seleteced: List<Int>): Boolean {
                listener.onCategorySelected(CategoryItem(seleteced))
                return true
            }
        })
    }

    /**
     * The property onDismiss already has a JVM setter named setOnDismiss taking the same function
     * type, so this function needs another JVM name to avoid a signature clash. The stored
     * callback informs the category listener first, then calls block.
     */
    @JvmName("setOnDismissBlock")
    fun setOnDismiss(block: (Boolean) -> Unit) {
        onDismiss = { changed ->
            mCategorySelectListener?.onDismiss(changed)
            block(changed)
        }
    }

    /**
     * Set in onCreateView. No code in this class clears it.
     */
    var _binding: DialogCategoryBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs after onViewCreated, so binding and mOrder are ready. The window is stretched to full
     * screen with a transparent background, so the layout's own background forms the visible
     * panel. initValue must come before refreshData, which reads the session type. The adapters
     * must exist before refreshData and the header listeners use them.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initValue()
        initRecyclerView()
        setListener()
        applyTheme()
        refreshData(true)
        // Queues a redraw with the current flag. refreshData's coroutine redraws again once the
        // adapters have reloaded.
        mUiHandler.sendEmptyMessage(UPDATE_UI)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Picks the dark or light panel color from the current theme.
        val themeColor = if (ThemeManager.isDarkTheme()) R.color.bg_dark else R.color.bg_light
        val backgroundColor = ResourcesCompat.getColor(resources, themeColor, context?.theme)
        _binding?.bgDialogCategory?.setBackgroundColor(backgroundColor)

        setOrderType()

        // Counts dialog openings in shared preferences and pulses the order button for 3000 ms
        // only on the first three. Stored counts 0, 1 and 2 play it and become 1, 2 and 3; from 3
        // on, nothing happens.
        if (lib.page.core.SharedPreferenceManager.getInt("CATEGORY_ORDER_CLICKED_COUNT", 0) < 3) {
            lib.page.core.SharedPreferenceManager.putInt("CATEGORY_ORDER_CLICKED_COUNT", lib.page.core.SharedPreferenceManager.getInt("CATEGORY_ORDER_CLICKED_COUNT", 0)+1)
            playBeat()
            Handler().postDelayed(Runnable { stopBeat() }, 3000L)
        }

        preloadAds()
    }

    /**
     * Loads the saved order and shows its label and icon. Any key other than planned, mix and
     * alphabet gets the random style.
     */
    private fun setOrderType () {
        mOrder = SettingDataManager.getDisplayOrder()

        if (mOrder == "planned") {
            binding.orderText.setText(R.string.category_order_seq)
            binding.categoryOrderIcon.setImageResource(R.drawable.category_order_icon)
        } else if (mOrder == "mix") {
            binding.orderText.setText(R.string.category_order_mix)
            binding.categoryOrderIcon.setImageResource(R.drawable.category_switch_icon)
        } else if (mOrder == "alphabet") {
            binding.orderText.setText(R.string.category_order_abc)
            binding.categoryOrderIcon.setImageResource(R.drawable.category_alphabet_icon)
        } else {
            binding.orderText.setText(R.string.category_order_random)
            binding.categoryOrderIcon.setImageResource(R.drawable.category_shuffle_icon)
        }
    }

    fun refreshData(resultNeed: Boolean) {
        // mShowingLearnlevel and both adapters are updated on the Main dispatcher. The Main launch
        // at the end refreshes the UI once they are loaded.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            // Learn levels open for every session type except CATEGORY. For example, with
            // mTempCategoryType still -1, the dialog opens in learn-level mode.
            mShowingLearnlevel = mTempCategoryType != EditedItems.Type.CATEGORY.type
            mLearnlevelAdapter.refreshData()
            mCategoryAdapter.refreshData()
            scope.launch(Dispatchers.Main) {
                updateUi()
            }
        }
    }

    /**
     * Learn-level mode fixes the background at the 417 dp height and collapses the category list.
     * Category mode lets the background wrap its content. In both branches, one list is expanded
     * and the other collapsed.
     */
    private fun updateExpandLayout() {
        if (mShowingLearnlevel) {
            binding.bgDialogCategory.run {
                val params = layoutParams
                params.height = UiUtil.dpToPx(BG_DIALOG_HEIGHT_LEARNLEVEL_SHOW)
                layoutParams = params
            }
            binding.expandableListLearnlevel.expand()
            binding.expandableListCategory.collapse()
        } else {
            binding.bgDialogCategory.run {
                val params = layoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = params
            }
            binding.expandableListLearnlevel.collapse()
            binding.expandableListCategory.expand()
        }
    }

    /**
     * In learn-level mode, the category header becomes a collapsed row with an arrow and a "touch
     * here" subtitle. In category mode, non-Hanja builds show the checkbox instead of the arrow.
     * Hanja builds leave both visibilities as they were.
     */
    private fun updateHeaderUi() {
        if (mShowingLearnlevel) {
            setIconLearnLevelExpand(true)
            setIconCategoryExpand()
            binding.headerCategory.apply {
                iconExpanedCategory.visibility = View.VISIBLE
                checkCategory.visibility = View.GONE
                textTitleSubCategory.setText(R.string.title_sub_touch_here_view)
            }
        } else {
            setIconLearnLevelExpand(false)
            setIconCategoryExpand()
            if(!AppManager.constants.isHanja) {
                binding.headerCategory.iconExpanedCategory.visibility = View.GONE
                binding.headerCategory.checkCategory.visibility = View.VISIBLE
            }
            binding.headerCategory.textTitleSubCategory.setText(R.string.dialog_category_toplevel_category_sub)
        }
    }

    private fun updateUi() {
        updateHeaderUi()
        updateExpandLayout()
    }

    /**
     * Receives the selected level as text.
     */
    interface OkButtonLearnlevelListener{
        fun action(seleteced: String)
    }

    /**
     * Returning true lets the dialog dismiss; false keeps it open and shows a toast.
     */
    interface OkButtonCategoryListener{
        fun confirmCategories(seleteced: List<Int>): Boolean
    }

    interface CategoryCheckListener{
        fun onCategoriesChecked(selectedIds: List<Int>)
    }

    /**
     * Set directly or through setOnDismiss, which replaces any earlier value.
     */
    var onDismiss: ((Boolean) -> Unit)? = null
}
