/*
 * Returns the Firestore for the news project, built once and cached for later calls. If the
 * default Firebase app already uses that project id, its Firestore is reused. Otherwise, a
 * separately named app is looked up or initialized with fixed options.
 */
package lib.page.core.briefing

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.firestore.FirebaseFirestore

internal object NewsFirestore {

    private var firestore: FirebaseFirestore? = null

    fun getFirestore(context: Context): FirebaseFirestore {
        firestore?.let { return it }

        val appProjectId = FirebaseApp.getInstance().options.projectId
        if (appProjectId == "YOUR_PROJECT_ID") {
            return FirebaseFirestore.getInstance(FirebaseApp.getInstance()).also { firestore = it }
        }

        val targetApp = try {
            FirebaseApp.getInstance("ahanews-news")
        } catch (e: IllegalStateException) {
            FirebaseApp.initializeApp(context.applicationContext, FirebaseOptions.Builder()
                .setProjectId("YOUR_PROJECT_ID")
                .setApplicationId("YOUR_APPLICATION_ID")
                .setApiKey("YOUR_API_KEY")
                .setStorageBucket("YOUR_STORAGE_BUCKET")
                .build(), "ahanews-news")
        }

        return FirebaseFirestore.getInstance(targetApp).also { firestore = it }
    }
}
