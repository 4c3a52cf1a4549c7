/*
 * Prints a fixed sample document so the printer layout can be checked without real data. printAll
 * runs the sections in this order: header, document info, client, an optional ATCUD and QR block,
 * tax table, total, delivery details, footer, signature and software info. It then feeds and cuts
 * the paper. Each section method checks printer for null and writes fixed-width rows sized from
 * getCharsPerLine, ending with a separator. The line values and the total both use i*(i*2) for i
 * from 1 to 5, so they agree.
 */
package pt.dorririx.zsrestmobile.integrations.printer;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.rules.ATDates;

public class PrintTest extends Print {

    public PrintTest(FragmentActivity context) {
        super(context);
        this.DOC_DESCRIPTION = "TESTE DOCUMENTO :";
    }

    private void printDocInfo() {
        if (printer != null) {
            printer.setFontNormal();
            // The date goes in a 10-wide left column and the description is right-aligned in the
            // rest of the line. Math.max keeps that width at least 1, so the format string stays
            // valid on very narrow printers. For example, 32 chars per line gives "%-10s%22s".
            String docInfo1 = String.format("%-" + (10) + "s%" + (Math.max(printer.getCharsPerLine() - 10, 1)) + "s", Global.getInstance().getDate("2000-01-01 00:00:00"), DOC_DESCRIPTION);
            printer.write(docInfo1+"\r\n");
            String docInfo2 = String.format("%-" + (15) + "s%" + (Math.max(printer.getCharsPerLine() - 15, 1)) + "s", getStr(R.string.docOriginal), "TESTE/00");
            printer.write(docInfo2+"\r\n");
            String docInfo3 = String.format("%-" + (10) + "s%" + (Math.max(printer.getCharsPerLine() - 10, 1)) + "s", Global.getInstance().getTime("2000-01-01 00:00:00"), " ");
            printer.write(docInfo3+"\r\n");
            printer.printLineSeparator();
        }
    }

    private void printClientInfo()  {
        if (printer != null) {
            printer.setFontBold();
            printer.write("CLIENTE TESTE"+"\r\n");
            printer.setFontNormal();
            printer.write("MORADA DE TESTES"+"\r\n");
            printer.write("0000-000   LOCALIDADE"+"\r\n");
            // Splits the line into two halves. On a 32-char printer, "%-16s%16s" puts the NIF on
            // the left and the client number right-aligned. With an odd width, integer division
            // leaves the row one char short.
            printer.write(String.format("%-"+printer.getCharsPerLine()/2+"s%"+(printer.getCharsPerLine()/2)+"s", "NIF:000000000","CLIENTE:0")+"\r\n");
            printer.setFontNormal();
            printer.printLineSeparator();
        }
    }

    private void printLines() {
        if (printer != null) {
            // The description column gets what the 8+5+8 price, IVA and value columns leave, plus
            // one spare char. For example, 42 chars per line gives a 21-char description.
            int tamDescricao=Math.max(printer.getCharsPerLine() - 20 - 1, 1);
            String unit = ""; int price = 0; double value=0;
            NumberFormat dfpq = new DecimalFormat("##.###");
            printer.setFontNormal();
            String fLin = "%-" + tamDescricao + "s%-8s%-5s%8s";
            printer.write(String.format(fLin, getStr(R.string.docDescricao), getStr(R.string.docPrecoUnit),getStr(R.string.docIVA),getStr(R.string.docValor))+"\r\n");
            // product lines truncate the description to the column width
            String fRow = "%-" + tamDescricao + "." + tamDescricao + "s%-8s%-5s%8s";
            // Writes five sample rows. Row i has price i*2 and value i*i*2, so i=3 gives price 6
            // and value 18. The int price fills the %-8s column through its string form.
            for (int i=1; i<6; i++) {
                unit = " "+dfpq.format(i) + " Produto" + i;
                price = i*2;
                value = i*(i*2);
                printer.write(String.format(fRow, unit, price, "00%", (int)value)+"\r\n");
            }

            printer.printLineSeparator();
        }
    }

    private void printTaxasIva()  {
        if (printer != null) {
            // The label column is the width minus 15, which matches the 5-wide IVA column plus the
            // 10-wide incidence column.
            int tamDescricao=Math.max(printer.getCharsPerLine() - 15, 1);
            String fLin = "%-" + tamDescricao + "s%-5s%10s";
            printer.write(String.format(fLin, getStr(R.string.docTaxa), getStr(R.string.docIVA), getStr(R.string.docIncidencia))+"\r\n");
            printer.write(String.format(fLin, " 00%", "0.00", "0.00")+"\r\n");
            // The doubles go through %s, so they print in Double.toString form, as "0.0".
            printer.write(String.format(fLin, getStr(R.string.docTotalIncidencia), 0.00, 0.00)+"\r\n");
            printer.printLineSeparator();
        }
    }

    private void printTotal()  {
        if (printer != null) {
            double val = 0;
            // Sums the sample line values: 2+8+18+32+50 = 110. It prints as 110.00 after the label
            // and the inherited currency field moeda.
            for (int i=1; i<6; i++) {
                val += i*(i*2);
            }
            String fTot = "%-" + (Math.max(printer.getCharsPerLine() - 15, 1)) + "s%5s%10.2f";
            printer.write(String.format(fTot, getStr(R.string.docTotal), moeda,val)+"\r\n");
            printer.printLineSeparator();
        }
    }

    private void printSignature()  {
        if (printer != null) {
            writeCenteredText("XXXX-"+getStr(R.string.docProcessadoCert1));
            writeCenteredText(getStr(R.string.docProcessadoCert2));
            printer.printLineSeparator();
        }
    }

    private void printDeliveryInfo()  {
        if (printer != null) {
            printer.setFontBig();
            writeCenteredText(getStr(R.string.load_data));
            printer.setFontNormal();

            printLeftRightAligned(getStr(R.string.loadingSite) + ": ","Morada de Carga");
            printLeftRightAligned(getStr(R.string.datetime) + ": ","00-00-0000 00:00:00");

            printer.write(" "+"\r\n");


            printer.setFontBig();
            writeCenteredText(getStr(R.string.unload_data));
            printer.setFontNormal();

            printLeftRightAligned(getStr(R.string.unloadingSite) + ": ","Morada de descarga");
            printLeftRightAligned(getStr(R.string.datetime) + ": ","00-00-0000 00:00:00");

            printer.write(" "+"\r\n");

            printLeftRightAligned(getStr(R.string.licenseplate) + ": ","00-AA-00");

            printer.printLineSeparator();
        }
    }

    @Override
    public void printAll(int via) {
        printHeader();
        printDocInfo();
        printClientInfo();

        // Reads the QR preference, falling back to the resource default when the user never set
        // it.
        boolean printQrCode = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.pref_key_print_qr_code),
                context.getResources().getBoolean(R.bool.default_pref_print_qr_code));
        // The ATCUD line and QR code print when the mandatory-date rule holds, or when the
        // optional-date rule holds and the preference is on.
        if ((ATDates.isOptionalQrCodeDate() && printQrCode) || ATDates.isMandatoryQrCodeDate()) {
            this.writeCenteredText("ATCUD: ATCUD DE TESTE");
            try {
                printer.printQrCode("A:123456789*B:999999990*C:PT*D:FS*E:N*F:20190812*G:FS CDVF/12345*H:CDF7T5HD12345*I1:PT*I7:0.65*I8:0.15*N:0.15*O:0.80*Q:YhGV*R:9999*S:NU;0.80");
                printer.write(" "+"\r\n");
            }
            catch (Exception e) {
                Logger.w(e);
                new Handler(Looper.getMainLooper()).post(() -> UIToolkit.toast(context, "Falha ao imprimir o QR CODE " + e.getLocalizedMessage()));
            }
        }
        // The separator prints whether or not the QR block ran.
        printer.printLineSeparator();
        printTaxasIva();
        printTotal();
        printDeliveryInfo();
        printFooter();
        printSignature();
        printSoftwareInfo();
        printer.feedAndCutPaper();
    }
}
