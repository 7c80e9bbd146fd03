/*
 * Mediator that starts loads for every zone source in one task run instead of one at a time.
 * updateZoneInfo rebuilds the raw list and posts tmpAdTask without checking playbackStandbyFlag.
 * The success and failure callbacks never post further tasks; they only decide when loading is
 * finished: once no raw source remains or the best source is queued, retry is turned off and, in
 * the foreground, adMediator's loaded flag is cleared.
 */
package jp.co.privonia.gnadsdk.internal.mediation;

import jp.co.privonia.gnadsdk.common.GNSException;

/**
 * メディエーター（WIFI）.
 *
 */
class GNSMediatorWifi extends GNSMediatorAbstract implements GNSIMediator {

	/**
	 * Posted to the activity's UI thread by updateZoneInfo; it must be assigned before zone info
	 * arrives.
	 */
	public Runnable tmpAdTask;

	/**
	 * 動画広告ロードの失敗のコールバックでよばれる.
	 *
	 * @param  exception ロードフェイル例外
	 */
	@Override
	public void onAdFailed(final GNSException exception) {

		logger.debug("Wifi", "Ad loading failure " 
				+ exception.getAdNetworkName() + " " + exception.getCode() + ":" + exception.getMessage());

		// A failure that arrives with no load in progress is ignored.
		if (!adMediator.isLoaded()) {
			logger.debug("Wifi", "Since load request has not been issued, load processing is stopped");
			return;
		}

		logger.debug("Wifi", "Ad loading failure " + exception.getAdNetworkName());
		// Adを取り除く
		loadAdWithError(exception);


		logger.debug("Wifi", "Determine whether it was possible to acquire a high priority AD from ad load failure " + exception.getAdNetworkName());
		// Example: with sources A and B, A fails and B is queued, so the raw list is empty and
		// loading ends. While raw sources remain and the best is not queued, nothing is done,
		// because the other loads still in progress will call back.
		if (rawSourceList.size() == 0 || canAcquireHighPriorityAd()) {
			setRetryEnabled(false);
			if (!needTaskStop2()) {
				logger.debug("Wifi", "Since it is foreground, the load request flag is turned off");
				adMediator.setLoaded(false);
			} else {
				// In the background, the loaded flag is cleared only when notifyRequired is false.
				if (!notifyRequired) {
					logger.debug("Wifi", "Background and Successfully notified, so please turn off the load request flag");
					adMediator.setLoaded(false);
				} else {
					logger.debug("Wifi", "Do not turn off load request flag during background and success succeeded");
				}
			}
		}
	}

	/**
	 * 広告ゾーン情報セットされるとき.
	 *
	 * @param  zoneinfo ゾーン情報
	 */
	@Override
	public void onZoneInfoReceived(final GNSZoneInfo zoneinfo) {

		if (!needTaskStop2()) {
			updateZoneInfo(zoneinfo);
		} else {
			// Only stored here; nothing in these classes applies it.
			pendingZoneInfo = zoneinfo;
		}
	}

	/**
	 * 動画広告の準備ができているかを返す.
	 *
	 * @return true：準備できている、false:準備できていない
	 */
	@Override
	public boolean isReady() {
		return notifyRequired;
	}

	/**
	 * 次の広告ロードを継続するかどうかのフラグをセット.
	 *
	 * @param enableRetry
	 *            true:　次の広告もロードを継続する、 false:次の広告もロードを継続しない
	 */
	@Override
	public void setRetryEnabled(final boolean enableRetry) {
		super.setRetryEnabled(enableRetry);
	}

	/**
	 * 広告表示準備可能フラグ（ロード済みか否か）をセットする.
	 *
	 * @param isReady
	 *            true：ロード済み、false：未ロード
	 */
	@Override
	public void setAdShowing(final boolean isReady) {
		notifyRequired = isReady;
	}

	/**
	 * 広告読み込み成功後に呼び出される。.
	 *
	 * @param adaptee AdNWラッパーオブジェクト
	 */
	@Override
	public void onAdapteeLoaded(GNSAdaptee adaptee) {
		logger.debug("Wifi", "Ad loading success "
				+ adaptee.getAdapteeName());

		// ロードを中止するか判定
		if (!adMediator.isLoaded()) {
			logger.debug("Wifi", "Since the load request has not been made, the reproduction standby AD generation processing is stopped " + adaptee.getAdapteeName());
			return;
		}

		// An adaptee reported as loaded but not available is not queued.
		if (!adaptee.isAvailable()) {
			logger.warn("Wifi", "Because there is no stock, stop playback standby AD generation processing. Apart from occurring in the mock, this pattern usually does not exist " + adaptee.getAdapteeName());
			return;
		}

		// 再生待機Adを管理
		addPlaybackStandbyAd(adaptee);

		// 次の広告を検索するか判定する

		logger.debug("Wifi", "Determining whether it was possible to acquire a high priority AD from successful video advertisement loading " + adaptee.getAdapteeName());

		// Unlike the direct mediator, a success that is not the best starts no new load; it only
		// waits for the other callbacks.
		if (canAcquireHighPriorityAd()) {
			setRetryEnabled(false);
			if (!needTaskStop2()) {
				logger.debug("Wifi", "Since it is foreground, the load request flag is turned off");

				adMediator.setLoaded(false);

			} else {
				logger.debug("Wifi", "Since it is background, do not turn off the load request flag");

			}
		}
	}

	/**
	 * ゾーン情報更新.
	 *
	 * @param zoneinfo
	 *            取得したゾーン情報
	 */
	private synchronized void updateZoneInfo(final GNSZoneInfo zoneinfo) {

		// Any non-null zone, including the same instance delivered again, rebuilds the raw list
		// and posts the task again.
		if (zoneinfo != null) {
			zoneInfo = zoneinfo;
			logger.debug("Wifi", "ZoneInfo update");
			// ① 未処理広告ソース情報リストをリフレッシュして再構築
			initRawAd();
			// ② 再生待機しておく広告を更新
			activity.runOnUiThread(tmpAdTask);
		}
	}
}
