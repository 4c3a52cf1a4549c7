/*
 * Turns each UI state from the view model's last-payment flow into an outcome for the payment
 * activity. A completed status returns RESULT_OK with the status's transaction ID and closes the
 * activity. Failed, refunded and error states show a dialog whose confirmation returns
 * RESULT_CANCELED. Pending and unknown states ask the user whether to query again, which calls
 * checkPaymentStatus with the ID given at construction.
 */
package pt.dorririx.zsrestmobile.integrations.sumup

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.UIToolkit

/**
 * savedTXID is used only to re-query the status; the ID handed back on completion comes from the
 * status itself.
 */
internal class LastPaymentStateCollector(
    private val activity: SumUpPaymentsActivity,
    private val savedTXID: String
) : FlowCollector<SumUpViewModel.SumUpPaymentUIState> {

    override suspend fun emit(state: SumUpViewModel.SumUpPaymentUIState) {
        // Loading and Idle produce no UI, so a dialog or a result appears only once a Success or
        // Error state arrives.
        when (state) {
            is SumUpViewModel.SumUpPaymentUIState.Loading -> {
            }

            is SumUpViewModel.SumUpPaymentUIState.Success -> {
                val result = state.message
                when (result) {
                    is SumUpViewModel.SumUpPaymentStatus.Completed -> {
                        // The key is written onto the activity's own launch intent, which is then
                        // passed back as the result data, so the caller reads it from the Intent
                        // it receives in onActivityResult.
                        activity.intent.putExtra("PAYMENT_TRANSACTION_ID_KEY", result.transactionID)
                        activity.setResult(Activity.RESULT_OK, activity.intent)
                        activity.finish()
                    }
                    is SumUpViewModel.SumUpPaymentStatus.Failed -> {
                        // The activity stays open while the dialog shows; RESULT_CANCELED and
                        // finish run only from the dialog callback.
                        UIToolkit.showErrorDialog(activity, messageRID = R.string.payment_failed) {
                            activity.setResult(Activity.RESULT_CANCELED)
                            activity.finish()
                        }
                    }
                    is SumUpViewModel.SumUpPaymentStatus.Pending -> {
                        // The listener overrides only onPositiveResponse, so answering no triggers
                        // nothing from this collector and the activity stays open.
                        UIToolkit.showDialog(
                            activity,
                            DialogType.QUESTION,
                            R.string.pending,
                            R.string.payment_pending_check,
                            R.string.yes,
                            R.string.no,
                            listener = object : UIToolkit.ConfirmationDialogListener {
                                override fun onPositiveResponse() {
                                    // Re-querying uses the saved foreign transaction ID, because a
                                    // pending status is not used here as a source of an ID.
                                    activity.viewModel.checkPaymentStatus(savedTXID)
                                }
                            }
                        )
                    }
                    is SumUpViewModel.SumUpPaymentStatus.Refunded -> {
                        UIToolkit.showDialog(
                            activity,
                            DialogType.SUCCESS,
                            R.string.info,
                            R.string.refund_ok,
                            R.string.ok,
                            listener = object : UIToolkit.ConfirmationDialogListener {
                                override fun onPositiveResponse() {
                                    // A refund ends as a cancellation for the caller, not as
                                    // RESULT_OK.
                                    activity.setResult(Activity.RESULT_CANCELED)
                                    activity.finish()
                                }
                            }
                        )
                    }
                    is SumUpViewModel.SumUpPaymentStatus.Unknown -> {
                        UIToolkit.showDialog(
                            activity,
                            DialogType.WARNING,
                            R.string.unknown,
                            R.string.unknown_payment_status,
                            R.string.yes,
                            R.string.no,
                            listener = object : UIToolkit.ConfirmationDialogListener {
                                override fun onPositiveResponse() {
                                    // As in the pending case, only a yes answer issues another
                                    // status query with the saved ID.
                                    activity.viewModel.checkPaymentStatus(savedTXID)
                                }
                            }
                        )
                    }
                }
            }

            is SumUpViewModel.SumUpPaymentUIState.Error -> {
                val error = state.error
                // The error text from the state is shown unchanged, and closing the dialog ends
                // the activity as cancelled.
                UIToolkit.showErrorDialog(activity, msg = error) {
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                }
            }

            is SumUpViewModel.SumUpPaymentUIState.Idle -> {

            }
        }
    }
}
