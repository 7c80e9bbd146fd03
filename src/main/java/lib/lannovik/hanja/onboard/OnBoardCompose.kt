/*
 * Renders an onboarding flow: a horizontal pager of pages, a row of dot indicators and a raised
 * solid button that ends the tutorial. OnboardingPager owns the pager state and passes each page's
 * index and the current page into OnboardingPageItem. That item lets loadPointLottie play only on
 * the current page, and the finished animation calls back into the pager. The pager then scrolls
 * to the next page, or calls onFinish after the last one. Page shows, automatic advances and
 * button taps are each logged under a 1-based page number.
 */
package lib.lannovik.hanja.onboard

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.R

/**
 * Lays out one page from top to bottom: the animation with its background, the title, the bullet
 * lines and an optional footnote. onClick is forwarded as the animation's finish callback.
 */
@Composable
fun OnboardingPageItem(
    page: OnboardingPage,
    currentPage: Int,
    pageIndex: Int,
    onClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CLog.e("onboarding_page_ : ${page.title}. ${page.lottieInfo.resId}")
        // playAnimation is true only for the page whose index matches the pager's current page, so
        // neighbouring pages the pager composes stay still. The wrapping lambda is never null, so
        // loadPointLottie plays once and then reports back rather than looping.
        loadPointLottie(
            lottieInfo = page.lottieInfo,
            playAnimation = currentPage == pageIndex,
            onFinished = { onClick?.invoke() }
        )
        Text(
            text = page.title,
            modifier = Modifier
                .padding(start = 40.dp, top = 30.dp, end = 40.dp)
                .align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center
        )

        // The two padding modifiers add up: each side gets 36 + 18 = 54dp of horizontal inset,
        // plus 14dp above and below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 36.dp, top = 0.dp, end = 36.dp)  // ★ 바깥 좌/우 패딩
                .padding(horizontal = 18.dp, vertical = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null bullets list draws nothing, and blank entries are skipped, so they leave no
            // empty rows.
            page.bullets?.forEach {
                if (it.isNotBlank()) {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        // In highlighted mode each bullet gets a 3dp grey dot and start-aligned
                        // text offset by 12dp. Otherwise the text is centred with no dot.
                        if (page.highlighted) {
                            Image(
                                painter = painterResource(R.drawable.ic_dot),
                                contentDescription = null,
                                modifier = Modifier.size(3.dp),
                                colorFilter = ColorFilter.tint(Color(color = 0xFFA3A8AE))
                            )
                        }
                        val text = it

                        // The letter spacing is -0.01sp. softWrap = false keeps each bullet on one
                        // line, and with Visible overflow a line wider than the row is drawn past
                        // its edge instead of being clipped.
                        Text(
                            text = text,
                            modifier = Modifier
                                .padding(start = if(page.highlighted)12.dp else 0.dp, bottom = 5.dp)
                                .fillMaxWidth(),
                            letterSpacing = (-1).sp/100f,
                            textAlign = if(page.highlighted) TextAlign.Start else TextAlign.Center,
                            overflow = TextOverflow.Visible,
                            softWrap = false,
                            maxLines = Int.MAX_VALUE,
                        )
                    }
                }
            }
        }
        // 하단 footnote
        page.footnote?.let {
            // Drawn only when footnote is non-null, 39dp below the bullets.
            Text(
                it,
                modifier = Modifier
                    .padding(top = 39.dp),
                fontFamily = FontFamily(Font(R.font.roboto_medium)),
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Hosts the pager and decides whether to advance or finish. A page's animation finishing and the
 * bottom button both lead here.
 */
@Composable
fun OnboardingPager(
    pages: List<OnboardingPage>,
    onFinish: () -> Unit
) {
    // The pageCount lambda reads pages.size, so the page count tracks the list passed in.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val scope = rememberCoroutineScope()

    // Keyed on currentPage, this reruns each time the settled page changes, including when the
    // user swipes back. Index 0 logs "onboarding_page_1_show".
    LaunchedEffect(pagerState.currentPage) {
        // 페이지가 보여질 때마다 로그 이벤트 전송
        val currentItem = pagerState.currentPage + 1
        EventLogger.sendEventLog("onboarding_page_${currentItem}_show")
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the pager all the height left over after the indicator row and the
        // button.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            HorizontalPager(state = pagerState) { pageIndex ->
                OnboardingPageItem(pages[pageIndex],
                    pagerState.currentPage,
                    pageIndex,
                    onClick = {
                        val currentItem = pagerState.currentPage+1
                        EventLogger.sendEventLog("onboarding_page_${currentItem}_next")
                        scope.launch {
                            // Reads currentPage when the coroutine runs, not the index of the page
                            // that fired. With 3 pages and current index 2, next is 3 and 3 > 2,
                            // so onFinish runs instead of a scroll.
                            val next = pagerState.currentPage + 1
                            // ★ 다음 페이지 인덱스가 유효한 범위일 때만 이동
                            if (next <= pages.size - 1) {
                                pagerState.animateScrollToPage(next)
                            } else {
                                onFinish()
                            }
                        }
                    }
                )
            }
        }

        // 인디케이터
        Row(
            Modifier.padding(30.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // One 8dp dot per page. Only the dot matching the current page takes the accent
            // colour.
            repeat(pages.size) { iteration ->
                val color =
                    if (pagerState.currentPage == iteration) Color(0xFF00BFF5) else Color(0xFFE8EBF8)
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .size(8.dp)
                        .background(color, CircleShape)
                )
            }
        }

        // Ends the tutorial from any page without stepping through the rest, and logs the page it
        // was tapped on with the "_cta" suffix.
        SolidButton(
            text = stringResource(R.string.end_tutorial),
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                .fillMaxWidth()
                .height(56.dp),
            onClick = {
                val currentItem = pagerState.currentPage+1
                EventLogger.sendEventLog("onboarding_page_${currentItem}_cta")
                onFinish()
            },
            shadowColor = Color(0xFF009BC7),
            faceColor    = Color(0xFF00BFF5)
        )
    }

}

/**
 * A button with a hard shadow block beneath its face. Pressing hides the shadow and drops the face
 * into its place, so the button looks pushed in.
 */
@Composable
fun SolidButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    shadowColor: Color = Color(0xFF172DB4),   // 그림자(하단 솔리드 블럭) 색
    faceColor: Color    = Color(0xFF2544FF),   // 버튼 표면색
    accentColor: Color  = Color(0xCC67DFFF),
    cornerRadius: Dp    = 16.dp
) {
    val interaction = remember { MutableInteractionSource() }
    // The same interaction source is passed to clickable below, so this pressed state follows real
    // touches on the button.
    val isPressed by interaction.collectIsPressedAsState()

    val depth = 4.dp               // 아래로 눕혀진 두께(스택 높이)
    // While pressed, the face fades to 90% alpha over 120ms, and eases back when released.
    val animatedFaceColor by animateColorAsState(
        targetValue = if (isPressed) faceColor.copy(alpha = 0.9f) else faceColor,
        animationSpec = tween(120, easing = LinearOutSlowInEasing),
        label = "colorAnim"
    )

    // 전체 박스 (정렬/크기용)
    Box(
        modifier = modifier
            // 클릭은 여기서 처리 (ripple 제거)
            .clickable(
                interactionSource = interaction,
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // 1) 하단 솔리드 그림자 블럭 (hard shadow)
        if (!isPressed) {
            // This block is the same size as the button but offset down by depth. Offset does not
            // change layout size, so the shadow draws 4dp below the bounds given by the caller's
            // modifier.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .offset(y = depth) // 아래로 내림
                    .background(
                        color = shadowColor,
                        shape = RoundedCornerShape(cornerRadius)
                    )
            )
        }

        // 2) 상단 버튼 표면(face)
        Box(
            modifier = Modifier
                .offset(y = if (isPressed) depth else 0.dp) // 눌리면 블럭 안쪽으로 이동 (pushed-in 느낌)
                .matchParentSize()
                .background(animatedFaceColor, RoundedCornerShape(cornerRadius)),
            contentAlignment = Alignment.Center
        ) {
            // 텍스트 중앙
            Text(
                text = text,
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font( R.font.roboto_semibold))
            )
        }
    }
}

/**
 * Plays a raw-resource Lottie animation over a background that changes with the animation's
 * progress. Its callers decide whether it plays and what happens when it finishes.
 */
@Composable
fun loadPointLottie(lottieInfo: OnBoardLottieInfo, playAnimation: Boolean, onFinished: ( () -> Unit)?) {
    val lottieComposition =
        com.airbnb.lottie.compose.rememberLottieComposition(
            spec =
                com.airbnb.lottie.compose.LottieCompositionSpec.RawRes(
                    resId = lottieInfo.resId
                )
        )
    val lottieAnim = com.airbnb.lottie.compose.rememberLottieAnimatable()

    // Keyed on the composition and playAnimation. The effect restarts when the composition
    // finishes loading or the page becomes current, and is cancelled, stopping playback, when
    // either key changes.
    LaunchedEffect(lottieComposition.value, playAnimation) {
        if(playAnimation == false) return@LaunchedEffect
        // The composition is null while still loading. Returning here is enough, because its
        // arrival changes the key and relaunches the effect.
        val composition = lottieComposition.value ?: return@LaunchedEffect
        // onFinished가 없으면 반복 재생
        var keepPlaying = true
        // The loop repeats only when onFinished is null. Otherwise it runs one pass, waits, calls
        // onFinished and stops.
        while (keepPlaying) {
            // animate suspends until the pass completes, and initialProgress = 0f restarts each
            // pass from the beginning.
            lottieAnim.animate(composition, speed = lottieInfo.speed, initialProgress = 0f)
            // A null delayMillis means no pause before onFinished, or before the next loop.
            delay(lottieInfo.delayMillis ?: 0)
            if (onFinished != null) {
                onFinished.invoke()
                keepPlaying = false
            }
        }
    }

    // progress에 따른 배경
    val selectedBg = remember(lottieInfo) {
        // derivedStateOf reads progress on every frame but only notifies readers when the chosen
        // background changes. remember keyed on lottieInfo rebuilds it for a different animation.
        derivedStateOf {
            val progress = lottieAnim.progress
            val thresholds = lottieInfo.thresholds ?: emptyList()
            val bgResList = lottieInfo.bgResList ?: emptyList()

            // If either list is empty or their sizes differ, thresholds are ignored and the last
            // background is used. That is null when bgResList is empty.
            if (!bgResList.isNotEmpty() || !thresholds.isNotEmpty() || bgResList.size != thresholds.size) {
                bgResList.lastOrNull()
            }else {
                // Takes the highest index whose threshold progress has reached. For thresholds [0,
                // 0.5, 0.8] and progress 0.6 it picks index 1. When none is reached it falls back
                // to index 0.
                val index = thresholds.indices.lastOrNull { progress >= thresholds[it] } ?: 0 // 가장 최근 조건
                bgResList.getOrNull(index)
            }
        }
    }
    // The colour falls back in order: the selected background's color, then fallbackColor, then
    // Red.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(selectedBg.value?.color ?: lottieInfo.fallbackColor ?: Color.Red),
        contentAlignment = Alignment.TopStart
    ) {
        // The image fills the box behind the animation. Because it only matches the parent's size,
        // the box's height comes from the Lottie view.
        selectedBg.value?.imageRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )
        }
        // The progress lambda reads the animatable on each frame, so drawing follows playback.
        // fillBounds stretches the animation; otherwise it keeps its aspect ratio.
        LottieAnimation(
            composition = lottieComposition.value,
            progress = { lottieAnim.progress },
            modifier = Modifier.fillMaxWidth(),
            contentScale = if(lottieInfo.fillBounds) ContentScale.FillBounds else ContentScale.Fit
        )
    }

}
