/*
 * Initializes the Pangle SDK once for the app. The first successful callback sets a volatile flag
 * that isInitialized() reads and that later init calls answer from. The three other entry points
 * are aliases of init.
 */
package lib.page.core.ad

import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

/**
 * One initialization of the Pangle SDK for the mediation units (banner, native, MREC,
 * interstitial and the boost). Callers wait for the callback or poll isInitialized().
 */
object PangleMediationSdk {
    /**
     * This is set only in success(), so after a failure the next init call runs PAGSdk.init again.
     */
    @Volatile private var initialized = false

    fun isInitialized(): Boolean = initialized

    fun init(context: Context, appId: String, callback: (Boolean, String?) -> Unit) {
        // Once initialized, the callback runs right away on the calling thread.
        if (isInitialized()) {
            callback(true, null)
            return
        }
        PAGSdk.init(context.applicationContext, PAGConfig.Builder().appId(appId).supportMultiProcess(false).build(),
            object : PAGSdk.PAGInitCallback {
                override fun success() {
                    initialized = true
                    callback(true, null)
                }

                override fun fail(code: Int, message: String?) {
                    // The error text reads like "code:3 message"; success passes null instead.
                    callback(false, "code:$code $message")
                }
            })
    }

    fun initialize(context: Context, appId: String, callback: (Boolean, String?) -> Unit) = init(context, appId, callback)

    fun initSdk(context: Context, appId: String, callback: (Boolean, String?) -> Unit) = init(context, appId, callback)

    fun initMediation(context: Context, appId: String, callback: (Boolean, String?) -> Unit) = init(context, appId, callback)
}
