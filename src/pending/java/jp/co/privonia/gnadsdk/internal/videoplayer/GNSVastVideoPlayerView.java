/*
 * A FrameLayout that plays one VAST video ad. execShow builds the child views and sets the video
 * source, from the disk cache when the media URL is cached and by streaming otherwise. The
 * VideoView's prepared callback reaches preparedVideoPlayer, which reads the duration, switches
 * statusPlay to PLAYING and starts both a 250 ms polling thread and playback. The polling thread
 * updates the shared currentPositionMs and progress, fires start, progress and quartile tracking
 * once each, and loads the end card about 3 seconds before the end. Completion, the buttons and
 * replay all steer the run through statusPlay, and UI work from the thread goes through handler.
 */
package jp.co.privonia.gnadsdk.internal.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.GNSException;
import jp.co.privonia.gnadsdk.common.GNUtil;
import jp.co.privonia.gnadsdk.internal.cache.GNSCacheService;
import jp.co.privonia.gnadsdk.internal.inview.GNSInViewCheck;
import jp.co.privonia.gnadsdk.internal.inview.GNSInViewCheckListener;

public class GNSVastVideoPlayerView extends FrameLayout {

    /**
     * Passed as the last constructor argument of every GNSInViewCheck built here.
     */
    public static final Boolean trueValue = Boolean.TRUE;
    public Context context;
    public Activity activity;
    public Button closeButton;
    /**
     * Guards the start tracking event so it is sent at most once per instance; nothing shown
     * resets it, so a replay does not send it again.
     */
    public boolean startTracked;
    /**
     * Set by the polling thread once the end card has been requested near the end; execReplay
     * clears it so a replay requests the end card again.
     */
    public boolean nearEndReached;
    public Button playButton;
    public Button pauseButton;
    public WebView endCardWebView;
    public VideoView videoView;
    public GNAdLogger logger;
    public boolean muted;
    public ImageButton muteButton;
    public ImageButton replayButton;
    public LinearLayout playtimeLayout;
    public TextView durationLabel;
    public TextView elapsedTimeLabel;
    public ImageView endCardImageView;
    public ProgressBar bottomProgressBar;
    public Handler handler;
    /**
     * Drives the polling thread: its loop runs only while this is PLAYING, so any other state set
     * through changeStatusPlay ends the loop after its current pass.
     */
    public StatusPlay statusPlay;
    public boolean firstQuartileTracked;
    public boolean midpointTracked;
    public boolean thirdQuartileTracked;
    /**
     * Last sampled playback position in milliseconds. The polling thread writes it, and the main
     * thread reads it for seeking, progress, labels and the playhead macro.
     */
    public int currentPositionMs;
    public boolean creativeViewTracked;
    /**
     * Duration from MediaPlayer.getDuration, kept as an int for the progress bar maximum and the
     * duration label.
     */
    public int videoDurationMs;
    public boolean videoPrepared;
    /**
     * Double copy of videoDurationMs, so the percent computed in trackProgress uses floating-point
     * division: 7500 / 30000.0 * 100 gives 25.0, where int division would give 0.
     */
    public double durationMs;
    /**
     * Background polling thread. startTrackingThread starts a new one only when this is null or no
     * longer alive.
     */
    public Thread videoThread;
    public GNSVastXmlParser vastXmlParser;
    public GNSVastRequest vastRequest;
    public GNSVastVideoPlayerListener videoPlayerListener;
    public GNSInViewCheck inViewCheck;
    /**
     * Whole-number in-view percent from the parser's in-view ratio (0.5 becomes 50), passed to
     * each GNSInViewCheck constructed afterwards.
     */
    public int inViewPercent;
    /**
     * Offset-in-milliseconds trackings of type GNSVastXmlParser.Tracking, reloaded from the parser
     * each time a polling thread starts. Their enabled flag marks an entry as already sent.
     */
    public List msecTrackings;
    /**
     * Offset-in-percent trackings, handled like msecTrackings but compared with the played
     * percentage.
     */
    public List percentTrackings;
    public boolean currentTimeLabelVisible;
    public boolean progressBarVisible;
    public boolean muteButtonVisible;
    public boolean replayButtonVisible;

    /**
     * Set in notifyVideoLoaded once the ready callback fires, and cleared again at each execShow.
     */
    public boolean loadSettingDone;
    public boolean autoLoop;
    /**
     * Makes notifyVideoLoaded call onReady at most once. It is only set when a listener exists, so
     * a call made before setListener can be followed by a successful one.
     */
    public boolean loadCompleted;
    public MediaPlayer mediaPlayer;
    public ProgressBar loadingBar;
    public boolean impressionTracked;
    public boolean completeTracked;
    public int mediaFileWidth;
    public int mediaFileHeight;
    /**
     * Failure counter used by GNSVastVideoPlayerPrepareRetryRunnable; it is reset to 0 after a
     * successful preparedVideoPlayer call.
     */
    public int prepareRetryCount;
    public GNSInViewCheckListener inViewCheckListener;
    /**
     * Posted to handler 100 ms after a replay that could seek the cached video.
     */
    public Runnable progressRunnable;
    public StatusPlayButton playButtonStatus; //!< 再生ボタンステータス
    /**
     * startVideoPlayback returns without starting unless this is PLAY.
     */
    public StatusPlayInView inViewStatus; //!< 可視状態による再生ステータス
    public GNSTrackingRequestListener trackingRequestListener;
    public GNSMediaDownloaderListener mediaDownloaderListener;
    public GNSImageRequestTaskListener imageRequestListener;

    /**
     * 再生状態
     */
    public enum StatusPlay {
		/**
		 * 再生前
		 */
        BEFOREPLAY,
		/**
		 * 再生中
		 */
        PLAYING,
		/**
		 * 一時停止中
		 */
        SUSPENDED,
		/**
		 * 再生終了
		 */
        FINISHED,
    }

    /**
     * 再生ボタンステータス
     */
    public enum StatusPlayButton {
        PLAY,//!< 再生
        PAUSE//!< 停止
    }

    /**
     * アプリが広告可視サイズになった場合のステータス
     */
    public enum StatusPlayInView {
        PLAY, //!< 再生
        PAUSE //!< 停止
    }

    /**
     * Hands FrameLayout a null context. The child views are built from the context field instead,
     * so context, logger, handler and vastXmlParser have to be assigned before execShow or
     * createUiView run.
     */
    protected GNSVastVideoPlayerView() {
        super(null);
    }

    /**
     * 画面生成
     */
    public final void createUiView() {
        logger.debug("GNSVastVideoPlayerView", "createUiView call");
        this.setBackgroundColor(Color.BLACK);
        createVideoView();
        createProgressBar();
        createLoadingBar();
        createPlayButton();
        createPauseButton();
        createMuteButton();
        createReplayButton();
        createCloseButton();
        createPlaytimeLabel();
        createUiBgImageView();
        createUiBgWebView();

        addDummyTextView();
    }

    /**
     * エンドカード静止画ダウンロード処理
     */
    public final void downloadEndCardStillImage() {
        // Called from the polling thread when playback nears its end and the parser has no HTML
        // end card resource. If there is no still-image URL, nothing is requested. Otherwise the
        // image task gets the handler and imageRequestListener, plus the end card ImageView when
        // one exists, and is executed.
        logger.debug("GNSVastVideoPlayerView", "downloadEndCardStillImageFile start");
        String endCardUrl = vastXmlParser.getEndCard();
        if (endCardUrl == null) {//エンドカードなし
            logger.debug("GNSVastVideoPlayerView", "downloadEndCardStillImageFile url is null");
            return;//終了
        }
        logger.debug("GNSVastVideoPlayerView", "downloadEndCardStillImageFile url=" + endCardUrl);
        GNSImageRequestTask request = new GNSImageRequestTask(context);
        request.setUrl(endCardUrl);
        request.setHandler(handler);
        request.setListener(imageRequestListener);
        if (endCardImageView != null) {
            request.setImageView(endCardImageView);
            logger.debug("GNSVastVideoPlayerView", "EndCard ImageFile setImageView");
        }
        logger.debug("GNSVastVideoPlayerView", "EndCard ImageFile download execute.");
        request.execute();
    }

    /**
     * ビデオ再生関連処理
     */
    public final synchronized void startVideoPlayback() {
        // アプリ非表示状態 または AdView非表示状態の場合は、動画を再生しない
        if (inViewStatus != StatusPlayInView.PLAY) {
            return;
        }
        if (videoView != null && !videoView.isPlaying()) {
            // Resumes from the last sampled position: a run paused at 12000 ms seeks back to 12000
            // before start, while a fresh run at 0 skips the seek.
            if (currentPositionMs != 0) {
                videoView.seekTo(currentPositionMs);
            }
            videoView.start();

            // イベントトラッキング
            if (!impressionTracked) {
                List urls = vastXmlParser.getImpressionUrls();
                logger.debug("GNSVastVideoPlayerView", "tracking-event " + urls.size() + " impression tracking requests. currentPositionMs=" + currentPositionMs);
                if (urls.size() > 0) {
                    sendTrackingRequest("impression", (String[]) urls.toArray(new String[0]));
                }
                impressionTracked = true;
            }
            if (!creativeViewTracked) {
                List  urls = vastXmlParser.getTrackingUrls(13);
                logger.debug("GNSVastVideoPlayerView", "tracking-event " + urls.size() + " creativeView tracking requests. ");
                if (urls.size() > 0) {
                    sendTrackingRequest("creativeView", (String[]) urls.toArray(new String[0]));
                }
                creativeViewTracked = true;
            }
            logger.debug("GNSVastVideoPlayerView", "videoView startVideo");
        }
    }

    /**
     * 動画ファイルダウンロード処理
     */
    public final void downloadMediaFile() {
        // On a disk-cache hit, no download happens and notifyVideoLoaded runs at once. Otherwise
        // the downloader runs with mediaDownloaderListener and the handler, and the ready
        // notification is left to that listener path.
        String urlMediaFile = vastXmlParser.getMediaFileUrl();
        logger.debug("GNSVastVideoPlayerView", "downloadMediaFile url=" + urlMediaFile);
        GNSMediaDownloader request = new GNSMediaDownloader(context);
        request.setUrl(urlMediaFile);
        boolean existsKey = GNSCacheService.containsKeyDiskCache(urlMediaFile);
        if (existsKey == true) {
            logger.debug("GNSVastVideoPlayerView", "MediaFile exists. no download required.");
            notifyVideoLoaded();
            return;
        }
        request.setHandler(handler);
        request.setListener(mediaDownloaderListener);
        logger.debug("GNSVastVideoPlayerView", "MediaFile download execute.");
        request.execute();
    }

    /**
     * リプレイ実行
     */
    public final void execReplay() {
        // Restarts playback from 0 after completion or on autoLoop. With a cached file it reuses
        // the existing VideoView. Without one it tears the layout down and runs the whole execShow
        // path again.
        logger.debug("GNSVastVideoPlayerView", "exec replay");
        currentPositionMs = 0;
        nearEndReached = false;
        // BEFOREPLAY is needed so that execShow, on the uncached path, rebuilds the UI and sets
        // the source again.
        changeStatusPlay(StatusPlay.BEFOREPLAY);
        // startInViewCheck does nothing while inViewCheck is non-null, so the old checker is
        // stopped and cleared first to get a fresh one with a fresh timer and listener.
        stopInViewCheck();
        startInViewCheck();
        applyInOutViewRatios();
        String urlMediaFile = vastXmlParser.getMediaFileUrl();
        // The end cards shown at completion are hidden again so the video is visible during the
        // replay.
        if (endCardImageView != null) {
            endCardImageView.setVisibility(View.INVISIBLE);
        }
        if (endCardWebView != null) {
            endCardWebView.setVisibility(View.INVISIBLE);
        }
        boolean existsKey = GNSCacheService.containsKeyDiskCache(urlMediaFile);
        if (existsKey == true) {
            // onCompletion made the video invisible when it showed an end card, so the video is
            // made visible again. It is seeked to 0 and the progress and elapsed label drop back
            // to the start.
            videoView.setVisibility(View.VISIBLE);
            videoView.seekTo(currentPositionMs);
            updateProgress();
            handler.postDelayed(progressRunnable, 100);
        } else {
            // もしキャッシュがなければ、showメソッドを再実行する。
            logger.debug("GNSVastVideoPlayerView", "Because there is no cache, reexecute the execShow method.");
            // All child views are removed recursively, and the old MediaPlayer is released and
            // dropped, before execShow recreates the views. This stops a later volume or prepare
            // call from using a player from the previous view tree.
            removeAllChildViews(this);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            execShow();
        }
    }

    /**
     * 動画ファイルサイズ
     */
    public final void updateMediaFileSize()
    {
        try {
            logger.debug("GNSVastVideoPlayerView", "updMediaFileWidthHeight");
            String part_url = vastXmlParser.getMediaFileUrl();
            boolean existsKey = GNSCacheService.containsKeyDiskCache(part_url);
            if (existsKey == true)
            {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String fileNameCache = GNSCacheService.getFilePathDiskCache(part_url);
                retriever.setDataSource(fileNameCache);  //キャッシュファイル
                //バナーサイズ
                int bannerWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//バナー幅
                int bannerHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//バナー高さ
                retriever.release();
                if (bannerWidth > 0) {
                    mediaFileWidth = bannerWidth;
                    logger.debug("GNSVastVideoPlayerView", "MediaFile upd width=" + bannerWidth);
                }
                if (bannerHeight > 0) {
                    mediaFileHeight = bannerHeight;
                    logger.debug("GNSVastVideoPlayerView", "MediaFile upd height=" + bannerHeight);
                }
            }
        } catch (Throwable tr) {
            throw tr;
        }
    }

    /**
     * 再生準備
     */
    public final void execShow() {
        // Position and the load flag are reset on every call, so a repeated show always starts
        // from 0.
        loadSettingDone = false;
        currentPositionMs = 0;
        // Views and source are rebuilt only before the first play or after a finish. In PLAYING or
        // SUSPENDED the existing views are reused and only seeked back to 0.
        if (statusPlay == StatusPlay.BEFOREPLAY
                || statusPlay == StatusPlay.FINISHED) {
            createUiView();
            setVideoSource();
        }
        if (videoView != null) {
            videoView.seekTo(currentPositionMs);
        }
        // ローディング画面表示
        if (loadingBar != null) {
            logger.debug("GNSVastVideoPlayerView", "show loadingbar VISIBLE");
            loadingBar.setVisibility(View.VISIBLE);
        }
        //InViewCheckタイマー起動
        logger.debug("GNSVastVideoPlayerView", "show startGNSInViewCheck");
        startInViewCheck();
    }

    /**
     * ビデオファイルセット
     */
    public final void setVideoSource() {
        // Needs videoView to exist, so createUiView must run first. A cached media file is played
        // from its local path, and the file size is only logged. Otherwise the media URL is
        // streamed directly.
        GNSMediaDownloader request = new GNSMediaDownloader(context);
        String urlMediaFile = vastXmlParser.getMediaFileUrl();
        logger.debug("GNSVastVideoPlayerView", "vast xml MediaFilePath = " + urlMediaFile);
        if (GNSCacheService.containsKeyDiskCache(urlMediaFile)) {
            String filePathDiskCache = GNSCacheService.getFilePathDiskCache(urlMediaFile);
            logger.debug("GNSVastVideoPlayerView", "containsKeyDiskCache ok filePathDiskCache=" + filePathDiskCache);
            File fileCache = new File(filePathDiskCache);
            long file_size_byte = fileCache.length();
            logger.debug("GNSVastVideoPlayerView", " filecache size=" + file_size_byte + "bytes");
            videoView.setVideoPath(filePathDiskCache);
        } else {// キャッシュがない場合はURLを直接指定
            logger.error("GNSVastVideoPlayerView", "MediaFile was not cached.");
            videoView.setVideoURI(Uri.parse(urlMediaFile));
        }
    }

    /**
     * インビュー/アウトビュー比率の設定
     */
    public final void applyInOutViewRatios(){
        // Copies the parser's in-view and out-view ratios onto the current GNSInViewCheck. Without
        // a parser it returns at once, and without a checker it only logs.
        if (vastXmlParser == null) {
            return;
        }
        float inviewRatio = vastXmlParser.getInviewRatio();
        float outViewRatio = vastXmlParser.getOutviewRatio();
        logger.debug("GNSVastVideoPlayerView", "vastXml inviewRatio=" + inviewRatio);
        logger.debug("GNSVastVideoPlayerView", "vastXml outViewRatio=" + outViewRatio);
        if (inViewCheck != null) {
            // The two comparisons are true for any nonzero ratio and false for both 0 and NaN, so
            // only a nonzero ratio is applied. A ratio of 0.5 sets inViewPercent to 50 and the
            // display ratio to 0.5.
            if (inviewRatio > 0f || inviewRatio < 0f) {
                inViewPercent = (int)(inviewRatio * 100);
                inViewCheck.setInViewDisplayRatio(inviewRatio);
            } else {
                logger.debug("GNSVastVideoPlayerView", "vastXml inviewRatio is NaN");
            }

            if (outViewRatio > 0f || outViewRatio < 0f) {
                logger.debug("GNSVastVideoPlayerView", "vastXml (outViewRatio):" + outViewRatio);
                // The checker receives the complement of the out-view ratio, truncated to whole
                // percent: 0.25 gives (100 - 25) / 100 = 0.75, and 0.257 also gives 0.75.
                inViewCheck.setOutViewDisplayRatio((100 - (int)(outViewRatio * 100)) / 100f);
            } else {
                logger.debug("GNSVastVideoPlayerView", "vastXml outviewRatio is NaN");
            }
        } else {
            logger.error("GNSVastVideoPlayerView", "inOutViewProportionSet inViewCheck is NaN");
        }
    }

    /**
     * リスナ設定
     */
    public final void setVideoListeners() {
        // Installs the touch handler on this layout and the completion, prepared and error
        // callbacks on the VideoView. It runs from createVideoView, so each newly built VideoView
        // gets its own callbacks.
        logger.debug("GNSVastVideoPlayerView", "videoViewSetVastXml");
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    logger.debug("GNSVastVideoPlayerView", "onTouch: ACTION_UP");
                }
                // Every action except a completed tap just returns true. This keeps the layout
                // consuming the gesture, so it goes on to receive the ACTION_UP.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        logger.debug("GNSVastVideoPlayerView", "onTouch: ACTION_MOVE");
                        break;
                    case MotionEvent.ACTION_DOWN:
                        logger.debug("GNSVastVideoPlayerView", "onTouch: ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_UP:
                        logger.debug("GNSVastVideoPlayerView", "onTouch: ACTION_UP");
                        logger.debug("GNSVastVideoPlayerView", "onTouch: Link URL");
                        // Taps before the video is prepared do nothing. After preparation the
                        // click-through URL has its timestamp, playhead and in-view-ratio macros
                        // expanded using the state at tap time.
                        if (videoPrepared) {
                            String clickThroughUrl = vastXmlParser.getClickThrough();
                            //MacroのTimeStampを変換します
                            if (GNSVastMacro.hasTimestampMacro(clickThroughUrl)) {
                                clickThroughUrl = GNSVastMacro.replaceTimestampMacro(clickThroughUrl);
                            }
                            //MacroのPlayheadを変換します
                            if (GNSVastMacro.hasPlayheadMacro(clickThroughUrl)) {
                                clickThroughUrl = GNSVastMacro.replacePlayheadMacro(clickThroughUrl, currentPositionMs);
                            }
                            if (GNSVastMacro.hasInviewRatioMacro(clickThroughUrl)) {
                                if (inViewCheck != null) {
                                    clickThroughUrl = GNSVastMacro.replaceInviewRatioMacro(clickThroughUrl, inViewCheck.getInViewRatio());
                                } else {
                                    logger.warn("GNSVastVideoPlayerView", "onTouch inViewCheck IS NULL");
                                    // With no live checker, a temporary GNSInViewCheck is built to
                                    // compute the current ratio through updateInViewRatio, and its
                                    // timer is stopped straight after.
                                    GNSInViewCheck inViewCheck = new GNSInViewCheck(context, GNSVastVideoPlayerView.this, logger, inViewPercent, 1f, trueValue);
                                    clickThroughUrl = GNSVastMacro.replaceInviewRatioMacro(clickThroughUrl, inViewCheck.updateInViewRatio());
                                    inViewCheck.stopInViewCheckTimer();
                                }
                            }
                            Uri uri = Uri.parse(clickThroughUrl);
                            logger.debug("GNSVastVideoPlayerView", "vast clickThroughUrl=" + clickThroughUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing component and selector means the intent is resolved only by
                            // action, category and URI.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            // Without an activity the URL is not opened, but the click tracking
                            // below is still sent.
                            if (activity != null) {
                                activity.startActivity(intent);
                            } else {
                                logger.notice("GNSVastVideoPlayerView", "There is no activity. Please set activity");
                            }
                            // イベントトラッキング
                            List clickTrackingUrls = vastXmlParser.getClickTrackingUrls();
                            logger.debug("GNSVastVideoPlayerView", "tracking-event " + clickTrackingUrls.size() + " ClickTracking requests");
                            if (clickTrackingUrls.size() > 0) {
                                sendTrackingRequest("ClickTracking", (String[]) clickTrackingUrls.toArray(new String[0]));
                            }
                            // Returning false after a handled tap leaves the up event unconsumed
                            // by this listener. A tap before preparation returns true.
                            return false;
                        } else {
                            return true;
                        }
                    case MotionEvent.ACTION_CANCEL:
                        logger.debug("GNSVastVideoPlayerView", "onTouch: ACTION_CANCEL");
                        break;
                }
                return true;
            }
        });
        // 再生終了時のイベント
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                logger.debug("GNSVastVideoPlayerView", "onCompletion");
                // FINISHED ends the polling loop. Setting the position to the full duration fills
                // the progress bar and shows the total as the elapsed time: 30000 ms becomes
                // "0:30".
                loadingBar.setVisibility(View.GONE);
                changeStatusPlay(StatusPlay.FINISHED);
                currentPositionMs = videoDurationMs;
                updateProgress();
                // イベントトラッキング
                if (completeTracked == false) {
                    completeTracked = true;
                    List urls = vastXmlParser.getTrackingUrls(6);
                    logger.debug("GNSVastVideoPlayerView", "tracking-event " + urls.size() + " event_complete tracking requests.");
                    if (urls.size() > 0) {
                        sendTrackingRequest("complete", (String[]) urls.toArray(new String[0]));
                    }
                }
                updateTimeText(formatTime(currentPositionMs / 1000));
                stopInViewCheck();
                logger.debug("GNSVastVideoPlayerView", "autoLoop=" + autoLoop);
                // With autoLoop the replay starts at once. Otherwise an HTML end card is shown
                // when the parser has a non-empty resource, the still image is shown when it does
                // not, and the video is hidden.
                if (autoLoop) {
                    execReplay();
                } else {
                    String htmlEndCard = vastXmlParser.getEndCardResource();
                    if (htmlEndCard != null && htmlEndCard != "") {
                        logger.debug("GNSVastVideoPlayerView", "BgWebView Visible.");
                        endCardWebView.setVisibility(View.VISIBLE);
                    } else {
                        logger.debug("GNSVastVideoPlayerView", "BgImageView Visible.");
                        endCardImageView.setVisibility(View.VISIBLE);
                    }
                    videoView.setVisibility(View.INVISIBLE);
                }
                // In FINISHED the mute button is hidden and the replay button is shown if enabled.
                // onClose is also called when autoLoop has just started a replay.
                updateMuteButtonVisibility();
                updateReplayButtonVisibility();
                if (videoPlayerListener != null) {
                    videoPlayerListener.onClose();
                    logger.info("GNSVastVideoPlayerView", "Video playback is completed.");
                }
            }
        });
        // 再生準備完了イベント
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                logger.debug("GNSVastVideoPlayerView", "onPrepared");
                // The MediaPlayer given to the prepared callback is kept because updateVolume and
                // preparedVideoPlayer work on it directly.
                mediaPlayer = mp;
                preparedVideoPlayer();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                logger.error("GNSVastVideoPlayerView", "onError");
                // Playback is stopped only when what is 100. Every error returns true, which tells
                // the VideoView the error was handled, so it does not fall through to the
                // completion callback.
                if (what == 100) {
                    videoView.stopPlayback();
                }
                return true;
            }
        });
    }

    /**
     * ボリューム
     */
    public final void updateVolume() {
        // Muted means volume 0 on both channels, and unmuted means 1. With no player yet nothing
        // happens, and preparedVideoPlayer applies the setting later. A player in a bad state only
        // logs.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume((muted) ? 0f : 1f, (muted) ? 0f : 1f);
            } catch (IllegalStateException e) {
                logger.error("GNSVastVideoPlayerView", "setVolume Err: " + e.getMessage());
            }
        }
    }

    /**
     * リスナーが存在すればスタートできる時点でComp通知
     */
    public final void notifyVideoLoaded() {
        // Fires onReady once, and only when a listener is set. Width and height are read from the
        // cache first, so getMediaFileWidth and getMediaFileHeight hold the real size when onReady
        // runs.
        if (videoPlayerListener != null && loadCompleted == false) {
            logger.info("GNSVastVideoPlayerView", "Video load setting is complete.");
            loadSettingDone = true;
            loadCompleted = true;
            updateMediaFileSize();
            videoPlayerListener.onReady();
        }
    }

    /**
     * InViewCheckのスタート
     */
    public void startInViewCheck() {
        // Creates and starts a checker only when none exists, so repeated calls, such as from the
        // play button, are harmless. The new checker gets inViewCheckListener and then the
        // parser's ratios.
        if (inViewCheck == null) {
            logger.debug("GNSVastVideoPlayerView", "Start GNSInView check");
            inViewCheck = new GNSInViewCheck(context, this, logger, inViewPercent, 1f, trueValue);
            if (inViewCheck.getListener() == null) {
                inViewCheck.setListener(inViewCheckListener);
            }
            inViewCheck.startInViewCheckTimer();
            applyInOutViewRatios();
        }
    }

    /**
     * 動画再生デバイスの準備処理
     */
    public final void preparedVideoPlayer() {
        logger.debug("GNSVastVideoPlayerView", "preparedVideoPlayer call");
        // Needs the MediaPlayer stored by the prepared callback, and returns early without it. An
        // IllegalStateException from this method is what GNSVastVideoPlayerPrepareRetryRunnable
        // catches in order to reschedule the call.
        if (mediaPlayer == null) {
            logger.error("GNSVastVideoPlayerView", "preparedVideoPlayer mediaPlayer not found");
            return;
        }
        videoDurationMs = mediaPlayer.getDuration();
        // The duration sets the progress bar maximum and the duration label: 30000 ms gives
        // "0:30".
        durationMs = videoDurationMs;
        if (progressBarVisible && bottomProgressBar != null) {
            bottomProgressBar.setMax(videoDurationMs);
        }
        loadingBar.setVisibility(View.GONE);
        updateVolume();
        // From here on, taps open the click-through URL.
        videoPrepared = true;
        durationLabel.setText(formatTime(videoDurationMs / 1000));
        updateMuteButtonVisibility();
        updateReplayButtonVisibility();
        // The status must be PLAYING before startTrackingThread, which starts a thread only in
        // that state and loops only while it lasts. A run that has already finished is not
        // restarted by a late prepare.
        if (this.statusPlay != StatusPlay.FINISHED) {
            changeStatusPlay(StatusPlay.PLAYING);
            startTrackingThread();
            startVideoPlayback();
        }
    }

    /**
     * 現在の再生位置を更新
     */
    public final void updateProgress() {
        // Called from the polling thread every sample. The elapsed label text is posted through
        // handler rather than set directly.
        if (progressBarVisible && bottomProgressBar != null) {
            bottomProgressBar.setProgress(currentPositionMs);
        }
        updateTimeText(formatTime(currentPositionMs / 1000));
    }

    /**
     * InView計測の停止
     */
    public void stopInViewCheck() {
        // Stops the timer, detaches the listener and drops the checker, so the next
        // startInViewCheck builds a new one.
        if (inViewCheck != null) {
            logger.debug("GNSVastVideoPlayerView", "Stop GNSInView check");
            inViewCheck.stopInViewCheckTimer();
            if (inViewCheck.getListener() != null) {
                inViewCheck.clearListener();
            }
            inViewCheck = null;
        }
    }

    /**
     * タイムラベル表示更新
     */
    public final void updateTimeLabelVisibility() {
        if (currentTimeLabelVisible) {
            if (playtimeLayout != null) {
                playtimeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (playtimeLayout != null) {
                playtimeLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * ミュートボタン更新
     */
    public final void updateMuteButtonVisibility() {
        // Shown only while enabled and before the end; in FINISHED it is always hidden. The icon
        // follows the current muted flag.
        if (muteButtonVisible && statusPlay != StatusPlay.FINISHED) {
            if (muteButton != null) {
                muteButton.setVisibility(View.VISIBLE);
                if (muted) {
                    muteButton.setImageBitmap(GNSVideoPlayerIcon.getMutedIcon());
                } else {
                    muteButton.setImageBitmap(GNSVideoPlayerIcon.getUnmutedIcon());
                }
            }
        } else {
            if (muteButton != null) {
                muteButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 再生終了時の画像表示
     */
    public final void addEndCardImageView() {
        // Wraps the end card image in a full-size RelativeLayout, centered, and adds the wrapper
        // to this layout. Adding a view that already has a parent throws IllegalStateException,
        // which is caught and logged here.
        try {
            RelativeLayout bgLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bgLayout.setLayoutParams(bgLayoutParams);
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            bgLayout.addView(endCardImageView, imageLayoutParams);
            addView(bgLayout);
        } catch (IllegalStateException e) {
            logger.error("GNSVastVideoPlayerView", "IllegalStateException addUiBgImage " + e.getMessage());
        }
    }

    /**
     * 再生時間表示
     */
    public final String formatTime(int seconds) {
        // Converts whole seconds to minutes and zero-padded seconds, with no hour field: 125
        // becomes "2:05" and 3725 becomes "62:05".
        int m = seconds / 60;
        int s = seconds - m * 60;
        return String.format("%d:%02d", m, s);
    }

    /**
     * 再生終了時のHTML描画用コンポーネント
     */
    public final void addEndCardWebView() {
        // Same wrapping as the end card image, for the HTML end card WebView. A WebView that
        // already has a parent is logged, not thrown.
        try {
            RelativeLayout bgLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bgLayout.setLayoutParams(bgLayoutParams);
            RelativeLayout.LayoutParams webviewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            webviewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            webviewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            bgLayout.addView(endCardWebView, webviewLayoutParams);
            addView(bgLayout);
        } catch (IllegalStateException e) {
            logger.error("GNSVastVideoPlayerView", "IllegalStateException addUiBgWeb " + e.getMessage());
        }
    }

    /**
     * super クラス「FrameLayout」の一旦廃棄された各インスタンスの再装着実装
     */
    public final void ensureUiViewsAttached() {
        // Adds each child that has no parent, so calling this again after views are attached adds
        // nothing twice. FrameLayout draws later children on top, so this order puts the video at
        // the bottom, then the end cards, progress bar and loading bar, then the buttons and time
        // label. Every view must already be created by createUiView.
        if (videoView.getParent() == null) {
            addVideoView();
        }
        if (endCardImageView.getParent() == null) {
            addEndCardImageView();
        }
        if (endCardWebView.getParent() == null) {
            addEndCardWebView();
        }
        if (bottomProgressBar.getParent() == null) {
            addProgressBar();
        }
        if (loadingBar.getParent() == null) {
            addLoadingBar();
        }
        if (playButton.getParent() == null) {
            addPlayButton();
        }
        if (pauseButton.getParent() == null) {
            addPauseButton();
        }
        if (muteButton.getParent() == null) {
            addMuteButton();
        }
        if (replayButton.getParent() == null) {
            addReplayButton();
        }
        if (closeButton.getParent() == null) {
            addCloseButton();
        }
        if (playtimeLayout.getParent() == null) {
            addPlaytimeLabel();
        }
    }

    /**
     * 閉じるボタン
     */
    public final void addCloseButton() {
        // The close, mute, pause, play and replay buttons are all placed bottom-right, each in its
        // own full-size wrapper, so their visibility decides which one is seen there.
        try {
            RelativeLayout bgLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bgLayout.setLayoutParams(bgLayoutParams);
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bgLayout.addView(closeButton, buttonLayoutParams);
            addView(bgLayout);
        } catch (IllegalStateException e) {
            logger.error("GNSVastVideoPlayerView", "IllegalStateException addUiCloseButton " + e.getMessage());
        }
    }

    /**
     * エラートラッキング
     * @param errorCode VASTエラーコード
     * @param urls VAST Error URLs
     */
    public final void sendErrorTracking(int errorCode, String... urls) {
        // Expands the error-code macro in place in the given array, then passes it to
        // sendTrackingRequest, which expands the other macros and sends it with the label error.
        int index = 0;
        for (String url : urls) {
            if (GNSVastMacro.hasErrorCodeMacro(urls[index])) {
                urls[index] = GNSVastMacro.replaceErrorCodeMacro(urls[index], errorCode);
            }
            logger.debug("GNSVastVideoPlayerView", "trackingRequestExecuteWithErrorCode url=" + urls[index]);
            index++;
        }
        sendTrackingRequest("error", urls);
    }

    /**
     * 再生位置監視スレッドの生成
     */
    public final void startTrackingThread() {
        logger.debug("GNSVastVideoPlayerView", "createTrackThread call");
        // Runs only in PLAYING, and never starts a second thread while one is still alive. Each
        // new thread reloads both offset tracking lists from the parser.
        if (statusPlay == StatusPlay.PLAYING) {
            if (videoThread == null || videoThread.isAlive() == false) {
                logger.debug("GNSVastVideoPlayerView", "create video thread");
                msecTrackings = vastXmlParser.getAbsoluteTrackings();
                percentTrackings = vastXmlParser.getPercentTrackings();
                videoThread = new Thread(new Runnable() {
                    private void trackProgress() {
                        // Percent played uses the double durationMs set in preparedVideoPlayer:
                        // 15000 / 30000.0 * 100 gives 50.0.
                        double percentPlayed = currentPositionMs / durationMs * 100;
                        logger.debug("GNSVastVideoPlayerView", "percentPlayed=" + Double.toString(percentPlayed));
                        //イベントトラッキング start
                        if (currentPositionMs > 0 && startTracked == false) {
                            List urls = vastXmlParser.getTrackingUrls(2);
                            logger.debug("GNSVastVideoPlayerView", "tracking-event " + urls.size() + " start tracking requests. currentPositionMs=" + currentPositionMs);
                            if (urls.size() > 0) {
                                sendTrackingRequest("start", (String[]) urls.toArray(new String[0]));
                            }
                            startTracked = true;
                        }
                        // 経過時間(ミリ秒)指定のトラッキング
                        if (msecTrackings != null && msecTrackings.size() > 0) {
                            GNSVastXmlParser.Tracking currentTracking;
                            Iterator iter = msecTrackings.iterator();
                            while (iter.hasNext()) {
                                currentTracking = (GNSVastXmlParser.Tracking)iter.next();
                                // Each millisecond offset is sent once, after playback passes it:
                                // offset 5000 fires at a sample of 5100, and its enabled flag then
                                // blocks it from firing again.
                                if (currentTracking != null && !currentTracking.isEnabled() && currentPositionMs > currentTracking.getOffsetMillis()) {
                                    logger.debug("GNSVastVideoPlayerView", "tracking-event " + msecTrackings.size() + " progress msec tracking requests. offset=" + currentTracking.getOffsetMillis() + " currentPositionMs=" + currentPositionMs);
                                    sendTrackingRequest("progress", currentTracking.getUrl());
                                    currentTracking.setEnabled(true);
                                }
                            }
                        }
                        // 経過率指定のトラッキング
                        if (percentTrackings != null && percentTrackings.size() > 0) {
                            GNSVastXmlParser.Tracking currentTracking;
                            Iterator iter = percentTrackings.iterator();
                            while (iter.hasNext()) {
                                currentTracking = (GNSVastXmlParser.Tracking)iter.next();
                                // Percent offsets fire the same way: an offset of 10 fires once
                                // percentPlayed exceeds 10.
                                if (currentTracking != null && !currentTracking.isEnabled() && percentPlayed > currentTracking.getOffsetPercent()) {
                                    logger.debug("GNSVastVideoPlayerView", "tracking-event " + percentTrackings.size() + " progress percent tracking requests. offset=" + currentTracking.getOffsetPercent() + "% percentPlayed=" + percentPlayed);
                                    sendTrackingRequest("progress", currentTracking.getUrl());
                                    currentTracking.setEnabled(true);
                                }
                            }
                        }
                        List urls;
                        // Quartiles use >=, so at 7500 of 30000 ms (25.0 percent) firstQuartile
                        // fires. Midpoint and thirdQuartile follow at 50 and 75, each at most once
                        // per instance.
                        if (percentPlayed >= 25 && firstQuartileTracked == false) {
                            urls = vastXmlParser.getTrackingUrls(3);
                            firstQuartileTracked = true;
                            logger.debug("GNSVastVideoPlayerView", "tracking-event " + urls.size() + " event_firstQuartile tracking requests. percentPlayed=" + percentPlayed);
                            if (urls.size() > 0) {
                                sendTrackingRequest("firstQuartile", (String[]) urls.toArray(new String[0]));
                            }
                        }
                        if (percentPlayed >= 50 && midpointTracked == false) {
                            urls = vastXmlParser.getTrackingUrls(4);
                            midpointTracked = true;
                            logger.debug("GNSVastVideoPlayerView", "tracking-event " + urls.size() + " event_midpoint tracking requests. percentPlayed=" + percentPlayed);
                            if (urls.size() > 0) {
                                sendTrackingRequest("midpoint", (String[]) urls.toArray(new String[0]));
                            }
                        }
                        if (percentPlayed >= 75 && thirdQuartileTracked == false) {
                            urls = vastXmlParser.getTrackingUrls(5);
                            thirdQuartileTracked = true;
                            logger.debug("GNSVastVideoPlayerView", "tracking-event " + urls.size() + " event_thirdQuartile tracking requests. percentPlayed=" + percentPlayed);
                            if (urls.size() > 0) {
                                sendTrackingRequest("thirdQuartile", (String[]) urls.toArray(new String[0]));
                            }
                        }
                    }
                    public synchronized void run() {
                        // Samples the player every 250 ms for as long as statusPlay stays PLAYING.
                        // It returns early if videoView becomes null.
                        while (statusPlay == StatusPlay.PLAYING) {
                            logger.debug("GNSVastVideoPlayerView", "run currentPositionMs=" + currentPositionMs);
                            if (videoView != null) {
                                if (videoView.isPlaying()) {
                                    logger.debug("GNSVastVideoPlayerView", "run videoView.isPlaying() true");
                                    // Fires only on the first moving frame after the position was
                                    // 0, so once per fresh start or replay but not on a resume
                                    // from a saved position. The visibility updates and onPlay are
                                    // posted to the handler.
                                    if (currentPositionMs == 0 && videoView.getCurrentPosition() > 0) {
                                        logger.debug("GNSVastVideoPlayerView", "run loadingbar.setVisibility(View.GONE)");
                                        loadingBar.setVisibility(View.GONE);
                                        handler.post(new Runnable(){
                                            public synchronized void run() {
                                                updateMuteButtonVisibility();
                                                updateProgressBarVisibility();
                                                updateTimeLabelVisibility();
                                                updateReplayButtonVisibility();
                                                if (videoPlayerListener != null) {
                                                    logger.info("GNSVastVideoPlayerView", "Video playback started.");
                                                    videoPlayerListener.onPlay();
                                                }
                                            }
                                        });
                                    }
                                    currentPositionMs = videoView.getCurrentPosition();
                                    logger.debug("GNSVastVideoPlayerView", "run currentPositionMs=" + currentPositionMs);
                                    updateProgress();
                                    logger.debug("GNSVastVideoPlayerView", "run currentPositionMs % 1000=" + currentPositionMs % 1000);
                                    // Tracking is checked only on samples whose remainder is below
                                    // 250 ms, so roughly once per second and not on every sample:
                                    // 5120 runs it, 5370 does not.
                                    if (currentPositionMs % 1000 < 250) {
                                        trackProgress();
                                    }
                                    // 終了間際になったらエンドカードを取得
                                    if (currentPositionMs > durationMs  - 3 * 1000 && nearEndReached == false) {
                                        String resourceUrl = vastXmlParser.getEndCardResource();
                                        if (resourceUrl == null || resourceUrl == "") {
                                            downloadEndCardStillImage();
                                        } else {
                                            // Loading the WebView is posted to the handler so it
                                            // happens on the handler's thread, not on this polling
                                            // thread.
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadEndCardHtml();
                                                }
                                            });
                                        }
                                        nearEndReached = true;
                                    }
                                } else {
                                    logger.debug("GNSVastVideoPlayerView", "run videoView.isPlaying() false");
                                }
                            } else {
                                logger.warn("GNSVastVideoPlayerView", "videoView is null");
                                return;
                            }
                            if (videoView != null) {
                                logger.debug("GNSVastVideoPlayerView", "run videoView width = " + GNUtil.pxToDp(videoView.getWidth(), context) + "dp , "
                                        + "height = " + GNUtil.pxToDp(videoView.getHeight(), context) + "dp");
                            } else {
                                logger.warn("GNSVastVideoPlayerView", "videoView is null");
                                return;
                            }
                            // An interrupted sleep is logged and the loop goes on; only a status
                            // change or a null videoView ends it.
                            try {
                                Thread.sleep(250);
                                logger.debug("GNSVastVideoPlayerView", "run thread alive statusPlay=" + statusPlay);
                            } catch (InterruptedException e) {
                                logger.error("GNSVastVideoPlayerView", "run thread error");
                            }
                        }
                        logger.debug("GNSVastVideoPlayerView", "run video thread exit");
                    }
                },"AdVideoThread");
                videoThread.start();
                logger.debug("GNSVastVideoPlayerView", "video thread Start");
            }
        }
    }

    /**
     * ボタン更新
     */
    public final void updateReplayButtonVisibility() {
        // Shown only when enabled and playback has finished; in every other state it is hidden.
        if (replayButtonVisible && statusPlay == StatusPlay.FINISHED) {
            if (replayButton != null) {
                replayButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (replayButton != null) {
                replayButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 子Viewを再帰的に全削除
     */
    public final void removeAllChildViews(ViewGroup parentView) {
        // Depth-first removal. Each child is treated as a ViewGroup, and a child that is not one
        // throws on the cast; that exception is ignored. Each group is then emptied with
        // removeAllViews. For example, a wrapper holding a button is emptied first, then the root.
        logger.verbose("GNSVastVideoPlayerView", "removeAllView:" + parentView.toString());
        int cnt = parentView.getChildCount();
        for (int i = 0; i < cnt; i++) {
            try {
                removeAllChildViews((ViewGroup)parentView.getChildAt(i));
                continue;
            } catch (Exception ignore) {
            }
        }
        try {
            parentView.removeAllViews();
        } catch (IllegalStateException e) {
            logger.warn("GNSVastVideoPlayerView", "removeAllView " + e.getMessage());
        }
    }

    /**
     * Adds an empty TextView bottom-right inside a full-size wrapper. It is the only view that
     * createUiView adds to this layout directly.
     */
    public final void addDummyTextView() {
        try {
            RelativeLayout bgLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bgLayout.setLayoutParams(bgLayoutParams);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            TextView view = new TextView(context);
            bgLayout.addView(view, layoutParams);
            addView(bgLayout);
        } catch (IllegalStateException e) {
            logger.error("GNSVastVideoPlayerView", "IllegalStateException addUiDummyText " + e.getMessage());
        }
    }

    /**
     * トラッキング実行
     *
     * @param typeEvent イベント種類
     * @param urls      トラッキング URL
     */
    public final void sendTrackingRequest(String typeEvent, String... urls) {
        // Builds one tracking request per call and sends every URL through it. Macros are replaced
        // in place in the given array, using the playhead and in-view ratio at the time of
        // sending.
        GNSTrackingRequest request = new GNSTrackingRequest(context);
        request.setHandler(handler);
        request.setEventType(typeEvent);
        request.setListener(trackingRequestListener);
        int index = 0;
        for (String url : urls) {
            //MacroのTimeStampを変換します
            if (GNSVastMacro.hasTimestampMacro(urls[index])) {
                urls[index] = GNSVastMacro.replaceTimestampMacro(urls[index]);
            }
            //MacroのPlayheadを変換します
            if (GNSVastMacro.hasPlayheadMacro(urls[index])) {
                urls[index] = GNSVastMacro.replacePlayheadMacro(urls[index], currentPositionMs);
            }
            if (GNSVastMacro.hasInviewRatioMacro(urls[index])) {
                if (inViewCheck != null) {
                    urls[index] = GNSVastMacro.replaceInviewRatioMacro(urls[index], inViewCheck.getInViewRatio());
                } else {
                    logger.warn("GNSVastVideoPlayerView", "trackingRequestExecute [" + typeEvent + "] inViewCheck IS NULL");
                    // As in the click handler, a temporary checker supplies the ratio when no live
                    // checker exists, and its timer is then stopped.
                    GNSInViewCheck inViewCheck = new GNSInViewCheck(context, GNSVastVideoPlayerView.this, logger, inViewPercent, 1f, trueValue);
                    urls[index] = GNSVastMacro.replaceInviewRatioMacro(urls[index], inViewCheck.updateInViewRatio());
                    inViewCheck.stopInViewCheckTimer();
                }
            }
            logger.debug("GNSVastVideoPlayerView", "trackingRequestExecute [" + typeEvent + "] url=" + urls[index]);
            index++;
        }
        request.execute(urls);
    }

    /**
     * ロード中表示
     */
    public final void addLoadingBar() {
        // Added directly, without a wrapper, so FrameLayout gravity centers the spinner over the
        // video.
        try {
            logger.debug("GNSVastVideoPlayerView", "addUiLoadingBar");
            FrameLayout.LayoutParams loadingBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            loadingBarParams.gravity = Gravity.CENTER;
            addView(loadingBar, loadingBarParams);
        } catch (IllegalStateException e) {
            logger.error("GNSVastVideoPlayerView", "IllegalStateException addUiLoadingBar " + e.getMessage());
        }
    }

    /**
     * 再生終了時の画像表示
     */
    public final void createUiBgImageView() {
        // Starts invisible. Its picture arrives through downloadEndCardStillImage, and
        // onCompletion shows it; the URL is only logged here.
        endCardImageView = new ImageView(context);
        endCardImageView.setVisibility(View.INVISIBLE);
        String endCardUrl = vastXmlParser.getEndCard();
        logger.debug("GNSVastVideoPlayerView", "createUiBgImageView endCardUrl=" + endCardUrl);
    }

    /**
     * エラー終了処理
     * @param e GNSException
     */
    public final void onVideoFailWithError(GNSException e) {
        // Code 20021 returns early: no error tracking is sent and the listener's onError is not
        // called. For other codes the parser's error URLs get the code through sendErrorTracking
        // before onError runs.
        logger.error("GNSVastVideoPlayerView", "onVideoFailWithError Err:" + e.getCode() + " " + e.getMessage());
        if (e.getCode() == 20021) {
            return;
        }
        if (vastXmlParser != null) {
            List urls = vastXmlParser.getErrorUrls();
            logger.error("GNSVastVideoPlayerView", "onVideoFailWithError tracking-event " + urls.size() + " error tracking requests. gnsErrorCode=" + e.getCode());
            if (urls.size() > 0) {
                sendErrorTracking(e.getCode(), (String[]) urls.toArray(new String[0]));
            }
        } else {
            logger.error("GNSVastVideoPlayerView", "onVideoFailWithError tracking-event vastXml is null");
        }
        if (videoPlayerListener != null) {
            videoPlayerListener.onError(e);
        }
    }

    /**
     * 再生終了時のHTML描画用コンポーネント
     */
    public final void createUiBgWebView() {
        // Starts invisible. Its page is loaded by loadEndCardHtml near the end of playback, and
        // onCompletion shows it when the parser has an end card resource.
        endCardWebView = new WebView(context);
        endCardWebView.setVisibility(View.INVISIBLE);
        String htmlEndCardUrl = vastXmlParser.getEndCard();
        logger.debug("GNSVastVideoPlayerView", "createUiBgWebView endCardResourceUrl=" + htmlEndCardUrl);
    }

    /**
     * 再生状態変更
     */
    public final void changeStatusPlay(StatusPlay status) {
        // Changes the state only when it differs, so each logged line is a real transition.
        if (status != statusPlay) {
            logger.debug("GNSVastVideoPlayerView", "change StatusPlay:" + statusPlay + " => " + status);
            statusPlay = status;
        }
    }

    /**
     * 繰り返し再生ゲッタ
     * @return boolean true : 繰り返し再生
     */
    public boolean getAutoLoop() {
        return autoLoop;
    }

    /**
     * 再生現在位置
     */
    public float getCurrentPosition() {
        // Milliseconds to seconds: 12500 gives 12.5.
        return currentPositionMs / 1000f;
    }
    /**
     * Duration in seconds. Before preparation the stored milliseconds are 0, so the parser's
     * declared duration is returned instead, or 0 when there is no parser.
     */
    public float getDuration() {
        float duration = videoDurationMs / 1000f;
        if (duration == 0f) {
            if (vastXmlParser != null) {
                duration = vastXmlParser.getDurationSeconds();
            }
        }
        return duration;
    }
    public int getMediaFileHeight() {
        return mediaFileHeight;
    }
    public int getMediaFileWidth() {
        return mediaFileWidth;
    }
    public boolean getMuted() {
        return muted;
    }

    /**
     * 再生時間ラベルの表示状態
     */
    public boolean getVisibilityCurrentTimeLabel() {
        return currentTimeLabelVisible;
    }

    /**
     * ミュートボタンの表示状態
     */
    public boolean getVisibilityMuteButton() {
        return muteButtonVisible;
    }


    /**
     * プログレスバーの表示状態
     */
    public boolean getVisibilityProgressbar() {
        return progressBarVisible;
    }

    /**
     * リプレイボタンの表示状態
     */
    public boolean getVisibilityReplayButton() {
        return replayButtonVisible;
    }

    /**
     * ミュートボタン
     */
    public final void addMuteButton() {
        try {
            RelativeLayout bgLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bgLayout.setLayoutParams(bgLayoutParams);
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bgLayout.addView(muteButton, buttonLayoutParams);
            addView(bgLayout);
        } catch (IllegalStateException e) {
            logger.error("GNSVastVideoPlayerView", "IllegalStateException addUiMuteButton " + e.getMessage());
        }
    }

    /**
     * 閉じるボタンの生成
     */
    public final void createCloseButton() {
        // Starts invisible. A tap pauses the video and sets SUSPENDED, which ends the polling
        // loop, then waits up to 100 ms for that thread to finish before stopping the in-view
        // check.
        closeButton = new Button(context);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setText("x");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.pause();
                changeStatusPlay(StatusPlay.SUSPENDED);
                if (videoThread != null) {
                    if (videoThread.isAlive()) {
                        try {
                            videoThread.join(100);
                        } catch (InterruptedException err) {
                            logger.error("GNSVastVideoPlayerView", "onClick CloseButton InterruptedException Error");
                        }
                    }
                }
                stopInViewCheck();
            }
        });
    }

    /**
     * ポーズボタン
     */
    public final void addPauseButton() {
        try {
            RelativeLayout bgLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bgLayout.setLayoutParams(bgLayoutParams);
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bgLayout.addView(pauseButton, buttonLayoutParams);
            addView(bgLayout);
        } catch (IllegalStateException e) {
            logger.error("GNSVastVideoPlayerView", "IllegalStateException addUiPauseButton " + e.getMessage());
        }
    }

    /**
     * 再生ボタン
     */
    public final void addPlayButton() {
        try {
            RelativeLayout bgLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bgLayout.setLayoutParams(bgLayoutParams);
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bgLayout.addView(playButton, buttonLayoutParams);
            addView(bgLayout);
        } catch (IllegalStateException e) {
            logger.error("GNSVastVideoPlayerView", "IllegalStateException addUiPlayButton " + e.getMessage());
        }
    }

    /**
     * ローディング
     */
    public final void createLoadingBar() {
        logger.debug("GNSVastVideoPlayerView", "createUiLoadingBar");
        // Starts gone. execShow shows it, and preparedVideoPlayer, onCompletion and the polling
        // thread's first frame hide it.
        loadingBar = new ProgressBar(context);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * プレイタイムラベル
     */
    public final void addPlaytimeLabel() {
        try {
            RelativeLayout bgLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bgLayout.setLayoutParams(bgLayoutParams);
            RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            labelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            labelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The 5 px bottom margin matches the 5 px height given to the progress bar in
            // addProgressBar, so the label sits just above the bar.
            labelLayoutParams.setMargins(0, 0, 0, 5);
            bgLayout.addView(playtimeLayout, labelLayoutParams);
            addView(bgLayout);
        } catch (IllegalStateException e) {
            logger.error("GNSVastVideoPlayerView", "IllegalStateException addUiPlaytimeLabel " + e.getMessage());
        }
    }

    /**
     * ミュートボタン作成
     */
    public final void createMuteButton() {
        // A tap flips muted, applies it to the player and refreshes the icon. The button starts
        // invisible until updateMuteButtonVisibility shows it.
        muteButton = new ImageButton(context);
        muteButton.setBackgroundColor(Color.TRANSPARENT);
        muteButton.setVisibility(View.INVISIBLE);
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                muted = !muted;
                updateVolume();
                updateMuteButtonVisibility();
            }
        });
    }

    /**
     * プログレスバー表示更新
     */
    public final void updateProgressBarVisibility() {
        if (progressBarVisible) {
            if (bottomProgressBar != null) {
                bottomProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (bottomProgressBar != null) {
                bottomProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * ポーズボタンの生成
     */
    public final void createPauseButton() {
        // A tap only records PAUSE and stops the in-view check; the button itself does not call
        // pause on the video.
        pauseButton = new Button(context);
        pauseButton.setBackgroundColor(Color.TRANSPARENT);
        pauseButton.setText("||");
        pauseButton.setTextColor(Color.WHITE);
        pauseButton.setVisibility(View.INVISIBLE);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playButtonStatus = StatusPlayButton.PAUSE;
                stopInViewCheck();
            }
        });
    }

    /**
     * プログレスバー
     */
    public final void addProgressBar() {
        try {
            // Full width, 5 px tall, pinned to the bottom edge.
            FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 5);
            progressBarParams.gravity = Gravity.BOTTOM;
            addView(bottomProgressBar, progressBarParams);
        } catch (IllegalStateException e) {
            logger.error("GNSVastVideoPlayerView", "IllegalStateException addUiProgressbar " + e.getMessage());
        }
    }

    /**
     * 再生ボタンの生成
     */
    public final void createPlayButton() {
        // A tap records PLAY and starts the in-view check if none is running.
        playButton = new Button(context);
        playButton.setBackgroundColor(Color.TRANSPARENT);
        playButton.setText(">");
        playButton.setTextColor(Color.WHITE);
        playButton.setVisibility(View.INVISIBLE);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playButtonStatus = StatusPlayButton.PLAY;
                startInViewCheck();
            }
        });
    }

    /**
     * リプレイボタン
     */
    public final void addReplayButton() {
        try {
            RelativeLayout bgLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bgLayout.setLayoutParams(bgLayoutParams);
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bgLayout.addView(replayButton, buttonLayoutParams);
            addView(bgLayout);
        } catch (IllegalStateException e) {
            logger.error("GNSVastVideoPlayerView", "IllegalStateException addUiReplayButton " + e.getMessage());
        }
    }

    /**
     * 動画表示Viewの追加
     */
    public final void addVideoView() {
        try {
            // Added directly at full size and centered; ensureUiViewsAttached adds it first, so it
            // is drawn beneath the other children.
            FrameLayout.LayoutParams videoViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            videoViewParams.gravity = Gravity.CENTER;
            addView(videoView, videoViewParams);
        } catch (IllegalStateException e) {
            logger.error("GNSVastVideoPlayerView", "IllegalStateException addUiVideoView " + e.getMessage());
        }
    }

    /**
     * アプリActivityの設定
     */
    public void setActivity(Activity callerActivity) {
        // Needed for click-through; with no activity set, a tap only logs a notice.
        activity = callerActivity;
    }

    /**
     * 繰り返し再生インターフェース
     * @param value true : 繰り返し再生
     */
    public void setAutoLoop(boolean value) {
        // Read in onCompletion to choose between replaying and showing the end card.
        autoLoop = value;
    }

    /**
     * 動画再生リスナーの設定
     * @param listener イベントリスナー
     */
    public void setListener(GNSVastVideoPlayerListener listener) {
        // Without a listener, notifyVideoLoaded does nothing, and the ready, play, close and error
        // callbacks are skipped.
        videoPlayerListener = listener;
    }

    /**
     * ミュート設定マネージャ
     * @param value true : ミュート
     */
    public void setMuted(boolean value) {
        // The icon is refreshed at once, but the volume reaches the player only if one exists;
        // otherwise preparedVideoPlayer applies it.
        muted = value;
        updateMuteButtonVisibility();
        updateVolume();
    }

    /**
     * 動画再生時間を表示するか否かのフラグ
     * @param value true : 表示する, false : 非表示にする
     */
    public void setVisibilityCurrentTimeLabel(boolean value) {
        // Each visibility setter stores its flag and applies it at once; the polling thread
        // applies all of them again when the first frame plays.
        currentTimeLabelVisible = value;
        updateTimeLabelVisibility();
    }

    /**
     * ミュートを表示するか否かのフラグ
     * @param isVisible true : mute 表示する , false : 非表示にする
     */
    public void setVisibilityMuteButton(boolean isVisible) {
        muteButtonVisible = isVisible;
        updateMuteButtonVisibility();
    }

    /**
     * プログレスバーを表示するか否かのフラグ
     * @param value true : 表示する, false : 非表示にする
     */
    public void setVisibilityProgressbar(boolean value) {
        progressBarVisible = value;
        updateProgressBarVisibility();
    }

    /**
     * リプレイを表示するか否かのフラグ
     * @param isVisible true : replay 表示する , false : 非表示にする
     */
    public void setVisibilityReplayButton(boolean isVisible) {
        this.replayButtonVisible = isVisible;
        updateReplayButtonVisibility();
    }

    /**
     * 経過時間表示
     */
    public final void createPlaytimeLabel() {
        // Builds "elapsed / duration" labels on a half-transparent dark strip, hidden until shown.
        // They start from the current fields, which give "0:00" on a first build.
        playtimeLayout = new LinearLayout(context);
        playtimeLayout.setBackgroundColor(Color.argb(0x80, 0x10, 0x10, 0x10));
        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.setMargins(5, 2, 5, 2);

        elapsedTimeLabel = new TextView(context);
        elapsedTimeLabel.setTextColor(Color.WHITE);
        elapsedTimeLabel.setText("0:00");
        playtimeLayout.addView(elapsedTimeLabel, labelLayoutParams);

        TextView durationSepLabel = new TextView(context);
        durationSepLabel.setTextColor(Color.WHITE);
        durationSepLabel.setText("/");
        playtimeLayout.addView(durationSepLabel, labelLayoutParams);

        durationLabel = new TextView(context);
        durationLabel.setTextColor(Color.WHITE);
        durationLabel.setText("0:00");
        playtimeLayout.addView(durationLabel, labelLayoutParams);
        playtimeLayout.setVisibility(View.INVISIBLE);
        updateTimeText(formatTime(currentPositionMs / 1000));
        durationLabel.setText(formatTime(videoDurationMs / 1000));
    }

    /**
     * プログレスバー作成
     */
    public final void createProgressBar() {
        // A horizontal, determinate bar whose maximum becomes the duration in milliseconds in
        // preparedVideoPlayer.
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setIndeterminate(false);
        bottomProgressBar.setMinimumHeight(1);
        bottomProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 経過時間ラベルをメインスレッドで更新
     * @param text 経過テキスト
     */
    public final void updateTimeText(final String text) {
        // Lets the polling thread update the elapsed label by posting to handler. With no handler
        // the update is silently dropped.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    elapsedTimeLabel.setText(text);
                }
            });
        }
    }

    /**
     * リプレイボタン
     */
    public final void createReplayButton() {
        // A tap replays only after playback has finished; in any other state it is ignored.
        replayButton = new ImageButton(context);
        replayButton.setBackgroundColor(Color.TRANSPARENT);
        replayButton.setImageBitmap(GNSVideoPlayerIcon.getReplayIcon());
        replayButton.setVisibility(View.INVISIBLE);
        replayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("GNSVastVideoPlayerView", "replay statusPlay=" + statusPlay);
                if (statusPlay == StatusPlay.FINISHED) {
                    execReplay();
                }
            }
        });
    }

    /**
     * 再生終了時のHTML描画用コンポーネント描画開始
     */
    public final void loadEndCardHtml() {
        // Setting a plain WebViewClient keeps page navigation inside this WebView. It is called
        // through handler.post from the polling thread.
        endCardWebView.setWebViewClient(new WebViewClient());
        endCardWebView.loadUrl(vastXmlParser.getEndCardResource());
        endCardWebView.getSettings().setJavaScriptEnabled(true);
        logger.debug("GNSVastVideoPlayerView", "requestEndCardHtml urlendcardResource=" + vastXmlParser.getEndCardResource());
    }

    /**
     * ビデオ表示
     */
    public final void createVideoView() {
        // A new VideoView gets fresh callbacks from setVideoListeners. On Android O and later,
        // AUDIOFOCUS_NONE stops it from requesting audio focus when playback starts.
        videoView = new VideoView(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
        videoView.setVisibility(View.VISIBLE);
        setVideoListeners();
    }

}
