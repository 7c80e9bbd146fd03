/*
 * Downloads one image over HTTP on an AsyncTask background thread, then shows it in an ImageView
 * and reports the outcome to a listener. Callers fill in the url, image view, handler and listener
 * through the setters before calling execute. doInBackground hands the url to downloadBitmap,
 * which yields a Bitmap or null. onPostExecute then sets that bitmap on the view if the view still
 * exists, and posts onSuccess or onFailure through the handler. The handler must be set before the
 * task finishes, because onPostExecute posts through it without a null check.
 */
package jp.co.privonia.gnadsdk.internal.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.GNSException;

class GNSImageRequestTask extends AsyncTask<Void, Long, Bitmap> {
	public String tag = "GNSImageRequestTask";	
	public String url = "";
	/**
	 * The view is held weakly, so the task does not keep it alive; if the view has been collected,
	 * the view step only logs.
	 */
	public WeakReference<ImageView> imageViewReference;
	public GNSImageRequestTaskListener listener;
	public Handler handler;
	public GNAdLogger logger = GNAdLogger.getInstance();

	  public GNSImageRequestTask(Context context) {
		 }

	  @Override
	  public void onPreExecute() {
		  super.onPreExecute();
	  }

	  @Override
	  public Bitmap doInBackground(Void... empty) {
	      // url starts as "", so it is null only after setUrl(null). An empty url reaches
	      // downloadBitmap, where new URL fails and the catch returns null.
	      if (url == null) {
	    	  logger.error(tag, "doInBackground mUrl is NULL");
	    	  return null;
	      }
	      return downloadBitmap(url);
	  }

	  @Override
	  public void onProgressUpdate(Long... progress) {
	      super.onProgressUpdate(progress);
	  }
	  
	  @Override
	  public void onPostExecute(final Bitmap bitmap) {
	      super.onPostExecute(bitmap);
		  if (imageViewReference != null) {
	            ImageView imageView = imageViewReference.get();
	            if (imageView != null) {
	    	      if (bitmap != null) {
	                  imageView.setImageBitmap(bitmap);
	    	    	  logger.debug(tag, "onPostExecute setImageBitmap");
	              } else {
	    	    	  logger.error(tag, "onPostExecute bitmap is NULL");
	              }
	            } else {
	    	      logger.error(tag, "onPostExecute imageView is NULL");
	            }
		  } else {
	            logger.error(tag, "onPostExecute imageViewReference is NULL");		  
		  }
		 
	  	// Listener notification does not depend on the view branch above: any null bitmap,
	  	// whatever caused it, ends in onFailure with code 9001.
	  	if (bitmap != null) {
	  		logger.debug(tag, "downloadSuccess");
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onSuccess();
					}
				}
			});			
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					logger.debug(tag, "downloadFailed");
					if (listener != null) {
						GNSException exception = new GNSException(9001);
						listener.onFailure(exception);
					}
				}
			});
		}			
	  }
	  
 	public void setHandler(Handler handler) {
 		this.handler = handler;
 	}
	  
	public void setImageView(ImageView view) {
		imageViewReference = new WeakReference<ImageView>(view);
	}
	  
	public void setUrl(String url) {
		this.url = url;
	}

	public void setListener(GNSImageRequestTaskListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns null on a non-200 status, a null stream, or any exception. decodeStream can also
	 * give null when the bytes are not an image. The finally block disconnects on every path,
	 * including the early return.
	 */
	public final Bitmap downloadBitmap(String url) {
	    HttpURLConnection connection = null;
	    try {
	        connection = (HttpURLConnection) new URL(url).openConnection();
	        //check 200 OK for success
	        if (connection.getResponseCode() != 200) { 
	            return null;
	        }
	        
	        InputStream inputStream = connection.getInputStream();
	        if (inputStream != null) {
	            // decoding stream data back into image Bitmap that android understands
	            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
	            logger.debug(tag, "BitmapFactory.decodeStream url=" + url);
	            return bitmap;
	        }
	    } catch (Exception e) {
	        logger.error(tag, "URL_CONNECTION_ERROR " + e.toString());
	        if (connection != null) {
	            connection.disconnect();
	        }
	        logger.warn(tag, "Error downloading image from " + url);
	    } finally {
	        if (connection != null) {
	            connection.disconnect();
	        }
	    }

	    return null;
	}

}
