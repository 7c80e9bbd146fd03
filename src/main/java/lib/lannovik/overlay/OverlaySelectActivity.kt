/*
 * Shows a choice screen with two routes into the main screen and a button that opens the overlay
 * settings dialog. onCreate inflates the layout into binding, fills the texts from DataManager and
 * the delivery preference, then wires the throttled click handlers. Both route buttons open the
 * main screen through AppManager and then finish this activity.
 */
package lib.lannovik.overlay

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import lib.page.core.BaseActivity2
import lib.page.core.util.CLog
import lib.page.core.util.ViewExtensions
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.data.user.DataManager
import lib.lannovik.databinding.ActivityOverlaySelectBinding
import lib.lannovik.moreinfo.dao.PreferenceUtils

class OverlaySelectActivity : BaseActivity2() {

    lateinit var binding: ActivityOverlaySelectBinding

    private fun initListener() {
        binding.btnNextStudy.onThrottleClick {
            AppManager.openMainForDelivery(this@OverlaySelectActivity, true)
            finish()
        }
        binding.btnNextDelivery.onThrottleClick {
            AppManager.openMainInLockMode(this@OverlaySelectActivity)
            finish()
        }
        binding.btnOverlaySetting.onThrottleClick {
            val dialog = DialogOverlaySetting(this@OverlaySelectActivity)
            dialog.setDismissListener { userSelect -> }
            dialog.show()
        }
    }

    fun initContent() {
        val nextStudyBundle = DataManager.getDeliveryBundle(this)
        // With delivery turned off, the remaining count is forced to 0, which takes the disabled
        // branch below. A bundle without "count" also gives 0.
        val remain = if (PreferenceUtils.isDeliveryOff()) 0 else nextStudyBundle.getInt("count", 0)
        val nextStr = nextStudyBundle.getString("name", "")

        CLog.w("Overlay Remain : $remain, nextStr : $nextStr, today : ${DataManager.getSumDataOne()}")
        binding.txtStudySub.text = "(" + getString(R.string.count_today_study) + " " + DataManager.getSumDataOne() + ")"
        // For example, a count of 3 and a name of Unit 2 show "3" and "(Unit 2)". A count of 0
        // disables the delivery button and hides its count.
        if (remain == 0) {
            binding.btnNextDelivery.isEnabled = false
            binding.txtDeliveryCount.visibility = View.GONE
        } else {
            binding.txtDeliveryCount.setText("" + remain)
            binding.txtDeliverySub.text = "($nextStr)"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityOverlaySelectBinding>(
            this, R.layout.activity_overlay_select
        )
        // binding is lateinit, so it has to be assigned above before either of these calls reads
        // it.
        initContent()
        initListener()
    }

}
