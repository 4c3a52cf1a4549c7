package pt.dorririx.zsrestmobile.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Lifecycle;
import java.util.ArrayList;

import kotlin.Unit;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesa;
import pt.dorririx.zsrestmobile.adapters.ProductsListener;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.NumberExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;

public class MainActivity extends Hilt_MainActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, ServerConnectionChecker.ConnectionListener, ProductsListener {

    SharedPreferences prefs;
    /**
     * Resolves a card by its "gravacao" value to its card number, then continues as loadCard does.
     */
    private void loadCardByGravacao(String cartao) {
        Global.fetchCardByGravacao(this, cartao, (success, numeroCartao) -> {
            // Only a positive card number from the lookup counts as found; a success with 0 still
            // shows the "card does not exist" error.
            if (success && numeroCartao > 0) {
                loadCard(numeroCartao);
                return;
            }
            // Below STARTED no error dialog is built at all, so a failed lookup on a stopped
            // activity passes silently.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme).setMessage(R.string.CardNotExist).setTitle(R.string.error)
                        .setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(R.string.ok, (dialog, which) -> {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        });
                // The dialog is only shown once the activity is resumed, because this callback may
                // arrive after the activity has gone to the background; a failing show() is
                // swallowed.
                ExtensionsKt.launchOnResumed(this, () -> {
                    try {
                        builder.show();
                    } catch (Exception e) {
                    }
                    return Unit.INSTANCE;
                });
            }
        });
    }

    /**
     * Opens a card's consumption, or shows the missing-card error when the number is 0 or unknown
     * locally.
     */
    private void loadCard(int cartaoNumero) {

        Cartao c = DbAdapter.getInstance(this).getCartao(cartaoNumero);

        // A zero number is rejected even when the database returns a card for it.
        if (cartaoNumero == 0 || c == null) {
            AlertDialog.Builder builder;
            int s = R.style.AppCompatDialogTheme;
            builder = new AlertDialog.Builder(this, s);
            builder.setMessage(R.string.CardNotExist).setTitle(R.string.error)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                    );
            ExtensionsKt.launchOnResumed(MainActivity.this, () -> {
                try {
                    builder.show();
                } catch (Exception e) {
                }
                return Unit.INSTANCE;
            });
            return;
        }

        // mesa1 and lugar1 capture the current table and seat before any of the branches run.
        int mesa1 = Global.getInstance().mesa;
        int lugar1 = Global.getInstance().lugar;

        // For prepago 2, cartoesAssociados picks the flow: 0 or 2 fetches the group table, 1 lets
        // the user choose table or card, 3 fetches the associated card; any other value falls
        // through to the plain card consumption below.
        if (c.getPrepago() == 2) {
            if (Global.getInstance().cartoesAssociados == 0 || Global.getInstance().cartoesAssociados == 2) {
                //fetch table
                setTableGroupCard(cartaoNumero);
                return;
            } else if (Global.getInstance().cartoesAssociados == 1) {
                //show dialog with cartao or mesa
                Global.getInstance().messageDialog2Options(this,
                        getString(R.string.cardConsumoOptionMessage),
                        getString(R.string.cardConsumoOptionTitle),
                        getString(R.string.cardConsumoOptionMesa),
                        getString(R.string.cardConsumoOptionCartao),
                        (dialogInterface, i) -> setTableGroupCard(cartaoNumero),
                        (dialogInterface, i) -> setTableCartaoAssociado(cartaoNumero));
                return;
            } else if (Global.getInstance().cartoesAssociados == 3) {
                //fetch card
                setTableCartaoAssociado(cartaoNumero);
                return;
            }
        }


        fetchCardConsumo(cartaoNumero);

    }

    /**
     * Moves the given items to a table; null or empty input does nothing.
     */
    public void doTransferirParaMesa(ArrayList<Consumo> consumoTransf) {
        if (consumoTransf != null && !consumoTransf.isEmpty()) {
            // With prefSeleccaoMesa at "0" (also the default) the table is picked from the
            // SelectMesa screen, and the items are kept in the field so the result for request
            // 5001 can use them.
            if (prefs.getString("prefSeleccaoMesa", "0").equals("0")) {
                this.consumoTransf = consumoTransf;
                Intent i = new Intent(this, SelectMesa.class);
                i.putExtra("transfer", true);
                startActivityForResult(i, 5001);
            } else {
                int stringRes = R.string.SelectTable;
                NumberPickerDialogFragment.Companion.show(this, getString(stringRes), 0.0, 1, "", false, true,
                        value -> {
                            // The picker value is truncated to an int and matched against the
                            // table code, not the table's object number.
                            int res = (int) value;

                            Mesa mesa = DbAdapter.getInstance(this).getMesaFromCodigo(res);

                            if (res == 0 || mesa == null) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme).setMessage(R.string.TableNotExist).setTitle(R.string.error)
                                        .setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(R.string.ok, (dialog, which) -> {
                                            try {
                                                dialog.dismiss();

                                            } catch (Exception e) {
                                            }
                                        });
                                ExtensionsKt.launchOnResumed(this, () -> {
                                    try {
                                        builder.show();
                                    } catch (Exception e) {
                                    }
                                    return Unit.INSTANCE;
                                });


                                return;
                            }

                            // The transfer goes to the table's object number in the chosen
                            // sub-account; afterwards the current table and seat are fetched again
                            // so the UI shows what is left.
                            Global.selectSubConta(this, mesa, subconta ->
                                    Global.transferirConsumo(this, consumoTransf, mesa.getNumeroobjecto(), subconta, transactionState ->
                                            Global.fetchConsumo(Global.getInstance().mesa, Global.getInstance().lugar, this, false, this::reloadUI)));

                        });
            }
        }
    }

    /**
     * Moves the given items onto a card's consumption; null or empty input does nothing.
     */
    public void doTransferirParaCartao(ArrayList<Consumo> cons) {
        if (cons != null && !cons.isEmpty()) {
            {

                int stringRes = R.string.SelectCard;
                NumberPickerDialogFragment.Companion.show(this, getString(stringRes), 0.0, 1, "", false, true,
                        value -> {
                            int res = (int) value;

                            Cartao c = DbAdapter.getInstance(this).getCartao(res);

                            if (res == 0 || c == null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme).setMessage(R.string.CardNotExist).setTitle(R.string.error)
                                        .setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(R.string.ok, (dialog, which) -> {
                                            try {
                                                dialog.dismiss();

                                            } catch (Exception e) {
                                            }
                                        });
                                ExtensionsKt.launchOnResumed(this, () -> {
                                    try {
                                        builder.show();
                                    } catch (Exception e) {
                                    }
                                    return Unit.INSTANCE;
                                });


                                return;
                            } else if (c.getPrepago() == 2) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme).setMessage(R.string.CardTransferNotAllowed).setTitle(R.string.error)
                                        .setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(R.string.ok, (dialog, which) -> {
                                            try {
                                                dialog.dismiss();

                                            } catch (Exception e) {
                                            }
                                        });
                                ExtensionsKt.launchOnResumed(this, () -> {
                                    try {
                                        builder.show();
                                    } catch (Exception e) {
                                    }
                                    return Unit.INSTANCE;
                                });
                                return;
                            }

                            // The card's consumption account is addressed as the card number plus
                            // 2000, so card 15 becomes target 2015, with sub-account 0.
                            Global.transferirConsumo(this, cons, c.getNumero() + 2000, 0, transactionState ->
                                    Global.fetchCurrentConsumo(this, false, this::reloadUI));

                        });

            }
        }
    }

    /**
     * Moves the given items to this terminal's counter target; null or empty input does nothing.
     */
    public void doTransferirParaBalcao(ArrayList<Consumo> cons) {
        if (cons != null && !cons.isEmpty()) {
            {
                // Counter target number is built from the prefs: numposto * 10 + 1000 + terminal,
                // e.g. numposto 2 and terminal "3" give 2*10 + 1000 + 3 = 1023; a terminal string
                // that does not parse falls back to 1.
                int table = (prefs.getInt("numposto", 1) * 10) + 1000 + NumberExtensionsKt.toIntOrDefault(prefs.getString("prefTerminal", "1"), 1);
                if (table != 0) {

                    // The seat is reset to 0 before the transfer, and the current consumption is
                    // then fetched again.
                    Global.getInstance().lugar = 0;
                    Global.transferirConsumo(this, cons, table, 0, transactionState ->
                            Global.fetchCurrentConsumo(this, false, this::reloadUI));
                }
            }
        }
    }

    /**
     * Holds the items waiting for a table chosen on the SelectMesa screen; it is only set on that
     * path.
     */
    private ArrayList<Consumo> consumoTransf;

}
