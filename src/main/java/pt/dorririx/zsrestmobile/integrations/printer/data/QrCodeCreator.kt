package pt.dorririx.zsrestmobile.integrations.printer.data

import com.github.anastaciocintra.escpos.EscPosConst
import com.github.anastaciocintra.escpos.barcode.QRCode
import com.printer.sdk.Barcode

object QrCodeCreator {

    fun getDatamaxQrCode(qrData: String): List<ByteArray> {
        val commands = mutableListOf<ByteArray>()

        val qrCodeDataBytes = qrData.encodeToByteArray()
        val qrCodeDataLength = qrCodeDataBytes.size

        // Select 2-D font
        commands.add(byteArrayOf(0x1B, 0x4A, 0xC0.toByte(), 0x08))
        // Select OCR-B
        commands.add(byteArrayOf(0x1B, 0x6D, 0x67, 0x33))
        // Set horizontal font size
        commands.add(byteArrayOf(0x1B, 0x6D, 0x68, 0x83.toByte()))

        // QRCODE with auto version code
        // ESC b (95) (32) (u:"0-7") (v:"1-40") k L "Data"
        commands.add(byteArrayOf(0x1B, 0x62, 0x5F, 0x20, 0x00, 0x00, 0x4B, 0x4C))
        // Length of qrData (only one byte)
        commands.add(byteArrayOf(qrCodeDataLength.toByte()))
        // qrData
        commands.add(qrCodeDataBytes)
        return commands
    }

    fun getQrT9Method(qrData: String, qrVersion: Int = 9, qrPixelSize: Int): ByteArray {

        val bytes = Barcode(
            102.toByte(),
            qrVersion,
            76,
            qrPixelSize,
            qrData
        ).barcodeData

        return bytes
    }


    /**
     * Method to get QrCode ESCPOS Coffee
     * @param qrData String data for printing
     * @return byte[] qr code command to send to printer
     */
    fun getEscPosCoffeeQrCode(qrData: String, pixelSize: Int, model: QRCode.QRModel): ByteArray {

        val qRCode = QRCode()
        qRCode.setModel(model)
        qRCode.setErrorCorrectionLevel(QRCode.QRErrorCorrectionLevel.QR_ECLEVEL_M_Default)
        qRCode.setJustification(EscPosConst.Justification.Center)
        qRCode.setSize(pixelSize.coerceAtLeast(1).coerceAtMost(16))

        return qRCode.getBytes(qrData)
    }


    /**
     * Method to get QrCode SAM4S
     * @param normQrData String data to encode to qrcode
     * @return byte[] qr code command to send to printer
     */

    fun getQrSAM4SMethod(normQrData: String, qrPixelSize: Int): List<ByteArray> {
        val commands = mutableListOf<ByteArray>()
        commands.add(byteArrayOf())
        // Select Model
        val nL: Int = normQrData.length + 3
        val nH: Int = nL / 256
        commands.add(
            byteArrayOf(
                0x1D,
                0x28,
                0x6B,
                0x04,
                0x00,
                0x31,
                0x41,
                0x30,
                0x00
            )
        )
        // Set Size
        commands.add(byteArrayOf(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, 0x06))
        // Set Correction Level
        commands.add(byteArrayOf(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, 0x30))
        // Store Data
        commands.add(
            byteArrayOf(
                0x1D,
                0x28,
                0x6B,
                (nL % 256).toByte(),
                (nH).toByte(),
                0x31,
                0x50,
                0x30
            )
        )
        //Then send string
        commands.add(normQrData.encodeToByteArray())
        // Print the stored symbol
        commands.add(byteArrayOf(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30))

        return commands
    }
}
