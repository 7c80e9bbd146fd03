/*
 * Builds the same popup on LockScreenActivity2, with the same layout, view model, translucency
 * steps and event handling. Unlike the first activity, it logs a fixed set of lock-screen event
 * names and does not choose them from an intent extra.
 */
package lib.lannovik.games.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import lib.page.core.util.EventLogger
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.databinding.DialogInfoPopupReward1Binding
import lib.lannovik.games.GameUtils
import lib.lannovik.games.WordSearchAddInfoViewModel
import java.lang.reflect.Method
import java.util.concurrent.CancellationException

class WordSearchAddInfoActivity2 : LockScreenActivity2() {

    /**
     * Unlike RewardEvent in the first activity, both fields are mutable and type has no default.
     */
    data class RewardEvent(var word: String, var type: String)
    data class ShowResultEvent(val shouldShowResult: Boolean)

    lateinit var binding: DialogInfoPopupReward1Binding


    /**
     * Scoped to this activity through viewModels and passed to the binding, so the layout and the
     * collector share one instance.
     */
    private val viewModel by viewModels<WordSearchAddInfoViewModel>()

    // Makes the activity translucent through hidden Activity methods
    @SuppressLint
    fun Activity.convertActivityToTranslucent() {
        // Calls Activity's non-public getActivityOptions and convertToTranslucent through
        // reflection. The listener class needed for the method signature is found by name among
        // Activity's nested classes, and null is passed for the listener argument.
        try {
            val getActivityOptions: Method = Activity::class.java.getDeclaredMethod("getActivityOptions")
            getActivityOptions.isAccessible = true
            val activityOptions: Any? = getActivityOptions.invoke(this)
            var translucentConversionListenerClazz: Class<*>? = null
            for (clazz in Activity::class.java.declaredClasses) {
                if (clazz.simpleName.contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz
                }
            }
            val method: Method = Activity::class.java.getDeclaredMethod(
                "convertToTranslucent",
                translucentConversionListenerClazz, ActivityOptions::class.java
            )
            method.isAccessible = true
            method.invoke(this, null, activityOptions)
        } catch (e: CancellationException) {
            // Cancellation is rethrown, while every other failure is ignored, so the activity is
            // still shown if the hidden methods are missing.
            throw e
        } catch (ignored: Throwable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A transparent background lets the underlying screen show through around the dialog.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // For below android 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // setTranslucent is used from API 30 on; earlier versions use the reflective helper
            // above.
            setTranslucent(true)
        } else {
            convertActivityToTranslucent()
        }

        binding = DialogInfoPopupReward1Binding.inflate(layoutInflater)

        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        setContentView(binding.root)
        // Logged on every onCreate, so it is also logged again after a recreation such as
        // rotation.
        EventLogger.sendEventLog("game_infinite_lock_reward_activity")

        // Collection runs only while the activity is at least STARTED. Upstream work moves to
        // Dispatchers.Default, while the handlers below run on the main thread for the Toast and
        // view updates.
        lifecycleScope.launch {
            viewModel.eventChannelFlow
                .flowWithLifecycle(lifecycle)
                .flowOn(Dispatchers.Default)
                .collect {
                    when (it) {
                        is WordSearchAddInfoViewModel.Event.ShowWrong -> {
                            Toast.makeText(
                                this@WordSearchAddInfoActivity2,
                                R.string.alarm_invalid_answer,
                                Toast.LENGTH_SHORT
                            ).show()
                            // The popup stays open after a wrong answer, so the user can retry.
                            EventLogger.sendEventLog("game_word_search_lock_popup_wrong")
                        }

                        is WordSearchAddInfoViewModel.Event.Email -> {
                            EventLogger.sendEventLog("game_word_search_lock_popup_email")
                            // The Email, ExternalLink and OpenUrl branches log a distinct name and
                            // then close the popup.
                            finish()
                        }

                        is WordSearchAddInfoViewModel.Event.ExternalLink -> {
                            EventLogger.sendEventLog("game_word_search_lock_popup_email_type")

                            finish()
                        }

                        is WordSearchAddInfoViewModel.Event.OpenUrl -> {
                            EventLogger.sendEventLog("game_word_search_lock_popup_url")

                            finish()
                        }

                        WordSearchAddInfoViewModel.Event.Clear -> {
                            // Null text clears the input field, for example so a new answer can be
                            // typed.
                            binding.textInputEditText.text = null
                        }

                    }
                }
        }
        // The tooltip is visible only while GameUtils reports the device as locked, and it is GONE
        // otherwise.
        binding.tooltip.visibility = if (GameUtils.isDeviceLocked(this)) View.VISIBLE else View.GONE
    }
}
