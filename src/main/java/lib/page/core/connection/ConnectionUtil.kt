/*
 * Builds one shared Retrofit client for the ad server, created lazily on first use of
 * adServerService, retrofit or okHttpClient. Every call Retrofit makes goes through createCall,
 * which can send it to a host named in a system property.
 */
package lib.page.core.connection

import java.util.concurrent.TimeUnit
import lib.page.core.BaseApplication2
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

object ConnectionUtil {
    val okHttpClient: OkHttpClient by lazy {
        createHttpClient()
    }
    val retrofit: Retrofit by lazy {
        createRetrofit()
    }
    val adServerService: AdServerService by lazy {
        retrofit.create(AdServerService::class.java)
    }
    private fun createHttpClient(): OkHttpClient =
        OkHttpClient.Builder().
        connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

    /**
     * Needs the application context through getBaseUrl, so first access must come after the
     * application is set up.
     */
    private fun createRetrofit(): Retrofit {
        val baseUrl = getBaseUrl()
        val callFactory: (Request) -> Call = { request ->
            createCall(request)
        }

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(callFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Picks the base by whether the app's package name starts with a fixed prefix.
     */
    fun getBaseUrl(): String {
        val appId = BaseApplication2.getAppContext().packageName
        return if (appId.startsWith("net.lannovik")) {
            "https://api.service.example/lannovik2/api/"
        } else {
            "https://api.service.example/adCMS/api/"
        }
    }

    /**
     * If localserver.adlist is set to P, a request with path /a/b and query x=1 goes to P +
     * "/a/b?x=1"; when unset, the request is sent unchanged.
     */
    private fun createCall(request: Request): Call = okHttpClient.newCall(System.getProperty("localserver.adlist")?.let { request.newBuilder().url(it + request.url.encodedPath + (request.url.encodedQuery?.let { q -> "?$q" } ?: "")).build() } ?: request)

    interface AdServerService {
        @GET
        fun getAdList(@Url url: String): retrofit2.Call<AdData>?
    }
}
