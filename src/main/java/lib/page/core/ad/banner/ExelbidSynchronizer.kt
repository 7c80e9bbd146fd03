package lib.page.core.ad.banner

import android.content.Context
import com.onnuridmc.exelbid.lib.ads.mediation.MediationOrderResult
import com.onnuridmc.exelbid.lib.ads.mediation.MediationType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Serializes the ExelBid mediation-order requests of the banners (fetchMediationData holds the
 * mutex for a whole request) and delivers their results from its own scope.
 */
object ExelbidSynchronizer {
    private val mutex = Mutex()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun mutex(): Mutex = mutex

    fun scope(): CoroutineScope = scope

    fun requestMediationOrder(
        context: Context,
        adUnitId: String,
        types: ArrayList<MediationType>,
        onSuccess: (MediationOrderResult) -> Unit,
        onFail: (Int, String?) -> Unit
    ) {
        scope.launch { fetchMediationData(context, adUnitId, types, onSuccess, onFail) }
    }
}
