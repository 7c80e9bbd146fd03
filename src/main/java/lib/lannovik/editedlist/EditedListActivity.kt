/*
 * Shows one saved word list, chosen by the "edit_level" intent extra: levels 1 to 3, the favorite
 * level or the wrong-answer level. Each list gets its own header, a level-specific adapter and
 * drag-to-reorder through ItemTouchHelper. onCreate inflates the binding, initialize reads the
 * level and builds the adapter, and initListener wires the buttons. Every reload goes through
 * refreshData, which also swaps the list for an empty-state view. Edit mode toggles between the OK
 * button and the normal button row, and closing always passes through finish, which shows an ad
 * first.
 */
package lib.lannovik.editedlist

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.ItemTouchHelper
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.databinding.ActivityEditedListBinding

class EditedListActivity : LockScreenActivity2() {

    companion object {
        /**
         * Intent extra key holding the level; a missing extra reads as -1.
         */
        const val KEY = "edit_level"
    }

    /**
     * Set only by initContentList, and stays null when the level matches none of the known lists.
     */
    private var mContentAdapter: ContentAdapter? = null

    private var mLevel: Int = 0
    /**
     * Forwards a drag start from an item's view holder to mItemTouchHelper.
     */
    private var mItemDragListener: ContentAdapter.ItemDragListener? = null

    private var mItemTouchHelper: ItemTouchHelper? = null


    lateinit var binding: ActivityEditedListBinding

    private fun applyTheme() {
        ThemeManager.applyStatusBarDark(this)
        ThemeManager.applyDialogButtonStyle(binding.buttonCancel)
        ThemeManager.applyDialogButtonStyle(binding.buttonEdit)
        ThemeManager.applyDialogButtonStyle(binding.buttonOk)
        binding.bgEditedContentList.setBackgroundColor(ThemeManager.getContentBgColor())
        binding.header.setBackgroundColor(ThemeManager.getThemeHeaderColor())
    }

    /**
     * Each branch shows a confirmation dialog for the current level. On confirm it calls the
     * matching EditedDataManager method and reloads in normal (non-edit) mode, and cancel does
     * nothing. The favorite branch labels its buttons done/send_cancel instead of ok/cancel.
     */
    private fun deleteAll() {
        if (mLevel == 1 || mLevel == 2 || mLevel == 3) {
            AlertDialog.Builder(this).setTitle(R.string.setting_reset_all_dialog_title)
                .setMessage(R.string.setting_reset_all_dialog_description)
                .setPositiveButton(R.string.ok) { dialogInterface, i ->
                    EditedDataManager.countLevelItems(mLevel)
                    refreshData(false)
                }.setNegativeButton(R.string.cancel) { dialogInterface, i -> }
                .setIcon(R.drawable.setting_refresh_icon).show()
        } else if (mLevel == EditedItems.Level.favoriteLevel) {
            AlertDialog.Builder(this).setTitle(R.string.setting_reset_all_dialog_title)
                .setMessage(R.string.setting_reset_all_dialog_description)
                .setPositiveButton(R.string.done) { dialogInterface, i ->
                    EditedDataManager
                        .countLevel(EditedItems.Level.favoriteLevel)
                    refreshData(false)
                }.setNegativeButton(R.string.send_cancel) { dialogInterface, i -> }
                .setIcon(R.drawable.setting_refresh_icon).show()
        } else if (mLevel == EditedItems.Level.wrongLevel) {
            AlertDialog.Builder(this).setTitle(R.string.setting_reset_all_dialog_title)
                .setMessage(R.string.setting_reset_all_dialog_description)
                .setPositiveButton(R.string.ok) { dialogInterface, i ->
                    EditedDataManager.countLevel(EditedItems.Level.wrongLevel)
                    refreshData(false)
                }.setNegativeButton(R.string.cancel) { dialogInterface, i -> }
                .setIcon(R.drawable.setting_refresh_icon).show()
        }
    }

    private fun initContentList() {
        mContentAdapter = null
        // Levels 1 to 3 share one adapter type that is given the level itself, while the other two
        // lists get their own adapters.
        if (mLevel == 1 || mLevel == 2 || mLevel == 3) {
            mContentAdapter = LearnLevelAdapter(this, mLevel)
        } else if (mLevel == EditedItems.Level.favoriteLevel) {
            mContentAdapter = FavoriteAdapter(this)
        } else if (mLevel == EditedItems.Level.wrongLevel) {
            mContentAdapter = WrongAnswerAdapter(this)
        }
        if(mContentAdapter != null) {
            initListAction()
        }
    }

    private fun initListAction() {
        // The callback gets the adapter so that move and swipe gestures reach it; the helper is
        // attached before the adapter is set on the RecyclerView.
        val mCallback: ItemTouchHelperCallback = ItemTouchHelperCallback(mContentAdapter)
        mItemTouchHelper = ItemTouchHelper(mCallback)
        mItemTouchHelper?.attachToRecyclerView(binding.listContent)

        binding.listContent.adapter = mContentAdapter
        // Created after mItemTouchHelper is assigned, so the non-null assertion holds when a drag
        // starts.
        mItemDragListener = ContentAdapter.ItemDragListener { viewHolder ->
            mItemTouchHelper!!.startDrag(viewHolder)
        }
        mContentAdapter?.setDragListener(mItemDragListener)
    }

    private fun initialize() {
        // The level must be read first, because header text, icon and adapter choice all branch on
        // it.
        mLevel = intent.getIntExtra(KEY, -1)
        applyTheme()
        setHeaderText()
        setHeaderIcon()
        binding.listContent.visibility = View.VISIBLE
        // Must run before refreshData, which dereferences mContentAdapter with !!.
        initContentList()
        // Starts outside edit mode, with OK hidden and the normal button row shown.
        binding.buttonOk.visibility = View.GONE
        binding.layoutButtons.visibility = View.VISIBLE
        refreshData(false)

        preloadAd("review_list_popup")
    }

    /**
     * The adapter reloads its items in the given mode, then the item count picks the view. With 0
     * items the empty placeholder shows and the list goes INVISIBLE, keeping its layout space;
     * otherwise the reverse.
     */
    private fun refreshData(isEditMode: Boolean) {
        mContentAdapter!!.refreshData(isEditMode)
        if (mContentAdapter!!.itemCount == 0) {
            binding.itemNoItem.root.visibility = View.VISIBLE
            binding.listContent.visibility = View.INVISIBLE
        } else {
            binding.itemNoItem.root.visibility = View.GONE
            binding.listContent.visibility = View.VISIBLE
        }
    }

    private fun setHeaderIcon() {
        if (mLevel == 1) {
            binding.iconHeader.setImageResource(R.drawable.menu_unknown_icon)
        } else if (mLevel == 2) {
            binding.iconHeader.setImageResource(R.drawable.menu_uncertain_icon)
        } else if (mLevel == 3) {
            binding.iconHeader.setImageResource(R.drawable.menu_learned_icon)
        } else if (mLevel == EditedItems.Level.favoriteLevel) {
            binding.iconHeader.setImageResource(R.drawable.menu_bookmark_icon)
        } else if (mLevel == EditedItems.Level.wrongLevel) {
            binding.iconHeader.setImageResource(R.drawable.menu_wronganswers_icon_copy)
        }
    }

    private fun setHeaderText() {
        if (mLevel == 1) {
            binding.titleHeader.text =
                getString(R.string.dialog_category_toplevel_unknown_title)
        } else if (mLevel == 2) {
            binding.titleHeader.text =
                getString(R.string.dialog_category_toplevel_uncertain_title)
        } else if (mLevel == 3) {
            binding.titleHeader.text =
                getString(R.string.dialog_category_toplevel_learned_title)
        } else if (mLevel == EditedItems.Level.favoriteLevel) {
            binding.titleHeader.text = getString(R.string.favorite_text)
        } else if (mLevel == EditedItems.Level.wrongLevel) {
            binding.titleHeader.text = getString(R.string.wrong_text)
        }
    }

    /**
     * super.finish runs only inside the ad callback, so every close path (cancel button, back
     * press) first goes through the ad for the placement preloaded in initialize.
     */
    override fun finish() {
        showNativeAd("review_list_popup", -1, null, "", false) {
            super.finish()
        }
    }

    fun initListener() {
        binding.buttonDeleteAll.onThrottleClick {
            deleteAll()
        }
        binding.buttonCancel.onThrottleClick {
            finish()
        }
        // Entering edit mode swaps the button row for the OK button and reloads with edit mode on;
        // OK undoes both.
        binding.buttonEdit.onThrottleClick {
            binding.buttonOk.visibility = View.VISIBLE
            binding.layoutButtons.visibility = View.GONE
            refreshData(true)
        }
        binding.buttonOk.onThrottleClick {
            binding.buttonOk.visibility = View.GONE
            binding.layoutButtons.visibility = View.VISIBLE
            refreshData(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initialize, since every helper writes to its views.
        binding = ActivityEditedListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialize()
        initListener()
        binding.root.updateBannerBottom(
            binding.adLayout.root.id,
            binding.fieldContent.id
        )
        // Back sets RESULT_OK before closing, while the cancel button calls finish without setting
        // a result.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
