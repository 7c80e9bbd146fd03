/*
 * Writes a word-search infinity save as gzipped JSON using Moshi. It first writes a timestamped
 * temp file in the app's "saves" directory and then puts it in place of the named save file.
 * Before writing, it updates the stored level when data.level equals the current level, and it
 * flags the data as Moshi-encoded. Errors are reported on the main dispatcher, and saveDone and
 * the channel signal run whether the save succeeds or fails.
 */
package lib.lannovik.games.saves

import android.util.Log
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2
import lib.page.core.util.CLog
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.zip.GZIPOutputStream

internal suspend fun saveWordSearchInfinityUsingMoshiStream(
    data: UserDataManager.NewWordSearchData,
    saveDir: String,
    saveDone: (() -> Unit)?
) {
    if (UserDataManager.wordSearchInfinityCurrentLevel == data.level) {
        UserDataManager.setWordSearchInfinityLevel(data.level)
    }
    // Set before serialization so the flag is written into the saved JSON itself.
    data.isMoshi = true


    // 저장 경로 및 파일 설정
    val saveDirect = File(BaseApplication2.getAppContext().filesDir, "saves")
    if (!saveDirect.exists()) {
        saveDirect.mkdirs()
    }

    val saveFile = File(saveDirect, saveDir)
    // If writing the temp file fails, the exception skips the delete and rename, so the previous
    // save file stays untouched.
    val tempFile = File(saveDirect, "temp_fs_i_" + System.currentTimeMillis() + ".bin")

    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
    val jsonAdapter: JsonAdapter<UserDataManager.NewWordSearchData> = moshi.adapter(UserDataManager.NewWordSearchData::class.java)

    try {
        FileOutputStream(tempFile).use { fos ->
            GZIPOutputStream(fos).use { gzos ->
                OutputStreamWriter(gzos).use { writer ->
                    val json = jsonAdapter.toJson(data)
                    Log.d("JHCHOI_SAVE", "JSON :: ${json}")
                    writer.write(json)
                }
            }
        }

        // 기존 파일이 존재하면 삭제하고 새로운 파일로 교체
        if (saveFile.exists()) {
            saveFile.delete()
        }
        tempFile.renameTo(saveFile)
        CLog.d("JHCHOI_SAVE", "Data saved successfully to ${saveFile.absolutePath}")
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            reportSaveError(e)
        }
    }
    saveDone?.invoke()
    UserDataManager.channel.send(Unit)
}
