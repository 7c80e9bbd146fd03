// Stand-in for a missing class of the GN ad SDK (jp.co.privonia.gnadsdk), not served by any registry; the SDK pieces in the first commit use it.
package jp.co.privonia.gnadsdk.banner;

/** How a clicked banner opens its page: 0 in an in-app browser, 1 in the external browser. */
public enum GNBrowserType {
    IN_APP(0),
    EXTERNAL(1);

    private final int value;

    GNBrowserType(int value) { this.value = value; }

    public int getValue() { return value; }

    /** The type for a setting value; unknown values open in-app. */
    public static GNBrowserType fromValue(int value) {
        for (GNBrowserType type : values()) if (type.value == value) return type;
        return IN_APP;
    }
}
