/*
 * Hosts a looper thread for DecodeHandler. run creates the handler on this thread and opens the
 * latch, so getHandler blocks until then. An interrupted wait is swallowed and may return null.
 */
package com.evretec.smartposapi.barcode.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * <p>
 * 解码器线程内部
 */

final class DecodeThread extends Thread {
	private final Context context;
	private final CountDownLatch handlerLatch;
	private Handler handler;

	DecodeThread(Context context) {
		this.context = context;
		handlerLatch = new CountDownLatch(1);
	}

	Handler getHandler() {
		try {
			handlerLatch.await();
		} catch (InterruptedException e) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(context);
		handlerLatch.countDown();
		Looper.loop();
	}
}
