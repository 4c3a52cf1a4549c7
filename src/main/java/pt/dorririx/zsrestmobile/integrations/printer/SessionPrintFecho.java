/*
 * Prints the closing slip of a cash session. printAll prints the header, title, session rows, open
 * and close times with their operators, the sales section, cash values and software info, then
 * cuts. The sales section nests the payment-method breakdown between the document counts and the
 * sales total. Every amount comes straight from a CaixaSessao getter; none is computed here.
 */
package pt.dorririx.zsrestmobile.integrations.printer;

import androidx.fragment.app.FragmentActivity;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.CaixaSessao;

public class SessionPrintFecho extends SessionPrint {

    public SessionPrintFecho(FragmentActivity context, CaixaSessao sessao) {
        super(context, sessao);
        this.DOC_DESCRIPTION = getStr(R.string.sessionClose);
    }

    private void printSessionCloseInfo()  {
        if (printer != null) {
            printLeftRightAligned(getStr(R.string.AberturaN) + ": ", sessao.getDataopen());
            printLeftRightAligned(getStr(R.string.FechoN) + ": ", sessao.getDataclose());
            printLeftRightAligned(getStr(R.string.AberturaPorN) + ": ", sessao.getOpencx());
            printLeftRightAligned(getStr(R.string.FechadoPorN) + ": ", sessao.getClosecx());
            printer.printLineSeparator();
        }
    }

    private void printSessionVendas()  {
        if (printer != null) {
            printer.setFontBig();
            writeCenteredText(getStr(R.string.VendasN));
            printer.setFontNormal();
            printer.printLineSeparator();

            writeCenteredText(getStr(R.string.DocumentosN));
            printer.printLineSeparator();

            // Each document type prints as a label with its value right-aligned by the shared
            // helper.
            printLeftRightAligned(getStr(R.string.FSN) + ": ", sessao.getFs());
            printLeftRightAligned(getStr(R.string.FTN) + ": ", sessao.getFt());
            printLeftRightAligned(getStr(R.string.FAN) + ": ", sessao.getCc());
            printLeftRightAligned(getStr(R.string.NCN) + ": ", sessao.getNc());
            // The breakdown sits inside the sales block, before the total, and opens with its own
            // separator.
            printSessionModosPag();
            printer.setFontBig();
            // The total is printed in big font, and normal font is restored before the separator.
            printLeftRightAlignedWithMoeda(getStr(R.string.TotalVendasN), sessao.getMovimento());
            printer.setFontNormal();
            printer.printLineSeparator();
        }
    }

    private void printSessionModosPag()  {
        if (printer != null) {
            printer.setFontNormal();
            printer.printLineSeparator();
            writeCenteredText(getStr(R.string.ModosPagN));
            printer.printLineSeparator();
            // Each row is a label padded to width minus 11, then ':' and a 10-wide two-decimal
            // value, since 1+10 = 11. For example, a 32-char line gives "%-21s:%10.2f". A longer
            // label is not cut and pushes the value past the line.
            int maxDesc = Math.max(printer.getCharsPerLine() - 11, 1);
            printer.write(String.format("%-" + maxDesc + "s:%10.2f", getStr(R.string.DinheiroN), sessao.getNum())+"\r\n");
            printer.write(String.format("%-" + maxDesc + "s:%10.2f", getStr(R.string.DebitoN), sessao.getDeb())+"\r\n");
            printer.write(String.format("%-" + maxDesc + "s:%10.2f", getStr(R.string.CreditoN), sessao.getCrd())+"\r\n");
            printer.write(String.format("%-" + maxDesc + "s:%10.2f", getStr(R.string.ChequeN), sessao.getChq())+"\r\n");
            printer.write(String.format("%-" + maxDesc + "s:%10.2f", getStr(R.string.EuroticketN), sessao.getEtk())+"\r\n");
            // After the five fixed methods, every extra payment listed on the session prints in
            // list order.
            for (CaixaSessao.PagamentosCaixa pag : sessao.getPagamentosCaixa()) {
                printer.write(String.format("%-" + maxDesc + "s:%10.2f", pag.getDescricao(), pag.getValor())+"\r\n");
            }
            printer.printLineSeparator();
        }
    }

    private void printSessionValoresCaixa()  {
        if (printer != null) {
            printer.setFontBig();
            writeCenteredText(getStr(R.string.ValoresCaixaN));
            printer.setFontNormal();
            printer.printLineSeparator();
            int maxDesc = Math.max(printer.getCharsPerLine() - 11, 1);
            printer.write(String.format("%-" + maxDesc + "s:%10.2f", getStr(R.string.SaldoInicialN), sessao.getSaldoinicial())+"\r\n");
            // Only cash is shown added to the starting balance before the final total.
            printer.write(String.format("%-" + maxDesc + "s:%10.2f", " (+) " + getStr(R.string.DinheiroN), sessao.getNum())+"\r\n");
            printer.printLineSeparator();
            // The total row uses width minus 15 for the label, then 5 for the currency and 10 for
            // the value, all in big font.
            int maxVal = Math.max(printer.getCharsPerLine() - 15, 1);
            printer.setFontBig();
            printer.write(String.format("%-" + maxVal + "s%5s%10.2f", getStr(R.string.TotalCaixaN), moeda, sessao.getSaldofinal())+"\r\n");
            printer.setFontNormal();
            printer.printLineSeparator();
        }
    }

    @Override
    public void printAll(int via) {
        printHeader();
        printSessionDescription();
        printSessionInfo();
        printSessionCloseInfo();
        printSessionVendas();
        printSessionValoresCaixa();
        printSoftwareInfo();
        printer.feedAndCutPaper();
    }
}
