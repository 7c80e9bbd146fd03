// Stand-in for the Mintegral SDK (com.mbridge.msdk), not served by any registry: no network, loads succeed at once with a plain placeholder.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.mbridge.msdk.out.Campaign;

/** The media of a native ad; the placeholder campaign has none to show. */
public class MBMediaView extends FrameLayout {
    public MBMediaView(Context context) { super(context); }
    public MBMediaView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setNativeAd(Campaign campaign) {}
}
