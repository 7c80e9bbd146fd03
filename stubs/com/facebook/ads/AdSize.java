// Stand-in for the Meta Audience Network SDK (com.facebook.ads), not served by any registry: no network, loads succeed at once.
package com.facebook.ads;

public enum AdSize { BANNER_HEIGHT_50, BANNER_HEIGHT_90, RECTANGLE_HEIGHT_250 }
