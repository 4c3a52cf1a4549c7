package pt.dorririx.zsrestmobile.integrations.printer.stone.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.LanguagePackActivity
import pt.dorririx.zsrestmobile.integrations.printer.stone.deeplink.StonePrinterLine.Companion.toJson

class StonePrinter : LanguagePackActivity() {
    companion object {
        /**
         * Any exception from starting the activity ends in the same short toast.
         */
        fun print(context: Context, lines : List<StonePrinterLine>) {

            val json = lines.toJson()

            val intent = Intent(context, StonePrinter::class.java).apply {
                putExtra(Intent.EXTRA_TEXT, json)
            }
            try {
                context.startActivity(intent)
            } catch (exc: Exception) {
                Toast.makeText(context, "StonePrinter not found", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private enum class PrintResult(val message: String) {
        SUCCESS("Impressão efetuada com sucesso"),

        PRINTER_OUT_OF_PAPER("Impressora sem papel ou com a tampa de bobina aberta"),
        PRINTER_INIT_ERROR("Erro ao inicializar a impressora"),
        PRINTER_LOW_ENERGY("Máquina com baixa energia"),
        PRINTER_BUSY("Impressora ocupada com outra tarefa"),
        PRINTER_UNSUPPORTED_FORMAT("Algum formato enviado não corresponde ao padrão de texto, imagem ou texto customizado"),
        PRINTER_INVALID_DATA("Limite máximo do buffer foi ultrapassado"),
        PRINTER_OVERHEATING("Superaquecimento da impressora"),
        PRINTER_PAPER_JAM("Papel preso na caixa de bobina"),
        PRINTER_PRINT_ERROR("Erro genérico da impressora");

        companion object {
            /**
             * Matches the exact, case-sensitive name, so an unknown name such as "PAPER_OUT" falls
             * back to PRINTER_PRINT_ERROR.
             */
            fun fromName(name: String): PrintResult {
                return entries.firstOrNull { it.name == name } ?: PRINTER_PRINT_ERROR
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stone_payments)

        // With no JSON there is nothing to print, so the activity closes and return leaves
        // onCreate before the link is built.
        val jsonContent = intent.getStringExtra(Intent.EXTRA_TEXT) ?: run {
            Toast.makeText(this, "Invalid data to print", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        findViewById<View>(R.id.close_stone).setOnClickListener {
            finish()
        }

        // The whole JSON travels as one percent-encoded query parameter, and SCHEME_RETURN names
        // the scheme the printing app calls back on.
        val builder = Uri.Builder()
        builder.scheme("printer-app")
        builder.authority("print")
        builder.appendQueryParameter("SHOW_FEEDBACK_SCREEN", "false")
        builder.appendQueryParameter("SCHEME_RETURN", getString(R.string.stone_print_return_scheme))
        builder.appendQueryParameter("PRINTABLE_CONTENT", jsonContent)

        // This local intent shadows the activity's own intent, and the flags open the printing app
        // in a separate task kept out of the recent-apps list.
        val intent = Intent(Intent.ACTION_VIEW, builder.build())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

        // If no app handles printer-app links, the activity closes after a toast and no reply
        // arrives.
        try {
            startActivity(intent)
        } catch (exc: Exception) {
            Toast.makeText(this, "Error starting print activity", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Replies delivered to this existing activity are checked here, since onCreate never reads a
     * reply.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        processIntent(intent)
    }

    private fun processIntent(intent: Intent?) {
        val data = intent?.data
        val scheme = intent?.scheme
        // Only the configured return scheme with host print counts as a reply, and anything else
        // shows a toast but leaves the activity open.
        if (data != null && scheme == getString(R.string.stone_print_return_scheme) && data.host == "print") {
            parseDeepLink(data)
        } else {
            Toast.makeText(this, "Invalid scheme $scheme \nuri: $data", Toast.LENGTH_LONG).show()
        }
    }

    private fun parseDeepLink(uri: Uri) {
        val params = mutableMapOf<String, String>()
        uri.queryParameterNames.forEach {
            uri.getQueryParameter(it)?.let { value -> params[it] = value }
        }

        Toast.makeText(this, "Impressão. Uri: $uri", Toast.LENGTH_LONG).show()

        // RESULT_OK is set whatever the reply's parameters say.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
