/*
 * Lets an AppCompat rating bar act as the Yandex native ad Rating view, adding no behavior of its
 * own.
 */
package lib.page.core.ad.banner

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar
import com.yandex.mobile.ads.nativeads.Rating

class YandexNativeRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatRatingBar(context, attrs), Rating
