/*
 * Prints the opening slip of a cash session. It prints the header, title, and day and session
 * rows. Then come the opening time, the operator and the starting balance with currency, followed
 * by software info and a paper cut.
 */
package pt.dorririx.zsrestmobile.integrations.printer;

import androidx.fragment.app.FragmentActivity;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.CaixaSessao;

public class SessionPrintAbertura extends SessionPrint {

    public SessionPrintAbertura(FragmentActivity context, CaixaSessao sessao) {
        super(context, sessao);
        // Set after super(...) so that printSessionDescription prints this title.
        this.DOC_DESCRIPTION = getStr(R.string.sessionOpen);
    }


    private void printSessionOpenInfo()  {
        if (printer != null) {
            printLeftRightAligned(getStr(R.string.AberturaN) + ": ", sessao.getDataopen());
            printLeftRightAligned(getStr(R.string.EmpregadoN) + ": ", sessao.getOpencx());
            printLeftRightAlignedWithMoeda(getStr(R.string.SaldoInicialN) + ": ", sessao.getSaldoinicial());
            printer.printLineSeparator();
        }
    }

    @Override
    public void printAll(int via) {
        printHeader();
        printSessionDescription();
        printSessionInfo();
        printSessionOpenInfo();
        printSoftwareInfo();
        printer.feedAndCutPaper();
    }
}
