/*
 * Shows one review row whose word or meaning starts hidden under a cover, and lets the user
 * favorite the item or mark it with one of three learn levels. bind() must run before any click
 * does something, because every handler reads binding.holderItem at click time and does nothing
 * while it is null. The isCovered flag on the ReviewHolderItem is shared between bind() and the
 * row click: bind() shows covers from it, and the first tap clears it. Level and favorite
 * selection are read back from EditedDataManager through updateButtons(), which bind() and each
 * level handler call.
 */
package lib.lannovik.delivery.review

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.databinding.LayoutReviewItemBinding
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

/**
 * onItemClick receives true with the adapter position when a covered row is revealed, and false
 * when an already revealed row is tapped.
 */
class ReviewItemHolder(
    val binding: LayoutReviewItemBinding, onItemClick: (hasSeek:Boolean, position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // A first tap on a covered row reveals it, and a later tap opens the content popup
        // instead.
        binding.root.onThrottleClick {
            binding.holderItem?.also { holderItem ->
                if (holderItem.isCovered) {
                    // Both covers are hidden whichever one bind() showed, so the reveal works in
                    // cover-mean mode and in word mode alike.
                    binding.coverWord.visibility = View.GONE
                    binding.coverMean.visibility = View.GONE
                    binding.imageNext.visibility = View.VISIBLE
                    binding.textDate.visibility = View.VISIBLE

                    // Sound counts as on when the setting was never saved. Any exception thrown
                    // while starting playback is swallowed, so the reveal below still completes.
                    if (SharedPreferenceManager.getBoolean(ReviewActivity.USER_SETTING_REVIEW_SOUND, true)) {
                        try {
                            val mimetypeId = binding.holderItem?.item?.mimetypeId
                            binding.holderItem?.item?.displayContent?.also { text ->
                                it.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Default) {
                                    playReviewSound(mimetypeId,text)
                                }
                            }
                        } catch (_: Exception) {

                        }
                    }

                    // Because the flag lives on the holder item and not the view, a row scrolled
                    // away and rebound stays revealed.
                    holderItem.isCovered = false
                    // bind() leaves this container INVISIBLE while the row is covered, so it
                    // appears here for the first time.
                    binding.containerBtnStudy.setVisibility(View.VISIBLE)
                    onItemClick(true, this.absoluteAdapterPosition)
                } else {
                    holderItem.item?.also { item ->
                        onItemClick(false, this.absoluteAdapterPosition)
                        // The popup gets the item id, an icon and title resource, and the
                        // "review_popup" stage string.
                        val argument = Bundle().apply {
                            putInt("item_id", item.itemIdValue)
                            putInt("icon", R.drawable.search_white)
                            putInt("title", R.string.woridbit_review)
                            putString("stage", "review_popup")
                        }
                        AppManager.openContentPopup(argument)
                    }

                }
            }
        }

        // The item is looked up again by id, and nothing happens if it is not found. The button's
        // selection comes straight from toggleFavorite's return value, not from updateButtons().
        binding.btnFavorite.onThrottleClick {
            binding.holderItem?.item?.also { holderItem ->
                LannoVikItemManger.findItemById(holderItem.itemIdValue)?.also { item ->
                    val selectedAfterClick = EditedDataManager.toggleFavorite(item)
                    UiUtil.enableTouchScale(it)
                    it.isSelected = selectedAfterClick
                    if (selectedAfterClick) {
                        ToastUtil2.messageTop(R.string.bookmark_saved, Toast.LENGTH_SHORT)
                    } else {
                        ToastUtil2.messageTop(R.string.bookmark_delete, Toast.LENGTH_SHORT)
                    }
                }
            }
        }

        // A selected level button means the store reports this item at that level. Tapping it
        // while selected calls countItem with level 1. Tapping it while unselected saves the item
        // at level 1 and shows a toast. updateButtons() then re-reads the level: if the store now
        // reports 1 for an item that was at 2, only btnUnknown ends up selected.
        binding.btnUnknown.onThrottleClick {
            binding.holderItem?.also { holderItem ->
                holderItem.item?.also { item ->
                    UiUtil.enableTouchScale(it)
                    if (it.isSelected) {
                        EditedDataManager.countItem(1,item.itemIdValue)
                        EventLogger.sendEventLog("action_click_delete_unknown")
                    } else {
                        LannoVikItemManger.findItemById(item.itemIdValue)?.also { item ->
                            EditedDataManager.saveItem(1, item)
                            ToastUtil2.messageTop(R.string.text_learnlevel_item_added_unknown, Toast.LENGTH_SHORT)
                            EventLogger.sendEventLog("action_click_add_unknown")
                        }
                    }
                    updateButtons(item.itemIdValue)
                }
            }
        }

        // Same flow as the Unknown button, using level 2.
        binding.btnUncertain.onThrottleClick {
            binding.holderItem?.also { holderItem ->
                holderItem.item?.also { item ->
                    UiUtil.enableTouchScale(it)
                    if (it.isSelected) {
                        EditedDataManager.countItem(2,item.itemIdValue)
                        EventLogger.sendEventLog("action_click_delete_uncertain")
                    } else {
                        LannoVikItemManger.findItemById(item.itemIdValue)?.also { item ->
                            EditedDataManager.saveItem(2, item)
                            ToastUtil2.messageTop(R.string.text_learnlevel_item_added_uncertain, Toast.LENGTH_SHORT)
                            EventLogger.sendEventLog("action_click_add_uncertain")
                        }
                    }
                    updateButtons(item.itemIdValue)
                }
            }
        }

        // Same flow as the Unknown button, using level 3.
        binding.btnLearned.onThrottleClick {
            binding.holderItem?.also { holderItem ->
                holderItem.item?.also { item ->
                    UiUtil.enableTouchScale(it)
                    if (it.isSelected) {
                        EditedDataManager.countItem(3,item.itemIdValue)
                        EventLogger.sendEventLog("action_click_delete_learned")
                    } else {
                        LannoVikItemManger.findItemById(item.itemIdValue)?.also { item ->
                            EditedDataManager.saveItem(3, item)
                            ToastUtil2.messageTop(R.string.text_learnlevel_item_added_learned, Toast.LENGTH_SHORT)
                            EventLogger.sendEventLog("action_click_add_learned")
                        }
                    }
                    updateButtons(item.itemIdValue)
                }
            }
        }
    }

    /**
     * Runs on every bind, so a recycled row picks up the current dark or light theme.
     */
    private fun applyTheme() {
        binding.textWord.setTextColor(
            if (ThemeManager.isDarkTheme()) {
                ThemeManager.getThemeHeaderColor()
            } else {
                ThemeManager.getSecondaryColor()
            }
        )
        binding.textMean.setTextColor(ThemeManager.getSettingTitleThemedColor())
        binding.coverMean.setBackgroundResource(
            if (ThemeManager.isDarkTheme()) {
                R.drawable.selector_bg_review_cover_item_dark
            } else {
                R.drawable.selector_bg_review_cover_item_light
            }
        )
        binding.coverWord.setBackgroundResource(
            if (ThemeManager.isDarkTheme()) {
                R.drawable.selector_bg_review_cover_item_dark
            } else {
                R.drawable.selector_bg_review_cover_item_light
            }
        )
        binding.root.setBackgroundResource(
            if (ThemeManager.isDarkTheme()) {
                R.drawable.selector_bg_review_item_dark
            } else {
                R.drawable.selector_bg_review_item_light
            }
        )
        binding.btnFavorite.setImageDrawable(ThemeManager.getFavoriteIconDrawable())
        // The three setImageResource calls after this one replace the level-button images it sets,
        // so they must stay after it.
        ThemeManager.applyLearnLevelIcons(
            null,
            binding.btnUnknown,
            binding.btnUncertain,
            binding.btnLearned
        )
        // The row's level buttons have no labels of their own (the learn card's icons sit above theirs): worded pills.
        binding.btnUnknown.setImageResource(R.drawable.selector_review_unknown)
        binding.btnUncertain.setImageResource(R.drawable.selector_review_uncertain)
        binding.btnLearned.setImageResource(R.drawable.selector_review_learned)
    }

    /**
     * Clears isTouched on each bind. At most one cover is shown. In cover-mean mode it is the
     * meaning cover, otherwise the word cover, and only while isCovered is true.
     */
    fun bind(holderItem: ReviewHolderItem) {
        binding.holderItem = holderItem
        holderItem.isTouched = false

        if (PreferenceUtils.isCoverMeanMode()) {
            binding.coverWord.visibility = View.GONE
            binding.coverMean.visibility = if (holderItem.isCovered) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            binding.coverWord.visibility = if (holderItem.isCovered) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.coverMean.visibility = View.GONE
        }

        // INVISIBLE keeps the button row's space, so revealing the row does not shift its layout.
        binding.containerBtnStudy.setVisibility(if (holderItem.isCovered) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        })

        // The type comes from the item looked up by id, but the meaning text comes from
        // holderItem.item.itemData. If the lookup fails, textMean is left unchanged.
        LannoVikItemManger.findItemById(holderItem.item.itemIdValue)?.also {  item ->
            when {
                // Sentence and pattern items get numbered meanings in up to 5 lines. Exam items
                // get a one-line form in up to 5 lines. Any other type is limited to 1 line.
                // Markup tags are stripped in every case.
                item.type == Item3.TYPE.SENTENCE || item.type == Item3.TYPE.PATTERN -> {
                    binding.textMean.maxLines = 5
                    val meanHtml = UiUtil.getNumberingText(holderItem.item.itemData.means)
                    val mean = TagsHandler.stripTags(meanHtml)
                    CLog.w("means : $mean")
                    binding.textMean.text = mean
                }

                item.type == Item3.TYPE.EXAM -> {
                    binding.textMean.maxLines = 5
                    val meanHtml = UiUtil.getOneLineText(holderItem.item.itemData.means)
                    val mean = TagsHandler.stripTags(meanHtml)
                    CLog.w("means : $mean")
                    binding.textMean.text = mean
                }

                else -> {
                    binding.textMean.maxLines = 1
                    val meanHtml = UiUtil.getNumberingText1ine(holderItem.item.itemData.means)
                    binding.textMean.text = TagsHandler.stripTags(meanHtml)
                }
            }
        }

        // applyTheme() changes images and colors but not isSelected, so the selection set here
        // survives it.
        updateButtons(holderItem.item.itemIdValue)
        applyTheme()
    }

    /**
     * All three level buttons are cleared first so a recycled row keeps no stale selection. Then
     * at most one is selected, for level 1, 2 or 3, and any other level leaves all three
     * unselected. The favorite state is set on its own.
     */
    fun updateButtons(itemId: Int) {
        binding.btnUnknown.isSelected = false
        binding.btnUncertain.isSelected = false
        binding.btnLearned.isSelected = false
        when(EditedDataManager.getLevelOfItem(itemId)) {
            1 -> binding.btnUnknown.isSelected = true
            2 -> binding.btnUncertain.isSelected = true
            3 -> binding.btnLearned.isSelected = true
        }
        binding.btnFavorite.isSelected = EditedDataManager.isFavorite(itemId)
    }

    /** Reads the revealed word aloud with the app's TTS. */
    private fun playReviewSound(mimetypeId: Int?, text: String) {
        lib.lannovik.tts.TTSManager.speak(text)
    }
}
