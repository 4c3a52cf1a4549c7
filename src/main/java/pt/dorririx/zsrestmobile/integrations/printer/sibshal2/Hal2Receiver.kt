/*
 * Turns printer broadcasts into short Portuguese toast messages for the user. onReceive logs the
 * type, sender and content extras, then lets type decide how content is parsed: as a ToCoreEvent
 * for status events or as a PrintReceiptResponse for the result of a print job. Each known code
 * maps to a fixed message, and any other type is only logged.
 */
package pt.dorririx.zsrestmobile.integrations.printer.sibshal2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.toast
import pt.dorririx.zsrestmobile.integrations.printer.sibshal2.data.PrintReceiptResponse
import pt.dorririx.zsrestmobile.integrations.printer.sibshal2.data.ToCoreEvent

class Hal2Receiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        val type = intent.getStringExtra("type")
        val sender = intent.getStringExtra("sender")
        val content = intent.getStringExtra("content")

        Logger.w("Hal2Receiver","type $type sender $sender content $content")
        when(type){
            // EVENT
            "TO_CORE" -> {
                val event = ToCoreEvent.fromJson(content)
                // If parsing returns null, eventCode is null and falls into else, the same as an
                // unknown code, so null is passed to toast.
                val msg: String? = when(event?.eventCode){
                    1 -> "Impressora sem papel!"
                    2 -> "Impressora com papel preso!"
                    3 -> "A imprimir..."
                    else -> null
                }
                context.toast(msg)
            }
            // RESPONSE
            "RESPONSE_TO_CORE" -> {
                val response = PrintReceiptResponse.fromJson(content)
                // Codes 1 and 2 give the same texts as events 1 and 2. 65535 is the only code
                // mapped to the unknown-error text.
                val msg: String? = when(response?.result){
                    0 -> "Impressão concluída com sucesso."
                    1 -> "Impressora sem papel!"
                    2 -> "Impressora com papel preso!"
                    65535 -> "Erro de impressão desconhecido!"
                    else -> null
                }
                context.toast(msg)
            }
        }
    }

}
