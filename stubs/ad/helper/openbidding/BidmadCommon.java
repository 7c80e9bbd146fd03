// Stand-in for the Bidmad / ADOP SDK (com.adop.sdk, ad.helper.openbidding), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package ad.helper.openbidding;

import ad.helper.openbidding.initialize.BidmadInitializeListener;
import android.content.Context;

public final class BidmadCommon {
    private BidmadCommon() {}

    /** Reports success at once. */
    public static void initializeSdk(Context context, BidmadInitializeListener listener) {
        if (listener != null) listener.onInitializeSuccess();
    }
}
