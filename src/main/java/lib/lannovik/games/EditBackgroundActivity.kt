package lib.lannovik.games

import android.os.Bundle
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import com.google.gson.Gson
import lib.page.core.BaseActivity2
import lib.page.core.SharedPreferenceManager

/**
 * Picks the player's photos for the game background: the chosen images are kept in
 * backgroundImageUris and the background type becomes Custom; nothing picked changes nothing.
 */
class EditBackgroundActivity : BaseActivity2() {

    private val pickImages = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        if (uris.isNotEmpty()) {
            SharedPreferenceManager.getPreferences().edit(commit = true) {
                putString("backgroundImageUris", Gson().toJson(uris.map { it.toString() }))
                putString("INFINITY_BACKGROUND_IMAGE_TYPE", EditBackgroundViewModel.BackgroundImage.Custom.name)
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            pickImages.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }
}
