/*
 * Shows a full-screen mock of a settings list in which only the app's own row, with an animated
 * switch, is left undimmed, and records that the user has seen it. OverlayGuideActivity reads the
 * "force" extra and hosts PermissionGuideScreen in Compose. It wires the screen's tap callback to
 * log an event, store true under CommonPermissionBottomSheetDialog.getOverlayGuideKey(), return
 * RESULT_OK and finish. The screen stacks three bands: a dimmed header over blank rows, the white
 * app row, and more dimmed rows under a caption and a button label. resolveAppType picks a brand
 * from package-name substrings, and resolveBackgroundColor turns that brand into the button color.
 */
package lib.page.core.onboarding

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import lib.page.core.BaseActivity2
import lib.page.core.SharedPreferenceManager
import lib.page.core.permissions.CommonPermissionBottomSheetDialog
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import lib.page.core.BaseApplication
import lib.page.core.R
import lib.page.core.permissions.CommonPermissionBottomSheetDialog.AppType

/**
 * Full-screen host for PermissionGuideScreen. A tap on the screen is the only exit that saves the
 * seen flag and returns RESULT_OK. Back, when allowed, leaves without either, so the caller gets
 * the default canceled result.
 */
class OverlayGuideActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventLogger.sendEventLog("onboarding_overlayguide_2_show")
        CLog.e("JDI_HH", "onCreate()")
        // Stretches the window to the whole screen. The same call is applied again after the
        // content is set below, so the layout holds once Compose has attached its view.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // A missing extra reads as false. The value is handed to the screen, and the back callback
        // reads it again on its own.
        val forced = intent.getBooleanExtra("force", false)
        setContent {
            // onClick marks the guide as seen: it writes true under the overlay guide key, sets
            // RESULT_OK for the caller and finishes. onDismiss logs the prev event and finishes
            // without touching the preference or the result.
            PermissionGuideScreen(forced, onDismiss = {
                EventLogger.sendEventLog("onboarding_overlayguide_2_prev")
                finish()
            }, onClick = {
                EventLogger.sendEventLog("onboarding_overlayguide_2_close")
                SharedPreferenceManager.putBoolean(CommonPermissionBottomSheetDialog.getOverlayGuideKey(), true)
                setResult(RESULT_OK)
                finish()
            })
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Back navigation is blocked while the guide is forced
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Reads the extra again on each press. When not forced, it logs, disables this
            // callback and re-dispatches, so the press falls through to the next handler, normally
            // the activity's default finish. Disabling first keeps the re-dispatch from landing in
            // this same callback again. When forced, the press is consumed and nothing happens.
            override fun handleOnBackPressed() {
                val forced = intent.getBooleanExtra("force", false)
                if (!forced) {
                    EventLogger.sendEventLog("onboarding_overlayguide_2_prev")
                    this.isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        }

    override fun onDestroy() {
        super.onDestroy()
    }
}

/**
 * Lays out three bands inside a gray full-screen Column: a dimmed header with three blank rows and
 * a white caption over them, an undimmed white app row, and a dimmed block of eight blank rows
 * with a caption and a button label on top. The whole Column is one clickable that calls onClick.
 * The button text has no click handler of its own, so it is only a visual target.
 */
@Composable
fun PermissionGuideScreen(
    showOverlay: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // 버튼 누름 상태를 관리
    val buttonInteractionSource = remember { MutableInteractionSource() }
    // The whole-screen clickable below shares buttonInteractionSource with this state, so a touch
    // anywhere on the screen sets isPressed. That turns the button to its 70% alpha color while
    // the finger is down.
    val isPressed = buttonInteractionSource.collectIsPressedAsState()

    Column(
        // 전체 화면 draw
        modifier = Modifier
            .fillMaxSize()
            // 전체 배경
            .background(Color(0xFFDCE0E3))
            .clickable(
                interactionSource = buttonInteractionSource,
                indication = null
            ) {
                // With a null onClick a tap does nothing. The indication = null above removes the
                // ripple, so the button color is the only press feedback.
                onClick?.invoke()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 상단 영역: 헤더 + 더미 목록 + 안내문
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    // 딤 (60%)
                    .drawWithContent {
                        // Content is drawn first and the 60% black rect after it, so the rect sits
                        // over the header and rows. Reversing the two calls would hide the dim
                        // under the content.
                        drawContent()
                        drawRect(Color.Black.copy(alpha = 0.6f))
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // ===== 상단 헤더 (back + 타이틀) =====
                Row(
                    modifier = Modifier
                        .padding(start = 30.dp, top = 26.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 뒤로가기 아이콘
                    Image(
                        painter = painterResource(R.drawable.ic_hanja_permission_overlay_dummy_back),
                        contentDescription = null,
                        modifier = Modifier.size(10.dp, 19.dp)
                    )

                    Text(
                        // 타이틀 텍스트
                        text = stringResource(R.string.txt_overlay_new_guide_full_title),
                        modifier = Modifier.padding(
                            start = 18.dp,
                            top = 0.dp
                        ),
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 22.sp,
                            fontStyle = FontStyle.Normal,
                            fontFamily = FontFamily(Font(R.font.roboto_semibold)),
                            letterSpacing = (-0.02).em,
                            lineHeight = 20.sp
                        )
                    )
                }

                // 상단 더미 목록
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 28.dp)
                        .padding(horizontal = 10.dp)
                        .clip(RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp))
                        .background(Color.White)
                ) {
                    // Three blank 60 dp rows, 180 dp in all, form the list part under the header.
                    addStepItems(this)
                }
            }

            // Aligned to the bottom center of the Box, the white caption is drawn over the lower
            // part of the dimmed list instead of following it in the flow.
            Text(
                // 안내문 텍스트
                text = stringResource(R.string.txt_overlay_new_guide_full_des),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 30.dp, end = 30.dp, bottom = 22.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(R.font.roboto_bold)),
                    letterSpacing = (-0.01).em,
                    textAlign = TextAlign.Center,
                    lineHeight = 34.sp
                )
            )
        }

        // 앱 아이콘 + 앱 이름 + 스위치 애니메이션
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .background(Color.White)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Loads the switch animation from a raw resource. The result's value stays null until
            // parsing finishes; unwrapComposition passes that null through to both uses below.
            val overlaySwitchComposition = rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.overlay_switch)
            )

            // With Int.MAX_VALUE iterations the switch keeps looping for as long as the screen is
            // shown.
            val progress =
                animateLottieCompositionAsState(
                    unwrapComposition(overlaySwitchComposition),
                    iterations = Int.MAX_VALUE
                )

            // The application context's package name is the only input for choosing the icon and
            // the app name in this row.
            val application = LocalContext.current.applicationContext
            val packageName = application.packageName

            // 앱 아이콘 (package에 tmtm가 들어가있으면 mipmap 아이콘 사용)
            val painter: Painter = if (packageName.contains("tmtm")) {
                // Coil's painter loads the resource asynchronously, so this icon may appear a
                // moment after the first frame. painterResource in the other branch loads it
                // during composition.
                rememberAsyncImagePainter(R.mipmap.ic_launcher)
            } else {
                painterResource(R.drawable.ic_launcher)
            }

            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .padding(vertical = 16.dp)
                    .size(38.dp)
            )

            // weight(1f) gives the name all the width left after the icon and the switch. maxLines
            // = 1 keeps a long name on a single line so the row height stays fixed.
            Text(
                // 앱 이름
                // package에 tmtm가 들어가있으면 app name label로 사용, 아니면 on_screen 사용
                text = if (packageName.contains("tmtm")) {
                    stringResource(R.string.app_name_label)
                } else {
                    stringResource(R.string.app_name_on_screen)
                },
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                color = Color(0xFF222222),
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.roboto_bold)),
                maxLines = 1
            )

            // The progress lambda defers reading the animation state until drawing. The offset
            // moves the switch 15 dp down without changing the space the row reserves for it.
            LottieAnimation(
                composition = unwrapComposition(overlaySwitchComposition),
                progress = {
                    getProgressFraction(progress)
                },
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(50.dp, 54.dp)
                    .offset(y = 15.dp)
            )

        }

        // 하단 영역: 더미 목록 + 설명 + 버튼
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Eight 60 dp rows make this dimmed Column 480 dp tall, so it is the tallest child and
            // sets the Box height. The caption-and-button Column is laid over its top, 22 dp down.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    // 딤 (60%)
                    .drawWithContent {
                        drawContent()
                        drawRect(Color.Black.copy(alpha = 0.6f))
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .background(Color.White)
                ) {
                    // Adds eight blank rows below the app row, dimmed by the same draw order as
                    // the upper list.
                    addDetailItems(this)
                }
            }

            Column(
                // 하단 설명 + 버튼
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .padding(top = 22.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.txt_overlay_new_guide_full_sub),
                    modifier = Modifier,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.roboto_medium)),
                        letterSpacing = (-0.01).em,
                        textAlign = TextAlign.Center
                    )
                )

                val context = LocalContext.current
                // Resolved from the package name on every recomposition. The brand chooses the
                // button color, and the press state chooses its alpha.
                val appType = resolveAppType(context)

                // 확인 버튼 (누르면 배경색 투명도 적용)
                Text(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .clip(RoundedCornerShape(60.dp))
                        .background(resolveBackgroundColor(appType, isPressed.value))
                        .padding(horizontal = 60.dp)
                        .padding(top = 17.dp, bottom = 21.dp),
                    text = stringResource(R.string.txt_overlay_new_guide_full_btn),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                        letterSpacing = (-0.01).em,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}


/**
 * Returns the state's current value, the animation's progress fraction from 0 to 1, which
 * LottieAnimation uses to pick the frame.
 */
fun getProgressFraction(progress: LottieAnimationState): Float {
    return progress.value
}


/**
 * Fills the upper list with three blank full-width 60 dp rows that look like list entries.
 */
fun addStepItems(
    scope: LazyListScope
) {
    scope.items(3) {
        Spacer(modifier = Modifier.fillMaxWidth().height(60.dp))
    }
}

/**
 * Fills the lower list with eight blank full-width 60 dp rows, 480 dp in all.
 */
fun addDetailItems(
    scope: LazyListScope
) {
    scope.items(8) {
        Spacer(modifier = Modifier.fillMaxWidth().height(60.dp))
    }
}

/**
 * Gives the loaded composition, or null while the raw resource is still being parsed.
 */
fun unwrapComposition(composition: LottieCompositionResult): LottieComposition? {
    return composition.value
}

/**
 * Each type's color is used as is, or at 70% alpha while pressed. WELLBIT, WEATHER, JOYMEMORY and
 * DAYWORD fall to else and get the same color as LANNOVIK and NONE.
 */
fun resolveBackgroundColor(appType: AppType, useAlpha: Boolean): Color {
    // Example: TMTM while pressed yields 0xFF1789FD at alpha 0.7, and unpressed the same color
    // fully opaque.
    return when (appType) {
        AppType.LANNOVIK -> Color(0xFF00BFF5).let {
            if (useAlpha) {
                it.copy(alpha = 0.7f)
            } else {
                it
            }
        }
        AppType.BIBLE -> Color(0xFF7D5DFF).let {
            if (useAlpha) {
                it.copy(alpha = 0.7f)
            } else {
                it
            }
        }
        AppType.FEELBIT -> Color(0xFF7658F0).let {
            if (useAlpha) {
                it.copy(alpha = 0.7f)
            } else {
                it
            }
        }
        AppType.TMTM -> Color(0xFF1789FD).let {
            if (useAlpha) {
                it.copy(alpha = 0.7f)
            } else {
                it
            }
        }

        AppType.NONE -> Color(0xFF00BFF5).let {
            if (useAlpha) {
                it.copy(alpha = 0.7f)
            } else {
                it
            }
        }

        else -> Color(0xFF00BFF5).let {
            if (useAlpha) {
                it.copy(alpha = 0.7f)
            } else {
                it
            }
        }
    }
}


/**
 * Works in two steps. Substrings of the package name are tested in order and the first match picks
 * a name, then that name picks the AppType. "mystery" and "read" map to "reverse", which the
 * second when doesn't list, so both end as NONE. A package containing both "read" and "weather"
 * also ends as NONE, because "read" is tested first. TMTM here needs "tmtmapp", "tesbit" or
 * "examebit", not just "tmtm".
 */
fun resolveAppType(context: Context): AppType {
    val packageName = context.packageName
    // 1. 앱네임 추출
    val appName = when {
        packageName?.contains("mystery") == true -> "reverse"
        packageName?.contains("read") == true -> "reverse"
        packageName?.contains("lannovik") == true -> "lannovik"
        packageName?.contains("dydbook") == true || packageName?.contains("bitbible") == true
                || packageName?.contains("quickquran") == true || packageName?.contains("quicktanakh") == true -> "bible"
        packageName?.contains("feelbit") == true -> "feelbit"
        packageName?.contains("wellbit") == true -> "wellbit"
        packageName?.contains("weather") == true -> "weather"
        packageName?.contains("tmtmapp") == true || packageName?.contains("tesbit") == true ||
                packageName?.contains("examebit") == true -> "tmtm"

        packageName?.contains("joymemory") == true -> "joymemory"

        packageName?.contains("dayword") == true -> "dayword"
        else -> "none"
    }
    return when (appName) {
        "lannovik" -> AppType.LANNOVIK
        "bible" -> AppType.BIBLE
        "feelbit" -> AppType.FEELBIT
        "wellbit" -> AppType.WELLBIT
        "weather" -> AppType.WEATHER
        "tmtm" -> AppType.TMTM
        "joymemory" -> AppType.JOYMEMORY
        "dayword" -> AppType.DAYWORD
        else -> AppType.NONE
    }
}
