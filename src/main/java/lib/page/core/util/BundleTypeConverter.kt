/*
 * Room converters that store a Bundle column as the bytes of a marshalled Parcel and read it back;
 * null maps to null in both directions.
 */
package lib.page.core.util

import android.os.Bundle
import android.os.Parcel
import androidx.room.TypeConverter

/** Stores a Bundle column as its parcel bytes. */
class BundleTypeConverter {
    @TypeConverter
    fun bundleToBytes(bundle: Bundle?): ByteArray? {
        if (bundle == null) return null
        val parcel = Parcel.obtain()
        return try {
            parcel.writeBundle(bundle)
            parcel.marshall()
        } finally {
            parcel.recycle()
        }
    }

    @TypeConverter
    fun bytesToBundle(bytes: ByteArray?): Bundle? {
        if (bytes == null) return null
        val parcel = Parcel.obtain()
        return try {
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the data position at the end, so it is rewound before the bundle
            // is read.
            parcel.setDataPosition(0)
            parcel.readBundle(BundleTypeConverter::class.java.classLoader)
        } finally {
            parcel.recycle()
        }
    }
}
