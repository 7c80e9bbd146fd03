/*
 * Shows one native ad. A kind-1 event passes the server response to handleAdResponse, which parses
 * it into asset; when the response carries VAST, loadVideo follows wrapper URLs before bindAd
 * runs. bindAd inflates the binder's layout, fills the text views and records each image URL with
 * its target view in imageViews. loadImages then fetches those images with Glide, and once every
 * one has arrived it reveals the hidden container and reports onReceivedAd. The first visible draw
 * fires the impression trackers, and a click opens the landing URLs and fires the click trackers.
 * Every callback reaches the listener by reflection, and failures also go to the monitoring
 * endpoint when one is configured.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.command.Command;
import com.mitetix.admixer.common.command.HttpCommand;
import com.mitetix.admixer.common.nativeads.NativeAdAsset;
import com.mitetix.admixer.common.nativeads.NativeAdViewBinder;
import com.mitetix.admixer.common.nativeads.NativeMainAdView;
import com.mitetix.admixer.common.util.AdViewUtils;
import com.mitetix.admixer.common.util.DensityUtils;
import com.mitetix.admixer.common.util.JsonResponseParser;
import com.mitetix.admixer.common.util.NetworkUtils;
import com.mitetix.admixer.common.util.PreferenceUtils;
import com.mitetix.admixer.common.videoads.VideoAdAsset;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class AXAdNativeView extends RelativeLayout implements AdEventListener, View.OnClickListener, Command.OnCommandCompletedListener {


    /**
     * Root of the inflated ad layout. It is null until bindAd runs, and it stays hidden until all
     * images load, which holds back the impression in dispatchDraw.
     */
    public ViewGroup container;

    public Context context;
    /**
     * Any object with a public responseAXEvent(Object, String, Integer, Object) method. While it
     * is null, handleAdResponse ignores responses entirely.
     */
    public Object listener;
    public AdConfig2 settings;
    /**
     * Raw response text, kept so that later monitoring reports can include it as their content.
     */
    public String lastResponse;
    public boolean impressionSent;
    public NativeAdViewBinder binder;

    public TextView titleView;
    public TextView subtitleView;
    public TextView bodyView;
    public Button ctaButton;

    public ImageView iconView;
    public ImageView adChoicesView;
    public NativeMainAdView mainView;
    /**
     * Maps each image URL to the view it loads into. Because entries are keyed by URL, two assets
     * with the same URL share one entry, and only the view stored later gets the image.
     */
    public HashMap imageViews;

    public NativeAdAsset asset;
    public VideoAdAsset videoAsset;

    public void setListener(Object listener){
        this.listener = listener;
    }

    public AXAdNativeView(Context context){
        super(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas){

        // The impression fires once, on the first draw after bindAd has inflated the container
        // while the container is visible. impressionSent stops later redraws from resending the
        // trackers.
        if(!impressionSent && container != null && container.getVisibility() == View.VISIBLE){

            // A null tracker map skips the trackers silently, while an empty one is reported to
            // monitoring; in both cases the displayed callback still fires.
            if(asset.getEventTrackers() != null) {

                if(asset.getEventTrackers().size() == 0){
                    reportMonitoring("eventTrackers is empty", lastResponse);
                }else {

                    Iterator kI = asset.getEventTrackers().keySet().iterator();
                    while (kI.hasNext()) {

                        String key = (String) kI.next();

                        // Each tracker URL gets its own request, and its completion lands in the
                        // empty onCommandCompleted.
                        HttpCommand command2 = new HttpCommand(context, this);
                        command2.setUrl((String) asset.getEventTrackers().get(key));
                        command2.setPriority(5);
                        command2.start();
                    }
                }
            }

            // The value is hasVideo boxed, so the listener learns whether the main view holds a
            // video.
            notifyListener("onDisplayedAd", 0, hasVideo);
            impressionSent = true;
        }
        super.dispatchDraw(canvas);
    }


    @Override
    public void onClick(View v) {

        // opened ends up holding the result for the last landing URL tried, so whether onClickedAd
        // is sent depends on that URL alone.
        boolean opened = false;
        if(asset.getLandingUrls() != null) {
            Iterator kI = asset.getLandingUrls().keySet().iterator();
            while (kI.hasNext()) {

                String key = (String) kI.next();
                opened = UrlOpener.openUrl(context, (String) asset.getLandingUrls().get(key));
            }
        }

        // Click trackers fire on every click, whether or not any landing URL opened.
        if(asset.getClickTrackers() != null) {
            Iterator kI = asset.getClickTrackers().keySet().iterator();
            while (kI.hasNext()) {

                String key = (String) kI.next();

                HttpCommand command = new HttpCommand(context, this);
                command.setUrl((String) asset.getClickTrackers().get(key));
                command.setPriority(5);
                command.start();
            }
        }

        if(opened) {
            notifyListener("onClickedAd", 0, null);
        }
    }


    /**
     * Set only by bindAd when the main view is given a video; no shown code resets it to false.
     */
    public boolean hasVideo;

    /**
     * With code 0 the response is parsed and bound; a parse returning null, or any exception while
     * parsing or binding, is reported as onFailedToReceiveAd, the exception case with code 1. Any
     * other code is passed straight to the listener as a failure.
     */
    private void handleAdResponse(int code, Object value) {
        if (listener != null) {

            if (code == 0) {
                AdMixerLog.debug("AdMixer nativeAd received ad");
                try {

                    lastResponse = String.valueOf(value);

                    asset = JsonResponseParser.parseNativeAsset(String.valueOf(value));
                    if(asset == null){
                        AdMixerLog.debug("AdMixer nativeAd failed to receive ad");
                        reportMonitoring("Native Asset parserError", String.valueOf(value));
                        notifyListener("onFailedToReceiveAd", code, value);
                        return;
                    }

                    // A VAST that parses to null is cleared from the asset, so bindAd falls back
                    // to the main image. A parsed one defers binding until loadVideo has resolved
                    // it.
                    if (!TextUtils.isEmpty(asset.getVast())) {
                        videoAsset = JsonResponseParser.parseVideoAsset(asset.getVast());
                        if(videoAsset == null) {
                            AdMixerLog.debug("AdMixer Native Video VAST Empty");
                            asset.setVast(null);
                            reportMonitoring("AdMixer Native Video VAST Empty", value.toString());
                        }else{
                            loadVideo();
                            return;
                        }
                    }

                    bindAd();
                } catch (Exception e) {
                    reportMonitoring(e.getMessage(), String.valueOf(value));
                    notifyListener("onFailedToReceiveAd", 1, e.getMessage());
                }
            } else {
                AdMixerLog.debug("AdMixer nativeAd failed to receive ad");
                notifyListener("onFailedToReceiveAd", code, value);
            }
        }
    }


    /**
     * Follows a chain of VAST wrappers one request at a time. Each completed request may replace
     * videoAsset with one that has its own wrapper URL, and loadVideo calls itself again until no
     * wrapper URL is left, then binds the ad.
     */
    private void loadVideo() {

        if(!TextUtils.isEmpty(videoAsset.getWrapperUrl())) {

            HttpCommand command = new HttpCommand(context, new Command.OnCommandCompletedListener() {
                @Override
                public void onCommandCompleted(Command cmd) {

                    try {

                        // Clearing the wrapper first ends the chain when the reply fails to parse:
                        // videoAsset is kept with no wrapper, so the next loadVideo call goes
                        // straight to bindAd instead of requesting the same URL again.
                        videoAsset.setWrapperUrl(null);
                        VideoAdAsset asset = JsonResponseParser.parseVideoAsset(((AdResult)cmd.getData()).getJson().getString("data"));
                        videoAsset =  asset == null ? videoAsset : asset;

                        // A resolved VAST with no media files fires its error trackers and drops
                        // the video; the ad is then bound without it.
                        if(videoAsset != null && videoAsset.getMediaFiles() == null) {
                            trackUrls("error", videoAsset.getErrorTrackers());
                            AdMixerLog.debug("AdMixer Native Video Load Failed : errorCode - " + 1 + ", errorMsg : " + "VAST Error");
                            AXAdNativeView.this.asset.setVast(null);
                            reportMonitoring("VAST Error", lastResponse);
                            bindAd();
                            return;
                        }

                        loadVideo();

                    } catch (JSONException e) {
                        // A reply without a "data" string drops the video, so the ad is still
                        // bound without it.
                        reportMonitoring(e.getMessage(), lastResponse);
                        AXAdNativeView.this.asset.setVast(null);
                        bindAd();
                    }
                }
            });


            command.setUrl(videoAsset.getWrapperUrl());
            command.setTag(99);
            command.start();
        }else{
            bindAd();
        }
    }

    /**
     * Fires one request per non-empty URL in the list. Null and empty entries are skipped, and a
     * null list does nothing.
     */
    public final void trackUrls(String event, ArrayList eventTrackers) {

        if(eventTrackers == null)
            return;
        for (int i = 0; i < eventTrackers.size(); i++) {

            if(!TextUtils.isEmpty((String)eventTrackers.get(i))) {
                HttpCommand command1 = new HttpCommand(context, this);
                command1.setUrl((String) eventTrackers.get(i));
                command1.start();
            }
        }
    }


    /**
     * Sends nothing unless the stored monitoring_type is non-zero and a monitoring_url is stored.
     * Otherwise it sends a POST whose body is the JSON of an event built from the ad settings, the
     * device details, the message and the content.
     */
    private void reportMonitoring(String msg, String errorContent) {

        if(PreferenceUtils.getInt(context, "monitoring_type", 0) ==0){
            return;
        }
        String url = PreferenceUtils.getString(context , "monitoring_url" ,"");
        if (TextUtils.isEmpty(url)){
            return;
        }

        MonitorEventBuilder monitorEventBuilder  = new MonitorEventBuilder.Builder(settings.getAppCode(), settings.getAdUnitId())
                .adFormat(settings.getAdFormat())
                .adType(settings.getAdType())
                .networkType( NetworkUtils.getNetworkType(context))
                .deviceModel( AdViewUtils.getDeviceModel(context))
                .osVersion(AdViewUtils.getOsVersion(context))
                .message(msg)
                .content(errorContent)
                .build();

        HttpCommand monitorMessage = new HttpCommand(context, this);
        monitorMessage.setPriority(5);
        monitorMessage.setUrl(url);
        monitorMessage.setMethod("POST");
        monitorMessage.setRequestBody(String.valueOf(monitorEventBuilder.toJson()));
        monitorMessage.start();
    }


    /**
     * Looks up a public responseAXEvent(Object, String, Integer, Object) on the listener's runtime
     * class and calls it with this view, the callback name, the boxed code and the value. A
     * missing method or an exception inside the callback is only printed, so the caller carries
     * on.
     */
    private void notifyListener(String callbackMethod, int code, Object value) {

        if (listener == null)
            return;

        try {
            Method method = listener.getClass().getMethod(
                    "responseAXEvent", Object.class, String.class, Integer.class, Object.class);
            method.invoke(listener, this, callbackMethod, Integer.valueOf(code), value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void bindAd() {

        // The binder is read from settings on each bind and supplies the layout and every view id.
        // Views absent from the layout come back null and are skipped below.
        NativeAdViewBinder binder = this.binder = settings.getNativeAdViewBinder();
        // Inflated without a parent; it is attached to this view a few steps later.
        container = (ViewGroup) View.inflate(context, binder.getLayoutId(), null);
        if (container != null) {

            try {

                imageViews = new HashMap();
                titleView = container.findViewById(binder.getTitleId());
                bodyView = container.findViewById(binder.getDescriptionId());
                ctaButton = container.findViewById(binder.getCtaButtonId());
                subtitleView = container.findViewById(binder.getSubtitleId());
                mainView = container.findViewById(binder.getMainViewId());
                iconView = container.findViewById(binder.getIconId());

                adChoicesView = new ImageView(context);
                adChoicesView.setId(View.generateViewId());

                // Hidden until loadImages sees every image arrive, so the impression in
                // dispatchDraw cannot fire on a partly loaded ad.
                container.setVisibility(GONE);

                // 광고 레이아웃 설정
                removeAllViews();
                addView(container);

                if (iconView != null) {
                    if (!TextUtils.isEmpty(asset.getIconUrl())) {
                        iconView.setVisibility(VISIBLE);
                        iconView.setAdjustViewBounds(true);
                        // The URL is only registered here; the image itself is fetched later by
                        // loadImages.
                        imageViews.put(asset.getIconUrl(), iconView);
                    } else {
                        iconView.setVisibility(GONE);
                    }
                }

                if (titleView != null) {
                    if (!TextUtils.isEmpty(asset.getTitle())) {
                        titleView.setVisibility(VISIBLE);
                        titleView.setText(asset.getTitle());
                    } else {
                        titleView.setVisibility(GONE);
                    }
                }

                if (bodyView != null) {
                    if (!TextUtils.isEmpty(asset.getDescription())) {
                        bodyView.setVisibility(VISIBLE);
                        bodyView.setText(asset.getDescription());
                    } else {
                        bodyView.setText("");
                        bodyView.setVisibility(GONE);
                    }
                }

                if (subtitleView != null) {
                    if (!TextUtils.isEmpty(asset.getSubtitle())) {
                        subtitleView.setVisibility(VISIBLE);
                        subtitleView.setText(asset.getSubtitle());
                    } else {
                        // With no subtitle, the title is reused as the subtitle text, and the
                        // subtitle view is hidden only when both are empty.
                        if(TextUtils.isEmpty(asset.getTitle())) {
                            subtitleView.setVisibility(GONE);
                        }else {
                            subtitleView.setVisibility(VISIBLE);
                            subtitleView.setText(asset.getTitle());
                        }
                    }
                }

                if (mainView != null) {

                    // A video takes precedence over the main image; in that case the image URL is
                    // not registered for loading.
                    if (!TextUtils.isEmpty(asset.getVast())) {
                        mainView.initVideo(0, 0, videoAsset, listener);
                        mainView.setVisibility(VISIBLE);
                        hasVideo = true;
                    }else if(!TextUtils.isEmpty(asset.getMainImageUrl())){

                        mainView.initImage(0, 0, (String)asset.getMainImageUrl());
                        mainView.setVisibility(View.VISIBLE);
                        imageViews.put(asset.getMainImageUrl(), mainView.getImageView());
                    }else{
                        mainView.setVisibility(GONE);
                    }
                }

                if (ctaButton != null) {

                    if (!TextUtils.isEmpty(asset.getCtaText())) {
                        ctaButton.setText(asset.getCtaText());
                    } else {
                        // A fixed default label is used when the asset has no call-to-action text.
                        // Tapping the button goes to the same onClick as the container.
                        ctaButton.setText("더보기");
                    }

                    ctaButton.setOnClickListener(this);
                }


                // The AdChoices icon is added only when both its image URL and its click URL are
                // present and non-empty. It is a 15 dp square pinned to the top right, and its own
                // listener sends taps to openClickUrl instead of the ad click handler.
                if(asset.getAdChoices() != null && asset.getAdChoices().containsKey("imageurl") && asset.getAdChoices().containsKey("clickurl") &&
                        !TextUtils.isEmpty((String) asset.getAdChoices().get("imageurl")) && !TextUtils.isEmpty((String) asset.getAdChoices().get("clickurl"))) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(context, 15.0f), DensityUtils.dpToPx(context, 15.0f));
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                    adChoicesView.setLayoutParams(params);

                    container.addView(adChoicesView);
                    adChoicesView.setOnClickListener((View v)-> openClickUrl(v));
                    imageViews.put((String) asset.getAdChoices().get("imageurl"), adChoicesView);
                }


                // 클릭 이벤트 추가하기
                container.setOnClickListener(this);

                // Must run after every view has registered its image URL, because loadImages
                // compares completed loads against the final size of imageViews.
                loadImages();


            } catch (Exception e) {
                // A failure while binding leaves the container attached but hidden, and reports
                // code 1 to the listener.
                reportMonitoring(e.getMessage(), lastResponse);
                notifyListener("onFailedToReceiveAd", 1, e.getMessage());
            }
        }
    }


    /**
     * Reads clickurl from the current asset at the moment of the tap.
     */
    public final void openClickUrl(View v) {

        UrlOpener.openUrl(context, (String) asset.getAdChoices().get("clickurl"));
    }


    public final void loadImages() {

        {
            // Collects the URLs whose image has arrived, and the ad is revealed when this count
            // reaches the size of imageViews. For example, with an icon and a main image, the
            // second successful load makes the count 2 and shows the container.
            final List<String> loaded = new ArrayList<>();

            Iterator<String> kI = imageViews.keySet().iterator();

            while (kI.hasNext()) {

                final String url = kI.next();
                ImageView imageView = (ImageView) imageViews.get(url);

                if (imageView != null) {

                    final RequestOptions options = new RequestOptions();

                    if ((iconView != null) && (imageView == iconView)) {

                        // Only the icon gets rounded corners, with a radius of 30 px.
                        options.transform(new RoundedCorners(30));
                    }

                    // Requests each image at a fixed 1200 px target size instead of the view's
                    // measured size.
                    options.override(1200);

                    Glide.with(context)
                            .load(url)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                    // A single failed image hides the whole ad and reports a
                                    // failure; with several failing images, the listener gets
                                    // onFailedToReceiveAd once per failure.
                                    container.setVisibility(View.GONE);
                                    notifyListener("onFailedToReceiveAd", 1, e.getMessage());
                                    AdMixerLog.error("ImageLoadError");
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                    loaded.add(url);
                                    // 모든 이미지 로드 완료 시 광고 표시
                                    if (loaded.size() == AXAdNativeView.this.imageViews.size()) {
                                        container.setVisibility(View.VISIBLE);

                                        notifyListener("onReceivedAd", 0, null);
                                    }
                                    // Returning false lets Glide still place the drawable into the
                                    // view.
                                    return false;
                                }
                            }).apply(options).into(imageView);
                }
            }

            // With no images to load, the ad is shown only when it carries a VAST. An ad with
            // neither images nor video stays hidden and never reports onReceivedAd.
            if (imageViews.size() == 0) {
                if (asset.getVast() != null) {
                    container.setVisibility(VISIBLE);
                    notifyListener("onReceivedAd", 0, null);
                }
            }
        }
    }

    @Override
    public void handleEvent(int kind, int code, int arg, Object value) {

        // Only kind 1, the ad response, is handled; other kinds are ignored.
        if (kind == 1) {
            handleAdResponse(code, value);
        }
    }

    /**
     * Completions of tracker and monitoring requests are not handled here.
     */
    @Override
    public void onCommandCompleted(Command command) {

    }
}
