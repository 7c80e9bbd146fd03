package com.kakao.adfit.network2

/** Carries the parsed model together with a message. */
internal class ModelException(val model: CachedAd, message: String) : AdResultBase(message)
