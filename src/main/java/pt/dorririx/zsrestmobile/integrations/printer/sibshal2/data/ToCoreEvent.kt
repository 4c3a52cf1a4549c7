/*
 * Event fields that Gson fills by property name, keeping 0 for missing keys, and fromJson returns
 * null for null content.
 */
package pt.dorririx.zsrestmobile.integrations.printer.sibshal2.data

import com.google.gson.Gson

class ToCoreEvent {
    var eventCode: Int = 0
    var messageIdentifier: Int = 0
    var holdTime: Int = 0
    var source: Int = 0


    companion object {
        fun fromJson(content: String?): ToCoreEvent? {
            return if (content == null)
                null
            else Gson().fromJson(content, ToCoreEvent::class.java)
        }
    }

}
