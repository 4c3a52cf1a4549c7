/*
 * Describes one printer line for Gson to serialize under the annotated JSON keys, built either as
 * an image or as text. Alignment is stored as a plain integer, so it serializes as a number, while
 * type uses its enum's string codes.
 */
package pt.dorririx.zsrestmobile.integrations.printer.sibshal2.data

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName
import pt.dorririx.zsrestmobile.helpers.toBase64

class SibsPrinterLine {


    @SerializedName("fontsize")
    var fontSize : Int = 22

    @SerializedName("type")
    var type: SibsPrintType = SibsPrintType.TEXT

    @SerializedName("valueLeft")
    var textLeft : String = ""

    @SerializedName("valueRight")
    var textRight : String = ""

    @SerializedName("alignment")
    var align : Int = 0

    /**
     * Image lines carry the base64 bitmap in valueRight, or an empty string if encoding gives
     * null, and use font size 1.
     */
    constructor( image : Bitmap, align: SibsPrintAlign = SibsPrintAlign.CENTER ) {
        this.textRight = image.toBase64() ?: ""
        this.align = align.value
        this.fontSize = 1
        this.type = SibsPrintType.IMAGE
    }

    constructor( text : String, fontSize : Int = 22, align: SibsPrintAlign = SibsPrintAlign.LEFT ) {

        // Left text goes to valueLeft, while centered and right text both go to valueRight,
        // leaving the other field empty.
        when(align) {

            SibsPrintAlign.LEFT -> {
                textLeft = text
            }
            SibsPrintAlign.CENTER -> {
                textRight = text
            }
            SibsPrintAlign.RIGHT -> {
                textRight = text
            }
        }

        this.fontSize = fontSize
        this.align = align.value
        this.type = SibsPrintType.TEXT

    }
}
