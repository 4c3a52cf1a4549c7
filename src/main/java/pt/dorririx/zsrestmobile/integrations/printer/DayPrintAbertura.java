package pt.dorririx.zsrestmobile.integrations.printer;

import androidx.fragment.app.FragmentActivity;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.CaixaDia;

public class DayPrintAbertura extends DayPrint {

    /**
     * DOC_DESCRIPTION is assigned after super(), so it is ready before printAll runs.
     */
    public DayPrintAbertura(final FragmentActivity act, final CaixaDia dia) {
        super(act, dia);

        DOC_DESCRIPTION = getStr(R.string.dayOpen);
    }

    /**
     * Imprime as informaçoes de abertura do dia
     */
    private void printDayOpenInfo() {
        if (printer != null) {

            // Linha
            printLeftRightAligned(getStr(R.string.AberturaN), dia.getDataopen());
            printLeftRightAligned(getStr(R.string.EmpregadoN), dia.getOpencx());

            printer.printLineSeparator();
        }
    }

    @Override
    public void printAll(final int copia) {
        // Imprime cabeçalho
        printHeader();

        // Imprime a descrição do documento
        printDayDescription();

        // Imprime o dia
        printDayInfo();

        // Imprime as informações de abertura
        printDayOpenInfo();

        // Imprime informação do software
        printSoftwareInfo();

        // Alimenta papel
        printer.feedAndCutPaper();
    }

}
