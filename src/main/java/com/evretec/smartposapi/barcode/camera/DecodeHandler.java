/*
 * Does the decoding on DecodeThread's looper. A decode message carries a frame and its width and
 * height; the handler decodes it, reports success or failure to the CaptureHandler and may save
 * the frame. A quit message stops the looper, which ends the thread.
 */
package com.evretec.smartposapi.barcode.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evretec.smartposapi.barcode.DecodeResult;
import com.evretec.smartposapi.barcode.Decoder;
import com.evretec.utils.Log;
import com.evretec.utils.Utils;

/** 解码方法线程 */
final class DecodeHandler extends Handler {
	private final static String logTag = DecodeHandler.class.getSimpleName();

	private final Context context;

	DecodeHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.decode:
			// In one-shot mode the time counts from cameraParam's start time rather than from
			// receipt, so the logged and attached time covers the whole wait.
			long start = CameraManager.cameraParam.isUseOneShotPreview() ? CameraManager.cameraParam.getStartTime() :
					System.currentTimeMillis();
			DecodeResult rawResult = null;
			rawResult = Decoder.decodeResult((byte[]) message.obj, message.arg1, message.arg2);
			long end = System.currentTimeMillis() - start;
			Log.d(
					logTag,
					"Decoder Type:" + CameraManager.cameraParam.getDecodeType() + " width:" + message.arg1
							+ " height:" + message.arg2 + "Found barcode ("
							+ end + " ms):" + (rawResult != null ? rawResult.getText() : null));

			// With no CaptureHandler the result is dropped, but the frame can still be saved
			// below.
			Handler handler = CameraManager.getInstance().getCaptureHandler();
			if (rawResult == null) {
				if (handler != null) {
					Message.obtain(handler, R.id.decode_failed).sendToTarget();
				}
			} else {
				if (handler != null) {
					if (CameraManager.cameraParam.isShowDecodeTime()) {
						rawResult.setDecodeTime(end + " ms");
					}

					Message message1 = Message.obtain(handler,
							R.id.decode_succeeded, rawResult);
					message1.sendToTarget();

				}
			}

			if (CameraManager.cameraParam.isSavePicture()) {
				// The last argument marks whether this frame decoded.
				Utils.savaPicture((byte[]) message.obj, message.arg1, message.arg2, CameraManager.cameraParam.getDecodeType(), rawResult != null);
			}
			break;
		case R.id.quit:
			Looper.myLooper().quit();
			break;
		}
	}
}
