/*
 * Shows quiz items in a QuizFragment as the base item controller moves between items, categories
 * and levels. Each call to updateContent holds a mutex and waits for the fragment's view. It then
 * stores the item, adds it to history, picks a quiz view by item type and difficulty, and
 * refreshes the action bar, bottom controls, progress and favorite state. mFragment must be set by
 * attachFragment or ensureFragment before any update or reset, because those read the lateinit
 * field directly. Most public one-liners pass through to the base class or to updateContent.
 */
package lib.lannovik.quiz

import androidx.fragment.app.Fragment
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import lib.page.core.util.CLog
import lib.lannovik.BaseItemController
import lib.lannovik.MainActivity
import lib.lannovik.data.data3.Item3
import lib.lannovik.setting.SettingsConstants

class ItemController: BaseItemController() {
    lateinit var mFragment: QuizFragment
    /**
     * Lets one update run at a time for this controller; the lock is held until the inner
     * view-scoped job has joined.
     */
    private val mutex = Mutex()

    override fun attachFragment(fragment: Fragment) {
        super.attachFragment(fragment)
        // Throws ClassCastException if the fragment is not a QuizFragment, and replaces any
        // fragment set before.
        mFragment = fragment as QuizFragment
    }
    override fun onItemChanged(item: Item3?) {
        updateContent(item, false)
    }

    override fun onReset() {
        // Throws UninitializedPropertyAccessException if no fragment has been attached yet.
        mFragment.mQuizBlock.controller().reset()
    }

    fun ensureFragment(fragment: Fragment) {
        // Sets the fragment only on first use, so a later call with another fragment leaves the
        // current one in place.
        if(!::mFragment.isInitialized)
            mFragment = fragment as QuizFragment
    }

    fun updateContent(item: Item3?, isAnimationInit: Boolean) {
        // Captured once so that reassigning mFragment mid-update cannot change which fragment this
        // update draws into.
        val fragment = mFragment
        // The handler logs any failure in this update.
        fragment.lifecycleScope.launch (CoroutineExceptionHandler { _, e -> CLog.w("updateContent failed: $e") }) {
            mutex.withLock {
                // With the default STARTED state, first() suspends until the fragment is started
                // and its view owner is emitted; a null owner skips the whole update. The work
                // then runs in the view's scope, so it is cancelled when that view is destroyed.
                fragment.viewLifecycleOwnerLiveData.asFlow().flowWithLifecycle(fragment.lifecycle).first()?.run {
                    lifecycleScope.launch(CoroutineExceptionHandler { _, e -> CLog.w("updateContent failed: $e") }) {
                        // A null item ends the job at once, so the mutex is released without
                        // changing any view.
                        if(item == null) return@launch
                        setItem(item)
                        fragment.setCurrentItem(item)
                        withContext(Dispatchers.IO) { saveCurrentItem(item) }

                        val modeQuiz = withContext(Dispatchers.IO) { loadMode() }

                        // A failure while reading or writing history is swallowed so the item is
                        // still shown; only cancellation is rethrown so the coroutine can stop.
                        try {
                            val prevItemId = withContext(Dispatchers.IO) { loadPrevItemId() }
                            // the same item again is not added to the history
                            if (prevItemId != null && prevItemId == item.itemIdValue) {
                                CLog.w("동일항목 들어옴 History 제외")
                            } else {
                                withContext(Dispatchers.IO) { addHistory(modeQuiz, item) }
                            }
                        } catch (e: Exception) {
                            if(e is CancellationException) { throw e }
                        }

                        // Elementary items use the same mode as words. Any value other than the
                        // two constants, such as the 0 returned for other difficulties, picks
                        // multiple or blank with equal chance on each show.
                        when (item.type) {
                            Item3.TYPE.ELEMENTRY -> {
                                val quizMode = withContext(Dispatchers.IO) { loadElementMode() }
                                if (quizMode == SettingsConstants.MODE_QUIZ_MULTIPLE) {
                                    fragment.mQuizBlock.multiple().show(item, isAnimationInit)
                                } else if (quizMode == SettingsConstants.MODE_QUIZ_BLANK) {
                                    fragment.mQuizBlock.blank().show(item, isAnimationInit)
                                } else {
                                    if(Random.nextBoolean()) {
                                        fragment.mQuizBlock.multiple().show(item, isAnimationInit)
                                    } else {
                                        fragment.mQuizBlock.blank().show(item, isAnimationInit)
                                    }
                                }
                            }
                            Item3.TYPE.WORD -> {
                                val quizMode = withContext(Dispatchers.IO) { loadWordMode() }
                                if (quizMode == SettingsConstants.MODE_QUIZ_MULTIPLE) {
                                    fragment.mQuizBlock.multiple().show(item, isAnimationInit)
                                } else if (quizMode == SettingsConstants.MODE_QUIZ_BLANK) {
                                    fragment.mQuizBlock.blank().show(item, isAnimationInit)
                                } else {
                                    if(Random.nextBoolean()) {
                                        fragment.mQuizBlock.multiple().show(item, isAnimationInit)
                                    } else {
                                        fragment.mQuizBlock.blank().show(item, isAnimationInit)
                                    }
                                }
                            }

                            Item3.TYPE.SENTENCE -> fragment.mQuizBlock.sentence().show(item, isAnimationInit)
                            Item3.TYPE.PATTERN -> fragment.mQuizBlock.pattern().show(item, isAnimationInit)
                            // Other types show no quiz view, but the action bar, controls and
                            // progress below still refresh.
                            Item3.TYPE.EXAM -> fragment.mQuizBlock.exam().show(item, isAnimationInit)
                            else -> {}
                        }
                        // Throws if the fragment is detached; the handler above logs it.
                        val mainActivity = fragment.requireActivity()
                        if(mainActivity is MainActivity) {
                            mainActivity.mActionBar.refresh()
                        }

                        //item에 따라서 기본 bottom 버튼  상태 업데이트
                        fragment.mQuizBlock.controller().showItem(item)
                        //progress update
                        fragment.mQuizBlock.progress().update()

                        fragment.mQuizBlock.controller().updateFavorite()
                    }.join()

                }
            }
        }
    }

    fun reloadItems() = reload()
    fun addSubscriber(fragment: QuizFragment) = ensureFragment(fragment)
    fun moveToCategory(move: BaseItemController.Move) = moveCategory(move)
    fun moveToLearnLevel(move: BaseItemController.Move) = moveLearnLevel(move)
    fun moveToItem(move: BaseItemController.Move) = load(move)
    /**
     * Does nothing when there is no current item.
     */
    fun refreshCurrentItem() = getCurrentItem()?.let { updateContent(it, false) }
    fun showItem(item: Item3?, isAnimationInit: Boolean) = updateContent(item, isAnimationInit)
    fun refreshSwitchItem(item: Item3?) = updateContent(item, false)

    /** Easy asks words as four choices, hard spelled, normal either at random. */
    private fun loadWordMode(): Int = when (QuizUtil.getDifficulty()) {
        QuizUtil.Difficulty.EASY -> SettingsConstants.MODE_QUIZ_MULTIPLE
        QuizUtil.Difficulty.HARD -> SettingsConstants.MODE_QUIZ_BLANK
        else -> 0
    }
    private fun loadElementMode(): Int = loadWordMode()

    /**
     * Runs at once on the calling thread, with no mutex or lifecycle wait. It always shows the
     * multiple-choice view for getItem().
     */
    fun updateView(item: Item3?) {
        mFragment.mQuizBlock.multiple().show(item =  getItem(), isAnimationInit =  false)
        //mainActivity update
        val mainActivity = mFragment.activity as MainActivity
        mainActivity.mActionBar.refresh()

        //item에 따라서 기본 bottom 버튼  상태 업데이트
        mFragment.mQuizBlock.controller().showItem(item =  getItem())
        //progress update
        mFragment.mQuizBlock.progress().update()

        mFragment.mQuizBlock.controller().updateFavorite()
    }


}
