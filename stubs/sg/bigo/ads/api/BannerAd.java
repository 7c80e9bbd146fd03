// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import sg.bigo.ads.BigoAdSdk;

/** A banner whose view is the grey "Ad" placeholder (null before BigoAdSdk.initialize). */
public class BannerAd extends Ad {
    private View adView;

    public View adView() {
        Context context = BigoAdSdk.getContext();
        if (adView == null && context != null) {
            TextView placeholder = new TextView(context);
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            adView = placeholder;
        }
        return adView;
    }
}
