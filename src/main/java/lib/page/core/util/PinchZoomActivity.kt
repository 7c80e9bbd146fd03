/*
 * Shows one image full screen over an 80%-dimmed window, loaded by Glide from the URL extra or
 * else from the drawable resource id extra, and closes itself when neither is given. A zoom hint
 * disappears after three seconds, and a counter in shared preferences hides it at once after
 * enough openings.
 */
package lib.page.core.util

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.databinding.ActivityPinchZoomBinding
import lib.page.core.util.ViewExtensions.onThrottleClick

class PinchZoomActivity : BaseActivity2() {

    lateinit var binding : ActivityPinchZoomBinding
    companion object {
        val IMG_URL = "img_url"
        val PINCH_TIME = "pinchTime"
        val DRAWABLE_RES = "drawable_res"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pinch_zoom)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
        window.setDimAmount(0.8f)

        lifecycleScope.launch {
            delay(3000)
            withContext(Dispatchers.Main) {
                binding.imgZoomHint.visibility = View.GONE
            }
        }

        // -1 marks a missing extra; the check below needs a positive id, so 0 also leads to
        // finish().
        val drawableRes = intent.getIntExtra(DRAWABLE_RES, -1)
        val imageUrl = intent.getStringExtra(IMG_URL)
        if(imageUrl != null && imageUrl.isNotEmpty()) {
            Glide.with(this).load(imageUrl).into(binding.photoView)
        }else if(drawableRes > 0) {
            Glide.with(this).load(drawableRes).into(binding.photoView)
        } else {
            finish()
        }

        binding.btnClose.onThrottleClick {
            finish()
        }

        val count = SharedPreferenceManager.getInt(PINCH_TIME, 1)

        // The count starts at 1 and grows by one per opening, so the hint shows for three seconds
        // on the first nine openings; from the tenth on the count stays at 10 and the hint is
        // hidden at once.
        if (count == 10) {
            binding.imgZoomHint.visibility = View.GONE
        } else {
            SharedPreferenceManager.putInt(PINCH_TIME, count+1)
        }
    }
}
