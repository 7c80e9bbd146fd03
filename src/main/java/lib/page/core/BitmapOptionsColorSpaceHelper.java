/*
 * Assigns the given ColorSpace to the options' outColorSpace field, overwriting any earlier value;
 * a null colorSpace is stored as null.
 */
package lib.page.core;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class BitmapOptionsColorSpaceHelper {
    public static void setOutColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }
}
