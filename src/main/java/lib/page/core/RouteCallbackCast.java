/*
 * Casts an object to MediaRouter2.RouteCallback; other types throw ClassCastException.
 */
package lib.page.core;

import android.media.MediaRouter2;

public abstract class RouteCallbackCast {
    public static MediaRouter2.RouteCallback cast(Object obj) {
        return (MediaRouter2.RouteCallback) obj;
    }
}
