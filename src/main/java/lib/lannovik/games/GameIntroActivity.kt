/*
 * Shows a translucent game intro screen driven by its view model's events. Creation clears the
 * window background and makes the activity translucent, through the public call on Android 11 and
 * later or through reflection before that. It then binds the layout to the view model and logs an
 * event. Events are collected while the lifecycle is started, and a ShowResultEvent sets OK or
 * CANCELED as the result before the activity finishes.
 */
package lib.lannovik.games

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

import lib.page.core.BaseActivity2
import lib.page.core.util.EventLogger
import lib.lannovik.databinding.ActivityGameIntroBinding

class GameIntroActivity : BaseActivity2() {
    private var binding: ActivityGameIntroBinding? = null
    private val viewModel: GameIntroViewModel by viewModels()

    /**
     * Makes the activity translucent through the hidden `convertToTranslucent` API
     * on versions without a public way to do it. Failures are ignored.
     */
    @SuppressLint
    fun Activity.convertActivityToTranslucent() {
        try {
            // Reads the activity's current options reflectively so they can be passed back into
            // the conversion call.
            val getActivityOptions = Activity::class.java.getDeclaredMethod("getActivityOptions")
            getActivityOptions.isAccessible = true
            val options: Any? = getActivityOptions.invoke(this)

            var translucentConversionListenerClazz: Class<*>? = null
            // The loop does not stop at a match, so the last nested class whose name contains the
            // text is the one used.
            for (clazz in Activity::class.java.declaredClasses) {
                if (clazz.simpleName.contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz
                }
            }

            val convertToTranslucent = Activity::class.java.getDeclaredMethod(
                "convertToTranslucent",
                translucentConversionListenerClazz,
                ActivityOptions::class.java
            )
            convertToTranslucent.isAccessible = true
            // Passes no conversion listener, together with the options read above.
            convertToTranslucent.invoke(this, null, options)
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setUseLockScreen(false)
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTranslucent(true)
        } else {
            convertActivityToTranslucent()
        }

        binding = ActivityGameIntroBinding.inflate(layoutInflater).apply {
            this.viewModel = this@GameIntroActivity.viewModel
            lifecycleOwner = this@GameIntroActivity
        }

        binding?.let {
            setContentView(it.root)
            EventLogger.sendEventLog("word_search_unlock_reward_activity")

            // flowWithLifecycle collects only while the activity is at least STARTED, stopping in
            // the background and resuming on return.
            lifecycleScope.launch {
                viewModel.eventChannelFlow
                    .flowWithLifecycle(lifecycle)
                    .flowOn(Dispatchers.Main)
                    .collect { event ->
                        if (event is ShowResultEvent) {
                            setResult(if (event.shouldShowResult) RESULT_OK else RESULT_CANCELED)
                        }
                        // Runs for every event, not only ShowResultEvent, so any emission closes
                        // the screen.
                        finish()
                    }
            }
        }
    }

    data class RewardEvent(val type: String = "extend")
    data class ShowResultEvent(val shouldShowResult: Boolean)

}
