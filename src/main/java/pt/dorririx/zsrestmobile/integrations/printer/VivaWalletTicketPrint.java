/*
 * Prints a card-payment receipt from a VivaWalletResponse, as either the client copy or the
 * merchant copy. printAll first builds the merchant block: logo, business name, address and VAT
 * number. It falls back to license data where the response lacks a field, and the merchant copy
 * adds store, terminal and app version. After that come the copy label, date, card, action,
 * amount, transaction references and the signature section.
 */
package pt.dorririx.zsrestmobile.integrations.printer;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.integrations.vivawallet.VivaWalletResponse;

public class VivaWalletTicketPrint extends Print {
    /**
     * Keeps the activity as a Context for preference and string lookups.
     */
    private final Context context;
    private final VivaWalletResponse response;
    /**
     * True selects the client copy; false selects the merchant copy.
     */
    private final boolean clientTicket;

    public VivaWalletTicketPrint(FragmentActivity context, VivaWalletResponse response, boolean clientTicket) {
        super(context);
        this.context = context;
        this.response = response;
        this.clientTicket = clientTicket;
    }

    @Override
    public void printAll(int via) {
        LicenseInfo lic = Global.getInstance().getLicenciamento();

        if (clientTicket) {
            // On the client copy the logo depends on the "printLogotipo" preference, default off.
            // On the merchant copy it depends on a response flag. Both copies also need a loaded
            // logo.
            boolean printVwLogo = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("printLogotipo",false);
            if (printVwLogo && Global.getInstance().logotipo != null) {
                // Centers the bitmap, then restores left alignment for the text that follows.
                printer.alignCenter();
                printer.printBitmap(Global.getInstance().logotipo);
                printer.write("\r\n");
                printer.alignLeft();
            }
        } else {
            if (response.isPrintLogoOnMerchantReceipt() && Global.getInstance().logotipo != null) {
                printer.alignCenter();
                printer.printBitmap(Global.getInstance().logotipo);
                printer.write("\r\n");
                printer.alignLeft();
            }
        }
        StringBuilder sb = new StringBuilder();
        if (response.isBusinessDescriptionEnabled()) {
            String businessDescription = response.getBusinessDescription();
            if (businessDescription != null && !businessDescription.isEmpty()) {
                sb.append(businessDescription).append("\r\n");
            }
            else {
                // An empty business description falls back to the license name followed by " - ".
                sb.append(lic.getDesignacao()).append(" - ").append("\r\n");
            }
        }
        if (response.isPrintAddressOnReceipt()) {
            String address = response.getAddress();
            if (address != null && !address.isEmpty()) {
                sb.append(address).append("\r\n");
            }
        }

        // The VAT number comes from the response, else from the license. The client copy always
        // prints it; the merchant copy prints it only when the response flag is set.
        String vat = response.getVatNumber();
        if (vat == null || vat.isEmpty()) {
            vat = lic.getContribuinte();
        }
        if (clientTicket) {
            sb.append("NIF: ").append(vat).append("\r\n");
        }
        else {
            if (response.isPrintVATOnMerchantReceipt()) {
                sb.append("NIF: ").append(vat).append("\r\n");
            }

            sb.append(context.getString(R.string.prompt_store)).append(": ").append(lic.getLoja()).append("\r\n");
            sb.append("Terminal SN: ").append(response.getTerminalSerialNumber()).append("\r\n");
            String applicationVersion = response.getApplicationVersion();
            if (applicationVersion != null && !applicationVersion.isEmpty()) {
                sb.append("VW POS App Version: ").append(applicationVersion).append("\r\n");
            }

        }
        printer.setFontNormal();
        // The whole identity block goes out in one write.
        printer.write(sb.toString());
        writeCenteredText(clientTicket ? context.getString(R.string.recibo_cliente) : context.getString(R.string.recibo_comerciante));
        printer.write(response.getTransactionDate()+"\r\n");

        printer.setFontBig();
        writeCenteredText(response.getCardType());
        writeCenteredText(response.getAccountNumber());

        // "sale" and any unknown action print as a sale, and "cancel" prints as a refund.
        // getAction must not return null.
        String action = response.getAction().equals("sale")
                ? context.getString(R.string.venda)
                : response.getAction().equals("cancel") ? context.getString(R.string.refund) : context.getString(R.string.venda);
        writeCenteredText(action);

        String amount = "";
        try {
            amount = response.getAmount();
            // The amount arrives in cents and is divided by 100, so "1250" gives 12.5. If parsing
            // fails, the raw string from getAmount is kept.
            amount = String.valueOf(Global.round(Double.parseDouble(amount) / 100., 2));
        }
        catch (Exception ex) {
            Logger.w(ex);
        }
        String currency = response.getCurrency();
        // The currency defaults to "EUR" when the response has none.
        amount += (" " + ((currency == null || currency.isEmpty()) ? "EUR" : currency));
        writeCenteredText(amount);
        printer.setFontNormal();
        writeCenteredText(response.getVerificationMethod());
        // Each field ends with its own line break, so every field prints on its own line.
        printer.write("STAN: " + response.getReferenceNumber() + "\r\n");
        printer.write("TID: " + response.getTid() + "\r\n");
        printer.write("RRN: " + response.getRrn() + "\r\n");
        printer.write("AUTH: " + response.getAuthorisationCode() + "\r\n");
        printer.write("TID: " + response.getTransactionId() + "\r\n");
        printer.write("Client TID: " + response.getClientTransactionId() + "\r\n");
        printer.write(context.getString(R.string.order_code) + response.getOrderCode() + "\r\n");
        printer.write("AID: " + response.getAid() + "\r\n");
        printer.printLineSeparator();
        // When a signature is required, a label and a signature line are printed; otherwise a note
        // says none is needed. The lone " " writes carry no line break.
        if (response.isNeedsSignature()) {
            printer.write(" ");
            printer.write(context.getString(R.string.signature));
            printer.write(" ");
            printer.write(" ");
            printer.write(" ");
            printer.printLineSignature();
        } else {
            printer.write(context.getString(R.string.signature_not_needed));
        }
        printer.write(" ");
        printer.write(" ");
        printer.write(" ");
        printer.write(" ");
        printer.write(" ");
        printer.write(" ");
        printer.printLineSeparator();
    }
}
