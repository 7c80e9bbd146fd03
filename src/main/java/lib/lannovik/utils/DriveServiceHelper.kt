/*
 * Backs up and restores the app's data through the Google Drive API, using two Drive files found
 * by name and mime type. uploadFile first uploads any memo image not yet on Drive, then writes all
 * memos plus every shared preference as one JSON document to the user file, and finally zips the
 * databases folder and overwrites the archive file. Restore runs the same path in reverse:
 * readUserFile rewrites preferences, downloads each memo's image into MediaStore and saves the
 * memo, then readFile downloads the archive into the databases folder and unzips it. Every Drive
 * request blocks on execute(), and the yield() calls in the long loops let a cancelled coroutine
 * stop between items.
 */
package lib.lannovik.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.FileContent
import com.google.api.client.util.DateTime
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import dalvik.system.ZipPathValidator
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import lib.page.core.SharedPreferenceManager
import lib.page.core.user.UserContent
import lib.page.core.util.CLog
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.setting.SettingActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Wraps a signed-in Drive client and the app Context. Every Drive file name used here starts with
 * the app's prefix, so each lookup only matches files carrying that prefix.
 */
class DriveServiceHelper internal constructor(private val mContext: Context, val mDriveService: Drive) {
    private val executor: Executor = Executors.newSingleThreadExecutor()
    /**
     * Used both as the upload type of the archive and the JSON file and as the only filter in the
     * Drive searches, so a backup stored under any other type is never found.
     */
    private val mimeType = "application/x-sqlite3"
    private val userInfoKey = "USER_INFO"
    /**
     * These two are the top-level keys of the JSON written by uploadFile and read back by
     * readUserFile; renaming either makes older backups unreadable.
     */
    private val userCustomKey = "USER_CUSTOM"
    private val userMemoKey = "USER_MEMO"
    /**
     * The same name is used for the archive on Drive and for the local archive inside databaseDir.
     */
    private val backupFileName = AppManager.instance.constants.getPrefix() + "_backup.wb"
    private val userBackupFileName = AppManager.instance.constants.getPrefix() + "_user_backup.wb"
    // The app's own databases folder ("/data/data/<package>/databases/" only for a device's first user).
    private val databaseDir = mContext.getDatabasePath(backupFileName).parent + "/"

    /**
     * Copies in 4096-byte chunks until read returns -1, then flushes; both streams are closed even
     * when the copy throws, with the output closed in an inner finally so a failing input close
     * cannot leave it open.
     */
    @Throws(IOException::class)
    fun copyStream(input: InputStream, os: OutputStream) {
        val buffer = ByteArray(4096)
        var count = 0
        try {
            while (count != -1) {
                count = input.read(buffer)
                if (count != -1) {
                    os.write(buffer, 0, count)
                    Log.d("devuser", "copyStream   count  $count")
                }
            }
            os.flush()
        } finally {
            try {
                input.close()
            } finally {
                os.close()
            }
        }
    }

    /**
     * Returns the Drive id of a brand-new file, created by uploading an empty local file with the
     * same name; MODE_PRIVATE truncates any earlier local copy.
     */
    @Throws(IOException::class)
    fun createDriveFile(fileName : String = backupFileName): String{
        val fileMetaData = File().setName(fileName)

        val createFile = mContext.openFileOutput(fileName, Context.MODE_PRIVATE)
        createFile.close()
        val file = java.io.File(mContext.filesDir, fileName)

        val mediaContent = FileContent(mimeType, file)

        // Drive accepts several files with one name and nothing here checks for an existing one,
        // so uploadFile looks each file up by name before calling this.
        val newFile = mDriveService.files().create(fileMetaData, mediaContent).execute()
        // The backup date is recorded as soon as the empty placeholder exists, before any content
        // is uploaded.
        PreferenceUtils.saveLastBackupDate()
        return newFile.id
    }

    /**
     * Downloads a Drive file's content into a new MediaStore image named "<fileId>.png" and
     * returns the new content URI as a string, or null when MediaStore refuses the insert.
     */
    @Throws(IOException::class)
    private fun saveDriveImage(fileId: String): String? {
        val get: Drive.Files.Get = mDriveService.files().get(fileId)
        // This extra metadata request is made only for the log line; the content itself is fetched
        // by the next call.
        CLog.w("filename: ${get.execute().name}")

        val inputStream = get.executeMediaAsInputStream()
        val bis: InputStream = BufferedInputStream(inputStream)
        try {
            val fileName = "$fileId.png"
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName) // 꼭 넣어야 됨
                put(MediaStore.Images.Media.MIME_TYPE, "image/*")
                put(MediaStore.Images.Media.IS_PENDING, 1) //방해하지 말기 표시, 해당 설정 전까진 해당 앱 소유만 접근 가능
            }

            // 이미지가 저장될 uri 위치 생성
            val contentUri =
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            val uri = mContext.contentResolver.insert(contentUri, values)
            CLog.e("uri : ${uri.toString()}, fileName : $fileName")
            if (uri != null) {
                // 파일 write
                val pfd = mContext.contentResolver.openFileDescriptor(uri,"w")
                if (pfd != null) {
                    try {
                        val fos = FileOutputStream(pfd.fileDescriptor)
                        val bos: OutputStream = BufferedOutputStream(fos)
                        bos.use {
                            val buffer = ByteArray(4096)
                            var count = 0
                            while (bis.read(buffer).also { count = it } != -1) {
                                bos.write(buffer, 0, count)
                            }
                            bos.flush()
                        }
                        inputStream.close()
                        bis.close()
                    } finally {
                        pfd.close()
                    }

                    // Only after the bytes are written is the pending flag cleared, so the
                    // half-written image never shows up to other apps.
                    values.put(MediaStore.Images.Media.IS_PENDING, 0) // 소유권을 해제한다.
                    mContext.contentResolver.update(uri, values, null, null)
                }
                return uri.toString()
            } else {
                return null
            }
        } finally {
            bis.close()
        }

    }

    /**
     * Pages through every file of mimeType in the user's "drive" space and returns the id of the
     * first file named backupFileName. For example, with a match on page 2 of 3, page 3 is never
     * requested. Returns null after the last page if nothing matched.
     */
    fun findBackupFileId(): String? {
        var pageToken: String? = null
        do {
            val result = mDriveService.files().list().setQ("mimeType='" + mimeType + "'")
                .setSpaces("drive")
                .setPageToken(pageToken)
                .execute()
            for (file in result.files) {
                if (file.name == backupFileName) {
                    Log.e("JDI", "File Exist : " + file.name + ", id : " + file.id + ", modifyTime : " + file.modifiedTime + ", key : " + file.get("key"))
                    return file.id
                }
                System.out.printf("Found file: %s (%s)\n", file.name, file.id)
            }
            // Drive returns no token on the last page, which ends the loop.
            pageToken = result.nextPageToken
            Log.i("JDI", "paging : $pageToken")
        } while (pageToken != null)
        return null
    }

    /**
     * Same paged search as findBackupFileId, matching userBackupFileName instead.
     */
    private fun findUserBackupFileId(): String? {
        var pageToken: String? = null
        do {
            val result = mDriveService.files().list().setQ("mimeType='" + mimeType + "'")
                .setSpaces("drive")
                .setPageToken(pageToken)
                .execute()
            for (file in result.files) {
                if (file.name == userBackupFileName) {
                    Log.e("JDI", "File Exist : " + file.name + ", id : " + file.id + ", modifyTime : " + file.modifiedTime + ", key : " + file.get("key"))
                    return file.id
                }
                System.out.printf("Found file: %s (%s)\n", file.name, file.id)
            }
            pageToken = result.nextPageToken
            Log.i("JDI", "paging : $pageToken")
        } while (pageToken != null)
        return null
    }

    // uri to filePath
    fun getRealPathFromUri(context: Context, contentUri: Uri?): String? {
        // A null contentUri throws here rather than returning null.
        val cursor = context.contentResolver.query(contentUri!!, null, null, null, null)
        return if (cursor == null) {
            null
        } else {
            var path: String? = null
            try {
                // Only the first row is read; on an empty cursor getString throws, the catch below
                // swallows it and path stays null.
                cursor.moveToNext()
                var column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                path = cursor.getString(column_index)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                cursor.close()
            }
            path
        }
    }

    /**
     * Restores the databases from the zipped archive on Drive, replacing the local archive before
     * unpacking.
     */
    suspend fun readFile(fileId: String?,
                                     activity: SettingActivity,
                                     stateListener: (msg : String, isSuccess : Boolean) -> Unit) {
        // Metadata is fetched only for logging, but an unknown id already throws here, before the
        // local archive is touched.
        val file = mDriveService.files().get(fileId).execute()
        Log.i("devuser_main_sync", "Drive readFile" + "   file.getId()  ::  " + fileId + ", " +
                "name : " + file.name + ", " +
                "time : " + file.modifiedTime);
        val original = java.io.File(databaseDir + backupFileName)
        if(original.exists()) {
            original.delete()
        }

        //기존 이미지 백업 데이터
        val originBackUpList = mutableListOf<Int>()

        // Collects the indexes of contents that already have a Drive image id; only the count is
        // logged.
        activity.userRepository.getContents().forEach {
            yield()
            if(it.backupId.isNotEmpty()) {
                originBackUpList.add(it.index)
            }
        }
        CLog.e("originBackUpList Size : ${originBackUpList.size}")

        // Any download failure is passed on to the caller without calling stateListener.
        try {
            val inputStream = mDriveService.files().get(fileId).executeMediaAsInputStream()
            val localArchive = java.io.File(databaseDir + backupFileName)
            // append=false, so the download replaces any bytes left in the local archive.
            val fileOutputStream = FileOutputStream(localArchive, false)
            copyStream(inputStream, fileOutputStream)
            yield()
        } catch (e: Exception) {
            throw e
        }

        try {
            val zipUtil = ZipUtil()
            // stateListener reports success only if unzipDatabases returns without throwing;
            // otherwise the exception reaches the caller.
            zipUtil.unzipDatabases(databaseDir, backupFileName)
            stateListener(activity.getString(R.string.txt_sync_learn_history), true)
        } catch (ioException: Exception) {
            throw ioException

        }
    }

    /**
     * Restores preferences and memos from the JSON file written by uploadFile, downloading each
     * memo's image again.
     */
    suspend fun readUserFile(memoFileId: String?,
                             activity: SettingActivity,
                             stateListener: (msg : String, isSuccess : Boolean) -> Unit) {
        val inputStream = mDriveService.files().get(memoFileId).executeMediaAsInputStream()
        val reader = BufferedReader(InputStreamReader(inputStream))
        val stringBuilder = StringBuilder()
        // Lines are joined without separators; JSON needs no newlines between tokens, so parsing
        // is unaffected.
        for (line in reader.readLines()) {
            Log.w("JDI", "Drive readLine : $line")
            stringBuilder.append(line)
        }
        // Malformed JSON throws here, to the caller, before any preference or memo is changed.
        val jsonObject = JSONObject(stringBuilder.toString())
        try {
            // The preferences are stored as a JSON string nested inside the object, so they are
            // parsed a second time; a missing key or a bad value lands in the catch below,
            // preferences are skipped, and memos are still restored.
            val customJson = jsonObject.getString(userCustomKey)
            if(customJson.isNotEmpty()) {
                val jsonCustoms = JSONObject(customJson)
                // The same editor is reused and each put is applied right away, so preferences
                // written before a failure stay written.
                val pref = SharedPreferenceManager.getPreferences().edit()
                jsonCustoms.keys().forEach {
                    // org.json gives whole numbers in Int range as Int, larger ones as Long, and
                    // decimals as Double, which are stored as floats; each other value's stored
                    // type follows that mapping rather than its original preference type.
                    val value = jsonCustoms.get(it)
                    if(value is Long) {
                        CLog.e("롱")
                        pref.putLong(it, value).apply()
                    } else if (value is Float) {
                        CLog.e("플롯")
                        pref.putFloat(it, value).apply()
                    } else if (value is Double) {
                        CLog.e("플롯")
                        pref.putFloat(it, value.toFloat()).apply()
                    } else if (value is Int) {
                        CLog.e("인트")
                        pref.putInt(it, value).apply()
                    } else if (value is Int) {
                        CLog.e("인트222")
                        pref.putInt(it, value).apply()
                    } else if (value is Boolean) {
                        CLog.e("불린")
                        pref.putBoolean(it, value).apply()
                    } else if (value is String) {
                        CLog.e("스트링")
                        pref.putString(it, value).apply()
                    } else {
                        CLog.e("아무것도 아님")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reported as success before any memo is saved.
        stateListener(activity.getString(R.string.txt_sync_empty_memo), true)
        // USER_MEMO must be a JSONArray; a missing key or another type throws here, outside the
        // per-memo try.
        val jsonMemos = jsonObject.get(userMemoKey) as JSONArray
        val maxCount = jsonMemos.length()
        for(i in 0 until maxCount) {
            yield()
            // Each element is the Gson string of one UserContent, matching what uploadFile puts in
            // the array.
            val item = jsonMemos.getString(i)
            val content = Gson().fromJson(item, UserContent::class.java)


            // A failure on one memo is printed and the loop goes on, so one missing image does not
            // stop the others.
            try {
                // Counts from 1; the third of ten memos reports 3 and 10.
                stateListener(activity.getString(R.string.txt_sync_memo, i + 1, maxCount), false)
                // A non-empty backupId means the image was uploaded earlier. The image is saved
                // again locally, and imageUrl is pointed at the new URI; if the save returns null,
                // the old imageUrl is kept.
                if(content.backupId.isNotEmpty()) {
                    val uri = saveDriveImage(fileId = content.backupId)
                    if(uri != null){
                        content.imageUrl = uri
                    }
                }
                activity.userRepository.saveContent(data = content)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        reader.close()
    }

    // The names the settings' backup and sync call: the memo/preferences file is the primary
    // one (imported first), the zipped databases the backup (downloaded after).
    fun findPrimaryFileId(): String? = findUserBackupFileId()
    /**
     * Imports the JSON user file; the settings call this before startDownload.
     */
    suspend fun importPrimaryFile(fileId: String, activity: SettingActivity, stateListener: (msg: String, isSuccess: Boolean) -> Unit) =
        readUserFile(fileId, activity, stateListener)
    suspend fun startDownload(fileId: String, activity: SettingActivity, stateListener: (msg: String, isSuccess: Boolean) -> Unit) =
        readFile(fileId, activity, stateListener)
    // Once the upload has gone through, the settings' loading dialog shows its done state, as the sync does.
    suspend fun startUpload(activity: SettingActivity, stateListener: (msg: String, isSuccess: Boolean) -> Unit) {
        uploadFile(activity, stateListener)
        // Reached only when uploadFile returns; if it throws, the loading dialog is not dismissed
        // here.
        withContext(Dispatchers.Main) { activity.mOthersSub.dismissLoading() }
    }

    /**
     * Uploads images, then the JSON user file, then the zipped databases. Any Drive or zip failure
     * is thrown to the caller, and the backup date is saved only after the archive upload.
     */
    suspend fun uploadFile(activity: SettingActivity,
                             stateListener: (msg : String, isSuccess : Boolean) -> Unit): Boolean {

        // On the first backup both Drive files are created empty; later runs reuse them and only
        // update their content.
        val fileId = findBackupFileId() ?: createDriveFile()
        val userBackupId = findUserBackupFileId() ?: createDriveFile(userBackupFileName)

        // Removes the previous local archive so zipDatabases starts from nothing.
        val original = java.io.File(databaseDir + backupFileName)
        if(original.exists()) {
            original.delete()
        }
        val fileMetadata = File()
        fileMetadata.setName(backupFileName)
        fileMetadata.modifiedTime = DateTime(Date())
        fileMetadata["key"] = "hello2"

        val userMetadata = File()
        userMetadata.setName(userBackupFileName)
        userMetadata.modifiedTime = DateTime(Date())
        userMetadata["key"] = "hello2"

        
        var mainFileId = ""
        CLog.e("ImageBackupStart")

        val userMemoItems = JSONArray()

        val contentList = activity.userRepository.getContents(null, true)
        if(contentList.isNotEmpty()) {
            // A first progress message, showing 1 of count, or 0 of 0 when there are no memos.
            stateListener(activity.getString(R.string.txt_upload_memo, 1, contentList.count()), true)
        } else {
            stateListener(activity.getString(R.string.txt_upload_memo, 0, 0), true)
        }

        contentList.forEachIndexed { index, content ->
            yield()
            stateListener(activity.getString(R.string.txt_upload_memo, index+1, contentList.count()), false)
            // Only images without a backupId are uploaded. For example, with five memos where two
            // have images and one of those is already on Drive, only one image is uploaded.
            if(content.imageUrl.isNotEmpty()) {
                if(content.backupId.isEmpty()) {
                    val path = getRealPathFromUri(this.mContext, Uri.parse(content.imageUrl))

                    // When the path cannot be resolved, the memo still goes into the JSON, just
                    // without a backupId.
                    val fileId = if (path != null) uploadImageFile(java.io.File(path)) else null
                    CLog.e("fileId : $fileId")
                    if(fileId != null) {
                        content.backupId = fileId
                        // The id is also saved locally, so the next backup skips this image.
                        activity.userRepository.updateContent(data = content)
                        // Holds only the last uploaded id, and is used just for the closing log
                        // line.
                        mainFileId = fileId
                    }
                }
            }
            // Serialised after backupId is set, so the JSON carries the id readUserFile later
            // downloads from.
            userMemoItems.put(Gson().toJson(content))
        }

        val json = JSONObject().apply {
            put(userMemoKey, userMemoItems)
            // The whole preference map is stored as a single Gson string, not as a nested object;
            // readUserFile relies on this when it calls getString.
            put(userCustomKey, Gson().toJson(SharedPreferenceManager.getPreferences().all))
        }

        val jsonString = json.toString()
        CLog.e("User content size: ${jsonString.length} bytes (${jsonString.length / 1024} KB)")

        // FileContent uploads from a file, so the JSON goes through a cache file that the finally
        // deletes whether or not the upload succeeds.
        val tempFile = java.io.File(mContext.cacheDir, "temp_user_backup.json")
        try {
            tempFile.writeText(jsonString)
            
            val mediaContent = FileContent(mimeType, tempFile)
            // update replaces the content of the existing Drive file and keeps its id, so
            // findUserBackupFileId finds it again next time.
            mDriveService.files().update(userBackupId, userMetadata, mediaContent).execute()
            
            CLog.e("File-based upload successful")
        } catch (e: Exception) {
            CLog.e("File-based upload failed: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
            // Rethrowing here means the archive is not zipped or uploaded when the JSON upload
            // fails.
            throw e
        } finally {
            tempFile.delete() // Clean up
        }

        CLog.e("ImageBackupEnd : $mainFileId")
        val jobThread = ZipUtil()
        stateListener(activity.getString(R.string.txt_upload_learn_history), true)
        yield()

        // The archive is built only after the memo images and the JSON have been uploaded.
        jobThread.zipDatabases(databaseDir, backupFileName)

        val filePath = databaseDir + backupFileName
        val file = java.io.File(filePath)

        val mediaContent = FileContent(mimeType, file)

        Log.i("devuser_main", "path  $filePath")

        val result = mDriveService.files().update(fileId, fileMetadata, mediaContent).execute()
        // Reached only when both uploads went through.
        PreferenceUtils.saveLastBackupDate()

        return result != null
    }

    /**
     * Creates a new Drive file under the local file's name, always typed as image/jpeg, and asks
     * for only the id in the response. API errors are printed and rethrown, and other IOExceptions
     * pass straight through.
     */
    @Throws(IOException::class)
    fun uploadImageFile(file: java.io.File) : String? {
        val fileMetadata = File()
        fileMetadata.setName(file.name)
        val mediaContent = FileContent("image/jpeg", file)
        try {
            val uploadedFile = mDriveService.files().create(fileMetadata, mediaContent)
                .setFields("id")
                .execute()
            println("File ID: " + uploadedFile.id)
            return uploadedFile.id
        } catch (e: GoogleJsonResponseException) {
            System.err.println("Unable to upload file: " + e.details.message)
            throw e
        }
    }

}
