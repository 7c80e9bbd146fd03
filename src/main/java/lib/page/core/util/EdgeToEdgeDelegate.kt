package lib.page.core.util

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import lib.page.core.CutoutModeCompat

/**
 * 프로젝트 공통 edge-to-edge 헬퍼.
 *
 * - **Activity** 컨테이너: [EdgeToEdgeDelegate(Activity)] 사용
 * - **Dialog** 컨테이너: [EdgeToEdgeDelegate(Dialog)] 사용 (개별 Window 보유)
 * - **테마 폴백**: Activity/Dialog 의 `Context.theme` 에서 `statusBarColor`,
 *   `navigationBarColor`, `windowLightStatusBar`, `windowLightNavigationBar` 를 resolve.
 * - **콘텐츠 적용**: R.id.content 에 [attachToContent] 호출.
 *
 * 본 클래스가 담당하는 것:
 *  - 시스템 바 inset 자리에 **SystemBar scrim** foreground 그리기.
 *  - `ViewGroupCompat.installCompatInsetsDispatch` 로 R.id.content subtree 의
 *    백포트 dispatch 보장.
 *  - R.id.content 의 첫 child(DrawerLayout 이면 그 child 들)에 inset padding 적용 후 소비.
 *
 * 호출 시점:
 * - [install] 호출 (윈도우 플래그 + 시스템 바 색 + cutout + 아이콘 appearance).
 * - 뷰 트리가 준비된 직후 [attachToContent] 호출 — 같은 content 에 반복 호출해도 된다.
 */
class EdgeToEdgeDelegate private constructor(
    private val windowProvider: () -> Window?,
    private val themeProvider: () -> Resources.Theme?,
) {

    constructor(activity: Activity) : this(
        windowProvider = { activity.window },
        themeProvider = { activity.theme },
    )

    constructor(dialog: Dialog) : this(
        windowProvider = { dialog.window },
        themeProvider = { dialog.context.theme },
    )

    /**
     * inset 리스너가 처리할 inset 타입 마스크.
     * `systemBars | ime | displayCutout` 가 기본. 값이 바뀌면 inset 을 다시 요청한다.
     */
    var handledInsetTypes: Int = DEFAULT_HANDLED_TYPES
        set(value) {
            // An unchanged mask does not trigger a new insets pass.
            if (field == value) return
            field = value
            requestApplyInsets()
        }

    /** 사용자가 [setSystemBarColors] 로 명시 설정했을 때만 사용. null 이면 테마 값을 따른다. */
    private var overrideStatusBarColor: Int? = null
    private var overrideNavigationBarColor: Int? = null
    private var overrideLightStatusBarIcons: Boolean? = null
    private var overrideLightNavigationBarIcons: Boolean? = null

    /** [install] 시 테마에서 resolve 한 값. */
    @ColorInt private var themeStatusBarColor: Int = 0
    @ColorInt private var themeNavigationBarColor: Int = 0
    private var themeLightStatusBarIcons: Boolean? = null
    private var themeLightNavigationBarIcons: Boolean? = null

    /** 시스템 바 inset 자리에 그리는 scrim drawable. */
    private val scrim = SystemBarScrimDrawable()

    /**
     * [attachToContent] 가 마지막으로 리스너를 건 content(R.id.content).
     * [detachScrim] 이 이 view 에서 scrim 을 제거한다.
     */
    private var attachedContent: ViewGroup? = null

    /** 윈도우 플래그 + 시스템 바 색/대비 + cutout + 아이콘 appearance 설정. */
    fun install() {
        // With no window, install does nothing, including theme resolution.
        val window = windowProvider() ?: return
        // 테마 attribute → 내부 상태 저장 (scrim 초기값 + 아이콘 appearance 기본값).
        resolveThemeAttributes()

        // The content is laid out under the system bars; the listener then supplies padding and
        // scrim.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // This flag is needed for the window to draw system bar backgrounds at all.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // FLAG_TRANSLUCENT_STATUS/NAVIGATION 제거 → 시스템 바 색은 scrim drawable 이 그린다.
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
        )
        // API 35 미만에서만 시스템 바 배경을 투명으로 지정.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Below API 35 the bars are made transparent so only the scrim shows a color. From 35
            // they are left untouched.
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
        // 시스템이 바 뒤에 대비용 scrim 을 덧그리지 않도록 한다.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Turning contrast enforcement off keeps the system from adding its own translucent
            // layer behind the bars.
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }

        applyCutoutMode(window)
        applyIconAppearance()
    }

    /**
     * R.id.content 에 inset 리스너와 scrim 을 연결한다.
     * content 가 바뀌면 이전 content 의 리스너와 scrim 을 해제한다.
     */
    fun attachToContent() {
        val content = contentView() ?: return
        val prev = attachedContent
        // Compared by identity. A repeat call on the same content replaces only the insets
        // listener and adds no second attach-state listener.
        if (prev !== content) {
            // 이전에 다른 content 에 붙어 있었다면 리스너와 scrim 제거.
            if (prev != null) {
                ViewCompat.setOnApplyWindowInsetsListener(prev, null)
                if (prev.foreground === scrim) prev.foreground = null
            }
            attachedContent = content
            // view detach 시 리스너와 scrim 을 자동 해제한다.
            content.addOnAttachStateChangeListener(AttachToContentListener())
        }
        // Ancestors left with fitsSystemWindows would apply their own padding for the same insets.
        disableFitsSystemWindowsUpToDecor(content)
        // subtree 의 inset dispatch 를 백포트.
        ViewGroupCompat.installCompatInsetsDispatch(content)

        ViewCompat.setOnApplyWindowInsetsListener(content) { content, insets ->
            val mask = handledInsetTypes
            logState(insets, mask, content)

            // A zero mask removes the scrim and leaves the insets unconsumed.
            if (mask == 0) {
                detachScrim()
                insets
            } else {
                // The IME bit is removed here, so scrim sizes never include keyboard height, even
                // when ime is in the mask. The padding below does include it, as the IME is consumed.
                val handled = insets.getInsets(mask and WindowInsetsCompat.Type.ime().inv())
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                
                val wantStatus = (mask and WindowInsetsCompat.Type.statusBars()) != 0
                val wantNav = (mask and WindowInsetsCompat.Type.navigationBars()) != 0
                
                // An edge is used only if its type is in the mask and the system bar on that edge
                // is non-zero. With a hidden status bar (0) and an 80px cutout, top stays 0 and no
                // status scrim is drawn, though padding below still uses the cutout's top.
                var top = if (wantStatus && systemBars.top > 0) handled.top else 0
                var bottom = if (wantNav && systemBars.bottom > 0) handled.bottom else 0
                // Left and right follow the navigation flag because a sideways navigation bar
                // reports its size on those edges.
                var left = if (wantNav && systemBars.left > 0) handled.left else 0
                var right = if (wantNav && systemBars.right > 0) handled.right else 0

                if (top > 0 || bottom > 0 || left > 0 || right > 0) {
                    scrim.setInsets(top, bottom, left, right)
                    attachScrim(content)
                } else {
                    detachScrim()
                }
                
                // 레이아웃 패딩 적용: R.id.content 자체가 아니라 그 첫 child 에 padding 을 적용.
                val insetsTarget = (content as? android.view.ViewGroup)?.getChildAt(0)
                if (insetsTarget != null) {
                    // DrawerLayout 은 각 child 에 개별로 padding 을 적용.
                    val targetsToPad = if (insetsTarget is android.view.ViewGroup && insetsTarget.javaClass.name == "androidx.drawerlayout.widget.DrawerLayout") {
                        (0 until insetsTarget.childCount).map { insetsTarget.getChildAt(it) }
                    } else {
                        listOf(insetsTarget)
                    }

                    val padding = insets.getInsets(mask)
                    targetsToPad.forEach { child ->
                        if (child.fitsSystemWindows) child.fitsSystemWindows = false
                        // Any padding the child already had is replaced.
                        child.setPadding(padding.left, padding.top, padding.right, padding.bottom)
                    }
                    // Insets are consumed only after a child was padded. With no child, they pass
                    // on unchanged.
                    consume(insets, mask) // 하위로 새지 않게 소비
                } else {
                    insets
                }
            }
        }
        ViewCompat.requestApplyInsets(content)
    }

    /**
     * content view 에 inset 재적용을 요청 — 리스너가 현재 [handledInsetTypes] 에 따라
     * scrim 과 padding 을 다시 적용한다.
     */
    fun requestApplyInsets() {
        // Before a window or content exists this does nothing. Exceptions are swallowed.
        runCatching { contentView()?.let { ViewCompat.requestApplyInsets(it) } }
    }

    /**
     * 시스템 바 색/아이콘 appearance 를 재정의한다.
     *
     * null 인 인자는 기존 값을 그대로 두며, 재정의된 적 없는 속성은 테마 값을 따른다.
     */
    fun setSystemBarColors(
        @ColorInt statusBarColor: Int? = null,
        @ColorInt navigationBarColor: Int? = null,
        lightStatusBarIcons: Boolean? = null,
        lightNavigationBarIcons: Boolean? = null,
    ) {
        if (statusBarColor != null) overrideStatusBarColor = statusBarColor
        if (navigationBarColor != null) overrideNavigationBarColor = navigationBarColor
        if (lightStatusBarIcons != null) overrideLightStatusBarIcons = lightStatusBarIcons
        if (lightNavigationBarIcons != null) overrideLightNavigationBarIcons = lightNavigationBarIcons
        // foreground scrim drawable 도 즉시 새로운 색으로 업데이트.
        scrim.statusBarColor = effectiveStatusBarColor()
        scrim.navigationBarColor = effectiveNavigationBarColor()
        applyIconAppearance()
        requestApplyInsets()
    }

    // ─── private helpers ───────────────────────────────────────────────────

    private fun resolveThemeAttributes() {
        // This runs before applyIconAppearance in install, so theme values are in place when icons
        // are set.
        themeStatusBarColor = resolveColorAttr(android.R.attr.statusBarColor)
        themeNavigationBarColor = resolveColorAttr(android.R.attr.navigationBarColor)
        // windowLight*Bar(어두운 아이콘) → 밝은 아이콘 여부로 반전해 저장.
        themeLightStatusBarIcons = resolveBoolAttr(android.R.attr.windowLightStatusBar)?.not()
        themeLightNavigationBarIcons = resolveBoolAttr(android.R.attr.windowLightNavigationBar)?.not()

        // scrim drawable 에 초기값 반영.
        scrim.statusBarColor = effectiveStatusBarColor()
        scrim.navigationBarColor = effectiveNavigationBarColor()
    }

    @ColorInt
    private fun effectiveStatusBarColor(): Int = overrideStatusBarColor ?: themeStatusBarColor

    @ColorInt
    private fun effectiveNavigationBarColor(): Int = overrideNavigationBarColor ?: themeNavigationBarColor

    /** 재정의가 없으면 테마에서 resolve 한 값. 둘 다 없으면 null. */
    private fun effectiveLightStatusBarIcons(): Boolean? = overrideLightStatusBarIcons ?: themeLightStatusBarIcons
    private fun effectiveLightNavigationBarIcons(): Boolean? = overrideLightNavigationBarIcons ?: themeLightNavigationBarIcons

    private fun resolveColorAttr(attr: Int): Int {
        // Without a theme, the color is transparent and the scrim draws nothing for that bar.
        val theme = themeProvider() ?: return Color.TRANSPARENT
        val ta = theme.obtainStyledAttributes(intArrayOf(attr))
        return try {
            ta.getColor(0, Color.TRANSPARENT)
        } catch (_: Exception) { Color.TRANSPARENT } finally { ta.recycle() }
    }

    /** BOOLEAN attr. 미지정이면 null, 지정되어 있으면 그 값. */
    private fun resolveBoolAttr(attr: Int): Boolean? {
        val theme = themeProvider() ?: return null
        val ta = theme.obtainStyledAttributes(intArrayOf(attr))
        return try {
            // index 0 == 우리가 전달한 attr. hasValue(0) 로 지정 여부 확인.
            if (!ta.hasValue(0)) null else ta.getBoolean(0, false)
        } catch (_: Exception) { null } finally { ta.recycle() }
    }

    private fun applyCutoutMode(window: Window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        // ALWAYS needs API 30. API 28–29 use SHORT_EDGES.
        val target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        else
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        val attrs = window.attributes
        // This skips reassigning window attributes when the mode already matches.
        if (attrs.layoutInDisplayCutoutMode == target) return
        CutoutModeCompat.setCutoutMode(attrs, target)
        window.attributes = attrs
    }

    private fun applyIconAppearance() {
        val window = windowProvider() ?: return
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // 밝은 아이콘이면 AppearanceLight*Bars(false). 값이 없으면 건드리지 않는다.
        effectiveLightStatusBarIcons()?.let { controller.isAppearanceLightStatusBars = !it }
        effectiveLightNavigationBarIcons()?.let { controller.isAppearanceLightNavigationBars = !it }
    }

    /** 윈도우 decor 의 R.id.content. */
    private fun contentView(): ViewGroup? {
        val window = windowProvider() ?: return null
        val decor = window.decorView ?: return null
        return decor.findViewById<ViewGroup>(android.R.id.content)
    }

    /** content 의 foreground 로 [scrim] 을 부착한다. */
    private fun attachScrim(content: View) {
        if (content.foreground !== scrim) {
            content.foreground = scrim
        }
    }

    /**
     * [attachedContent] 의 foreground 가 [scrim] 일 때만 제거한다 —
     * 다른 foreground 나 background 는 그대로 유지.
     */
    private fun detachScrim() {
        runCatching {
            attachedContent?.let { c ->
                if (c.foreground === scrim) {
                    c.foreground = null
                }
            }
        }
    }

    /** content 부터 decor 까지 부모 체인의 `fitsSystemWindows` 를 `false` 로 끈다. */
    private fun disableFitsSystemWindowsUpToDecor(content: View?) {
        val decor = windowProvider()?.decorView
        var node: View? = content
        while (node != null) {
            if (node.fitsSystemWindows) node.fitsSystemWindows = false
            // The walk stops at the decor. It also ends when the parent is not a View.
            if (node === decor) break
            node = node.parent as? View
        }
    }

    /** 처리한 inset 을 소비한 결과. 실패하면 원래 insets 를 돌려준다. */
    private fun consume(insets: WindowInsetsCompat, mask: Int): WindowInsetsCompat {
        return try {
            // Without IME in the mask, only the handled types are zeroed, so descendants still
            // receive IME insets.
            if ((mask and WindowInsetsCompat.Type.ime()) == 0) {
                // IME 를 처리하지 않으면 처리한 타입만 0 으로 소비.
                WindowInsetsCompat.Builder(insets).setInsets(mask, Insets.NONE).build()
            } else {
                // IME 까지 처리하면 처리하지 않은 보존 대상 타입만 남기고 모두 소비.
                val builder = WindowInsetsCompat.Builder(WindowInsetsCompat.CONSUMED)
                // For example, with mask systemBars|ime, navigationBars is handled and not copied
                // back, while captionBar and displayCutout keep their original values.
                for (t in PRESERVABLE_INSET_TYPES) if ((mask and t) == 0) builder.setInsets(t, insets.getInsets(t))
                builder.build()
            }
        } catch (e: Throwable) {
            insets
        }
    }

    private fun logState(inset: WindowInsetsCompat, mask: Int, v: View) {
    }

    private class AttachToContentListener: View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            ViewCompat.setOnApplyWindowInsetsListener(v, null)
            // Any SystemBarScrimDrawable foreground is removed, not just this delegate's instance.
            if (v.foreground is SystemBarScrimDrawable)
                v.foreground = null
            // The listener removes itself, so it runs once per registration.
            v.removeOnAttachStateChangeListener(this)
        }

    }

    /**
     * 시스템 바 inset 자리에 색을 그리는 최소 [Drawable].
     *
     * [setInsets] 로 지정한 inset 만큼만 색을 채운다.
     * inset 이 0 이거나 색이 투명이면 아무것도 그리지 않는다.
     */
    class SystemBarScrimDrawable : Drawable() {
        @ColorInt var statusBarColor: Int = Color.TRANSPARENT
            set(value) { if (field == value) return; field = value; invalidateSelf() }

        @ColorInt var navigationBarColor: Int = Color.TRANSPARENT
            set(value) { if (field == value) return; field = value; invalidateSelf() }

        private var topInset: Int = 0
        private var bottomInset: Int = 0
        private var leftInset: Int = 0
        private var rightInset: Int = 0
        private val paint = Paint()

        override fun draw(canvas: Canvas) {
            val w = canvas.width.toFloat()
            val h = canvas.height.toFloat()
            // Status color fills only the top band. Navigation color fills bottom, left and right
            // bands. A transparent color or zero inset skips that band.
            if (statusBarColor != Color.TRANSPARENT && topInset > 0) {
                paint.color = statusBarColor
                canvas.drawRect(0f, 0f, w, topInset.toFloat(), paint)
            }
            if (navigationBarColor != Color.TRANSPARENT) {
                paint.color = navigationBarColor
                if (bottomInset > 0) {
                    // For example, with h=2000 and bottomInset=48, the band covers y 1952 to 2000.
                    canvas.drawRect(0f, h - bottomInset, w, h, paint)
                }
                if (leftInset > 0) {
                    canvas.drawRect(0f, 0f, leftInset.toFloat(), h, paint)
                }
                if (rightInset > 0) {
                    canvas.drawRect(w - rightInset, 0f, w, h, paint)
                }
            }
        }

        /** Deprecated in the framework but still abstract in [Drawable]. */
        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        /**
         * Alpha and color filters are ignored. Colors are drawn exactly as set.
         */
        override fun setAlpha(alpha: Int) = Unit
        override fun setColorFilter(colorFilter: ColorFilter?) = Unit

        fun setInsets(top: Int, bottom: Int, left: Int = 0, right: Int = 0) {
            // Identical insets skip invalidation, since the listener runs on every insets pass.
            if (top == topInset && bottom == bottomInset && left == leftInset && right == rightInset) return
            topInset = top
            bottomInset = bottom
            leftInset = left
            rightInset = right
            invalidateSelf()
        }
    }

    companion object {
        /** 기본 처리 inset 타입: systemBars | ime | displayCutout. */
        val DEFAULT_HANDLED_TYPES: Int =
            WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.displayCutout()

        /** IME 까지 소비할 때 처리하지 않은 경우 그대로 남겨 둘 inset 타입들. */
        private val PRESERVABLE_INSET_TYPES = intArrayOf(
            WindowInsetsCompat.Type.statusBars(),
            WindowInsetsCompat.Type.navigationBars() , WindowInsetsCompat.Type.captionBar(),
            WindowInsetsCompat.Type.systemGestures(), WindowInsetsCompat.Type.mandatorySystemGestures(),
            WindowInsetsCompat.Type.tappableElement(), WindowInsetsCompat.Type.displayCutout()
        )
    }
}
