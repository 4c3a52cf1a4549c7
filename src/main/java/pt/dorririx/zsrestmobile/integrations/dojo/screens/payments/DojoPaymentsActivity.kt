/*
 * Hosts a Compose payment screen driven by DojoPaymentsViewModel. User input and back presses go
 * to the view model as actions, and it answers through uiState, which is rendered, and
 * screenEventFlow, which is collected here. Callers start the screen through pay or refund, which
 * put the operation name and amount into the intent, and onResume hands those extras to the view
 * model. The screen closes when the view model emits Finish or SetResult, and SetResult also
 * returns a transaction id and result code to the caller.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.payments

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.helpers.openActivity
import pt.dorririx.zsrestmobile.helpers.toastLong
import pt.dorririx.zsrestmobile.integrations.dojo.screens.config.DojoConfigActivity
import pt.dorririx.zsrestmobile.integrations.dojo.screens.payments.DojoPaymentsViewModel.DojoPaymentsActions
import pt.dorririx.zsrestmobile.integrations.dojo.screens.payments.DojoPaymentsViewModel.DojoPaymentsEvents.Finish
import pt.dorririx.zsrestmobile.integrations.dojo.screens.payments.DojoPaymentsViewModel.DojoPaymentsEvents.LongToast
import pt.dorririx.zsrestmobile.integrations.dojo.screens.payments.DojoPaymentsViewModel.DojoPaymentsEvents.NavigateConfigScreen
import pt.dorririx.zsrestmobile.integrations.dojo.screens.payments.DojoPaymentsViewModel.DojoPaymentsEvents.SetResult

@AndroidEntryPoint(AppCompatActivity::class)
class DojoPaymentsActivity : Hilt_DojoPaymentsActivity() {
    val viewmodel: DojoPaymentsViewModel by viewModels()

    /**
     * Registered as enabled, so the system back gesture never closes the screen by itself; the
     * view model decides what back means and may reply with an event such as Finish.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewmodel.onAction(DojoPaymentsActions.OnBackPressed)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.onBackPressedDispatcher.addCallback(this, callback)

        setContent {
            ScreenDojoPayments(
                uiState = viewmodel.uiState.collectAsState().value,
                onAction = remember(viewmodel) { viewmodel::onAction }
            )
        }

        // The collector runs in lifecycleScope, so it stays active from here until the activity is
        // destroyed.
        collectScreenEvents()
    }

    /**
     * Verify if Screen Was requested by App
     * to Perform a Payment or Refund Operation!
     */
    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so returning from the config screen or
        // any pause sends the same extras again; a missing operation arrives as null and a missing
        // amount as 0.0.
        viewmodel.onAction(
            DojoPaymentsActions.HandleIntent(
                operation = intent.getStringExtra(OPERATION_KEY),
                amount = intent.getDoubleExtra(AMOUNT_KEY, 0.0)
            )
        )
    }

    private fun collectScreenEvents() {
        lifecycleScope.launch {
            viewmodel.screenEventFlow.collect { events ->
                when (events) {
                    Finish -> finish()
                    is SetResult -> handleResult(events)
                    is LongToast -> toastLong(events.message)
                    NavigateConfigScreen -> openActivity(Intent(this@DojoPaymentsActivity, DojoConfigActivity::class.java))
                }
            }
        }
    }

    /**
     * Handles the transaction result.
     *
     * Returns the transaction id to the caller with the event's result code
     * and closes the screen.
     */
    fun handleResult(event: SetResult) {
        val intent = Intent()
        // The key is a plain literal rather than a constant of this class, so callers must read
        // the id under this exact string.
        intent.putExtra("PAYMENT_TRANSACTION_ID_KEY", event.txID)
        setResult(event.resultCode, intent)
        finish()
    }

    companion object Transactions {
        const val OPERATION_PAY = "pay"
        const val OPERATION_REFUND = "refund"
        private const val OPERATION_KEY = "operation"
        private const val AMOUNT_KEY = "amount"

        /**
         * The outcome reaches the calling activity's onActivityResult under activityReqCode, with
         * the code and id set in handleResult; refund differs only in the operation string.
         */
        fun pay(amount: Double, activity: FragmentActivity, activityReqCode: Int) {
            val intent = Intent(activity, DojoPaymentsActivity::class.java)
            intent.putExtra(OPERATION_KEY, OPERATION_PAY)
            intent.putExtra(AMOUNT_KEY, amount)

            activity.startActivityForResult(intent, activityReqCode)
        }

        fun refund(amount: Double, activity: FragmentActivity, activityReqCode: Int) {
            val intent = Intent(activity, DojoPaymentsActivity::class.java)
            intent.putExtra(OPERATION_KEY, OPERATION_REFUND)
            intent.putExtra(AMOUNT_KEY, amount)

            activity.startActivityForResult(intent, activityReqCode)
        }
    }

}
