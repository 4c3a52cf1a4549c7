/*
 * Drives the daily cash-register workflow (open and close the business day, open, close and print
 * cash sessions) from a session-options dialog. showSessionOptions wires each dialog button to a
 * permission check, a progress dialog and one of the AsyncTask methods, which call
 * SessionComunicator on a background thread. Each task then reloads the shared status before its
 * callback runs, so the callback can print a ticket, show any error and call updateButtons against
 * the new state. The status field is the one piece of state shared by the tasks, the dialog
 * buttons and updateButtons, and it stays null until a task or setStatus fills it.
 */
package pt.dorririx.zsrestmobile.helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.NumberPickerDialogFragment;
import pt.dorririx.zsrestmobile.api.ResponseMessage;
import pt.dorririx.zsrestmobile.api.SessionComunicator;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.entidades.CaixaDia;
import pt.dorririx.zsrestmobile.entidades.CaixaSessao;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.integrations.printer.DayPrintAbertura;
import pt.dorririx.zsrestmobile.integrations.printer.DayPrintFecho;
import pt.dorririx.zsrestmobile.integrations.printer.SessionPrintAbertura;
import pt.dorririx.zsrestmobile.integrations.printer.SessionPrintFecho;
import pt.dorririx.zsrestmobile.integrations.sibssmartpos.SibsSmartPOS;

public class GlobalCaixa {
    /**
     * Reports a day open or close: error may be null or empty, success is true only when the
     * server returned a print list, and dia is that list's first entry or null.
     */
    private interface OnDiaListener {
        void onDia(String error, boolean success, CaixaDia dia);
    }

    /**
     * Session counterpart of OnDiaListener, carrying the first CaixaSessao of the server's print
     * list, or null.
     */
    private interface OnSessaoListener {
        void onSessao(String error, boolean success, CaixaSessao sessao);
    }

    /**
     * Lets ErroDiaMsg callers react to its OK button and, when a listener is given, to the extra
     * retry button it then adds.
     */
    public interface DialogListener {
        void onOkClick();

        void onRetryClick();
    }

    /**
     * Public because other classes use it; inside this class it selects the "session already open"
     * message in ErroDiaMsg.
     */
    public static final int SESSAO_ABERTA = 4;

    private static GlobalCaixa mInstance = null;

    /**
     * Lazily creates the one shared instance, so every caller reads and writes the same status
     * field.
     */
    public static synchronized GlobalCaixa getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalCaixa();
        }
        return mInstance;
    }

    /**
     * Last known day/session state from the server. It is written from the tasks' doInBackground
     * threads and by setStatus, and read on the UI thread by updateButtons, openSessionQuestion
     * and the close-day confirmation.
     */
    private SessionComunicator.TopStatus.Status status;


    /**
     * Opens a cash session: asks for the starting balance in a number picker, then passes the
     * chosen value to inicioSessao as saldoInicial.
     */
    private void openCaixa(final FragmentActivity context, final View view) {
        final String title = context.getString(R.string.initial_balance);

        // The picker starts at zero, so confirming without editing opens the session with a
        // balance of 0.0.
        double defaultValue = 0.0;
        NumberPickerDialogFragment.Companion.show(context, title, defaultValue, 0, Global.getInstance().MOEDA, false, true, (value) -> {
            ProgressDialog progress = UIToolkit.createIndeterminateProgress(context, R.string.executing_open_session);
            progress.show();
            inicioSessao(context, (error, success, sessao) -> {
                // The progress dialog may already be gone, for example if the activity went away,
                // so dismissal is guarded and any failure is ignored.
                if (progress.isShowing()) {
                    try {
                        progress.dismiss();
                    } catch (Exception ignored) {
                        //ignored
                    }
                }
                // Any non-empty server message is shown, even when success is true, so warnings
                // reach the user alongside a successful open.
                if (error != null && !error.equals("")) {
                    Global.getInstance().messageDialog(context, error, R.string.info);
                }
                if (success) {
                    final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                    // The copy count is stored as a string preference and parsed here; when the
                    // key is absent, one copy of the session-opening ticket is printed.
                    final int copias = Integer.parseInt(sharedPref.getString("ticketABTSESSAOcopias", "1"));
                    new SessionPrintAbertura(context, sessao).startPrint(true, false, copias, false, null);
                }
                // Runs after inicioSessao has already reloaded status on its background thread, so
                // the buttons reflect the state after the open attempt.
                updateButtons(view);
                // Runs whether or not the open succeeded; it only acts when the SIBS Smart POS
                // preference is on.
                closeSibsSmartPosSession(context);
            }, value);
        });
    }

    /**
     * Offers to open a session straight after a day is opened. It does nothing unless the status
     * is known and its value is 1, the only value updateButtons also treats as ready for a new
     * session without a closed one.
     */
    private void openSessionQuestion(final FragmentActivity context, final View view) {
        if (getStatus() != null && getStatus().getValue() == 1) {
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AppCompatDialogTheme);
            builder.setCancelable(false);
            builder.setMessage(R.string.open_session_question);
            builder.setNegativeButton(R.string.no, (dialog, which) -> {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                    //ignored
                }
            });
            // Yes leads into the same openCaixa flow the open-session button uses.
            builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                    //ignored
                }
                openCaixa(context, view);
            });
            builder.setTitle(R.string.confirmacao);
            // The builder is handed to ExtensionsKt.launchOnResumed instead of being shown
            // directly; any exception from show is swallowed, so the question may silently not
            // appear.
            ExtensionsKt.launchOnResumed(context, () -> {
                try {
                    builder.show();
                } catch (Exception e) {
                    //ignored
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Starts a payment-terminal reconciliation through PaymentHandler and starts it again each
     * time the user chooses RETRY, so repeated retries repeat the whole reconciliation.
     */
    private void mPOSReconciliation(FragmentActivity context) {
        PaymentHandler.handleReconciliation(context, new PaymentHandler.OperationListener() {
            @Override
            public void onUserAction(final PaymentHandler.UserAction action) {
                // Any action other than RETRY simply ends the flow, and the result callback below
                // does nothing.
                if (action == PaymentHandler.UserAction.RETRY) {
                    mPOSReconciliation(context);
                }
            }

            @Override
            public void onOperationCompleted(final boolean success, final boolean needsReceiptPressed, final String message, final String receipt) {
                // nothing for now
            }
        });
    }


    //#region ERRORS

    private static final int DIA_POR_ABRIR = 0;
    /**
     * These codes, together with the public SESSAO_ABERTA value of 4, cover 0 to 7 and pick the
     * message shown by ErroDiaMsg.
     */
    private static final int DIA_JA_ABERTO = 1;
    private static final int DIA_ANTERIOR_ABERTO = 2;
    private static final int DIA_FECHADO = 3;
    private static final int SESSAO_FECHADA = 5;
    private static final int HORA_LIMITE_ATINGIDA = 6;
    private static final int SESSAO_ABERTA_OUTRO = 7;

    /**
     * Without a listener the dialog has only the OK button and nothing is called back.
     */
    public static void ErroDiaMsg(final FragmentActivity context, final int erro) {
        ErroDiaMsg(context, erro, null);
    }

    /**
     * Shows a non-cancelable info dialog whose text is chosen by errorCode; the listener, when
     * present, is told which button closed it.
     */
    public static void ErroDiaMsg(final FragmentActivity context, final int errorCode, final DialogListener onDialogListener) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AppCompatDialogTheme);
        builder.setTitle(R.string.info);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
                //ignored
            }
            if (onDialogListener != null) {
                onDialogListener.onOkClick();
            }
        });
        // The retry button exists only when there is a listener to receive onRetryClick.
        if (onDialogListener != null) {
            builder.setNegativeButton(R.string.TentarNovamente, (dialog, which) -> {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                    //ignored
                }
                onDialogListener.onRetryClick();
            });
        }
        // A code outside 0 to 7 sets no message, leaving a dialog with just the title and buttons.
        switch (errorCode) {
            case DIA_POR_ABRIR:
                builder.setMessage(R.string.day_still_closed);
                break;
            case DIA_JA_ABERTO:
                builder.setMessage(R.string.day_started);
                break;
            case DIA_ANTERIOR_ABERTO:
                builder.setMessage(R.string.last_day_still_open);
                break;
            case DIA_FECHADO:
                builder.setMessage(R.string.day_closed);
                break;
            case SESSAO_ABERTA:
                builder.setMessage(R.string.session_already_open);
                break;
            case SESSAO_FECHADA:
                builder.setMessage(R.string.session_not_open);
                break;
            case HORA_LIMITE_ATINGIDA:
                builder.setMessage(R.string.overtimereached);
                break;
            case SESSAO_ABERTA_OUTRO:
                builder.setMessage(R.string.session_already_open_other);
                break;
        }
        ExtensionsKt.launchOnResumed(context, () -> {
            try {
                builder.show();
            } catch (Exception e) {
                // If the dialog cannot be shown, the failure is treated as an OK click so a caller
                // waiting on the listener still continues, and the exception is logged.
                if (onDialogListener != null) {
                    onDialogListener.onOkClick();
                }
                Logger.e(e);
            }
            return Unit.INSTANCE;
        });
    }
    //#endregion


    public void showSessionOptions(final FragmentActivity context, final OnDone onSessionOpen, final OnDone onSessionClose) {
        // Builds and shows the session-options dialog. onSessionOpen is only told false when
        // Cancel is pressed, and onSessionClose is told true after every close-day attempt.
        final androidx.appcompat.app.AlertDialog d = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AppCompatDialogTheme).create();
        d.setCancelable(false);
        d.setTitle(R.string.session_options);
        // Inflated with no parent, since the view becomes the dialog's content through setView
        // further down.
        final View view = context.getLayoutInflater().inflate(R.layout.opcoes_sessao, null);

        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(v -> {
            // Cancel reports false through onSessionOpen before closing the dialog.
            onSessionOpen.done(false);
            try {
                d.dismiss();
            } catch (Exception ignored) {
                //ignored
            }
        });

        final Button mPEDReconciliationBtn = view.findViewById(R.id.PEDReconciliation);

        // The reconciliation button is shown only when PaymentHandler reports the device can
        // handle reconciliation, and is otherwise removed from the layout.
        if (PaymentHandler.canHandleReconciliation(context)) {
            mPEDReconciliationBtn.setVisibility(View.VISIBLE);
            mPEDReconciliationBtn.setOnClickListener(v -> mPOSReconciliation(context));
        } else {
            mPEDReconciliationBtn.setVisibility(View.GONE);
        }

        final Button mPrintSession = view.findViewById(R.id.printSession);
        mPrintSession.setOnClickListener(v -> {
            // Printing needs gestaocaixa to be exactly 1 and operator permission 41; gestaocaixa
            // 2, for instance, is refused here even though it still allows opening and closing
            // sessions below.
            if (Global.getInstance().getEmp().getGestaocaixa() == 1 && Global.getInstance().empHasPermission(41)) {
                final ProgressDialog progress = UIToolkit.createIndeterminateProgress(context, R.string.executing_printSession);
                progress.show();
                // printSessao always reports success as false, so this callback only has an error
                // to show.
                printSessao(context, (error, success, sessao) -> {
                    try {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    } catch (Exception ignored) {
                        //ignored
                    }
                    if (error != null && !error.equals("")) {
                        Global.getInstance().messageDialog(context, error, R.string.info);
                    }
                });
            } else {
                Global.getInstance().messageDialog(context, R.string.no_permission, R.string.WarningTitle);
            }
        });
        // Always visible; whether it can be pressed is decided by updateButtons, which ties it to
        // the close-session button.
        mPrintSession.setVisibility(View.VISIBLE);

        ((Button) view.findViewById(R.id.open_day)).setOnClickListener(v -> {
            if (Global.getInstance().empHasPermission(Operator.pmAbrirDia)) {
                final ProgressDialog progress = UIToolkit.createIndeterminateProgress(context, R.string.executing_open_day);
                progress.show();
                // inicioDia reloads status before this callback runs, so the session question and
                // updateButtons both see the post-open state.
                inicioDia(context, (error, success, dia) -> {
                    try {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    } catch (Exception ignored) {
                        //ignored
                    }
                    if (error != null && !error.equals("")) {
                        Global.getInstance().messageDialog(context, error, R.string.info);
                    }
                    if (success) {
                        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                        final int copias = Integer.parseInt(sharedPref.getString("ticketABTDIAcopias", "1"));
                        // After a successful open the session question waits for the opening-day
                        // print callback; on failure it is asked at once, and openSessionQuestion
                        // itself shows nothing unless the status value is 1.
                        new DayPrintAbertura(context, dia).startPrint(true, false, copias, false, (print, onTop) -> openSessionQuestion(context, view));
                    } else {
                        openSessionQuestion(context, view);
                    }
                    // Runs as soon as printing has started, without waiting for the print
                    // callback.
                    updateButtons(view);
                });
            } else {
                Global.getInstance().messageDialog(context, R.string.no_permission, R.string.WarningTitle);
            }
        });

        ((Button) view.findViewById(R.id.close_day)).setOnClickListener(v -> {
            if (Global.getInstance().empHasPermission(Operator.pmFecharDia)) {
                // With no status known the confirmation cannot include the day, so the button
                // silently does nothing.
                if (getStatus() != null) {
                    final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AppCompatDialogTheme);
                    // The question names the last open day from the status, for example the
                    // close-day text, then that day's value, then "?" and the second line.
                    builder.setMessage(context.getString(R.string.close_day_confirmation) + " " + getStatus().getLastdia() + "?" + "\n" + context.getString(R.string.close_day_confirmation2));
                    builder.setNegativeButton(R.string.no, (dialog, which) -> {
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {
                            //ignored
                        }
                    });
                    builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                        final ProgressDialog progress = UIToolkit.createIndeterminateProgress(context, R.string.executing_close_day);
                        progress.show();
                        fechoDia(context, (error, success, dia) -> {
                            try {
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                            } catch (Exception ignored) {
                                //ignored
                            }
                            if (error != null && !error.equals("")) {
                                Global.getInstance().messageDialog(context, error, R.string.info);
                            }
                            // The closing-day ticket is printed only when the close succeeded and
                            // the operator may print day closings; the copy count comes from its
                            // own preference and defaults to one.
                            if (success && Global.getInstance().empHasPermission(Operator.pmImprimirFechoDia)) {
                                final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                                final int copias = Integer.parseInt(sharedPref.getString("ticketFECHODIAcopias", "1"));
                                new DayPrintFecho(context, dia).startPrint(true, false, copias, false, null);
                            }
                            // Called with true whether or not the close succeeded, after any
                            // ticket has been sent.
                            onSessionClose.done(true);
                            updateButtons(view);
                        });
                    });
                    builder.setTitle(R.string.confirmacao);
                    ExtensionsKt.launchOnResumed(context, () -> {
                        try {
                            builder.show();
                        } catch (Exception ignored) {
                            //ignored
                        }
                        return Unit.INSTANCE;
                    });
                }
            } else {
                Global.getInstance().messageDialog(context, R.string.no_permission, R.string.WarningTitle);
            }
        });

        ((Button) view.findViewById(R.id.open_session)).setOnClickListener(v -> {
            // Any positive gestaocaixa allows opening a session; zero or less is refused.
            if (Global.getInstance().getEmp().getGestaocaixa() > 0) {
                openCaixa(context, view);
            } else {
                Global.getInstance().messageDialog(context, R.string.no_permission, R.string.WarningTitle);
            }
        });

        ((Button) view.findViewById(R.id.close_session)).setOnClickListener(v -> {
            if (Global.getInstance().getEmp().getGestaocaixa() > 0) {
                final ProgressDialog progress = UIToolkit.createIndeterminateProgress(context, R.string.executing_close_session);
                progress.show();
                // fechoSessao reloads status before calling back, so updateButtons below reflects
                // the closed session.
                fechoSessao(context, (error, success, sessao) -> {
                    try {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    } catch (Exception ignored) {
                        //ignored
                    }
                    if (error != null && !error.equals("")) {
                        Global.getInstance().messageDialog(context, error, R.string.info);
                    }
                    // Prints the session-closing ticket only on success and with the matching
                    // permission, with its copy count from its own preference.
                    if (success && Global.getInstance().empHasPermission(Operator.pmImprimirFechoSessao)) {
                        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                        final int copias = Integer.parseInt(sharedPref.getString("ticketFECHOSESSAOcopias", "1"));
                        new SessionPrintFecho(context, sessao).startPrint(true, false, copias, false, null);
                    }
                    updateButtons(view);
                    // Done after every close attempt; it only acts when the SIBS Smart POS
                    // preference is enabled.
                    closeSibsSmartPosSession(context);
                });
            } else {
                Global.getInstance().messageDialog(context, R.string.no_permission, R.string.WarningTitle);
            }
        });
        // Sets the buttons from the current status before the dialog first appears; if status is
        // still null they keep their layout defaults.
        updateButtons(view);
        d.setView(view);
        ExtensionsKt.launchOnResumed(context, () -> {
            try {
                d.show();
            } catch (Exception ignored) {
                //ignored
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Closes the SIBS Smart POS terminal session when the preference is on; when the key was never
     * set, the resource default decides.
     */
    private void closeSibsSmartPosSession(final Activity activity) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        if (sharedPref.getBoolean(activity.getString(R.string.pref_key_sibs_smart_pos_enabled), activity.getResources().getBoolean(R.bool.default_pref_use_sibs_smart_pos))) {
            SibsSmartPOS.closeTPASession(activity);
        }
    }

    /**
     * Enables the buttons from the status value: 0 enables only open day; 1 only open session; 2
     * close day, close session and print; 4 close session and print; 5 close day and open session.
     * Value 3 or any other enables none, and a null status leaves the buttons unchanged.
     */
    public void updateButtons(final View view) {
        if (getStatus() != null) {
            final Button bOpenSession = view.findViewById(R.id.open_session);
            final Button bCloseSession = view.findViewById(R.id.close_session);
            final Button bCloseDay = view.findViewById(R.id.close_day);
            final Button bOpenDay = view.findViewById(R.id.open_day);
            final Button bPrintSession = view.findViewById(R.id.printSession);
            final int value = this.getStatus().getValue();
            bOpenDay.setEnabled((value == 0));
            bCloseDay.setEnabled((value == 5) || (value == 2));
            bOpenSession.setEnabled((value == 1) || (value == 5));
            bCloseSession.setEnabled((value == 4) || (value == 2));
            // Printing a session follows the close-session button, so it is possible exactly when
            // the value is 2 or 4.
            bPrintSession.setEnabled(bCloseSession.isEnabled());
        }
    }


    /**
     * Asks the server to open the day off the UI thread, then delivers the outcome to the listener
     * on the UI thread.
     */
    private void inicioDia(final Context context, final OnDiaListener listener) {
        AsyncTask<Void, Void, Void> postTask = new AsyncTask<Void, Void, Void>() {
            SessionComunicator.SessionResponse resultado;

            @Override
            protected void onPreExecute() {
                // nothing for now
            }

            @Override
            protected Void doInBackground(Void... params) {
                resultado = SessionComunicator.getInstance().openDay(context);
                // Status is reloaded after the open call and before onPostExecute, so the listener
                // and any updateButtons call it makes see the new state.
                status = SessionComunicator.getInstance().getStatus(context);
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                if (listener != null) {
                    if (resultado != null) {
                        // Only the first entry of the print list is used as the day for the
                        // opening ticket.
                        final CaixaDia dia = resultado.getPrint() != null ? resultado.getPrint().get(0) : null;
                        // Success means the server returned a print list at all; the error text is
                        // passed on unchanged and may be set even then.
                        listener.onDia(resultado.getError(), resultado.getPrint() != null, dia);
                    } else {
                        // A null response is reported as a communication error with no day.
                        listener.onDia(context.getString(R.string.error_comunicacao), false, null);
                    }
                }
            }
        };
        // Runs on the app's own TaskExecutor.EXECUTOR instead of AsyncTask's default executor.
        postTask.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    /**
     * Same flow as inicioDia, but the server call closes the day and the returned day is the one
     * used for the closing ticket.
     */
    private void fechoDia(final Context context, final OnDiaListener listener) {
        AsyncTask<Void, Void, Void> postTask = new AsyncTask<Void, Void, Void>() {
            SessionComunicator.SessionResponse resultado;

            @Override
            protected void onPreExecute() {
                // nothing for now
            }

            @Override
            protected Void doInBackground(Void... params) {
                resultado = SessionComunicator.getInstance().closeDay(context);
                status = SessionComunicator.getInstance().getStatus(context);
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                if (listener != null) {
                    if (resultado != null) {
                        final CaixaDia dia = resultado.getPrint() != null ? resultado.getPrint().get(0) : null;
                        listener.onDia(resultado.getError(), resultado.getPrint() != null, dia);
                    } else {
                        listener.onDia(context.getString(R.string.error_comunicacao), false, null);
                    }
                }
            }
        };
        postTask.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    /**
     * Opens a session with saldoInicial as the starting balance; success is again whether the
     * response carried a print list, whose first entry is the session.
     */
    private void inicioSessao(final Context context, final OnSessaoListener listener, final double saldoInicial) {
        AsyncTask<Void, Void, Void> postTask = new AsyncTask<Void, Void, Void>() {
            SessionComunicator.CaixaResponse resultado;

            @Override
            protected void onPreExecute() {
                // nothing for now
            }

            @Override
            protected Void doInBackground(Void... params) {
                resultado = SessionComunicator.getInstance().openSession(context, saldoInicial);
                status = SessionComunicator.getInstance().getStatus(context);
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                if (listener != null) {
                    if (resultado != null) {
                        final CaixaSessao sessao = resultado.getPrint() != null ? resultado.getPrint().get(0) : null;
                        listener.onSessao(resultado.getError(), resultado.getPrint() != null, sessao);
                    } else {
                        listener.onSessao(context.getString(R.string.error_comunicacao), false, null);
                    }
                }
            }
        };
        postTask.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    /**
     * Closes the current session and reloads status in the same background step, reporting the
     * first returned session for the closing ticket.
     */
    private void fechoSessao(final Context context, final OnSessaoListener listener) {
        AsyncTask<Void, Void, Void> postTask = new AsyncTask<Void, Void, Void>() {
            SessionComunicator.CaixaResponse resultado;

            @Override
            protected void onPreExecute() {
                // nothing for now
            }

            @Override
            protected Void doInBackground(Void... params) {
                resultado = SessionComunicator.getInstance().closeSession(context);
                status = SessionComunicator.getInstance().getStatus(context);
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                if (listener != null) {
                    if (resultado != null) {
                        final CaixaSessao sessao = resultado.getPrint() != null ? resultado.getPrint().get(0) : null;
                        listener.onSessao(resultado.getError(), resultado.getPrint() != null, sessao);
                    } else {
                        listener.onSessao(context.getString(R.string.error_comunicacao), false, null);
                    }
                }
            }
        };
        postTask.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    /**
     * Asks the server to print the current session; unlike the other tasks it leaves status
     * unchanged.
     */
    private void printSessao(final Context context, final OnSessaoListener listener) {
        AsyncTask<Void, Void, Void> postTask = new AsyncTask<Void, Void, Void>() {
            ResponseMessage resultado;

            @Override
            protected void onPreExecute() {
                // nothing for now
            }

            @Override
            protected Void doInBackground(Void... params) {
                resultado = SessionComunicator.getInstance().printSession(context);
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                if (listener != null) {
                    if (resultado != null) {
                        // The response carries only an error text, so success is always reported
                        // as false and no session is passed.
                        listener.onSessao(resultado.getError(), false, null);
                    } else {
                        listener.onSessao(context.getString(R.string.error_comunicacao), false, null);
                    }
                }
            }
        };
        postTask.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }


    public SessionComunicator.TopStatus.Status getStatus() {
        return status;
    }

    /**
     * A null status is replaced by a new Status with value 0, after which updateButtons enables
     * only the open-day button.
     */
    public void setStatus(final SessionComunicator.TopStatus.Status status) {
        if (status != null) {
            this.status = status;
        } else {
            new SessionComunicator.TopStatus();
            this.status = new SessionComunicator.TopStatus.Status();
            this.status.setValue(0);
        }
    }
}
