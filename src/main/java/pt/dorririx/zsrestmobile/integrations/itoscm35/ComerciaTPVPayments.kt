package pt.dorririx.zsrestmobile.integrations.itoscm35

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.databinding.ActivityComerciaPaymentsBinding
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.integrations.Constants

/**
 * Card payment on the Comercia (ITOS CM35) terminal service. The amount comes in the intent; the
 * payment runs in ComerciaViewModel and this screen only shows its progress. On approval it
 * returns RESULT_OK with the terminal's ticket id under Constants.TRANSACTION_ID_KEY; a refusal, an
 * error or leaving the screen returns RESULT_CANCELED.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ComerciaTPVPayments : Hilt_ComerciaTPVPayments() {

    private val viewModel: ComerciaViewModel by viewModels()

    private lateinit var binding: ActivityComerciaPaymentsBinding

    companion object Transactions {

        private const val AMOUNT_KEY = "comercia_amount"

        /**
         * Opens the payment screen for amount (in euros). The result comes back through
         * onActivityResult with activityReqCode.
         */
        fun payWithComercia(amount: Double, activity: FragmentActivity, activityReqCode: Int) {
            val intent = Intent(activity, ComerciaTPVPayments::class.java)
            intent.putExtra(AMOUNT_KEY, amount)
            activity.startActivityForResult(intent, activityReqCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        binding = ActivityComerciaPaymentsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra reads as -1.0, so absent, zero and negative amounts all end here with
        // RESULT_CANCELED.
        val amount = intent?.getDoubleExtra(AMOUNT_KEY, -1.0) ?: -1.0
        if (amount <= 0) {
            UIToolkit.showErrorDialog(this, 0, R.string.no_data_for_transaction) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            // Returning here skips the back handler and pay(), so nothing is sent to the terminal.
            return
        }

        // Leaving while the terminal works asks first; the terminal operation itself goes on.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                UIToolkit.showDialog(this@ComerciaTPVPayments,
                    DialogType.QUESTION,
                    R.string.confirm,
                    R.string.ops_in_progress,
                    R.string.yes,
                    R.string.no,
                    listener = object : UIToolkit.ConfirmationDialogListener {
                        override fun onPositiveResponse() {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }

                        // Answering no keeps the screen open and the payment waiting.
                        override fun onNegativeResponse() {
                        }
                    })
            }
        })

        // The view model outlives a recreated activity, so the payment is started only once; each
        // attempt gets a new order id.
        if (savedInstanceState == null) {
            viewModel.pay(PaymentInformation(UUID.randomUUID().toString(), amount))
        }

        // PaymentResult.None leaves the inflated layout as it is.
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                when (val result = state.paymentResult) {
                    is PaymentResult.None -> {}
                    is PaymentResult.Loading -> {
                        binding.pbComercia.visibility = View.VISIBLE
                        binding.tvComerciaStatus.setText(R.string.waiting_for_comercia)
                    }
                    is PaymentResult.Success -> {
                        val returnIntent = Intent()
                        // This is the only path that returns RESULT_OK; the caller reads the
                        // ticket id under TRANSACTION_ID_KEY.
                        returnIntent.putExtra(Constants.TRANSACTION_ID_KEY, result.paymentID)
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }
                    is PaymentResult.Failure -> {
                        binding.pbComercia.visibility = View.GONE
                        binding.tvComerciaStatus.text = result.errorMessage
                        // The failure text stays on screen until the error dialog is closed, which
                        // then cancels.
                        UIToolkit.showErrorDialog(this@ComerciaTPVPayments, R.string.error_processing_payment, result.errorMessage) {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                    }
                }
            }
        }
    }
}
