/*
 * Casts an object to MediaParser.InputReader; mismatched types throw ClassCastException.
 */
package lib.page.core;

import android.media.MediaParser;

public abstract class InputReaderCast {
    public static MediaParser.InputReader cast(Object obj) {
        return (MediaParser.InputReader) obj;
    }
}
