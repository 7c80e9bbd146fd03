/*
 * Shows a full-screen permission guide whose content depends on the "type" string extra in the
 * launching intent, and styles it for the host app. onCreate first inflates the data-binding
 * layout and runs the branch for that type, which shows or hides guide views and picks images. It
 * then wires the close controls and applies colours and backgrounds chosen by getAppType, which
 * matches substrings of the package name. Because the theming pass runs second, anything it sets
 * overrides the type branch. When the screen is destroyed, onDestroy records a shared-preference
 * flag and sends an event log.
 */
package lib.page.core

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import lib.page.core.databinding.ActivityExtraPermissionBinding
import lib.page.core.permissions.CommonPermissionBottomSheetDialog
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.utils.UiUtil
import lib.page.core.util.Utils
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.page.core.util.ViewExtensions.onThrottleScaleAnimClick

class ExtraPermissionActivity : BaseActivity2() {

    /**
     * Assigned only in onCreate, so reading it from any method that runs before onCreate throws an
     * uninitialized-property exception.
     */
    lateinit var binding: ActivityExtraPermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_extra_permission)

        // Logs the stored overlay user type at error level; -1 is printed when no value has been
        // saved under that key.
        CLog.e("OverlayUserType : ${SharedPreferenceManager.getInt("overlay_user_type", -1)}")

        // Stretches the window to fill the screen in both directions, so a tap anywhere can reach
        // the root view's click handler set in the overlay and notification branches.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // When the extra is missing or matches none of the strings below, no type-specific setup
        // runs and the screen keeps the layout defaults plus the close handlers and theming that
        // follow.
        intent?.getStringExtra("type")?.run {
            when (this) {
                "permission_overlay" -> {
                    // Any exception raised while building the overlay guide is printed and
                    // swallowed, and the remaining steps of this branch are skipped. For example,
                    // Color.parseColor throws on a malformed colour string.
                    try {
                        EventLogger.sendEventLog("show_overlay_extra_permission")

                        binding.fieldOverlayGuide.visibility = View.VISIBLE

                        // Both of the first two conditions load the mipmap launcher icon; every
                        // other package uses the drawable of the same name.
                        if (packageName.contains("tmtm") ||
                            packageName.contains("hobbybit") ||
                            packageName.contains("wisebit")
                        ) {
                            binding.imgAppIcon.setImageResource(R.mipmap.ic_launcher)
                        } else if (packageName.contains("whybit")) {
                            binding.imgAppIcon.setImageResource(R.mipmap.ic_launcher)
                        } else {
                            binding.imgAppIcon.setImageResource(R.drawable.ic_launcher)
                        }

                        // A tap anywhere on the root layout closes the screen; onThrottleClick is
                        // the project's click wrapper.
                        binding.root.onThrottleClick {
                            finish()
                        }

                        // The standard permission image, close button and title are hidden so that
                        // only the overlay guide and its comment bubble remain.
                        binding.imgPermission.visibility = View.GONE
                        binding.imgClose.visibility = View.GONE
                        binding.txtTitle.visibility = View.GONE
                        binding.textGuideComment.visibility = View.VISIBLE

                        // Chooses a background tint for the comment bubble from the app type; the
                        // eight-digit strings use the #AARRGGBB form that Color.parseColor
                        // accepts. For example, a package containing "feelbit" resolves to FEELBIT
                        // and yields "#E68C87FB". Any type not listed falls through to null and
                        // keeps the layout's background.
                        val hexColor = when (getAppType()) {
                            CommonPermissionBottomSheetDialog.AppType.LANNOVIK -> {
                                "#E600BFF5"
                            }
                            CommonPermissionBottomSheetDialog.AppType.BIBLE -> {
                                "#E67658f0"
                            }
                            CommonPermissionBottomSheetDialog.AppType.FEELBIT -> {
                                "#E68C87FB"
                            }
                            CommonPermissionBottomSheetDialog.AppType.WELLBIT -> {
                                "#E627cbd7"
                            }
                            CommonPermissionBottomSheetDialog.AppType.WEATHER -> {
                                "#E67d00fe"
                            }
                            CommonPermissionBottomSheetDialog.AppType.WHYBIT -> {
                                "#E64d04e5"
                            }
                            CommonPermissionBottomSheetDialog.AppType.Ahanews -> {
                                "#E604a5e5"
                            }
                            CommonPermissionBottomSheetDialog.AppType.RECIPEKR -> {
                                "#E6FF6E00"
                            }
                            CommonPermissionBottomSheetDialog.AppType.PICKPICK -> {
                                "#E67F66FF"
                            }
                            CommonPermissionBottomSheetDialog.AppType.GAMEKR -> {
                                "#E67F66FF"
                            }
                            // NONE also removes the bubble's compound drawables before returning
                            // null, so that no tint is applied.
                            CommonPermissionBottomSheetDialog.AppType.NONE -> {
                                binding.textGuideComment.setCompoundDrawables(null, null, null, null)
                                null
                            }
                            else -> {
                                null
                            }
                        }

                        // The tint is applied only if the background resource loads as a
                        // GradientDrawable; any other drawable type is left unused and the bubble
                        // keeps its current background.
                        hexColor?.let { hex ->
                            val backgroundDrawable = ContextCompat.getDrawable(this@ExtraPermissionActivity, R.drawable.bg_overlay_guide_comment)
                            (backgroundDrawable as? GradientDrawable)?.run {
                                setColor(Color.parseColor(hex))
                                binding.textGuideComment.background = this
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                "show_lockscreen" -> {
                    // Only the title text and image change here; all other views keep their layout
                    // state.
                    binding.txtTitle.text = getString(R.string.txt_all)
                    binding.imgPermission.setImageResource(R.drawable.ic_lockscreen_permission)
                }
                "permission_notification" -> {
                    // Switches from the top overlay section to the notification section inside the
                    // guide container.
                    binding.fieldOverlayGuide.visibility = View.VISIBLE
                    binding.fieldOverlayTop.visibility = View.GONE
                    binding.fieldNotification.visibility = View.VISIBLE

                    binding.root.onThrottleClick {
                        finish()
                    }

                    binding.imgPermission.visibility = View.GONE
                    binding.imgClose.visibility = View.GONE
                    binding.txtTitle.visibility = View.GONE

                    // The "final step" text appears only when Utils.remainPermissionCount returns
                    // exactly 1. With any other count, the bubble's visibility and text are left
                    // as the layout sets them.
                    if (Utils.remainPermissionCount(this@ExtraPermissionActivity) == 1) {
                        binding.textGuideComment.visibility = View.VISIBLE
                        binding.textGuideComment.text = getString(R.string.final_step)
                    }
                }
                "battery" -> {
                    binding.imgPermission.setImageResource(R.drawable.ic_battery_permission)
                }
                "app_launch" -> {
                    try {
                        // Uses the second dot-separated segment of the package name. For example,
                        // "com.bitbible.app" gives "bitbible" and selects the variant image. A
                        // name with no dot makes index 1 throw, and the catch below falls back to
                        // the default image.
                        if (application.packageName.split(".")[1] == "bitbible") {
                            binding.imgPermission.setImageResource(R.drawable.ic_app_launch_detail_bb)
                        } else {
                            binding.imgPermission.setImageResource(R.drawable.ic_app_launch_detail_01)
                        }
                    } catch (e: Exception) {
                        binding.imgPermission.setImageResource(R.drawable.ic_app_launch_detail_01)
                    }
                    // This type swaps the single title and image for the second title and a second
                    // image, showing two guide pictures together.
                    binding.txtTitle.visibility = View.GONE
                    binding.txtTitle2.visibility = View.VISIBLE
                    binding.txtTitle2.text = getString(R.string.txt_all)
                    binding.imgPermission2.visibility = View.VISIBLE
                    binding.imgPermission2.setImageResource(R.drawable.ic_app_launch_detail_02)
                }
                "autostart" -> {
                    // Uses the same second-segment package test as "app_launch", with the same
                    // fallback to the default image when the name has fewer than two segments.
                    try {
                        if (application.packageName.split(".")[1] == "bitbible") {
                            binding.imgPermission.setImageResource(R.drawable.ic_autostart_permission_bb)
                        } else {
                            binding.imgPermission.setImageResource(R.drawable.ic_autostart_permission)
                        }
                    } catch (e: Exception) {
                        binding.imgPermission.setImageResource(R.drawable.ic_autostart_permission)
                    }
                }
            }
        }

        // These close handlers are wired for every type, including unknown ones. The button uses
        // the project's scale-animation click wrapper.
        binding.imgClose.onThrottleClick {
            finish()
        }

        binding.btnPermissionClose.onThrottleScaleAnimClick {
            finish()
        }

        // Theming runs after the type branch for every type, so its settings win over the earlier
        // ones. For example, WEATHER hides the guide comment even if the overlay branch made it
        // visible. An exception here is printed, and the remaining theme steps are skipped.
        try {
            // The subtitle's format argument is the app name with surrounding whitespace trimmed.
            binding.textTitle2.text = getString(R.string.txt_overlay_guide_subtitle_v2, getString(R.string.app_name).trim())
            // getAppType is evaluated again here; it depends only on the package name, so it
            // returns the same type as in the overlay branch.
            when (getAppType()) {
                CommonPermissionBottomSheetDialog.AppType.LANNOVIK -> {
                    binding.textTitle.setTextColor(Color.parseColor("#00BFF5"))
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_lannovik)
                }
                CommonPermissionBottomSheetDialog.AppType.BIBLE -> {
                    binding.textTitle.setTextColor(Color.parseColor("#7658f0"))
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_bible)
                }
                CommonPermissionBottomSheetDialog.AppType.FEELBIT -> {
                    binding.textTitle.setTextColor(Color.parseColor("#8C87FB"))
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_yessi)
                }
                CommonPermissionBottomSheetDialog.AppType.WELLBIT -> {
                    binding.textTitle.setTextColor(Color.parseColor("#2c444c"))
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_wellbit)
                }
                CommonPermissionBottomSheetDialog.AppType.WEATHER -> {
                    binding.textTitle.setTextColor(Color.parseColor("#7d00fe"))
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_weather)
                    binding.textGuideComment.visibility = View.GONE
                }
                // For WHYBIT the button text is also set to white, on top of its background.
                CommonPermissionBottomSheetDialog.AppType.WHYBIT -> {
                    binding.textTitle.setTextColor(Color.parseColor("#e175c4"))
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_whybit)
                    binding.btnPermissionClose.setTextColor(Color.WHITE)
                }
                // NONE keeps the layout's default colours and button background.
                CommonPermissionBottomSheetDialog.AppType.NONE -> {

                }
                CommonPermissionBottomSheetDialog.AppType.TMTM -> {
                    binding.textTitle.setTextColor(Color.parseColor("#1789fd"))
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_tmtm)
                }
                CommonPermissionBottomSheetDialog.AppType.Ahanews -> {
                    // For Ahanews the title is enlarged, and its colour follows the night-mode bit
                    // of the current configuration. When uiMode masked with UI_MODE_NIGHT_MASK
                    // equals UI_MODE_NIGHT_YES, the lighter colour is used; otherwise the darker
                    // one is used.
                    binding.textTitle.textSize = 22F
                    binding.textTitle.setTextColor(
                        Color.parseColor(
                            if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) "#B4C0FF" else "#234ae6"
                        )
                    )

                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_ahanews)

                    // The divider colour uses the same night-mode test, and both divider lines get
                    // the same value.
                    val lineColor = Color.parseColor(
                        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) "#383B43" else "#EFF1F5"
                    )
                    binding.line.setBackgroundColor(lineColor)
                    binding.line2.setBackgroundColor(lineColor)
                }
                CommonPermissionBottomSheetDialog.AppType.RECIPEKR -> {
                    binding.textTitle.setTextColor(Color.parseColor("#FD6D00"))
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_recipekr)
                }
                CommonPermissionBottomSheetDialog.AppType.PICKPICK -> {
                    binding.textTitle.setTextColor(Color.parseColor("#7F66FF"))
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_hobbybit)
                }
                CommonPermissionBottomSheetDialog.AppType.GAMEKR -> {
                    binding.textTitle.setTextColor(Color.parseColor("#7F66FF"))
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_hobbybit)
                }
                CommonPermissionBottomSheetDialog.AppType.JOYMEMORY -> {
                    binding.textTitle.setTextColor(Color.parseColor("#1343BF"))
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_hanja)
                }
                CommonPermissionBottomSheetDialog.AppType.DAYWORD -> {
                    binding.textTitle.setTextColor(Color.parseColor("#4C3A32"))
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_dayword)
                }
                // READ and TRAVELBIT change only the title colour and keep the default button
                // background.
                CommonPermissionBottomSheetDialog.AppType.READ -> {
                    binding.textTitle.setTextColor(Color.parseColor("#16B87D"))
                }
                // MYSTERY sets the title, subtitle and app name text to white and leaves the
                // backgrounds alone.
                CommonPermissionBottomSheetDialog.AppType.MYSTERY -> {
                    binding.textTitle.setTextColor(Color.WHITE)
                    binding.textTitle2.setTextColor(Color.WHITE)
                    binding.textAppName.setTextColor(Color.WHITE)
                }
                CommonPermissionBottomSheetDialog.AppType.WISEBIT -> {
                    binding.textTitle.setTextColor(Color.parseColor("#32aff7"))
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_wisebit)
                    // WISEBIT replaces the comment bubble's background with a gradient resource.
                    // Its overlay tint was null, so nothing set earlier is lost.
                    binding.textGuideComment.setBackgroundResource(R.drawable.bg_overlay_guide_gradient_comment_wisebit)
                }
                CommonPermissionBottomSheetDialog.AppType.TRAVELBIT -> {
                    binding.textTitle.setTextColor(Color.parseColor("#09D077"))
                }
                CommonPermissionBottomSheetDialog.AppType.ZENLOCK -> {
                    binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_zenlock)
                    binding.btnPermissionClose.setTextColor(Color.WHITE)
                    binding.textTitle.setTextColor(Color.parseColor("#0CA46C"))
                    binding.line.setBackgroundColor(Color.parseColor("#EEEEEE"))
                    binding.line2.setBackgroundColor(Color.parseColor("#EEEEEE"))
                }
                // POEMBIT changes only the displayed app name, using a separate string resource.
                CommonPermissionBottomSheetDialog.AppType.POEMBIT -> {
                    binding.textAppName.text = getString(R.string.app_name_on_screen)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the alternative overlay layout: the top section is hidden and the new overlay section
     * is shown. The comment bubble gets an icon, text, padding and size, the close button gets new
     * styling, and the top title gets a coloured span. It registers its own close handlers, so it
     * has the same closing behaviour as onCreate.
     */
    private fun showNewOverlayGuide() {
        binding.fieldOverlayGuide.visibility = View.VISIBLE
        binding.fieldOverlayTop.visibility = View.GONE
        binding.fieldNewOverlay.visibility = View.VISIBLE

        // This static icon is replaced once the Glide request below delivers the rounded version.
        binding.imgOverlayAppIcon.setImageResource(R.drawable.ic_launcher)
        binding.root.onThrottleClick {
            finish()
        }

        binding.imgPermission.visibility = View.GONE
        binding.imgClose.visibility = View.GONE
        binding.txtTitle.visibility = View.GONE

        binding.textGuideComment.apply {
            visibility = View.VISIBLE
            setBackgroundResource(R.drawable.bg_overlay_guide_gradient_comment)
            // Puts icon_safe at the start of the text with its intrinsic size; the zeros mean no
            // drawable on the other three sides.
            setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_safe,
                0,
                0,
                0
            )
            text = context.getString(R.string.txt_overlay_new_guide_safe)
            setPadding(
                UiUtil.getPixel(18),
                UiUtil.getPixel(11),
                UiUtil.getPixel(22),
                UiUtil.getPixel(11)
            )
            textSize = 18F
        }

        binding.btnPermissionClose.apply {
            setBackgroundResource(R.drawable.bg_permission_btn_theme_hanja)
            text = context.getString(R.string.txt_overlay_new_guide_close)
        }

        // Colours the first occurrence of the span string inside the title. For example, if the
        // title is "Allow X now" and the span string is "X", start is 6 and end is 7. When the
        // span string does not occur, indexOf returns -1 and the text stays uncoloured.
        val topText = getString(R.string.txt_overlay_new_guide_top)
        val spanText = getString(R.string.txt_overlay_new_guide_top_span)
        val spannable = SpannableString(topText)
        val start = topText.indexOf(spanText)
        if (start >= 0) {
            val end = start + spanText.length
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#1343bf")),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 6dp corner radius
        val cornerRadius = (6 * resources.displayMetrics.density).toInt()
        // The radius is converted with the screen density and truncated to an Int; for example, a
        // density of 2.75 gives 16.5, which becomes 16 px. Glide applies CenterCrop before
        // RoundedCorners, so the corners are rounded on the cropped square image.
        Glide.with(this)
            .load(R.drawable.ic_launcher)
            .transform(
                CenterCrop(), RoundedCorners(cornerRadius)
            )
            .into(binding.imgOverlayAppIcon)

        binding.imgArrowClose.visibility = View.VISIBLE

        // The title receives the SpannableString, so the coloured range set above is kept.
        binding.txtOverlayTitle.text = spannable

        binding.imgClose.onThrottleClick {
            finish()
        }

        binding.btnPermissionClose.onThrottleScaleAnimClick {
            finish()
        }

    }

    /**
     * The first matching branch wins, so the order is part of the rule. A package containing both
     * "lannovik" and "read" resolves to READ, and one containing "travel" anywhere resolves to
     * TRAVELBIT. The three hobbybit checks come last, so any earlier substring match takes
     * priority. A hobbybit package matching none of them falls to NONE.
     */
    fun getAppType(): CommonPermissionBottomSheetDialog.AppType =
        when {
            // Each check compares the nullable result with true, so a null package name fails
            // every branch and resolves to NONE.
            packageName?.contains("mystery") == true -> CommonPermissionBottomSheetDialog.AppType.MYSTERY
            packageName?.contains("read") == true -> CommonPermissionBottomSheetDialog.AppType.READ
            packageName?.contains("lannovik") == true -> CommonPermissionBottomSheetDialog.AppType.LANNOVIK
            packageName?.contains("dydbook") == true || packageName?.contains("bitbible") == true || packageName?.contains("quickquran") == true || packageName?.contains(
                "quicktanakh"
            ) == true -> CommonPermissionBottomSheetDialog.AppType.BIBLE
            packageName?.contains("feelbit") == true -> CommonPermissionBottomSheetDialog.AppType.FEELBIT
            packageName?.contains("wellbit") == true -> CommonPermissionBottomSheetDialog.AppType.WELLBIT
            packageName?.contains("weather") == true -> CommonPermissionBottomSheetDialog.AppType.WEATHER
            packageName?.contains("tmtm") == true || packageName?.contains("tesbit") == true || packageName?.contains(
                "examebit"
            ) == true -> CommonPermissionBottomSheetDialog.AppType.TMTM
            packageName?.contains("joymemory") == true -> CommonPermissionBottomSheetDialog.AppType.JOYMEMORY
            packageName?.contains("dayword") == true -> CommonPermissionBottomSheetDialog.AppType.DAYWORD
            packageName?.contains("wisebit") == true -> CommonPermissionBottomSheetDialog.AppType.WISEBIT
            packageName?.contains("travel") == true -> CommonPermissionBottomSheetDialog.AppType.TRAVELBIT
            packageName?.contains("whybit") == true -> CommonPermissionBottomSheetDialog.AppType.WHYBIT
            packageName?.contains("zenlock") == true -> CommonPermissionBottomSheetDialog.AppType.ZENLOCK
            packageName?.contains("poembit") == true -> CommonPermissionBottomSheetDialog.AppType.POEMBIT
            packageName?.contains("ahanews") == true -> CommonPermissionBottomSheetDialog.AppType.Ahanews
            packageName?.contains("hobbybit.recipekr") == true -> CommonPermissionBottomSheetDialog.AppType.RECIPEKR
            packageName?.contains("hobbybit.mottkr") == true -> CommonPermissionBottomSheetDialog.AppType.PICKPICK
            packageName?.contains("hobbybit.game") == true -> CommonPermissionBottomSheetDialog.AppType.GAMEKR
            else -> CommonPermissionBottomSheetDialog.AppType.NONE
        }

    /**
     * Runs each time this instance is destroyed, whatever type was shown. It marks in shared
     * preferences that the overlay guide moved to this activity, then sends the destroy event.
     */
    override fun onDestroy() {
        super.onDestroy()

        SharedPreferenceManager.putBoolean(CommonPermissionBottomSheetDialog.PREF_OVERLAY_GUIDE_MOVED_TO_EX_ACTIVITY, true)
        EventLogger.sendEventLog("destroy_overlay_extra_permission")
    }
}
