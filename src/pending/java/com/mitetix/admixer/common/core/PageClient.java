/*
 * Turns navigations in the pager's web views into ad events and tracks each page's load state. A
 * navigation that follows a user touch is sent to the owner as a kind-2 event instead of loading.
 * The first finish or error of each page moves the pager toward ready.
 */
package com.mitetix.admixer.common.core;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageClient  extends WebViewClient {

	public WebPager owner;

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
		TouchWebView touchWebView = (TouchWebView)webView;
		boolean processed = false;
		// Clearing the touched flag means one touch dispatches at most one URL; navigations
		// without a touch load normally.
		if(touchWebView.isTouched()) {
			owner.dispatchEvent(2, 0, 0, request.getUrl().toString());
			touchWebView.clearTouched();
			processed = true;
		}
		if(processed) {
			return true;
		}
		return super.shouldOverrideUrlLoading(webView, request);
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		TouchWebView touchWebView = (TouchWebView)webView;
		boolean processed = false;
		if(touchWebView.isTouched()) {
			owner.dispatchEvent(2, 0, 0, url);
			touchWebView.clearTouched();
			processed = true;
		}
		if(processed) {
			return true;
		}
		return super.shouldOverrideUrlLoading(webView, url);
    }

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);

		WebPager.Page page = WebPager.getPage(owner, webView);
		// Only the first finish or error for a page counts; later ones return here.
		if(page.state == WebPager.PageState.Loaded) {
			return;
		}
		page.state = WebPager.PageState.Loaded;
		page.webView.attachTouchListener();

		// Before ready, each finish rechecks whether any page is still loading. Once ready, a page
		// that finishes with ad type 0 gets setSendBeacon called.
		if(!WebPager.isReady(owner)) {
			WebPager.checkReady(owner);
		}else  if(owner.settings.getAdType() == 0){
			owner.setSendBeacon(webView);
		}
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		WebPager.Page page = WebPager.getPage(owner, webView);
		if(page.state == WebPager.PageState.Loaded) {
			return;
		}
		page.state = WebPager.PageState.Loaded;

		// An error before ready marks the pager ready and reports event kind 1 with code 2.
		if(!WebPager.isReady(owner)) {
			WebPager.setReady(owner, true);
			owner.dispatchEvent(1, 2, 0, "WebView Error");
		}
	}
};
