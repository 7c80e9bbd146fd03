package lib.lannovik.hanja.ui

import android.os.Bundle
import androidx.activity.viewModels
import lib.page.core.util.EventLogger
import lib.lannovik.LockScreenActivity2
import lib.lannovik.databinding.ActivityHanjaCategoryBinding
import lib.lannovik.hanja.HanjaCategoryViewModel

class HanjaCategoryActivity : LockScreenActivity2() {
    private val _viewModel: HanjaCategoryViewModel by viewModels()

    lateinit var binding: ActivityHanjaCategoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; setContentView then attaches the root.
        binding = ActivityHanjaCategoryBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // Logged on every onCreate, including recreation from saved state.
        EventLogger.sendEventLog("category_show")

        // The extra defaults to false, so a launch without it logs only the show event.
        if (intent.getBooleanExtra("from_noti_auto", false))
            EventLogger.sendEventLog("push_category_renewal_click")

        binding.composeView.setContent {
            HanjaCategoryActivityContent()
        }
    }

}
