package net.lannovik.enth;

import android.content.Context;
import android.provider.Settings;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Play services app's advertising-id service, which the served play-services-ads-identifier asks
 * (bound service com.google.android.gms.ads.identifier.service.START) and which no JVM has. It answers one id for the
 * device, made from its ANDROID_ID, tracking not limited. Used by the tests that submit a game score
 * (lib.lannovik.games.ScoreConn.submitScore) through @Config(shadows = ...).
 */
@Implements(value = AdvertisingIdClient.class, isInAndroidSdk = false)
public class ShadowAdvertisingIdClient {
    @Implementation
    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new AdvertisingIdClient.Info(UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString(), false);
    }
}
