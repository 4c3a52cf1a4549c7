/*
 * Runs a legacy android.hardware.Camera device for the scanner behind the CameraController
 * interface. setup starts a dedicated HandlerThread and lists the cameras once; openCamera,
 * setupSession, startStreaming, stopStreaming, asynchronous torch changes and autofocus then post
 * their camera work to that thread. Results go back by posting callbacks onto the handler carried
 * in each request's data object. Overlapping open and close requests are settled through openState
 * and deferredAction under the controller's monitor: a close during opening runs once the open
 * ends, and an open during closing is replayed after the close. The expected order is setup,
 * openCamera, setupSession, startStreaming, and shutdown last.
 */
package com.solralio.payment_sdk.scanner

import android.app.Activity
import android.graphics.Rect
import android.hardware.Camera
import android.os.Handler
import android.os.HandlerThread
import android.util.Range
import android.util.Size
import android.view.Surface
import com.solralio.payment_sdk.scanner.kpi.Kpi
import com.solralio.platform.LogLevel
import com.solralio.platform.logger.Logger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.min

class Camera1Controller : CameraController {
    /**
     * Opened by openCamera's task and released by close tasks. returnBuffer reads this field from
     * the caller's thread.
     */
    private var camera: Camera? = null
    private var cameraCommandThread: HandlerThread? = null
    /**
     * Created in setup and nulled in shutdown. While it is null, every command posted with ?.post
     * is skipped without any callback.
     */
    private var cameraCommandHandler: Handler? = null
    private var sessionData: SessionData? = null
    private var openData: OpenData? = null
    private var setupData: SetupData? = null
    private var streamingData: StreamingData? = null
    /**
     * Parameters are read once per open and edited in place. Edits reach the device only through
     * setParameters or the parameters setter. While the camera is closed, jpegSizes and
     * previewSizes are empty and torch is false.
     */
    private var cameraParameters: Camera.Parameters? = null
    /**
     * Holds one request that arrived while the opposite transition was running, or NONE. Only one
     * is kept, so a later deferral replaces an earlier one.
     */
    private var deferredAction = DeferredAction.NONE
    private var pendingOpenData: OpenData? = null
    /**
     * Keys are camera indexes as strings ("0", "1", ...), inserted in ascending order, so
     * cameraIds is ascending too.
     */
    private var cameraInfoMap = LinkedHashMap<String, Camera.CameraInfo>()

    override var openState: OpenData.OpenState = OpenData.OpenState.CLOSED
    /**
     * These hold the first back-facing and the first front-facing camera found during enumeration.
     * Each stays null when no camera faces that way.
     */
    override var backCameraId: String? = null
    override var frontCameraId: String? = null
    override var currentCameraId: String? = null
    override val cameraIds: List<String>
        get() = cameraInfoMap.keys.toList()

    override val jpegSizes: List<Size>
        get() = cameraParameters?.supportedPictureSizes?.map { Size(it.width, it.height) } ?: emptyList()

    override val previewSizes: List<Size>
        get() = cameraParameters?.supportedPreviewSizes?.map { Size(it.width, it.height) } ?: emptyList()

    override val sensorOrientation: Int
        get() {
            // With no current camera, or an id missing from the map, the result is 0.
            val info = currentCameraId?.let { cameraInfoMap[it] } ?: return 0
            return info.orientation
        }

    /**
     * The setter applies the change later on the command thread, so the getter can report the old
     * flash mode until that task has run.
     */
    override var torch: Boolean
        get() = cameraParameters?.let { it.flashMode == "torch" } ?: false
        set(on) = torch(on, true)

    override val torchAllowed: Boolean
        get() = cameraParameters?.let { it.supportedFlashModes?.contains("torch") ?: false } ?: false

    /**
     * A new command thread is created on every call. Enumeration runs only the first time, because
     * the filled map is kept across setup calls.
     */
    override fun setup(setupData: SetupData) {
        Logger.log(LogLevel.LOG_DEBUG, TAG + "setup")
        this.setupData = setupData
        cameraCommandThread = HandlerThread("CameraCommandThread")
        cameraCommandThread!!.start()
        cameraCommandHandler = Handler(cameraCommandThread!!.looper)
        if (!cameraInfoMap.isEmpty()) {
            setupData.handler.post(setupData.onComplete)
        } else {
            cameraCommandHandler?.post {
                // Camera indexes run from 0 to count-1, so i - 1 is used. With two cameras the ids
                // are "0" and "1"; with none, the loop body never runs.
                for (i in 1..Camera.getNumberOfCameras()) {
                    val infoCam = Camera.CameraInfo()
                    val cameraId = i - 1
                    Camera.getCameraInfo(cameraId, infoCam)
                    cameraInfoMap[cameraId.toString()] = infoCam
                    // Because this is an else-if chain, one camera fills at most one of the two id
                    // slots.
                    if (backCameraId == null && infoCam.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        backCameraId = cameraId.toString()
                    } else if (frontCameraId == null && infoCam.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        frontCameraId = cameraId.toString()
                    }
                }
                // onComplete is posted only after the loop, so the camera ids are ready when it
                // runs.
                setupData.handler.post(setupData.onComplete)
            }
        }
    }

    override fun shutdown() {
        Logger.log(LogLevel.LOG_DEBUG, TAG + "shutdown")
        // quitSafely lets commands already queued run before the looper stops, and join waits for
        // them. If the wait is interrupted, the thread and handler fields stay set.
        cameraCommandThread?.quitSafely()
        try {
            cameraCommandThread?.join()
            cameraCommandThread = null
            cameraCommandHandler = null
        } catch (e: InterruptedException) {
            Logger.log(LogLevel.LOG_ERROR, TAG + e)
        }
    }

    /**
     * openData and currentCameraId are recorded at once on the caller's thread, even when the open
     * is deferred. A deferred open is replayed from pendingOpenData.
     */
    override fun openCamera(openData: OpenData) {
        this.openData = openData
        currentCameraId = openData.cameraId
        Logger.log(LogLevel.LOG_DEBUG, TAG + "openCamera CID:" + currentCameraId + " data:" + openData)
        synchronized(this@Camera1Controller) {
            if (openState == OpenData.OpenState.CLOSING) {
                Logger.log(LogLevel.LOG_WARN, TAG + "deferring camera open until camera is fully closed for CID:" + currentCameraId)
                deferredAction = DeferredAction.OPEN_AFTER_CLOSE
                pendingOpenData = openData
                return
            }
        }
        cameraCommandHandler?.post(Runnable {
            try {
                openState = OpenData.OpenState.OPENING
                // The id must be a numeric index as produced by setup. parseInt throws otherwise,
                // and the catch below turns that into an ERROR callback.
                camera = Camera.open(Integer.parseInt(currentCameraId!!))
                // Setting OPENED and taking any deferred close happen in one synchronized block. A
                // concurrent closeCamera therefore either sees OPENING and defers, or sees OPENED
                // and closes normally, never both.
                val closeAfterOpen = synchronized(this@Camera1Controller) {
                    openState = OpenData.OpenState.OPENED
                    (deferredAction == DeferredAction.CLOSE_AFTER_OPEN).also { if (it) deferredAction = DeferredAction.NONE }
                }
                if (closeAfterOpen) {
                    // A close requested while opening releases the camera here on the command
                    // thread, so it is released even when the thread is shut down right after.
                    camera?.release()
                    camera = null
                    // This path posts no callback to openData.handler.
                    openState = OpenData.OpenState.CLOSED
                    return@Runnable
                }
                cameraParameters = camera?.parameters
                setDisplayOrientation()
                if (openData.focusMoveCallback != null) {
                    camera?.setAutoFocusMoveCallback { start, _ ->
                        openData.focusMoveCallback!!.invoke(start)
                    }
                }
                // The OPENED callback is posted only after the parameters are cached and the
                // orientation is set, so setupSession can follow right away.
                openData.handler.post { openData.callback.invoke(OpenData.OpenState.OPENED) }
            } catch (e: Exception) {
                Logger.log(LogLevel.LOG_ERROR, TAG + e)
                // Any exception from the open steps lands here, including a failed cast of the
                // setup context to Activity.
                Kpi.notifyVerilytics("SCANNER_CAMERA_OPEN", false, 0, "IOException", setupData?.context as Activity)
                openState = OpenData.OpenState.CLOSED
                // A close deferred while this open ran is moot once the open has failed.
                if (deferredAction == DeferredAction.CLOSE_AFTER_OPEN) deferredAction = DeferredAction.NONE
                openData.handler.post { openData.callback.invoke(OpenData.OpenState.ERROR) }
            }
        })
    }

    /**
     * During OPENING this returns at once and does not wait. Otherwise it blocks the caller until
     * the command thread has released the camera, or until 1.5 s have passed.
     */
    override fun closeCamera() {
        Logger.log(LogLevel.LOG_DEBUG, TAG + "closeCamera CID:" + currentCameraId)
        synchronized(this@Camera1Controller) {
            if (openState == OpenData.OpenState.OPENING) {
                Logger.log(LogLevel.LOG_WARN, TAG + "deferring camera close until camera is fully opened for CID:" + currentCameraId)
                deferredAction = DeferredAction.CLOSE_AFTER_OPEN
                return
            }
            // CLOSING is set before the task is posted, so an openCamera call that comes in
            // meanwhile defers itself instead of racing the release.
            openState = OpenData.OpenState.CLOSING
        }
        val latch = CountDownLatch(1)
        try {
            // Without a command thread nothing is posted. The wait below then runs the full 1.5 s
            // and logs a timeout.
            cameraCommandHandler?.post {
                camera?.stopPreview()
                camera?.release()
                camera = null
                openData = null
                sessionData = null
                streamingData = null
                currentCameraId = null
                cameraParameters = null
                // The deferred open is taken and cleared under the lock together with the CLOSED
                // state, so it is replayed at most once.
                val reopenData = synchronized(this@Camera1Controller) {
                    openState = OpenData.OpenState.CLOSED
                    (if (deferredAction == DeferredAction.OPEN_AFTER_CLOSE) pendingOpenData else null).also {
                        deferredAction = DeferredAction.NONE
                        pendingOpenData = null
                    }
                }
                // The latch is released before the replay, so the caller is not held while the
                // camera reopens. openCamera called from here posts a new task that runs after
                // this one.
                latch.countDown()
                reopenData?.let { openCamera(it) }
            }
            // On a timeout this returns while the release may still be queued, and openState stays
            // CLOSING until it runs.
            if (!latch.await(1500, TimeUnit.MILLISECONDS)) Logger.log(
                LogLevel.LOG_ERROR, TAG + "Timeout waiting to close camera CID:" + currentCameraId)
        } catch (e: InterruptedException) {
            // Interruption is rethrown unchecked; the finally still releases the latch.
            throw RuntimeException("Interrupted while closing camera")
        } finally {
            latch.countDown()
        }
    }

    /**
     * The camera is configured only when it is open and both surfaceTextureSize and jpegSize are
     * set. CONFIGURED is posted only after all parameters and buffers are in place.
     */
    override fun setupSession(sessionData: SessionData) {
        Logger.log(LogLevel.LOG_DEBUG, TAG + "createSession CID:" + currentCameraId + " data:" + sessionData)
        this.sessionData = sessionData
        cameraCommandHandler?.post {
            // FAILED is posted here. The let chain below then does nothing, because one of its
            // first two receivers is null.
            if (camera == null || cameraParameters == null) {
                Logger.log(LogLevel.LOG_ERROR, TAG + "startStreaming: Camera is closed")
                sessionData.handler.post { sessionData.callback.invoke(SessionData.SessionState.FAILED) }
            }
            camera?.let { cam ->
                cameraParameters?.let { settings ->
                    sessionData.surfaceTextureSize?.let { textureSize ->
                        sessionData.jpegSize?.let { size ->
                            cam.setPreviewTexture(sessionData.surfaceTexture)
                            settings.setPreviewSize(textureSize.width, textureSize.height)
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.previewSize=" + textureSize)
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.previewFormat=" + settings.previewFormat)
                            settings.setPictureSize(size.width, size.height)
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.pictureSize=" + size)
                            settings.supportedAntibanding?.let {
                                if (it.contains(Camera.Parameters.ANTIBANDING_OFF)) {
                                    settings.antibanding = Camera.Parameters.ANTIBANDING_OFF
                                    Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.antibanding=" + settings.antibanding)
                                }
                            }
                            settings.supportedSceneModes?.let {
                                if (it.contains(Camera.Parameters.SCENE_MODE_AUTO)) {
                                    settings.sceneMode = Camera.Parameters.SCENE_MODE_AUTO
                                    Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.sceneMode=" + settings.sceneMode)
                                }
                            }
                            when {
                                // The requested focus mode is used when supported, then
                                // continuous-picture. If neither is supported, the device's
                                // current mode is kept.
                                settings.supportedFocusModes?.contains(sessionData.focusMode) == true ->
                                    settings.focusMode = sessionData.focusMode
                                settings.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true ->
                                    settings.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                            }
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.focusMode=" + settings.focusMode)
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.supportedFocusModes=" + settings.supportedFocusModes)
                            // These string keys are raw device parameters. When the device does
                            // not report them, get returns null and nothing is set.
                            if (sessionData.focusMode == "manual") {
                                settings.get("manual-focus-modes")?.let {
                                    if (it.contains("diopter-mode")) {
                                        settings["manual-focus-pos-type"] = "diopter-mode"
                                        if (sessionData.manualFocusPosition != null)
                                            settings["manual-focus-position"] = sessionData.manualFocusPosition
                                    }
                                }
                            }
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.manual-focus-pos-type=" + settings["manual-focus-pos-type"])
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.manual-focus-position=" + settings["manual-focus-position"])
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.min-focus-pos-diopter=" + settings["min-focus-pos-diopter"])
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.max-focus-pos-diopter=" + settings["max-focus-pos-diopter"])
                            if (settings.isVideoStabilizationSupported)
                                settings.videoStabilization = false
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.videoStabilization=" + settings.videoStabilization)
                            // The weight of 100 lies in the Area range 1..1000. The same centered
                            // square drives metering and focus when the device allows at least one
                            // area.
                            val area = Camera.Area(roi, 100)
                            if (settings.maxNumMeteringAreas > 0) settings.meteringAreas = listOf(area)
                            if (settings.maxNumFocusAreas > 0) settings.focusAreas = listOf(area)
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.meteringAreas=" + settings.meteringAreas)
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.focusAreas=" + settings.focusAreas)
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "parameters.whiteBalance=" + settings.whiteBalance)
                            val ranges = settings.supportedPreviewFpsRange
                            // See chooseFpsRange. Values are frames per second times 1000, for
                            // example 30000 for 30 fps.
                            val range = chooseFpsRange(ranges)
                            settings.setPreviewFpsRange(range.lower, range.upper)
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "selected fps range: " + range)
                            val sb = StringBuilder()
                            for (listRange in ranges) {
                                sb.append('[')
                                for (fps in listRange) {
                                    sb.append(fps).append(',')
                                }
                                sb.append("],")
                            }
                            Logger.log(LogLevel.LOG_DEBUG, TAG + "ranges=" + sb)
                            if (sessionData.ledActive) {
                                // This runs synchronously because the task is already on the
                                // command thread. torchAction writes the parameters itself, and
                                // the setParameters call below writes them again.
                                torch(sessionData.ledActive, async = false)
                            }
                            // Every parameter change made above reaches the device together here.
                            camera?.setParameters(cameraParameters)
                            val bufferCnt = sessionData.callbackBufferCnt
                            if (bufferCnt != null) {
                                // NV21 frame: 12 bits per pixel
                                val bufferLength = (textureSize.width * textureSize.height * 1.5f)
                                // A count of 0 adds no buffers. The preview callback is still
                                // registered, but with no buffers queued no frames arrive.
                                for (i in 1..bufferCnt) {
                                    Logger.log(LogLevel.LOG_DEBUG, TAG + "add buffer of size:" + bufferLength)
                                    camera?.addCallbackBuffer(ByteArray(bufferLength.toInt()))
                                }
                                // Each buffer is handed to the consumer and not requeued here. The
                                // consumer must pass it back through returnBuffer, or frames are
                                // dropped once every buffer is out.
                                camera?.setPreviewCallbackWithBuffer { bytes, _ ->
                                    if (bytes != null) {
                                        // streamingData is read when each frame arrives, so frames
                                        // before startStreaming or after a close are dropped.
                                        // Width and height come from the session's texture size.
                                        streamingData?.let { streamingData ->
                                            streamingData.previewFrameHandler?.post {
                                                streamingData.onPreviewFrame?.let { onPreviewFrame ->
                                                    onPreviewFrame(bytes, textureSize.width, textureSize.height)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            sessionData.handler.post { sessionData.callback.invoke(SessionData.SessionState.CONFIGURED) }
                        }
                    }
                }
            }
        }
    }

    override fun startStreaming(streamingData: StreamingData) {
        Logger.log(LogLevel.LOG_DEBUG, TAG + "startStreaming CID:" + currentCameraId)
        // This is stored before the task is posted, so the frame callback sees it as soon as
        // preview starts.
        this.streamingData = streamingData
        cameraCommandHandler?.post(Runnable {
            if (camera == null || cameraParameters == null) {
                Logger.log(LogLevel.LOG_ERROR, TAG + "startStreaming: Camera is closed")
                return@Runnable
            }
            camera?.startPreview()
            sessionData?.handler?.post(Runnable {
                sessionData?.callback?.invoke(SessionData.SessionState.ACTIVE) ?: return@Runnable
            }) ?: return@Runnable
        })
    }

    override fun stopStreaming() {
        Logger.log(LogLevel.LOG_DEBUG, TAG + "stopStreaming CID:" + currentCameraId)
        // Preview stops, but streamingData is kept; a later startStreaming replaces it.
        cameraCommandHandler?.post(Runnable {
            if (camera == null || cameraParameters == null) {
                Logger.log(LogLevel.LOG_ERROR, TAG + "stopStreaming: Camera is closed")
                return@Runnable
            }
            camera?.stopPreview()
            sessionData?.handler?.post(Runnable {
                sessionData?.callback?.invoke(SessionData.SessionState.READY) ?: return@Runnable
            }) ?: return@Runnable
        })
    }

    /**
     * This may be called from any thread. A null buffer is ignored, and after a close the call
     * does nothing because camera is null.
     */
    override fun returnBuffer(buffer: ByteArray?) {
        if (buffer != null) {
            camera?.addCallbackBuffer(buffer)
        }
    }

    /**
     * Any running focus cycle is cancelled before a single autofocus starts. The result is only
     * logged.
     */
    override fun triggerAutoFocus() {
        Logger.log(LogLevel.LOG_DEBUG, TAG + "triggerAutoFocus")
        cameraCommandHandler?.post(Runnable {
            camera?.cancelAutoFocus()
            camera?.autoFocus { _, _ -> Logger.log(LogLevel.LOG_DEBUG, TAG + "onAutoFocus complete") } ?: return@Runnable
        })
    }

    /**
     * The display rotation is combined with the sensor's orientation. Example: a back sensor at 90
     * with display rotation 90 gives (90-90+360)%360 = 0. A front sensor at 270 with rotation 0
     * gives 270, then (360-270)%360 = 90, which corrects for the mirrored front view.
     */
    private fun setDisplayOrientation() {
        if (setupData != null && camera != null) {
            val info = currentCameraId?.let { cameraInfoMap[it] }
            val activity = setupData?.context as Activity
            val orientation = activity.windowManager.defaultDisplay.rotation

            var degrees = 0
            when (orientation) {
                Surface.ROTATION_0 -> degrees = 0
                Surface.ROTATION_90 -> degrees = 90
                Surface.ROTATION_180 -> degrees = 180
                Surface.ROTATION_270 -> degrees = 270
            }

            var result = 0
            // A camera counts as front-facing only by matching the id chosen during enumeration.
            if (currentCameraId == frontCameraId) {
                result = (info!!.orientation + degrees) % 360
                result = (360 - result) % 360
            } else {
                result = (info!!.orientation - degrees + 360) % 360
            }
            camera?.let { it.setDisplayOrientation(result) } ?: return
        } else {
            Logger.log(LogLevel.LOG_ERROR, TAG + "Unable to set display orientation")
        }
    }

    // Centered square of the preview, mapped to camera area coordinates (-1000..1000)
    private val roi: Rect
        /**
         * Needs surfaceTextureSize set; it is read only inside setupSession after that check.
         * Example for 1280x720: the square is 720 at x offset 280, which maps with truncating
         * division to (-563, -1000, 562, 1000).
         */
        private get() {
            val textureSize = sessionData?.surfaceTextureSize!!
            val squareSize = min(textureSize.width, textureSize.height)
            val offsetX = ((textureSize.width - squareSize) / 2f)
            val offsetY = ((textureSize.height - squareSize) / 2f)
            val squareRect = Rect(offsetX.toInt(), offsetY.toInt(),
                    offsetX.toInt() + squareSize, offsetY.toInt() + squareSize)
            return Rect(squareRect.left * 2000 / textureSize.width - 1000,
                    squareRect.top * 2000 / textureSize.height - 1000,
                    squareRect.right * 2000 / textureSize.width - 1000,
                    squareRect.bottom * 2000 / textureSize.height - 1000)
        }

    private fun torch(on: Boolean, async: Boolean) {
        Logger.log(LogLevel.LOG_DEBUG, TAG + "torch CID:" + currentCameraId + " on:" + on)
        // The async path posts the work and does nothing when there is no command thread. The sync
        // path must already run on the command thread.
        if (async) {
            cameraCommandHandler?.post { torchAction(on) } ?: return
        } else {
            torchAction(on)
        }
    }

    private fun torchAction(on: Boolean) {
        if ((camera == null) or (cameraParameters == null)) {
            Logger.log(LogLevel.LOG_ERROR, TAG + "stopStreaming: Camera is closed")
            return
        }
        Logger.log(LogLevel.LOG_DEBUG, TAG + "using Flash control")
        // When the device does not offer torch, a request to turn it on sets the flash off
        // instead.
        if (on and (cameraParameters?.supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_TORCH) == true)) {
            cameraParameters?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
        } else
            cameraParameters?.flashMode = Camera.Parameters.FLASH_MODE_OFF

        camera?.parameters = cameraParameters
    }

    companion object {
        private const val TAG = "Camera1Controller"

        // Picks the range with the highest upper bound (at most 30 fps), preferring the smaller lower bound
        @JvmStatic
        private fun chooseFpsRange(choices: List<IntArray>): Range<Int> {
            // Example: [[15000,30000],[30000,30000],[7500,60000]] drops the 60000 entry. The two
            // ranges left tie on upper bound 30000, and the comparator ranks the smaller lower
            // bound higher, so 15000..30000 is chosen. An empty result makes largest!! throw
            // NullPointerException.
            val largest = choices
                    .filter { it[1] <= 30000 }
                    .maxWithOrNull(Comparator { o1, o2 ->
                        if (o1[1] > o2[1]) {
                            1
                        } else if (o1[1] == o2[1] && o1[0] < o2[0]) {
                            1
                        } else if (o1[1] == o2[1] && o1[0] == o2[0]) {
                            0
                        } else -1
                    })
            return Range(largest!![0], largest[1])
        }
    }
}
