/*
 * Lets the user pick a card, looks it up through CardsComunicator and hands the first match, or an
 * error, to an OnCardSelectedCallback. select picks the input path from preferences and Global's
 * TipoGravacaoCartoes: a QR scan in BarcodeScannerActivity answered by a local broadcast, a number
 * picker, or a text prompt that also takes camera scans and NFC reads. Lookups run on
 * Dispatchers.IO in the activity's lifecycleScope and switch to Main before the callback fires.
 * The object holds one prompt dialog and one scan receiver as shared state, so each new scan or
 * prompt first unregisters or dismisses the previous one.
 */
package pt.dorririx.zsrestmobile.activities

import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.api.CardsComunicator
import pt.dorririx.zsrestmobile.common.ReadByCamera
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.helpers.launchOnResumed
import pt.dorririx.zsrestmobile.helpers.playOKSound
import pt.dorririx.zsrestmobile.helpers.localbroadcast.ScanQRCodeLocalBroadcast
import pt.dorririx.zsrestmobile.integrations.nfc.NfcReaderInterfaceImpl

object CardSelector {

    /**
     * Prompt currently built by pedirGravacaoCartao; the Done key, scan and NFC handlers dismiss
     * it through this field, and a new prompt dismisses the old one first.
     */
    private var cardInputDialog: AlertDialog? = null
    /**
     * Receiver waiting for a scan result; it is cleared only after a successful unregister, so a
     * stale receiver is removed before a new one takes its place.
     */
    private var lbr: ScanQRCodeLocalBroadcast? = null

    /**
     * When the QR preference is on, the scan path is used whatever TipoGravacaoCartoes holds;
     * otherwise type 0 opens a numeric picker, type 1 a text prompt, and any other value reports
     * invalid_card_type through onError.
     */
    fun select(context: FragmentActivity, callback: OnCardSelectedCallback) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val defQR = context.resources.getBoolean(R.bool.default_pref_read_card_by_qr_code_enabled)
        if (prefs.getBoolean(context.getString(R.string.pref_key_read_qr_code_on_card), defQR)) {
            val lb = LocalBroadcastManager.getInstance(context.applicationContext)

            val cardScannerIntent = Intent(context, BarcodeScannerActivity::class.java)

            // LISTEN RETURNING LOCAL BROADCAST FROM BARCODESCANNERACTIVITY...
            unregisterLocalBroadcast(lb)

            // The receiver unregisters itself on its first result, so a later broadcast cannot
            // start a second lookup. A null or empty result, or a type other than 0 or 1, calls no
            // callback method at all.
            lbr = ScanQRCodeLocalBroadcast {
                unregisterLocalBroadcast(lb)

                if (!it.isNullOrEmpty()) {
                    if (Global.getInstance().TipoGravacaoCartoes == 0) {
                        // Type 0 needs a whole number: "123" looks up card 123, while "12A" shows
                        // invalid_number and returns without calling the callback.
                        val cardNumber = it.toIntOrNull() ?: run {
                            UIToolkit.toast(context, R.string.invalid_number)
                            return@ScanQRCodeLocalBroadcast
                        }

                        getCardByNumber(context, cardNumber, callback)

                    } else if (Global.getInstance().TipoGravacaoCartoes == 1) {
                       getCardByGravacao(context, it, callback)
                    }
                }
            }

            try {
                // The receiver is registered before the scanner starts so its result broadcast
                // cannot arrive unheard; the extra uses the same key as the filter's action.
                lb.registerReceiver(lbr!!, IntentFilter("BROADCAST_SCAN_RESULT"))

                cardScannerIntent.putExtra("BROADCAST_SCAN_RESULT", true)
                context.startActivity(cardScannerIntent)
            } catch (e: Exception) {
                // If registering or starting the scanner fails, the error is only logged and
                // shown; the callback is not called.
                Logger.w(e)
                UIToolkit.toast(context, "Error: ${e.message}")
            }

        } else {
            val defCamera = context.resources.getBoolean(R.bool.default_pref_read_card_by_camera_enabled)
            val doReadByCamera = prefs.getBoolean(context.getString(R.string.pref_key_read_card_by_camera), defCamera)

            if (Global.getInstance().TipoGravacaoCartoes == 0) {
                NumberPickerDialogFragment.show(
                    context, context.getString(R.string.SelectCard), 0.0, 1, "",
                    false, true, false, true,
                    ReadByCamera.fromBoolean(doReadByCamera), object : OnNumberSetCallback {
                    override fun onNumberSet(number: Double) {
                        // The picker returns a Double, and toInt truncates it, so 42.0 looks up
                        // card 42.
                        getCardByNumber(context, number.toInt(), callback)
                    }

                    override fun onCancel() {
                        callback.onCancel()
                    }

                })
            }else if (Global.getInstance().TipoGravacaoCartoes == 1) {
                pedirGravacaoCartao(context, doReadByCamera) {
                    // An empty entry, including the "" sent by Cancel, shows invalid_card_number
                    // and reports onCancel.
                    if (!it.isNullOrEmpty()) {
                        getCardByGravacao(context, it, callback)
                    }else {
                        UIToolkit.toast(context, R.string.invalid_card_number)
                        callback.onCancel()
                    }
                }
            }else {
                callback.onError(context.getString(R.string.invalid_card_type))
            }
        }
    }


    /**
     * Looks up a card by its recorded code text on the IO dispatcher, then reports on Main exactly
     * like getCardByNumber.
     */
    private fun getCardByGravacao(context: FragmentActivity,number: String, callback: OnCardSelectedCallback) {
        context.lifecycleScope.launch(Dispatchers.IO) {
            val cards =
                CardsComunicator.getInstance()
                    .getCardByGravacao(context, number)

            withContext(Dispatchers.Main) {
                // Only the first of several matches is used; a null or empty list becomes
                // card_not_found.
                if (cards != null && cards.isNotEmpty()) {
                    // CARTÃO ENCONTRADO COM SUCESSO...
                    callback.onCardSelected(cards[0])
                } else {
                    // CARTÃO NÃO ENCONTRADO...
                    callback.onError(context.getString(R.string.card_not_found))
                }
            }
        }
    }

    /**
     * Public, so other screens can look up a known card number and get the same callbacks as
     * select.
     */
    fun getCardByNumber(context: FragmentActivity, card: Int, callback: OnCardSelectedCallback) {
        context.lifecycleScope.launch(Dispatchers.IO) {
            val cards =
                CardsComunicator.getInstance()
                    .getCard(context, card)

            withContext(Dispatchers.Main) {
                if (cards != null && cards.isNotEmpty()) {
                    // CARTÃO ENCONTRADO COM SUCESSO...
                    callback.onCardSelected(cards[0])
                } else {
                    // CARTÃO NÃO ENCONTRADO...
                    callback.onError(context.getString(R.string.card_not_found))
                }
            }
        }

    }


    /**
     * Builds a prompt the user cannot cancel by tapping outside; every way out passes text to the
     * listener: the Done key, OK, a camera scan, an NFC read, or Cancel with "".
     */
    private fun pedirGravacaoCartao(context: FragmentActivity, readByCamera: Boolean, listener: MainActivity.TextPromptListener) {
        val builder = AlertDialog.Builder(context, R.style.AppCompatDialogTheme)
        builder.setTitle(context.getString(R.string.dialog_card_gravacao))
        builder.setCancelable(false)

        val promptView = LayoutInflater.from(context).inflate(R.layout.edittext_with_button, null)
        val cardEdit = promptView.findViewById<View>(R.id.editTextCard) as EditText
        cardEdit.requestFocus()
        // The Done key submits and dismisses like OK; returning true consumes the action, and
        // false leaves other keys to the default handling.
        cardEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                try {
                    listener.onSetText(cardEdit.text.toString())
                } catch (e: Exception) {
                    listener.onSetText("")
                }
                cardInputDialog?.dismiss()
                true
            } else
                false
        }
        val cardButton = promptView.findViewById<View>(R.id.buttonCard) as AppCompatImageButton
        // The camera button is shown only when readByCamera is set, and only then gets a click
        // handler below.
        cardButton.visibility = if (readByCamera) View.VISIBLE else View.GONE

        val lb = LocalBroadcastManager.getInstance(context.applicationContext)

        val cardScannerIntent = Intent(context, BarcodeScannerActivity::class.java)

        if (readByCamera) {
            cardButton.setOnClickListener {
                // LISTEN RETURNING LOCAL BROADCAST FROM BARCODESCANNERACTIVITY...
                unregisterLocalBroadcast(lb)

                lbr = ScanQRCodeLocalBroadcast {
                    unregisterLocalBroadcast(lb)

                    // An empty scan result leaves the prompt open so the user can type or scan
                    // again.
                    if (!it.isNullOrEmpty()) {
                        listener.onSetText(it)
                        try {
                            cardInputDialog?.dismiss()
                        }catch (e: Exception) { // do nothing...
                        }
                    }

                }

                lb.registerReceiver(lbr!!, IntentFilter("BROADCAST_SCAN_RESULT"))

                cardScannerIntent.putExtra("BROADCAST_SCAN_RESULT", true)
                context.startActivity(cardScannerIntent)
            }
        }

        // The same lock object is passed to startReader and stopReader so both calls refer to this
        // prompt's reader session.
        val lock = Object()
        // NFC INTEGRATION
        NfcReaderInterfaceImpl.startReader(context, lock) {
            try {
                listener.onSetText(it)
            } catch (e: Exception) {
                listener.onSetText("")
            }

            context.playOKSound()
            // Dismissal goes through runOnUiThread so it happens on the main thread whichever
            // thread the reader calls back on.
            context.runOnUiThread { cardInputDialog?.dismiss() }
        }

        builder.setView(promptView)

        builder.setPositiveButton(R.string.ok) { _, _ ->
            try {
                listener.onSetText(cardEdit.text.toString())
            } catch (e: Exception) {
                listener.onSetText("")
            }
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            try {
                dialog.dismiss()
            } catch (_: Exception) { // do nothing...
            }

            listener.onSetText("")
        }

        // Any dismissal releases the scan receiver and stops the NFC reader, so neither outlives
        // the prompt.
        builder.setOnDismissListener {
            unregisterLocalBroadcast(lb)

            // NFC INTEGRATION
            NfcReaderInterfaceImpl.stopReader(context, lock)
        }

        try {
            // Dismisses any earlier prompt; on first use the field is null, and the exception from
            // !! is absorbed by the catch.
            cardInputDialog!!.dismiss()
        } catch (e: Exception) { // do nothing...
        }

        cardInputDialog = builder.create()
        cardInputDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Showing is deferred until the activity is resumed, so the dialog is not shown while the
        // activity is in the background.
        context.launchOnResumed {
            cardInputDialog?.show()
        }
    }

    /**
     * Does nothing when no receiver is held; if unregistering throws, the error is logged and the
     * field keeps its receiver.
     */
    private fun unregisterLocalBroadcast(lbm: LocalBroadcastManager) {
        lbr?.let { // broadcast is not null...
            try {
                lbm.unregisterReceiver(it)
                lbr = null
            } catch (e: Exception) {
                Logger.w(e)
            }
        }
    }
}
