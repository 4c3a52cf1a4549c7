/*
 * Prints a short test slip: a separator, software info, a QR code of a fixed web address, one line
 * of all Latin letters and digits, another separator, then a feed and cut.
 */
package pt.dorririx.zsrestmobile.integrations.printer;

import androidx.fragment.app.FragmentActivity;

public class MiniPrintTest extends Print {

    public MiniPrintTest(final FragmentActivity act) {
        super(act);
    }

    /**
     * The copia argument is not read, so every copy prints the same slip.
     */
    @Override
    public void printAll(final int copia) {
        // Separador
        printer.printLineSeparator();

        // Imprime informação do software
        printSoftwareInfo();

        // Imprime qr
        printer.printQrCode("https://www.posvendor.example");

        // Linha 1
        printer.write("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890" + "\r\n");

        // Separador
        printer.printLineSeparator();

        // Alimenta papel
        printer.feedAndCutPaper();
    }

}
