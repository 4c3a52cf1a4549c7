/*
 * Runs a card payment or a refund by handing it to an external payment app through a deep-link
 * URI, then returns the outcome to the activity that started it. Callers use startPayment or
 * refundPayment, which launch this activity for a result. onCreate checks the extras and builds
 * and opens the request URI. The payment app answers with a URI whose scheme matches a string
 * resource; it arrives in onNewIntent and is parsed into RESULT_OK or RESULT_CANCELED. If the user
 * leaves early, a two-step dialog asks them to state the outcome by hand.
 */
package pt.dorririx.zsrestmobile.integrations.stonepayments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import java.math.BigDecimal
import java.math.RoundingMode
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.LanguagePackActivity
import pt.dorririx.zsrestmobile.entidades.PaymentType
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.UIToolkit

/**
 * Integração dos pagamentos por Cartão de CRédito/Debito da STONE.
 */
class StonePaymentsActivity : LanguagePackActivity() {

    /**
     * Extra keys for the Intent that starts this activity. AMOUNT_BIG_DECIMAL_KEY and KEY_AMOUNT
     * share the value "amount", but the first names an Intent extra and the second a URI query
     * parameter.
     */
    companion object Transactions {
        private const val OPERATION_KEY = "operation"
        private const val AMOUNT_BIG_DECIMAL_KEY = "amount"
        private const val PAYMENT_MODE_KEY = "payment_mode"
        private const val REFERENCE = "atk_reference"

        // Pay Keys
        private const val KEY_RETURN_SCHEME = "return_scheme"
        /**
         * Query parameter names for the pay URI. KEY_INSTALLMENT_TYPE and KEY_INSTALLMENT_COUNT
         * are not used in this activity.
         */
        private const val KEY_AMOUNT = "amount"
        private const val KEY_TRANSACTION_TYPE = "transaction_type"
        private const val KEY_EDITABLE_AMOUNT = "editable_amount"
        private const val KEY_ORDER_ID = "order_id"
        private const val KEY_INSTALLMENT_TYPE = "installment_type"
        private const val KEY_INSTALLMENT_COUNT = "installment_count"

        /**
         * Inicia o processo de um pagamento Débito/Crédito na aplicação Stone Tef
         */
        fun startPayment(
            amount: Double,
            paymentMode: PaymentType,
            activity: FragmentActivity,
            activityReqCode: Int
        ) {
            // The result comes back to the caller's onActivityResult under activityReqCode, with
            // the launch extras as its data.
            val i = Intent(activity, StonePaymentsActivity::class.java)
            i.putExtra(OPERATION_KEY, "pay")
            // Using amount.toString() keeps the decimal text as shown rather than the binary
            // expansion of the double. For example, 12.345 becomes 12.35 after HALF_UP scaling to
            // two places.
            i.putExtra(AMOUNT_BIG_DECIMAL_KEY, BigDecimal(amount.toString()).setScale(2, RoundingMode.HALF_UP))
            i.putExtra(PAYMENT_MODE_KEY, paymentMode)
            activity.startActivityForResult(i, activityReqCode)
        }

        /**
         * Faz o refund de um pagamento Débito/Crédito na aplicação Stone Tef
         */
        fun refundPayment(
            amount: Double,
            reference: String?,
            activity: AppCompatActivity,
            activityReqCode: Int
        ) {
            // No payment mode is set, which onCreate accepts only for "refund". The reference may
            // be null; in that case the refund URI has no "atk" parameter.
            val i = Intent(activity, StonePaymentsActivity::class.java)
            i.putExtra(OPERATION_KEY, "refund")
            i.putExtra(AMOUNT_BIG_DECIMAL_KEY, BigDecimal(amount.toString()).setScale(2, RoundingMode.HALF_UP))
            i.putExtra(REFERENCE, reference)
            activity.startActivityForResult(i, activityReqCode)
        }

        /**
         * Builds the same pay URI as initStonePayment, but only with the return scheme. It then
         * asks the package manager whether any activity can handle it, without launching anything.
         */
        fun isStonePaymentsAppInstalled(context: Context): Boolean {
            val scheme = Uri.Builder().run {
                authority("pay")
                scheme("payment-app")
                appendQueryParameter("return_scheme", context.getString(R.string.stone_payment_return_scheme))
                build()
            }

            // O intent que seria chamado em "initStonePayment"
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = scheme
            }
            return intent.resolveActivity(context.packageManager) != null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stone_payments)

        val tvPrinting = findViewById<View>(R.id.tvPrinting)
        tvPrinting.visibility = View.GONE

        // Back presses do not close the activity directly. They open the same confirmation flow as
        // the close button, so the outcome of an external operation already under way is not
        // silently lost.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                canExitDialog()
            }
        })

        // home.close_stone
        findViewById<View>(R.id.close_stone).setOnClickListener {
            canExitDialog()
        }

        // Não continuar perante uma rotação do device
        if (savedInstanceState != null) {
            Logger.w("StonePaymentsActivity", "onCreate: savedInstanceState != null")
            return
        }

        val operation = intent.getStringExtra(OPERATION_KEY)
        val amount = intent.getSerializableExtra(AMOUNT_BIG_DECIMAL_KEY) as? BigDecimal
        val paymentMode = intent.getSerializableExtra(PAYMENT_MODE_KEY) as? PaymentType

        // A payment mode is required only for "pay", and the amount must be strictly positive. An
        // amount of zero or below, or a missing extra, shows a dialog and then finishes with
        // RESULT_CANCELED.
        if (operation == null || amount == null || (paymentMode == null && operation == "pay") || amount <= BigDecimal.ZERO) {
            Logger.w("StonePaymentsActivity", "onCreate: operation == null || amount == null || paymentMode == null")
            UIToolkit.showInformationDialog(
                this,
                getString(R.string.error),
                "Invalid parameters for Stone Payments operation $operation Amount $amount PaymentType $paymentMode",
                getString(R.string.ok)
            ) {
                setResult(RESULT_CANCELED)
                finish()
            }
            return
        }
        when (operation) {
            "pay" -> {
                // paymentMode cannot be null here, because the check above rejects a null mode
                // when operation is "pay".
                initStonePayment(
                    amount,
                    paymentMode!!.toStonePaymentType()
                )
            }
            "refund" -> initStoneRefund(amount, intent.getStringExtra(REFERENCE))
            else -> {
                Toast.makeText(this, "Invalid operation $operation", Toast.LENGTH_LONG).show()
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * toString gives the English transaction_type value sent in the pay URI, for example CREDITO
     * becomes "CREDIT".
     */
    private enum class StonePaymentType {
        DEBITO,
        CREDITO,
        VOUCHER,
        INSTANT_PAYMENT,
        PIX;

        override fun toString(): String {
            return when(this) {
                CREDITO -> "CREDIT"
                DEBITO -> "DEBIT"
                PIX -> "PIX"
                VOUCHER -> "VOUCHER"
                INSTANT_PAYMENT -> "INSTANT_PAYMENT"
            }
        }
    }

    /**
     * Only CARTAO_DEBITO maps to DEBITO. Every other PaymentType becomes CREDITO, so VOUCHER,
     * INSTANT_PAYMENT and PIX are never produced here.
     */
    private fun PaymentType.toStonePaymentType(): StonePaymentType {
        return when (this) {
            PaymentType.CARTAO_CREDITO -> StonePaymentType.CREDITO
            PaymentType.CARTAO_DEBITO -> StonePaymentType.DEBITO
            else -> StonePaymentType.CREDITO
        }
    }

    private fun initStonePayment(
        amount: BigDecimal,
        paymentType: StonePaymentType
    ) {
        val stonePaymentRequest = Uri.Builder()
            .apply {
                authority("pay")
                scheme("payment-app")
                appendQueryParameter(KEY_RETURN_SCHEME, getString(R.string.stone_payment_return_scheme))
                // Sends the amount in hundredths as a whole number. For example, 12.35 times 100
                // is 1235.00, and toBigInteger gives "1235".
                appendQueryParameter(KEY_AMOUNT, amount.multiply(BigDecimal(100)).toBigInteger().toString())
                appendQueryParameter(KEY_EDITABLE_AMOUNT, "0") //default = 0
                appendQueryParameter(KEY_TRANSACTION_TYPE, paymentType.toString())
                // The order id is the current time in milliseconds, so it is not tied to any id
                // from the caller.
                appendQueryParameter(KEY_ORDER_ID, System.currentTimeMillis().toString())
            }
            .build()

        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = stonePaymentRequest
        }
        Logger.w("StonePaymentsActivity", "initStonePayment: toUri(scheme = ${intent.data})")

        // aqui verificamos se a app da Stone está instalada
        if (intent.resolveActivity(packageManager) == null) {
            val msg = getString(R.string.payment_app_not_installed)
            showErrorAlertAndExit(msg)
            return
        }

        startActivity(intent)
    }

    private fun initStoneRefund(
        amount: BigDecimal,
        reference: String?
    ) {
        // The refund request uses its own scheme and authority, and the parameter is spelled
        // "returnscheme" rather than KEY_RETURN_SCHEME. The response is later matched against
        // stone_refund_return_scheme.
        val stoneRefundRequest = Uri.Builder()
            .apply {
                authority("cancel")
                scheme("cancel-app")
                appendQueryParameter("returnscheme", getString(R.string.stone_refund_return_scheme))
                reference?.let { appendQueryParameter("atk", it) }
                appendQueryParameter(KEY_AMOUNT, amount.multiply(BigDecimal(100)).toBigInteger().toString())
                appendQueryParameter(KEY_EDITABLE_AMOUNT, "0")  //default = 0
            }
            .build()


        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = stoneRefundRequest
        }

        // aqui verificamos se a app da Stone está instalada
        if (intent.resolveActivity(packageManager) == null) {
            val msg = getString(R.string.payment_app_not_installed)
            showErrorAlertAndExit(msg)
            return
        }

        startActivity(intent)

    }

    /**
     * The payment app's response arrives here. Because setIntent is not called, the activity's
     * intent property is still the original launch intent, and the parse methods return that as
     * result data.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        processIntent(intent)
    }

    /**
     * The response is sorted by both scheme and host. A pay response needs the pay return scheme
     * with host "pay-response", and a refund response needs the refund return scheme with host
     * "cancel". Anything else only shows a toast and leaves the activity open.
     */
    private fun processIntent(intent: Intent?) {
        // Verificamos se o lastro do intent é de Pagamento ou Refund
        val uri = intent?.data
        val scheme = intent?.scheme
        if (uri != null
            && scheme == getString(R.string.stone_payment_return_scheme)
            && uri.host == "pay-response") {
            parsePayResponseDeepLink(uri)
            return
        }

        if (uri != null
            && scheme == getString(R.string.stone_refund_return_scheme)
            && uri.host == "cancel") {
            parseRefundResponseDeepLink(uri)
            return
        }

        Toast.makeText(this, "Invalid scheme $scheme \nuri: $uri", Toast.LENGTH_LONG).show()
    }

    /**
     * Copies the query parameters into a map. For a parameter that repeats, getQueryParameter
     * keeps only the first value.
     */
    private fun parseRefundResponseDeepLink(uri: Uri) {
        val uriParams = mutableMapOf<String, String>()

        // Obter lista de Queries presentes
        uri.queryParameterNames.forEach { key ->
            uri.getQueryParameter(key)?.let { uriParams[key] = it }
        }

        // Only the exact string "true" counts as success. A missing "success" parameter defaults
        // to "false", so the error dialog shows "reason" if present, or else the generic error
        // text.
        val success = uriParams.getOrDefault("success", "false")
        if (success != "true") {
            val msg = uriParams.getOrDefault("reason", getString(R.string.error))
            showErrorAlertAndExit(msg)
            return
        }

        // Neste ponto sabemos que o refund foi OK

        setResult(Activity.RESULT_OK, intent)
        // Reached only on success, after setResult(RESULT_OK) with the original launch intent.
        finish()
    }

    /**
     * Success is signalled by the "code" parameter equal to "0". Any other value, or a missing
     * code, which defaults to the empty string, is treated as a failure.
     */
    private fun parsePayResponseDeepLink(uri: Uri) {
        val uriParams = mutableMapOf<String, String>()

        // Obter lista de Queries presentes
        uri.queryParameterNames.forEach { key ->
            uri.getQueryParameter(key)?.let { uriParams[key] = it }
        }

        // Sucesso = 0
        val returnCode = uriParams.getOrDefault("code", "") // "" para fazer false
        // On failure, the dialog shows the response's "message", or the generic error text if it
        // has none.
        if (returnCode != "0") {
            val msg = uriParams.getOrDefault("message", getString(R.string.error))
            showErrorAlertAndExit(msg)
            return
        }

        // Adicionar o atk à resposta:
        uriParams["atk"]?.let { atk ->
            intent.putExtra("PAYMENT_TRANSACTION_ID_KEY", atk)
        }

        // The result data is the launch intent with its amount, operation and payment mode extras.
        // PAYMENT_TRANSACTION_ID_KEY is added only when the response carried "atk".
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The dialog waits until the activity is resumed, so it can be called from onCreate or
     * onNewIntent before the activity is in the foreground. Confirming it ends with
     * RESULT_CANCELED.
     */
    private fun showErrorAlertAndExit(message: String) {
        Logger.w("BraveNo Error: $message")
        lifecycleScope.launchWhenResumed {
            UIToolkit.showInformationDialog(
                this@StonePaymentsActivity,
                getString(R.string.error),
                getString(R.string.error) + ":\n" + message,
                getString(R.string.ok)

            ) {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Warns that an operation is in progress. "No" keeps the activity open; "yes" leads to a
     * second dialog in which the user states whether the payment went through.
     */
    private fun canExitDialog() {
        lifecycleScope.launchWhenResumed {
            UIToolkit.showDialog(
                this@StonePaymentsActivity,
                DialogType.QUESTION,
                R.string.confirm,
                R.string.ops_in_progress,
                R.string.yes,
                R.string.no,
                listener = object : UIToolkit.ConfirmationDialogListener {
                    override fun onPositiveResponse() {
                        askIfPaymentWasSuccessful()

                    }

                    override fun onNegativeResponse() {
                        // NO-OP
                    }
                }
            )
        }
    }

    /**
     * When extraMessage is empty, trim removes the leading blank lines, so only the question is
     * shown. "Yes" returns RESULT_OK with the launch intent but no transaction id, and "no"
     * returns RESULT_CANCELED. Refunds use the same question.
     */
    private fun askIfPaymentWasSuccessful(extraMessage: String = "") {
        UIToolkit.showDialog(
            this,
            DialogType.QUESTION,
            getString(R.string.confirm),
            "$extraMessage\n\n${getString(R.string.payment_was_ok)}".trim(),
            getString(R.string.yes),
            getString(R.string.no),
            listener = object : UIToolkit.ConfirmationDialogListener {
                override fun onPositiveResponse() {
                    setResult(RESULT_OK, intent)
                    finish()
                }

                override fun onNegativeResponse() {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            },
        )
    }

}
