package lib.page.core.ad.interstitial.nativefull

import android.view.ViewGroup
import lib.page.core.BaseActivity2
import lib.page.core.ad.interstitial.AdDialog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

/**
 * One full-screen ad module of AdDialog. The dialog calls load, isReady, show, prepare and destroy
 * and reads duration. The modules override these or the older names the base members call:
 * initialize (load), isLoaded (isReady), showNative (show), preload/bindContainer/showInstant
 * (prepare) and releaseUnit/onDestroy/destroyAd (destroy).
 */
abstract class BaseNativeAd(
    @JvmField val activity: BaseActivity2,
    @JvmField val dialog: AdDialog,
    val duration: Long,
    val action: String?
) {
    val context: BaseActivity2 get() = activity

    fun activity(): BaseActivity2 = activity

    fun dialog(): AdDialog = dialog

    fun getActivity(): BaseActivity2 = activity

    fun getDialog(): AdDialog = dialog

    /** The module and the action it is shown for, for the logs. */
    fun adInfo(): String = "${javaClass.simpleName}_$action"

    open fun load(adModel: KeysetModel) = initialize(adModel)

    open fun initialize(adModel: KeysetModel) {}

    open fun isReady(): Boolean = isLoaded()

    open fun isLoaded(): Boolean = false

    /** Puts the loaded ad into the dialog's container. */
    open fun show(container: ViewGroup) = showNative(container)

    open fun showNative(container: ViewGroup) {}

    /** Called when the dialog shows a module that was not preloaded: it loads into [root] now. */
    open fun prepare(adModel: KeysetModel, root: ViewGroup) {
        preload(adModel, root)
        bindContainer(adModel, root)
        showInstant(adModel, root)
    }

    open fun preload(adModel: KeysetModel, container: ViewGroup) {}

    open fun bindContainer(adModel: KeysetModel, container: ViewGroup) {}

    open fun showInstant(adModel: KeysetModel, container: ViewGroup) {}

    open fun destroy() {
        releaseUnit()
        onDestroy()
        destroyAd()
    }

    open fun releaseUnit() {}

    open fun onDestroy() {}

    open fun destroyAd() {}
}
