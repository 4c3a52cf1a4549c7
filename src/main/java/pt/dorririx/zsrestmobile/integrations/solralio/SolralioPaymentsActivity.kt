/*
 * Takes a payment amount from the launching intent and passes it to SolralioSdkController.pay
 * under a freshly generated UUID reference, then sets a result and finishes when the SDK answers.
 * The reference is written to the saved instance state. When the activity is recreated, it queries
 * the transaction by that reference instead of paying a second time. If no reference was saved, it
 * asks the user whether the payment went through. Missing or invalid input and SDK failures lead
 * to an error dialog that cancels. A back press first asks for confirmation and can then lead to
 * the same "was it paid" question.
 */
package pt.dorririx.zsrestmobile.integrations.solralio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import java.util.UUID
import kotlinx.coroutines.delay
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.LanguagePackActivity
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.UIToolkit

/**
 * Runs one Solralio payment and returns RESULT_OK or RESULT_CANCELED to the caller. There is no
 * other result.
 */
class SolralioPaymentsActivity : LanguagePackActivity() {

    companion object Transactions {
        private const val AMOUNT_KEY = "amount"
        /**
         * Used only as the instance-state key for zsTransactionID, never as an intent extra.
         */
        private const val LOCAL_TRANSACTION_ID_KEY = "localTransactionID"

        /**
         * The outcome arrives in activity's onActivityResult under activityReqCode; an amount of
         * zero or below makes the launched activity cancel with the invalid_value message.
         */
        fun payWithSolralio(amount: Double, activity: FragmentActivity, activityReqCode: Int) {
            val i = Intent(activity, SolralioPaymentsActivity::class.java)
            i.putExtra(AMOUNT_KEY, amount)
            activity.startActivityForResult(i, activityReqCode)
        }

    }

    /**
     * Null until initProcess generates it; onSaveInstanceState writes whatever it holds, so a
     * recreated activity can look the payment up rather than charge again.
     */
    private var zsTransactionID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_solralio_payments)

        // Overrides the default back behaviour, so leaving mid-payment always goes through the
        // confirmation dialog; answering "no" keeps the activity open.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                canExitDialog()
            }
        })

        Logger.w("SolralioPaymentsActivity.onCreate savedInstanceState != null: " + (savedInstanceState != null))

        val savedState = savedInstanceState
        if (savedState != null) {
            // Restored after process/activity recreation: recover the pending transaction state
            lifecycleScope.launchWhenResumed {
                delay(500)
                zsTransactionID = savedState.getString(LOCAL_TRANSACTION_ID_KEY)

                // Null or empty means recreation happened before initProcess assigned a reference,
                // so there is nothing to query and the user must decide.
                if (zsTransactionID.isNullOrEmpty()) {
                    val msg = getString(R.string.payment_was_ok)
                    askIfPaymentWasSuccessful(msg)

                } else {
                    SolralioSdkController.queryTransactionWithReference(
                        applicationContext,
                        zsTransactionID!!, object : SolralioListener {
                            override fun onTransactionCompleted(solralioReferenceJson: String?) {
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }

                            // A stringRes of 0 means no extra text; otherwise that resource is
                            // appended on a new line, giving "message\n<resource text>".
                            override fun onTransactionFailed(message: String, stringRes: Int) {
                                var msg = message
                                if (stringRes != 0) {
                                    msg += "\n" + getString(stringRes)
                                }

                                showErrorAlertAndExit(msg)
                            }
                        })
                }
            }

        } else {
            initProcess()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(LOCAL_TRANSACTION_ID_KEY, zsTransactionID)
    }

    private fun initProcess() {
        // Checks for the extra's presence, because getDoubleExtra alone cannot tell a missing
        // amount from a supplied one.
        if (intent == null || intent.hasExtra(AMOUNT_KEY).not()) {
            showErrorAlertAndExit(R.string.no_data_for_transaction)
            return
        }

        val amount = intent.getDoubleExtra(AMOUNT_KEY, -1.0)
        // Rejects zero and negatives, including the -1.0 fallback: an amount of 0.0 ends in
        // invalid_value and RESULT_CANCELED.
        if (amount <= 0) {
            showErrorAlertAndExit(R.string.invalid_value)
            return
        }

        // Assigned before pay is called, so a state save during the SDK flow already holds the
        // reference needed for the recovery query.
        zsTransactionID = UUID.randomUUID().toString()
        SolralioSdkController.pay(applicationContext, amount, zsTransactionID!!, object : SolralioListener {
            override fun onTransactionCompleted(solralioReferenceJson: String?) {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onTransactionFailed(message: String, stringRes: Int) {
                var msg = message
                if (stringRes != 0) {
                    msg += "\n" + getString(stringRes)
                }

                showErrorAlertAndExit(msg)
            }
        })
    }

    private fun canExitDialog() {
        // launchWhenResumed defers showing the dialog until the activity is resumed.
        lifecycleScope.launchWhenResumed {
            UIToolkit.showDialog(this@SolralioPaymentsActivity, DialogType.QUESTION,
                R.string.confirm, R.string.ops_in_progress,
                R.string.yes, R.string.no,
                listener = object : UIToolkit.ConfirmationDialogListener {
                    override fun onPositiveResponse() {
                        // Confirming does not cancel outright; the user must still say whether the
                        // payment happened, with no extra message.
                        askIfPaymentWasSuccessful()
                    }

                    override fun onNegativeResponse() {
                        //no-op
                    }
                }
            )
        }
    }

    private fun showErrorAlertAndExit(@StringRes message: Int) {
        val msg = getString(message)
        showErrorAlertAndExit(msg)
    }

    /**
     * Both error paths end here; dismissing the dialog cancels without result data, whereas
     * success returns the launching intent as data.
     */
    private fun showErrorAlertAndExit(message: String) {
        Logger.w("Solralio Error: " + message)
        lifecycleScope.launchWhenResumed {
            UIToolkit.showInformationDialog(
                this@SolralioPaymentsActivity, getString(
                    R.string.error
                ), message, getString(R.string.ok)
            ) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * With the default empty extraMessage, trim drops the leading blank lines, so only the
     * payment_was_ok text shows. "Yes" returns RESULT_OK with the launching intent and "No"
     * returns RESULT_CANCELED. Unlike the other dialogs, this one is shown directly rather than
     * through launchWhenResumed.
     */
    fun askIfPaymentWasSuccessful(extraMessage: String = "") {
        UIToolkit.showDialog(this@SolralioPaymentsActivity, DialogType.QUESTION, getString(R.string.confirm),
            (extraMessage + "\n\n" + getString(R.string.payment_was_ok)).trim(), getString(R.string.yes), getString(
                R.string.no
            ), listener = object : UIToolkit.ConfirmationDialogListener {
                override fun onPositiveResponse() {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                override fun onNegativeResponse() {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            })
    }
}
