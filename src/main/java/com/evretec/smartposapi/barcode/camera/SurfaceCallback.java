/*
 * Ties the camera to the SurfaceView: a created surface opens the camera and starts preview, a
 * destroyed one stops and releases it, and size changes are ignored. Nothing happens before
 * CameraManager.init. An open failure is printed and preview does not start.
 */
package com.evretec.smartposapi.barcode.camera;

import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * <p>管理surface的实例类
 *
 */
public class SurfaceCallback implements SurfaceHolder.Callback {

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (CameraManager.getInstance() != null) {
            try {
                CameraManager.getInstance().openCamera();
                CameraManager.getInstance().startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (CameraManager.getInstance() != null) {
            CameraManager.getInstance().stopPreview();
        }
    }
}
