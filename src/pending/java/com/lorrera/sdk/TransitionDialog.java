/*
 * Loads one full-screen ad for a unit in two stages: a sort-list request for the unit ID returns a
 * mediation configuration, and a MediationManager built with the "TRANSITION" type works through
 * it until an adapter delivers an ad. The chosen adapter is kept in mInterstitialAdapter, which
 * isLoaded and show read later. The session ID from the sort-list reply tags the sort-list, DSP
 * and passback impression reports sent during that load. Callers set the listener and unit ID
 * before load, then call show once the listener reports success; load results and click events
 * reach the caller only when a listener is set.
 */
package com.lorrera.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrera.LorreraSDK;
import com.lorrera.adapters.AdapterObject;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationManager;
import com.lorrera.manager.Utils;
import com.lorrera.manager.iMobonMediationCallback;
import com.lorrera.sdk.api.MWRequestSortList;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;
import com.lorrera.sdk.api.common.MWCommonRequestInterface;
import com.lorrera.sdk.callback.iInterstitialCallback;

import java.io.IOException;

import org.json.JSONObject;

public class TransitionDialog implements MWCommonRequestInterface {

    private MediationManager mediationManager;
    private Context mContext;
    /**
     * Adapter that won mediation in the latest load; null until onAdAdapter receives a non-null
     * adapter, and replaced by each later successful load.
     */
    private AdapterObject mInterstitialAdapter;
    private iInterstitialCallback mInterstitialAdCallback = null;
    /**
     * Empty by default, so calling load without setUnitId requests the sort list with an empty
     * unit ID.
     */
    private String mUnitId = "";
    private String mSessionId;

    /**
     * Initializes the SDK before keeping the context; the same context is then used for the
     * network checks, the requests and the mediation manager.
     */
    public TransitionDialog(Context context) {
        LorreraSDK.initSDK(context);
        mContext = context;
    }

    /**
     * True only when an adapter has been chosen and that adapter itself reports a loaded ad.
     */
    public boolean isLoaded() {
        return mInterstitialAdapter != null && mInterstitialAdapter.isLoaded();
    }

    public void load() {
        // With no network, the listener gets a failure with reason "noConnectNetwork" and no
        // request is made; with no listener set, the request goes ahead whatever the network
        // state.
        if (!Utils.isConnectNetwork(mContext) && mInterstitialAdCallback != null) {
            LogPrint.d("Interstitial loadAd noConnectNetwork");
            mInterstitialAdCallback.onLoadedAdInfo(false, "noConnectNetwork");
            return;
        }

        // Cleared so that a session ID from an earlier load is not carried into impressions if
        // this load fails before a new ID arrives.
        mSessionId = "";

        if (!Utils.isConnectNetwork(mContext) && mInterstitialAdCallback != null) {
            LogPrint.d("banner loadAd noConnectNetwork");
            mInterstitialAdCallback.onLoadedAdInfo(false, "noConnectNetwork");
        }

        MWRequestSortList request = new MWRequestSortList(mContext, mUnitId);
        request.execute(new LorreRaApiCallback() {
            @Override
            public void onFailure(IOException e) {
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.onLoadedAdInfo(false, e.getLocalizedMessage());
                }
            }

            @Override
            public void onSuccess(String responseData) {
                try {
                    JSONObject json = new JSONObject(responseData);
                    // Only code "01" counts as success; any other code passes the server's
                    // "message" to the listener as a failed load.
                    if (TextUtils.equals(json.optString("code"), "01")) {
                        mSessionId = json.optString("sessionId");
                        // getJSONObject throws when "data" is missing, which falls into the catch
                        // below and reports a failed load with the exception message.
                        JSONObject jsonObject = json.getJSONObject("data");

                        // The sort-list impression is reported before mediation starts, using the
                        // product code from the data block.
                        sendSortListImpression(mContext, mUnitId, jsonObject.optString("advrtsPrdtCode"), mSessionId);

                        mediationManager = new MediationManager(mContext, jsonObject, "TRANSITION", null, null, false);
                        mediationManager.LoadMediation(new iMobonMediationCallback() {

                            @Override
                            public void onAdRequest(String PrdtCode) {
                                // Called for each network the manager requests; it reports a DSP
                                // impression pairing the unit's own product code with that
                                // network's code.
                                sendDspImpression(mContext, mSessionId, mUnitId, jsonObject.optString("advrtsPrdtCode"), PrdtCode);
                            }

                            @Override
                            public void onAdFailedToLoad(AdapterObject adapter, String message) {
                                // A failed adapter is destroyed here to release it; the listener
                                // then only sees a generic "No fill" and never the adapter's own
                                // message.
                                if (adapter != null) {
                                    LogPrint.d("onAdFailedToLoad : " + adapter.getName());
                                    adapter.destroy();
                                }
                                if (mInterstitialAdCallback != null) {
                                    mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                                }
                            }

                            @Override
                            public void onAdFailedAdapterName(String adapterName) {
                                // Reports a passback for each adapter name the manager gives up
                                // on, tagged with this load's session ID.
                                sendPassBackImpression(mContext, mSessionId, mUnitId, jsonObject.optString("advrtsPrdtCode"), adapterName);
                            }

                            @Override
                            public void onLoadedAdData(String data, AdapterObject adapter) {
                                if (adapter != null) {
                                    LogPrint.d("onLoadedAdData : " + adapter.getName() + " : " + data);
                                } else {
                                    LogPrint.d("onLoadedAdData : NoAdapter : " + data);
                                }
                            }

                            @Override
                            public void onAdAdapter(AdapterObject obj) {

                                // A null adapter means mediation ran out of candidates: the
                                // listener sees "No fill" and any adapter kept from an earlier
                                // load stays in place.
                                if (obj == null) {
                                    if (mInterstitialAdCallback != null) {
                                        mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                                    }
                                    return;
                                }
                                LogPrint.d("onAdAdapter : " + obj.getName());
                                mInterstitialAdapter = obj;

                                if (mInterstitialAdCallback != null) {
                                    // Success is posted to the main looper, so this listener call
                                    // runs on the UI thread; the other listener calls in this
                                    // callback run on whatever thread the manager uses.
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        mInterstitialAdCallback.onLoadedAdInfo(true, "");
                                    });

                                }
                            }

                            @Override
                            public void onAdDisplayed() {
                            }

                            @Override
                            public void onAdClosed() {
                                if (mInterstitialAdCallback != null) {
                                    // Close, skip and click each map to their own key code on the
                                    // listener's onClickEvent.
                                    mInterstitialAdCallback.onClickEvent(Key.INTERSTITIAL_KEYCODE.CLOSE_AD);
                                }
                            }

                            @Override
                            public void onAdSkip() {
                                if (mInterstitialAdCallback != null) {
                                    mInterstitialAdCallback.onClickEvent(Key.INTERSTITIAL_KEYCODE.SKIP_AD);
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                if (mInterstitialAdCallback != null) {
                                    mInterstitialAdCallback.onClickEvent(Key.INTERSTITIAL_KEYCODE.ADCLICK);
                                }
                            }

                            @Override
                            public void onAdImpression() {
                            }

                            @Override
                            public void onAdComplete() {
                            }

                            @Override
                            public void onAdCancel() {
                            }

                            @Override
                            public void onAdFailedToOpen() {
                                if (mInterstitialAdCallback != null) {
                                    mInterstitialAdCallback.onFailOpened();
                                }
                            }

                            @Override
                            public void onAppFinish() {

                            }

                        });
                    } else {
                        if (mInterstitialAdCallback != null) {
                            mInterstitialAdCallback.onLoadedAdInfo(false, json.optString("message"));
                        }
                    }
                } catch (Exception e) {
                    if (mInterstitialAdCallback != null) {
                        mInterstitialAdCallback.onLoadedAdInfo(false, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Must be set before load, since load and its callbacks read the listener field at the time
     * each result arrives.
     */
    public void setAdListener(iInterstitialCallback callback) {
        mInterstitialAdCallback = callback;
    }

    public void setUnitId(String UnitId) {
        mUnitId = UnitId;
    }

    public void show() {
        // The adapter's show is only called when an adapter exists; a missing adapter and a false
        // return both end in onFailOpened, and only a true return gives onOpened.
        if (mInterstitialAdapter != null && mInterstitialAdapter.show()) {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onOpened();
            }
        } else {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onFailOpened();
            }
        }
    }

}
