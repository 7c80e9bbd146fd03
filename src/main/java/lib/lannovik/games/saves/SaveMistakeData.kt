/*
 * Writes the mistakes record to saves/GRAMMER_MISTAKES.bin as gzipped Moshi JSON, runs
 * onSaveFinished or onSaveFailed on the main dispatcher, then signals UserDataManager's channel.
 */
package lib.lannovik.games.saves

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2

internal suspend fun saveMistakeData(data: UserDataManager.UserMistakesData) {
    val dirFile = File(BaseApplication2.appContext.filesDir, "saves")
    if (!dirFile.exists()) {
        dirFile.mkdirs()
    }

    val fileName = "GRAMMER_MISTAKES.bin"
    val saveFile = File(dirFile, fileName)
    // Deleting first means a failed write leaves no mistakes file at all.
    if (saveFile.exists()) {
        saveFile.delete()
    }

    val moshiAdapter = Moshi.Builder().apply {
        add(KotlinJsonAdapterFactory())
    }.build().adapter(UserDataManager.UserMistakesData::class.java)

    try {
        // The nested use blocks close in reverse order, so the gzip trailer is written before the
        // file closes.
        FileOutputStream(saveFile).use { fos ->
            GZIPOutputStream(fos).use { os ->
                OutputStreamWriter(os).use { w ->
                    w.write(moshiAdapter.toJson(data))
                }
            }
        }

        withContext(Dispatchers.Main) {
            onSaveFinished(saveFile)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            onSaveFailed(e)
        }
    }

    // Reached whether saving succeeded or failed.
    UserDataManager.channel.send(Unit)
}
