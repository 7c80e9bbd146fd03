/*
 * Draws short-lived bursts of tinted particles where the user touches and passes each touch on to
 * another view. While showParticles is on, touches add particles to a shared list. onDraw works
 * out each particle's position and fade from its age. A background thread removes particles older
 * than their duration and asks for a redraw about every 16 ms. The UI thread and that thread both
 * use the list, so every access locks on it. The thread starts when the view is built and stops
 * when the view is detached from the window.
 */
package lib.lannovik.games

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random

import lib.lannovik.R

class BurstParticlesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Loaded once, and each spawned particle gets its own scaled copy of it.
     */
    private val particleBitmap: Bitmap? = ContextCompat.getDrawable(context, R.drawable.img_particle)?.toBitmap()

    private data class Particle(
        val centerX: Float, val centerY: Float, val startTime: Long,
        val duration: Long, val angle: Float, val bitmap: Bitmap, val scale: Float,
        val colorFilter: ColorFilter
    )

    private var particles = mutableListOf<Particle>()
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Pixels a particle travels over its full lifetime.
     */
    private val maxDistance: Int = 200
    private val scalePercent: Int = 60
    private var running = true
    private var animationThread: Thread? = null
    private var baseView = WeakReference<View?>(null)
    private val showParticles: AtomicBoolean = AtomicBoolean(false)

    private fun getRandomColorFilter(): ColorFilter {
        val random = Random.Default
        val randomColor = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256))
        // SRC_ATOP tints only the bitmap's non-transparent pixels with the random color.
        return PorterDuffColorFilter(randomColor, PorterDuff.Mode.SRC_ATOP)
    }

    private fun getUniformRandomScale(): Float {
        // Gives 0.6 * r + 0.1 for r in [0, 1), so scales run from 0.1 up to just under 0.7.
        return (scalePercent / 100f) * Random.nextFloat() + 0.1f
    }

    fun spawnParticles(x: Float, y: Float) {
        repeat(5) { // 한 번에 5개의 파티클 생성
            val angle = Random.nextDouble(0.0, 2 * Math.PI).toFloat()
            val scale = getUniformRandomScale() // 0.1 ~ 0.7 사이의 랜덤 스케일
            val randomColorFilter = getRandomColorFilter()

            // 파티클 생성 시, 선택된 스케일을 적용하여 bitmap을 리사이즈
            val scaledWidth = (particleBitmap?.width?.times(scale))?.toInt()
            val scaledHeight = (particleBitmap?.height?.times(scale))?.toInt()
            // For a 100 px wide source at scale 0.35, the particle's copy is 35 px wide.
            val bitmapForParticle = if (particleBitmap != null && scaledWidth != null && scaledHeight != null) {
                Bitmap.createScaledBitmap(particleBitmap, scaledWidth, scaledHeight, false)
            } else {
                particleBitmap
            }


            // Locked because the animation thread removes entries from this list at the same time.
            synchronized(particles) {
                particles.add(Particle(x, y, System.currentTimeMillis(), 1000L, angle, bitmapForParticle ?: particleBitmap!!, scale, randomColorFilter))
            }
        }
    }

    private fun startAnimationThread() {
        animationThread = Thread {
            runAnimationLoop(this)
        }
        animationThread?.start()
    }

    init {
        startAnimationThread()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the loop only after a detach has cleared running, so the first attach reuses
        // the thread started in init.
        if (!running) {
            running = true
            startAnimationThread()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing running ends the loop at its next check, and the interrupt wakes it from sleep
        // so it exits right away.
        running = false
        animationThread?.interrupt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(particles) {
            val currentTime = System.currentTimeMillis()
            for (particle in particles) {
                val elapsed = currentTime - particle.startTime
                val progress = elapsed.toFloat() / particle.duration
                // Progress can pass 1 before the next cleanup, hence the clamp. At progress 0.5,
                // alpha is 255 * 0.5^2.5, about 45, so the fade is steep early on.
                val alpha = 255 * (1 - progress).coerceAtLeast(0f).pow(2.5f) // 지수를 사용하여 곡선 변경
                paint.alpha = alpha.toInt()
                paint.colorFilter = particle.colorFilter

                // At progress 0.5 the particle is 100 px from its spawn point along its angle.
                val distance = progress * maxDistance

                val dx = particle.centerX + cos(particle.angle) * distance
                val dy = particle.centerY + sin(particle.angle) * distance

                val matrix = Matrix().apply {
                    // The matrix only translates, so the bitmap's top-left corner, not its center,
                    // follows the path.
                    postTranslate(dx, dy)
                }

                canvas.drawBitmap(particle.bitmap, matrix, paint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (showParticles.get()) {
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    spawnParticles(event.x, event.y)
                }
            }
        }
        // Held through a weak reference so this view does not keep the base view alive. Returning
        // true keeps the rest of the gesture coming here.
        baseView.get()?.onTouchEvent(event) // 기존 baseView 터치 이벤트도 호출
        return true
    }

    fun setBaseView(baseView: View) {
        this.baseView = WeakReference(baseView)
    }

    fun setShowParticles(show: Boolean) {
        // Either way the flag ends equal to show: it flips if it held the opposite value and stays
        // as it is otherwise.
        showParticles.compareAndSet(!show, show)
    }

    companion object {
        @JvmStatic
        fun runAnimationLoop(view: BurstParticlesView) {
            try {
                while (view.running) {
                    synchronized(view.particles) {
                        val currentTime = System.currentTimeMillis()
                        val iterator = view.particles.iterator()
                        while (iterator.hasNext()) {
                            val particle = iterator.next()
                            // Each particle lives for its duration (1000 ms), and expired ones are
                            // removed only here, never in onDraw.
                            if (currentTime - particle.startTime >= particle.duration) {
                                iterator.remove()
                            }
                        }
                    }
                    // The sleep is outside the lock, so spawnParticles and onDraw can take it
                    // between passes.
                    Thread.sleep(16) // 약 60fps
                    view.postInvalidate()
                }
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that the exception cleared, and then the thread
                // ends.
                Thread.currentThread().interrupt()
            }
        }
    }
}
