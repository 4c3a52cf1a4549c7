/*
 * Runs a card sale or refund through an external payment app and hands the outcome back to the
 * activity that started it. Callers launch it through the companion functions, which put the
 * operation, amount and, for refunds, the original transaction ID into the intent. Each operation
 * takes two round trips: a config request whose response supplies the currency, then the sale or
 * refund request. Replies arrive through a one-shot callback on BraveNoAppResponseListener. A flag
 * in default shared preferences marks a reply as handled, so a restored instance either replays
 * the listener's last response or, if that was already done, just closes.
 */
package pt.dorririx.zsrestmobile.integrations.braveno

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import co.braveno.epos.integrationlib.common.FailureSendingRequest
import co.braveno.epos.integrationlib.common.RequestSendingResult
import co.braveno.epos.integrationlib.common.SentSuccessfully
import co.braveno.epos.models.common.Currency
import co.braveno.epos.models.request.PayAppConfigRequest
import co.braveno.epos.models.request.RefundPayment
import co.braveno.epos.models.request.SalePayment
import co.braveno.epos.models.response.EposDisabledResponse
import co.braveno.epos.models.response.LibrariesVersionMismatch
import co.braveno.epos.models.response.PayAppBusy
import co.braveno.epos.models.response.PayAppConfigResponse
import co.braveno.epos.models.response.PayAppNotConfiguredError
import co.braveno.epos.models.response.PrintReceiptResponse
import co.braveno.epos.models.response.RefundPaymentResponse
import co.braveno.epos.models.response.ResponseModel
import co.braveno.epos.models.response.ReverseLastPaymentResponse
import co.braveno.epos.models.response.SalePaymentResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.UUID
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.ZSRestApp
import pt.dorririx.zsrestmobile.activities.LanguagePackActivity
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.UIToolkit

class BraveNoActivity : LanguagePackActivity() {

    /**
     * Default shared preferences, assigned in onCreate before any path reads them; they hold the
     * RESULT_HANDLED flag, which therefore survives the activity being recreated.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * Number of back presses in the current quick series; reset 500 ms after the latest counted
     * press or when the user answers no in the exit dialog.
     */
    private var backPressCount = 0
    /**
     * Timer that resets backPressCount; it is cancelled and restarted on each counted press, so
     * the 500 ms window always runs from the latest press.
     */
    private var backPressJob: Job? = null

    /**
     * Companion holding the intent keys and the launch helpers, so callers can start a transaction
     * without an instance of this activity.
     */
    companion object Transactions {

        private const val OPERATION_KEY = "operation"
        private const val AMOUNT_KEY = "amount"
        private const val AMOUNT_TIP_KEY = "tip_amount"

        /**
         * Preference key set to true once a replayed response has been handled, and cleared when a
         * new transaction starts or a restored instance consumes it.
         */
        private const val RESULT_HANDLED = "result_handled"

        private const val PACKAGE_NAME_DEBUG = "sk.co.braveno.posapp.debug"
        private const val PACKAGE_NAME_PROD = "sk.co.braveno.posapp"
        private const val PACKAGE_NAME_DEBUG_V3 = "com.teya.terminal"
        private const val PACKAGE_NAME_PROD_v3 = "com.teya.terminal.debug"

        /**
         * The result comes back to the caller's onActivityResult under activityReqCode. On
         * approval, the returned intent carries the sale ID under "PAYMENT_TRANSACTION_ID_KEY". An
         * amount of zero or below ends in an error dialog and RESULT_CANCELED.
         */
        fun payWithBraveNo(amount: Double, activity: FragmentActivity, activityReqCode: Int) {
            val intent = Intent(activity, BraveNoActivity::class.java)
            intent.putExtra(OPERATION_KEY, "pay")
            intent.putExtra(AMOUNT_KEY, amount)
            activity.startActivityForResult(intent, activityReqCode)
        }

        /**
         * transactionID is sent to the payment app as prevOrderId. A null or empty ID ends in an
         * error. On approval, the same extra key is overwritten with the refund ID before the
         * intent is returned.
         */
        fun refund(amount: Double, transactionID: String, activity: FragmentActivity, activityReqCode: Int) {
            val intent = Intent(activity, BraveNoActivity::class.java)
            intent.putExtra(OPERATION_KEY, "refund")
            intent.putExtra(AMOUNT_KEY, amount)
            intent.putExtra("PAYMENT_TRANSACTION_ID_KEY", transactionID)
            activity.startActivityForResult(intent, activityReqCode)
        }

        // detects whether the payment app is available by sending it a config request
        fun isBraveNoAppInstalled(application: Application?): Boolean {

            // The config request really is dispatched to the payment app; only the sending outcome
            // is checked here, never any reply it produces.
            val request = PayAppConfigRequest(
                               UUID.randomUUID().toString(),
                        PayAppConfigRequest.ReceiptHandlingMode.IncludedOnPaymentFlows,
                        PayAppConfigRequest.ResultScreenMode.AlwaysShowDeclinedOnPaymentFlow,
                       false)
            // The application must be the ZSRestApp instance with a dispatcher already set; a null
            // application or dispatcher throws here instead of returning false.
            val dispatcher = (application as ZSRestApp).requestDispatcher!!
            val result = dispatcher.request(request)

            return when (result) {
                is SentSuccessfully -> true // App available and request sent successfully
                is FailureSendingRequest.HandlerAppNotAvailable -> false // Processor app was uninstalled or is not present
                is FailureSendingRequest.Unknown -> false // Some unexpected error happened
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_salt_pay)

        // prevent exit
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                canExitDialog()
            }
        }
        // Registered against this activity's lifecycle, so back presses no longer close the screen
        // and go through canExitDialog instead.
        onBackPressedDispatcher.addCallback(this, callback)

        Logger.w("BraveNoActivity.onCreate savedInstanceState != null: ${savedInstanceState != null}")
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val handled = prefs.getBoolean(RESULT_HANDLED, false)
        // Both conditions are required: a fresh launch ignores a leftover true flag, and
        // initTransaction clears that flag anyway when the new transaction starts.
        if (handled && savedInstanceState != null) {
            // The flag is cleared before finishing, so a later restore of another transaction is
            // not dismissed as well.
            val editor = prefs.edit()
            editor.putBoolean(RESULT_HANDLED, false)
            editor.apply()
            finish() // the result was already handled by a previous instance
            return
        }

        if (savedInstanceState != null) { // activity was restored: process the last response received
            // Waits until the activity is resumed and then a further 1200 ms before reading the
            // listener's last response. If there is none, nothing is started.
            lifecycleScope.launchWhenResumed {
                delay(1200)
                BraveNoAppResponseListener.lastResponse?.let { response ->
                    handleUnhandledResponse(response)
                }
            }
            // Returning here skips initProcess, so a restored instance does not send a second
            // request. Only a replayed config response restarts the flow.
            return
        }
        initProcess()
    }

    private fun initProcess() {
        // All three extras are required; a missing operation or amount ends in the
        // no_data_for_transaction error.
        if (intent == null || !intent.hasExtra(OPERATION_KEY) || !intent.hasExtra(AMOUNT_KEY)) {
            showErrorAlertAndExit(R.string.no_data_for_transaction)
            return
        }

        val amount = intent.getDoubleExtra(AMOUNT_KEY, -1.0)
        // The -1.0 default cannot get past this check. For example, an amount of 0.0 or -5.0 ends
        // with the invalid_value error.
        if (amount <= 0) {
            showErrorAlertAndExit(R.string.invalid_value)
            return
        }

        val operation = intent.getStringExtra(OPERATION_KEY)
        when (operation) {
            "pay" -> startPayment(amount)
            "refund" ->{
                val transaction = intent.getStringExtra("PAYMENT_TRANSACTION_ID_KEY")
                if (transaction.isNullOrEmpty()) {
                    showErrorAlertAndExit(R.string.no_data_for_transaction)
                } else startRefund(amount, transaction)
            }
            else -> showErrorAlertAndExit(R.string.error_result_operation_invalid)
        }
    }


    private fun startPayment(amount: Double) {
        // The tips preference is passed on as alwaysAppearAmountReceived in the config request;
        // refunds always pass false.
        val tipsEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.pref_key_teya_tips_enabled), false)

        // The steps run in this order: send the config request, register a callback for its reply,
        // and on that reply send the sale and register a second callback with no onSuccess for the
        // sale result.
        initTransaction(tipsEnabled){
            insertApiCallback { currency ->
                val request = SalePayment(
                    uniqueKey = UUID.randomUUID().toString(),
                    amount = BigDecimal(amount.toString()),
                    currency = currency)
                val dispatcher = (application as ZSRestApp).requestDispatcher!!
                checkPreRequestResult(dispatcher.request(request)){
                    insertApiCallback()
                }
            }
        }
    }

    private fun startRefund(amount: Double, transactionID: String?) {
        // Same two-step flow as startPayment, but the second request is a refund linked to the
        // earlier transaction through prevOrderId.
        initTransaction(false){
            insertApiCallback { currency ->
                val request = RefundPayment(
                    uniqueKey = UUID.randomUUID().toString(),
                    isFromUnknownCard = false,
                    amount = BigDecimal(amount.toString()),
                    currency = currency,
                    prevOrderId = transactionID
                )
                val dispatcher = (application as ZSRestApp).requestDispatcher!!
                checkPreRequestResult(dispatcher.request(request)){
                    insertApiCallback()
                }
            }
        }
    }

    private fun insertApiCallback(onSuccess: ((currency: Currency) -> Unit)? = null) {
        // The callback removes itself before handling, so each registration reacts to at most one
        // response and the next step can register its own.
        BraveNoAppResponseListener.insertCallback { responseModel ->
            BraveNoAppResponseListener.removeCallback()
            handleApiResponse(responseModel, onSuccess)
        }
    }

    /**
     * Replays a response that arrived while the previous instance was gone. It is only called on
     * the restore path in onCreate.
     */
    private fun handleUnhandledResponse(lastResponse: ResponseModel) {
        Logger.w("BraveNoActivity.handleUnhandledResponse lastResponse: $lastResponse")
        // do not process the same response twice.
        val prefs = prefs.edit()
        // The flag is saved before handling, so if the activity is recreated again while the
        // result dialog is up, onCreate closes the new instance instead of replaying the response
        // a second time.
        prefs.putBoolean(RESULT_HANDLED, true)
        prefs.apply()

        if (lastResponse is PayAppConfigResponse) { // only the config step was answered, so start the process again
            BraveNoAppResponseListener.removeCallback()
            initProcess()
        } else {
            // With a null onSuccess, a PayAppConfigResponse would only be logged, but that case is
            // already routed to initProcess above.
            handleApiResponse(lastResponse, null)
            BraveNoAppResponseListener.removeCallback()
        }
    }

    /**
     * Maps every response type either to a finished result or to an error dialog. A config
     * response is the only type that continues the flow, through onSuccess.
     */
    private fun handleApiResponse(response: ResponseModel, onSuccess: ((currency: Currency) -> Unit)?) {
        when (response) {
            is SalePaymentResponse.Approved -> {
                // The launching intent is reused as the result, so the caller gets its own
                // operation and amount extras back along with the new ID.
                val data = intent
                data.putExtra("PAYMENT_TRANSACTION_ID_KEY", response.saleId)
                setResult(RESULT_OK, data)
                finish()
            }
            is SalePaymentResponse.Failed -> {
                val msg = when(response.reason) {
                    SalePaymentResponse.Failed.Reason.CANCELLED -> getString(R.string.operation_canceled)
                    SalePaymentResponse.Failed.Reason.DECLINED -> getString(R.string.op_declined)
                    SalePaymentResponse.Failed.Reason.CURRENCY_NOT_AVAILABLE -> getString(R.string.currency_unavailable)
                    // For FAILED the second line is empty, so the dialog shows only the op_failed
                    // text.
                    SalePaymentResponse.Failed.Reason.FAILED -> ""
                }
                showErrorAlertAndExit("${getString(R.string.op_failed)}\n$msg")
            }
            is EposDisabledResponse -> {
                val msg = getString(R.string.epos_disabled)
                showErrorAlertAndExit(msg)
            }
            is LibrariesVersionMismatch -> {
                val msg = getString(R.string.libraries_version_mismatch)
                showErrorAlertAndExit(msg)
            }
            is PayAppBusy -> {
                val msg = getString(R.string.pay_app_busy)
                showErrorAlertAndExit(msg)
            }
            is PayAppConfigResponse -> {
                val currencies = response.availableCurrencies
                Logger.w("BraveNo Available currencies: $currencies")
                // An empty currency list stops the flow before any sale or refund is sent.
                if (currencies.isEmpty()) {
                    showErrorAlertAndExit(R.string.currency_unavailable)
                } else {
                    for (currency in currencies) {
                        Logger.w("BraveNo Currency: $currency")
                    }

                    // The first listed currency is always used. When onSuccess is null, the
                    // currencies are logged and nothing else happens.
                    onSuccess?.invoke(currencies.first())
                }
            }
            is PayAppNotConfiguredError -> {
                val msg = getString(R.string.pay_app_not_configured)
                showErrorAlertAndExit(msg)
            }
            is PrintReceiptResponse.Failure -> {
                showErrorAlertAndExit("Print receipt failed")
            }
            is PrintReceiptResponse.Success -> {
                Logger.w("BraveNo Print receipt success")
                // The launching intent is returned unchanged, so no transaction ID is added on
                // this path.
                setResult(RESULT_OK, intent)
                finish()
            }
            is RefundPaymentResponse.Approved -> {
                val data = intent
                data.putExtra("PAYMENT_TRANSACTION_ID_KEY", response.refundId)
                setResult(RESULT_OK, data)
                finish()
            }
            is RefundPaymentResponse.Failed -> {
                val msg = getString(R.string.refund_payment_failed)
                showErrorAlertAndExit(msg)
            }
            is ReverseLastPaymentResponse.Approved -> {
                val data = intent
                data.putExtra("PAYMENT_TRANSACTION_ID_KEY", response.reversalId)
                setResult(RESULT_OK, data)
                finish()
            }
            is ReverseLastPaymentResponse.Failed -> {
                val msg = getString(R.string.reverse_last_payment_failed)
                showErrorAlertAndExit(msg)
            }
            else -> {
                showErrorAlertAndExit("Unknown response")
            }
        }
    }

    /**
     * Starts every operation: it resets the handled flag, sends the config request and runs onDone
     * only if sending succeeded.
     */
    private fun initTransaction(useTips: Boolean, onDone: () -> Unit) {
        val prefs = prefs.edit()
        prefs.putBoolean(RESULT_HANDLED, false)
        prefs.apply()

        val tickets = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.pref_key_teya_tickets), false)
        // With the tickets preference on, receipts are part of the payment flow; otherwise they
        // are left to separate print-receipt requests.
        val receiptHandlingMode = if(tickets) PayAppConfigRequest.ReceiptHandlingMode.IncludedOnPaymentFlows
        else PayAppConfigRequest. ReceiptHandlingMode.ViaPrintReceiptRequests

        val request = PayAppConfigRequest(uniqueKey = UUID.randomUUID().toString(),
                        receiptPrintMode = receiptHandlingMode,
                        resultScreenMode = PayAppConfigRequest.ResultScreenMode.AlwaysShowDeclinedOnPaymentFlow,
                        alwaysAppearAmountReceived = useTips)
        val dispatcher = (application as ZSRestApp).requestDispatcher!!
        checkPreRequestResult(dispatcher.request(request), onDone)
    }

    /**
     * Only reports whether the request reached the payment app, not whether the payment succeeded.
     * onDone runs synchronously and only on SentSuccessfully.
     */
    private fun checkPreRequestResult(requestSendingResult: RequestSendingResult, onDone: () -> Unit) {
        when (requestSendingResult) {
            is SentSuccessfully -> {
                Logger.w("BraveNo Request sent successfully")
                onDone()
            }
            is FailureSendingRequest.HandlerAppNotAvailable -> {
                val msg = getString(R.string.app_not_installed, getString(R.string.braveno_app_name))
                showErrorAlertAndExit(msg)
            }
            is FailureSendingRequest.Unknown -> {
                showErrorAlertAndExit("Error making request, error= ${requestSendingResult.throwable.message}")
            }
        }
    }

    // only asks for confirmation after repeated back presses within a short time
    private fun canExitDialog() {
        // The dialog appears on the third press when each press comes within 500 ms of the
        // previous one. Presses one and two raise the count to 1 and 2, and the third finds it at
        // 2.
        if (backPressCount < 2){
            backPressCount++
            backPressJob?.cancel()
            backPressJob = lifecycleScope.launch {
                delay(500)
                backPressCount = 0
            }
            return
        }

        // The dialog waits until the activity is resumed, so it is not shown while the screen is
        // stopped.
        lifecycleScope.launchWhenResumed {
            UIToolkit.showDialog(this@BraveNoActivity,
                                 DialogType.QUESTION,
                                 R.string.confirm,
                                 R.string.ops_in_progress,
                                 R.string.yes,
                                 R.string.no,
                                 0,
                                 object : UIToolkit.ConfirmationDialogListener {
                                     override fun onPositiveResponse() {
                                         // Answering yes does not close the screen directly; it
                                         // asks the operator to confirm the payment outcome.
                                         askIfPaymentWasSuccessful()
                                     }
                                     override fun onNegativeResponse() {
                                         backPressCount = 0
                                     }
                                 })
        }
    }

    /**
     * Convenience overload that resolves a string resource and delegates to the String version.
     */
    private fun showErrorAlertAndExit(message: Int) = showErrorAlertAndExit(getString(message))
    private fun showErrorAlertAndExit(message: String) {
        Logger.w("BraveNo Error: $message")
        // The dialog waits until the activity is resumed. Pressing OK always finishes with
        // RESULT_CANCELED, whatever the message said.
        lifecycleScope.launchWhenResumed {
            UIToolkit.showInformationDialog(this@BraveNoActivity,
                                             getString(R.string.error),
                                             message,
                                             getString(R.string.ok)) {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Lets the operator decide the result manually when the payment app's answer is unknown. The
     * message is extraMessage, a blank line and the payment_was_ok question, then trimmed. With
     * the default empty extraMessage, the trim removes the leading newlines, leaving only the
     * question.
     */
    private fun askIfPaymentWasSuccessful(extraMessage: String = "") {

        var msg = extraMessage
        msg += "\n\n" + getString(R.string.payment_was_ok)
        msg = msg.trim()

        UIToolkit.showDialog(this,
            DialogType.QUESTION,
            getString(R.string.confirm),
            msg,
            getString(R.string.yes),
            getString(R.string.no),
            0,
            object : UIToolkit.ConfirmationDialogListener {
                override fun onNegativeResponse() {
                    setResult(RESULT_CANCELED)
                    finish()
                }

                override fun onPositiveResponse() {
                    // Returns the launching intent as received, so a confirmed payment carries no
                    // new transaction ID.
                    setResult(RESULT_OK, intent)
                    finish()
                }
            })
    }
}
