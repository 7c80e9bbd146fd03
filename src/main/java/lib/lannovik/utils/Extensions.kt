package lib.lannovik.utils

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import lib.page.core.SharedPreferenceManager
import lib.lannovik.R
import lib.lannovik.userdelivery.MyMemoDeliverySettingActivity
import java.io.Serializable

object Extensions {

    fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The !! only asserts a non-null platform return. A missing package still throws
            // NameNotFoundException from getPackageInfo.
            this.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))!!
        } else {
            @Suppress("DEPRECATION")
            this.getPackageInfo(packageName, flags)!!
        }

    // Shakes the icon (at most 10 times in total) until the memo guide has been completed.
    @JvmStatic
    fun ImageView.playShakeAnimation() {
        if (!SharedPreferenceManager.getBoolean(MyMemoDeliverySettingActivity.KEY_MY_MEMO_MAIN_GUIDE_DONE, false)) {
            val aniCount = SharedPreferenceManager.getInt(MyMemoDeliverySettingActivity.MY_DELIVERY_ANI_COUNT_KEY, 0)

            // The count is saved right after starting, so each call counts toward the limit of 10
            // even if the shake is cut short.
            if (aniCount < 10) {
                val shake = AnimationUtils.loadAnimation(context, R.anim.ani_expand_shake)
                this.startAnimation(shake)
                shake.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        // The highlight tint lasts only while the shake runs and is cleared in
                        // onAnimationEnd.
                        this@playShakeAnimation.setColorFilter(
                            context.getColor(
                                R.color.color_memo_highlight
                            )
                        )
                    }
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        this@playShakeAnimation.colorFilter = null
                    }
                })
                SharedPreferenceManager.putInt(
                    MyMemoDeliverySettingActivity.MY_DELIVERY_ANI_COUNT_KEY,
                    aniCount + 1
                )
            }
        }
    }

    fun <T : Serializable> Intent.getSerializableExtraCompat(key: String, clazz: Class<T>): Serializable? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed overload also checks the class. Older versions return any
            // Serializable stored under the key, unchecked.
            getSerializableExtra(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            getSerializableExtra(key)
        }
    }

    fun LifecycleOwner.repeatOnStarted(block: suspend CoroutineScope.() -> Unit): Job =
        lifecycleScope.launchWhenStarted {
            repeatOnLifecycle(Lifecycle.State.STARTED, block)
        }
}
