/*
 * Holds the integer result of a printer reply, parsed by Gson, and fromJson returns null when the
 * content is null.
 */
package pt.dorririx.zsrestmobile.integrations.printer.sibshal2.data

import com.google.gson.Gson

data class PrintReceiptResponse(
       val  result: Int = 0
 )
{
    companion object {
        fun fromJson(content: String?): PrintReceiptResponse? {
            return if (content == null)
                null
            else Gson().fromJson(content, PrintReceiptResponse::class.java)
        }
    }

}
