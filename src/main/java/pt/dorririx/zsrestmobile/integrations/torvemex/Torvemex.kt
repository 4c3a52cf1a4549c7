package pt.dorririx.zsrestmobile.integrations.torvemex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.torvemex.payment.sdk.core.TorvemexPaymentSDK
import com.torvemex.payment.sdk.model.QueryTransactionRequest
import com.torvemex.payment.sdk.model.TransactionCurrencyEnum
import com.torvemex.payment.sdk.model.TransactionRequest
import com.torvemex.payment.sdk.model.TransactionResponseData
import com.torvemex.payment.sdk.model.TransactionStatusEnum
import com.torvemex.payment.sdk.model.TransactionTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.databinding.ItemTorvemexResponseDataBinding
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.helpers.toast
import java.util.UUID

class Torvemex: AppCompatActivity() {

    companion object Transactions {

        private const val TORVEMEX_PACKAGE_NAME = "com.torvemex.hotels"
        private const val AMOUNT_CENTS_KEY = "amountInCents"
        private const val OPERATION_KEY = "operation"
        const val TORVEMEX_TRANSACTION_ID_KEY = "torvemex_tx_id"
        private const val KEY_ZS_OPERATION_ID = "torvemex_zs_op_id"

        /**
         * Check if the Torvemex app is installed on the mobile device
         */
        fun isTorvemexAppInstalled(activity: Activity?): Boolean {
            // A null activity counts as not installed.
            return activity?.packageManager?.getLaunchIntentForPackage(TORVEMEX_PACKAGE_NAME) != null
        }

        /**
         * Starts a Torvemex transaction
         * @param amountInCents -> the transaction's amount in cents
         * @param activity -> the activity that will receive the Torvemex callbacks
         * @param activityReqCode -> the request code for that activity
         */
        fun payWithTorvemex(amountInCents: Long, activity: Activity, activityReqCode: Int) {
            // Opens this activity rather than Torvemex directly; the result reaches the caller
            // under activityReqCode once this activity finishes.
            val intent = Intent(activity, Torvemex::class.java)
            intent.putExtra(OPERATION_KEY, "pay")
            intent.putExtra(AMOUNT_CENTS_KEY, amountInCents)
            // A fresh UUID per call tags the operation so retries of the same amount stay
            // distinct.
            val opID = UUID.randomUUID().toString()
            intent.putExtra(KEY_ZS_OPERATION_ID, opID)
            activity.startActivityForResult(intent, activityReqCode)
        }

        /**
         * Refunds a Torvemex transaction
         * @param amountInCents -> the transaction's amount in cents
         * @param transactionID -> the ID of the transaction to refund
         * @param activity -> the activity that will receive the Torvemex callbacks
         * @param activityReqCode -> the request code for that activity
         */
        fun refund(amountInCents: Long, transactionID: String, activity: Activity, activityReqCode: Int) {
            // The refund carries the original Torvemex transaction ID, which startRefund requires
            // to be non-empty.
            val intent = Intent(activity, Torvemex::class.java)
            intent.putExtra(OPERATION_KEY, "refund")
            intent.putExtra(AMOUNT_CENTS_KEY, amountInCents)
            intent.putExtra(TORVEMEX_TRANSACTION_ID_KEY, transactionID)
            // A fresh UUID per call tags the refund operation, the same as for payments.
            val opID = UUID.randomUUID().toString()
            intent.putExtra(KEY_ZS_OPERATION_ID, opID)
            activity.startActivityForResult(intent, activityReqCode)
        }

    }

    /**
     * This scope is not tied to the lifecycle: it is cancelled in onDestroy once the activity
     * finishes, when a query's result has nowhere to go. On a recreation the query goes on, as an
     * approval it finds still reaches the caller through finish().
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    //The generated transaction reference ID for a Torvemex Operation that we generate
    var generatedTransactionReference: String = "" //For payment transactions we generate a transaction reference ID that Torvemex uses
    private var debugAlertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_torvemex)

        // Back never simply leaves; the user must confirm and then state whether the payment went
        // through, because the Torvemex app may already have charged the card.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                UIToolkit.showDialog(this@Torvemex, DialogType.QUESTION, R.string.confirm, R.string.ops_in_progress, R.string.yes, R.string.no, 0, object : UIToolkit.ConfirmationDialogListener {
                    override fun onPositiveResponse() {
                        askIfPaymentWasSuccessful()
                    }
                    override fun onNegativeResponse() { }
                })
            }
        })

        // On recreation the transaction is already in flight in the Torvemex app, so it must not be
        // started a second time; the back callback above is still registered.
        if (savedInstanceState != null) return

        if (intent == null || !intent.hasExtra(OPERATION_KEY) || !intent.hasExtra(AMOUNT_CENTS_KEY)) {
            showErrorAlertAndExit(R.string.no_data_for_transaction)
            return
        } else {
            val amountInCents = intent.getLongExtra(AMOUNT_CENTS_KEY, -1)
            // A missing extra falls back to -1, so both an absent and a non-positive amount end
            // here.
            if (amountInCents <= 0L) { //there's no alternative for 0 amount transactions
                showErrorAlertAndExit(R.string.invalid_value)
                return
            }
            val operation = intent.getStringExtra(OPERATION_KEY)
            when(operation) {
                "pay" -> startPayment(amountInCents)
                "refund" -> startRefund(amountInCents, intent.getStringExtra(TORVEMEX_TRANSACTION_ID_KEY))
                else -> { //No operation defined
                    showErrorAlertAndExit(R.string.error_result_operation_invalid)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) coroutineScope.cancel()
        // The dialog may already be detached from the window, so dismiss errors are ignored.
        try { debugAlertDialog?.dismiss() }
        catch (_: Exception) { }
    }

    private fun startPayment(amountInCents: Long) {
        // The amount is passed in cents and the currency is always EUR, so 1250 means 12.50 EUR.
        val request = TransactionRequest(
            amountInCents,
            TransactionCurrencyEnum.EUR,
            TransactionTypeEnum.CHARGE
        )

        // SDK errors show the raw message briefly, then the localized error, and the activity
        // closes as cancelled.
        try {
            val data = TorvemexPaymentSDK.createTransactionData(this, request)
            // Only payments keep the reference; a refund leaves it empty, and
            // queryTransactionStatus then returns without querying.
            generatedTransactionReference = data.transactionReference
            startTorvemexForOperation(data.transactionIntent)
        }
        catch (e: Exception) {
            toast(e.localizedMessage)
            showErrorAlertAndExit(R.string.torvemex_start_error)
        }
    }

    private fun startRefund(amountInCents: Long, txID: String?) {
        // A refund without the original transaction ID cannot be built, so it fails before
        // reaching the SDK.
        if (txID.isNullOrEmpty()) {
            showErrorAlertAndExit(R.string.no_data_for_transaction)
            return
        }
        val request = TransactionRequest(
            amountInCents,
            TransactionCurrencyEnum.EUR,
            TransactionTypeEnum.REFUND,
            txID
        )
        try {
            val data = TorvemexPaymentSDK.createTransactionData(this, request)
            startTorvemexForOperation(data.transactionIntent)
        }
        catch (e: Exception) {
            toast(e.localizedMessage)
            showErrorAlertAndExit(R.string.torvemex_start_error)
        }
    }

    private fun startTorvemexForOperation(pbIntent: Intent) {
        // resolveActivity is null when no installed app handles the intent, which is treated as
        // Torvemex not being installed.
        if (pbIntent.resolveActivity(packageManager) != null) {
            // Request code 1000 is the only code onActivityResult handles; other codes are
            // ignored.
            startActivityForResult(pbIntent, TorvemexPaymentSDK.PAYMENT_REQUEST_CODE)
        }
        else { //Torvemex app not installed
            showErrorAlertAndExit(R.string.torvemex_not_installed)
        }
    }

    /**
     * The when covers every status, so a status added to the enum stops this from compiling until
     * it is mapped.
     */
    fun getStatusMessage(status: TransactionStatusEnum): Int {
        return when(status) {
            TransactionStatusEnum.UNKNOWN -> R.string.torvemex_status_unknown
            TransactionStatusEnum.APPROVED -> R.string.torvemex_status_approved
            TransactionStatusEnum.DECLINED -> R.string.torvemex_status_declined
            TransactionStatusEnum.ABORTED -> R.string.torvemex_status_aborted
            TransactionStatusEnum.ERROR -> R.string.torvemex_status_error
            TransactionStatusEnum.FAILED -> R.string.torvemex_status_failed
        }
    }

    /**
     * The result of the Torvemex payment call
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Waits until the activity is resumed again, so dialogs and finish() run only after
        // Torvemex has returned focus; if the activity is destroyed first, the block is cancelled.
        lifecycleScope.launchWhenResumed {
            when (requestCode) {
                TorvemexPaymentSDK.PAYMENT_REQUEST_CODE -> {
                    val extras = data?.extras
                    // Without extras there is no response to unpack, so the operation counts as
                    // failed.
                    if (extras == null || extras.isEmpty) {
                        showErrorAlertAndExit(R.string.no_data_for_transaction)
                        return@launchWhenResumed
                    }

                    //received data
                    val responseData = TorvemexPaymentSDK.unpackTransactionResponseData(extras)

                    //let's handle the result first - if everything went well
                    if (resultCode == TorvemexPaymentSDK.RESULT_CODE_APPROVED) {
                        // The Torvemex identifier is written back into the launching intent so the
                        // caller reads it from the RESULT_OK data under
                        // "PAYMENT_TRANSACTION_ID_KEY".
                        intent.putExtra("PAYMENT_TRANSACTION_ID_KEY", responseData.transactionResponse.transactionIdentifier)
                        setResult(RESULT_OK, intent)
                        finish()
                        return@launchWhenResumed
                    }

                    //there were problems on the transaction...
                    val status = responseData.transactionResponse.status
                    val statusMessage = getStatusMessage(status)
                    // This local resultCode shadows the activity result parameter; from here on it
                    // is the Torvemex response code inside the extras, not the value compared
                    // against 2000.
                    val resultCode = responseData.transactionResponse.code
                    // Codes 2002 to 2007 have their own texts; any other code falls back to a
                    // generic error.
                    val resultCodeMessage = when(resultCode) {
                        TorvemexPaymentSDK.CODE_FAILED -> R.string.torvemex_code_failed
                        TorvemexPaymentSDK.CODE_FAILED_TERMINAL_NOT_INITIALIZED -> R.string.torvemex_terminal_not_init
                        TorvemexPaymentSDK.CODE_FAILED_TERMINAL_INITIALIZATION_FAILED -> R.string.torvemex_terminal_init_fail
                        TorvemexPaymentSDK.CODE_FAILED_TRANSACTION_NOT_FOUND -> R.string.torvemex_tx_not_found
                        TorvemexPaymentSDK.CODE_FAILED_SHIFT_NOT_OPENED -> R.string.torvemex_no_open_shift
                        TorvemexPaymentSDK.CODE_ABORTED -> R.string.torvemex_aborted
                        else -> R.string.unknown_error
                    }

                    //the message to display
                    val message = getString(statusMessage) + "\n" + getString(resultCodeMessage)

                    // An UNKNOWN status means the terminal did not settle the outcome, so the
                    // result is resolved by querying Torvemex with the reference kept from
                    // startPayment, not by showing the message built above.
                    if (status == TransactionStatusEnum.UNKNOWN) { //we don't know the status yet, let's query Torvemex for that
                        queryTransactionStatus(generatedTransactionReference,
                            responseData.transactionResponse.transactionType, responseData.transactionResponse.amount)
                        return@launchWhenResumed
                    }

                    //we know the status, just show the received message
                    val title = getString(R.string.info)
                    val okButton = getString(R.string.ok)
                    UIToolkit.showInformationDialog(this@Torvemex, title, message, okButton) {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }
    }

    fun queryTransactionStatus(txId: String, txType: TransactionTypeEnum, txAmount: Long) {
        // With no reference there is nothing to query, and no dialog is shown, so the activity
        // stays open until the user presses back.
        if (txId.isEmpty()) return
        val request = QueryTransactionRequest(txAmount, txId, txType)

        // Runs on the IO dispatcher because queryTransaction is called as a blocking call; every
        // UI step goes back to Main.
        coroutineScope.launch {
            try {
                val response = TorvemexPaymentSDK.queryTransaction(this@Torvemex, request)

                //query ok
                withContext(Dispatchers.Main) {
                    //payment successful
                    if (response.transactionStatus == TransactionStatusEnum.APPROVED) {
                        val transactionID = response.transactionResponseData?.transactionResponse?.transactionIdentifier
                        intent.putExtra("PAYMENT_TRANSACTION_ID_KEY", transactionID)
                        setResult(RESULT_OK, intent)
                        finish()
                    } else { //any other status is a bad thing
                        val message = getString(getStatusMessage(response.transactionStatus))
                        // Still UNKNOWN after the query, so the user decides; any other
                        // non-approved status is reported as a cancellation.
                        if (response.transactionStatus == TransactionStatusEnum.UNKNOWN) {
                            askIfPaymentWasSuccessful(message)
                        }
                        else {
                            val title = getString(R.string.info)
                            val okButton = getString(R.string.ok)
                            UIToolkit.showInformationDialog(this@Torvemex, title, message, okButton) {
                                setResult(RESULT_CANCELED)
                                finish()
                            }
                        }
                    }
                }
            }
            catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    val message = getString(getStatusMessage(TransactionStatusEnum.UNKNOWN))
                    askIfPaymentWasSuccessful(message)
                }
            }
        }.start()

    }

    private fun AppCompatActivity.showTransactionResponseAlert(transactionResponseData: TransactionResponseData) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
        val binding = ItemTorvemexResponseDataBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        val dialog = builder.create()
        dialog.setCancelable(true)

        binding.textViewAmount.text = transactionResponseData.transactionResponse.amount.toString()
        binding.textViewResultCode.text = transactionResponseData.transactionResponse.code.toString()
        binding.textViewStatus.text = transactionResponseData.transactionResponse.status.name
        binding.textViewStatusDetail.text = transactionResponseData.transactionResponse.statusDetail
        binding.textViewCustomReference.text = transactionResponseData.transactionReference
        binding.textViewTransactionIdentifier.text = transactionResponseData.transactionResponse.transactionIdentifier
        binding.textViewTransactionType.text = transactionResponseData.transactionResponse.transactionType.name
        binding.textViewTransactionLabel.text = transactionResponseData.transactionResponse.transactionCardLabel
        // Kept so onDestroy can dismiss it and avoid leaking the window.
        debugAlertDialog = dialog
        dialog.show()
    }

    /**
     * Every error path ends the activity as RESULT_CANCELED after the user confirms.
     */
    fun showErrorAlertAndExit(message: Int) {
        UIToolkit.showInformationDialog(this, R.string.error, message, R.string.ok) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Yes returns RESULT_OK with the unchanged launch intent, so no Torvemex transaction identifier
     * is attached to it.
     */
    fun askIfPaymentWasSuccessful(extraMessage: String="") {
        // The operation ID is read here but not used in the dialog.
        val opID = intent?.getStringExtra(KEY_ZS_OPERATION_ID)
        UIToolkit.showDialog(
            this,
            DialogType.QUESTION,
            getString(R.string.confirm),
            "$extraMessage\n\n${getString(R.string.payment_was_ok)}",
            getString(R.string.yes),
            getString(R.string.no), 0,
            object : UIToolkit.ConfirmationDialogListener {
                override fun onPositiveResponse() {
                    setResult(RESULT_OK, intent)
                    finish()
                }

                override fun onNegativeResponse() {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            })
    }

}
