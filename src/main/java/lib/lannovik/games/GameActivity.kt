/*
 * Base activity for games that resolves a GamesConfig and then calls the subclass's initGame().
 * initConfig() picks the source: with IS_WEB false it reads the games_config string from Firebase
 * Remote Config and parses it with Gson, falling back to the bundled score.json asset when that
 * string is empty. The IS_WEB branch reads a cached file from internal storage instead. The
 * download path fetches JSON over OkHttp, falls back to the asset on network failure and saves the
 * response to a private file. Callers that need the separate config property can suspend in
 * ensureConfigInitialized() until it is set.
 */
package lib.lannovik.games

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

import java.io.File
import java.io.IOException

import kotlin.coroutines.resume

import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

import lib.page.core.util.CLog
import lib.page.core.util.onThrottleClick
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

abstract class GameActivity : LockScreenActivity2() {
    /**
     * Volatile so that an assignment made on another thread is seen by the polling loop in
     * ensureConfigInitialized().
     */
    @Volatile
    lateinit var config: GameConfig
    lateinit var gamesConfig: GamesConfig

    val IS_WEB = false

    private fun downloadConfigFromWeb() {

        val client = OkHttpClient()
        val request = Request.Builder()
            .url("https://config.example/bible/datas/games/score.json")
            .build()

        // enqueue runs the request off the main thread and invokes these callbacks on an OkHttp
        // worker thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                loadConfigFromAssets()
            }

            override fun onResponse(call: Call, response: Response) {
                // A null body makes this a no-op: nothing is parsed, saved or initialized.
                response.body?.string()?.let { jsonData ->
                    runOnUiThread {
                        // Parsing and saving are posted to the UI thread, while initGame() below
                        // is called directly on the callback thread.
                        gamesConfig = Gson().fromJson(jsonData, GamesConfig::class.java)
                        CLog.d("DEV_GAME", "Config loaded from web: $gamesConfig")
                        saveJsonToFile(jsonData)
                    }
                    initGame()
                }
            }

        })
    }

    private fun initRemoteConfig(): FirebaseRemoteConfig {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)  // 1시간마다 업데이트
            .build()
        // The settings apply asynchronously; the returned Task is not awaited, so the instance is
        // returned right away.
        remoteConfig.setConfigSettingsAsync(configSettings)
        return remoteConfig
    }

    private fun loadConfigFromAssets() {
        try {
            assets.open("score.json").use { inputStream ->
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                // The bytes are decoded with the platform default charset.
                val jsonString = String(buffer)
                // Gson errors such as malformed JSON are not IOException, so the handler below
                // does not catch them.
                gamesConfig = Gson().fromJson(jsonString, GamesConfig::class.java)
                CLog.d("DEV_GAME", " Config loaded from assets: $gamesConfig")
                initGame()
            }
        } catch (e: IOException) {
            // On a missing or unreadable asset the error is only logged and initGame() is never
            // called.
            CLog.e("Error loading config from assets", e.message ?: "Unknown error")
        }
    }

    private fun saveJsonToFile(json: String) {
        val fileName = "downloaded_games_config.json"
        // MODE_PRIVATE replaces any earlier file of the same name rather than appending to it.
        openFileOutput(fileName, Context.MODE_PRIVATE).use { outputStream ->
            outputStream.write(json.toByteArray())
        }
        CLog.d("DEV_GAME", "Saved config to internal storage")
    }

    abstract fun initGame()

    /**
     * Returns once config has been assigned, or throws if the calling coroutine is cancelled.
     */
    suspend fun ensureConfigInitialized() {
        // Polls every 10 ms; if config is never set, this waits until the calling coroutine is
        // cancelled.
        while (!::config.isInitialized) {
            delay(10)
        }
    }

    fun initConfig() {
        if (IS_WEB) {
            val localConfig = loadGameConfig()
            if (localConfig != null) {
                gamesConfig = localConfig
                initGame()
            } else {
                loadGameConfig()
            }
        } else {
            val remoteConfig = initRemoteConfig()
            val gamesConfigJson = remoteConfig.getString("games_config")
            CLog.d("DEV_GAME", gamesConfigJson.toString())
            if (gamesConfigJson.isEmpty()) {
                loadConfigFromAssets()
            } else {
                // Malformed JSON here throws from Gson rather than falling back to the asset.
                gamesConfig = Gson().fromJson(gamesConfigJson, GamesConfig::class.java)
                CLog.d("DEV_GAME", "Config loaded from RC: $gamesConfig")
                initGame()
            }
        }
    }

    fun loadGameConfig(): GamesConfig? {
        // Looks under filesDir/others; a missing file or any read or parse exception yields null.
        val file = File(application.filesDir, "others/score.json")
        var gamesConfig: GamesConfig? = null
        if (file.exists()) {
            try {
                val jsonString = file.readText()
                val gson = Gson()
                gamesConfig = gson.fromJson(jsonString, GamesConfig::class.java)
            } catch (e: Exception) {
            }
        }
        return gamesConfig
    }


    fun showCustomCorrectAnswerDialog(
        text: String,
        onPositiveClick: () -> Unit,
        onNegativeClick: (() -> Unit)? = null
    ) {
        // 커스텀 레이아웃 inflate
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_waddle_dialog, null)
        val builder = AlertDialog.Builder(this).setView(dialogView)
        val alertDialog = builder.create()

        dialogView.findViewById<android.widget.TextView>(R.id.dialog_text).text = text

        // Runs the positive callback first, then dismisses the dialog.
        dialogView.findViewById<View>(R.id.btn_confirm).onThrottleClick {
            onPositiveClick()
            alertDialog.dismiss()
        }
        dialogView.findViewById<android.widget.Button>(R.id.btn_cancel).let { cancelBtn ->
            if (onNegativeClick != null) {
                cancelBtn.onThrottleClick { onNegativeClick(); alertDialog.dismiss() }
            } else {
                // Without a negative callback the cancel button is removed from the layout,
                // leaving only the confirm button.
                cancelBtn.visibility = View.GONE
            }
        }

        alertDialog.show()
    }
}
