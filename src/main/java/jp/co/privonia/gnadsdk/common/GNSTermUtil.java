/*
 * Static helpers that read device and app details from an Android Context: a URL-encoded app name,
 * the SIM operator code, the real display size and the lowercased package name. getAppName builds
 * on getPackageName. It falls back from the app label to the last dotted segment of the package
 * name, then to an empty string, and URL-encodes whatever it picked. No state is kept between
 * calls.
 */
package jp.co.privonia.gnadsdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

/**
 * Utility class to acquire terminal information.
 */
public class GNSTermUtil {

    /**
     * @return applicationName
     */
    public static String getAppName(final Context context) {
        String pName = getPackageName(context);
        PackageManager pManager = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            // A package that cannot be found leaves appInfo null, which sends control to the
            // package-name fallback below.
            appInfo = pManager.getApplicationInfo(pName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String ret = null;
        if (appInfo != null) {
            ret = pManager.getApplicationLabel(appInfo).toString();
        } else if (pName != null && pName.length() > 0) {
            // For a package "a.b.sample" this keeps "sample"; a name without a dot is kept whole,
            // since lastIndexOf returns -1 and substring starts at 0.
            ret = pName.substring(pName.lastIndexOf('.') + 1);
        } else {
            ret = "";
        }
        // URL Encoding. Application names may contain symbols
        String enc = "";
        try {
            // UTF-8 URL encoding turns spaces into "+" and other symbols into %XX escapes; if it
            // throws, enc stays empty and "" is returned.
            enc = URLEncoder.encode(ret, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Do nothing
        }
        return (enc != null && enc.length() > 0) ? enc : "";
    }

    /**
     * Get SIM_Operator information
     *
     * @return SIM.Operator
     */
    public static String getSimOperator(final Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperator();
    }

    /**
     * Acquire actual phone resolution.
     *
     * @return actual phone resolution.
     */
    public static Point getRealScreenSize(final Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point point = new Point();
        try {
            // getRealSize is looked up and called by reflection; on any failure the exception is
            // printed and the point keeps its 0,0 default, so callers can receive a zero size.
            Method getRealSize = Display.class.getMethod("getRealSize", Point.class);
            getRealSize.invoke(disp, point);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    /**
     * @return packageName
     */
    public static String getPackageName(final Context context) {
        // toLowerCase() with no argument uses the default locale.
        return context.getPackageName().toLowerCase();
    }

}
