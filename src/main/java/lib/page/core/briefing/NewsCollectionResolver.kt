/*
 * Maps the app's package name, together with a remote-config country value, to a news collection
 * name. The last package segment is the flavor. A flavor that is not listed directly must end in
 * one of the known suffixes, and that suffix is stripped. A geo entry for the (flavor, country)
 * pair takes priority over the plain country entry.
 */
package lib.page.core.briefing

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import lib.page.core.util.CLog

internal object NewsCollectionResolver {

    // 앱 flavor 접미사
    private val flavors = listOf("read", "mystery")

    // flavor → collection 매핑
    private val countryFlavors = mapOf(
        "kr" to "ahanews-kr",
        "pkr" to "ahanews-kr",
        "ckr" to "ahanews-kr",
        "jp" to "ahanews-japan",
        "de" to "ahanews-germany",
        "fr" to "ahanews-france",
        "es" to "ahanews-spain",
        "tw" to "ahanews-taiwan",
        "vn" to "ahanews-vietnam",
        "th" to "ahanews-thailand",
        "id" to "ahanews-indonesia",
        "tr" to "ahanews-turkey",
        "en" to "ahanews-usa",
        "pt" to "ahanews-brazil",
        "it" to "ahanews-italy",
    )

    // (flavor, localeCountry) → collection
    private val geoFlavors = mapOf(
        ("tw" to "_geo_hongkong") to "ahanews-hongkong",
        ("en" to "_geo_singapore") to "ahanews-singapore",
        ("en" to "_geo_uk")        to "ahanews-uk",
        ("es" to "_geo_usaes")     to "ahanews-usaes",
        ("es" to "_geo_mexico")    to "ahanews-mexico",
    )

    val remoteLocaleCountry: String
        get() = try {
            // Any failure reading remote config yields an empty string, so only the plain flavor
            // mapping applies.
            FirebaseRemoteConfig.getInstance().getString("locale_country")
        } catch (_: Throwable) { "" }

    fun resolveFlavorForPackage(packageName: String): String? {
        return resolveCollection(packageName, remoteLocaleCountry)
    }

    fun resolveCollection(packageName: String, localeCountry: String): String? {
        var flavor = packageName.substringAfterLast('.')

        if (flavor !in countryFlavors) {
            // Example: "jpread" is stripped to "jp" and resolves to ahanews-japan. A segment with
            // no known suffix returns null.
            val suffix = flavors.firstOrNull { flavor.endsWith(it) } ?: return null
            flavor = flavor.removeSuffix(suffix)
        }

        CLog.e("NewsCollectionResolver", "resolve: flavor=$flavor, localeCountry=$localeCountry")
        return geoFlavors[flavor to localeCountry] ?: countryFlavors[flavor]
    }
}
