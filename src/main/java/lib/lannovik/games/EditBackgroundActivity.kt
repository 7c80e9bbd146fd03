/*
 * Shows the background photo list of one preference key and turns the view model's events into
 * screens: the gallery picker for adding, the paging viewer for one photo, and finishing. The key
 * comes from the KEY extra and reaches EditBackgroundViewModel through a factory, and the total
 * count label is set by hand on create and after each return from the picker.
 */
package lib.lannovik.games

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lib.lannovik.AppManager
import lib.lannovik.databinding.ActivityEditBackgroundBinding
import lib.page.core.gallery.GalleryPickerActivity
import lib.page.core.gallery.PagingGalleryActivity

/**
 * Edits the custom background photos of a game. KEY names the preference holding the list
 * (default: the shared "backgroundImageUris"); photos come from GalleryPickerActivity, which
 * returns the picked URIs as the string list extra "uris".
 */
class EditBackgroundActivity : AppCompatActivity() {
    companion object {
        /**
         * Extra name for the preference key; an absent extra falls back to KEY_DEFAULT.
         */
        const val KEY = "KEY"
        /**
         * Sent to the picker as its "count" extra.
         */
        const val MAX_COUNT = 101
    }

    private lateinit var binding: ActivityEditBackgroundBinding

    /**
     * The factory reads the intent only when the view model is first created for this activity.
     */
    private val viewModel: EditBackgroundViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                EditBackgroundViewModel(intent.getStringExtra(KEY) ?: EditBackgroundViewModel.KEY_DEFAULT) as T
        }
    }

    /**
     * Registered while the activity is constructed, as the result API requires before it starts; a
     * cancelled pick still refreshes the count.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Picked URIs go to the view model only on RESULT_OK and when the "uris" extra is
            // present.
            result.data?.getStringArrayListExtra("uris")?.let { viewModel.add(it) }
        }
        binding.textTotalCount.text = viewModel.uris().size.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditBackgroundBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        setContentView(binding.root)
        binding.textTotalCount.text = viewModel.uris().size.toString()
        // Events are collected while the activity's lifecycle scope lives and handled one at a
        // time.
        lifecycleScope.launch {
            viewModel.eventFlow.collect {
                // ShowImage opens a read-only viewer on a copy of the current list, starting at
                // the index of the event's URL in that list.
                when (it) {
                    EditBackgroundViewModel.Event.ShowGallery -> pickLauncher.launch(
                        Intent(this@EditBackgroundActivity, GalleryPickerActivity::class.java)
                            .putExtra("locale", AppManager.instance.constants.locale)
                            .putExtra("count", MAX_COUNT)
                    )
                    EditBackgroundViewModel.Event.Close -> finish()
                    is EditBackgroundViewModel.Event.ShowImage -> startActivity(
                        Intent(this@EditBackgroundActivity, PagingGalleryActivity::class.java)
                            .putStringArrayListExtra("photo_urls", ArrayList(viewModel.uris()))
                            .putExtra("start_index", viewModel.uris().indexOf(it.url))
                            .putExtra("is_editable", false)
                    )
                }
            }
        }
    }
}
