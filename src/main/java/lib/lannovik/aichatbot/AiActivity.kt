/*
 * Hosts the AI chat screen inside a view-binding layout. onCreate inflates that layout, hides the
 * ad view, requests a native ad whose close callback preloads the next one, and then renders the
 * Compose chat UI with a shared font and ripple.
 */
package lib.lannovik.aichatbot

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.LocalIndication
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ripple
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle
import androidx.core.view.WindowInsetsCompat
import lib.page.core.BaseActivity2
import lib.page.core.util.EdgeToEdgeDelegate
import lib.lannovik.AppManager
import lib.lannovik.aichatbot.ui.AiChatScreen
import lib.lannovik.aichatbot.ui.fontFamily
import lib.lannovik.databinding.ActivityAiBinding

class AiActivity: BaseActivity2() {

    private lateinit var binding: ActivityAiBinding

    companion object {
        const val AI_AD_ACTION_KEY = "gpt_consulting"

        /**
         * Takes the third dot-separated segment of the package name, so a package named a.b.c
         * gives chat_bot_c.
         */
        private val FIRE_STORE_COLLECTION_NAME = "chat_bot_" + AppManager.instance.getPackageName()?.split(".")?.getOrNull(2)
    }

    /**
     * Reads the JSON string at remote-config key ad_configure; a missing config, a missing flag or
     * a parse error all yield true.
     */
    fun isAiChatBannerEnabled(): Boolean {
        return try {
            val configRaw = mFirebaseRemoteConfig?.getString("ad_configure")
            if (configRaw != null) {
                org.json.JSONObject(configRaw).optBoolean("ai_chat_show_banner", true)
            } else true
        } catch (e: Throwable) {
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Removes the IME bit from the default mask, so the IME inset is not among the types
        // passed as handled.
        setHandledInsetTypes(EdgeToEdgeDelegate.DEFAULT_HANDLED_TYPES and WindowInsetsCompat.Type.ime().inv())

        binding.adView.root.visibility = View.GONE
        // The closing callback preloads the same action key, so the next request can reuse a
        // loaded ad.
        showNativeAd(AI_AD_ACTION_KEY, null, null, null, true, onClose = {
            preloadAd(AI_AD_ACTION_KEY)
        })

        binding.fieldContent.setContent {
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(
                    fontFamily = fontFamily()
                ),
                LocalIndication provides ripple()
            ) {
                AiChatScreen(
                )
            }
        }
    }
}
