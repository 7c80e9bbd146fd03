/*
 * Drives the word card of LearningFragment. attachWordFragment binds the base class to the
 * fragment's word container, and bindItem wires a Hanja settings dialog when the application is
 * initialized. The expanded flag shows or hides the detail block with its examples and infobox.
 * Tapping the more button flips it through showWordDetail, which stores it and then redraws the
 * button and extras on Main. At a target level the button and detail block stay hidden whatever
 * expanded is, and bindExtras also blinks an emoji guide a limited number of times.
 */
package lib.lannovik.learning

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.fragment.app.FragmentManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.TextUtil
import lib.page.core.util.ViewExtensions
import lib.lannovik.AppManager
import lib.lannovik.BaseWordSub
import lib.lannovik.data.data3.InfoboxData
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.user.DataManager
import lib.lannovik.hanja.HanjaSetting2
import lib.lannovik.utils.UiUtil

class WordSub : BaseWordSub() {

    lateinit var fragment: LearningFragment

    // true: 전체 보기
    var expanded = true

    /**
     * Reads entry i of the first infobox's numbers. A missing infobox, an index out of range or a
     * non-numeric entry all give -1. For example, numbers [3, 7] give 7 for i = 1 and -1 for i =
     * 2.
     */
    fun getInfoboxNumber(i: Int): Int {
        return try {
            val numbers = (item.getItemData().getInfoboxes()[0] as InfoboxData).getNumbers()
            (numbers[i] as Number).toInt()
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Main layout height minus the TTS bar height, the same measure as the image card.
     */
    fun getAvailableWordHeight(): Int {
        return binding.layoutMainWord.bottom -
                binding.layoutMainWord.top -
                binding.layoutTtsWord.height
    }

    fun attachWordFragment(baseLearningFragment: LearningFragment) {
        super.bind(baseLearningFragment.binding.containerLearningContent.layoutContent.containerWord)
        this.fragment = baseLearningFragment
    }

    /**
     * Stores the current expanded value through setFlagThree off the main thread, then refreshes
     * the button and extras on Main. It first flips expanded.
     */
    fun showWordDetail() {
        // Flipped on the calling thread before the launch, so the stored value and the redraw both
        // see the new state.
        expanded = !expanded
        // A standalone scope, so this job is not cancelled along with the fragment.
        CoroutineScope(Dispatchers.Default).launch {
            DataManager.getInstance().setFlagThree(expanded)
            withContext(Dispatchers.Main) {
                updateMoreButton()
                bindExtras()
            }
        }
    }

    /**
     * 더보기 처리
     */
    fun updateMoreButton() {
        if (isTargetLevel()) {
            binding.buttonMoreWord.visibility = View.GONE
        } else {
            // The selected state mirrors expanded, and the text label shows only while collapsed.
            if (expanded) {
                binding.buttonMoreWord.visibility = View.VISIBLE
                binding.buttonMoreWord.isSelected = true
                binding.textMoreWord.visibility = View.GONE
            } else {
                binding.buttonMoreWord.visibility = View.VISIBLE
                binding.buttonMoreWord.isSelected = false
                binding.textMoreWord.visibility = View.VISIBLE
            }
        }
    }

    override fun applyTheme() {
        super.applyTheme()

        TextUtil.applyFontFromAsset(
            binding.textMoreWord, "font/Quicksand-Bold.ttf"
        )
    }

    override fun bindClickListeners() {
        super.bindClickListeners()

        ViewExtensions.onThrottleClick(binding.buttonMoreWord) {
            showWordDetail()
        }
    }

    override fun bindItem(item: Item3) {
        super.bindItem(item)

        val app = BaseApplication2.getInstance()
        if (app.isInitialized()) {
            binding.hanjaSetting2.visibility = View.GONE
            ViewExtensions.onThrottleClick(binding.hanjaSetting2) {
                // Builds the dialog from the current item's main content, first example, phonetic,
                // comma-joined meanings and synonyms, and the first two infobox numbers (-1 when
                // absent). The first-example access and the ItemDataWord cast need a word item
                // with at least one example.
                val dialog = HanjaSetting2.newInstance(
                    this.item.getItemData().getMainContent(),
                    this.item.getItemData().getExamples()[0] as String,
                    this.item.getItemData().getPhonetic(),
                    UiUtil.joinWithComma((this.item.getItemData() as ItemDataWord).meanings),
                    UiUtil.joinWithComma(this.item.getItemData().getSynonyms()),
                    getInfoboxNumber(0),
                    getInfoboxNumber(1))

                val fm: FragmentManager? = fragment.requireActivity().supportFragmentManager
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, at the cost of not restoring it.
                fm?.beginTransaction()?.add(dialog, "HANJA_SETTING")?.commitAllowingStateLoss()
            }
        }
    }

    override fun bindExtras() {
        if (isTargetLevel()) {
            binding.layoutDetailWord.visibility = View.GONE
        } else {
            if (expanded) {
                binding.layoutDetailWord.visibility = View.VISIBLE
                // Example mode and the infobox are rebound each time the block is shown.
                updateExampleMode()
                bindInfobox()
            } else {
                binding.layoutDetailWord.visibility = View.GONE
            }

            val app = AppManager.getInstance()
            // The counter rises on each showing, so counts 0 through 4 allow at most five
            // showings. hideExampleGuide turns the guide off entirely.
            if (!app.constants.hideExampleGuide && SharedPreferenceManager.getInt("example_new_guide_count", 0) < 5) {
                SharedPreferenceManager.putInt("example_new_guide_count",
                    SharedPreferenceManager.getInt("example_new_guide_count", 0) + 1
                )

                binding.textEmojiGuide.visibility = View.VISIBLE

                // 500 ms per pass with 5 reversed repeats gives six passes, about 3 seconds,
                // ending fully opaque before onAnimationEnd hides the view.
                val fadeOut = AlphaAnimation(1.0f, 0.0f)
                fadeOut.setDuration(500) // set animation to 500 milliseconds
                fadeOut.repeatMode = Animation.REVERSE // makes it fade in and out
                fadeOut.repeatCount = 5
                fadeOut.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(arg0: Animation) { }

                    override fun onAnimationRepeat(arg0: Animation) { }

                    override fun onAnimationEnd(arg0: Animation?) {
                        binding.root.post {
                            binding.textEmojiGuide.visibility = View.GONE
                        }
                    }
                })

                binding.textEmojiGuide.startAnimation(fadeOut)
            } else {
                binding.textEmojiGuide.visibility = View.GONE
            }
        }
    }
}
