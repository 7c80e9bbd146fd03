/*
 * Loads an app-open ad through a mediation loader, then shows the chosen adapter ad and passes its
 * events on to the publisher's listener and callback. loadAd, or loadAdOnInit which defers to it,
 * builds the request, loader and revenue info, and registers this instance in a static map keyed
 * by its load listener. Load results reach the listener through ThreadPoolManager.post.
 * getLoadedAd finds an instance by that listener and returns it only when its loader reports
 * ready. show needs loadAd to have run first, and atomic flags let only one show go ahead and
 * report the first show and first click apart from repeats.
 */
package com.bytedance.sdk.openadsdk.mediation.appopen;

import android.app.Activity;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.PAGLoadListener;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdCallback;
import com.bytedance.sdk.openadsdk.mediation.common.MediationError;
import com.bytedance.sdk.openadsdk.mediation.common.callback.AdCallback;
import com.bytedance.sdk.openadsdk.mediation.config.settings.AdLoadDispatcher;
import com.bytedance.sdk.openadsdk.mediation.config.settings.EncryptConfigManager;
import com.bytedance.sdk.openadsdk.mediation.core.config.deferred.DeferredLoadDispatcher;
import com.bytedance.sdk.openadsdk.mediation.ad.loader.AppOpenAdLoader;
import com.bytedance.sdk.openadsdk.mediation.core.loader.manager.AdLoader2;
import com.bytedance.sdk.openadsdk.mediation.core.log.MediationLogger;
import com.bytedance.sdk.openadsdk.mediation.core.model.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.core.model.MediationAd;
import com.bytedance.sdk.openadsdk.mediation.core.model.MediationAdInfo;
import com.bytedance.sdk.openadsdk.mediation.executor.ThreadPoolManager;
import com.bytedance.sdk.openadsdk.mediation.core.tracking.AdCacheManager;
import com.bytedance.sdk.openadsdk.mediation.core.tracking.AdLifecycleManager;
import com.bytedance.sdk.openadsdk.mediation.runtime.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.mediation.runtime.status.AdStatusTracker;
import com.bytedance.sdk.openadsdk.monitor.ErrorReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Publishers hold this as a plain PAGAppOpenAd. adLoader, request and adInfo stay null until
 * loadAd runs, so the getters that read them catch exceptions and fall back to null, false or an
 * empty map.
 */
public class MediationAppOpenAd extends PAGAppOpenAd {
    // Loaded ads, kept until they are shown or their load fails
    private static final ConcurrentHashMap<PAGAppOpenAdLoadListener, MediationAppOpenAd> adsByListener = new ConcurrentHashMap<>();
    /**
     * Key under which this instance sits in adsByListener; show and a failed load remove the entry
     * by this key.
     */
    private PAGAppOpenAdLoadListener loadListener;
    private PAGAppOpenAdInteractionListener interactionListener;
    private PAGAppOpenAdInteractionCallback interactionCallback;
    private AdLoader2 adLoader;
    private AdRequest2 request;
    private MediationAdInfo adInfo;
    /**
     * Set by the first show call and never reset, so any later show on this instance takes the
     * repeated-show path.
     */
    private final AtomicBoolean isShowing = new AtomicBoolean(false);
    /**
     * Separates the first onAdShowed, which is fully reported and forwarded, from later ones,
     * which are only logged as repeats.
     */
    private final AtomicBoolean isShown = new AtomicBoolean(false);
    /**
     * Separates the first click from repeats for logging only; the listener and callback hear
     * every click.
     */
    private final AtomicBoolean isClicked = new AtomicBoolean(false);

    @Override
    public Object getExtraInfo(String str) {
        // Returns null when the map is null. getMediaExtraInfo gives an empty ArrayMap instead of
        // null when reading adInfo throws, so before loadAd a key lookup usually yields null from
        // an empty map.
        Map<String, Object> mediaExtraInfo = getMediaExtraInfo();
        if (mediaExtraInfo != null) {
            return mediaExtraInfo.get(str);
        }
        return null;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        try {
            return adInfo.getMediaExtraInfo();
        } catch (Exception e) {
            ErrorReporter.report(e, "", "", "", 280);
            MediationLogger.logException(e);
            return new ArrayMap<>();
        }
    }

    @Override
    @Nullable
    public PAGRevenueInfo getPAGRevenueInfo() {
        try {
            return adInfo;
        } catch (Exception e) {
            ErrorReporter.report(e, "", "", "", 316);
            MediationLogger.logException(e);
            return new MediationAdInfo("AppOpenAd");
        }
    }

    @Override
    @Nullable
    public PAGAdEcpmInfo getWinEcpm() {
        // Reads the eCPM from adInfo, which show points at the ad being displayed; it is null
        // while no revenue info is set.
        PAGRevenueInfo pAGRevenueInfo = getPAGRevenueInfo();
        if (pAGRevenueInfo != null) {
            return pAGRevenueInfo.getWinEcpm();
        }
        return null;
    }

    @Override
    public void loss(Double d, String str, String str2) {

    }

    @Override
    public void win(Double d) {

    }

    @Override
    public boolean isReady() {
        try {
            // Any exception gives false, including before loadAd when adLoader is still null.
            return adLoader.isReady();
        } catch (Exception e) {
            ErrorReporter.report(e, "", "", "", 299);
            MediationLogger.logException(e);
            return false;
        }
    }

    @Override
    public void setAdInteractionCallback(PAGAppOpenAdInteractionCallback pAGAppOpenAdInteractionCallback) {
        interactionCallback = pAGAppOpenAdInteractionCallback;
    }

    @Override
    public void setAdInteractionListener(PAGAppOpenAdInteractionListener pAGAppOpenAdInteractionListener) {
        interactionListener = pAGAppOpenAdInteractionListener;
    }

    @Override
    public void show(@Nullable Activity activity) {
        // Shows with no extra parameters.
        show(activity, null);
    }

    @Override
    public void show(@Nullable Activity activity, Map<String, Object> map) {
        try {
            // The map entry is dropped before any checks, so getLoadedAd stops returning this
            // instance once show is tried, even if the show then fails.
            if (loadListener != null) {
                adsByListener.remove(loadListener);
            }
            // Only the first caller gets past this point. A second call logs a repeated show and
            // reports 41008 to the callback; the listener is not told.
            if (!isShowing.compareAndSet(false, true)) {
                MediationLogger.reportRepeatedShow(request);
                MediationLogger.reportShowFailed((List) null, request, new MediationError(41008, "Please do not call ad display repeatedly"));
                if (interactionCallback != null) {
                    interactionCallback.onAdShowFailed(new PAGErrorModel(41008, "Please do not call ad display repeatedly"));
                    return;
                }
                return;
            }
            // The loader is marked as showing before it hands out a ready ad, and getReadyAd is
            // called with false.
            adLoader.setShowing(true);
            final MediationAd mediationAd = adLoader.getReadyAd(false);
            // With no ready ad, only the callback hears 40052 and nothing is logged. isShowing
            // stays true, so calling show again on this instance hits the 41008 path.
            if (mediationAd == null) {
                if (interactionCallback != null) {
                    interactionCallback.onAdShowFailed(new PAGErrorModel(40052, MediationError.messageFor(40052)));
                }
                return;
            }
            PAGMBaseAd adapterAd = mediationAd.getAdapterAd();
            // The adapter must be an app-open adapter, because it is cast and driven through
            // PAGMAppOpenAd below; any other type fails with 41009.
            if (!(adapterAd instanceof PAGMAppOpenAd)) {
                MediationLogger.reportShowFailed((List) null, request, new MediationError(41009, "advertising failed, wrong ad type"));
                if (interactionCallback != null) {
                    interactionCallback.onAdShowFailed(new PAGErrorModel(41009, "advertising failed, wrong ad type"));
                    return;
                }
                return;
            }
            // The show extras go onto the mediation ad, and the cache marks it as showing before
            // the show start is logged.
            mediationAd.setShowExtra(map);
            AdCacheManager.getInstance().markShowing(mediationAd);
            MediationLogger.reportShowStart(mediationAd, request, false);
            PAGMAppOpenAd pAGMAppOpenAd = (PAGMAppOpenAd) adapterAd;
            // The adapter callback is set before showAd, so events the adapter fires during showAd
            // already reach this code.
            pAGMAppOpenAd.pagmAppOpenAdCallback = new PAGMAppOpenAdCallback() {
                @Override
                public void onAdClicked() {
                    if (isClicked.compareAndSet(false, true)) {
                        MediationLogger.reportClick(mediationAd, request, false);
                    } else {
                        MediationLogger.reportClick(mediationAd, request, true);
                    }
                    if (interactionListener != null) {
                        interactionListener.onAdClicked();
                    }
                    if (interactionCallback != null) {
                        interactionCallback.onAdClicked();
                    }
                }

                @Override
                public void onAdDismissed() {
                    // The status tracker is updated first, then the publisher is told, and the
                    // lifecycle manager is told last.
                    AdStatusTracker.onDismissed(mediationAd);
                    if (interactionListener != null) {
                        interactionListener.onAdDismissed();
                    }
                    if (interactionCallback != null) {
                        interactionCallback.onAdDismissed();
                    }
                    AdLifecycleManager.getInstance().onDismissed(mediationAd);
                }

                @Override
                public void onAdReturnRevenue(HashMap<String, String> map) {
                    // The revenue map updates adInfo first, so the callback receives the show eCPM
                    // already recalculated from it. Only the callback is told, not the listener.
                    adInfo.updateRevenue(map);
                    if (interactionCallback != null) {
                        interactionCallback.onAdReturnRevenue(adInfo.getShowEcpm());
                    }
                }

                @Override
                public void onAdShowFailed(@NonNull PAGMErrorModel pAGMErrorMode) {
                    // The adapter's code and message go unchanged to the log and to the callback.
                    // isShowing is not reset, so this instance cannot be shown again.
                    MediationLogger.reportAdShowFailed(mediationAd, request, new MediationError(pAGMErrorMode.getErrorCode(), pAGMErrorMode.getErrorMessage()));
                    if (interactionCallback != null) {
                        interactionCallback.onAdShowFailed(new PAGErrorModel(pAGMErrorMode.getErrorCode(), pAGMErrorMode.getErrorMessage()));
                    }
                }

                @Override
                public void onAdShowed() {
                    // The ad is marked showed on every call. Only the first call reports show and
                    // impression for the placement, marks the cache entry shown and notifies the
                    // publisher; later calls only log a repeat with the true flag.
                    mediationAd.setShowed(true);
                    if (isShown.compareAndSet(false, true)) {
                        MediationLogger.reportShow(mediationAd, request, false);
                        AdEventReporter.getInstance().reportShow(request.getPlacementId());
                        AdEventReporter.getInstance().reportImpression(request.getPlacementId());
                        AdCacheManager.getInstance().markShown(mediationAd);
                        AdStatusTracker.onShowed(mediationAd, false);
                        if (interactionListener != null) {
                            interactionListener.onAdShowed();
                        }
                        if (interactionCallback != null) {
                            interactionCallback.onAdShowed();
                            return;
                        }
                        return;
                    }
                    MediationLogger.reportShow(mediationAd, request, true);
                    AdStatusTracker.onShowed(mediationAd, true);
                }
            };
            // adInfo is pointed at this ad before showAd runs, so revenue and win-eCPM reads
            // during or after the show refer to it.
            adInfo.setShowingAd(mediationAd);
            try {
                pAGMAppOpenAd.showAd(activity, map);
            } catch (Throwable th) {
                ErrorReporter.report(th, "", "", "", 251);
                MediationLogger.reportAdShowFailed(mediationAd, request, new MediationError(41011, MediationError.messageFor(41011)));
                if (interactionCallback != null) {
                    interactionCallback.onAdShowFailed(new PAGErrorModel(41011, MediationError.messageFor(41011)));
                }
            }
            AdLifecycleManager.getInstance().onShowCalled(mediationAd);
        } catch (Throwable th2) {
            ErrorReporter.report(th2, "", "", "", 255);
            MediationLogger.logException(th2);
        }
    }

    /**
     * Picks the deferred dispatcher when encryption is enabled and the plain one otherwise. Both
     * run loadAd later with the same arguments.
     */
    public void loadAdOnInit(final PAGAppOpenRequest pAGAppOpenRequest, final String str, final PAGAppOpenAdLoadListener pAGAppOpenAdLoadListener) {
        if (EncryptConfigManager.getInstance().isEncryptEnabled()) {
            DeferredLoadDispatcher.getInstance().dispatch(new AdCallback() {
                @Override
                public void invoke() {
                    MediationAppOpenAd.this.loadAd(pAGAppOpenRequest, str, pAGAppOpenAdLoadListener);
                }
            });
        } else {
            AdLoadDispatcher.getInstance().dispatch(new AdCallback() {
                @Override
                public void invoke() {
                    MediationAppOpenAd.this.loadAd(pAGAppOpenRequest, str, pAGAppOpenAdLoadListener);
                }
            });
        }
    }

    public void loadAd(PAGAppOpenRequest pAGAppOpenRequest, String str, final PAGAppOpenAdLoadListener pAGAppOpenAdLoadListener) {
        // In a blocked region the listener gets 41007 on a posted task. No state is set and the
        // instance is not registered, so getLoadedAd cannot find it.
        if (EncryptConfigManager.getInstance().getSettings().isRegionBlocked()) {
            ThreadPoolManager.post(new Runnable() {
                @Override
                public void run() {
                    PAGLoadListener pAGLoadListener = pAGAppOpenAdLoadListener;
                    if (pAGLoadListener != null) {
                        pAGLoadListener.onError(41007, "Pangle Mediation can't serve ad requests from current region");
                    }
                }
            });
            return;
        }
        // The listener must be non-null, because ConcurrentHashMap rejects null keys in put. A
        // second loadAd with the same listener replaces the earlier mapping.
        loadListener = pAGAppOpenAdLoadListener;
        adsByListener.put(pAGAppOpenAdLoadListener, this);
        request = new AdRequest2(pAGAppOpenRequest, str, 3);
        AppOpenAdLoader appOpenAdLoader = new AppOpenAdLoader();
        // Each load creates a new loader and revenue info, replacing any from an earlier load on
        // this instance.
        adLoader = AdLoader2.create(appOpenAdLoader, request);
        adInfo = new MediationAdInfo(adLoader, "AppOpenAd");
        adLoader.load(new AdLoader2.AdLoadCallback2() {
            @Override
            public void onLoadSuccess() {
                // loadListener is checked again inside the posted task because the field is read
                // when the task runs, not when it is posted.
                if (loadListener != null) {
                    ThreadPoolManager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadListener != null) {
                                loadListener.onAdLoaded(MediationAppOpenAd.this);
                            }
                        }
                    });
                }
            }

            @Override
            public void onLoadFailed(@NonNull final MediationError mediationError) {
                if (loadListener != null) {
                    ThreadPoolManager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadListener != null) {
                                loadListener.onError(mediationError.code, mediationError.message);
                                // The entry is removed after the error is delivered. On success it
                                // stays, so getLoadedAd can still return this instance until it is
                                // shown.
                                adsByListener.remove(loadListener);
                            }
                        }
                    });
                }
            }

        });
    }

    /**
     * Returns null for a null listener, for an unknown listener, when the instance is not ready,
     * or when the lookup throws. Each successful lookup also logs a readiness check.
     */
    public static PAGAppOpenAd getLoadedAd(PAGAppOpenAdLoadListener pAGAppOpenAdLoadListener) {
        if (pAGAppOpenAdLoadListener == null) {
            return null;
        }
        try {
            MediationAppOpenAd appOpenAd = adsByListener.get(pAGAppOpenAdLoadListener);
            if (appOpenAd == null) {
                return null;
            }
            return appOpenAd.reportReady() ? appOpenAd : null;
        } catch (Exception e) {
            ErrorReporter.report(e, "", "", "", 270);
            MediationLogger.logException(e);
            return null;
        }
    }

    /**
     * Logs the readiness result together with the request time and id. It needs loadAd to have set
     * adLoader and request, which holds for every instance stored in adsByListener.
     */
    public boolean reportReady() {
        boolean ready = adLoader.isReady();
        MediationLogger.reportReadyCheck(request.getRequestTime(), request, ready, request.getRequestId());
        return ready;
    }

}
