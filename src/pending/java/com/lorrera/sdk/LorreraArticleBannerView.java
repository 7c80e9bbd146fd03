/*
 * Shows one article headline as a clickable banner and reports each load result to an
 * iArticleBannerCallback. loadArticle sends an MWRequestArticle for the unit set by
 * setArticleUnitID. On the main thread it parses the reply into articleModel, which supplies the
 * title, and adDataModel, which drives click and impression tracking. A click notifies the
 * listener, opens the article link and sends click trackers, using whatever those two fields hold
 * at that moment. isInLoad lets only one request run at a time and is cleared once a reply has
 * been handled.
 */
package com.lorrera.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrera.LorreraSDK;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.Utils;
import com.lorrera.sdk.api.MWRequestArticle;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;
import com.lorrera.sdk.callback.iArticleBannerCallback;
import com.lorrera.sdk.models.AdDataModel;
import com.lorrera.sdk.models.LorreraArticleModel;
import com.lorrera.sdk.utils.MainThreadHandler;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class LorreraArticleBannerView extends RelativeLayout {

    private final Context              mContext;
    /**
     * Guards loadArticle against overlapping requests; it is true from the moment a request is
     * sent until its success or failure path finishes.
     */
    private       boolean              isInLoad = false;
    /**
     * Set after each reply whose "data" object parses; until then it is null and a click opens no
     * link.
     */
    private       LorreraArticleModel articleModel;
    private       TextView             aritcleTitle;
    /**
     * Tracking data from data.data[0] of the last reply; it is null before any load and after that
     * part fails to parse, and then clicks send no trackers.
     */
    private       AdDataModel          adDataModel;

    private iArticleBannerCallback articleCallback = null;

    public LorreraArticleBannerView(Context context) {
        super(context);
        mContext = context;
        onInit();
    }

    public LorreraArticleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        onInit();
    }

    public LorreraArticleBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        onInit();
    }

    /**
     * Shared by all three constructors; the SDK is initialised before the layout is inflated, and
     * the title view is looked up in that inflated layout.
     */
    private void onInit() {
        if (mContext == null) {
            return;
        }
        setGravity(Gravity.CENTER_HORIZONTAL);
        LorreraSDK.initSDK(mContext);
        View.inflate(mContext, R.layout.banner_article_layout, this);

        aritcleTitle = findViewById(R.id.mobon_sdk_article_title);
        // The listener is told first, then the article link is opened, then trackers are sent; a
        // tracker failure is only printed and does not undo the first two steps.
        this.setOnClickListener(view -> {
            if (articleCallback != null) {
                articleCallback.onArticleClicked();
            }
            if (articleModel != null) {
                Utils.getBrowserPackageName(mContext, articleModel.linkUrl, false);
            }
            try {
                if (adDataModel != null) {
                    CommonUtils.sendClickTrackersEvent(mContext, adDataModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Starts empty, so loadArticle sends an empty unit code unless setArticleUnitID was called
     * first.
     */
    private String mArticleUnitID = "";

    /**
     * Reports failure with the given message and does nothing when no listener is set.
     */
    private void sendErrorCallbackForArticle(String errMsg) {
        if (articleCallback != null) {
            articleCallback.onLoadedArticles(false, errMsg);
        }
    }

    /**
     * 광고 요청
     */
    public void loadAd() {
        // Delegates to loadArticle, so both names start the same request and share its in-flight
        // guard.
        loadArticle();
    }

    /**
     * 기사 요청
     */
    public void loadArticle() {

        // A second call while a request is pending is dropped and gets no callback.
        if (isInLoad) {
            return;
        }
        isInLoad = true;

        MWRequestArticle request = new MWRequestArticle(mContext, mArticleUnitID);
        request.execute(new LorreRaApiCallback() {
            private void handleLoadFailure(IOException e) {
                sendErrorCallbackForArticle(e.getLocalizedMessage());
            }

            // Runs on the main thread through MainThreadHandler, so the TextView update and the
            // listener calls happen there; invalid JSON reaches the outer catch and is reported as
            // a failure.
            private void handleLoadSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    JSONObject dateObject = jo.optJSONObject("data");
                    // A reply without a "data" object is a failed load; the flag is cleared here
                    // because the return skips the reset at the end of the method.
                    if (dateObject == null) {
                        sendErrorCallbackForArticle("기사 정보를 가져오는데 실패했습니다.");
                        isInLoad = false;
                        return;
                    }

                    articleModel = new LorreraArticleModel(dateObject);
                    aritcleTitle.setText(articleModel.title);

                    // The click tracking model is parsed from data.data[0] after success has been
                    // reported to any listener. A parse failure here is logged and clears
                    // adDataModel.
                    try {
                        if (articleCallback != null) {
                            articleCallback.onLoadedArticles(true, null);
                        }
                        JSONObject jo1 = jo.getJSONObject("data");
                        JSONArray ja = jo1.getJSONArray("data");
                        JSONObject jo2 = ja.getJSONObject(0);
                        adDataModel = new AdDataModel(jo2);
                        CommonUtils.sendImpressTrackersEvent(mContext, adDataModel);
                    } catch (Exception e) {
                        adDataModel = null;
                        LogPrint.d(e.getMessage());
                    }

                } catch (Exception jsonException) {
                    sendErrorCallbackForArticle(jsonException.getLocalizedMessage());
                }
                // Reached after a success and after a JSON error alike, so a new load is allowed
                // in both cases.
                isInLoad = false;
            }

            @Override
            public void onSuccess(String response) {
                MainThreadHandler.post(() -> handleLoadSuccess(response));
            }

            @Override
            public void onFailure(IOException e) {
                MainThreadHandler.post(() -> handleLoadFailure(e));
                // Cleared at once rather than inside the posted runnable, so a new load can start
                // before the failure callback has run.
                isInLoad = false;
            }
        });
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        LogPrint.d("onWindowVisibilityChanged(LorreraBannerWithArticleView) : " + visibility);

        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Replaces any earlier listener; passing null stops load and click notifications.
     */
    public void setAdListener(iArticleBannerCallback articleCallback) {
        this.articleCallback = articleCallback;
    }

    /**
     * 기사 광고 지면을 설정합니다.
     * @param unitCode 기사광고 지면
     * @return this
     */
    public LorreraArticleBannerView setArticleUnitID(String unitCode) {
        try {
            mArticleUnitID = unitCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

}
