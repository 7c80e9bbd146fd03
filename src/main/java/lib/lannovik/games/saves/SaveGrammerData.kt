/*
 * Writes grammar progress to saves/GRAMMER_HUNTER.bin as gzipped Moshi JSON, reports the outcome
 * on the main dispatcher, then signals UserDataManager's channel.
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

internal suspend fun saveGrammerData(data: UserDataManager.UserGrammerData) {
    val dirFile = File(BaseApplication2.appContext.filesDir, "saves")
    if (!dirFile.exists()) {
        dirFile.mkdirs()
    }

    val fileName = "GRAMMER_HUNTER.bin"
    val saveFile = File(dirFile, fileName)
    // The old file is removed before writing, so a write that throws leaves no earlier save on
    // disk.
    if (saveFile.exists()) {
        saveFile.delete()
    }

    // A fresh Moshi instance with reflection-based Kotlin support is built on every call.
    val moshiAdapter = Moshi.Builder().apply {
        add(KotlinJsonAdapterFactory())
    }.build().adapter(UserDataManager.UserGrammerData::class.java)

    try {
        // Closing the writer closes the gzip stream, which writes its trailer and then closes the
        // file.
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

    // Sent after either outcome, so listeners hear of every attempt.
    UserDataManager.channel.send(Unit)
}
