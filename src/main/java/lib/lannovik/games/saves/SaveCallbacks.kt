package lib.lannovik.games.saves

import java.io.File
import lib.page.core.util.CLog

// Main-thread reports of the save functions in this package: a log line each.
internal fun onSaveFinished(file: File) {
    CLog.d("JDOE_SAVE", "saved ${file.name}")
}

internal fun onSaveFailed(e: Exception) {
    CLog.e("JDOE_SAVE", "save failed: ${e.message}")
}

internal fun reportSaveError(e: Exception) = onSaveFailed(e)
