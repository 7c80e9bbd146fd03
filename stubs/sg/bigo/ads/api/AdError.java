// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
