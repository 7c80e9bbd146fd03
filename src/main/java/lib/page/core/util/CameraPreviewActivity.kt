/*
 * Activity that asks the camera app to write one photo into a cache file shared through a
 * FileProvider, then finishes with that file's path or a cancel. onCreate picks the file, reusing
 * the path that onSaveInstanceState stored if the activity was recreated. It launches the capture
 * only on a fresh start, and the takePicture callback sets the result.
 */
package lib.page.core.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File

/**
 * Takes one photo with the camera app into the cache (shared through <package>.provider) and
 * returns its location in the "data_url" extra; back or a failed shot returns RESULT_CANCELED.
 */
class CameraPreviewActivity : AppCompatActivity() {

    private lateinit var photo: File

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) {
            setResult(Activity.RESULT_OK, Intent().putExtra("data_url", photo.absolutePath))
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photo", photo.absolutePath)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photo = savedInstanceState?.getString("photo")?.let { File(it) }
            ?: File(cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        // After recreation the capture is already running and its result still arrives through
        // takePicture, so launching again would start a second capture.
        if (savedInstanceState == null) {
            runCatching {
                takePicture.launch(FileProvider.getUriForFile(this, "$packageName.provider", photo))
            }.onFailure {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }
}
