/*
 * Native ad loader that supplies the generic AdLoader with a new config loader, HTTP requester and
 * error handler, plus a parser that passes the response JSON to TemplateParser.parseTemplate to
 * build the NativeAd.
 */
package com.kakao.adfit.nativead

import android.content.Context
import com.kakao.adfit.network2.AdLoader
import com.kakao.adfit.network2.ConfigLoader
import com.kakao.adfit.network2.HttpRequester
import com.kakao.adfit.network2.RequestErrorHandler
import com.kakao.adfit.network2.ResponseParser

internal class NativeAdLoader2(context: Context) : AdLoader<NativeAd>(
    configLoader = ConfigLoader(),
    requester = HttpRequester(context),
    parser = ResponseParser { json -> TemplateParser().parseTemplate(json) },
    requestErrorHandler = RequestErrorHandler()
)
