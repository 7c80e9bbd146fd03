/*
 * Holds fifteen values captured at construction and, when invoked with two arguments, forwards
 * them in field order with a Composer and an int to b.a, returning its result.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.z;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public final class u implements Function2 {

    public final WebView b_3;
    public final int c;
    public final MutableState d;
    public final Function1 e;
    public final Function0 f;
    public final Modifier g;
    public final long h;
    public final Function10 i;
    public final z j;
    public final float k;
    public final boolean l;
    public final Flow m;
    public final int n;
    public final int o;
    public final int p;

    public u(WebView b_3, int c, MutableState d, Function1 e, Function0 f, Modifier g, long h, Function10 i, z j, float k, boolean l, Flow m, int n, int o, int p) {
        this.b_3 = b_3;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The first argument is cast to Composer and the second unboxed from Integer, so a null
        // second argument throws NullPointerException and a wrong type throws ClassCastException;
        // this.o names the field because the parameter o shadows it.
        return b.a(b_3, c, d, e, f, g, h, i, j, k, l, m, n, this.o, p, (Composer) o, ((Integer) o1).intValue());
    }
}
