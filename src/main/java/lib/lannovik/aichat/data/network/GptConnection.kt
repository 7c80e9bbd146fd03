/*
 * Holds networking state shared across the process for the chat clients: one OkHttpClient, two
 * cached Retrofit instances built on it, and API keys read from Remote Config. The companion's
 * init block runs once, on first use of the companion, and assigns both lateinit keys before any
 * getter below can run. service and geminiService build API proxies from the cached Retrofit
 * objects. removeRetrofitInstance drops those caches so that the next access rebuilds them.
 */
package lib.lannovik.aichat.data.network

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import lib.page.core.BaseApplication2
import lib.page.core.util.CLog
import lib.lannovik.aichat.data.model.FirebasePromptModel
import lib.lannovik.aichat.data.model.GptSpareKeys
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class GptConnection private constructor() {
    companion object {
        private const val BASE_GPT_URL = "https://api.openai.com/v1/"

        /**
         * Lenient parsing lets Gson accept loosely formed JSON, and this one instance backs both
         * Retrofit converters.
         */
        val gson: Gson = GsonBuilder()
            .setLenient()
            .create()
        private var instance: Retrofit? = null
        private var geminiInstance: Retrofit? = null
        /**
         * Built on first access and never reset by removeRetrofitInstance, so both Retrofit
         * instances share its connection pool, timeouts and header interceptor.
         */
        val httpClient: OkHttpClient by lazy { provideHttpClient() }

        lateinit var promptChatApiKey: String
        lateinit var spareApiKey : GptSpareKeys

        init {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .build()
            remoteConfig.setConfigSettingsAsync(configSettings)
            // The fetch is not awaited, so the reads below see whatever config is active at this
            // moment, which may be defaults or empty strings.
            remoteConfig.fetchAndActivate() // 비동기 처리 필요 시 콜백 추가

            CLog.e("AIChatLog", "getApiKey")
            // For a package named a.b.chat the suffix is chat, which gives the key
            // gpt_prompt_chat.
            val suffix = BaseApplication2.getAppContext().packageName.split(".").last()
            val configJson = remoteConfig.getString("gpt_prompt_$suffix")

            // Gson returns null for an empty string, so an unset key falls back to a default model
            // instead of failing.
            val promptModel = Gson().fromJson(configJson, FirebasePromptModel::class.java) ?: FirebasePromptModel()
            promptChatApiKey = promptModel.apiKey

            val sparesJson = remoteConfig.getString("gpt_spare_api_key")
            // Same fallback as above: an empty value yields three empty spare keys.
            val spareKeys = Gson().fromJson(sparesJson, GptSpareKeys::class.java)
                ?: GptSpareKeys("", "", "")

            CLog.e("AIChatLog", "spareKeys = [redacted]")
            spareApiKey = spareKeys
        }

        private val retrofitInstance: Retrofit
            get() {
                if (instance == null) {
                    // Built once and reused until removeRetrofitInstance clears it. Delegating
                    // calls to the shared client keeps one pool and one interceptor for both base
                    // URLs.
                    instance = Retrofit.Builder()
                        .baseUrl(BASE_GPT_URL)
                        .callFactory { request -> httpClient.newCall(request) }
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build()
                }
                return instance!!
            }

        private val geminiRetrofitInstance: Retrofit
            get() {
                if (geminiInstance == null) {
                    geminiInstance = Retrofit.Builder()
                        .baseUrl("https://ai-proxy.example/")
                        .callFactory { request -> httpClient.newCall(request) }
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build()
                }
                return geminiInstance!!
            }

        private fun provideHttpClient(): OkHttpClient {
            return OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .apply {
                    addInterceptor { chain -> // 헤더 추가
                        val request = chain.request()
                        // Rebuilds each request with its original method and body and appends a
                        // JSON Content-Type header.
                        val newRequest = request.newBuilder()
                            .addHeader("Content-Type", "application/json")
                            .method(request.method, request.body)
                            .build()
                        chain.proceed(newRequest)
                    }
                }
                .build()
        }

        /**
         * Each read creates a new proxy from the cached Retrofit instance.
         */
        val service: GptInterface get() {
            return retrofitInstance.create(GptInterface::class.java)
        }

        val geminiService: GeminiApi get() {
            return geminiRetrofitInstance.create(GeminiApi::class.java)
        }

        /**
         * Clearing both caches makes the next service or geminiService read build fresh Retrofit
         * objects. The OkHttpClient and the keys are left as they are.
         */
        fun removeRetrofitInstance() {
            instance = null
            geminiInstance = null
        }

    }



}
