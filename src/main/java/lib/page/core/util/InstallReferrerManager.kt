/*
 * Fetches the Play install referrer through InstallReferrerClient, keeps the result in memory, and
 * pulls single parameters out of the referrer string. Callers go through getInstance, then
 * getReferrerInfo or refreshReferrerInfo. On a cache miss, fetchReferrerInfo builds a new client
 * and stores it in installReferrerClient. It then starts a coroutine that runs
 * connectAndGetReferrer under a ten-second timeout, and the listener fills referrerData, reports
 * through the callback and ends that client's connection. Results can arrive on the listener's
 * thread or an IO thread. referrerData and isConnected are plain fields shared across those
 * threads without locking.
 */
package lib.page.core.util

import android.content.Context
import android.net.Uri

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The private constructor leaves getInstance as the only way to obtain an instance.
 */
class InstallReferrerManager private constructor(private val context: Context) {
    
    /**
     * Replaced by every fetch, so it always refers to the client built by the most recent
     * fetchReferrerInfo call.
     */
    private var installReferrerClient: InstallReferrerClient? = null
    /**
     * Only ever cleared in the shown code: when a connection is ended or the service reports a
     * disconnect.
     */
    private var isConnected = false
    
    // 캐시된 referrer 데이터
    private var referrerData: ReferrerData? = null
    
    /**
     * Copies the ReferrerDetails values worth keeping; installReferrer is the raw query-style
     * string that the extract methods parse.
     */
    data class ReferrerData(
        val installReferrer: String,
        val referrerClickTimestampSeconds: Long,
        val appInstallTimestampSeconds: Long,
        val instantExperienceLaunched: Boolean
    )
    
    /**
     * Install Referrer 클라이언트를 연결하고 referrer 정보를 가져옵니다.
     */
    private suspend fun connectAndGetReferrer(callback: (ReferrerData?) -> Unit) {
       // Read before the first suspension, so each fetch keeps the client it built.
       val client = installReferrerClient
       /**
        * Suspends until a listener callback resumes it; if client is null, startConnection is
        * never called and only the outer timeout ends the wait.
        */
       suspendCancellableCoroutine<Unit> { continuation ->
           client?.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            try {
                                // Reading installReferrer can throw (for example a
                                // RemoteException), which the catch below turns into a null
                                // result.
                                val response: ReferrerDetails? = client?.installReferrer
                                if (response != null) {
                                    val referrerUrl = response.installReferrer
                                    val referrerClickTimestamp = response.referrerClickTimestampSeconds
                                    // appInstallTimestampSeconds is filled from
                                    // installBeginTimestampSeconds, the time the install began.
                                    val appInstallTimestamp = response.installBeginTimestampSeconds
                                    val instantExperienceLaunched = response.googlePlayInstantParam

                                    // The cache is filled only on an OK response with non-null
                                    // details, so any other outcome leaves it null and the next
                                    // getReferrerInfo fetches again.
                                    referrerData = ReferrerData(
                                        installReferrer = referrerUrl,
                                        referrerClickTimestampSeconds = referrerClickTimestamp,
                                        appInstallTimestampSeconds = appInstallTimestamp,
                                        instantExperienceLaunched = instantExperienceLaunched
                                    )

                                    CLog.d(TAG, "Install referrer retrieved successfully")
                                    CLog.d(TAG, "=== INSTALL REFERRER DEBUG INFO ===")
                                    CLog.d(TAG, "Raw Referrer URL: '${referrerData?.installReferrer}'")
                                    CLog.d(TAG, "URL Length: ${referrerData?.installReferrer?.length}")
                                    CLog.d(TAG, "Click timestamp: ${referrerData?.referrerClickTimestampSeconds}")
                                    CLog.d(TAG, "Install timestamp: ${referrerData?.appInstallTimestampSeconds}")
                                    CLog.d(TAG, "Instant experience: ${referrerData?.instantExperienceLaunched}")
                                    CLog.d(TAG, "===================================")

                                    callback(referrerData)
                                } else {
                                    CLog.e(TAG, "Install referrer response is null")
                                    callback(null)
                                }
                            } catch (e: Exception) {
                                CLog.e(TAG, "RemoteException: ${e.message}")
                                callback(null)
                            }
                            // Runs after the callback in both the success and the failure paths of
                            // the OK branch, so the connection is released whatever the outcome.
                            endConnection(client)
                        }

                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            CLog.w(TAG, "Install referrer not supported")
                            callback(null)
                            endConnection(client)
                        }

                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            CLog.w(TAG, "Install referrer service unavailable")
                            callback(null)
                            endConnection(client)
                        }

                        else -> {
                            CLog.w(TAG, "Install referrer unknown response code: $responseCode")
                            callback(null)
                            endConnection(client)
                        }
                    }
                   // Skips the resume when the timeout has already cancelled the continuation; the
                   // cancellation handler is empty, so nothing extra runs.
                   if (continuation.isActive) continuation.resume(Unit) { /* do nothing */ }
                }

                // A disconnect after setup has finished only logs and clears the flag, because the
                // continuation is no longer active and the callback is skipped.
                override fun onInstallReferrerServiceDisconnected() {
                    CLog.w(TAG, "Install referrer service disconnected")
                    isConnected = false
                    if (continuation.isActive) {
                        callback(null)
                        continuation.resume(Unit) { /* do nothing */ }
                    }
                }
            })
        }
    }
    
    /**
     * Install Referrer 클라이언트를 연결 해제합니다.
     */
    private fun disconnect() {
        // Acts on whichever client the latest fetch stored, unlike endConnection, which closes the
        // client it is given.
        try {
            installReferrerClient?.endConnection()
            isConnected = false
        } catch (e: Exception) {
            CLog.e(TAG, "Error disconnecting install referrer client: ${e.message}")
        }
    }
    
    /**
     * Failures while closing are only logged, so the OK, error and timeout paths can all call this
     * without extra handling.
     */
    private fun endConnection(client: InstallReferrerClient?) {
        try {
            client?.endConnection()
            isConnected = false
        } catch (e: Exception) {
            CLog.e(TAG, "Error disconnecting install referrer client: ${e.message}")
        }
    }

    /**
     * Install Referrer 정보를 가져옵니다.
     */
    private fun fetchReferrerInfo(callback: (ReferrerData?) -> Unit) {
        try {
            // Each fetch builds a fresh client; an earlier client from an overlapping fetch is not
            // closed here.
            val client = InstallReferrerClient.newBuilder(context).build()
            installReferrerClient = client
            
            // 비동기로 처리
            CoroutineScope(Dispatchers.IO + SupervisorJob()).launch(start = CoroutineStart.UNDISPATCHED) {
                // Yields Unit when a listener callback resumes the continuation, or null once
                // TIMEOUT_MS (10 000 ms) passes first.
                val result = withTimeoutOrNull(TIMEOUT_MS) {
                    connectAndGetReferrer(callback)
                }
                
                // 타임아웃 발생 시
                if (result == null) {
                    CLog.w(TAG, "Install referrer timeout")
                    callback(null)
                    // Closes this fetch's own client, not the shared field, which a later fetch
                    // may already have replaced.
                    endConnection(client)
                }
            }
        } catch (e: Exception) {
            // A failure to build the client is reported to the caller as a null result, with no
            // coroutine started.
            CLog.e(TAG, "Error initializing install referrer client: ${e.message}")
            callback(null)
        }
    }
    
    /**
     * Referrer URL에서 category_code를 추출합니다.
     */
    fun extractCategoryCode(referrerUrl: String?): String? {
        CLog.d(TAG, "=== EXTRACT CATEGORY CODE DEBUG ===")
        CLog.d(TAG, "Input referrerUrl: '$referrerUrl'")
        
        if (referrerUrl.isNullOrEmpty()) {
            CLog.d(TAG, "ReferrerUrl is null or empty")
            return null
        }
        
        return try {
            // 방법 1: ? 없이 시작하는 경우 추가
            CLog.d(TAG, "Trying URI parsing method 1: ?$referrerUrl")
            var categoryCode = Uri.parse("?$referrerUrl")
                .getQueryParameter("category_code")
            CLog.d(TAG, "Method 1 result: $categoryCode")
            
            if (categoryCode == null) {
                // 방법 2: 이미 ?로 시작하는 경우 그대로 사용
                CLog.d(TAG, "Trying URI parsing method 2: $referrerUrl")
                // An input with a scheme but no "/" after the colon parses as an opaque URI.
                // getQueryParameter then throws, the catch returns null, and method 3 is not
                // tried.
                categoryCode = Uri.parse(referrerUrl)
                    .getQueryParameter("category_code")
                CLog.d(TAG, "Method 2 result: $categoryCode")
            }
            
            if (categoryCode == null) {
                // 방법 3: 직접 문자열 파싱
                CLog.d(TAG, "Trying manual string parsing")
                if (referrerUrl.contains("category_code=")) {
                    val parts = referrerUrl.split("category_code=")
                    if (parts.size > 1) {
                        // Takes the text after the first "category_code=" up to the next "&".
                        // Unlike the Uri methods, this path does not percent-decode the value.
                        categoryCode = parts[1].split("&")[0]
                        CLog.d(TAG, "Manual parsing result: $categoryCode")
                    }
                }
            }
            
            CLog.d(TAG, "Final extracted category_code: $categoryCode")
            CLog.d(TAG, "===================================")
            categoryCode
        } catch (e: Exception) {
            CLog.e(TAG, "Error parsing category code from referrer: ${e.message}")
            CLog.d(TAG, "===================================")
            null
        }
    }

    /**
     * Uses the same three strategies as extractCategoryCode but with any key. Kotlin's split with
     * a String delimiter is literal, so keys containing regex characters are matched as written.
     */
    fun extractReferrerStr(referrerUrl: String?, parseKey : String): String? {
        CLog.d(TAG, "=== EXTRACT CATEGORY CODE DEBUG ===")
        CLog.d(TAG, "Input referrerUrl: '$referrerUrl'")

        if (referrerUrl.isNullOrEmpty()) {
            CLog.d(TAG, "ReferrerUrl is null or empty")
            return null
        }

        return try {
            // 방법 1: ? 없이 시작하는 경우 추가
            CLog.d(TAG, "Trying URI parsing method 1: ?$referrerUrl")
            var referrerValue = Uri.parse("?$referrerUrl")
                .getQueryParameter(parseKey)
            CLog.d(TAG, "Method 1 result: $referrerValue")

            if (referrerValue == null) {
                // 방법 2: 이미 ?로 시작하는 경우 그대로 사용
                CLog.d(TAG, "Trying URI parsing method 2: $referrerUrl")
                referrerValue = Uri.parse(referrerUrl)
                    .getQueryParameter(parseKey)
                CLog.d(TAG, "Method 2 result: $referrerValue")
            }

            if (referrerValue == null) {
                // 방법 3: 직접 문자열 파싱
                CLog.d(TAG, "Trying manual string parsing")
                if (referrerUrl.contains("$parseKey=")) {
                    val parts = referrerUrl.split("$parseKey=")
                    if (parts.size > 1) {
                        // "a=1&key=v%20x" would reach here only if both Uri methods failed; the
                        // value would then be returned still encoded.
                        referrerValue = parts[1].split("&")[0]
                        CLog.d(TAG, "Manual parsing result: $referrerValue")
                    }
                }
            }

            CLog.d(TAG, "Final extracted category_code: $referrerValue")
            CLog.d(TAG, "===================================")
            referrerValue
        } catch (e: Exception) {
            CLog.e(TAG, "Error parsing category code from referrer: ${e.message}")
            CLog.d(TAG, "===================================")
            null
        }
    }
    
    /**
     * 현재 referrer 정보를 반환합니다 (캐시된 데이터).
     */
    fun getReferrerInfo(callback: (ReferrerData?) -> Unit) {
       // A cache hit calls back synchronously on the caller's thread. Calls made while a fetch is
       // still running each start their own fetch.
       referrerData?.let {
           callback(it)
           return
       }
        
        // 캐시된 데이터가 없으면 새로 가져오기
        fetchReferrerInfo(callback)
    }
    
    /**
     * Referrer 정보를 수동으로 새로고침합니다.
     */
    fun refreshReferrerInfo(callback: (ReferrerData?) -> Unit) {
        // Cleared first, so a failed refresh leaves no cached data rather than the previous
        // result.
        referrerData = null
        fetchReferrerInfo(callback)
    }
    
    companion object {
        private const val TAG = "InstallReferrerManager"
        /**
         * Bounds how long a fetch waits for the listener before reporting null.
         */
        private const val TIMEOUT_MS = 10000L
        
        @Volatile
        private var INSTANCE: InstallReferrerManager? = null
        
        fun getInstance(context: Context): InstallReferrerManager {
            return INSTANCE ?: synchronized(this) {
                // Double-checked under the companion lock with a @Volatile field; the singleton
                // keeps the application context rather than the caller's context.
                INSTANCE ?: InstallReferrerManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
