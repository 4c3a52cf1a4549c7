package pt.dorririx.zsrestmobile.integrations.vivawallet

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.util.UUID
import pt.dorririx.zsrestmobile.common.OnDone
import pt.dorririx.zsrestmobile.databinding.ActivityVivaWalletBinding
import pt.dorririx.zsrestmobile.helpers.Logger

/**
 * Translucent screen that sends one request (a sale or the printing settings) to the Viva Wallet
 * terminal app through its vivapayclient:// URI and waits for the app's answer, which comes back
 * as a VIEW intent on the callback URI. The caller gets the outcome through onActivityResult:
 * RESULT_OK (for a sale with "PAYMENT_TRANSACTION_ID_KEY" holding the Viva transaction id, after
 * the receipts are printed) or RESULT_CANCELED.
 */
class VivaWallet : AppCompatActivity() {

    companion object {
        private const val TAG = "VivaWallet"

        private const val VIVA_WALLET_PACKAGE_NAME = "com.vivawallet.spoc.payapp"
        private const val VIVA_WALLET_URI = "vivapayclient://pay/v1"

        /** The callback URI the Viva app opens at the end; the activity's intent filter must match it. */
        private const val CALLBACK_SCHEME = "zsrestvivawallet"
        private const val CALLBACK_HOST = "result"

        private const val EXTRA_ACTION = "viva_action"
        private const val EXTRA_AMOUNT_CENTS = "viva_amount_cents"
        private const val EXTRA_TIP_CENTS = "viva_tip_cents"
        private const val EXTRA_PRINTER_CONFIG = "viva_printer_config"
        private const val STATE_CLIENT_TRANSACTION_ID = "viva_client_transaction_id"

        private const val ACTION_SALE = "sale"
        private const val ACTION_SET_PRINTING_SETTINGS = "set_printing_settings"

        /**
         * False when activity is null or the Viva app has no launch intent.
         */
        @JvmStatic
        fun isVivaWalletAppInstalled(activity: Activity?): Boolean {
            return activity?.packageManager?.getLaunchIntentForPackage(VIVA_WALLET_PACKAGE_NAME) != null
        }

        /** Opens the Play Store page of the Viva Wallet app, in the browser when there is no store app. */
        @JvmStatic
        fun installVivaWalletFromPlayStore(activity: Activity?) {
            if (activity == null) return
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$VIVA_WALLET_PACKAGE_NAME"))
                )
            } catch (e: ActivityNotFoundException) {
                // No store app: the same page opens in the browser.
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$VIVA_WALLET_PACKAGE_NAME")
                    )
                )
            }
        }

        /** Amount and tip are in cents; the result comes back under requestCode. */
        @JvmStatic
        fun payWithVivaWallet(activity: Activity, amountCents: Int, tipCents: Int, requestCode: Int) {
            val intent = Intent(activity, VivaWallet::class.java)
            intent.putExtra(EXTRA_ACTION, ACTION_SALE)
            intent.putExtra(EXTRA_AMOUNT_CENTS, amountCents)
            intent.putExtra(EXTRA_TIP_CENTS, tipCents)
            activity.startActivityForResult(intent, requestCode)
        }

        /** Sends the receipt settings to the Viva app; the result comes back to the fragment. */
        @JvmStatic
        fun updatePrintingSettings(fragment: Fragment, requestCode: Int, config: VivaWalletPrinterConfig) {
            val intent = Intent(fragment.requireContext(), VivaWallet::class.java)
            intent.putExtra(EXTRA_ACTION, ACTION_SET_PRINTING_SETTINGS)
            // Read back with getSerializableExtra in printingSettingsUri.
            intent.putExtra(EXTRA_PRINTER_CONFIG, config)
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var binding: ActivityVivaWalletBinding

    /** The id sent with the pending sale; the Viva app's answer must carry the same one. */
    private var clientTransactionId: String? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without this the id is lost on recreation, the answer to the sale can no longer match
        // it, and the sale is reported as cancelled.
        outState.putString(STATE_CLIENT_TRANSACTION_ID, clientTransactionId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVivaWalletBinding.inflate(layoutInflater)
        // Null on a first start; saleUri sets it before the request goes out.
        clientTransactionId = savedInstanceState?.getString(STATE_CLIENT_TRANSACTION_ID)
        setContentView(binding.root)

        // The Viva app owns the screen until it answers, so back does nothing here.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })

        // When the activity is recreated or opened by the callback itself, the request was already
        // sent.
        if (savedInstanceState != null) return
        // Opened fresh by the callback URI, this intent carries no action extra, so no sale counts
        // as pending and only the status is checked.
        if (isCallback(intent)) {
            handleCallback(intent)
            return
        }

        // An unknown action, or settings without a config, ends the screen with RESULT_CANCELED
        // and sends nothing.
        val request = when (intent.getStringExtra(EXTRA_ACTION)) {
            ACTION_SALE -> saleUri()
            ACTION_SET_PRINTING_SETTINGS -> printingSettingsUri()
            else -> null
        }
        if (request == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        try {
            startActivity(Intent(Intent.ACTION_VIEW, request))
        } catch (e: ActivityNotFoundException) {
            Logger.e(e)
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Callback intents delivered to this running instance are handled here; any other intent
        // is ignored.
        if (isCallback(intent)) handleCallback(intent)
    }

    private fun isCallback(intent: Intent?): Boolean {
        val data = intent?.data ?: return false
        // Scheme and host must both match; path and query are not checked.
        return data.scheme == CALLBACK_SCHEME && data.host == CALLBACK_HOST
    }

    private fun baseUri(action: String): Uri.Builder {
        // merchantKey and appId both carry this app's package name; the callback URI tells the
        // Viva app where to answer.
        return Uri.parse(VIVA_WALLET_URI).buildUpon()
            .appendQueryParameter("merchantKey", packageName)
            .appendQueryParameter("appId", packageName)
            .appendQueryParameter("action", action)
            .appendQueryParameter("callback", "$CALLBACK_SCHEME://$CALLBACK_HOST")
    }

    /**
     * The Viva app is asked for amount plus tip, with the tip also sent on its own; e.g. 1000 and
     * 150 send amount=1150 and tipAmount=150.
     */
    private fun saleUri(): Uri {
        val amountCents = intent.getIntExtra(EXTRA_AMOUNT_CENTS, 0)
        val tipCents = intent.getIntExtra(EXTRA_TIP_CENTS, 0)
        // A fresh id per sale, kept before the URI is built so the answer can be checked against
        // it.
        val id = UUID.randomUUID().toString()
        clientTransactionId = id
        // The Viva app prints nothing and shows no receipt: the receipts are printed here from the
        // reply.
        return baseUri(ACTION_SALE)
            .appendQueryParameter("clientTransactionId", id)
            .appendQueryParameter("amount", (amountCents + tipCents).toString())
            .appendQueryParameter("tipAmount", tipCents.toString())
            .appendQueryParameter("show_receipt", "false")
            .appendQueryParameter("show_transaction_result", "false")
            .appendQueryParameter("show_rating", "false")
            .build()
    }

    private fun printingSettingsUri(): Uri? {
        // Android 13 and up use the typed getter, older versions cast; a missing config or one of
        // another type gives null and the screen ends cancelled.
        val config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_PRINTER_CONFIG, VivaWalletPrinterConfig::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_PRINTER_CONFIG) as? VivaWalletPrinterConfig
        } ?: return null
        return baseUri(ACTION_SET_PRINTING_SETTINGS)
            .appendQueryParameter("businessDescriptionEnabled", config.businessDescriptionEnabled.toString())
            .appendQueryParameter("businessDescriptionType", config.businessDescriptionType)
            .appendQueryParameter("printLogoOnMerchantReceipt", config.printLogoOnMerchantReceipt.toString())
            .appendQueryParameter("printVATOnMerchantReceipt", config.printVATOnMerchantReceipt.toString())
            .appendQueryParameter("isBarcodeEnabled", config.isBarcodeEnabled.toString())
            .appendQueryParameter("printAddressOnReceipt", config.printAddressOnReceipt.toString())
            .appendQueryParameter("isMerchantReceiptEnabled", config.isMerchantReceiptEnabled.toString())
            .appendQueryParameter("isCustomerReceiptEnabled", config.isCustomerReceiptEnabled.toString())
            .build()
    }

    private fun handleCallback(intent: Intent) {
        val data = intent.data ?: return
        val pendingSale = this.intent.getStringExtra(EXTRA_ACTION) == ACTION_SALE
        val expectedId = clientTransactionId
        // Success needs status "success" in any case; a missing status fails. For a sale the
        // answer must also carry the id sent, so with no id kept a sale never succeeds.
        val success = data.getQueryParameter("status").equals("success", ignoreCase = true) &&
            (!pendingSale || (expectedId != null && data.getQueryParameter("clientTransactionId") == expectedId))
        Logger.w(TAG, "callback: $data")

        if (!success) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        val response = VivaWalletResponse(data)
        // Any reply other than a sale, such as the printing settings, succeeds with no extras.
        if (response.action != ACTION_SALE) {
            setResult(RESULT_OK)
            finish()
            return
        }

        // The payment is reported only after the receipts have been printed.
        VivaWalletTicketPrintUseCase.invoke(response, this, OnDone {
            val result = Intent()
            result.putExtra("PAYMENT_TRANSACTION_ID_KEY", response.transactionId)
            setResult(RESULT_OK, result)
            finish()
        })
    }
}
