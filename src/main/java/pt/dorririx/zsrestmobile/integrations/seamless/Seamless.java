/*
 * Runs a QR-code payment for a table's consumptions against a SOAP payment service through ksoap2.
 * payBySeamless is the entry point: it builds the client context from preferences, turns the
 * consumptions into an invoice and calls createPayment, which sends the invoice on a background
 * executor, downloads a QR image for the returned code and hands both back on the UI thread. On
 * success the QR is shown in a dialog while checkPayment polls the invoice status once a second,
 * and cancelling that dialog, or an end state that is neither paid nor cancelled, leads to
 * cancelInvoice. One Seamless instance is made per payment, and its URL field, chosen in
 * createPayment, is shared by every later call for that payment.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;

/**
 * Instances are only made inside payBySeamless, which owns the whole flow; the other instance
 * methods are private steps of it.
 */
public class Seamless {

    /**
     * The static field is initialised when the class loads, before any instance exists, so every
     * new instance starts on the production endpoint. createPayment may switch it to the demo
     * endpoint, and checkPayment and cancelInvoice then reuse that same value.
     */
    private String URL = URL_PROD;
    private static String NAMESPACE = "http://external.interfaces.ers.seamless.com/";

    private static String URL_PROD = "https://pt.seqr.com/extclientproxy/service/v2";

    /**
     * Private so that callers go through payBySeamless.
     */
    private Seamless() {

    }

    /**
     * Sends the invoice with the sendInvoice operation and, when the result code is 0, fetches a
     * QR bitmap for the returned code. The listener runs on the UI thread with success false, and
     * a null response, whenever transport, fault, URL or image steps fail.
     */
    private void createPayment(Context context, final REMclientContext clientContext, REMinvoice invoice, final OnNewPaymentListener listener) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The demo flag must be read before the task starts, because checkPayment and
        // cancelInvoice read URL later and need to hit the same endpoint.
        if(prefs.getInt("seamlessdemo", 0) == 1){
            URL = prefs.getString("seamlessdemourl", "https://sepa-demo.seqr.com/extclientproxy/service/v2");
        }
        // The anonymous task's fields carry results from the worker thread to onPostExecute;
        // response stays null if the call fails before it is parsed.
        new AsyncTask<Void, Void, Void>() {
            REMerswsSendInvoiceResponse response;
            boolean success = false;
            Bitmap bmp;
            View qrCode;

            @Override
            protected Void doInBackground(Void... voids) {
                String SOAP_ACTION = NAMESPACE + "sendInvoice";
                // The request carries two typed properties, the client context and the invoice,
                // under the service namespace.
                SoapObject request = new SoapObject(NAMESPACE, "sendInvoice");
                PropertyInfo contextInfo = new PropertyInfo();
                contextInfo.setName("context");
                contextInfo.setValue(clientContext);
                contextInfo.setType(REMclientContext.class);
                request.addProperty(contextInfo);

                PropertyInfo invoiceInfo = new PropertyInfo();
                invoiceInfo.setName("invoice");
                invoiceInfo.setValue(invoice);
                invoiceInfo.setType(REMinvoice.class);
                request.addProperty(invoiceInfo);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet false keeps the envelope in the plain SOAP 1.1 encoding rather than the
                // .NET-style form.
                envelope.dotNet = false;
                envelope.setOutputSoapObject(request);

                // Maps the response element to its class so ksoap2 can recognise it, though the
                // fields below are still read by hand from the SoapObject.
                envelope.addMapping(NAMESPACE, "erswsSendInvoiceResponse", REMerswsSendInvoiceResponse.class);

                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException | XmlPullParserException e) {
                    Logger.w(e);
                    return null;
                }

                SoapObject soapResponse;

                try {
                    soapResponse = (SoapObject) envelope.getResponse();
                } catch (SoapFault soapFault) {
                    Logger.w(soapFault);
                    return null;
                }

                response = new REMerswsSendInvoiceResponse();
                // The result code is parsed from the text of the property; only 0 is treated as
                // success, and any other code leaves success false with just resultCode set.
                response.resultCode = Integer.valueOf(soapResponse.getProperty("resultCode").toString());

                if (response.resultCode == 0) {
                    response.invoiceQRCode = soapResponse.getPropertyAsString("invoiceQRCode");
                    response.invoiceReference = soapResponse.getPropertyAsString("invoiceReference");
                    response.resultDescription = soapResponse.getPropertyAsString("resultDescription");

                    URL url;
                    try {
                        // Builds a GET URL asking the chart service, from the "seamlessqrurl"
                        // preference or the default, for a 300x300 QR image; the code is
                        // URL-encoded so that, for example, "ab c" is sent as "ab+c".
                        url = new URL(prefs.getString("seamlessqrurl", "https://chart.apis.google.com/chart") + "?chs=300x300&cht=qr&chld=L&chl=" + URLEncoder.encode(response.invoiceQRCode, "UTF-8"));
                    } catch (MalformedURLException | UnsupportedEncodingException e) {
                        Logger.w(e);
                        return null;
                    }

                    try {
                        // Downloads and decodes the image on the worker thread; a network error
                        // aborts with success still false.
                        bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    } catch (IOException e) {
                        Logger.w(e);
                        return null;
                    }

                    // success is set only after both the invoice response and the QR bitmap have
                    // been obtained.
                    success = true;
                } else {
                    success = false;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The image view is built on the UI thread; bmp is null on failure paths, and the
                // caller only places the view in a layout when success is true.
                qrCode = new AppCompatImageView(context);
                ((ImageView) qrCode).setImageBitmap(bmp);
                listener.onNewPayment(success, response, qrCode);
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR, null);
    }

    /**
     * Builds the invoice from the consumption list: immediate debit, no acknowledgment, one row
     * per consumption in EUR, and an extra service-fee row when servico is positive.
     */
    private REMinvoice consumoToInvoice(Context ctx, ArrayList<Consumo> consumos, double servico) {
        REMinvoice invoice = new REMinvoice();

        invoice.paymentMode_2 = REMEnums.paymentMode.IMMEDIATE_DEBIT;
        invoice.acknowledgmentMode_2 = REMEnums.acknowledgmentMode.NO_ACKNOWLEDGMENT;

        invoice.title = "Invoice";
        // Cashier id is the name of the current employee held by the Global singleton;
        // clientInvoiceId comes from preferences and is empty when unset.
        invoice.cashierId = Global.getInstance().getEmp().getNome_empregado();
        invoice.clientInvoiceId = PreferenceManager.getDefaultSharedPreferences(ctx).getString("seamlessid", "");

        invoice.invoiceRows = new REMinvoice_invoiceRows();
        for (Consumo c : consumos) {
            REMpaymentInvoiceRow row = new REMpaymentInvoiceRow();
            row.itemDescription = c.getDescricao();
            row.itemTotalAmount = new REMamount();
            // Amount and quantity are sent as strings made by String.valueOf.
            row.itemTotalAmount.value = String.valueOf(c.getValor());
            row.itemTotalAmount.currency = "EUR";
            row.itemQuantity = String.valueOf(c.getQtd());
            invoice.invoiceRows.add(row);
        }

        // A zero or negative fee adds no row, and the same test keeps it out of the total below.
        if (servico > 0) {
            REMpaymentInvoiceRow row = new REMpaymentInvoiceRow();
            row.itemDescription = "Taxa de Servi\u00e7o";
            row.itemTotalAmount = new REMamount();
            row.itemTotalAmount.value = String.valueOf(servico);
            row.itemTotalAmount.currency = "EUR";
            row.itemQuantity = "1";
            invoice.invoiceRows.add(row);
        }

        invoice.totalAmount = new REMamount();
        invoice.totalAmount.currency = "EUR";
        // The total is read from the database for the current table and seat, not summed from the
        // rows above. The service fee row, when present, is added to it here.
        invoice.totalAmount.value = String.valueOf(DbAdapter.getInstance(ctx).getTotalConsumo(Global.getInstance().mesa, Global.getInstance().lugar) + (servico > 0 ? servico : 0));

        return invoice;
    }

    /**
     * Starts a background poll of getPaymentStatus for one invoice reference and returns the task
     * so the caller can cancel it. The listener runs once, from onPostExecute, when polling stops
     * without cancellation.
     */
    private AsyncTask<Void, Void, Void> checkPayment(final REMclientContext clientContext, final String reference, final OnPaymentCompletedListener listener) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Both flags stay false if polling ends on a transport error or fault, and
            // resultDescription then stays null.
            boolean pago = false, cancelado = false;
            String resultDescription;

            @Override
            protected Void doInBackground(Void... voids) {
                String SOAP_ACTION = NAMESPACE + "getPaymentStatus";
                SoapObject request = new SoapObject(NAMESPACE, "getPaymentStatus");
                PropertyInfo contextInfo = new PropertyInfo();
                contextInfo.setName("context");
                contextInfo.setValue(clientContext);
                contextInfo.setType(REMclientContext.class);
                request.addProperty(contextInfo);

                // The request object is built once and reused on every poll; only the envelope and
                // transport are rebuilt per iteration.
                request.addProperty("invoiceReference", reference);
                request.addProperty("invoiceVersion", 0);

                // Poll once per second while the invoice is still issued
                while (true) {
                    // Checked at the top of each pass so a cancel(true) that interrupts the sleep
                    // below ends the loop on the next pass.
                    if (isCancelled()) {
                        break;
                    }

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = false;
                    envelope.setOutputSoapObject(request);

                    envelope.addMapping(NAMESPACE, "erswsPaymentStatusResponse", REMerswsPaymentStatusResponse.class);

                    HttpTransportSE transport = new HttpTransportSE(URL);

                    try {
                        transport.call(SOAP_ACTION, envelope);
                    } catch (IOException | XmlPullParserException e) {
                        Logger.w(e);
                        break;
                    }

                    SoapObject soapResponse;

                    try {
                        soapResponse = (SoapObject) envelope.getResponse();
                    } catch (SoapFault soapFault) {
                        Logger.w(soapFault);
                        break;
                    }

                    // Polling continues only while resultCode is 0 and status is ISSUED. Any other
                    // combination ends it: status PAID sets pago, CANCELED sets cancelado, and a
                    // non-zero code or another status leaves both false.
                    if (Integer.valueOf(soapResponse.getProperty("resultCode").toString()) == 0
                            && soapResponse.getPropertyAsString("status").equals("ISSUED")) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ignored) {
                        }
                    } else {
                        pago = soapResponse.getPropertyAsString("status").equals("PAID");
                        cancelado = soapResponse.getPropertyAsString("status").equals("CANCELED");
                        resultDescription = soapResponse.getPropertyAsString("resultDescription");
                        break;
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // With AsyncTask, a cancelled task calls onCancelled instead, so this callback
                // never fires after the dialog cancels the task.
                listener.onPaymentCompleted(pago, resultDescription, cancelado);
            }
        };
        task.executeOnExecutor(TaskExecutor.EXECUTOR, null);
        return task;
    }

    /**
     * Asks the service to cancel an issued invoice, fire-and-forget: the response is not read and
     * transport errors are only logged.
     */
    private void cancelInvoice(final REMclientContext clientContext, final String invoiceReference) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String SOAP_ACTION = NAMESPACE + "cancelInvoice";
                SoapObject request = new SoapObject(NAMESPACE, "cancelInvoice");
                PropertyInfo contextInfo = new PropertyInfo();
                contextInfo.setName("context");
                contextInfo.setValue(clientContext);
                contextInfo.setType(REMclientContext.class);
                request.addProperty(contextInfo);

                request.addProperty("invoiceReference", invoiceReference);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = false;
                envelope.setOutputSoapObject(request);

                envelope.addMapping(NAMESPACE, "erswsResponse", REMerswsResponse.class);

                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException | XmlPullParserException e) {
                    Logger.w(e);
                }
                return null;
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR, null);
    }

    /**
     * Entry point: shows a blocking progress dialog, builds the client context and invoice,
     * creates the payment, then shows either the QR dialog with status polling or an error dialog.
     * The listener receives the outcome and, in some paths, the invoice reference.
     */
    public static void payBySeamless(FragmentActivity ctx, ArrayList<Consumo> consumos, double servico, final OnSeamlessPaymentListener listener) {
        final FragmentActivity context = ctx;
        // Not cancelable, so the user cannot leave while the invoice is being created; it is
        // dismissed when onNewPayment arrives.
        final ProgressDialog progressDialog = new ProgressDialog(ctx, R.style.AppCompatDialogTheme_NoTitle);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setIcon(R.drawable.seqr_logo);
        progressDialog.setMessage(ctx.getString(R.string.comunicatingSeamless));
        progressDialog.show();

        final REMclientContext clientContext = new REMclientContext();
        clientContext.clientRequestTimeout = 0L;
        clientContext.initiatorPrincipalId = new REMprincipalId();
        clientContext.initiatorPrincipalId.type = "TERMINALID";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Terminal id and password come from preferences and default to empty strings when not
        // configured.
        clientContext.initiatorPrincipalId.id = prefs.getString("seamlessterminal", "");
        clientContext.password = prefs.getString("seamlesspass", "");
        clientContext.clientId = "Dorririx";
        clientContext.clientReference = ctx.getString(R.string.app_name);
        try {
            // Appends the version name after a space; if the package lookup fails, clientReference
            // stays the app name alone.
            clientContext.clientReference += " " + ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(e);
        }

        // This single instance is captured by every callback below, so all calls share its URL.
        final Seamless seamless = new Seamless();

        REMinvoice invoice = seamless.consumoToInvoice(ctx, consumos, servico);

        seamless.createPayment(ctx, clientContext, invoice, new OnNewPaymentListener() {
            @Override
            public void onNewPayment(final boolean success, final REMerswsSendInvoiceResponse response, final View qrcode) {
                // Dismissal errors are swallowed so the result dialog is still built.
                if (progressDialog.isShowing()) try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }

                final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatDialogTheme);
                builder.setIcon(R.drawable.seqr_logo);
                // For the error dialog this reports false, with the invoice reference when a
                // response exists; on success it also cancels the issued invoice.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                        if (success) {
                            seamless.cancelInvoice(clientContext, response.invoiceReference);
                        }
                        listener.onSeamlessPayment(false, response != null ? response.invoiceReference : null);
                    }
                });
                // The QR view from createPayment is stacked under an instruction text in a
                // vertical, padded, grey layout.
                if (success) {
                    LinearLayoutCompat linearLayout = new LinearLayoutCompat(context);
                    linearLayout.setOrientation(LinearLayoutCompat.VERTICAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    // The value dpToPx returns for 10 is used as padding on every side.
                    int dp10 = ExtensionsKt.dpToPx(10, context);
                    linearLayout.setPadding(dp10, dp10, dp10, dp10);
                    linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.app_bg_color_grey));
                    linearLayout.setLayoutParams(params);
                    AppCompatTextView text = new AppCompatTextView(context);
                    text.setText(R.string.UseSEQRApp);
                    text.setTextSize(20f);
                    text.setGravity(Gravity.CENTER_HORIZONTAL);
                    linearLayout.addView(text);
                    linearLayout.addView(qrcode);
                    builder.setView(linearLayout);
                    builder.setTitle(R.string.MeoQRCode);
                } else {
                    builder.setTitle(context.getString(R.string.error) + "!");
                    if (response != null) {
                        // Result codes with their own string resources get that message; any other
                        // code shows the code and the service's result description.
                        switch (response.resultCode) {
                            case 20:
                                builder.setMessage(context.getString(R.string.SEQRError20));
                                break;
                            case 21:
                                builder.setMessage(context.getString(R.string.SEQRError21));
                                break;
                            case 29:
                                builder.setMessage(context.getString(R.string.SEQRError29));
                                break;
                            case 37:
                                builder.setMessage(context.getString(R.string.SEQRError37));
                                break;
                            case 49:
                                builder.setMessage(context.getString(R.string.SEQRError49));
                                break;
                            case 64:
                                builder.setMessage(context.getString(R.string.SEQRError64));
                                break;
                            case 53:
                                builder.setMessage(context.getString(R.string.SEQRError53));
                                break;
                            case 54:
                                builder.setMessage(context.getString(R.string.SEQRError54));
                                break;
                            case 90:
                                builder.setMessage(context.getString(R.string.SEQRError90));
                                break;
                            case 91:
                                builder.setMessage(context.getString(R.string.SEQRError91));
                                break;
                            case 94:
                                builder.setMessage(context.getString(R.string.SEQRError94));
                                break;
                            case 95:
                                builder.setMessage(context.getString(R.string.SEQRError95));
                                break;
                            default:
                                builder.setMessage(context.getString(R.string.error) + "! " + response.resultCode.toString() + ": " + response.resultDescription);
                                break;
                        }
                    } else {
                        // A null response means the call or parsing failed before any result code
                        // was read.
                        builder.setMessage(R.string.SeamlessError);
                    }

                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ignored) {
                            }

                            // The OK button reports an unpaid result without a reference.
                            listener.onSeamlessPayment(false, null);
                        }
                    });
                }
                // The dialog is created after every builder setting is made, since create copies
                // them into the dialog.
                AlertDialog dialog = builder.create();
                dialog.show();

                // Polling starts only after the QR dialog is visible, using the reference returned
                // by sendInvoice.
                if (success) {
                    builder.setOnCancelListener(null);
                    AsyncTask task = seamless.checkPayment(clientContext, response.invoiceReference, new OnPaymentCompletedListener() {
                        @Override
                        public void onPaymentCompleted(boolean paid, String description, boolean canceled) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ignored) {}

                            // When not paid and not cancelled by the service, the error
                            // description is shown and the invoice is cancelled so it can no
                            // longer be paid; a service-side cancel only gets a message.
                            if (!paid) {
                                if (!canceled) {
                                    Global.getInstance().messageDialog(context, context.getString(R.string.error) + "! " + description, R.string.error);
                                    seamless.cancelInvoice(clientContext, response.invoiceReference);
                                } else {
                                    Global.getInstance().messageDialog(context, R.string.SeamlessCanceled, R.string.error);
                                }
                            }

                            // Reports the result with the invoice reference whether or not it was
                            // paid.
                            listener.onSeamlessPayment(paid, response.invoiceReference);
                        }
                    });

                    // Copied into a final local so the anonymous cancel listener can capture it.
                    final AsyncTask finalTask = task;

                    // Replaces the cancel handling that create copied from the builder, so that
                    // dismissing the QR dialog also stops polling.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ignored) {}
                            // cancel(true) interrupts the polling thread and stops onPostExecute
                            // from running, so the only report for this path is the one made here,
                            // without a reference.
                            finalTask.cancel(true);
                            seamless.cancelInvoice(clientContext, response.invoiceReference);
                            listener.onSeamlessPayment(false, null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Internal callback from createPayment, called on the UI thread; response is null when the
     * call failed early.
     */
    interface OnNewPaymentListener {
        void onNewPayment(boolean success, REMerswsSendInvoiceResponse response, View qrcode);
    }

    /**
     * Internal callback from checkPayment, called on the UI thread with the final status flags and
     * the service description.
     */
    interface OnPaymentCompletedListener {
        void onPaymentCompleted(boolean paid, String description, boolean canceled);
    }

    /**
     * Result callback for callers of payBySeamless; invoiceReference is null in some unpaid paths,
     * such as a user cancel during polling or the OK button on the error dialog.
     */
    public interface OnSeamlessPaymentListener {
        void onSeamlessPayment(boolean paid, String invoiceReference);
    }
}
