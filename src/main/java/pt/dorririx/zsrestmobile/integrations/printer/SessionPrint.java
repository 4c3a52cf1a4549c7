/*
 * Base for cash-session slips, holding the CaixaSessao for its subclasses. It gives them two
 * shared sections: a big, centered title taken from DOC_DESCRIPTION, and the day and
 * session-number rows. Subclasses set DOC_DESCRIPTION in their constructor and call these sections
 * from printAll after printHeader.
 */
package pt.dorririx.zsrestmobile.integrations.printer;

import androidx.fragment.app.FragmentActivity;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.CaixaSessao;

public abstract class SessionPrint extends Print {

    /**
     * Package-private, so subclass sections read the session values directly.
     */
    CaixaSessao sessao;

    SessionPrint(FragmentActivity context, CaixaSessao sessao) {
        super(context);
        this.sessao = sessao;
    }

    void printSessionDescription()  {
        if (printer != null) {
            printer.setFontBig();
            writeCenteredText(DOC_DESCRIPTION);
            printer.setFontNormal();
            printer.printLineSeparator();
        }
    }

    void printSessionInfo() {
        if (printer != null) {
            printLeftRightAligned(getStr(R.string.DayN) + ": ", sessao.getData());
            printLeftRightAligned(getStr(R.string.SessaoN) + ": ", String.valueOf(sessao.getIdcx()));
            printer.printLineSeparator();
        }
    }
}
