package lib.page.core.ad.dialog

import android.app.Activity
import android.view.ViewGroup
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

/**
 * One full-screen ad module of AdFullDialog (interstitial, MREC or native full). The dialog calls
 * load, isReady, show and destroy. The modules tell readiness under several names
 * (isLoaded/isAdReady/isAdLoaded/hasAd/isAdReceived); isReady is true when the one a module
 * overrides is.
 */
abstract class BaseAdFull {

    abstract fun load(adModel: KeysetModel)

    abstract fun show(container: ViewGroup, activity: Activity?)

    open fun destroy() {}

    open fun isReady(): Boolean = isLoaded() || isAdReady() || isAdLoaded() || hasAd() || isAdReceived()

    open fun isLoaded(): Boolean = false

    open fun isAdReady(): Boolean = false

    open fun isAdLoaded(): Boolean = false

    open fun hasAd(): Boolean = false

    open fun isAdReceived(): Boolean = false

    /** The keyset's value for [name] (a plain key string or one of its key maps), else [default]. */
    fun getKeyValue(adModel: KeysetModel, name: String, default: String?): String? =
        adModel.keySet[name] ?: default

    fun getKeysetValue(adModel: KeysetModel, name: String, default: String?): String? =
        getKeyValue(adModel, name, default)

    fun getConfigValue(adModel: KeysetModel, name: String, default: String?): String? =
        getKeyValue(adModel, name, default)

    fun findParam(adModel: KeysetModel, name: String, default: String?): String? =
        getKeyValue(adModel, name, default)

    fun getKeySetValue(adModel: KeysetModel, name: String, default: String?): String? =
        getKeyValue(adModel, name, default)

    fun getUnitId(adModel: KeysetModel, name: String, default: String?): String? =
        getKeyValue(adModel, name, default)

    /** adModel["name", default] in the modules. */
    operator fun KeysetModel.get(name: String, default: String?): String? = getKeyValue(this, name, default)

    fun getKey(adModel: KeysetModel, name: String, default: String?): String? =
        getKeyValue(adModel, name, default)

    fun getValue(adModel: KeysetModel, key: String, def: String?): String? =
        getKeyValue(adModel, key, def)
}
