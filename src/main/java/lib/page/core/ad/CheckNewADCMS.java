package lib.page.core.ad;

/**
 * Whether the ad list last requested comes from the new ad CMS (a v3 file or the ad_cms_target
 * URL of the remote config) rather than the default adlist2 API.
 */
public class CheckNewADCMS {
    private static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setNewAdCms(boolean value) {
        enabled = value;
    }
}
