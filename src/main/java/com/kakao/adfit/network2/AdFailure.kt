/*
 * Failed ad result carrying an AdError, a message and optional settings.
 */
package com.kakao.adfit.network2

import com.kakao.adfit.ads.AdError

internal class AdFailure(
    val error: AdError,
    val message: String,
    val response: AdSettings? = null,
) : AdResult()
