/*
 * Shows an integer score that, on each setValue call, pops the view larger and back with scale
 * animations and then counts the text from the last set value to the new one. The stored value
 * moves to the target at call time, so the next call counts from there even if the earlier
 * animation is still running. It also reads a leaderboard score list saved as JSON in shared
 * preferences.
 */
package lib.lannovik.games

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lib.page.core.SharedPreferenceManager

class ScoreIncreaseTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {
    private var currentBestScore = 0
    private var currentValue = 0
    private var lastUpdateTime = 0L
    private val fps = 30
    private val frameDelay = 1000L / fps
    private val frameInterval = 67L
    init {
        text = currentValue.toString()
    }

    /**
     * Parses the JSON stored under CROSS_WORD_SCORE into score entries; when nothing is stored,
     * the default "[]" gives an empty list.
     */
    fun getScoreListFromPreferences(): ArrayList<LeaderBoardActivity.ScoreData> {
        val listItemsJsonData =  SharedPreferenceManager.getString("CROSS_WORD_SCORE","[]")
        val itemType = object : TypeToken<ArrayList<LeaderBoardActivity.ScoreData>>() {}.type
        return Gson().fromJson(listItemsJsonData, itemType)
    }

    fun setValue(newValue: Int) {
        val animatorSet = AnimatorSet()
        // Counts linearly from the previous value to the new one over 700 ms; going from 0 to 50,
        // the text reads about 25 halfway through.
        val animator = ValueAnimator.ofInt(currentValue, newValue).apply {
            duration = 700
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                // Adds a listener that updates the text at most once per frame interval
                addUpdateListener { animator ->
                    System.currentTimeMillis().let { now ->
                        if (now - lastUpdateTime > frameInterval) {
                            text = animator.animatedValue.toString()
                            lastUpdateTime = now
                        }
                    }
                }

                // Update the text on each frame of the animation
                val value = animation.animatedValue as Int
                text = value.toString()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    removeUpdateListener(null)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        // Each scale step lasts 150 ms and moves between normal size and 1.5 times.
        val zoomInX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.5f).setDuration(150)
        val zoomOutX = ObjectAnimator.ofFloat(this, "scaleX", 1.5f, 1f).setDuration(150)
        val zoomInY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.5f).setDuration(150)
        val zoomOutY = ObjectAnimator.ofFloat(this, "scaleY", 1.5f, 1f).setDuration(150)

        animatorSet.play(zoomInX).with(zoomInY).before(zoomOutX).with(zoomOutY)
        // The count is chained to start after zoomOutY ends.
        animatorSet.play(animator).after(zoomOutY)
        animatorSet.start()

        // Set before the animation runs, so currentValue holds the target rather than the number
        // currently shown.
        currentValue = newValue
    }


}
