package com.kakao.adfit.ads.popup

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.kakao.adfit.common.inappbrowser.activity.IABActivity
import com.kakao.adfit.exposure.DisplayUtils
import com.kakao.adfit.exposure.Disposable
import com.kakao.adfit.exposure.LayoutUtils
import com.kakao.adfit.exposure.Logger2
import com.kakao.adfit.exposure.NetworkUtils
import com.kakao.adfit.exposure.PopupViewHost
import com.kakao.adfit.exposure.PopupViewHost.PopupViewListener
import com.kakao.adfit.exposure.ScreenSizeProvider
import com.kakao.adfit.exposure.UrlHandler
import com.kakao.adfit.exposure.ViewUtils
import com.kakao.adfit.nativead.NativeAdViewBuilder.AdClickListener
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 팝업 광고 데이터를 표시하는 뷰.
 */
class PopupAdView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    // 클릭 이벤트 핸들러 인터페이스
    interface ClickEventHandler {
        /**
         * 클릭 처리 후 실행되는 콜백.
         *
         * @param name 클릭된 버튼의 이름
         * @param url 클릭된 링크
         */
        fun onClickHandled(name: String, url: String)

        /**
         * 내부 클릭 처리 콜백.
         *
         * @param name 클릭된 버튼의 이름
         * @param url 클릭된 링크
         * @return 클릭 이벤트를 처리했으면 true, 아니면 false
         */
        fun handleInternalClick(name: String, url: String): Boolean

        /**
         * URL이 처리되었는지 확인하는 콜백.
         *
         * @param url 확인할 URL
         * @return URL이 처리되었으면 true, 아니면 false
         */
        fun isUrlHandled(url: String): Boolean

        /**
         * 광고 뷰가 클릭되었을 때 호출되는 콜백.
         *
         * @param view 클릭된 광고 뷰
         */
        fun onAdClicked(view: View)
    }

    // 팝업의 이름을 설정; 현재는 해시 코드를 사용
    val name = "AdFitPopupAdView@${hashCode()}"

    private val screenSize = ScreenSizeProvider.create(this) // 화면 크기 제공

    // 이 뷰의 상태를 외부에 제공
    val delegate: PopupViewHost = object : PopupViewHost {
        override fun getMeasuredHeight() = this@PopupAdView.measuredHeight

        override fun getMeasuredWidth() = this@PopupAdView.measuredWidth

        override fun hasWindowFocus() = this@PopupAdView.hasWindowFocus()

        // Both the flag set in this view's own attach callbacks and the framework's attached state
        // must be true.
        override fun isAttached() = this@PopupAdView.attached && this@PopupAdView.isAttachedToWindow

        override fun isVisible() = this@PopupAdView.visibility == View.VISIBLE

        override fun isWindowVisible() = this@PopupAdView.windowVisibility == View.VISIBLE

        override fun setLifecycleListener(listener: PopupViewListener?) {
            this@PopupAdView.lifecycleListener = listener
        }
    }

    private var popupAd: PopupAdImpl? = null // 현재 팝업 광고
    private var adView: View? = null
    private var adBinding: Disposable? = null // 광고 바인딩
    private var buttonLayout: View? = null
    private var clickHandler: ClickEventHandler? = null // 클릭 핸들러

    // 광고의 배치 및 크기 관련 변수 (contentHeight, alignment)
    private var attached = false // 윈도우에 연결되었는지 여부
    /**
     * Includes top and bottom padding; it is written in onMeasure and read in layoutChildren.
     */
    private var contentHeight = 0 // 자식 뷰 높이 합계 (패딩 포함)
    private var alignment: PopupPlacement = PopupPlacement.defaultPlacement() // 광고의 정렬 방식

    private var lifecycleListener: PopupViewListener? = null // 라이프사이클 리스너

    /**
     * Children added without explicit params, such as the button layout, get full width and their
     * own height.
     */
    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        lifecycleListener?.onAttachedStateChanged()
    }

    /**
     * 설정 변경 시 화면 크기를 갱신하고 다시 레이아웃.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The size is refreshed before requesting layout so the next measure pass sees the new
        // screen dimensions, for example after rotation.
        screenSize.update()
        requestLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        lifecycleListener?.onAttachedStateChanged()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutChildren(l, t, r, b)
        lifecycleListener?.onLayoutChanged()
    }

    /**
     * CENTER 정렬일 때는 화면 너비의 80%를 최대 너비로 사용하고,
     * 전체 높이가 최대 높이를 넘으면 광고 뷰를 줄여 다시 측정.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var childWidthState = 0
        var childHeightState = 0
        contentHeight = 0

        // 화면 크기 계산
        if (!screenSize.hasValidSize()) {
            // Measuring continues with whatever values screenSize reports.
            Logger2.warn("Failed to calculate screen size. The layout may be incorrect.")
        }

        val screenWidth = screenSize.screenWidth() // 화면 너비
        var maxWidth = screenWidth

        // 가로 길이를 먼저 설정
        when (alignment) {
            PopupPlacement.CENTER -> {
                // For example, a 1080 px wide screen gives 864 px.
                maxWidth = (screenWidth * 0.8f).roundToInt() // CENTER 위치일 때는 화면 너비의 80% 사용
            }

            else -> {}
        }

        // An UNSPECIFIED spec carries no usable size, so only the screen bound applies.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            maxWidth = min(maxWidth, MeasureSpec.getSize(widthMeasureSpec)) // 허용된 최대 너비 확인
        }

        // 높이는 화면 전체 높이
        var maxHeight = screenSize.screenHeight()

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            maxHeight = min(maxHeight, MeasureSpec.getSize(heightMeasureSpec)) // 허용된 최대 높이 확인
        }

        val adView = adView
        val adWidthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
        val adHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)

        var adWidth: Int
        var adHeight: Int
        if (adView != null && adView.visibility != View.GONE) {
            adView.measure(adWidthSpec, adHeightSpec) // 광고 뷰 측정
            adWidth = adView.measuredWidth // 광고 뷰의 너비
            adHeight = adView.measuredHeight // 광고 뷰의 높이
            // Only the too-small bit is kept so resolveSizeAndState can pass it up to the parent.
            childWidthState = combineMeasuredStates(
                0,
                adView.measuredWidthAndState and MEASURED_STATE_TOO_SMALL
            )
            childHeightState = combineMeasuredStates(
                0,
                adView.measuredHeightAndState and MEASURED_STATE_TOO_SMALL
            )
        } else {
            adWidth = 0
            adHeight = 0
        }

        var buttonWidth: Int
        var buttonHeight: Int
        val buttons = buttonLayout
        if (buttons != null && buttons.visibility != View.GONE) {
            // Buttons are forced to the ad view's measured width so the button row lines up with
            // the ad; with no visible ad view that width is 0.
            buttons.measure(MeasureSpec.makeMeasureSpec(adWidth, MeasureSpec.EXACTLY), adHeightSpec)
            buttonWidth = buttons.measuredWidth
            buttonHeight = buttons.measuredHeight
            childWidthState = combineMeasuredStates(
                childWidthState,
                buttons.measuredWidthAndState and MEASURED_STATE_TOO_SMALL
            )
            childHeightState = combineMeasuredStates(
                childHeightState,
                buttons.measuredHeightAndState and MEASURED_STATE_TOO_SMALL
            )
        } else {
            buttonWidth = 0
            buttonHeight = 0
        }
        // When the stacked height overflows, for example maxHeight 1000 with ad 900, buttons 150
        // and top padding 30 (1080 > 1000), the ad view is measured again with at most 1000 - 150
        // - 30 = 820 so the buttons stay on screen.
        var maxSumOfChildHeight = adHeight + buttonHeight + paddingTop + paddingBottom
        if (maxSumOfChildHeight > maxHeight) {
            // adView와 buttonLayout의 높이가 최대 높이를 초과하는 경우
            var remeasuredHeightState = 0
            if (adView != null && adView.visibility != View.GONE) {
                val adMaxHeight = maxHeight - buttonHeight - paddingTop - paddingBottom
                val adMaxHeightSpec = MeasureSpec.makeMeasureSpec(adMaxHeight, MeasureSpec.AT_MOST)
                adView.measure(adWidthSpec, adMaxHeightSpec)
                adWidth = adView.measuredWidth
                adHeight = adView.measuredHeight
                // Width state restarts from zero because the first-pass flags describe an ad width
                // that no longer applies.
                childWidthState = combineMeasuredStates(
                    0,
                    adView.measuredWidthAndState and MEASURED_STATE_TOO_SMALL
                )
                remeasuredHeightState = combineMeasuredStates(
                    0,
                    adView.measuredHeightAndState and MEASURED_STATE_TOO_SMALL
                )
            } else {
                // Without a visible ad view, the width state is rebuilt only from the buttons
                // below.
                childWidthState = 0
            }
            if (buttons != null && buttons.visibility != View.GONE) {
                // Buttons keep the height from the first pass and only follow the ad view's new
                // width; this branch runs only if they were measured above.
                val measureSpec = MeasureSpec.makeMeasureSpec(buttons.measuredHeight, MeasureSpec.EXACTLY)
                buttons.measure(MeasureSpec.makeMeasureSpec(adWidth, MeasureSpec.EXACTLY), measureSpec)
                buttonWidth = buttons.measuredWidth
                buttonHeight = buttons.measuredHeight
                childWidthState = combineMeasuredStates(
                    childWidthState,
                    buttons.measuredWidthAndState and MEASURED_STATE_TOO_SMALL
                )
                remeasuredHeightState = combineMeasuredStates(
                    remeasuredHeightState,
                    buttons.measuredHeightAndState and MEASURED_STATE_TOO_SMALL
                )
            }
            // The first-pass height state is replaced, not merged, so a too-small flag from the
            // overflowing pass is not reported.
            childHeightState = remeasuredHeightState
            maxSumOfChildHeight = adHeight + buttonHeight + paddingTop + paddingBottom
        }
        // layoutChildren reads this to place the block vertically, so it must be set in every
        // measure pass before layout runs.
        contentHeight = maxSumOfChildHeight

        setMeasuredDimension(
            resolveSizeAndState(
                max(adWidth, buttonWidth) + (paddingLeft + paddingRight),
                widthMeasureSpec,
                childWidthState
            ),
            resolveSizeAndState(
                max(maxSumOfChildHeight, suggestedMinimumHeight),
                heightMeasureSpec,
                childHeightState
            )
        )
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        lifecycleListener?.onVisibilityChanged()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        lifecycleListener?.onFocusChanged()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        lifecycleListener?.onWindowVisibilityChanged()
    }

    /**
     * 자식 뷰들을 가로 중앙에 맞춰 위에서부터 차례로 쌓아 배치.
     * BOTTOM 정렬이면 하단에, 그 외에는 세로 중앙에 배치.
     */
    private fun layoutChildren(left: Int, top: Int, right: Int, bottom: Int) {
        val height = bottom - top // 전체 높이
        // Horizontal padding is excluded so children are centred inside it.
        val width = (right - left) - (paddingLeft + paddingRight) // 실제 사용 가능한 너비

        // Bottom example: height 2000 and contentHeight 500 give an offset of 1500. Centre
        // example: paddingTop 30 and contentHeight 530 give 30 + (2000 - 530) / 2 = 765. If
        // contentHeight exceeds height, the offset becomes negative and the content extends past
        // the top.
        var offset = if (alignment == PopupPlacement.BOTTOM) {
            paddingTop + height - contentHeight // 하단 정렬을 위한 오프셋 계산
        } else {
            paddingTop + (height - contentHeight) / 2 // 세로 중앙 정렬을 위한 오프셋 계산
        }

        // Children stack in child order, so in BOTTOM placement the buttons inserted at index 0
        // sit above the ad.
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            if (child.visibility != View.GONE) {
                val childWidth = child.measuredWidth // 자식 뷰의 너비
                val childHeight = child.measuredHeight // 자식 뷰의 높이
                // For example, width 1000 and child 800 give a left edge of paddingLeft + 100.
                val childLeft = paddingLeft + (width - childWidth) / 2 // 자식 뷰의 왼쪽 경계 계산
                layoutChild(
                    child,
                    childLeft,
                    offset,
                    childWidth,
                    childHeight
                ) // 자식 뷰 레이아웃 설정
                offset += childHeight // 다음 자식 뷰의 시작 위치 조정
            }
        }
    }

    /**
     * 자식 뷰의 레이아웃.
     */
    private fun layoutChild(
        child: View,
        offsetLeft: Int,
        offsetTop: Int,
        width: Int,
        height: Int
    ) {
        child.layout(
            offsetLeft,
            offsetTop,
            offsetLeft + width,
            offsetTop + height
        )  // Layout 메소드 호출로 자식 뷰 위치 및 크기 설정
    }

    /**
     * 광고 클릭 리스너를 생성.
     */
    private fun createClickListener(
        clicked: ClickEventHandler,
        pa: PopupAdImpl
    ): AdClickListener {
        return PopupClickListener(clicked, pa)
    }

    /**
     * 팝업 광고 닫기 이벤트.
     * 1. 광고 유형에 맞는 닫기 액션의 클릭 정보를 가져옴.
     * 2. 닫기 클릭 트래커 전송.
     * 3. 클릭 핸들러에 전달.
     */
    fun reportCloseEvent() {
        val pa = popupAd ?: return
        // The match is exhaustive over PopupAdType, so a new type needs its own close action name
        // here.
        val closed = when (pa.type) {
            PopupAdType.Transition -> "close_click"
            PopupAdType.Exit -> "cancel_click"
        }
        // If there is no clickable for the action, no trackers are sent and the handler receives
        // an empty URL.
        val ad = pa.getClickable(closed)
        val trackers = ad?.clickTrackers
        // 닫기 클릭 트래커 전송
        if (!trackers.isNullOrEmpty()) {
            pa.sendTrackers(trackers)
        }
        // 클릭 핸들러가 설정된 경우, 광고 닫힘 이벤트 전달
        clickHandler?.onClickHandled(closed, pa.getClickable(closed)?.url ?: "")
    }

    /**
     * 적절한 확인 과정을 거쳐 새로운 광고 데이터를 표시.
     *
     * @param ad 표시할 팝업 광고 ([PopupAdImpl]이 아니면 표시하지 않음)
     * @param clickEventHandler 광고 클릭 및 닫기 시 호출되는 핸들러
     * @return 생성된 광고 뷰, 광고를 표시하지 않으면 null
     */
    fun bind(
        ad: AdFitPopupAd?,
        clickEventHandler: ClickEventHandler
    ): View? {
        // Rebinding discards the previous ad completely: views, handler, placement, measured
        // height and binding, so nothing from the earlier ad carries over.
        if (childCount != 0) {
            try {
                removeAllViews()
            } catch (e: Exception) {
            }
            popupAd = null
            clickHandler = null
            alignment = PopupPlacement.defaultPlacement()
            this.adView = null
            buttonLayout = null
            contentHeight = 0
            adBinding?.dispose()
            adBinding = null
        }

        // A null ad or any other implementation leaves the view empty and returns null.
        val popupAd = (ad as? PopupAdImpl) ?: run {
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("$name.popupAd = null")
            }
            return null
        }

        if (Logger2.isDebugEnabled()) {
            Logger2.debug("$name.popupAd = ${popupAd.id}")
        }
        this.popupAd = popupAd
        this.clickHandler = clickEventHandler
        // 팝업 바깥 영역을 클릭하면 닫기 이벤트 전달
        isClickable = true
        // Taps on this view outside its clickable children count as closing the popup.
        setOnClickListener {
            reportCloseEvent()
        }

        // 새로운 광고 뷰 생성
        val view = popupAd.createView(context).build(
            this,
            createClickListener(clickEventHandler, popupAd)
        )
        this.adView = view
        // A no-op listener makes the ad view consume taps so they never reach the close listener
        // above; a view that is already clickable keeps its own handling.
        if (!view.isClickable) {
            view.isClickable = true
            view.setOnClickListener {
                // 광고 이미지를 클릭한다고 팝업이 닫히면 안 됨
            }
        }

        // 새로운 버튼 레이아웃 생성
        val buttons = PopupButtons(context, popupAd, clickEventHandler).buildLayout()
        buttonLayout = buttons
        // Placement drives both the 80% width cap in onMeasure and the vertical offset in
        // layoutChildren.
        alignment = popupAd.placement

        // 하단 배치일 경우
        if (alignment == PopupPlacement.BOTTOM) {
            // 패딩 제거
            setPadding(0, 0, 0, 0)
            // In BOTTOM placement, spacing comes from the button margin rather than from padding.
            ViewUtils.setMargin(buttons, DisplayUtils.dpToPx(context, 10))
            // 버튼 레이아웃을 첫 번째 자식으로 추가하여 광고 뷰 위에 배치
            addView(buttons, 0)
            this.adBinding = popupAd.bind(name, view, delegate)
            return view
        }

        if (alignment == PopupPlacement.CENTER) {
            setPadding(0, DisplayUtils.dpToPx(context, 10), 0, 0)
        }
        // BOTTOM 외의 배치: 버튼 레이아웃을 광고 뷰 아래에 추가
        buttons.setPadding(0, DisplayUtils.dpToPx(context, 10), 0, 0)
        addView(buttons)

        // 새로운 바인딩 정보 설정
        this.adBinding = popupAd.bind(name, view, delegate)
        return view
    }

    /**
     * 팝업 버튼들을 관리하는 클래스.
     */
    class PopupButtons(
        private val context: Context,
        private val model: PopupAdImpl,
        private val clickEventHandler: ClickEventHandler
    ) {
        /**
         * PopupOption 데이터를 통해 버튼 레이아웃을 생성하고 클릭 리스너를 설정.
         */
        fun buildLayout(): View {
            // 버튼 레이아웃을 표시할 컨테이너 생성
            val container = FrameLayout(context)
            // 종료 타입
            if (model.type == PopupAdType.Exit) {
                // The Exit type shows a single centred button. The Transition type puts done-today
                // at the start and close at the end of the same row.
                container.addView(
                    buildButton(PopupOption.ExitOption),
                    LayoutUtils.createLayoutParams(
                        container,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )
                // 전환 타입
            } else {
                // 버튼 생성 및 순서대로 추가
                if (model.isDoneTodayEnabled()) {
                    container.addView(
                        buildButton(PopupOption.DoneTodayOption),
                        LayoutUtils.createLayoutParams(
                            container,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.START or Gravity.CENTER_VERTICAL
                        )
                    )
                }
                container.addView(
                    buildButton(PopupOption.CloseOption),
                    LayoutUtils.createLayoutParams(
                        container,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.END or Gravity.CENTER_VERTICAL
                    )
                )
            }
            return container
        }

        /**
         * 실제 버튼 생성 메소드.
         * 선택된 옵션에 따라 버튼의 텍스트 및 클릭 이벤트를 설정.
         */
        private fun buildButton(option: PopupOption): View {
            val it = TextView(context)
            // 버튼 레이아웃 생성 및 스타일 설정
            it.setText(option.resId)
            it.gravity = Gravity.CENTER_VERTICAL // 세로 중심 정렬
            it.includeFontPadding = false // 폰트 패딩 제거
            it.isSingleLine = true // 한 줄 표시
            it.maxLines = 1 // 최대 한 줄로 제한
            it.setTextColor(Color.WHITE) // 흰색 텍스트
            // DIP units keep the text size independent of the system font scale.
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f) // 글자 크기 16dp
            ViewUtils.setMargin(it, DisplayUtils.dpToPx(context, 10)) // 마진 설정
            // setFallbackLineSpacing exists only from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.setFallbackLineSpacing(false) // 여백 제거
            }
            // Every button is clickable, so its taps never fall through to the popup's close
            // listener.
            it.isClickable = true
            val action = option.actionName
            // 클릭 가능한 경우 클릭 리스너 설정
            if (!action.isNullOrEmpty()) {
                it.setOnClickListener {
                    // 클릭 트래커 전송
                    val ad = model.getClickable(action)
                    if (ad != null) {
                        val trackers = ad.clickTrackers
                        if (!trackers.isNullOrEmpty()) {
                            model.sendTrackers(trackers)
                        }
                    }
                    // 클릭 이벤트 핸들러로 클릭 처리 전달
                    clickEventHandler.onClickHandled(action, ad?.url ?: "")
                }
            } else {
                it.setOnClickListener {
                    // 버튼을 클릭한다고 팝업이 닫히면 안 됨
                }
            }
            return it
        }
    }

    /**
     * 팝업 광고 클릭 핸들러 구현체.
     */
    private class PopupClickListener(
        private val clickHandler: ClickEventHandler,
        private val ad: PopupAdImpl
    ) : AdClickListener {
        override fun onClick(view: View, name: String, url: String, clickTrackers: List<String>) {
            // An internally handled click sends trackers and notifies the handler, but opens no
            // URL and skips reportClick.
            if (clickHandler.handleInternalClick(name, url)) {
                sendTrackers(clickTrackers)    // 클릭 트래커 전송
                clickHandler.onClickHandled(name, url)
                return
            }
            val context = view.context
            // Tracking parameters must be added before the URL is opened. Trackers and the click
            // report follow the open attempt.
            val trackedUrl = appendTrackingParams(url, view) // 추적 파라미터 추가
            openInAppBrowser(context, trackedUrl)       // 랜딩 URL 열기
            sendTrackers(clickTrackers)                 // 클릭 트래커 전송
            reportClick(view)                           // 클릭 보고 및 사용자 콜백
        }

        /**
         * 추적 URL에 매개변수를 붙임.
         * b: F (화면에 표시됨), B (표시되지 않음)
         * r: R (로밍), N (로밍 아님)
         */
        internal fun appendTrackingParams(url: String, view: View): String {
            // URLs without this substring are returned unchanged.
            if (!url.contains("click-tracker.example")) {
                return url
            }
            return try {
                val u = Uri.parse(url)
                // For example, "…?x=1" on a visible view without roaming becomes "…?x=1&b=F&r=N".
                u.buildUpon()
                    .appendQueryParameter("b", if (view.isShown) "F" else "B")
                    .appendQueryParameter("r", if (NetworkUtils.isRoaming(view.context)) "R" else "N")
                    .build()
                    .toString()
            } catch (e: Exception) {
                // On a parse failure the original URL is used, so the click still goes through.
                Logger2.error("Failed to append query parameters. [error = $e]")
                url
            }
        }

        /**
         * URL 처리를 먼저 시도하고, 처리되지 않으면 인앱 브라우저로 염.
         */
        internal fun openInAppBrowser(context: Context, url: String) {
            // UrlHandler gets the first chance, then the click handler. The in-app browser opens
            // only if neither takes the URL.
            if (UrlHandler.handle(context, url)) {
                return
            }
            if (clickHandler.isUrlHandled(url)) {
                return
            }
            try {
                context.startActivity(IABActivity.newIntent(context, url))
            } catch (e: Exception) {
                // A failed activity start is only logged; the caller still sends trackers and
                // reports the click.
                Logger2.error("Failed to start IABActivity. [error = $e]")
            }
        }

        internal fun sendTrackers(trackers: List<String>) {
            ad.sendTrackers(trackers)
        }

        internal fun reportClick(view: View) {
            ad.loader.tracker.reportClick(null)
            clickHandler.onAdClicked(view)
        }
    }

    companion object

}
