/*
 * Drives the pattern section of a LearningFragment. bindFragment attaches the binding and click
 * handlers and must run before bindItem. bindItem fills the item and sets detail visibility from
 * DataManager.isAlwaysEnabled. The more button flips visibility and stores the new state with
 * setFlagThree.
 */
package lib.lannovik.learning

import android.view.View
import lib.page.core.util.onThrottleClick
import lib.lannovik.BasePatternSub
import lib.lannovik.R
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager

class PatternSub : BasePatternSub() {
    private lateinit var fragment: LearningFragment
    /**
     * Starts true until bindItem or a toggle sets it.
     */
    private var detailVisible = true

    /**
     * Gives the main pattern's laid-out height minus the TTS icon height. For example, top 100,
     * bottom 400 and icon 48 give 252. Before layout every term is 0.
     */
    fun getPatternHeight(): Int {
        return binding.layoutMainPattern.bottom -
                binding.layoutMainPattern.top -
                binding.iconTtsPattern.height
    }

    fun bindFragment(fragment: LearningFragment) {
        super.bind(fragment.binding.containerLearningContent.layoutContent.containerPattern)
        this.fragment = fragment
        bindClickListeners()
    }

    fun setItem2(item: Item3) {}

    /**
     * The flipped state is stored before it is applied to the views.
     */
    fun toggleDetail() {
        detailVisible = !detailVisible
        DataManager.instance.setFlagThree(detailVisible)
        setDetailVisible(detailVisible)
    }

    fun setDetailVisible(show: Boolean) {
        if (show) {
            showDetail()
        } else {
            hideDetail()
        }
    }

    fun hideDetail() {
        binding.buttonMorePattern.isSelected = false
        binding.textMorePattern.setText(R.string.text_button_more_detail)

        // GONE also frees the panel's space, which is why the container layout is refreshed after
        // binding.
        binding.layoutDetailPattern.root.visibility = View.GONE

    }

    fun showDetail() {
        binding.buttonMorePattern.isSelected = true
        // The label is cleared while expanded and restored by hideDetail.
        binding.textMorePattern.text = ""

        binding.layoutDetailPattern.root.visibility = View.VISIBLE
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        binding.buttonMorePattern.onThrottleClick {
            toggleDetail()
        }
    }

    public override fun playTts() {
        super.playTts()
    }

    override fun bindItem(item: Item3) {
        super.bindItem(item)
        setItem2(item)
        detailVisible = DataManager.instance.isAlwaysEnabled()
        if (detailVisible) {
            showDetail()
        } else {
            hideDetail()
        }
        // Posting waits for the next layout pass, so refreshLayout sees the sizes that follow the
        // visibility change.
        binding.layoutMainPattern.post {
            fragment.mContainer.refreshLayout()
        }
    }
}
