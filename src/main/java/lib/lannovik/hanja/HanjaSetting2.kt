/*
 * Shows a full-screen dialog that previews a hanja entry (main word, summary, meaning and up to
 * two linked word items) and lets the user resize text. newInstance packs the entry into the
 * arguments Bundle, onCreateView binds the layout and a base InfoBoxModel, and onViewCreated fills
 * the views and wires the seek bar and buttons. Moving the seek bar scales the linked-item text
 * through the lazily created model. Releasing it saves the percent to SharedPreferenceManager and
 * posts InfoboxSizeEvent, which this same fragment receives while registered between onAttach and
 * onDetach, re-reading sizes from preferences.
 */
package lib.lannovik.hanja

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import lib.page.core.SharedPreferenceManager
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.CLog
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.DialogHanjaSetting2Binding
import lib.lannovik.events.InfoboxSizeEvent
import lib.lannovik.learning.InfoBoxModel
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HanjaSetting2 : BaseCoreDialogFragment() {
    companion object {

        /**
         * Some stored preference strings differ from the constant names (HIDE_IMG_HANJA stores
         * under "HIDE_IMG_WORD", MEAN_FONT_SIZE under "MEAN_FONT_SIZE_WORD"), so other code
         * reading the same setting must use the string value.
         */
        private const val HIDE_IMG_HANJA = "HIDE_IMG_WORD"
        private const val HIDE_WORD1 = "HIDE_WORD1"
        private const val HIDE_WORD2 = "HIDE_WORD2"
        private const val HIDE_INFO_HANJA = "HIDE_INFO_HANJA"
        private const val HIDE_MEAN_HANJA = "HIDE_MEAN_WORD"
        private const val HIDE_SELECT_HANJA = "HIDE_SELECT_HANJA"
        private const val TEXT_SIZE_PERCENT = "TEXT_SIZE_PERCENT"

        private const val WORD1_FONT_SIZE = "WORD1_FONT_SIZE"
        private const val WORD2_FONT_SIZE = "WORD2_FONT_SIZE"
        private const val MEAN_FONT_SIZE = "MEAN_FONT_SIZE_WORD"
        private const val SUMMARY_FONT_SIZE = "SUMMARY_FONT_SIZE"

        /**
         * Lets the seek bar listener and other callers write and read the same preference key that
         * initSettingValue restores.
         */
        fun getTextSizePercentKey(): String {
            return TEXT_SIZE_PERCENT
        }

        /**
         * onViewCreated reads the arguments by these keys; an ITEM1 or ITEM2 of -1 means there is
         * no linked item to show.
         */
        fun newInstance(
            mainWord: String,
            mean: String,
            stroke: String,
            examInfo: String,
            summary: String,
            item1: Int,
            item2: Int,
        ): HanjaSetting2 {
            return HanjaSetting2().apply {
                arguments = Bundle().apply {
                    putString("MAIN_WORD", mainWord)
                    putString("MEAN", mean)
                    putString("STROKE", stroke)
                    putString("EXAM_INFO", examInfo)
                    putString("SUMMARY", summary)
                    putInt("ITEM1", item1)
                    putInt("ITEM2", item2)
                }
            }
        }
    }

    /**
     * For example, 100 gives "100%" followed by the default label, while 85 gives just "85%".
     */
    fun getFontSize(value: Int): String {
        return if (value == 100) "${value}%${resources.getString(R.string.hanja_setting_default)}" else "${value}%"
    }

    /**
     * The centre of the thumb drawable's bounds is used to place the percent label above the
     * thumb.
     */
    fun getSeekBarThumbPosX(seekBar: SeekBar): Int {
        return seekBar.thumb.bounds.centerX()
    }

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: DialogHanjaSetting2Binding
    /**
     * Created on the first progress change and holds the seek-bar-scaled sizes; it stays null
     * until then.
     */
    var model: InfoBoxModel? = null
    /**
     * Holds the base content and detail sizes that count as 100% when scaling.
     */
    lateinit var boxModel: InfoBoxModel
    var item: Item3? = null


    fun initSettingValue(){
        InfoBoxModel().loadTextSizes()
        val meanFontSize = SharedPreferenceManager.getInt(MEAN_FONT_SIZE, 100)
        binding.meanFontSizeValue.text = "${meanFontSize}%"

        val isHideImg = SharedPreferenceManager.getBoolean(HIDE_IMG_HANJA, false)
        binding.hideImgToggle.isChecked = isHideImg

        val isHideInfo = SharedPreferenceManager.getBoolean(HIDE_INFO_HANJA, false)
        binding.hideInfoToggle.isChecked = isHideInfo

        val isHideMean = SharedPreferenceManager.getBoolean(HIDE_MEAN_HANJA, false)
        binding.hideMeanToggle.isChecked = isHideMean

        // Every toggle defaults to false except hideSelectToggle, which defaults to true.
        val isHideSelect = SharedPreferenceManager.getBoolean(HIDE_SELECT_HANJA, true)
        binding.hideSelectToggle.isChecked = isHideSelect


        // 저장된 글자 크기 비율을 100ms 뒤에 시크바에 적용
        android.os.Handler().postDelayed({
           // Setting progress fires the listener's onProgressChanged, which repositions the label
           // and resizes the linked items.
           binding.hanjaSettingProgress.progress = SharedPreferenceManager.getInt(TEXT_SIZE_PERCENT, 100)
        }, 100)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The check stops a second registration if the fragment is attached again; onDetach undoes
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so that the full-screen theme
        // applies.
        setStyle(DialogFragment.STYLE_NO_TITLE, lib.page.core.R.style.dialog_fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogHanjaSetting2Binding.bind(inflater.inflate(R.layout.dialog_hanja_setting2, null))

        // This fresh instance is the reference model the seek bar scales against, and it is also
        // bound to the layout.
        boxModel = InfoBoxModel()
        binding.model = boxModel
        return binding.root
    }


    override fun onDetach() {
        super.onDetach()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread, whether the event comes from onStopTrackingTouch here or from
     * anywhere else. A new model reloads the sizes, so the labels and the dip text sizes follow
     * what is stored rather than this fragment's fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSizeChangeEvent(event: InfoboxSizeEvent) {
        val boxModel = InfoBoxModel()
        boxModel.loadTextSizes()
        val meanSz = SharedPreferenceManager.getInt(MEAN_FONT_SIZE, 100)
        binding.meanFontSizeValue.text = getFontSize(meanSz)
        val infoSize = SharedPreferenceManager.getInt(SUMMARY_FONT_SIZE, 100)
        binding.infoFontSizeValue.text = getFontSize(infoSize)


        binding.textTtsWord.setTextSize(TypedValue.COMPLEX_UNIT_DIP, boxModel.getTtsWordTextSize())
        binding.strokeField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, boxModel.getStrokeTextSize())

        binding.testField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, boxModel.getTestTextSize())
        binding.summaryField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, boxModel.getSummaryTextSize())

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both linked-item layouts reuse the same child ids, so each lookup is scoped to its own
        // container. The seek bar listener captures these views.
        val item1: LinearLayout = binding.root.findViewById(R.id.item_infobox1) as LinearLayout
        val item1_exam: TextView = item1.findViewById(R.id.text_content) as TextView
        val item1_grammar: TextView = item1.findViewById(R.id.text_grammer) as TextView
        val item1_mean: TextView = item1.findViewById(R.id.text_mean) as TextView
        val item2: LinearLayout = binding.root.findViewById(R.id.item_infobox2) as LinearLayout
        val item2_exam: TextView = item2.findViewById(R.id.text_content) as TextView
        val item2_grammar: TextView = item2.findViewById(R.id.text_grammer) as TextView
        val item2_mean: TextView = item2.findViewById(R.id.text_mean) as TextView
        val bundle = arguments
        if (null != bundle) {
            // 메인 단어 세팅
            bundle.getString("MAIN_WORD")?.let {
                binding.textMainWord.text = TagsHandler.buildSpannable(it, true)
                binding.textMainWord.setTextColor(ThemeManager.getColorStateListFromModel())
                binding.textMainWord.setTextSize(SettingDataManager.getVocbWord().toFloat())
            }

            // SUMMARY goes into textTtsWord and MEAN into summaryField. The !! throws if either
            // key is missing.
            binding.textTtsWord.text = TagsHandler.buildPlainSpanned(
                bundle.getString("SUMMARY")!!
            )
            binding.textTtsWord.setTextColor(ThemeManager.getThemeStateColorList())
            binding.textTtsWord.setTextSize(SettingDataManager.getVocbPronunce().toFloat())


            binding.iconTtsWord.setImageResource(ThemeManager.getTtsIconRes())

            binding.summaryField.text = TagsHandler.buildPlainSpanned(
                bundle.getString("MEAN")!!
            )
            binding.summaryField.setTextColor(ThemeManager.getDefaultTextColorList())
            binding.summaryField.setTextSize(SettingDataManager.getVocbDefine().toFloat())

            //<link>item1</link>
            if (bundle.getInt("ITEM1") != -1) {
                LannoVikItemManger.getItemByNewId(bundle.getInt("ITEM1"))?.let {
                    setLinkContentsUi(it, item1) }
                // The first item's divider is hidden even when its lookup returned null.
                item1.findViewById<View>(R.id.divider_infobox_item).visibility = View.GONE
            } else {
                binding.infoboxField.visibility = View.GONE
            }

            // <link>item2</link>
            if (binding.infoboxField.visibility != View.VISIBLE || bundle.getInt("ITEM2") == -1) {
                item2.visibility = View.GONE
            } else {
                LannoVikItemManger.getItemByNewId(bundle.getInt("ITEM2"))?.let {
                    setLinkContentsUi(it, item2) }
            }

        }

        // dismissAllowingStateLoss avoids the exception that dismiss throws once the activity's
        // state has been saved.
        binding.closeBtn.onThrottleClick { this@HanjaSetting2.dismissAllowingStateLoss() }


        binding.hanjaSettingProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // 사용자가 조정을 멈췄을 때 호출되는 메소드
                model?.saveTextSizes()
                seekBar?.let {
                    SharedPreferenceManager.setInt(getTextSizePercentKey(), it.progress)
                }
                EventBus.getDefault().post(InfoboxSizeEvent())
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val progress = binding.hanjaSettingProgress?.progress
                binding.currentPercent.text = "${progress}%"
                // The label is moved only for non-zero progress; at 0 it keeps its last position.
                if (progress == null || progress != 0) {
                    val seekWidth: Int = binding.hanjaSettingProgress!!.width
                    val seekThumbPosition: Int =
                        seekWidth / binding.hanjaSettingProgress.max
                    // Centres the label over the thumb. For example, a thumb centre of 300 and a
                    // label width of 80 give x = 260.
                    binding.currentPercent.x = getSeekBarThumbPosX(seekBar!!).toFloat() - binding.currentPercent.width / 2;
                }


                if (null == model) {
                    model = InfoBoxModel()
                }
                if (progress != null) {
                    // Scales the base size by the percent and truncates. A base of 16 at 125 gives
                    // 20.0 and so 20; at 90 it gives 14.4 and so 14.
                    model!!.setContentTextSize((boxModel.getBaseContentTextSize() / 100.0f * progress).toInt())
                    model!!.setDetailTextSize((boxModel.getBaseDetailTextSize() / 100.0f * progress).toInt())
                }

                // Sizes are applied to both items' views even when a layout is hidden, so they are
                // already correct if it is shown.
                item1_exam.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model!!.getContentTextSize())
                item1_grammar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model!!.getDetailTextSize())
                item1_mean.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model!!.getDetailTextSize())

                item2_exam.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model!!.getContentTextSize())
                item2_grammar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model!!.getDetailTextSize())
                item2_mean.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model!!.getDetailTextSize())

                // 모델 업데이트
                binding.model = model!!
                CLog.d("JDOE_HANJA", "SUB_FONT_SIZE :: ${model!!.getContentTextSize()}")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // 사용자가 조정을 시작했을 때 호출되는 메소드
            }
        })


        // Restores the stored meaning size into the label when the view is created; later changes
        // arrive through onSizeChangeEvent.
        val meanSz = SharedPreferenceManager.getInt(MEAN_FONT_SIZE, 100)
        binding.meanFontSizeValue.text = getFontSize(meanSz)

        // Opens HanjaFontSetting for the meaning key on the activity's fragment manager, not a
        // child manager, so the picker is not nested in this dialog.
        binding.sizeMeanBtn.onThrottleClick {
            val settingFragment =
                HanjaFontSetting.newInstance(MEAN_FONT_SIZE)
            val fm: FragmentManager = requireActivity().supportFragmentManager
            settingFragment.show(fm, "FONT_SIZE")
        }




    }


    /**
     * The cast assumes the item holds ItemDataWord and throws ClassCastException otherwise.
     * Meanings go to text_grammer and examples to text_mean, joined by UiUtil.joinFirstWithComma
     * with 2 and 3.
     */
    fun setLinkContentsUi(linkItem: Item3, itemLayout: LinearLayout) {
        val div = itemLayout.findViewById<View>(R.id.divider_infobox_item)
        val iv_content = itemLayout.findViewById<TextView>(R.id.text_content)
        val iv_grammer = itemLayout.findViewById<TextView>(R.id.text_grammer)
        val iv_mean = itemLayout.findViewById<TextView>(R.id.text_mean)
        val imgMore = itemLayout.findViewById<ImageView>(R.id.image_more)

        // Makes the layout visible, so a resolved item always shows even when the layout starts
        // hidden.
        itemLayout.visibility = View.VISIBLE
        val itemData = linkItem.getItemData() as ItemDataWord
        iv_content.text = linkItem.getContent()
        iv_grammer.text = UiUtil.joinFirstWithComma(
            itemData.getMeanings(), 2
        )
        iv_mean.text = UiUtil.joinFirstWithComma(
            itemData.getExamples(), 3
        )
        iv_content.setTextColor(ThemeManager.getTextDetailColor())
        iv_grammer.setTextColor(ThemeManager.getThemeTextColor())
        iv_mean.setTextColor(ThemeManager.getThemeTextColor())
    }
}
