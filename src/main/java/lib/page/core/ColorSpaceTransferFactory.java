/*
 * Builds ColorSpace.Rgb.TransferParameters from seven coefficients, passed to the constructor in
 * order a through g.
 */
package lib.page.core;

import android.graphics.ColorSpace;

public abstract class ColorSpaceTransferFactory {
    public static ColorSpace.Rgb.TransferParameters createTransferParameters(double a, double b, double c, double d, double e, double f, double g) {
        return new ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, g);
    }
}
