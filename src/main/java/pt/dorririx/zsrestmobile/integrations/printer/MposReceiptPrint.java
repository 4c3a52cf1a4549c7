/*
 * Prints a card-payment receipt from a SIBS PaymentResult on the PosPrinter held by Print.
 * printAll replaces the base sequence with its own. It prints a header with the total, then the
 * merchant and cardholder details, then the acquirer text, then feeds and cuts the paper. Each
 * section prints nothing when the printer or the payment result is null. The printer is only set
 * by Print's job flow (prePrint), so output appears only when printAll runs through startPrint or
 * print.
 */
package pt.dorririx.zsrestmobile.integrations.printer;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;

import sibs.pedsdkandroidlib.framework.payment.data.PaymentResult;

public class MposReceiptPrint extends Print {

    /**
     * Source of every value printed; when null, every section is skipped.
     */
    private final PaymentResult paymentResult;

    public MposReceiptPrint(FragmentActivity context, PaymentResult paymentResult) {
        super(context);
        this.paymentResult = paymentResult;
    }

    @Override
    public void printHeader() {
        if (printer != null && paymentResult != null) {

            printer.setFontBold();

            printer.write(" \r\n");
            printer.write(" \r\n");

            writeCenteredText("MPOS");

            printer.setFontNormal();

            writeCenteredText("Obrigado pela sua preferencia");
            writeCenteredText("Seguem os detalhes da sua compra");

            printer.write(" \r\n");

            printer.setFontBold();
            // The amount is concatenated exactly as the SDK holds it, not passed through df or
            // moeda, and always labelled "Eur".
            writeCenteredText("Valor Total: " + paymentResult.appTx.details.amount + " Eur");
            printer.setFontNormal();

            printer.write(" \r\n");
        }
    }

    /**
     * Not part of the base Print sequence; only printAll calls it here, between the header and the
     * footer. The terminal ID comes from the "prefMPOSTerminalId" preference and falls back to
     * "0".
     */
    public void printMerchantDetails() {
        if (printer != null && paymentResult != null) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            printer.setFontBold();
            writeCenteredText("DADOS DO COMERCIANTE");
            printer.setFontNormal();

            printer.write(" \r\n");

            // The licence in session supplies the merchant name and tax number, as in
            // Print.printSoftwareInfo.
            LicenseInfo licenseInSession = DbAdapter.getInstance(context).getLicenseInSession();


            printer.write(licenseInSession.getDesignacao() + "\r\n");
            printer.write(String.format("NIF: %s", licenseInSession.getContribuinte()) + "\r\n");
            printer.write(String.format("ID TPA: %s", prefs.getString("prefMPOSTerminalId", "0")) + "\r\n");

            // dateTime must contain a "T", otherwise dateInfo[1] throws. For example,
            // "YYYY-MM-DDThh:mm:ss.SSS" gives data "YYYY-MM-DD" and, after cutting at the first
            // dot, hora "hh:mm:ss".
            String[] dateInfo = paymentResult.financial.tx.dateTime.split("T");
            String data = dateInfo[0];
            String hora = dateInfo[1].split("\\.")[0];

            printer.write(String.format("DATA: %s %s", data, hora) + "\r\n");

            printer.write(" \r\n");
            printer.setFontBold();
            writeCenteredText("DADOS DO CLIENTE");
            printer.setFontNormal();
            printer.write(" \r\n");

            printer.write(paymentResult.financial.receiptData.cardData.cardholderName + "\r\n");
            printer.write(String.format("NO DO CARTAO: %s", paymentResult.financial.receiptData.cardData.maskedPAN) + "\r\n");
            printer.write(String.format("AUTORIZACAO: %s", paymentResult.financial.receiptData.authId) + "\r\n");
            printer.write(String.format("BANCO: %s", paymentResult.financial.receiptData.issuerName) + "\r\n");
            printer.write(String.format("%s", paymentResult.financial.receiptData.financialProductDescLong) + "\r\n");

            // Optional fee lines are printed only when the SDK supplies a non-null, non-blank
            // value.
            if (paymentResult.financial.receiptData.clientFee != null && !paymentResult.financial.receiptData.clientFee.trim().isEmpty())
                printer.write(String.format("TAXA CLIENTE: %s", paymentResult.financial.receiptData.clientFee) + "\r\n");

            if (paymentResult.financial.receiptData.discountFee != null && !paymentResult.financial.receiptData.discountFee.trim().isEmpty())
                printer.write(String.format("DESCONTO CLIENTE: %s", paymentResult.financial.receiptData.discountFee) + "\r\n");

            printer.write(" \r\n");
        }
    }

    @Override
    public void printFooter() {
        if (printer != null && paymentResult != null) {


            // This replaces the base footer, so the Rodape preference text is not printed on these
            // receipts. When there is no acquirer text the footer prints nothing.
            if (paymentResult.financial.receiptData.acquirerText == null || paymentResult.financial.receiptData.acquirerText.trim().isEmpty())
                return;

            String[] texto = paymentResult.financial.receiptData.acquirerText.split("\n");
            // Centre each line by left-padding it to the middle of the printable width
            for (String str : texto) {
                String strTrim = str.trim();

                int maxLineLength = printer.getCharsPerLine();

                // For example, with 32 chars per line and "APROVADO" (8 chars), (32-8)/2 = 12
                // spaces of padding and a field width of 8+12 = 20. A line longer than the width
                // gives a negative pad, but the field is still no narrower than the text, so it
                // prints unpadded.
                int mid = (maxLineLength - strTrim.length()) / 2;

                mid = strTrim.length() + mid;

                // This keeps the format width at 1 or more, for example for an empty line on a
                // zero-width printer, so "%Ns" always has a positive N.
                mid = Math.max(mid, 1);

                strTrim = String.format("%" + mid + "s", strTrim);

                printer.write(strTrim + "\r\n");
            }
        }
    }

    @Override
    public void printAll(int dummy) {
        if (printer != null) {
            printHeader();
            printMerchantDetails();
            printFooter();
            printer.feedAndCutPaper();
        }
    }

}
