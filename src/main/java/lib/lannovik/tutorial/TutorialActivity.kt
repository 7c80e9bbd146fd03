/*
 * Runs a paged tutorial: PagerAdapter gives the ViewPager one TutorialFragment per position, and
 * the page listener shows Prev only after the first page and Next only before the last. The page
 * count comes from beginner mode, which uses the fragment's fixed nine pages, or from
 * constants.tutorialPageCount otherwise. Close, back and the fragment's Skip and End buttons all
 * record the tutorial as seen through updateSawTutorialData. Close and doneTutorial then set
 * userFinishRequest and call finishAfterFetch, which ends this screen and opens the main screen in
 * app mode.
 */
package lib.lannovik.tutorial

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.LockScreenActivity2
import lib.lannovik.data.user.DataManager
import lib.lannovik.databinding.ActivityTutorialBinding

@StabilityInferred(parameters = 0)
internal class TutorialActivity : LockScreenActivity2() {
    lateinit var binding: ActivityTutorialBinding
    var userFinishRequest = false
    /**
     * Starts true and is not changed here; together with userFinishRequest it picks
     * finishAfterFetch's immediate branch.
     */
    var isFetchComplete = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initListener()

        val sectionsPagerAdapter = PagerAdapter(supportFragmentManager)
        binding.pager.adapter = sectionsPagerAdapter
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                EventLogger.sendEventLog("tutorial_page_select_changed")
                if (AppManager.instance.constants.isBeginner()) {
                    when (position) {
                        0 -> {
                            binding.buttonPrev.visibility = View.GONE
                            binding.buttonNext.visibility = View.VISIBLE
                        }
                        // Index 8 is the last of the nine beginner pages (Bignner_NUM_PAGES = 9),
                        // matching getCount.
                        8 -> {
                            binding.buttonPrev.visibility = View.VISIBLE
                            binding.buttonNext.visibility = View.GONE
                        }
                        else -> {
                            binding.buttonPrev.visibility = View.VISIBLE
                            binding.buttonNext.visibility = View.VISIBLE
                        }
                    }
                } else {
                    when (position) {
                        0 -> {
                            binding.buttonPrev.visibility = View.GONE
                            binding.buttonNext.visibility = View.VISIBLE
                        }
                        // A when branch may be an expression; with tutorialPageCount 7 this
                        // matches position 6, so Next hides there.
                        AppManager.instance.constants.tutorialPageCount - 1 -> {
                            binding.buttonPrev.visibility = View.VISIBLE
                            binding.buttonNext.visibility = View.GONE
                        }
                        else -> {
                            binding.buttonPrev.visibility = View.VISIBLE
                            binding.buttonNext.visibility = View.VISIBLE
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // The listener is added after the adapter and only reacts to later page changes, so the
        // starting page 0 state is set by hand here.
        binding.buttonPrev.visibility = View.GONE
        applyTheme()

        // Disabling the callback before re-dispatching lets the back press reach the next handler,
        // which finishes the activity, instead of landing in this callback again.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                updateSawTutorialData()
                // Handle the back button event
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    fun initListener() {
        // Same path as doneTutorial but logs the close event first.
        binding.buttonClose.onThrottleClick {
            EventLogger.sendEventLog("click_tutorial_close_button")
            updateSawTutorialData()
            userFinishRequest = true
            finishAfterFetch()
        }

        binding.buttonPrev.onThrottleClick {
            EventLogger.sendEventLog("click_tutorial_prev_button")
            // arrowScroll moves the pager one page in the given direction, the same as a swipe.
            binding.pager.arrowScroll(View.FOCUS_LEFT)
        }

        binding.buttonNext.onThrottleClick {
            EventLogger.sendEventLog("click_tutorial_next_button")
            binding.pager.arrowScroll(View.FOCUS_RIGHT)
        }
    }

    /**
     * Writes the seen flag to two stores: the "tutorial_complete" preference and DataManager.
     */
    internal fun updateSawTutorialData() {
        SharedPreferenceManager.putBoolean("tutorial_complete", true)
        DataManager.instance.setSawTutorial(true)
    }

    /**
     * Called by the fragment's Skip and End buttons through the host activity.
     */
    internal fun doneTutorial() {
        updateSawTutorialData()
        userFinishRequest = true
        finishAfterFetch()
    }

    /**
     * With both flags true it finishes at once; otherwise it shows the progress view and, inside
     * lifecycleScope, resumes on the main thread after a hop to Dispatchers.Default before
     * finishing the same way. The coroutine is cancelled if the activity is destroyed first.
     */
    fun finishAfterFetch() {
        if (isFetchComplete && userFinishRequest) {
            finish()
            AppManager.instance.openMainInAppMode()
        } else {
            binding.progress.visibility = View.VISIBLE
            lifecycleScope.launch {
                withContext(Dispatchers.Default) { }
                finish()
                AppManager.instance.openMainInAppMode()
            }
        }
    }

    private fun applyTheme() {
    }

    /**
     * The state adapter may destroy off-screen page fragments and recreate them later through
     * getItem, so each page's index lives in that page's own arguments.
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return TutorialFragment.createFragment(position)
        }

        override fun getCount(): Int {
            // Beginner mode gives 9 pages, indices 0 to 8; otherwise tutorialPageCount pages.
            return if (AppManager.instance.constants.isBeginner()) TutorialFragment.Bignner_NUM_PAGES else AppManager.instance.constants.tutorialPageCount
        }
    }
}
