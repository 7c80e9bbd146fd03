package lib.page.core

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.databinding.ActivityBgactivityBinding

/**
 * Full-screen activity with logic that shows and hides the system UI (i.e.
 * status bar and navigation/system bar). On creation it finishes itself and
 * starts the main activity action.
 */
class BGActivity : BaseActivity2() {
    private var isFullscreen: Boolean = false

    private lateinit var fullscreenContent: TextView
    private lateinit var fullscreenContentControls: LinearLayout
    /**
     * Bound to the looper of the thread that constructs the activity; the !! throws if that thread
     * has none.
     */
    private val hideHandler = Handler(Looper.myLooper()!!)

    @SuppressLint("InlinedApi")
    private val hidePart2Runnable = Runnable {
        // Delayed removal of status and navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30 and up uses the insets controller; the safe call makes this a no-op when it
            // is null.
            fullscreenContent.windowInsetsController?.hide(
                WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
            )
        } else {
            // Older releases use view flags; IMMERSIVE_STICKY lets a swipe show the bars briefly
            // without clearing these flags.
            fullscreenContent.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }
    private val showPart2Runnable = Runnable {
        // Delayed display of UI elements
        supportActionBar?.show()
        fullscreenContentControls.visibility = View.VISIBLE
    }

    private fun delayedHide(delayMillis: Int) {
        // Removing first keeps at most one pending hide, so each touch restarts the full delay
        // instead of stacking hides.
        hideHandler.removeCallbacks(hideRunnable)
        hideHandler.postDelayed(hideRunnable, delayMillis.toLong())
    }

    private val hideRunnable = Runnable { hide() }

    private fun hide() {
        // Hide UI first
        supportActionBar?.hide()
        fullscreenContentControls.visibility = View.GONE
        isFullscreen = false

        // Schedule a runnable to remove the status and navigation bar after a delay
        hideHandler.removeCallbacks(showPart2Runnable)
        // The removal above drops a pending controls-show so it cannot undo this hide; the bars go
        // UI_ANIMATION_DELAY (300 ms) later.
        hideHandler.postDelayed(hidePart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    private fun show() {
        // Show the system bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            fullscreenContent.windowInsetsController?.show(
                WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
            )
        } else {
            fullscreenContent.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }
        isFullscreen = true

        // Schedule a runnable to display UI elements after a delay
        hideHandler.removeCallbacks(hidePart2Runnable)
        // Cancelling the pending bar-hide keeps it from re-hiding what show() just revealed.
        hideHandler.postDelayed(showPart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    /**
     * Touch listener to use for in-layout UI controls to delay hiding the
     * system UI.
     */
    private val delayHideTouchListener = View.OnTouchListener { view, motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN ->
                if (AUTO_HIDE) {
                    delayedHide(AUTO_HIDE_DELAY_MILLIS)
                }

            // Reporting the click keeps accessibility services informed, as the lint suppression
            // on onCreate expects.
            MotionEvent.ACTION_UP -> view.performClick()

            else -> {}
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        false
    }
    private var _binding: ActivityBgactivityBinding? = null
    /**
     * Throws if read before onCreate inflates the binding.
     */
    private val binding: ActivityBgactivityBinding
        get() = _binding!!

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityBgactivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // finish() only requests closing; the following startActivity still runs and launches the
        // intent action from BaseApplication2.
        this.finish()
        startActivity(Intent(BaseApplication2.mainActivityAction))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Trigger the initial hide() shortly after the activity has been
        // created.
        delayedHide(100)
    }

    private fun toggle() {
        // isFullscreen is true right after show(), so this branch hides when the bars are showing.
        if (isFullscreen) {
            hide()
        } else {
            show()
        }
    }

    companion object {
        /**
         * Whether to automatically hide the system UI after a period of inactivity.
         */
        private const val AUTO_HIDE = true

        /**
         * If [AUTO_HIDE] is set, the number of milliseconds to wait after
         * user interaction before hiding the system UI.
         */
        private const val AUTO_HIDE_DELAY_MILLIS = 3000

        /**
         * Delay in milliseconds between UI widget updates and a change of
         * the status and navigation bar.
         */
        private const val UI_ANIMATION_DELAY = 300
    }
}
