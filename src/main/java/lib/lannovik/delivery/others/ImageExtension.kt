/*
 * Saves a bitmap to shared storage as a PNG, or shares it through the system chooser. saveImage
 * chooses the route by API level. On Q and later it writes through MediaStore. Below Q it writes a
 * file directly if write permission is already granted, and otherwise it requests storage
 * permissions and returns an empty string. Both save routes return an empty string on failure and
 * a non-empty location on success, and saveImage shows a toast only for the non-empty case.
 * shareImage writes a fixed-name file in the external cache and sends a FileProvider URI to the
 * share chooser.
 */
package lib.lannovik.delivery.others

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import lib.page.core.util.CLog
import lib.lannovik.AppManager
import lib.lannovik.R

object ImageExtension {
    /**
     * View 의 이미지를 저장한다.
     * @param fileName (Optional) 값이 있으면 이 이름으로 파일 저장
     * @return 저장된 파일의 경로 (권한 요청 시 빈 문자열)
     */
    fun View.saveImage(bitmap: Bitmap, fileName: String? = null): String {
        // The view is disabled here and re-enabled before returning, and all work below runs on
        // the calling thread, so it is disabled only for the length of this call.
        isEnabled = false
        CLog.d("IMG_SAVE","ImageExtension 실행")
        val savedPath : String
        val permission = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        when {
            // From API 29 on, no storage permission is checked, because the MediaStore insert is
            // used instead.
            SDK_INT >= Build.VERSION_CODES.Q -> {
                savedPath = saveToMediaStore(bitmap, this, fileName)
                if (savedPath.isNotEmpty()) {
                    Toast.makeText(
                        this.context,
                        this.resources.getString(R.string.statistic_image_download),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            ContextCompat.checkSelfPermission(
                this.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED -> {
                savedPath = saveToExternalStorage(bitmap, this, fileName)
                if (savedPath.isNotEmpty()) {
                    Toast.makeText(
                        this.context,
                        this.resources.getString(R.string.statistic_image_download),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            else -> {
                // Request code 1 is used; the save is not retried here, so the caller gets "" and
                // must call again after the Activity receives the permission result.
                ActivityCompat.requestPermissions(context as Activity, permission, 1)
                savedPath = ""
            }
        }

        isEnabled = true
        return savedPath
    }

    /**
     * Int 정수형 두 자리 표현
     */
    fun Int?.padTwoDigits() = if (this!! < 10) "0$this" else "$this"

    /**
     * SDK 기준 Q(29)부터 지원하는 MediaStore 기능을 이용해서 이미지를 저장
     * @return 저장된 이미지의 Uri 문자열
     */
    @TargetApi(Build.VERSION_CODES.Q)
    fun saveToMediaStore(bitmap: Bitmap, view: View, fileName: String?): String {
        val fName = if (AppManager.instance.constants.isHanja) "hanja" else "lannovik"
        // The default name is a prefix plus epoch millis, e.g. "lannovik" + 1700000000000 + ".png".
        val fileNamez = fileName ?: ("${fName}${System.currentTimeMillis()}.png")

        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/ImageSave")
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileNamez)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            // IS_PENDING=1 keeps the new row hidden until the PNG is fully written; it is cleared
            // at the update below.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        // If the insert fails and yields null, nothing is written and "" is returned.
        val uri = view.context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: return ""

        return try {
            view.context.contentResolver.openFileDescriptor(uri, "w", null)?.use { pfd ->
                FileOutputStream(pfd.fileDescriptor).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }

                // Clearing the values makes the update change only IS_PENDING, leaving the path,
                // name and MIME type as inserted.
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                view.context.contentResolver.update(uri, contentValues, null, null)
            }
            // The result is a content URI string, not a filesystem path as saveToExternalStorage
            // returns.
            uri.toString()

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ""
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 외부 저장소의 DCIM/imageSave 폴더에 이미지를 저장
     * @return 파일의 절대경로
     */
    fun saveToExternalStorage(bitmap: Bitmap, view: View, fName: String?): String {
        // This default name is only millis plus ".png", without the hanja/lannovik prefix used by
        // saveToMediaStore. It is written to "imageSave", while saveToMediaStore uses "ImageSave".
        val fileName: String = if(fName != null) fName else (System.currentTimeMillis().toString() + ".png")
        val stRoot: String = Environment.getExternalStorageDirectory().absolutePath + "/DCIM/imageSave"
        val storageDir = File(stRoot)

        if(!storageDir.exists()) {
            // The mkdirs result is not checked; if the folder cannot be made, opening the stream
            // below throws and the method returns "".
            storageDir.mkdirs()
        }

        var fos: FileOutputStream?
        try {
            val imgFile = File("$storageDir/$fileName")
            // createNewFile returns false for an existing file, and the stream then overwrites it,
            // so a repeated name replaces the earlier image.
            imgFile.createNewFile()
            fos = FileOutputStream(imgFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
            // The broadcast asks the media scanner to index the file so gallery apps can list it.
            view.context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imgFile)))
            return imgFile.absolutePath
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after one of the exceptions above has been caught.
        return ""
    }

    /**
     * View 의 이미지를 공유.
     */
    fun View.shareImage(bitmap: Bitmap) {
        // save bitmap to cache directory
        val cachePath = File(this.context?.externalCacheDir, "my_images/")
        cachePath.mkdirs()

        // The name is fixed, so each share overwrites the previously shared image.
        val file = File(cachePath, "lannovik.png")
        try {
            val fileOutputStream = FileOutputStream(file)
            // PNG is lossless, so the quality value 70 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }


        // share
        try {

            // The authority is the package name plus ".provider" and must match a FileProvider in
            // the manifest whose paths cover my_images in the external cache, or this throws and
            // the share is skipped.
            val uri = FileProvider.getUriForFile(this.context, this.context.applicationContext?.packageName+ ".provider", file)

            val intent = Intent(Intent.ACTION_SEND)
            // Assigning flags replaces any earlier value, so the read grant is added after it;
            // NEW_TASK lets startActivity work from a context that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // This grants the chosen receiver read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "image/png"

            this.context.startActivity(Intent.createChooser(intent, "Share with"))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
