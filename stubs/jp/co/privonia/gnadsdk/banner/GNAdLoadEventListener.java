// Stand-in for a missing class of the GN ad SDK (jp.co.privonia.gnadsdk), not served by any registry; the SDK pieces in the first commit use it.
package jp.co.privonia.gnadsdk.banner;

import java.util.ArrayList;

public interface GNAdLoadEventListener {
    void onLoaded(ArrayList<GNBanner> banners);
    void onLoadFailed();
}
