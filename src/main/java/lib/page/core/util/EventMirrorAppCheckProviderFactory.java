package lib.page.core.util;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appcheck.AppCheckProviderFactory;

/**
 * App Check provider for the event mirror upload. No attestation service (Play Integrity) is
 * available to this build, so every token request fails and uploads go without a token.
 */
final class EventMirrorAppCheckProviderFactory {
    private EventMirrorAppCheckProviderFactory() {
    }

    static AppCheckProviderFactory create() {
        return firebaseApp -> () -> Tasks.forException(
                new IllegalStateException("no App Check attestation provider"));
    }
}
