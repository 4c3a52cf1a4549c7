/*
 * Runs one card payment through SumUpAPI for a calling activity and reports the outcome through
 * setResult. pay() starts the activity with an amount. onCreate checks the amount extra and calls
 * startPaymentFlow, which either opens the checkout or first opens the login screen and retries
 * after a successful login result. onActivityResult routes the login and checkout results. A
 * confirmed success finishes with RESULT_OK; other outcomes show dialogs, and some of them observe
 * lastPaymentState and ask the view model for the status of paymentTransactionID, with
 * LastPaymentStateCollector handling the answers.
 */
package pt.dorririx.zsrestmobile.integrations.sumup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fenvevo.checkout.core.models.TransactionInfo
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.api.SumUpLogin
import com.fenvevo.merchant.reader.api.SumUpPayment
import com.fenvevo.reader.sdk.api.SumUpState
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.UIToolkit

@AndroidEntryPoint(AppCompatActivity::class)
class SumUpPaymentsActivity : Hilt_SumUpPaymentsActivity() {

    /**
     * Internal so that LastPaymentStateCollector can call checkPaymentStatus on it.
     */
    internal val viewModel: SumUpViewModel by viewModels()
    /**
     * Holds the current collection of lastPaymentState, which each observeLastPaymentState call
     * replaces.
     */
    private var lastPaymentJob: Job? = null
    /**
     * Set when a checkout is built and kept in the saved state, so status lookups after recreation
     * or a missing result use the same foreign transaction ID.
     */
    private var paymentTransactionID: String = ""

    companion object {

        /**
         * The caller gets the outcome in onActivityResult under requestCode; on success the data
         * carries PAYMENT_TRANSACTION_ID_KEY.
         */
        fun pay(context: Activity, amount: Double, requestCode: Int) {
            val intent = Intent(context, SumUpPaymentsActivity::class.java)
            intent.putExtra(AMOUNT_KEY, amount)
            context.startActivityForResult(intent, requestCode)
        }

        private enum class PaymentStatus(val stringValue: String) {
            PENDING("PENDING"),
            SUCCESSFUL("SUCCESSFUL"),
            CANCELLED("CANCELLED"),
            FAILED("FAILED")
        }

        const val SUMUP_API_KEY = "YOUR_SUMUP_API_KEY"
        const val SUMUP_API_KEY_TEST = "YOUR_SUMUP_API_KEY_TEST"

        const val SUMUP_AFFILIATE_KEY = "YOUR_SUMUP_AFFILIATE_KEY"
        const val SUMUP_AFFILIATE_KEY_TEST = "YOUR_SUMUP_AFFILIATE_KEY_TEST"
        private const val AMOUNT_KEY = "amount"

        /**
         * onActivityResult matches SDK results against these request codes.
         */
        const val SUMUP_LOGIN_REQUEST_CODE = 1
        private const val PAYMENT_REQUEST_CODE = 2
        const val SUMUP_CARD_PAGE_REQUEST_CODE = 3

    }

    /**
     * Back does not close the screen directly: confirming leads to a second question about whether
     * the payment succeeded, and that answer decides between RESULT_OK and RESULT_CANCELED.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            UIToolkit.showDialog(
                context = this@SumUpPaymentsActivity,
                dialogType = DialogType.WARNING,
                titleRID = R.string.sair_q,
                messageRID = R.string.ops_in_progress,
                buttonOKString = R.string.yes,
                buttonCancelString = R.string.no,
                listener = object : UIToolkit.ConfirmationDialogListener {
                    override fun onPositiveResponse() {
                        askIfPaymentWasSuccessful()
                    }
                }
            )
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sumup)
        onBackPressedDispatcher.addCallback(this, callback)

        // After recreation the checkout is not restarted. Only the transaction ID is restored and
        // the status collection resumed, so a payment is not started twice.
        if (savedInstanceState != null) {
            // If no ID was saved, the "" default keeps the field non-null.
            paymentTransactionID = savedInstanceState.getString("savedTXID", "")
            observeLastPaymentState(paymentTransactionID)
        } else {
            // Without an amount extra there is nothing to charge, so the activity shows an error
            // and exits.
            if (intent == null || !intent.hasExtra(AMOUNT_KEY)) {
                showErrorAlertAndExit(R.string.no_data_for_transaction)
            } else {
                startPaymentFlow()
            }
        }
    }

    private fun observeLastPaymentState(savedTXID: String) {
        // Cancel previous job before starting a new one
        lastPaymentJob?.cancel()

        lastPaymentJob = lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and restarts when the activity
            // returns to STARTED, so dialogs are not opened while it is in the background.
            viewModel.lastPaymentState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED) // Ensures lifecycle awareness
                .collect(LastPaymentStateCollector(this@SumUpPaymentsActivity, savedTXID))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same "savedTXID" key that onCreate reads back.
        outState.putString("savedTXID", paymentTransactionID)
    }

    private fun startPaymentFlow() {
        // The -1.0 default for a missing extra makes the check below reject it.
        val amount = intent.getDoubleExtra(AMOUNT_KEY, -1.0)
        // For example, 0.50 shows the minimum-amount error and exits, while 1.00 continues to the
        // checkout.
        if (amount < 1) {
            showErrorAlertAndExit(R.string.minimum_amount_pay)
        } else {
            // Any exception from isLoggedIn is treated as logged out, which leads to the login
            // screen instead of a crash.
            val isUserLoggedIn = try {
                SumUpAPI.isLoggedIn()
            } catch (e: Exception) {
                false
            }

            if (isUserLoggedIn) {
                val uuid = UUID.randomUUID().toString()
                // A UUID string has 36 characters, so take(128) leaves it unchanged. Each checkout
                // attempt gets a fresh ID.
                paymentTransactionID = uuid.take(128)
                // BigDecimal.valueOf uses the Double's string form, so 12.3 becomes exactly 12.3
                // rather than its binary expansion. The currency is always EUR.
                val payment: SumUpPayment = SumUpPayment.builder()
                    .total(BigDecimal.valueOf(amount))
                    .currency(SumUpPayment.Currency.EUR)
                    .foreignTransactionId(paymentTransactionID)
                    .skipSuccessScreen()
                    .build()
                // The checkout result comes back to onActivityResult under PAYMENT_REQUEST_CODE.
                SumUpAPI.checkout(this, payment, PAYMENT_REQUEST_CODE)
            } else {
                performSumUpLogin()
            }
        }
    }

    private fun performSumUpLogin() {
        val sumupLogin = SumUpLogin.builder(SUMUP_AFFILIATE_KEY)
            .build()
        try {
            // If SDK initialisation throws, the catch still opens the login screen.
            SumUpState.init(this.applicationContext)
            SumUpAPI.openLoginActivity(this@SumUpPaymentsActivity, sumupLogin, SUMUP_LOGIN_REQUEST_CODE)
        } catch (e: Exception) {
            SumUpAPI.openLoginActivity(this@SumUpPaymentsActivity, sumupLogin, SUMUP_LOGIN_REQUEST_CODE)
        }
    }

    /** Handle SumUp SDK response  */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes other than login and checkout are ignored here.
        when (requestCode) {
            SUMUP_LOGIN_REQUEST_CODE -> {
                // This local shadows the parameter: it is the SDK code from the extras, and it is
                // -1 when data or the extra is missing. Only 1 counts as a successful login.
                val resultCode = data?.getIntExtra("smp-result-code", -1) ?: -1
                if (resultCode == 1) {
                    Toast.makeText(this, R.string.sumup_login_ok, Toast.LENGTH_SHORT).show()
                    startPaymentFlow()
                } else {
                    val failedMessage = getString(R.string.login_failed)
                    val message = data?.getStringExtra("smp-message") ?: ""
                    // skipStatus is true, so a failed login never offers a retry and always ends
                    // with an error and exit.
                    showSumupErrorMessage(resultCode, failedMessage + "\n" + message, true)
                }
            }
            PAYMENT_REQUEST_CODE -> {
                // Without result data the outcome is unknown, so after the dialog the status is
                // queried instead of assuming a failure.
                if (data != null) {
                    parsePaymentResponse(data)
                } else {
                    UIToolkit.showErrorDialog(this, messageRID = R.string.no_payment_data) {
                        // Observation starts before the query is issued, so the answer has a
                        // collector attached.
                        observeLastPaymentState(paymentTransactionID)
                        viewModel.checkPaymentStatus(paymentTransactionID)
                    }
                }
            }
        }
    }

    private fun parsePaymentResponse(data: Intent) {
        val resultCode = data.getIntExtra("smp-result-code", -1)
        val txCode = data.getStringExtra("smp-tx-code")
        val transactionInfo: TransactionInfo? =
            data.getParcelableExtra("tx-info")
        val msg = data.getStringExtra("smp-message")
        // Both conditions must hold. For example, result code 1 with status PENDING goes to
        // showSumupErrorMessage, where code 1 maps to no extra text and offers no retry, so the
        // SDK message is shown and the activity exits.
        if (resultCode == 1 && transactionInfo?.status == Companion.PaymentStatus.SUCCESSFUL.stringValue) {
            // The SDK's own transaction code is returned to the caller, not paymentTransactionID.
            intent.putExtra("PAYMENT_TRANSACTION_ID_KEY", txCode)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            showSumupErrorMessage(resultCode, msg, false)
        }
    }

    private fun showSumupErrorMessage(resultCode: Int, message: String?, skipStatus: Boolean = false) {
        // Unmapped codes, including 1 and -1, add no text of their own.
        val msgRID = when (resultCode) {
            2 -> R.string.error_transaction_failed
            3 -> R.string.error_geolocation_required
            4 -> R.string.error_invalid_param
            5 -> R.string.error_invalid_token
            6 -> R.string.error_no_connectivity
            7 -> R.string.error_permission_denied
            8 -> R.string.error_not_logged_in
            9 -> R.string.error_duplicate_foreign_tx_id
            10 -> R.string.error_invalid_affiliate_key
            11 -> R.string.error_already_logged_in
            12 -> R.string.error_invalid_amount_decimals
            13 -> R.string.error_api_level_too_low
            14 -> R.string.error_card_reader_settings_off
            15 -> R.string.error_unknown_transaction_status
            else -> null
        }

        // Missing result, geolocation, connectivity and unknown-status errors may be retried
        val showRepeat = resultCode == -1
                || resultCode == 3
                || resultCode == 6
                || resultCode == 15

        // For example, message "Declined" with code 2 gives "Declined", a newline, then the
        // transaction-failed text. With no message and an unmapped code, the result is empty.
        val errorMessage = StringBuilder().apply {
            if (!message.isNullOrEmpty()) {
                append(message)
            }
            msgRID?.let {
                append("\n" + getString(msgRID))
            }
        }

        val finalErrorMSG = errorMessage.toString()

        // A retry is offered only for retriable codes when skipStatus is false. Yes observes and
        // queries the stored ID's status, and no cancels.
        if (showRepeat && !skipStatus) {
            UIToolkit.showDialog(
                context = this,
                dialogType = DialogType.QUESTION,
                title = this.getString(R.string.error),
                message = finalErrorMSG + "\n" + this.getString(R.string.try_again_q),
                buttonOKString = getString(R.string.yes),
                buttonCancelString = getString(R.string.no),
                listener = object : UIToolkit.ConfirmationDialogListener {
                    override fun onPositiveResponse() {
                        observeLastPaymentState(paymentTransactionID)
                        viewModel.checkPaymentStatus(paymentTransactionID)
                    }

                    override fun onNegativeResponse() {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            )
        } else {
            // Every other case shows the text and finishes with RESULT_CANCELED.
            showErrorAlertAndExit(finalErrorMSG)
        }
    }

    /**
     * The outcome rests on the user's answer. RESULT_OK returns the launch intent without a
     * transaction ID being put on it here.
     */
    private fun askIfPaymentWasSuccessful(extraMessage: String = "") {
        UIToolkit.showDialog(
            this,
            DialogType.QUESTION,
            getString(R.string.confirm),
            message =
                (extraMessage +
                "\n\n" +
                getString(R.string.payment_was_ok)).trim(),
            buttonOKString = getString(R.string.yes),
            buttonCancelString = getString(R.string.no),
            listener = object: UIToolkit.ConfirmationDialogListener {
                override fun onPositiveResponse() {
                    setResult(RESULT_OK, intent)
                    finish()
                }

                override fun onNegativeResponse() {
                    setResult(RESULT_CANCELED)
                    finish()
                }

            }
        )
    }

    /** Shows an error popup using the supplied [content] and closes activity after alert  */
    private fun showErrorAlertAndExit(@StringRes content: Int) {
        // Resolves the resource text and delegates to the String overload, so both variants end
        // the same way.
        val msg: String = this.getString(content)
        showErrorAlertAndExit(msg)
    }

    private fun showErrorAlertAndExit(msg: String) {
        UIToolkit.showErrorDialog(this, msg = msg) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

}
