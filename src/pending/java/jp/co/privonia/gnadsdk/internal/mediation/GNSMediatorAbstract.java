/*
 * Manages the shared bookkeeping for mediators that load ads from a zone's ordered list of ad
 * sources; the order of zoneInfo.sourceList is the priority order. Three lists carry the state:
 * rawSourceList holds sources not yet settled, workerList holds the adaptees created for sources,
 * and playableList holds loaded adaptees waiting for playback. createTmpAdaptee registers adaptees
 * in workerList, addPlaybackStandbyAd moves a loaded adaptee into playableList and drops its
 * source from rawSourceList, and loadAdWithError discards a failed source and reports failure only
 * when no stock or pending source is left. canAcquireHighPriorityAd compares the best queued
 * adaptee with the next raw source to decide whether loading should go on. zoneInfo must be set
 * before initRawAd and the logging and lookup helpers run.
 */
package jp.co.privonia.gnadsdk.internal.mediation;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.GNSException;

/**
 * メディエーター（直接/WIFI）ベースクラス
 */
public abstract class GNSMediatorAbstract {

	/** ロガー. */
	public GNAdLogger logger;
	/** AdMediator. */
	public GNSAdMediator adMediator;
	/** ゾーン. */
	public String zoneId;
	/** サイト識別子. */
	public String siteId;
	/** Activity. */
	public Activity activity;
	/** 広告ネットワーク個別処理オブジェクト（実際の広告プロバイダ管理）. */
	public ArrayList workerList;
	/** 再生待機Ad（ロード完了して再生待ちの広告プロバイダ管理）. */
	public LinkedList playableList;
	/** 未処理Ad（広告要求をこれからまだ試みていない広告プロバイダ管理）. */
	public ArrayList rawSourceList;
	/** ゾーン. */
	public GNSZoneInfo zoneInfo;
	/** 未処理のZoneInfo. */
	public GNSZoneInfo pendingZoneInfo;
	/** AdapteeListener. */
	public GNSAdaptee.GNSAdapteeListener adapteeListener;

	/** 広告表示準備可能フラグ（ロード済みか否か). */
	public boolean notifyRequired;
	/**
	 * 次の広告を再生待機Adまでロードするかどうかのフラグ.
	 */
	public boolean playbackStandbyFlag;

	/**
	 * 広告読み込み完了後に呼び出される。.
	 *
	 * @param adaptee AdNWラッパーオブジェクト
	 */
	public abstract void onAdapteeLoaded(GNSAdaptee adaptee);

	/**
	 * 一時Adを生成する.
	 *
	 * @param source
	 *            広告ソース
	 *
	 * @return 一時的なAdaptee(ダミーAdaptee)
	 */
	public GNSAdaptee createTmpAdaptee(GNSZoneInfoSource source) {

		GNSAdaptee tmpAdaptee = null;

		// Builds the network-specific adaptee for this source; the checks below decide whether it
		// is kept.
		tmpAdaptee = GNSAdaptee.createAdaptee(source);

		// A null adaptee or one whose isAdShowing returns false is logged and rejected before any
		// setup, so the caller receives null and treats the source as a creation failure.
		if (tmpAdaptee == null || !tmpAdaptee.isAdShowing()) {
			logger.debug("Abst", "TmpAd generation failure " + source.adNetworkName);
			if (tmpAdaptee == null) {
				logger.debug("Abst", "TmpAd is null "
						+ source.adNetworkName);
			} else if (!tmpAdaptee.isAdShowing()) {
				logger.debug("Abst", "TmpAd is Empty "
						+ source.adNetworkName);
			}

			return null;
		} else {
			// A stopped or destroyed mediator also gets null here, before the listener is
			// attached, so nothing is added to workerList.
			if (needTaskStop2()) {
				return null;
			}

			// The listener is attached before initialize, so callbacks raised during setup already
			// reach adapteeListener.
			tmpAdaptee.setListener(adapteeListener);

			tmpAdaptee.initialize(activity, zoneId, zoneInfo, source, siteId, adMediator);
			tmpAdaptee.onCleanup();

			tmpAdaptee.onActivityAttached(activity);
			// Only adaptees that passed every check are registered; findWorkerBySource, both
			// discard methods and logTmpAdState search this list.
			workerList.add(tmpAdaptee);
			logger.debug("Abst", "TmpAd generation " + source.adNetworkName);
		}

		return tmpAdaptee;
	}

	/**
	 * 次の広告をロードするかどうかを設定する.
	 * 
	 * @param enableRetry
	 *            true:　次の広告もロードを継続する、 false:次の広告もロードを継続しない
	 */
	public void setRetryEnabled(final boolean enableRetry) {
		logger.debug("Abst", "Play standby Ad acquisition processing flag set " + enableRetry);
		// In the direct mediator, prepareTmpAd posts a new task only while this flag is true, so
		// false ends the chain of loads until it is set again.
		playbackStandbyFlag = enableRetry;
	}

	/**
	 * 次の広告もロードするかどうかのフラグを返す.
	 * 
	 * @return true：次の広告もロードする、 false:次の広告をロードしない
	 */
	public boolean isPlaybackStandbyFlag() {
		logger.debug("Abst", "Play standby Ad acquisition processing flag " + playbackStandbyFlag);
		return playbackStandbyFlag;
	}

	/**
	 * 未処理リストをリフレッシュして再構築する。.
	 *
	 * ゾーンをセットして未処理リストに未処理Ad（セット済みのゾーン）から広告ソース情報をコピーする
	 */
	public void initRawAd() {
		// With no zoneInfo the raw list is left unchanged.
		if (zoneInfo != null) {
			logger.debug("Abst", "Initialize raw Ad");
			// Clearing first makes a new zone replace the pending sources instead of adding to
			// them; sourceList order is kept, so index 0 stays the highest-priority unsettled
			// source.
			rawSourceList.clear();

			for (GNSZoneInfoSource source : (ArrayList<GNSZoneInfoSource>) zoneInfo.sourceList) {
				rawSourceList.add(source);
			}
		}
	}

	/**
	 * 動画広告ロードエラー処理
	 *
	 * 広告ネットワーク（アダプター）の状態に応じて次の広告ロードを継続するかどうか判定して、
	 * 　false:　広告ロードのフラグをオフにして広告ロード失敗をアプリ層に通知する。
	 * 
	 * @param exception 動画広告ロードエラー
	 */
	public void loadAdWithError(final GNSException exception) {
		boolean canLoadNext = false;
		logger.debug("Abst", "loadAdWithError " + exception.getAdNetworkName() + " asid="
				+ exception.getAdSourceId());

		notifyStateChanged();

		logTmpAdState();

		logPlaybackStandbyState();

		try {
			// An exception that carries an ad source ID is matched by ID; one whose ID is an empty
			// string is matched by ad network name.
			if (!exception.getAdSourceId().equals("")) {
				discardRawAdByAdsourceId(exception.getAdSourceId());
			} else {
				discardRawAdByZoneName(exception.getAdNetworkName());
			}
		} catch (Exception e) {
			logger.error("Abst", "Unprocessed AD & TmpAD deletion error");
			logger.error("Abst", e.getMessage());
		}

		int notifyCount = 0; // INIT状態のTmpAD数
		int playableCount = 0; // EXISTS状態のTmpAD数
		GNSAdaptee worker = null;
		GNSAdaptee.GNSAdapteeStatus status = null;

		// INIT workers are still loading and EXISTS workers hold stock; both count as a possible
		// future ad.
		for (Iterator it = workerList.iterator(); it.hasNext();) {
			worker = (GNSAdaptee) it.next();
			status = worker.getAdapteeStatus();
			if (status == GNSAdaptee.GNSAdapteeStatus.INIT) {
				notifyCount++;
			} else if (status == GNSAdaptee.GNSAdapteeStatus.EXISTS) {
				playableCount++;
			}
		}

		logger.debug(
				"Abst",
				"Number of raw ADNWs in TmpAD=" + notifyCount);

		logger.debug(
				"Abst",
				"Number of reproducible ADNWs in TmpAD="
						+ playableCount);

		notifyStateChanged();

		logTmpAdState();

		// Example: one worker in INIT gives notifyCount 1, so the method returns silently; with no
		// INIT or EXISTS workers but two raw sources it also returns. Only when both counts and
		// rawSourceList are zero does the failure reach adMediator.
		if (notifyCount != 0 || playableCount != 0) {
			canLoadNext = true; // 将来の在庫有
		} else if (rawSourceList.size() != 0) {
			canLoadNext = true; // これから在庫検索予定有
		}

		if (canLoadNext) {
			return;
		}

		// While the mediator is stopped, no failure is reported and the loaded flag is left as it
		// is, but retry is still turned off below.
		if (!needTaskStop2()) {
			adMediator.notifyLoadResult(GNSAdMediator.MediatorNotifyStatus.FAIL, exception);
			logger.debug("Abst", "Load request in progress flag off");
			adMediator.setLoaded(false);
		} else {
			logger.debug("Abst", "We do not notify you even if video ad loading fails in the background。");
		}
		setRetryEnabled(false);
	}

	/**
	 * 再生待機動画広告リストに動画広告を追加する処理.
	 *
	 * @param adaptee
	 *            GNSAdaptee型のAdaptee
	 */
	public void addPlaybackStandbyAd(final GNSAdaptee adaptee) {
		boolean isPlayable = true;

		logger.debug("Abst", "Play standby AD addition processing " + adaptee.getAdapteeName());

		notifyStateChanged();

		logTmpAdState();

		logPlaybackStandbyState();

		try {
			// The duplicate check uses exact sourceName equality.
			if (adaptee.isAvailable()) {
				isPlayable = false;
				for (Iterator ite = playableList.iterator(); ite.hasNext();) {
					GNSAdaptee playable = (GNSAdaptee) ite.next();

					if (adaptee.sourceName.equals(playable.sourceName)) {
						isPlayable = true;
					}
				}

				if (isPlayable == false) {
					playableList.add(adaptee);
				} else {
					logger.debug("Abst", "Do not add to playback standby AD because it has already been added "
									+ adaptee.getAdapteeName());
				}
			}

			// Removes the first raw source whose adSourceId equals the adaptee's sourceName; the
			// break right after the removal ends the for-each, so the list is not iterated again
			// after it changed.
			for (GNSZoneInfoSource target : (ArrayList<GNSZoneInfoSource>) rawSourceList) {
				if (target != null && adaptee.sourceName.equals(target.adSourceId)) {
					logger.debug("Abst", "Since it has been processed, it is deleted from raw AD " + target.adSourceId + ": " + target.adNetworkName);
					rawSourceList.remove(target);
					break;
				}
			}

			logger.debug("Abst", "Load notice required:"
					+ notifyRequired);

			notifyStateChanged();

			logTmpAdState();

			logPlaybackStandbyState();

			// Success needs notifyRequired set and at least one queued adaptee, and is held back
			// while the mediator is stopped; a GNSException with code 0 goes with the SUCCESS
			// status.
			if (notifyRequired && playableList.size() >= 1) {
				if (!needTaskStop2()) {
					adMediator.notifyLoadResult(GNSAdMediator.MediatorNotifyStatus.SUCCESS, new GNSException("Privonia", 0));
				} else {
					logger.debug("Abst", "In the background do not notify you even if the video advertisement load succeeded。");
				}
			}
		} catch (Exception ex) {
			logger.error("Abst", "Play wait AD addition processing error");
			logger.error("Abst", ex.getMessage());
		}
		logger.debug("Abst", "Playback standby After AD addition processing");
		notifyStateChanged();
		logTmpAdState();
		logPlaybackStandbyState();
	}

	/**
	 * 状態変化時の処理（何もしない）.
	 */
	public void notifyStateChanged() {
	}

	/**
	 * 未処理Adソース情報に存在する広告配信プロバイダのうち特定のAdNetworkNameを持つ１件を取り除く.
	 * （TmpADはAdNetworkNameの部分一致で探す)
	 * 
	 * 
	 * @param name
	 *            AdNetworkNameの文字列
	 * @return true:取り除いた、false:取り除いていない
	 */
	public final boolean discardRawAdByZoneName(final String name) {
		GNSAdaptee tmpAdaptee = null;

		// Takes the first raw source whose adNetworkName equals name exactly, then the first
		// worker whose adaptee name contains name. An unavailable worker counts as a failed load
		// and both entries are removed (true). An available one counts as loaded without a
		// callback and goes to onAdapteeLoaded with nothing removed (false). With no match on
		// either side it returns false.
		for (GNSZoneInfoSource target : (ArrayList<GNSZoneInfoSource>) rawSourceList) {
			if (target == null) {
				continue;
			}
			if (target.adNetworkName.equals(name)) {
				for (Iterator itr = workerList.iterator(); itr.hasNext();) {
					tmpAdaptee = (GNSAdaptee) itr.next();
					if (tmpAdaptee != null) {
						if (tmpAdaptee.getAdapteeName().contains(name)) {

							if (!tmpAdaptee.isAvailable()) {
								logger.debug("Abst", "Since it could not be processed, it was deleted from raw AD " + target.adNetworkName + " " + target.adSourceId);

								// The method returns right after these removals, so neither
								// for-each continues over a changed list.
								rawSourceList.remove(target);

								logger.debug("Abst",  "Deleted from TmpAD because it could not be processed " + tmpAdaptee.getAdapteeName());

								workerList.remove(tmpAdaptee);
								notifyStateChanged();
								logTmpAdState();
								return true;
							} else {
								logger.debug("Abst", "There was no inventory callback but stocked (remedy measures) "
									+ target.adNetworkName
									+ " "
									+ target.adSourceId);

								onAdapteeLoaded(tmpAdaptee);
								return false;
							}
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * 未処理Adソース情報に存在する広告配信プロバイダのうち特定のAD source IDを持つ１件を取り除く.
	 * （TmpADはAD source IDの部分一致で探す)
	 * @param name
	 *            AD source IDの文字列
	 *
	 * @return true:取り除いた、false:取り除いていない
	 */
	public final boolean discardRawAdByAdsourceId(final String name) {
		GNSAdaptee tmpAdaptee = null;
		// Same flow as discardRawAdByZoneName, but the raw source is matched by exact adSourceId
		// and the worker by a substring of sourceName. For example, name "12" matches a worker
		// whose sourceName is "123".
		for (GNSZoneInfoSource target : (ArrayList<GNSZoneInfoSource>) rawSourceList) {
			if (target == null) {
				continue;
			}

			if (target.adSourceId.equals(name)) {
				for (Iterator itr = workerList.iterator(); itr.hasNext();) {
					tmpAdaptee = (GNSAdaptee) itr.next();
					if (tmpAdaptee != null) {
						if (tmpAdaptee.sourceName.contains(name)) {
							// isAvailableでない場合はロードに失敗したとみなし、
							// isAvailableの場合はコールバック無しで在庫ができていたとみなす。
							if (!tmpAdaptee.isAvailable()) {
								logger.debug(
									"Abst",
									"by AdsourceId. Since it could not be processed, it was deleted from raw AD "
										 + target.adNetworkName
										 + " " + target.adSourceId);

								rawSourceList.remove(target);

								logger.debug(
									"Abst",
									"by AdsourceId. Deleted from TmpAD because it could not be processed "
										+ tmpAdaptee.getAdapteeName() + " "
										+ tmpAdaptee.sourceName);

								workerList.remove(tmpAdaptee);

								notifyStateChanged();

								logTmpAdState();

								return true;
							} else {
								logger.debug(
									"Abst",
									"by AdsourceId. There was no inventory callback but stocked (remedy measures) "
										+ target.adNetworkName
										+ " "
										+ target.adSourceId);
								onAdapteeLoaded(tmpAdaptee);
								return false;
							}
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * TmpAdリスト（個別処理リスト）の状態を表示する.
	 */
	public void logTmpAdState() {
		// When getPriority() returns a value above 3, nothing is built or logged.
		if (logger.getPriority() > 3) {
			return;
		}
		String adNameList = "";

		// Builds one entry per zone source in priority order, marked (o) if some worker has that
		// source ID and (x) otherwise. For example, sources A and B with a worker only for B give
		// "A(x),B(o),". A null source ends the list, and a null worker ends the inner scan, so
		// that source gets (x).
		OUT_1:
		for (GNSZoneInfoSource source : (ArrayList<GNSZoneInfoSource>) zoneInfo.sourceList) {
			if (source == null) {
				break;
			}
			adNameList += source.adNetworkName;

			for (GNSAdaptee worker : (ArrayList<GNSAdaptee>) workerList) {
				if (worker == null) {
					break;
				}
				if (source.adSourceId.equals(worker.sourceName)) {
					adNameList += "(o),";
					continue OUT_1;
				}

			}
			adNameList += "(x),";
		}

		logger.debug("Abst", "TmpAD(" + workerList.size()
				+ ") priority High " + adNameList + " priority Low");
	}

	/**
	 * 在庫探し優先度の高い広告がすでに再生待機Adにいるかどうかの判定.
	 *
	 * @return True：いる、False：いない
	 */
	public boolean canAcquireHighPriorityAd() {
		logger.debug("Abst", "Acquisition judgment of Ad with high priority");
		// With nothing queued, no ad can be the best one yet.
		if (playableList.size() == 0) {
			logger.debug("Abst", "There is no playback standby Ad yet");
			return false;
		}
		if (playableList.size() > 0 && rawSourceList.size() > 0) {
			// Index 0 of rawSourceList is the next source that would be tried.
			GNSZoneInfoSource unprocessedSource = (GNSZoneInfoSource) rawSourceList.get(0); // 次優先順位
			GNSAdaptee adapteeSource = findHighPriorityAdaptee();

			if (unprocessedSource != null && adapteeSource != null) {

				logger.debug("Abst", "Next untreated Ad " + unprocessedSource.adNetworkName);

				// Walks the zone in priority order and returns at whichever source comes first:
				// the best queued adaptee's source gives true, and the next raw source gives
				// false. Example: with order A, B, C, B queued and C raw, B is met first, so true;
				// if A were still raw, false. If neither is found, control falls through to the
				// checks below.
				for (GNSZoneInfoSource source : (ArrayList<GNSZoneInfoSource>) zoneInfo.sourceList) {
					if (source.adSourceId.equals(adapteeSource.sourceName)) {
						logPlaybackStandbyState();
						return true;
					}
					if (source.adSourceId.equals(unprocessedSource.adSourceId)) {
						logPlaybackStandbyState();
						return false;
					}
				}
			}
		}

		// With no source left to try, whatever is queued is the best that can be obtained.
		if (playableList.size() > 0 && rawSourceList.size() == 0) {
			logger.debug("Abst", "Because there is no unprocessed AD, AD with high priority can be obtained");
			return true;
		}

		logger.debug("Abst", "can not acquire a high priority AD");
		return false;
	}

	/**
	 * プレイリスト（再生リスト）の状態を表示する.
	 */
	public void logPlaybackStandbyState() {
		if (logger.getPriority() > 3) {
			return;
		}

		GNSAdaptee adaptee = null;
		String adNameList = "";

		// Same format as logTmpAdState, but marks which sources have an adaptee in playableList.
		OUT_2:
		for (GNSZoneInfoSource source : (ArrayList<GNSZoneInfoSource>) zoneInfo.sourceList) {
			if (source == null) {
				break;
			}
			adNameList += source.adNetworkName;

			for (Iterator itr = playableList.iterator(); itr.hasNext();) {
				adaptee = (GNSAdaptee) itr.next();
				if (adaptee == null) {
					break;
				}
				if (source.adSourceId.equals(adaptee.sourceName)) {
					adNameList += "(o),";
					continue OUT_2;
				}

			}
			adNameList += "(x),";
		}

		logger.debug("Abst", "Play standby Ad(" + playableList.size()
				+ ") priority High " + adNameList + " priority Low");
	}

	/**
	 * 再生待機Adにすでに追加されているかどうかのチェック.
	 *
	 * @param source
	 *            広告ソース
	 *
	 * @return Adaptee：再生待機Adとして保持されています、null:保持されていない
	 */
	public GNSAdaptee findPlayableBySource(GNSZoneInfoSource source) {
		GNSAdaptee worker = null;
		try {
			// Returns the first queued adaptee whose sourceName equals the source ID exactly; an
			// exception during the scan is logged and null is returned.
			for (Iterator itr = playableList.iterator(); itr.hasNext();) {
				worker = (GNSAdaptee) itr.next();
				if (worker.sourceName.equals(source.adSourceId)) {
					return worker;
				}
			}
		} catch (Exception e) {
			logger.error("Abst", "findPlayableList");
			logger.error("Abst", e.getMessage());
		}
		return null;
	}

	/**
	 * Workerリストに存在するかどうかのチェック.
	 *
	 * @param source
	 *            広告ソース
	 *
	 * @return Adaptee：Workerリストに存在する、null:存在しない
	 */
	public GNSAdaptee findWorkerBySource(GNSZoneInfoSource source) {
		GNSAdaptee worker = null;
		try {
			// Same lookup over workerList, which also holds adaptees still loading.
			for (Iterator itr = workerList.iterator(); itr.hasNext();) {
				worker = (GNSAdaptee) itr.next();
				if (worker.sourceName.equals(source.adSourceId)) {
					return worker;
				}
			}
		} catch (Exception e) {
			logger.error("Abst", "findWorkerList");
			logger.error("Abst", e.getMessage());
		}
		return null;
	}

	/**
	 * 広告ソースが利用可能かどうかのチェック.
	 *
	 * @param source
	 *            広告ソース
	 * @return false：利用不可能、true:利用可能
	 */
	public boolean isSourceAvailable(GNSZoneInfoSource source) {
		Enum type = source.zoneType;
		// Only RewardVideo sources can be reported unavailable, when the stored value for that
		// zone type is missing or compares below "4.2.1". The result only selects the failure code in the task
		// runners.
		if (GNSZoneInfo.ZoneType.RewardVideo == type) {
			// The stored value is looked up by the string form of the zone type.
			String sdkVersion = GNSPrefUtil.getPrefValue(activity, type.toString());
			// Example: "4.10" against "4.2.1" matches on 4, then 10 > 2 gives 1, so the source is
			// available; "4.2" against "4.2.1" gives 0 < 1 in the third part, so -1 and
			// unavailable.
			if (sdkVersion == null || compareVersion(sdkVersion, "4.2.1") < 0) { // バージョンが追いついていないためエラーとする
				return false;
			}
		} else if (GNSZoneInfo.ZoneType.FullscreenInterstitial == type) {
			GNSPrefUtil.getPrefValue(activity, type.toString());
		}
		return true;
	}

	/**
	 * Splits both strings on dots and compares each part as an integer, with missing parts counted
	 * as 0, so "4.2" and "4.2.0" are equal. If any part is not a number, it falls back to
	 * String.compareTo on the whole strings, which can return any sign and size.
	 */
	private static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			try {
				int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
				int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
				if (p != q) {
					return p < q ? -1 : 1;
				}
			} catch (NumberFormatException e) {
				return a.compareTo(b);
			}
		}
		return 0;
	}

	/**
	 * ゾーンの優先順位で最も高い再生待機Adを返す.
	 *
	 * @return Adaptee：再生待機Ad、null:存在しない
	 */
	public GNSAdaptee findHighPriorityAdaptee() {
		// The outer loop follows zone priority, so the first queued adaptee found is the
		// highest-priority one; a null source or a null adaptee ends its scan.
		for (GNSZoneInfoSource source : (ArrayList<GNSZoneInfoSource>) zoneInfo.sourceList) {
			if (source == null) {
				break;
			}
			for (Iterator itr = playableList.iterator(); itr.hasNext();) {
				GNSAdaptee adapteeSource = (GNSAdaptee) itr.next();
				if (adapteeSource == null) {
					break;
				}
				if (source.adSourceId.equals(adapteeSource.sourceName)) {
					return adapteeSource;
				}
			}
		}
		return null;
	}

	/**
	 * 処理を中止する必要があるかどうかを返す.
	 * 　AdMediatorが存在しない、またはAdMediatorが中止されている場合に中止する
	 *
	 * @return true：中止する、false:中止しない
	 */
	public boolean needTaskStop2() {

		if (adMediator == null) {
			logger.debug("Abst", "needTaskStop() mGNSVideoMediator does not exist.");
		}
		// True when there is no adMediator or it reports stopped or destroyed; callers use it to
		// hold back notifications and task work.
		return (null == adMediator || adMediator.isStoppedOrDestroyed()) ? true : false;
	}
}
