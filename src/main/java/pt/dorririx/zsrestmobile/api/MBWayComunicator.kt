/*
 * Sends MBWay transaction requests through the Zapi singleton. The three public calls differ only
 * in the endpoint name appended to "mbway/". execRequest first makes sure a session exists,
 * logging in with the stored ApiNIF, ApiLogin and ApiPass preferences and the licensed store. It
 * then chooses the API version from transaction.isSpg2, sends the request and unwraps the returned
 * container. On a failed login or an unusable response, it sets message.errorcode to ServerDownMsg
 * and returns null.
 */
package pt.dorririx.zsrestmobile.api

import android.content.Context
import androidx.preference.PreferenceManager
import pt.dorririx.zsrestmobile.entidades.MBWayTransaction
import pt.dorririx.zsrestmobile.helpers.Global

object MBWayComunicator {
    private const val ClassName = "mbwaytransaction"
    private const val Interface = "mbway/"
    private const val StandaloneVersion = "v2.0"
    private const val SPGVersion = "v2.3"

    fun chargeTransaction(context: Context, transaction: MBWayTransaction, message: ResponseMessage?): MBWayTransaction? =
        execRequest(context, "chargeTransaction", transaction, message)

    fun checkPayment(context: Context, transaction: MBWayTransaction, message: ResponseMessage?): MBWayTransaction? =
        execRequest(context, "getInstance", transaction, message)

    fun cancelTransaction(context: Context, transaction: MBWayTransaction, message: ResponseMessage?): MBWayTransaction? =
        execRequest(context, "cancelTransaction", transaction, message)

    private fun execRequest(context: Context, request: String, transaction: MBWayTransaction, message: ResponseMessage?): MBWayTransaction? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Login is attempted only when Zapi reports no connection; if it fails, no request is
        // sent.
        if (!Zapi.getInstance(context).isConnected()) {
            val apinif = prefs.getString("ApiNIF", "")
            val apilogin = prefs.getString("ApiLogin", "")
            val apipass = prefs.getString("ApiPass", "")
            val loja = Global.getInstance().licenciamento.loja
            if (!Zapi.getInstance(context).Login(apinif, apilogin, loja, apipass, message)) {
                message?.errorcode = Global.getInstance().ServerDownMsg
                return null
            }
        }

        // isSpg2 true selects v2.3; otherwise v2.0 is used.
        val version = if (transaction.isSpg2) SPGVersion else StandaloneVersion

        val response = Zapi.getInstance(context).SendRequest(ClassName, transaction, version,
            Interface + request, MBWayTransactionContainer::class.java, null)

        // as? turns both a null reply and a reply of another type into null, and both cases are
        // treated as the server being down. A container whose mbwaytransaction is null returns
        // null without setting errorcode.
        val finalResponse = response as? MBWayTransactionContainer
        when (finalResponse) {
            null -> {
                message?.errorcode = Global.getInstance().ServerDownMsg
                return null
            }
            else -> return finalResponse.mbwaytransaction
        }
    }

    /**
     * Type passed to SendRequest as the expected reply; its single field holds the transaction and
     * is read-only from outside.
     */
    private class MBWayTransactionContainer {
        var mbwaytransaction: MBWayTransaction? = null
            private set
    }
}
