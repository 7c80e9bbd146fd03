/*
 * Receives the binder of the bound advertising service and passes it on through a queue that holds
 * at most one element. Because put blocks while that single slot is full, a second connection
 * waits until the first binder has been taken out.
 */
package com.fenravan.sdk.adid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenravan.sdk.log.ErrorLogger;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * ADID를 얻기 위해 안드로이드 Advertising 관련 서비스를 연결
 */
public final class AdvertisingConnection implements ServiceConnection {

	public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue<>(1);
	public boolean bound = false;

	@Override
	public final void onServiceConnected(final ComponentName name, final IBinder b) {
		try {
			this.binderQueue.put(b);
		} catch (final Exception e) {
			ErrorLogger.log(e, new StringBuilder("AdvertisingConnection : "));
		}
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
	}
}
