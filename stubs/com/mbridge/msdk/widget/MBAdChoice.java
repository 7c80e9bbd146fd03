// Stand-in for the Mintegral SDK (com.mbridge.msdk), not served by any registry: no network, loads succeed at once with a plain placeholder.
package com.mbridge.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.mbridge.msdk.out.Campaign;

/** The AdChoices mark of a native ad. */
public class MBAdChoice extends ImageView {
    public MBAdChoice(Context context) { super(context); }
    public MBAdChoice(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setCampaign(Campaign campaign) {}
}
