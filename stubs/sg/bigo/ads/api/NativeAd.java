// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.util.List;

/** A native ad with placeholder text; registering its views reports the impression. */
public class NativeAd extends Ad {
    public enum CreativeType { IMAGE, VIDEO }

    public String getTitle() { return "Ad"; }
    public String getDescription() { return ""; }
    public String getCallToAction() { return ""; }
    public CreativeType getCreativeType() { return CreativeType.IMAGE; }
    public VideoController getVideoController() { return null; }

    public void registerViewForInteraction(ViewGroup container, MediaView mediaView, ImageView iconView,
                                           AdOptionsView optionsView, List<View> clickViews) {
        if (interactionListener != null) interactionListener.onAdImpression();
    }
}
