package com.solralio.payment_sdk.scanner.barcode

import android.content.Context
import android.graphics.ImageFormat
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import com.solralio.payment_sdk.scanner.QueueEntry
import com.solralio.payment_sdk.scanner.ResultQueue
import com.solralio.payment_sdk.scanner.SetupBarcodeData
import com.solralio.payment_sdk.scanner.prefs
import com.solralio.platform.LogLevel
import com.solralio.platform.logger.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Abstract class to process raw image data and return barcode data via
 * [SetupBarcodeData.onBarcodeResult].
 *
 * The process consists of multiple steps as this class uses [ResultsHandler]:
 * 1. set up [BarcodeProcessor] having a [SetupBarcodeData]
 * 2. yuv byte buffer is sent via [process] (from imageReader, or manually by calling the method)
 * 3. yuv byte buffer is processed with [onProcess], implemented by subclasses
 * 4. [ResultsHandler.handleResult] takes the result and may decide to filter it
 * 5. the barcode is posted to the [SetupBarcodeData] listener
 * 6. on [shutdown], [ResultsHandler.reset] resets the [ResultsHandler] and any intermediate data,
 *  then [onShutdown] is called for implementers to release their own data
 */
abstract class BarcodeProcessor {

    interface ResultsHandler {
        fun handleResult(result: QueueEntry)
        fun reset()
    }

    inner class PipelineResultsHandler : ResultsHandler {
        private var resultQueue = ResultQueue(RESULT_QUEUE_SIZE)

        override fun handleResult(result: QueueEntry) {
            resultQueue.offer(result)
            val matchEntry = resultQueue.resultMatch(prefs.confidenceCount)
            Logger.log(
                LogLevel.LOG_DEBUG,
                "${TAG}current:${result.barcode} matchEntry:${matchEntry.size}"
            )
            // No result is posted until the queue holds enough matching entries for the configured
            // confidence count.
            if (matchEntry.isNotEmpty()) {
                with(matchEntry.last()) {
                    // Processing time spans from the start of the first matching entry to the end
                    // of the last, so it covers every frame needed to confirm the barcode.
                    val timeDiff = endTime - matchEntry[0].startTime
                    val barcodeRes = BarcodeResult(
                        text = barcode,
                        barcodeFormatId = symbology.ordinal,
                        barcodeFormatStr = symbology.name,
                        barcodeProcessingTime = timeDiff
                    )
                    Logger.log(
                        LogLevel.LOG_DEBUG,
                        "${TAG}barcode result $this"
                    )
                    setupBarcodeData?.let { data -> data.handler.post { data.onBarcodeResult(barcodeRes) } }
                }
            }
        }

        override fun reset() {
            resultQueue.clear()
        }
    }

    var resultHandler: ResultsHandler = PipelineResultsHandler()
        protected set
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    internal var setupBarcodeData: SetupBarcodeData? = null
    internal val bufferInUse = AtomicBoolean(false)
    private var imageReader: ImageReader? = null
    private var buffer: ByteArray? = null

    companion object {
        private const val TAG: String = "BarcodeProcessor"
        private const val RESULT_QUEUE_SIZE = 6
    }

    /**
     * Frames arriving while a previous frame is still being processed are dropped rather than
     * queued; the flag is cleared by the onDone callback, or at once when no image is available.
     */
    private val onImageAvailableListener = ImageReader.OnImageAvailableListener { reader ->
        if (bufferInUse.compareAndSet(false, true)) {
            reader.acquireLatestImage()?.use { image ->
                with(image) {
                    // Only the first plane (luminance) is copied, row by row without row padding;
                    // it fits because the buffer was sized width * height in setup, e.g. 640x480
                    // gives 307200 bytes.
                    val lumaBuffer = planes[0].buffer
                    val rowStride = planes[0].rowStride
                    for (row in 0 until height) {
                        lumaBuffer.position(row * rowStride)
                        lumaBuffer.get(buffer!!, row * width, width)
                    }
                    process(buffer!!, width, height) {
                        bufferInUse.set(false)
                    }
                    // The image is closed right after handing off the shared buffer, so onProcess
                    // must read from the buffer, never from the image.
                    close()
                }
            } ?: bufferInUse.set(false)
        }
    }

    fun getBackgroundHandler(): Handler? {
        return backgroundHandler
    }

    fun setBackgroundHandler(value: Handler?) {
        backgroundHandler = value
    }

    val surface: Surface?
        get() {
            return imageReader?.surface
        }

    protected val context: Context?
        get() {
            return setupBarcodeData?.context
        }

    protected val appContext: Context?
        get() {
            return setupBarcodeData?.context?.applicationContext
        }

    /**
     * Sets up the [BarcodeProcessor]
     */
    fun setup(setupData: SetupBarcodeData) {
        this.setupBarcodeData = setupData
        this.backgroundThread = HandlerThread("BarcodeProcessor").also {
            it.start()
        }
        backgroundHandler = Handler(backgroundThread!!.looper)
        if (setupData.cameraApi == SetupBarcodeData.CameraApi.API_2) {
            this.imageReader = ImageReader.newInstance(
                setupData.size.width, setupData.size.height,
                ImageFormat.YUV_420_888, 2
            ).apply {
                setOnImageAvailableListener(onImageAvailableListener, getBackgroundHandler())
            }
            // Sized for the luminance plane only; frames from the reader are assumed to match the
            // setup size.
            this.buffer = ByteArray(setupData.size.width * setupData.size.height)
        }
        onSetup(setupData)
    }

    fun shutdown() {
        // The thread is joined before the handler is dropped so no queued frame runs after
        // shutdown; if the join is interrupted, the thread and handler references are kept.
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            Logger.log(LogLevel.LOG_ERROR, TAG + "Interrupted while shutting down background thread" + e)
        }
        // Only the API_2 path creates an ImageReader, so only that path closes one.
        if (setupBarcodeData?.cameraApi == SetupBarcodeData.CameraApi.API_2) {
            imageReader?.close()
        }
        setupBarcodeData = null
        // Clearing the queue prevents entries from a previous session counting toward a match
        // after the next setup.
        resultHandler.reset()
        onShutdown()
    }

    fun process(buffer: ByteArray, width: Int, height: Int, onDone: () -> Unit) {
        onProcess(buffer, width, height, onDone)
    }

    protected abstract fun onSetup(setupData: SetupBarcodeData)

    protected abstract fun onProcess(buffer: ByteArray, width: Int, height: Int, onDone: () -> Unit)

    protected abstract fun onShutdown()
}
