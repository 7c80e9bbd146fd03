// Stand-in for com.google.firebase.appcheck.AppCheckToken (firebase-appcheck, not served).
package com.google.firebase.appcheck;

import androidx.annotation.NonNull;

public abstract class AppCheckToken {
    @NonNull
    public abstract String getToken();

    public abstract long getExpireTimeMillis();
}
