/*
 * Sits in coil's interceptor chain: it checks the type of the request's data and, for a NamedRes,
 * proceeds with a rebuilt copy instead of the original request.
 */
package lib.lannovik.hanja.ui

import androidx.annotation.DrawableRes
import coil3.intercept.Interceptor
import coil3.request.ImageResult
import coil3.request.error
import coil3.request.placeholder

/** Gives every NamedRes request the placeholder and error drawables; other requests pass unchanged. */
class NamedResPlaceholderInterceptor(@DrawableRes private val placeholder: Int, @DrawableRes private val error: Int) : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val request = chain.request
        if (request.data !is NamedRes) return chain.proceed()
        // Setting these on the copy replaces any placeholder or error the caller had set.
        return chain.withRequest(request.newBuilder().placeholder(placeholder).error(error).build()).proceed()
    }
}
