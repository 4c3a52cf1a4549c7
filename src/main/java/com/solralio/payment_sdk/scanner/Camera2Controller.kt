/*
 * Runs one Camera2 device for the scanner behind the CameraController interface. Calls must come
 * in this order: setup enumerates cameras and caches their characteristics; openCamera opens a
 * device and reports through OpenData's handler; setupSession builds request builders and a
 * capture session once OPENED has been reported; startStreaming starts the repeating preview
 * request after CONFIGURED. Device commands and device/session callbacks run on a command
 * HandlerThread, and capture results arrive on a separate metadata thread. closeCamera clears all
 * per-open state and must come before shutdown, because shutdown stops the thread the close work
 * runs on. The deferredAction field lets an open that arrives while closing, or a close that
 * arrives while opening, run once the current transition ends.
 */
package com.solralio.payment_sdk.scanner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.os.Handler
import android.os.HandlerThread
import android.util.Range
import android.util.Size
import android.view.Surface

import com.solralio.platform.LogLevel
import com.solralio.platform.logger.Logger

import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class Camera2Controller : CameraController {

    /**
     * Records a request that arrived mid-transition. openCamera sets OPEN_AFTER_CLOSE while
     * CLOSING, and onClosed or onDisconnected consumes it. closeCamera's posted task sets
     * CLOSE_AFTER_OPEN while OPENING, and onOpened consumes it.
     */
    private enum class DeferredAction {
        NONE, OPEN_AFTER_CLOSE, CLOSE_AFTER_OPEN
    }

    /**
     * Goes CLOSED → OPENING in the posted open task, → OPENED in onOpened, → CLOSING in
     * closeCamera only when a device exists, and back to CLOSED in onClosed, onDisconnected or a
     * failed open. openCamera and closeCamera also read it on the calling thread to decide whether
     * to defer.
     */
    override var openState = OpenData.OpenState.CLOSED

    /**
     * setup fills this once, with the first back-facing id in cameraIdList order; it stays null if
     * no such lens exists.
     */
    override var backCameraId: String? = null

    override var frontCameraId: String? = null

    /**
     * Set only from the opened device in onOpened and not cleared by closeCamera. The size,
     * orientation and torch getters therefore keep answering for the last opened camera.
     */
    override var currentCameraId: String? = null

    /**
     * Last request given to openCamera. State callbacks post to its handler, and a deferred reopen
     * reuses it; closeCamera clears it together with sessionData and streamingData.
     */
    private var openData: OpenData? = null
    private var streamingData: StreamingData? = null
    private var sessionData: SessionData? = null

    /**
     * Filled by setup, keyed by camera id. A non-empty map makes later setup calls skip
     * enumeration, and its insertion order follows cameraIdList, which is the order cameraIds
     * returns.
     */
    private val characteristicsMap: MutableMap<String, CameraData> = mutableMapOf()
    private var deferredAction: DeferredAction = DeferredAction.NONE

    /**
     * Runs the open, session, streaming, focus and close tasks and receives device and session
     * callbacks, so most camera fields are written on this thread.
     */
    private var cameraCommandHandler: Handler? = null
    private var cameraCommandThread: HandlerThread? = null

    /**
     * Repeating and single-shot capture results from streamingCallback are delivered here, apart
     * from the command thread.
     */
    private var cameraMetaDataHandler: Handler? = null
    private var cameraMetaDataThread: HandlerThread? = null

    private var cameraDevice: CameraDevice? = null
    private var cameraSession: CameraCaptureSession? = null

    /**
     * previewRequestBuilder feeds the repeating request and carries the torch setting;
     * singleRequestBuilder starts with the same settings and is used for one-shot AF trigger
     * captures. setupSession rebuilds both, and closeCamera clears both.
     */
    private var previewRequestBuilder: CaptureRequest.Builder? = null
    private var singleRequestBuilder: CaptureRequest.Builder? = null

    private var cameraManager: CameraManager? = null

    /**
     * Starts at 0, the value of CONTROL_AF_STATE_INACTIVE, so an initial inactive state produces
     * no log line.
     */
    private var lastAfState: Int = 0

    /**
     * Readable AF state labels for the log; a state missing from the map logs as null.
     */
    private val afStateMap = mapOf(
        CaptureResult.CONTROL_AF_STATE_INACTIVE to "inactive",
        CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN to "active scan",
        CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED to "focus locked",
        CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED to "not focus locked",
        CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED to "focused",
        CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN to "scan",
        CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED to "unfocused"
    )

    companion object {
        // These flags gate the characteristics dump in setup and the request dump in
        // startStreaming.
        private const val DUMP_CHARS = true
        private const val DUMP_REQUESTS = true
        private val TAG = "Camera2Controller"

        // Prefers the highest upper bound, then the widest range.
        @JvmStatic
        private fun chooseFpsRange(
            choices: Array<Range<Int>>
        ): Range<Int> {
            // Score is upper*100 plus width. For example, [15,30] scores 3015, [30,30] scores
            // 3000, [7,30] scores 3023 and [24,24] scores 2400, so [7,30] wins. An empty array
            // makes Collections.max throw NoSuchElementException.
            return Collections.max(choices.toMutableList()) { lhs, rhs ->
                val lhsFps = lhs.upper * 100 + (lhs.upper - lhs.lower)
                val rhsFps = rhs.upper * 100 + (rhs.upper - rhs.lower)
                lhsFps - rhsFps
            }
        }
    }

    /**
     * openCamera registers this with the command handler, so every method runs on the command
     * thread. Each one reports to openData's handler unless a pending deferred action takes over.
     */
    private val stateCallback = object: CameraDevice.StateCallback() {
        override fun onOpened(device: CameraDevice) {
            Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "StateCallback.onOpened CID:" + "${device.id}" + " deferredAction:" + "${deferredAction}")
            cameraDevice = device
            currentCameraId = cameraDevice?.id
            openState = OpenData.OpenState.OPENED
            // With no pending action, OPENED is reported. With CLOSE_AFTER_OPEN, the action is
            // cleared and closeCamera is called instead, and OPENED is not reported.
            if (deferredAction == DeferredAction.NONE) {
                openData?.handler?.post {
                    openData?.callback?.invoke(OpenData.OpenState.OPENED) ?: return@post
                }
            } else if (deferredAction == DeferredAction.CLOSE_AFTER_OPEN) {
                // Cleared before closeCamera so the close task sees OPENED rather than OPENING and
                // takes the normal close path instead of deferring again.
                deferredAction = DeferredAction.NONE
                closeCamera()
            }
        }

        override fun onClosed(device: CameraDevice?) {
            Logger.log(LogLevel.LOG_DEBUG,
                "$TAG" + "StateCallback.onClosed CID:" + "${device?.id}" + " deferredAction:"
                        + "${deferredAction}")
            cameraDevice = null
            openState = OpenData.OpenState.CLOSED
            if (deferredAction == DeferredAction.NONE) {
                openData?.handler?.post {
                    openData?.callback?.invoke(OpenData.OpenState.CLOSED) ?: return@post
                }
            } else if (deferredAction == DeferredAction.OPEN_AFTER_CLOSE && openData != null) {
                deferredAction = DeferredAction.NONE
                this@Camera2Controller.openCamera(openData!!)
            }
        }

        override fun onDisconnected(device: CameraDevice) {
            Logger.log(LogLevel.LOG_DEBUG,
                "$TAG" + "StateCallback.onDisconnected CID:" + "${device.id}" + " deferredAction:"
                        + "${deferredAction}")
            cameraDevice = null
            // The device is closed here because the disconnect did not go through closeCamera;
            // cameraDevice is nulled first, so a later closeCamera will not close it again.
            device.close()
            openState = OpenData.OpenState.CLOSED
            if (deferredAction == DeferredAction.NONE) {
                openData?.handler?.post {
                    openData?.callback?.invoke(OpenData.OpenState.CLOSED) ?: return@post
                }
            } else if (deferredAction == DeferredAction.OPEN_AFTER_CLOSE && openData != null) {
                deferredAction = DeferredAction.NONE
                this@Camera2Controller.openCamera(openData!!)
            }
        }

        override fun onError(device: CameraDevice, error: Int) {
            Logger.log(LogLevel.LOG_DEBUG,
                "$TAG" + "StateCallback.onError CID:" + "${device.id}" + " error:" + "${error}")
            // onError reuses onDisconnected. With no pending action, CLOSED is posted first and
            // ERROR second, both to openData's handler.
            onDisconnected(device)
            openData?.handler?.post {
                openData?.callback?.invoke(OpenData.OpenState.ERROR) ?: return@post
            }
        }
    }

    /**
     * setupSession passes this to createCaptureSession with the command handler. Each session
     * event is translated into a SessionState posted to sessionData's handler.
     */
    private val sessionCallback = object: CameraCaptureSession.StateCallback() {
        override fun onConfigureFailed(session: CameraCaptureSession?) {
            Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "Session.onConfigureFailed CID:" + "$currentCameraId")
            sessionData?.handler?.post {
                sessionData?.callback?.invoke(SessionData.SessionState.FAILED) ?: return@post
            }
        }

        override fun onConfigured(session: CameraCaptureSession?) {
            Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "Session.onConfigure CID:" + "$currentCameraId")
            // A session that finishes configuring after the device has closed is neither stored
            // nor reported as CONFIGURED.
            if (cameraDevice == null) { return }
            cameraSession = session
            sessionData?.handler?.post {
                sessionData?.callback?.invoke(SessionData.SessionState.CONFIGURED) ?: return@post
            }
        }

        override fun onClosed(session: CameraCaptureSession?) {
            Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "Session.onClosed CID:" + "$currentCameraId")
            sessionData?.handler?.post {
                sessionData?.callback?.invoke(SessionData.SessionState.CLOSED) ?: return@post
            }
        }

        override fun onReady(session: CameraCaptureSession?) {
            Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "Session.onReady CID:" + "$currentCameraId")
            sessionData?.handler?.post {
                sessionData?.callback?.invoke(SessionData.SessionState.READY) ?: return@post
            }
        }

        override fun onActive(session: CameraCaptureSession?) {
            Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "Session.onActive CID:" + "$currentCameraId")
            sessionData?.handler?.post {
                sessionData?.callback?.invoke(SessionData.SessionState.ACTIVE) ?: return@post
            }
        }
    }

    /**
     * Used for both the repeating preview and the AF trigger captures. Only completed results are
     * examined, and only to log AF state changes.
     */
    private val streamingCallback = object: CameraCaptureSession.CaptureCallback() {

        override fun onCaptureCompleted(session: CameraCaptureSession?, request: CaptureRequest?, result: TotalCaptureResult?) {
            val afState = result?.get(CaptureResult.CONTROL_AF_STATE)
            // Only transitions are logged; a result without an AF state leaves lastAfState
            // unchanged.
            if (lastAfState != afState && afState != null) {
                lastAfState = afState
                Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "afState:" + "${afStateMap[lastAfState]}")
            }
        }

        override fun onCaptureFailed(session: CameraCaptureSession?,
                                     request: CaptureRequest?, failure: CaptureFailure?) {}

        override fun onCaptureProgressed(session: CameraCaptureSession?,
                                         request: CaptureRequest?, partialResult: CaptureResult?) {
        }

        override fun onCaptureStarted(session: CameraCaptureSession?,
                                      request: CaptureRequest?, timestamp: Long, frameNumber: Long) {
        }
    }

    /**
     * Starts both threads and gets the camera manager on every call. If characteristics are
     * already cached it completes at once; otherwise it enumerates cameras on the command thread.
     * In both cases onComplete is posted to setupData's handler, even after a
     * CameraAccessException that leaves the map partly filled.
     */
    override fun setup(setupData: SetupData) {
        Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "setup")
        cameraCommandThread = HandlerThread("CameraCommandThread").apply { start() }
        cameraCommandHandler = Handler(cameraCommandThread!!.looper)

        cameraMetaDataThread = HandlerThread("CameraMetaDataThread").apply { start() }
        cameraMetaDataHandler = Handler(cameraMetaDataThread!!.looper)

        cameraManager = setupData.context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        if (characteristicsMap.isNotEmpty()) {
            setupData.handler.post {
                setupData.onComplete()
            }
            return
        }
        cameraCommandHandler?.post {
            try {
                cameraManager!!.cameraIdList.forEach { cameraId ->
                    val cameraCharacteristics = cameraManager!!.getCameraCharacteristics(cameraId)
                    characteristicsMap[cameraId] = CameraData(cameraId, cameraCharacteristics)
                    val facing = cameraCharacteristics[CameraCharacteristics.LENS_FACING]
                    // Only the first lens of each facing is kept; later ones stay reachable
                    // through cameraIds.
                    if (facing == CameraCharacteristics.LENS_FACING_BACK && backCameraId == null) {
                        backCameraId = cameraId
                    }
                    if (facing == CameraCharacteristics.LENS_FACING_FRONT && frontCameraId == null) {
                        frontCameraId = cameraId
                    }
                    if (DUMP_CHARS) { dumpCharacteristics(cameraId, cameraCharacteristics) }
                }
            } catch (e: CameraAccessException) {
                Logger.log(LogLevel.LOG_ERROR, "$TAG" + "Get Characteristics Error" + "$e")
            }
            setupData.handler.post {
                setupData.onComplete()
            }

        }
    }

    @SuppressLint("MissingPermission")
    override fun openCamera(openData: OpenData) {
        // openData is stored before the state check so a deferred reopen and the state callbacks
        // use this request.
        this.openData = openData
        Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "openCamera CID:" + openData.cameraId)
        // While CLOSING, the open is only recorded, and onClosed or onDisconnected performs it
        // later. Otherwise the open is posted to the command thread.
        if (openState == OpenData.OpenState.CLOSING) {
            Logger.log(LogLevel.LOG_WARN,
                "$TAG" + "deferring camera open until camera is fully closed for CID:" +
                        currentCameraId)
            deferredAction = DeferredAction.OPEN_AFTER_CLOSE
        } else {
            cameraCommandHandler?.post {
                try {
                    openState = OpenData.OpenState.OPENING
                    cameraManager?.openCamera(openData.cameraId, stateCallback,
                        cameraCommandHandler)
                } catch(e: CameraAccessException) {
                    Logger.log(LogLevel.LOG_ERROR, "$TAG" + "$e")
                    // A failed openCamera call resets the state to CLOSED and reports ERROR. The
                    // trailing ?: return only applies when no command handler exists, in which
                    // case nothing opens and nothing is reported.
                    openState = OpenData.OpenState.CLOSED
                    openData.handler?.post {
                        openData.callback?.invoke(OpenData.OpenState.ERROR)
                    }
                }
            } ?: return
        }
    }

    override fun closeCamera() {
        Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "closeCamera CID:" + "$currentCameraId")
        // A close during OPENING is decided on the command thread, which defers it to onOpened
        // while the camera is still opening.
        if (openState == OpenData.OpenState.OPENING) {
            Logger.log(LogLevel.LOG_WARN,
                "$TAG" + "deferring camera close until camera is fully opened for CID:" +
                        currentCameraId)
        }

        // Blocks the caller until the command thread has released the device and cleared all
        // per-open state, or has deferred the close to onOpened.
        val finalized = CountDownLatch(1)
        try {
            // If no command handler exists, nothing is posted, so the wait runs the full 1500 ms
            // and logs a timeout. The countDown in finally leaves the latch released on every
            // path.
            cameraCommandHandler?.post {
                if (openState == OpenData.OpenState.OPENING) {
                    deferredAction = DeferredAction.CLOSE_AFTER_OPEN
                    finalized.countDown()
                    return@post
                }
                // CLOSING is set only when a device exists. With no device the state is left as it
                // is, because no onClosed will follow.
                if (cameraDevice != null) openState = OpenData.OpenState.CLOSING
                // The session is closed before the device. Every per-open reference is then
                // dropped, so a later openCamera and setupSession start from nothing.
                cameraSession?.close()
                cameraDevice?.close()
                cameraDevice = null
                cameraSession = null
                previewRequestBuilder = null
                singleRequestBuilder = null
                openData = null
                sessionData = null
                streamingData = null
                finalized.countDown()
            }
            if (!finalized.await(1500, TimeUnit.MILLISECONDS)) {
                Logger.log(LogLevel.LOG_ERROR, "$TAG" + "Timeout waiting to close camera CID:" +
                        currentCameraId)
            }
        } catch(e: InterruptedException) {
            // An interrupted wait surfaces as an unchecked RuntimeException.
            throw RuntimeException("Interrupted while closing camera")
        } finally {
            finalized.countDown()
        }
    }

    /**
     * Stops the metadata thread first, then the command thread. quitSafely lets messages already
     * due run before the looper exits, and join waits for that. References are nulled only after a
     * successful join, so later ?.post calls are skipped.
     */
    override fun shutdown() {
        Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "shutdown")
        cameraMetaDataThread?.quitSafely()
        try {
            cameraMetaDataThread?.join()
            cameraMetaDataThread = null
            cameraMetaDataHandler = null
        } catch (e: InterruptedException) {
            Logger.log(LogLevel.LOG_ERROR, "$TAG" + "$e")
        }
        cameraCommandThread?.quitSafely()
        try {
            cameraCommandThread?.join()
            cameraCommandThread = null
            cameraCommandHandler = null
        } catch(e: InterruptedException) {
            Logger.log(LogLevel.LOG_ERROR, "$TAG" + "$e")
        }
    }

    override fun setupSession(sessionData: SessionData) {
        Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "createSession CID:" + "$currentCameraId")
        // Stored on the calling thread before posting, because createRequestBuilder and
        // getScalerCrop read it on the command thread.
        this.sessionData = sessionData
        cameraCommandHandler?.post {
            // With no open device, no session is created and no session callback fires.
            if (cameraDevice == null) {
                Logger.log(LogLevel.LOG_ERROR,
                    "$TAG" + "startStreaming: Camera cameraDevice is closed")
                return@post
            }
            previewRequestBuilder = createRequestBuilder(sessionData.streamSurfaces)
            singleRequestBuilder = createRequestBuilder(sessionData.streamSurfaces)
            // The session gets both capture and stream surfaces as outputs, while the builders
            // made here target only the stream surfaces.
            val surfaces = sessionData.captureSurfaces + sessionData.streamSurfaces
            try {
                cameraDevice?.createCaptureSession(surfaces, sessionCallback, cameraCommandHandler) ?: return@post
            } catch(e: CameraAccessException) {
                // A failure here is only logged; no FAILED state is reported for it.
                Logger.log(LogLevel.LOG_ERROR, "$TAG" + "$e")
            }
        }
    }

    @SuppressLint("InlinedApi")
    override fun startStreaming(streamingData: StreamingData) {
        Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "startStreaming CID:" + "$currentCameraId")
        val request = previewRequestBuilder!!.build()
        if (DUMP_REQUESTS) { dumpCaptureRequest(request) }
        this.streamingData = streamingData
        cameraCommandHandler?.post {
            if (cameraDevice == null || cameraSession == null) {
                Logger.log(LogLevel.LOG_ERROR,
                    "$TAG" + "startStreaming: Camera cameraDevice or cameraSession is closed")
                return@post
            }
            if (previewRequestBuilder == null) {
                Logger.log(LogLevel.LOG_ERROR,
                    "$TAG" + "startStreaming: Streaming request has not been setup")
                return@post
            }
            try {
                cameraSession?.setRepeatingRequest(previewRequestBuilder!!.build(),
                    streamingCallback, cameraMetaDataHandler) ?: return@post
            } catch (e: CameraAccessException) {
                Logger.log(LogLevel.LOG_ERROR, "$TAG" + "$e")
            }
        }
    }

    /**
     * Runs on the calling thread rather than the command thread and passes CameraAccessException
     * to the caller; with no device or session it does nothing.
     */
    @Throws(CameraAccessException::class)
    override fun stopStreaming() {
        if (cameraDevice == null || cameraSession == null) return
        cameraSession?.let { it.stopRepeating() }
    }

    override fun triggerAutoFocus() {
        // Sets the trigger to START on the single-shot builder and submits one capture, whose
        // result reaches streamingCallback on the metadata thread. With no session, no capture is
        // submitted.
        cameraCommandHandler?.post {
            Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "triggerAutoFocus")
            singleRequestBuilder?.let { it.set(
                CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_START
            ) }
            cameraSession?.capture(
                singleRequestBuilder?.build()!!,
                streamingCallback, cameraMetaDataHandler
            ) ?: return@post
        }
    }

    override fun returnBuffer(buffer: ByteArray?) {
    }

    /**
     * Output sizes come from the cached characteristics of currentCameraId. The list is empty
     * before any camera has opened, or when the stream configuration map or JPEG sizes are absent.
     */
    override val jpegSizes: List<Size>
        get() {
            return characteristicsMap[currentCameraId]?.characteristics?.get(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?. let {
                it.getOutputSizes(ImageFormat.JPEG)?.let { sizes ->
                    sizes.toList()
                } ?: emptyList()
            } ?: emptyList()
        }

    /**
     * Sizes the current camera supports for a SurfaceTexture output; empty under the same
     * conditions as jpegSizes.
     */
    override val previewSizes: List<Size>
        get() {
            return characteristicsMap[currentCameraId]?.characteristics?.get(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?. let {
                it.getOutputSizes(SurfaceTexture::class.java)?.let { sizes ->
                    sizes.toList()
                } ?: emptyList()
            } ?: emptyList()
        }

    /**
     * Falls back to 0 when no camera is current or the key is absent.
     */
    override val sensorOrientation: Int
            get() = characteristicsMap[currentCameraId]?.let {
            it.characteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION)
        } ?: 0

    override val cameraIds: List<String>
            get() = characteristicsMap.keys.toList()

    override var torch: Boolean
            get() = previewRequestBuilder?.let {
            it.get(CaptureRequest.FLASH_MODE) == CaptureRequest.FLASH_MODE_TORCH } ?: false
        set(enabled) {
            previewRequestBuilder?.let {
                it.set(CaptureRequest.FLASH_MODE, if (enabled) CaptureRequest.FLASH_MODE_TORCH
                    else CaptureRequest.FLASH_MODE_OFF) }
            // Streaming restarts with the new flash mode only if startStreaming has run since the
            // last close. Otherwise the setting waits in the builder for the next startStreaming.
            streamingData?.let { startStreaming(it) }
        }

    /**
     * Returns false when no camera is current or the flag is absent.
     */
    override val torchAllowed: Boolean
        get() = characteristicsMap[currentCameraId]?.characteristics?.get(
            CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false

    val captureSurfaces : List<Surface>
        get() = sessionData?.captureSurfaces ?: emptyList()

    val streamingSurfaces : List<Surface>
        get() = sessionData?.streamSurfaces ?: emptyList()

    /**
     * Called from setupSession on the command thread. It needs an open device, sessionData, and
     * every given surface listed among the stream surfaces, and throws RuntimeException otherwise.
     * It starts from the preview template, overrides 3A, processing and FPS controls, and derives
     * the crop and metering regions from sessionData.zoom.
     */
    private fun createRequestBuilder(surfaces: List<Surface>): CaptureRequest.Builder {
        Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "createRequestBuilder CID:" + "$currentCameraId")
        if (cameraDevice == null || sessionData == null) throw RuntimeException("No cameraDevice or sessionData")
        if (sessionData?.streamSurfaces?.containsAll(surfaces) != true) throw RuntimeException("Not all surfaces are included in cameraSession")
        val builder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
        surfaces.forEach {
            builder.addTarget(it)
        }

        val chars = characteristicsMap[currentCameraId]?.characteristics

        builder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE,
                CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_OFF)
        builder.set(CaptureRequest.CONTROL_MODE,
            CaptureRequest.CONTROL_MODE_AUTO)

        builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE,
            CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF)

        // Prefers afMode, falls back to continuous picture, and otherwise leaves the template
        // default AF mode. The chars and available-modes lookups throw if absent.
        if (chars!![CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES]!!.contains(sessionData!!.afMode)) {
            builder.set(CaptureRequest.CONTROL_AF_MODE,
                sessionData!!.afMode)
        } else
        if (chars[CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES]!!.contains(
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)) {
            builder.set(CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
        }
        // A focus distance is set only when focusMode is exactly "manual"; a null
        // manualFocusPosition then throws.
        if (sessionData!!.focusMode == "manual") {
            builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, sessionData!!.manualFocusPosition!!.toFloat())
        }
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER,
            CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
        builder.set(CaptureRequest.CONTROL_AE_MODE,
            CaptureRequest.CONTROL_AE_MODE_ON)
        builder.set(CaptureRequest.NOISE_REDUCTION_MODE,
            CaptureRequest.NOISE_REDUCTION_MODE_HIGH_QUALITY)
        builder.set(CaptureRequest.EDGE_MODE,
            CaptureRequest.EDGE_MODE_HIGH_QUALITY)

        // An FPS target is set only when the camera lists ranges; otherwise the template default
        // stays.
        val choices = chars[
            CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES]
        if (choices != null) {
            val fpsRange = chooseFpsRange(choices)
            Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "Set FPS target " + "$fpsRange")

            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange)
        } else {
            Logger.log(LogLevel.LOG_WARN, "$TAG" + "No FPS target!!")
        }
        // The crop is computed here and again inside getRoi, both times from the same zoom, so the
        // two agree.
        builder.set(CaptureRequest.SCALER_CROP_REGION, getScalerCrop(chars))
        val roi = getRoi(chars)
        // A region is set only when the camera supports at least one region of that kind; 1000 is
        // the maximum MeteringRectangle weight. Both region-count lookups throw if the key is
        // absent.
        val maxAeRegions = chars[CameraCharacteristics.CONTROL_MAX_REGIONS_AE]!!
        if (maxAeRegions > 0) {
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, arrayOf(MeteringRectangle(roi,1000)))
        }
        val maxAfRegions = chars[CameraCharacteristics.CONTROL_MAX_REGIONS_AF]!!
        if (maxAfRegions > 0) {
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(MeteringRectangle(roi,1000)))
        }
        return builder
    }

    /**
     * Logs every characteristics key. Object arrays are printed element by element with
     * contentToString; Range and other values use their toString.
     */
    private fun dumpCharacteristics(cameraId: String, chars: CameraCharacteristics) {
        Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "***** CID:" + "$cameraId" + " *****")
        chars.keys.forEach { key ->
            val value = chars.get(key)
            if (value is Range<*>) {
                Logger.log(LogLevel.LOG_DEBUG,
                    "$TAG" + "key:" + "${key.name}" + " value:" +
                            "${value}")
            } else if (value is Array<*>) {
                val array = value as Array<*>
                Logger.log(LogLevel.LOG_DEBUG,
                    "$TAG" + "key:" + "${key.name}" + " value:" +
                            "${array.contentToString()}")
            } else {
                Logger.log(LogLevel.LOG_DEBUG,
                    "$TAG" + "key:" + "${key.name}" + " value:" +
                            "${chars.get(key)}")
            }
        }
    }

    /**
     * Applies the same key-by-key formatting to a built request, so every value the builder set is
     * visible.
     */
    private fun dumpCaptureRequest(request: CaptureRequest) {
        request.keys.forEach { key ->
            val value = request.get(key)
            if (value is Range<*>) {
                Logger.log(LogLevel.LOG_DEBUG,
                    "$TAG" + "key:" + "${key.name}" + " value:" +
                            "${value}")
            } else if (value is Array<*>) {
                val array = value as Array<*>
                Logger.log(LogLevel.LOG_DEBUG,
                    "$TAG" + "key:" + "${key.name}" + " value:" +
                            "${array.contentToString()}")
            } else {
                Logger.log(LogLevel.LOG_DEBUG,
                    "$TAG" + "key:" + "${key.name}" + " value:" +
                            "${value}")
            }
        }
    }

    /**
     * A square with a quarter of the crop's shorter side, centred on the crop. For example, crop
     * (1000,938,3000,2063) gives edge 1125, roiSize 281 and offset 140; the centre (2000,1500)
     * gives roi (1860,1360,2141,1641).
     */
    private fun getRoi(chars: CameraCharacteristics): Rect {
        val scalerCrop = getScalerCrop(chars)
        val edge = Math.min(scalerCrop.width(), scalerCrop.height())
        val roiSize = (edge / 4.0f).toInt()
        val offset = (roiSize / 2.0f).toInt()
        val roi = Rect(0, 0,roiSize, roiSize)
            .apply { offset(scalerCrop.centerX() - offset, scalerCrop.centerY() - offset) }
        Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "roi " + "$roi")
        return roi
    }

    /**
     * Shrinks the active area by 1/zoom on each axis and re-centres it. Active area
     * (0,375,4000,2625) at zoom 2 gives 2000x1125. Rect(0,0,2000,1125) has centre (1000,562), so
     * it shifts by (1000,938) to (1000,938,3000,2063). Zoom 1 returns the full active area.
     */
    private fun getScalerCrop(chars: CameraCharacteristics): Rect {
        val zoom = sessionData!!.zoom
        val activeArea = getActiveArea(chars)
        val width = activeArea.width().toFloat()
        val height = activeArea.height()
        val crop = Rect(0, 0,
        (width * (1.0f / zoom)).toInt(),
            (height * (1.0f / zoom)).toInt())
            .apply {
                offset(activeArea.centerX() - centerX(), activeArea.centerY() - centerY())
            }
        Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "scaler crop " + "$crop" + " WxH:" + "${crop.width()}x${crop.height()}" +
                " ratio:" + "${crop.width().toFloat() / crop.height()}" + " center:" + "${crop.centerX()},${crop.centerY()}")
        return crop
    }

    /**
     * The sensor active array, trimmed top and bottom to a 16:9 band when prefs reports
     * PREFS_ASPECT_RATIO_16_9. For 4000x3000, margin = (3000 − 2250)/2 = 375, giving
     * (0,375,4000,2625); an absent key throws.
     */
    private fun getActiveArea(chars: CameraCharacteristics): Rect {
        val activeArea = chars[CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE]!!
        if (prefs.getAspectRatio() == prefs.PREFS_ASPECT_RATIO_16_9) {
            val margin = (activeArea.height()
                    - (activeArea.width() * 9.0f) / 16.0f) / 2.0f
            activeArea.inset(0, margin.toInt())
        }
        Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "active area " + "$activeArea" + " WxH:" + "${activeArea.width()}x${activeArea.height()}" +
                " ratio:" + "${activeArea.width().toFloat() / activeArea.height()}" + " center:" + "${activeArea.centerX()},${activeArea.centerY()}")
        return activeArea
    }
}
