/*
 * Gives the app one shared OkHttp client and fires background requests through it: fire-and-forget
 * prefetches and batches of tracking URLs. The default client is built lazily on first use, with a
 * 10 second timeout, a 5 MiB disk cache and HeaderInterceptor. That interceptor sets User-Agent
 * and cookies on every outgoing call, stores Set-Cookie values from the reply, and turns
 * unexpected exceptions into IOException. The image loader and the per-call listener clients are
 * made with newBuilder() from that same client, so they share its interceptor and cache. Each
 * request runs on Dispatchers.IO in its own coroutine scope, and errors end up in CrashReporter or
 * the caller's callback.
 */
package com.kakao.adfit.network2

import android.content.Context
import android.os.SystemClock
import com.kakao.adfit.common.matrix.CrashReporter
import com.kakao.adfit.common.matrix.MatrixEvent
import com.kakao.adfit.common.matrix.MatrixLevel
import com.kakao.adfit.exposure.CookieStore
import com.kakao.adfit.exposure.Logger2
import com.kakao.adfit.exposure.UserAgentUtils
import com.kakao.adfit.matrix.MatrixEventFactory
import com.kakao.adfit.network2.CallbackFactory.ResponseCallback
import com.kakao.adfit.network2.UrlRewriter.RewriterProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit

class HttpClient private constructor(
    context: Context,
) {

    /**
     * Lazy, so the cache directory and client are only created when client is first read.
     */
    private val lazyClient: Lazy<OkHttpClient> = lazy { buildDefaultClient(context) }
    /**
     * Passed as a function reference, so the image client is built only when ImageLoader2 calls
     * it, and that call in turn forces lazyClient.
     */
    private val imageLoader2: ImageLoader2 = ImageLoader2(context, ::createImageLoaderHttpClient)

    val imageLoaderInstance: ImageLoader2
        get() = imageLoader2

    val client: OkHttpClient
        get() = lazyClient.value

    /**
     * Derived from client, so it keeps the header interceptor and disk cache, but uses 5 second
     * timeouts and retries on connection failure, where the default client uses 10 seconds and no
     * retry.
     */
    private fun createImageLoaderHttpClient(): OkHttpClient {
        // Milliseconds, applied to all four timeouts below.
        val timeoutMillis = 5000
        return client.newBuilder()
            .connectTimeout(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            .callTimeout(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * Gives the caller a client whose EventListener turns each OkHttp call-lifecycle event into a
     * short text passed to callback.onEvent, adding the exception, protocol, address or status
     * code where the event carries one.
     */
    fun newClientWithListener(callback: ResponseCallback?): OkHttpClient {
        // No callback means no events to forward, so the shared client is returned as is instead
        // of building a copy.
        if (callback == null) {
            return client
        }

        return client.newBuilder().eventListener(object : EventListener() {
            override fun cacheConditionalHit(call: Call, cachedResponse: Response) {
                callback.onEvent("cacheConditionalHit()")
            }

            override fun cacheHit(call: Call, response: Response) {
                callback.onEvent("cacheHit()")
            }

            override fun cacheMiss(call: Call) {
                callback.onEvent("cacheMiss()")
            }

            override fun callEnd(call: Call) {
                callback.onEvent("callEnd()")
            }

            override fun callFailed(call: Call, ioe: IOException) {
                callback.onEvent("callFailed(): e = $ioe")
            }

            override fun callStart(call: Call) {
                callback.onEvent("callStart()")
            }

            override fun canceled(call: Call) {
                callback.onEvent("canceled()")
            }

            override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
                callback.onEvent("connectEnd(): protocol = $protocol")
            }

            override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
                callback.onEvent("connectFailed(): protocol = $protocol, e = $ioe")
            }

            override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
                callback.onEvent("connectStart(): address = $inetSocketAddress, proxy = $proxy")
            }

            override fun connectionAcquired(call: Call, connection: Connection) {
                callback.onEvent("connectionAcquired()")
            }

            override fun connectionReleased(call: Call, connection: Connection) {
                callback.onEvent("connectionReleased()")
            }

            override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
                callback.onEvent("dnsEnd()")
            }

            override fun dnsStart(call: Call, domainName: String) {
                callback.onEvent("dnsStart()")
            }

            override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
                callback.onEvent("proxySelectEnd()")
            }

            override fun proxySelectStart(call: Call, url: HttpUrl) {
                callback.onEvent("proxySelectStart()")
            }

            override fun requestBodyEnd(call: Call, byteCount: Long) {
                callback.onEvent("requestBodyEnd()")
            }

            override fun requestBodyStart(call: Call) {
                callback.onEvent("requestBodyStart()")
            }

            override fun requestFailed(call: Call, ioe: IOException) {
                callback.onEvent("requestFailed(): e = $ioe")
            }

            override fun requestHeadersEnd(call: Call, request: Request) {
                callback.onEvent("requestHeadersEnd()")
            }

            override fun requestHeadersStart(call: Call) {
                callback.onEvent("requestHeadersStart()")
            }

            override fun responseBodyEnd(call: Call, byteCount: Long) {
                callback.onEvent("responseBodyEnd()")
            }

            override fun responseBodyStart(call: Call) {
                callback.onEvent("responseBodyStart()")
            }

            override fun responseFailed(call: Call, ioe: IOException) {
                callback.onEvent("responseFailed(): e = $ioe")
            }

            override fun responseHeadersEnd(call: Call, response: Response) {
                callback.onEvent("responseHeadersEnd(): code = ${response.code}")
            }

            override fun responseHeadersStart(call: Call) {
                callback.onEvent("responseHeadersStart()")
            }

            override fun satisfactionFailure(call: Call, response: Response) {
                callback.onEvent("satisfactionFailure()")
            }

            override fun secureConnectEnd(call: Call, handshake: Handshake?) {
                callback.onEvent("secureConnectEnd(): handshake = $handshake")
            }

            override fun secureConnectStart(call: Call) {
                callback.onEvent("secureConnectStart()")
            }
        }).build()
    }

    /**
     * Application-level interceptor on the default client, so it runs once per call around the
     * whole chain, including cache handling.
     */
    class HeaderInterceptor(private val context: Context) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val requestOriginal = chain.request()
            val domain = requestOriginal.url.host
            val url = requestOriginal.url.toString()

            // header() replaces any User-Agent the caller set. Non-printable and non-ASCII
            // characters are turned into '?', because OkHttp rejects them in header values.
            val requestBuilder = requestOriginal.newBuilder()
                .header("User-Agent", UserAgentUtils.userAgent(context).sanitizeForHeader())

            // The lookup uses the full URL string, the same key used to store Set-Cookie values
            // below.
            val cookie = CookieStore.getCookie(url)
            if (!cookie.isNullOrBlank()) {
                requestBuilder.header("Cookie", cookie.sanitizeForHeader())
            }
            // A substring match, so any host that contains this text gets the header. A LOG-level
            // event is reported for every such request, not just the first one.
            if (domain.contains(".adhost.example")) {
                val extMessage = "Added 'Connection: close' for $domain"
                CrashReporter.report(
                    MatrixEventFactory.create(extMessage, level = MatrixLevel.LOG)
                )
                requestBuilder.header("Connection", "close")
            }
            val newRequest = requestBuilder.build()

            // Elapsed realtime is monotonic, so the measured duration is not affected by
            // wall-clock changes.
            val startTime = SystemClock.elapsedRealtime()
            val response: Response
            try {
                response = chain.proceed(newRequest)
            } catch (e: IOException) {
                throw e
            } catch (e: Exception) {
                val extMessage = "An unexpected error occurred while processing the HTTP request."
                val event = MatrixEvent.create(throwable = e)
                event.extras = buildMap { put("url", url) }
                CrashReporter.report(event)
                throw IOException(extMessage, e)
            }
            val elapsedTime = SystemClock.elapsedRealtime() - startTime
            val responseBody = response.body
            // -1 when there is no body or its length is unknown, for example with chunked
            // transfer.
            val len = responseBody?.contentLength() ?: -1L
            Logger2.info("HTTP Request [code = ${response.code}][len = ${len}][elapsed = ${elapsedTime}ms] $url")

            // Cookie storage failures are reported and logged but never fail the call. The
            // response is returned either way.
            try {
                for (requestHeader in response.headers) {
                    val name = requestHeader.first
                    val value = requestHeader.second

                    // Header names are compared case-insensitively, and each Set-Cookie line is
                    // stored on its own, so a response with two of them makes two setCookie calls.
                    if (name.equals("Set-Cookie", ignoreCase = true)) {
                        CookieStore.setCookie(url, value)
                    }
                }
            } catch (e: Exception) {
                val event = MatrixEvent.create(throwable = e)
                event.extras = buildMap { put("url", url) }
                CrashReporter.report(event)
                Logger2.error("Failed to set cookie.", e)
            }

            return response
        }
    }

    /**
     * Timeouts are 10 seconds, and failed connections are not retried. The HTTP cache sits at
     * cacheDir/DISK_CACHE_DIR_NAME and is capped at 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private fun buildDefaultClient(context: Context): OkHttpClient {
        val timeoutMillis = 10000
        return OkHttpClient.Builder()
            .connectTimeout(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            .callTimeout(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(false)
            .cache(Cache(File(context.cacheDir, DISK_CACHE_DIR_NAME), 5 * 1024 * 1024))
            .addInterceptor(HeaderInterceptor(context))
            .build()
    }

    /**
     * Fetches the URL in the background and throws the body away. use() still closes the response,
     * which releases the connection.
     */
    fun prefetchUrl(url: String) {
        try {
            // Building the request throws for a URL OkHttp cannot parse. The outer catch reports
            // that failure, and no coroutine is launched.
            val request = Request.Builder()
                .url(url)
                .cacheControl(noCacheControl)
                .build()
            // Each call gets a new, unreferenced scope, so the request cannot be cancelled from
            // here. SupervisorJob keeps one failure from affecting anything else.
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                try {
                    client.newCall(request).execute().use { response ->
                        /* noop */
                    }
                } catch (e: IOException) {
                    /* leave exception */
                }
            }
        } catch (e: Exception) {
            CrashReporter.report(
                RuntimeException("Failed to request URL [url = $url]", e)
            )
        }
    }

    /**
     * Sends each URL as its own background request. A URL that fails to build is reported and
     * skipped, and the remaining URLs are still sent.
     */
    fun requestUrls(urls: List<String>, rewriterProvider: RewriterProvider?, callbackFactory: CallbackFactory?) {
        // The provider is called once, and that rewriter is used for every URL in the batch.
        val rewriter = rewriterProvider?.invoke()
        // The builder is shared across iterations. Each url() call overwrites the last one, and
        // build() takes a snapshot, so every request carries its own URL.
        val requestBuilder = Request.Builder().cacheControl(noCacheControl)
        for (url in urls) {
            try {
                // A URL is rewritten only when there is a rewriter and UrlRewriter.canRewrite
                // accepts it. Otherwise the original string is sent.
                val newUrl = rewriter?.takeIf { UrlRewriter.canRewrite(url) }?.let { UrlRewriter.rewrite(url, it) } ?: url
                val request = requestBuilder.url(newUrl).build()
                // The callback is keyed by the URL actually sent, which may be the rewritten one.
                val callback = callbackFactory?.createCallback(newUrl)
                CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                    try {
                        // A listener client is built per URL when a callback exists, so its events
                        // reach that URL's callback only.
                        newClientWithListener(callback).newCall(request).execute().use { response ->
                            if (!response.isSuccessful) {
                                callback?.onResponse(response)
                            }
                        }
                    } catch (e: IOException) {
                        // Receives network failures and also unexpected exceptions that
                        // HeaderInterceptor wrapped as IOException.
                        callback?.onError(e)
                    }
                }
            } catch (e: Exception) {
                CrashReporter.report(
                    RuntimeException("Failed to request URL [url = $url]", e)
                )
            }
        }
    }

    companion object {
        private const val DISK_CACHE_DIR_NAME = "com.kakao.adfit.cache"

        /**
         * Makes requests carry "Cache-Control: no-cache, no-store", so they are revalidated with
         * the server rather than answered from the cache.
         */
        val noCacheControl: CacheControl = CacheControl.Builder().noCache().noStore().build()

        private var instance: HttpClient? = null

        /**
         * Double-checked creation: the fast path reads instance without locking, and the second
         * check inside synchronized stops two threads from both constructing it.
         */
        fun getInstance(context: Context): HttpClient {
            return instance ?: synchronized(this) {
                instance ?: run {
                    // The application context is stored instead of the caller's context, so the
                    // singleton does not keep an Activity alive.
                    val newInstance = HttpClient(context.applicationContext)
                    instance = newInstance
                    return@run newInstance
                }
            }
        }

        /**
         * Matches any character outside space (0x20) through tilde (0x7E), including tab and
         * newline.
         */
        val nonAsciiRegex = Regex("[^ -~]") // 제어 문자와 비 ASCII 문자에 일치

        /**
         * Replaces each matched character with '?', for example "café\n" becomes "caf??".
         */
        fun CharSequence.sanitizeForHeader(): String {
            return nonAsciiRegex.replace(this, "?") // 모든 비 ASCII 문자 대체
        }
    }
}
