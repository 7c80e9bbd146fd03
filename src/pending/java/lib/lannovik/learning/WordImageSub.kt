/*
 * Drives the word-image card of LearningFragment. attachImageFragment binds the base class to the
 * fragment's container and registers the open/close toggles. bindItem then seeds expanded from
 * DataManager. After that, showImageDetail sets expanded and redraws the toggle, the beginner
 * guide and the detail image. The toggle and guide appear only for ItemDataElementary items with a
 * non-empty detail.
 */
package lib.lannovik.learning

import android.text.TextUtils
import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lib.page.core.util.CLog
import lib.page.core.util.TextUtil
import lib.page.core.util.ViewExtensions
import lib.lannovik.BaseWordImageSub
import lib.lannovik.ThemeManager
import lib.lannovik._deprecate.dao.PreferenceUtils
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataElementary
import lib.lannovik.data.user.DataManager

class WordImageSub : BaseWordImageSub() {

    /**
     * Set only by attachImageFragment. bindItem and showImageDetail read it, so attaching must
     * come first or the lateinit access throws.
     */
    lateinit var fragment: LearningFragment

    // true: 전체 보기
    var expanded = true

    fun attachImageFragment(baseLearningFragment: LearningFragment) {
        this.fragment = baseLearningFragment
        super.bind(fragment.binding.containerLearningContent.layoutContent.containerWordImage)
        bindClickListeners()
    }

    fun showImageDetail(v: Boolean) {
        // The flag is written on a background dispatcher, but every view update switches back to
        // Main. The job belongs to the fragment's lifecycleScope and is cancelled with it.
        fragment.lifecycleScope.launch(Dispatchers.Default) {
            expanded = v
            withContext(Dispatchers.Main) {
                updateBeginnerImageToggle()
                updateBeginnerGuide()
                bindExtras()
            }
        }
    }

    // 초보자 가이드 표시 처리
    fun updateBeginnerGuide() {
        // Only an elementary item with a detail can show the guide. Expanded hides it, and
        // collapsed shows it only if the guide-help preference allows. Every other item hides it.
        if (item.getItemData() is ItemDataElementary) {
            val elementary = item.getItemData() as ItemDataElementary
            if (!TextUtils.isEmpty(elementary.detail)) {
                if (expanded) {
                    binding.layoutBeginnnerGuide.visibility = View.GONE
                } else {
                    binding.layoutBeginnnerGuide.visibility =
                        if (PreferenceUtils.shouldShowGuideHelp()) View.VISIBLE else View.GONE
                }
                return
            }
        }

        // hide guide
        binding.layoutBeginnnerGuide.visibility = View.GONE
    }

    /**
     * 더보기 처리
     */
    fun updateBeginnerImageToggle() {
        if (expanded) {
            binding.layoutBeginnerImageOpen.visibility = View.GONE
            binding.layoutBeginnerImageClose.visibility = View.VISIBLE
        } else {
            binding.layoutBeginnerImageOpen.visibility = View.VISIBLE
            binding.layoutBeginnerImageClose.visibility = View.GONE
        }

        // The open/close pair set above survives only for elementary items with a detail. For
        // example, a non-elementary item shows neither control whatever expanded is.
        if (item.getItemData() is ItemDataElementary) {
            val elementary = item.getItemData() as ItemDataElementary
            if (!TextUtils.isEmpty(elementary.detail)) {
                return
            }
        }

        binding.layoutBeginnerImageOpen.visibility = View.GONE
        binding.layoutBeginnerImageClose.visibility = View.GONE
    }

    override fun applyTheme() {
        super.applyTheme()

        TextUtil.applyFontFromAsset(
            binding.textBeginnerImageOpen, "font/Quicksand-Bold.ttf"
        )
        ThemeManager.applyBubbleStyle(
            binding.bubbleBeginnerGuide,
            binding.imageTriangleBeginnerGuide,
            binding.textBeginnerGuide1,
            binding.textBeginnerGuide2
        )
    }

    override fun bindClickListeners() {
        super.bindClickListeners()

        ViewExtensions.onThrottleClick(binding.layoutBeginnerImageOpen) {
            showImageDetail(true)
        }
        ViewExtensions.onThrottleClick(binding.layoutBeginnerImageClose) {
            showImageDetail(false)
        }
    }

    override fun bindItem(item: Item3) {
        super.bindItem(item)

        // Each newly bound item resets expanded from the stored isAlwaysEnabled value, dropping
        // any toggle made on the previous item.
        expanded = DataManager.getInstance().isAlwaysEnabled()

        updateBeginnerImageToggle()
        updateBeginnerGuide()

        // Posted so the container refresh runs after this view is laid out with its new
        // visibilities.
        binding.layoutMainWordImage.post { fragment.mContainer.refreshLayout() }
    }

    override fun bindExtras() {
        try {
            // The detail block shows only while expanded and for elementary items.
            // IllegalStateException and IllegalArgumentException raised here are logged, not
            // rethrown.
            if (expanded && item.getItemData() is ItemDataElementary) {
                binding.layoutDetailWordImage.visibility = View.VISIBLE
                val elementary = item.getItemData() as ItemDataElementary
                loadImage(elementary.detail)
            } else {
                binding.layoutDetailWordImage.visibility = View.GONE
            }
        } catch (e: IllegalStateException) {
            CLog.e(e.localizedMessage)
        } catch (e: IllegalArgumentException) {
            CLog.e(e.localizedMessage)
        }
    }

    /**
     * Space left for the image is the main layout's height minus the TTS bar. For example, top
     * 100, bottom 900 and a 120-pixel bar give 680.
     */
    fun getAvailableImageHeight(): Int {
        return binding.layoutMainWordImage.bottom -
                binding.layoutMainWordImage.top -
                binding.layoutTtsWordImage.height
    }
}
