package lib.lannovik.aichat

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import androidx.room.MultiInstanceInvalidationService
import lib.page.core.BaseApplication2
import localserver.AiServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the local AI server and Firebase (Remote Config with its in-app defaults) for the AI tests. */
object AiTestSetup {
    @OptIn(androidx.room.ExperimentalRoomApi::class)
    fun start() {
        AiServer.start()
        val app = RuntimeEnvironment.getApplication()
        BaseApplication2.appContext = app
        // Room's invalidation service (the tutor databases enable multi-instance invalidation) comes from
        // room-runtime's manifest, which the build does not merge in: bind its real binder.
        val roomIntent = Intent(app, MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(roomIntent,
            ComponentName(app, MultiInstanceInvalidationService::class.java),
            Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(roomIntent))
        if (FirebaseApp.getApps(app).isNotEmpty()) return
        // The manifest's Firebase component list, which the build's manifest does not merge in.
        val meta = Bundle()
        listOf(
            "com.google.firebase.remoteconfig.RemoteConfigRegistrar",
            "com.google.firebase.abt.component.AbtRegistrar",
            "com.google.firebase.installations.FirebaseInstallationsRegistrar",
        ).forEach { meta.putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = app.packageName
            name = ComponentDiscoveryService::class.java.name
            metaData = meta
        })
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("local").setApiKey("local").build())
    }
}
