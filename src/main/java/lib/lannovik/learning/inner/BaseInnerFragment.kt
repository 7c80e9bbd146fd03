/*
 * Base for the inner learning card fragments: it keeps the current item, opens an error report
 * dialog for it, and turns scrolling on a NestedScrollView into calls on the parent LearnFragment.
 * Plain scrolling stops the flip animation, and reaching the bottom starts the "flip more"
 * animation. When an overscroll drag is released and bounces back, the parent moves to the
 * previous or next item, by category or by learn level depending on the session. Subclasses supply
 * mainBottom and updateContent, and they set mItem before reportError can pass a real item.
 */
package lib.lannovik.learning.inner

import androidx.core.widget.NestedScrollView
import lib.page.core.BaseFragment
import lib.page.core.util.CLog
import lib.lannovik.BaseItemController
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.learning.LearnFragment
import lib.lannovik.overScroll.IOverScrollDecor
import lib.lannovik.overScroll.IOverScrollState
import lib.lannovik.overScroll.IOverScrollStateListener
import lib.lannovik.overScroll.OverScrollDecoratorHelper
import lib.lannovik.report.DialogErrorReport

abstract class BaseInnerFragment : BaseFragment() {
    /**
     * Item currently drawn by the subclass; it stays null until a subclass assigns it.
     */
    var mItem: Item3? = null

    /** Opens the detail part of a two-sided word card and draws it. */
    fun showDetailUi(fragment: Word2Fragment) {
        // The flag is set before updateDetail so that the redraw reads the card as open.
        fragment.mIsOpenDetail = true
        fragment.updateDetail()
    }

    fun reportError() {
        // A new dialog is built on each call and given the current mItem, which may still be null
        // if no item was loaded.
        DialogErrorReport().run {
            setItem(this@BaseInnerFragment.mItem)
            show()
        }
    }

    fun setGestureListener(scrollView: NestedScrollView) {
        // Every scroll change stops the flip animation first, so only the bottom check below can
        // restart an animation.
        scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            (parentFragment as? LearnFragment)?.stopFlipAnim()

            // canScrollVertically(1) is false once no content is left below, so the "more"
            // animation runs only at the bottom.
            if (!scrollView.canScrollVertically(1)) {
                CLog.d("scroll Enable")
                (parentFragment as? LearnFragment)?.startFlipMoreAnim()
            } else {
                CLog.d("scroll Disable?")
                (parentFragment as? LearnFragment)?.stopFlipMoreAnim()
            }
        }

        // The helper decorates the scroll view with bounce-style overscroll, and the listener acts
        // only on transitions into bounce-back.
        OverScrollDecoratorHelper().attachTo(scrollView).addStateListener(
            object : IOverScrollStateListener {
                override fun onStateChanged(
                    decor: IOverScrollDecor?,
                    oldState: IOverScrollState,
                    newState: IOverScrollState,
                ) {
                    when (newState) {
                        IOverScrollState.STATE_IDLE -> {
                            CLog.d("JDOE", "STATE_IDLE")
                        }

                        IOverScrollState.STATE_DRAG_START_SIDE -> {
                            CLog.d(
                                "JDOE",
                                "STATE_DRAG_START_SIDE"
                            )
                        }

                        IOverScrollState.STATE_DRAG_END_SIDE -> {
                            CLog.d("JDOE", "STATE_DRAG_END_SIDE")
                        }

                        IOverScrollState.STATE_BOUNCE_BACK -> {
                            CLog.d(
                                "JDOE",
                                "overscroll 동작중"
                            )
                            // Bouncing back from the start side moves to the previous item, otherwise to the next one
                            if (oldState == IOverScrollState.STATE_DRAG_START_SIDE) {
                                // Category sessions navigate with subscribeCategory and all other
                                // sessions with subscribeLearnLevel, each called with true.
                                if (DataManager.getSessionId() == EditedItems.Type.getCategory()) {
                                    (parentFragment as? LearnFragment)?.subscribeCategory(BaseItemController.Move.PRE, true)
                                } else {
                                    (parentFragment as? LearnFragment)?.subscribeLearnLevel(
                                        BaseItemController.Move.PRE,
                                        true
                                    )
                                }

                                CLog.d(
                                    "JDOE",
                                    "STATE_DRAG_START_SIDE"
                                )
                            } else {
                                // Any earlier state other than a start-side drag lands here,
                                // including an end-side drag, and moves to the next item.
                                if (DataManager.getSessionId() == EditedItems.Type.getCategory()) {
                                    (parentFragment as? LearnFragment)?.subscribeCategory(BaseItemController.Move.NEXT, true)
                                } else {
                                    (parentFragment as? LearnFragment)?.subscribeLearnLevel(
                                        BaseItemController.Move.NEXT,
                                        true
                                    )
                                }

                                CLog.d(
                                    "JDOE",
                                    "e;se STATE_DRAG_START_SIDE"
                                )
                            }
                        }

                        else -> {}
                    }
                }
            },
            100
        )
    }

    /**
     * Bottom coordinate of the main text view; ExamFragment returns textMainExam.bottom.
     */
    abstract val mainBottom: Int
    /**
     * Called with the item to draw; implementations store it in mItem.
     */
    abstract fun updateContent(item: Item3?)
}
