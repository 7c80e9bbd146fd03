/*
 * Connects a WebView page to native reward handling for a point banner. The constructor exposes
 * this object to page scripts under Name and hooks the host Activity's lifecycle. The host then
 * calls setFrameElementId, setUserID and onPageLoaded, which puts an iframe into the named
 * element. A click reported through lorreraAdClicked stores the slot's reward details in fields.
 * On the next resume of the same Activity those details are sent as a reward request. A successful
 * reward, or a full history reload, is pushed into the iframe as per-slot on/off messages. destroy
 * runs when that Activity is destroyed and detaches the interface and callbacks.
 */
package com.lorrera.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.lorrera.LorreraSDK;
import com.lorrera.manager.DateManager;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.SpManager;
import com.lorrera.manager.Utils;
import com.lorrera.sdk.api.MWRequestGetCurrentTime;
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.api.reward.MWRequestReward;
import com.lorrera.sdk.api.reward.MWRequestRewardHistory;
import com.lorrera.sdk.models.MWCurrentTimeResponseModel;
import com.lorrera.sdk.models.reward.MWRewardHistoryResponseModel;
import com.lorrera.sdk.models.reward.MWRewardModel;
import com.lorrera.sdk.models.reward.MWRewardResponseModel;
import com.lorrera.sdk.utils.MainThreadHandler;

@SuppressLint({})
public class LorreraWhoWhoPointBannerBridge {

    // Global name that page scripts use to call this object. destroy uses the same value to remove
    // the interface. It is static and not final, so a change before construction changes the name
    // that gets registered.
    public static String Name = "lorreraPointBannerBridge";

    // This is the same object as the activity, but destroy does not clear it. SpManager and
    // request calls therefore still have a context after mActivity is nulled.
    private final Context mContext;
    // Fixed media code sent with every reward request and every history request.
    private final String mediaCode = "whowho";

    private Activity mActivity;
    private WebView webView;

    // Set only by lorreraAdClicked. It is read and then cleared on the next resume of mActivity,
    // where it chooses between sending a reward and running the reset-time check.
    private boolean isClicked = false;
    // Id of the page element that receives the iframe. If it is left empty, getElementById('')
    // finds nothing and the injected script only logs a console error.
    private String elementId = "";
    private String userId = "";

    // The reward fields below hold the last clicked slot. They stay at these defaults (index -1)
    // until the page reports a click, and the resume handler reads them when it builds the reward
    // request.
    private String rewardUnitId = "";
    private String rewardUUID = "";
    private int rewardPoint = 0;
    private int rewardIndex = -1;
    private String rewardUnitName = "";


    /**
     * 포인트 배너 JS 인터페이스 클래스
     * @param activity 브리지를 연결할 Activity
     * @param webView JS 인터페이스를 추가할 Webview
     */
    public LorreraWhoWhoPointBannerBridge(@NonNull Activity activity, @NonNull WebView webView) {
        mActivity = activity;
        mContext = activity;

        this.webView = webView;

        // Runs after webView is assigned, because setUp adds the interface to that view.
        setUp();
    }

    // Replaces the element's content with an iframe whose id is fixed. updatePointInfo looks up
    // the same id to post messages, so the two literals must stay in sync.
    private void addIframeToElement(String elementId, String iframeSrc) {
        String js = "javascript:(function() { " +
                "  var element = document.getElementById('" + elementId + "'); " +
                "  if (element) { " +
                "      element.innerHTML = " +
                "           '<iframe id=\"lorrera_whowho_iframe\" style=\"width: 100%; height: 100%; border: none;\" " +
                "src=\"" + iframeSrc + "\"></iframe>'; " +
                "  } else { " +
                "      console.error('Element with id " + elementId + " not found'); " +
                "  }" +
                "})();";


        // After destroy, webView is null and the iframe is silently not added.
        if (webView != null) {
            webView.evaluateJavascript(js, value -> {
                LogPrint.d("JavaScript Execution Result: " + value);
            });
        }
    }

    @SuppressLint({})
    private void setUp() {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            // JavaScript must be on both for the injected iframe script and for the page's calls
            // into the @JavascriptInterface methods.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webView.addJavascriptInterface(this, Name);
        }
        if (mActivity != null) {
            Application application = mActivity.getApplication();
            // Application-level callbacks receive events for every activity in the app, which is
            // why each handler compares against mActivity first.
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // When no advertising id is stored under Key.ADID, the SDK is initialised. onPageLoaded
        // later reads the same key to build the iframe URL.
        String adid = SpManager.getString(mContext, "Key.ADID");
        if (adid == null || adid.isEmpty()) {
            LorreraSDK.initSDK(mContext);
        }
    }

    // The same instance must be passed to unregister in destroy, so it is kept in a field rather
    // than created inline.
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogPrint.d("[LorreraPointBannerBridge] onActivityResumed: " + activity.getLocalClassName());

            if (activity != mActivity) return;

            LogPrint.d("[LorreraPointBannerBridge] onActivityResumed: bridge execute");

            // Click path. The time stored when the ad was clicked, not the resume time, is
            // formatted and sent as the clear date.
            if (isClicked) {
                long clearTime = SpManager.getPointBridgeInBackgroundTime(mContext);
                String clearDateText = DateManager.getDateForPointBanner(clearTime);

                // The point is sent as a string. The UUID and unit name come from the slot
                // captured at click time.
                MWRequestReward.requestWith(
                mContext, mediaCode, rewardUnitId, userId, String.valueOf(rewardPoint), clearDateText, rewardUUID, rewardUnitName,
                        new LorreRaApiResponseCallback() {
                    @Override
                    public <T> void onSuccess(T response) {
                        MWRewardResponseModel responseModel = (MWRewardResponseModel) response;
                        LogPrint.d("onSuccess: " + responseModel.toString());
                        MWRewardModel data = responseModel.data;
                        if (data != null) {
                            // Only a response whose data reports success switches the clicked slot
                            // on. A failure or null data leaves the page unchanged.
                            if (data.isSuccess()) {
                                updatePointInfo(rewardIndex, true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        LogPrint.e("onFailure: " + e.getMessage());
                    }
                });
            } else {
                // Resume without a qualifying click runs the reset check with needUpdate true.
                requestChcekResetPointInfo();
            }
            // Cleared after either path, so a later resume without a new click takes the
            // reset-check path.
            isClicked = false;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogPrint.d("[LorreraPointBannerBridge] onActivityPaused: " + activity.getLocalClassName());
            // Pause only logs. Background time is recorded at click time instead.
            if (activity != mActivity) return;

            LogPrint.d("[LorreraPointBannerBridge] onActivityPaused: birdge excute");
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogPrint.d("[LorreraPointBannerBridge] onActivityDestroyed: " + activity.getLocalClassName());

            if (activity != mActivity) return;

            LogPrint.d("[LorreraPointBannerBridge] onActivityDestroyed: call destroy()");

            // Destroying the bridge's own Activity tears the bridge down, including unregistering
            // this callback object.
            destroy();
        }
    };
    private void requestChcekResetPointInfo() {
        // Default overload that reloads all slots when the refresh interval has passed.
        requestChcekResetPointInfo(true);
    }
    // Gets the server's current time and refreshes the stored times once the check interval has
    // elapsed. With needUpdate false only the stored times are updated. Request failure reloads
    // all slots regardless of needUpdate.
    private void requestChcekResetPointInfo(boolean needUpdate) {
        MWRequestGetCurrentTime.request(mContext, new LorreRaApiResponseCallback() {
            @Override
            public <T> void onSuccess(T result) {
                MWCurrentTimeResponseModel responseModel = (MWCurrentTimeResponseModel) result;
                checkResetTime(responseModel);
            }

            @Override
            public void onFailure(Exception e) {
                LogPrint.e("onFailure: " + e.getMessage());
                updatePointInfoAll();
            }

            @SuppressLint("NewApi")
            void checkResetTime(MWCurrentTimeResponseModel result) {
                try {
                    long sharedTime = SpManager.getPointBannerRefreshedTime(mContext);
                    long nowTime = result.timeModel.getDateTimeMillis();
                    // The check time is in minutes. Example: 30 gives 1,800,000 ms. With a stored
                    // time of 1,000,000 and now 2,900,000, the sum 2,800,000 is at most now, so a
                    // refresh happens. If the interval has not elapsed, nothing is reloaded on
                    // this resume.
                    long interval = 60 * 1000L * result.timeModel.getPointCheckTime();

                    if ( (sharedTime + interval) <= nowTime ) {
                        // The stored refresh time, the interval and the reload are posted together
                        // to the main thread.
                        MainThreadHandler.post(() -> {
                            SpManager.setPointBannerRefreshedTime(mContext, nowTime);
                            SpManager.setPointBannerIntervalTime(mContext, interval);
                            if (needUpdate) {
                                updatePointInfoAll();
                            }                        });
                    }
                } catch (Exception e) {
                    LogPrint.e("onSuccess: " + e.getMessage());
                    if (needUpdate) {
                        updatePointInfoAll();
                    }
                }
            }
        });
    }

    private void updatePointInfo(int index, boolean rewarded) {
        // Posted to the main thread because evaluateJavascript must run there. Callers include
        // network callbacks and the JavaScript bridge thread.
        MainThreadHandler.post(() -> {
            // Example: slot 2 rewarded sends { index : 2, isOn: true } to the iframe. If the
            // iframe was never added, the page throws a script error rather than a Java exception.
            String js = "document.getElementById('lorrera_whowho_iframe').contentWindow.postMessage( " +
                    "{ index : " + index + ", isOn: " + rewarded + " }, \"https:/www.adplatform.example\" );";
            LogPrint.d("updatePointInfo: " + js);
            try {
                // After destroy, webView is null; the resulting NullPointerException is caught and
                // logged.
                webView.evaluateJavascript(js, null);
            } catch (Exception e) {
                LogPrint.e("포인트 정보 업데이트 에러 : " + e.getLocalizedMessage());
            }
        });
    }

    private void updatePointInfoAll() {
        // Fetches the user's reward history for the fixed media code. Each entry's slot and
        // rewarded flag are pushed into the iframe, one message per entry.
        MWRequestRewardHistory.requestWith(mContext, mediaCode, userId, -1, new LorreRaApiResponseCallback() {
            @Override
            public <T> void onSuccess(T responseData) {
                MWRewardHistoryResponseModel responseModel = (MWRewardHistoryResponseModel) responseData;
                LogPrint.d("onSuccess: " + responseModel.toString());

                // Both branches send the same updates in list order. List.forEach is used only on
                // newer API levels.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    responseModel.datas.forEach(model -> {
                        int index = model.slot;
                        boolean isOn = model.isRewarded();
                        updatePointInfo(index, isOn);
                    });
                } else {
                    for (int i = 0; i < responseModel.datas.size(); i++) {
                        int index = responseModel.datas.get(i).slot;
                        boolean isOn = responseModel.datas.get(i).isRewarded();
                        updatePointInfo(index, isOn);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogPrint.e("onFailure: " + e.getMessage());
            }
        });
    }

    /**
     * universel script 실행 중지 / 리소스 정리
     */
    public void destroy() {
        // Safe to call twice: the second call finds mActivity and webView null and skips both
        // removals.
        LogPrint.d("[LorreraPointBannerBridge] destroy: " + (mActivity != null ? mActivity.getLocalClassName() : "Activity is already null"));

        if (webView != null) {
            // After this, page scripts can no longer call into this object.
            webView.removeJavascriptInterface(Name);
        }
        if (mActivity != null) {
            LogPrint.d("[LorreraPointBannerBridge] destroy: remove ActivityLifeCycleCallback");
            Application application = mActivity.getApplication();
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // Clearing these makes later iframe injection a no-op. Later slot updates hit the caught
        // null check.
        mActivity = null;
        webView = null;
    }

    /**
     * web view 가 load 되었을때 script 실행을 위하여 호출하시면됩니다.
     */
    public void onPageLoaded() {
        int nowStroage = (int) (System.currentTimeMillis() % 5);
        LogPrint.d("fetched uuid at "+nowStroage+" : " + SpManager.getPointBridgeBannerUUID(mContext, nowStroage));

        // The iframe URL carries the stored advertising id as a query parameter. Call this method
        // after the page has loaded and after setFrameElementId, because it looks the element up
        // in the live DOM.
        String adid = SpManager.getString(mContext, "Key.ADID");

        String iframeSrc = "https://www.adplatform.example/api/banner/app/vp/v1/whowho/simpleRewardFrame?advertId=" + adid;

        addIframeToElement(elementId, iframeSrc);
    }
    /**
     * set frame element
     * element 이름을 설정합니다.
     */
    public void setFrameElementId(String elementId) {
        this.elementId = elementId;
    }

    /**
     * set Userid
     * user 의 고유 ID 를 내부 변수에 저장합니다.
     */
    public void setUserID(String userId) {
        // Sent with reward and history requests. If it is not set before the page reports a load
        // or click, an empty string is sent.
        this.userId = userId;
    }


    // Called by the page on the WebView's JavaScript thread, not the main thread. It only stores
    // the click details; the reward is requested later, on resume.
    @JavascriptInterface
    public void lorreraAdClicked(int index, String identityCode, @SuppressLint("UnknownNullness") String title, int point, String url) {
        LogPrint.d("lorreraAdClicked: " + index + ", Unit ID : " + identityCode + ", Point : " + point + ", LandingUrl : " + url);
        rewardUnitId = identityCode;
        rewardIndex = index;
        rewardPoint = point;

        // The UUID is looked up by the clicked slot's index.
        rewardUUID = SpManager.getPointBridgeBannerUUID(mContext, index);
        rewardUnitName = title;


        // Only a true result arms the reward for the next resume. A false result clears any
        // earlier pending click.
        isClicked = Utils.getBrowserPackageName(mContext, url, false);

        if (isClicked) {
            // Read back on resume as the clear time.
            SpManager.setPointBridgeInBackgroundTime(mContext, System.currentTimeMillis());
        }

    }

    @JavascriptInterface
    public void lorreraAdLoaded() {
        // Page signal that the banner is ready. All slot states are reloaded from history.
        updatePointInfoAll();
    }
}
