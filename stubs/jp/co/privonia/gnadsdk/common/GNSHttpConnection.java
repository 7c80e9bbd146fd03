// Stand-in for a missing class of the GN ad SDK (jp.co.privonia.gnadsdk), not served by any registry; the SDK pieces in the first commit use it.
package jp.co.privonia.gnadsdk.common;

import java.net.HttpURLConnection;

/**
 * The HTTP client of the SDK. The stand-in makes no network connection: every request ends with
 * status 503 (service unavailable) and an empty body, which the SDK handles as a failed request.
 */
public class GNSHttpConnection {
    private int statusCode;

    public GNSHttpConnection setUrl(String url) { return this; }
    public GNSHttpConnection setConnectTimeout(int millis) { return this; }
    public GNSHttpConnection setReadTimeout(int millis) { return this; }
    public GNSHttpConnection setTimeout(int millis) { return this; }
    public GNSHttpConnection setRetryCount(int count) { return this; }
    public GNSHttpConnection setUserAgent(String userAgent) { return this; }
    public GNSHttpConnection setPostBody(String body) { return this; }

    public void connect() { statusCode = HttpURLConnection.HTTP_UNAVAILABLE; }

    public int getStatusCode() { return statusCode; }
    public String getResponseBody() { return ""; }
}
