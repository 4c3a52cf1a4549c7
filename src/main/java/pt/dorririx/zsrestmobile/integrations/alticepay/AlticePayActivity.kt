package pt.dorririx.zsrestmobile.integrations.alticepay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.LanguagePackActivity
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.helpers.roundToStr
import pt.dorririx.zsrestmobile.integrations.Constants

/**
 * Runs one payment through the external AlticePay app and reports RESULT_OK or RESULT_CANCELED to
 * the activity that started it.
 */
class AlticePayActivity : LanguagePackActivity() {
    /**
     * Called when the activity is starting. This method is overridden to perform custom initialization.
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this Bundle contains the data it most recently supplied in [onSaveInstanceState]. Otherwise it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_altice_pay)

        // Back never exits directly while a payment may be running. "Yes" asks whether the payment
        // went through and finishes with that answer; "no" keeps the screen open.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                UIToolkit.showDialog(
                    context = this@AlticePayActivity,
                    dialogType = DialogType.QUESTION,
                    titleRID = R.string.confirm,
                    messageRID = R.string.ops_in_progress,
                    buttonOKString = R.string.yes,
                    buttonCancelString = R.string.no,
                    listener = object : UIToolkit.ConfirmationDialogListener {
                        override fun onPositiveResponse() {
                            askIfPaymentWasSuccessful()
                        }

                        override fun onNegativeResponse() {
                        }
                    }
                )
            }

        })

        // On recreation the payment was already launched. Returning here stops it from starting
        // twice, and its result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return
        }
        val intent = getIntent()
        if (intent == null || !intent.hasExtra(OPERATION_KEY) || !intent.hasExtra(AMOUNT_KEY)) {
            showErrorAlertAndExit(R.string.no_data_for_transaction)
            return
        }

        // A missing amount reads as -1.0, so absent, zero and negative amounts are all rejected.
        val amount: Double = getIntent().getDoubleExtra(AMOUNT_KEY, -1.0)
        if (amount <= 0) {
            showErrorAlertAndExit(R.string.invalid_value)
            return
        }

        val operation = getIntent().getStringExtra(OPERATION_KEY)
        // "pay" is the only supported operation. Anything else, including null, ends with an
        // error.
        if ("pay" == operation) {
            startPayment(amount)
        }
        else showErrorAlertAndExit(R.string.error_result_operation_invalid)
    }

    private var payJob: Job? = null
    private fun startPayment(amount: Double) {
        // Only one launch per activity instance.
        if(payJob != null) return
        payJob = lifecycleScope.launch {
            val intent = Intent("cloud.phos.alticepay.TRANSACTION")
            intent.setPackage(PHOS_PACKAGE_NAME)
            // The external app receives the amount as text formatted with two decimals, not as a
            // Double.
            intent.putExtra("AMOUNT", amount.roundToStr(2, false))
            // Without a launchable AlticePay app the request has no target, so the user sees an
            // error and the activity ends cancelled.
            if(Transactions.isAlticeAppInstalled(this@AlticePayActivity))
                startActivityForResult(intent, PAYMENT_REQUEST_CODE)
            else showErrorAlertAndExit(R.string.altice_pay_not_installed)
        }
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode you started it with,
     * the resultCode it returned, and any additional data from it.
     *
     * @param requestCode The integer request code originally supplied to startActivityForResult(),
     * allowing you to identify who this result came from.
     * @param resultCode The integer result code returned by the child activity.
     * @param data An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // onActivityResult is delivered before onResume, so dialogs and finish() wait until the
        // activity is resumed.
        lifecycleScope.launchWhenResumed {
            when (requestCode) {
                PAYMENT_REQUEST_CODE -> {
                    // Payment succeeded (RESULT_OK) or was canceled
                    if (resultCode == RESULT_OK) {
                        val extras = data?.getExtras()
                        if (extras == null || extras.isEmpty) {
                            showErrorAlertAndExit(R.string.no_data_for_transaction)
                            return@launchWhenResumed
                        }

                        // getBoolean returns false for a missing key, so a result without it
                        // counts as cancelled.
                        val resultKey = extras.getBoolean(PHOS_RESULT_KEY)
                        if (!resultKey) {
                            showErrorAlertAndExit(R.string.operation_canceled)
                            return@launchWhenResumed
                        }

                        val transactionId = extras.getString(PHOS_TRANSACTION_ID_KEY)
                        // The result reuses the launching intent, so it still holds the operation
                        // and amount extras. transactionId may be null if the app omitted it.
                        intent.putExtra(Constants.TRANSACTION_ID_KEY, transactionId)

                        val phosMerchantExtras = extras.getBundle(PHOS_TRANSACTION_EXTRAS)
                        intent.putExtra(PHOS_TRANSACTION_EXTRAS, phosMerchantExtras)

                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    else UIToolkit.showInformationDialog(this@AlticePayActivity, R.string.info, R.string.operation_canceled, R.string.ok) {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Shows an error alert with the provided message and exits the activity.
     *
     * @param message String resource ID for the error message to display.
     */
    fun showErrorAlertAndExit(message: Int) {
        // The cancelled result is set only when the user dismisses the dialog.
        UIToolkit.showInformationDialog(
            context = this@AlticePayActivity,
            title = R.string.error,
            message = message,
            okStringResource = R.string.ok
        ) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Asks the user if the payment was successful.
     * If the user confirms that the payment was successful, the activity will set the result code to RESULT_OK and finish() itself,
     * otherwise it sets RESULT_CANCELED and finishes.
     */
    private fun askIfPaymentWasSuccessful(extraMessage: String = "") {
        // Used when the outcome is unknown, so the user's answer decides the result. RESULT_OK
        // here carries no transaction id or merchant extras.
        UIToolkit.showDialog(
            context = this@AlticePayActivity,
            dialogType = DialogType.QUESTION,
            title = getString(R.string.confirm),
            message = "$extraMessage\n\n${getString(R.string.payment_was_ok)}",
            buttonOKString = getString(R.string.yes),
            buttonCancelString = getString(R.string.no),
            listener = object : UIToolkit.ConfirmationDialogListener {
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

    companion object Transactions {
        private const val PHOS_PACKAGE_NAME = "cloud.phos.alticepay"
        private const val PHOS_RESULT_KEY = "RESULT_KEY"
        const val PHOS_TRANSACTION_EXTRAS = "TRANSACTION_EXTRAS"
        const val PHOS_TRANSACTION_ID_KEY = "TRANSACTION_KEY"
        private const val AMOUNT_KEY = "phos_amount"
        private const val OPERATION_KEY = "phos_operation"

        // Request code for payments
        private const val PAYMENT_REQUEST_CODE = 144

        /**
         * Initiates a payment with AlticePay.
         *
         * @param amount              The amount to be paid.
         * @param activity            The activity from which the payment is started.
         * @param activityReqCode     The request code to be used in the intent.
         */
        fun payWithAltice(
            amount: Double,
            activity: FragmentActivity,
            activityReqCode: Int
        ) {
            // The caller gets the outcome in its own onActivityResult under activityReqCode. When
            // the app reported success, the data holds Constants.TRANSACTION_ID_KEY and
            // PHOS_TRANSACTION_EXTRAS.
            val intent = Intent(activity, AlticePayActivity::class.java)
            intent.putExtra(OPERATION_KEY, "pay")
            intent.putExtra(AMOUNT_KEY, amount)

            activity.startActivityForResult(intent, activityReqCode)
        }

        /**
         * A null activity yields false. So does an installed package that has no launcher
         * activity.
         */
        fun isAlticeAppInstalled(activity: Activity?): Boolean {
            // Get PackageManager
            val pm = activity?.packageManager
            // Get Application's Launch Intent
            val intent = pm?.getLaunchIntentForPackage(PHOS_PACKAGE_NAME)
            // Return true if this intent exists
            return intent != null
        }
    }
}
