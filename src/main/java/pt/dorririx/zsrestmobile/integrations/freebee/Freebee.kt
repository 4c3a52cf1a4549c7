/*
 * Runs a server-driven discount and card-payment flow at checkout. initProcess checks
 * connectivity, shows a blocking progress dialog, asks the server to start a transaction on an IO
 * coroutine, and hands the reply to processFreebeeResponse on the main thread. That function
 * branches on the reply code: "001" builds a dialog from the reply's fields and buttons, and a
 * button tap posts an action through pedidoAccao, whose reply re-enters the same function; "000"
 * finishes, applying discounts first where needed. Table and seat come from the Global singleton,
 * coroutines run on the activity's lifecycleScope, and results reach the caller through
 * OnFreebeeCompleteListener.
 */
package pt.dorririx.zsrestmobile.integrations.freebee

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.nfc.Tag
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.BarcodeScannerActivity
import pt.dorririx.zsrestmobile.api.FreebeeActionRequest
import pt.dorririx.zsrestmobile.api.FreebeeComunicator
import pt.dorririx.zsrestmobile.api.FreebeeResponse
import pt.dorririx.zsrestmobile.api.ServerVersion
import pt.dorririx.zsrestmobile.entidades.Consumo
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.helpers.dpToPx
import pt.dorririx.zsrestmobile.helpers.playOKSound
import pt.dorririx.zsrestmobile.helpers.toIntOrDefault
import pt.dorririx.zsrestmobile.helpers.localbroadcast.ScanQRCodeLocalBroadcast
import pt.dorririx.zsrestmobile.integrations.display.ExternalDisplayModel
import pt.dorririx.zsrestmobile.integrations.display.SecondaryLayoutType
import pt.dorririx.zsrestmobile.integrations.nfc.NfcReaderInterfaceImpl

/**
 * Holds no properties of its own, so all per-run state travels through parameters, closures and
 * Global.
 */
object Freebee {
  /**
   * The Zicket-payment flag takes precedence over the top-up flag. A Zicket payment needs
   * useZicket, a top-up runs if either global flag is on, and any other payment needs useFreebee.
   */
  @JvmStatic
  fun shouldInit(pagamentoZicket: Boolean, carregamentoZicket: Boolean): Boolean {
    val global = Global.getInstance()

    return if (pagamentoZicket) {
      global.useZicket
    } else if (carregamentoZicket) {
      global.useFreebee || global.useZicket
    } else {
      global.useFreebee
    }
  }

  @JvmStatic
  @JvmOverloads
  fun initProcess(
    context: AppCompatActivity,
    isParcial: Boolean,
    consumoParcial: List<Consumo>?,
    lcdModel: ExternalDisplayModel?,
    useZicket: Boolean,
    zicketCardSN: String?,
    listener: OnFreebeeCompleteListener,
    isCarregamentoCashless: Boolean = false
  ) {
    // When offline, a Zicket payment reports failure with useZicket and cannotPay set, but only
    // after the user taps OK. The other case toasts and fails immediately with both flags false.
    if (!ServerConnectionChecker.isConnected()) {
      if (useZicket) {
        UIToolkit.showInformationDialog(
          context,
          R.string.error,
          R.string.no_internet_zicket_payment,
          R.string.ok
        ) {
          listener.onComplete(null, false, true, consumoParcial, true)
        }
      } else {
        Toast.makeText(context, R.string.freebee_no_internet, Toast.LENGTH_LONG).show()
        listener.onComplete(null, false, false, consumoParcial, false)
      }
      // Returning here skips the progress dialog and the network call entirely.
      return
    }

    // The dialog is non-cancelable, so the user cannot act until initProcessUi dismisses it.
    val progress =
      ProgressDialog(context, R.style.AppCompatDialogTheme_NoTitle).apply {
        setCancelable(false)
        isIndeterminate = true
        setMessage(context.resources.getString(R.string.ProcessingMsg))
        show()
      }

    (context.lifecycleScope).launch(Dispatchers.IO) {
      // This is a blocking server call, kept off the main thread by Dispatchers.IO. Table and seat
      // are read from Global at the moment the call starts.
      val response =
        FreebeeComunicator.getInstance()
          .iniciaTransacao(context, Global.getInstance().mesa, Global.getInstance().lugar, isParcial, consumoParcial)

      // Dialogs and listener callbacks touch views, so the rest runs on Main.
      withContext(Dispatchers.Main) {
        initProcessUi(progress, response, zicketCardSN, context, isParcial, consumoParcial, lcdModel, useZicket, listener, isCarregamentoCashless)
      }
    }
  }

  /**
   * A null reply is reported as a plain failure with cannotPay false. Otherwise autoProcess is
   * passed as true, so a first form that already has a card serial can submit itself without user
   * input.
   */
  private fun initProcessUi(
    progress: ProgressDialog,
    response: FreebeeResponse?,
    zicketCardSN: String?,
    context: AppCompatActivity,
    isParcial: Boolean,
    consumoParcial: List<Consumo>?,
    lcdModel: ExternalDisplayModel?,
    useZicket: Boolean,
    listener: OnFreebeeCompleteListener,
    isCarregamentoCashless: Boolean
  ) {
    progress.dismiss()

    if (response == null) {
      listener.onComplete(null, false, false, consumoParcial, false)
      return
    }

    processFreebeeResponse(context, response, isParcial, consumoParcial, lcdModel, useZicket, zicketCardSN, listener, true, isCarregamentoCashless)
  }

  /**
   * Public so that code holding a reply can re-enter the flow. The card serial is stamped onto the
   * reply before branching, so every listener call from here carries it.
   */
  fun processFreebeeResponse(
    context: AppCompatActivity,
    response: FreebeeResponse,
    isParcial: Boolean,
    consumoParcial: List<Consumo>?,
    lcdModel: ExternalDisplayModel?,
    useZicket: Boolean,
    zicketCardSN: String?,
    listener: OnFreebeeCompleteListener,
    autoProcess: Boolean,
    isCarregamentoCashless: Boolean = false
  ) {
    response.cardSerial = zicketCardSN

    when (response.codigo) {
      "001" -> {
        showFreebeeForm(context, response, listener, isParcial, consumoParcial, lcdModel, useZicket, zicketCardSN, autoProcess, isCarregamentoCashless)
      }
      "000" -> {
        // A Zicket success is passed through as it is, with no discount arithmetic.
        if (useZicket) {
          listener.onComplete(response, true, false, consumoParcial, false)
        } else if (response.desconto != null) {
          // For a partial bill, each discount line is subtracted from the Consumo whose id, as a
          // string, equals posicao. The caller's objects are changed in place. Example: id 12 with
          // valor 10.0 and a line with posicao "12" and valor "2.5" leaves 7.5. An unparseable
          // valor subtracts 0, and several lines for one id add up.
          if (isParcial) {
            if (consumoParcial != null && response.desconto.linha != null) {
              for (consumo in consumoParcial) {
                for (desconto in response.desconto.linha) {
                  if (consumo.id.toString() == desconto.posicao) {
                    consumo.valor -= desconto.valor.toDoubleOrNull() ?: 0.0
                  }
                }
              }
            }
            listener.onComplete(response, true, false, consumoParcial, false)
          } else {
            // For a whole bill, the discounts are applied on the server instead, and the listener
            // later gets a null consumoParcial.
            aplicaDescontos(context, response, listener)
          }
        } else if(response.formasPagamentoAdicionais != null) {
          listener.onComplete(response, true, false, consumoParcial, false)
        } else {
          listener.onComplete(response, true, false, consumoParcial, false)
        }
      }
      else -> listener.onComplete(response, false, false, consumoParcial, false)
    }
  }

  /**
   * Shows a blocking progress dialog, then applies the reply's discounts on the server from an IO
   * coroutine.
   */
  private fun aplicaDescontos(
    context: AppCompatActivity,
    response: FreebeeResponse,
    completeListener: OnFreebeeCompleteListener
  ) {
    val progress =
      ProgressDialog(context, R.style.AppCompatDialogTheme_NoTitle).apply {
        setCancelable(false)
        isIndeterminate = true
        setMessage(context.resources.getString(R.string.ProcessingMsg))
        show()
      }

    (context.lifecycleScope).launch(Dispatchers.IO) {
      aplicaDescontosTask(context, response, progress, completeListener)
    }
  }

  private suspend fun aplicaDescontosTask(
    context: AppCompatActivity,
    response: FreebeeResponse,
    progress: ProgressDialog,
    completeListener: OnFreebeeCompleteListener
  ) {
    // The call's result is not inspected: the listener is always told success, with the original
    // reply.
    FreebeeComunicator.getInstance()
      .aplicaDescontosFreebee(context, Global.getInstance().mesa, Global.getInstance().lugar, response)

    withContext(Dispatchers.Main) {
      progress.dismiss()
      completeListener.onComplete(response, true, false, null, false)
    }
  }

  /**
   * Reverts discounts on the server for the current table and seat. The reply may be null and is
   * passed on as given. Completion carries no result.
   */
  @JvmStatic
  fun anulaDescontos(
    context: AppCompatActivity,
    response: FreebeeResponse?,
    completeListener: OnRequestCompleteListener
  ) {
    val progress =
      ProgressDialog(context, R.style.AppCompatDialogTheme_NoTitle).apply {
        setCancelable(false)
        isIndeterminate = true
        setMessage(context.resources.getString(R.string.ProcessingMsg))
        show()
      }

    (context.lifecycleScope).launch(Dispatchers.IO) {
      FreebeeComunicator.getInstance()
        .anulaDescontosFreebee(context, Global.getInstance().mesa, Global.getInstance().lugar, response)
      withContext(Dispatchers.Main) { anulaDescontosUi(progress, completeListener) }
    }
  }

  /**
   * Runs on Main, after the server call has returned.
   */
  private fun anulaDescontosUi(progress: ProgressDialog, completeListener: OnRequestCompleteListener) {
    progress.dismiss()
    completeListener.onComplete()
  }

  /**
   * Sends the tapped button's action and the collected field values. Here zicketCardSN holds the
   * value of the form's last editable text field, which processFreebeeResponse then stamps as the
   * card serial.
   */
  private fun pedidoAccao(
    context: AppCompatActivity,
    request: FreebeeActionRequest,
    listener: OnFreebeeCompleteListener,
    isParcial: Boolean,
    consumoParcial: List<Consumo>?,
    lcdModel: ExternalDisplayModel?,
    useZicket: Boolean,
    zicketCardSN: String? = null,
    autoProcess: Boolean
  ) {
    val progress =
      ProgressDialog(context, R.style.AppCompatDialogTheme_NoTitle).apply {
        setCancelable(false)
        isIndeterminate = true
        setMessage(context.resources.getString(R.string.ProcessingMsg))
        show()
      }

    (context.lifecycleScope).launch(Dispatchers.IO) {
      pedidoAccaoTask(context, request, progress, listener, consumoParcial, useZicket, isParcial, lcdModel, zicketCardSN, autoProcess)
    }
  }

  private suspend fun pedidoAccaoTask(
    context: AppCompatActivity,
    request: FreebeeActionRequest,
    progress: ProgressDialog,
    listener: OnFreebeeCompleteListener,
    consumoParcial: List<Consumo>?,
    useZicket: Boolean,
    isParcial: Boolean,
    lcdModel: ExternalDisplayModel?,
    zicketCardSN: String?,
    autoProcess: Boolean
  ) {
    // A null reply ends the flow as a failure.
    val response: FreebeeResponse? =
      FreebeeComunicator.getInstance()
        .pedidoAccao(context, request)

    withContext(Dispatchers.Main) {
      progress.dismiss()

      if (response == null) {
        listener.onComplete(null, false, false, consumoParcial, false)
      } else {
        // Re-entering the dispatcher lets the server chain further forms by answering "001" again.
        // isCarregamentoCashless is not passed, so follow-up forms use its default of false.
        processFreebeeResponse(context, response, isParcial, consumoParcial, lcdModel, useZicket, zicketCardSN, listener, autoProcess)
      }
    }
  }

  private fun showFreebeeForm(
    context: AppCompatActivity,
    response: FreebeeResponse?,
    completeListener: OnFreebeeCompleteListener,
    isParcial: Boolean,
    consumoParcial: List<Consumo>?,
    lcdModel: ExternalDisplayModel?,
    useZicket: Boolean,
    zicketCardSN: String?,
    autoProcess: Boolean,
    isCarregamentoCashless: Boolean = false
  ) {
    // Without a reply there is nothing to build, so the flow reports failure.
    if (response == null) {
      completeListener.onComplete(null, false, false, consumoParcial, false)
      return
    }

    // Holds the first text field built, as it is only assigned while still null. NFC reads and the
    // secondary display write into this field.
    var lastEditText: EditText? = null
    val tablet = Global.isTablet(context)

    // The request carries the identity fields copied from the reply. The button handler fills in
    // accao and campos later.
    val request =
      FreebeeActionRequest().apply {
        nome = response.nome
        id_yloyalty = response.id_yloyalty
      }

    // A reply whose fields or buttons are missing or empty cannot produce a usable dialog, so it
    // is reported as a failure, with the reply attached.
    if ((response.ecra.campos.campo == null) || (response.ecra.botoes.botao == null)) {
      completeListener.onComplete(response, false, false, consumoParcial, false)
      return
    }
    if (response.ecra.campos.campo.isEmpty() || response.ecra.botoes.botao.isEmpty()) {
      completeListener.onComplete(response, false, false, consumoParcial, false)
      return
    }

    val linearLayout =
      LinearLayout(context).apply {
        id = View.generateViewId()
        layoutParams =
          LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
          )
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        orientation = LinearLayout.VERTICAL
        val paddingDp = 16
        val paddingPx = paddingDp.dpToPx(context)
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
      }

    val builder =
      AlertDialog.Builder(context, R.style.AppThemeDialog).apply {
        setCancelable(false)
        if (useZicket) {
          setTitle(R.string.zicket)
          setIcon(R.drawable.ic_zicket)
        } else {
          setTitle(response.ecra.header.caption)
          setIcon(R.drawable.logo_ecofatura)
        }
        setView(linearLayout)
      }

    // The dialog is created before the controls exist, so each button handler can capture it and
    // dismiss it.
    val alertDialog = builder.create()

    for (campo in response.ecra.campos.campo) {
      // Every input's tag holds its field name, and the button handler reads the tag back as the
      // request key. A checkbox starts checked only when default_value is "1".
      if (campo.tipo == "checkbox") {
        val cb =
          AppCompatCheckBox(context).apply {
            tag = campo.nome
            text = campo.label
            isChecked = campo.default_value == "1"
          }
        linearLayout.addView(cb)
      } else {
        val textView =
          AppCompatTextView(context).apply {
            text = campo.label
            textSize = if (tablet) 22f else 18f
          }

        linearLayout.addView(textView)

        val editText =
          AppCompatEditText(context).apply edit@{
            setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey))
            isSingleLine = true
            tag = campo.nome

            if (lastEditText == null) lastEditText = this

            if (useZicket) {
              inputType = InputType.TYPE_CLASS_TEXT
            } else {
              inputType =
                when (campo.tipo) {
                  "texto", "alfanumerico", null -> InputType.TYPE_CLASS_TEXT
                  "numerico" -> InputType.TYPE_CLASS_NUMBER
                  "password" -> InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                  "moeda", "decimal" ->
                    InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
                  else -> InputType.TYPE_CLASS_TEXT
                }
            }

            // Plain text input regardless of the field type
            inputType =   InputType.TYPE_CLASS_TEXT

            // A non-null default is shown first. For Zicket, a non-empty card serial then replaces
            // it.
            if (campo.default_value != null) {
              setText(campo.default_value)
            }
            if (useZicket) {
              if (!zicketCardSN.isNullOrEmpty()) {
                setText(zicketCardSN)
              }
            }

            // A field is editable when readonly is null or "0"; any other value blocks focus and
            // long-press. Read-only fields go straight into the root layout, while editable ones
            // are wrapped in a row with a scan button.
            val editable = if (campo.readonly == null) true else campo.readonly == "0"
            isLongClickable = editable
            isFocusable = editable

            if (editable) {
              // The params built here are assigned to the text field, not to the row. The weight
              // of 1 makes the field fill the width beside the button, with a 5dp top margin.
              val editTextView =
                LinearLayoutCompat(context).apply {
                  val lyParams =
                    LinearLayoutCompat.LayoutParams(
                      LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                      LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                      1.0f
                    )
                  lyParams.setMargins(0, 5.dpToPx(context), 0, 0)
                  this@edit.layoutParams = lyParams
                }

              val imgBtn =
                AppCompatImageButton(context).apply {
                  setImageResource(R.drawable.ic_qrcode_black_36dp)
                  val side = context.resources.getDimension(R.dimen.button_width).toInt()
                  layoutParams = ViewGroup.LayoutParams(side, side)

                  // Each tap registers a new local receiver for the scan broadcast, then starts
                  // the scanner with an extra asking it to broadcast its result. A non-empty
                  // result overwrites this field.
                  setOnClickListener {
                    val br: BroadcastReceiver =
                      ScanQRCodeLocalBroadcast { result: String? ->
                        if (!result.isNullOrEmpty()) {
                          this@edit.setText(result)
                        }
                      }

                    LocalBroadcastManager.getInstance(context.applicationContext)
                      .apply {
                        registerReceiver(br, IntentFilter("BROADCAST_SCAN_RESULT"))
                      }

                    val intent =
                      Intent(context, BarcodeScannerActivity::class.java).apply {
                        putExtra("BROADCAST_SCAN_RESULT", true)
                      }

                    context.startActivity(intent)
                  }
                }

              // Nesting the field inside a row is why the click handler also scans ViewGroup
              // children.
              editTextView.addView(this@edit)
              editTextView.addView(imgBtn)

              linearLayout.addView(editTextView)
            } else {
              linearLayout.addView(this@edit)
            }
          }
      }
    }

    // Botoes
    val bbLayout = LinearLayout(context)
    // The button bar is 55dp high on tablets and 45dp on phones, with a 10dp gap above the fields.
    val params =
      LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        (if (tablet) 55 else 45).dpToPx(context)
      )
    bbLayout.orientation = LinearLayout.HORIZONTAL
    params.setMargins(0, 10.dpToPx(context), 0, 0)
    params.gravity = Gravity.CENTER
    bbLayout.layoutParams = params

    // contador also counts buttons that end up hidden, so first and last margins follow each
    // button's position in the server list, not in the visible bar.
    val size = response.ecra.botoes.botao.size
    var contador = 0
    var btFinish: Button? = null
    for (bt in response.ecra.botoes.botao) {
      contador += 1

      if ((useZicket || isCarregamentoCashless) && bt.accao == "nao_usar" ) {
        // Zicket e carregamentos cashless não mostram o botão "nao_usar"
      } else {
        val button = Button(context)
        button.width = if (tablet) 150.dpToPx(context) else 90.dpToPx(context)

        // The "icon-ok" button is remembered as btFinish, and NFC reads, secondary-display input
        // and auto-processing click it. If several buttons share that icon, the last one wins.
        when (bt.icone) {
          "icon-ok" -> {
            btFinish = button
            button.setBackgroundResource(R.drawable.button_green_nopad)
          }
          "icon-cancelar" -> {
            button.setBackgroundResource(R.drawable.button_red_no_pad)
          }
          else -> {
            button.setBackgroundResource(R.drawable.button_yellow_no_pad)
          }
        }

        button.text = bt.texto
        // The tag is read back on click and sent as request.accao.
        button.tag = bt.accao
        button.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        button.isSingleLine = false
        button.maxLines = 2
        button.setLines(2)
        button.setPadding(0, 0, 0, 0)
        button.setTextColor(ContextCompat.getColor(context, R.color.white))
        button.setTextSize(
          TypedValue.COMPLEX_UNIT_PX,
          context.resources.getDimensionPixelSize(R.dimen.freebeeTextSize).toFloat()
        )

        val btParams =
          LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
          )
        btParams.weight = 1.0f

        val sideMarginDp = 4
        val sideMarginPx = sideMarginDp.dpToPx(context)

        // Outer edges get no margin and inner edges get 4dp. Example with three buttons: first has
        // a right margin of 4, middle 4 on both sides, last a left margin of 4, giving 8dp between
        // neighbours.
        if (contador == 1) {
          btParams.setMargins(0, 0, sideMarginPx, 0)
        } else if (contador == size) {
          btParams.setMargins(sideMarginPx, 0, 0, 0)
        } else {
          btParams.setMargins(sideMarginPx, 0, sideMarginPx, 0)
        }

        button.layoutParams = btParams

        // Each tap rebuilds campos from scratch. It walks the root's direct children, picking up
        // read-only text fields, checkboxes, and the text field inside each editable row. Buttons
        // in the bar are neither EditText nor CheckBox, so they are skipped. Checkboxes map to "1"
        // or "0".
        button.setOnClickListener {
          request.accao = button.tag as String
          request.campos = ArrayList()

          val childrenCount = linearLayout.childCount

          var nfcTagValue: String? = null
          var useEcofaturaValue: Int? = null

          for (i in 0..<childrenCount) {
            val node = linearLayout.getChildAt(i)

            if (node is EditText) {
              val campo = FreebeeActionRequest.Campo()
              campo.nome = node.tag as String
              campo.valor = node.text.toString()
              request.campos.add(campo)
            } else if (node is CheckBox) {
              val campo = FreebeeActionRequest.Campo()
              campo.nome = node.tag as String
              if (node.isChecked) {
                campo.valor = "1"
              } else {
                campo.valor = "0"
              }
              request.campos.add(campo)
            } else if (node is ViewGroup) {
              val childCount = node.childCount

              for (j in 0..<childCount) {
                val view = node.getChildAt(j)

                if (view.tag != null) {
                  if (view is EditText) {
                    val campo = FreebeeActionRequest.Campo()
                    campo.nome = view.tag as String
                    campo.valor = view.text.toString()
                    request.campos.add(campo)
                    // Overwritten for each editable text field, so it ends holding the last one's
                    // value in layout order.
                    nfcTagValue = campo.valor
                  } else if (view is CheckBox) {
                    val campo = FreebeeActionRequest.Campo()
                    campo.nome = view.tag as String
                    if (view.isChecked) {
                      campo.valor = "1"
                    } else {
                      campo.valor = "0"
                    }
                    request.campos.add(campo)
                  }
                }
              }
            }
          }

          //Verificar se é para usar automaticamente o ecofatura
          val campoOption =
            request.campos.firstOrNull() { campo ->
              campo.nome == "usar_ecofatura"
            }

          // Set to 1 or 0 only when a "usar_ecofatura" field exists with a non-null value.
          campoOption?.valor?.let {
            useEcofaturaValue =
              if (it == "1") {
                1
              } else {
                0
              }
          }

          // When that option is present, the listener is a wrapper that forwards all five
          // arguments unchanged. Otherwise the caller's listener is used directly.
          val listener =
            if (useEcofaturaValue != null) {
              OnFreebeeCompleteListener {
                  response: FreebeeResponse?,
                  success: Boolean,
                  useZicket: Boolean,
                  consumoParcial: List<Consumo>?,
                  cannotPay: Boolean,
                ->
                completeListener.onComplete(response, success, useZicket, consumoParcial, cannotPay)
              }
            } else {
              completeListener
            }

          // The request is sent before the form closes. pedidoAccao shows its own progress dialog.
          pedidoAccao(
            context,
            request,
            listener,
            isParcial,
            consumoParcial,
            lcdModel,
            useZicket,
            nfcTagValue,
            autoProcess
          )

          // Any exception from dismiss is swallowed, so it cannot escape the click handler after
          // the request has gone out.
          try {
            alertDialog.dismiss()
          } catch (ignored: Exception) {
          }
        }

        bbLayout.addView(button)
      }
    }

    // Added last, so the buttons sit below all the fields.
    linearLayout.addView(bbLayout)

    var secondaryDisplayPhoneJob: Job? = null

    // A touch-controlled secondary display is switched to its phone-entry layout. Values typed
    // there are collected until the dialog is dismissed.
    if (lcdModel != null && lcdModel.usesTouchControl()) {
      Global.getSecondaryPresentationViewModel().setLayoutType(SecondaryLayoutType.ClientPhone)

      secondaryDisplayPhoneJob =
        context.lifecycleScope.launch {
          fillPhoneFromSecondaryDisplay(lastEditText, btFinish)
        }
    }

    // A fresh token per dialog ties stopReader to the matching startReader call.
    val nfcReaderToken = Object()

    // In the auto path, the form is hidden and OK is clicked as soon as the dialog shows. The NFC
    // reader starts either way: each read fills the first text field, submits through OK if there
    // is one, and plays a sound.
    alertDialog.setOnShowListener { _: DialogInterface? ->
      if (autoProcess && !zicketCardSN.isNullOrEmpty()) {
        linearLayout.visibility = View.GONE
        btFinish?.performClick()
      }

      NfcReaderInterfaceImpl.startReader(context, nfcReaderToken) { content ->
        lastEditText?.setText(content)
        btFinish?.performClick()

        context.playOKSound()
      }
    }

    // Stops this dialog's NFC session and the phone collection, then restores the secondary
    // display's default layout.
    alertDialog.setOnDismissListener { _: DialogInterface? ->
      NfcReaderInterfaceImpl.stopReader(context, nfcReaderToken)

      if (lcdModel != null && lcdModel.usesTouchControl()) {
        secondaryDisplayPhoneJob?.cancel()

        Global.getSecondaryPresentationViewModel().setDefaultLayout()
      }
    }

    // Waits until the activity is resumed before showing the dialog.
    context.lifecycleScope.launchWhenResumed {
      showFormDialog(autoProcess, zicketCardSN, linearLayout, alertDialog)
    }
  }

  // Fills the field with the phone number typed on the secondary display and confirms
  private suspend fun fillPhoneFromSecondaryDisplay(editText: EditText?, finishButton: Button?) {
    // Runs until the flow ends or the job is cancelled on dismiss. Null and empty values are
    // ignored.
    Global.getSecondaryPresentationViewModel().clientInfoOut.collect { phone: String? ->
      if (!phone.isNullOrEmpty()) {
        editText?.setText(phone)
        finishButton?.performClick()
      }
    }
  }

  /**
   * Hides the form before show in the auto path, so its fields are not drawn before the show
   * listener submits.
   */
  private fun showFormDialog(
    autoProcess: Boolean,
    zicketCardSN: String?,
    linearLayout: LinearLayout,
    alertDialog: AlertDialog
  ) {
    if (autoProcess && !zicketCardSN.isNullOrEmpty()) {
      linearLayout.visibility = View.GONE
    }

    alertDialog.show()
  }

  /**
   * Renders the NFC tag id as lowercase hex, two digits per byte, so bytes 0x04 and 0xA1 give
   * "04a1". An empty id gives "".
   */
  fun Tag.getContent(): String {
    return byteArrayToHexString(this.id)
  }

  private fun byteArrayToHexString(bytes: ByteArray): String {
    return bytes.joinToString("") { String.format("%02x", it) }
  }


  /**
   * Servers older than the version in the check always get 0. Otherwise the "prefTerminal"
   * preference is used, defaulting to "1", and a value that is not a number falls back to 1
   * through toIntOrDefault.
   */
  fun getTerminalID(context: Context): Int {
    if (ServerVersion.isOlderThan("2024.0.0.13")) {
      return 0
    }

    val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    return prefs.getString("prefTerminal", "1")!!.toIntOrDefault(1)
  }

  /**
   * Callback for anulaDescontos, invoked on Main once the server call returns.
   */
  interface OnRequestCompleteListener {
    fun onComplete()
  }
}
