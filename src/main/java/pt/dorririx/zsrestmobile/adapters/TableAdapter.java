/*
 * Adapts a list of Mesa objects into views for an AdapterView, one TableView per table. getView
 * reuses or creates a TableView, and setTable rebinds it with the table's name or number, state
 * colour, total, people count and suspended icon. It also installs a click listener that reports
 * the table's numeroobjecto to the SelectMesa.OnClickMesaListener. The Global settings for
 * currency, people display and animations are read each time a view is bound or clicked.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.SelectMesa;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.helpers.Global;

public class TableAdapter extends BaseAdapter {
    Context context;
    private ArrayList<Mesa> mesas;
    private SelectMesa.OnClickMesaListener clickMesa;

    /**
     * A null list is replaced by an empty one so getCount returns 0; a non-null list is kept by
     * reference, not copied.
     */
    public TableAdapter(Context context, ArrayList<Mesa> mesas_, SelectMesa.OnClickMesaListener click) {
        this.context = context;
        this.mesas = new ArrayList<Mesa>();
        this.clickMesa = click;

        if (mesas_ != null) {
            this.mesas = mesas_;
        }
    }

    /**
     * Swaps the backing list reference as given.
     */
    public void setMesas(ArrayList<Mesa> mesas){
        this.mesas = mesas;
    }

    public int getCount() {
        return mesas.size();
    }

    /**
     * Returns null for positions past the end instead of throwing.
     */
    public Object getItem(int position) {
        if (mesas.size() > position) {
            return mesas.get(position);
        } else {
            return null;
        }
    }

    /**
     * Every item reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Recycled views are rebound through setTable, which is why setTable sets every visibility
     * explicitly rather than only turning things on.
     */
    public View getView(int pos, View convertView, ViewGroup parent) {

        Mesa mesa = mesas.get(pos);

        if (convertView == null) {
            convertView = new TableView(context);
        }

        ((TableView) convertView).setTable(mesa);

        return convertView;
    }


    private class TableView extends FrameLayout {

        private TextView desc, total, pessoas;
        private ImageView estado, pessoasimg, suspensos;

        private Mesa mesa;


        public TableView(Context context, AttributeSet attrs) {
            super(context, attrs);
            InitView(context);
        }

        public TableView(Context context) {
            super(context);
            InitView(context);
        }

        public void setTable(final Mesa table) {
            mesa = table;

            // A null, empty or whitespace-only name falls back to the table number.
            if (mesa.getNome() != null && !mesa.getNome().trim().isEmpty())
                desc.setText(mesa.getNome());
            else
                desc.setText(String.valueOf(mesa.getNumeroobjecto()));

            // Maps state codes to colours: 0/1 green, 2 red, 10/11 yellow, 6 red-green, 5 blue.
            // Any other code sets no image, so a recycled view keeps its previous icon.
            switch (mesa.getEstado()) {
                case 1:
                case 0:
                    estado.setImageResource(R.drawable.ic_circle_green);
                    break;
                case 2:
                    estado.setImageResource(R.drawable.ic_circle_red);
                    break;
                case 11:
                case 10:
                    estado.setImageResource(R.drawable.ic_circle_yellow);
                    break;
                case 6:
                    estado.setImageResource(R.drawable.ic_circle_redgreen);
                    break;
                case 5:
                    estado.setImageResource(R.drawable.ic_circle_blue);
                    break;
            }

            // Hidden first and shown only for a positive total. For 12.5 it shows 12.50, then the
            // Global MOEDA text, using the default locale's decimal separator.
            total.setVisibility(INVISIBLE);
            if (mesa.getTotal() > 0) {
                total.setVisibility(VISIBLE);
                total.setText(String.format(Locale.getDefault(), "%.2f " + Global.getInstance().MOEDA, mesa.getTotal()));
            }

            // The people count shows only when the pessoasMesa setting is 0, the table has people
            // and it has at most one subconta; otherwise the count is hidden and its text reset to
            // 0.
            if (Global.getInstance().pessoasMesa == 0 && mesa.getPessoas() > 0 && mesa.getSubcontas() <= 1) {
                pessoasimg.setVisibility(VISIBLE);
                pessoas.setVisibility(VISIBLE);
                pessoas.setText(String.valueOf(mesa.getPessoas()));
            } else {
                pessoasimg.setVisibility(INVISIBLE);
                pessoas.setVisibility(INVISIBLE);
                pessoas.setText(String.valueOf(0));
            }

            // States 10 and 11 override the earlier steps: people are hidden and the total always
            // shows "..." even when it is 0, so this must stay after them.
            if (mesa.getEstado() == 10 || mesa.getEstado() == 11) {
                pessoasimg.setVisibility(INVISIBLE);
                pessoas.setVisibility(INVISIBLE);

                total.setVisibility(VISIBLE);
                total.setText("...");
            }

            // GONE also removes the icon's space from the layout, unlike INVISIBLE above.
            suspensos.setVisibility(mesa.getSuspensos() == 1 ? VISIBLE : GONE);

            // The listener is replaced on every bind and reads the field mesa at click time, so a
            // recycled view reports the table it currently shows.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.getInstance().showAnimations) {
                        // With animations on, the callback waits until the click animation ends;
                        // otherwise it fires at once.
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.button_click);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                if (mesa != null && clickMesa != null) {
                                    clickMesa.onClickMesa(mesa.getNumeroobjecto());
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        v.startAnimation(animation);
                    } else {

                        if (mesa != null && clickMesa != null) {
                            clickMesa.onClickMesa(mesa.getNumeroobjecto());
                        }
                    }
                }
            });
        }

        public void InitView(final Context context) {
            // Inflates the table layout with no parent and adds it as the only child; both
            // constructors call this before any setTable.
            addView(View.inflate(context, R.layout.mesa, null));

            desc = findViewById(R.id.numMesa);
            estado = findViewById(R.id.imgEstado);
            total = findViewById(R.id.txtTotalMesa);
            pessoas = findViewById(R.id.txtCntPessoas);
            pessoasimg = findViewById(R.id.imgPessoas);
            suspensos = findViewById(R.id.imgSuspensos);
        }
    }
}
