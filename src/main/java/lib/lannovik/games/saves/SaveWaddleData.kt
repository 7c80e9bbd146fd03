/*
 * Saves one UserWaddleData record per id and spell count as gzipped Moshi JSON under the saves
 * folder, reports success or failure on the main dispatcher, then signals UserDataManager's
 * channel.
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

internal suspend fun saveWaddleData(id: Int, data: UserDataManager.UserWaddleData) {
    // Each id and slot count gets its own file, e.g. id 3 with spellCount 4 gives WADDLE_3_4.bin.
    val fileName = "WADDLE_${id}_${data.spellCount}.bin"

    // The saves folder is created on first use so the file can be opened.
    val dirFile = File(BaseApplication2.appContext.filesDir, "saves")
    if (!dirFile.exists()) {
        dirFile.mkdirs()
    }

    val saveFile = File(dirFile, fileName)
    // A record with the same id and spellCount replaces the earlier file; other spellCount values
    // keep their own files.
    if (saveFile.exists()) {
        saveFile.delete()
    }

    val moshiAdapter = Moshi.Builder().apply {
        add(KotlinJsonAdapterFactory())
    }.build().adapter(UserDataManager.UserWaddleData::class.java)

    try {
        // Writer, gzip stream and file stream close innermost first, which completes the
        // compressed data.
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

    // Sent after success or failure alike.
    UserDataManager.channel.send(Unit)
}
