/*
 * Plays a VAST video asset in a layout with learn-more, mute and countdown overlays, and fires the
 * asset's tracking URLs as playback advances. The views are built once, on first attach, from the
 * asset given to setVastData. The player's prepared callback computes the quartile seconds and
 * seeks to seekPosition, and the seek completion starts playback and a repeating progress timer.
 * Timer completions, tag 1 for progress and tag 2 for the countdown, arrive in onCommandCompleted,
 * which sends quartile and progress trackers and updates the countdown image. Completion, errors
 * and skip run cleanup and then report to the listener by reflection.
 */
package com.mitetix.admixer.common.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.command.Command;
import com.mitetix.admixer.common.command.DelayedCommand;
import com.mitetix.admixer.common.command.HttpCommand;
import com.mitetix.admixer.common.core.BitmapFactory2;
import com.mitetix.admixer.common.core.UrlOpener;
import com.mitetix.admixer.common.util.AdTime;
import com.mitetix.admixer.common.util.DensityUtils;
import com.mitetix.admixer.common.videoads.VideoAdAsset;

import java.util.ArrayList;
import java.util.Objects;

public class NativeAdVideoView extends RelativeLayout implements
        Command.OnCommandCompletedListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnVideoSizeChangedListener{
    public Context context;
    /**
     * Any object with a public responseAXEvent(Object, String, Integer, Object) method;
     * notifyListener calls that method by reflection.
     */
    public Object listener;
    public VideoView videoView;
    public ImageView skipButton, muteButton;
    public ImageView countdownView;
    public DelayedCommand progressTimer;
    public DelayedCommand countdownTimer;
    public MediaPlayer mediaPlayer;
    public VideoAdAsset videoAsset;
    public int mediaWidth;
    public int mediaHeight;
    /**
     * Duration and the three quartile marks are whole seconds, all set in onPrepared.
     */
    public int duration;
    public int firstQuartile;
    public int midPoint;
    public int thirdQuartile;
    /**
     * Millisecond position passed to seekTo in onPrepared; nothing in this class changes it from
     * 0.
     */
    public int seekPosition;
    /**
     * Seconds of playback before skipping is allowed, set in addCountdown.
     */
    public int skipOffset;
    public boolean initialized;
    public boolean clickSent;
    public boolean impressionSent;
    public boolean firstQuartileSent;
    public boolean midPointSent;
    public boolean thirdQuartileSent;
    public boolean started;
    public boolean completed;
    public boolean clicked;
    public boolean skipped;
    /**
     * Starts true, so the first start sets volume 0 and playback begins silent.
     */
    public boolean muted = true;

    public NativeAdVideoView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdMixerLog.log("NativeVideoAd onAttachedToWindow");

        // initialized keeps a re-attach from building a second set of views.
        if(!initialized){
            initLayout();
            initialized = true;
        }
    }

    @Override
    public void onCommandCompleted(Command command) {
        if(command.getTag() == 1){
            // A missing or non-playing video ends the progress loop, because returning here starts
            // no new timer.
            if(videoView == null || !videoView.isPlaying()){
                AdMixerLog.log(" MediaPlayer : " + ((videoView == null) ? " null " : "isPlaying : " + videoView.isPlaying()));
                return;
            }

            // Positions are truncated to whole seconds; for example, 7800 ms gives 7.
            int currentSeconds = videoView.getCurrentPosition() / 1000;

            // Marks match only on an exact second, so a mark is missed if no tick falls inside
            // that second. Example: duration 3 gives marks 0, 1 and 2, and mark 0 is never sent
            // because of this check.
            if(currentSeconds > 0){
                if(currentSeconds == firstQuartile && !firstQuartileSent) {
                    firstQuartileSent = true;
                    sendTracker(VideoAdAsset.TrackingEvent.FIRST_QUARTILE.toString(), "");
                } else if(currentSeconds == midPoint && !midPointSent) {
                    midPointSent = true;
                    sendTracker(VideoAdAsset.TrackingEvent.MID_POINT.toString(), "");
                } else if(currentSeconds == thirdQuartile && !thirdQuartileSent) {
                    thirdQuartileSent = true;
                    sendTracker(VideoAdAsset.TrackingEvent.THIRD_QUARTILE.toString(), "");
                }
            }

            // Each progress offset is removed from the asset's map after it fires, so it is sent
            // once; the keys are second counts written as strings.
            if(videoAsset.getProgressTrackers() != null && videoAsset.getProgressTrackers().get(String.valueOf(currentSeconds)) != null){
                sendTracker("progress", String.valueOf(currentSeconds));
                videoAsset.getProgressTrackers().remove(String.valueOf(currentSeconds));
            }

            // The same timer object is reused and restarted on every tick, with a 500 delay after
            // the first.
            if(progressTimer == null){
                progressTimer = new DelayedCommand(500, this);
                progressTimer.setTag(1);
            }

            progressTimer.start2();

            // The countdown command is restarted with zero delay on every progress tick, so tag 2
            // follows each tag 1; it is recreated after it has been nulled.
            if(countdownTimer == null){
                countdownTimer = new DelayedCommand(0, this);
                countdownTimer.setTag(2);
            }

            countdownTimer.start2();
        }

        // Example: with skipOffset 5, second 2 shows 3, and second 5 shows 0, lets the countdown
        // image trigger onSkip and drops the timer. A tick landing past second 5 gives a negative
        // showTime and changes nothing.
        if(command.getTag() == 2 && skipOffset > 0){
            int currentSeconds = videoView.getCurrentPosition() / 1000;

            int showTime = skipOffset - currentSeconds;

            if(showTime > 0){
                countdownView.setImageBitmap(BitmapFactory2.getCountdownBitmap(showTime));
            }else if(showTime == 0){
                countdownView.setImageBitmap(BitmapFactory2.getCountdownBitmap(0));
                countdownView.setOnClickListener(v->onSkip(v));
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // cleanup runs first, so the timers stop and playback is stopped before the trackers go
        // out.
        cleanup();

        // completed keeps the complete trackers from being sent twice, while the listener is told
        // on every call.
        if(!completed) {
            completed = true;
            sendTracker(VideoAdAsset.TrackingEvent.COMPLETE.toString(), "");
            sendTracker("videoCompleteCallback", "");
        }

        notifyListener("onCompletion", 0, null);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AdMixerLog.log("MediaPlayer Error : " + "what = " + what + " / " + "extra = " + extra);

        cleanup();

        sendTracker("error", "");

        notifyListener("onFailedToReceiveAd", 1, "mediaPlayer Error");

        // Returning true marks the error as handled, so the player does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what){

            case MediaPlayer.MEDIA_INFO_BUFFERING_START :
                AdMixerLog.log("MediaPlayer " + "MEDIA_INFO_BUFFERING_START");
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END :
                AdMixerLog.log("MediaPlayer " + "MEDIA_INFO_BUFFERING_END");
                break;

            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START :
                AdMixerLog.log("MediaPlayer " + "MEDIA_INFO_VIDEO_RENDERING_START");
                break;

            default:
                return false;
        }

        // Every case returns false; the info events are only logged.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try{

            this.mediaPlayer = mp;

            if(videoView == null){
                return;
            }

            if(mp == null){
                return;
            }

            // Example: a 10500 ms video gives duration 10 and, by integer division, quartiles 2, 5
            // and 7.
            duration = videoView.getDuration() / 1000;

            firstQuartile = duration / 4;
            midPoint = duration / 2;
            thirdQuartile = duration * 3 / 4;

            mediaWidth = mp.getVideoWidth();
            mediaHeight = mp.getVideoHeight();

            // Playback starts from the seek-complete callback, so start always follows the seek to
            // seekPosition.
            mediaPlayer.setOnSeekCompleteListener(player->onPlaybackStarted(player));

            if(videoView != null){
                videoView.seekTo(seekPosition);
            }

        }catch (Exception e){
            cleanup();

            sendTracker("error", "");

            notifyListener("onFailedToReceiveAd", 1, e.getMessage());
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        AdMixerLog.log("MediaPlayer : " + width + " x " + height );
    }

    public final void setBlackBackground(){
        setBackgroundColor(Color.parseColor("#000000"));
    }

    public final void addVideoView(){
        if(videoView == null){
            videoView = new VideoView(context);
            videoView.setId(View.generateViewId());
            videoView.setZOrderMediaOverlay(true);
            videoView.setKeepScreenOn(true);
            videoView.setOnPreparedListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnInfoListener(this);

            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );

            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            addView(videoView, params);
        }
    }

    public final void addMuteButton(){
        if(muteButton == null){
            muteButton = new ImageView(context);
            // Must run after addVideoView, because the layout rules below anchor to the video
            // view's id.
            muteButton.setOnClickListener(v->onMuteToggle(v));

            muteButton.setImageBitmap(BitmapFactory2.getUnmuteBitmap());

            LayoutParams params = new LayoutParams(
                    DensityUtils.dpToPx(getContext(),34),
                    DensityUtils.dpToPx(getContext(),34)
            );

            params.addRule(ALIGN_LEFT, videoView.getId());
            params.addRule(ALIGN_BOTTOM, videoView.getId());

            // A 10 dp padding on the left and bottom only, inside a 34 dp square.
            int px = DensityUtils.dpToPx(context,10);
            muteButton.setPadding(px, 0, 0, px);
            muteButton.setAdjustViewBounds(true);

            muteButton.setLayoutParams(params);
            muteButton.setVisibility(VISIBLE);

            addView(muteButton, params);
        }
    }

    public final void setVideoSource(){
        // Only the first media file is played, and get(0) needs at least one.
        videoView.setVideoPath(videoAsset.getMediaFiles().get(0));
        videoView.requestFocus();
    }

    public final void onPlaybackStarted(MediaPlayer mp){
        videoView.start();

        // On a repeat start the stored mute state is reapplied to the player. On the first start
        // only the volume for the stored mute state is set.
        if(started){
            if(muted){
                mute();
            }else{
                unmute();
            }
        }else{
            // setVolume acts on mediaPlayer, which onPrepared has already stored before this seek
            // callback.
            setVolume(muted ? 0 : 100);
        }

        if(!started) {
            started = true;
            sendTracker(VideoAdAsset.TrackingEvent.START.toString(), "");
        }

        // Any earlier progress loop is cancelled so only one runs; the first tick comes after 50
        // instead of 500.
        if(progressTimer != null){
            progressTimer.cancel();
            progressTimer = null;
        }

        progressTimer = new DelayedCommand(50, this);
        progressTimer.setTag(1);
        progressTimer.start2();

        // Impression and creativeView are sent on the first start only, even if playback starts
        // again.
        if(!impressionSent) {
            impressionSent = true;
            sendTracker("impression", "");
            sendTracker(VideoAdAsset.TrackingEvent.CREATIVE_VIEW.toString(), "");
        }
    }

    public final void initLayout(){
        // Without an asset no views are built and the listener gets a VAST error; initialized is
        // still set afterwards, so a later attach does not retry.
        if(videoAsset == null){
            AdMixerLog.log("AdMixer NativeVideoAd Load Failed : errorCode - "
                    + 1
                    + ", errorMsg : "
                    + "VAST Error");

            notifyListener("onFailedToReceiveAd", 1, "VAST Error");

            return;
        }

        setBlackBackground();
        // Order matters here: the overlays anchor to the video view's id, and the countdown also
        // anchors to the skip button's id.
        addVideoView();
        addSkipButton();
        addMuteButton();
        addCountdown();
        setVideoSource();
    }

    public final void mute() {
        // mute and unmute fire their trackers on every call, including the reapply in
        // onPlaybackStarted.
        muteButton.setImageBitmap(BitmapFactory2.getMuteBitmap());
        setVolume(0);
        muted = true;
        sendTracker(VideoAdAsset.TrackingEvent.MUTE.toString(), "");
    }

    public final void unmute() {
        muteButton.setImageBitmap(BitmapFactory2.getUnmuteBitmap());
        setVolume(100);
        muted = false;
        sendTracker(VideoAdAsset.TrackingEvent.UN_MUTE.toString(), "");
    }

    public int getVideoHeight() {
        // Before onPrepared records a size, the background drawable's intrinsic size is used
        // instead.
        if(mediaHeight == 0){
            Drawable background = getBackground();

            if(background != null){
                return background.getIntrinsicHeight();
            }
        }

        return mediaHeight;
    }

    public int getVideoWidth() {
        if(mediaWidth == 0){
            Drawable background = getBackground();

            if(background != null){
                return background.getIntrinsicWidth();
            }
        }

        return mediaWidth;
    }

    private void sendTracker(String type, String param){
        ArrayList<String> trackers = null;

        // "progress" reads the list stored under the seconds key in param; any other unlisted type
        // looks up the event tracker map by its name.
        switch (type){
            case "error" : trackers = videoAsset.getErrorTrackers(); break;
            case "impression" : trackers = videoAsset.getImpressionTrackers(); break;
            case "clickTracking" : trackers = videoAsset.getClickTrackers(); break;
            case "progress" : trackers = videoAsset.getProgressTrackers().get(param); break;
            default: trackers = videoAsset.getEventTrackers().get(type); break;
        }

        // No list for the type means there is nothing to send.
        if(trackers == null){
            return;
        }

        AdMixerLog.log("sendTracker : " + type);

        for(int i = 0 ; i < trackers.size() ; i++){

            if(TextUtils.isEmpty(trackers.get(i))){
                continue;
            }

            HttpCommand command = new HttpCommand(context, this);

            command.setUrl(trackers.get(i));
            command.start2();
        }
    }

    private void cleanup(){

        if(progressTimer != null){
            progressTimer.cancel();
            progressTimer = null;
        }

        if(countdownTimer != null){
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if(videoView != null){
            videoView.stopPlayback();
        }

        if(countdownView != null){
            countdownView.setVisibility(GONE);
        }

        if(muteButton != null){
            muteButton.setVisibility(GONE);
        }

        // The nulled fields make later tag 1 ticks stop at the videoView check; the views
        // themselves stay in the layout.
        videoView = null;
        mediaPlayer = null;
        skipButton = null;
        muteButton = null;
    }

    public final void addSkipButton(){
        if(skipButton == null){
            skipButton = new ImageView(context);

            skipButton.setId(View.generateViewId());
            skipButton.setOnClickListener(v->onClickAd(v));
            // This button shows the learn-more image and opens the click-through. It starts out
            // VISIBLE.
            skipButton.setImageBitmap(BitmapFactory2.getLearnMoreBitmap());
            skipButton.setAdjustViewBounds(true);
            skipButton.setScaleType(ImageView.ScaleType.FIT_XY);

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);


            params.addRule(ALIGN_RIGHT, videoView.getId());
            params.addRule(ALIGN_BOTTOM, videoView.getId());

            skipButton.setLayoutParams(params);
            skipButton.setVisibility(VISIBLE);
            addView(skipButton, params);
        }
    }

    public final void addCountdown(){
        // Defaults to 3 seconds unless the asset gives a skip offset, which AdTime converts to
        // seconds.
        skipOffset = 3;

        if(!TextUtils.isEmpty(videoAsset.getSkipOffset())){
            skipOffset = AdTime.toSeconds(videoAsset.getSkipOffset());
        }

        if(countdownView == null){
            countdownView = new ImageView(context);
            countdownView.setAdjustViewBounds(true);
            countdownView.setScaleType(ImageView.ScaleType.FIT_XY);

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);


            params.addRule(ALIGN_BOTTOM, videoView.getId());
            // START_OF places the countdown just before the skip button, so addSkipButton must run
            // first.
            params.addRule(START_OF, skipButton.getId());

            countdownView.setLayoutParams(params);
            countdownView.setVisibility(VISIBLE);
            addView(countdownView, params);
        }
    }

    public final void onSkip(View v) {
        // skipped turns a second tap into a no-op; cleanup runs before the skip tracker is sent.
        if(!skipped) {
            skipped = true;
            cleanup();
            sendTracker(VideoAdAsset.TrackingEvent.SKIP.toString(), "");

            notifyListener("onSkipped", 0, null);
        }
    }

    public final void onClickAd(View v){

        // Only the first click-through is used; a null entry throws before anything is opened or
        // tracked.
        String clickUrl = videoAsset.getClickThroughs().get(0);
        Objects.requireNonNull(clickUrl);
        UrlOpener.openUrl(context, clickUrl);

        // The URL opens on every tap, but the listener callback and the click trackers fire only
        // once each.
        if(!clicked) {
            clicked = true;

            notifyListener("onClickedAd", 0, null);
        }

        if(!clickSent) {
            clickSent = true;
            sendTracker("clickTracking", "");
        }
    }

    public final void onMuteToggle(View v){
        if(muted){
            unmute();
        }else{
            mute();
        }
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public final void notifyListener(String methodName, int errorCode, Object errorMsg){
        if(listener == null){
            return;
        }

        try{
            // The lookup needs exactly these parameter types, and getMethod finds only public
            // methods; any failure, including a missing method, is printed and dropped.
            listener.getClass().getMethod(
                    "responseAXEvent",
                    Object.class,
                    String.class,
                    Integer.class,
                    Object.class
            ).invoke(listener, this, methodName, errorCode, errorMsg);

        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void setVastData(VideoAdAsset data) {
        this.videoAsset = data;
    }

    // Maps a 0..100 level onto a logarithmic volume curve
    private void setVolume(int level) {
        // Nothing happens before onPrepared stores the player or after cleanup has nulled it.
        if(mediaPlayer != null){
            int inverse = 100 - level;

            // Example: level 100 gives inverse 0 and volume 1; level 0 gives ln 100 / ln 100 = 1
            // and volume 0; level 50 gives 1 - ln 50 / ln 100, about 0.15.
            double log = (inverse > 0 ? Math.log(inverse) : 0) / Math.log( 100);
            float volume = (float) (1 - log);

            mediaPlayer.setVolume(volume, volume);
        }
    }
}
