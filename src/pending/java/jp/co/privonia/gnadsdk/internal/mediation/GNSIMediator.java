/*
 * Callbacks a mediator's delegate provides: the notify-enabled gate that notifyLoadResult reads
 * and clears, the loading flag, and failure and zone-info callbacks.
 */
package jp.co.privonia.gnadsdk.internal.mediation;

import jp.co.privonia.gnadsdk.common.GNSException;

public interface GNSIMediator {
    boolean isNotifyEnabled();

    void setNotifyEnabled(boolean flag);

    void setLoading(boolean flag);

    void onAdFailed(GNSException error);

    void onZoneInfoReceived(GNSZoneInfo zoneInfo);
}
