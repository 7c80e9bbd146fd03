/*
 * Constructs a ColorSpace.Rgb from a name, primaries, white point and transfer parameters,
 * forwarding all four to the constructor unchanged.
 */
package lib.page.core;

import android.graphics.ColorSpace;

public abstract class RgbColorSpaceFactory {
    public static ColorSpace.Rgb createRgbColorSpace(String name, float[] primaries, float[] whitePoint, ColorSpace.Rgb.TransferParameters transferParameters) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, transferParameters);
    }
}
