/*
 * Receives progress text and the end result of a driver update.
 */
package com.evretec.smartposapi.driveupdate;

public interface UpdateCallback {

    void onProgress(String message);

    void onEnd(boolean result, String message);
}
