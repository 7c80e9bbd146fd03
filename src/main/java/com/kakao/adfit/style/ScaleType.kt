package com.kakao.adfit.style

/**
 * Closed set of scaling modes, each a singleton object.
 */
internal sealed class ScaleType {
    object CenterInside : ScaleType()
    object CenterCrop2 : ScaleType()
    object FitXY : ScaleType()
    object FitCenter2 : ScaleType()
    object FitStart : ScaleType()
    object FitEnd : ScaleType()
    object Matrix2 : ScaleType()
    object Fill : ScaleType()
    object None : ScaleType()
}
