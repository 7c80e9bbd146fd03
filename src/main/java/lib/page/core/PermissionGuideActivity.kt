package lib.page.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import kotlinx.coroutines.delay
import lib.page.core.databinding.ActivityPermissionGuideBinding
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.page.core.util.ViewExtensions.onThrottleScaleAnimClick

/**
 * 권한 설정 유도 화면 (전체화면 디밍)
 *
 * Extra:
 *   EXTRA_TITLE     — 제목
 *   EXTRA_SUBTITLE  — 보조 설명
 *   EXTRA_PATH      — 작은 경로 텍스트 (예: "설정 > 앱 > 권한")
 *   EXTRA_ICON      — 중앙 아이콘 리소스 ID
 *   EXTRA_BUTTON    — 버튼 텍스트
 *   EXTRA_PERM_TYPE — 이벤트 로그용 권한 종류
 */
class PermissionGuideActivity : BaseActivity2() {

    companion object {
        const val EXTRA_TITLE = "guide_title"
        const val EXTRA_SUBTITLE = "guide_subtitle"
        const val EXTRA_PATH = "guide_path"
        const val EXTRA_ICON = "guide_icon"
        const val EXTRA_BUTTON = "guide_button"
        const val EXTRA_PERM_TYPE = "guide_perm_type"

        /**
         * 앱 정보 설정화면 열기 + 권한 유도 직접 표시를 한 번에 수행
         *
         * 1. 설정 화면 열기 (기존 화면 위로 올라감)
         * 2. 500ms 후 유도 화면 열기 (설정 위에)
         * → 유도 화면 닫으면 바로 설정 화면 노출, 추가 인텐트/전환 없음
         */
        suspend fun start(
            context: Context,
            title: String,
            subtitle: String,
            path: String,
            iconRes: Int,
            buttonText: String?,
            permType: String
        ) {
            // Both launches share this try, so if the settings screen cannot be opened, the guide
            // screen is never shown either.
            try {
                // 1. 설정 화면 먼저 열기
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The "package:" URI points Settings at this app's own details page.
                        data = Uri.parse("package:${context.packageName}")
                    }
                )
                // 2. 500ms 후 유도 화면 열기 (flag 없음 → 설정 위에 쌓임)
                delay(500)
                context.startActivity(
                    Intent(context, PermissionGuideActivity::class.java).apply {
                        putExtra(EXTRA_TITLE, title)
                        putExtra(EXTRA_SUBTITLE, subtitle)
                        putExtra(EXTRA_PATH, path)
                        putExtra(EXTRA_ICON, iconRes)
                        // A null buttonText leaves the extra absent, so the layout's default
                        // button text is kept.
                        buttonText?.let { putExtra(EXTRA_BUTTON, it) }
                        // An empty permType is left out, which makes onCreate skip both event
                        // logs.
                        if (permType.isNotEmpty()) putExtra(EXTRA_PERM_TYPE, permType)
                    }
                )
            } catch (e: ActivityNotFoundException) {
                CLog.e("PermissionGuide", "Failed to open settings: ${e.message}")
            }
        }
    }

    private lateinit var binding: ActivityPermissionGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Forces the window to full size so the dim background covers the whole screen and a tap
        // anywhere outside the content can close it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // TextView 설정값 설정
        binding.textTitle.text = intent.getStringExtra(EXTRA_TITLE) ?: ""
        binding.textSubtitle.text = intent.getStringExtra(EXTRA_SUBTITLE) ?: ""
        binding.textGuidePath.text = intent.getStringExtra(EXTRA_PATH) ?: ""
        // 0 is the getIntExtra default and means no icon was passed, so the layout's own icon
        // stays.
        intent.getIntExtra(EXTRA_ICON, 0).takeIf { it != 0 }?.let {
            binding.iconLocation.setImageResource(it)
        }
        intent.getStringExtra(EXTRA_BUTTON)?.let { binding.btnAllow.text = it }

        val permType = intent.getStringExtra(EXTRA_PERM_TYPE) ?: ""
        if (permType.isNotEmpty()) {
            // For example, permType "location" sends "show_overlay_location_permission".
            EventLogger.sendEventLog("show_overlay_${permType}_permission")
        }

        // 어두운 배경 터치 → 닫기
        binding.rootDim.onThrottleClick {
            // Closing by a background tap sends no event; only the button sends the destroy event.
            finish()
        }

        binding.btnAllow.onThrottleScaleAnimClick {
            if (permType.isNotEmpty()) {
                EventLogger.sendEventLog("destroy_overlay_${permType}_permission")
            }
            finish()
        }
    }
}
