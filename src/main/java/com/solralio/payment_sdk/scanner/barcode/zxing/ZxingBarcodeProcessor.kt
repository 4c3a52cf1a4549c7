/*
 * Decodes barcodes from camera luminance frames with ZXing, sending each frame to several decoders
 * that run as coroutines. onSetup builds one rotate coroutine per non-normal orientation and one
 * decoder per format group and orientation. It also starts a collector that selects over every
 * decoder's output and hands each hit to resultHandler. onProcess crops the frame's center square
 * and sends it to the normal-orientation decoders and to every rotate coroutine, which turns it
 * and forwards it to the decoders of its own orientation. A shared counter on each frame lets the
 * last decoder to finish report timing and call the done callback, and onShutdown cancels the
 * whole pipeline.
 */
package com.solralio.payment_sdk.scanner.barcode.zxing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Environment

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.solralio.payment_sdk.ScannerBarcodeFormatEnum
import com.solralio.payment_sdk.scanner.BufferHolder
import com.solralio.payment_sdk.scanner.QueueEntry
import com.solralio.payment_sdk.scanner.Rotation
import com.solralio.payment_sdk.scanner.SetupBarcodeData
import com.solralio.payment_sdk.scanner.fromNanoToMillis
import com.solralio.payment_sdk.scanner.prefs
import com.solralio.payment_sdk.scanner.barcode.BarcodeProcessor
import com.solralio.platform.LogLevel
import com.solralio.platform.logger.Logger

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.min

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.selects.select

/**
 * onSetup must run before onProcess for frames to be decoded; otherwise onProcess reports each
 * frame as done at once.
 */
class ZxingBarcodeProcessor : BarcodeProcessor() {

    companion object {
        internal const val TAG = "ZxingBarcodeProcessor"

        private const val USE_MAX_CONTRAST = false
        private const val USE_B_W = false
    }

    /**
     * Collector coroutine started in onSetup; it stays null when no decoder was created, and
     * onShutdown cancels and joins it.
     */
    private var processFrame : kotlinx.coroutines.Deferred<Unit>? = null
    /**
     * One entry per non-normal orientation, pairing the channel that frames are sent on with the
     * coroutine that rotates them.
     */
    private val rotateChannelHolders: MutableList<RotateChannelHolder> = ArrayList()
    /**
     * One entry per format group and orientation; each holds the channel a decoder reads frames
     * from and the producer it writes QueueEntry hits to.
     */
    private val processChannelHolders: MutableList<ProcessChannelHolder> = ArrayList()
    /**
     * Overwritten on every onProcess call; the decoder that finishes a frame last invokes whatever
     * callback is stored at that moment.
     */
    internal var onDoneCb: (() -> Unit)? = null

    /**
     * These four getters rebuild their lists from the holders on each access, so they are empty
     * once onShutdown clears the holders.
     */
    private val receiverChannels: List<ReceiveChannel<QueueEntry>>  get() =
        processChannelHolders.map { holder -> holder.receiveChannel }

    private val processChannels: List<Channel<BufferHolder>>  get() =
        processChannelHolders.map { holder -> holder.processChannel }

    private val rotateChannels: List<Channel<BufferHolder>>  get() =
        rotateChannelHolders.map { it.rotateChannel }

    private val rotateReceiveChannels: List<Job>  get() =
        rotateChannelHolders.map { it.receiveChannel }

    /**
     * Rotate coroutines are created before any decoder exists, but they look up their target
     * decoders by orientation on each frame, so decoders added below are still found.
     */
    override fun onSetup(setupData: SetupBarcodeData) {
        for (o in supportedRotations) {
            if (o != Rotation.NORMAL) {
                val c = Channel<BufferHolder>()
                val rc = rotateBuffer(c, o)
                rotateChannelHolders.add(RotateChannelHolder(c, rc, o))
            }
        }

        // Product and industrial formats get a decoder for every supported orientation, alternate
        // formats only for the normal one; with 90-degree scanning and all three groups set, that
        // makes 2 + 2 + 1 = 5 decoders.
        if (prefs.productFormats.isNotEmpty())
            setupProcessingChannel(prefs.productFormats, true)
        if (prefs.industrialFormats.isNotEmpty())
            setupProcessingChannel(prefs.industrialFormats, true)
        if (prefs.alternateFormats.isNotEmpty())
            setupProcessingChannel(prefs.alternateFormats, false)

        // With no decoders there is nothing to collect, so processFrame stays null and onProcess
        // takes its early exit.
        if (receiverChannels.isNotEmpty()) {
            processFrame = GlobalScope.async {
                val done = AtomicBoolean(false)

                Logger.log(LogLevel.LOG_DEBUG, "start processFrame")
                Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "start processFrame")
                while (isActive) {
                    if (done.get())
                        break
                    // Each pass registers a receive clause on every decoder output and runs only
                    // the clause that becomes ready first, handing its QueueEntry to
                    // resultHandler.
                    select<Unit> {
                        for (receivedChannel in receiverChannels) {
                            receivedChannel.onReceiveCatching { result ->
                                val it = result.getOrNull()
                                // A null result means that decoder's output channel closed, and
                                // this stops collection for all decoders.
                                if (it == null) {
                                    done.set(true)
                                } else {
                                    resultHandler.handleResult(it)
                                }
                            }
                        }
                    }
                }
                Logger.log(LogLevel.LOG_DEBUG,"$TAG" + "exit processFrame")
            }
        }
    }

    /**
     * Everything is cancelled while the holders still exist, because the getters read from them;
     * cancelAndJoin inside runBlocking waits for the collector to stop before the lists are
     * cleared.
     */
    override fun onShutdown() {
        runBlocking {
            for (c in processChannels) {
                c.cancel()
            }
            for (c in receiverChannels) {
                c.cancel()
            }
            for (c in rotateChannels) {
                c.cancel()
            }
            for (c in rotateReceiveChannels) {
                c.cancel()
            }
            processFrame?.cancelAndJoin()
        }
        rotateChannelHolders.clear()
        processChannelHolders.clear()
    }

    /**
     * buffer is read row by row with stride width, so it must hold at least width*height luminance
     * bytes.
     */
    override fun onProcess(buffer: ByteArray, width: Int, height: Int, onDone: () -> Unit) {
        // Without decoders the frame is reported with zero processing time and released at once.
        if (processChannelHolders.isEmpty()) {
            setupBarcodeData?.onProcessFrame?.invoke(0)
            onDone()
            return
        }

        onDoneCb = onDone
        val cropWidth: Int
        val cropHeight: Int
        val rectLeft: Int
        val rectTop: Int
        // Example: a 640x480 frame gives the 480x480 square spanning x = 80 to 560 and all rows.
        val cropRect = getCropRect(width, height)
        rectLeft = cropRect.left
        rectTop = cropRect.top
        cropWidth = cropRect.width()
        cropHeight = cropRect.height()

        val cropBuffer = ByteArray(cropWidth * cropHeight)

        var target = 0
        // Copies the square row by row into a packed buffer whose stride equals cropWidth, which
        // is the layout the decoders and rotate code expect.
        for (y in rectTop until cropRect.bottom) {
            val source = y * width + rectLeft
            System.arraycopy(buffer, source, cropBuffer, target, cropWidth)
            target += cropWidth
        }

        GlobalScope.launch {

            // The counter starts at the total decoder count across all orientations, since each
            // decoder gets this frame once, either directly or through its rotate coroutine.
            val numProcessChannels = AtomicInteger(processChannels.size)

            // The same cropped array serves as both the buffer to decode and the releaseBuffer
            // that the 90-degree rotation reads from.
            val normalBuffer = BufferHolder(
                cropBuffer,
                cropWidth,
                cropHeight,
                Rotation.NORMAL,
                numProcessChannels,
                cropBuffer,
                fromNanoToMillis(System.nanoTime())
            )

            // These channels are rendezvous channels, so each send suspends until that decoder or
            // rotate coroutine takes the frame; doing this in the launched coroutine keeps the
            // caller from waiting.
            getProcessChannels(Rotation.NORMAL).forEach { processChannel ->
                processChannel.send(normalBuffer)
            }

            rotateChannels.forEach { c ->
                c.send(normalBuffer)
            }
        }
    }

    /**
     * Builds a separate MultiFormatReader for each orientation, so decoders running in parallel
     * never share one; format groups with no ZXing mapping are logged and skipped.
     */
    private fun setupProcessingChannel(
        barcodeTypes: List<ScannerBarcodeFormatEnum>,
        includeRotate: Boolean
    ) {
        val hints = HashMap<DecodeHintType, Any>()
        val list = transposeBarcodeToZxingBarcode(barcodeTypes)
        if (list.isEmpty()) {
            Logger.log(LogLevel.LOG_DEBUG, "$TAG" + "Unsupported symbologies:$barcodeTypes")
            return
        }
        hints[DecodeHintType.POSSIBLE_FORMATS] = list
        hints[DecodeHintType.CHARACTER_SET] = "UTF-8"

        // When includeRotate is false only NORMAL passes this check, so the group gets a single
        // decoder.
        for (o in supportedRotations) {
            if (!includeRotate && o != Rotation.NORMAL)
                continue
            val reader = MultiFormatReader().apply {
                setHints(hints)
            }
            val channel = Channel<BufferHolder>()
            val rc = handleBuffer(channel, reader)
            processChannelHolders.add(ProcessChannelHolder(channel, rc, o))
            Logger.log(LogLevel.LOG_DEBUG,"$TAG" + "Setup barcode processing channel for:" + barcodeTypes + " for " + o)
        }
    }

    /**
     * Runs one decoder: for each frame it reads, it tries a decode, emits a QueueEntry on success
     * and counts the frame down.
     */
    private fun handleBuffer(
        receiveChannel: ReceiveChannel<BufferHolder>,
        reader: MultiFormatReader
    ) = GlobalScope.produce<QueueEntry> {
        receiveChannel.consumeEach { bufferHolder ->
            var rawResult: Result? = null

            // The crop is passed as a full luminance plane with no offset and no horizontal flip.
            val source = PlanarYUVLuminanceSource(
                bufferHolder.buffer,
                bufferHolder.width,
                bufferHolder.height,
                0,
                0,
                bufferHolder.width,
                bufferHolder.height,
                false
            )

            val bitmap = BinaryBitmap(HybridBinarizer(source))
            // decodeWithState uses the hints set once in setupProcessingChannel rather than taking
            // them per call; reset then clears the reader for the next frame.
            try {
                rawResult = reader.decodeWithState(bitmap)
            } catch (e: ReaderException) {
                // no barcode found in this frame
            } finally {
                reader.reset()
            }
            if (rawResult != null) {
                Logger.log(LogLevel.LOG_DEBUG,"$TAG" + "rawResult:${rawResult.text} found for ${bufferHolder.rotation}")
                val sp = rawResult.text
                val bf = rawResult.barcodeFormat
                val bfEnum = getBarcodeFormatFromZxingFormat(bf)
                // The entry carries the frame's start time and the decode finish time, both in
                // milliseconds.
                val qEntry = QueueEntry(
                    sp,
                    bfEnum,
                    bufferHolder.startTime,
                    fromNanoToMillis(System.nanoTime())
                )
                send(qEntry)
            }
            // Each decoder decrements once per frame whether or not it found a barcode, so the
            // callback fires only when the last one is done; with 5 decoders, the fifth decrement
            // reaches 0.
            if (bufferHolder.count.decrementAndGet() == 0) {
                // last channel finished with this frame
                val processingTime = fromNanoToMillis(System.nanoTime()) - bufferHolder.startTime
                setupBarcodeData?.onProcessFrame?.invoke(processingTime)
                onDoneCb?.invoke()
            }
        }
    }

    /**
     * Writes the w x h source, rotated 90 degrees clockwise, into rot as an h-wide, w-tall image
     * by walking each column from the bottom row up. With w=2, h=3 and rows [a b], [c d], [e f],
     * the output rows are [e c a] and [f d b].
     */
    private fun rotateCW(src: ByteArray, w: Int, h: Int, rot: ByteArray) {
        var idx = 0
        var col = 0
        while (col < w) {
            var row = h - 1
            while (row >= 0) {
                rot[idx++] = src[row * w + col].toInt().and(0xff).toByte()
                row--
            }
            col++
        }
    }

    /**
     * Starts one coroutine per non-normal orientation that turns each incoming frame and forwards
     * it to the decoders of that orientation.
     */
    private fun rotateBuffer(
        receiveChannel: ReceiveChannel<BufferHolder>,
        rotation: Rotation
    ) : Job {
        return GlobalScope.launch rotate@ {
            // Buffers are sized once from the setup frame size, so later crops must match it; the
            // coroutine throws if setupBarcodeData is null when it starts.
            val clip = getCropRect(setupBarcodeData!!.size.width, setupBarcodeData!!.size.height)
            val cw = clip.width()
            val ch = clip.height()
            val bufferSize = cw * ch
            val rotBuffer = ByteArray(bufferSize)
            // ROT_90 uses the plain array rotation and needs no bitmaps; every other angle goes
            // through a Canvas draw with a rotation matrix.
            val isNone = rotation == Rotation.ROT_90
            var debugBitmap = if (isNone)
                null
            else
                Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888)
            val srcArr = if (isNone) null else IntArray(bufferSize)
            val matrix = if (isNone) null else Matrix()
            // Rotates by the negative of rotation.value around the square's center, so the output
            // keeps the cw x ch size and cuts off corners that fall outside it.
            matrix?.postRotate(
                -rotation.value,
                (cw / 2f),
                (ch / 2f)
            )
            val bb = if (isNone) null else Bitmap.createBitmap(
                cw,
                ch,
                Bitmap.Config.ARGB_8888
            )
            val canvas = bb?.let { Canvas(it) }
            @Suppress("UNUSED_VARIABLE")
            val res = Bitmap.createBitmap(
                ch,
                cw,
                Bitmap.Config.ARGB_8888
            )
            @Suppress("UNUSED_VARIABLE")
            val resArr = IntArray(bufferSize)

            receiveChannel.consumeEach { bufferHolder ->
                if (isNone) {
                    // The crop is square, so swapping width and height keeps the same size.
                    rotateCW(bufferHolder.releaseBuffer, bufferHolder.width, bufferHolder.height,
                        rotBuffer)
                    // rotBuffer is reused for every frame of this orientation rather than
                    // allocated per frame.
                    val nv = bufferHolder.copy(
                        buffer = rotBuffer,
                        width = bufferHolder.height,
                        height = bufferHolder.width,
                        rotation = Rotation.ROT_90
                    )
                    getProcessChannels(Rotation.ROT_90).forEach { c ->
                        c.send(nv)
                    }
                } else {
                    val cal = Calendar.getInstance()
                    // Luminance is expanded to opaque grey pixels, drawn rotated into bb, read
                    // back and reduced to one byte per pixel again.
                    fromYuvToBw(srcArr!!, bufferHolder.buffer!!, cw, ch)
                    debugBitmap?.setPixels(srcArr, 0, cw, 0, 0, cw, ch)
                    @Suppress("UNUSED_VARIABLE")
                    val tmpF = cal.timeInMillis
                    canvas!!.drawBitmap(debugBitmap!!, matrix!!, null)
                    bb?.getPixels(srcArr, 0, cw, 0, 0, cw, ch)
                    fromBwToYuv(rotBuffer, srcArr, cw, ch)

                    val nv = bufferHolder.copy(
                        buffer = rotBuffer,
                        width = cw,
                        height = ch,
                        rotation = rotation
                    )
                    getProcessChannels(rotation).forEach { c ->
                        c.send(nv)
                    }
                }
            }
        }
    }

    /**
     * Each luminance byte is copied into the red, green and blue channels with full alpha; 0x80
     * becomes 0xFF808080.
     */
    private fun fromYuvToBw(dst: IntArray, src: ByteArray, cw: Int, ch: Int) {
        val top = 0
        val bottom = cw * ch
        for (index in top until bottom) {
            val y = (src[index].toInt() and 0x000000FF) * 0x00010101 or -0x01000000
            dst[index] = y
        }
    }

    /**
     * Keeps only the blue channel, which equals the grey level for the grey pixels produced by
     * fromYuvToBw.
     */
    private fun fromBwToYuv(dst: ByteArray, src: IntArray, cw: Int, ch: Int) {
        val top = 0
        val bottom = cw * ch
        for (index in top until bottom) {
            val y = src[index]
            dst[index] = (y and 0x000000FF).toByte()
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 95 in memory, writes it to a file of the given name
     * in the external storage directory and returns the file's absolute path.
     */
    @Suppress("SameParameterValue", "unused")
    private fun writeToFile(bitmap: Bitmap, fileName: String): String {
        val folder = Environment.getExternalStorageDirectory()
        val file = File(folder, fileName)
        file.createNewFile()
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream)
        val fo = FileOutputStream(file)
        fo.write(byteArrayOutputStream.toByteArray())
        fo.flush()
        fo.close()
        return file.absolutePath
    }

    /**
     * Returns the largest square centered in the frame; an odd difference rounds the offset down,
     * so 641x480 gives left 80 and right 560.
     */
    private fun getCropRect(width: Int, height: Int): Rect {
        val size = min(width, height)
        return Rect(
            ((width - size.toFloat()) / 2).toInt(),
            ((height - size.toFloat()) / 2).toInt(),
            ((width - size.toFloat()) / 2).toInt() + size,
            ((height - size.toFloat()) / 2).toInt() + size
        )
    }

    /**
     * Maps prefs.scanningOrientations to the orientations scanned; any value other than 90, 45 or
     * 30 falls back to normal plus 90 degrees, and the list is rebuilt on each access.
     */
    private val supportedRotations: List<Rotation> get() {
        if (prefs.scanningOrientations == 90)
            return listOf(
                Rotation.NORMAL,
                Rotation.ROT_90
            )
        if (prefs.scanningOrientations == 45)
            return listOf(
                Rotation.NORMAL,
                Rotation.ROT_45,
                Rotation.ROT_90,
                Rotation.ROT_135
            )
        if (prefs.scanningOrientations == 30)
            return listOf(
                Rotation.NORMAL,
                Rotation.ROT_30,
                Rotation.ROT_60,
                Rotation.ROT_90,
                Rotation.ROT_120,
                Rotation.ROT_150
            )
        // By default support 90 degrees rotation
        return listOf(
            Rotation.NORMAL,
            Rotation.ROT_90)
    }

    /**
     * Returns the decoder input channels for one orientation in setup order, or an empty list if
     * no decoder was created for it.
     */
    private fun getProcessChannels(rotation: Rotation) : List<Channel<BufferHolder>> {
        return processChannelHolders
            .filter { it.rotation == rotation }
            .map { it.processChannel }
    }
}
