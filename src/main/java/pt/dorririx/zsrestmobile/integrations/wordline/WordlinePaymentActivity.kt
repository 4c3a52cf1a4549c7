/*
 * Runs a payment or refund, given in cents, through an external payment app and sends the outcome
 * back to the activity that called it. Callers use pay or refund, which start this activity for a
 * result with the operation, the amount and, for a refund, the original reference as extras.
 * onCreate checks that one of the known packages is installed, builds a new session reference and
 * sends a JSON request through the activity-result launcher. A successful response prints any
 * receipt and returns the transaction id with RESULT_OK. A failed response shows an error dialog,
 * and a failed launch or a back press asks the user whether the payment went through.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.Serializable
import java.util.UUID
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.LanguagePackActivity
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.presentation.designSystem.theme.ZRestAppTheme

/**
 * Shows no screen of its own beyond an empty themed Compose content; all user interaction happens
 * in dialogs and in the external app.
 */
class WordlinePaymentActivity : LanguagePackActivity() {

    // region START

    companion object {
        private const val OPERATION_KEY = "operation"
        private const val AMOUNT_KEY = "amount"
        private const val REFERENCE_KEY = "reference"
        /**
         * Sent as the version only when none of the known packages is installed.
         */
        private const val WPI_VERSION = "2.1"

        private const val ACTION_PROCESS_TRANSACTION = "com.worldline.payment.action.PROCESS_TRANSACTION"

        /**
         * Walks WordlineAppPackageNames in declaration order and returns the version stored on the
         * first entry whose package resolves. getPackageInfo throws for a missing package, and
         * that exception is mapped to null so the loop continues.
         */
        fun getWPIVersion(context: Context): String {
            WordlineAppPackageNames.entries.forEach {
                val pkgInfo = try { context.packageManager.getPackageInfo(it.packageName, 0); it.version } catch (e: Exception) { null }
                if (pkgInfo != null) return pkgInfo
            }
            return WPI_VERSION
        }

        /**
         * Returns true as soon as any listed package resolves; every exception counts as not
         * installed.
         */
        fun isWordlineAppInstalled(context: Context): Boolean {
            WordlineAppPackageNames.entries.forEach {
                try { context.packageManager.getPackageInfo(it.packageName, 0); return true } catch (e: Exception) { }
            }
            return false
        }

        // region public API

        private enum class Operation: Serializable { PAYMENT, REFUND }

        /**
         * The caller receives the result in onActivityResult under activityReqCode; this path sets
         * no reference extra.
         */
        fun pay(activity: FragmentActivity, activityReqCode: Int, amountCents: Int) {
            val intent = Intent(activity, WordlinePaymentActivity::class.java)
            intent.putExtra(AMOUNT_KEY, amountCents)
            intent.putExtra(OPERATION_KEY, Operation.PAYMENT)
            activity.startActivityForResult(intent, activityReqCode)
        }

        /**
         * reference is the original transaction's id, sent as originalTransactionId in the refund
         * request.
         */
        fun refund(activity: AppCompatActivity, activityReqCode: Int, amountCents: Int, reference: String) {
            val intent = Intent(activity, WordlinePaymentActivity::class.java)
            intent.putExtra(AMOUNT_KEY, amountCents)
            intent.putExtra(OPERATION_KEY, Operation.REFUND)
            intent.putExtra(REFERENCE_KEY, reference)
            activity.startActivityForResult(intent, activityReqCode)
        }

    }

    // endregion public API

    // region CALLBACKS

    private val callback = object : OnBackPressedCallback(true) {
        // Confirming exit does not close the activity directly: it asks whether the payment
        // succeeded, so the caller still gets RESULT_OK or RESULT_CANCELED from the user's answer.
        // Answering no leaves the activity running.
        override fun handleOnBackPressed() {
            UIToolkit.showDialog(
                this@WordlinePaymentActivity,
                DialogType.WARNING,
                R.string.sair_q,
                R.string.ops_in_progress,
                R.string.yes,
                R.string.no,
                listener = object : UIToolkit.ConfirmationDialogListener {
                    override fun onPositiveResponse() {
                        askIfPaymentWasSuccessful()
                    }
                }
            )
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. A non-OK code or missing data is not treated as a
     * failure; the user decides.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        val data = activityResult.data
        if (activityResult.resultCode == RESULT_OK && data != null) handleTransactionResponse(data) else askIfPaymentWasSuccessful()
    }

    // endregion CALLBACKS

    // region COMPOSABLE_CONTENT

    private fun askIfPaymentWasSuccessful(extraMessage: String = "") {
        // With the default empty extraMessage, trim removes the leading newlines and only the
        // payment_was_ok text remains. A yes answer returns RESULT_OK without a transaction id
        // extra.
        UIToolkit.showDialog(
            context = this@WordlinePaymentActivity,
            dialogType = DialogType.QUESTION,
            title = getString(R.string.confirm),
            message = "$extraMessage\n\n${getString(R.string.payment_was_ok)}".trim(),
            buttonOKString = getString(R.string.yes),
            buttonCancelString = getString(R.string.no),
            listener = object : UIToolkit.ConfirmationDialogListener {
                override fun onPositiveResponse() {
                    setResult(RESULT_OK)
                    finish()
                }
                override fun onNegativeResponse() {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        )
    }

    // endregion COMPOSABLE_CONTENT

    // region UI_ACTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ZRestAppTheme {
            }
        }

        onBackPressedDispatcher.addCallback(this, callback)

        // On recreation the transaction is not started again; the result still reaches the
        // launcher registered again for the new instance.
        if (savedInstanceState != null) return

        if (!isWordlineAppInstalled(this)) {
            UIToolkit.showErrorDialog(
                context = this,
                caption = R.string.error,
                message = getString(R.string.payment_app_not_installed),
                extraRunnable = { setResult(RESULT_CANCELED); finish() }
            )
            return
        }

        // Both branches throw if the operation extra is missing, so the activity must be started
        // through pay or refund.
        val operation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra(OPERATION_KEY, Operation::class.java)!!
        else
            intent.getSerializableExtra(OPERATION_KEY) as Operation

        // A missing amount becomes 0. The reference built below is new on every launch and serves
        // both as the request reference and as WPI_SESSION_ID.
        val amt = intent.getIntExtra(AMOUNT_KEY, 0)
        // session id / reference: 30 hex chars taken from a random UUID
        val ref = UUID.randomUUID().toString().replace("-", "").substring(0, 30)

        val app = this
        when (operation) {
            Operation.PAYMENT -> app.startPayment(amount = amt, reference = ref)
            // A refund requires REFERENCE_KEY; the non-null assertion throws without it.
            Operation.REFUND -> app.startRefund(amountCents = amt, originalReference = intent.getStringExtra(REFERENCE_KEY)!!, reference = ref)
        }

    }

    // endregion UI_ACTIONS

    // region HANDLERS

    private fun startPayment(amount: Int , reference: String) {
        // The request is serialized with plain Gson, the currency is fixed to EUR, and the session
        // id repeats the reference inside the JSON.
        val intent = Intent(ACTION_PROCESS_TRANSACTION)
        val request = WordlinePaymentRequest(currency = "EUR", amountCents = amount, reference = reference)
        val requestJson = Gson().toJson (request)
        intent.putExtra("WPI_SERVICE_TYPE", WordlineServiceType.PAYMENT.key)
        intent.putExtra("WPI_REQUEST", requestJson)
        intent.putExtra("WPI_VERSION", getWPIVersion(this))
        intent.putExtra("WPI_SESSION_ID", reference)
        launcher.launch(intent)
    }

    /**
     * Same extras as startPayment, but with the REFUND service type and the original transaction
     * id added to the request.
     */
    private fun startRefund(amountCents: Int, originalReference: String, reference: String) {
        val intent = Intent(ACTION_PROCESS_TRANSACTION)
        val request = WordlineRefundRequest(currency = "EUR", amountCents = amountCents, reference = reference, originalTransactionId = originalReference)
        val requestJson = Gson().toJson (request)
        intent.putExtra("WPI_SERVICE_TYPE", WordlineServiceType.REFUND.key)
        intent.putExtra("WPI_REQUEST", requestJson)
        intent.putExtra("WPI_VERSION", getWPIVersion(this))
        intent.putExtra("WPI_SESSION_ID", reference)
        launcher.launch(intent)
    }

    private fun handleTransactionResponse(intent: Intent) {
        val responseJson = intent.getStringExtra("WPI_RESPONSE")

        Logger.w("WordlinePaymentActivity","handleTransactionResponse: $responseJson")

        // The custom deserializers decide how the response, print and additional-data objects are
        // read from the JSON.
        val gsonResponse = GsonBuilder()
            .registerTypeAdapter(WordlineTransactionResponse::class.java, WordlineTransactionResponseDeserializer())
            .registerTypeAdapter(WordlinePrintResponse::class.java, WordlinePrintResponseDeserializer())
            .registerTypeAdapter(AdditionalData::class.java, AdditionalDataDeserializer())
            .create()

        // A parse exception is logged and becomes null, and Gson also returns null for a null
        // string; both lead to the error branch.
        val response = try { gsonResponse.fromJson(responseJson, WordlineTransactionResponse::class.java) } catch (e: Exception) { Logger.e(e); null }
        if (response != null && response.result == WordlineResult.SUCCESS.key) {

            // Prefers the top-level reference and falls back to the one on the receipt print. The
            // id may be null and is still returned with RESULT_OK.
            val transactionId = (response.paymentSolutionReference?: response.receipt?.print?.paymentSolutionReference)
            val print = response.receipt?.print

            if (print != null) {

                // The activity finishes only when the print use case calls this lambda back.
                WordlineTicketsPrintUseCase().invoke(this, print) {
                    val data = Intent()
                    data.putExtra("PAYMENT_TRANSACTION_ID_KEY", transactionId)
                    setResult(RESULT_OK, data)
                    finish()
                }

            } else {

                val data = Intent()
                data.putExtra("PAYMENT_TRANSACTION_ID_KEY", transactionId)
                setResult(RESULT_OK, data)
                finish()

            }

        } else {

            // For example, "WPI_ERR_COND_USER_CANCEL" shows wpi_err_user_cancel, while an unknown
            // key shows the GENERIC message.
            val errorMessage = if (response?.errorCondition != null)
                getString(WordlineErrorCondition.fromKey(response.errorCondition).messageResId)
            else
                getString(R.string.error)

            // Unlike a failed launch, a response that is parsed but unsuccessful ends as
            // RESULT_CANCELED without asking the user.
            UIToolkit.showErrorDialog(this, R.string.error, errorMessage) {
                setResult(RESULT_CANCELED)
                finish()
            }

        }

    }

    // endregion HANDLERS

}
