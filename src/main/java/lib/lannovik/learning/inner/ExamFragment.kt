/*
 * Shows one exam question card. The item arrives as the parcelable argument "item" from
 * newInstance, is read back in onCreateView, and is drawn in onViewCreated after listeners and
 * theme are set up. updateContent scrolls to the top and fills the main text, the first
 * pronunciation, the explanation or an O/X answer mark, and the information line, then may speak
 * the item aloud. The binding exists only between onCreateView and onDestroyView, so deferred work
 * checks _binding first. showTTSHelpDialog is separate and decides from settings and stored
 * counters whether to show a TTS settings popup.
 */
package lib.lannovik.learning.inner

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataExam
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.FragmentLearnExamBinding
import lib.lannovik.learnstatistics.LearnStatisticsActivity
import lib.lannovik.tts.DialogNotiTTSSetting
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

class ExamFragment : BaseInnerFragment() {
    /**
     * Non-null only from onCreateView until onDestroyView, and onDestroy clears it again.
     */
    var _binding: FragmentLearnExamBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    val binding: FragmentLearnExamBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentLearnExamBinding.inflate(inflater, container, false)

        // From API 33 the typed getParcelable overload is used, and older versions use the untyped
        // one. mItem is null when no arguments or no "item" key exist.
        mItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("item", Item3::class.java)
        } else {
            arguments?.getParcelable("item")
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutTtsExam.visibility = View.GONE
        initListener()
        // Colors and O/X images are set before updateContent, so the first drawn content already
        // uses the theme.
        applyTheme()
        // Nothing is drawn when no item was passed in.
        mItem?.run {
            updateContent(this)
        }
    }

    /**
     * The popup needs all of these: the help not marked as shown, web TTS chosen, fewer than 3
     * stored showings, more than the interval since the stored time, and isFlagFour false. This
     * method only reads those preferences.
     */
    fun showTTSHelpDialog() {
        if (AppManager.getConstants().isTtsHelpShown) {
            return
        }

        val isUserFlag4 = DataManager.isFlagFour()
        val isWebTTS = SettingDataManager.isChoiceTtsWeb
        var showPopup = false
        if (isWebTTS) {
            val curCount = SharedPreferenceManager.getInt(
                "SHOW_TTS_DIALOG_POPUP_COUNT",
                0
            )
            if (curCount < 3) {
                val prevTime = SharedPreferenceManager.getLong(
                    "SHOW_TTS_DIALOG_POPUP_TIME", 0L
                )
                // When no time is stored, prevTime is 0, so the difference equals the current
                // epoch time and passes unless the interval is larger.
                if (System.currentTimeMillis() - prevTime > LearnStatisticsActivity.getIntervalMillis()) {
                    showPopup = true
                }
            }
        }

        if (!isUserFlag4 && showPopup) {
            // When the dialog finishes, the action bar is refreshed only if the learn fragment is
            // added. A context that is not a MainActivity fails the cast and is caught below.
            val dialogNotiTTSSetting = DialogNotiTTSSetting {
                try {
                    if ((binding.root.context as MainActivity).mLearnFragment.isAdded) (binding.root.context as MainActivity).mActionBar.refresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dialogNotiTTSSetting.show()
        }
    }

    override fun updateContent(item: Item3?) {
        // The scroll is posted so it runs after layout, and the view may already be destroyed by
        // then, hence the null check.
        binding.root.post {
            if (_binding != null) {
                binding.scrollView.fullScroll(View.FOCUS_UP)
            }
        }

        mItem = item
        // The item's data must be an ItemDataExam, and a null item or another data type makes this
        // cast throw.
        val examData = mItem?.itemData as ItemDataExam
        examData.run {
            updateMainContent()
            updatePronunce(this)
            updateMean(this)
            updateInformation(this)
        }

        binding.buttonReportErrorExam.root.visibility = View.VISIBLE

        // When auto TTS is on, displayContent is spoken as a one-element array.
        if (SettingDataManager.isAutoTts) mItem?.run {
            TTSManager.instance.speak(arrayOf(this.displayContent))
        }
    }

    /**
     * Height of the main layout minus the TTS icon. For example, top 100, bottom 400 and an icon
     * of 48 give 252. It is valid only after layout.
     */
    val mainContentHeight: Int
        get() = (binding.layoutMainExam.bottom
                - binding.layoutMainExam.top
                - binding.iconTtsExam.height)

    override val mainBottom: Int
        get() = binding.textMainExam.bottom

    private fun updateMainContent() {
        // Falls back from UiUtil.getItemText to summaryOrContent and finally to "" when mItem or
        // its data is null.
        val defaultContentDisplay = mItem?.run {
            itemData?.summaryOrContent ?: ""
        } ?: ""

        val mainContentDisplay: String = UiUtil.getItemText(mItem) ?: defaultContentDisplay
        binding.textMainExam.text = TagsHandler.buildSpannable(mainContentDisplay, true)
    }

    private fun updatePronunce(itemDataExam: ItemDataExam) {
        // Only the first pronunciation is shown, and an empty list hides the view.
        if (itemDataExam.getPronounceList().size > 0) {
            val pronounce = itemDataExam.getPronounceList()[0]
            binding.textTtsExam.visibility = View.VISIBLE
            binding.textTtsExam.text = TagsHandler.buildPlainSpanned(pronounce)
        } else {
            binding.textTtsExam.visibility = View.GONE
        }
    }

    private fun updateMean(itemDataExam: ItemDataExam?) {
        if (itemDataExam == null) {
            return
        }

        // O/X question: show the answer mark instead of the explanation text
        if (itemDataExam.getExamType() == 2) {
            // With option "O", the O/X layout shows a centered 26sp question. Answer 1 shows O,
            // and any other value shows X. The early return leaves the explanation text unchanged.
            // All other cases use the text layout with start-aligned 20sp text.
            if (itemDataExam.getOption() == "O") {
                binding.layoutTextSelect.visibility = View.GONE
                binding.layoutOxSelect.visibility = View.VISIBLE
                binding.textMainExam.gravity = Gravity.CENTER
                binding.textMainExam.textSize = 26f
                if (itemDataExam.getAnswer() == 1) {
                    binding.oImg.visibility = View.VISIBLE
                    binding.xImg.visibility = View.GONE
                } else {
                    binding.oImg.visibility = View.GONE
                    binding.xImg.visibility = View.VISIBLE
                }
                return
            } else {
                binding.textMainExam.gravity = Gravity.START
                binding.textMainExam.textSize = 20f
                binding.layoutTextSelect.visibility = View.VISIBLE
                binding.layoutOxSelect.visibility = View.GONE
            }
        } else {
            binding.textMainExam.gravity = Gravity.START
            binding.textMainExam.textSize = 20f
            binding.layoutTextSelect.visibility = View.VISIBLE
            binding.layoutOxSelect.visibility = View.GONE
        }

        // joinWithComma's result is forced non-null, so a null result throws here.
        binding.textExplainExam.text =
            TagsHandler.buildPlainSpanned(UiUtil.joinWithComma(itemDataExam.getExplainList())!!)
    }

    private fun updateInformation(itemDataExam: ItemDataExam) {
        // For example, ["a", "b"] joins to "a, b". An empty list joins to "", which hides the
        // view.
        val meanList = TextUtils.join(", ", itemDataExam.getInformation())
        if (!TextUtils.isEmpty(meanList)) {
            binding.textInformationExam.visibility = View.VISIBLE
            binding.textInformationExam.text = meanList
        } else {
            binding.textInformationExam.visibility = View.GONE
        }
    }

    fun applyTheme() {
        binding.textMainExam.setTextColor(ThemeManager.getSecondaryColor())
        binding.iconTtsExam.setImageResource(ThemeManager.getTtsIconRes())
        binding.textTtsExam.setTextColor(ThemeManager.getThemeStateColorList())
        binding.textExplainExam.setTextColor(ThemeManager.getDefaultTextColorList())
        // The dark theme uses separate O/X answer drawables so the marks match its colors.
        if (ThemeManager.isDarkTheme()) {
            binding.oImg.setImageResource(R.drawable.exam_ox_answer_d_o)
            binding.xImg.setImageResource(R.drawable.exam_ox_answer_d_x)
        } else {
            binding.oImg.setImageResource(R.drawable.exam_ox_answer_o)
            binding.xImg.setImageResource(R.drawable.exam_ox_answer_x)
        }
        binding.buttonReportErrorExam.root.setTextColor(ThemeManager.getErrorReportColor())
        // The report button font is loaded from the app's asset path on every applyTheme call.
        TextUtil.applyFontFromAsset(
            binding.buttonReportErrorExam.root,
            "font/Quicksand-Bold.ttf"
        )
        binding.textInformationExam.setTextColor(ThemeManager.getSettingTitleColor())
    }

    fun initListener() {
        binding.buttonReportErrorExam.root.onThrottleClick {
            reportError()
        }

        // The exam scroll view gets the base class's scroll and overscroll navigation.
        setGestureListener(binding.scrollView)
    }

    companion object {
        /**
         * Stores the item under "item", the key onCreateView reads. A null item gives a fragment
         * that draws nothing on creation.
         */
        fun newInstance(item: Item3?): ExamFragment {
            val args = Bundle()
            args.putParcelable("item", item)
            return ExamFragment().apply {
                arguments = args
            }
        }
    }
}
