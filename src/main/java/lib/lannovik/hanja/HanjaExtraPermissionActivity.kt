/*
 * Builds a full-screen guide page from resource images and strings, and the activity that hosts
 * it. PermissionGuideScreen stacks three bands: a mock header and card darkened by a 60% black
 * layer, an undimmed row with the app icon, name and a looping Lottie switch, then a darkened
 * scrolling list with white captions and a pill-shaped label drawn over it.
 * HanjaExtraPermissionActivity reads the boolean extra "force", shows the screen and handles its
 * onClick: a tap anywhere logs an event, stores true under the guide-shown key, returns RESULT_OK
 * and finishes. Back closes the page only while force is false; with force true it is swallowed,
 * so a tap is the only way out.
 */
package lib.lannovik.hanja

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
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
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import lib.lannovik.R
import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import lib.page.core.SharedPreferenceManager
import lib.page.core.permissions.CommonPermissionBottomSheetDialog
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger

/**
 * Lays the page out top to bottom in one Column: a Box with a dimmed header and card plus a bright
 * caption, the bright app row, then a second Box with a dimmed list plus a bright caption and
 * label. onClick is called for a tap anywhere on the page.
 */
@Composable
fun PermissionGuideScreen(
    visible: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // The clickable covers the whole Column, and no child adds a click handler of its own, so taps
    // on images, text or the pill label all end up here. indication = null removes the press
    // ripple, and remember keeps one MutableInteractionSource across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFDCE0E3))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick?.invoke() },
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) { 
        // Box draws its children in order, so the caption declared after the Column is painted on
        // top of the dim layer and keeps full brightness, while everything inside the Column is
        // darkened.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawWithContent {
                        // drawContent must run first so the rectangle is painted over the finished
                        // children; with the two calls swapped, the children would be drawn over
                        // the rectangle and hide it wherever they are opaque.
                        drawContent()
                        // No size is passed, so the rectangle fills the Column's whole bounds. At
                        // alpha 0.6 a white pixel keeps 40% of its brightness: a channel of 255
                        // ends near 102.
                        drawRect(
                            color = Color.Black.copy(alpha = 0.6f),
                        )
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Padding comes before fillMaxWidth, so the 30dp start and 26dp top insets are
                // taken first and the row fills the width that is left.
                Row(
                    modifier = Modifier
                        .padding(
                            start = 30.dp,
                            top = 26.dp,
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A fixed 10x19dp image ahead of the title; with contentDescription null,
                    // accessibility services treat it as decorative.
                    Image(
                        painter = painterResource(id = R.drawable.ic_hanja_permission_overlay_dummy_back),
                        contentDescription = null,
                        modifier = Modifier.size(10.dp, 19.dp),
                    )
                    Text(
                        text = stringResource(id = R.string.txt_overlay_new_guide_full_title),
                        modifier = Modifier.padding(start = 18.dp),
                        style = TextStyle(
                            color = Color(0xFF000000),
                            fontSize = 22.sp,
                            fontStyle = FontStyle.Normal,
                            fontFamily = FontFamily(Font(R.font.roboto_semibold)),
                            letterSpacing = -0.02.em,
                            lineHeight = 20.sp,
                        ),
                    )
                }
                // The 28dp top and 10dp side paddings sit outside the clip and background, so the
                // white card is inset by them and only its top corners are rounded by 26dp. The
                // app row and the lower list use the same 10dp side inset, so the white edges of
                // all three line up.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 28.dp)
                        .padding(horizontal = 10.dp)
                        .clip(shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp))
                        .background(Color.White),
                ) {
                    // The count 3 must track the when branches 0 to 2: a larger count adds items
                    // whose index matches no branch and render empty, a smaller one drops the
                    // later branches.
                    items(3, itemContent = { index ->
                        when (index) {
                            0 -> {
                                // The title's weight(1f) takes all width left after the image,
                                // which needs 102dp plus its 10dp end padding, so 112dp in all,
                                // and pushes the image to the row's end.
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(
                                        text = stringResource(id = R.string.txt_overlay_permission_guide_title_send),
                                        modifier = Modifier.padding(
                                            start = 10.dp,
                                            end = 8.dp,
                                            top = 30.dp,
                                            bottom = 22.dp
                                        ).weight(1f),
                                        style = TextStyle(
                                            color = Color(0xFF000000),
                                            fontSize = 22.sp,
                                            fontStyle = FontStyle.Normal,
                                            fontFamily = FontFamily(Font(R.font.roboto_semibold)),
                                            letterSpacing = -0.02.em,
                                        ),
                                    )
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_hanja_permission_overlay_guide_send),
                                        contentDescription = null,
                                        modifier = Modifier.padding(
                                            end = 10.dp,
                                            top = 24.dp,
                                            bottom = 12.dp,
                                        ).size(102.dp, 124.dp),
                                    )
                                }
                            }

                            1 -> {
                                // One fixed 312x308dp image; with 10dp padding on each side it
                                // asks for 332dp of width and 316dp of height.
                                Row(modifier = Modifier.fillMaxWidth()) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_hanja_permission_overlay_guide_send_re),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(horizontal = 10.dp, vertical = 4.dp)
                                            .size(312.dp, 308.dp),
                                    )
                                }
                            }

                            2 -> {
                                // The long body text starts 62dp below the image, with a 26dp
                                // start inset against a 10dp end inset.
                                Text(
                                    text = stringResource(id = R.string.txt_overlay_new_guide_full_long),
                                    modifier = Modifier.padding(
                                        start = 26.dp,
                                        end = 10.dp,
                                        top = 62.dp,
                                        bottom = 26.dp
                                    ),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontStyle = FontStyle.Normal,
                                        fontFamily = FontFamily(Font(R.font.roboto_medium)),
                                        letterSpacing = -0.01.em,
                                    ),
                                )
                            }
                        }
                    })
                }
            }
            // Aligned BottomCenter inside the Box and lifted 22dp off the bottom of the dimmed
            // Column. It is drawn after and outside that Column, so the white 24sp text is not
            // darkened.
            Text(
                text = stringResource(id = R.string.txt_overlay_new_guide_full_des),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 22.dp),
                style = TextStyle(
                    color = Color(0xFFFFFFFF),
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(R.font.roboto_bold)),
                    letterSpacing = -0.01.em,
                    lineHeight = 34.sp,
                    textAlign = TextAlign.Center,
                ),
            )
        }
        // This row sits outside both dimmed Columns, so it is the only band at full brightness.
        // Padding comes before background, so the white strip starts 10dp in from each side,
        // matching the cards above and below it.
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .background(Color.White)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // rememberLottieComposition loads the raw animation asynchronously, so composition is
            // null until it is parsed. The same composition feeds both the progress state and
            // LottieAnimation, which keeps the two in step.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.overlay_switch))
            // Loops the switch animation indefinitely
            val progress by animateLottieCompositionAsState(
                composition = composition,
                iterations = Int.MAX_VALUE,
            )
            // At 38dp with 16dp above and below, the icon makes the row 70dp tall unless a sibling
            // is taller; the 20dp start padding sets it in from the strip's edge.
            Image(
                painter = painterResource(id = R.drawable.ic_launcher),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .padding(vertical = 16.dp)
                    .size(38.dp),
            )
            // weight(1f) gives the name the space between the icon and the animation. maxLines = 1
            // keeps a long name to a single line, so the row's height stays set by the icon.
            Text(
                text = stringResource(id = R.string.app_name_on_screen),
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                color = Color(0xFF222222),
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.roboto_bold)),
                maxLines = 1,
            )
            // progress is passed as a lambda, so the frame is read while drawing rather than
            // during composition. offset(y = 15dp) moves only where the animation is drawn, not
            // the 54dp it takes in layout, so it sits 15dp lower without making the row taller.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(50.dp, 54.dp)
                    .offset(y = 15.dp),
            )
        }
        // Same layering as the upper Box: the dimmed Column is drawn first, then the caption
        // Column placed at TopCenter on top of it, undimmed.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .align(alignment = Alignment.Center)
                    .fillMaxWidth()
                    .drawWithContent {
                        // As above, content first and then the 60% black rectangle over the
                        // Column's full bounds.
                        drawContent()
                        drawRect(
                            color = Color.Black.copy(alpha = 0.6f),
                        )
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Unlike the upper card there is no clip, so this one has square corners. It
                // carries the same 10dp side inset as the app row directly above it.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .background(Color.White),
                ) {
                    // Indices 0 to 2, 3 to 5 and 6 to 7 each open with a 30sp title in 0xFF56C0DE
                    // followed by an 18sp description; the first two groups end with images. As
                    // with the upper list, the count 8 must match the when branches.
                    items(8, itemContent = { index ->
                        when (index) {
                            0 -> {
                                // This title starts 38dp in, while the later titles use 34dp and
                                // the descriptions use 20dp.
                                Text(
                                    text = stringResource(id = R.string.txt_overlay_permission_guide_title_send),
                                    modifier = Modifier.padding(
                                        start = 38.dp,
                                        end = 20.dp,
                                        top = 30.dp,
                                        bottom = 4.dp,
                                    ),
                                    style = TextStyle(
                                        color = Color(0xFF56C0DE),
                                        fontSize = 30.sp,
                                        fontFamily = FontFamily(Font(R.font.roboto_semibold)),
                                        lineHeight = 34.sp,
                                    ),
                                )
                            }

                            1 -> {
                                // Descriptions sit 8dp below their title with 20dp on each side.
                                Text(
                                    text = stringResource(id = R.string.txt_overlay_permission_guide_des_send),
                                    modifier = Modifier.padding(
                                        start = 20.dp,
                                        end = 20.dp,
                                        top = 8.dp
                                    ),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 18.sp,
                                        fontStyle = FontStyle.Normal,
                                        fontFamily = FontFamily(Font(R.font.roboto_medium)),
                                        letterSpacing = -0.01.em,
                                    ),
                                )
                            }

                            2 -> {
                                // Fixed 308x221dp image with 20dp side and 5dp vertical padding.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_hanja_permission_overlay_guide_send2),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(horizontal = 20.dp, vertical = 5.dp)
                                        .size(308.dp, 221.dp),
                                )
                            }

                            3 -> {
                                // The 56dp top padding opens a larger gap before this group than
                                // the 30dp used for the first title.
                                Text(
                                    text = stringResource(id = R.string.txt_overlay_permission_guide_title_save),
                                    modifier = Modifier.padding(
                                        start = 34.dp,
                                        top = 56.dp,
                                        bottom = 4.dp,
                                    ),
                                    style = TextStyle(
                                        color = Color(0xFF56C0DE),
                                        fontSize = 30.sp,
                                        fontFamily = FontFamily(Font(R.font.roboto_semibold)),
                                        lineHeight = 34.sp,
                                    ),
                                )
                            }

                            4 -> {
                                Text(
                                    text = stringResource(id = R.string.txt_overlay_permission_guide_des_save),
                                    modifier = Modifier.padding(
                                        start = 20.dp,
                                        end = 20.dp,
                                        top = 8.dp
                                    ),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 18.sp,
                                        fontStyle = FontStyle.Normal,
                                        fontFamily = FontFamily(Font(R.font.roboto_medium)),
                                        letterSpacing = -0.01.em,
                                    ),
                                )
                            }

                            // Both images are emitted inside one lazy item, so they are composed,
                            // recycled and scrolled as a single unit and never appear apart.
                            5 -> {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_hanja_permission_overlay_guide_save1),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(horizontal = 20.dp, vertical = 20.dp)
                                        .size(308.dp, 165.dp),
                                )
                                // The second image uses 10dp side padding against 20dp on the
                                // first, so their left edges are not aligned.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_hanja_permission_overlay_guide_save2),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(horizontal = 10.dp, vertical = 5.dp)
                                        .size(308.dp, 164.dp),
                                )
                            }

                            6 -> {
                                // Same 56dp top gap and title style as index 3.
                                Text(
                                    text = stringResource(id = R.string.txt_overlay_permission_guide_title_done),
                                    modifier = Modifier.padding(
                                        start = 34.dp,
                                        top = 56.dp,
                                        bottom = 4.dp,
                                    ),
                                    style = TextStyle(
                                        color = Color(0xFF56C0DE),
                                        fontSize = 30.sp,
                                        fontFamily = FontFamily(Font(R.font.roboto_semibold)),
                                        lineHeight = 34.sp,
                                    ),
                                )
                            }

                            7 -> {
                                // The last description also sets lineHeight to 34sp, which the two
                                // earlier descriptions leave at the default.
                                Text(
                                    text = stringResource(id = R.string.txt_overlay_permission_guide_des_done),
                                    modifier = Modifier.padding(
                                        start = 20.dp,
                                        end = 20.dp,
                                        top = 8.dp
                                    ),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 18.sp,
                                        fontStyle = FontStyle.Normal,
                                        fontFamily = FontFamily(Font(R.font.roboto_medium)),
                                        letterSpacing = -0.01.em,
                                        lineHeight = 34.sp,
                                    ),
                                )
                            }
                        }
                    })
                }
            }
            // Centered horizontally and placed 22dp below the top of the Box, over the first items
            // of the dimmed list; the Column wraps its content rather than filling the width.
            Column(
                modifier = Modifier
                    .align(alignment = Alignment.TopCenter)
                    .padding(top = 22.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // White 16sp caption with centered alignment inside its own bounds.
                Text(
                    text = stringResource(id = R.string.txt_overlay_new_guide_full_sub),
                    style = TextStyle(
                        color = Color(0xFFFFFFFF),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.roboto_medium)),
                        letterSpacing = -0.01.em,
                        textAlign = TextAlign.Center,
                    ),
                )
                // clip and background come before the inner paddings, so the colored shape
                // encloses them. For text W wide and H tall the pill is W plus 120dp wide and H
                // plus 38dp tall, and the 60dp corner radius rounds it into a capsule. It has no
                // click handler; a tap on it reaches the outer clickable.
                Text(
                    text = stringResource(id = R.string.txt_overlay_new_guide_full_btn),
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .clip(shape = RoundedCornerShape(60.dp))
                        .background(Color(0xFF00BFF5))
                        .padding(horizontal = 60.dp)
                        .padding(top = 17.dp, bottom = 21.dp),
                    style = TextStyle(
                        color = Color(0xFFFFFFFF),
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                        letterSpacing = -0.01.em,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }
}

/**
 * Hosts PermissionGuideScreen in a window stretched to full size and returns RESULT_OK to the
 * caller when the user taps through. A caller passes the boolean extra "force" as true to keep
 * Back from closing the page.
 */
class HanjaExtraPermissionActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first, as ComponentActivity requires, before the window and content
        // are touched.
        super.onCreate(savedInstanceState)

        // Runs once per onCreate, so it fires again whenever the activity is recreated, for
        // example after a configuration change.
        EventLogger.sendEventLog("onboarding_overlayguide_2_show")

        CLog.e("JDI_HH", "onCreate()")

        // Sets both window dimensions to MATCH_PARENT so the page covers the whole screen and not
        // a dialog-sized area.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // A missing extra reads as false. The value goes into the screen's first parameter,
        // visible.
        val force: Boolean = intent.getBooleanExtra("force", false)
        setContent {
            // Inside onClick the flag is written and RESULT_OK is set before finish(), so the
            // caller receives OK and the stored value already reflects the tap when control
            // returns to it.
            PermissionGuideScreen(
                force,
                onDismiss = {
                    //뒤로가기
                    EventLogger.sendEventLog("onboarding_overlayguide_2_prev")
                    finish()
                },
                onClick = {
                    //닫기
                    EventLogger.sendEventLog("onboarding_overlayguide_2_close")
                    SharedPreferenceManager.putBoolean(CommonPermissionBottomSheetDialog.getGuideShownKey(),true)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            )
        }
        // The same full-size layout is applied again after setContent has installed the Compose
        // view.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed. It is created enabled and so takes every Back press until it
        // turns itself off.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Reads the extra from the current intent; it matches the value read in onCreate
                // unless the intent is replaced.
                val force: Boolean = intent.getBooleanExtra("force", false)

                // When force is true nothing runs, and since an enabled callback consumes the
                // press, Back does nothing; only a tap closes the page.
                if (!force) {
                    // Turning the callback off first is required: otherwise onBackPressed() would
                    // hand the press straight back to this callback and recurse. With it off, the
                    // dispatcher falls back to the activity's default Back handling, which
                    // normally finishes it. No result was set on this path, so the caller gets
                    // RESULT_CANCELED.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

}
