/*
 * Sets the start instant on a DeletionRequest builder and returns whatever the builder's setStart
 * returns, so calls can chain.
 */
package lib.page.core;

import android.adservices.measurement.DeletionRequest;

import java.time.Instant;

public abstract class DeletionRequestBuilderHelper {
    public static DeletionRequest.Builder setStart(DeletionRequest.Builder builder, Instant instant) {
        return builder.setStart(instant);
    }
}
