package com.kakao.adfit.network2

/**
 * 광고 요청에 대한 응답 결과
 */
internal sealed class AdResult
