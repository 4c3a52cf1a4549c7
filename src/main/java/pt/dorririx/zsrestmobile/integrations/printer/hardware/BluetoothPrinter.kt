/*
 * Opens an RFCOMM link to a Bluetooth device by its address and sends text and ESC/POS (or
 * Datamax) command bytes to the socket's output stream. initialize must succeed first, because it
 * sets btSocket and printer; until then every write is skipped, since printer is null. Text is
 * reduced to ASCII, and Hale printers get their bytes one at a time with lineDelay milliseconds
 * between them. QR codes go through a QrCodeCreator builder or a bitmap, depending on printer type
 * and QRCodeMethod, and end closes the socket and stream.
 */
package pt.dorririx.zsrestmobile.integrations.printer.hardware

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.graphics.Bitmap
import com.github.anastaciocintra.escpos.barcode.QRCode
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.Method
import java.text.Normalizer
import java.util.UUID
import pt.dorririx.zsrestmobile.helpers.decodeToListByteArray
import pt.dorririx.zsrestmobile.helpers.toQRCodeBitmap
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.integrations.printer.ZSPrinterInterface
import pt.dorririx.zsrestmobile.integrations.printer.data.ESCCommand
import pt.dorririx.zsrestmobile.integrations.printer.data.QRCodeMethod
import pt.dorririx.zsrestmobile.integrations.printer.data.QrCodeCreator

/**
 * isHalePrinter selects per-byte pacing, isDatamaxBTPrinter selects the Datamax command set,
 * lineDelay is in milliseconds, maxCharsPerLine is exposed as charsPerLine and cutPaperCmd is sent
 * by cutPaper.
 */
open class BluetoothPrinter(protected val deviceAddress: String,
                            private val isHalePrinter: Boolean,
                            private val isDatamaxBTPrinter: Boolean,
                            private var lineDelay: Long,
                            private val maxCharsPerLine: Int,
                            private val cutPaperCmd: ByteArray,
): ZSPrinterInterface {

    override val TAG: String = "BluetoothPrinter"

    companion object {
        /**
         * Each connection strategy gets up to this many connect calls, so at most 3 tries with the
         * UUID socket and 3 with the fallback socket.
         */
        private const val BT_CONNECT_ATTEMPTS: Int = 3
        /**
         * The well-known Serial Port Profile UUID, which asks the device for its RFCOMM serial
         * service.
         */
        private val SERIAL_PORT_SERVICE_CLASS_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }

    private var btSocket: BluetoothSocket? = null
    /**
     * Set from btSocket's output stream after a successful connect; protected so subclasses can
     * write to it directly.
     */
    protected var printer: OutputStream? = null

    override fun initialize() {
        try {

            val btAdapter = BluetoothAdapter.getDefaultAdapter()

            // An invalid address makes this throw; the outer catch logs it and rethrows the
            // generic connection exception.
            val btDevice = btAdapter.getRemoteDevice(deviceAddress)
            if (btAdapter.isDiscovering) {
                // Bluetooth is already in discovery mode, we cancel to free some resources.
                btAdapter.cancelDiscovery()
            }
            val socket = btDevice.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT_SERVICE_CLASS_UUID)

            // Attempt 1 uses this socket; later attempts create a new one because a failed attempt
            // nulls the field.
            this.btSocket = socket
            var isConnected = false
            // Trace: attempts 1 and 2 fail and each closes its socket; attempt 3 fails, which runs
            // the fallback with up to 3 more connects, and the outer loop then ends since l equals
            // BT_CONNECT_ATTEMPTS.
            for (l in 1 .. BT_CONNECT_ATTEMPTS) {
                Logger.log("BTConnect Method 1 - UUID $SERIAL_PORT_SERVICE_CLASS_UUID - Attempt $l")
                try {
                    // a failed attempt closes and drops its socket, so each retry takes a new one
                    if (btSocket == null) btSocket = btDevice.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT_SERVICE_CLASS_UUID)
                    btSocket?.connect()
                    isConnected = true
                    break
                } catch (e: Exception) {
                    Logger.w(e)
                    try {
                        btSocket?.close()
                    } catch (ex: Exception) {
                    }
                    btSocket = null
                    if (l >= BT_CONNECT_ATTEMPTS) {
                        // fall back to the hidden createInsecureRfcommSocket(int) API
                        try {
                            val m: Method = btDevice.javaClass.getMethod(
                                "createInsecureRfcommSocket", Integer::class.javaPrimitiveType
                            )
                            // The hidden method is invoked with argument 1 instead of a service
                            // UUID; if reflection fails, btSocket stays null and the loop below
                            // does nothing.
                            val btSocket = m.invoke(btDevice, 1) as BluetoothSocket
                            this.btSocket = btSocket
                        } catch (e2: Exception) {
                            Logger.w(e2)
                        }
                        for (m in 1 .. BT_CONNECT_ATTEMPTS) {
                            // A failed connect that closes cleanly nulls the socket, so the
                            // remaining iterations skip without logging.
                            if (btSocket != null) {
                                Logger.log("BTConnect Method 2 - Attempt $m")
                                try {
                                    btSocket?.connect()
                                    isConnected = true
                                    break
                                } catch (e2: Exception) {
                                    Logger.w(e2)
                                    try {
                                        btSocket?.close()
                                        btSocket = null
                                    } catch (e3: Exception) {
                                        Logger.w(e3)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // On success the stream is bound and the printer is initialised; the Datamax path
            // forces lineDelay to 5 ms whatever the constructor passed.
            if (isConnected) {
                Logger.log("Connected to Bluetooth!")
                if (btSocket?.outputStream != null) {
                    printer = btSocket?.outputStream
                    printer?.flush()

                    if (isDatamaxBTPrinter) {
                        lineDelay = 5
                        writeBytes(ESCCommand.DM_EscCharset)
                        setNormalFont()
                    } else {
                        writeBytes(ESCCommand.RESET)
                        writeBytes(ESCCommand.SET_RECEIPT_MODE)
                        writeBytes(ESCCommand.ALIGN_LEFT)
                    }

                    printer?.flush()
                }
            } else {
                Logger.log("Unable to connect to Bluetooth!")
                printer?.close()
                // Thrown inside the try, so the outer catch logs again, closes the socket and
                // rethrows, and callers see one exception message for every failure.
                throw Exception("Unable to connect to Bluetooth!")
            }
            // Blocks the caller for 2000 ms after a successful setup before any printing.
            Thread.sleep(2000)
        } catch (connectException: Exception) {
            Logger.w(connectException)
            Logger.log("Unable to connect to Bluetooth!")
            try {
                btSocket?.close()
            } catch (closeException: IOException) { }
            throw Exception("Unable to connect to Bluetooth!")
        }

    }

    /**
     * A lineDelay of 0 or less disables pacing; an interrupt only cuts the pause short.
     */
    private fun delay() {
        if (lineDelay > 0) {
            try {
                Thread.sleep(lineDelay)
            } catch (ignored: InterruptedException) {}
        }
    }


    override fun writeText(text: String) {
        // strip all non ASCII chars before the string is converted to bytes
        val temp = Normalizer.normalize(text, Normalizer.Form.NFD)
        // NFD splits accented letters into a base letter plus combining marks, and the regex drops
        // the marks, so "Ação" becomes "Acao" and each remaining char is one byte.
        val normQrData = temp.replace("[^\\p{ASCII}]".toRegex(), "")

        // Hale Printer
        if (isHalePrinter) {
            // With lineDelay 5, a 40-character line takes at least 200 ms.
            for (b in normQrData.toByteArray()) {
                delay()
                printer?.write(b.toInt())
            }
        } else {
            // Other printers get one pause per call, with flushes before and after a single bulk
            // write.
            delay()
            printer?.flush()
            printer?.write(normQrData.toByteArray())
            printer?.flush()
        }
    }

    override fun writeBytes(data: ByteArray) {
        // Empty arrays return before any delay or flush, so the empty first entry from the SAM4S
        // builder sends nothing.
        if (data.size == 0) return
        if (isHalePrinter) {
            for (b in data) {
                delay()
                printer?.write(b.toInt())
            }
        } else {
            delay()
            printer?.flush()
            printer?.write(data)
            printer?.flush()
        }
    }

    override fun printBitmap(bitmap: Bitmap) {
        // When decoding returns null, nothing is printed.
        bitmap.decodeToListByteArray()?.forEach { bytes ->
            writeBytes(bytes)
        }
    }

    override fun printQRCode(qrData: String, width: Int, method: QRCodeMethod) {
        // Datamax printers always use their own QR command, ignoring width and method.
        if (isDatamaxBTPrinter) {
            QrCodeCreator.getDatamaxQrCode(qrData).forEach { bytes ->
                writeBytes(bytes)
            }
            return
        }

        // For example, width 384 gives 9, and widths under 42 give 0, which the EscPos Coffee
        // builder raises to 1.
        val qrSize = width / 42

        when (method) {
            QRCodeMethod.METHOD1 -> writeBytes(QrCodeCreator.getEscPosCoffeeQrCode(qrData, qrSize, QRCode.QRModel._1_Default))
            QRCodeMethod.METHOD2 -> writeBytes(QrCodeCreator.getEscPosCoffeeQrCode(qrData, qrSize, QRCode.QRModel._2))
            QRCodeMethod.SAM4S -> QrCodeCreator.getQrSAM4SMethod(qrData, qrSize).forEach { bytes ->
                writeBytes(bytes)
            }
            // If bitmap generation returns null, no QR code is printed.
            QRCodeMethod.BITMAP -> qrData.toQRCodeBitmap(width)?.let { qrBitmap ->
                printBitmap(
                    qrBitmap
                )
            }
            QRCodeMethod.T9 -> writeBytes(QrCodeCreator.getQrT9Method(qrData, qrPixelSize = qrSize))
        }
    }

    /**
     * Writes straight to the stream, bypassing writeBytes pacing and flushes, and sends the same
     * bytes as setBigFont.
     */
    override fun setBoldText() {
        if (isDatamaxBTPrinter) {
            printer?.write(ESCCommand.DM_EscFontBold)
            printer?.write(ESCCommand.DM_EscFontBig)
        } else {
            printer?.write(ESCCommand.STANDARD_FONT)
            printer?.write(ESCCommand.FONT_BIG)
        }
    }

    /**
     * The Datamax path clears bold and restores normal size; other printers only get
     * STANDARD_FONT.
     */
    override fun setNormalFont() {
        if (isDatamaxBTPrinter) {
            printer?.write(ESCCommand.DM_EscFontNotBold)
            printer?.write(ESCCommand.DM_EscFontNormal)
        } else
            printer?.write(ESCCommand.STANDARD_FONT)
    }

    override fun setBigFont() {
        if (isDatamaxBTPrinter) {
            printer?.write(ESCCommand.DM_EscFontBold)
            printer?.write(ESCCommand.DM_EscFontBig)
        } else {
            printer?.write(ESCCommand.STANDARD_FONT)
            printer?.write(ESCCommand.FONT_BIG)
        }
    }

    /**
     * Sends nothing on either printer type.
     */
    override fun setUnderline() { }

    override fun alignLeft() {
        // Datamax printers get no alignment commands, so their output keeps its current alignment.
        if (isDatamaxBTPrinter) return
        writeBytes(ESCCommand.ALIGN_LEFT)
    }
    override fun alignCenter() {
        if (isDatamaxBTPrinter) return
        writeBytes(ESCCommand.ALIGN_CENTER)
    }

    override fun alignRight() {
        if (isDatamaxBTPrinter) return
        writeBytes(ESCCommand.ALIGN_RIGHT)
    }

    override fun cutPaper() {
        writeBytes(cutPaperCmd)
    }

    override val charsPerLine: Int get() {
        return maxCharsPerLine
    }

    /**
     * Any exception is logged with TAG and swallowed, so end never throws; the btSocket and
     * printer fields keep their references.
     */
    override fun end() {
        try {
            btSocket?.close()
            printer?.flush()
            printer?.close()
            Logger.log("Closing BT Socket...")
        } catch (e: Exception) {
            Logger.w(TAG, e)
        }
    }
}
