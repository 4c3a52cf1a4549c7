/*
 * Lets the user pick options (comments) for a product from pages of option groups, collecting them
 * in a list that an optional maximum caps and that is handed back through a shared listener.
 * onCreate reads the group code, product description and maximum from the intent and loads every
 * group. It then builds a ViewPager2 whose first page is the requested group; each page fragment
 * is given its group and this activity. addOptionUntilMax appends to opcoesProduto, and
 * updateCommentList refreshes the toolbar count button and the popup list, whose rows delete
 * entries with a fade. Accept passes the list to Global's AddCommentListener; back reports a
 * cancel instead.
 */
package pt.dorririx.zsrestmobile.activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Iterator;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.fragments.SelectProdutoOpcaoFragment;
import pt.dorririx.zsrestmobile.entidades.EmentaComment;
import pt.dorririx.zsrestmobile.entidades.GrupoOpcoes;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

public class SelectProdutoOpcoes extends LanguagePackActivity {
    private AppCompatButton opcoes_button;
    private PopupWindow popup;
    private OpcoesPopupAdapter popupAdapter;
    /**
     * Options chosen so far, in the order added: shown in the popup, counted on the toolbar button
     * and passed as is to the listener on accept. onCreate replaces it with a new empty list.
     */
    private ArrayList<EmentaComment> opcoesProduto = new ArrayList();
    /**
     * All option groups from the database, loaded in onCreate before the pager adapter is built,
     * because GruposPagerAdapter reads this field in its constructor.
     */
    private ArrayList<GrupoOpcoes> grupos;
    public ViewPager2 pager;
    /**
     * Upper limit on the size of opcoesProduto, taken from the intent extra maxopcoes; 0, the
     * default, means no limit.
     */
    private int maxOpcoes = 0;

    /**
     * Adds an option unless the limit is reached. With maxOpcoes 3 and three options already
     * chosen, the comment is dropped and a warning dialog is shown; with maxOpcoes 0 every call
     * adds. Duplicates are not checked, so the same comment can be added twice.
     */
    public void addOptionUntilMax(EmentaComment comment) {
        if (this.maxOpcoes > 0 && this.opcoesProduto.size() >= this.maxOpcoes) {
            UIToolkit.showInformationDialog(this, this.getString(R.string.warning), this.getString(R.string.maxOpcoesReached), this.getString(R.string.ok), () -> {
                // Briefly flash the options button red
                int[] colors = new int[]{this.opcoes_button.getSolidColor(), Color.RED};
                // In the dialog's callback the background animates from the button's solid colour
                // to red and, with one repeat in mode 2 (REVERSE), back again, 200 ms each way.
                ValueAnimator colorAnimation = ObjectAnimator.ofInt(this.opcoes_button, "backgroundColor", colors);
                colorAnimation.setDuration(200);
                colorAnimation.setEvaluator(new ArgbEvaluator());
                colorAnimation.setRepeatCount(1);
                colorAnimation.setRepeatMode(2);
                colorAnimation.start();
            });
        } else {
            // Each successful add refreshes the button and the popup through updateCommentList.
            this.opcoesProduto.add(comment);
            this.updateCommentList();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_produto_opcoes);
        MaterialToolbar toolbar = (MaterialToolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        final View appBar = this.findViewById(R.id.app_bar);
        final View root = this.findViewById(R.id.root);
        // The root gets only the side insets, while the app bar also gets the top inset so the
        // toolbar clears the status bar and cutout. The insets are returned unconsumed, so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            root.setPadding(systemBars.left, root.getPaddingTop(), systemBars.right, root.getPaddingBottom());
            appBar.setPadding(systemBars.left, systemBars.top, systemBars.right, appBar.getPaddingBottom());
            return windowInsets;
        });
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back reports a cancel to the listener, if one is set, instead of handing over
                // the chosen options.
                if (Global.getInstance().AddCommentListener != null) {
                    Global.getInstance().AddCommentListener.onCancel();
                }

                // Disabling the callback first means a repeated back press during the exit
                // transition does not call onCancel a second time.
                this.setEnabled(false);
                SelectProdutoOpcoes.this.finishAfterTransition();
            }
        };
        this.getOnBackPressedDispatcher().addCallback(this, callback);
        // grupo picks the page shown first; if no group has that code, the pages keep the database
        // order.
        int intExtra = this.getIntent().getIntExtra("grupo", 0);
        String desc = this.getIntent().getStringExtra("descricao");
        this.maxOpcoes = this.getIntent().getIntExtra("maxopcoes", 0);
        DbAdapter db = DbAdapter.getInstance(this);
        this.grupos = db.getGrupos(false);
        this.pager = (ViewPager2) this.findViewById(R.id.OpcoesPager);
        TextView prodDescription1 = this.findViewById(R.id.prodDescription);
        prodDescription1.setText(desc);
        // Built after grupos is loaded, since the adapter orders the groups in its constructor.
        GruposPagerAdapter pagerAdapter = new GruposPagerAdapter(this, intExtra);
        this.pager.setAdapter(pagerAdapter);
        this.opcoesProduto = new ArrayList();
        this.opcoes_button = (AppCompatButton) toolbar.findViewById(R.id.button_opcoes);
        this.opcoes_button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_list, 0, 0, 0);
        // The button only appears once at least one option has been added.
        this.opcoes_button.setVisibility(View.GONE);
        if (desc != null) {
            this.setTitle(this.getString(R.string.title_activity_select_produto_opcoes) + "(" + desc + ")");
            toolbar.setTitle(this.getString(R.string.title_activity_select_produto_opcoes) + "(" + desc + ")");
        }

        LayoutInflater layoutInflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.opcoes_popup, null);
        // The popup holds the list of chosen options; it sizes to its content and closes on a
        // touch outside it.
        this.popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popup.setOutsideTouchable(true);
        this.popup.setTouchable(true);
        this.popup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.abc_menu_dropdown_panel_holo_light));
        this.popupAdapter = new OpcoesPopupAdapter(this);
        ListView listPopupOpcoes = (ListView) popupView.findViewById(R.id.listPopupOpcoes);
        listPopupOpcoes.setAdapter(this.popupAdapter);
        Button AddBtn = (Button) toolbar.findViewById(R.id.AcceptOpcoes);
        // Accept passes the live opcoesProduto list, not a copy, to OnAddComment, and closes the
        // activity even when no listener is set.
        AddBtn.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btadd_click));
            if (Global.getInstance().AddCommentListener != null) {
                Global.getInstance().AddCommentListener.OnAddComment(this.opcoesProduto);
            }

            this.finish();
        });
        this.opcoes_button.setOnClickListener(v -> {
            // The popup opens only when there is something to show.
            if (this.opcoesProduto != null && !this.opcoesProduto.isEmpty()) {
                this.popup.showAsDropDown(this.opcoes_button);
            }

        });
    }

    /**
     * Shows the button with a count (the size, a space, then the comentarios string) and fades it
     * in over 500 ms, or hides it when the list is empty. In both cases the popup list is told to
     * redraw, which keeps it in step with removals made from its own rows.
     */
    public void updateCommentList() {
        if (this.opcoesProduto != null && !this.opcoesProduto.isEmpty()) {
            this.opcoes_button.setVisibility(View.VISIBLE);
            // Colour 0 is fully transparent.
            this.opcoes_button.setBackgroundColor(0);
            this.opcoes_button.setText(this.opcoesProduto.size() + " " + this.getString(R.string.comentarios));
            this.opcoes_button.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            this.opcoes_button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_list, 0, 0, 0);
            AlphaAnimation animation1 = new AlphaAnimation(0.0F, 1.0F);
            animation1.setDuration(500L);
            animation1.setInterpolator(new LinearInterpolator());
            animation1.setFillAfter(false);
            this.opcoes_button.startAnimation(animation1);
        } else {
            this.opcoes_button.setVisibility(View.GONE);
        }

        this.popupAdapter.notifyDataSetChanged();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Serves opcoesProduto to the popup's ListView, reading the activity's list directly, so
     * notifyDataSetChanged is enough after that list changes.
     */
    public class OpcoesPopupAdapter extends BaseAdapter {
        Context context;

        OpcoesPopupAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            // A null list counts as empty.
            return SelectProdutoOpcoes.this.opcoesProduto != null ? SelectProdutoOpcoes.this.opcoesProduto.size() : 0;
        }

        public EmentaComment getItem(int position) {
            return SelectProdutoOpcoes.this.opcoesProduto.get(position);
        }

        /**
         * The position doubles as the id, so ids shift when an earlier row is removed.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            OpcoesPopupItemView result;
            // Rows are recycled: a convertView from this adapter is reused and only its content is
            // bound again.
            if (convertView == null) {
                result = SelectProdutoOpcoes.this.new OpcoesPopupItemView(this.context);
            } else {
                result = (OpcoesPopupItemView) convertView;
            }

            result.setContent(SelectProdutoOpcoes.this.opcoesProduto.get(position));
            return result;
        }
    }

    /**
     * Supplies one page per option group, ordered once at construction into its own list, so later
     * changes to grupos do not reach the pager.
     */
    public class GruposPagerAdapter extends FragmentStateAdapter {
        private final ArrayList<GrupoOpcoes> orderedGrupos;

        public GruposPagerAdapter(@NonNull FragmentActivity fragmentActivity, int grupo) {
            super(fragmentActivity);
            this.orderedGrupos = this.orderGrupos(grupo);
        }

        // The requested group comes first, followed by all the others
        private ArrayList<GrupoOpcoes> orderGrupos(int firstGrupo) {
            ArrayList<GrupoOpcoes> orderedGrupos = new ArrayList();
            Iterator iterator = SelectProdutoOpcoes.this.grupos.iterator();

            GrupoOpcoes g;
            // The first pass stops at the first group whose code matches, so at most one group is
            // placed at the front.
            while (iterator.hasNext()) {
                g = (GrupoOpcoes) iterator.next();
                if (g.getCodigo() == firstGrupo) {
                    orderedGrupos.add(g);
                    break;
                }
            }

            iterator = SelectProdutoOpcoes.this.grupos.iterator();

            // The second pass appends every other group in database order. For example, codes 5,
            // 2, 7 with firstGrupo 7 give 7, 5, 2. Any further group with the requested code is
            // left out by both passes.
            while (iterator.hasNext()) {
                g = (GrupoOpcoes) iterator.next();
                if (g.getCodigo() != firstGrupo) {
                    orderedGrupos.add(g);
                }
            }

            return orderedGrupos;
        }

        @NonNull
        public Fragment createFragment(int position) {
            // Each page is a new fragment given its group and a reference to this activity.
            SelectProdutoOpcaoFragment f = new SelectProdutoOpcaoFragment();
            f.setGrupo(this.orderedGrupos.get(position));
            f.setMainActivity(SelectProdutoOpcoes.this);
            return f;
        }

        public int getItemCount() {
            return this.orderedGrupos.size();
        }
    }

    /**
     * One popup row: the option's description and a trash icon that removes the option.
     */
    public class OpcoesPopupItemView extends FrameLayout {
        View view;
        TextView descricao;
        ImageView trash;
        Context context;

        public OpcoesPopupItemView(Context context) {
            super(context);
            this.context = context;
            this.InitView(context);
        }

        public OpcoesPopupItemView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            this.context = context;
            this.InitView(context);
        }

        public OpcoesPopupItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
            this.InitView(context);
        }

        public void InitView(Context context) {
            // Inflated with no parent and then added, so layout_ attributes on the inflated root
            // are not applied.
            this.addView(this.view = inflate(context, R.layout.opcoes_popup_item_detail, null));
            this.descricao = (TextView) this.view.findViewById(R.id.popupDetailDesc);
            this.trash = (ImageView) this.view.findViewById(R.id.popupDetailTrash);
        }

        public void setContent(EmentaComment pedido) {
            this.descricao.setText(pedido.getDescricao());
            // The listener is set again on every bind, so a recycled row deletes the option it
            // currently shows.
            this.trash.setOnClickListener(v -> {
                // Clearing the listener at once stops repeated taps during the 250 ms fade from
                // starting another removal.
                v.setOnClickListener(null);
                AlphaAnimation animation1 = new AlphaAnimation(1.0F, 0.0F);
                animation1.setDuration(250L);
                animation1.setInterpolator(new LinearInterpolator());
                this.startAnimation(animation1);
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        v.clearAnimation();
                        // ArrayList.remove(Object) drops the first element equal to pedido;
                        // updateCommentList then recounts the button and redraws the popup.
                        SelectProdutoOpcoes.this.opcoesProduto.remove(pedido);
                        SelectProdutoOpcoes.this.updateCommentList();
                        // When the last option goes, the popup is closed, with any exception from
                        // dismiss ignored, and the list is refreshed once more, which hides the
                        // button.
                        if (SelectProdutoOpcoes.this.opcoesProduto.isEmpty()) {
                            try {
                                SelectProdutoOpcoes.this.popup.dismiss();
                            } catch (Exception e) {
                            }

                            SelectProdutoOpcoes.this.updateCommentList();
                        }

                    }
                });
            });
        }
    }
}
