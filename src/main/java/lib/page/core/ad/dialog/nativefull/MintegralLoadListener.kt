/*
 * Continues a NativeMintegralFull load once the Mintegral SDK reports its init result.
 */
package lib.page.core.ad.dialog.nativefull

import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.out.SDKInitStatusListener
import lib.page.core.BaseApplication2
import lib.page.core.util.FirebaseOpenAdConfig

/** After the Mintegral SDK initializes, asks NativeMintegralFull to load a bid for the unit. */
internal class MintegralLoadListener(
    private val placementId: String,
    private val unitId: String,
    private val full: NativeMintegralFull,
    private val adModel: FirebaseOpenAdConfig.KeysetModel
) : SDKInitStatusListener {

    override fun onInitSuccess() {
        // The buyer UID is read with the application context and handed, with both ids, to
        // loadBid; an init failure instead ends the load with sdk_init_fail: and the message.
        full.loadBid(adModel, BidManager.getBuyerUid(BaseApplication2.getAppContext()), placementId, unitId)
    }

    override fun onInitFail(message: String?) {
        full.dialog.onLoadFail(adModel, "sdk_init_fail:$message")
    }
}
