package lib.page.core.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

val Context.mediaAccessScope: MediaAccessScope
    get() {
        // On API 33 and above no permission is checked, and full access is always reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return MediaAccessScope.Full
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return MediaAccessScope.Full
        }
        return MediaAccessScope.Denied
    }

/** How much of the device's media the app may read. */
enum class MediaAccessScope { Full, Denied }

/** The same scope, in the form the gallery sheet asks for it. */
@JvmName("mediaAccessScopeOf")
fun getMediaAccessScope(context: Context): MediaAccessScope = context.mediaAccessScope
