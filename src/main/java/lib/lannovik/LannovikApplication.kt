/*
 * Sets up process-wide services when the app starts. onCreate gives EventMirrorUploadWorker a hook
 * for recording device config, creates the mute notification channel when notifications can be
 * posted, and sets the shared language code. It then starts TTS setup on a background coroutine
 * and registers the factory for Coil's singleton image loader. buildImageLoader makes that loader:
 * network images go through GptConnection's OkHttp client, and NamedRes values get their own
 * mapper, cache keyer and placeholder. Failures in TTS setup and in registering the loader are
 * caught and dropped by runCatching, so neither stops startup.
 */
package lib.lannovik

import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.Uri
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.page.core.BaseApplication
import lib.page.core.util.EventMirrorUploadWorker
import lib.lannovik.aichat.data.network.GptConnection
import lib.lannovik.hanja.ui.NamedRes
import lib.lannovik.hanja.ui.NamedResKeyer
import lib.lannovik.hanja.ui.NamedResMapper
import lib.lannovik.hanja.ui.NamedResPlaceholderInterceptor
import lib.lannovik.monitoring.NotificationUtil2
import lib.lannovik.tts.TtsMediator
import lib.lannovik.utils.DeviceConfigCollector

open class LannovikApplication :  BaseApplication(){

    companion object {
        @JvmStatic
        fun buildImageLoader(
            application: LannovikApplication,
            mapperApplication: LannovikApplication,
            context: Context
        ): ImageLoader =
            ImageLoader.Builder(application)
                .logger(null)
                .apply {
                    components {
                        // The call factory lambda returns GptConnection.httpClient, so image
                        // downloads use that client's settings instead of a separate client.
                        add(
                            OkHttpNetworkFetcherFactory(callFactory = { GptConnection.httpClient }),
                            Uri::class
                        )
                        // The mapper turns a NamedRes into data Coil can load, and the keyer gives
                        // it a memory-cache key. Both are registered for the NamedRes type only.
                        add(NamedResMapper(mapperApplication), NamedRes::class)
                        add(NamedResKeyer(), NamedRes::class)
                        val phRes = R.drawable.img_hanja_namedres_placeholder
                        // The same drawable is passed for both arguments of the interceptor.
                        add(NamedResPlaceholderInterceptor(phRes, phRes))
                    }
                }
                .build()
    }


    var locale = ""

    // Start work AppManager.initialize runs off the main thread: the periodic event mirror upload.
    override fun initializeBody() = lib.lannovik.utils.EventMirrorUploadWorker.enqueuePeriodic(this)

    override fun onCreate() {
        super.onCreate()
        // The collector runs only when the worker invokes the lambda, using the context the worker
        // passes in.
        EventMirrorUploadWorker.deviceConfigRecorder = { ctx ->
            DeviceConfigCollector.collect(ctx)
        }

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU). Below that
        // the channel is always created; from 13 on, only once the permission is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            NotificationUtil2.ensureMuteChannel()
        }

        // 패키지 이름의 마지막 두 글자를 언어 코드로 사용
        try {
            // The substring takes the two characters ending at lastIndex. For example, a name
            // ending in "appja" gives "ja". A name shorter than two characters makes substring
            // throw, which falls back to "en".
            BaseApplication.languageCode = (
                packageName.substring(packageName.lastIndex - 1, packageName.lastIndex + 1)
            )
        } catch (e: Exception) {
            BaseApplication.languageCode = "en"
        }
        // The process lifecycle scope lasts as long as the process, and Dispatchers.IO keeps TTS
        // setup off the main thread.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                TtsMediator.initialize(this@LannovikApplication)
            }
        }

        // Coil 로더 설정
        runCatching {
            // Coil calls this factory lazily, when the singleton loader is first needed.
            SingletonImageLoader.setSafe { ctx: Context ->
                buildImageLoader(this@LannovikApplication, this@LannovikApplication, ctx)
            }
        }

    }

}
