/*
 * Lists the pending menu requests kept in Global's pedidosEmenta and lets the user approve or
 * refuse them. Approving starts a worker thread that takes the requests in order and looks up each
 * product. For each one it asks the product, on the UI thread, to build a consumo, then polls
 * shared flags until the callback answers and inserts the result into the database. When every
 * request is handled it clears the list, reloads the consumo view, tries to send the order and
 * finishes with RESULT_OK. Refusing clears the list after a confirmation dialog.
 */
package pt.dorririx.zsrestmobile.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.adapters.EmentaListaAdapter;
import pt.dorririx.zsrestmobile.api.SessionComunicator;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.EmentaPedido;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.helpers.Alerts;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.GlobalCaixa;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.RequestsHandler;

public class AprovarEmenta extends LanguagePackActivity
{
    /**
     * Loading dialog created anew on each approval click; only the worker's final UI-thread block
     * dismisses it.
     */
    AppCompatDialog pd;
    EmentaListaAdapter adapter;
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aprovar_ementa);

        // The layout's own padding is captured once so the insets listener always adds to these
        // base values. With a base top of 16 and a 24 px status bar, the top padding is 40 on
        // every dispatch, never 64 after a second one.
        final View root = findViewById(R.id.root);
        final int baseLeft = root.getPaddingLeft();
        final int baseTop = root.getPaddingTop();
        final int baseRight = root.getPaddingRight();
        final int baseBottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) ->
        {
            Insets insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() |
                            WindowInsetsCompat.Type.displayCutout()
            );

            v.setPadding(
                    baseLeft + insets.left,
                    baseTop + insets.top,
                    baseRight + insets.right,
                    baseBottom + insets.bottom
            );

            // Consuming the insets stops them reaching child views, so they are not padded a
            // second time.
            return WindowInsetsCompat.CONSUMED;
        });

        list = findViewById(R.id.listaEmenta);

        adapter = new EmentaListaAdapter(AprovarEmenta.this);
        list.setAdapter(adapter);

        final Button aprovar = findViewById(R.id.AcceptEmenta);
        aprovar.setOnClickListener(v ->
        {
            // A null or empty request list makes the click do nothing, and no dialog appears.
            if (Global.getInstance().pedidosEmenta != null)
            {
                if (!Global.getInstance().pedidosEmenta.isEmpty())
                {
                    pd = new AppCompatDialog(AprovarEmenta.this);
                    // Not cancelable, so the user cannot close the loading view while the worker
                    // runs.
                    pd.setCancelable(false);
                    pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    RelativeLayout v1 = (RelativeLayout) LayoutInflater.from(AprovarEmenta.this).inflate(R.layout.loading_layout, null);
                    pd.setContentView(v1);
                    pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    pd.show();

                    new Thread(new Runnable()
                    {
                        // Index of the next request to handle. Both inserted and skipped items
                        // advance it, so after a cancel subList(0, currentItem) removes exactly
                        // the handled ones.
                        int currentItem = 0;
                        // Handshake between the worker and the consumo callback. It is reset for
                        // each item and set once that item is done.
                        boolean canMoveToNext = false;
                        boolean abort = false;

                        @Override
                        public void run()
                        {
                            abort = false;
                            // The size is read from Global on each pass rather than cached.
                            while (!abort && currentItem < Global.getInstance().pedidosEmenta.size())
                            {
                                canMoveToNext = false;
                                final EmentaPedido pedido = Global.getInstance().pedidosEmenta.get(currentItem);

                                final boolean meiaDose = pedido.isMeiaDose();

                                // The product is looked up by the request's code on the worker
                                // thread.
                                final Produto product = DbAdapter.getInstance(AprovarEmenta.this).getProduct(pedido.getCodigo());
                                if (product != null)
                                {
                                    final Produto.OnConsumoBuiltListener listener = new Produto.OnConsumoBuiltListener()
                                    {
                                        @Override
                                        public void onConsumoBuilt(Consumo consumo)
                                        {
                                            // A null consumo is not inserted but still counts as
                                            // handled, so the loop moves past it.
                                            if (consumo != null)
                                                DbAdapter.getInstance(AprovarEmenta.this).insertConsumo(consumo, Alerts.ON);
                                            // Processa o próximo item
                                            currentItem++;
                                            canMoveToNext = true;
                                        }

                                        @Override
                                        public void onCancel()
                                        {
                                            // Cancelling one item ends the loop; items already
                                            // inserted stay in the database and are removed from
                                            // pedidosEmenta, and nothing is sent.
                                            abort = true;
                                        }
                                    };
                                    // toConsumo runs on the UI thread while the worker waits
                                    // below, so only one request is being built at a time.
                                    runOnUiThread(() -> {
                                        product.toConsumo(AprovarEmenta.this, Global.getInstance().mesa, Global.getInstance().lugar, 0, true, meiaDose, pedido.getComments(), pedido.getComplementares(), listener);
                                    });
                                }
                                else
                                {
                                    // Produto não encontrado, processa próximo item
                                    currentItem++;
                                    canMoveToNext = true;
                                }

                                // Aguarda até que possa passar para o próximo
                                while (!canMoveToNext && !abort)
                                {
                                    try
                                    {
                                        // Polls every 50 ms. An interrupt is only logged, so the
                                        // wait ends only through canMoveToNext or abort.
                                        Thread.sleep(50);
                                    }
                                    catch (InterruptedException e)
                                    {
                                        Logger.w(e);
                                    }
                                }
                            }

                            // Dialog and list changes go back to the UI thread.
                            runOnUiThread(() -> {
                                try
                                {
                                    // Any exception from dismissing is swallowed so the result
                                    // handling below still runs.
                                    pd.dismiss();
                                }
                                catch (Exception ignore)
                                {}

                                if (!abort)
                                {
                                    Global.getInstance().reloadConsumoAdapter();
                                    // The requests are cleared only after every consumo is
                                    // inserted, so a cancelled run can be approved again with the
                                    // remaining items.
                                    Global.getInstance().pedidosEmenta.clear();

                                    // postOrder may return without sending, but the activity
                                    // finishes with RESULT_OK either way.
                                    postOrder();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                else
                                {
                                    // With five requests and the third cancelled, currentItem is
                                    // 2. The first two are removed and three remain, with the
                                    // cancelled one first.
                                    Global.getInstance().pedidosEmenta.subList(0, currentItem).clear();
                                    // The adapter is notified because pedidosEmenta was just
                                    // trimmed.
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
                }
            }
        });

        final Button recusar = findViewById(R.id.RefuseEmenta);
        recusar.setOnClickListener(v ->
        {
            // Only a null list skips the dialog; an empty list still asks for confirmation.
            if (Global.getInstance().pedidosEmenta != null)
            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(AprovarEmenta.this, R.style.AppCompatDialogTheme)
                        .setMessage(R.string.ConfirmDeleteAllEmenta)
                        .setTitle(R.string.confirmacao)
                        .setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setNegativeButton(R.string.cancel, (dialog1, which1) ->
                        {
                            try {
                                dialog1.dismiss();
                            } catch (Exception ignored) {
                            }
                        })
                        .setPositiveButton(R.string.ok, (dialog1, which1) ->
                        {
                            // Discards every request without inserting any consumo.
                            Global.getInstance().pedidosEmenta.clear();
                            setResult(RESULT_OK);
                            finish();
                        });
                // The show call is handed to launchOnResumed, and any exception from it is
                // ignored. The lambda returns Unit.INSTANCE because the Kotlin function takes a
                // Unit-returning block.
                ExtensionsKt.launchOnResumed(AprovarEmenta.this, () ->
                {
                    try
                    {
                        builder.show();
                    }
                    catch (Exception ignored)
                    {
                    }
                    return Unit.INSTANCE;
                });
            }
        });

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // When AprovacaoEmenta is 0, every destroy, including the finishes after approve and
        // refuse, restarts the app's launch activity with CLEAR_TOP.
        if (Global.getInstance().AprovacaoEmenta == 0)
        {
            Intent nextIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nextIntent);
        }
    }

    /**
     * Sends the consumos of Global's mesa and lugar only after three checks pass in order: the
     * status exists, its value is 4, and there is a new consumo.
     */
    private void postOrder()
    {
        final SessionComunicator.TopStatus.Status status = GlobalCaixa.getInstance().getStatus();
        if (status == null)
            return;

        // Any other status value is passed to ErroDiaMsg and nothing is sent.
        if (status.getValue() != 4)
        {
            GlobalCaixa.ErroDiaMsg(AprovarEmenta.this, status.getValue());
            return;
        }

        // With no new consumo for this table and seat, an error dialog is shown instead of
        // sending.
        if (!DbAdapter.getInstance(AprovarEmenta.this).hasNewConsumo(Global.getInstance().mesa, Global.getInstance().lugar))
        {
            Global.getInstance().messageDialog(AprovarEmenta.this, R.string.no_consumo, R.string.error_error);
            return;
        }

        RequestsHandler.sendAll(Global.getInstance().mesa, Global.getInstance().lugar, AprovarEmenta.this, null);
    }
}
