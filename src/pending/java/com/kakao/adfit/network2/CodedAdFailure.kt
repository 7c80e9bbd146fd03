package com.kakao.adfit.network2

/**
 * 오류 코드를 포함하는 [AdResultBase]
 */
internal class CodedAdFailure(
    val errorCode: Int,
    message: String
) : AdResultBase(message)
