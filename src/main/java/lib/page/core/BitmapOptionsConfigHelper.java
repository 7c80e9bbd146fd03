/*
 * Writes the given Bitmap.Config into the options' outConfig field, replacing whatever value it
 * held before.
 */
package lib.page.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapOptionsConfigHelper {
    public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }
}
