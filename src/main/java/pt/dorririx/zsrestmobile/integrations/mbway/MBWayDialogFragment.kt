/*
 * Shows a modal dialog that takes a phone number (passed in, typed or scanned) and starts an MB
 * WAY payment for a given total through MBWayViewModel. It then reports the outcome to a listener.
 * Callers use the companion show(), which puts the total and phone number into the fragment
 * arguments. onViewCreated reads them, sends input changes to the view model and collects its
 * state flow to redraw the UI. The view model holds all payment state. The fragment only renders
 * it, calls the listener on back press, SUCCESS or ERROR, and dismisses itself.
 */
package pt.dorririx.zsrestmobile.integrations.mbway

import androidx.fragment.app.DialogFragment
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.common.ScanCodeContract
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.UIToolkit

@AndroidEntryPoint(DialogFragment::class)
class MBWayDialogFragment : Hilt_MBWayDialogFragment() {

    /**
     * Gets (true, token) on SUCCESS and (false, "") on cancel or when the user declines a retry
     * after an error. It is not in the arguments Bundle, so only show() sets it, and onDestroyView
     * clears it.
     */
    var listener: MBWayDialogListener? = null
    /**
     * Kept as a field so the scan callback can write the scanned number into it. Cleared in
     * onDestroyView.
     */
    private var phoneNumberInput: TextInputEditText? = null
    private var okButton: Button? = null

    /**
     * Scoped to this fragment, so the payment state outlives view recreation while the fragment
     * exists.
     */
    private val viewmodel: MBWayViewModel by viewModels()
    
    /**
     * Registered as a property initializer, before the fragment is created, as the Activity Result
     * API requires. A null or empty scan is ignored. Otherwise the number is shown and sent to the
     * view model, and the OK click then starts the payment.
     */
    private val scanLauncher = registerForActivityResult(ScanCodeContract()) { scan ->
        if (!scan.isNullOrEmpty()) {
            lifecycleScope.launch {
                phoneNumberInput?.setText(scan)
                viewmodel.onPhoneNumberChanged(scan)
                // Iniciar pagamento automaticamente após a leitura
                okButton?.performClick()
            }
        }
    }

    /**
     * A custom Dialog so that a back press goes to the view model instead of cancelling the dialog
     * directly. The resulting backPressed state then notifies the listener and dismisses.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            init {
                // This callback is tied to the fragment lifecycle and also sends back presses on
                // the activity dispatcher to the view model.
                this@MBWayDialogFragment.activity?.onBackPressedDispatcher?.addCallback(this@MBWayDialogFragment) {
                    viewmodel.onBackPressed()
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                viewmodel.onBackPressed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // FLAG_SECURE keeps the window out of screenshots and screen recordings. The transparent
        // background lets the layout draw its own shape.
        dialog?.window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // A tap outside cannot close the dialog. Leaving it goes only through back, cancel or the
        // outcome handlers below.
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.mbway_payment, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment was built without show(). The phone number may
        // be null, and a missing total reads as 0.0.
        val phoneNumberArg = requireArguments().getString(ARG_CLIENT_PHONE_NUMBER)
        viewmodel.setTotal(requireArguments().getDouble(ARG_TOTAL))

        phoneNumberInput = view.findViewById(R.id.telemovel)
        val btnQrCode = view.findViewById<AppCompatImageButton>(R.id.btn_qr_code)
        okButton = view.findViewById(R.id.mbway_ok_button)
        val cancelButton = view.findViewById<Button>(R.id.mbway_cancel_button)
        val circularProgress = view.findViewById<CircularProgressIndicator>(R.id.circularProgress)
        circularProgress.setIndeterminateAnimatorDurationScale(5f)
        val tvTimer = view.findViewById<TextView>(R.id.tvTimer)
        val tvInfo = view.findViewById<TextView>(R.id.tvInfo)
        val tilCountryCode = view.findViewById<TextInputLayout>(R.id.tilCountryCode)
        val tiCountryCode = view.findViewById<TextInputEditText>(R.id.countryCode)
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val tilTelemovel = view.findViewById<TextInputLayout>(R.id.tiltelemovel)

        // This default is set before the country-code watcher is attached, so onCountryCodeChanged
        // is not called for it.
        tiCountryCode.setText("351")
        // Reads the current state once for the first layout. The state collector below keeps this
        // visibility up to date afterwards.
        val isLusopay = viewmodel.state.value.mbwayType == MBWayType.MBWAY_LUSOPAY
        tilCountryCode.visibility = if (isLusopay) View.VISIBLE else View.GONE

        // Also runs before the phone watcher is attached, which is why the view model is updated
        // here explicitly.
        if (!phoneNumberArg.isNullOrEmpty()) {
            viewmodel.onPhoneNumberChanged(phoneNumberArg)
            phoneNumberInput?.setText(phoneNumberArg)
        }

        btnQrCode.setOnClickListener { scanLauncher.launch(null) }

        // Hardware Enter often arrives as IME_ACTION_UNSPECIFIED, so that case also starts the
        // payment. Returning true consumes the event.
        phoneNumberInput?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                viewmodel.startPayment()
                true
            } else false
        }
        // The end icon is shown only while the phone number is non-empty (see the collector), so
        // this path needs a number to be typed.
        tilTelemovel?.setEndIconOnClickListener { viewmodel.startPayment() }

        // Each edit sends the whole current text, with null sent as "", so the view model always
        // holds the latest number.
        phoneNumberInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewmodel.onPhoneNumberChanged(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        tiCountryCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewmodel.onCountryCodeChanged(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Cancel takes the same route as back, through the view model's backPressed state.
        cancelButton?.setOnClickListener { viewmodel.onBackPressed() }
        okButton?.setOnClickListener { viewmodel.startPayment() }

        // Observar estados
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and restarts with the current state
            // on return, so the UI never updates while in the background.
            viewmodel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { state ->
                val isProcessing = state.status == MBWayStatus.PROCESSING
                val isStarting = state.status == MBWayStatus.STARTING
                // STARTING and PROCESSING both lock the inputs, but only PROCESSING shows the
                // timer. For example, STARTING shows the spinner, no timer, "wait" on OK and the
                // starting text.
                val inputsLocked = isProcessing || isStarting

                imageView?.visibility = if (!inputsLocked) View.VISIBLE else View.GONE
                circularProgress?.visibility = if (inputsLocked) View.VISIBLE else View.GONE
                tvTimer?.visibility = if (isProcessing) View.VISIBLE else View.GONE
                
                tilCountryCode?.visibility = if (state.mbwayType == MBWayType.MBWAY_LUSOPAY) View.VISIBLE else View.GONE
                tiCountryCode?.isEnabled = !inputsLocked
                phoneNumberInput?.isEnabled = !inputsLocked
                btnQrCode?.isEnabled = !inputsLocked
                cancelButton?.isEnabled = !inputsLocked
                okButton?.isEnabled = !inputsLocked
                tilTelemovel?.isEndIconVisible = state.phoneNumber.isNotEmpty()

                // isStarting must be checked before inputsLocked, because inputsLocked is also
                // true while starting.
                tvInfo.text = when {
                    isStarting -> getString(R.string.starting_mbway_payment)
                    inputsLocked -> getString(R.string.waiting_mbway_payment)
                    else -> state.messageResource?.asString(requireContext()) ?: getString(R.string.mbway_info)
                }

                okButton?.text = if (inputsLocked) getString(R.string.wait) else getString(R.string.ok)

                // A back press is reported as a cancellation with an empty token before closing.
                if (state.backPressed) {
                    // Sinaliza cancelamento ao listener
                    listener?.onMBWayPaymentCompleted(false, "")
                    dismiss()
                }

                if (state.status == MBWayStatus.SUCCESS) {
                    Toast.makeText(requireContext(), R.string.mbway_payment_authorized, Toast.LENGTH_LONG).show()
                    listener?.onMBWayPaymentCompleted(true, state.mbwayToken)
                    dismiss()
                } else if (state.status == MBWayStatus.ERROR) {
                    // "Yes" calls dismissError so the user can try again. "No" reports failure to
                    // the listener and closes the dialog.
                    UIToolkit.showDialog(
                        requireActivity(), DialogType.ERROR, getString(R.string.error),
                        "${state.messageResource?.asString(requireContext())}\n${getString(R.string.payment_not_finished_try_again)}",
                        getString(R.string.yes), getString(R.string.no), 0,
                        object : UIToolkit.ConfirmationDialogListener {
                            override fun onPositiveResponse() { viewmodel.dismissError() }
                            override fun onNegativeResponse() {
                                super.onNegativeResponse()
                                listener?.onMBWayPaymentCompleted(false, "")
                                dismiss()
                            }
                        }
                    )
                }
            }
        }

        // A separate collector updates only the countdown text, so timer ticks do not redraw the
        // rest of the UI.
        viewLifecycleOwner.lifecycleScope.launch {
            viewmodel.tickerTime
                 .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                 .collect { tvTimer?.text = it }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    /**
     * Drops the view references and the listener once the view is gone, so no callback reaches an
     * old view or caller.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        okButton = null
        phoneNumberInput = null
        listener = null
    }

    companion object {
        /**
         * Used as the fragment tag in show().
         */
        const val TAG = "MBWayDialogFragment"
        private const val ARG_CLIENT_PHONE_NUMBER = "client_phone_number"
        private const val ARG_TOTAL = "total"

        /**
         * Entry point for callers. Total and phone number go into the arguments, which survive
         * recreation. The listener is set directly on the new instance.
         */
        fun show(total: Double, phoneNumber: String?, fragmentManager: FragmentManager, listener: MBWayDialogListener) {
            val args = Bundle().apply {
                putString(ARG_CLIENT_PHONE_NUMBER, phoneNumber)
                putDouble(ARG_TOTAL, total)
            }
            val fragment = MBWayDialogFragment().apply {
                arguments = args
                this.listener = listener
            }
            fragment.show(fragmentManager, TAG)
        }
    }
}
