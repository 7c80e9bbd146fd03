package lib.lannovik.popup

import android.animation.Animator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import lib.page.core.R
import lib.lannovik.BaseDialog
import lib.lannovik.databinding.DialogLoadingBinding

class DialogLoading : BaseDialog() {

    /**
     * These are read only in onCreate, so setProgressInfo must be called before the dialog is
     * shown.
     */
    var initialMessage = ""
    var totalSteps = 0
    lateinit var binding: DialogLoadingBinding

    private fun showLoadingIcon(){
        binding.iconNoti.setImageResource(R.drawable.ad_loading_dia)
    }

    fun showCompletion(){
        // The dialog dismisses itself when the completion animation ends or is cancelled, so
        // callers need not dismiss it.
        binding.lottieComplete.addAnimatorListener(object: Animator.AnimatorListener{
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                dismiss()
            }
            override fun onAnimationCancel(animator: Animator) {
                dismiss()
            }
            override fun onAnimationRepeat(animator: Animator) {}
        })

        // A failure here is printed and ignored, so the completion icon and text below still
        // appear.
        try{
            binding.stepProgress.progress = binding.stepProgress.max
        }catch(exception: Exception){
            exception.printStackTrace()
        }

        binding.iconNoti.visibility = View.GONE
        binding.lottieComplete.visibility = View.VISIBLE
        binding.textComment.text = context.getString(lib.lannovik.R.string.done)
    }

    /** A step report from the backup/sync helpers: its text, and whether the step went through. */
    fun updateState(str: String, success: Boolean) = updateStep(str, success)

    /** The task failed: the icon stops, the error text shows, and a tap outside or back closes the dialog. */
    fun showError(){
        binding.iconNoti.visibility = View.GONE
        binding.textComment.visibility = View.VISIBLE
        binding.textComment.text = context.getString(lib.lannovik.R.string.dialog_loading_error)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    fun setProgressInfo(initStr: String, totalStep: Int){
        this.initialMessage = initStr
        this.totalSteps = totalStep
    }

    fun updateStep(str: String, isNextStep: Boolean){
        // An empty string keeps the current message, so the step can advance without changing the
        // text.
        if(str.length > 0){
            binding.textComment.visibility = View.VISIBLE
            binding.textComment.text = str
        }

        if(isNextStep)
            binding.stepProgress.incrementProgressBy(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogLoadingBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)

        // Set here, not on attach: a step or an error reported before the window attaches would
        // otherwise be overwritten by the initial message.
        // With zero steps the bar is hidden, but it is still given the count on the next line.
        if(totalSteps == 0)
            binding.stepProgress.setVisibility(View.GONE)

        binding.stepProgress.max = totalSteps

        if(initialMessage.length > 0){
            binding.textComment.visibility = View.VISIBLE
            binding.textComment.text = initialMessage
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showLoadingIcon()

        // The animation starts only when the icon's drawable is an AnimationDrawable. Otherwise it
        // stays static.
        if(binding.iconNoti.getDrawable() is AnimationDrawable){
            (binding.iconNoti.getDrawable() as AnimationDrawable).start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Any exception while stopping the animation on detach is swallowed, so detaching
        // continues.
        try{
            if(binding.iconNoti.getDrawable() is AnimationDrawable){
                (binding.iconNoti.getDrawable() as AnimationDrawable).stop()
            }
        }catch(e: Exception){}
    }
}
