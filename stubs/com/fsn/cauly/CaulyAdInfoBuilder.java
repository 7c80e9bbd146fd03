// Stand-in for the Cauly SDK (com.fsn.cauly), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
    public CaulyAdInfoBuilder(String appCode) {}

    public CaulyAdInfoBuilder effect(String effect) { return this; }
    public CaulyAdInfoBuilder reloadInterval(int seconds) { return this; }
    public CaulyAdInfoBuilder dynamicReloadInterval(boolean dynamic) { return this; }
    public CaulyAdInfoBuilder bannerHeight(String height) { return this; }
    public CaulyAdInfoBuilder setBannerSize(int width, int height) { return this; }
    public CaulyAdInfoBuilder enableLock(boolean lock) { return this; }
    public CaulyAdInfo build() { return new CaulyAdInfo(); }
}
