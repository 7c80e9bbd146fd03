/*
 * Relays mediation results to the app's GNSFullscreenInterstitialAdListener. Load results reach
 * onLoadResult, which lets the base GNSAdMediator handle them first and then posts onLoaded or
 * onLoadFailed on the activity's UI thread. The inner WorkerListener receives per-adaptee events:
 * it forwards shown and closed events, tagged with the adaptee name, to the app listener on the UI
 * thread. It hands failures to the mediator's delegate instead. WorkerListener's mediator field,
 * and the mediator's activity and logger, must be set before any event arrives.
 */
package jp.co.privonia.gnadsdk.fullscreeninterstitial;

import jp.co.privonia.gnadsdk.common.GNSException;
import jp.co.privonia.gnadsdk.internal.mediation.GNSAdMediator;
import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;

/**
 * Interstitialメディエータークラス
 *
 */
public class GNSFullscreenInterstitialMediator extends GNSAdMediator {

    // アプリケーション
    public GNSFullscreenInterstitialAdListener adListener;

    @Override
    public void onLoadResult(MediatorNotifyStatus status, GNSException error) {
        // Base-class handling of the result runs before the app is told anything.
        super.onLoadResult(status, error);

        if (status == MediatorNotifyStatus.SUCCESS) {
            // App callbacks are posted to the UI thread, so activity must be set before results
            // arrive; without an adListener nothing is reported. Statuses other than SUCCESS and
            // FAIL are not reported.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logger.logInfo("Mediator", "Fullscreen interstitial load success Successful application side notification");
                    if (adListener != null) {
                        adListener.onLoaded();
                    }
                }
            });
        } else if (status == MediatorNotifyStatus.FAIL) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logger.logInfo("Mediator", "Fullscreen interstitial load success Successful application side notification");
                    if (adListener != null) {
                        // The error passed into onLoadResult is captured by the runnable unchanged
                        // and may be null if the caller passed null.
                        adListener.onLoadFailed(error);
                    }
                }
            });
        }
    }

    //Work listener class
    public class WorkerListener implements GNSAdaptee.GNSAdapteeListener {

        /**
         * Every handler below dereferences this without a null check, so it must be assigned
         * before the listener is handed to an adaptee.
         */
        public GNSFullscreenInterstitialMediator mediator;

        @Override
        public void onAdLoaded(final GNSAdaptee adaptee, Object adView) {
            // A loaded adaptee is reported to the app as onShown with its name; load completion
            // itself reaches the app through onLoadResult.
            mediator.logger.logMessage("Mediator", "Fullscreen ad is showing " + adaptee.getAdapteeName());
            if (mediator.adListener != null) {
                mediator.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediator.adListener.onShown(adaptee.getAdapteeName());
                    }
                });
            }
        }

        @Override
        public void onAdClosed(final GNSAdaptee adaptee, Object adView) {
            mediator.logger.logMessage("Mediator", "Fullscreen ad is closed " + adaptee.getAdapteeName());
            // Null-checked, as in onLoadResult, so close events are dropped when no listener is
            // set.
            if (mediator.adListener != null) {
                mediator.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediator.adListener.onClosed(adaptee.getAdapteeName());
                    }
                });

            }
        }

        @Override
        public void onAdFailed(GNSException error) {
            mediator.logger.logMessage("Mediator", "Fullscreen ad loading failed " + error.getReason());
            // The app listener is not called here; the failure goes only to the mediator's
            // delegate.
            mediator.delegate.onAdFailed(error);
        }
    }
}
