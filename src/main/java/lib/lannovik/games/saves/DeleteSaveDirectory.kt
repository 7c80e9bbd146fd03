/*
 * Deletes the saves folder under the app files directory, then signals the channel; any thrown
 * failure skips the signal silently.
 */
package lib.lannovik.games.saves

import java.io.File
import lib.page.core.BaseApplication2

internal suspend fun deleteSaveDirectory() {
    runCatching {
        UserDataManager.deleteDirectoryOf(File(BaseApplication2.appContext.filesDir, "saves"))
        UserDataManager.channel.send(Unit)
    }
}
