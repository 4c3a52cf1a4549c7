/*
 * Prints the day-closing report for a CaixaDia in the order printAll fixes: header, title, day
 * date, opening and closing times and staff, values per sale document type, payment-mode amounts
 * including extra payment types, the enlarged sales total, then software info and a paper cut. The
 * sections defined here each return silently when printer is null.
 */
package pt.dorririx.zsrestmobile.integrations.printer;

import androidx.fragment.app.FragmentActivity;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.CaixaDia;

public class DayPrintFecho extends DayPrint {

    public DayPrintFecho(final FragmentActivity act, final CaixaDia dia) {
        super(act, dia);

        // Assigned after super so that the inherited printDayDescription prints the closing title.
        DOC_DESCRIPTION = getStr(R.string.dayClose);
    }

    @Override
    public void printAll(final int copia) {
        // Imprime cabeçalho
        printHeader();

        // Imprime a descrição do documento
        printDayDescription();

        printDayInfo();

        // Imprime as informações de fecho
        printDayCloseInfo();

        // Imprime as vendas do dia
        printDayVendas();

        // Imprime informação do software
        printSoftwareInfo();

        // Alimenta papel
        printer.feedAndCutPaper();
    }

    /**
     * Imprime as informaçoes de abertura e fecho do dia
     */
    private void printDayCloseInfo() {
        if (printer != null) {

            // Linha
            printLeftRightAligned(getStr(R.string.AberturaN) + ": ", dia.getDataopen());
            // These labels get a trailing colon appended here, while printDayInfo in the base
            // class prints its label as is.
            printLeftRightAligned(getStr(R.string.FechoN) + ": ", dia.getDataclose());

            printLeftRightAligned(getStr(R.string.AberturaPorN) + ": ", dia.getOpencx());
            printLeftRightAligned(getStr(R.string.FechadoPorN) + ": ", dia.getClosecx());

            printer.printLineSeparator();
        }
    }

    /**
     * Imprime as vendas do dia
     */
    private void printDayVendas() {
        if (printer != null) {
            printer.setFontBig();
            writeCenteredText(getStr(R.string.VendasN));
            printer.setFontNormal();

            printer.printLineSeparator();

            writeCenteredText(getStr(R.string.DocumentosN));
            printer.printLineSeparator();

            // Linha
            printLeftRightAligned(getStr(R.string.FSN) + ": ", dia.getFs());
            printLeftRightAligned(getStr(R.string.FTN) + ": ", dia.getFt());
            printLeftRightAligned(getStr(R.string.FAN) + ": ", dia.getCc());
            printLeftRightAligned(getStr(R.string.NCN) + ": ", dia.getNc());

            // Payment modes are printed inside the sales block, between the document lines and the
            // grand total, so their separators fall within this section.
            printDayModosPag();

            // Only the total line is enlarged; the font goes back to normal right after, so later
            // output prints at normal size.
            printer.setFontBig();
            // Linha
            printLeftRightAlignedWithMoeda(getStr(R.string.TotalVendasN) + ": ", dia.getMovimento());
            printer.setFontNormal();

            printer.printLineSeparator();
        }
    }

    /**
     * Imprime os modos de pagamento do dia
     */
    private void printDayModosPag() {
        if (printer != null) {
            // Sets normal size regardless of the font state left by the caller.
            printer.setFontNormal();
            printer.printLineSeparator();

            writeCenteredText(getStr(R.string.ModosPagN));
            printer.printLineSeparator();

            // Linha
            printLeftRightAligned(getStr(R.string.DinheiroN) + ": ", dia.getNum());
            printLeftRightAligned(getStr(R.string.DebitoN) + ": ", dia.getDeb());
            printLeftRightAligned(getStr(R.string.CreditoN) + ": ", dia.getCrd());
            printLeftRightAligned(getStr(R.string.ChequeN) + ": ", dia.getChq());
            printLeftRightAligned(getStr(R.string.EuroticketN) + ": ", dia.getEtk());

            // Extra payment types follow the five fixed ones in list order; an empty list adds no
            // lines, while a null list would throw a NullPointerException here.
            for (CaixaDia.PagamentoDia pag : dia.getPagamentosdia()) {
                // Each entry uses its own description as the label, with a colon appended.
                printLeftRightAligned(pag.getDescricao() + ": ", pag.getValor());
            }
            // Closes the payment block; printDayVendas then prints the enlarged total.
            printer.printLineSeparator();
        }
    }

}
