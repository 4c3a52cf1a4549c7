/*
 * Routes a payment, given either as a list of Consumo lines or as a bare amount, to the handler
 * for its PaymentType code, and reports the outcome through an OperationListener. Card payments go
 * to the first enabled terminal integration in a fixed order of preferences. Some of these
 * integrations answer through the listener; others only launch an activity with one of the request
 * codes declared here. The mPOS path first runs a reconciliation when the stored date says one is
 * due. It then drives one status dialog kept in static fields that updateDialog, setUserAction and
 * dismissDialog share, and the list-based and amount-based card entry points clear that dialog so
 * each payment builds a new one.
 */
package pt.dorririx.zsrestmobile.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.CardSelector;
import pt.dorririx.zsrestmobile.activities.OnCardSelectedCallback;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.integrations.alticepay.AlticePayActivity;
import pt.dorririx.zsrestmobile.integrations.dojo.screens.payments.DojoPaymentsActivity;
import pt.dorririx.zsrestmobile.integrations.epay.EpayEuronetActivity;
import pt.dorririx.zsrestmobile.integrations.itoscm35.ComerciaTPVPayments;
import pt.dorririx.zsrestmobile.integrations.mbway.MBWayDialogFragment;
import pt.dorririx.zsrestmobile.integrations.meowallet.MeoWallet;
import pt.dorririx.zsrestmobile.integrations.mpos.mPOS;
import pt.dorririx.zsrestmobile.integrations.mypos.myPOS;
import pt.dorririx.zsrestmobile.integrations.torvemex.Torvemex;
import pt.dorririx.zsrestmobile.integrations.paytef.Paytef;
import pt.dorririx.zsrestmobile.integrations.braveno.BraveNoActivity;
import pt.dorririx.zsrestmobile.integrations.seamless.Seamless;
import pt.dorririx.zsrestmobile.integrations.sibssmartpos.SibsSmartPOS;
import pt.dorririx.zsrestmobile.integrations.stonepayments.StonePaymentsActivity;
import pt.dorririx.zsrestmobile.integrations.sumup.SumUpPaymentsActivity;
import pt.dorririx.zsrestmobile.integrations.solralio.SolralioPaymentsActivity;
import pt.dorririx.zsrestmobile.integrations.vivawallet.VivaWallet;
import pt.dorririx.zsrestmobile.integrations.wordline.WordlinePaymentActivity;
import pt.dorririx.zsrestmobile.service.PaymentService;

import sibs.pedsdkandroidlib.framework.payment.data.PaymentResult;

/**
 * All members are static, and the dialog fields further down are the class's only mutable state.
 */
public class PaymentHandler {

    /**
     * Request codes handed to the terminal activities launched from handleCardPayment. Every value
     * is distinct, so a returned result can be matched to the integration that produced it;
     * PAYMENT_REQUEST_CODE is used by the first branch of that chain.
     */
    public final static int PAYMENT_REQUEST_CODE = 6003;
    public final static int COMERCIA_PAYMENT_REQUEST_CODE = 1234;
    public final static int PAYTEF_PAYMENT_REQUEST_CODE = 1233;
    public final static int ALTICE_PAYMENT_REQUEST_CODE = 1235;
    public final static int PAYMENT_SIBS_SMART_POS_REQUEST_CODE = 20197;
    public final static int BRAVENO_PAYMENT_REQUEST_CODE = 1236;
    public final static int SOLRALIO_PAYMENT_REQUEST_CODE = 1237;
    public final static int STONE_PAYMENT_REQUEST_CODE = 1238;
    public final static int DOJO_PAYMENT_REQUEST_CODE = 1239;
    public final static int SUMUP_PAYMENTS_REQUEST_CODE = 1240;
    public final static int WORDLINE_PAYMENTS_REQUEST_CODE = 1241;
    public final static int EPAY_PAYMENTS_REQUEST_CODE = 1242;
    public final static int TORVEMEX_PAYMENT_REQUEST_CODE = 12321;
    public final static int VIVAWALLET_PAYMENT_REQUEST_CODE = 12345;


    /**
     * Single callback for every outcome. When isHandled is false, no flow here took the payment
     * (mode OTHER, an unlisted type, or no terminal enabled), and success is then true. In this
     * class idFactura is non-empty only on the prepaid path, and idTransacao is "" when no id is
     * known.
     */
    public interface OperationListener {
        void onOperationCompleted(
            boolean isHandled,
            boolean success, String idFactura,
            String idTransacao);
        /**
         * Receives the button the user pressed in the status dialog, and is called only after that
         * dialog has been dismissed.
         */
        void onUserAction(UserAction userAction);
    }

    /**
     * Only the mPOS instance is consulted, so reconciliation is offered only when it is enabled.
     */
    public static boolean canHandleReconciliation(Activity activity) {

        return mPOS.getInstance(activity.getApplication()).isEnabled();
    }

    /**
     * Opens the status dialog as non-cancelable, asks mPOS to reconcile, and mirrors each status
     * change into the same dialog. When mPOS is disabled nothing happens and the listener is never
     * called.
     */
    public static void handleReconciliation(FragmentActivity context, OperationListener listener) {

        if (canHandleReconciliation(context)) {


            updateDialog(
                context, context.getString(R.string.status_connection_start),
                false, listener);
            mPOS
                .getInstance(context.getApplication())
                .reconciliation(new mPOS.OnMPosOperationListener() {
                    @Override
                    public void onStatusChanged(
                        int status, int errorCode, String message) {

                        // Status updates keep the dialog non-cancelable while the terminal is
                        // still working.
                        updateDialog(
                            context, mPOS.getInstance(context.getApplication())
                                         .getStatusString(
                                             status, errorCode, message), false,
                            listener);

                    }

                    @Override
                    public void onOperationCompleted(
                        boolean success, PaymentResult result) {
                        // On failure, the error text replaces the message only when errorCode is
                        // set. Otherwise the last status text stays and just gains a retry button
                        // through setUserAction.
                        if (!success) {
                            if (result.errorCode != null) {
                                updateDialog(
                                    context, mPOS.getInstance(
                                        context.getApplication())
                                                 .getErrorString(
                                                     result.errorCode, result.status.name()), true,
                                    listener);
                            }
                            setUserAction(context, UserAction.RETRY, listener);

                        } else {
                            // Storing today's date here is what makes shouldCallReconciliation
                            // return false on later payments. Only a successful run updates it, so
                            // failed runs keep reconciliation due.
                            saveLastReconciliationDate(context);
                            updateDialog(
                                context,
                                context.getString(R.string.status_connection_success), true, listener);
                            setUserAction(context, UserAction.FINISH, listener);
                        }
                        // The listener is told after the dialog has its final button, in both
                        // outcomes; idFactura is always empty and the id falls back to "" through
                        // transactionIdOf.
                        listener.onOperationCompleted(
                            true, success, "", transactionIdOf(result));
                    }
                });

        }
    }

    /**
     * Follows result.financial.getTx().getId() with a null check at each step and returns "" when
     * the result or any link is null, so this helper never yields a null id.
     */
    private static String transactionIdOf(PaymentResult result) {
        if (result != null && result.financial != null && result.financial.getTx() != null && result.financial.getTx().getId() != null) {
            return result.financial.getTx().getId();
        }
        return "";
    }

    /**
     * Stores only the day, in the same dd-MM-yyyy pattern that shouldCallReconciliation parses.
     * commit writes synchronously, so the value is saved before the success message appears.
     */
    private static void saveLastReconciliationDate(Activity activity) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDateAndTime = sdf.format(new Date());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("LAST_MPOS_RECONCILIATION",
                         currentDateAndTime);

        editor.commit();
    }

    /**
     * Decides whether a reconciliation must run before an mPOS payment. With no stored date the
     * fallback 01-01-1999 is parsed, which is far in the past, so the method normally answers
     * true. Any exception is logged and also yields true, so a bad stored value never suppresses
     * reconciliation.
     */
    private static boolean shouldCallReconciliation(Activity activity) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            // A stored value that does not fit dd-MM-yyyy throws ParseException from parse and
            // ends in the catch below.
            Date lastDate = sdf.parse(sharedPreferences.getString("LAST_MPOS_RECONCILIATION", "01-01-1999"));
            Date currentDate = new Date();
            return Global.calculateDays(lastDate, currentDate) > 1;
        }
        catch (Exception e) {
            Logger.w(e);
            return true;
        }
    }


    /**
     * Runs reconciliation only when it is due; otherwise it completes at once with isHandled and
     * success true. A RETRY choice makes it call itself with the same checkListener, which
     * re-checks the date and starts a new attempt. FINISH is ignored here.
     */
    private static void checkReconciliation(
        FragmentActivity context, OperationListener checkListener) {
        if (shouldCallReconciliation(context)) {
            handleReconciliation(context, new OperationListener() {

                @Override
                public void onOperationCompleted(
                    boolean isHandled, boolean success, String idFactura,
                    String idTransacao) {
                    checkListener.onOperationCompleted(
                        true, true, "", idTransacao);
                }

                @Override
                public void onUserAction(UserAction userAction) {
                    if (userAction == UserAction.RETRY) {
                        checkReconciliation(context, checkListener);
                    }
                }
            });
        }
        else {
            checkListener.onOperationCompleted(true, true, "", "");
        }
    }

    /**
     * Overload that passes false for validarTotalComBancoDados, so the database total is not
     * compared.
     */
    public static void handlePayment(
        AppCompatActivity activity,
        boolean isBill,
        boolean useGivenList,
        int modoPag,
        double valorGratificacao, ArrayList<Consumo> lista,
        OperationListener listener) {
        handlePayment(
            activity, isBill, useGivenList, modoPag, valorGratificacao, lista,
            false, listener);
    }

    /**
     * When useGivenList is false, the caller's lista is ignored and the lines come from
     * DbAdapter's current consumo list instead. Either way the work continues in doHandlePayment.
     */
    public static void handlePayment(
        AppCompatActivity activity,
        boolean isBill,
        boolean useGivenList,
        int modoPag,
        double valorGratificacao, ArrayList<Consumo> lista,
        boolean validarTotalComBancoDados,
        OperationListener listener) {
        if (useGivenList) {
            doHandlePayment(
                activity, isBill, modoPag, valorGratificacao, lista,
                validarTotalComBancoDados, listener);
        }
        else {
            ArrayList<Consumo> currentConsumoList = DbAdapter.getInstance(activity)
                                                             .getCurrentConsumoToDisplay(
                                                                 false, false);


            doHandlePayment(
                activity, isBill, modoPag, valorGratificacao,
                currentConsumoList, validarTotalComBancoDados, listener);
        }
    }

    private static void doHandlePayment(
        AppCompatActivity activity,
        boolean isBill,
        int modoPag,
        double valorGratificacao,
        ArrayList<Consumo> lista,
        boolean validarTotalComBancoDados,
        OperationListener listener) {
        // Clearing the previous reference makes the next updateDialog build a dialog for this
        // activity rather than reuse one created with an earlier context.
        statusDialog = null;


        // Each line is rounded to two decimals before it is added, so the total is a sum of
        // rounded lines. For example, two lines of 1.234 add up to 1.23 + 1.23 = 2.46, not the
        // 2.47 that rounding 2.468 would give.
        double valorPagamento = 0;
        for (Consumo c : lista) {
            valorPagamento += DoubleExtensionsKt.round(c.getValor(), 2);
        }

        // The database comparison only logs a difference, and the payment goes ahead with the list
        // total either way. The check is skipped entirely when countryCode is BR.
        if (validarTotalComBancoDados) {

            if (!Global.getInstance().countryCode.equalsIgnoreCase("BR")) {
                int mesa = Global.getInstance().mesa;
                int lugar = Global.getInstance().lugar;

                double totalCalculado = DbAdapter.getInstance(activity)
                                                 .getTotalConsumo(
                                                     mesa,
                                                     lugar);


                // A gap of one cent or more is logged. For example, a list of 10.00 against a
                // database of 10.50 is sent to Logger, while 10.00 against 10.004 stays silent.
                if (Math.abs(valorPagamento - totalCalculado) >= 0.01) {

                    Logger.send("PaymentHandler: total divergente. lista=" + valorPagamento +
                                " bd=" + totalCalculado + " linhas=" + lista.size() +
                                " mesa=" + mesa + " lugar=" + lugar +
                                " modopag=" + modoPag + " fromBill=" + isBill +
                                " gratificacao=" + valorGratificacao);
                }
            }

        }
        // A total of zero or less, tip included, counts as paid without any terminal and is
        // reported as handled and successful.
        if ((valorPagamento + valorGratificacao) <= 0.0) {
            listener.onOperationCompleted(true, true, "", "");
            return;
        }
        // OTHER, and any type without a case below, comes back with isHandled false, so the caller
        // decides what to do with it.
        PaymentType paymentType = PaymentType.forCode(modoPag);
        if (paymentType == PaymentType.OTHER) {
            listener.onOperationCompleted(false, true, "", "");
            return;
        }

        switch (paymentType) {
            // Debit and credit share the terminal path, and modoPag is passed on so a branch can
            // still tell them apart.
            case CARTAO_DEBITO:
            case CARTAO_CREDITO:
                handleCardPayment(
                    activity, isBill, valorPagamento, valorGratificacao,
                    modoPag, listener);
                break;
            case CARTAO_PREPAGO:

                handlePagamentoCartaoPrepago(
                    activity, valorPagamento, valorGratificacao, listener);
                break;
            case MBWAY:
                handleMbwayPayment(
                    activity, valorPagamento, valorGratificacao, listener);
                break;
            // The two wallet handlers receive lista and the tip rather than valorPagamento, so
            // they work out amounts from the lines themselves.
            case MEOWALLET:
                handleMeowalletPayment(
                    activity, valorGratificacao, lista, listener);
                break;
            case SEAMLESS:
                handleSeamlessPayment(
                    activity, valorGratificacao, lista, listener);
                break;
            default:
                listener.onOperationCompleted(false, true, "", "");
        }
    }

    /**
     * Picks a prepaid card and accepts the payment only if its balance covers valorPagamento plus
     * valorGratificacao, returning the card number as idFactura. Low balance and selector errors
     * show an error dialog and report failure once it is closed. Cancelling reports failure at
     * once, and every outcome has isHandled true.
     */
    private static void handlePagamentoCartaoPrepago(
        AppCompatActivity activity, double valorPagamento,
        double valorGratificacao, OperationListener listener) {
        OnCardSelectedCallback callback
            = new OnCardSelectedCallback() {
            @Override
            public void onCardSelected(Cartao cartao) {
                final double totalPagamento = valorPagamento + valorGratificacao;

                // Equality passes: a balance of 10.00 against a total of 10.00 is accepted.
                if (cartao.getSaldo() >= totalPagamento) {
                    listener.onOperationCompleted(
                        true, true,
                        String.valueOf(cartao.getNumero()), "");
                }
                else {
                    UIToolkit.showDialog(
                        activity, DialogType.ERROR,
                        activity.getString(R.string.info),
                        activity.getString(
                            R.string.insufficient_balance,
                            cartao.getSaldo()),
                        activity.getString(R.string.ok), null, 0,
                        () -> listener.onOperationCompleted(
                            true, false, "", ""));
                }
            }

            @Override
            public void onError(String message) {
                UIToolkit.showDialog(
                    activity, DialogType.ERROR,
                    activity.getString(R.string.error),
                    message,
                    activity.getString(R.string.ok), null, 0,
                    () -> listener.onOperationCompleted(
                        true, false, "", ""));
            }

            @Override
            public void onCancel() {
                listener.onOperationCompleted(true, false, "", "");

            }
        };
        // The selector receives the offset mesa - Global.minTableNumberCard as the card number.
        // Because the test is strict, a table equal to the minimum still opens the interactive
        // selector.
        final int mesa = Global.getInstance().mesa;
        // Mesas acima de 2000 identificam diretamente o número do cartão
        if (mesa > Global.minTableNumberCard) {
            CardSelector.INSTANCE.getCardByNumber(
                activity, mesa - Global.minTableNumberCard, callback);
        }
        else {
            CardSelector.INSTANCE.select(activity, callback);
        }
    }

    /**
     * Passes the lines and tip through, and forwards the callback's success flag and transaction
     * id with isHandled always true; handleSeamlessPayment below does the same.
     */
    private static void handleMeowalletPayment(
        FragmentActivity context, double valorGratificacao, ArrayList<Consumo> lista,
        OperationListener listener) {
        MeoWallet.payByMeoWallet(
            context, lista, valorGratificacao,
            (isSuccess, idTransacao) -> listener.onOperationCompleted(
                true, isSuccess, "", idTransacao));
    }

    private static void handleSeamlessPayment(
        FragmentActivity context, double valorGratificacao, ArrayList<Consumo> lista,
        OperationListener listener) {
        Seamless.payBySeamless(
            context, lista, valorGratificacao,
            (isSuccess, idTransacao) -> listener.onOperationCompleted(
                true, isSuccess, "", idTransacao));
    }

    /**
     * The dialog fragment gets one combined amount and an empty second argument, and its callback
     * is forwarded like the wallet ones.
     */
    private static void handleMbwayPayment(
        FragmentActivity context, double valorPagamento,
        double valorGratificacao, OperationListener listener) {
        MBWayDialogFragment.Companion.show(
            (valorPagamento + valorGratificacao), "",
            context.getSupportFragmentManager(),
            (isSuccess, idTransacao) -> listener.onOperationCompleted(
                true, isSuccess, "", idTransacao));
    }

    /**
     * Shared dialog state. statusDialog is null whenever no dialog exists, dialogView is the
     * layout it shows, and lastMessage keeps the latest text so setUserAction can rebuild the
     * dialog with it.
     */
    private static AlertDialog statusDialog;
    private static ViewGroup dialogView;
    private static String lastMessage = "";

    /**
     * Creates the dialog on first use, then sets its cancelability, message and action button, and
     * finally schedules it to show. Repeated calls while a dialog exists only update the same
     * view.
     */
    private static void updateDialog(
        FragmentActivity context, String message, boolean cancelable,
        UserAction userAction, OperationListener listener) {
        if (statusDialog == null) {
            dialogView = (ViewGroup) context.getLayoutInflater()
                                         .inflate(
                                             R.layout.tpa_payment, null,
                                             false);

            statusDialog = new AlertDialog.Builder(
                context,
                R.style.AppCompatDialogTheme)
                .setCancelable(cancelable)
                .setView(dialogView).create();
        }
        // Set again on every call because the builder's value applies only when the dialog is
        // first created.
        statusDialog.setCancelable(cancelable);
        lastMessage = message;
        TextView tpaMessageTextView
            = (TextView) dialogView.findViewById(R.id.tpa_message);

        if (tpaMessageTextView != null) {
            tpaMessageTextView.setText(lastMessage);
            // Messages over 40 characters use 15sp and the rest use 20sp, so a 41-character error
            // drops to the smaller size.
            if (lastMessage.length() > 40) {
                tpaMessageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            else {
                tpaMessageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        }

        ViewGroup buttonContainer = (ViewGroup) dialogView
            .findViewById(
                R.id.buttonContainer);
        Button btRetry = (Button) buttonContainer.findViewById(R.id.btRetry);

        // Without a listener the button is left exactly as the layout defines it, since a click
        // would have no one to notify.
        if (btRetry != null && listener != null) {
            // Any action other than NONE shows the container and labels the button: RETRY uses
            // try_again and FINISH uses ok.
            if (userAction != UserAction.NONE) {
                String btText = context.getString(R.string.ok);

                switch (userAction) {
                    case RETRY:
                        btText = context.getString(R.string.try_again);
                        break;
                    case FINISH:
                        btText = context.getString(R.string.ok);
                        break;
                    case NONE:
                        btText = context.getString(R.string.ok);

                        break;
                }
                buttonContainer.setVisibility(View.VISIBLE);
                btRetry.setText(btText);

                // The click dismisses and clears the shared dialog before notifying, so a listener
                // that retries starts from a freshly built dialog.
                btRetry.setOnClickListener(v -> {
                    dismissDialog();
                    listener.onUserAction(userAction);
                });
            }
            else {
                // With NONE only the button is hidden. setUserAction always rebuilds the dialog,
                // so a later action does not inherit this hidden state.
                btRetry.setVisibility(View.GONE);
            }
        }

        // Showing goes through ExtensionsKt.launchOnResumed, and any exception from show is
        // swallowed. The lambda returns Unit.INSTANCE because, seen from Java, it is a Kotlin
        // function type.
        ExtensionsKt.launchOnResumed(context,()
            -> {

            try {
                statusDialog.show();
            }
            catch(Exception e) {

            }
            return Unit.INSTANCE;
        });




    }

    /**
     * Status-only form, with no action button.
     */
    private static void updateDialog(
        FragmentActivity context, String message, boolean cancelable,
        OperationListener listener) {
        updateDialog(
            context, message, cancelable, UserAction.NONE, listener);

    }

    /**
     * Rebuilds the dialog around lastMessage with a button for the given action and makes it
     * cancelable. Dismissing first forces updateDialog to inflate a new layout.
     */
    private static void setUserAction(
        FragmentActivity context, UserAction action, OperationListener listener) {
        dismissDialog();

        updateDialog(
            context, lastMessage, true, action, listener);
    }

    /**
     * Exceptions from dismiss are ignored, and the reference is cleared even when nothing was
     * showing, so the next updateDialog always creates a new dialog.
     */
    private static void dismissDialog() {
        if (statusDialog != null && statusDialog.isShowing()) {
            try {
                statusDialog.dismiss();
            } catch (Exception e) {

            }
        }
        statusDialog = null;
    }


    /**
     * One-off error alert that is not stored in statusDialog. Back presses and outside touches
     * cannot cancel it, so it closes only through OK, and it is shown through the same deferred
     * path as the status dialog.
     */
    static public void showError(FragmentActivity context, String error) {


        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppCompatDialogTheme)
                .setCancelable(false)
                .create();
        alertDialog.setTitle(context.getString(R.string.error));
        alertDialog.setMessage(error);
        alertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                context.getString(R.string.ok),
                (dialog, which) -> {

                    try {
                        dialog.dismiss();
                    }
                    catch(Exception e) {

                    }
                });

        ExtensionsKt.launchOnResumed(context,()
                -> {

            try {
                alertDialog.show();
            }
            catch(Exception e) {

            }
            return Unit.INSTANCE;
        });


    }

    /**
     * Card payment for a bare amount with no tip. It always counts as a bill, so the mPOS branch
     * checks isBillEnabled.
     */
    public static void handleCardPaymentForAmount(
        AppCompatActivity activity, double valor, int modoPag,
        OperationListener listener) {
        statusDialog = null;
        handleCardPayment(activity, true, valor, 0.0, modoPag, listener);
    }

    /**
     * Prepaid payment for a bare amount with no tip. It leaves statusDialog alone because the
     * prepaid path never uses it.
     */
    public static void handlePrepagoPaymentForAmount(
        AppCompatActivity activity, double valor, OperationListener listener) {
        handlePagamentoCartaoPrepago(activity, valor, 0.0, listener);
    }

    /**
     * Tries the terminal integrations in a fixed order and uses only the first whose preference is
     * on, so if two are enabled the later one is never reached. PaymentService is started before
     * the chain and stopped again only on the final branch, where nothing is enabled.
     */
    private static void handleCardPayment(
        FragmentActivity context, boolean isBill, double valorPagamento,
        double valorGratificacao, int modoPag, OperationListener listener) {

        PaymentService.Companion.start(context);

        SharedPreferences sharedPreferences = PreferenceManager
            .getDefaultSharedPreferences(
                context);

        // This branch defaults to off and, when on, wins over all the others. On failure, a
        // non-empty message goes to showError before the listener hears the outcome.
        boolean useMyPos = sharedPreferences.getBoolean(
            context.getString(
                R.string.pref_key_mypos_enabled), false);
        if (useMyPos) {
            myPOS.payBymyPOS(
                context,
                Global.round(valorPagamento + valorGratificacao, 2),
                PAYMENT_REQUEST_CODE,
                (success, message, idTransacao) -> {
                    if (!success) {
                        if (message != null && !message.isEmpty()) {
                            showError(context, message);
                        }
                    }

                    listener.onOperationCompleted(
                        true, success, "", idTransacao);
                });

        }
        else if ((mPOS.getInstance(context.getApplication()).isEnabled() &&
                  !isBill) ||
                 (mPOS.getInstance(context.getApplication())
                      .isBillEnabled() &&
                  isBill)) {


            // mPOS is chosen through isEnabled for ordinary payments and through isBillEnabled
            // when isBill is true. Reconciliation runs first if it is due, the payment starts only
            // when that check reports handled and successful, and user actions on the check are
            // ignored.
            checkReconciliation(context, new OperationListener() {

                @Override
                public void onOperationCompleted(
                    boolean isHandled, boolean success, String idFactura,
                    String idTransacao) {
                    if (isHandled && success) {

                        updateDialog(
                            context, context.getString(R.string.status_connection_start), false,
                            listener);

                        // Amount and tip are added before rounding to two decimals, unlike the
                        // cents branches below, which round each part separately.
                        double totalPagamento = valorPagamento + valorGratificacao;
                        totalPagamento = Global.round(totalPagamento, 2);
                        mPOS
                            .getInstance(context.getApplication())
                            .payment(
                                totalPagamento,
                                context.getString(R.string.pagamento),
                                new mPOS.OnMPosOperationListener() {

                                    @Override
                                    public void onStatusChanged(
                                        int status, int errorCode,
                                        String message) {
                                        updateDialog(
                                            context,
                                            mPOS.getInstance(context.getApplication())
                                                .getStatusString(
                                                    status,
                                                    errorCode, message), false,
                                                listener);
                                    }

                                    @Override
                                    public void onOperationCompleted(
                                        boolean success, PaymentResult result) {

                                        // On failure the listener hears success false right after
                                        // the retry button is added. Pressing that button reaches
                                        // this method's own listener through onUserAction.
                                        if (!success) {
                                            if (result.errorCode != null) {
                                                updateDialog(
                                                    context,
                                                    mPOS.getInstance(context.getApplication())
                                                        .getErrorString(
                                                            result.errorCode,
                                                            result.status.name()),
                                                    true,
                                                    listener);
                                            }


                                            setUserAction(
                                                context, UserAction.RETRY,
                                                listener);

                                            listener.onOperationCompleted(true,
                                                false, "", idTransacao);



                                        } else {

                                            // On success the status dialog closes before printing.
                                            // The listener is then called from the print callback
                                            // with the transaction id, whatever the print outcome,
                                            // so completion waits for the receipt step.
                                            dismissDialog();

                                            mPOS
                                                .getInstance(context.getApplication())
                                                .printReceipt(
                                                    context,
                                                    result, (print, printed) -> {

                                                        listener.onOperationCompleted(
                                                            true, true,
                                                            "", transactionIdOf(result));
                                                    });
                                        }


                                    }
                                });

                    }

                }

                @Override
                public void onUserAction(UserAction userAction) {

                }
            });
        }
        else if (sharedPreferences.getBoolean(
            context.getString(R.string.pref_key_sibs_smart_pos_enabled),
            context.getResources().getBoolean(
                R.bool.default_pref_use_sibs_smart_pos))) {
            // This integration receives the rounded total and the tip separately, together with
            // the caller's listener.
            SibsSmartPOS.payWithSibsSmartPOS(
                context,
                Global.round(
                    valorPagamento + valorGratificacao, 2),
                valorGratificacao,
                PAYMENT_SIBS_SMART_POS_REQUEST_CODE, listener);
        }
        else if (sharedPreferences.getBoolean(
            context.getString(R.string.pref_key_viva_wallet),
            context.getResources().getBoolean(R.bool.default_pref_use_viva_wallet))) {
            // Like every branch after it except the last, this one launches its activity and never
            // calls the listener. Payment and tip go separately in cents: each is rounded,
            // multiplied by 100, cast to float and then to int. For 0.29 the product is
            // 28.999999999999996, which float rounds to 29.0f, so the int is 29 rather than 28.
            VivaWallet.payWithVivaWallet(
                context,
                (int) (float) (
                    Global.round(valorPagamento, 2) * 100),
                (int) (float) (
                    Global.round(valorGratificacao, 2) * 100),
                VIVAWALLET_PAYMENT_REQUEST_CODE);
        }

        else if (sharedPreferences.getBoolean(
            context.getString(R.string.pref_key_torvemex_enabled),
            context.getResources().getBoolean(R.bool.default_pref_use_torvemex))) {
            // Payment and tip are converted to cents separately and then added, so the total is
            // the sum of two rounded parts. For example, 12.50 and 1.25 give 1250 + 125 = 1375.
            long valorCentimos = (int) (float) (
                Global.round(valorPagamento, 2) * 100);
            long gratificacaoCentimos = (int) (float) (
                Global.round(valorGratificacao, 2) * 100);

            long totalCentimos = valorCentimos + gratificacaoCentimos;


            Torvemex.Transactions.payWithTorvemex(
                totalCentimos, context, TORVEMEX_PAYMENT_REQUEST_CODE);
        }
        else if (sharedPreferences.getBoolean(
            context.getString(R.string.pref_key_paytef_enabled),
            context.getResources().getBoolean(R.bool.default_pref_use_paytef))) {

            long valorCentimos = (int) (float) (
                Global.round(valorPagamento, 2) * 100);
            long gratificacaoCentimos = (int) (float) (
                Global.round(valorGratificacao, 2) * 100);

            long totalCentimos = valorCentimos + gratificacaoCentimos;

            // A new random id is made for each attempt, so a repeated payment is sent as a
            // separate transaction.
            String idPaytefTransaction = UUID.randomUUID().toString();
            Paytef.Transactions.payWithPaytef(
                totalCentimos, idPaytefTransaction, context,
                PAYTEF_PAYMENT_REQUEST_CODE);


        }

        else if (sharedPreferences.getBoolean(
            context.getString(R.string.pref_key_comercia_payments_enabled),
            context.getResources().getBoolean(
                R.bool.default_pref_use_comercia_payments))) {


            // This and the following decimal branches pass the sum of amount and tip, rounded to
            // two decimals, together with their own request code.
            double totalPagamento = valorPagamento + valorGratificacao;
            totalPagamento = Global.round(totalPagamento, 2);

            ComerciaTPVPayments.Transactions.payWithComercia(
                totalPagamento,
                context,
                COMERCIA_PAYMENT_REQUEST_CODE);
        }
        else if (sharedPreferences.getBoolean(
            context.getString(R.string.pref_key_altice_pay_enabled),
            context.getResources().getBoolean(
                R.bool.default_pref_use_altice_pay))) {


            double totalPagamento = valorPagamento + valorGratificacao;
            totalPagamento = Global.round(totalPagamento, 2);

            AlticePayActivity.Transactions.payWithAltice(
                totalPagamento,
                context,
                ALTICE_PAYMENT_REQUEST_CODE);
        }
        else if (sharedPreferences.getBoolean(
            context.getString(R.string.pref_key_teya_braveno_enabled),
            context.getResources().getBoolean(
                R.bool.default_pref_use_teya_braveno_payments))) {


            double totalPagamento = valorPagamento + valorGratificacao;
            totalPagamento = Global.round(totalPagamento, 2);

            BraveNoActivity.Transactions.payWithBraveNo(
                totalPagamento,
                context,
                BRAVENO_PAYMENT_REQUEST_CODE);
        }
        else if (sharedPreferences.getBoolean(
            context.getString(R.string.pref_key_solralio_payments_enabled),
            context.getResources().getBoolean(
                R.bool.default_pref_use_solralio_payments))) {


            double totalPagamento = valorPagamento + valorGratificacao;
            totalPagamento = Global.round(totalPagamento, 2);

            SolralioPaymentsActivity.Transactions.payWithSolralio(
                totalPagamento,
                context,
                SOLRALIO_PAYMENT_REQUEST_CODE);
        }
        else if (sharedPreferences.getBoolean(
            context.getString(R.string.pref_key_stone_payments_enabled),
            context.getResources().getBoolean(
                R.bool.default_pref_use_stone_payments))) {


            double totalPagamento = valorPagamento + valorGratificacao;
            totalPagamento = Global.round(totalPagamento, 2);

            // Only this branch looks at modoPag again, turning it back into a PaymentType so that
            // debit and credit can be told apart.
            PaymentType paymentType = PaymentType.Companion.forCode(modoPag);

            StonePaymentsActivity.Transactions.startPayment(
                totalPagamento, paymentType,
                context,
                STONE_PAYMENT_REQUEST_CODE);
        }
        else if (sharedPreferences.getBoolean(
            context.getString(R.string.pref_key_dojo_payments),
            context.getResources().getBoolean(
                R.bool.default_pref_use_dojo_payments))) {


            double totalPagamento = valorPagamento + valorGratificacao;
            totalPagamento = Global.round(totalPagamento, 2);

            DojoPaymentsActivity.Transactions.pay(
                totalPagamento,
                context,
                DOJO_PAYMENT_REQUEST_CODE);
        }
        else if (sharedPreferences.getBoolean(
            "sumupPaymentsAvailable", false) &&
                 sharedPreferences.getBoolean(
                     context.getString(R.string.pref_key_sumup_payments),
                     false)) {


            // This branch and the next two need both a stored ...Available flag and the user's
            // preference, and both default to false.
            double totalPagamento = valorPagamento + valorGratificacao;
            totalPagamento = Global.round(totalPagamento, 2);

            SumUpPaymentsActivity.Companion.pay(
                context,
                totalPagamento,
                SUMUP_PAYMENTS_REQUEST_CODE);

        }
        else if (sharedPreferences.getBoolean(
            "wordlinePaymentsAvailable",
            false) &&
                 sharedPreferences.getBoolean(
                     context.getString(R.string.pref_key_wordline_payments),
                     false)) {


            double totalPagamento = valorPagamento + valorGratificacao;
            totalPagamento = Global.round(totalPagamento, 2);
            // The total is rounded before conversion, so 12.34 becomes a price of 1234 through the
            // same double-to-float-to-int casts.
            int price = (int) (float) (
                totalPagamento * 100);


            WordlinePaymentActivity.Companion.pay(
                context,
                WORDLINE_PAYMENTS_REQUEST_CODE, price);

        }
        else
            if (sharedPreferences.getBoolean("epayPaymentsAvailable", false) &&
                sharedPreferences.getBoolean(context.getString(R.string.pref_use_epay_europay), false)) {
            double totalPagamento = valorPagamento + valorGratificacao;
            totalPagamento = Global.round(totalPagamento, 2);
            // Same cents conversion, held in a long for this call.
            long price = (int) (float) (
                totalPagamento * 100);

            EpayEuronetActivity.Companion.pay(
                context,
                price, EPAY_PAYMENTS_REQUEST_CODE);

        }

        else {

            // No terminal is enabled, so the service started above is stopped and the caller gets
            // isHandled false with success true.
            PaymentService.Companion.stop(context);

            listener.onOperationCompleted(false, true, "", "");
        }

    }

    /**
     * Button choices for the status dialog: NONE shows no button, RETRY labels it try again, and
     * FINISH labels it OK.
     */
    public enum UserAction {
        NONE,
        RETRY,
        FINISH
    }
}
