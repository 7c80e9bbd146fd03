/*
 * A sample screen that asks for location access. It inflates its data-bound layout and logs that
 * the permission request was shown. When the allow button is tapped, with repeat taps throttled,
 * it logs the choice and posts a PermissionLocationEvent on the default EventBus for whichever
 * subscriber performs the actual request.
 */
package lib.page.core.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import lib.page.core.BaseFragment
import lib.page.core.R
import lib.page.core.databinding.FragmentSampleWeatherBinding
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import org.greenrobot.eventbus.EventBus

class SampleWeatherFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    lateinit var binding: FragmentSampleWeatherBinding

    var lat = 0.0
    var lon = 0.0

    companion object {
        fun newInstance(): SampleWeatherFragment {
            val fragment = SampleWeatherFragment()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // It is inflated without a parent and not attached; the fragment framework attaches the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sample_weather, null, false)

        EventLogger.sendEventLog("request_permission_location")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.locationAllow.onThrottleClick {
            EventLogger.sendEventLog("allow_permission_location")
            EventBus.getDefault().post(PermissionLocationEvent())
        }
    }
}
