/*
 * Looks up the advertising ID off the main thread and reports it to a callback. start() runs
 * doInBackground on the shared thread pool, and doInBackground asks AdidProvider for an AdInfo and
 * logs any exception. onPostExecute then hands the result to the listener on the main thread.
 */
package com.fenravan.sdk.adid;

import android.content.Context;
import android.os.AsyncTask;

import com.fenravan.sdk.log.ErrorLogger;

public final class AdidTask extends AsyncTask<Void, Void, Object> {
	public final AdidCallback listener;
	public final Context context;

	public AdidTask(final Context context, final AdidCallback listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	public final void start() {
		this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}

	@Override
	public final Object doInBackground(final Void... params) {
		AdInfo ai = null;

		try {
			ai = AdidProvider.getAdInfo(context);
		} catch (final Exception e) {
			ErrorLogger.log(e, new StringBuilder("GetAdidTask doInBackground : "));
		}

		return ai;
	}

	@Override
	public final void onPostExecute(final Object result) {
		super.onPostExecute(result);
		final AdInfo info = (AdInfo) result;

		// A failed or missing lookup, or an exception thrown by the listener itself, becomes an
		// empty ID with tracking not limited.
		if (info == null) {
			listener.onResult("", false);
		} else {
			try {
				listener.onResult(info.adid, info.limitAdTrackingEnabled);
			} catch (final Exception e) {
				listener.onResult("", false);
			}
		}
	}
}
