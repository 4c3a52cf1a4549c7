/*
 * Collects one or more payment lines toward a total and hands them back to the launching screen.
 * The launching intent's total, allowed payment types and cashless flag are passed once to the
 * view model. A Compose screen then draws the view model's state and sends every user action back
 * to it. While a Zicket step is open, the NFC reader feeds card numbers into a balance lookup. The
 * activity finishes either cancelled or with the view model's lines as a serializable list.
 */
package pt.dorririx.zsrestmobile.activities.payment

import androidx.appcompat.app.AppCompatActivity
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import dagger.hilt.android.AndroidEntryPoint
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.entidades.TipoPagamento
import pt.dorririx.zsrestmobile.integrations.nfc.NfcReaderInterfaceImpl
import pt.dorririx.zsrestmobile.presentation.designSystem.theme.ZRestAppTheme

@AndroidEntryPoint(AppCompatActivity::class)
class MultiPaymentActivity : Hilt_MultiPaymentActivity() {

    private val vm: MultiPaymentViewModel by viewModels()

    /**
     * Intent and result keys that the caller must use when starting this activity and reading its
     * result.
     */
    companion object {
        const val EXTRA_TOTAL                 = "extra_total"
        const val EXTRA_PAYMENT_TYPES         = "extra_payment_types"
        const val EXTRA_IS_CARREGAMENTO_CASHLESS = "extra_is_carregamento_cashless"
        const val RESULT_LINES                = "result_lines"
        const val REQUEST_CODE                = 9001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped when the activity is restored, so init does not run again over the view model's
        // existing lines.
        if (savedInstanceState == null) {
            // From API 33 (TIRAMISU) the type-checked overload is used; older versions fall back
            // to the deprecated untyped call.
            val rawList = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
                intent?.getSerializableExtra(EXTRA_PAYMENT_TYPES, java.util.ArrayList::class.java)
            else
                @Suppress("DEPRECATION")
                intent?.getSerializableExtra(EXTRA_PAYMENT_TYPES)
            // A missing or non-ArrayList extra becomes an empty list; the element type is not
            // checked, only assumed.
            @Suppress("UNCHECKED_CAST")
            val paymentTypes = rawList as? java.util.ArrayList<TipoPagamento> ?: emptyList()
            // With no total extra, the total defaults to 0.0.
            val total = intent.getDoubleExtra(EXTRA_TOTAL, 0.0)
            val isCarregamentoCashless = intent.getBooleanExtra(EXTRA_IS_CARREGAMENTO_CASHLESS, false)
            vm.init(total, paymentTypes, isCarregamentoCashless)
        }

        setContent {
            ZRestAppTheme(false, Color.Black) {
                val state = vm.uiState

                // The NFC reader is only active while the Zicket step is shown
                LaunchedEffect(state.zicketStep != null) {
                    if (state.zicketStep != null) {
                        // Each card the reader detects starts a balance lookup for that card
                        // number.
                        NfcReaderInterfaceImpl.startReader(context = this@MultiPaymentActivity, callback = { cardNumber ->
                            vm.fetchZicketBalance(cardNumber)
                        })
                    } else {
                        NfcReaderInterfaceImpl.stopReader(this@MultiPaymentActivity)
                    }
                }

                MultiPaymentScreen(
                    state                   = state,
                    onCancel                = { setResult(Activity.RESULT_CANCELED); finish() },
                    onAddLine               = vm::requestAddPayment,
                    onRemoveLine            = vm::removeLine,
                    onPaymentTypeSelected   = vm::onPaymentTypeSelected,
                    onCancelSelectType      = vm::cancelSelectPaymentType,
                    onZicketCardChanged     = vm::onZicketCardChanged,
                    onZicketCheckBalance    = {
                        val cardNumber = state.zicketStep?.card ?: ""
                        vm.fetchZicketBalance(cardNumber)
                    },
                    onZicketValueChanged    = vm::onZicketValorChanged,
                    onZicketConfirm         = { vm.confirmZicketLine(getString(R.string.zicket)) },
                    onCancelZicket          = vm::cancelZicketStep,
                    onChangeZicketCard      = vm::changeZicketCard,
                    onValueInputChanged     = vm::onValueInputChanged,
                    onValueConfirm          = vm::confirmValueLine,
                    onCancelValueStep       = vm::cancelValueStep,
                    onConfirmPayment        = {
                        setResult(Activity.RESULT_OK, Intent().apply {
                            // The lines are copied into an ArrayList so that putExtra takes the
                            // Serializable overload.
                            putExtra(RESULT_LINES, ArrayList(vm.toDocPagItems()))
                        })
                        finish()
                    },
                    modifier                = Modifier
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The LaunchedEffect does not rerun after a pause because its key has not changed, so the
        // reader is restarted here if the Zicket step is still open.
        if (vm.uiState.zicketStep != null) {
            NfcReaderInterfaceImpl.startReader(
                context = this,
                callback = { cardNumber ->
                    vm.fetchZicketBalance(cardNumber)
                }
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopped on every pause, whatever the current step, so the reader never stays active in
        // the background.
        NfcReaderInterfaceImpl.stopReader(this)
    }
}
