package lib.page.core.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.connection.AdData
import lib.page.core.util.CLog
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * 공통 eCPM 테이블 fetcher/인젝터.
 *
 * 원격에서 `common_ecpm.json`을 받아와(패키지명에 wordbit이 들어간 앱은 `/lannovik/` 하위)
 * AdData의 keyset에 `eCPM_USD`를 주입한다.
 *
 * 공통 단가표를 읽을 수 있도록 [getEcpm]도 제공한다.
 */
object CommonEcpmTable {
    @Volatile private var commonEcpmJson: JSONObject? = null
    @Volatile private var fetching = false

    // 공통 eCPM 기본값. JSON 문자열로 관리.
    private val defaultJson: JSONObject by lazy { JSONObject(
        """{"admob_n_v2": 2.5, "exelbid_n": "0.8", "adpopcorn_n": 1.2}"""
    ) }

    /** 원격 common_ecpm.json 테이블에서 해당 type 값을 반환. 테이블이 없거나 값이 없으면 null. */
    fun getEcpm(type: String?): Double? {
        // A null or blank type returns null without reading the table.
        if (type.isNullOrBlank()) return null
        val json = commonEcpmJson ?: return null
        // Values may be JSON numbers or strings. Both pass through toString, so 2.5 and "0.8" both
        // parse, and a non-numeric value gives null.
        return runCatching { json.opt(type)?.toString()?.toDoubleOrNull() }.getOrNull()
    }

    /** 비동기로 common_ecpm.json을 가져와 메모리/SP에 캐시 → 메인에서 [adData]에 eCPM 주입. 중복 로딩 방지. */
    @JvmStatic
    fun fetchAndInject(adData: AdData?) {
        // If adData or its keyset is null, nothing is fetched.
        val keyset = adData?.getKeysetMap() ?: return
        CoroutineScope(Dispatchers.IO).launch {
            try {
                loadTable()
                // Injection runs on Main after loadTable returns, whether the table came from the
                // network or only from the SP cache.
                withContext(Dispatchers.Main) { injectEcpm(keyset) }
            } catch (e: Throwable) {
                CLog.logDebug("PANGLE_BOOST", "common_ecpm inject fail: ${e.message}")
            }
        }
    }

    /** 메모리 캐시가 없으면 SP 캐시로 [commonEcpmJson]을 채우고, 로딩 중이 아니면 원격에서 다시 받아온다. */
    @Synchronized
    private fun loadTable() {
        if (commonEcpmJson == null) {
            try {
                // The SP cache only seeds memory while nothing is loaded. A cached string that
                // fails to parse is ignored and the table stays null.
                val cached = SharedPreferenceManager.get("common_ecpm_json", "")
                if (cached.isNotEmpty()) commonEcpmJson = JSONObject(cached)
            } catch (e: Throwable) {
                // ignore
            }
        }
        // Only one fetch runs at a time. After a success the flag stays set, so later calls reuse
        // the loaded table. After a failure it is cleared so the next call retries.
        if (fetching) return
        fetching = true
        runCatching {
            // 패키지명에 "lannovik"이 들어간 앱은 /lannovik 하위에서 가져옴.
            val ctx = BaseApplication2.getAppContext()
            val pkgName = ctx?.packageName ?: ""
            val baseUrl = if (pkgName.contains("lannovik")) "https://ads-config.example/lannovik" else "https://ads-config.example/adcms"
            val url = URL(System.getProperty("localserver.adlist")?.let { "$baseUrl/common_ecpm.json".replace(Regex("^https://[^/]+"), it) } ?: "$baseUrl/common_ecpm.json")
            val conn = url.openConnection() as HttpURLConnection
            // Each timeout is 5000 ms, so a stalled server ends the attempt instead of holding the
            // IO thread.
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            val jsonText = try {
                conn.inputStream.bufferedReader().use { it.readText() }
            } finally {
                conn.disconnect()
            }
            // The text is parsed before the SP write, so text that is not valid JSON is never
            // cached.
            commonEcpmJson = JSONObject(jsonText)
            SharedPreferenceManager.set("common_ecpm_json", jsonText) // 캐시 저장
            CLog.logDebug("PANGLE_BOOST", "common_ecpm loaded (${commonEcpmJson?.length() ?: 0} types)")
        }.onFailure { e ->
            CLog.logDebug("PANGLE_BOOST", "common_ecpm fetch fail: ${e.message}")
            fetching = false
        }
    }

    /**
     * keyset 의 각 unit 에 `eCPM_USD` 가 비어있으면 common_ecpm 테이블에서 값을 찾아 주입한다.
     *
     * 대상 keyset 은 [AdData.getKeysetMap] 의 값 ([Map]<String, [AdData.KeysetModel]>).
     * type 은 [AdData.KeysetModel.getType] 로 조회한다.
     *
     * @param keyset eCPM 을 주입할 keyset 맵 ([Map]<unitName, [AdData.KeysetModel]>)
     */
    private fun injectEcpm(keyset: Map<String, AdData.KeysetModel>) {
        var injectedCount = 0
        keyset.values.forEach { km ->
            runCatching {
                // return@forEach skips only this unit when it has no key values.
                val keyValues = km.getKeyValues() ?: return@forEach
                // A non-blank eCPM_USD that is already present is never overwritten.
                if (keyValues["eCPM_USD"].isNullOrBlank()) {
                    val eu = getEcpm(km.getType())
                    if (eu != null) {
                        // The value is stored via Double.toString, e.g. 2.5 becomes "2.5" and 1.0
                        // becomes "1.0".
                        keyValues["eCPM_USD"] = eu.toString()
                        injectedCount++
                    }
                }
            }
        }
        if (injectedCount > 0) {
            CLog.logDebug("PANGLE_BOOST", "common_ecpm injected into $injectedCount units")
        }
    }
}
