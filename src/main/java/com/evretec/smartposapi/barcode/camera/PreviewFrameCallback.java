/*
 * Receives camera preview frames. Each frame goes to the CaptureHandler for a light check, then at
 * most once to the handler and message set by setHandler. The stored handler is cleared after one
 * send, so each requestPreviewFrame yields a single decode message.
 */
package com.evretec.smartposapi.barcode.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.evretec.utils.Log;

/**
 * <p>摄像头处理类
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {

	private final static String logTag = PreviewFrameCallback.class
			.getSimpleName();

	private final CameraConfigManager cameraConfigManager;
	private final boolean useOneShotPreview;
	private Handler callbackHandler;
	private int callbackMessage;

	PreviewFrameCallback(CameraConfigManager cameraConfigManager,
			boolean useOneShotPreview) {
		this.cameraConfigManager = cameraConfigManager;
		this.useOneShotPreview = useOneShotPreview;
	}

	void setHandler(Handler callbackHandler, int callbackMessage) {
		this.callbackHandler = callbackHandler;
		this.callbackMessage = callbackMessage;
	}

	@Override
	public void onPreviewFrame(byte[] yuvData, Camera camera) {
		// Width and height come from the configured camera resolution, not from the frame itself.
		Point cameraResolution = cameraConfigManager.getCameraResolution();
		CameraManager.getInstance().getCaptureHandler()
				.obtainMessage(R.id.lightLevel, cameraResolution.x, cameraResolution.y,
						yuvData).sendToTarget();
		// In continuous mode the callback unregisters after every frame, so only one frame is in
		// flight until requestPreviewFrame registers it again.
		if (!useOneShotPreview) {
			camera.setPreviewCallback(null);
		}
		if (callbackHandler != null) {
			Message message = callbackHandler.obtainMessage(callbackMessage,
					cameraResolution.x, cameraResolution.y, yuvData);
			message.sendToTarget();
			callbackHandler = null;
		} else {
			Log.d(logTag, "Got preview callback, but no handler for it");
		}
	}

}
