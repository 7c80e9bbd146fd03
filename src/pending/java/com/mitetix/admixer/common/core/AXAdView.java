/*
 * Hosts a banner loaded by a WebPager. A kind-1 event reports the load result, and on success the
 * pager's first web view is added at the pager's bounds and the listener hears onReceivedAd. A
 * kind-2 event carries a tapped URL, which is opened and reported as a click only if opening
 * succeeds.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.mitetix.admixer.common.AdMixerLog;

import java.lang.reflect.Method;

public class AXAdView extends RelativeLayout implements AdEventListener {

    /**
     * Must be set before a successful load event arrives, because handleLoaded reads the pager's
     * config, bounds and first page.
     */
    public WebPager pager = null;
    public Object listener;
    public Rect parentRect;

    public void setListener(Object listener){
        this.listener = listener;
    }

    public AXAdView(Context context){
        super(context);
        setBackgroundColor(0x00000000);
    }

    public void setParentRect(Rect rect){
        this.parentRect = rect;
    }

    @Override
    public void handleEvent(int kind, int handle, int index, Object obj) {

        if(kind == 1) {
            handleLoaded(handle, (String)obj);
        }else if(kind == 2){

            if(UrlOpener.openUrl(getContext(), (String)obj)) {
                notifyListener("onClickedAd", 0, null);
            }
        }
    }

    public void handleLoaded(int code, String desc) {

        if(code == 0) {

            AdMixerLog.debug("AdMixer Banner Loaded");
            // 여기서 배너 보여주기
            try {
                // ext_color is read as six hex digits in red, green, blue order, so "FF8000" gives
                // rgb(255, 128, 0). A missing key or a malformed value leaves the transparent
                // background.
                String extColor = pager.getConfig().getString("ext_color");
                if( extColor.length() > 0){
                    setBackgroundColor(Color.rgb(Integer.parseInt(extColor.substring(0,2),16),Integer.parseInt(extColor.substring(2,4),16),Integer.parseInt(extColor.substring(4,6),16)));
                }
            } catch ( Throwable e){

            }
            int width  = pager.bounds.width();
            int height = pager.bounds.height();

            LayoutParams params = new LayoutParams(width, height);
            // Passing true loads the page's HTML if it has not been loaded yet.
            WebView webView = pager.getView(0, true);
            addView(webView, params);

            notifyListener("onReceivedAd", 0, null);

        }else{
            AdMixerLog.debug("AdMixer Banner Load Failed : errorCode - " + code + ", errorMsg : " + desc);
            notifyListener("onFailedToReceiveAd", code, desc);
        }
    }


    private void notifyListener(String callbackMethod, int code, Object value) {

        if (listener == null)
            return;

        try {
            Method method = listener.getClass().getMethod(
                    "responseAXEvent", Object.class, String.class, Integer.class, Object.class);
            method.invoke(listener, this, callbackMethod, code, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
