/*
 * Groups API-level helpers for package info and Intent extras, a lifecycle-bound coroutine
 * launcher and a limited shake animation for an ImageView. On TIRAMISU (API 33) and above the
 * helpers use the typed framework overloads; below it they use the deprecated untyped ones. The
 * plain functions with JvmName names forward to the extension forms, so callers can use them
 * without an extension receiver in scope.
 */
package lib.lannovik.utils

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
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

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; the !!
     * asserts the result is non-null.
     */
    fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The Int flags are widened to Long because PackageInfoFlags.of takes a long.
            this.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))!!
        } else {
            @Suppress("DEPRECATION")
            this.getPackageInfo(packageName, flags)!!
        }

    // Shakes the icon (at most 10 times in total) until the memo guide has been completed.
    @JvmStatic
    fun ImageView.playShakeAnimation() {
        // Once the guide-done flag is true the method returns without animating, whatever the
        // counter holds.
        if (!SharedPreferenceManager.getBoolean(MyMemoDeliverySettingActivity.KEY_MY_MEMO_MAIN_GUIDE_DONE, false)) {
            val aniCount = SharedPreferenceManager.getInt(MyMemoDeliverySettingActivity.MY_DELIVERY_ANI_COUNT_KEY, 0)

            // The counter is read before and stored after starting, so at count 9 the shake plays
            // once more and 10 is stored, after which no call animates.
            if (aniCount < 10) {
                val shake = AnimationUtils.loadAnimation(context, R.anim.ani_expand_shake)
                this.startAnimation(shake)
                // The highlight tint is applied when the shake starts and cleared when it ends, so
                // the icon shows its normal colour afterwards.
                shake.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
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
                // The count rises on each call that starts a shake, not when the animation
                // finishes, so a shake cut short still counts.
                SharedPreferenceManager.putInt(
                    MyMemoDeliverySettingActivity.MY_DELIVERY_ANI_COUNT_KEY,
                    aniCount + 1
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Serializable> Intent.getSerializableExtraCompat(key: String, clazz: Class<T>): T? {
        // The typed call checks the value against clazz; the older branch uses an unchecked cast,
        // so a value of another Serializable type is not caught here.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializableExtra(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            getSerializableExtra(key) as T?
        }
    }

    /** The press-scale touch effect of UiUtil on a button. */
    fun applyTouchEffect(view: android.view.View) = UiUtil.enableTouchScale(view)

    @JvmName("getPackageInfoCompatOf")
    fun getPackageInfoCompat(pm: PackageManager, packageName: String, flags: Int = 0): PackageInfo =
        pm.getPackageInfoCompat(packageName, flags)

    /**
     * Same split as the Serializable helper: typed lookup on API 33 and above, untyped lookup with
     * an unchecked result below it.
     */
    @Suppress("DEPRECATION")
    fun <T : Parcelable> getParcelableExtraCompat(intent: Intent, key: String, clazz: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(key, clazz)
        else intent.getParcelableExtra(key)

    // Plain forms of the two extensions, for callers outside this object's scope.
    @JvmName("getSerializableExtraCompatOf")
    fun <T : Serializable> getSerializableExtraCompat(intent: Intent, key: String, clazz: Class<T>): T? =
        intent.getSerializableExtraCompat(key, clazz)

    /**
     * Forwards to the extension below for callers that cannot use the extension syntax.
     */
    @JvmName("repeatOnStartedOf")
    fun repeatOnStarted(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job = owner.repeatOnStarted(block)

    /**
     * The outer coroutine starts once the owner is STARTED; repeatOnLifecycle then runs block each
     * time the owner reaches STARTED and cancels it when the owner drops below that state. The
     * returned Job is the outer launch.
     */
    fun LifecycleOwner.repeatOnStarted(block: suspend CoroutineScope.() -> Unit): Job =
        lifecycleScope.launchWhenStarted {
            repeatOnLifecycle(Lifecycle.State.STARTED, block)
        }
}
