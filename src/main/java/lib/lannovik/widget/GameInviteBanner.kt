/*
 * Shows four game cards in a ViewPager2 with a dot indicator and moves to the next page every four
 * seconds while the banner is visible. Paging runs as a coroutine kept in job, and startPaging
 * cancels any earlier job before it launches a new one. Visibility changes start and stop the
 * loop. A user drag stops it, and the return to idle after that drag starts it again. The
 * coroutine scope comes from the view tree's lifecycle owner or, when there is none, from the
 * AppCompatActivity found by unwrapping the context.
 */
package lib.lannovik.widget

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.receiveAsFlow

import lib.page.core.util.CLog
import lib.lannovik.R
import lib.lannovik.databinding.LayoutGameInviteBannerBinding

class GameInviteBanner(
    context: Context?, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Set once in init; it is nullable, so every member reaches it through binding?.run and does
     * nothing when it is null.
     */
    var binding: LayoutGameInviteBannerBinding? = null
    /**
     * Set only by a drag and cleared on idle, so the scrolls that paging starts itself, which
     * never pass through DRAGGING, do not restart the loop.
     */
    var isUserDragging: Boolean = false
    /**
     * Holds the running paging coroutine; startPaging replaces it, and stopPaging and the detach
     * listener cancel it.
     */
    var job: Job? = null

    init {
        // Inflated with attachToRoot false, so the root is added to this layout by hand further
        // down.
        binding = LayoutGameInviteBannerBinding.inflate(LayoutInflater.from(context), this, false)

        binding?.run {
            val choose_infinite = GameBannerItem(
                R.drawable.choose_game_infinite_background,
                R.drawable.choose_game_infinity_background_inside,
                getContext().getString(R.string.game_choose_game_infinite),
                getContext().getString(R.string.game_choose_game_infinite_desc),
                R.drawable.img_choose_game_infinite
            )

            val time_attack = GameBannerItem(
                R.drawable.choose_game_time_attack_background,
                R.drawable.choose_game_time_attack_background_inside,
                getContext().getString(R.string.game_choose_game_time_attack),
                getContext().getString(R.string.game_choose_game_time_attack_desc),
                R.drawable.img_choose_game_rocket
            )

            val waddle = GameBannerItem(
                R.drawable.choose_game_waddle_background,
                R.drawable.choose_game_waddle_background_inside,
                getContext().getString(R.string.game_choose_game_waddle),
                getContext().getString(R.string.game_choose_game_waddle_desc),
                R.drawable.img_choose_game_waddle
            )

            val common_mistakes = GameBannerItem(
                R.drawable.choose_game_common_mistakes_background,
                R.drawable.choose_game_common_mistakes_background_inside,
                getContext().getString(R.string.txt_common_mistakes),
                getContext().getString(R.string.txt_common_mistakes_desc),
                R.drawable.img_choose_game_common_mistakes
            )

            // The list order is the page order, and its size of 4 is what the indicator is first
            // bound with.
            val items = listOf(choose_infinite, time_attack, waddle, common_mistakes)
            // If no tag is set, the string "null" is passed.
            pager.adapter = GameInviteBannerAdapter(items, "$tag")
            indicator.bindViewPager(pager, items.size, 0)

            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            // After a drag, the restart makes the next automatic step come 4000 ms
                            // after the pager settles, not on the old schedule.
                            if (isUserDragging) {
                                startPaging()
                            }
                            isUserDragging = false
                        }
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            CLog.e("${this@GameInviteBanner} State Dragging")
                            isUserDragging = true
                            stopPaging()
                        }
                        else -> {

                        }
                    }
                }
            })

            addView(root)

            // 연속적으로 코루틴이 발생되지 않게 해제.
            if (!isAttachedToWindow) {
                CLog.e("call doOnDetach : $job")
                job?.cancel()
            } else {
                // The listener removes itself on its first detach, so it cancels the job only
                // once.
                val detachListener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {

                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        removeOnAttachStateChangeListener(this)
                        CLog.e("call doOnDetach : $job")
                        job?.cancel()
                    }
                }

                addOnAttachStateChangeListener(detachListener)
            }

        }
    }

    fun hideTooltip() {
        binding?.run {
            tooltip?.visibility = View.GONE
        }
    }

    /**
     * Needs isShown and a non-empty visible rectangle, so a shown view scrolled fully off screen
     * returns false.
     */
    fun isVisibleOnScreen(): Boolean {
        return isShown && getGlobalVisibleRect(Rect())
    }

    /** On a dark theme the title and the dots turn white, as refreshIndicator draws them. */
    fun applyDarkTheme() = refreshIndicator()

    /**
     * Turns the title and dots white, then rebinds the indicator. The selected dot is currentItem
     * modulo the adapter's real count, so a count of 4 on page 6 selects dot 2. When the adapter
     * is not a GameInviteBannerAdapter or the count is 0, it binds 0 dots and selects 0.
     */
    fun refreshIndicator() {
        binding?.run {
            textTitle.setTextColor(Color.WHITE)
            indicator.indicatorColor = ContextCompat.getColor(root.context, R.color.white_alpha_20)
            indicator.selectedIndicatorColor = Color.WHITE
            val realCount = (pager.adapter as? GameInviteBannerAdapter)?.getRealCount() ?: 0
            indicator.bindViewPager(pager, realCount, if (realCount > 0) pager.currentItem % realCount else 0)
        }
    }

    fun startPaging() {
        CLog.d("startPaging")

        job?.cancel()

        // Uses the view tree owner when one is set. Otherwise it uses the activity lifecycle; if
        // neither exists, no job is launched and job stays cancelled.
        findViewTreeLifecycleOwner().let { owner ->
            if (owner == null) {
                findActivity(context)?.let { activity ->
                    job = activity.lifecycle.coroutineScope.launch(Dispatchers.Default) {
                        binding?.run {
                            while (isActive) {
                                delay(4000)
                                CLog.v("run paging : $job")

                                try {
                                    withContext(Dispatchers.Main) {
                                        pager.currentItem = pager.currentItem + 1
                                    }
                                } catch (ignored: java.lang.Exception) {
                                    ignored.printStackTrace()
                                }
                            }
                        }
                    }
                    CLog.v("job is $job")
                }
            } else {
                CLog.w("has LifecycleOwner")
                job = owner.lifecycleScope.launch(Dispatchers.Default) {
                    binding?.run {
                        // flowWithLifecycle는 라이프 사이클에 맞춰 적절히 제어해 준다.
                        val tickerChannel = ticker(4000)
                        // ticker runs its own producer, so the channel is cancelled when this job
                        // completes in order to stop it along with the loop.
                        coroutineContext[Job]?.invokeOnCompletion { tickerChannel.cancel() }
                        // flowWithLifecycle with its default STARTED state stops collecting when
                        // the owner drops below STARTED and resumes when it comes back.
                        tickerChannel.receiveAsFlow().flowWithLifecycle(owner.lifecycle)
                            .collect {
                                CLog.w("running Coroutine :$job")

                                try {
                                    if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                                        withContext(Dispatchers.Main) {
                                            pager.currentItem = pager.currentItem + 1
                                        }
                                    }
                                } catch (ignored: Exception) {
                                    ignored.printStackTrace()
                                }
                            }
                    }
                }
            }
        }

    }

    /**
     * Follows baseContext through the ContextWrapper chain and returns the first
     * AppCompatActivity. It returns null once it reaches a context that is not a wrapper.
     */
    fun findActivity(context: Context): AppCompatActivity? {
        var ctx: Context? = context
        while (ctx is ContextWrapper) {
            if (ctx is AppCompatActivity) {
                return ctx
            }
            else
                ctx = ctx.baseContext
        }
        return null
    }

    fun stopPaging() {
        job?.cancel()
    }

    /**
     * Fires when the combined visibility of this view, its ancestors and its window changes.
     * Becoming visible starts paging and becoming hidden stops it.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        CLog.v("onVisibilityAggregated : $isVisible")

        if (isVisible) {
            startPaging()
        } else {
            stopPaging()
        }
    }

    companion object {
        @JvmStatic
        fun isBannerVisible(banner: GameInviteBanner): Boolean {
            return banner.isVisibleOnScreen()
        }
    }

}
