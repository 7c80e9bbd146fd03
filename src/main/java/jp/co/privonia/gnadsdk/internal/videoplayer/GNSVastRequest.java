/*
 * Fetches a VAST XML document, follows a wrapper's ad tag URI once, and tells a listener whether a
 * media file URL was found. execute posts all the work to the supplied handler, and every listener
 * callback is posted to that same handler. The public context, userAgent and listener fields must
 * be set before execute runs the Runnable. The parsed result stays in xmlParser for later use.
 */
package jp.co.privonia.gnadsdk.internal.videoplayer;

import android.content.Context;
import android.os.Handler;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.GNSException;
import jp.co.privonia.gnadsdk.common.GNSHttpConnection;

public class GNSVastRequest {
	public String requestTag;
	public GNAdLogger logger;
	public Context context;
	public String userAgent;
	public String url;
	public GNSVastRequestListener listener;
	public GNSVastXmlParser xmlParser;
	public Handler handler;
	
	public GNSVastRequest(String url, Handler handler) {
		this.requestTag = "GNSVastRequest";
		logger = GNAdLogger.getInstance();
	    logger.debug(requestTag, Integer.toHexString(this.hashCode()));
		this.url = url;
		this.handler = handler;
	}

	public void execute() {
		// The blocking HTTP request runs on this handler's thread, so the handler decides which
		// thread waits on the network.
		this.handler.post(new Runnable() {
		@Override
			public void run() {
				
				try {
					logger.debug(requestTag, "willStartLoadURL=" + url);
					// The 2 is a timeout in seconds; requestContent turns it into milliseconds.
					String xmlContent = requestContent(url, 2, userAgent);
					
					logger.debug(requestTag, "didReceiveResponse=" + xmlContent);
					
					// A null body skips parsing, and no listener callback is posted at all.
					if (xmlContent != null && xmlContent != "") {
						parseVastXml(xmlContent);
					}
					
				} catch (GNSException e) {
					// A non-200 status from requestContent arrives here as code 1011 and is
					// reported to the listener as 20001.
					logger.error(requestTag, "execUrl GNSException occurred. Err:" + e.getCode() + " " + e.getMessage());
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.onVastFailed(new GNSException(20001));
							}
						}
					});
				} catch (Exception e) {
					logger.error(requestTag, "execUrl exception occurred. :" + e.getMessage());
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.onVastFailed(new GNSException(20001));
							}
						}
					});
				}
				return;
			}
		});
	}
	
	/**
	 * The timeout is given in seconds and scaled by 1000; for example, 2 becomes 2000. Any status
	 * other than 200 throws code 1011, which callers translate into their own failure codes.
	 */
	public final String requestContent(String url, final int timeOut, String userAgent) throws GNSException {

		final GNSHttpConnection connection = new GNSHttpConnection();
		connection.setUrl(url);
		connection.setTimeout(timeOut * 1000);
		connection.setRetryCount(5);
		if (userAgent != null) {
			connection.setUserAgent(userAgent);
		}
		connection.connect();
		
		if (connection.getStatusCode() == 200) {
			String htmlData = connection.getResponseBody();
			
			return htmlData;
		} else {
			logger.error(requestTag, "HTTP STATUS_CODE=" + connection.getStatusCode());
			throw new GNSException(1011);
		}
	}

	public void parseVastXml(String xmlContent) {
	    logger.debug(requestTag, "execXmlParse"); 
		try {
			xmlParser = new GNSVastXmlParser(context, xmlContent, logger.getPriority());
		    // For a wrapper, exactly one more request is made here, to its AdTagURI. The second
		    // document becomes the parent of the first parser. A null or empty second response
		    // leaves the parser without a parent.
		    if (xmlParser.isWrapper()) {
		    	String adtag = xmlParser.getVastAdTagUri();
		    	
		    	logger.debug(requestTag, "AdTagURI         : " + adtag);
				logger.debug(requestTag, "willStartLoadURL=" + adtag);
				String htmlContent;
				htmlContent = requestContent(adtag, 2, userAgent);
				logger.debug(requestTag, "didReceiveResponse=" + xmlContent);
				
				if (htmlContent != null && !htmlContent.isEmpty()) {
					xmlParser.setParent(new GNSVastXmlParser(context, htmlContent, logger.getPriority()));
					logger.debug(requestTag, "Passback xml response.");
				}
		    } else {
				// Vast adtag
		    	logger.debug(requestTag, "Direct VAST xml response.");
		    }
			
			// The media URL is read from the outer parser whether or not a parent was attached. A
			// null or empty URL is reported as 20011.
			String videourl = "";
		    if (xmlParser != null) {
		    	videourl = xmlParser.getMediaFileUrl();
		    }
		    if (videourl != null && !videourl.isEmpty()) {
		    	logger.debug(requestTag, "VideoAd: " + videourl);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onVastLoaded();
						}
					}
				});
		    } else {
		    	logger.warn(requestTag, "Failed load video Ad tag.");
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onVastFailed(new GNSException(20011));
						}
					}
				});
		    }
		} catch (GNSException e) {
			// A GNSException raised during parsing or the wrapper fetch maps to 20021; any other
			// exception maps to 9001.
			logger.error(requestTag, "request GNSException occurred. Err:" + e.getCode() + " " + e.getMessage());
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onVastFailed(new GNSException(20021));
					}
				}
			});
		} catch (Exception e) {
			logger.error(requestTag, "request exception occurred. message:" + e.getMessage());
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onVastFailed(new GNSException(9001));
					}
				}
			});
		}

	}
}
