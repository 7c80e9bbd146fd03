/*
 * Shows a congratulation popup with a pulsing share button, a gradient-painted title and a
 * description built from the count in CongratulationReceiver.getCongratulationItem(). Pressing
 * share sets the already-shared preference, cancels a notification and opens a system chooser that
 * reports the picked app to AppChooserReceiver. A ChooseAppEvent then arrives over EventBus and
 * hands off to DialogReward, dismissing this dialog. If the chooser cannot start, shareLauncher
 * sends the intent instead, and its result callback does the same handoff. The binding, EventBus
 * registration and pulse driver are set up in onCreateView and onViewCreated and released in
 * onDestroyView.
 */
package lib.lannovik.popup.congratulation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lib.page.core.SharedPreferenceManager
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ViewExtensions
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.databinding.DialogCongratulationBinding
import lib.lannovik.lockservice.AppChooserReceiver
import lib.lannovik.lockservice.ChooseAppEvent
import lib.lannovik.lockservice.CongratulationReceiver

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DialogCongratulation : BaseCoreDialogFragment() {

    private var _binding: DialogCongratulationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Kept so onDestroyView can cancel the infinitely repeating driver.
     */
    private var pulseDriver: ValueAnimator? = null
    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed, before it starts. Whatever result comes back, the reward dialog is added and
     * this one is dismissed.
     */
    var shareLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            activity?.supportFragmentManager?.beginTransaction()?.add(DialogReward.newInstance(), "DialogReward")?.commitAllowingStateLoss()
            dismissAllowingStateLoss()
        }

    /**
     * Builds one pulse cycle: a shrink to 0.9 over 300 ms, then a 500 ms start delay plus 500 ms
     * on the alpha animator, then a grow back over 300 ms, for 1600 ms in total.
     */
    fun setAnimation() {
        val scaleSmallX = ObjectAnimator.ofFloat(binding.btnShare, View.SCALE_X, 1f, 0.9f).setDuration(300)
        val scaleSmallY = ObjectAnimator.ofFloat(binding.btnShare, View.SCALE_Y, 1f, 0.9f).setDuration(300)
        val scaleBigX = ObjectAnimator.ofFloat(binding.btnShare, View.SCALE_X, 0.9f, 1f).setDuration(300)
        val scaleBigY = ObjectAnimator.ofFloat(binding.btnShare, View.SCALE_Y, 0.9f, 1f).setDuration(300)

        val smallAnimatorSet = AnimatorSet().apply {
            playTogether(scaleSmallX, scaleSmallY)
        }

        val bigAnimatorSet = AnimatorSet().apply {
            playTogether(scaleBigX, scaleBigY)
        }

        val animator = AnimatorSet()

        // With a single value, the animator runs from the button's current alpha to 1f, filling
        // the gap between shrink and grow.
        ObjectAnimator.ofFloat(binding.btnShare, View.ALPHA, 1f).setDuration(500).apply {
            startDelay = 500
        }.let {
            animator.playSequentially(smallAnimatorSet, it, bigAnimatorSet)
        }

        // Endlessly repeating driver that keeps restarting the button pulse
        val valueAnimator = ValueAnimator.ofInt(0, 1).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            // The update listener fires on every frame of the driver and restarts the pulse
            // sequence whenever it is idle, so the pulse loops without an end listener.
            addUpdateListener {
                if (!animator.isRunning) animator.start()
            }
        }

        valueAnimator.start()
        pulseDriver = valueAnimator

        // When the Lottie animation starts, the pulse is started again 2000 ms later in the
        // fragment's lifecycleScope.
        binding.lottie.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                lifecycleScope.launch {
                    delay(2000)
                    animator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    @SuppressLint
    fun setClickListener() {
        binding.btnShare.onThrottleClick { view ->
            EventLogger.sendEventLog("click_congrats_dialog_share")
            // The same flag is set by the close button, so either choice records that the popup
            // was handled.
            SharedPreferenceManager.putBoolean(KEY_IS_SHOW_ALREADY_SHARE, true)

            val notifyMgr = requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Removes this app's notification with id 100001.
            notifyMgr.cancel(100001)

            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            val packageName: String = view.context.packageName
            // The share text takes the last package segment, for example "com.example.app" gives
            // "app".
            val token = packageName.split(".")
            if (token.lastOrNull() == null) {
                return@onThrottleClick
            }
            try {
                intent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.str_congratulation_share, token.last()))
            } catch (e: Exception) {
                // If formatting the string fails, the intent is still sent, without EXTRA_TEXT.
                e.printStackTrace()
            }

            try {
                var flag = PendingIntent.FLAG_UPDATE_CURRENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // From Android 12 a PendingIntent must state its mutability; a mutable one
                    // lets the chooser fill in the chosen component.
                    flag = flag or PendingIntent.FLAG_MUTABLE
                }

                // The chooser reports the picked app to AppChooserReceiver
                startActivity(
                    Intent.createChooser(
                        intent,
                        null,
                        PendingIntent.getBroadcast(requireContext(), 0, Intent(requireContext(), AppChooserReceiver::class.java), flag).intentSender
                    )
                )
            } catch (e: Exception) {
                // Fallback when the chooser cannot start; the result callback on shareLauncher
                // then opens the reward dialog.
                shareLauncher.launch(intent)
            }
        }

        binding.btnClose.onThrottleClick { view ->
            EventLogger.sendEventLog("click_congrats_dialog_close")
            SharedPreferenceManager.putBoolean(KEY_IS_SHOW_ALREADY_SHARE, true)
            // Closing dismisses without showing the reward dialog.
            dismissAllowingStateLoss()
        }
    }

    fun setGradientShader() {
        val widthTitle = binding.textTitle.paint.measureText(binding.textTitle.text.toString())
        // The gradient runs from (0,0) to (text width, text size). The null positions spread the
        // three colours evenly, and CLAMP repeats the end colours past the text. The width is
        // measured once, so a later title change is not re-measured.
        val textShader =
            LinearGradient(
                0f,
                0f,
                widthTitle,
                binding.textTitle.textSize,
                intArrayOf(0xFFBB64FF.toInt(), 0xFF4FD2F6.toInt(), 0xFF0FCEC0.toInt()),
                null,
                Shader.TileMode.CLAMP
            )
        binding.textTitle.paint.shader = textShader
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.attributes?.windowAnimations = R.style.DialogAnimation
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogCongratulationBinding.inflate(inflater, container, false)

        // A fresh LayoutParams replaces the window attributes wholesale, dimming what lies behind
        // to 80%.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.8f
        layoutParams.windowAnimations = R.style.DialogAnimation
        dialog?.window?.attributes = layoutParams
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here stops events from reaching the handler after the binding is cleared;
        // onViewCreated registers again for a new view.
        EventBus.getDefault().unregister(this)
        pulseDriver?.cancel()
        pulseDriver = null
        _binding = null
    }

    /**
     * MAIN delivery keeps the fragment transaction and the dismissal on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareAppClick(event: ChooseAppEvent) {
        CLog.d("GHLEE", "onShareAppClick = ${event.chosenApp}")
        // commitAllowingStateLoss avoids the exception that commit throws after state is saved,
        // which can happen while the chooser is in front.
        activity?.supportFragmentManager?.beginTransaction()?.add(DialogReward.newInstance(), "DialogReward")?.commitAllowingStateLoss()
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // Listeners and animations need the binding, so they run here after inflation.
        setClickListener()
        setAnimation()
        setGradientShader()
        binding.textTop2.text = resources.getString(R.string.str_congratulation_des, CongratulationReceiver.getCongratulationItem().count)
    }


    companion object {
        fun newInstance(): DialogCongratulation {
            return DialogCongratulation()
        }

        const val KEY_IS_SHOW_ALREADY_SHARE = "KEY_IS_SHOW_ALREADY_SHARE"

        const val KEY_IS_SHOW_ENABLE_SHARE = "KEY_IS_SHOW_ENABLE_SHARE"

        const val KEY_IS_CLICK_SHARE = "KEY_IS_CLICK_SHARE"

        /**
         * DialogReward passes this to AppManager.openSettings.
         */
        const val SHOW_THEME_DIALOG = "SHOW_THEME_DIALOG"
    }
}
