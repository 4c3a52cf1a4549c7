/*
 * Shows the same shared Global pedidosEmenta list inside a popup, one row per order with its
 * description and a delete button. Deleting fades the row out, removes the order, dismisses
 * Global's ementaPopupWindow once the list is empty, and asks Global to refresh the checkout using
 * the country id last given to setLanguage.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.EmentaPedido;
import pt.dorririx.zsrestmobile.helpers.Global;

public class EmentaPopupAdapter extends BaseAdapter {

    /**
     * Stays null until setLanguage is called, then is passed unchanged to updateEmentaCheckout.
     */
    String id_country;

    /**
     * Refreshes the rows so they are drawn again after the country changes.
     */
    public void setLanguage(String country_id) {
        id_country = country_id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        // Recycled rows are reused, and setContent rebinds the order and the delete listener each
        // time, so a reused row does not act on its previous order.
        if (convertView == null) {
            convertView = new EmentaPopupItemView(parent.getContext());
        }
        ((EmentaPopupItemView) convertView).setContent(Global.getInstance().pedidosEmenta.get(i));
        return convertView;
    }

    public class EmentaPopupItemView extends FrameLayout {

        Context context;
        View view;
        TextView descricao;
        ImageView trash;
        EmentaPedido pedido;

        public EmentaPopupItemView(Context context) {
            super(context);
            this.context = context;
            InitView(context);
        }

        public EmentaPopupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.context = context;
            InitView(context);
        }

        public EmentaPopupItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
            InitView(context);
        }

        public void InitView(Context context) {
            view = View.inflate(context, R.layout.ementa_popup_item_detail, null);
            addView(view);
            descricao = view.findViewById(R.id.popupDetailDesc);
            trash = view.findViewById(R.id.popupDetailTrash);
        }

        /**
         * Runs from getView every time the row is shown, which also restores the trash listener
         * that an earlier click cleared.
         */
        public void setContent(EmentaPedido element) {
            pedido = element;
            descricao.setText(element.getDescricao());
            trash.setOnClickListener((clicked) -> {
                // Clearing the listener first stops further taps during the 250 ms fade from
                // removing the order again.
                clicked.setOnClickListener(null);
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
                        // Removes the bound element itself, then dismisses the popup only when no
                        // orders remain. A failure in dismiss is ignored, so the checkout update
                        // and the refresh still run.
                        Global.getInstance().pedidosEmenta.remove(element);
                        if (Global.getInstance().pedidosEmenta.isEmpty()) {
                            try {
                                Global.getInstance().ementaPopupWindow.dismiss();
                            } catch (Exception ignore) {
                            }
                        }
                        Global.getInstance().updateEmentaCheckout(context, id_country);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            });
        }

    }

}
