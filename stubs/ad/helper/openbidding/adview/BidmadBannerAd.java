// Stand-in for the Bidmad / ADOP SDK (com.adop.sdk, ad.helper.openbidding), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package ad.helper.openbidding.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import com.adop.sdk.BMAdInfo;
import com.adop.sdk.adview.AdViewListener;

/** onceload makes the grey "Ad" placeholder the banner view and reports it loaded, then shown. */
public class BidmadBannerAd {
    private final Context context;
    private AdViewListener listener;
    private View view;

    public BidmadBannerAd(Context context, String zoneId) { this.context = context; }

    public void setAdViewListener(AdViewListener listener) { this.listener = listener; }

    public void onceload() {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        view = placeholder;
        if (listener == null) return;
        listener.onLoadAd(new BMAdInfo());
        listener.onShowAd(new BMAdInfo());
    }

    public View getView() { return view; }
}
