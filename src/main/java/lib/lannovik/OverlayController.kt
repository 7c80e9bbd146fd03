package lib.lannovik

import android.content.Context
import android.graphics.PixelFormat
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OverlayController(private val context: Context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var overlayView: View? = null

    private fun ensureOverlayView(): View {
        overlayView?.let { return it }

        val view = FrameLayout(context).apply {
            alpha = 0.01f
        }

        val lp = WindowManager.LayoutParams(
            1, 1,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
        }

        windowManager.addView(view, lp)
        // The view is stored only after addView returns, so if addView throws, overlayView stays
        // null and the next call tries to add the window again.
        overlayView = view
        return view
    }

    fun removeOverlayView() {
        val v = overlayView ?: return
        // The reference is cleared even when the view was never attached, so the next
        // ensureOverlayView adds a fresh window.
        if (v.isAttachedToWindow) windowManager.removeView(v)
        overlayView = null
    }

    /**
     * "실제로 화면에 그려짐"까지 포함해서 기다린다.
     */
    suspend fun showAndAwaitReallyVisible(): Boolean = withContext(Dispatchers.Main.immediate) {
        // 1) overlay 권한 없으면 보여질 수 없음
        if (!Settings.canDrawOverlays(context)) return@withContext false

        // 2) 오버레이 뷰 생성
        val v = ensureOverlayView()

        // 3) attach 대기
        v.awaitAttached()

        // 4) "첫 프레임 그려짐(PreDraw)"까지 대기
        v.awaitPreDrawOnce()

        // 5) 실제 visible/shown 체크
        if (v.windowVisibility != View.VISIBLE || !v.isShown) {
            // 레이아웃 변경을 한 번 더 기다린다
            v.awaitNextLayoutChange()
        }

        // This returns true only if the view is visible and shown once the waits finish.
        v.windowVisibility == View.VISIBLE && v.isShown
    }
}
