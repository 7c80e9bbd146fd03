/*
 * A RelativeLayout that shows one image or one video ad, chosen by mode, and sizes that child so
 * it keeps the asset's aspect ratio inside the space the parent offers. initImage or initVideo
 * creates the child, sets mode and stores fallback dimensions. onMeasure then replaces those
 * dimensions with the drawable's intrinsic size or the video size once known, scales them into the
 * measured bounds, and gives the child new layout params before the normal measure pass. The
 * public context field must be assigned before either init call, because the child views are built
 * from it.
 */
package com.mitetix.admixer.common.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitetix.admixer.common.videoads.VideoAdAsset;

public class NativeMainAdView extends RelativeLayout {

    /**
     * Hands the superclass a null Context; the separate context field stays unset here.
     */
    protected NativeMainAdView() {
        super(null);
    }
    public Context context;
    public NativeAdVideoView videoView;
    public ImageView imageView;
    public int mode; //1-image , 2-video
    /**
     * Together with height, only the ratio matters when fitting; it holds the asset size once
     * known, otherwise the init values.
     */
    public int width;
    public int height;

    /**
     * The given size is only a fallback ratio until the drawable reports an intrinsic size;
     * clickListener is not used here.
     */
    public void initImage(int width, int height, Object clickListener){
        this.mode = 1;
        this.width = width;
        this.height = height;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView);
    }

    /**
     * Non-positive dimensions fall back to 16:9 so onMeasure has a ratio before the video reports
     * its size; vastData must be a VideoAdAsset or the cast throws ClassCastException.
     */
    public void initVideo(int width, int height, Object vastData, Object listener){
        this.mode = 2;
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
        }
        else{
            this.width = 16;
            this.height = 9;
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        videoView = new NativeAdVideoView(context);
        videoView.setVastData((VideoAdAsset) vastData);
        videoView.setListener(listener);
        videoView.setLayoutParams(layoutParams);
        addView(videoView);
    }

    /**
     * Not called in the shown code; in the layout editor it paints a grey placeholder with a
     * label.
     */
    private void setAttribute(AttributeSet attrs){
        setBackgroundColor(Color.TRANSPARENT);
        if(isInEditMode()){
            setBackgroundColor(Color.parseColor("#e9e9e9"));
            TextView textView = new TextView(context);
            textView.setTextColor(Color.parseColor("#b5b5b5"));
            textView.setTextSize(20.0f);
            textView.setText("AdMixer NativeMainView");
            textView.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            addView(textView);
        }
    }

    public ImageView getImageView(){
        return imageView;
    }

   @Override
   public void onAttachedToWindow(){
      super.onAttachedToWindow();

   }

   @Override
   public void onDetachedFromWindow(){
      super.onDetachedFromWindow();
   }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthFromAsset = 0;
        int heightFromAsset = 0;

        if(mode == 1){
            if(imageView != null){
                Drawable image = imageView.getDrawable();
                if(image != null){
                    widthFromAsset = image.getIntrinsicWidth();
                    heightFromAsset = image.getIntrinsicHeight();
                }
                if(widthFromAsset > 0 && heightFromAsset > 0){
                    width = widthFromAsset;
                    height = heightFromAsset;
                }
            }
        }
        else if(mode == 2){
            widthFromAsset = videoView.getVideoWidth();
            heightFromAsset = videoView.getVideoHeight();
            if(widthFromAsset > 0 && heightFromAsset > 0){
                width = widthFromAsset;
                height = heightFromAsset;
            }
        }

        // getDefaultSize gives the spec size for AT_MOST or EXACTLY and the suggested minimum for
        // UNSPECIFIED, which is how a zero w or h arises below.
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        if(width > 0 && height > 0){
            double ratioWidth = (double)w/(double)width;
            double ratioHeight = (double)h/(double)(height);
            // With no bounds at all, the raw asset size is used when known.
            if(w == 0 && h == 0){
                if(widthFromAsset > 0 && heightFromAsset > 0){
                    w = widthFromAsset;
                    h = heightFromAsset;
                }
            }
            else if(h == 0){
                h = (int)((double) height *ratioWidth);
            }
            else if(w == 0) {
                w = (int) ((double) width * ratioHeight);
            }
            else{
                // Fit to the width first; if that height overflows, fit to the height: w=320,
                // h=100 at 16:9 gives hh=180 > 100, then ww=177, so 177x100.
                int hh = (int) ((double) height *ratioWidth);
                if(hh <= h) {
                    h = hh;
                }else{
                    int ww = (int) ((double) width * ratioHeight);
                    if(ww <= w) {
                        w = ww;
                    }
                    else {
                        w = (int) ((double) width * (ratioWidth * ratioHeight));
                        h = (int) ((ratioWidth * ratioHeight) * (double) height);
                    }
                }
            }
        }

        // Setting the child's params before super.onMeasure lets this same measure pass use the
        // new exact size; the video is also centred.
        if(mode == 1){
            if(imageView != null){
                LayoutParams layoutParams = new LayoutParams(w, h);
                imageView.setLayoutParams(layoutParams);
            }
        }
        else if(mode == 2){
            if(videoView != null) {
                LayoutParams layoutParams = new LayoutParams(w, h);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoView.setLayoutParams(layoutParams);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
