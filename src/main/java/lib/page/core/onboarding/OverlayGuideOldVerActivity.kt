/*
 * Shows a view-based overlay guide. It inflates activity_extra_permission with data binding, hides
 * the permission image, close icon and title, and restyles a guide comment and a close button by a
 * brand taken from the package name. The appType getter recomputes that brand from package-name
 * substrings on each access. onCreate branches on it and, for JOYMEMORY, hands off to
 * showNewOverlayGuide and returns early. The root tap, close icon and close button each just
 * finish the activity, with no result set and no preference written. Back leaves only when the
 * "force" extra is false.
 */
package lib.page.core.onboarding

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.databinding.ActivityExtraPermissionBinding
import lib.page.core.permissions.CommonPermissionBottomSheetDialog
import lib.page.core.util.EventLogger
import lib.page.core.util.UiUtil
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.page.core.util.ViewExtensions.onThrottleScaleAnimClick

class OverlayGuideOldVerActivity : BaseActivity2() {
    /**
     * Assigned first thing in onCreate; every other access in this class comes after that.
     */
    lateinit var binding: ActivityExtraPermissionBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_extra_permission)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Exceptions while styling are printed and swallowed, so the activity still opens. A
        // failure partway skips the rest of this block, but the listeners below are still set.
        try {
            EventLogger.sendEventLog("show_overlay_extra_permission")
            // The return leaves onCreate itself. For JOYMEMORY, the close listeners, button theme
            // and back callback below are never set up. showNewOverlayGuide sets its own close
            // listeners, and Back keeps the default behavior.
            if (appType == CommonPermissionBottomSheetDialog.AppType.JOYMEMORY) {
                showNewOverlayGuide()
                return
            }
            binding.fieldOverlayGuide.visibility = View.VISIBLE
            if (packageName.contains("tmtm")) {
                binding.imgAppIcon.setImageResource(R.mipmap.ic_launcher)
            } else if (packageName.contains("hobbybit")) {
                binding.imgAppIcon.setImageResource(R.mipmap.ic_launcher)
            } else {
                binding.imgAppIcon.setImageResource(R.drawable.ic_launcher)
            }
            // A tap anywhere on the root view closes the guide.
            binding.root.onThrottleClick {
                finish()
            }
            binding.imgPermission.visibility = View.GONE
            binding.imgClose.visibility = View.GONE
            binding.txtTitle.visibility = View.GONE
            binding.textGuideComment.visibility = View.VISIBLE
            // The colors are in #AARRGGBB form, so the leading E6 is the alpha, 230/255, about 90%
            // opaque. BIBLE and FEELBIT share one color. NONE also drops the comment's compound
            // drawables. Every other type keeps the layout's own background.
            val color: Int? = when(appType) {
                CommonPermissionBottomSheetDialog.AppType.BIBLE -> Color.parseColor("#E67658f0")
                CommonPermissionBottomSheetDialog.AppType.FEELBIT -> Color.parseColor("#E67658f0")
                CommonPermissionBottomSheetDialog.AppType.WELLBIT -> Color.parseColor("#E627cbd7")
                CommonPermissionBottomSheetDialog.AppType.WEATHER -> Color.parseColor("#E67d00fe")
                CommonPermissionBottomSheetDialog.AppType.NONE -> {
                    binding.textGuideComment.setCompoundDrawables(null, null, null ,null)
                    null
                }
                else -> null
            }
            // The comment background is recolored and applied only when the loaded drawable is a
            // GradientDrawable. Any other drawable type leaves the comment as the layout set it.
            if(color != null) {
                val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.bg_overlay_guide_comment)
                if(drawable is GradientDrawable) {
                    drawable.setColor(color)
                    binding.textGuideComment.background = drawable
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.imgClose.onThrottleClick {
            finish()
        }
        // The close button finishes through the scale-animation click helper. Like the root and
        // imgClose, it sets no result.
        binding.btnPermissionClose.onThrottleScaleAnimClick {
            finish()
        }

        try {
            // A null result keeps the layout's own button background. WEATHER also switches the
            // panel to a dark top background, sets dark button text and hides the guide comment.
            val btnDrawable = when (appType) {
                CommonPermissionBottomSheetDialog.AppType.READ -> null
                CommonPermissionBottomSheetDialog.AppType.MYSTERY -> null
                CommonPermissionBottomSheetDialog.AppType.BIBLE -> R.drawable.bg_permission_btn_theme_bible
                CommonPermissionBottomSheetDialog.AppType.FEELBIT -> R.drawable.bg_permission_btn_theme_yessi
                CommonPermissionBottomSheetDialog.AppType.WELLBIT -> R.drawable.bg_permission_btn_theme_wellbit
                CommonPermissionBottomSheetDialog.AppType.WEATHER -> {
                    binding.fieldOverlayGuide.background = ContextCompat.getDrawable(this, R.drawable.round_top_dark)
                    binding.btnPermissionClose.setTextColor(Color.parseColor("#1a1a20"))
                    binding.textGuideComment.visibility = View.GONE
                    R.drawable.bg_permission_btn_theme_weather
                }
                CommonPermissionBottomSheetDialog.AppType.LANNOVIK -> R.drawable.bg_permission_btn_theme_lannovik
                CommonPermissionBottomSheetDialog.AppType.NONE -> null
                CommonPermissionBottomSheetDialog.AppType.TMTM -> R.drawable.bg_permission_btn_theme_tmtm
                CommonPermissionBottomSheetDialog.AppType.JOYMEMORY -> {
                    R.drawable.bg_permission_btn_theme_hanja
                }

                CommonPermissionBottomSheetDialog.AppType.DAYWORD -> R.drawable.bg_permission_btn_theme_dayword
                else -> null
            }
            if (btnDrawable != null)
                binding.btnPermissionClose.setBackgroundResource(btnDrawable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        intent.getBooleanExtra("force", false)
        // Back navigation is blocked while the guide is forced
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Read from the intent on each press. When not forced, the callback disables
                // itself and re-dispatches, so the next handler, normally the activity's default,
                // finishes it. When forced, the press is swallowed.
                if (!intent.getBooleanExtra("force", false)) {
                    this.isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    /**
     * Builds the JOYMEMORY layout. It swaps fieldOverlayTop for fieldNewOverlay, restyles the
     * comment with a gradient background, a leading icon and larger text, themes the close button,
     * and colors part of the title.
     */
    private fun showNewOverlayGuide() {
        binding.fieldOverlayGuide.visibility = View.VISIBLE
        binding.fieldOverlayTop.visibility = View.GONE
        binding.fieldNewOverlay.visibility = View.VISIBLE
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
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_safe, 0, 0, 0)
            text = getString(R.string.txt_overlay_new_guide_safe)
            setPadding(UiUtil.getPixel(18), UiUtil.getPixel(11), UiUtil.getPixel(22), UiUtil.getPixel(11))
            // A plain float passed to textSize is taken in sp.
            textSize = 18f
        }

        binding.btnPermissionClose.setBackgroundResource(R.drawable.bg_permission_btn_theme_hanja)
        binding.btnPermissionClose.text = getString(R.string.txt_overlay_new_guide_close)

        val title = getString(R.string.txt_overlay_new_guide_top)
        val colorText = getString(R.string.txt_overlay_new_guide_top_span)
        val spannableTitle = SpannableString(title)
        // Only the first occurrence of the span text is colored. Example: the title "Turn on X"
        // with span text "X" gives startIndex 8 and a span over 8..9. If the span text isn't
        // found, indexOf returns -1 and the title stays plain.
        val startIndex = title.indexOf(colorText)
        if (startIndex >= 0) {
            spannableTitle.setSpan(ForegroundColorSpan(Color.parseColor("#1343bf")), startIndex, startIndex + colorText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Converts 6 dp to pixels and truncates the result: at density 2.75 this is 16.5, so 16.
        val corner = (6 * resources.displayMetrics.density).toInt()
        // Glide loads the same launcher image asynchronously with center crop and rounded corners,
        // and replaces the plain image set earlier once it is ready.
        Glide.with(this).load(R.drawable.ic_launcher).transform(CenterCrop(), RoundedCorners(corner)).into(binding.imgOverlayAppIcon)
        binding.imgArrowClose.visibility = View.VISIBLE
        binding.txtOverlayTitle.text = spannableTitle

        binding.imgClose.onThrottleClick {
            finish()
        }
        binding.btnPermissionClose.onThrottleScaleAnimClick {
            finish()
        }
    }

    // App flavour derived from the package name
    val appType: CommonPermissionBottomSheetDialog.AppType
        get() = if (packageName?.contains("mystery") == true) {
            CommonPermissionBottomSheetDialog.AppType.MYSTERY
        } else if (packageName?.contains("read") == true) {
            CommonPermissionBottomSheetDialog.AppType.READ
        } else if (packageName?.contains("lannovik") == true) {
            CommonPermissionBottomSheetDialog.AppType.LANNOVIK
        } else if (packageName?.contains("dydbook") == true || packageName?.contains("bitbible") == true || packageName?.contains("quickquran") == true || packageName?.contains("quicktanakh") == true) {
            CommonPermissionBottomSheetDialog.AppType.BIBLE
        } else if (packageName?.contains("feelbit") == true) {
            CommonPermissionBottomSheetDialog.AppType.FEELBIT
        } else if (packageName?.contains("wellbit") == true) {
            CommonPermissionBottomSheetDialog.AppType.WELLBIT
        } else if (packageName?.contains("weather") == true) {
            CommonPermissionBottomSheetDialog.AppType.WEATHER
        } else if (packageName?.contains("tmtm") == true || packageName?.contains("tesbit") == true || packageName?.contains("examebit") == true) {
            CommonPermissionBottomSheetDialog.AppType.TMTM
        }else if (packageName?.contains("joymemory") == true) {
            CommonPermissionBottomSheetDialog.AppType.JOYMEMORY
        } else if (packageName?.contains("dayword") == true) {
            CommonPermissionBottomSheetDialog.AppType.DAYWORD
        } else {
            CommonPermissionBottomSheetDialog.AppType.NONE
        }

    override fun onDestroy() {
        super.onDestroy()
    }
}
