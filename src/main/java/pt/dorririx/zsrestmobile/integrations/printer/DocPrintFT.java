package pt.dorririx.zsrestmobile.integrations.printer;

import androidx.fragment.app.FragmentActivity;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Cliente;
import pt.dorririx.zsrestmobile.entidades.Documento;

/**
 * Invoice printout, with sections in the same order as FS and VD and only the title differing.
 */
@SuppressWarnings("FieldCanBeLocal")
public class DocPrintFT extends DocPrint {

    public DocPrintFT(final FragmentActivity act, final Documento doc, final int copia, final Cliente cliente) {
        super(act, doc, copia, cliente);

        DOC_DESCRIPTION = getStr(R.string.facturaTN);
    }

    @Override
    public void printAll(final int copia) {

        // Imprime cabeçalho
        printHeader();

        // Imprime as informações do documento
        printDocInfo(copia);

        // Imprime as informações do cliente (se necessário)
        printClientInfo();

        // Imprime as vendas
        printVendas();

        // Imprime taxas e incidencias
        printTaxasIva();

        // Imprime totais
        printTotal();

        // Imprime gorjetas
        printGorjetas();

        // Imprime modos de pagamento usados
        printPaymentModes();

        // Imprime produtos disponiveis
        printProductsAvailable();

        // Imprime rodapé
        printFooter();

        // Impime assinatura em texto
        printSignature();

        // Imprime informação do software
        printSoftwareInfo();

        // Alimenta papel
        this.printer.feedAndCutPaper();
    }

}
