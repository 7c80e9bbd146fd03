/*
 * Closed set of singleton scale modes, so a when over them can be exhaustive without else.
 */
package com.kakao.adfit.style

internal sealed class ScaleType {
    object CenterInside : ScaleType()
    object CenterCrop : ScaleType()
    object FitXY : ScaleType()
    object FitCenter : ScaleType()
    object FitStart : ScaleType()
    object FitEnd : ScaleType()
    object Matrix : ScaleType()
    object Fill : ScaleType()
    object None : ScaleType()
}
