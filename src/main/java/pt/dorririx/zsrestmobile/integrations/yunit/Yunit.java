/*
 * Runs a multi-step loyalty-discount exchange with a remote service, showing progress and form
 * dialogs on the UI thread and doing network calls in the background. processYunit is the
 * dispatcher: with no response it starts a transaction, code "000" applies discounts, "001" builds
 * a form from the server's screen description, and any other code goes straight to the listener.
 * Each request shows a non-cancelable progress dialog, runs on TaskExecutor.EXECUTOR, then
 * dismisses the dialog and either feeds the new response back into processYunit or reports to the
 * listener. The flow can loop through several forms before a final callback. Table and seat values
 * are read from the Global singleton's mesa and lugar fields.
 */
package pt.dorririx.zsrestmobile.integrations.yunit;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.api.ResponseMessage;
import pt.dorririx.zsrestmobile.api.YunitAccaoRequest;
import pt.dorririx.zsrestmobile.api.YunitComunicator;
import pt.dorririx.zsrestmobile.api.YunitResponse;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;

/**
 * Top-level yunit API
 *
 */
public class Yunit {

    /**
     * Yunit complete listener
     */
    public interface OnYunitCompleteListener {
        /**
         * Called once at the end of a processYunit chain; response may be null, and cancelled is
         * true only when a form action "cancelar" got a reply from the server.
         */
        void onComplete(YunitResponse response, boolean success, boolean cancelled);
    }

    /**
     * Simple request complete listener
     */
    public interface OnRequestCompleteListener {
        /**
         * Fired after the cancel-discounts request returns, whatever its outcome, since that
         * call's result is not inspected.
         */
        void onComplete();
    }

    /**
     * Start transaction with Yunit
     *
     * @param context Calling activity's context
     */
    @SuppressLint("StaticFieldLeak")
    private static void yunit_inicia_transacao(final Context context, final OnYunitCompleteListener listener) {
        ProgressDialog dialog;
        // On Lollipop and later the dialog uses a themed no-title style; older versions get the
        // platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new ProgressDialog(context, R.style.AppCompatDialogTheme_NoTitle);
        } else {
            dialog = new ProgressDialog(context);
        }

        // Non-cancelable so the user cannot dismiss the spinner and act again while the request is
        // still running.
        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        dialog.setMessage(context.getResources().getString(R.string.ProcessingMsg));
        dialog.show();

        ProgressDialog pd = dialog;

        new AsyncTask<Void, Void, Void>() {
            // Written in doInBackground and read in onPostExecute; AsyncTask orders these so the
            // UI thread sees the value.
            YunitResponse resp;

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the UI thread with the current table (mesa) and seat (lugar).
                resp = YunitComunicator.getInstance().inicia_transacao(context, Global.getInstance().mesa, Global.getInstance().lugar);
                return null;
            }

            @Override
            protected void onPostExecute(Void params) {
                if (null != pd && pd.isShowing()) {
                    pd.dismiss();
                }

                // Finished
                if (resp != null) {
                    // The reply re-enters the dispatcher with parcial false, so its codigo decides
                    // the next step, such as "001" opening a form.
                    processYunit(context, resp, listener, false);
                } else {
                    // A null reply is reported with success true and a null response, unlike the
                    // other null cases in this class, which report success false.
                    listener.onComplete(null, true, false);
                }
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR);
    }

    /**
     * Apply Yunit discounts
     *
     * @param context Calling activity's context
     */
    @SuppressLint("StaticFieldLeak")
    private static void yunit_aplica_descontos(final Context context, final YunitResponse response, final OnYunitCompleteListener completeListener) {
        ProgressDialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new ProgressDialog(context, R.style.AppCompatDialogTheme_NoTitle);
        } else {
            dialog = new ProgressDialog(context);
        }

        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        dialog.setMessage(context.getResources().getString(R.string.ProcessingMsg));
        dialog.show();

        ProgressDialog pd = dialog;

        new AsyncTask<Void, Void, Void>() {
            ResponseMessage resp;

            @Override
            protected Void doInBackground(Void... params) {
                // Sends the response that carried code "000" back with the table and seat so the
                // server can apply those discounts.
                resp = YunitComunicator.getInstance().aplica_descontos_yunit(context, Global.getInstance().mesa, Global.getInstance().lugar, response);
                return null;
            }

            @Override
            protected void onPostExecute(Void params) {
                if (null != pd && pd.isShowing()) {
                    pd.dismiss();
                }

                if (resp != null) {
                    // Any non-null, non-empty error text counts as failure, but the original
                    // response is still passed on so the caller can read it.
                    if(resp.getError() != null && !resp.getError().equals("")) {
                        completeListener.onComplete(response, false, false);
                    }else {
                        completeListener.onComplete(response, true, false);
                    }
                } else {
                    // No reply at all gives the listener neither a response nor success.
                    completeListener.onComplete(null, false, false);
                }
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR);
    }

    /**
     * Cancel Yunit discounts
     *
     * @param context Calling activity's context
     */
    @SuppressLint("StaticFieldLeak")
    public static void yunit_anula_descontos(final Context context, final YunitResponse response, final OnRequestCompleteListener completeListener) {
        ProgressDialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new ProgressDialog(context, R.style.AppCompatDialogTheme_NoTitle);
        } else {
            dialog = new ProgressDialog(context);
        }

        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        dialog.setMessage(context.getResources().getString(R.string.ProcessingMsg));
        dialog.show();

        ProgressDialog pd = dialog;

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The result of this call is discarded; completion is signalled the same way
                // whether it worked or not.
                YunitComunicator.getInstance().anula_descontos_yunit(context, Global.getInstance().mesa, Global.getInstance().lugar, response);
                return null;
            }

            @Override
            protected void onPostExecute(Void params) {
                if (null != pd && pd.isShowing()) {
                    pd.dismiss();
                }

                // Finished
                completeListener.onComplete();
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR);
    }

    /**
     * Process an action request
     *
     * @param context Calling activity's context
     * @param request Yunit action request
     */
    @SuppressLint("StaticFieldLeak")
    private static void yunit_pedido_accao(final Context context, final YunitAccaoRequest request, final OnYunitCompleteListener listener) {
        ProgressDialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new ProgressDialog(context, R.style.AppCompatDialogTheme_NoTitle);
        } else {
            dialog = new ProgressDialog(context);
        }

        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        dialog.setMessage(context.getResources().getString(R.string.ProcessingMsg));
        dialog.show();

        ProgressDialog pd = dialog;

        new AsyncTask<Void, Void, Void>() {
            YunitResponse resp;

            @Override
            protected Void doInBackground(Void... params) {
                // Sends the action chosen by a form button together with the collected field
                // values.
                resp = YunitComunicator.getInstance().pedido_accao(context, request);
                return null;
            }

            @Override
            protected void onPostExecute(Void params) {
                if (null != pd && pd.isShowing()) {
                    pd.dismiss();
                }

                // Finished
                if (resp != null) {
                    // For the "cancelar" action the server's reply is not processed; the flow ends
                    // with cancelled set to true.
                    if (request.accao.equals("cancelar")) {
                        // Special cancel, just close
                        listener.onComplete(null, false, true);
                    } else {
                        // process response
                        processYunit(context, resp, listener, false);
                    }
                } else {
                    // A null reply ends the flow as a failure with no response.
                    listener.onComplete(null, false, false);
                }
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR);
    }

    /**
     * Show a form screen
     *
     * @param context  Calling activity's context
     * @param response Response from Yunit server
     */
    private static void showYunitForm(final Context context, final YunitResponse response, final OnYunitCompleteListener completeListener) {
        if (response != null) {
            // Is a tablet?
            boolean isTablet = Global.isTablet(context);

            // Building form request
            final YunitAccaoRequest req = new YunitAccaoRequest();
            // The new request carries the nome and id_yloyalty of the response that produced the
            // form, tying the action to the same session.
            req.nome = response.nome;
            req.id_yloyalty = response.id_yloyalty;

            // A form is built only when the field and button lists are both present and non-empty;
            // otherwise the response is returned with success false.
            if (response.ecra.campos.campo != null && response.ecra.botoes.botao != null) {
                if (response.ecra.campos.campo.size() > 0 && response.ecra.botoes.botao.size() > 0) {
                    // The layout is inflated without a parent; only its yunitform container
                    // becomes the dialog's view, and fields and buttons are appended to it.
                    View ll = LayoutInflater.from(context).inflate(R.layout.yunitform, null);
                    LinearLayoutCompat yunit_form = ll.findViewById(R.id.yunitform);

                    // Building new dialog
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // Not cancelable, so a button click is the only way out of the form, and every
                    // click sends an action request.
                    builder.setCancelable(false);

                    // Setup title and dialog
                    builder.setTitle(response.ecra.header.caption);
                    builder.setIcon(R.drawable.ic_freebee);
                    builder.setView(yunit_form);

                    // Create dialog
                    final AlertDialog diag = builder.create();

                    // Create all dialog fields
                    for (final YunitResponse.Ecra.Campos.Campo campo : response.ecra.campos.campo) {
                        // Fields start editable; only a readonly value of "1" turns this off.
                        boolean enabled = true;

                        // Is it a check box?
                        if (campo.tipo.equals("checkbox")) {
                            final AppCompatCheckBox checkBox = new AppCompatCheckBox(context);
                            // The tag holds the field name so the click handler can pair the value
                            // with its field when building the request.
                            checkBox.setTag(campo.nome);
                            checkBox.setText(campo.label);

                            if (campo.default_value != null) {
                                // Default "1" checks the box and any other non-null value unchecks
                                // it; a null default leaves the widget's initial state.
                                if (campo.default_value.equals("1")) {
                                    checkBox.setChecked(true);
                                } else {
                                    checkBox.setChecked(false);
                                }
                            }

                            yunit_form.addView(checkBox);
                        } else {

                            final AppCompatTextView lb_yunit = new AppCompatTextView(context);
                            lb_yunit.setText(campo.label);

                            // Setup font
                            if (isTablet) {
                                // Labels are larger on tablets: 22 versus 18 scaled pixels.
                                lb_yunit.setTextSize(22);
                            } else {
                                lb_yunit.setTextSize(18);
                            }
                            yunit_form.addView(lb_yunit);

                            // Is the field readonly?
                            if (campo.readonly != null) {
                                // Readonly "1" locks the field and "0" keeps it editable; any
                                // other value leaves the default of editable.
                                if (campo.readonly.equals("1")) {
                                    enabled = false;
                                }

                                if (campo.readonly.equals("0")) {
                                    enabled = true;
                                }
                            }

                            final AppCompatEditText edittext = new AppCompatEditText(context);
                            edittext.setSingleLine(true);
                            // Same tag convention as the checkbox: the field name, read back when
                            // the form is submitted.
                            edittext.setTag(campo.nome);

                            // Input type
                            if (campo.tipo.equals("texto") || campo.tipo.equals("alfanumerico")) {
                                edittext.setInputType(InputType.TYPE_CLASS_TEXT);
                            }

                            if (campo.tipo.equals("decimal") || campo.tipo.equals("moeda")) {
                                // "decimal" and "moeda" both allow a decimal separator; "numerico"
                                // allows whole numbers only.
                                edittext.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                            }

                            if (campo.tipo.equals("numerico")) {
                                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }

                            // Populate fields
                            if (campo.default_value != null) {
                                edittext.setText(campo.default_value);
                            }

                            // Read-only is enforced by blocking focus and long-press instead of
                            // disabling, so the default value is still shown and still submitted.
                            edittext.setLongClickable(enabled);
                            edittext.setFocusable(enabled);

                            // Adding to form
                            yunit_form.addView(edittext);
                        }
                    }

                    // Adding buttons
                    LinearLayoutCompat linearLayout = new LinearLayoutCompat(context);
                    LinearLayout.LayoutParams buttonsLayout;
                    if (isTablet) {
                        // The button row is 75 dp tall on tablets and 60 dp on phones, with a 10
                        // dp gap above it.
                        buttonsLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Global.dpToPx(context, 75));
                    } else {
                        buttonsLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Global.dpToPx(context, 60));
                    }
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    buttonsLayout.setMargins(0, Global.dpToPx(context, 10), 0, 0);
                    buttonsLayout.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout.setLayoutParams(buttonsLayout);
                    // The weight sum equals the button count and each button has weight 1, so with
                    // three buttons each takes one third of the row.
                    linearLayout.setWeightSum((response.ecra.botoes.botao != null) ? response.ecra.botoes.botao.size() : 1);

                    for (final YunitResponse.Ecra.Botoes.Botao botao : response.ecra.botoes.botao) {
                        int resId = R.style.MaterialSmokeButton;
                        // Buttons are styled by icone: "icon-ok" and "icon-cancelar" get their own
                        // styles, and any other value keeps the smoke style.
                        switch (botao.icone) {
                            case "icon-ok":
                                resId = R.style.MaterialOkButton;
                                break;
                            case "icon-cancelar":
                                resId = R.style.MaterialCancelButton;
                                break;
                        }

                        // The style is applied by wrapping the context as a theme, because a plain
                        // button constructor takes no style resource.
                        final AppCompatButton btn = new AppCompatButton(new ContextThemeWrapper(context, resId));
                        btn.setText(botao.texto);
                        // The tag holds the action string, which becomes req.accao when the button
                        // is clicked.
                        btn.setTag(botao.accao);
                        btn.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                        // Long captions can wrap to a second line instead of being cut off.
                        btn.setSingleLine(false);
                        btn.setMaxLines(2);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;

                        btn.setLayoutParams(layoutParams);

                        btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Params
                                req.accao = (String) btn.getTag();
                                req.campos = new ArrayList<>();

                                // Populate fields
                                for (int i = 0; i < yunit_form.getChildCount(); i++) {
                                    View view = yunit_form.getChildAt(i);

                                    if (view instanceof EditText) {
                                        YunitAccaoRequest.Campo campoEdit = req.new Campo();
                                        campoEdit.nome = (String) view.getTag();
                                        campoEdit.valor = ((EditText) view).getText().toString();
                                        req.campos.add(campoEdit);
                                    }

                                    if (view instanceof CheckBox) {
                                        YunitAccaoRequest.Campo campoEdit = req.new Campo();
                                        campoEdit.nome = (String) view.getTag();
                                        if (((CheckBox) view).isChecked()) {
                                            // Checkbox values are sent as "1" or "0", the same
                                            // convention used for default_value.
                                            campoEdit.valor = "1";
                                        } else {
                                            campoEdit.valor = "0";
                                        }
                                        req.campos.add(campoEdit);
                                    }
                                }

                                // Send action request
                                yunit_pedido_accao(context, req, completeListener);

                                // Close form
                                diag.dismiss();
                            }
                        });

                        linearLayout.addView(btn);
                    }
                    // The button row is added last so it sits below all fields.
                    yunit_form.addView(linearLayout);

                    // Show dialog
                    diag.show();
                } else {
                    // No fields or buttons, just complete with yunit response
                    completeListener.onComplete(response, false, false);
                }
            } else {
                // No fields or buttons, just complete with yunit response
                completeListener.onComplete(response, false, false);
            }
        } else {
            // No response, just complete with all nulls
            completeListener.onComplete(null, false, false);
        }
    }

    /**
     * Determines the type of Yunit request to send
     *
     * @param context          Activity context where it was called
     * @param response         Previous yunit response
     * @param completeListener Yunit complete listener
     * @param parcial          Is a partial payment
     */
    public static void processYunit(final Context context, @Nullable YunitResponse response, final OnYunitCompleteListener completeListener, boolean parcial) {
        // Is it a partial payment?
        if (parcial) {
            // Partial payments skip the service: the listener is called right away with no
            // response, no success and no cancel.
            completeListener.onComplete(null, false, false);
        } else {
            if (response == null) {
                // Start yunit transaction
                yunit_inicia_transacao(context, completeListener);
            } else {
                // Process error codes
                switch (response.codigo) {
                    // "000" means discounts are ready to apply; success then depends on the error
                    // text returned by that call.
                    case "000":
                        yunit_aplica_descontos(context, response, completeListener);
                        break;
                    case "001":
                        // Show form
                        showYunitForm(context, response, completeListener);
                        break;
                    default:
                        // Any other code ends the flow with the response passed back and success
                        // false, so the caller can inspect codigo.
                        completeListener.onComplete(response, false, false);
                        break;
                }
            }
        }
    }
}
