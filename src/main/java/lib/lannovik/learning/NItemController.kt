/*
 * Routes item updates from the base controller into an ItemFragment. onUpdateContent queues each
 * update on the fragment's lifecycle scope behind a mutex and waits for the fragment's view
 * lifecycle owner. On that view's scope it stores the item as current, prepares it, records
 * history unless the item repeats the previous one, and hands it to the fragment. updateContent is
 * a direct path with no lock, preparation or history. attachFragment must run before either path,
 * because the fragment field is lateinit.
 */
package lib.lannovik.learning

import androidx.fragment.app.Fragment
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import lib.page.core.util.CLog
import lib.lannovik.AppManager
import lib.lannovik.BaseItemController
import lib.lannovik.ItemFragment
import lib.lannovik.MainActivity
import lib.lannovik.data.data3.Item3

class NItemController : BaseItemController() {

    /**
     * Set only by attachFragment, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: ItemFragment
    /**
     * Serialises onUpdateContent runs. The inner job is joined while the lock is held, so a second
     * update waits until the first has reached the fragment.
     */
    private val mutex: Mutex = Mutex()

    override fun attachFragment(fragment: Fragment) {
        super.attachFragment(fragment)
        // Throws ClassCastException for any fragment that is not an ItemFragment.
        this.fragment = fragment as ItemFragment
    }

    override fun onUpdateContent(item: Item3?) {
        val itemFragment = fragment
        // The handler logs any failure, so a failed update leaves the screen as it was
        // without crashing.
        itemFragment.lifecycleScope.launch(CoroutineExceptionHandler { _, e -> CLog.w("updateContent failed: $e") }) {
            mutex.withLock {
                // Wait for the fragment's view lifecycle owner before updating
                itemFragment.viewLifecycleOwnerLiveData.asFlow()
                        .flowWithLifecycle(itemFragment.lifecycle).first()
                        ?.lifecycleScope
                        ?.launch(CoroutineExceptionHandler { _, e -> CLog.w("updateContent failed: $e") }) {
                            // This runs in the view's lifecycleScope, so destroying the view
                            // cancels it. If the first owner emitted is null, the safe calls skip
                            // the update.
                            CLog.v("updateContent : ${item?.itemIdValue}")
                            // A null item is only logged, and the current item stays unchanged.
                            if (item == null) {
                                return@launch
                            }

                            setCurrentItem(item)

                            withContext(Dispatchers.IO) {
                                prepareItem(item)
                            }

                            val mode = withContext(Dispatchers.IO) { loadMode() }

                            try {
                                // Saving is skipped when the stored previous id equals this item's
                                // id. Opening the same item twice in a row therefore leaves one
                                // history entry.
                                if (withContext(Dispatchers.IO) { loadPrevItem() } != item.itemIdValue) {
                                    withContext(Dispatchers.IO) { saveHistory(mode, item) }
                                } else {
                                    CLog.w("동일항목 들어옴 History 제외")
                                }
                            } catch (e: Exception) {
                                // Cancellation is rethrown so the job stops. Any other failure in
                                // loading or saving history is dropped, so the content still
                                // updates.
                                if (e is CancellationException) {
                                    throw e
                                }
                            }

                            itemFragment.requireActivity().let {
                                if(it is MainActivity){
                                    it.mActionBar.noop()
                                }
                            }
                            // lifecycleScope runs on the main dispatcher, so the fragment is
                            // updated on the main thread after the IO steps.
                            itemFragment.updateContent(item)
                        }?.join()
            }
        }
    }

    override fun showCategoryDialog() {
        // Does nothing while detached or when the fragment is not a LearnFragment.
        if (fragment.activity != null) {
            (fragment as? LearnFragment)?.categoryDialogShow(true)
        }
    }

    /**
     * Ignores a null item and touches the UI only while the fragment is attached.
     */
    fun updateContent(item: Item3?) {
        CLog.v("updateContent : ${item?.itemIdValue}")
        if (item !== null) {
            this.setCurrentItem(item)
            AppManager.instance.mode

            if (fragment.activity != null) {
                (fragment.activity as? MainActivity)?.mActionBar?.noop()
                fragment.updateContent(getCurrentItem())
            }
        }
    }

}
