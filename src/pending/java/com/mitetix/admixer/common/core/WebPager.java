/*
 * Keeps a list of pages, each a touch-aware web view whose state moves from Init through Loading
 * to Loaded, and loads the ad markup from config into them on demand. Ready is reached once no
 * page is Loading, at which point an event of kind 1 with code 0 is sent. stop tears every page
 * down.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.graphics.Rect;
import android.webkit.WebView;

import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.command.HttpCommand;
import com.mitetix.admixer.common.util.DensityUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class WebPager  extends AdLoaderBase {

	public static class Page {
        public TouchWebView webView;
		public PageState state;
	};

	public enum PageState {
		Init,
		Loading,
		Loaded;
	};

	public Context context;
	public AdConfig2 settings;
	public Rect bounds;
	public Rect screen;

	public JSONObject config = null;

	public boolean running;
	public HttpCommand request;
	public ArrayList pages;
	public boolean ready;
	
	/**
	 * Only a page still in Init is loaded, so repeated calls return the same view without
	 * reloading it.
	 */
	public WebView getView(int index, boolean load){
		Page page = (Page)pages.get(index);
		if(load && page.state == PageState.Init) {
			try {
				loadHtml(page, getConfig().getString("adm"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return page.webView;
	}

	public final Page findPage(WebView webView) {
		for(int i=0; i<pages.size(); ++i) {
			Page page = (Page)pages.get(i);
			if(page.webView == webView) {
				return page;
			}
		}
		return null;
	}

	public static Page getPage(WebPager pager, WebView webView) {
		return pager.findPage(webView);
	}

	public static boolean isReady(WebPager pager) {
		return pager.ready;
	}

	public static boolean setReady(WebPager pager, boolean ready) {
		pager.ready = ready;
		return ready;
	}

	public static void checkReady(WebPager pager) {
		pager.notifyReady();
	}
	
	public final void loadHtml(Page page, String contents) {

		AdMixerLog.debug(contents);

		// For ad type 1, a script defining Device.width and Device.height in dp is prepended. With
		// bounds of 320 by 50 and a scale of 3.375, these come from 1080 by 168 px, the height
		// truncated from 168.75.
		if(settings.getAdType() == 1) {

			int width  = bounds.width();
			int height = bounds.height();

			float scale = getScale();
			int js_width = (int)(width * scale);
			int js_height = (int)(height * scale);

			String metaScript = "<script type=\"text/javascript\">Device = {}; Device.width = " + DensityUtils.pxToDp(context, js_width) + ";Device.height = " + DensityUtils.pxToDp(context, js_height) + ";</script>";
			contents = metaScript + contents;
		}
		// Marked Loading before the load starts, so notifyReady waits for this page.
		page.state = PageState.Loading;
		page.webView.loadDataWithBaseURL("http://localhost", contents, "text/html", "utf-8", null);
	}

	private void notifyReady() {
		for(int i=0; i<pages.size(); ++i) {
			Page page = (Page)pages.get(i);
			if(page.state == PageState.Loading) {
				return;
			}
		}
		ready = true;
		notifyEvent(1, 0);
	}

	public void setSendBeacon(WebView webView){
		webView.loadUrl("javascript:Nas.setSendBeacon()");
	}


	public JSONObject getConfig() {
		return config;
	}

	/**
	 * Fits the bounds inside the screen while keeping the aspect ratio: wider content scales by
	 * width, otherwise by height. For bounds of 320 by 50 on a 1080 by 1920 screen, 6.4 exceeds
	 * 0.5625, so the scale is 1080 / 320 = 3.375, and a Popup position shrinks it to about 2.87.
	 */
	public float getScale() {

		int width  = bounds.width();
		int height = bounds.height();

		float scale;
		final float content_ratio = width * 1.0f / height;
		final float view_ratio = screen.width() * 1.0f / screen.height();

		if(content_ratio > view_ratio) {
			scale = screen.width() * 1.0f / width;
		}else{
			scale = screen.height() * 1.0f / height;
		}

		AdConfig2.Position position = settings.getPosition();
		if(position.equals(AdConfig2.Position.Popup)){

			scale =(float) (scale * 0.85);

		}

		return scale;
	}


	public void stop() {

		if(!running) {
			return;
		}

		AdMixerLog.debug("AdMixer Stop Request");

		running = false;
		if(request != null) {
			request.cancel();
			request = null;
		}

		// Each web view is blanked, stopped and detached from its client before its reference is
		// dropped.
		while(pages.size() > 0) {
			Page page = (Page)pages.get(0);
			pages.remove(0);
			page.webView.loadUrl("about:blank");
			page.webView.stopLoading();
			page.webView.setWebViewClient(null);
			page.webView = null;
		}

		AdMixerLog.debug("Request Stopped");
		listener = null;
	}

}
