// Stand-in for the Mintegral SDK (com.mbridge.msdk), not served by any registry: no network, loads succeed at once with a plain placeholder.
package com.mbridge.msdk.out;

/** A placeholder campaign: app name "Ad", no image, no video. */
public class Campaign {
    public String getAppName() { return "Ad"; }
    public String getImageUrl() { return null; }
    public int getVideoLength() { return 0; }
    public int getAdchoiceSizeHeight() { return 0; }
    public int getAdchoiceSizeWidth() { return 0; }
}
