/*
 * Maps a log priority named in the app manifest's meta-data onto android.util.Log levels, after
 * the parent class has loaded its own priority. The manifest value only overrides when present and
 * recognised.
 */
package jp.co.privonia.gnadsdk.rewardvideo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import jp.co.privonia.gnadsdk.common.GNAdLogger;

@Deprecated
public class GNSLogger extends GNAdLogger {

  @Override
  public void loadPriority(Context context) {
    super.loadPriority(context);

    // AndroiManifestからpriorityを読み込む
    if (context != null) {
      try {
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (appInfo.metaData != null && appInfo.metaData.get("jp.co.privonia.gnadsdk.rewardvideo.gnslogger.priority") != null) {
          String priority = appInfo.metaData.getString("jp.co.privonia.gnadsdk.rewardvideo.gnslogger.priority");
          // A value matching none of these names leaves the priority set by the parent unchanged,
          // though the line below still logs it.
          if (priority.equals("VERBOSE")) {
            setPriority(Log.VERBOSE);
          } else if (priority.equals("DEBUG")) {
            setPriority(Log.DEBUG);
          } else if (priority.equals("INFO")) {
            setPriority(Log.INFO);
          } else if (priority.equals("WARN")) {
            setPriority(Log.WARN);
          } else if (priority.equals("ERROR")) {
            setPriority(Log.ERROR);
          } else if (priority.equals("NONE")) {
            // NONE uses Integer.MAX_VALUE, which is above every android.util.Log level constant.
            setPriority(Integer.MAX_VALUE);
          }
          debug("GNAdSDK", "jp.co.privonia.gnadsdk.rewardvideo.gnslogger.priority=" + getPriority());
        }
      } catch (PackageManager.NameNotFoundException e) {
        // If the package lookup fails, the trace is printed and the parent's priority stays in
        // effect.
        e.printStackTrace();
      }
    }
  }
}
