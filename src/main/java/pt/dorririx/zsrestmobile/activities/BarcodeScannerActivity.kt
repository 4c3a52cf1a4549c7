package pt.dorririx.zsrestmobile.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.common.ScanCodeContract
import pt.dorririx.zsrestmobile.databinding.ActivityBarcodeScanner2Binding
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.UIToolkit

/**
 * Reads a barcode or QR code with the back camera and hands its text back as the "SCAN_RESULT"
 * extra: in the activity result (RESULT_OK), and also as a local broadcast with the action
 * "BROADCAST_SCAN_RESULT" when the caller started it with that extra set to true.
 *
 * Normally the first code read closes the screen. With MULTIPLE_READS the camera keeps reading
 * until the user goes back, and the last code read is the one returned.
 *
 * The preview runs on the framework camera into a SurfaceView placed in the layout's preview
 * container; preview frames are decoded with ZXing on a background thread, one at a time.
 */
@Suppress("DEPRECATION")
class BarcodeScannerActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    private lateinit var binding: ActivityBarcodeScanner2Binding
    private lateinit var surfaceView: SurfaceView

    private var camera: Camera? = null
    private var previewWidth = 0
    private var previewHeight = 0
    /** Frames reach the decoder turned by this many degrees, to match what the screen shows. */
    private var rotation = 0
    /**
     * The camera starts only once the surface exists and permission is granted. Whichever of
     * surfaceCreated, onResume or the permission result comes last is the call that starts it.
     */
    private var surfaceReady = false

    /**
     * TRY_HARDER spends more time per frame for better detection. The reader is only used on the
     * decoder thread, one frame at a time, and is reset after each frame.
     */
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.TRY_HARDER to true))
    }
    /**
     * A single thread, so frames are decoded in order and never two at once. It is shut down in
     * onDestroy.
     */
    private val decoder: ExecutorService = Executors.newSingleThreadExecutor()

    /** True while a frame is being decoded; frames that arrive meanwhile are dropped. */
    @Volatile
    private var decoding = false
    /**
     * Set once a result has been handed back. From then on, new frames and decoded texts are
     * ignored.
     */
    private var delivered = false

    private var multipleReads = false
    /**
     * Only filled in multiple-reads mode. Null means nothing has been read yet, and going back
     * then cancels.
     */
    private var lastRead: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeScanner2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        multipleReads = intent.getBooleanExtra(ScanCodeContract.MULTIPLE_READS, false)

        surfaceView = SurfaceView(this)
        binding.cameraPreview.addView(
            surfaceView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        surfaceView.holder.addCallback(this)

        // The request is asynchronous. If the surface is ready when permission arrives,
        // onRequestPermissionsResult starts the camera.
        if (!hasCameraPermission())
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val read = lastRead
                // With multiple reads and at least one code read, going back returns RESULT_OK
                // with the last code. Every other case returns RESULT_CANCELED.
                if (multipleReads && read != null) deliver(read) else {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        })
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != CAMERA_PERMISSION_REQUEST) return
        // An empty grantResults, as when the request is interrupted, counts as a refusal and
        // closes the screen.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (surfaceReady) startCamera()
        } else {
            // Without the camera there is nothing to scan with.
            UIToolkit.toast(this, R.string.permission_camera_rationale)
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (surfaceReady && hasCameraPermission()) startCamera()
    }

    override fun onPause() {
        // The camera is shared with other apps, so it is released whenever the screen is left.
        stopCamera()
        super.onPause()
    }

    override fun onDestroy() {
        // Stops the decoder thread and drops queued frames. This is done here and not in onPause,
        // so the same thread serves frames again after a pause.
        decoder.shutdownNow()
        super.onDestroy()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        if (hasCameraPermission()) startCamera()
    }

    /**
     * Size changes are ignored. The frame size is taken from the camera parameters when the camera
     * starts.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Cleared first, so onResume does not start a camera with no surface to draw on.
        surfaceReady = false
        stopCamera()
    }

    private fun startCamera() {
        // Several callbacks can start the camera. This check keeps a second call from opening it
        // again.
        if (camera != null) return
        try {
            val info = Camera.CameraInfo()
            // Falls back to camera 0 when no camera faces back. With no camera at all, Camera.open
            // throws and the catch closes the screen.
            var id = 0
            for (i in 0 until Camera.getNumberOfCameras()) {
                Camera.getCameraInfo(i, info)
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i
                    break
                }
            }
            // Read again because, when no back camera matched, the loop leaves info describing the
            // last camera it inspected, not the chosen id.
            Camera.getCameraInfo(id, info)
            val cam = Camera.open(id)
            camera = cam

            val parameters = cam.parameters
            // The focus mode is only set when it is listed as supported, since setting parameters
            // the camera rejects throws. Otherwise the default focus mode stays.
            if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                cam.parameters = parameters
            }
            // Read after the parameters are applied. Every frame from onPreviewFrame has this
            // size, and decode relies on it.
            previewWidth = cam.parameters.previewSize.width
            previewHeight = cam.parameters.previewSize.height

            rotation = displayRotation(info)
            // This only turns the on-screen preview, not the frame bytes, so decode has to turn
            // the frames itself.
            cam.setDisplayOrientation(rotation)
            cam.setPreviewDisplay(surfaceView.holder)
            // Preview callbacks arrive on the thread that opened the camera, here the main thread,
            // which is where the decoding and delivered flags are checked.
            cam.setPreviewCallback(this)
            cam.startPreview()
            camera = cam
        } catch (e: Exception) {
            Logger.e(e)
            // Releases a camera that was opened before the failure, so it is not left held.
            stopCamera()
            UIToolkit.toast(this, R.string.camera_error)
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * The clockwise turn that shows the sensor's image upright on the current screen orientation.
     */
    private fun displayRotation(info: Camera.CameraInfo): Int {
        val degrees = when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Adding 360 keeps the result non-negative. A sensor orientation of 90 gives 90 on a
        // ROTATION_0 screen and 0 on ROTATION_90. Orientation 0 with ROTATION_270 gives (0 - 270 +
        // 360) % 360 = 90.
        return (info.orientation - degrees + 360) % 360
    }

    private fun stopCamera() {
        camera?.let {
            try {
                // The callback is removed first, so no frame arrives while the camera is being
                // stopped. release still runs when stopPreview throws.
                it.setPreviewCallback(null)
                it.stopPreview()
            } catch (e: Exception) {
                Logger.w(e)
            }
            it.release()
        }
        camera = null
    }

    override fun onPreviewFrame(data: ByteArray?, cam: Camera?) {
        // Keeps at most one frame in the decoder. Frames arriving while one is being decoded, or
        // after delivery, are dropped.
        if (data == null || decoding || delivered) return
        decoding = true
        // Copied on the main thread so the background decode uses the size and turn that belong to
        // this frame, even if the camera restarts meanwhile.
        val width = previewWidth
        val height = previewHeight
        val turn = rotation
        decoder.execute {
            val text = decode(data, width, height, turn)
            runOnUiThread {
                // Cleared on the main thread, where onPreviewFrame checks it, so the next frame is
                // only taken once this one has been handled.
                decoding = false
                if (text != null) onRead(text)
            }
        }
    }

    /**
     * Decodes the luminance (Y) plane of an NV21 preview frame. Frames shown on a portrait screen
     * are turned first, so a barcode held level with the screen is level for the reader too.
     */
    private fun decode(data: ByteArray, width: Int, height: Int, turn: Int): String? {
        // Only quarter turns change the layout. A turn of 0 or 180 decodes the frame as it came.
        val source = if (turn == 90 || turn == 270) {
            // Only the Y plane, width * height bytes, is copied. The NV21 chroma data that follows
            // it is not used.
            val turned = ByteArray(width * height)
            for (y in 0 until height)
                for (x in 0 until width)
                    // Pixel (x, y) goes to row x, column height - 1 - y of a frame that is height
                    // pixels wide. With width 4 and height 3, (0, 0) lands at index 2, the right
                    // end of the new first row.
                    turned[x * height + height - y - 1] = data[x + y * width]
            // Width and height are swapped for the turned frame.
            PlanarYUVLuminanceSource(turned, height, width, 0, 0, height, width, false)
        } else
            PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
        return try {
            // decodeWithState keeps the hints set on the reader instead of setting them again for
            // every frame.
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            // No code found, or a code that fails its checksum or format, gives null and the next
            // frame is tried. Other exceptions are not caught here.
            null
        } finally {
            reader.reset()
        }
    }

    private fun onRead(text: String) {
        // A decode that finishes after delivery has nothing left to do.
        if (delivered) return
        if (multipleReads) {
            // Each new code replaces the previous one. Nothing is returned until the user goes
            // back.
            lastRead = text
            return
        }
        deliver(text)
    }

    private fun deliver(text: String) {
        // Set before anything else, so frames still being decoded are ignored.
        delivered = true
        // The extra that asks for the broadcast and the broadcast's action are the same string.
        if (intent.getBooleanExtra(BROADCAST_SCAN_RESULT, false)) {
            LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent(BROADCAST_SCAN_RESULT).putExtra(ScanCodeContract.SCAN_RESULT, text))
        }
        // The result must be set before finish for the caller to receive it.
        setResult(RESULT_OK, Intent().putExtra(ScanCodeContract.SCAN_RESULT, text))
        finish()
    }

    companion object {
        private const val CAMERA_PERMISSION_REQUEST = 1
        /** The extra asking for the local broadcast, and that broadcast's action. */
        private const val BROADCAST_SCAN_RESULT = "BROADCAST_SCAN_RESULT"
    }
}
