/*
 * Base for printed documents. It holds a PosPrinter, ticket texts read from shared preferences,
 * and helpers that centre text or align it left and right. Subclasses lay out the content by
 * overriding printHeader, printFooter and printAll. A job runs startPrint (USB permission, enable
 * check, copies dialog), then doPrint (price-printing choice), then print (background task or
 * thread). prePrint builds the printer, then printAll runs per copy, then closePort, then
 * postPrint reports to the PrintListener. Global's printing flag keeps jobs apart: prePrint sets
 * it, postPrint clears it at the end, and waiters force it false after about ten seconds.
 */
package pt.dorririx.zsrestmobile.integrations.printer;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.KtUtils;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

public abstract class Print {

    public String DOC_DESCRIPTION;

    /**
     * Null until prePrint builds a fresh one for each job, and set back to null by postPrint after
     * a failed print. Every print section checks it before writing.
     */
    public PosPrinter printer;
    /**
     * Locale-dependent number format; the constructor makes it show at least two fraction digits.
     */
    public NumberFormat df;
    /**
     * Shows up to three fraction digits and no trailing zeros: 1.5 prints as "1.5" and 2.1234 as
     * "2.123", with symbols from the default locale.
     */
    NumberFormat nf = new DecimalFormat("##.###");
    public FragmentActivity context;
    /**
     * Titulo and Cabecalho come from the ticket preferences and default to empty.
     * writeCenteredText skips empty text, so an unset title prints nothing.
     */
    String Titulo;
    String Cabecalho;
    private final String Rodape;
    /**
     * Prefix placed before amounts by printLeftRightAligned(String, double), copied from Global
     * when the object is built.
     */
    public String moeda;

    /**
     * Called when a job ends or is skipped. printObj is null when the user chose not to print or
     * USB permission was denied. A retry from the error dialog leads to a further call.
     */
    public interface PrintListener {
        void onAfterPrint(Print printObj, boolean success);
    }

    /**
     * Preferences and the currency are read once here, so changes made later do not reach an
     * existing Print object.
     */
    public Print(FragmentActivity c) {
        this.DOC_DESCRIPTION = "DOC";
        this.df = DecimalFormat.getInstance(Locale.getDefault());
        this.context = c;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.Titulo = prefs.getString("ticketPrefTitle", "");
        this.Cabecalho = prefs.getString("ticketPrefHeader", "");
        this.Rodape = prefs.getString("ticketPrefFooter", "");
        this.moeda = Global.getInstance().MOEDAEXT;
        this.df.setMinimumFractionDigits(2);
    }

    public String getStr(int res) {
        return this.context.getResources().getString(res);
    }

    /**
     * Null or empty lines print nothing.
     */
    public void writeCenteredText(String line) {
        if (line == null || line.isEmpty()) return;

        // Device type 21 centres with the printer's own alignment; the others pad the text
        if (PosPrinter.config.getDeviceType() == PosPrinter.TYPE_SUNMI_V2S)
        {
            printer.alignCenter();

            printer.write(line + "\r\n");

            printer.alignLeft();
        } else {
            printer.enableAlternativeCenter();
            // The padded string is written as KtUtils.centerText returns it; no line break is
            // added in this branch.
            String centeredText = KtUtils.centerText(line, printer.getCharsPerLine());
            printer.write(centeredText);
            printer.disableAlternativeCenter();
        }
    }

    /**
     * The line is laid out as meio, left-justified in (width - len(direita) - 1) columns, then a
     * space, then direita right-justified. For example, width 32 and direita "12.50" give "%-26s
     * %5s", which is exactly 32 chars. If meio is longer than 26 chars, the line would overflow,
     * so meio goes on its own line and direita is right-aligned across the full width on the next
     * one.
     */
    public String getLeftRightAligned(String meio, String direita) {
        // The Math.max calls keep both format widths at least 1, even when direita is empty or
        // nearly as wide as the line.
        int max = Math.max(direita.length(), 1);
        String str = String.format("%-" + Math.max(this.printer.getCharsPerLine() - max - 1, 1) + "s %" + max + "s", meio, direita);
        if (str.length() > this.printer.getCharsPerLine()) {
            str = "" + meio + "\r\n" + String.format("%" + this.printer.getCharsPerLine() + "s", direita);
        }
        return str + "\r\n";
    }

    /**
     * The value is rounded to two decimals in the default locale and prefixed with moeda and a
     * space. For example, with moeda "€", 3.5 gives "€ 3.50" in a locale that uses a dot.
     */
    public void printLeftRightAligned(String meio, double direita) {
        printLeftRightAligned(meio, this.moeda + " " + String.format(Locale.getDefault(), "%.2f", direita));
    }

    public void printLeftRightAligned(String meio, String direita) {
        int max = Math.max(direita.length(), 1);
        String str = String.format("%-" + Math.max(this.printer.getCharsPerLine() - max - 1, 1) + "s %" + max + "s", meio, direita);
        if (str.length() > this.printer.getCharsPerLine()) {
            str = "" + meio + "\r\n" + String.format("%" + this.printer.getCharsPerLine() + "s", direita);
        }
        this.printer.write(str + "\r\n");
    }

    /**
     * Same output as printLeftRightAligned(String, double).
     */
    public void printLeftRightAlignedWithMoeda(String meio, double direita) {
        printLeftRightAligned(meio, this.moeda + " " + String.format(Locale.getDefault(), "%.2f", direita));
    }

    /**
     * Two decimals with no currency prefix, returned instead of printed.
     */
    public String getLeftRightAligned(String meio, double direita) {
        return getLeftRightAligned(meio, String.format(Locale.getDefault(), "%.2f", direita));
    }

    public void printHeader() {
        if (this.printer != null) {
            this.printer.write("      \r\n");

            // The logo prints only when the "printLogotipo" preference is on and Global already
            // holds a bitmap.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("printLogotipo", false) && Global.getInstance().logotipo != null) {
                this.printer.printBitmap(Global.getInstance().logotipo);
                this.printer.write("\r\n");
            }


            this.printer.setFontBold();
            writeCenteredText(this.Titulo);
            this.printer.setFontNormal();
            writeCenteredText(this.Cabecalho);
            this.printer.printLineSeparator();
        }
    }

    public void printFooter() {
        if (this.printer != null) {
            PosPrinter posPrinter = this.printer;
            // The footer line is written even when Rodape is empty, which leaves a blank line
            // before the separator.
            posPrinter.write(this.Rodape + "\r\n");
            this.printer.printLineSeparator();
        }
    }

    public void printSoftwareInfo() {
        if (this.printer != null) {
            // Name and tax number come from the licence currently in session in the local
            // database.
            LicenseInfo licenseInfo = DbAdapter.getInstance(this.context).getLicenseInSession();
            this.printer.write(String.format("%s: %s", new Object[]{getStr(R.string.docLicencaNome), licenseInfo.getDesignacao()}) + "\r\n");
            this.printer.write(String.format("%s: %s", new Object[]{getStr(R.string.docLicencaNIF), licenseInfo.getContribuinte()}) + "\r\n");
            this.printer.write(String.format("%s", getStr(R.string.softPrint)) + "\r\n");
        }
    }

    private void createLocalPrinter() {
        this.printer = PosPrinter.buildLocalPrinter(this.context);
    }

    private void createApiPrinter() {
        this.printer = PosPrinter.buildAPIPrinter(this.context);
    }

    /**
     * The default document is header, footer, then software info, followed by a paper cut. It runs
     * once per copy from print.
     */
    public void printAll(int copy) {
        if (this.printer != null) {
            printHeader();
            printFooter();
            printSoftwareInfo();
            this.printer.feedAndCutPaper();
        }
    }

    /**
     * Entry point for a job. Everything runs inside the USB permission callback. A job goes ahead
     * when the "prefPrintEnable" preference, testMode or overridePrintEnabled allows it and copias
     * > 0. 1 to 4 copies print directly. 5 with showdialog lets the user pick the count. 5 without
     * a dialog, or any value above 5, prints one copy.
     */
    public void startPrint(final boolean showdialog, final boolean testMode, final int copias, final boolean overridePrintEnabled, final PrintListener afterPrint) {
        PosPrinter.checkUSBPermission(this.context, new PosPrinter.UsbPermissionListener() {
            @Override
            public void OnPermissionGranted() {
                boolean printEnabled = PreferenceManager.getDefaultSharedPreferences(Print.this.context).getBoolean("prefPrintEnable", false);
                if ((printEnabled || testMode || overridePrintEnabled) && copias > 0) {
                    if (testMode) {
                        // Option 0 makes doPrint print prices without asking.
                        Global.getInstance().printPrecosOption = 0;
                    }
                    if (copias < 5) {
                        Print.this.doPrint(showdialog, testMode, copias, afterPrint);
                    } else if (copias == 5 && showdialog) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(Print.this.context, R.style.AppCompatDialogTheme);
                        builder.setTitle(R.string.PrintOptionTitle);
                        builder.setCancelable(false);
                        // The item index is the copy count. Index 0 ("no") reports success with no
                        // Print object and prints nothing. Indexes 1 to 4 print that many copies
                        // with the progress dialog shown.
                        builder.setItems(new CharSequence[]{Print.this.getStr(R.string.PrintOptionNo), Print.this.getStr(R.string.PrintOptionOriginal), Print.this.getStr(R.string.PrintOptionDuplicado), Print.this.getStr(R.string.PrintOptionTriplicado), Print.this.getStr(R.string.PrintOptionQuadriplicado)}, (dialogInterface, which) -> {
                            if (which == 0) {
                                if (afterPrint != null) {
                                    afterPrint.onAfterPrint(null, true);
                                }
                                return;
                            }
                            Print.this.doPrint(true, testMode, which, afterPrint);
                        });
                        ExtensionsKt.launchOnResumed(Print.this.context, () -> {
                            try {
                                builder.show();
                            } catch (Exception e) {
                            }
                            return Unit.INSTANCE;
                        });
                    } else {
                        Print.this.doPrint(showdialog, testMode, 1, afterPrint);
                    }

                    // This toast only appears when testMode or overridePrintEnabled forced a
                    // print; it shows as soon as the job is dispatched, not after it ends.
                    if (!printEnabled) {
                        UIToolkit.toast(Print.this.context, "Impressão de talões desativada!");
                    }
                } else {
                    // Not allowed to print, or copias <= 0: postPrint reports straight to the
                    // listener. With no printer built yet, that report is a failure.
                    Print.this.postPrint(showdialog, testMode, copias, false, afterPrint);
                }
            }

            @Override
            public void OnPermissionDenied() {
                // A denied permission still reports success with no Print object, so callers carry
                // on as if nothing needed printing.
                PrintListener printListener = afterPrint;
                if (printListener != null) {
                    printListener.onAfterPrint(null, true);
                }
            }
        });
    }

    /**
     * Sets Global.printPrecos before printing. Option 2 with a dialog asks the user. Otherwise
     * option 1 turns prices off and any other option turns them on, including option 2 when no
     * dialog is allowed.
     */
    private void doPrint(final boolean showdialog, final boolean testMode, int copias, final PrintListener afterPrint) {
        if (Global.getInstance().printPrecosOption == 2 && showdialog) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatDialogTheme);
            builder.setTitle(R.string.printPrecosTitle);
            builder.setMessage(R.string.printPrecosMsg);
            builder.setCancelable(false);
            // Both answers print with the progress dialog shown; they differ only in printPrecos.
            builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                Global.getInstance().printPrecos = true;
                print(true, testMode, copias, false, afterPrint);
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            });
            builder.setNegativeButton(R.string.no, (dialog, which) -> {
                Global.getInstance().printPrecos = false;
                print(true, testMode, copias, false, afterPrint);
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            });
            ExtensionsKt.launchOnResumed(this.context, () -> {
                try {
                    builder.show();
                } catch (Exception e) {
                }
                return Unit.INSTANCE;
            });
            return;
        }
        Global.getInstance().printPrecos = true;
        if (Global.getInstance().printPrecosOption == 0) {
            Global.getInstance().printPrecos = true;
        }
        if (Global.getInstance().printPrecosOption == 1) {
            Global.getInstance().printPrecos = false;
        }
        print(showdialog, testMode, copias, false, afterPrint);
    }

    /**
     * With showdialog, an AsyncTask on the thread pool shows a progress dialog. Without it, a
     * plain Thread runs with no UI. Both wait for any running job, build the printer, print up to
     * 4 copies with a 4-second pause between them, close the port, wait again and hand over to
     * postPrint. apiPrinter chooses which PosPrinter builder prePrint uses.
     */
    public void print(final boolean showdialog, final boolean testMode, final int copies, final boolean apiPrinter, final PrintListener afterPrint) {
        AsyncTask<Void, Void, Void> imprimirTask = new AsyncTask<Void, Void, Void>() {
            // Only created when showdialog is true, so it is null otherwise.
            ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                try {
                    if (showdialog) {
                        this.pd = new ProgressDialog(Print.this.context, R.style.AppCompatDialogTheme_NoTitle);
                        this.pd.setMessage(Print.this.context.getResources().getString(R.string.PrintingMsg));
                        this.pd.setCancelable(true);
                        this.pd.setIndeterminate(true);
                        this.pd.show();
                    }
                } catch (Exception ex) {
                    Logger.e(ex);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                int i = 0;
                try {
                    // Another job holds the printing flag. After 10 one-second checks the task
                    // clears the flag itself and goes on, so a stuck job cannot block printing for
                    // more than about ten seconds.
                    while (Global.getInstance().printing) {
                        Logger.log("log", "Printer busy, waiting...");
                        Thread.sleep(1000L);
                        i++;
                        if (i >= 10) {
                            Global.getInstance().printing = false;
                        }
                    }
                    Print.this.prePrint(apiPrinter);
                    int connectWaitSeconds = 0;
                    // Only this dialog path waits for the Bluetooth connection flag, for at most
                    // 60 seconds, and then clears the flag whether or not the connection finished.
                    while (Global.getInstance().t9BTPrinterIsConnecting) {
                        Logger.log("T9 Printer connecting, wait...");
                        Thread.sleep(1000L);
                        connectWaitSeconds++;
                        if (connectWaitSeconds >= 60) {
                            break;
                        }
                    }
                    Global.getInstance().t9BTPrinterIsConnecting = false;
                    int copy = 1;
                    // The copy count is clamped to 1..4: 0 or a negative count prints once, and 7
                    // prints four copies.
                    int copias = Math.max(copies, 1);
                    if (copies > 4) {
                        copias = 4;
                    }
                    while (copy <= copias) {
                        Print.this.printAll(copy);
                        if (copies > 1 && copy < copies) {
                            Thread.sleep(4000L);
                        }
                        copy++;
                    }
                    Print.this.printer.closePort();
                    int closeWaitSeconds = 0;
                    // printing is still true from prePrint unless something else has cleared it.
                    // Only the two listed device types wait for it to drop, up to ten seconds
                    // before clearing it here. Every other device continues at once.
                    while (true) {
                        if (!Global.getInstance().printing) {
                            break;
                        } else if (PosPrinter.config.getDeviceType() != PosPrinter.TYPE_SIBS_SMART_MYPOS && PosPrinter.config.getDeviceType() != PosPrinter.SOLRALIO_T650C) {
                            break;
                        } else {
                            Logger.log("log", "Printer busy, waiting...");
                            Thread.sleep(1000L);
                            closeWaitSeconds++;
                            if (closeWaitSeconds >= 10) {
                                Global.getInstance().printing = false;
                                break;
                            }
                        }
                    }
                    Thread.sleep(1000L);
                    return null;
                } catch (Exception ex) {
                    Logger.w(ex);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Void result) {
                try {
                    // The progress dialog is dismissed before postPrint so its error dialog does
                    // not open underneath it.
                    if (showdialog && this.pd != null && this.pd.isShowing()) {
                        this.pd.dismiss();
                    }
                } catch (Exception e) {
                }
                Print.this.postPrint(showdialog, testMode, copies, apiPrinter, afterPrint);
            }
        };
        if (showdialog) {
            imprimirTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            // The no-dialog path skips the Bluetooth wait and waits after closing on every device
            // type. It calls postPrint from this background thread with showdialog false, so no
            // error dialog appears and the listener runs off the UI thread.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    int i = 0;
                    try {
                        while (Global.getInstance().printing) {
                            Logger.log("log", "Printer busy, waiting...");
                            Thread.sleep(1000L);
                            i++;
                            if (i >= 10) {
                                Global.getInstance().printing = false;
                            }
                        }
                        Print.this.prePrint(apiPrinter);
                        int copy = 1;
                        int copias = Math.max(copies, 1);
                        if (copies > 4) {
                            copias = 4;
                        }
                        while (copy <= copias) {
                            Print.this.printAll(copy);
                            if (copies > 1 && copy < copies) {
                                Thread.sleep(4000L);
                            }
                            copy++;
                        }
                        Print.this.printer.closePort();
                        int closeWaitSeconds = 0;
                        while (Global.getInstance().printing) {
                            Logger.log("log", "Printer busy, waiting...");
                            Thread.sleep(1000L);
                            closeWaitSeconds++;
                            if (closeWaitSeconds >= 10) {
                                Global.getInstance().printing = false;
                            }
                        }
                        Thread.sleep(1000L);
                        Print.this.postPrint(false, testMode, copies, apiPrinter, afterPrint);
                    } catch (Exception ex) {
                        Logger.w(ex);
                        Print.this.postPrint(false, testMode, copies, apiPrinter, afterPrint);
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * The flag is set before the printer is built, so any job started meanwhile waits in its own
     * busy loop.
     */
    private void prePrint(boolean apiPrinter) {
        Global.getInstance().printing = true;
        if (apiPrinter) {
            createApiPrinter();
        } else {
            createLocalPrinter();
        }
    }

    /**
     * The outcome comes from printer.getErrors(). A count above 0 is a failure, 0 is success, and
     * a null printer or any exception is also a failure. On failure the printer is dropped. With
     * showdialog, a dialog offers cancel or retry, and the retry is a new print call with the
     * dialog shown. If the dialog cannot be shown, the retry starts directly.
     */
    private void postPrint(final boolean showdialog, final boolean testMode, final int copies, final boolean apiPrinter, final PrintListener afterPrint) {
        try {
            if (this.printer != null) {
                Logger.log("log", "Print Errors : " + this.printer.getErrors());
                if (this.printer.getErrors() > 0) {
                    if (this.context != null) {
                        this.printer = null;
                        if (showdialog) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatDialogTheme);
                                builder.setIcon(R.drawable.alert);
                                builder.setTitle(R.string.PrinterErrorTitle);
                                builder.setMessage(R.string.PrinterError);
                                builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                                builder.setNegativeButton(R.string.TentarNovamente, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        Print.this.print(true, testMode, copies, apiPrinter, afterPrint);
                                    }
                                });
                                ExtensionsKt.launchOnResumed(this.context, () -> {
                                    try {
                                        builder.show();
                                    } catch (Exception e) {
                                        Print.this.print(true, testMode, copies, apiPrinter, afterPrint);
                                    }
                                    return Unit.INSTANCE;
                                });
                            } catch (Exception ex) {
                                Logger.e(ex);
                                print(true, testMode, copies, apiPrinter, afterPrint);
                            }
                        }
                    }
                    // The listener hears about the failure straight away, before the user answers
                    // the dialog; a retry later reports again through its own postPrint.
                    if (afterPrint != null) {
                        afterPrint.onAfterPrint(this, false);
                    }
                } else if (afterPrint != null) {
                    afterPrint.onAfterPrint(this, true);
                }
            } else if (afterPrint != null) {
                afterPrint.onAfterPrint(this, false);
            }
        } catch (Exception ex2) {
            Logger.e(ex2);
            if (afterPrint != null) {
                afterPrint.onAfterPrint(this, false);
            }
        }
        // Reached on every path because the catch does not rethrow, so the next job never waits on
        // this one.
        Global.getInstance().printing = false;
    }
}
