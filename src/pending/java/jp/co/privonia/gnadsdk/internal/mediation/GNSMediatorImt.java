/*
 * Mediator that loads one source at a time, in priority order. Each success or failure callback
 * decides whether to post tmpAdTask again through prepareTmpAd, which posts only while
 * playbackStandbyFlag is true. Loading ends once canAcquireHighPriorityAd says the best available
 * source is queued or nothing is left; in the foreground, adMediator's loaded flag is then
 * cleared. Zone info that arrives while the mediator is stopped is only stored in pendingZoneInfo.
 * tmpAdTask must be assigned before updateZoneInfo or prepareTmpAd runs.
 */
package jp.co.privonia.gnadsdk.internal.mediation;

import jp.co.privonia.gnadsdk.common.GNSException;

/**
 * メディエーター（直接）.
 *
 */
class GNSMediatorImt extends GNSMediatorAbstract implements GNSIMediator {

	/**
	 * Task posted to the activity's UI thread by prepareTmpAd to create or advance the next
	 * adaptee.
	 */
	public Runnable tmpAdTask;

	/**
	 * 動画広告ロードフェイル処理.
	 *
	 * @param  exception ロードフェイル例外
	 *
	 *  未処理の広告ソースがあり、最優先の広告が取得できていなければ次のTmpAdを生成する。
	 *  そうでなければロード処理を終了する。
	 */
	@Override
	public void onAdFailed(final GNSException exception) {

		logger.debug("Imt", "Ad loading failed "
				+ exception.getAdNetworkName() + " "
				+ exception.getCode() + ":" + exception.getMessage());

		// A failure that arrives with no load in progress is ignored, and the lists stay
		// unchanged.
		if (!adMediator.isLoaded()) {
			logger.debug("Imt", "Since load request has not been issued, load processing is stopped");
			return;
		}

		logger.debug("Imt", "Ad loading failed " + exception.getAdNetworkName());
		// Adを取り除く
		loadAdWithError(exception);

		// 未処理の広告ソースが存在する、かつ、いま最優先のAdaptee在庫が存在していない場合に次の広告ロードを行う。
		if (rawSourceList.size() > 0 && !canAcquireHighPriorityAd()) {
			logger.debug("Imt", "Since there is an unprocessed AD and a high-priority AD can not be acquired, the next TmpAD is generated");
			prepareTmpAd();
		} else {
			setRetryEnabled(false);
			if (!needTaskStop2()) {

				logger.debug("Imt", "Since it is foreground, the load request flag is turned off");				
				// Checked again because loadAdWithError changed the lists; if the best ad is
				// queued, it is passed back through onAdapteeLoaded, where addPlaybackStandbyAd
				// skips the duplicate and the foreground path clears the loaded flag.
				if (canAcquireHighPriorityAd()) {
					GNSAdaptee adaptee = findHighPriorityAdaptee();
					if (adaptee != null) {
						onAdapteeLoaded(adaptee);
					}
				} else {
					adMediator.setLoaded(false);
				}
			} else {
				// In the background, the loaded flag is cleared only when notifyRequired is false.
				if (!notifyRequired) {
					logger.debug("Imt", "Since the background and success notification has been completed, the load request flag is turned off");
					adMediator.setLoaded(false);
				} else {
					logger.debug("Imt", "Do not turn off load request flag during background and success succeeded");
				}
			}
		}
	}

	/**
	 * 動画広告ゾーン情報のセット（外からよばれる）.
	 *
	 * @param zoneinfo ゾーン情報
	 */
	@Override
	public void onZoneInfoReceived(final GNSZoneInfo zoneinfo) {

		if (!needTaskStop2()) {
			logger.debug("Imt", "Zone information immediate update");
			updateZoneInfo(zoneinfo);
		} else {
			logger.debug("Imt", "Update zone information after returning from background");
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
		// Reflects the flag set through setAdShowing.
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
	 * 次の広告ロードを継続するかどうかのフラグを返す.
	 * 
	 * @return true：次の広告もロードを継続する、 false:次の広告もロードを継続しない
	 */
	@Override
	public boolean isPlaybackStandbyFlag() {
		return super.isPlaybackStandbyFlag();
	}

	/**
	 * 広告表示準備可能フラグ（ロード済みか否か）をセットする.
	 *
	 * @param isReady
	 *           true：ロード済み、false：未ロード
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

		logger.debug("Imt", "Ad loading success " + adaptee.getAdapteeName());

		// ロードを中止するか判定
		if (!adMediator.isLoaded()) {
			logger.debug("Imt", "Since the load request has not been made, the reproduction standby AD generation processing is stopped " + adaptee.getAdapteeName());
			return;
		}

		// An adaptee reported as loaded but not available is neither queued nor used to drive
		// further loading.
		if (!adaptee.isAvailable()) {
			logger.warn("Imt", "Because there is no stock, stop playback standby AD generation processing. Apart from occurring in the mock, this pattern usually does not exist " + adaptee.getAdapteeName());
			return;
		}

		// 再生待機Adを管理
		addPlaybackStandbyAd(adaptee);

		// 次の広告を検索する必要があるかどうか
		if (!canAcquireHighPriorityAd()) {
			logger.debug("Imt", "Since a high priority AD can not be acquired, the next TmpAD is generated");
			prepareTmpAd();
		} else {
			setRetryEnabled(false);
			if (!needTaskStop2()) {
				// foregroundの場合、広告読み込みフラグをoff
				logger.debug("Imt", "Since it is foreground, the load request flag is turned off");
				adMediator.setLoaded(false);

			} else {
				logger.debug("Imt", "Since it is background, do not turn off the load request flag");
			}
		}
	}

	/**
	 * ゾーン情報と広告リストの更新.
	 *
	 * @param zoneinfo
	 *            ゾーン情報
	 */
	public final synchronized void updateZoneInfo(final GNSZoneInfo zoneinfo) {
		// Delivering the same instance again is ignored, so a repeated callback does not rebuild
		// the raw list. The raw list is rebuilt before prepareTmpAd because the task reads its
		// index 0.
		if (zoneinfo != null && this.zoneInfo != zoneinfo) {
			zoneInfo = zoneinfo;
			logger.debug("Imt", "ZoneInfo update");
			logger.debug("Imt", "ZoneInfo adSource count="
					+ zoneInfo.sourceList.size());
			// zoneinfoから未処理広告ソース情報リストをリフレッシュして再構築
			initRawAd();
			// 再生待機しておく広告を更新
			prepareTmpAd();
		}
	}


	/**
	 *　動画広告準備のための一時データ（＝ダミー）を作成するタスクを開始する.
	 */
	public final void prepareTmpAd() {
		logger.debug("Imt", "TmpAD preparation execution request");
		// A false flag turns this call into a no-op, which is how the load chain stops.
		if (isPlaybackStandbyFlag()) {
			logger.debug("Imt", "TmpAD preparation execution");
			activity.runOnUiThread(tmpAdTask);
		}
	}

}
