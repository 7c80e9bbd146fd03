/*
 * Shows a translucent popup over the current screen that binds its layout to
 * WordSearchAddInfoViewModel and reacts to the events the view model emits. onCreate makes the
 * window transparent and translucent, inflates the binding, and logs an opening event whose name
 * depends on the ALREADY_UNLOCKED intent extra. A lifecycle-bound collector then turns each view
 * model event into a toast, an analytics log, a cleared input or the closing of the activity. The
 * same extra decides which event names are logged.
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
import lib.page.core.BaseActivity2
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.databinding.DialogInfoPopupReward1Binding
import lib.lannovik.games.GameUtils
import lib.lannovik.games.WordSearchAddInfoViewModel
import java.lang.reflect.Method
import java.util.concurrent.CancellationException

class WordSearchAddInfoActivity : BaseActivity2() {
    companion object {
        /**
         * Intent extra key. onCreate reads it as a boolean, which is false when the extra is
         * absent, and uses it to choose between the "unlock" and "extend" analytics names.
         */
        const val ALREADY_UNLOCKED = "ALREADY_UNLOCKED"
    }

    /**
     * Holds a word and a type; type is "extend" unless another value is given.
     */
    data class RewardEvent(val word: String, val type: String = "extend")
    data class ShowResultEvent(val shouldShowResult: Boolean)

    lateinit var binding: DialogInfoPopupReward1Binding
    /**
     * Obtained through viewModels, so the instance is scoped to this activity and survives
     * configuration changes. It is also handed to the layout binding.
     */
    private val viewModel by viewModels<WordSearchAddInfoViewModel>()

    // Makes the activity translucent through hidden Activity methods
    @SuppressLint
    fun Activity.convertActivityToTranslucent() {
        // Looks up the non-public getActivityOptions and convertToTranslucent methods on Activity
        // and calls them on the receiver. The TranslucentConversionListener type is found by
        // scanning Activity's nested classes by simple name because convertToTranslucent's
        // signature needs it, and null is passed as the listener.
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
            // Cancellation is rethrown so coroutine cancellation still propagates. Any other
            // failure, such as a method missing on this platform version, is swallowed and the
            // activity keeps its normal look.
            throw e
        } catch (ignored: Throwable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        setUseLockScreen(false)
        super.onCreate(savedInstanceState)
        // The transparent window background lets the screen underneath show around the dialog
        // layout.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // For below android 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30 and above expose setTranslucent publicly; older versions go through the
            // reflective helper.
            this.setTranslucent(true)
        } else {
            convertActivityToTranslucent()
        }

        binding = DialogInfoPopupReward1Binding.inflate(layoutInflater)

        binding.viewModel = viewModel
        // Setting a lifecycle owner lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this
        setContentView(binding.root)

        // INVISIBLE hides the text but keeps its space in the layout, unlike GONE.
        binding.textView45.visibility = View.INVISIBLE


        val isUnlocked = intent.getBooleanExtra(ALREADY_UNLOCKED, false)


        if (isUnlocked) {
            EventLogger.sendEventLog("game_infinite_af_unlock_reward_activity")
        } else {
            EventLogger.sendEventLog("game_infinite_unlock_reward_activity")
        }


        // flowWithLifecycle collects only while the activity is at least STARTED and restarts
        // collection when it returns to that state. flowOn moves upstream work to
        // Dispatchers.Default, while the collect block stays on lifecycleScope's main dispatcher,
        // where the Toast and binding calls run.
        lifecycleScope.launch {
            viewModel.eventChannelFlow
                .flowWithLifecycle(lifecycle)
                .flowOn(Dispatchers.Default)
                .collect {
                    when (it) {
                        is WordSearchAddInfoViewModel.Event.ShowWrong -> {
                            // A wrong answer keeps the popup open so the user can try again; it
                            // only produces a toast and a log entry.
                            Toast.makeText(
                                this@WordSearchAddInfoActivity,
                                R.string.alarm_invalid_answer,
                                Toast.LENGTH_SHORT
                            ).show()

                            if (isUnlocked) {
                                EventLogger.sendEventLog("game_word_search_used_popup_unlock_wrong")
                            } else {
                                EventLogger.sendEventLog("game_word_search_used_popup_extend_wrong")
                            }
                        }

                        is WordSearchAddInfoViewModel.Event.Email -> {
                            if (isUnlocked) {
                                EventLogger.sendEventLog("game_word_search_used_popup_unlock")
                            } else {
                                EventLogger.sendEventLog("game_word_search_used_popup_extend")
                            }

                            // Email, ExternalLink and OpenUrl each log their own name and then
                            // close the popup.
                            finish()
                        }

                        is WordSearchAddInfoViewModel.Event.ExternalLink -> {
                            if (isUnlocked) {
                                EventLogger.sendEventLog("game_word_search_used_popup_unlock_email_type")
                            } else {
                                EventLogger.sendEventLog("game_word_search_used_popup_extend_email_type")
                            }

                            finish()
                        }

                        is WordSearchAddInfoViewModel.Event.OpenUrl -> {
                            if (isUnlocked) {
                                EventLogger.sendEventLog("game_word_search_used_popup_unlock_search")
                            } else {
                                EventLogger.sendEventLog("game_word_search_used_popup_extend_search")
                            }

                            finish()
                        }

                        WordSearchAddInfoViewModel.Event.Clear -> {
                            // Clear is matched as a single object rather than by type. Setting the
                            // text to null empties the input field.
                            binding.textInputEditText.text = null
                        }


                    }
                }
        }
        // The tooltip appears only when GameUtils reports the device as locked; otherwise GONE
        // removes it from the layout.
        binding.tooltip.visibility = if (GameUtils.isDeviceLocked(this)) View.VISIBLE else View.GONE
    }
}
