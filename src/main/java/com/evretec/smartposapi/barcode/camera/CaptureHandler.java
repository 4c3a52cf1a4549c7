/*
 * Runs the capture state machine on the thread that creates it, and starts a DecodeThread for the
 * decoding work. restartPreviewAndDecode moves to PREVIEW and asks for a frame and autofocus.
 * Decode results come back as messages: success notifies the listener and, in continuous mode,
 * asks for the next frame, while failure always asks again. The static state is shared with
 * CameraManager.checkLightLevel, which ignores frames unless it is PREVIEW. quit moves to DONE and
 * stops the decode thread.
 */
package com.evretec.smartposapi.barcode.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evretec.smartposapi.barcode.DecodeResult;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class CaptureHandler extends Handler {
	public static CaptureState state;
	private static final String logTag = CaptureHandler.class
			.getSimpleName();

	private final Context context;
	private SmartDecodeListener decodeListener;
	private final DecodeThread decodeThread;

	public CaptureHandler(Context context, SmartDecodeListener decodeListener) {
		this.decodeListener = decodeListener;
		this.context = context;
		decodeThread = new DecodeThread(this.context);
		decodeThread.start();
		// Starts in SUCCESS, so light checks and focus loops stay idle until
		// restartPreviewAndDecode sets PREVIEW.
		state = CaptureState.SUCCESS;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.auto_focus:
			// Focus is re-requested after each result, making a loop that ends once the state
			// leaves PREVIEW or autofocus is disabled.
			if (state == CaptureState.PREVIEW && CameraManager.cameraParam.isAutoFocus()) {
				CameraManager.getInstance().requestAutoFocus(R.id.auto_focus);
			}
			break;

		case R.id.restart_preview:
			restartPreviewAndDecode();
			break;

		case R.id.lightLevel:
			CameraManager.getInstance().checkLightLevel((byte[]) message.obj,
					message.arg1, message.arg2);
			break;

		case R.id.decode_succeeded:
			state = CaptureState.SUCCESS;
			DecodeResult result = (DecodeResult) message.obj;
			// Both listener overloads are called, first with the full result and then with its
			// text.
			decodeListener.onSuccess(result);
			decodeListener.onSuccess(result.getText());
			state = CaptureState.PREVIEW;
			// In one-shot mode no new frame is requested here; decoding continues only after
			// another restart.
			if (!CameraManager.cameraParam.isUseOneShotPreview()) {
				CameraManager.getInstance().requestPreviewFrame(
						decodeThread.getHandler(), R.id.decode);
			}
			break;

		case R.id.decode_failed:
			// We're decoding as fast as possible, so when one decode fails,
			// start another.
			state = CaptureState.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(
					decodeThread.getHandler(), R.id.decode);
			break;
		}
	}

	public void quit() {
		// DONE is set first so focus messages already queued stop re-requesting. join waits until
		// the decode thread's looper has quit.
		state = CaptureState.DONE;
		Message quit = Message.obtain(decodeThread.getHandler(),
				R.id.quit);
		quit.sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Be absolutely sure we don't send any queued up messages
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	public void restartPreviewAndDecode() {
		state = CaptureState.PREVIEW;
		CameraManager.getInstance().requestPreviewFrame(
				decodeThread.getHandler(), R.id.decode);
		CameraManager.getInstance().requestAutoFocus(R.id.auto_focus);
	}

	public enum CaptureState {
		PREVIEW, SUCCESS, DONE
	}
}
