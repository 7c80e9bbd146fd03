/*
 * Builds a ReportImpressionRequest from an ad selection id and its AdSelectionConfig, passing both
 * straight to the request's constructor without checking them.
 */
package lib.page.core;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;

public abstract class ImpressionReportFactory {
    public static ReportImpressionRequest createReportImpressionRequest(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }
}
