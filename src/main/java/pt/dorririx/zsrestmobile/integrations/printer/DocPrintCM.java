package pt.dorririx.zsrestmobile.integrations.printer;

import androidx.fragment.app.FragmentActivity;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Cliente;
import pt.dorririx.zsrestmobile.entidades.Documento;

/**
 * Table consultation printout; it has no payment modes, and ends with a not-an-invoice warning.
 */
@SuppressWarnings("FieldCanBeLocal")
public class DocPrintCM extends DocPrint {

    public DocPrintCM(final FragmentActivity act, final Documento doc, final int copia, final Cliente cliente) {
        super(act, doc, copia, cliente);

        DOC_DESCRIPTION = getStr(R.string.ConsultaMesaN);
    }

    @Override
    public void printAll(final int copia) {
        // Imprime cabeçalho
        printHeader();

        // Imprime as informações do documento
        printDocInfo(copia);

        // Imprime QR
        printQRCode();

        // Imprime vendas
        printVendas();

        // Imprime taxas e incidencias
        printTaxasIva();

        // Imprime totais
        printTotal();

        // Imprime gorjetas
        printGorjetas();

        // Imprime rodapé
        printFooter();

        printSignature();

        printNotInvoiceWarning();

        // Imprime informação do software
        printSoftwareInfo();

        // Alimenta papel
        if (printer != null) {
            printer.feedAndCutPaper();
        }
    }
}
