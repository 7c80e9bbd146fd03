// Stand-in for the Bidmad / ADOP SDK (com.adop.sdk, ad.helper.openbidding), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package ad.helper.openbidding.nativead;

import android.content.Context;
import com.adop.sdk.BMAdInfo;
import com.adop.sdk.nativead.NativeListener;

/** load reports a loaded native ad at once; the app layout ids given are not filled by the stand-in. */
public class BidmadNativeAd {
    private NativeListener listener;

    public BidmadNativeAd(Context context, String zoneId) {}

    public void setViewForInteraction(int layoutId, int mainImageId, int iconId, int bodyId, int titleId, int callToActionId) {}
    public void setNativeListener(NativeListener listener) { this.listener = listener; }

    public void load() {
        if (listener != null) listener.onLoadAd(new BMAdInfo());
    }
}
