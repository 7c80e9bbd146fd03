/*
 * Declares one Retrofit POST that streams a generation response from a URL the caller supplies,
 * with the request model as the JSON body and optional key and routing headers.
 */
package lib.lannovik.aichat.data.network

import lib.lannovik.aichat.data.model.GeminiRequestModel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface GeminiApi {
    /**
     * Retrofit leaves out any header whose argument is null, so callers pass only the headers the
     * chosen route needs.
     */
    @Streaming
    @POST
    fun streamGenerateContent(
        @Url url: String,
        @Body requestData: GeminiRequestModel,
        @Header("x-goog-api-key") apiKey: String? = null,
        @Header("X-Proxy-Secret") proxySecret: String? = null,
        @Header("X-Client-Key") clientKey: String? = null,
        @Header("X-App-Id") appId: String? = null,
    ): Call<ResponseBody>
}
