package com.mitetix.admixer.common.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.mitetix.admixer.common.AdMixerLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class UrlOpener {
    /**
     * Static and shared by every caller. openUrl casts each element to String, and a non-String
     * element throws inside the inner try, which falls back to plain resolution.
     */
    public static ArrayList packageWhitelist = new ArrayList();

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();

        boolean installed = true;

        try
        {
            // Only the exception matters here: NameNotFoundException means the package is absent,
            // and the returned info is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        }
        catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    public static boolean openUrl(Context context, String clickUrl) {
        AdMixerLog.log("Opening Url : " + clickUrl);

        if (!clickUrl.contains(":")) {
            clickUrl = "http://" + clickUrl;
        }

        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(clickUrl));
            // FLAG_ACTIVITY_NEW_TASK is needed when starting from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            boolean installed = false;

            try {
                // Routing through the whitelist applies only to URLs starting with "http", so
                // https URLs also qualify.
                if ((!packageWhitelist.isEmpty()) && (clickUrl.startsWith("http"))) {

                    for (Iterator iterator = packageWhitelist.iterator(); iterator.hasNext(); ) {
                        String packageName = (String)iterator.next();

                        // The installed flag lets only the first installed whitelisted package
                        // start an activity; later entries short-circuit before the install check.
                        if ((!installed) && (isPackageInstalled(context, packageName))) {
                            intent.setPackage(packageName);
                            AdMixerLog.log("Opening packageName :" + packageName);
                            context.startActivity(intent);
                            installed = true;
                        }
                    }
                }
            }
            catch (Exception e) {
                AdMixerLog.debug("Internal Landing Error" );
                // A failure in the whitelist path rebuilds the intent, so a package set by
                // setPackage does not carry into the fallback resolution.
                intent = new Intent("android.intent.action.VIEW", Uri.parse(clickUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            if (!installed) {
                List list = context.getPackageManager().queryIntentActivities(intent, 0);
                if (!list.isEmpty()) {
                    // The first resolved activity is pinned by class name, so no chooser appears;
                    // with an empty list nothing starts, yet true is still returned.
                    intent.setClassName(((ResolveInfo)list.get(0)).activityInfo.packageName, ((ResolveInfo)list.get(0)).activityInfo.name);
                    AdMixerLog.log("Opening packageName :" + ((ResolveInfo)list.get(0)).activityInfo.packageName);
                    context.startActivity(intent);
                }
            }

            // true means that no exception escaped, not that an activity was started.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }return false;
    }
}
