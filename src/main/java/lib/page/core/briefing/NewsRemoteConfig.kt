/*
 * Returns remote config bound to the news Firestore's Firebase app, which is set up first, and
 * caches it for later calls.
 */
package lib.page.core.briefing

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal object NewsRemoteConfig {

    private var remoteConfig: FirebaseRemoteConfig? = null

    fun getRemoteConfig(context: Context): FirebaseRemoteConfig {
        remoteConfig?.let { return it }

        val app = NewsFirestore.getFirestore(context).app
        return FirebaseRemoteConfig.getInstance(app).also { remoteConfig = it }
    }
}
