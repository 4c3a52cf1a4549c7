/*
 * Shows operators as tiles with a name and a picture and reports taps to the given listener.
 * getView binds the operator at each position into a recycled ZsButtonView. The view keeps the
 * operator it last displayed, so a tap reports the operator currently shown, not the one the view
 * was created for.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Operator;

public class OperatorsAdapter extends BaseAdapter {
    /**
     * The caller's list is kept as passed; a null list counts as empty.
     */
    private final ArrayList<Operator> operadores;
    private final Context ctx;

    /**
     * May be null, in which case taps are ignored.
     */
    private final OnEmpClickListener listener;

    public interface OnEmpClickListener {
        void OnClick(Operator operador, View view);
    }

    public OperatorsAdapter(Context context, ArrayList<Operator> operadores, OnEmpClickListener listener) {
        this.ctx = context;
        this.operadores = operadores;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (operadores != null && !operadores.isEmpty()) {
            return operadores.size();
        } else {
            return 0;
        }
    }

    @Override
    public Operator getItem(int position) {
        return operadores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Operator operador = operadores.get(position);
        ZsButtonView zsButtonView;
        if (view == null) {
            zsButtonView = new ZsButtonView(ctx, listener);
        } else {
            zsButtonView = (ZsButtonView) view;
        }

        zsButtonView.setOperador(operador);
        return zsButtonView;
    }

    /**
     * Static, so it holds no reference to the adapter; the listener is passed in at construction.
     */
    private static class ZsButtonView extends FrameLayout {
        private TextView desc;
        private ImageView img;
        private Operator operador;
        private final OnEmpClickListener listener;

        public ZsButtonView(Context context, OnEmpClickListener listener) {
            super(context);
            this.listener = listener;
            InitView(context);
        }

        public void setOperador(Operator operador) {
            this.operador = operador;
            desc.setText(operador.getNome_empregado());

            // Falls back to a placeholder icon when the operator has no picture, so a recycled
            // tile does not show a previous operator's image.
            Bitmap image = this.operador.getImagem();
            if (image != null) {
                img.setImageBitmap(this.operador.getImagem());
            } else {
                img.setImageResource(R.drawable.ic_person_outline);
            }
        }

        public void InitView(Context context) {
            View root = View.inflate(context, R.layout.empregado, null);
            this.addView(root);

            desc = root.findViewById(R.id.descEmp);
            img = root.findViewById(R.id.imgEmpregado);

            // The click handler is attached to the card once, at inflation, and reads the operator
            // field at click time.
            View view = root.findViewById(R.id.card_empregado);
            view.setOnClickListener(v -> {
                if (this.listener != null)
                    this.listener.OnClick(operador, v);
            });
        }
    }
}
