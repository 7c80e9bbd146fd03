/*
 * Saves WordSearchData by streaming Gson output through a JsonWriter into a gzip stream. The
 * output goes to a timestamped temp file under the app's "saves" directory, which then takes the
 * place of the named save file. The level sync runs first and the channel signal runs last, and
 * saveDone and that signal run even after a failure has been reported on the main dispatcher.
 */
package lib.lannovik.games.saves

import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2
import lib.page.core.util.CLog
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.zip.GZIPOutputStream

internal suspend fun saveWordSearchInfinityUsingStream(
    data: UserDataManager.WordSearchData,
    saveDir: String,
    saveDone: (() -> Unit)?
) {
    if (UserDataManager.wordSearchInfinityCurrentLevel == data.level) {
        UserDataManager.setWordSearchInfinityLevel(data.level)
    }

    CLog.d("JHCHOI_SAVE",  "SAVE :: \n" + Gson().toJson(data))
    // 저장 경로 및 파일 설정
    val saveDirect = File(BaseApplication2.getAppContext().filesDir, "saves")
    if (!saveDirect.exists()) {
        saveDirect.mkdirs()
    }

    val saveFile = File(saveDirect, saveDir)
    val tempFile = File(saveDirect, "temp_fs_i_" + System.currentTimeMillis() + ".bin")

    try {
        // The nested use blocks close the JsonWriter, writer, gzip stream and file, in that order,
        // before the swap. This means the gzip trailer is complete when the temp file is renamed.
        FileOutputStream(tempFile).use { fos ->
            GZIPOutputStream(fos).use { gzos ->
                OutputStreamWriter(gzos).use { writer ->
                    JsonWriter(writer).use { jsonWriter ->
                        Gson().toJson(data, UserDataManager.WordSearchData::class.java, jsonWriter)
                    }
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
