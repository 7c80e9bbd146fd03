/*
 * Declares two streaming Retrofit POSTs, one sending a chat request model and one sending a
 * Responses API request model. Each goes to a full URL the caller passes, such as one built by
 * GptEndpointConfig.
 */
package lib.lannovik.aichat.data.network

import lib.lannovik.aichat.data.model.ChatRequestModel
import lib.lannovik.aichat.data.model.GptRequestModel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface GptInterface {
    @Streaming
    @POST
    fun requestChat(
        @Url url: String,
        @Body requestData: ChatRequestModel,
        @Header("Authorization") token: String? = null,
        @Header("X-Proxy-Secret") proxySecret: String? = null,
        @Header("X-Client-Key") clientKey: String? = null,
        @Header("X-App-Id") appId: String? = null,
    ): Call<ResponseBody>

    /** OpenAI Responses API (`/v1/responses`) 호출용. */
    @Streaming
    @POST
    fun createResponse(
        @Url url: String,
        @Body requestData: GptRequestModel,
        @Header("Authorization") token: String? = null,
        @Header("X-Proxy-Secret") proxySecret: String? = null,
        @Header("X-Client-Key") clientKey: String? = null,
        @Header("X-App-Id") appId: String? = null,
    ): Call<ResponseBody>
}
