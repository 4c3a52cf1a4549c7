/*
 * Sends caller-supplied text to the printer line by line in normal font, then feeds and cuts;
 * nothing prints when the text is null or empty.
 */
package pt.dorririx.zsrestmobile.integrations.printer;

import androidx.fragment.app.FragmentActivity;

public class RawPrint extends Print {

    private String lines;

    public RawPrint(FragmentActivity context, String lines) {
        super(context);
        this.lines = lines;
    }

    private void printRawStrings() {
        if (printer != null) {
            printer.setFontNormal();
            // Each piece split on CRLF is rewritten with its own CRLF. Text that uses bare "\n"
            // stays one piece and keeps its own breaks.
            String[] split = lines.split("\r\n");
            for (String s : split) {
                s = s.replace("\r\n","");
                printer.write(s + "\r\n");
            }
        }
    }

    @Override
    public void printAll(int via) {
        if (lines != null && !lines.isEmpty()) {
            printRawStrings();
            printer.feedAndCutPaper();
        }
    }
}
