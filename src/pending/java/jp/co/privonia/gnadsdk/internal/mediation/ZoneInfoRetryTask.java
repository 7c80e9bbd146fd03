/*
 * Runnable posted by the zone-info error handler that asks for zone info again through the
 * mediator's command, unless the mediator is stopped or destroyed.
 */
package jp.co.privonia.gnadsdk.internal.mediation;

/* package */ class ZoneInfoRetryTask implements Runnable {
    public GNSAdMediator mediator;

    @Override
    public void run() {
        if (this.mediator.isStoppedOrDestroyed()) {
            this.mediator.logger.info("Mediator", "Quit ZoneInfoRetryTask");
        } else {
            GNSZoneGetCommand zoneGetCommand = this.mediator.zoneGetCommand;
            // With no command set, the retry does nothing and no further error callback follows.
            if (zoneGetCommand != null) {
                zoneGetCommand.requestZoneInfo();
            }
        }
    }
}
