/*
 * Shows a dialog whose whole inflated layout is the tap target; setOnClickAllowBtn stores the
 * action, and the click handler set up in onCreate reads it at tap time, so an action set after
 * onCreate still runs.
 */
package lib.page.core.weather

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import lib.core.CoreBaseDialog
import lib.page.core.databinding.DialogWeatherLocationPermissionBinding
import lib.page.core.util.onThrottleClick

/** Asks again for the location after two denials; a tap on it runs the allow action. */
class DialogLocationPermission(context: Context) : CoreBaseDialog(context) {
    private var onClickAllowBtn: (() -> Unit)? = null

    fun setOnClickAllowBtn(listener: () -> Unit) {
        onClickAllowBtn = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogWeatherLocationPermissionBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.root.onThrottleClick {
            // Does nothing if no action was set.
            onClickAllowBtn?.invoke()
        }
    }
}
