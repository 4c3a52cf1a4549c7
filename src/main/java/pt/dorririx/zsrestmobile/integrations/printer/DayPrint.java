/*
 * Base for receipts about a cash day (CaixaDia): subclasses set DOC_DESCRIPTION in their
 * constructor and call printDayDescription, then printDayInfo, from printAll. Both sections print
 * nothing when printer is null.
 */
package pt.dorririx.zsrestmobile.integrations.printer;

import androidx.fragment.app.FragmentActivity;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.CaixaDia;

public abstract class DayPrint extends Print {
    /**
     * Day being printed; printDayInfo dereferences it without a check, so it must be non-null.
     */
    public CaixaDia dia;

    /* package */ DayPrint(final FragmentActivity act, final CaixaDia dia) {
        super(act);

        this.dia = dia;
    }

    /**
     * Imprime a descrição
     */
    /* package */ void printDayDescription() {
        if (printer != null) {
            // Imprime descrição do documento
            printer.setFontBig();
            // Prints whatever DOC_DESCRIPTION the subclass constructor set after super returned.
            writeCenteredText(DOC_DESCRIPTION);
            printer.setFontNormal();

            // Imprime separador
            printer.printLineSeparator();
        }
    }


    /**
     * Imprime as informações do documento
     */
    /* package */ void printDayInfo() {
        if (printer != null) {

            // Linha
            printLeftRightAligned(getStr(R.string.DayN), dia.getData());
            printer.printLineSeparator();
        }
    }

}
