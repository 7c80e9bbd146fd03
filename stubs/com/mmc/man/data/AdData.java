// Stand-in for the Mezzo Media AdMan SDK (com.mmc.man), not served by any registry: no network, a request succeeds at once with a plain "Ad" banner.
package com.mmc.man.data;

public class AdData {
    private String apiModule = "0";

    public void major(String id, String type, Integer publisher, Integer media, Integer section, String adType, String version, String appName, int width, int height) {}
    public void setIsInLayout(String inLayout) {}
    public void isPermission(String permission) {}
    public void setUserAgeLevel(int level) {}
    public String getApiModule() { return apiModule; }
}
