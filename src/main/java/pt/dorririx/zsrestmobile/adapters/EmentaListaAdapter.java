/*
 * Shows the pending menu orders held in the shared Global pedidosEmenta list, one row per order
 * with its description, comment lines and "+"-prefixed complements, and lets the user accept,
 * delete or re-comment each one. Accepting turns the order into a consumption for the current
 * Global table and seat, stores it and drops the order from the shared list; deleting asks for
 * confirmation first. Both paths fade the row out over 250 ms before acting and close the hosting
 * activity once the list becomes empty. The adapter keeps no list of its own, so counts and rows
 * reflect the shared list as it is at each call.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.EmentaComment;
import pt.dorririx.zsrestmobile.entidades.EmentaPedido;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.helpers.Alerts;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

public class EmentaListaAdapter extends BaseAdapter {

    /**
     * Activity used to inflate rows, build dialogs and toasts, and be finished when no orders
     * remain.
     */
    FragmentActivity context;


    public EmentaListaAdapter(FragmentActivity context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null shared list counts as empty, but getItem and getView read it without this check,
        // so they are only reached while the list exists.
        if (Global.getInstance().pedidosEmenta != null) {
            return Global.getInstance().pedidosEmenta.size();
        } else {
            return 0;
        }
    }

    @Override
    public EmentaPedido getItem(int i) {
        return Global.getInstance().pedidosEmenta.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new item view is built on every call, so each row's listeners capture the order at
        // position i.
        convertView = new EmentaListaItemView(context);
        ((EmentaListaItemView) convertView).setContent(Global.getInstance().pedidosEmenta.get(i));
        return convertView;
    }

    /**
     * Row view whose listeners change the shared list and then call the outer adapter's
     * notifyDataSetChanged. Its fields hold the inflated child views and the order most recently
     * bound by setContent.
     */
    private class EmentaListaItemView extends FrameLayout {

        View view;
        TextView descricao;
        TextView comments;
        TextView comps;
        ImageView trash;
        ImageView accept;
        ImageView comment;
        EmentaPedido pedido;
        FragmentActivity context;

        public EmentaListaItemView(FragmentActivity context) {
            super(context);
            this.context = context;
            InitView(context);
        }

        public void InitView(FragmentActivity context) {
            view = View.inflate(context, R.layout.ementa_lista_item_detail, null);
            addView(view);
            descricao = view.findViewById(R.id.listaDetailDesc);
            comments = view.findViewById(R.id.listaComments);
            comps = view.findViewById(R.id.listaComplementares);
            trash = view.findViewById(R.id.listaDetailTrash);
            accept = view.findViewById(R.id.listaDetailAccept);
            comment = view.findViewById(R.id.listaDetailComment);
        }

        /**
         * Looks the order's product up by code; if the database has no match, nothing happens. The
         * order's half-dose flag, comments and complements go to toConsumo with 0.0 and true as
         * given. Only once the consumption is built is it inserted with alerts on, the consumption
         * list reloaded and the order removed; on cancel the order stays in the list.
         */
        public void addProduct() {
            Produto produto = DbAdapter.getInstance(context).getProduct(pedido.getCodigo());
            if (produto != null) {
                produto.toConsumo(context, Global.getInstance().mesa, Global.getInstance().lugar, 0.0, true,
                        pedido.isMeiaDose(), pedido.getComments(), pedido.getComplementares(), new Produto.OnConsumoBuiltListener() {
                            @Override
                            public void onConsumoBuilt(Consumo consumo) {
                                DbAdapter.getInstance(context).insertConsumo(consumo, Alerts.ON);
                                Global.getInstance().reloadConsumoAdapter();
                                Global.getInstance().pedidosEmenta.remove(pedido);
                                notifyDataSetChanged();
                                UIToolkit.toast(context, context.getString(R.string.Adicionado) + " " + consumo.getDescricao());
                                // For example, accepting the only remaining order empties the list
                                // and finishes the activity.
                                if (Global.getInstance().pedidosEmenta.isEmpty()) {
                                    context.finish();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        }

        /**
         * Binds one order and rewires all three buttons to it; it must run before any click, since
         * addProduct and the listeners read pedido.
         */
        public void setContent(EmentaPedido element) {
            pedido = element;
            descricao.setText(element.getDescricao());
            // Comment descriptions are joined with newlines, with none before the first, so
            // comments A and B give "A\nB". An empty result hides the view with INVISIBLE, which
            // keeps its space in the layout.
            StringBuilder commentsStr = new StringBuilder();
            if (element.getComments() != null && !element.getComments().isEmpty()) {
                for (EmentaComment comment : element.getComments()) {
                    if (commentsStr.length() > 0) commentsStr.append("\n");
                    commentsStr.append(comment.getDescricao());
                }
            }
            comments.setText(commentsStr.toString());
            if (commentsStr.length() == 0) {
                comments.setVisibility(INVISIBLE);
            } else {
                comments.setVisibility(VISIBLE);
            }

            if (commentsStr.length() == 0) {
                comments.setVisibility(INVISIBLE);
            } else {
                comments.setVisibility(VISIBLE);
            }

            // Complements are joined the same way, each prefixed with "+ ", so complements A and B
            // give "+ A\n+ B".
            String complementaresStr = "";
            if (element.getComplementares() != null && !element.getComplementares().isEmpty()) {
                for (ProdutoComplementar complementar : element.getComplementares()) {
                    if (!complementaresStr.isEmpty()) {
                        complementaresStr += "\n";
                    }
                    complementaresStr += "+ " + complementar.getDescricao();
                }
            }
            comps.setText(complementaresStr);
            if (complementaresStr.isEmpty()) {
                comps.setVisibility(INVISIBLE);
            } else {
                comps.setVisibility(VISIBLE);
            }

            // The fade runs on the whole row, and addProduct waits for it to end, so the row
            // disappears before the list changes under it.
            accept.setOnClickListener((clicked) -> {
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(250);
                animation.setInterpolator(new LinearInterpolator());
                this.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        clicked.clearAnimation();
                        addProduct();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            });

            trash.setOnClickListener((clicked) -> {
                // Cancel only dismisses the dialog. OK fades the row, then removes this order by
                // object from the shared list, refreshes, and finishes the activity if nothing is
                // left.
                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(context, R.style.AppCompatDialogTheme)
                        .setMessage(R.string.ConfirmDeleteEmenta)
                        .setTitle(R.string.confirmacao)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            try {
                                dialog.dismiss();
                            } catch (Exception ignore) {
                            }
                        })
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            Animation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(250);
                            animation.setInterpolator(new LinearInterpolator());
                            this.startAnimation(animation);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    clicked.clearAnimation();
                                    Global.getInstance().pedidosEmenta.remove(pedido);
                                    notifyDataSetChanged();
                                    if (Global.getInstance().pedidosEmenta.isEmpty()) {
                                        context.finish();
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        });

                // Showing the dialog is handed to launchOnResumed, and any exception from show is
                // swallowed. The lambda returns Unit.INSTANCE because the callback is a Kotlin
                // function that returns Unit.
                ExtensionsKt.launchOnResumed(context, () -> {
                    try {
                        deleteDialog.show();
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                });
            });

            // The button is disabled while the comment dialog is open, so repeated taps cannot
            // open more than one, and it is re-enabled on either a result or a cancel.
            comment.setOnClickListener((clicked) -> {
                comment.setEnabled(false);
                Produto prod = DbAdapter.getInstance(context).getProduct(pedido.getCodigo());
                if (prod != null) {
                    prod.AddComment(context, true, prod.getGrupo(), prod.getDescricao(), new Global.OnAddCommentListener() {
                        @Override
                        public void OnAddComment(ArrayList<EmentaComment> comments) {
                            // A null or empty result keeps the order's existing comments rather
                            // than clearing them.
                            if (comments != null && !comments.isEmpty()) {
                                pedido.setComments(comments);
                            }
                            notifyDataSetChanged();
                            comment.setEnabled(true);
                        }
                        @Override
                        public void onCancel() {
                            comment.setEnabled(true);
                        }
                    });
                } else {
                    UIToolkit.toast(context, R.string.invalid_product);
                }
            });
        }

    }

}
