/*
 * Loads and plays one video ad inside a RelativeLayout that holds a TextureView. The media URL
 * comes from an ad request that returns VAST XML (load), from VAST XML passed in (initVastVideo),
 * or directly (initVideoAd); each path calls setLayout before prepareVideo, because the prepared
 * callback reads textureView. prepareVideo downloads the file to the cache directory on a worker
 * thread, then builds a MediaPlayer that prepares asynchronously and reports success through
 * sendOnLoadAd. playVideo waits until the player is prepared and a surface exists, then starts
 * playback, and updatePlayerTime reports progress to the VastClient. The flags mediaPlayer,
 * isPrepared, isSurfaceTextureAvailable and isPlayRetryStopped are shared by these callbacks and
 * decide whether playVideo starts or retries.
 */
package com.lorrera.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lorrera.VastParser.adsplay.VastClient;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.manager.Utils;
import com.lorrera.sdk.R;
import com.lorrera.sdk.api.MWRequestJsonAd;
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.loader.MMAdData;
import com.lorrera.sdk.models.mobvideo.MixerVideoListResponseModel;
import com.lorrera.sdk.utils.MainThreadHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoAdapter extends AdapterObject {

    private final Context mContext;
    private MediaPlayer mediaPlayer;
    /**
     * Temp file that the current player reads from. It is deleted when a newer download replaces
     * it and in destroy.
     */
    private File cachedVideoFile;
    private MediationAdListener mediationAdListener;
    private String mBannerType;
    /**
     * Also forced to true by load when the type is "REWARD_VIDEO".
     */
    public boolean isPointBanner;
    private boolean isRewardAD;
    /**
     * Set only inside sendOnLoadAd and cleared at the start of each load; isLoaded returns it.
     */
    private boolean isRewardAdLoaded;
    String[] mScriptInfo = null;
    String sspWidth = "1280";
    String sspHeight = "720";
    String sspNo = "";
    private RelativeLayout mMainLayout;
    private TextureView textureView;
    VastClient vastClient;
    /**
     * True only after pauseVideo has paused a player that was playing; playVideo and resumeVideo
     * clear it.
     */
    private boolean pauseByLifeCycle = false;
    private String mediaUrl = null;
    /**
     * Click URL that, when non-empty, performAdClick opens instead of the VAST click-through.
     */
    private String pUrl = "";
    private boolean isSurfaceTextureAvailable = false;
    private boolean isLoop = false;
    private boolean isMute = false;
    private boolean isPrepared = false;
    /**
     * When true, playVideo stops scheduling retries. destroy and the player error listener set it,
     * and building a new player clears it.
     */
    private boolean isPlayRetryStopped = false;
    /**
     * Holds the last frame extracted by getThumbnail; it keeps its old value when extraction
     * yields null.
     */
    private Bitmap thumbnailBitmap = null;
    private OnVideoListener videoListener;
    private String siteNo = "";
    private String exlItlMemo = "";

    public interface OnVideoListener {
        void onReady(boolean isReady);
    }

    public interface OnVideoClickListener {
        void onClick();
    }

    public VideoAdapter(Context mContext, String placementId, String unitId, String scriptInfo, String title, String description, MMAdData mmAdData, boolean isRewardedAD, boolean isPointBanner, String siteNo) {
        super(placementId, unitId, scriptInfo, description, mmAdData, isRewardedAD, isPointBanner);
        // scriptInfo is split on underscores.
        mScriptInfo = scriptInfo.split("_");
        this.mContext = mContext;
        mAdType = 400;
        this.siteNo = siteNo;
    }

    @Override
    public Object getAdView() {
        return mMainLayout;
    }

    @Override
    public boolean isLoaded() {
        return isRewardAdLoaded;
    }

    @Override
    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        isPlayRetryStopped = true;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (cachedVideoFile != null) {
            cachedVideoFile.delete();
            cachedVideoFile = null;
        }
    }

    @Override
    public void load(String type) {
        mBannerType = type;
        // A repeated load reports not loaded until its new player is prepared.
        isRewardAdLoaded = false;

        if (type.equals("REWARD_VIDEO")) {
            isRewardAD = true;
            isPointBanner = true;
        }

        // Success and failure both end in exactly one listener callback: onAdLoaded after
        // preparation, or onAdFailedToLoad with "NO AD", "NO FILL" or an "ERROR : " message.
        MWRequestJsonAd.request(mContext, getName(), siteNo, getUnitId(), exlItlMemo, new LorreRaApiResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                MixerVideoListResponseModel model = (MixerVideoListResponseModel) response;
                if (model == null || model.getFirstVastXML().isEmpty()) {
                    sendOnAdFailedToLoad("NO AD");
                    return;
                }

                vastClient = new VastClient();
                vastClient.parseXml(model.getFirstVastXML(), new VastClient.VASTLoadListener() {
                    @Override
                    public void onVASTLoaded() {
                        // The layout is built before the media URL is checked, so getAdView
                        // returns a layout even when the ad then fails with "NO AD".
                        setLayout();
                        mediaUrl = vastClient.getMediaFileUrl();
                        if (isMediaPlayable(mediaUrl)) {
                            prepareVideo();
                        } else {
                            sendOnAdFailedToLoad("NO AD");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        sendOnAdFailedToLoad("ERROR : " + e.getLocalizedMessage());
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                LogPrint.d("api error : " + e.getLocalizedMessage());
                // The exception text goes only to the log; the listener always receives "NO FILL".
                sendOnAdFailedToLoad("NO FILL");
            }
        });
    }

    @Override
    public void setAdListner(MediationAdListener adListener) {
        this.mediationAdListener = adListener;
    }

    @Override
    public void close() {
        // Does nothing when no VAST client was created yet.
        if(vastClient != null)
            vastClient.closeAd();
    }

    private boolean isMediaPlayable(String mediaFileUrl) {
        return mediaFileUrl != null && !mediaFileUrl.isEmpty();
    }

    /**
     * Same flow as the VAST part of load without the network request; here videoListener is set,
     * so onReady also fires. Parse errors report "NO FILL : " plus the message.
     */
    public void initVastVideo(String vastXML, OnVideoListener onVideoListener) {
        this.videoListener = onVideoListener;
        vastClient = new VastClient();
        vastClient.parseXml(vastXML, new VastClient.VASTLoadListener() {

            @Override
            public void onVASTLoaded() {
                setLayout();
                mediaUrl = vastClient.getMediaFileUrl();
                if (isMediaPlayable(mediaUrl)) {
                    prepareVideo();
                } else {
                    sendOnAdFailedToLoad("NO AD");
                }
            }

            @Override
            public void onError(Exception e) {
                sendOnAdFailedToLoad("NO FILL : " + e.getLocalizedMessage());
            }

        });
    }

    /**
     * Skips VAST parsing. vastClient is set to a fresh VastClient with no XML parsed, and the
     * other methods call it as in the VAST paths. pUrl becomes the click target when non-empty.
     */
    public void initVideoAd(String mediaUrl, String pUrl, OnVideoListener onVideoListener) {
        this.videoListener = onVideoListener;
        vastClient = new VastClient();
        this.mediaUrl = mediaUrl;
        this.pUrl = pUrl;

        // Unlike the VAST paths, the layout is built only when the URL is usable.
        if (isMediaPlayable(this.mediaUrl)) {
            setLayout();
            prepareVideo();
        } else {
            sendOnAdFailedToLoad("NO AD");
        }
    }

    /**
     * Each call replaces mMainLayout and textureView with new views, so a caller must fetch
     * getAdView again after a new load.
     */
    private void setLayout() {
        mMainLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mMainLayout.setLayoutParams(params);
        mMainLayout.setGravity(Gravity.CENTER);

        LayoutInflater.from(mContext).inflate(R.layout.lorrera_mixer_video_layout, mMainLayout);
        // The new TextureView has no surface yet; playVideo waits until the listener below sets
        // this flag.
        isSurfaceTextureAvailable = false;
        textureView = mMainLayout.findViewById(R.id.textureView);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                isSurfaceTextureAvailable = true;
                // If the surface appears before the player exists, onPrepared attaches it instead.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                LogPrint.d("onSurfaceTextureSizeChanged : " + width + " / " + height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                isSurfaceTextureAvailable = false;
                LogPrint.d("onSurfaceTextureDestroyed");
                // Returning true lets the TextureView release the SurfaceTexture; the cleared flag
                // makes playVideo wait again.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

            }
        });

    }

    private void prepareVideo() {
        try {
            LogPrint.d("mediaUrl : " + mediaUrl);
            // The URL is copied into a local so the worker thread reads a fixed value even if
            // mediaUrl changes later.
            final String videoUrl = mediaUrl;
            // Create a new file to store the downloaded video
            File videoFile = File.createTempFile("mobwithsdk_cached_video", ".mp4", mContext.getCacheDir());

            // The download runs off the main thread. Each load writes its own cache file, so a
            // download does not overwrite a video that another load is playing.
            new Thread(() -> {
                try (InputStream in = new URL(videoUrl).openStream();
                     FileOutputStream out = new FileOutputStream(videoFile)) {

                    // Copies the stream in 1024-byte chunks until read returns -1 at end of
                    // stream.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }

                    // After downloading the video, set up the MediaPlayer to play it
                    MainThreadHandler.post(() -> {
                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            // The file of the released player is no longer needed.
                            if (cachedVideoFile != null) {
                                cachedVideoFile.delete();
                            }
                            cachedVideoFile = videoFile;
                            // Both flags are reset so that playVideo waits for this new player and
                            // may retry again after an earlier error.
                            isPrepared = false;
                            isPlayRetryStopped = false;
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(videoFile.getPath());
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    isPrepared = true;
                                    sendOnLoadAd();

                                    // The surface may already exist if onSurfaceTextureAvailable
                                    // ran while the player was null; it is attached here in that
                                    // case.
                                    SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                                    if (surfaceTexture != null) {
                                        isSurfaceTextureAvailable = true;
                                        mediaPlayer.setSurface(new Surface(surfaceTexture));
                                    }

                                    getThumbnail(new ThumbnailCallback() {
                                        @Override
                                        public void onThumbnailReady(Bitmap bitmap) {
                                            if (bitmap != null) {
                                                thumbnailBitmap = bitmap;
                                            }
                                        }
                                    });
                                }
                            });
                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    LogPrint.d("MediaPlayer Error : " + what + " / " + extra);
                                    if (vastClient != null)
                                        vastClient.sendError();
                                    // Sets isPlayRetryStopped so no queued retry restarts playback
                                    // on the released player, then reset releases it.
                                    stopVideo();
                                    isPlayRetryStopped = true;
                                    reset();
                                    sendOnAdFailedToLoad("Error in play video");
                                    // Returning true marks the error as handled, so MediaPlayer
                                    // does not then call the completion listener.
                                    return true;
                                }
                            });
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    LogPrint.d("MediaPlayer Completion");
                                    if (vastClient != null)
                                        vastClient.completeAd();
                                }
                            });
                            // Preparation is asynchronous; onPrepared or onError above runs when
                            // it finishes.
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            LogPrint.d("IOException : " + e.getLocalizedMessage());
                            sendOnAdFailedToLoad("ERROR : " + e.getLocalizedMessage());
                        }
                    });

                } catch (IOException e) {
                    // A failed or partial download is removed and never assigned to
                    // cachedVideoFile.
                    videoFile.delete();
                    sendOnAdFailedToLoad("ERROR : " + e.getLocalizedMessage());
                }
            }).start();

        } catch (Exception e) {
            // Reached when the temp file cannot be created in the cache directory.
            sendOnAdFailedToLoad("ERROR : " + e.getLocalizedMessage());
        }
    }

    public void setVolume(boolean isUnMute) {
        // Sets both channels to full volume or to silence.
        mediaPlayer.setVolume(isUnMute ? 1.0f : 0.0f, isUnMute ? 1.0f : 0.0f);
    }

    public void playVideo() {
        // Until a surface and a prepared player exist, this retries itself every 100 ms on the
        // main thread, unless the player failed or was destroyed.
        if (isSurfaceTextureAvailable && mediaPlayer != null && isPrepared) {

            vastClient.sendImpression();

            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();

            adjustAspectFitRatio(videoWidth, videoHeight);

            // Loop and mute settings from setLoop and setMuteMode take effect only here, at start.
            pauseByLifeCycle = false;
            mediaPlayer.setLooping(isLoop);
            if (isLoop) {
                View mMainDiv = mMainLayout.findViewById(R.id.root);
                mMainDiv.setBackgroundColor(Color.BLACK);
            }
            // When isMute is false the volume is left as it was, for example as set by setVolume.
            if (isMute) {
                mediaPlayer.setVolume(0f, 0f);
            }
            mediaPlayer.start();

            updatePlayerTime();

        } else if (!isPlayRetryStopped) {
            MainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo();
                }
            }, 100);
        }
    }

    /**
     * Scales the stretched video so it fits inside the view with its aspect kept, centred with
     * bars. Example: view 1080x1920, video 1280x720, ratio 0.5625, new height 607; 1920 > 607 so
     * width stays 1080, centerY = (1920-607)/2 = 656, scales 1.0 and about 0.316.
     */
    private void adjustAspectFitRatio(int videoWidth, int videoHeight) {
        if (textureView == null) return;

        int screenWidth = textureView.getWidth(); // Exact screen
        int screenHeight = textureView.getHeight(); // Exact screen

        double aspectRatio = (double) videoHeight / videoWidth;
        int newWidth = screenWidth;
        int newHeight = (int) (screenWidth * aspectRatio);

        if (screenHeight > newHeight) {
            newWidth = screenWidth;
            newHeight = (int) (screenWidth * aspectRatio);
        } else {
            newWidth = (int) (screenHeight / aspectRatio);
            newHeight = screenHeight; // Reduced height to fit the screen
        }

        int centerX = (screenWidth - newWidth) / 2;
        int centerY = (screenHeight - newHeight) / 2;

        Matrix matrix = new Matrix();
        textureView.getTransform(matrix);
        // setScale replaces whatever getTransform copied in, so the result does not depend on an
        // earlier transform.
        matrix.setScale((float) newWidth / screenWidth, (float) newHeight / screenHeight);
        matrix.postTranslate(centerX, centerY);
        textureView.setTransform(matrix);
    }

    /**
     * Scales so the video fills the view and the overflow is cropped, keeping the aspect, around
     * the view centre. Example: view 1080x1920, video 1280x720, ratio about 1.778; 1080 is not
     * above 3413, so width becomes 3413 and height 1920, x scale about 3.16.
     */
    private void adjustAspectCropRatio(int videoWidth, int videoHeight) {
        if (textureView == null) return;

        int screenWidth = textureView.getWidth(); // Exact screen
        int screenHeight = textureView.getHeight(); // Exact screen

        double aspectRatio = (double) videoWidth / videoHeight;

        int newWidth = screenWidth;
        int newHeight = (int) (screenWidth / aspectRatio);
        if (screenWidth > screenHeight * aspectRatio) {
            newWidth = screenWidth;
            newHeight = (int) (screenWidth / aspectRatio);
        } else {
            newWidth = (int) (screenHeight * aspectRatio);
            newHeight = screenHeight;
        }

        float xScale = (float)newWidth / screenWidth;
        float yScale = (float)newHeight / screenHeight;

        Matrix matrix = new Matrix();
        matrix.setScale(xScale, yScale, screenWidth / 2f, screenHeight / 2f);
        textureView.setTransform(matrix);
    }


    /**
     * Prefers the VAST width and height; if either is 0 it compares the player's video size, and
     * with no player it returns VERTICAL. Square sizes count as VERTICAL, and any exception, such
     * as a null vastClient, also gives VERTICAL.
     */
    public String getBannerType() {

        try {
            if (vastClient.getHeight() == 0 || vastClient.getWidth() == 0) {
                if (mediaPlayer != null && mediaPlayer.getVideoHeight() < mediaPlayer.getVideoWidth()) {
                    return "HORIZONTAL";
                }
                return "VERTICAL";
            }

            if (vastClient.getHeight() < vastClient.getWidth()) {
                return "HORIZONTAL";
            } else {
                return "VERTICAL";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "VERTICAL";
    }

    /**
     * With no pUrl, opens the VAST click-through and then reports the click to vastClient; with a
     * pUrl it opens that URL and reports no click. Nothing happens while vastClient is null.
     */
    public void performAdClick() {
        if (vastClient != null) {
            if (pUrl.isEmpty()) {
                String clickThroughUrl = vastClient.getClickThrough();
                String packageName = Utils.getBrowserPackageName(mContext, clickThroughUrl, false); // 1. 브라우저 패키지 명 획득

                openClickUrl(clickThroughUrl, packageName);
                vastClient.clickedVideo();
            } else {
                String clickThroughUrl = pUrl;
                String packageName = Utils.getBrowserPackageName(mContext, clickThroughUrl, false); // 1. 브라우저 패키지 명 획득
                openClickUrl(clickThroughUrl, packageName);
            }

        }
    }

    /**
     * An empty or null package leaves the choice of app to the system.
     */
    private void openClickUrl(String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (packageName != null && !packageName.isEmpty()) {
            intent.setPackage(packageName);
        }
        // NEW_TASK is required because mContext may not be an Activity. A missing handler is only
        // logged, so the click fails silently.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogPrint.d("open url error : " + e.getLocalizedMessage());
        }
    }

    public void pauseVideo() {
        // The flag is set only when something was playing, so resumeVideo later restarts only
        // players that this method paused.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pauseByLifeCycle = true;
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            // Tracking is reset only when a player existed to release.
            vastClient.resetTracking();
        }
    }

    public void stopVideo() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public void resumeVideo() {
        if (pauseByLifeCycle) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                pauseByLifeCycle = false;
                // The progress loop ended when playback paused, so it is restarted here.
                updatePlayerTime();
            }
        }
    }

    private void reloadVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        playVideo();
    }

    /**
     * Posts a task that re-posts itself every 100 ms while the player plays, sending whole seconds
     * (2350 ms gives 2). The loop ends on the first tick where the player is null or not playing.
     */
    private void updatePlayerTime() {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    int pos = mediaPlayer.getCurrentPosition();
                    if (vastClient != null)
                        vastClient.updateProgress((int) (pos / 1000));
                    MainThreadHandler.postDelayed(this, 100);
                }
            }
        });
    }

    public interface ThumbnailCallback {
        void onThumbnailReady(Bitmap bitmap);
    }

    /**
     * Creates a single-thread executor per call; shutdown lets the queued task finish and then
     * ends the thread. It reads the remote mediaUrl rather than the cached file, using an empty
     * header map.
     */
    public void getThumbnail(ThumbnailCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {

            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mediaUrl, new HashMap<String, String>());
                // Frame closest to 500000 microseconds, that is 0.5 s into the video.
                bitmap = retriever.getFrameAtTime(500000, MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            final Bitmap result = bitmap;
            // The callback always runs on the main thread, with null when extraction failed.
            new Handler(Looper.getMainLooper()).post(() -> callback.onThumbnailReady(result));
        });
        executor.shutdown();
    }

    public Bitmap getThubnailBitmap() {
        return thumbnailBitmap;
    }

    private void sendOnLoadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The flag is set before the listeners run, so isLoaded already returns true inside
            // onAdLoaded.
            isRewardAdLoaded = true;
            if (videoListener != null) {
                videoListener.onReady(true);
            }
            if (mediationAdListener != null) {
                mediationAdListener.onAdLoaded();
            }
        });
    }

    private void sendOnAdFailedToLoad(String errMsg) {
        // isRewardAdLoaded is left unchanged here.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Failures reach both the mediation listener and videoListener.
            if (videoListener != null) {
                videoListener.onReady(false);
            }
            if (mediationAdListener != null)
                mediationAdListener.onAdFailedToLoad(errMsg);
        });
    }

    public boolean isPaused() {
        return pauseByLifeCycle;
    }

    public void setMuteMode(boolean isMute) {
        this.isMute = isMute;
    }

    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public int getMediaDuration() {
        // Duration in milliseconds from the player, or 0 when there is none.
        if (mediaPlayer != null)
            return mediaPlayer.getDuration();
        return 0;
    }
}
