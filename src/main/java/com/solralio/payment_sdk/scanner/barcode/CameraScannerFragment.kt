/*
 * Hosts a camera preview for barcode scanning. It picks a Camera1 or Camera2 controller from the
 * model config, then waits for three things: controller setup, the camera permission and an
 * available preview surface. Only then does it size the outputs, transform the texture and build a
 * preview session. When the controller reports the session CONFIGURED, streaming starts and each
 * preview frame goes to the barcode processor, whose results and timings fill on-screen labels.
 * The shared flags sessionCreated and onSetupComplete decide which callback builds the session.
 * onPause resets them and tears everything down, so onResume must run the whole setup chain again.
 */
package com.solralio.payment_sdk.scanner.barcode

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.solralio.payment_sdk.R
import com.solralio.payment_sdk.scanner.ActionButton
import com.solralio.payment_sdk.scanner.AutoFitTextureView
import com.solralio.payment_sdk.scanner.Bracket
import com.solralio.payment_sdk.scanner.Camera1Controller
import com.solralio.payment_sdk.scanner.Camera2Controller
import com.solralio.payment_sdk.scanner.CameraController
import com.solralio.payment_sdk.scanner.CompareSizesByArea
import com.solralio.payment_sdk.scanner.ConfigData
import com.solralio.payment_sdk.scanner.OpenData
import com.solralio.payment_sdk.scanner.OpenData.OpenState
import com.solralio.payment_sdk.scanner.modelConfigParser
import com.solralio.payment_sdk.scanner.prefs
import com.solralio.payment_sdk.scanner.SessionData
import com.solralio.payment_sdk.scanner.SessionData.SessionState
import com.solralio.payment_sdk.scanner.SetupBarcodeData
import com.solralio.payment_sdk.scanner.SetupBarcodeData.CameraApi
import com.solralio.payment_sdk.scanner.SetupData
import com.solralio.payment_sdk.scanner.StreamingData
import com.solralio.payment_sdk.scanner.kpi.Kpi
import com.solralio.platform.LogLevel
import com.solralio.platform.logger.Logger

import java.util.Collections
import java.util.Timer
import java.util.TimerTask

import kotlin.concurrent.timer
import kotlin.jvm.JvmStatic
import kotlin.math.abs

/**
 * The class is open, and onSessionCallback can be overridden to react to session states after the
 * built-in button visibility updates.
 */
open class CameraScannerFragment : ScannerFragment() {

    companion object {

        private val TAG = "CameraScannerFragment"

        const val KPI_RECEIVER_PERMISSION = "com.solralio.permission.VERILYTICS_KPI_RECEIVE"

        const val VP_ACTION_KPI_PARTIAL =   "com.solralio.verilyticsservice.KPI_PARTIAL"
        const val VP_ACTION_KPI_RESULT =    "com.solralio.verilyticsservice.KPI_RESULT"
        const val VERILYTICS_PACKAGE = "com.solralio.verilyticsservice"
        const val VP_EXTRA_KPI_NAME = "kpi_name"
        const val VP_EXTRA_KPI_SUCCESS = "kpi_success"
        const val VP_EXTRA_KPI_REASON = "kpi_reason"
        const val VP_EXTRA_KPI_DURATION = "kpi_duration"
        /**
         * KPI name sent through Kpi.notifyVerilytics when the first preview frame arrives after
         * startKpi.
         */
        const val VP_KPI_OPEN = "SCANNER_CAMERA_OPEN"
        const val VP_EXTRA_PARTIAL_KPI_NAME = "kpiName"
        const val VP_EXTRA_PARTIAL_KPI_TIMESTAMP = "timestamp"
        const val VP_EXTRA_PARTIAL_KPI_ISSTART = "isStart"

        /**
         * Request code for camera permissions.
         */
        const val CAMERA_PERMISSIONS = 1

        /**
         * Default focus trigger interval in ms when no model config is present.
         */
        private const val AUTO_FOCUS_INTERVAL_DEF = 1500L

        /**
         * Internal variables.
         */
        private const val MAX_PREVIEW_WIDTH = 1920
        private const val MAX_PREVIEW_HEIGHT = 1080

        /**
         * A size counts as 16:9 or 4:3 when its width/height is within RATIO_TOLERANCE of these
         * values. For example, 1280x720 gives 1.7778 and matches 16:9, while 1280x768 gives 1.6667
         * and matches neither.
         */
        private const val RATIO_16_9 = 16.0f/9.0f        // 1.77778
        private const val RATIO_4_3 = 4.0f/3.0f          // 1.3333334
        private const val RATIO_TOLERANCE = 0.01f

        // Preferred sizes for each supported aspect ratio
        private val PREFERRED_16_9_SIZE = Size(1280, 720)
        private val PREFERRED_4_3_SIZE = Size(960,720)
        private val PREFERRED_4_3_SIZE_ALT = Size(1280,960)

        /**
         * Keys used for the KPI starts/ends
         */
        private const val KPI_START = "kpi_start"
        /**
         * Started together with KPI_START in startKpi. The focus KPI is ended by the first
         * onFocusMove with a non-busy scanner, and the barcode KPI by the first onBarcodeResult.
         */
        private const val KPI_START_FOCUS = "kpi_start_focus"
        private const val KPI_START_BARCODE = "kpi_start_barcode"

        /**
         * Build.TYPE values checked by isProductionBuild.
         */
        private const val SECURE = "_secure"
        private const val USER = "user"

        /**
         * Picks an output size for the target size aspectRatio. It compares the target's
         * width/height with 16:9 and 4:3 and uses the 16:9 family only when that is strictly
         * closer and non-empty; otherwise it uses the 4:3 family. For example, a target of
         * 1920x1080 (1.778) takes 1280x720 if offered, else the largest 16:9 by area. A target of
         * 1080x2340 (0.46) is closer to 4:3, so it takes 960x720, then 1280x960, then the largest
         * 4:3. If nothing matches it falls back to choices[0].
         */
        @JvmStatic
        private fun chooseOptimalSize(choices: List<Size>, aspectRatio: Size): Size {

            // Collect the supported resolutions that match the 16:9 and 4:3 aspect ratios
            val bigEnough16_9 = choices.filter { abs(it.width.toFloat() / it.height - RATIO_16_9) < RATIO_TOLERANCE }
            val bigEnough4_3 = choices.filter { abs(it.width.toFloat() / it.height - RATIO_4_3) < RATIO_TOLERANCE }

            val previewRatio = aspectRatio.width.toFloat() / aspectRatio.height

            val diff16_9 = abs(RATIO_16_9 - previewRatio)
            val diff4_3 = abs(RATIO_4_3 - previewRatio)

            // based on aspect existing 16:9 / 4:3
            // - if we have some aspect pick closest
            // - if preferred w/h exists choose that
            // - otherwise choose maximum of supported one
            // - if no better size is chosen choose first one

            return if ((diff16_9 < diff4_3) && bigEnough16_9.isNotEmpty()) {
                if (bigEnough16_9.contains(PREFERRED_16_9_SIZE)) {
                    PREFERRED_16_9_SIZE
                } else {
                    Collections.max(bigEnough16_9, CompareSizesByArea())!!
                }
            } else {
                if (bigEnough4_3.contains(PREFERRED_4_3_SIZE)) {
                    PREFERRED_4_3_SIZE
                } else if (bigEnough4_3.contains(PREFERRED_4_3_SIZE_ALT)){
                    PREFERRED_4_3_SIZE_ALT
                } else {
                    if (bigEnough4_3.isNotEmpty()) {
                        Collections.max(bigEnough4_3, CompareSizesByArea())!!
                    } else {
                        // Reached when no offered size is 4:3, so choices must be non-empty here
                        // or indexing throws.
                        choices[0]
                    }
                }
            }
        }

        @JvmStatic
        private fun isProductionBuild() : Boolean {
            return !(Build.TYPE != USER && !Build.TYPE.endsWith(SECURE))
        }
    }

    /**
     * Backend camera controller
     */
    private lateinit var cameraController: CameraController

    /**
     * determines fps
     */
    private var timer: Timer? = null

    /**
     * tick interval for focus trigger
     */
    private var autoFocusTimer: Timer? = null

    /**
     * preview session has been created.
     */
    private var sessionCreated = false

    /**
     * camera controller setup has completed.
     */
    private var onSetupComplete = false

    /**
     * Permission has been requested.
     */
    private var permissionRequested = false

    /**
     * surface texture size
     */
    private lateinit var previewSize: Size

    /**
     * JPEG size for picture callback / single (high res) capture.
     */
    private lateinit var jpegSize: Size

    /**
     * barcode processor
     */
    internal var barcodeProcessor: BarcodeProcessor? = null

    /**
     * Read from the model config on every access, not cached. With no model config it is false, so
     * Camera1 is used.
     */
    private val useCamera2: Boolean get() {
        val modelConfig = modelConfigParser.modelConfig
        if (modelConfig == null) {
            return false
        } else {
            return modelConfig.cameraApi == 2
        }
    }

    /**
     * configuration of focus intervals
     */
    private val autoFocusInterval: Long get() {
        // Falls back to AUTO_FOCUS_INTERVAL_DEF (1500 ms) when there is no model config or it has
        // no interval.
        val modelConfig = modelConfigParser.modelConfig
        return modelConfig?.focusTriggerInterval ?: AUTO_FOCUS_INTERVAL_DEF
    }

    /**
     * Surface Listener
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {

        // Frames drawn since the last FPS tick. The once-per-second timer started in onResume
        // reads it and resets it to zero.
        var totalFrameCount = 0

        // Builds the session here only if the camera is already open and no session exists.
        // Otherwise onCameraState builds it once the camera opens. setUpCameraOutputs must run
        // first, because configureTransform and createPreviewSession read the lateinit previewSize
        // (and jpegSize) it assigns.
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            Logger.log(LogLevel.LOG_DEBUG,"${TAG}onSurfaceTextureAvailable")
            if (cameraController.openState == OpenState.OPENED && !sessionCreated) {
                try {
                    setUpCameraOutputs()
                    configureTransform(width, height)
                    createPreviewSession()
                } catch (e:Exception) {
                    Logger.log(LogLevel.LOG_ERROR,"Camera setup error$e")
                    showErrorAndFinish()
                }
            }
        }

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) { }

        // Returning true lets the TextureView release the SurfaceTexture itself after destruction.
        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean { return true }

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
            // Called once for each new frame drawn into the texture, so this count per second is
            // the displayed FPS.
            totalFrameCount++
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.camera_scanner, container, false)
        // Runs with the hosting activity's intent before the view is returned. onViewCreated then
        // reads configData.rect, which must be non-null.
        configure(activity!!.intent!!)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The preview texture and the overlay get the same margins and size, so the overlay lines
        // up with the preview inside the configured rect.
        var layout = requireView().findViewById<AutoFitTextureView>(R.id.previewTexture).layoutParams as RelativeLayout.LayoutParams
        layout.leftMargin = configData.rect!!.left
        layout.topMargin = configData.rect!!.top
        layout.width = configData.rect!!.width()
        layout.height = configData.rect!!.height()

        layout = requireView().findViewById<ConstraintLayout>(R.id.overlay_layout).layoutParams as RelativeLayout.LayoutParams
        layout.leftMargin = configData.rect!!.left
        layout.topMargin = configData.rect!!.top
        layout.width = configData.rect!!.width()
        layout.height = configData.rect!!.height()

        // A tap on the root layout outside the preview finishes the activity. The empty preview
        // listener below stops taps on the preview from doing so.
        requireView().findViewById<RelativeLayout>(R.id.rootLayout).setOnClickListener {
            activity!!.finish()
        }

        // Consume clicks on the preview so they don't reach the root layout
        requireView().findViewById<AutoFitTextureView>(R.id.previewTexture).setOnClickListener { }

        requireView().findViewById<ActionButton>(R.id.torch).setOnClickListener(this::onFlashClick)

        requireView().findViewById<ActionButton>(R.id.settings).setOnClickListener(this::onSettingsClick)

        requireView().findViewById<ActionButton>(R.id.close).setOnClickListener (View.OnClickListener {
            activity!!.finish()
        })

        requireView().findViewById<ActionButton>(R.id.camera_switch).setOnClickListener(this::onCameraSwitchClick)

        requireView().findViewById<ActionButton>(R.id.aim).setOnClickListener(this::onAimClick)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Started before super so the creation-to-first-frame KPI also covers the base class
        // setup.
        startKpi()
        super.onActivityCreated(savedInstanceState)
        // Create Camera controller, use 2 if the model config asks for it
        cameraController = if (useCamera2) Camera2Controller() else Camera1Controller()
    }

    override fun onResume() {

        // Order matters here. Controller setup is requested first, then the FPS timer starts, then
        // the camera opens if setup already finished, and finally the preview surface is handled
        // either directly or via the listener.
        super.onResume()

        // This is to declare first fragment creation
        startKpi()

        // catch up the setup
        cameraController.setup(SetupData(this::onSetupComplete, handler, activity!!))

        // After a 1 s delay and every 1 s after that, takes and resets the frame count on the
        // timer thread and posts the label update to the UI thread.
        timer = Timer()
        timer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                val totalFrameCount = surfaceTextureListener.totalFrameCount
                surfaceTextureListener.totalFrameCount = 0
                handler.post {
                    requireView().findViewById<TextView>(R.id.fpsLabel)?.text = "$totalFrameCount" ?: return@post
                }
            }
        }, 1000L, 1000L)

        // onPause clears this flag, so the camera usually opens later from onSetupComplete rather
        // than here.
        if (onSetupComplete){
            openCamera()
        }

        // When the screen is turned off and turned back on, the SurfaceTexture is already
        // available, and "onSurfaceTextureAvailable" will not be called. In that case, we can open
        // a camera and start preview from here (otherwise, we wait until the surface is ready in
        // the SurfaceTextureListener).
        if (requireView().findViewById<AutoFitTextureView>(R.id.previewTexture).isAvailable
            && cameraController.currentCameraId != null) {
            // This branch only sizes the outputs and sets the transform. The session itself is
            // created from onCameraState once the camera reports OPENED.
            try {
                setUpCameraOutputs()
                configureTransform(
                    requireView().findViewById<AutoFitTextureView>(R.id.previewTexture).width,
                    requireView().findViewById<AutoFitTextureView>(R.id.previewTexture).height
                )
            } catch (e: Exception) {
                Logger.log(LogLevel.LOG_ERROR, "Camera setup error$e")
                showErrorAndFinish()
            }
        } else {
            // The listener is attached only when the texture is not ready or no camera is current.
            // In the other branch, onCameraState drives session creation instead.
            requireView().findViewById<AutoFitTextureView>(R.id.previewTexture).setSurfaceTextureListener(surfaceTextureListener)
        }
    }

    override fun onPause() {
        // Teardown order matters. UI buttons are reset, both timers stop, the processor shuts down
        // before the camera closes, and the controller shuts down last, so no frame reaches a
        // stopped processor through an open camera.
        Log.d(TAG, "onPause start")
        val buttons = listOf(
            requireView().findViewById<ActionButton>(R.id.torch),
            requireView().findViewById<ActionButton>(R.id.aim)
        )
        val offDrawable = ContextCompat.getDrawable(activity!!, R.drawable.button_off_shape)
        buttons.forEach {view ->
            view?.background = offDrawable
        }
        timer?.cancel()
        autoFocusTimer?.cancel()

        barcodeProcessor?.shutdown()
        cameraController.closeCamera()
        cameraController.shutdown()

        // Clearing every KPI lets startKpi in the next onResume start fresh measurements.
        Kpi.instance.clear()

        // Both flags are reset so the next onResume repeats setup, open and session creation from
        // scratch.
        sessionCreated = false
        onSetupComplete = false

        Logger.log(LogLevel.LOG_DEBUG,"${TAG}onPause call super")
        super.onPause()

        Logger.log(LogLevel.LOG_DEBUG,"${TAG}onPause end")
    }

    /**
     * Callback passed to cameraController.setup. It records that setup is complete, then either
     * asks for the camera permission or opens the camera if the fragment is resumed.
     */
    private fun onSetupComplete() {

        onSetupComplete = true

        Logger.log(LogLevel.LOG_DEBUG, "${TAG}onSetupComplete")
        Logger.log(LogLevel.LOG_DEBUG, "${TAG}backCameraId:${cameraController.backCameraId} frontCameraId:${cameraController.frontCameraId}")

        // see if we have a permission
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // permissionRequested is never reset. After the user taps the rationale once, later
            // setups without the permission show nothing more and the camera stays closed.
            if (!permissionRequested) {
                Snackbar.make(requireView().findViewById<RelativeLayout>(R.id.rootLayout), R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok) {
                        permissionRequested = true
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSIONS)
                    }.show()
            }
        } else {
            if (resumed) {
                openCamera()
            }
        }
    }

    /**
     * Handles only CAMERA_PERMISSIONS. An empty grantResults, as when the request is interrupted,
     * counts as a denial because firstOrNull returns null.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        when (requestCode) {
            CAMERA_PERMISSIONS -> {
                if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
                    Logger.log(LogLevel.LOG_ERROR,"${TAG}Denied the Camera Permissions")
                    AlertDialog.Builder(activity!!)
                        .setTitle(resources.getString(R.string.permissions_error_title))
                        .setMessage(resources.getString(R.string.error_permissions))
                        .setCancelable(false)
                        .setOnKeyListener { di , i, _ ->
                            if (i == KeyEvent.KEYCODE_BACK) { // Back dismisses the dialog, all keys are consumed
                                di.dismiss()
                            }
                            true
                        }
                        .setPositiveButton(R.string.appInfo) { di, _ ->
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            // The "package:" URI opens this app's own details page in system
                            // settings, where the permission can be granted manually.
                            intent.data = Uri.parse("package:" + activity!!.packageName)
                            di.dismiss()
                            startActivity(intent)
                        }.show()
                    return
                } else {
                    Logger.log(LogLevel.LOG_DEBUG,"${TAG}Granted the Camera Permissions")
                    // The camera opens only while resumed. Otherwise, the next onResume repeats
                    // setup and opens it from onSetupComplete.
                    if (resumed) {
                        openCamera()
                    }
                }
            }
        }
    }

    /**
     * Resolves the camera to open. cameraFacing 0 selects the back camera and 1 the front camera,
     * when such a camera exists; otherwise it uses the first listed id. For example, a front
     * request on a device with only a back camera opens cameraIds[0]. With no cameras at all it
     * logs and returns without opening.
     */
    private fun openCamera() {

        val cameraId = when {
            configData.cameraFacing == 0 && cameraController.backCameraId != null -> {
                cameraController.backCameraId
            }
            configData.cameraFacing == 1 && cameraController.frontCameraId != null  -> {
                cameraController.frontCameraId
            }
            cameraController.cameraIds.isNotEmpty() -> {
                cameraController.cameraIds[0]
            }
            else -> {
                Logger.log(LogLevel.LOG_ERROR, "${TAG}No cameras found!")
                return
            }
        }

        // The controller properties cannot be smart-cast, so the when result is nullable and this
        // guard narrows it before OpenData is built.
        if (cameraId == null) {
            Logger.log(LogLevel.LOG_ERROR, "${TAG}openCamera with cameraId = null")
            return
        }

        cameraController.openCamera(OpenData(cameraId, this::onCameraState, handler,this::onFocusMove))
    }

    @SuppressLint("MissingPermission")
    private fun onCameraState(cameraState: OpenState) {
        Logger.log(LogLevel.LOG_DEBUG, "${TAG}onCameraState $cameraState")

        if (OpenState.OPENED == cameraState) {
            // When the screen is turned off and turned back on, the SurfaceTexture is already
            // available, and "onSurfaceTextureAvailable" will not be called. In that case, we can open
            // a camera and start preview from here (otherwise, we wait until the surface is ready in
            // the SurfaceTextureListener).

            if (requireView().findViewById<AutoFitTextureView>(R.id.previewTexture).isAvailable && !sessionCreated) {
                try {
                    setUpCameraOutputs()
                    configureTransform(
                        requireView().findViewById<AutoFitTextureView>(R.id.previewTexture).width,
                        requireView().findViewById<AutoFitTextureView>(R.id.previewTexture).height
                    )
                    createPreviewSession()
                } catch (e: Exception) {
                    Logger.log(LogLevel.LOG_ERROR, "Camera setup error$e")
                    showErrorAndFinish()
                }
            }
        }
    }

    /**
     * Lighter than onPause. The controller is not shut down and the FPS timer keeps running, so
     * openCamera can be called right afterwards, as onCameraSwitchClick does. Resetting
     * sessionCreated lets onCameraState build a new session for the next camera.
     */
    private fun closeCamera() {
        barcodeProcessor?.shutdown()
        cameraController.closeCamera()

        sessionCreated = false

        autoFocusTimer?.cancel()

        requireView().findViewById<ActionButton>(R.id.torch).background =  ContextCompat.getDrawable(activity!!, R.drawable.button_off_shape)
    }

    /**
     * Receives focus-move events from the controller. While the focus KPI is still present and the
     * scanner is not busy, it ends that KPI and shows the start-to-end duration in the
     * firstFocusKpi label.
     */
    private fun onFocusMove(isScannerBusy: Boolean) {

        if (Kpi.instance.contains(KPI_START_FOCUS) && !isScannerBusy) {
            val kpi = Kpi.instance.end(KPI_START_FOCUS)
            val kpistring = kpi?.let {
                val endTime = it.endTime
                if (endTime == null) null else endTime - it.startTime
            }.toString()
            Logger.log(LogLevel.LOG_INFO,"${TAG}KPI_START_FOCUS " + kpi.toString() + " total:" + kpistring)
            handler.post {
                requireView().findViewById<TextView>(R.id.firstFocusKpi)?.text = kpistring ?: return@post
            }
        }
    }

    /**
     * Derives the target size from the display, swapped into sensor orientation, and clamped to
     * 1920x1080. It then picks the JPEG and preview sizes and configures the barcode processor.
     * For example, a 1080x2340 portrait screen with rotation 0 and a 90-degree sensor swaps to
     * 2340x1080, which clamps to 1920x1080 (16:9), so 1280x720 is chosen if offered. Only
     * CameraAccessException and NullPointerException are caught here; other exceptions reach the
     * callers' catch blocks.
     */
    private fun setUpCameraOutputs() {
        try {
            val displayRotation = activity!!.windowManager.defaultDisplay.rotation

            val swappedDimensions = areDimensionsSwapped(displayRotation, cameraController.sensorOrientation)
            val displaySize = Point()
            activity!!.windowManager.defaultDisplay.getSize(displaySize)

            var rotatedPreviewWidth = if (swappedDimensions) {
                displaySize.y
            } else {
                displaySize.x
            }
            var rotatedPreviewHeight = if (swappedDimensions) {
                displaySize.x
            } else {
                displaySize.y
            }

            // Clamp to the maximum preview size
            if (rotatedPreviewWidth > MAX_PREVIEW_WIDTH) {
                rotatedPreviewWidth = MAX_PREVIEW_WIDTH
            }

            if (rotatedPreviewHeight > MAX_PREVIEW_HEIGHT) {
                rotatedPreviewHeight = MAX_PREVIEW_HEIGHT
            }

            // A custom rect is swapped the same way as the display so its ratio is compared in
            // sensor orientation; for example, a 600x800 rect becomes 800x600 for a 90-degree
            // sensor at rotation 0.
            val size = if (configData.customRect) {
                if (swappedDimensions) {
                    Size(configData.rect!!.height(), configData.rect!!.width())
                } else {
                    Size(configData.rect!!.width(), configData.rect!!.height())
                }
            } else {
                Size(rotatedPreviewWidth, rotatedPreviewHeight)
            }

            // JPEG size for still image captures
            val jpegSizes = cameraController.jpegSizes
            jpegSize = chooseOptimalSize(jpegSizes, size)
            Logger.log(LogLevel.LOG_DEBUG, "${TAG}selected jpeg size:$jpegSize from picture sizes $jpegSizes")

            // Preview size
            val previewSizes = cameraController.previewSizes
            previewSize = chooseOptimalSize(previewSizes, size)

            Logger.log(LogLevel.LOG_DEBUG, "${TAG}selected preview size:$previewSize from preview sizes $previewSizes")

            // The aspect ratio is set only for full-screen previews, because a custom rect already
            // fixed the view size in onViewCreated. In portrait, width and height are swapped to
            // match the rotated buffer.
            if (!configData.customRect) {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    requireView().findViewById<AutoFitTextureView>(R.id.previewTexture).setAspectRatio(previewSize.width, previewSize.height)
                } else {
                    requireView().findViewById<AutoFitTextureView>(R.id.previewTexture).setAspectRatio(previewSize.height, previewSize.width)
                }
            }

            // Setup barcode processor
            barcodeProcessor?.let { processor ->
                processor.setup(SetupBarcodeData(previewSize, if (useCamera2) CameraApi.API_2 else CameraApi.API_1, configData.singleScan, this::onBarcodeResult, this::onProcessFrame, handler, activity!!))
            }

        } catch (e: CameraAccessException) {
            Logger.log(LogLevel.LOG_ERROR, "${TAG}Camera setup error$e")
        } catch (e: NullPointerException) {
            Logger.log(LogLevel.LOG_ERROR, "${TAG}Camera setup error$e")
        }
    }

    /**
     * Builds the texture matrix that maps the preview buffer onto the view. For rotations 90 and
     * 270 it fits and then uniformly scales to fill. For 0 and 180 it stretches one axis when the
     * ratios differ. For example, a 1080x1600 view (ratio 1.481) with a swapped 720x1280 buffer
     * (ratio 1.778) scales y by 1.778/1.481 = 1.2 about the centre. A 1080x1920 view gives the
     * same ratio as the buffer and needs no transform.
     */
    private fun configureTransform(viewWidth: Int, viewHeight: Int) {

        val rotation = activity!!.windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        var scale = 1.0f

        val swappedDimensions = areDimensionsSwapped(rotation, cameraController.sensorOrientation)

        val previewWidth = if (swappedDimensions) previewSize.height else previewSize.width
        val previewHeight = if (swappedDimensions) previewSize.width else previewSize.height

        val bufferRect = RectF(0f, 0f, previewWidth.toFloat(), previewHeight.toFloat())

        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()

        // The buffer rect is centred on the view and mapped with FILL. Scaling by the larger of
        // the two view/preview ratios then covers the whole view and crops the overflow.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            scale = Math.max(
                viewHeight.toFloat() / previewSize.height,
                viewWidth.toFloat() / previewSize.width
            )
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            matrix.postScale(scale, scale, centerX, centerY)
        } else {
            val viewRatio = viewHeight.toFloat()/viewWidth.toFloat()
            val previewRatio = previewHeight.toFloat()/previewWidth.toFloat()
            if (abs(viewRatio - previewRatio) < RATIO_TOLERANCE) {
                // no transform
            } else {
                if (viewRatio < previewRatio) {
                    matrix.postScale(1f, previewRatio/viewRatio, centerX, centerY)
                } else {
                    matrix.postScale(viewRatio/previewRatio, 1f, centerX, centerY)
                }
            }

            Logger.log(
                LogLevel.LOG_DEBUG, "${TAG}swappedDimensions:$swappedDimensions viewRatio:$viewRatio " +
                    "previewRatio:$previewRatio")
        }
        Logger.log(LogLevel.LOG_DEBUG, "${TAG}texture set transform $matrix")
        requireView().findViewById<AutoFitTextureView>(R.id.previewTexture).setTransform(matrix)
    }

    /**
     * True when the sensor's long axis lies across the display's current long axis. For example,
     * rotation 0 with a 90-degree sensor gives true, while rotation 90 with a 90-degree sensor
     * gives false. An unknown rotation is logged and treated as not swapped.
     */
    private fun areDimensionsSwapped(displayRotation: Int, sensorOrientation: Int) : Boolean {

        return when (displayRotation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> {
                sensorOrientation == 90 || sensorOrientation == 270
            }
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                sensorOrientation == 0 || sensorOrientation == 180
            }
            else -> {
                Logger.log(LogLevel.LOG_ERROR, "${TAG}Display rotation is invalid: $displayRotation")
                false
            }
        }
    }

    /**
     * Called once the camera is opened and the texture is available.
     */
    private fun createPreviewSession() {

        Logger.log(LogLevel.LOG_DEBUG, "${TAG}" + "createPreviewSession")

        // Set before the controller call so a surface or open callback arriving meanwhile does not
        // build a second session. The flag is cleared on FAILED or CLOSED, in onPause and in
        // closeCamera.
        sessionCreated = true
        val texture = requireView().findViewById<AutoFitTextureView>(R.id.previewTexture).surfaceTexture
        // The buffer size matches the chosen preview size, which is the size configureTransform
        // assumed when it built the matrix.
        texture.setDefaultBufferSize(previewSize.width, previewSize.height)
        val surface = Surface(texture)

        // With Camera2 the barcode processor's surface is a session target as well
        val allSurfaces = if (useCamera2) listOfNotNull(surface, barcodeProcessor?.surface) else listOfNotNull(surface)

        // Zoom from the model config, if configured
        val scale = modelConfigParser.modelConfig?.zoom ?: 1.0f

        // The zoom defaults to 1.0 without a model config. onSessionCallback receives every
        // session state on the given handler.
        cameraController.setupSession(SessionData(emptyList(), allSurfaces, texture,
            previewSize, jpegSize, 1, configData.focusMode, configData.manualFocusPosition,
            configData.ledState, scale, this::onSessionCallback, handler))
    }

    /**
     * Refreshes button visibility on every session state, then starts streaming on CONFIGURED or
     * clears sessionCreated on FAILED or CLOSED so a later callback can build a new session. The
     * aim button shows only while the back camera is current, and the switch button only if at
     * least two cameras exist.
     */
    open fun onSessionCallback(sessionState: SessionState) {

        requireView().findViewById<ActionButton>(R.id.torch).visibility = if (cameraController.torchAllowed) View.VISIBLE else View.INVISIBLE

        requireView().findViewById<ActionButton>(R.id.settings).visibility = if (isProductionBuild()) View.INVISIBLE else View.VISIBLE

        requireView().findViewById<LinearLayout>(R.id.kpi_layout).visibility = if (prefs.kpiMode) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.barcodeLabel).visibility = if (prefs.kpiMode) View.VISIBLE else View.INVISIBLE

        requireView().findViewById<Bracket>(R.id.bracket).visibility = View.VISIBLE
        requireView().findViewById<ActionButton>(R.id.close).visibility = View.VISIBLE
        requireView().findViewById<ActionButton>(R.id.camera_switch).visibility = if (configData.allowCameraSwitch && cameraController.cameraIds.size > 1) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<ActionButton>(R.id.aim).visibility = if (aimSupported && cameraController.currentCameraId == cameraController.backCameraId) View.VISIBLE else View.INVISIBLE

        when (sessionState) {
            SessionState.CONFIGURED -> {
                startStreaming()
            }
            SessionState.FAILED, SessionState.CLOSED -> {
                sessionCreated = false
            }
            else -> {}
        }
    }

    /**
     * Returns silently when detached. The dialog cannot be cancelled, so the only way out is OK,
     * which finishes the activity if it is still attached.
     */
    private fun showErrorAndFinish() {
        if (activity == null) {
            return
        }
        AlertDialog.Builder(activity!!)
            .setTitle(R.string.camera_error)
            .setMessage(R.string.camera_setup_error)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ ->
                if (activity == null) {
                    return@setPositiveButton
                }
                activity!!.finish()
            }.show()
    }

    private fun startStreaming() {

        // Frames and metadata arrive through the callbacks passed here. The processor's background
        // handler is passed when a processor exists, otherwise null.
        cameraController.startStreaming(
            StreamingData(
                this::onMetaData,
                this::onPreviewFrame,
                handler,
                barcodeProcessor?.getBackgroundHandler()
            )
        )

        // Start timer if configured, stopped on pause
        if (prefs.focusMode == prefs.PREFS_FOCUS_MODE_TRIGGERED) {
            val interval = autoFocusInterval
            autoFocusTimer = Timer("autoFocus trigger", false).also { t ->
                t.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        // The timer fires on its own thread and can run while the camera is
                        // closing, so each tick checks the open state before triggering.
                        if (cameraController.openState == OpenState.OPENED) {
                            cameraController.triggerAutoFocus()
                        }
                    }
                }, interval, interval)
            }
        }
    }

    /**
     * Passed as the metadata callback in startStreaming and does nothing.
     */
    private fun onMetaData() {
    }

    private fun onPreviewFrame(image: ByteArray, width: Int, height: Int) {


        // The first frame after startKpi ends the open KPI. Its duration, or 0 without an end
        // time, is reported as a success for VP_KPI_OPEN and shown in firstPreviewKpi.
        if (Kpi.instance.contains(KPI_START)) {
            val kpi = Kpi.instance.end(KPI_START)
            val kpistring = kpi?.let {
                val endTime = it.endTime
                if (endTime == null) null else endTime - it.startTime
            }
            Logger.log(LogLevel.LOG_INFO,"${TAG}KPI_START $kpi total:$kpistring")

            Kpi.notifyVerilytics(
                CameraScannerFragment.VP_KPI_OPEN, true,
                kpistring ?: 0L, "success", activity!!)
            
            handler.post {
                requireView().findViewById<TextView>(R.id.firstPreviewKpi)?.text = "$kpistring" ?: return@post
            }
        }

        // If barcode processor is configured
        barcodeProcessor?.let {
            // hand the buffer back to the camera once it has been processed
            it.process(image, width, height) {
                cameraController.returnBuffer(image)
            }
        }
    }

    /**
     * Receives the per-frame processing time from the barcode processor and posts it to the UI
     * thread for the frameProcessing label.
     */
    private fun onProcessFrame(processFrameTime: Long) {
        handler.post {
            requireView().findViewById<TextView>(R.id.frameProcessing)?.text = "$processFrameTime" ?: return@post
        }
    }

    /**
     * Ends the first-barcode KPI once and shows its duration, then forwards to the list-based
     * onBarcodeResult. A null result becomes an empty list, so that handler always receives a
     * list.
     */
    private fun onBarcodeResult(barcode: BarcodeResult?) {

        // Here we should have first KPI
        if (Kpi.instance.contains(KPI_START_BARCODE)) {
            val kpi = Kpi.instance.end(KPI_START_BARCODE)
            val kpistring = kpi?.let {
                val endTime = it.endTime
                if (endTime == null) null else endTime - it.startTime
            }.toString()
            handler.post {
                requireView().findViewById<TextView>(R.id.firstBarcodeKpi)?.text = kpistring ?: return@post
            }

            Logger.log(LogLevel.LOG_INFO,"${TAG}KPI_START_BARCODE $kpi total:$kpistring")
        }

        onBarcodeResult(
            if (barcode == null) listOf<BarcodeResult>() else listOf(barcode),
            requireView().findViewById<TextView>(R.id.barcodeLabel),
            requireView().findViewById<TextView>(R.id.barcodeProcessing)
        )
    }

    /**
     * Called from both onActivityCreated and onResume. The KPI_START guard stops the first resume
     * from restarting the timings begun at creation, while a resume after onPause cleared them
     * starts all three again.
     */
    private fun startKpi() {
        // This is to declare first fragment creation
        if (!Kpi.instance.contains(KPI_START)) {
            Kpi.instance.start(KPI_START)
            Kpi.instance.start(KPI_START_FOCUS)
            Kpi.instance.start(KPI_START_BARCODE)
        }
    }

    /**
     * Flips the torch state and shows the on background exactly when the new state is on, since
     * !currentFlash equals newFlash.
     */
    private fun onFlashClick(view: View) {
        keepAlive()

        val currentFlash = cameraController.torch
        val newFlash = !currentFlash
        cameraController.torch = newFlash
        val drawable = if (!currentFlash) R.drawable.button_on_shape else R.drawable.button_off_shape
        requireView().findViewById<ActionButton>(R.id.torch).background =  ContextCompat.getDrawable(activity!!, drawable)
    }

    /**
     * Switches between the back and front cameras when both exist, otherwise keeping the
     * configured facing. It rebuilds configData with the new facing and the second ConfigData
     * argument set to true, closes the current camera and reopens it.
     */
    private fun onCameraSwitchClick(view: View) {
        keepAlive()

        enableAim(requireView().findViewById<ActionButton>(R.id.aim), false)

        val cameraFacing = when {
            cameraController.currentCameraId == cameraController.backCameraId && cameraController.frontCameraId != null -> {
                1 // front
            }
            cameraController.currentCameraId == cameraController.frontCameraId && cameraController.backCameraId != null -> {
                0 // back
            }
            else -> configData.cameraFacing
        }

        val newConfigData = ConfigData(
            configData.rect,
            true,
            configData.beep,
            configData.singleScan,
            configData.allowCameraSwitch,
            configData.ledState,
            cameraFacing,
            configData.focusMode,
            configData.manualFocusPosition
        )

        // closeCamera runs before configData is replaced, and openCamera runs after, so the reopen
        // picks its camera from the new cameraFacing. The cleared sessionCreated lets
        // onCameraState build a new session.
        closeCamera()
        configData = newConfigData

        Logger.log(LogLevel.LOG_DEBUG, "${TAG}configData $configData")

        // No need to manage cameraId as CAMERA_FACING is set in configData
        openCamera()
    }
}
