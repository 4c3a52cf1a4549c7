/*
 * Drives the digital price display of a Sunmi device through the printerx SDK, keeping the
 * selected printer in one shared field. initLCD, or writePrice when no printer is set yet,
 * suspends until the SDK reports its default printer and stores it. writePrice then clears the
 * display and shows the price as a cleaned numeric string. deinitLCD clears the display, destroys
 * the SDK instance and drops the printer, so the next write initialises again.
 */
package pt.dorririx.zsrestmobile.integrations.display.sunmi

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.sunmi.printerx.PrinterSdk
import com.sunmi.printerx.enums.Command
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import pt.dorririx.zsrestmobile.helpers.Logger

object SunmiD3MiniLCD {

    private var initJob: Job? = null
    private var job: Job? = null
    internal var selectPrinter: PrinterSdk.Printer? = null

    fun writePrice(context: FragmentActivity, text: String) {
        // Only the latest write survives: a quicker following call cancels an earlier one that may
        // not have shown its value yet.
        job?.cancel()
        job = context.lifecycleScope.launch {
            val showLCD: (String) -> Unit = { price ->
                try {
                    // Remove proibidos e MANTÉM o "." como separador decimal
                    val cleaned = price
                        .replace(Regex("[^0-9.,]"), "") // remove símbolos como €
                        .replace(",", ".")              // converte vírgula decimal para ponto

                    val lcd = selectPrinter?.lcdApi()
                    // For example "€ 12,50" becomes "12.50", while text with no digits, commas or
                    // dots becomes empty and shows "0.0".
                    if (cleaned.isNotEmpty()) {
                        lcd?.showDigital(cleaned)  // envia como String com ponto decimal
                    } else {
                        lcd?.showDigital("0.0")
                    }
                } catch (e: Exception) {
                    Logger.w(e)
                } catch (e: Error) {
                    Logger.w(e)
                }
            }
            // Initialisation runs inside this coroutine, so clearing and showing happen after it
            // finishes; if it fails, selectPrinter stays null and the safe calls send nothing.
            if (selectPrinter == null) {
                Logger.w("Sunmi service not initialized!")
                initLCDInternal(context)
            }
            clearLCD()
            showLCD(text)
        }
    }

    fun clearLCD() {
        try {
            selectPrinter?.lcdApi()?.also {
                // INIT is sent before CLEAR on every clear; with no printer selected neither is
                // sent.
                it.config(Command.INIT)
                it.config(Command.CLEAR)
            }
        } catch (e: Exception) {
            Logger.w(e)
        } catch (e: Error) {
            Logger.w(e)
        }
    }

    fun initLCD(context: FragmentActivity) {
        initJob?.cancel()
        initJob = context.lifecycleScope.launch {
            initLCDInternal(context)
        }
    }

    internal suspend fun initLCDInternal(context: FragmentActivity) {
        try {
            // Resumes only from onDefPrinter with the default printer; onPrinters just logs each
            // reported printer.
            selectPrinter = suspendCancellableCoroutine { cont ->
                PrinterSdk.getInstance().getPrinter(context, object : PrinterSdk.PrinterListen {
                    override fun onDefPrinter(printer: PrinterSdk.Printer) {
                        cont.resume(printer)
                    }

                    override fun onPrinters(printers: List<PrinterSdk.Printer>) {
                        printers.forEach { Logger.w("onPrinters: $it") }
                    }
                })
            }
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Sunmi service initiated!", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Sunmi service not found!", Toast.LENGTH_LONG).show()
            }
        } catch (e: Error) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Sunmi service not found!", Toast.LENGTH_LONG).show()
            }
        }
    }

    fun deinitLCD() {
        try {
            clearLCD()
            PrinterSdk.getInstance().destroy()
        } catch (e: Exception) {
            Logger.w(e)
        } catch (e: Error) {
            Logger.w(e)
        }

        // Reset even when clearing or destroying threw, so a later writePrice initialises again.
        selectPrinter = null
    }
}
