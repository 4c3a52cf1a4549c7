/*
 * Turns bitmaps into PNG bytes or Base64 text, fits them to a width, and builds raster print
 * command bytes from them. decodeToListByteArray relies on slice to cut the image into bands of at
 * most 255 rows. It then turns each pixel into a 1 or 0 character and packs each row into hex
 * through binaryListToHexStringList and myBinaryStrToHexString. Next it puts a header before the
 * rows and turns the hex text into bytes with hexList2Byte, sysCopy and hexStringToBytes.
 */
package pt.dorririx.zsrestmobile.helpers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.util.Locale

/**
 * A null receiver gives null here, while toBase64PngNoWrap gives an empty string.
 */
fun Bitmap?.toBase64(): String? {
    this ?: return null
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, stream)
    return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
}

/**
 * The stream is closed by use once the encoded string is built.
 */
fun Bitmap?.toBase64PngNoWrap(): String = when(this) {
    null -> ""
    else -> ByteArrayOutputStream().use { stream ->
        this.compress(Bitmap.CompressFormat.PNG, 100, stream)
        Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
    }
}

fun Bitmap.toByteArray(): ByteArray {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, stream)
    return stream.toByteArray()
}

/**
 * Builds one byte array for each band. It returns null as a whole, dropping bands already built,
 * when a band is more than 255 bytes wide.
 */
fun Bitmap.decodeToListByteArray(): List<ByteArray>? {
    val data = arrayListOf<ByteArray>()
    slice().forEach { partialBitmap ->
        val command = arrayListOf<String>()

        val width = partialBitmap.width
        val height = partialBitmap.height

        var offsetX: Int
        var offsetY = 0
        var buffer: StringBuffer
        val tmp = arrayListOf<String>()
        // Pads each row to whole bytes, because binaryListToHexStringList cuts rows into
        // 8-character chunks. For example, width 10 gives fillInt 2, so six "0" are added and each
        // row has 16 bits.
        var fillInt = width % 8
        var fillStr = StringBuilder()
        if (fillInt > 0) {
            for (i in 0 until 8 - fillInt) {
                fillStr.append("0")
            }
        }
        while (offsetY < height) {
            buffer = StringBuffer()
            offsetX = 0
            while (offsetX < width) {
                val pixels = partialBitmap.getPixel(offsetX, offsetY)
                // Relative luminance composited onto white; light pixels are left blank
                val alpha = (pixels ushr 24 and 0xff) / 255f
                // Blends the luminance onto white by alpha, so a fully transparent pixel gives 1.0
                // and never prints.
                val pixel =
                    (0.2126f * (pixels shr 16 and 0xff) + 0.7152f * (pixels shr 8 and 0xff) + 0.0722f * (pixels and 0xff)) / 255 * alpha + (1f - alpha)
                // Pixels with luminance below 0.8 print as black dots; transparent pixels count
                // as white.
                if (pixel < 0.8f) {
                    buffer.append("1")
                } else {
                    buffer.append("0")
                }
                offsetX++
            }
            if (fillInt > 0) {
                buffer.append(fillStr)
            }
            tmp.add(buffer.toString())
            offsetY++
        }

        // Each row becomes two hex digits per byte, for example 16 bits give 4 hex characters.
        val hexRows = binaryListToHexStringList(tmp)
// Raster header: width in bytes and height in dot lines, each as a low byte followed by a zero high byte

        fillInt = if (fillInt == 0) width / 8 else width / 8 + 1
        fillStr = StringBuilder(Integer.toHexString(fillInt))

        if (fillStr.length > 2) {
            Logger.w("decodeBitmap error", "width is too large ${width}x$height")
            return null
        } else if (fillStr.length == 1) {
            fillStr.insert(0, "0")
        }
        fillStr.append("00")
        // slice() bands are at most 255 rows tall, so the height always fits in two hex digits
        // here.
        var end: String = Integer.toHexString(height)

        if (end.length > 2) {
            Logger.w("decodeBitmap error", "height is too large ${width}x$height")
            return null
        } else if (end.length == 1) {
            end = "0$end"
        }
        end += "00"

        // The header string goes first, so its bytes come before the row bytes in this band's
        // array.
        command.add("1D763000" + fillStr.toString() + end)
        command.addAll(hexRows)

        data.add(hexList2Byte(command))
    }
    return data
}

/**
 * Shrinks wider images to maxWidth while keeping the aspect ratio, for example 800x400 with
 * maxWidth 400 gives 400x200. Narrower images get a white left margin.
 */
fun Bitmap.centered(maxWidth: Int): Bitmap {
    val targetWidth: Int = this.width
    val targetHeight: Int = this.height

    // Zero sizes, or a width that already matches, return the receiver itself.
    if (targetWidth == 0 || targetHeight == 0 || maxWidth == 0 || targetWidth == maxWidth) return this

    if(targetWidth > maxWidth) {
        val aspectRatio: Float = (maxWidth / targetWidth.toFloat())
        return Bitmap.createScaledBitmap(
            this,
            (targetWidth * aspectRatio).toInt(),
            (targetHeight * aspectRatio).toInt(),
            true
        )
    }
    // For example, width 300 and maxWidth 400 give centerX 50, so the result is 350 wide with the
    // image drawn at x 50.
    val sideWidth = maxWidth - targetWidth
    val centerX: Int = (sideWidth) / 2

    val result = Bitmap.createBitmap(targetWidth + centerX, targetHeight, Bitmap.Config.ARGB_8888)

    val canvas = Canvas(result)
    canvas.drawColor(Color.WHITE)

    canvas.drawBitmap(
        this,
        centerX.toFloat(),
        0f,
        Paint()
    )
    return result
}

/**
 * Cuts the bitmap into bands of partialHeight rows, with a shorter last band. For example, height
 * 600 gives 255, 255 and 90. partialHeight must be positive for e to advance.
 */
fun Bitmap.slice(partialHeight: Int = 255): List<Bitmap> {
    val height = this.height
    val width = this.width
    val combineSize = partialHeight
    val bitmaps = mutableListOf<Bitmap>()
    var e = 0
    while (e < height) {
        val limit = e + combineSize
        val nextHeight = if(limit <= height) combineSize else height - e
        val nextBitmap = Bitmap.createBitmap(this, 0, e, width, nextHeight)
        bitmaps.add(nextBitmap)
        e = limit
    }
    return bitmaps
}

/**
 * binary list to hexadecimal list
 */
private fun binaryListToHexStringList(list: List<String>): List<String> {
    val hexList = arrayListOf<String>()
    list.forEach {
        var hexStr = StringBuilder()
        var n = 0
        while (n < it.length) {
            // Every row length must be a multiple of 8, which the padding in decodeToListByteArray
            // ensures.
            val binaryStr = it.substring(n, n + 8)
            hexStr.append(myBinaryStrToHexString(binaryStr))
            n += 8
        }
        hexList.add(hexStr.toString())
    }
    return hexList
}

/**
 * Binary to hexadecimal
 */
private fun myBinaryStrToHexString(binaryStr: String): String {
    val hex = StringBuilder()
    val b = arrayOf(
        "0000",
        "0001",
        "0010",
        "0011",
        "0100",
        "0101",
        "0110",
        "0111",
        "1000",
        "1001",
        "1010",
        "1011",
        "1100",
        "1101",
        "1110",
        "1111"
    )

    // Matches each 4-bit half against the table, for example "10100011" gives "A3".
    var str = binaryStr.substring(0, 4)
    for (j in 0 until b.size) {
        if (str == b[j]) {
            hex.append("0123456789ABCDEF"[j])
            break
        }
    }

    str = binaryStr.substring(4, 8)
    for (j in 0 until b.size) {
        if (str == b[j]) {
            hex.append("0123456789ABCDEF"[j])
            break
        }
    }
    return hex.toString()
}

/**
 * hexadecimal list to byte
 */
private fun hexList2Byte(list: List<String>): ByteArray {
    val commandList = arrayListOf<ByteArray?>()
    list.forEach {
        val data = hexStringToBytes(it)
        commandList.add(data)
    }
    // Joins all rows into one array in list order.
    return sysCopy(commandList)
}

private fun sysCopy(srcArrays: List<ByteArray?>): ByteArray {
    var len = 0
    srcArrays.forEach {
        // A null array adds nothing to the total length.
        len += (it?.size ?: 0)
    }
    val destArray = ByteArray(len)
    var destLen = 0
    srcArrays.forEach {
        System.arraycopy(it, 0, destArray, destLen, it?.size ?: 0)
        destLen += (it?.size ?: 0)
    }
    return destArray
}

/**
 * Null or empty text gives null. With odd-length text the last character is dropped. For example,
 * "1D76" gives the bytes 0x1D and 0x76.
 */
private fun hexStringToBytes(hexString: String?): ByteArray? {
    if (hexString == null || hexString == "") {
        return null
    }
    val hexStr = hexString.uppercase(Locale.getDefault())
    val length = hexStr.length / 2
    val hexChars = hexStr.toCharArray()
    val d = ByteArray(length)
    for (i in 0 until length) {
        val pos = i * 2
        // The first digit fills the high four bits and the second the low four.
        d[i] = (charToByte(hexChars[pos]).toInt() shl 4 or charToByte(hexChars[pos + 1]).toInt()).toByte()
    }
    return d
}

private fun charToByte(c: Char): Byte {
    // The input was uppercased by hexStringToBytes, so lowercase digits still match here.
    return "0123456789ABCDEF".indexOf(c).toByte()
}
