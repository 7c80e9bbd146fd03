package lib.page.core.util

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import lib.page.core.gallery.BottomSheetGalleryPickerViewModel
import lib.page.core.gallery.GalleryViewModel

// What BottomSheetGalleryPicker2 (below API 33, where it shows its own gallery) does with the
// picker's state, its side effects and the shared gallery events.

/** A state is handled once; side effects pass as they come. */
fun <T> Flow<T>.stateTransform(): Flow<T> = distinctUntilChanged()
fun <T> Flow<T>.sideEffectTransform(): Flow<T> = this

/** The albums fill the header spinner; picking one filters the grid. */
class StateCollector(private val sheet: BottomSheetGalleryPicker2) : FlowCollector<BottomSheetGalleryPickerViewModel.State> {
    override suspend fun emit(value: BottomSheetGalleryPickerViewModel.State) {
        val spinner = sheet.binding.header
        if (spinner.adapter?.count == value.albums.size) return
        spinner.adapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_dropdown_item, value.albums.map { it.name })
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                sheet.pickerViewModel.onAlbumSelected(value.albums.getOrNull(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }
}

/** Camera tile: the camera (asking for its permission first); a photo: handed over, then the sheet closes; "more": the media permission. */
class SideEffectCollector(private val sheet: BottomSheetGalleryPicker2) : FlowCollector<BottomSheetGalleryPickerViewModel.SideEffect> {
    override suspend fun emit(value: BottomSheetGalleryPickerViewModel.SideEffect) {
        when (value) {
            BottomSheetGalleryPickerViewModel.SideEffect.LaunchCamera -> sheet.openCamera()
            BottomSheetGalleryPickerViewModel.SideEffect.LoadMoreOrAllowAll -> sheet.askMediaPermission()
            is BottomSheetGalleryPickerViewModel.SideEffect.SelectImage -> {
                sheet.imagesSelectedListener?.onImagesSelected(listOf(Uri.fromFile(File(value.image.path))), false)
                sheet.dismissAllowingStateLoss()
            }
            else -> Unit
        }
    }
}

/** The gallery events the sheet answers: close, camera, refresh, settings and the media permission. */
class GalleryEventCollector(private val sheet: BottomSheetGalleryPicker2) : FlowCollector<GalleryViewModel.GalleryEvent> {
    override suspend fun emit(value: GalleryViewModel.GalleryEvent) {
        when (value) {
            GalleryViewModel.GalleryEvent.CloseGalleryEvent -> sheet.dismissAllowingStateLoss()
            GalleryViewModel.GalleryEvent.LaunchCameraEvent -> sheet.openCamera()
            GalleryViewModel.GalleryEvent.RefreshEvent -> sheet.pickerViewModel.adapter.refresh()
            GalleryViewModel.GalleryEvent.RequestAppPermissionEvent -> sheet.askMediaPermission()
            GalleryViewModel.GalleryEvent.GoToSettingsEvent -> {
                val context = sheet.requireContext()
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}")))
            }
            else -> Unit
        }
    }
}

/** On each resume the grid is read again, so media allowed in the system settings shows. */
fun onResumedUpdates(sheet: BottomSheetGalleryPicker2) {
    sheet.pickerViewModel.adapter.refresh()
}

internal fun BottomSheetGalleryPicker2.openCamera() {
    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        startCamera()
    } else {
        askPermissions(arrayOf(Manifest.permission.CAMERA))
    }
}

internal fun BottomSheetGalleryPicker2.askMediaPermission() = askPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
