/*
 * Returns a new, unconfigured LeaveCustomAudienceRequest.Builder on each call; callers set its
 * fields themselves.
 */
package lib.page.core;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

public abstract class LeaveAudienceRequestBuilderFactory {
    public static LeaveCustomAudienceRequest.Builder newLeaveRequestBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }
}
