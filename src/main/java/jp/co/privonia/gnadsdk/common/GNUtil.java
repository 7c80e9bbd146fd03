package jp.co.privonia.gnadsdk.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Locale;

public final class GNUtil {

    /**
     * User Agent.
     */
    public static String userAgent;

    /**
     * Convert DP to pixel.
     *
     * @param dp
     * @param context The activity context.
     * @return The converted pixel.
     */
    public static int dpToPx(int dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Truncates toward zero. For example, 10 dp at density 2.625 is 26.25 and becomes 26 px.
        return (int) (dp * scale);
    }

    /**
     * Convert pixel to DP.
     *
     * @param px
     * @param context The activity context.
     * @return The converted DP.
     */
    public static int pxToDp(int px, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Truncates as well. 26 px / 2.625 = 9.9 becomes 9, so a dp to px to dp round trip can
        // lose 1.
        return (int) (px / scale);
    }

    /**
     * get current time.
     *
     * @return current time in minutes.
     */
    public static long currentTimeMinutes() {
        Date date = new Date();
        // Whole minutes since the epoch. Integer division drops the remaining seconds.
        return date.getTime() / (1000 * 60);
    }

    /**
     * Get locale.
     *
     * @param context
     * @return locale
     */
    public static Locale getLocale(Context context) {
            // Returns the first entry of the configured locale list. Configuration.getLocales
            // needs API 24 or later.
            return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Creates an instance of the named class with its no-argument constructor.
     *
     * @param className fully qualified class name.
     * @return A dynamic type instance, or null if it can not be created.
     */
    public static Object createInstance(String className){
        Object dynClass = null;
        try {
            // Any failure returns null: a missing class, no public no-argument constructor, or a
            // constructor that throws. Callers must check for null.
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getConstructor();
            dynClass = constructor.newInstance();
        } catch (Exception e) {
            android.util.Log.e("GNAdSDK", "[ERROR]GNUtil Can not create class from name=" + className);
        }
        return dynClass;
    }

    /**
     * Determine on whether it is a YDNative tag type.
     *
     * @param tagType
     * @return boolean
     */
    public final static boolean isYdnTagType(String tagType) {
        // Substring match, so any tag containing the marker counts. A null tagType throws
        // NullPointerException.
        return tagType.indexOf("privonia_sdk_tagtype_ydn") != -1;
    }

    /**
     * Acquire UserAgent：of WebView.
     *
     * @return User-Agent printed on the WebView.
     */
    public static String getUserAgent(final Context context) {
        // With no context, the cached value is returned, which is null if it was never computed.
        if (context == null) return userAgent;

        // Cached in a static field, so only one WebView per process is created to read the agent,
        // and it is destroyed right away.
        if (userAgent == null) {
            WebView webview = new WebView(context);

            WebSettings ws = webview.getSettings();
            userAgent = ws.getUserAgentString();

            webview.setWebChromeClient(null);
            webview.setWebViewClient(null);
            webview.destroy();
        }
        return userAgent;
    }

    public static class HttpRunnable implements Runnable {
        public final int timeoutSec;
        public final String url;
        public final String body;
        public String response;

        public HttpRunnable(String url, int timeoutSec, String body) {
            this.url = url;
            this.timeoutSec = timeoutSec;
            this.body = body;
        }

        public String getResponse() {
            return this.response;
        }

        @Override
        public void run() {
            try {
                GNSHttpConnection conn = new GNSHttpConnection();
                conn.setUrl(this.url);
                // The connect timeout is fixed at 1 s. The read timeout is timeoutSec * 1000 ms.
                conn.setConnectTimeout(1000).setReadTimeout(this.timeoutSec * 1000);

                if (this.body != null) {
                    conn.setPostBody(body);
                }
                conn.connect();

                // response is set only on HTTP 200. Otherwise it stays null, and every exception
                // is logged and swallowed here.
                if (conn.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    this.response = conn.getResponseBody();
                } else {
                    // There was an error in the HTTP Status Code
                    Log.e("GNUtil", "HTTP STATUS_CODE=" + conn.getStatusCode());
                    throw new GNSException(1011);
                }
            } catch (GNSException e) {
                Log.e("GNUtil", "GNSException", e);
            } catch (Exception e) {
                Log.e("GNUtil", "Exception", e);
            }
        }
    }

    /**
     * Fetches a URL on a separate thread and waits for it up to the timeout.
     *
     * @param url
     * @param timeoutSec
     * @param body must be NULL in the case of GET request.
     * @return
     */
    public static String fetchUrl(String url, int timeoutSec, String body) {
        try {
            // Execution of the HTTP request in a separate thread
            HttpRunnable runnableTest = new HttpRunnable(url, timeoutSec, body);
            Thread fetchUrlThread = new Thread(runnableTest);
            // join waits timeoutSec * 1000 ms, which is less than the 1 s connect plus timeoutSec
            // read timeouts. A slow request can therefore return null while the thread keeps
            // running.
            fetchUrlThread.start();
            // Wait up to timeoutSec seconds for the request
            fetchUrlThread.join(timeoutSec * 1000);

            // The return value is 'null' when the execution is interrupted
            return runnableTest.getResponse();

        } catch (InterruptedException e) {
            return null;
        }
    }

    /**
     * Whether the active network has a cellular or Wi-Fi transport.
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) return false;

        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());

        if (capabilities == null) return false;

        // Only cellular or Wi-Fi count. Any other transport returns false.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
