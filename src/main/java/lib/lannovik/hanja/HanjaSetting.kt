/*
 * Shows a full-screen dialog for the Hanja info-box display settings. Each choice is saved to
 * SharedPreferenceManager and broadcast on EventBus so other screens can react. The arguments
 * bundle supplies preview text and up to two linked item ids, which fill the preview fields. A
 * seek bar scales the preview font sizes through an InfoBoxModel; on release it saves and posts
 * InfoboxSizeEvent, which this fragment also receives to refresh its labels and preview. The
 * fragment registers with EventBus in onAttach and unregisters in onDetach, so its subscriber only
 * runs while attached.
 */
package lib.lannovik.hanja

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import lib.page.core.SharedPreferenceManager
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.CLog
import lib.page.core.util.ViewExtensions
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.databinding.DialogHanjaSettingBinding
import lib.lannovik.events.HanjaSettingsEvent
import lib.lannovik.events.HanjaSettingsInitEvent
import lib.lannovik.events.InfoboxSizeEvent
import lib.lannovik.learning.InfoBoxModel
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Build it through newInstance, because onViewCreated reads the MEAN and SUMMARY arguments with !!
 * and compares ITEM1 and ITEM2 against -1.
 */
class HanjaSetting : BaseCoreDialogFragment() {

    /**
     * Preference keys shared by this dialog, HanjaFontSetting and any code using the getters
     * below; changing a value orphans settings already stored under the old key.
     */
    companion object {
        // constant string
        private const val HIDE_GRID_HANJA = "HIDE_GRID_HANJA"
        private const val HIDE_HANJA = "HIDE_HANJA"
        private const val HIDE_IMG_HANJA = "HIDE_IMG_HANJA"
        private const val HIDE_INFO_HANJA = "HIDE_INFO_HANJA"
        private const val HIDE_MEAN_HANJA = "HIDE_MEAN_HANJA"
        private const val HIDE_SELECT_HANJA = "HIDE_SELECT_HANJA"
        private const val HIDE_STROKE_HANJA = "HIDE_STROKE_HANJA"
        /**
         * Stores the seek bar progress as a percent of the base info-box sizes; it defaults to 100
         * wherever it is read.
         */
        private const val TEXT_SIZE_PERCENT = "TEXT_SIZE_PERCENT"

        /**
         * Per-field font percentages, each defaulting to 100; the same key is passed to
         * HanjaFontSetting.newInstance, so it names both the stored value and the field being
         * edited.
         */
        private const val MEAN_FONT_SIZE = "MEAN_FONT_SIZE"
        private const val STROKE_FONT_SIZE = "STROKE_FONT_SIZE"
        private const val SUMMARY_FONT_SIZE = "SUMMARY_FONT_SIZE"

        /** The "hide select" toggle posts SHOW_LEARNED, so its key is the show-learned key. */
        val showLearnedKey: String get() = HIDE_SELECT_HANJA

        /**
         * Resolves to HIDE_SELECT_HANJA through showLearnedKey.
         */
        fun hanjaModeKey(): String = showLearnedKey

        /**
         * These getters expose the private keys unchanged, so callers read and write the same
         * preference entries as this dialog.
         */
        fun getHideGridHanja(): String {
            return HIDE_GRID_HANJA
        }

        fun getHideHanja(): String {
            return HIDE_HANJA
        }

        fun getHideImgHanja(): String {
            return HIDE_IMG_HANJA
        }

        fun getHideInfoHanja(): String {
            return HIDE_INFO_HANJA
        }

        fun getHideMeanHanja(): String {
            return HIDE_MEAN_HANJA
        }

        fun getHideSelectHanja(): String {
            return HIDE_SELECT_HANJA
        }

        fun getHideStrokeHanja(): String {
            return HIDE_STROKE_HANJA
        }

        fun getMeanFontSize(): String {
            return MEAN_FONT_SIZE
        }

        fun getStrokeFontSize(): String {
            return STROKE_FONT_SIZE
        }

        fun getSummaryFontSize(): String {
            return SUMMARY_FONT_SIZE
        }

        fun getTextSizePercent(): String {
            return TEXT_SIZE_PERCENT
        }

        /**
         * The item ids are new-id values looked up in LannoVikItemManger; -1 means no linked item.
         */
        fun newInstance(
            mean: String,
            stroke: String,
            examInfo: String,
            summary: String,
            item1: Int,
            item2: Int
        ): HanjaSetting {
            // The bundle keys here must match the strings onViewCreated reads back; an item id of
            // -1 hides the matching preview row there.
            val hanjaSetting = HanjaSetting()
            val bundle = Bundle()
            bundle.putString("MEAN", mean)
            bundle.putString("STROKE", stroke)
            bundle.putString("EXAM_INFO", examInfo)
            bundle.putString("SUMMARY", summary)
            bundle.putInt("ITEM1", item1)
            bundle.putInt("ITEM2", item2)
            hanjaSetting.arguments = bundle
            return hanjaSetting
        }

    }

    /**
     * Assigned in onCreateView; reading it before then, for example from an early event, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogHanjaSettingBinding
    /**
     * Base model bound to the layout; the seek bar reads its base main and sub sizes and scales
     * them, and it is never itself changed.
     */
    lateinit var boxModel: InfoBoxModel
    /**
     * Scaled model, created on the first progress change and reused afterwards;
     * onStopTrackingTouch saves it only if it exists.
     */
    var model: InfoBoxModel? = null
    var item: Item3? = null

    /**
     * The isRegistered check matters because EventBus throws when the same subscriber is
     * registered twice.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Builds a label from a percent, for example 80 gives "80%", while exactly 100 gets the
     * default-marker string appended after "100%".
     */
    fun getFontSize(fontSize: Int): String {
        var label = fontSize.toString() + "%"
        if (fontSize == 100) {
            label += resources.getString(R.string.hanja_setting_default)
        }
        return label
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the dialog title and uses the library's fullscreen dialog style, so the settings
        // cover the whole screen.
        setStyle(STYLE_NO_TITLE, lib.page.core.R.style.dialog_fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.dialog_hanja_setting, null)
        // The layout is inflated without a parent and then bound, and boxModel is attached so the
        // layout's data-binding expressions read the unscaled sizes.
        binding = DialogHanjaSettingBinding.bind(view)
        boxModel = InfoBoxModel()
        binding.model = boxModel
        return binding.root
    }

    /**
     * Unregistering here stops onSizeChangeEvent from touching the binding after the fragment
     * leaves its activity.
     */
    override fun onDetach() {
        super.onDetach()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. It loads a fresh local InfoBoxModel (not the model field) from
     * stored values, rewrites the three percent labels and resizes the preview fields.
     * onViewCreated calls it directly, and it runs again whenever InfoboxSizeEvent is posted,
     * including by this dialog's own onStopTrackingTouch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSizeChangeEvent(event: InfoboxSizeEvent) {
        val model = InfoBoxModel()
        model.load()
        val meanFontSize: Int =
            SharedPreferenceManager.getInt(MEAN_FONT_SIZE, 100)
        binding.meanFontSizeValue.text = getFontSize(meanFontSize)

        val strokeFontSize: Int =
            SharedPreferenceManager.getInt(STROKE_FONT_SIZE, 100)
        binding.strokeFontSizeValue.text = getFontSize(strokeFontSize)

        val summaryFontSize: Int =
            SharedPreferenceManager.getInt(SUMMARY_FONT_SIZE, 100)
        binding.infoFontSizeValue.text = getFontSize(summaryFontSize)

        // The meaning field gets both a new text size and a fixed height from the model;
        // UiUtil.dpToPx converts the model's height before it is stored in the layout params, and
        // reassigning the params applies them.
        binding.meanField.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getMeanTextSize())
        val params = binding.meanField.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = UiUtil.dpToPx(model.getMeanFieldHeight())
        binding.meanField.layoutParams = params

        binding.strokeField.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getStrokeTextSize())
        binding.testField.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getExamTextSize())
        binding.summaryField.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getSummaryTextSize())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Syncs labels and preview sizes with stored values before the arguments fill the fields.
        onSizeChangeEvent(InfoboxSizeEvent())
        // Both included info-box layouts reuse the same child ids, so each lookup is scoped to its
        // own container to get distinct TextViews.
        val itemLayout1 =
            binding.root.findViewById<View>(R.id.item_infobox1) as LinearLayout
        val textContent1 = itemLayout1.findViewById<TextView>(R.id.text_content)
        val textGrammer1 = itemLayout1.findViewById<TextView>(R.id.text_grammer)
        val textMean1 = itemLayout1.findViewById<TextView>(R.id.text_mean)

        val itemLayout2 =
            binding.root.findViewById<View>(R.id.item_infobox2) as LinearLayout
        val textContent2 = itemLayout2.findViewById<TextView>(R.id.text_content)
        val textGrammer2 = itemLayout2.findViewById<TextView>(R.id.text_grammer)
        val textMean2 = itemLayout2.findViewById<TextView>(R.id.text_mean)

        // With no arguments the preview fields keep their layout defaults; inside run, getString
        // and getInt are the Bundle's.
        arguments?.run {
            binding.meanField.text =
                TagsHandler.buildPlainSpanned(getString("MEAN")!!)
            binding.strokeField.text = getString("STROKE")
            binding.testField.text = getString("EXAM_INFO")
            binding.summaryField.text =
                TagsHandler.buildPlainSpanned(getString("SUMMARY")!!)
            // ITEM1 of -1 hides the whole info-box area. Otherwise the item is looked up, and the
            // first row's divider is hidden even when the lookup returns null and the row is left
            // unfilled.
            if (getInt("ITEM1") != -1) {
                val wordItem: Item3? =
                    LannoVikItemManger.getItemByNewId(getInt("ITEM1"))
                if (wordItem != null) {
                    setLinkContentsUi(wordItem, itemLayout1)
                }
                itemLayout1.findViewById<View>(R.id.divider_infobox_item)
                    .visibility = View.GONE
            } else {
                binding.infoboxField.visibility = View.GONE
            }

            // The second row is filled only when the area is still visible, so it requires ITEM1
            // != -1 as well. For example ITEM1 = -1 and ITEM2 = 5 hides both the area and the
            // second row.
            if (binding.infoboxField.visibility == View.VISIBLE && getInt("ITEM2") != -1) {
                val wordItem: Item3? =
                    LannoVikItemManger.getItemByNewId(getInt("ITEM2"))
                if (wordItem != null) {
                    setLinkContentsUi(wordItem, itemLayout2)
                }
            } else {
                itemLayout2.visibility = View.GONE
            }
        }

        // Throttled so repeated taps don't dismiss twice; dismissing with state loss allowed
        // avoids failure if state was already saved.
        ViewExtensions.onThrottleClick(binding.closeBtn) {
            dismissAllowingStateLoss()
        }

        binding.hanjaSettingProgress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Also fires for programmatic progress changes, such as the delayed restore below, so
            // the label and previews follow stored values. Progress is re-read from the bar and
            // equals the parameter.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val progress = binding.hanjaSettingProgress.progress

                binding.currentPercent.text = progress.toString() + "%"
                // At progress 0 the label stays where it was. Otherwise it is centred over the
                // thumb: with the thumb centre at 240 and a label 60 wide, x becomes 210.
                if (progress != 0) {
                    val one_percent =
                        binding.hanjaSettingProgress.width / binding.hanjaSettingProgress.max

                    // 중앙 위치 조정로직
                    binding.currentPercent.x =
                        getSeekBarThumbPosX(seekBar!!) - (binding.currentPercent.width / 2).toFloat()
                }

                // Created lazily once and then reused, so each drag keeps updating the same
                // object.
                if (model == null) {
                    model = InfoBoxModel()
                }

                // Scales the base sizes by the percent and truncates to Int. Base 20 at 80% gives
                // 16, and base 15 at 33% gives 4.95, which becomes 4.
                model!!.setMainSize((boxModel.getBaseMainSize() / 100f * progress).toInt())
                model!!.setSubSize((boxModel.getBaseSubSize() / 100f * progress).toInt())

                // Both preview rows get the same sizes: the content line uses the content size,
                // and the grammar and meaning lines use the detail size.
                textContent1.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    model!!.getContentTextSize()
                )
                textGrammer1.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    model!!.getDetailTextSize()
                )
                textMean1.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    model!!.getDetailTextSize()
                )

                textContent2.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    model!!.getContentTextSize()
                )
                textGrammer2.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    model!!.getDetailTextSize()
                )
                textMean2.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    model!!.getDetailTextSize()
                )

                // Switches the layout's binding from boxModel to the scaled model, so bound
                // expressions reflect the drag.
                binding.model = model!!
                CLog.d("DEV_HANJA", "SUB_FONT_SIZE :: " + model!!.getContentTextSize())
            }

            // Runs only when a touch drag ends. The scaled model is saved, the raw progress is
            // stored as the percent, and then InfoboxSizeEvent is posted, which also refreshes
            // this dialog through onSizeChangeEvent.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (model != null) {
                    model!!.save()
                }
                if (seekBar != null) {
                    SharedPreferenceManager.putInt(getTextSizePercent(), seekBar.progress)
                }

                EventBus.getDefault().post(InfoboxSizeEvent())
            }
        })

        // get Saved Value
        binding.meanFontSizeValue.text =
            getFontSize(SharedPreferenceManager.getInt(MEAN_FONT_SIZE, 100))
        // Each size button opens HanjaFontSetting with its key under the tag "FONT_SIZE"; the
        // labels are rewritten from preferences in onSizeChangeEvent.
        ViewExtensions.onThrottleClick(binding.sizeMeanBtn) {
            val fragment = HanjaFontSetting.newInstance(MEAN_FONT_SIZE)
            val supportFragmentManager = requireActivity().supportFragmentManager
            fragment.show(supportFragmentManager, "FONT_SIZE")
        }

        binding.strokeFontSizeValue.text =
            getFontSize(SharedPreferenceManager.getInt(STROKE_FONT_SIZE, 100))
        ViewExtensions.onThrottleClick(binding.sizeStrokeBtn) {
            val fragment = HanjaFontSetting.newInstance(STROKE_FONT_SIZE)
            val supportFragmentManager = requireActivity().supportFragmentManager
            fragment.show(supportFragmentManager, "FONT_SIZE")
        }

        binding.infoFontSizeValue.text =
            getFontSize(SharedPreferenceManager.getInt(SUMMARY_FONT_SIZE, 100))
        ViewExtensions.onThrottleClick(binding.sizeSummaryBtn) {
            val fragment = HanjaFontSetting.newInstance(SUMMARY_FONT_SIZE)
            val supportFragmentManager = requireActivity().supportFragmentManager
            fragment.show(supportFragmentManager, "FONT_SIZE")
        }

        // Every toggle follows one pattern: the row button flips the switch, and the change
        // listener writes the boolean and posts its HanjaSettingsEvent type. Setting the initial
        // state before the listener is attached keeps loading from posting events. Only the grid
        // switch defaults to true.
        binding.hideGridToggle.isChecked =
            SharedPreferenceManager.getBoolean(HIDE_GRID_HANJA, true)
        ViewExtensions.onThrottleClick(binding.hideGridBtn) {
            binding.hideGridToggle.isChecked = !binding.hideGridToggle.isChecked
        }
        binding.hideGridToggle.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferenceManager.putBoolean(
                HIDE_GRID_HANJA,
                isChecked
            )
            EventBus.getDefault().post(HanjaSettingsEvent(HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_GRID))
        }
        binding.hideHanjaToggle.isChecked =
            SharedPreferenceManager.getBoolean(HIDE_HANJA, false)

        ViewExtensions.onThrottleClick(binding.hideHanjaBtn) {
            binding.hideHanjaToggle.isChecked = !binding.hideHanjaToggle.isChecked
        }
        binding.hideHanjaToggle.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferenceManager.putBoolean(
                HIDE_HANJA,
                isChecked
            )
            EventBus.getDefault().post(HanjaSettingsEvent(HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_HANJA))
        }

        binding.hideImgToggle.isChecked =
            SharedPreferenceManager.getBoolean(HIDE_IMG_HANJA, false)
        ViewExtensions.onThrottleClick(binding.hideImgBtn) {
            binding.hideImgToggle.isChecked = !binding.hideImgToggle.isChecked
        }
        binding.hideImgToggle.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferenceManager.putBoolean(
                HIDE_IMG_HANJA,
                isChecked
            )
            EventBus.getDefault().post(HanjaSettingsEvent(HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_IMG))
        }

        binding.hideInfoToggle.isChecked =
            SharedPreferenceManager.getBoolean(HIDE_INFO_HANJA, false)

        ViewExtensions.onThrottleClick(binding.hideInfoBtn) {
            binding.hideInfoToggle.isChecked = !binding.hideInfoToggle.isChecked
        }
        binding.hideInfoToggle.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferenceManager.putBoolean(
                HIDE_INFO_HANJA,
                isChecked
            )
            EventBus.getDefault().post(HanjaSettingsEvent(HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_INFO))
        }

        binding.hideMeanToggle.isChecked =
            SharedPreferenceManager.getBoolean(HIDE_MEAN_HANJA, false)
        ViewExtensions.onThrottleClick(binding.hideMeanBtn) {
            binding.hideMeanToggle.isChecked = !binding.hideMeanToggle.isChecked
        }
        binding.hideMeanToggle.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferenceManager.putBoolean(
                HIDE_MEAN_HANJA,
                isChecked
            )
            EventBus.getDefault().post(HanjaSettingsEvent(HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_MEAN))
        }

        binding.hideSelectToggle.isChecked =
            SharedPreferenceManager.getBoolean(HIDE_SELECT_HANJA, false)

        ViewExtensions.onThrottleClick(binding.hideSelectBtn) {
            binding.hideSelectToggle.isChecked = !binding.hideSelectToggle.isChecked
        }
        binding.hideSelectToggle.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferenceManager.putBoolean(
                HIDE_SELECT_HANJA,
                isChecked
            )
            EventBus.getDefault().post(HanjaSettingsEvent(HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_LEARNED))
        }

        binding.hideStrokeToggle.isChecked =
            SharedPreferenceManager.getBoolean(HIDE_STROKE_HANJA, false)

        ViewExtensions.onThrottleClick(binding.hideStrokeBtn) {
            binding.hideStrokeToggle.isChecked = !binding.hideStrokeToggle.isChecked
        }
        binding.hideStrokeToggle.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferenceManager.putBoolean(
                HIDE_STROKE_HANJA,
                isChecked
            )
            // The stroke toggle posts SHOW_REDI.
            EventBus.getDefault().post(HanjaSettingsEvent(HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_REDI))
        }

        // Restores the stored percent 100 ms later on the main looper. Setting progress fires
        // onProgressChanged with fromUser false, which places the label and scales the previews.
        // It does not fire onStopTrackingTouch, so nothing is saved or posted, and a value equal
        // to the current progress triggers no callback.
        Handler().postDelayed({
            binding.hanjaSettingProgress.progress =
                SharedPreferenceManager.getInt(TEXT_SIZE_PERCENT, 100)
        }, 100)

        // Writes the defaults, and then initSettingValue pushes them into the views. Switches
        // whose state changes fire their listeners, which rewrite the same values and post their
        // own HanjaSettingsEvent before HanjaSettingsInitEvent is posted.
        ViewExtensions.onThrottleClick(binding.initBtn) {
            SharedPreferenceManager.putBoolean(
                HIDE_GRID_HANJA,
                true
            )
            SharedPreferenceManager.putBoolean(
                HIDE_HANJA,
                false
            )
            SharedPreferenceManager.putBoolean(
                HIDE_IMG_HANJA,
                false
            )
            SharedPreferenceManager.putBoolean(
                HIDE_INFO_HANJA,
                false
            )
            SharedPreferenceManager.putBoolean(
                HIDE_MEAN_HANJA,
                false
            )
            SharedPreferenceManager.putBoolean(
                HIDE_SELECT_HANJA,
                false
            )
            SharedPreferenceManager.putBoolean(
                HIDE_STROKE_HANJA,
                false
            )
            SharedPreferenceManager.putInt(TEXT_SIZE_PERCENT, 100)

            SharedPreferenceManager.putInt(MEAN_FONT_SIZE, 100)
            SharedPreferenceManager.putInt(STROKE_FONT_SIZE, 100)
            SharedPreferenceManager.putInt(SUMMARY_FONT_SIZE, 100)

            initSettingValue()

            EventBus.getDefault().post(HanjaSettingsInitEvent())
        }
    }

    /**
     * Re-reads every stored setting into the labels and switches. The switch listeners are already
     * attached, so each change in checked state persists and posts as if the user had tapped it.
     */
    fun initSettingValue() {
        val model = InfoBoxModel()
        model.load()

        // These labels are plain "N%", built without getFontSize.
        binding.meanFontSizeValue.text = SharedPreferenceManager.getInt(MEAN_FONT_SIZE, 100).toString() + "%"
        binding.strokeFontSizeValue.text = SharedPreferenceManager.getInt(STROKE_FONT_SIZE, 100).toString() + "%"
        binding.infoFontSizeValue.text = SharedPreferenceManager.getInt(SUMMARY_FONT_SIZE, 100).toString() + "%"

        binding.hideGridToggle.isChecked = SharedPreferenceManager.getBoolean(HIDE_GRID_HANJA, true)
        binding.hideHanjaToggle.isChecked = SharedPreferenceManager.getBoolean(HIDE_HANJA, false)
        binding.hideImgToggle.isChecked = SharedPreferenceManager.getBoolean(HIDE_IMG_HANJA, false)
        binding.hideInfoToggle.isChecked = SharedPreferenceManager.getBoolean(HIDE_INFO_HANJA, false)
        binding.hideMeanToggle.isChecked = SharedPreferenceManager.getBoolean(HIDE_MEAN_HANJA, false)
        binding.hideSelectToggle.isChecked = SharedPreferenceManager.getBoolean(HIDE_SELECT_HANJA, true)
        binding.hideStrokeToggle.isChecked = SharedPreferenceManager.getBoolean(HIDE_STROKE_HANJA, false)

        // Same delayed restore as in onViewCreated, so after a reset the bar returns to the stored
        // percent and the previews rescale.
        Handler().postDelayed({
            binding.hanjaSettingProgress.progress =
                SharedPreferenceManager.getInt(TEXT_SIZE_PERCENT, 100)
        }, 100)
    }


    /**
     * The thumb drawable's bounds centre gives the thumb's x position in the seek bar's own
     * drawing coordinates.
     */
    fun getSeekBarThumbPosX(seekBar: SeekBar): Int {
        return seekBar.thumb.bounds.centerX()
    }

    /**
     * Makes the row visible and fills it from the item. The item's itemData must be an
     * ItemDataWord, or the cast throws ClassCastException.
     */
    fun setLinkContentsUi(linkItem: Item3, itemLayout: LinearLayout) {
        itemLayout.findViewById<View>(R.id.divider_infobox_item)
        val textContent =
            itemLayout.findViewById<TextView>(R.id.text_content)
        val textGrammer =
            itemLayout.findViewById<TextView>(R.id.text_grammer)
        val textMean = itemLayout.findViewById<TextView>(R.id.text_mean)
        val imageMore = itemLayout.findViewById<ImageView>(R.id.image_more)
        itemLayout.visibility = View.VISIBLE


        val itemData = linkItem.itemData as ItemDataWord
        textContent.text = linkItem.content
        // The grammar line shows the first 2 meanings and the meaning line the first 3 examples,
        // each joined with commas by UiUtil.joinFirstWithComma.
        textGrammer.text = UiUtil.joinFirstWithComma(itemData.meanings, 2)
        textMean.text = UiUtil.joinFirstWithComma(itemData.examples, 3)

        // Colours are taken from ThemeManager on each call, so the rows follow the current theme.
        textContent.setTextColor(ThemeManager.getTextDetailColor())
        textGrammer.setTextColor(ThemeManager.getThemeTextColor())
        textMean.setTextColor(ThemeManager.getThemeTextColor())
    }

}
