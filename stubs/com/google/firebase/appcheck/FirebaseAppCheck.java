// Stand-in for com.google.firebase.appcheck.FirebaseAppCheck (firebase-appcheck, not served by any registry).
// Attestation needs Google's servers, so this stand-in always refuses to attest: the provider factory is kept, and
// every token request fails with a FirebaseException.
package com.google.firebase.appcheck;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAppCheck {

    private static final Map<String, FirebaseAppCheck> INSTANCES = new HashMap<>();

    private AppCheckProviderFactory providerFactory;

    private FirebaseAppCheck() {
    }

    @NonNull
    public static synchronized FirebaseAppCheck getInstance() {
        String name = FirebaseApp.getInstance().getName();
        FirebaseAppCheck appCheck = INSTANCES.get(name);
        if (appCheck == null) {
            appCheck = new FirebaseAppCheck();
            INSTANCES.put(name, appCheck);
        }
        return appCheck;
    }

    public void installAppCheckProviderFactory(@NonNull AppCheckProviderFactory factory, boolean isTokenAutoRefreshEnabled) {
        providerFactory = factory;
    }

    @NonNull
    public Task<AppCheckToken> getAppCheckToken(boolean forceRefresh) {
        return Tasks.forException(new FirebaseException("App Check attestation is not available"));
    }
}
