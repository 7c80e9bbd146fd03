// Stand-in for the AdPie SDK (com.tellalin.adpie.sdk), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package com.tellalin.adpie.sdk.util;

import android.content.Context;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Where preloaded videos are cached: one file per address, named by its MD5, in the app cache folder "adpie". */
public final class VideoCacheUtil {
    private VideoCacheUtil() {}

    public static String generate(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(url.hashCode());
        }
    }

    public static File getAdPieCacheDirectory(Context context) {
        File dir = new File(context.getCacheDir(), "adpie");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
