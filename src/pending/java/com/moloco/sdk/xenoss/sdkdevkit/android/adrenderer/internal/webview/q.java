/*
 * Holds seven values captured at construction and, when invoked with one argument, casts it to
 * Context and passes it after those values, in field order, to b.a, returning its result.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.z;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function9;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class q implements Function1 {

    public final Function9 b_3;
    public final WebView c;
    public final int d;
    public final MutableStateFlow e;
    public final Function1 f;
    public final z g;
    public final Function0 h;

    public q(Function9 b_3, WebView c, int d, MutableStateFlow e, Function1 f, z g, Function0 h) {
        this.b_3 = b_3;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    @Override
    public final Object invoke(Object o) {
        // An argument that is not a Context throws ClassCastException before b.a runs.
        return b.a(b_3, c, d, e, f, g, h, (Context) o);
    }
}
