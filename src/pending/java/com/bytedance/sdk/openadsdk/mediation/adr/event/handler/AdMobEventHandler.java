/*
 * Captures raw AdMob response JSON as records keyed by backend query id, then matches loaded or
 * shown AdMob ads back to those records so they can be attached and tracked. onRawEvent routes
 * text by cheap substring checks: a batch with "responses" goes to handleResponsesJson, which
 * hands each response body to handleAdJson or each qualifying ad config to handleAdConfig, and a
 * single ad JSON goes straight to handleAdJson. Both saving paths can drop "ad_html" first when
 * the provider enables it. trackLoad and trackImpression take the ad from extras and call
 * reportAd, which looks the ad's response id up in AdRecordStore and proceeds only when a valid
 * record under that id is found.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.event.handler;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.monitor.ErrorReporter;
import com.bytedance.sdk.openadsdk.mediation.adr.core.config.AdConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.adr.utils.JSON;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdEventData;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdRecord;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdTypeConfig;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AdMobEventHandler extends BaseEventHandler {

    public AdMobEventHandler() {}

    @Override
    public String getPlatformName() {
        return "admob";
    }

    @Override
    public void onRawEvent(String rawEvent) {
        super.onRawEvent(rawEvent);
        if (TextUtils.isEmpty(rawEvent)) {
            return;
        }
        // These are substring tests, not a parse, and the batch shape is tried first, so text
        // carrying both sets of markers is only handled as a batch.
        if (rawEvent.contains("[") && rawEvent.contains("\"responses\"") && rawEvent.contains("\"common\"")) {
            handleResponsesJson(rawEvent);
            return;
        }
        // A single ad JSON needs all three key names present in the text; anything matching
        // neither test is ignored.
        if (rawEvent.contains("{") && rawEvent.contains("\"ad_type\"") && rawEvent.contains("\"ad_networks\"") && rawEvent.contains("\"backend_query_id\"")) {
            handleAdJson(rawEvent);
        }
    }

    @Override
    public void trackImpression(View view, AdEventData eventData) {
        super.trackImpression(view, eventData);
        // Both tracking paths return silently when extras or config is missing or empty, because
        // reportAd needs the ad object from extras and "adtype" from config.
        if (eventData == null || eventData.extras == null || eventData.extras.isEmpty() || eventData.config == null || eventData.config.length() == 0) {
            return;
        }
        Object ad = eventData.extras.get("admob_ad");
        reportAd(ad, eventData, view);
    }

    @Override
    public void trackLoad(AdEventData eventData) {
        super.trackLoad(eventData);
        if (eventData == null || eventData.extras == null || eventData.extras.isEmpty() || eventData.config == null || eventData.config.length() == 0) {
            return;
        }
        Object ad = eventData.extras.get("admob_ad");
        reportAd(ad, eventData, null);
    }


    private void reportAd(Object ad, AdEventData eventData, View view) {
        try {
            // Failures are reported with a code instead of thrown: 21 when extras hold no ad, 22
            // when no response id can be read, 23 when no valid stored record exists.
            if (ad == null) {
                ReportHelper.report(getPlatformName(), 21, null, eventData);
                return;
            }
            String creativeId = null;
            // toResponseInfo gives null for an ad class it doesn't recognise, which lands in the
            // code 22 branch.
            ResponseInfo responseInfo = toResponseInfo(ad);
            if (responseInfo != null) {
                creativeId = responseInfo.getResponseId();
            }
            if (TextUtils.isEmpty(creativeId)) {
                ReportHelper.report(getPlatformName(), 22, null, eventData);
                return;
            }
            AdRecord adRecord = AdRecordStore.get(creativeId);
            if (adRecord == null || !adRecord.isValid()) {
                ReportHelper.report(getPlatformName(), 23, null, eventData);
                return;
            }

            // A missing per-platform type config or a disabled "adtype" returns without any
            // report, so these cases leave no trace.
            AdTypeConfig adTypeConfig = AdConfigProvider.getAdTypeConfig(getPlatformName());
            if (adTypeConfig == null) {
                return;
            }

            int adType = JSON.getInt(eventData.config, "adtype");
            if (!adTypeConfig.isEnabled(adType)) {
                return;
            }

            // attach runs before the report check, so the record is linked to eventData even when
            // reporting is turned off.
            AdTracker.attach(adRecord, eventData);

            if (AdConfigProvider.isReportEnabled(getPlatformName())) {
                // The creative id comes from the stored record's debug dialog, not from the live
                // ad object.
                Map<String, String> params = AdTracker.buildParams(getPlatformName(), extractCreativeId(adRecord));
                AdTracker.trackView(getPlatformName(), view, adRecord, eventData, params);
            }
        } catch (Exception e) {
            // Any exception in the chain is caught here, so tracking never throws to the SDK
            // caller.
            ErrorReporter.report(e, "", "", "", 101);
        }
    }

    // Reads the creative id from the first network's debug dialog (key=value pairs joined by '&'),
    // falling back to the id stored on the record.
    private String extractCreativeId(AdRecord adRecord) {
        String resId = null;
        JSONObject configRecordJson = JSON.build(adRecord.json);

        JSONArray networksJson = JSON.getJsonArray(configRecordJson, "ad_networks");
        JSONObject configJsonTmp = JSON.getJsonObject(JSON.getJSONObject(networksJson, 0), "");

        String adReportInfo = JSON.getString(configJsonTmp, "debug_dialog");
        Map<String, String> infoMap = new HashMap<>();
        // Example: "a=1&Creative+ID=987&b=2" gives the pair "Creative+ID=987"; removing '+' and
        // lowercasing makes the key "creativeid", so resId becomes "987" and the loop stops. A
        // pair such as "x=1=2" splits into three parts and is skipped.
        String[] kvs = adReportInfo.split("&");
        for (String kv : kvs) {
            try {
                String[] kvArray = kv.split("=");
                if (kvArray.length == 2) {
                    String key = kvArray[0];
                    String value = kvArray[1];
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        key = key.replace("+", "");
                        key = key.toLowerCase();
                        // startsWith also matches longer keys beginning with "creativeid"; the
                        // first matching pair wins.
                        if (key.startsWith("creativeid")) {
                            resId = value;
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                ErrorReporter.report(e, "", "", "", 127);
            }
        }
        // An empty or absent id from the dialog falls back to the record's own creativeId, which
        // may itself be null.
        if (resId == null || resId.isEmpty()) {
            resId = adRecord.creativeId;
        }
        return resId;
    }

    /**
     * Checks each supported full-screen and native format in turn; banner-style views are covered
     * through BaseAdView.
     */
    private ResponseInfo toResponseInfo(Object ad) {
        ResponseInfo responseInfo = null;
        if (ad instanceof AppOpenAd) {
            responseInfo = ((AppOpenAd) ad).getResponseInfo();
        } else if (ad instanceof InterstitialAd) {
            responseInfo = ((InterstitialAd) ad).getResponseInfo();
        } else if (ad instanceof NativeAd) {
            responseInfo = ((NativeAd) ad).getResponseInfo();
        } else if (ad instanceof RewardedAd) {
            responseInfo = ((RewardedAd) ad).getResponseInfo();
        } else if (ad instanceof RewardedInterstitialAd) {
            responseInfo = ((RewardedInterstitialAd) ad).getResponseInfo();
        } else if (ad instanceof BaseAdView) {
            responseInfo = ((BaseAdView) ad).getResponseInfo();
        }
        return responseInfo;
    }

    private void handleAdJson(String jsonStr) {
        try {
            final JSONObject json = JSON.build(jsonStr);
            final String adType = JSON.getString(json, "ad_type");
            final String eventId = JSON.getString(json, "backend_query_id");

            // A record needs both an ad type and a backend query id; missing either drops the
            // event without a report.
            if (TextUtils.isEmpty(adType)) {
                return;
            }
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            // Stripping has its own try, so a failure there still lets the record be saved with
            // the unstripped text.
            try {
                // Drop the ad markup from every network before the record is stored
                if (AdConfigProvider.isHtmlStripEnabled(getPlatformName())) {
                    JSONArray jsonArr = JSON.getJsonArray(json, "ad_networks");
                    if (jsonArr != null && jsonArr.length() > 0) {
                        boolean changed = false;
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject configJson = JSON.getJsonObject(JSON.getJSONObject(jsonArr, i), "");
                            if (configJson != null && configJson.has("ad_html")) {
                                configJson.remove("ad_html");
                                changed = true;
                            }
                        }
                        // jsonStr is rewritten only when something was removed; otherwise the
                        // stored text stays exactly the raw input.
                        if (changed && json != null) {
                            jsonStr = json.toString();
                        }
                    }
                }
            } catch (Throwable e) {
                ErrorReporter.report(e, "", "", "", 274);
            }


            // The record is keyed by the backend query id and kept only if isValid accepts it.
            AdRecord adRecord = new AdRecord().setId(eventId).setJson(jsonStr);
            if (adRecord == null || !adRecord.isValid()) {
                return;
            }
            saveRecord(eventId, adRecord);
        } catch (Throwable e) {
            ErrorReporter.report(e, "", "", "", 282);
        }
    }

    private void handleResponsesJson(String jsonStr) {
        try {
            final JSONObject json = JSON.build(jsonStr);
            final JSONArray jsonArray = JSON.getJsonArray(json, "responses");
            if (jsonArray == null)
                return;
            // Each response is handled on its own; an error in one is reported and the loop moves
            // on to the next.
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                try {
                    JSONObject response = JSON.getJSONObject(jsonArray, i);
                    JSONObject common = JSON.getJsonObject(response, "common");
                    String adResponseBody = JSON.getString(common, "adResponseBody");
                    if (!TextUtils.isEmpty(adResponseBody)) {
                        // A response with a non-empty adResponseBody is handled only through that
                        // body and its ad_configs are skipped; if this block throws, it falls
                        // through to the ad_configs path instead.
                        handleAdJson(adResponseBody);
                        continue;
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(e, "", "", "", 195);
                }

                try {
                    JSONObject response = JSON.getJSONObject(jsonArray, i);
                    JSONArray adConfigs = JSON.getJsonArray(response, "ad_configs");
                    if (adConfigs == null)
                        continue;
                    for (int adConfigIdx = 0, adConfigSize = adConfigs.length(); adConfigIdx < adConfigSize; adConfigIdx++) {
                        try {
                            JSONObject adConfig = JSON.getJSONObject(adConfigs, adConfigIdx);
                            // Only configs that also carry a debug_dialog_string are turned into
                            // records.
                            if (adConfig != null && adConfig.has("") && adConfig.has("debug_dialog_string")) {
                                handleAdConfig(adConfig);
                            }
                        } catch (Throwable e) {
                            ErrorReporter.report(e, "", "", "", 211);
                        }
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(e, "", "", "", 215);
                }

            }
        } catch (Throwable e) {
            ErrorReporter.report(e, "", "", "", 219);
        }
    }

    /**
     * Mirrors handleAdJson for a config that is already parsed; the object is edited in place, so
     * the text saved below reflects any "ad_html" removal.
     */
    private void handleAdConfig(JSONObject json) {
        try {
            final String adType = JSON.getString(json, "ad_type");
            final String eventId = JSON.getString(json, "backend_query_id");

            if (TextUtils.isEmpty(adType)) {
                return;
            }
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            try {
                if (AdConfigProvider.isHtmlStripEnabled(getPlatformName())) {

                    final JSONObject configJson = JSON.getJsonObject(json, "");
                    if (configJson != null && configJson.has("ad_html")) {
                        configJson.remove("ad_html");
                    }
                }
            } catch (Throwable e) {
                ErrorReporter.report(e, "", "", "", 236);
            }
            // Serialises the possibly stripped object, so the record's id and stored JSON come
            // from the same config.
            AdRecord adRecord = new AdRecord().setId(eventId).setJson(json.toString());
            if (adRecord == null || !adRecord.isValid()) {
                return;
            }
            saveRecord(eventId, adRecord);
        } catch (Throwable e) {
            ErrorReporter.report(e, "", "", "", 244);
        }
    }
}
