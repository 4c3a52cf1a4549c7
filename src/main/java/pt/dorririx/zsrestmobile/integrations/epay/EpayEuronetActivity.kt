package pt.dorririx.zsrestmobile.integrations.epay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.ZSRestApp
import pt.dorririx.zsrestmobile.ZSRestApp.Companion.moveTaskToFront
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.integrations.epay.ui.EpayUiStatus

@AndroidEntryPoint(AppCompatActivity::class) // 1. Adiciona esta anotação para habilitar o Hilt nesta Activity
class EpayEuronetActivity : Hilt_EpayEuronetActivity() {

    private val viewmodel: EpayEuronetViewModel by viewModels() // 2. Obtém a instância da ViewModel

    private val callback = object : OnBackPressedCallback(true) { // true para habilitado por padrão
        override fun handleOnBackPressed() {
            UIToolkit.showDialog(
                this@EpayEuronetActivity,
                DialogType.WARNING,
                R.string.sair_q,
                R.string.ops_in_progress,
                R.string.yes, R.string.no ){
                // Leaving mid-operation cannot tell whether the terminal finished, so the operator
                // is asked to confirm the outcome instead of the activity just closing.
                askIfPaymentWasSuccessful()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_epay_euronet)


        // read parameters
        val operation = intent.getStringExtra(OPERATION_KEY) // 'pay' o 'refund'
        val amountInCents = intent.getLongExtra(AMOUNT_CENTS_KEY, 0)
        val paymentTransactionID = intent.getStringExtra("PAYMENT_TRANSACTION_ID_KEY") ?: "" // Obtém o ID de transação para reembolso


        // checks parameters
        if (operation == null || amountInCents <= 0 || (operation == OPERATION_REFUND && paymentTransactionID.isBlank()) || (operation != OPERATION_PAY && operation != OPERATION_REFUND)
        ) { // missing or invalid operation, amount or refund transaction ID
            UIToolkit.showErrorDialog(this, 0, "Invalid parameters for Activity") {
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
            // Returns before the back callback and the state collector are set up, so an invalid
            // request never starts a payment or refund.
            return
        }


        // to detect back button pressed
        onBackPressedDispatcher.addCallback(callback)
        // executes payment only the first time and not if onCreate is called again
        if(savedInstanceState == null){
            // starts payment operation
            if(operation == OPERATION_PAY)
                viewmodel.startPaymentProcess(amountInCents)
            else viewmodel.startRefundProcess(amountInCents, paymentTransactionID)
        }


        // --- 4. Observe the state of the ViewModel (using Flow) ---
        lifecycleScope.launch {
            // Collection is tied to lifecycleScope, so it stops when the activity is destroyed,
            // and a recreated activity collects again from the current state.
            viewmodel.uiState.collect { status ->
                when (status) {
                    is EpayUiStatus.Processing -> {
                    }
                    is EpayUiStatus.Success -> {
                        // bring focus back to this app
                        this@EpayEuronetActivity.moveTaskToFront()
                        Toast.makeText(this@EpayEuronetActivity, getString(R.string.transaction_ok), Toast.LENGTH_SHORT).show()
                        val returnIntent = Intent()
                        // The key string is shared with the request extra, and callers read the ID
                        // of the new transaction from it, for example to refund it later.
                        returnIntent.putExtra("PAYMENT_TRANSACTION_ID_KEY", status.transactionID)
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }
                    is EpayUiStatus.Error -> {
                        // bring focus back to this app
                        this@EpayEuronetActivity.moveTaskToFront()
                        val errorMsg = status.message.asString(this@EpayEuronetActivity)
                        UIToolkit.showErrorDialog(this@EpayEuronetActivity, 0, errorMsg){
                            setResult(Activity.RESULT_CANCELED, intent)
                            finish()
                        }
                    }
                    EpayUiStatus.Idle -> { /* Initial state, usually no UI changes needed */ }
                }
            }
        }
        // ---------------------------------------------------------------------------------------------
    }

    private fun askIfPaymentWasSuccessful(extraMessage: String = ""){
        // With the default empty extraMessage, trim removes the leading blank lines, so only the
        // confirmation question is shown.
        UIToolkit.showDialog(this@EpayEuronetActivity, DialogType.QUESTION, getString(R.string.confirm), "$extraMessage\n\n${getString(R.string.payment_was_ok)}".trim(),
            getString(R.string.yes), getString(R.string.no), 0, object :
                UIToolkit.ConfirmationDialogListener {
                override fun onPositiveResponse() {
                    // A manually confirmed payment returns RESULT_OK with no data intent, so
                    // callers must not rely on PAYMENT_TRANSACTION_ID_KEY being present in every
                    // OK result.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                override fun onNegativeResponse() {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            })
    }

    companion object {
        private const val EPAY_PACKAGE_NAME = "com.eeft.pax"

        // Keys para identificar o pedido à activity e seus parâmetros
        private const val OPERATION_KEY = "operation"
        private const val AMOUNT_CENTS_KEY = "amountInCents"
        private const val OPERATION_PAY = "pay"
        private const val OPERATION_REFUND = "refund"


        // Verifica se a aplicação da epay está instalada
        fun isEpayAppInstalled(activity: Activity?): Boolean {
            // A null activity gives a null package manager, so this reports the app as not
            // installed.
            val pm = activity?.packageManager
            // This only checks that the package has a launchable entry, not which version is
            // installed.
            val packageInfo = pm?.getLaunchIntentForPackage(EPAY_PACKAGE_NAME)
            return packageInfo != null
        }

        /**
         * Prepara o lançamento da Activity para um pagamento.
         * @param activity A Activity que está iniciando a operação.
         * @param amountInCents O valor do pagamento em cêntimos.
         * @param activityReqCode Código de requisição para o resultado da activity.
         */
        fun pay(activity: FragmentActivity, amountInCents: Long, activityReqCode : Int){
            val intent = Intent(activity, EpayEuronetActivity::class.java)
            intent.putExtra(OPERATION_KEY, OPERATION_PAY)
            intent.putExtra(AMOUNT_CENTS_KEY, amountInCents)
            // The amount is not validated here, and a value of 0 or less is rejected later in
            // onCreate with RESULT_CANCELED.
            activity.startActivityForResult(intent, activityReqCode)
        }

        /**
         * Prepara o lançamento da Activity para um reembolso.
         * @param amountInCents O valor a ser reembolsado em cêntimos.
         * @param transactionID O ID da transação original a ser reembolsada.
         * @param activity A Activity que está iniciando a operação.
         * @param activityReqCode Código de requisição para o resultado da activity.
         */
        fun refund(amountInCents: Long, transactionID: String, activity: AppCompatActivity, activityReqCode: Int){
            val intent = Intent(activity, EpayEuronetActivity::class.java)
            intent.putExtra(OPERATION_KEY, OPERATION_REFUND)
            intent.putExtra(AMOUNT_CENTS_KEY, amountInCents)
            intent.putExtra("PAYMENT_TRANSACTION_ID_KEY", transactionID)
            activity.startActivityForResult(intent, activityReqCode)
        }


    }

}
