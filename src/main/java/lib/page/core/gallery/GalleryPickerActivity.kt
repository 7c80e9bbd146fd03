/*
 * Hosts GalleryPhotoFragment in a bare FrameLayout and shares one GalleryViewModel with it through
 * the activity's view-model store. The activity acts only on the submit event, turning the current
 * selection into its result.
 */
package lib.page.core.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2

/**
 * Picks pictures from the device gallery ([GalleryPhotoFragment]). Extras: "count", the most
 * pictures that can be picked. Submitting finishes with RESULT_OK and the picked image URIs as
 * the string list "uris".
 */
class GalleryPickerActivity : BaseActivity2() {

    val viewModel: GalleryViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = GalleryViewModel(GalleryRepository()) as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = android.view.View.generateViewId() }
        setContentView(container)
        // Without the "count" extra, the view model's default of 10 stays.
        viewModel.reachLimitSelected = intent.getIntExtra("count", viewModel.reachLimitSelected)
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(container.id, GalleryPhotoFragment()).commit()
        }
        lifecycleScope.launch {
            // Other events on the flow are ignored here; collection runs as long as the activity's
            // lifecycle scope.
            viewModel.eventFlow.collect { event ->
                if (event == GalleryViewModel.GalleryEvent.ShowSelectedImagesEvent) {
                    setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("uris",
                        ArrayList(viewModel.selectedGalleries.value.orEmpty())))
                    finish()
                }
            }
        }
    }
}
