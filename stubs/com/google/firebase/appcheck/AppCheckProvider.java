// Stand-in for com.google.firebase.appcheck.AppCheckProvider (firebase-appcheck, not served).
package com.google.firebase.appcheck;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface AppCheckProvider {
    @NonNull
    Task<AppCheckToken> getToken();
}
