/*
 * Creates a ReportEventRequest.Builder from the ad selection id, event key, event data and
 * destinations, passed straight to its constructor.
 */
package lib.page.core;

import android.adservices.adselection.ReportEventRequest;

public abstract class ReportEventRequestFactory {
    public static ReportEventRequest.Builder newBuilder(long adSelectionId, String eventKey, String eventData, int destinations) {
        return new ReportEventRequest.Builder(adSelectionId, eventKey, eventData, destinations);
    }
}
