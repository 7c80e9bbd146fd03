/*
 * Lets the user write or edit one UserContent entry, made of text plus an optional image, and
 * saves it through the view model before handing the entry back to the caller. onCreate reads the
 * "user_content" and "save_msg_require" extras and titles the screen from the "type" extra. It
 * then wires either an insert flow or an update flow, depending on whether an entry was passed in.
 * The current image's location is kept as imgView's contentDescription, which the save, delete,
 * picker and keyboard handlers all read and write; a blank value means no image. Images come from
 * the bottom-sheet gallery or, through the camera result, as a "data_url" extra.
 */
package lib.lannovik.userdelivery

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2
import lib.page.core.user.UserContent
import lib.page.core.util.BottomSheetGalleryPicker2
import lib.page.core.util.CLog
import lib.page.core.util.CameraPreviewActivity
import lib.page.core.util.EventLogger
import lib.page.core.util.PinchZoomActivity
import lib.page.core.util.ToastUtil2
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.ActivityUserEditBinding
import lib.lannovik.popup.Popup
import lib.lannovik.utils.Extensions.getSerializableExtraCompat

/**
 * Acts as its own OnKeyboardVisibilityListener and receives onVisibilityChanged from the layout
 * listener that onCreate installs last.
 */
class UserEditActivity : BaseActivity2(), OnKeyboardVisibilityListener {
    lateinit var binding: ActivityUserEditBinding
    /**
     * Taken from the "save_msg_require" extra; when true, saving a new entry also shows a top
     * toast.
     */
    var finishMsgRequire = false

    /**
     * Built on first access from userRepository, which this class does not define; every insert,
     * update and delete here goes through it.
     */
    val viewModel: UserContentViewModel by lazy {
        ViewModelFactory(userRepository).create(
            UserContentViewModel::class.java,
        )
    }
    var savedBitmap: Bitmap? = null
    /**
     * Filled by createImageFile with the absolute path of the temp file it creates.
     */
    var imagePath: String? = null

    /**
     * Uri of the last gallery pick; onVisibilityChanged compares it with imgView's
     * contentDescription to decide whether to reload that image.
     */
    var pickImgaeAbsolutePath: Uri? = null
    /**
     * Stays non-null while a sheet is showing, so repeated taps do not open a second one; the
     * builder's dismiss callback resets it to null.
     */
    var galleryPicker: BottomSheetGalleryPicker2? = null
    /**
     * Handles the return from CameraPreviewActivity; only an OK result that carries data sets
     * "data_url" as the current image and loads it with Glide.
     */
    val activityCameraResultLaunch = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val resultIntent = result.data

            resultIntent?.let {
                binding.imgView.contentDescription = it.getStringExtra("data_url")
                binding.imgView.visibility = View.VISIBLE
                binding.imgDelete.visibility = View.VISIBLE


                Glide.with(binding.imgView).load(it.getStringExtra("data_url")).into(binding.imgView)
            }
            // Runs for any OK result, including one that carries no data intent.
            binding.fieldAddImage.background = resources.getDrawable(R.drawable.memo_edit_plus_enable, null)
        }
    }

    private fun pickFromCustomGallery() {
        // On API 26 and later, when read permission is granted, asks the resolver to refresh the
        // image collection so recent photos can appear in the sheet; without the permission the
        // refresh is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                contentResolver.refresh(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null)
            }
        }

        if (galleryPicker == null) {
            val builder = BottomSheetGalleryPicker2.Builder(onImagesSelectedListener) {
                galleryPicker = null
            }.peekHeight(R.dimen.peekHeight)
                .columnSize(R.dimen.columnSize)
            galleryPicker = builder.setTitle(getString(R.string.select_picker)).build()
            galleryPicker?.show(supportFragmentManager, null)
        }
    }

    /**
     * Receives picks from the sheet; a camera choice hands off to CameraPreviewActivity and its
     * result launcher, and the uris are then ignored.
     */
    private val onImagesSelectedListener = object : BottomSheetGalleryPicker2.OnImagesSelectedListener {
        override fun onImagesSelected(uris: List<Uri>, fromCamera: Boolean) {
            CLog.d("jane", "fromCamera   " + fromCamera)

            if (fromCamera) {//카메라 인 경우
                val intent = Intent(this@UserEditActivity, CameraPreviewActivity::class.java)
                activityCameraResultLaunch.launch(intent)

                return
            }
            // Only the first Uri is used; an empty list leaves the current image as it was.
            if (uris.isNotEmpty()) {
                binding.imgView.contentDescription = uris[0].toString()
                binding.imgView.visibility = View.VISIBLE
                binding.imgDelete.visibility = View.VISIBLE
                pickImgaeAbsolutePath = uris[0]


                // pickImgaeAbsolutePath and contentDescription now hold the same Uri, which is
                // what onVisibilityChanged checks before reloading.
                Glide.with(this@UserEditActivity).load(uris[0]).into(binding.imgView)

                binding.fieldAddImage.background = resources.getDrawable(R.drawable.memo_edit_plus_enable, null)
            }
        }

        // Called by the picker when it needs a permission; confirming opens this app's details
        // screen in Settings, or the general app list if that screen cannot be resolved.
        override fun permissionRequest(
            @StringRes title: Int,
            @StringRes msg: Int,
            @StringRes confirm: Int,
        ) {
            Popup.showIconPopup(
                R.drawable.warning,
                title,
                getString(msg),
                confirm,
                object : Popup.Listener2Button {
                    override fun onConfirm() {
                        try {
                            val intent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            ).setData(Uri.parse("package:$packageName"))
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                            ex.printStackTrace()
                            val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                            startActivity(intent)
                        }
                    }
                },
            )
        }
    }

    /**
     * Detects the soft keyboard by comparing the visible window frame with the root view height on
     * every layout pass; the listener stays registered for the activity's life.
     */
    private fun setKeyboardVisibleListener(onKeyboardVisibilityListener: OnKeyboardVisibilityListener, userContent: UserContent?) {
        val parentView = binding.fieldMother
        parentView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                private var alreadyOpen = false
                private val rect = Rect()

                override fun onGlobalLayout() {
                    parentView.getWindowVisibleDisplayFrame(rect)
                    val screenHeight = parentView.rootView.height
                    // the keyboard counts as open when it covers more than 15% of the screen
                    val isShown = screenHeight - rect.bottom > screenHeight * 0.15
                    // Reports only changes: with a root height of 2000 and a visible bottom of
                    // 1200, the 800 px gap exceeds 300, so the keyboard counts as shown; later
                    // passes with the same state return here.
                    if (isShown == alreadyOpen) {
                        return
                    }
                    alreadyOpen = isShown
                    onKeyboardVisibilityListener.onVisibilityChanged(isShown, userContent)
                }
            },
        )
    }

    /**
     * Sets up saving for a new entry or an existing one, then the shared cancel, delete, check box
     * and keyboard behaviour.
     */
    private fun setUserContent(userContent: UserContent?) { // userContent 가 null 이면 insert, 아니면 update flow
        if (userContent == null) {
            val type = intent.getStringExtra("type")
            // The event name uses the "type" extra and falls back to "goal" when it is missing.
            EventLogger.sendEventLog("my_delivery_${type ?: "goal"}_add")

            // A new entry has nothing to delete, so the delete button is hidden.
            binding.btnDelete.visibility = View.GONE
            binding.btnSave.onThrottleClick {
                // Refuses to save when there is neither text nor an image; for example, empty text
                // with a blank contentDescription only shows the hint toast.
                if (binding.editView.length() <= 0 && binding.imgView.contentDescription.isBlank()) {
                    ToastUtil2.message(resources.getString(R.string.hint_memo_edit))
                } else {
                    if (finishMsgRequire) {
                        CLog.e("WTFWTFWTFWTFWTFWTF")
                        ToastUtil2.messageTop(R.string.my_delivery_edit_save_toast, Toast.LENGTH_SHORT)
                    }

                    val type = intent.getStringExtra("type") ?: "goal"
                    val newContent = UserContent()
                    newContent.type = type
                    newContent.content = binding.editView.text.toString()
                    newContent.date = System.currentTimeMillis()
                    // A checked box stores the entry with use set to false and stamps endDate with
                    // the current time.
                    newContent.use = !binding.checkShow.isChecked
                    if (binding.checkShow.isChecked) {
                        newContent.endDate = System.currentTimeMillis()
                    }
                    val fullUri = binding.imgView.contentDescription.toString()
                    if (!fullUri.isBlank()) {
                        newContent.imageUrl = fullUri
                    }

                    try {
                        // The insert runs on the IO dispatcher; the returned id becomes index, so
                        // the caller receives the entry with its new index, flagged by "is_new".
                        lifecycleScope.launch(Dispatchers.IO) {
                            val id = viewModel.insertUserContent(newContent)
                            newContent.index = id.toInt()
                            CLog.w("Mira Done")
                            val intent = Intent()
                            intent.putExtra("is_new", true)
                            intent.putExtra("user_content", newContent)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        finish()
                    }
                }
            }
        } else {
            binding.editView.setText(userContent.content)
            // An existing image is shown and copied into contentDescription, so saving without
            // touching it keeps the same URL.
            if (!userContent.imageUrl.isBlank()) {
                binding.imgView.visibility = View.VISIBLE
                binding.imgView.contentDescription = userContent.imageUrl
                binding.imgDelete.visibility = View.VISIBLE
                Glide.with(this).load(userContent.imageUrl).into(binding.imgView)
                binding.fieldAddImage.background = resources.getDrawable(R.drawable.memo_edit_plus_enable, null)
            }

            binding.btnSave.onThrottleClick {
                userContent.content = binding.editView.text.toString()
                if (binding.checkShow.isChecked) {
                    userContent.endDate = System.currentTimeMillis()
                }
                userContent.use = !binding.checkShow.isChecked

                // A blank contentDescription clears the stored imageUrl, so removing the image
                // with imgDelete is persisted as an empty URL.
                val fullUri = binding.imgView.contentDescription.toString()
                if (!fullUri.isBlank()) {
                    userContent.imageUrl = fullUri
                } else {
                    userContent.imageUrl = ""
                }

                viewModel.updateUserContent(
                    userContent!!,
                )
                val intent = Intent()
                intent.putExtra("user_content", userContent)
                setResult(RESULT_OK, intent)

                finish()
            }
        }
        // Cancel finishes without setting a result.
        binding.btnCancel.onThrottleClick {
            finish()
        }

        // Focuses the text field and asks for the keyboard as soon as the screen is set up.
        binding.editView.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.editView, InputMethodManager.SHOW_IMPLICIT)

        // Asks for confirmation first; onConfirm deletes only when an existing entry was passed
        // in, then finishes without setting a result.
        binding.btnDelete.onThrottleClick {
            val type = intent.getStringExtra("type") ?: "goal"
            val resetType = when (type) {
                "wish" -> resources.getString(R.string.my_delivery_main_mywish_title)
                "goal" -> resources.getString(R.string.my_delivery_main_mylist_title)
                "todo" -> resources.getString(R.string.my_delivery_main_mytodo_title)
                else -> resources.getString(R.string.my_delivery_main_mylist_title)
            }
            val msg = resources.getString(R.string.setting_reset_all_dialog_description)
            Popup.showConfirmPopup(
                msg,
                object : Popup.Listener2Button {
                    override fun onConfirm() {
                        if (userContent != null) {
                            viewModel.deleteUserContent(userContent)
                        }
                        finish()
                    }
                },
            )
        }
        // The box starts checked when an existing entry has use set to false; a new entry starts
        // unchecked.
        binding.checkShow.isChecked = !(userContent?.use ?: true)
        // Any toggle enables save when there is text or an image; for an existing entry it also
        // flips use and writes it to the repository right away on IO, before save is pressed.
        binding.checkShow.setOnCheckedChangeListener { _, _ ->
            if (binding.editView.length() <= 0) {
                val fullUri = binding.imgView.contentDescription
                if (fullUri.length > 0) {
                    binding.btnSave.isEnabled = true
                }
            } else {
                binding.btnSave.isEnabled = true
            }
            lifecycleScope.launch(Dispatchers.IO) {
                userContent?.let {
                    it.use = !it.use
                    viewModel.repository.updateUserContent(it)
                }
            }
        }
    }

    /**
     * The header colour comes from ThemeManager and the title from the type; a type outside the
     * three listed leaves the layout's own title.
     */
    fun applyTheme() {
        binding.textTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        when (intent.getStringExtra("type") ?: "goal") {
            "wish" -> binding.textTitle.text =
                resources.getString(R.string.my_delivery_main_mywish_title)
            "goal" -> binding.textTitle.text =
                resources.getString(R.string.my_delivery_main_mylist_title)
            "todo" -> binding.textTitle.text =
                resources.getString(R.string.my_delivery_main_mytodo_title)
        }
    }

    /**
     * Creates a uniquely named .jpg in the app's external Pictures directory, made from a
     * timestamp plus the random part that createTempFile adds, and records its path in imagePath;
     * when the directory is null, createTempFile uses the default temp directory, and I/O failure
     * throws IOException.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        @SuppressLint("SimpleDateFormat")
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        ).apply {
            CLog.e("File Path : " + absolutePath)
            imagePath = absolutePath
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before applyTheme and setUserContent touch any view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_edit)
        // A missing extra gives null, which selects the insert flow.
        val userContent: UserContent? = intent.getSerializableExtraCompat("user_content", UserContent::class.java)
        finishMsgRequire = intent.getBooleanExtra("save_msg_require", false)
        applyTheme()
        setUserContent(userContent)
        binding.editView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, text_range: Int, text_count: Int, aftr_count: Int) {}

                override fun onTextChanged(text: CharSequence?, text_range: Int, text_count: Int, added_count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Save is enabled unless the text is empty and no image is set.
                    binding.btnSave.isEnabled =
                        !(s != null && s.length == 0 && binding.imgView.contentDescription.isBlank())
                }
            },
        )

        // Opens the picker only when no image is set, because one image is the limit; save is
        // enabled at once, even before a pick arrives.
        binding.fieldAddImage.onThrottleClick {
            EventLogger.sendEventLog(
                "my_delivery_${intent.getStringExtra("type") ?: "goal"}_image_add",
            )

            if (binding.imgView.contentDescription.isBlank()) {
                pickFromCustomGallery()

                if (binding.btnSave.isEnabled == false) {
                    binding.btnSave.isEnabled = true
                }
            } else {
                ToastUtil2.message(getString(R.string.picker_limit_msg))
            }
        }

        // Clears the image and its stored location; save stays enabled only if some text remains.
        binding.imgDelete.onThrottleClick {
            binding.imgView.setImageResource(android.R.color.transparent)
            binding.imgView.contentDescription = ""
            binding.imgView.visibility = View.GONE
            binding.imgDelete.visibility = View.GONE

            binding.fieldAddImage.background = resources.getDrawable(R.drawable.button_memo_edit_picture, null)

            if (binding.btnSave.isEnabled == false) {
                binding.btnSave.isEnabled = true
            }

            if (binding.editView.text.toString().length == 0) {
                binding.btnSave.isEnabled = false
            }
        }

        // Passes the current contentDescription to the zoom screen as the image URL.
        binding.imgView.onThrottleClick {
            val intent = Intent(this, PinchZoomActivity::class.java)
            intent.putExtra(PinchZoomActivity.IMG_URL, it.contentDescription)
            startActivity(intent)
        }

        // Registered last, with the passed entry, so keyboard changes can reload its image.
        setKeyboardVisibleListener(this, userContent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * When the keyboard closes, reloads the shown image: the gallery pick if contentDescription
     * still matches it, otherwise the existing entry's URL if that matches. A camera image loaded
     * from "data_url" matches neither and is not reloaded.
     */
    override fun onVisibilityChanged(visible: Boolean, userContent: UserContent?) {
        if (!visible) {
            CLog.d("JDOEPP", "path -> $pickImgaeAbsolutePath")
            if (pickImgaeAbsolutePath != null && binding.imgView.contentDescription?.toString() == pickImgaeAbsolutePath.toString()) {
                Glide.with(this).load(pickImgaeAbsolutePath).into(binding.imgView)
            } else if (userContent != null && binding.imgView.contentDescription?.toString() == userContent.imageUrl) {
                Glide.with(this).load(userContent.imageUrl).into(binding.imgView)
            }
        }
    }
}
