/*
 * Runs a card payment through the external Paytef app for a caller that started this screen for a
 * result, and returns the outcome as that result. payWithPaytef launches the activity with an
 * amount and a transaction ID, and onCreate stores that ID in the default shared preferences
 * before asking PaytefAPIService to start the transaction. Paytef then broadcasts back to the app.
 * PaytefBroadcastReceiver forwards only events whose user data matches the stored ID to the
 * in-process receiver, which polls the transaction status. A finished, matching transaction with
 * code "000" returns RESULT_OK, while errors return RESULT_CANCELED once the user dismisses a
 * dialog.
 */
package pt.dorririx.zsrestmobile.integrations.paytef

import androidx.appcompat.app.AppCompatActivity
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import dagger.hilt.android.AndroidEntryPoint
import java.net.NoRouteToHostException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.integrations.paytef.api.PaytefAPIService
import pt.dorririx.zsrestmobile.integrations.paytef.data.ExecuteOptions
import pt.dorririx.zsrestmobile.integrations.paytef.data.PaytefLanguage
import pt.dorririx.zsrestmobile.integrations.paytef.data.PaytefPollRequest
import pt.dorririx.zsrestmobile.integrations.paytef.data.PaytefPollResponse
import pt.dorririx.zsrestmobile.integrations.paytef.data.PaytefRequest

/**
 * Hilt-generated base class; the injected service is set during super.onCreate, so it must not be
 * used before that call.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class Paytef : Hilt_Paytef() {

    @Inject
    lateinit var service: PaytefAPIService

    /**
     * Network calls run on the IO dispatcher; dialogs are moved onto lifecycleScope through
     * showErrorAlertAndExit.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    companion object Transactions {

        // This key names both the launch extra and the preference entry, so the static receiver
        // and the poll check read the same ID that onCreate writes.
        const val KEY_PAYTEF_TRANSACTION_ID = "paytef_tx_id"
        private const val AMOUNT_CENTS_KEY = "amountInCents"

        private const val TAG = "Paytef"

        private const val PAYTEF_PACKAGE_NAME = "es.paytef.paytefmobile"


        // Returns true when the package manager can build a launch intent for the Paytef package;
        // a null activity gives false.
        fun isPaytefAppInstalled(activity: Activity?): Boolean {
            return activity?.packageManager?.getLaunchIntentForPackage(PAYTEF_PACKAGE_NAME) != null
        }


        // The caller gets the result in onActivityResult under activityReqCode; on success the
        // data holds "PAYMENT_TRANSACTION_ID_KEY".
        fun payWithPaytef(amountInCents: Long, transactionID: String, activity: Activity, activityReqCode: Int) {
            val intent = Intent(activity, Paytef::class.java)
            intent.putExtra(KEY_PAYTEF_TRANSACTION_ID, transactionID)
            intent.putExtra(AMOUNT_CENTS_KEY, amountInCents)
            activity.startActivityForResult(intent, activityReqCode)
        }
    }

    private val prefs by lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }

    /**
     * The animation listener restarts the set only while this field is non-null; onDestroy sets it
     * to null.
     */
    private var animationSet: AnimatorSet? = null

    private val localBroadcast = PaytefLocalBroadcast()

    /**
     * Registered in onCreate only when the launch data is valid; every forwarded Paytef event
     * triggers a fresh status poll.
     */
    private inner class PaytefLocalBroadcast : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            checkTransactionStatus()
        }
    }

    /**
     * Holds the current poll, so a new broadcast cancels a poll still in flight before starting
     * another.
     */
    private var pollJob: Job? = null

    class PaytefBroadcastReceiver : BroadcastReceiver() {

        companion object {
            const val PAYTEF_INTENT_ACTION = "es.paytef.paytefmobile.action.BROADCAST"
        }

        /**
         * Filters Paytef broadcasts by action and by the event_user_data extra, which carries the
         * userData sent in startTransaction.
         */
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == PAYTEF_INTENT_ACTION && intent.extras != null && intent.extras!!.containsKey("event_user_data")) {
                val eventData = intent.extras?.getString("event_user_data") ?: ""

                val appTransactionID = PreferenceManager.getDefaultSharedPreferences(context).getString(
                    KEY_PAYTEF_TRANSACTION_ID, "") ?: ""

                // Only events for the transaction this app saved are passed on; events for other
                // IDs are dropped here.
                if (eventData == appTransactionID) {
                    val localBroadcastManager = LocalBroadcastManager.getInstance(context)
                    // Forwards the unchanged intent, so its action still matches the local
                    // receiver's filter.
                    localBroadcastManager.sendBroadcast(intent)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        actionBar?.hide()
        supportActionBar?.hide()
        setTitle("")

        setContentView(R.layout.activity_paytef)

        // When the activity is recreated, the transaction already started, so it is not started
        // again, but the saved ID, local receiver and back handler are set up for this instance.
        val recreated = savedInstanceState != null

        // Missing extras fall back to -1 and "", which fail the checks below and lead to the error
        // dialog.
        val amountInCents = intent?.getLongExtra(AMOUNT_CENTS_KEY, -1) ?: -1
        val transactionID = intent?.getStringExtra(KEY_PAYTEF_TRANSACTION_ID) ?: ""

        if (intent != null && amountInCents > 0 && transactionID.isNotEmpty()) {
            // Saved before any broadcast can arrive, because PaytefBroadcastReceiver compares
            // incoming events with this stored ID.
            val editor = prefs.edit()
            editor.putString(KEY_PAYTEF_TRANSACTION_ID, transactionID)
            editor.apply()

            val filter = IntentFilter(PaytefBroadcastReceiver.PAYTEF_INTENT_ACTION)
            LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcast, filter)

            // começar transaction com paytef
            if (!recreated) startTransaction(amountInCents, transactionID)

            // efeitos visuais de feedback
            feedbackAnimation()

            // Back presses ask for confirmation; only "yes" abandons the payment with
            // RESULT_CANCELED, and "no" keeps waiting.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    UIToolkit.showDialog(this@Paytef,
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

                            override fun onNegativeResponse() {
                                // nada...
                            }
                        })
                }
            })
        } else {
            // The dialog finishes the activity with RESULT_CANCELED once dismissed.
            showErrorAlertAndExit(getString(R.string.no_data_for_transaction))
        }
    }

    private fun startTransaction(amountInCents: Long, txID: String) {
        coroutineScope.launch {
            try {
                // Keeps only the part before "-": "pt-PT" gives "pt", while a missing value, "0"
                // or a value without a dash such as "en" gives "es".
                val localeInfo = PreferenceManager.getDefaultSharedPreferences(this@Paytef).getString("prefLocale", "es").let {
                    if (it.isNullOrEmpty() || it == "0" || !it.contains("-")) {
                        "es"
                    } else {
                        it.split("-").getOrNull(0) ?: "es"
                    }
                }

                // The transaction ID is both the reference and the userData, so results and
                // broadcasts can be matched to it later.
                val transactionRequest = PaytefRequest(
                    executeOptions = ExecuteOptions(userData = txID),
                    language = PaytefLanguage.fromString(localeInfo),
                    valueInCents = amountInCents,
                    transactionReference = txID
                )

                // This only starts the payment; the outcome arrives later through a broadcast and
                // checkTransactionStatus.
                val response = service.startTransaction(transactionRequest)
                
                val error = response.error
                if (error != null) {
                    showErrorAlertAndExit(error.description ?: "ERROR!")
                } else {
                    // A null info block counts as not started.
                    if (response.info?.started == true) {
                        Logger.w(TAG, "Pedido enviado com sucesso para Paytef")
                    } else {
                        showErrorAlertAndExit("Could not start transaction.")
                    }
                }
            } catch (e: Exception) {
                // No route to the Paytef server gets its own localized message; any other failure
                // shows the exception text.
                if (e is NoRouteToHostException) {
                    showErrorAlertAndExit(getString(R.string.no_route_to_paytef_server))
                } else {
                    showErrorAlertAndExit(e.localizedMessage ?: "EXCEPTION ERROR!")
                }
            }
        }
    }
    
    /**
     * count is the number of failed attempts so far; the first call from the receiver uses 0.
     */
    private fun checkTransactionStatus(count: Int = 0) {
        pollJob?.cancel()
        
        pollJob = coroutineScope.launch {
            try {
                // The poll request carries no ID, so the reply is matched to the stored ID below.
                val response = service.pollTransaction(PaytefPollRequest())
                val appTransactionID = prefs.getString(KEY_PAYTEF_TRANSACTION_ID, "")
                
                val result = response.result
                val error = response.error
                
                if (error != null) {
                    showErrorAlertAndExit(error.description ?: "ERROR")
                } else {
                    val status = response.info?.transactionStatus
                    if (status == PaytefPollResponse.TransactionStatus.FINISHED) {
                        // A finished result whose reference differs from the stored ID is treated
                        // as an error and never reported as success.
                        if (result?.transactionReference == appTransactionID) {
                            when (result?.resultCode) {
                                "190" -> {
                                    // erro
                                    showErrorAlertAndExit(result.resultText ?: getString(R.string.error_processing_payment))
                                }
                                "000" -> {
                                    // tudo correu bem...
                                    val txID = "${result.transactionReference}_${result.paytefOperationNumber}"
                                    // The returned ID joins the reference and Paytef's operation
                                    // number, e.g. reference "A1" and operation 42 give "A1_42".
                                    val intent = Intent()
                                    intent.putExtra("PAYMENT_TRANSACTION_ID_KEY", txID)
                                    setResult(RESULT_OK, intent)
                                    finish()
                                }
                                else -> {
                                    showErrorAlertAndExit(result?.resultText ?: "Unsuccessful")
                                }
                            }
                        } else {
                            // o identificador da operacao recebida nao coincide com o que foi enviado por isso por segurança vamos avisar o utilizar...
                            showErrorAlertAndExit(result?.resultText ?: "Invalid Transaction ID received")
                        }
                    } else {
                        // Unfinished statuses schedule no new poll; the next check waits for
                        // another Paytef broadcast.
                        Logger.w(TAG, "Polling transaction status... Status: $status")
                    }
                }
            } catch (e: Exception) {
                Logger.w(TAG, "Error checking transaction status: ${e.localizedMessage}")
                
                // Cancellation comes from a newer call replacing this job, so it must not count as
                // a failure or show a dialog.
                if (e is CancellationException) {
                    // Coroutine cancelled, ignore
                } else {
                    // Failures at counts 0, 1 and 2 each wait 5 seconds and retry, and a failure
                    // at count 3 ends the payment, so a poll gets at most four attempts.
                    if (count >= 3) {
                        showErrorAlertAndExit(e.localizedMessage ?: "EXCEPTION ERROR!")
                    } else {
                        delay(5000)
                        checkTransactionStatus(count + 1)
                    }
                }
            }
        }
    }

    private fun feedbackAnimation() {
        // Spins the logo a full turn around the X axis over one second, after a three-second
        // delay, on each pass.
        findViewById<AppCompatImageView>(R.id.logo)?.let {
            val animator = ObjectAnimator.ofFloat(it, View.ROTATION_X, 0f, 360f)

            animationSet = AnimatorSet().apply {
                interpolator = DecelerateInterpolator()
                duration = 1000L
                startDelay = 3000L

                play(animator)

                start()

                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)

                        if (animationSet != null) start()
                    }
                })
            }
        }
    }


    /**
     * Clears the stored ID so later Paytef broadcasts are no longer forwarded, and removes the
     * local receiver.
     */
    override fun onDestroy() {
        super.onDestroy()

        animationSet?.cancel()
        animationSet = null

        val editor = prefs.edit()
        editor.remove(KEY_PAYTEF_TRANSACTION_ID)
        editor.apply()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcast)
    }



    /**
     * Called from IO coroutines, this moves the dialog onto lifecycleScope and waits until the
     * activity is resumed before showing it.
     */
    private fun showErrorAlertAndExit(message: String) {
        lifecycleScope.launchWhenResumed {
            UIToolkit.showInformationDialog(this@Paytef, getString(R.string.error), message, getString(R.string.ok)) {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }



}
