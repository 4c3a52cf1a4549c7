/*
 * Launches an external card-payment app for a given amount and turns the Intent it returns into a
 * success or failure callback. payWithSibsSmartPOS picks the first installed package from
 * ProdPackageNames and encodes a MessageToSend as Base64 JSON inside a Bundle. It then starts the
 * app's activity for a result. processSibsSmartPOSResponse reads the returned extras, shows a
 * dialog and calls OnSibsResponse. closeTPASession reuses the same package lookup and component to
 * send a close request without expecting a result. The object holds no mutable state, and each
 * call reads preferences and package data afresh.
 */
package pt.dorririx.zsrestmobile.integrations.sibssmartpos

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.util.Base64

import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager

import com.google.gson.GsonBuilder

import java.util.UUID

import kotlin.jvm.JvmStatic

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.PaymentHandler
import pt.dorririx.zsrestmobile.helpers.UIToolkit

object SibsSmartPOS {

    /**
     * Extra keys read from the Intent the payment app returns. processSibsSmartPOSResponse treats
     * each missing key as an empty string.
     */
    private const val CALLIN_STATUS_KEY = "CALL_IN_STATUS"
    private const val CALLIN_AMOUNT_KEY = "CALL_IN_AMOUNT"
    private const val CALLIN_DATE_KEY = "CALL_IN_DATE"
    private const val CALLIN_REF = "CALL_IN_REF"
    private const val CALLIN_TRANSACTION_ID = "CALLIN_TRANSACTION_ID"
    private const val CALLIN_ERROR_KEY = "CALL_IN_ERROR"
    private const val CALLIN_GRATUITY_VALUE = "CALLIN_GRATUITY_VALUE"

    /**
     * Keys of the Bundle sent to the payment app. The whole Bundle travels as the single extra
     * named DATA_MPOS.
     */
    private const val DATA_MPOS = "DATA_MPOS"
    private const val PACKAGE_ID = "PACKAGE_ID"
    private const val REQUEST_RESPONSE = "RETURN_VALUE_BOOLEAN"
    private const val BASE64REFERENCE = "BASE64REFERENCE"
    private const val REQUEST_KEY = "REQUEST_KEY"
    private const val LOCK_AMOUNT_VALUE = "lockAmountValue"
    private const val EDITABLE_REFERENCE = "EDITABLE_REFERENCE"
    private const val AUTO_CLOSE_RECEIPT_SCREEN = "AUTO_CLOSE_RECEIPT_SCREEN"
    private const val AUTO_CLOSE_RECEIPT_TIMER = "AUTO_CLOSE_RECEIPT_TIMER"

    private const val KEY_AUTO_CLOSE = "performAutomaticClose"

    /**
     * Activity class started inside whichever package getPaymentAppPackageName picks; the same
     * class name is used for every package.
     */
    private const val SIBS_SMART_POS_ACTIVITY = "pt.sibs.android.mpos.activities.MainActivity"

    /**
     * Outcome of processSibsSmartPOSResponse. success receives the transaction ID from the
     * response, or an empty string when it is missing. failure covers every other result.
     */
    interface OnSibsResponse {
        fun success(sibsReference: String)
        fun failure()
    }

    /**
     * Probed in declaration order by getPaymentAppPackageName, so when several of these packages
     * are installed the earliest entry wins.
     */
    enum class ProdPackageNames(val str: String) {
        SIBSPagamentos("pt.sibs.android.mpos.sibsPagamentosPrd.DorvoVan"),
        CGD("pt.sibs.android.mposCGD.DorvoVan"),
        UNICRE("pt.sibs.android.mpos.redunicrePRD.DorvoVan"),
        MBCP("pt.sibs.android.mpos.DorvoVan"),
        Santander("pt.sibs.android.mposBST.DorvoVan"),
        Montepio("pt.sibs.android.mpos.montepioPRD.DorvoVan"),
        NovoBanco("pt.sibs.android.mpos.nb.DorvoVan"),
        Paytel("pt.sibs.android.mpos.sibsPagamentosPLPRD.DorvoVan"),
        BPI("pt.sibs.android.mpos.comerciaPRD.DorvoVan"),

        SOFTPOS("pt.sibs.android.mpos.redunicrePRD"),

        SIBSPagamentosPrd("pt.sibs.android.mpos.sibsPagamentosPrd"),
        MoovePrd("pt.sibs.android.mpos"),
        SantanderPrd("pt.sibs.android.mposBST"),
        CaixaPayPrd("pt.sibs.android.mposCGD"),
        Touch2PayPrd("pt.sibs.android.montepioPRD"),
        NovoBanco2("pt.sibs.android.mpos.novoBancoPRD.DorvoVan"),
        CreditoAgricola("pt.sibs.android.mpos.creditoAgricolaPRD.DorvoVan"),
        BBVA("pt.sibs.android.mpos.bbvaPRD.DorvoVan")
    }

    /**
     * In this file these names are used only to match the SOFTPOS case in closeTPASession; the
     * package lookup does not iterate them.
     */
    enum class QLYPackageNames(val str: String) {
        SIBSPagamentos("pt.sibs.android.mpos.sibsPagamentosQly.DorvoVan"),
        UNICRE("pt.sibs.android.mpos.redunicreQLY.DorvoVan"),
        CGD("pt.sibs.android.mpos.cgdqly.DorvoVan"),
        MBCP("pt.sibs.android.mpos.bcpqly.DorvoVan"),
        Santander("pt.sibs.android.mpos.bstqly.DorvoVan"),
        Montepio("pt.sibs.android.mpos.montepioQLY.DorvoVan"),
        NovoBanco("pt.sibs.android.mpos.nbqly.DorvoVan"),
        Paytel("pt.sibs.android.mpos.sibsPagamentosPLQLY.DorvoVan"),
        BPI("pt.sibs.android.mpos.comerciaQLY.DorvoVan"),

        SOFTPOS("pt.sibs.android.mpos.redunicreQLY"),

        SIBSPagamentosQLY("pt.sibs.android.mpos.sibsPagamentosQly"),
        MooveQLY("pt.sibs.android.mpos.bcpqly"),
        SantanderQLY("pt.sibs.android.mpos.bstqly"),
        CaixaPayQLY("pt.sibs.android.mpos.cgdqly"),
        Touch2PayQLY("pt.sibs.android.mpos.montepioQLY"),
        NovoBanco2QLY("pt.sibs.android.mpos.novoBancoQLY.DorvoVan"),
        CreditoAgriculaQLY("pt.sibs.android.mpos.creditoAgricolaQLY.DorvoVan"),
        BBVAQLY("pt.sibs.android.mpos.bbvaQLY.DorvoVan")
    }

    /**
     * getLaunchIntentForPackage returns null for a package that is not installed or has no
     * launcher activity. A null result here therefore means no candidate app can be started.
     */
    private fun getPaymentAppPackageName(activity: Activity): String? {
        ProdPackageNames.entries.forEach {
            if (activity.packageManager.getLaunchIntentForPackage(it.str) != null) {
                return it.str
            }
        }
        return null
    }

    fun isPaymentAppInstalled(activity: Activity): Boolean {
        return getPaymentAppPackageName(activity) != null
    }

    @JvmStatic
    fun payWithSibsSmartPOS(
        activity: Activity?,
        total: Double,
        gorjeta: Double,
        activityRequestCode: Int,
        listener: PaymentHandler.OperationListener
    ) {
        // A null activity makes the call a no-op, and the listener is not notified.
        if (activity == null) return
        try {
            val packageId = getPaymentAppPackageName(activity)
            // No candidate app is available, so this shows a toast and reports completion at once,
            // with the same arguments as the catch block below.
            if (packageId == null) {
                UIToolkit.toast(activity, R.string.sibs_app_not_installed)
                listener.onOperationCompleted(true, false, "", "")
                return
            }

            val componentName = ComponentName(packageId, SIBS_SMART_POS_ACTIVITY)
            val intent = Intent().apply { setComponent(componentName) }
            val messageToSend = MessageToSend()

            // The amount is sent as whole cents in a string. For example, 12.5 formats to "12.50",
            // and stripping both separators gives "1250". Removing "," as well covers locales
            // where String.format writes a decimal comma.
            messageToSend.ammount = String.format("%.2f", total).replace(",", "").replace(".", "")

            val uuid = UUID.randomUUID().toString()
            val uuidWithoutDashes = uuid.replace("-", "")

            // The reference is the first 25 of the 32 hex characters of a random UUID, so it
            // differs on every payment.
            messageToSend.reference = uuidWithoutDashes.substring(0, 25)

            // The gratuity is set only for a positive gorjeta, using the same cents conversion as
            // the amount. Otherwise the field keeps its MessageToSend default.
            if (gorjeta > 0.0) {
                messageToSend.gratuityAmount = String.format("%.2f", gorjeta).replace(",", "").replace(".", "")
            }

            val gson = GsonBuilder().create()
            val messageAsJson = gson.toJson(messageToSend, MessageToSend::class.java)
            // toByteArray() encodes the JSON as UTF-8, and Base64.DEFAULT wraps longer output with
            // line breaks.
            val base64 = Base64.encodeToString(messageAsJson.toByteArray(), Base64.DEFAULT)

            //AutoClosePref
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)

            // Whether the payment app should close its receipt screen by itself. The resource
            // default is used when the preference has never been set.
            val autoCloseEnabled = prefs.getBoolean(
                activity.getString(R.string.pref_key_sibs_smart_pos_timeout_enabled),
                activity.resources.getBoolean(R.bool.default_pref_key_sibs_smart_pos_timeout_enabled)
            )

            // The timeout is stored as a string preference. An unset key yields the default
            // integer as text. A stored value that is not a whole number, such as "abc", makes
            // toIntOrNull return null, so the same default is used.
            val autoCloseTimeout = prefs.getString(
                activity.getString(R.string.pref_key_sibs_smart_pos_timeout_value),
                activity.resources.getInteger(R.integer.default_pref_key_sibs_smart_pos_timeout_value).toString())?.toIntOrNull()
                ?: activity.resources.getInteger(R.integer.default_pref_key_sibs_smart_pos_timeout_value)

            val myBundle = Bundle()
            myBundle.putString(PACKAGE_ID, "pt.dorririx.zsrestmobile")
            myBundle.putBoolean(REQUEST_RESPONSE, true)
            myBundle.putString(BASE64REFERENCE, base64)
            myBundle.putInt(REQUEST_KEY, activityRequestCode)
            // Asks the payment app to keep the amount locked and the reference read-only.
            myBundle.putBoolean(LOCK_AMOUNT_VALUE, true)
            myBundle.putBoolean(EDITABLE_REFERENCE, false)
            myBundle.putBoolean(AUTO_CLOSE_RECEIPT_SCREEN, autoCloseEnabled)
            myBundle.putInt(AUTO_CLOSE_RECEIPT_TIMER, autoCloseTimeout)

            intent.apply {
                // SINGLE_TOP lets an instance of the target activity that is already on top of its
                // task receive this Intent instead of a new instance being created.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra(DATA_MPOS, myBundle)
            }

            // The outcome does not come from this call. It arrives later in the activity's
            // onActivityResult under activityRequestCode, which is also placed in the Bundle.
            activity.startActivityForResult(intent, activityRequestCode)
        } catch (e: Throwable) {
            // Any failure while building or launching the request is printed, logged, shown as a
            // toast and reported to the listener. This includes ActivityNotFoundException when the
            // component does not exist.
            e.printStackTrace()
            Logger.e(e)
            UIToolkit.toast(activity, e.localizedMessage)
            listener.onOperationCompleted(true, false, "", "")
        }
    }

    /**
     * Asks the installed payment app to close its session by starting it with only the package ID
     * and the auto-close flag. No result is awaited, and exceptions are only printed.
     */
    @JvmStatic
    fun closeTPASession(activity: Activity?) {
        try {
            if (activity != null) {
                val packageId = getPaymentAppPackageName(activity)

                // Returns early when no app is installed or when the picked package is a SOFTPOS
                // one, which gets no close request.
                when (packageId) {
                    null -> {
                        UIToolkit.toast(activity, R.string.sibs_app_not_installed)
                        return
                    }
                    QLYPackageNames.SOFTPOS.str,
                    ProdPackageNames.SOFTPOS.str -> return //skipped for SOFTPOS apps
                }

                val componentName = ComponentName(packageId, SIBS_SMART_POS_ACTIVITY)
                val myBundle = Bundle()

                myBundle.putString(PACKAGE_ID, "pt.dorririx.zsrestmobile")
                // This flag is sent only here, never in payment requests.
                myBundle.putBoolean(KEY_AUTO_CLOSE, true)

                Intent().apply {
                    component = componentName
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra(DATA_MPOS, myBundle)
                    activity.startActivity(this)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // Shows the result returned by the SIBS app and reports it to onResponse
    @JvmStatic
    fun processSibsSmartPOSResponse(
        context: FragmentActivity,
        data: Intent?,
        valorCompra: Double,
        onResponse: OnSibsResponse
    ) {
        // A missing result Intent, or one without extras, is treated as a failure.
        // onResponse.failure is passed to the error dialog rather than called directly.
        if (data?.extras == null)  {
            Logger.send("SIBS SMART POS data is null. Aborting")

            UIToolkit.showDialog(context, DialogType.ERROR, R.string.warning, R.string.sibs_empty_response) {
                onResponse.failure()
            }
        } else {
            data?.extras?.let { bundle ->
                val erro: String? = if (bundle.containsKey(CALLIN_ERROR_KEY)) {
                    bundle.getString(CALLIN_ERROR_KEY)
                } else ""

                // Status falls back to an empty string even when the key is present with a null
                // value, so the when below always receives a non-null String.
                val status: String = if (bundle.containsKey(CALLIN_STATUS_KEY)) {
                    bundle.getString(CALLIN_STATUS_KEY) ?: ""
                } else ""

                val dataHora: String? = if (bundle.containsKey(CALLIN_DATE_KEY)) {
                    bundle.getString(CALLIN_DATE_KEY)
                } else ""

                val valor: String? = if (bundle.containsKey(CALLIN_AMOUNT_KEY)) {
                    bundle.getString(CALLIN_AMOUNT_KEY)
                } else ""

                val reference: String? = if (bundle.containsKey(CALLIN_REF)) {
                    bundle.getString(CALLIN_REF)
                } else ""

                // transactionID becomes the value passed to success, so a missing ID still
                // produces success, with an empty string.
                var transactionID = ""
                if (bundle.containsKey(CALLIN_TRANSACTION_ID)) {
                    transactionID = bundle.getString(CALLIN_TRANSACTION_ID) ?: ""
                }

                val idSibs = transactionID

                // The amount comes back in cents, so "1250" becomes 12.5. A missing or non-numeric
                // amount arrives as "" or text, throws NumberFormatException, and counts as 0.0.
                val valorSibs = try {
                    Global.round(valor!!.toDouble() / 100.0, 2)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    0.0
                }

                // The defaults describe a failure: an error title and a listener that calls
                // failure. Only the approved branch replaces both.
                var title = context.getString(R.string.error)
                var msg: String
                var listener = { onResponse.failure() }

                // Status strings are matched exactly and case-sensitively. Unknown values,
                // including the empty status produced by a missing key, fall through to else.
                when (status) {
                    "Success", "APPR" -> {
                        title = context.getString(R.string.info)
                        msg = when {
                            // An approved payment whose returned amount is below valorCompra still
                            // leads to success; only the message changes. For example, 12.00
                            // returned for a 15.00 purchase shows falta_money.
                            valorSibs < valorCompra -> context.getString(R.string.falta_money)
                            else -> context.getString(R.string.payment_ok)
                        }
                        listener = { onResponse.success(idSibs) }
                    }
                    "UserCancelled" -> msg = context.getString(R.string.user_cancel)
                    "Declined" -> msg = context.getString(R.string.payment_refused)

                    "MissingCredentials" -> msg = context.getString(R.string.missing_credentials)
                    "UserTimeout" -> msg = context.getString(R.string.timeout)
                    "DeviceError" -> msg = context.getString(R.string.device_error)
                    "CommError" -> msg = context.getString(R.string.comunication_error)
                    else -> {
                        // The raw status is both logged and inserted into the message text.
                        Logger.send("SIBS SMART POS status is unknown: $status")
                        msg = context.getString(R.string.sibs_estado_desconhecido, status)
                    }
                }

                // The chosen callback is not called here. It is passed as the dialog's listener,
                // so success or failure follows the dialog rather than this method's return.
                UIToolkit.showInformationDialog(context, title, msg, context.getString(android.R.string.ok), UIToolkit.InformationDialogListener { listener.invoke() })
            }
        }
    }
}
