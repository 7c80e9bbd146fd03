/*
 * Shows a paged onboarding flow in the locale held by AppManager and can walk the user through
 * granting the draw-over-other-apps permission before MainActivity opens. makeOnboardingPage turns
 * localized strings into styled titles and descriptions, pairs each page with a Lottie background,
 * and drops any page whose title is blank in the current locale. The permission path runs
 * requestOverlay, then extraLauncher on an OK result, then overlayCompleteAction, which opens the
 * system settings screen and starts a polling coroutine kept in mainAccessJob. overlayLauncher and
 * that poll both check Settings.canDrawOverlays, and mainAccessJob is the only mutable state they
 * share; it is cancelled on a settings result and in onDestroy.
 */
package lib.lannovik.hanja.onboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.Utils
import lib.lannovik.AppManager
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.games.isInterBit
import lib.lannovik.hanja.HanjaExtraPermissionActivity

class OnBoardingActivity : ComponentActivity() {

    /**
     * Holds the permission-polling coroutine started in overlayCompleteAction; it is null before
     * that and again after a settings result or onDestroy clears it.
     */
    var mainAccessJob: Job? = null

    /**
     * Runs before onCreate, so every getString in this activity, page texts included, resolves
     * against the AppManager locale instead of the device one. The Configuration copy constructor
     * is used so the base context's own configuration object is not modified.
     */
    override fun attachBaseContext(newBase: Context) {
        val locale = AppManager.instance.constants.locale
        val conf = Configuration(newBase.resources.configuration)
        conf.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(conf))
    }

    /**
     * Builds a description line: a blank focus gives the whole text in one grey 20sp run,
     * otherwise the focus substring is bold at 16sp and the text around it is regular at 16sp.
     * Every caller in this class passes an empty focus, so only the first branch is reached from
     * here.
     */
    fun makeDescriptionAnnotatedStr(origin: String, focus: String): AnnotatedString {
        return buildAnnotatedString {
            // Example: origin "Learn daily words" with focus "daily" gives front 6 and end 11,
            // splitting the text into "Learn ", "daily" and " words".
            val front = origin.indexOf(focus)
            val end = front + focus.length
            // Whitespace-only focus also counts as blank and takes this branch, so an origin is
            // never split on a space.
            if(focus.isBlank()) {
                withStyle(
                    SpanStyle(
                        color = Color(0XFF555A64),
                        fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.roboto_regular))
                    )
                ) {
                    append(origin)
                }
            } else {
                val baseColor = Color(0XFF292B31)
                withStyle(SpanStyle(
                    color = baseColor,
                    fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.roboto_regular))
                )) {
                    append(origin.substring(0, front))
                }
                withStyle(SpanStyle(
                    color = baseColor,
                    fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.roboto_bold))
                )) {
                    append(origin.substring(front, end))
                }
                // This space is added between the bold focus and the remainder with no span of its
                // own. In the "daily" example the output reads "Learn daily  words", one character
                // longer than origin.
                append(" ")
                withStyle(SpanStyle(
                    color = baseColor,
                    fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.roboto_regular))
                )) {
                    append(origin.substring(end, origin.length))
                }
            }
        }
    }

    /**
     * Returns the pages in display order. With hasAccess it stops after two pages, otherwise it
     * goes on to pages three and four; a page is added only when its title string is not blank, so
     * the list holds between zero and four entries.
     */
    fun makeOnboardingPage(): List<OnboardingPage> {
        val hasAccess = AppManager.instance.constants.hasAccess

        val result = mutableListOf<OnboardingPage>()

        val title1_1 = getString(R.string.txt_onboard_title_1_1)
        // A translation can leave this string empty to remove the page in that locale.
        if(title1_1.isNotBlank()){
            result.add(
                OnboardingPage(
                    title = buildAnnotatedString {
                        // Reads the same resource as title1_1 again; either way the value is
                        // identical within one call.
                        val title = getString(R.string.txt_onboard_title_1_1)
                        val focus = ""
                        val start = title.indexOf(focus)
                        // Because focus is the empty string, focus.isBlank() is true on the first
                        // test, so the title is always a single black, bold, 28sp run here.
                        if (focus.isBlank() || start == -1 || start >= title.length) {
                            withStyle(
                                SpanStyle(
                                    color = Color(0XFF000000),
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title)
                            }
                        } else {
                            val focusColor = Color(0XFF2544FF)
                            val baseColor = Color(0XFF000000)

                            withStyle(
                                SpanStyle(
                                    color = baseColor,
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title.substring(0, start))
                            }

                            withStyle(
                                SpanStyle(
                                    color = focusColor,
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title.substring(start, start))
                            }

                            withStyle(
                                SpanStyle(
                                    color = baseColor,
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title.substring(start, title.length))
                            }
                        }
                    },
                    descriptionList = listOf(
                        makeDescriptionAnnotatedStr(getString(R.string.txt_onboard_desc_1_1_1), "")
                    ),
                    false,
                    background = OnBoardLottieInfo(
                        lottieRes = R.raw.onboard_1,
                        lottieSizeRate = if(hasAccess) 1f else 0.8f,
                        bgColor = Color(0XFF00AEFF),
                        delay = if(hasAccess) 500L else 1500L
                    )
                )
            )

        }

        // With access, the second page takes its title and description from the 4_1 strings but
        // keeps the onboard_2 animation and a 500 ms delay; without access it uses the 2_1 strings
        // and no delay.
        val title2_1 = getString(if(hasAccess) R.string.txt_onboard_title_4_1 else R.string.txt_onboard_title_2_1)
        if(title2_1.isNotBlank()) {
            result.add(
                OnboardingPage(
                    title = buildAnnotatedString {
                        // Reuses title2_1 rather than calling getString again, since the resource
                        // id here depends on hasAccess.
                        val title = title2_1
                        val focus = ""
                        val start = title.indexOf(focus)
                        if (focus.isBlank() || start == -1 || start >= title.length) {
                            withStyle(
                                SpanStyle(
                                    color = Color(0XFF000000),
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title)
                            }
                        } else {
                            val focusColor = Color(0XFF2544FF)
                            val baseColor = Color(0XFF000000)

                            withStyle(
                                SpanStyle(
                                    color = baseColor,
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title.substring(0, start))
                            }

                            withStyle(
                                SpanStyle(
                                    color = focusColor,
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title.substring(start, start))
                            }

                            withStyle(
                                SpanStyle(
                                    color = baseColor,
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title.substring(start, title.length))
                            }
                        }
                    },
                    descriptionList = listOf(
                        makeDescriptionAnnotatedStr(
                            getString(
                                if (hasAccess) R.string.txt_onboard_desc_4_1_1 else R.string.txt_onboard_desc_2_1_1
                            ),
                            ""
                        )
                    ),
                    false,
                    background = OnBoardLottieInfo(
                        lottieRes = R.raw.onboard_2,
                        bgColor = Color(0XFF007BFF),
                        delay = if (hasAccess) 500L else 0L
                    )
                )
            )
        }

        // Users who already have access see at most the first two pages; pages three and four,
        // including the separate onboard_4 page, are built only without access.
        if(hasAccess) return result

        // The third page is the only one whose background depends on the app name and not on
        // hasAccess.
        val title3_1 = getString(R.string.txt_onboard_title_3_1)
        if(title3_1.isNotBlank()) {
            result.add(
                OnboardingPage(
                    title = buildAnnotatedString {
                        val title = getString(R.string.txt_onboard_title_3_1)
                        val focus = ""
                        val start = title.indexOf(focus)
                        if (focus.isBlank() || start == -1 || start >= title.length) {
                            withStyle(
                                SpanStyle(
                                    color = Color(0XFF000000),
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title)
                            }
                        } else {
                            val focusColor = Color(0XFF2544FF)
                            val baseColor = Color(0XFF000000)

                            withStyle(
                                SpanStyle(
                                    color = baseColor,
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title.substring(0, start))
                            }

                            withStyle(
                                SpanStyle(
                                    color = focusColor,
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title.substring(start, start))
                            }

                            withStyle(
                                SpanStyle(
                                    color = baseColor,
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title.substring(start, title.length))
                            }
                        }
                    },
                    descriptionList = listOf(
                        makeDescriptionAnnotatedStr(getString(R.string.txt_onboard_desc_3_1_1), "")
                    ),
                    false,
                    background = OnBoardLottieInfo(
                        lottieRes = R.raw.onboard_3,
                        bgResList = if(AppManager.instance.constants.appName.isInterBit()) {
                            // For InterBit apps the background has four layers, two drawables and
                            // then two colours, and renderRatioList below also has four entries,
                            // 0, 0.18, 0.50 and 0.78, one per layer.
                            listOf(
                                OnBoardLottieBgRes(drawableRes = R.drawable.bg_onboard_3_1),
                                OnBoardLottieBgRes(drawableRes = R.drawable.bg_onboard_3_2),
                                OnBoardLottieBgRes(color = Color(0XFF312F4D)),
                                OnBoardLottieBgRes(color = Color(0XFF222A34))
                            )
                        }
                        else {
                            // Other apps get a single colour layer and a null renderRatioList.
                            listOf(
                                OnBoardLottieBgRes(color = Color(0XFF222A34))
                            )
                        },
                        renderRatioList = if(AppManager.instance.constants.appName.isInterBit()) listOf(0f, 0.18f, 0.50f, 0.78f) else null,
                        delay = 1500L
                    )
                )
            )
        }

        // This page reuses the 4_1 text that the second page shows when access is present, but
        // with the onboard_4 animation and a 1500 ms delay.
        val title4_1 = getString(R.string.txt_onboard_title_4_1)
        if(title4_1.isNotBlank()) {
            result.add(
                OnboardingPage(
                    title = buildAnnotatedString {
                        val title = getString(R.string.txt_onboard_title_4_1)
                        val focus = ""
                        val start = title.indexOf(focus)
                        if (focus.isBlank() || start == -1 || start >= title.length) {
                            withStyle(
                                SpanStyle(
                                    color = Color(0XFF000000),
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title)
                            }
                        } else {
                            val focusColor = Color(0XFF2544FF)
                            val baseColor = Color(0XFF000000)

                            withStyle(
                                SpanStyle(
                                    color = baseColor,
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title.substring(0, start))
                            }

                            withStyle(
                                SpanStyle(
                                    color = focusColor,
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title.substring(start, start))
                            }

                            withStyle(
                                SpanStyle(
                                    color = baseColor,
                                    fontSize = 28.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                                )
                            ) {
                                append(title.substring(start, title.length))
                            }
                        }
                    },
                    descriptionList = listOf(
                        makeDescriptionAnnotatedStr(getString(R.string.txt_onboard_desc_4_1_1), "")
                    ),
                    false,
                    background = OnBoardLottieInfo(
                        lottieRes = R.raw.onboard_4,
                        bgColor = Color(0XFF007BFF),
                        delay = 1500L
                    )
                )
            )
        }

        // Example: without access and with all four titles non-blank, the list is pages one to
        // four in that order.
        return result
    }

    /**
     * The pager receives the page list and a trailing lambda; that lambda is the only code in
     * onCreate that leaves onboarding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            OnboardingPager(makeOnboardingPage()) {
                // Marks the tutorial as seen before navigating, so the flag is already stored when
                // MainActivity starts.
                Utils.setSawTutorial()
                val intent = Intent(this@OnBoardingActivity, MainActivity::class.java)
                // CLEAR_TOP reuses an existing MainActivity in the task instead of stacking a
                // second one above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity.
                finishAffinity()
            }
        }
    }

    /**
     * Cancelling the job here stops a poll that could otherwise reach allowOverlayAction after
     * this activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        // lifecycleScope would cancel the job on destroy anyway; the explicit cancel and null
        // leave the field in the same state as after a settings result.
        mainAccessJob?.cancel()
        mainAccessJob = null
    }

    /**
     * Starts the explanation screen with type "permission_overlay"; the system settings screen
     * opens only if that screen returns RESULT_OK, through extraLauncher.
     */
    fun requestOverlay() {
        val extraIntent = Intent(this, HanjaExtraPermissionActivity::class.java)
            .putExtra(
                "type",
                "permission_overlay"
            )
        // extraLauncher is registered in a property initializer, so it already exists here, as
        // registerForActivityResult requires registration before the activity is STARTED.
        extraLauncher.launch(extraIntent)
    }

    /**
     * Opens the overlay settings screen for this package and polls for the permission in the
     * background, because the user may grant it and stay in settings without returning.
     */
    fun overlayCompleteAction() {
        // The catch only sees exceptions thrown before launch returns, such as a failure to start
        // the settings screen; in that case the stack trace is printed and this activity finishes
        // without marking the tutorial as seen.
        try {
            // 다른 앱 위에 그리기 설정
            overlayLauncher.launch(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")
                )
            )
            // Reached only when the settings screen started, so from this point the tutorial
            // counts as seen whatever the user chooses.
            Utils.setSawTutorial()
            // Poll for the overlay permission, at most 20 times a second apart
            mainAccessJob = lifecycleScope.launch(Dispatchers.Default) {
                var loopIndex = 0
                // isActive ends the loop once the job is cancelled by overlayLauncher or
                // onDestroy; delay would also throw on cancellation.
                while(isActive) {
                    if(Settings.canDrawOverlays(this@OnBoardingActivity)) break
                    // loopIndex runs from 0 to 20, so the loop sleeps 20 times, about 20 seconds,
                    // checks the permission up to 21 times, and then stops without doing anything
                    // if none succeeded.
                    if(loopIndex >= 20) break

                    CLog.d("Loop Loop")
                    delay(1000)
                    loopIndex += 1
                }

                // Rechecks after the loop, so the poll acts only when the permission really
                // exists, not when it simply timed out.
                if(Settings.canDrawOverlays(this@OnBoardingActivity)) {
                    EventLogger.sendEventLog("onboarding_overlay_allow")
                    // Starting an activity and finishing are done on the main thread; the loop
                    // itself ran on Dispatchers.Default.
                    withContext(Dispatchers.Main) {
                        allowOverlayAction(this@OnBoardingActivity)
                    }
                }
            }
        } catch (e: Exception) {
            // After printing the trace, this activity closes without starting MainActivity.
            e.printStackTrace()
            finish()
        }
    }

    // On OK from the permission screen, go on to the overlay settings
    val extraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Any result other than RESULT_OK, such as the user backing out, does nothing, and the
        // onboarding screen stays shown.
        when (it.resultCode) {
            Activity.RESULT_OK -> {
                // Only this path starts the settings screen and the polling job.
                overlayCompleteAction()
            }
        }
    }

    /**
     * Result of the system overlay settings screen. That screen does not report OK, so the
     * permission itself is checked here as well as by the polling in overlayCompleteAction.
     */
    val overlayLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Without the permission, a disallow event is logged and MainActivity opens. finish() then
        // leads to onDestroy, which cancels mainAccessJob.
        if(Settings.canDrawOverlays(this)) {
            // Stops the poll first so it cannot also call allowOverlayAction and log a second
            // allow event.
            mainAccessJob?.cancel()
            mainAccessJob = null
            // Uses the same event name as the polling path, since either path can be the one that
            // detects the grant.
            EventLogger.sendEventLog("onboarding_overlay_allow")
            // Passes this activity, so the result callback and the poll both end up in the same
            // navigation.
            allowOverlayAction(this)
        } else {
            // The poll is not cancelled here; it keeps running until finish() leads to its
            // cancellation.
            EventLogger.sendEventLog("onboarding_overlay_disallow")
            // Unlike the allow path, this intent has no CLEAR_TOP flag.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /** The overlay was granted on the settings screen: on to the main screen, as after a refusal. */
    private fun allowOverlayAction(activity: Activity) {
        // The activity is passed in rather than taken from this; the poll calls it with
        // this@OnBoardingActivity from a coroutine context, and CLEAR_TOP reuses an existing
        // MainActivity in the task.
        activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        // Finishing closes only this activity, not the whole task as the pager's completion does
        // with finishAffinity.
        activity.finish()
    }
}
