// Stand-in for com.google.firebase.appcheck.AppCheckProviderFactory (firebase-appcheck, not served): makes the
// provider that FirebaseAppCheck would ask for tokens.
package com.google.firebase.appcheck;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

public interface AppCheckProviderFactory {
    @NonNull
    AppCheckProvider create(@NonNull FirebaseApp firebaseApp);
}
