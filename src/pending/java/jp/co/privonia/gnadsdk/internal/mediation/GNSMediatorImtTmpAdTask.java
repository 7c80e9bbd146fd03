/*
 * Performs one step of the direct mediator's loading. It stops if the mediator is stopped, ends
 * through onAdapteeLoaded if the best ad is already queued, and otherwise takes the first raw
 * source. For that source it reuses a queued or in-progress adaptee, creates one if none exists,
 * starts a preload, or reports a creation failure through onAdFailed. Each run handles only index
 * 0; later steps come from the mediator's callbacks calling prepareTmpAd.
 */
package jp.co.privonia.gnadsdk.internal.mediation;

import jp.co.privonia.gnadsdk.common.GNSException;

/**
 * TmpAD生成タスク（＝ダミーの広告データ作成処理）
 *
 */
class GNSMediatorImtTmpAdTask implements Runnable {

    private GNSMediatorImt mediator;

    /**
     * コンストラクタ.
     *
     * @param mediator 動画広告の中間管理系
     */
    GNSMediatorImtTmpAdTask(GNSMediatorImt mediator) {
        // The task keeps this mediator and reads and changes its lists directly.
        this.mediator = mediator;
    }

    /**
     * TmpAD生成タスクのメイン処理（＝ダミーの広告データ作成処理）.
     */
    @Override
    public void run() {

        mediator.logger.debug("Imt", "TmpAD generation processing start");

        if (mediator.needTaskStop2()) {
            mediator.logger.debug("Imt", "it moved to the background so once it ended TmpAD generation task");
            return;
        }


        // Nothing is left to improve, so the best queued adaptee goes through onAdapteeLoaded,
        // which turns retry off and, in the foreground, clears the loaded flag.
        if (mediator.canAcquireHighPriorityAd()) {
            mediator.logger.debug("Imt", "Since we already acquired a high priority AD, it ends. Since it is foreground, the load request flag is turned off");

            GNSAdaptee adaptee = mediator.findHighPriorityAdaptee();
            if (adaptee != null) {
                mediator.onAdapteeLoaded(adaptee);
            }

            return;
        }
        mediator.logger.debug("Imt", "Number of unprocessed AD remaining "
                + mediator.rawSourceList.size());

        GNSException exception = null;

        if (mediator.rawSourceList.size() > 0) {
            // 最優先の未処理広告ソース
            GNSZoneInfoSource target = (GNSZoneInfoSource) mediator.rawSourceList.get(0);

            mediator.logger.debug("Imt", "Start TmpAD generation processing "
                    + target.adNetworkName);

            // すでに再生待機Adにいるかどうかチェック
            GNSAdaptee adaptee = mediator.findPlayableBySource(target);
            // A source that is already queued is also put in workerList and sent back through
            // onAdapteeLoaded, whose addPlaybackStandbyAd removes the source from rawSourceList so
            // a later run moves on.
            if (adaptee != null) {
                // Workerにも加えておく。
                mediator.workerList.add(adaptee);

                mediator.logger.debug(
                        "Imt",
                        "Since it is already in playback standby AD, TmpAD is created there "
                                + target.adNetworkName);
                mediator.onAdapteeLoaded(adaptee);
                return;
            }


            // 仕掛品を検索
            adaptee = mediator.findWorkerBySource(target);

            // なければつくる
            if (adaptee == null) {
                // No adaptee exists for this source yet, so one is created and registered in
                // workerList.
                mediator.logger.debug("Imt", "Create TmpAD "
                        + target.adNetworkName);
                adaptee = mediator.createTmpAdaptee(target);
            }

            if (adaptee != null) {
                // Existing stock skips the preload; otherwise onStart begins the preload, and its
                // result is not handled in this method.
                if (adaptee.isAvailable()) {
                    mediator.logger.debug(
                            "Imt",
                            "There is already AD stock "
                                    + adaptee.getAdapteeName());
                    mediator.onAdapteeLoaded(adaptee);
                } else {

                    mediator.logger.debug(
                            "Imt",
                            "preload start " + adaptee.getAdapteeName());
                    adaptee.onStart();
                }
            } else {
                // TmpAdを作成することができなかったため、
                // 未処理広告ソースから該当プロバイダを取り除く。
                mediator.logger.debug(
                        "Imt",
                        "Deletion from unprocessed AD because creation failed "
                                + target.adNetworkName);
                // The source is removed before onAdFailed, so loadAdWithError finds nothing more
                // to discard for it, and when raw sources remain the failure path posts the next
                // task for the new index 0.
                mediator.rawSourceList.remove(target);
                // ロード失敗として通知する（利用不可能なソースの場合は別のエラーコード）
                if (mediator.isSourceAvailable(target)) {
                    exception = new GNSException(target.adNetworkName,
                            80001,
                            null,
                            target.adSourceId);
                } else {
                    exception = new GNSException(target.adNetworkName,
                            81011,
                            null,
                            target.adSourceId);
                }
                mediator.onAdFailed(exception);
            }
        } else {
            mediator.logger.debug("Imt", "TmpAD geneation processing end");

            // No raw source is left, so retry is turned off and prepareTmpAd stops posting.
            mediator.setRetryEnabled(false);
        }
    }
}
