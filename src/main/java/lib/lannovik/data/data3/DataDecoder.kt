package lib.lannovik.data.data3

import android.util.Base64

/** Item data of editions that ship it encoded (AbstractConstants.isDataEncoded): Base64 of UTF-8 text. */
object DataDecoder {
    fun decode(text: String?): String = if (text.isNullOrEmpty()) "" else String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)
}
