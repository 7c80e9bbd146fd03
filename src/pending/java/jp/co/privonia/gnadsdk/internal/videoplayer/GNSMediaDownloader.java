/*
 * Downloads a media file from url into the disk cache on an AsyncTask background thread. First it
 * checks the announced content length against a fixed 30 MB limit and then against the cache size.
 * Failure callbacks are posted through the handler directly from doInBackground. onSuccess is
 * posted from onPostExecute, and only when the result is true. The handler, url and listener are
 * set through the setters before execute. The handler is used without a null check on every path.
 */
package jp.co.privonia.gnadsdk.internal.videoplayer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.GNSException;
import jp.co.privonia.gnadsdk.internal.cache.GNSCacheService;

class GNSMediaDownloader extends AsyncTask<Void, Long, Boolean> {

	public String tag = "GNSMediaDownloader";	
	public String url = "";
	public GNSMediaDownloaderListener listener;
	public Handler handler;
	public GNAdLogger logger = GNAdLogger.getInstance();
	
	  public GNSMediaDownloader(Context context) {
		 }

	  @Override
	  public void onPreExecute() {
		  super.onPreExecute();
	  }

	  @Override
	  public Boolean doInBackground(Void... empty) {
	      // A null url is only logged. new URL(null) then throws MalformedURLException, which is
	      // reported as 21001.
	      if (url == null) {
	    	  logger.error(tag, "doInBackground mUrl is NULL");
	      }
	      
 	    InputStream is = null;
		try {
		    URL contentUrl = new URL(url);
		    is = contentUrl.openStream();
		    URLConnection uc = (HttpURLConnection) contentUrl.openConnection();
		    // getContentLength returns -1 when the length is unknown, so both size checks pass and
		    // the download goes ahead.
		    int videoSize = uc.getContentLength();
		    logger.debug(tag, String.format("videosize= (%d bytes).", videoSize));
		    // maximum video size: 30 MB
		    if (videoSize > 31457280) {
		    	logger.error(tag, String.format("MediaDownloader encountered video larger than maxVideoSize. (%d bytes / %d maximum).", videoSize, 31457280));
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							GNSException exception = new GNSException(21011);
							listener.onFailure(exception);
						}
					}
				});
		    	  return false;
		    }
		    long cacheSize = GNSCacheService.getCacheSize();
		    logger.debug(tag, String.format("cachesize= (%d bytes).", cacheSize));
		    // Going over the cache size posts onCacheSizeExceeded instead of onFailure, so the
		    // listener can tell this case from other errors.
		    if (videoSize > cacheSize) {
		    	logger.error(tag, String.format("MediaDownloader encountered video larger than cacheSize. (%d bytes / %d maximum).", videoSize, cacheSize));
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onCacheSizeExceeded();
						}
					}
				});
		    	  return false;
		    }
		    BufferedInputStream bis = new BufferedInputStream(uc.getInputStream());
		     	 
		    // A false diskPutResult is reported as a failure and the method returns false.
		    boolean diskPutResult = GNSCacheService.diskPut(this.url, bis);
		    logger.debug(tag, "doInBackground diskPutResult=" + diskPutResult);
		    if (!diskPutResult) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							GNSException exception = new GNSException(21001);
							listener.onFailure(exception);
						}
					}
				});
		    	  return false;
		    }
		} catch (MalformedURLException e) {
			logException(e);
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						GNSException exception = new GNSException(21001);
						listener.onFailure(exception);
					}
				}
			});
			return false;
		} catch (IOException e) {
			// Network and stream errors, including those raised while diskPut reads the stream,
			// are reported as 21001.
			logException(e);
			handler.post(new Runnable() {
				@Override
				public void run() {
					GNSException exception = new GNSException(21001);
					if (listener != null) {
						listener.onFailure(exception);
					}
				}
			});
			return false;
		} finally {
			// A return inside finally replaces whatever the try or catch returned, so an error on
			// close turns a successful download into false.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					logException(e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								GNSException exception = new GNSException(21001);
								listener.onFailure(exception);
							}
						}
					});
					return false;
				}
			}
		}
	  
	    return true;
	  }

	  @Override
	  public void onProgressUpdate(Long... progress) {
	      super.onProgressUpdate(progress);
	  }
	  
	  @Override
	  public void onPostExecute(final Boolean result) {
	      super.onPostExecute(result);
	  	// Each false path has already posted its own failure callback, so only success is posted
	  	// here. result is never null, because doInBackground returns only literals.
	  	if (result) {
	  		logger.debug(tag, "downloadSuccess");
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onSuccess();
					}
				}
			});			
		} 
	  }
	  
	/**
	 * Writes the cause, the message and each stack frame as separate error lines; a null cause or
	 * message is skipped.
	 */
	public final void logException(Exception e) {
		if (e.getCause() != null) {
			logger.error(tag, "Error Causee: " + e.getCause());
		}
		if (e.getMessage() != null) {
			logger.error(tag, "Error Msg: " + e.getMessage());
		}
		StackTraceElement[] elements = e.getStackTrace();
		for (StackTraceElement element : elements) {
			logger.error(tag, element.toString());
		}
	}
	  
 	public void setHandler(Handler handler) {
 		this.handler = handler;
 	}
	  
	public void setUrl(String url) {
		this.url = url;
	}

	public void setListener(GNSMediaDownloaderListener listener) {
		this.listener = listener;
	}

}
