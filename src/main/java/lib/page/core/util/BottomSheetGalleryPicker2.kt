/*
 * A bottom-sheet dialog fragment that lets the user pick images from the device gallery or ask for
 * the camera, and reports the outcome through OnImagesSelectedListener. Builder puts settings into
 * an arguments Bundle and hands the listeners straight to the new instance; loadArguments reads
 * the settings back when the view is created. On Android 13 and later the system photo picker
 * opens at once and the sheet's own layout is hidden; on older versions a paged grid is filled
 * from the fragment's view model. Coroutines bound to the view lifecycle feed paging data to the
 * adapter, pass view-model state, side effects and gallery events to collectors, and report each
 * resume to the view model. Permission results, picks and camera requests end by calling the
 * listener and dismissing the sheet.
 */
package lib.page.core.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DimenRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.camera.view.LifecycleCameraController
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import lib.page.core.databinding.FragmentGalleryPickerBinding
import lib.page.core.gallery.BottomSheetGalleryPickerViewModel
import lib.page.core.gallery.GalleryRepository
import lib.page.core.gallery.GalleryRepositoryWrapper
import lib.page.core.gallery.GalleryViewModel
import lib.page.core.gallery.HasCameraPermission

class BottomSheetGalleryPicker2 : BaseCoreBottomSheetDialog() {

    /**
     * Bottom sheet callbacks are turned into these values inside a callbackFlow. Sliding carries
     * the raw slide offset and Hidden triggers a dismiss.
     */
    sealed class BottomSheetState {
        data class Sliding(val offset: Float) : BottomSheetState()
        object Hidden : BottomSheetState()
    }

    /**
     * When a camera request is made, onImagesSelected gets an empty list with fromCamera true, so
     * the host has to start the camera itself. permissionRequest gets three string resource ids:
     * title, description and button label.
     */
    interface OnImagesSelectedListener {
        fun onImagesSelected(uris: List<Uri>, fromCamera: Boolean = false)
        fun permissionRequest(titleRes: Int, contentRes: Int, okRes: Int)
    }

    private var screenHeight: Float = Resources.getSystem().displayMetrics.heightPixels.toFloat() // 화면의 전체 높이를 저장
    /**
     * Set by initDimensions to the peek height in dp. For example, a 300px dimension at density
     * 2.0 gives 150.
     */
    private var collapsedTopMarginInDp: Float = 0f
    private var _binding: FragmentGalleryPickerBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    val binding: FragmentGalleryPickerBinding
        get() = _binding!!

    /**
     * Scoped to the activity, so other fragments of the same activity share it. The factory runs,
     * and builds a fresh GalleryRepository, only when the activity's store has no instance yet.
     */
    private val _galleryViewModel by activityViewModels<GalleryViewModel>(factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return GalleryViewModel(GalleryRepository()) as T
            }
        }
    })

    /**
     * Scoped to this fragment. The factory calls requireContext, so the first access must happen
     * while the fragment is attached; onCreateView is the first place that touches it.
     */
    private val _viewModel: BottomSheetGalleryPickerViewModel by viewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        val context = requireContext()
                        return BottomSheetGalleryPickerViewModel(
                            GalleryRepositoryWrapper(context, GalleryRepository()),
                            LifecycleCameraController(requireContext()),
                            HasCameraPermission(requireContext())
                        ) as T
                    }
        }
    })


    /**
     * The show listener finds Material's design_bottom_sheet container, applies the configured
     * peek height and turns the behavior's callbacks into a flow that drives fading and dismissal.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            try {
                if (dialog.isShowing) {
                    val behavior = BottomSheetBehavior.from(
                        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
                    )
                    // If peekHeight is not a valid dimension resource, getDimensionPixelSize
                    // throws and runCatching keeps the behavior's current peek height.
                    runCatching {
                        behavior.peekHeight =
                            resources.getDimensionPixelSize(peekHeight)
                    }
                    val ceh = CoroutineExceptionHandler { _, thr ->

                    }
                    // Runs in the view lifecycle scope, so collection stops when the view is
                    // destroyed, and awaitClose then removes the callback from the behavior.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main + ceh) {
                        callbackFlow<BottomSheetState> {
                            val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                                override fun onStateChanged(bottomSheet: View, newState: Int) {
                                    when (newState) {
                                        BottomSheetBehavior.STATE_HIDDEN -> {
                                            trySend(BottomSheetState.Hidden)
                                        }
                                        else -> {
                                        }
                                    }
                                }

                                // Offsets go from -1 (hidden) through 0 (collapsed) to 1
                                // (expanded). The collector sets view alpha to 1 + offset for
                                // negative values, so -0.25 gives 0.75, and keeps full opacity for
                                // any offset of 0 or more.
                                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                                    trySend(BottomSheetState.Sliding(slideOffset))
                                }
                            }
                            behavior.addBottomSheetCallback(callback)
                            awaitClose {
                                behavior.removeBottomSheetCallback(callback)
                            }
                        }.collectLatest { state ->
                            when (state) {
                                is BottomSheetState.Sliding -> {
                                    // Apply alpha or other slide-related logic
                                    view?.alpha = if (state.offset < 0f) 1f + state.offset else 1f
                                }
                                BottomSheetState.Hidden -> {
                                    // dismissAllowingStateLoss lets a swipe-to-hide dismiss even
                                    // after the fragment's state has been saved.
                                    dismissAllowingStateLoss()
                                }
                            }
                        }
                    }
                }
            }catch (e: Exception) {
                // Any setup failure, such as a missing bottom sheet container making the !! throw,
                // is recorded here and the dialog stays with its default behavior.
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        }
        return dialog
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. A result with exactly one key is handled as a camera request; any
     * other size is handled as a media-permission request.
     */
    private val requestMultiplePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { grantResults ->
        if (grantResults.keys.size == 1) {
            // single permission request is mainly for permission request for camera
            val permission = grantResults.keys.toList().getOrNull(0)
            if (permission == Manifest.permission.CAMERA) {
                // A missing entry for CAMERA counts as denied.
                val isCameraPermissionGranted = grantResults[Manifest.permission.CAMERA] ?: false
                if (isCameraPermissionGranted) {
                    launchCamera()
                } else {
                    onImagesSelectedListener?.permissionRequest(
                        lib.page.core.R.string.txt_permission_require_camera_title,
                        lib.page.core.R.string.txt_permission_require_camera_desc,
                        lib.page.core.R.string.txt_do_permission
                    )
                    dismissAllowingStateLoss()
                }
            }
        } else {
            // The paging source is refreshed first so that media just made readable can appear.
            // The current access scope then decides between asking the host to explain and
            // reloading albums.
            _viewModel.adapter.refresh() // Refresh the paging data
            val context = requireContext()
            // Only Denied leads to the explanation request and a dismiss; every other scope
            // reloads the album list.
            when (getMediaAccessScope(context)) {
                MediaAccessScope.Denied -> {
                    onImagesSelectedListener?.permissionRequest(
                        lib.page.core.R.string.txt_permission_require_photo_title,
                        lib.page.core.R.string.txt_permission_require_photo_desc,
                        lib.page.core.R.string.txt_do_permission
                    )
                    dismissAllowingStateLoss()
                }
                else -> {
                    _viewModel.onRefreshAlbums()
                }
            }
        }
    }

    /**
     * The system picker allows at most 5 items here. If the user cancels, the list is empty, so no
     * permission is taken, and the listener still receives an empty list with fromCamera false
     * before the sheet is dismissed.
     */
    private val pickMultipleImages =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(5)) { uris ->
            uris.forEach { uri ->
                context?.contentResolver?.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION,
                )
            }
            onImagesSelectedListener?.onImagesSelected(uris, false)

            dismiss()
        }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments are loaded before anything else so that peekHeight and the other settings are
        // in place for onViewCreated and the show listener.
        loadArguments()
        _binding = FragmentGalleryPickerBinding.inflate(inflater, container, false)
        binding.viewModel = _viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // On API 33 and later the photo picker is launched straight from view creation. Its result
        // arrives in pickMultipleImages, and the sheet's layout stays hidden behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // photo picker
            pickMultipleImages.launch(
                PickVisualMediaRequest(
                    mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
            binding.root.isVisible = false
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops view references that would otherwise outlive the destroyed
        // view.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The host's dismiss callback runs before the framework's dismissal handling.
        dismissListener?.invoke()
        super.onDismiss(dialog)
    }

    private fun initDimensions() {
        // getDimension returns pixels, and dividing by density converts them to dp.
        collapsedTopMarginInDp = resources.getDimension(peekHeight) / resources.displayMetrics.density
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initDimensions()
        (binding.recycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // collectLatest cancels an unfinished submitData when newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { context, throwable -> }) {
            _viewModel.pagedGalleryItems.collectLatest { pagingData ->
                _viewModel.adapter.submitData(pagingData) // Pass PagingData to adapter
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { context, throwable -> }) {
            // flowWithLifecycle collects only while the view is at least STARTED, and
            // flowOn(Dispatchers.Main) applies to the operators upstream of it, including
            // stateTransform.
            _viewModel.container.stateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).stateTransform().flowOn(Dispatchers.Main).collect(StateCollector(this@BottomSheetGalleryPicker2))
        }
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { context, throwable -> }) {
            _viewModel.container.sideEffectFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).sideEffectTransform().flowOn(Dispatchers.Main).collect(SideEffectCollector(this@BottomSheetGalleryPicker2))
        }
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { context, throwable -> }) {
            // Gallery events are collected for the whole view lifetime, with no lifecycle gating.
            _galleryViewModel.eventFlow.collect(GalleryEventCollector(this@BottomSheetGalleryPicker2))
        }
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { context, throwable -> }) {
            // The block restarts on every resume and is cancelled on pause. onResumedUpdates runs
            // in a child coroutine, so onResumed is called without waiting for it, and it receives
            // the access scope as it stands on each resume, for example after the user changes
            // permissions in settings.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch(Dispatchers.Main + CoroutineExceptionHandler { context, throwable -> }) {
                    onResumedUpdates(this@BottomSheetGalleryPicker2)
                }
                _viewModel.onResumed(getMediaAccessScope(requireContext()))
            }
        }
    }

    /**
     * Holds a dimension resource id, not a pixel value; KEY_PEEK_HEIGHT can replace it.
     */
    @DimenRes
    private var peekHeight: Int = lib.page.core.R.dimen.imagePickerPeekHeight

    @DimenRes
    private var columnSizeRes: Int = lib.page.core.R.dimen.imagePickerColumnSize
    private var dismissListener: (() -> Unit)? = null
    private var onImagesSelectedListener: OnImagesSelectedListener? = null

    /**
     * Defaults that apply when the arguments lack the min and max keys.
     */
    private var multiSelectMin: Int = 1
    private var multiSelectMax: Int = 5

    private var titleString: String = ""

    /**
     * With no arguments, every field keeps its default. Each getInt falls back to the field's
     * current value, and a missing title becomes an empty string.
     */
    private fun loadArguments() {
        val args = arguments ?: return
        columnSizeRes =
            args.getInt(KEY_COLUMN_SIZE_RES, columnSizeRes)
        peekHeight = args.getInt(KEY_PEEK_HEIGHT, peekHeight)
        titleString = args.getString(KEY_TITLE, "")

        multiSelectMin = args.getInt(KEY_MULTI_SELECT_MIN, multiSelectMin)
        multiSelectMax = args.getInt(KEY_MULTI_SELECT_MAX, multiSelectMax)
    }

    // What the picker's collectors (GalleryPickerCollectors.kt) reach.
    internal val pickerViewModel: BottomSheetGalleryPickerViewModel get() = _viewModel
    internal val imagesSelectedListener: OnImagesSelectedListener? get() = onImagesSelectedListener
    internal fun startCamera() = launchCamera()
    /**
     * Passing only CAMERA produces a one-key result and takes the camera branch of the launcher
     * callback.
     */
    internal fun askPermissions(permissions: Array<String>) = requestMultiplePermissionsLauncher.launch(permissions)

    private fun launchCamera() {
        // The camera is not opened here; the host gets an empty list with fromCamera true and the
        // sheet closes.
        onImagesSelectedListener?.onImagesSelected(emptyList(), true)
        dismissAllowingStateLoss()
    }

    /**
     * Builder writes these bundle keys, and loadArguments reads back those it uses.
     */
    companion object {
        const val KEY_PEEK_HEIGHT = "peekHeight"
        const val KEY_TITLE = "titleRes"
        const val KEY_TITLE_RES_MULTI = "titleResMulti"
        const val KEY_TITLE_RES_MULTI_LIMIT = "titleResMultiLimit"
        const val KEY_TITLE_RES_MULTI_MORE = "titleResMultiMore"
        const val STATE_SELECTION = "stateSelection"
        const val KEY_COLUMN_SIZE_RES = "columnCount"

        const val KEY_MULTI_SELECT_MIN = "multiSelectMin"
        const val KEY_MULTI_SELECT_MAX = "multiSelectMax"
        const val REQUEST_PERMISSION_READ_STORAGE = 0x01
        const val REQUEST_PERMISSION_WRITE_STORAGE = 0x02
        const val REQUEST_PERMISSION_READ_STORAGE_AND_CAMERA = 0x03
        const val REQUEST_PERMISSION_CAMERA = 0x04
    }

    /**
     * The two listeners are set directly on the built instance rather than stored in the bundle.
     */
    class Builder(private val onImagesSelectedListenerTemp: OnImagesSelectedListener, val mDismissListener: () -> Unit) {
        private val args = Bundle()

        fun peekHeight(@DimenRes peekHeightRes: Int): Builder {
            args.putInt(KEY_PEEK_HEIGHT, peekHeightRes)
            return this
        }

        fun setTitle( title: String): Builder {
            args.putString(KEY_TITLE, title)
            return this
        }

        fun selectionTitles(
            @PluralsRes titleCount: Int,
            @StringRes titleLimit: Int,
        ): Builder {
            // Stores a plurals resource id and a string resource id under the multi-selection
            // title keys.
            args.putInt(KEY_TITLE_RES_MULTI, titleCount)
            args.putInt(KEY_TITLE_RES_MULTI_LIMIT, titleLimit)
            return this
        }

        /**
         * The default values match the fragment's field defaults, so a call with no arguments
         * stores the same range.
         */
        fun selectionRange(min: Int = 1, max: Int = 5): Builder {
            args.putInt(KEY_MULTI_SELECT_MIN, min)
            args.putInt(KEY_MULTI_SELECT_MAX, max)
            return this
        }

        fun columnSize(@DimenRes columnSizeRes: Int): Builder {
            args.putInt(KEY_COLUMN_SIZE_RES, columnSizeRes)
            return this
        }

        /**
         * Arguments are assigned right after construction, before the fragment is attached, as
         * Fragment requires.
         */
        fun build(): BottomSheetGalleryPicker2 {
            return BottomSheetGalleryPicker2().apply {
                arguments = args
                onImagesSelectedListener = onImagesSelectedListenerTemp
                dismissListener = mDismissListener
            }
        }
    }
}
