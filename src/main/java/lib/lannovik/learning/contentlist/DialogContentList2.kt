/*
 * Shows a dialog that lists learning items around the current item and lets the user jump to one
 * of them. A caller first sets currentItem through withQuizFragment or withLearnFragment. When the
 * window attaches, the session id chooses which adapter is built, and refreshData fills it off the
 * main thread. A selection changes the shared current item, makes whichever fragment is set reload
 * its CURRENT item, and shows the "item_list" ad that onCreate preloads.
 */
package lib.lannovik.learning.contentlist

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2
import lib.page.core.util.onThrottleClick
import lib.lannovik.BaseDialog
import lib.lannovik.BaseItemController
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.dailyfeed.AllLearnedException
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.learning.LearnFragment
import lib.lannovik.quiz.QuizFragment

class DialogContentList2(activity: BaseActivity2) : BaseDialog(activity){
    var quizFragment : QuizFragment? = null
    var learnFragment : LearnFragment? = null
    /**
     * Must be set before the dialog attaches. If it stays null, setupAdapter returns early,
     * mItemAdapter stays uninitialized and refreshData does nothing.
     */
    var currentItem: Item3? = null
    fun withQuizFragment(fragment: QuizFragment) : DialogContentList2{
        this.quizFragment = fragment
        // The quiz path takes its item from the fragment and the learn path from
        // LannoVikItemManger, so the two can start from different items.
        this.currentItem = fragment.currentItem
        return this
    }
    fun withLearnFragment(fragment: LearnFragment) : DialogContentList2{
        this.learnFragment = fragment
        this.currentItem = LannoVikItemManger.getCurrentItem()
        return this
    }

    private lateinit var activity: BaseActivity2
    private val layout_title: LinearLayout by lazy{ findViewById<LinearLayout>((R.id.layout_title)) }
    val titleView: TextView by lazy { findViewById<TextView>(R.id.text_title) }
    val recyclerView: RecyclerView by lazy{ findViewById<RecyclerView>((R.id.list_content)) }
    val cancelButton: Button by lazy{ findViewById<Button>((R.id.button_cancel)) }
    private var listType = -1
    private lateinit var mItemAdapter: BaseItemAdapter

    init {
        setActivity(activity)
    }

    fun scrollAndUpdateTitle(pos : Int){
        // The adapter is notified before scrolling so that the target position is already in the
        // list.
        mItemAdapter.notiDataChanged()
        recyclerView.scrollToPosition(pos)
        // The title is the format string filled with the adapter's current item count.
        titleView.text = String.format(context.getString(R.string.dialog_title_wordlist_format), mItemAdapter.getItemCount())
    }


    private fun initTitle(){
        listType = DataManager.getSessionId()
        setupAdapter()
        titleView.text = context.getString(R.string.dialog_title_wordlist_loading)
    }
    private fun setupAdapter(){
        currentItem?:return
        // Only the CATEGORY session type gets the two-index category adapter. Every other value,
        // including the initial -1, falls to the learn-level adapter.
        mItemAdapter = if(listType == EditedItems.Type.CATEGORY.value) {
            CategoryItemAdapter(currentItem!!) { catIdx, itemIdx -> onCategoryItemSelected(catIdx, itemIdx) }
        } else{
            LeanlevelItemAdapter(currentItem!!) { pos-> onLeanlevelItemSelected(pos) }
        }
        recyclerView.adapter = mItemAdapter
    }



    fun getActivity(): BaseActivity2{
        return activity
    }

    private fun onLeanlevelItemSelected(position: Int){
        DataManager.selectEditIndex(position)
        // The quiz fragment reloads its item while the learn fragment reloads its category. Both
        // calls are null-safe, so only the fragment that was set reacts.
        quizFragment?.subscribeItem(BaseItemController.Move.CURRENT)
        learnFragment?.subscribeCategory(BaseItemController.Move.CURRENT)
        showNativeAd("item_list")
    }
    private fun onCategoryItemSelected(catIdx: Int, itemIdx: Int){
        LannoVikItemManger.run{
            // The item is resolved from its category and item index and made current before the
            // fragments reload.
            setCurrentItem(findItem(catIdx, itemIdx))
        }
        quizFragment?.subscribeCategory(BaseItemController.Move.CURRENT)
        learnFragment?.subscribeCategory(BaseItemController.Move.CURRENT)
        showNativeAd("item_list")
    }
    private fun setupCancelClick(){
        fun onCancelClick(view: View){
            showNativeAd("item_list")
        }
        // Cancel only triggers the same "item_list" ad that is shown after a selection.
        cancelButton.onThrottleClick {
            onCancelClick(it)
        }
    }
    private fun applyTheme() {
        layout_title.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        cancelButton.let {
            ThemeManager.applyDialogButtonStyle(it)
        }
    }
    fun setActivity(activity: BaseActivity2){
        this.activity = activity
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The order matters because initTitle builds the adapter that refreshData checks. The lazy
        // views used here also depend on the content view that onCreate set earlier.
        initTitle()
        setupCancelClick()
        applyTheme()
        refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_content_list)
        getActivity().preloadAd("item_list")
    }


    fun refreshData(){
        if(!::mItemAdapter.isInitialized) return
        val scope =  CoroutineScope(Dispatchers.IO)
        scope.launch{
            try {
                val data = mItemAdapter.refreshData()
                // The value returned by the adapter is used as the scroll position, and the view
                // work is posted to the main thread.
                scope.launch(Dispatchers.Main) {
                    scrollAndUpdateTitle(data)
                }
            }
            catch (e : AllLearnedException){
                scope.launch (Dispatchers.Main){
                    dismiss()
                }
            }
        }
    }
}
