package lib.page.core.connection;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * The ad list the ad server sends (adlist2 / the v3 file): "ad" is the rolling list, a
 * comma-separated list of unit names in waterfall order; "keyset" maps each unit name to its
 * network type and key values; "versions" holds per-app-version sections (AdCmsVersionResolver).
 */
public class AdData {
    @SerializedName("ad")
    private String ad = "";

    @SerializedName("keyset")
    private HashMap<String, KeysetModel> keyset = new HashMap<>();

    @SerializedName("versions")
    private List<VersionSection> versions;

    public String getAd() { return ad; }
    public void setAd(String ad) { this.ad = ad; }

    public String getRollingList() { return ad == null ? "" : ad; }
    public void setRollingList(String rollingList) { this.ad = rollingList; }

    public HashMap<String, KeysetModel> getKeyset() { return keyset; }
    public void setKeyset(HashMap<String, KeysetModel> keyset) { this.keyset = keyset; }

    public HashMap<String, KeysetModel> getKeysets() { return keyset; }
    public void setKeysets(HashMap<String, KeysetModel> keysets) { this.keyset = keysets; }

    public HashMap<String, KeysetModel> getKeysetMap() { return keyset; }
    public void setKeysetMap(HashMap<String, KeysetModel> keysetMap) { this.keyset = keysetMap; }

    public List<VersionSection> getVersions() { return versions; }

    /** One unit of the rolling list: its network type and its key values (unit ids, duration, eCPM_USD, ...). */
    public static class KeysetModel {
        @SerializedName("type")
        private String type;

        @SerializedName("keys")
        private HashMap<String, String> keys = new HashMap<>();

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public void setAdType(String type) { this.type = type; }

        public HashMap<String, String> getKeys() {
            if (keys == null) keys = new HashMap<>();
            return keys;
        }
        public HashMap<String, String> getKeyMap() { return getKeys(); }
        public HashMap<String, String> getKeyValues() { return getKeys(); }
        public HashMap<String, String> getParams() { return getKeys(); }
        public HashMap<String, String> getKeySet() { return getKeys(); }
    }

    /** A section chosen when the app's version code is at least min. */
    public static class VersionSection {
        @SerializedName("min")
        private long min;

        @SerializedName("ad")
        private String ad;

        @SerializedName("keyset")
        private HashMap<String, KeysetModel> keyset;

        public long getMin() { return min; }
        public String getAd() { return ad; }
        public HashMap<String, KeysetModel> getKeyset() { return keyset; }
    }
}
