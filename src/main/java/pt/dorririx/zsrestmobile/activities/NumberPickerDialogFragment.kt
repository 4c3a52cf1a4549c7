/*
 * Shows a modal numeric keypad that builds a number key by key and hands it to an
 * OnNumberSetCallback, or reports a cancel instead. Callers use the companion show overloads,
 * which all end in one that creates the fragment only once the activity is resumed and no live
 * picker with the same tag exists. On-screen buttons and hardware keys both go through onClick.
 * onClick edits currentNumber, a digit string with a dot and fixed decimal slots, through setText,
 * deleteText and the backspace branch, then redraws txtInput. Optional NFC, Urovo scanner, camera
 * barcode and product price inputs skip the keypad and deliver a value directly. Every delivering
 * path calls dismissDialog before the callback.
 */
package pt.dorririx.zsrestmobile.activities

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.absoluteValue

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.views.Fab
import pt.dorririx.zsrestmobile.common.ReadByCamera
import pt.dorririx.zsrestmobile.entidades.produto.Produto
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.asDoubleOrIntString
import pt.dorririx.zsrestmobile.helpers.playOKSound
import pt.dorririx.zsrestmobile.helpers.toast
import pt.dorririx.zsrestmobile.helpers.localbroadcast.ScanQRCodeLocalBroadcast
import pt.dorririx.zsrestmobile.integrations.nfc.NfcReaderInterfaceImpl
import pt.dorririx.zsrestmobile.integrations.urovodt50.OnScan
import pt.dorririx.zsrestmobile.integrations.urovodt50.UrovoScanner

/**
 * Acts as the click listener for every keypad button and as the dialog's key listener, so screen
 * and hardware input share onClick; the public fields are filled by show before the dialog is
 * displayed and read in setupLayout.
 */
class NumberPickerDialogFragment : AppCompatDialogFragment(), View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Value displayed when the picker opens; the first key press replaces it because isFirstEdit
     * starts true.
     */
    var initNumber = 0.0
    /**
     * Unsigned working string such as "012.500" for 12.5 with three decimals: integer digits are
     * inserted before the dot and typed decimals overwrite the zero slots after it; show presets
     * it, but the first edit resets it through deleteText.
     */
    var currentNumber = ""
    /**
     * Any value above zero means whole-number entry: the dot button is hidden and only the part
     * before the dot is shown, and so delivered.
     */
    var mode = 0
    private var btn0: View? = null
    private var btn1: View? = null
    private var btn2: View? = null
    private var btn3: View? = null
    private var btn4: View? = null
    private var btn5: View? = null
    private var btn6: View? = null
    private var btn7: View? = null
    private var btn8: View? = null
    private var btn9: View? = null
    private var btnClear: View? = null
    private var btnOk: View? = null
    private var btnDel: View? = null
    private var btnCancel: View? = null
    private var btnDot: View? = null
    private var txtInput: TextView? = null

    /**
     * While true, the next digit, sign toggle or backspace first clears the initial value through
     * deleteText.
     */
    private var isFirstEdit = true
    var title = ""
    /**
     * Applied only when drawing txtInput; because OK parses the displayed text, the sign reaches
     * the callback from there.
     */
    var negative = false
    /**
     * -1 while integer digits are typed, 0 right after the dot key, then the number of decimal
     * slots filled, up to casasDecimais.
     */
    private var inDecimalPosition = -1
    /**
     * Digits are inserted before the dot only while this is above -1; it becomes -1 once a digit
     * arrives with every decimal slot filled, and deleteText resets it to 1.
     */
    private var inUnitPosition = 0
    var symbol = ""
    /**
     * When false, OK with a zero or unparseable value does nothing and the picker stays open.
     */
    var allowZero = true
    var allowNegative = false
    /**
     * Decides whether the cancel button is shown and whether back keys close the picker.
     */
    var allowClose = true
    var callback: OnNumberSetCallback? = null
    /**
     * Starts the NFC reader in setupLayout; it also makes OK skip stripping the symbol and stop
     * the reader.
     */
    var readCards = false
    /**
     * Set before the dismissal commits, so show can tell a closing fragment still found under the
     * tag from a live one.
     */
    private var isDismissed = false
    /**
     * Number of decimal slots kept in currentNumber and printed by format; overloads without this
     * parameter pass 3.
     */
    var casasDecimais = 3
    var readByCamera = false
    /**
     * Held so the camera result receiver can be unregistered before a new one is registered and
     * once a result arrives.
     */
    private var lbr: ScanQRCodeLocalBroadcast? = null
    var produto: Produto? = null
    /**
     * Read from preferences in setupLayout; onDismiss uses it to decide whether to stop the
     * scanner.
     */
    private var useUrovoReader: Boolean = false

    /**
     * Back pressed inside the dialog does nothing while allowClose is false; otherwise it closes
     * and calls cancelDialog so the caller hears of the cancel.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (allowClose) {
                    super.onBackPressed()
                    cancelDialog()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background leaves only the inflated layout's own shapes visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)))
       return inflater.inflate(R.layout.number_picker_layout2, container)
    }

    override fun onViewCreated(v : View, savedInstanceState: Bundle?){
        super.onViewCreated(v,savedInstanceState)
        setupLayout(v)
    }

    override fun onResume() {
        super.onResume()
        // Width comes from a dimension resource and height wraps the content; the edited
        // attributes are assigned back to the window so the change takes effect.
        dialog?.window?.attributes?.apply {
            width = resources.getDimensionPixelSize(R.dimen.number_picker_dialog_width)
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }?.also {
            dialog?.window?.attributes = it
        }
    }

    override fun onDestroy() {
        // Clearing the callback stops the destroyed fragment from holding the caller's listener.
        callback = null
        super.onDestroy()
    }

    /**
     * Stops the Urovo scanner and NFC reader that setupLayout started, whichever path closed the
     * dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (useUrovoReader) {
            context?.let {
                UrovoScanner.stopScanning(it)
            }
        }
        if (readCards) {
            activity?.let { NfcReaderInterfaceImpl.stopReader(it,this) }
        }
    }

    fun isDismissed(): Boolean {
        return isDismissed
    }

    /**
     * The flag is set before dismissAllowingStateLoss, which can run even after the host saved its
     * state; an exception is logged, not thrown, so the caller's callback still runs.
     */
    private fun dismissDialog() {
        isDismissed = true
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            Logger.w("Crashing on dismiss",e)
        }
    }

    /**
     * The cancel is reported before the dialog is dismissed.
     */
    private fun cancelDialog() {
        callback?.onCancel()
        dismissDialog()
    }

    /**
     * Called from onViewCreated: wires every button to onClick, draws the initial value and starts
     * each input source the fields enable.
     */
    private fun setupLayout(root: View) {
        // Not cancelable, so outside touches and default back handling leave it open; closing
        // happens only through cancel, OK, onKey or a delivered value.
        isCancelable = false
        // With no dialog there is nowhere to install the key listener, so the picker is cancelled
        // at once.
        dialog?.setOnKeyListener(this)?:run {
            cancelDialog()
        }
        root.findViewById<TextView>(R.id.number_picker_title).text = title
        txtInput = root.findViewById(R.id.txt_inputNumber)
        val btnSignal = root.findViewById<Button>(R.id.btnsignal)
        btn1 = root.findViewById(R.id.btn_1)
        btn2 = root.findViewById(R.id.btn_2)
        btn3 = root.findViewById(R.id.btn_3)
        btn4 = root.findViewById(R.id.btn_4)
        btn5 = root.findViewById(R.id.btn_5)
        btn6 = root.findViewById(R.id.btn_6)
        btn7 = root.findViewById(R.id.btn_7)
        btn8 = root.findViewById(R.id.btn_8)
        btn9 = root.findViewById(R.id.btn_9)
        btn0 = root.findViewById(R.id.btn_0)
        btnClear = root.findViewById(R.id.btn_clear)
        btnDot = root.findViewById(R.id.btn_dot)
        btnOk = root.findViewById(R.id.ok)
        btnCancel = root.findViewById(R.id.cancel)

        btnDel = root.findViewById(R.id.btnback)

        btnDel?.setOnClickListener(this)

        btnSignal?.setOnClickListener(this)
        btn1?.setOnClickListener(this)
        btn2?.setOnClickListener(this)
        btn3?.setOnClickListener(this)
        btn4?.setOnClickListener(this)
        btn5?.setOnClickListener(this)
        btn6?.setOnClickListener(this)
        btn7?.setOnClickListener(this)
        btn8?.setOnClickListener(this)
        btn9?.setOnClickListener(this)
        btn0?.setOnClickListener(this)
        btnClear?.setOnClickListener(this)
        btnDot?.setOnClickListener(this)

        btnOk?.setOnClickListener(this)
        btnCancel?.setOnClickListener(this)
        // The sign button becomes INVISIBLE rather than GONE, keeping its space in the layout; the
        // dot button is hidden in whole-number mode.
        btnCancel?.visibility = if (allowClose) View.VISIBLE else View.GONE
        btnSignal?.visibility = if (allowNegative) View.VISIBLE else View.INVISIBLE
        btnDot?.visibility = if (mode > 0) (View.INVISIBLE) else (View.VISIBLE)

        // Only the magnitude of initNumber is used and the sign comes from negative: -2.5 with
        // allowNegative false shows "2.500" with three decimals.
        val shownNumber = if (negative) -initNumber.absoluteValue else initNumber.absoluteValue
        val currentText = if (mode > 0) {
            "${shownNumber.asDoubleOrIntString()} $symbol"
        } else {
            "${format(shownNumber, casasDecimais)} $symbol"
        }
        txtInput?.text = currentText

        // The first key then replaces the shown value instead of appending to it.
        isFirstEdit = true
       if (readCards) {
           activity?.let { activity ->
               NfcReaderInterfaceImpl.startReader(activity, this) { message ->

                   if (Global.getInstance().TipoGravacaoCartoes == 0) {
                       // When TipoGravacaoCartoes is 0 the read text itself is the number; a
                       // parseable value is delivered at once, otherwise a toast appears and the
                       // picker stays open.
                       val numero = message.toDoubleOrNull()
                       if (numero == null) {
                           this.toast(R.string.invalid_number)
                       } else {
                           dismissDialog()
                           callback?.onNumberSet(numero)
                       }
                   } else {
                       // Otherwise the read text is looked up as a card record, and an unknown one
                       // only shows a toast.
                       val dbAdapter = DbAdapter.getInstance(context)
                       val card = dbAdapter.getCartaoByGravacao(message)
                       if (card != null) {
                           // The card number is written without the symbol and sent through the OK
                           // handler, which leaves the text unstripped when readCards is true, so
                           // it parses as written.
                           txtInput?.text =  card.numero.toString()
                           btnOk?.performClick()
                       } else {
                           this.toast(R.string.cardNotFoundGravacao)
                       }
                   }
                   // The sound plays after every read, including unknown or unparseable ones.
                   activity.playOKSound()
               }
           }
       }

       setupFab(root)

        // Defaults to false when the preference has never been set.
        useUrovoReader = PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean(
            getString(R.string.pref_key_use_urovo_reader),
        false
        )
        if (useUrovoReader) {
            // call the scanner
            UrovoScanner.stopScanning(requireContext())
            // Each scan result is handled on the UI thread: an empty one and a non-numeric one
            // each show a toast and leave the picker open; a number is delivered after dismissal.
            UrovoScanner.startScanning(requireContext(), object : OnScan {
                override fun onScan(scanResult: String) {
                    activity?.let {
                        it.runOnUiThread {
                            if (scanResult.isEmpty()) this@NumberPickerDialogFragment.toast("Sem dados")
                            else {
                                val numero = scanResult.toDoubleOrNull()
                                if(numero == null) {
                                    this@NumberPickerDialogFragment.toast(R.string.invalid_number)
                                }else {
                                    dismissDialog()
                                    callback?.onNumberSet(numero)
                                }
                            }
                        }
                    }
                }
            })
        }
        /*************
         * Leitor Camera - BarCodes
         * ************/
        root.findViewById<View>(R.id.buttonCard)?.let { btn ->
            if (readByCamera) {
                // The camera button shows only when show was given ReadByCamera.READ.
                btn.visibility = View.VISIBLE
                val lbm = LocalBroadcastManager.getInstance(requireContext())
                btn.setOnClickListener {
                    // Unregistering first keeps repeated clicks from leaving several receivers
                    // registered.
                    unregisterLocalBroadcast(lbm)
                    lbr = ScanQRCodeLocalBroadcast {
                        // The receiver removes itself on its first result. An empty result leaves
                        // the picker open, and a non-numeric one is still delivered, as 0.0.
                        unregisterLocalBroadcast(lbm)
                        var aux = 0.0
                        if (!it.isNullOrEmpty()) {
                            val num = it.toDoubleOrNull()
                            if (num == null) aux = 0.0 else aux = num
                            dismissDialog()
                            callback?.onNumberSet(aux)
                        }
                    }
                    // The extra asks the scanner activity to broadcast its result under the
                    // "BROADCAST_SCAN_RESULT" action, matched by the filter registered just before
                    // the activity starts.
                    val intent = Intent(context, BarcodeScannerActivity::class.java)
                    val scanResultFilter = IntentFilter("BROADCAST_SCAN_RESULT")
                    lbr?.let { broadcastReceiver ->
                        lbm.registerReceiver(broadcastReceiver, scanResultFilter)
                        intent.putExtra("BROADCAST_SCAN_RESULT", true)
                        requireContext().startActivity(intent)
                    }
                }
            } else {
                btn.visibility = View.GONE
            }
        }
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        Logger.log("keypress", keyCode.toString())
        // Only key-up events act, so one physical press gives one click; digits, ENTER, DEL, pound
        // as clear and star as dot replay the matching button through performClick. Back is
        // consumed even when allowClose is false, and unmapped keys return false for default
        // handling.
        return if (event.action == KeyEvent.ACTION_UP) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (allowClose) btnCancel?.performClick()
                    true
                }
                KeyEvent.KEYCODE_ENTER -> {
                    btnOk?.performClick()
                    true
                }
                KeyEvent.KEYCODE_DEL -> {
                    btnDel?.performClick()
                    true
                }
                KeyEvent.KEYCODE_POUND -> {
                    btnClear?.performClick()
                    true
                }
                KeyEvent.KEYCODE_0 -> {
                    btn0?.performClick()
                    true
                }
                KeyEvent.KEYCODE_1 -> {
                    btn1?.performClick()
                    true
                }
                KeyEvent.KEYCODE_2 -> {
                    btn2?.performClick()
                    true
                }
                KeyEvent.KEYCODE_3 -> {
                    btn3?.performClick()
                    true
                }
                KeyEvent.KEYCODE_4 -> {
                    btn4?.performClick()
                    true
                }
                KeyEvent.KEYCODE_5 -> {
                    btn5?.performClick()
                    true
                }
                KeyEvent.KEYCODE_6 -> {
                    btn6?.performClick()
                    true
                }
                KeyEvent.KEYCODE_7 -> {
                    btn7?.performClick()
                    true
                }
                KeyEvent.KEYCODE_8 -> {
                    btn8?.performClick()
                    true
                }
                KeyEvent.KEYCODE_9 -> {
                    btn9?.performClick()
                    true
                }
                KeyEvent.KEYCODE_STAR -> {
                    btnDot?.performClick()
                    true
                }
                else -> {
                    false
                }
            }
        } else {
            false
        }
    }

    /**
     * Central handler for all buttons and the keys replayed by onKey; digit, dot and sign go to
     * setText, clear goes to deleteText, and backspace is handled inline.
     */
    override fun onClick(v: View) {

        //every operation
        when (v.id) {
            R.id.ok -> {
                // The displayed text is parsed, not currentNumber, so the shown sign and
                // whole-number truncation are what gets delivered: "12.500 kg" with symbol "kg"
                // becomes "12.500" and then 12.5.
                var numberStr = txtInput?.text?.toString()?:""
                if (!readCards) {
                    numberStr = numberStr.replace(symbol, "").replace(" ", "").trim { it <= ' ' }
                }
                if (numberStr.endsWith(".")) numberStr = numberStr.dropLast(1)
                // With allowZero false, zero or text that does not parse returns silently.
                if (!allowZero && (numberStr.toDoubleOrNull() ?: 0.0) == 0.0) return
                // NFC reading stops as soon as OK passes the zero check.
                if (readCards) activity?.let { NfcReaderInterfaceImpl.stopReader(it, this) }
                val numero = numberStr.toDoubleOrNull()
                if (numero == null) {
                    this.toast(R.string.invalid_number)
                } else {
                    // Dismissing first means a callback that opens another picker finds this one
                    // flagged as dismissed in show.
                    dismissDialog()
                    callback?.onNumberSet(numero)
                }
            }
            R.id.cancel -> {
                cancelDialog()
            }
            R.id.btnsignal -> {
                // The sign flips and setText("") only redraws; on a first edit it also clears the
                // initial value to zero.
                negative = !negative
                setText("")
            }
            R.id.btn_0 -> {
                setText("0")
            }
            R.id.btn_1 -> {
                setText("1")
            }
            R.id.btn_2 -> {
                setText("2")
            }
            R.id.btn_3 -> {
                setText("3")
            }
            R.id.btn_4 -> {
                setText("4")
            }
            R.id.btn_5 -> {
                setText("5")
            }
            R.id.btn_6 -> {
                setText("6")
            }
            R.id.btn_7 -> {
                setText("7")
            }
            R.id.btn_8 -> {
                setText("8")
            }
            R.id.btn_9 -> {
                setText("9")
            }
            R.id.btn_dot -> {
                setText(".")
            }
            R.id.btn_clear -> {
                deleteText()
            }
            R.id.btnback -> {

                // On a first edit this clears to "0.000"; the integer branch below then finds the
                // dot at index 1 and clears again, so the first backspace leaves zero.
                if (isFirstEdit) deleteText()
                // A string of one character or fewer has nothing left to trim and is reset.
                if (currentNumber.length <= 1) {
                    deleteText()
                } else {
                    if (!currentNumber.contains('.'))
                        currentNumber = "$currentNumber."
                    val indexUnitPont = currentNumber.indexOf(".")
                    val stringNumberTratadoArrayChar = StringBuilder(currentNumber)
                    val numberCasasDecimals = casasDecimais

                    // after a reset the display is still refreshed below
                    run {
                        // With three decimals, "012.567" at position 3 turns index 3+3 back to
                        // '0', giving "012.560" and position 2. From position 0 or -1 the digit
                        // just before the dot is removed, so "012.000" becomes "01.000". A dot at
                        // index 0 or 1 means at most one integer digit is left, so the value
                        // resets.
                        when (inDecimalPosition) {
                            in 1..numberCasasDecimals -> {
                                // An index outside the builder triggers a full reset instead of an
                                // edit.
                                if (indexUnitPont <= -1 || indexUnitPont + inDecimalPosition >= stringNumberTratadoArrayChar.length || indexUnitPont + inDecimalPosition < 0) {
                                    deleteText()
                                    return@run
                                }
                                stringNumberTratadoArrayChar[indexUnitPont + inDecimalPosition] =
                                    '0'
                                inDecimalPosition--
                            }
                            else -> {
                                // A backspace right after the dot key (position 0) leaves decimal
                                // entry and removes an integer digit; later digits go before the
                                // dot again.
                                inDecimalPosition = -1
                                inUnitPosition = indexUnitPont

                                if (indexUnitPont <= 1) {
                                    deleteText()
                                    return@run
                                } else {
                                    stringNumberTratadoArrayChar.deleteCharAt(indexUnitPont - 1)
                                }
                            }
                        }
                        // Passing the value through format drops the leading zero, so "01.000"
                        // becomes "1.000"; the dot is added back if format printed none.
                        currentNumber =
                            format(stringNumberTratadoArrayChar.toString().toDoubleOrNull() ?: 0.0, casasDecimais)
                        if (currentNumber.contains('.')) {
                            // don't need to do anything
                        } else {
                            currentNumber = "$currentNumber."
                        }
                    }
                    // The redraw matches the one in setText; an exception there is printed and the
                    // display keeps its previous text.
                    try {
                        if (currentNumber.isNotBlank()) {
                            if (mode > 0) {
                                // In whole-number mode only the part before the dot is shown:
                                // "012.000" displays as 12.
                                val numberWithoutDecimals = currentNumber.substring(
                                    0,
                                    currentNumber.indexOf(".")
                                )
                               if (negative) {
                                    txtInput?.text = "${-1 * abs(numberWithoutDecimals.toIntOrNull()?:0)} $symbol"
                                } else {
                                    txtInput?.text = "${abs(numberWithoutDecimals.toIntOrNull()?:0)} $symbol"
                                }
                            } else {
                               if (negative) {
                                    txtInput?.text = "${format(-abs(currentNumber.toDoubleOrNull()?:0.0), casasDecimais)} $symbol"
                                } else {
                                    txtInput?.text = "${format(abs(currentNumber.toDoubleOrNull()?:0.0), casasDecimais)} $symbol"
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

   

    /**
     * Offers the product's alternative prices: each nonzero pvp2 to pvp10 is added to precoList
     * and its label to the adapter in the same order, so row i maps to precoList[i]; the FAB
     * toggles the list, and picking a row bypasses the keypad.
     */
    private fun setupFab(rootView: View){
        val fab = rootView.findViewById<Fab>(R.id.fab)
        val listview = rootView.findViewById<ListView>(R.id.list_precos)
        listview?.visibility = View.GONE
        // Without a product the FAB is hidden and the list stays gone.
        if(produto == null) fab?.hide()
        else {
            produto?.also {
                val precoList = ArrayList<Double>()
                val precoStringList = ArrayAdapter<String>(requireContext(), R.layout.preco_item)
                Global.getInstance().MOEDA.let { MOEDA ->
                    val nf =
                        DecimalFormat.getInstance(Locale.getDefault())
                    // Labels use the default locale with at least two fraction digits, then the
                    // MOEDA text.
                    nf.minimumFractionDigits = 2
                    if (it.pvp2 != 0.0) {
                        precoList.add(it.pvp2)
                        precoStringList.add("PVP2 - ${(nf.format(Global.round(it.pvp2, 2)))} $MOEDA")
                    }
                    if (it.pvp3 != 0.0) {
                        precoList.add(it.pvp3)
                        precoStringList.add("PVP3 - ${(nf.format(Global.round(it.pvp3, 2)))} $MOEDA")
                    }
                    if (it.pvp4 != 0.0) {
                        precoList.add(it.pvp4)
                        precoStringList.add("PVP4 - ${(nf.format(Global.round(it.pvp4, 2)))} $MOEDA")
                    }
                    if (it.pvp5 != 0.0) {
                        precoList.add(it.pvp5)
                        precoStringList.add("PVP5 - ${(nf.format(Global.round(it.pvp5, 2)))} $MOEDA")
                    }
                    if (it.pvp6 != 0.0) {
                        precoList.add(it.pvp6)
                        precoStringList.add("PVP6 - ${(nf.format(Global.round(it.pvp6, 2)))} $MOEDA")
                    }
                    if (it.pvp7 != 0.0) {
                        precoList.add(it.pvp7)
                        precoStringList.add("PVP7 - ${(nf.format(Global.round(it.pvp7, 2)))} $MOEDA")
                    }
                    if (it.pvp8 != 0.0) {
                        precoList.add(it.pvp8)
                        precoStringList.add("PVP8 - ${(nf.format(Global.round(it.pvp8, 2)))} $MOEDA")
                    }
                    if (it.pvp9 != 0.0) {
                        precoList.add(it.pvp9)
                        precoStringList.add("PVP9 - ${(nf.format(Global.round(it.pvp9, 2)))} $MOEDA")
                    }
                    if (it.pvp10 != 0.0) {
                        precoList.add(it.pvp10)
                        precoStringList.add("PVP10 - ${(nf.format(Global.round(it.pvp10, 2)))} $MOEDA")
                    }
                    // The FAB appears only with at least one nonzero price and balanca other than
                    // 4.
                    if(precoList.size > 0 && it.balanca != 4) {
                        fab?.show()
                        fab?.rippleColor = ContextCompat.getColor(requireContext(), android.R.color.holo_green_dark)
                        fab?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),android.R.color.holo_green_light))
                        listview.adapter = precoStringList
                        listview.setOnItemClickListener { _, _, i, _ ->
                            try {
                                dismissDialog()
                            } catch (e: Exception) {
                            }
                            // The raw price from precoList is delivered, not the rounded label
                            // text.
                            callback?.onNumberSet(precoList[i])
                        }

                        fab?.setOnClickListener {
                            if (listview.visibility == View.VISIBLE) listview.visibility = View.GONE else listview.visibility = View.VISIBLE
                        }
                    } else {
                        fab?.hide()
                    }
                }
            }
        }
    }

    /**
     * Applies one key to currentNumber and redraws. With three decimals, keys 1, 2, dot, 5 give
     * "0.000", "01.000", "012.000", then dot sets position 0, and slot 3+1+0 = 4 gets '5' to make
     * "012.500", shown as 12.500. Once position reaches 3, a further digit writes nothing and sets
     * inUnitPosition to -1.
     */
    private fun setText(num: String) {
        if (isFirstEdit) deleteText()
        if (!currentNumber.contains('.')) {
            currentNumber = "$currentNumber."
        }

        val stringNumberTratado = currentNumber
        val stringNumberTratadoArrayChar = StringBuilder(stringNumberTratado)
        //prevent to enter as infinite zeros
        if (stringNumberTratado.length >= 15 && num != "." && inDecimalPosition == -1) {
            return
        }

        val indexUnitPont = stringNumberTratado.indexOf(".")
        // An empty key, used by the sign toggle, skips editing and only redraws.
        if (num != "") {
            when (num) {
                "." -> {
                    inDecimalPosition = 0
                }
                else -> {
                    val numberCasasDecimals = casasDecimais
                    when (inDecimalPosition) {
                        in 0..numberCasasDecimals -> {
                            if (inDecimalPosition <= numberCasasDecimals - 1) {
                                stringNumberTratadoArrayChar[indexUnitPont + 1 + inDecimalPosition] =
                                    num[0]
                            }

                            if (inDecimalPosition == numberCasasDecimals) {
                                inUnitPosition = -1
                            } else {
                                inDecimalPosition++
                            }
                        }
                        else -> {
                            // Integer digits are inserted at the dot's index, appending them to
                            // the whole part.
                            if (inUnitPosition > -1) {

                                inDecimalPosition = -1
                                stringNumberTratadoArrayChar.insert(
                                    indexUnitPont,
                                    num[0]
                                )
                                inUnitPosition += 1

                            }
                        }
                    }
                }
            }
            currentNumber = stringNumberTratadoArrayChar.toString()
        }

        if (currentNumber == "") {
            return
        }
        // "012.500" with negative true shows -12.500 in decimal mode, or -12 when mode is above
        // zero.
        if (mode > 0) {
            val numberWithoutDecimals = currentNumber.substring(0, currentNumber.indexOf("."))
            if (negative) {
                txtInput?.text = "${-1 * abs(numberWithoutDecimals.toIntOrNull()?:0)} $symbol"
            } else {
                txtInput?.text = "${abs(numberWithoutDecimals.toIntOrNull()?:0)} $symbol"
            }
        } else {
            if (negative) {
                txtInput?.text = "${format(-abs(currentNumber.toDoubleOrNull() ?: 0.0), casasDecimais)} $symbol"
            } else {
                txtInput?.text = "${format(abs(currentNumber.toDoubleOrNull() ?: 0.0), casasDecimais)} $symbol"
            }
        }
    }

    private fun deleteText() {
        // Resets to zero with every decimal slot present: three decimals give "0.000", zero
        // decimals give "0.".
        currentNumber = "0."
        for (i in 1..casasDecimais) {
            currentNumber = "${currentNumber}0"
        }
        if (mode > 0) {
            txtInput?.text = "0 $symbol"
        } else {
            txtInput?.text = "${format(currentNumber.toDoubleOrNull() ?: 0.0, casasDecimais)} $symbol"
        }
        inUnitPosition = 1
        inDecimalPosition = -1
        // Ending first-edit state here means later keys append to this zero.
        isFirstEdit = false
    }

    private fun unregisterLocalBroadcast(lbm: LocalBroadcastManager){
        // Acts only while a receiver is held; lbr is cleared only when unregistering succeeds, and
        // failures are logged.
        lbr?.also {
            try {
                lbm.unregisterReceiver(it)
                lbr = null
            } catch (e: Exception) {
                Logger.w(e)
            }
        }
    }

    companion object {


        /**
         * Shortest form: zero allowed and no card reading.
         */
        fun show(
            activity: FragmentActivity,
            title: String,
            initNumber: Double,
            mode: Int,
            symbol: String?,
            allowNegative: Boolean,
            allowClose: Boolean,
            listener: OnNumberSetCallback?
        ) {


            show(
                activity,
                title,
                initNumber,
                mode,
                symbol,
                allowNegative,
                allowClose,
                true,
                false,
                listener
            )
        }

        /**
         * Adds the zero rule; card reading stays off.
         */
        fun show(
            activity: FragmentActivity,
            title: String,
            initNumber: Double,
            mode: Int,
            symbol: String?,
            allowNegative: Boolean,
            allowClose: Boolean,
            allowZero: Boolean,
            listener: OnNumberSetCallback?
        ) {
            show(
                activity,
                title,
                initNumber,
                mode,
                symbol,
                allowNegative,
                allowClose,
                allowZero,
                false,
                listener
            )
        }

        /**
         * Adds card reading, with three decimals, no camera and no product prices.
         */
        fun show(
            activity: FragmentActivity,
            title: String,
            initNumber: Double,
            mode: Int,
            symbol: String?,
            allowNegative: Boolean,
            allowClose: Boolean,
            allowZero: Boolean,
            readCards: Boolean,
            listener: OnNumberSetCallback?
        ) {
          show(
              activity,
              title,
              initNumber,
              mode,
              symbol,
              allowNegative,
              allowClose,
              allowZero,
              readCards,
              3,
              ReadByCamera.NO_READ,
              null,
              listener
          )
        }

        /**
         * Adds the camera option, with three decimals and no product prices.
         */
        fun show(
            activity: FragmentActivity,
            title: String,
            initNumber: Double,
            mode: Int,
            symbol: String?,
            allowNegative: Boolean,
            allowClose: Boolean,
            allowZero: Boolean,
            readCards: Boolean,
            readByCamera: ReadByCamera,
            listener: OnNumberSetCallback?
        ) {
            show(
                activity,
                title,
                initNumber,
                mode,
                symbol,
                allowNegative,
                allowClose,
                allowZero,
                readCards,
                3,
                readByCamera,
                null,
                listener
            )
        }

        /**
         * Adds product prices, with three decimals and no camera.
         */
        fun show(
            activity: FragmentActivity,
            title: String,
            initNumber: Double,
            mode: Int,
            symbol: String?,
            allowNegative: Boolean,
            allowClose: Boolean,
            allowZero: Boolean,
            readCards: Boolean,
            produto: Produto?,
            listener: OnNumberSetCallback?
        ) {
            show(
                activity,
                title,
                initNumber,
                mode,
                symbol,
                allowNegative,
                allowClose,
                allowZero,
                readCards,
                3,
                ReadByCamera.NO_READ,
                produto,
                listener
            )
        }

        /**
         * Every other overload ends here; it builds and shows the fragment under a fixed tag.
         */
        fun show(
            activity: FragmentActivity,
            title: String,
            initNumber: Double,
            mode: Int,
            symbol: String?,
            allowNegative: Boolean,
            allowClose: Boolean,
            allowZero: Boolean,
            readCards: Boolean,
            casasDecimais:Int,
            readByCamera: ReadByCamera,
            produto: Produto?,
            listener: OnNumberSetCallback?
        ) {
            // A finishing activity gets no picker; the call is logged and dropped.
            if (activity.isFinishing) {
                Logger.w("activity is finishing")
                return
            }
            // launchWhenResumed delays the fragment transaction until the activity is resumed, so
            // show is not committed while the host is stopped.
            activity.lifecycleScope.launchWhenResumed {
                val supportFragmentManager = activity.supportFragmentManager
                // A live picker under the tag blocks a second one; one already flagged as
                // dismissed is replaced.
                var dialog = supportFragmentManager.findFragmentByTag("NumberPickerDialogFragment") as? NumberPickerDialogFragment
                if (dialog == null || dialog.isDismissed()) {
                    dialog = NumberPickerDialogFragment().also {
                        it.title = title
                        it.callback = listener
                        it.initNumber = initNumber
                        it.mode = mode
                        it.symbol = symbol ?: ""
                        it.allowNegative = allowNegative
                        it.allowClose = allowClose
                        // The sign is kept only when negatives are allowed. The display shows
                        // the sign only in that case.
                        it.negative = allowNegative && (initNumber < 0.0)
                        it.casasDecimais = casasDecimais
                        // This preset is replaced on the first key press, because setupLayout sets
                        // isFirstEdit.
                        it.currentNumber = format(initNumber, casasDecimais)
                        it.allowZero = allowZero
                        it.readCards = readCards
                        // Any value other than READ hides the camera button.
                        it.readByCamera = readByCamera == ReadByCamera.READ
                        it.produto = produto
                    }
                    dialog.show(supportFragmentManager, "NumberPickerDialogFragment")
                } else {
                    Logger.w("fragment NumberPickerDialogFragment already added!")
                }
            }

        }


        /**
         * The locale's decimal comma is turned into a dot so currentNumber and the OK parser
         * always see a dot; grouping is off so no thousands separator reaches that replace.
         * format(1234.5, 3) in a comma locale gives "1234,500" and then "1234.500".
         */
        private fun format(number: Double, decimalPlaces: Int): String {
            val df = DecimalFormat.getInstance(Locale.getDefault())
            df.minimumFractionDigits = decimalPlaces
            df.isGroupingUsed = false
            return df.format(number).replace(",", ".")
        }

    }
}
