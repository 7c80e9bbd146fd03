/*
 * Bridges reward video adaptees to the app's GNSRewardVideoAdListener. Adaptee events come in
 * through WorkerListener, and the overall load result comes in through onLoadResult. Each event is
 * posted to the UI thread via activity.runOnUiThread before the app listener is called. Adaptee
 * failures are instead passed on directly through mediatorInterface.
 */
package jp.co.privonia.gnadsdk.rewardvideo;

import jp.co.privonia.gnadsdk.common.GNSException;
import jp.co.privonia.gnadsdk.internal.mediation.GNSAdMediator;
import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;

/**
 * 全体の流れと各Adapteeとのブリッジを行うクラス
 *
 */
public class GNSVideoMediator extends GNSAdMediator {

    /**
     * This is invoked on the UI thread, and may be null, so every caller checks it first.
     */
    public GNSRewardVideoAdListener rewardVideoAdListener;

    // Adapteeからの通知を受けてアプリへ伝えるリスナー
    public class WorkerListener implements GNSAdaptee.GNSRewardVideoAdapteeListener {

        /**
         * This must be assigned before any callback arrives, because every method below
         * dereferences it.
         */
        public GNSVideoMediator mediator;

        @Override
        public void onAdFailed(GNSException exception) {
            mediator.logger.debug("Mediator", "Video reword loading failed " + exception.getAdNetworkName());
            // Runs on the calling thread without a listener check, unlike the other callbacks.
            mediator.mediatorInterface.onAdFailed(exception);
        }

        @Override
        public void onAdClosed(final GNSAdaptee adaptee, final Object info) {
            mediator.logger.debug("Mediator", "When a video reword is closed " + adaptee.getAdapteeName());

            // Without a listener, the close is only logged.
            if (mediator.rewardVideoAdListener != null) {
                // アプリへの通知はUIスレッド上で行う
                mediator.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediator.logger.info("Mediator", adaptee.getAdapteeName() + ":When a video reword is closed and Notify app");
                        // The adaptee must pass a GNSVideoRewardData as info; otherwise this cast
                        // throws on the UI thread.
                        mediator.rewardVideoAdListener.onClosed((GNSVideoRewardData)info);
                    }
                });
            }
        }

        /**
         * Adaptee load events are reported to the app as playback start, not onLoaded. The app
         * receives onLoaded only from onLoadResult.
         */
        @Override
        public void onAdLoaded(final GNSAdaptee adaptee, final Object info) {
            mediator.logger.debug("Mediator", "Video reword playback start " + adaptee.getAdapteeName());

            if (mediator.rewardVideoAdListener != null) {
                mediator.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediator.logger.info("Mediator", adaptee.getAdapteeName() + ":Video reword playback start and Notify app");
                        mediator.rewardVideoAdListener.onPlaybackStart((GNSVideoRewardData)info);
                    }
                });
            }

        }
    }

    @Override
    public void onLoadResult(MediatorNotifyStatus mediatorNotifyStatus, final GNSException exception) {
        // The parent handles the result first. App notification is only posted afterwards.
        super.onLoadResult(mediatorNotifyStatus, exception);
        if (mediatorNotifyStatus == MediatorNotifyStatus.SUCCESS) {

            // activity must be non-null here, since both branches post through it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logger.info("Mediator", "Video reword load success Successful application side notification");
                    // The check happens when the runnable runs, so a listener cleared after
                    // posting is skipped.
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onLoaded();
                    }
                }
            });
        } else if (mediatorNotifyStatus == MediatorNotifyStatus.FAIL) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For FAIL, exception must be non-null because it is dereferenced here.
                    logger.info("Mediator", exception.getAdNetworkName() + ":Video reword load failed Notify the application side " + exception.getCode() + ":" + exception.getMessage());

                    // Re-wraps the network name, code and message into the exception type that
                    // onLoadFailed takes.
                    GNSVideoRewardException videoRewardException = new GNSVideoRewardException(exception.getAdNetworkName(), exception.getCode(), exception.getMessage());
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onLoadFailed(videoRewardException);
                    }
                }
            });
        }
    }
}
