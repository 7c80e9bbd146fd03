/*
 * Shows a paged grid of gallery images for the chosen album and reacts to gallery events from a
 * view model shared across the activity. When the view is created it starts coroutines tied to the
 * view lifecycle. One switches the image stream whenever the album id changes and passes pages to
 * the adapter. Another handles one-shot events such as closing, refreshing or opening the camera,
 * a third keeps the submit button in step with the selection, and a fourth debounces album-refresh
 * requests while resumed. The binding exists only between onCreateView and onDestroyView.
 */
package lib.page.core.gallery

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import lib.page.core.BaseFragment
import lib.page.core.databinding.LayoutGalleryPhotoBinding
import lib.page.core.util.CLog
import lib.page.core.util.CameraPreviewActivity
import lib.page.core.util.onThrottleClick

class GalleryPhotoFragment : BaseFragment() {
  /**
   * activityViewModels gives every fragment of the same activity the same instance, and the
   * factory builds it with a new GalleryRepository only when the activity has none yet.
   */
  val viewModel: GalleryViewModel by activityViewModels {
    object : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GalleryViewModel(GalleryRepository()) as T
      }
    }
  }

  var _binding: LayoutGalleryPhotoBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, so use it only while the view
   * exists.
   */
  val binding: LayoutGalleryPhotoBinding get() = _binding!!
  /**
   * Lazy, so the adapter is built on first access, when viewModel can resolve against the attached
   * activity.
   */
  val adapter by lazy {
    GalleryPagingDataAdapter(viewModel)
  }
  /**
   * Registered when the fragment is constructed, because result launchers must be registered
   * before the fragment reaches the started state.
   */
  val activityCameraResultLaunch: ActivityResultLauncher<Intent> = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
      val data: Intent? = result.data
      if (data != null) {
        // A successful camera return that carries data triggers a fresh album fetch through the
        // view model.
        viewModel.fetchAlbums(requireContext())
        val dataUrl =
          data.getStringExtra("data_url")
      }
    }
  }

  fun launchCamera() {
    val intent = Intent(activity, CameraPreviewActivity::class.java)
    activityCameraResultLaunch.launch(intent)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    CLog.d("onCreateView")
    _binding = LayoutGalleryPhotoBinding.inflate(inflater, container, false)
    // Ties data-binding observers to the view lifecycle rather than the fragment's, so they stop
    // when the view is destroyed.
    binding.lifecycleOwner = viewLifecycleOwner
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the binding so the destroyed view hierarchy is not held while the fragment itself
    // lives on, for example on the back stack.
    _binding = null
  }

  @SuppressLint
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Get Gallery list
    viewLifecycleOwner.lifecycleScope.launch(
      Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
        // handle exception
        CLog.d("throwable ${throwable.message}")
      }
    ) {
      // flatMapLatest cancels the previous album's paging flow when a new id arrives, cachedIn
      // keeps loaded pages for the view lifecycle, and collectLatest drops a pending submit if
      // newer data comes.
      viewModel.albumId
        .flatMapLatest { albumId ->
          viewModel.repository.getPagedImages(requireContext(), albumId, viewModel.handler)
        }
        .onEach { }
        .cachedIn(viewLifecycleOwner.lifecycleScope)
        .flowOn(Dispatchers.Default)
        .collectLatest { pagingData ->
          adapter.submitData(pagingData)
        }
    }

    viewLifecycleOwner.lifecycleScope.launch(
      Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
        // handle exception
        CLog.d("throwable ${throwable.message}")
      }
    ) {
      // flowWithLifecycle stops collecting below STARTED and restarts on return, so events are
      // handled only while the view is visible.
      viewModel.eventFlow
        .flowWithLifecycle(viewLifecycleOwner.lifecycle)
        .flowOn(Dispatchers.Main)
        .collect {
          when (it) {
            GalleryViewModel.GalleryEvent.CloseGalleryEvent -> {
              activity?.finish()
            }

            GalleryViewModel.GalleryEvent.GoToSettingsEvent -> {}
            GalleryViewModel.GalleryEvent.LaunchCameraEvent -> {
              launchCamera()
            }

            GalleryViewModel.GalleryEvent.LoadMoreImagesEvent -> {}
            GalleryViewModel.GalleryEvent.RefreshEvent -> {
              adapter.refresh()
            }

            GalleryViewModel.GalleryEvent.RequestAppPermissionEvent -> {}
            is GalleryViewModel.GalleryEvent.ShowDropdownEvent -> {
              // Toggles the dropdown flag, so two ShowDropdownEvents in a row return it to its
              // prior state.
              viewModel.dropdownStateFlow.value = !viewModel.dropdownStateFlow.value
            }

            is GalleryViewModel.GalleryEvent.ShowImageEvent -> {}
            GalleryViewModel.GalleryEvent.ShowSelectedImagesEvent -> {}
          }
        }
    }

    binding.rcView.adapter = adapter
    binding.rcView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        CLog.d("onScrolled")
      }
    })
    val spanCount = (binding.rcView.layoutManager as GridLayoutManager).spanCount

    // Gallery Handling selected items
    viewLifecycleOwner.lifecycleScope.launch(
      CoroutineExceptionHandler { _, throwable ->
        // handle exception
        CLog.d("throwable: $throwable")
      }
    ) {
      // With two items selected and a limit of 10, the label reads "Select (2/10)". An empty set
      // disables the button.
      viewModel.selectedGalleries.collect { selectedSet ->
        binding.buttonSubmit.text =
          "Select (${selectedSet!!.size}/${viewModel.reachLimitSelected})"
        binding.buttonSubmit.isEnabled = selectedSet.isNotEmpty()
      }
    }

    // refreshAlbum
    viewLifecycleOwner.lifecycleScope.launch(
      CoroutineExceptionHandler { _, throwable ->

      }
    ) {
      // repeatOnLifecycle collects only while RESUMED and cancels on pause. With debounce(1000), a
      // burst of refresh events within one second yields a single reassignment, for the last
      // event.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.refreshAlbumEventFlow.debounce(1000).collect {
          viewModel.getAlbum().value = viewModel.getAlbum().value
        }
      }
    }

    binding.partialAccess.onThrottleClick { }
    // onThrottleClick wraps the click handler, and submission is handed to the view model.
    binding.buttonSubmit.onThrottleClick { viewModel.onClickSubmit() }
  }
}
