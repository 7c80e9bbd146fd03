/*
 * Downloads VAST XML, parses it into a VASTModel and copies the duration, clicks, tracking, media,
 * impression and error URLs onto this object. It then tells the listener on the main thread. After
 * that, playback calls such as updateProgress, skipAd and closeAd fire the matching tracking URLs
 * as GET requests. Each tracking entry is marked isTracked so it fires at most once until
 * resetTracking clears the marks. All downloads, parses and requests share one static
 * single-thread executor, so across all instances they run one at a time in the order they were
 * queued.
 */
package com.lorrera.VastParser.adsplay;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lorrera.VastParser.adsplay.util.HttpGetUtil;
import com.lorrera.VastParser.adsplay.util.VastTimeUtils;
import com.lorrera.VastParser.adsplay.util.XmlTools;
import com.lorrera.VastParser.adsplay.vast.model.TRACKING_EVENTS_TYPE;
import com.lorrera.VastParser.adsplay.vast.model.Tracking;
import com.lorrera.VastParser.adsplay.vast.model.VASTMediaFile;
import com.lorrera.VastParser.adsplay.vast.model.VASTModel;
import com.lorrera.VastParser.adsplay.vast.model.VideoClicks;
import com.lorrera.manager.LogPrint;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Document;

/**
 * Vast XML을 분석하는 클라이언트
 */
public class VastClient {
    /**
     * Both come from VastTimeUtils.convertTimeStrToIntValue; updateProgress compares progress
     * directly with duration, so the progress value must use the same unit.
     */
    public long                     duration;
    public long                     skipOffset;
    /**
     * Null until parseXml succeeds, so clickedVideo and getClickThrough need a finished parse
     * first.
     */
    public VideoClicks              videoClicks;
    /**
     * These start empty, so tracking calls made before parsing send nothing; parseXml replaces the
     * whole list.
     */
    public ArrayList<Tracking>      trackingList = new ArrayList<>();
    public List<VASTMediaFile>      mediaFiles = new ArrayList<>();
    public List<String>             impressions = new ArrayList<>();
    public List<String>             errorUrls = new ArrayList<>();

    /** Impression 쏜 여부 */
    private boolean                 isSendedImpressions = false;


    public void clickedVideo() {
        LogPrint.d("MixerVideo Clicked");

        List<String> clickTracking = videoClicks.getClickTracking();
        List<String> customClick = videoClicks.getCustomClick();

        // List.forEach needs API 24; devices at or below N use the index loops, which send the
        // same URLs in the same order.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            clickTracking.forEach(this::sendRequests);
            customClick.forEach(this::sendRequests);
        } else {
            for (int ii = 0; ii < clickTracking.size(); ii++) {
                sendRequests(clickTracking.get(ii));
            }

            for (int ii = 0; ii < customClick.size(); ii++) {
                sendRequests(customClick.get(ii));
            }
        }
    }


    public void closeAd() {
        // Every close entry not yet tracked fires, not just the first one.
        for (Tracking obj : trackingList) {
            if (obj.isTracked) {
                continue;
            }

            switch (obj.getEvent()) {
                case close:
                    obj.isTracked = true;
                    sendRequests(obj.getValue());
                    break;
            }
        }
    }


    public void completeAd() {
        LogPrint.d("completeAd");

        for (Tracking obj : trackingList) {
            if (obj.isTracked) {
                continue;
            }

            switch (obj.getEvent()) {
                case complete:
                    obj.isTracked = true;
                    sendRequests(obj.getValue());
                    break;
            }
        }
    }


    /** 클릭 URL */
    public String getClickThrough() {
        return videoClicks.getClickThrough();
    }


    /** 비디오 높이 크기 */
    public BigInteger getHeight() {
        // Only the first media file is used; when there is none, the fallback is 1080x1920 (width
        // x height).
        if (null == mediaFiles || mediaFiles.isEmpty()) {
            return BigInteger.valueOf(1920);
        } else {
            return mediaFiles.get(0).getHeight();
        }
    }


    /** 비디오 주소 */
    public String getMediaFileUrl() {
        // An empty string means there is no playable media.
        if (null == mediaFiles || mediaFiles.isEmpty()) {
            return "";
        } else {
            return mediaFiles.get(0).getValue();
        }
    }


    /** 비디오 넓이 크기 */
    public BigInteger getWidth() {
        if (null == mediaFiles || mediaFiles.isEmpty()) {
            return BigInteger.valueOf(1080);
        } else {
            return mediaFiles.get(0).getWidth();
        }
    }


    public void parse(String aVastUrl, @NonNull VASTLoadListener aListener) {
        // The download runs on the executor; parseXml then queues a second task behind this one on
        // the same thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String xmlStr = HttpGetUtil.get(aVastUrl);

                    parseXml(xmlStr, aListener);
                } catch (Exception e) {
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            aListener.onError(e);
                        }
                    });
                }
            }
        });
    }


    public void parseXml(final String vastXmlString, @NonNull VASTLoadListener aListener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null string throws here and is reported through onError by the catch
                    // below.
                    if(!vastXmlString.isEmpty()) {
                        Document doc = XmlTools.stringToDocument(vastXmlString);

                        VASTModel vastModel = new VASTModel(doc);

                        // The fields are assigned before onVASTLoaded is posted, so the listener
                        // sees the parsed values.
                        duration = VastTimeUtils.convertTimeStrToIntValue(vastModel.getDuration());
                        skipOffset = VastTimeUtils.convertTimeStrToIntValue(vastModel.getSkipOffset());
                        videoClicks = vastModel.getVideoClicks();
                        trackingList = vastModel.getTrackingUrls();
                        mediaFiles = vastModel.getMediaFiles();
                        impressions = vastModel.getImpressions();
                        errorUrls = vastModel.getErrorUrl();

                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                aListener.onVASTLoaded();
                            }
                        });
                    } else {
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                aListener.onError(new Exception("VAST XML is empty"));
                            }
                        });
                    }
                } catch (Exception e) {
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            aListener.onError(e);
                        }
                    });
                }
            }
        });
    }


    public void resetTracking() {
        // Clears every mark so all events fire again, for example on a replay; impressions stay
        // sent.
        for (Tracking obj : trackingList) {
            obj.isTracked = false;
        }
    }


    /**
     * Has no once-only guard, so each call sends every error URL again.
     */
    public void sendError() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            errorUrls.forEach(this::sendRequests);
        } else {
            for (int ii = 0; ii < errorUrls.size(); ii++) {
                sendRequests(errorUrls.get(ii));
            }
        }
    }


    public void sendImpression() {
        if (isSendedImpressions) {
            return;
        }

        isSendedImpressions = true;

        Log.d("VAST", "sendImpression Start : " + impressions.size());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            impressions.forEach(this::sendRequests);
        } else {
            for (int ii = 0; ii < impressions.size(); ii++) {
                sendRequests(impressions.get(ii));
            }
        }

        Log.d("VAST", "sendImpression End");
    }


    public void sendRequests(final String url) {
        LogPrint.d("MixerVideo Tracking : "+url);

        // Null or empty URLs are dropped before anything is queued.
        if (null == url || url.isEmpty()) {
            return;
        }

        // Queued on the shared executor, so requests go out in call order and behind any pending
        // download or parse.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpGetUtil.sendRequest(url);
            }
        });
    }


    public void skipAd() {
        for (Tracking obj : trackingList) {
            if (obj.isTracked) {
                continue;
            }

            switch (obj.getEvent()) {
                case skip:
                    obj.isTracked = true;
                    sendRequests(obj.getValue());
                    break;
            }
        }
    }


    /**
     * The start entry fires on the first call whatever the progress is. The quartile entries use
     * integer division of duration: for duration 30, firstQuartile fires at progress 7, midpoint
     * at 15, and thirdQuartile at 21.
     */
    public void updateProgress(int progress) {
        for (Tracking obj : trackingList) {
            if (obj.isTracked) {
                continue;
            }

            switch (obj.getEvent()) {
                case start:
                    obj.isTracked = true;
                    sendRequests(obj.getValue());
                    break;

                case progress:
                    // Progress entries fire once their own offset has been reached, which allows
                    // several custom points.
                    if (obj.getOffset() <= progress) {
                        obj.isTracked = true;
                        sendRequests(obj.getValue());
                    }
                    break;

                case firstQuartile:
                    if (duration / 4 <= progress) {
                        obj.isTracked = true;
                        sendRequests(obj.getValue());
                    }
                    break;

                case midpoint:
                    if (duration / 2 <= progress) {
                        obj.isTracked = true;
                        sendRequests(obj.getValue());
                    }
                    break;

                case thirdQuartile:
                    // Dividing before multiplying truncates first: 30 / 4 = 7, then 7 × 3 = 21
                    // rather than 22.
                    if ((duration / 4) * 3 <= progress) {
                        obj.isTracked = true;
                        sendRequests(obj.getValue());
                    }
                    break;
            }
        }
    }



    /**
     * Static, so one worker thread serves every client.
     */
    private static final ExecutorService    executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread.
     */
    private static final Handler            mainThreadHandler = new Handler(Looper.getMainLooper());


    /**
     * A parse or parseXml call reports its result through one of these methods, delivered on the
     * main thread.
     */
    public interface VASTLoadListener {
        void onVASTLoaded();
        void onError(Exception e);
    }
}
