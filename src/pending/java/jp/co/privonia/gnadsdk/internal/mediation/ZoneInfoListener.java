/*
 * Handles the result of a zone fetch for one mediator. On success it checks the delivery limit and
 * the ad source count and reports failure code 10531 or 1201 through notifyLoadResult; otherwise
 * it stores the zone info and passes it to the delegate. On error it schedules retries with
 * growing delays until the retry count passes 5, then reports 1101. The mediator field must be set
 * before any callback.
 */
package jp.co.privonia.gnadsdk.internal.mediation;

import jp.co.privonia.gnadsdk.common.GNSException;

class ZoneInfoListener implements GNSZoneGetCommand.GNSZoneGetCommandListener {
    public GNSAdMediator mediator;

    @Override
    public void onZoneInfoReceived(GNSZoneInfo zoneInfo) {
        // A null zoneInfo is ignored without notifying anyone.
        if (zoneInfo != null) {
            // The zone type is stored even when the load then fails on the limit or source checks.
            GNSAdMediator.setZoneType(this.mediator, zoneInfo.zoneType);
            // Confirm AdTerm
            if (GNSMediationAdTerm.isAdLimited(this.mediator.activity, zoneInfo)) {
                // Ad delivery limit reached, notify failure
                try {
                    // The exception is thrown and caught at once only to build it and pass it to
                    // notifyLoadResult.
                    throw new GNSException("Privonia", 10531);
                } catch (GNSException e) {
                    this.mediator.notifyLoadResult(GNSAdMediator.MediatorNotifyStatus.FAIL, e);
                }
            } else {
                // Advertisement delivery TERM outside processing
                if (zoneInfo.adSourceCount == 0) {
                    // Adapter does not exist Notify
                    try {
                        throw new GNSException("Privonia", 1201);
                    } catch (GNSException e) {
                        this.mediator.notifyLoadResult(GNSAdMediator.MediatorNotifyStatus.FAIL, e);
                    }
                } else {
                    // Adapter exists
                    if (this.mediator.delegate != null) {
                        GNSAdMediator.setZoneInfo(this.mediator, zoneInfo);
                        this.mediator.logger.debug("Mediator", "Get ZoneInfo from API");
                        this.mediator.delegate.onZoneInfoReceived(zoneInfo);
                    }
                }
            }
        }
    }

    @Override // jp.co.privonia.gnadsdk.internal.mediation.GNSZoneGetCommand.GNSZoneGetCommandListener
    public void onZoneInfoError(int errorCode, String message, Exception e) {
        this.mediator.logger.info("Mediator", "Zone data is missing " + GNSAdMediator.getRetryCount(this.mediator) + " " + message);
        // Counts 0 through 5 each schedule a retry, six in all; because the count is incremented
        // before the delay is computed, the delays are 1, 2, up to 6 seconds. At count 6 failure
        // 1101 is reported.
        if (GNSAdMediator.getRetryCount(this.mediator) <= 5) {
            if (!this.mediator.isStoppedOrDestroyed()) {
                this.mediator.logger.info("Mediator", "Start re-acquiring ZoneInfo");
                GNSAdMediator.incrementRetryCount(this.mediator);
                // The mediator's handler and retry task must be non-null here.
                GNSAdMediator.getHandler(this.mediator).postDelayed(GNSAdMediator.getRetryTask(this.mediator), ((long) GNSAdMediator.getRetryCount(this.mediator)) * 1000);
                return;
            }
            // A stopped or destroyed mediator gets neither a retry nor a failure notification.
            return;
        }
        // Retry count exceeded, notify failure
        try {
            throw new GNSException("Privonia", 1101);
        } catch (GNSException ex) {
            this.mediator.notifyLoadResult(GNSAdMediator.MediatorNotifyStatus.FAIL, ex);
        }
    }
}
