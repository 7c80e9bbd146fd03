/*
 * Walks every source in zoneInfo.sourceList in priority order within a single run. For each source
 * it reuses a queued or in-progress adaptee, creates one if none exists, starts a preload, or
 * reports a creation failure through onAdFailed and moves on to the next source. The list states
 * are logged before and after the run.
 */
package jp.co.privonia.gnadsdk.internal.mediation;

import java.util.ArrayList;

import jp.co.privonia.gnadsdk.common.GNSException;

/**
 * TmpAD生成処理
 *
 */
class GNSMediatorWifiTmpAdTask implements Runnable {

    private GNSMediatorWifi mediator;

   /**
     * コンストラクタ.
     *
     * @param mediator 動画広告の中間管理系
     */
    GNSMediatorWifiTmpAdTask(GNSMediatorWifi mediator) {
        this.mediator = mediator;
    }

    /**
     * TmpAdを生成する.
     *
     */
    @Override
    public void run() {
        mediator.logger.debug("Wifi", "TmpAD generation start");
        mediator.logTmpAdState();

        mediator.logPlaybackStandbyState();

        // The stop check comes after the state logging, so a stopped mediator still logs its
        // lists.
        if (mediator.needTaskStop2()) {
            mediator.logger.debug("Wifi", "it moved to the background so once it ended TmpAD generation task");
            return;
        }
        GNSException exception = null;

        // The loop walks zoneInfo.sourceList, not rawSourceList, so sources already settled are
        // visited again; a queued one re-enters onAdapteeLoaded, where addPlaybackStandbyAd skips
        // the duplicate.
        for (GNSZoneInfoSource target : (ArrayList<GNSZoneInfoSource>) mediator.zoneInfo.sourceList) {
            // すでに再生待機Adにいるかどうかチェック
            GNSAdaptee adaptee = mediator.findPlayableBySource(target);
            if (adaptee != null) {
                // Workerにも加えておく。
                mediator.workerList.add(adaptee);

                mediator.logger.debug("Wifi", "Since it is already in playback standby AD, TmpAD is created there " + target.adNetworkName);

                mediator.onAdapteeLoaded(adaptee);

                continue;
            }

            // 仕掛品を検索
            adaptee = mediator.findWorkerBySource(target);


            // なければつくる
            if (adaptee == null) {
                mediator.logger.debug("Wifi", "TmpAD Create " + target.adNetworkName);
                adaptee = mediator.createTmpAdaptee(target);
            }

            if (adaptee != null) {
                // Existing stock is handled at once; otherwise onStart begins the preload, and the
                // result arrives outside this loop.
                if (adaptee.isAvailable()) {
                    mediator.logger.debug("Wifi", "There is already AD stock " + adaptee.getAdapteeName());

                    mediator.onAdapteeLoaded(adaptee);
                } else {
                    mediator.logger.debug("Wifi", "preload start " + adaptee.getAdapteeName());

                    adaptee.onStart();
                }
            } else {
                // TmpAdを作成することができなかったため、
                // 未処理広告ソースから該当プロバイダを取り除く。
                mediator.logger.debug("Wifi", "Deletion from unprocessed AD because creation failed " + target.adNetworkName);
                // The loop walks zoneInfo.sourceList, so removing the source from rawSourceList
                // does not disturb it.
                mediator.rawSourceList.remove(target);

                // ロード失敗として通知する（利用不可能なソースの場合は別のエラーコード）
                if (mediator.isSourceAvailable(target)) {
                    exception = new GNSException(target.adNetworkName, 80001, null, target.adSourceId);
                } else {
                    exception = new GNSException(target.adNetworkName, 81011, null, target.adSourceId);
                }

                // If this call clears adMediator's loaded flag, the onAdapteeLoaded calls later in
                // the same loop return early.
                mediator.onAdFailed(exception);
            }
        }

        mediator.logger.debug("Wifi", "TmpAD generation end");
        mediator.logTmpAdState();
        mediator.logPlaybackStandbyState();
    }
}
