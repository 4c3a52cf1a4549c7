/*
 * Owns the single camera session used for barcode scanning. A static instance, created by init and
 * cleared by release, holds the Camera, the preview target and the CaptureHandler. openCamera
 * picks and configures a camera and binds it to the SurfaceView's holder or to an off-screen
 * SurfaceTexture. startPreview then hands control to the CaptureHandler, which asks for frames and
 * focus through requestPreviewFrame and requestAutoFocus. PreviewFrameCallback turns frames into
 * handler messages that drive decoding and checkLightLevel. The other classes read the static
 * cameraParam, so init must run before them.
 */
package com.evretec.smartposapi.barcode.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evretec.utils.Log;
import com.evretec.utils.Utils;

import java.io.IOException;

/**
 * <p>摄像头管理类
 */
public final class CameraManager {
	private final static String logTag = CameraManager.class.getSimpleName();
	private static CameraManager instance;
	public static CameraParam cameraParam;

	/**
	 * Only the first call builds the instance; later calls are ignored, even with new arguments,
	 * until release clears it.
	 */
	public static void init(Context context, CameraParam cp, SurfaceView surfaceView, SmartDecodeListener callback) {
		if (instance == null) {
			instance = new CameraManager(context, cp, surfaceView, callback);
		}
	}

	public static CameraManager getInstance() {
		return instance;
	}

	private int minPreviewWidth = 240;
	private int minPreviewHeight = 240;
	private int maxPreviewWidth = 1080;
	private int maxPreviewHeight = 1080;

	private final Context context;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private SurfaceTexture surfaceTexture;
	private CameraConfigManager cameraConfigManager;
	private SmartDecodeListener decodeListener;
	private SurfaceCallback surfaceCallback;
	private final AutoFocusManager autoFocusManager;
	private PreviewFrameCallback previewCallback;

	private CaptureHandler captureHandler;

	private Camera camera;
	private Rect framingRect;
	private Rect framingRectInPreview;

	private CameraManager(Context context, CameraParam cp, SurfaceView surfaceView, SmartDecodeListener callback) {
		this.context = context;
		this.surfaceView = surfaceView;
		cameraConfigManager = new CameraConfigManager(this.context);
		decodeListener = callback;
		cameraParam = cp;
		// A null parameter object falls back to defaults, so later reads of cameraParam never see
		// null.
		if (cameraParam == null) {
			cameraParam = new CameraParam();
		}
		previewCallback = new PreviewFrameCallback(cameraConfigManager, cameraParam.isUseOneShotPreview());

		// With a view, the camera starts when SurfaceCallback sees the surface created; without
		// one, the texture lets the camera preview with nothing on screen.
		if (this.surfaceView != null) {
			surfaceCallback = new SurfaceCallback();
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(surfaceCallback);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} else {
			surfaceTexture = new SurfaceTexture(10);
		}

		autoFocusManager = new AutoFocusManager();
	}

	public CaptureHandler getCaptureHandler() {
		return captureHandler;
	}

	/**
	 * Reuses an open camera and only rebinds it to the preview target. Otherwise it opens and
	 * configures one, so every open after stopPreview also builds a new CaptureHandler and decode
	 * thread.
	 */
	public void openCamera() throws IOException {
		if (camera == null) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			 int numberOfCameras = Camera.getNumberOfCameras();
			// Direction 0 selects the first back-facing camera and any other value the first
			// front-facing one; the loop stops once one is open.
			if (cameraParam.getCameraDirection() == 0) {
				 for (int i = 0; camera == null && i < numberOfCameras; ++i) {
					 Camera.getCameraInfo(i, cameraInfo);
					 if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
						 camera = Camera.open(i);
				 }
			} else {
				for (int i = 0; camera == null && i < numberOfCameras; ++i) {
					Camera.getCameraInfo(i, cameraInfo);
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
						camera = Camera.open(i);
				}
			}
			// Throws with no message when no camera faces the requested way.
			if (camera == null) {
				throw new IOException();
			}
			cameraConfigManager.initFromCameraParameters(camera);
			cameraConfigManager.setDesiredCameraParameters(camera);
			if (surfaceHolder != null) {
				camera.setPreviewDisplay(surfaceHolder);
			} else {
				camera.setPreviewTexture(surfaceTexture);
			}
			captureHandler = new CaptureHandler(context, decodeListener);
		} else {
			if (surfaceHolder != null) {
				camera.setPreviewDisplay(surfaceHolder);
			} else {
				camera.setPreviewTexture(surfaceTexture);
			}
		}
	}

	public void release() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
		captureHandler.quit();
		instance = null;
	}

	public void startPreview() {
		if (camera != null) {
			camera.startPreview();
			captureHandler.restartPreviewAndDecode();
		}
	}

	/**
	 * Detaching both callbacks' handlers first means a frame or focus result arriving late is not
	 * forwarded. The camera is released and set to null, so the next openCamera configures it
	 * again.
	 */
	public void stopPreview() {
		if (camera != null) {
			if (!cameraParam.isUseOneShotPreview()) {
				camera.setPreviewCallback(null);
			}
			Camera.Parameters parameters = camera.getParameters();
			cameraConfigManager.setTorch(parameters, false);
			previewCallback.setHandler(null, 0);
			autoFocusManager.setHandler(null, 0);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Needs an open camera; camera is not null-checked here.
	 */
	public synchronized void setTorch(boolean newSetting) {
		Camera.Parameters parameters = camera.getParameters();
		cameraConfigManager.setTorch(parameters, newSetting);
		camera.setParameters(parameters);
	}

	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null) {
			previewCallback.setHandler(handler, message);
			if (cameraParam.isUseOneShotPreview()) {
				camera.setOneShotPreviewCallback(previewCallback);
			} else {
				camera.setPreviewCallback(previewCallback);
			}
		}
	}

	/**
	 * The focus result is routed to the CaptureHandler with the given message, which re-requests
	 * focus while the state is PREVIEW.
	 */
	public void requestAutoFocus(int message) {
		if (camera != null) {
			camera.autoFocus(autoFocusManager);
			autoFocusManager.setHandler(captureHandler, message);
		}
	}

	/**
	 * The square side is three quarters of the screen width, clamped to 240..1080, and centred.
	 * Example: a 720x1280 screen gives 540, so the rect is (90,370,630,910); a 1600-wide screen
	 * clamps to 1080. The result is cached and returns null until a camera is open.
	 */
	public Rect getFramingRect() {
		Point screenResolution = cameraConfigManager.getScreenResolution();
		int width;
		int height;
		if (framingRect == null) {
			if (camera == null) {
				return null;
			}
			int size = (screenResolution.x * 3 / 4);
			if (size < minPreviewWidth) {
				size = minPreviewWidth;
			} else if (size > maxPreviewWidth) {
				size = maxPreviewWidth;
			}

			height = size;
			width = size;

			if (height < minPreviewHeight) {
				height = minPreviewHeight;
			} else if (height > maxPreviewHeight) {
				height = maxPreviewHeight;
			}

			int leftOffset = (screenResolution.x - width) / 2;
			int topOffset = (screenResolution.y - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
		}
		return framingRect;
	}

	/**
	 * Covers the whole screen. It fills the same cached framingRect as getFramingRect, so
	 * whichever runs first fixes the rect for both.
	 */
	public Rect getFullFramingRect() {
		Point screenResolution = cameraConfigManager.getScreenResolution();

		if (framingRect == null) {
			if (camera == null) {
				return null;
			}

			int width = screenResolution.x;
			int height = screenResolution.y;

			int leftOffset = (screenResolution.x - width) / 2;
			int topOffset = (screenResolution.y - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
		}
		return framingRect;
	}

	/**
	 * Maps screen coordinates to the rotated preview. Horizontal values scale by preview height
	 * over screen width and vertical values by preview width over screen height. Example: screen
	 * 720x1280 and preview 1920x1080 turn left 180 into 270 and top 320 into 480. The Rect from
	 * cameraParam has its fields overwritten and is cached.
	 */
	public Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			 Point screenResolution = cameraConfigManager.getScreenResolution();
			Rect rect = cameraParam.getFramingRectInPreview();

			Point cameraResolution = cameraConfigManager.getCameraResolution();
			rect.left = rect.left * cameraResolution.y / screenResolution.x;
			rect.right = rect.right * cameraResolution.y / screenResolution.x;
			rect.top = rect.top * cameraResolution.x / screenResolution.y;
			rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/**
	 * Steps zoom down by one, stopping at 0; the zoom-in below stops at getMaxZoom.
	 */
	public void zoomOut() {
		if (null != camera && camera.getParameters().isZoomSupported()) {
			Camera.Parameters parms = camera.getParameters();
			if (parms.getZoom() > 0) {
				parms.setZoom(parms.getZoom() - 1);
				camera.setParameters(parms);
			}
		}
	}

	public void zoomIn() {
		if (null != camera && camera.getParameters().isZoomSupported()) {
			Camera.Parameters parms = camera.getParameters();
			if (parms.getZoom() < parms.getMaxZoom()) {
				parms.setZoom(parms.getZoom() + 1);
				camera.setParameters(parms);
			}
		}
	}

	/**
	 * Runs only in PREVIEW state and portrait orientation. It averages the first width*height
	 * bytes as unsigned luma values. Any exception is printed and dropped, so the listener then
	 * gets no call.
	 */
	public void checkLightLevel(byte[] yuv, int width, int height) {
		try {
			if (CaptureHandler.state == CaptureHandler.CaptureState.PREVIEW) {
				if (Utils.getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
					byte[] rotatedData = new byte[yuv.length];
					int graylevel = 0;
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							rotatedData[x * height + height - y - 1] = yuv[x + y
									* width];
							graylevel += yuv[x + y * width] & 0xff;
						}
					}
					// Integer division, so a 4x2 frame summing to 400 gives 50.
					graylevel /= (width * height);
					Log.i(logTag, "graylevel = " + graylevel);

					// Both a zero average and an average at or above the threshold report not
					// dark.
					if (graylevel < cameraParam.getLightThreshold() && graylevel > 0) {
						Log.i(logTag, "darkPreviewImg");
						decodeListener.isDarkPreview(true);
					} else {
						decodeListener.isDarkPreview(false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
