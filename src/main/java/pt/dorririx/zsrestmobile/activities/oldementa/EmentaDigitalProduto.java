/*
 * Shows the detail screen of one menu product and lets the guest add it to the current menu order.
 * onCreate reads the product, family and section ids from the launching Intent, loads the product
 * through DbAdapter and fills the image, translated texts, price, portion, calories, preparation
 * time, diet flags and suggested products. Tapping the select button chains callbacks: SelectDose
 * picks full or half dose, then, depending on Global's AprovacaoEmenta, group comments and
 * complementary products are chosen before the EmentaPedido is handed to Global.addPedidoEmenta
 * and the screen closes. A stock or availability check can disable the button, and idle time or
 * back navigation leave the screen.
 */
package pt.dorririx.zsrestmobile.activities.oldementa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.adapters.SugeridosAdapter;
import pt.dorririx.zsrestmobile.entidades.EmentaComment;
import pt.dorririx.zsrestmobile.entidades.EmentaPedido;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

public class EmentaDigitalProduto extends EmentaBaseActivity {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

		// Both ids default to 0 when the extra is absent, so a missing product or family id closes
		// the screen before any layout is inflated; a missing section id is allowed and passed on
		// as 0.
		int prodId = getIntent().getIntExtra("id_prod", 0);
		final int familiaId = getIntent().getIntExtra("id_fam", 0);
		final int seccaoId = getIntent().getIntExtra("id_seccao", 0);

		if(prodId == 0 || familiaId == 0){
			ActivityCompat.finishAfterTransition(this);
			return;
		}

		setContentView(R.layout.activity_ementa_digital_produto);

		final View root = findViewById(R.id.root);
		final RelativeLayout header = findViewById(R.id.header);
		// The base padding is captured once, before any inset dispatch, so each dispatch can
		// rebuild the padding from these values.
		final int basePaddingLeft = root.getPaddingLeft();
		final int basePaddingRight = root.getPaddingRight();
		final int basePaddingBottom = root.getPaddingBottom();

		ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
			Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()|WindowInsetsCompat.Type.displayCutout());

			// The insets are added to the original padding, so each new inset dispatch replaces
			// the previous values rather than adding to them.
			root.setPadding(basePaddingLeft + insets.left,
					root.getPaddingTop(),
					basePaddingRight + insets.right,
					basePaddingBottom + insets.bottom);

			// The header keeps its normal image height and grows by the top inset, while the
			// root's top padding is left unchanged.
			ViewGroup.LayoutParams headerParams = header.getLayoutParams();
			headerParams.height = insets.top + getResources().getDimensionPixelSize(R.dimen.proddetailimgsize);
			header.setLayoutParams(headerParams);

			// Return CONSUMED so the window insets are not passed down to descendant views.
			return WindowInsetsCompat.CONSUMED;
		});

		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				// The menu action bar is hidden before the exit transition starts.
				EmentaDigitalOld.hideEmentaActionBar(EmentaDigitalProduto.this);
				finishAfterTransition();
			}
		});

		// pvp is forwarded both to the product lookup and to the suggestions adapter.
		int pvp = getIntent().getIntExtra("pvp", 0);

		DbAdapter db = DbAdapter.getInstance(this);

	    final EmentaProduto prod = db.getEmentaProduto(prodId, familiaId, true, pvp);

	    // A product the database cannot return ends the screen in the else branch instead of
	    // showing empty fields.
	    if(prod != null){
	    	ImageView img = findViewById(R.id.imageSeccao);
	    	if(prod.getImgBitmap() != null){
	    		img.setImageBitmap(prod.getImgBitmap());
			}else{
				img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.menu_item_blank));
			}

		    TextView txt = findViewById(R.id.proddesc);
		    txt.setText(prod.getNomeTraducao(id_country));

			TextView txtdesc = findViewById(R.id.descricao);
		    txtdesc.setText(prod.getDescricaoTraducao(id_country));
		    
		    // Rounding to two places plus a minimum of two fraction digits makes, for example, 7.5
		    // display as 7.50 in the default locale's decimal style, followed by Global's MOEDA
		    // string; a price of 0 or less leaves the price text empty.
		    NumberFormat nf = DecimalFormat.getInstance(Locale.getDefault());
		    nf.setMinimumFractionDigits(2);

		    if(prod.getPrecovenda() > 0) {
		    	TextView txtprec = findViewById(R.id.preco);
		    	txtprec.setText(nf.format(Global.round(prod.getPrecovenda(),2)) + Global.getInstance().MOEDA);
		    }else{
		    	TextView txtprec = findViewById(R.id.preco);
		    	txtprec.setText("");
		    }

			// The portion count appears both in its own badge and inside the translated sentence,
			// e.g. 2 gives "Dose para 2 pessoas" with the default texts.
			if(prod.getPessoas() > 0){
				TextView pessoasNum = findViewById(R.id.pessoasNum);
				TextView txtdose = findViewById(R.id.txtdose);
				txtdose.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"dosepara","Dose para") + " " + prod.getPessoas() + " " + DbAdapter.getInstance(this).getTraducaoGeral(id_country,"pessoas","pessoas"));
				pessoasNum.setText(String.valueOf(prod.getPessoas()));
				pessoasNum.setVisibility(View.VISIBLE);
				findViewById(R.id.pessoasImg).setVisibility(View.VISIBLE);
				txtdose.setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.pessoasNum).setVisibility(View.INVISIBLE);
				findViewById(R.id.pessoasImg).setVisibility(View.INVISIBLE);
				findViewById(R.id.txtdose).setVisibility(View.GONE);
			}

			if(prod.getCalorias() > 0){
				TextView txtcalorias = findViewById(R.id.txtcalorias);
				txtcalorias.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"calorias","Calorias") + " : " + prod.getCalorias() + "kcal");
				txtcalorias.setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.txtcalorias).setVisibility(View.GONE);
			}

			if(prod.getTempo() > 0){
                // Minutes are split into hours and leftover minutes, e.g. 135 minutes gives 2
                // hours and 135 - 120 = 15 minutes, shown as 02:15.
                long hours = TimeUnit.MINUTES.toHours(prod.getTempo());
                long remainMinutes = prod.getTempo() - TimeUnit.HOURS.toMinutes(hours);

                // format time
                String time = String.format(Locale.getDefault(), "%02d", hours) + ":" + String.format(Locale.getDefault(), "%02d", remainMinutes);

				TextView txttempo = findViewById(R.id.txttempo);
				txttempo.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "tempo", "Tempo de Preparação") + " : " + time);
				txttempo.setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.txttempo).setVisibility(View.GONE);
			}

			((TextView) findViewById(R.id.titledescricao)).setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"informacoes","Informações"));
			((TextView) findViewById(R.id.txtalergenios)).setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"alergenio","Contém alergénios"));
			((TextView) findViewById(R.id.txtgluten)).setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"gluten","Sem glúten"));
			((TextView) findViewById(R.id.txtlactose)).setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"lactose","Sem lactose"));
			((TextView) findViewById(R.id.txtdieta)).setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"dieta","Dieta"));
			((TextView) findViewById(R.id.txtpicante)).setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"picante","Picante"));
			((TextView) findViewById(R.id.txtsal)).setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"sal","Sem sal"));
			((TextView) findViewById(R.id.txtvegetariano)).setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"vegetariano","Vegetariano"));

			// For each diet flag the label is removed from the layout when the flag is 0 or less,
			// while its icon only becomes INVISIBLE and so keeps its space.
			if(prod.getAlergenios() > 0){
				findViewById(R.id.txtalergenios).setVisibility(View.VISIBLE);
				findViewById(R.id.alergenios).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.txtalergenios).setVisibility(View.GONE);
				findViewById(R.id.alergenios).setVisibility(View.INVISIBLE);
			}
			if(prod.getGluten() > 0){
				findViewById(R.id.txtgluten).setVisibility(View.VISIBLE);
				findViewById(R.id.gluten).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.txtgluten).setVisibility(View.GONE);
				findViewById(R.id.gluten).setVisibility(View.INVISIBLE);
			}
			if(prod.getLactose() > 0){
				findViewById(R.id.txtlactose).setVisibility(View.VISIBLE);
				findViewById(R.id.lactose).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.txtlactose).setVisibility(View.GONE);
				findViewById(R.id.lactose).setVisibility(View.INVISIBLE);
			}
			if(prod.getDieta() > 0){
				findViewById(R.id.txtdieta).setVisibility(View.VISIBLE);
				findViewById(R.id.dieta).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.txtdieta).setVisibility(View.GONE);
				findViewById(R.id.dieta).setVisibility(View.INVISIBLE);
			}
			if(prod.getPicante() > 0){
				findViewById(R.id.txtpicante).setVisibility(View.VISIBLE);
				findViewById(R.id.picante).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.txtpicante).setVisibility(View.GONE);
				findViewById(R.id.picante).setVisibility(View.INVISIBLE);
			}
			if(prod.getSal() > 0){
				findViewById(R.id.txtsal).setVisibility(View.VISIBLE);
				findViewById(R.id.sal).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.txtsal).setVisibility(View.GONE);
				findViewById(R.id.sal).setVisibility(View.INVISIBLE);
			}
			if(prod.getVegetariano() > 0){
				findViewById(R.id.txtvegetariano).setVisibility(View.VISIBLE);
				findViewById(R.id.vegetariano).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.txtvegetariano).setVisibility(View.GONE);
				findViewById(R.id.vegetariano).setVisibility(View.INVISIBLE);
			}

		    final Button select = findViewById(R.id.selectProd);
		    // id_country and readOnlyMode are inherited fields; in read-only mode the select
		    // button is hidden and no ordering or stock logic runs.
		    if(!readOnlyMode) {
                select.setText(db.getTraducaoGeral(id_country,"escolher","Escolher"));
                select.setOnClickListener(v -> {
                    v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.button_click));

                    // Each tap builds a new EmentaPedido, so a cancelled dose or options dialog
                    // leaves nothing behind.
                    final EmentaPedido ep = new EmentaPedido();
                    ep.setFamilia(familiaId);
                    ep.setSeccao(seccaoId);
                    ep.setCodigo(prod.getCod_produto());
                    ep.setDescricao(prod.getNomeTraducao(id_country));

                    final Produto p = DbAdapter.getInstance(EmentaDigitalProduto.this).getProduct(prod.getCod_produto());
                    // When the product lookup fails the half-dose flag is 0, so SelectDose never
                    // dereferences the null product and goes straight to a full-dose choice.
                    int defaultMeiaDose = p != null ? p.getMeiadose() : 0;
                    // useDefaultDose is passed as false, so the dose is asked for whenever the
                    // product offers half doses with a positive half-dose price.
                    SelectDose(EmentaDigitalProduto.this, new Global.OnDoseChoiceListener() {
                        @Override
                        public void onDoseChoice(boolean isMeia) {
                            ep.setMeiaDose(isMeia);
                            // The half-dose prefix is added after the description was set from the
                            // translated name, so it is what the toast and the order show.
                            if (isMeia)
                                ep.setDescricao("(1/2) " + ep.getDescricao());

                            // With AprovacaoEmenta 0 the order is added at once without options;
                            // with 1 it goes through the option dialogs first; any other value
                            // adds nothing.
                            if (Global.getInstance().AprovacaoEmenta == 0) {
                                Global.getInstance().addPedidoEmenta(EmentaDigitalProduto.this, id_country, ep, 1);

                                UIToolkit.toast(EmentaDigitalProduto.this, DbAdapter.getInstance(EmentaDigitalProduto.this).getTraducaoGeral(id_country, "adicionado", getString(R.string.Adicionado)) + ": " + ep.getDescricao());

                                ActivityCompat.finishAfterTransition(EmentaDigitalProduto.this);
                            } else if (Global.getInstance().AprovacaoEmenta == 1) {
                                // Group comments are only asked for products with a nonzero
                                // cozinha value and a positive group; otherwise the flow skips
                                // straight to complementary products.
                                if (p != null && p.getCozinha() != 0 && p.getGrupo() > 0) {
                                    ep.SelectGroupOptions(EmentaDigitalProduto.this, id_country, p.getGrupo(), new Global.OnAddCommentListener() {
                                        @Override
                                        public void OnAddComment(ArrayList<EmentaComment> comments) {
                                            ep.setComments(comments);
                                            selectComplementares(ep);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } else
                                    selectComplementares(ep);
                            }
                        }

                        // Called from both branches of the approval-1 path, so the complementary
                        // step always comes last before the order is added.
                        private void selectComplementares(final EmentaPedido ep) {
                            ep.SelectComplementares(EmentaDigitalProduto.this, id_country, new Produto.OnComplementaresSelectListener() {
                                @Override
                                public void onComplementaresSelected(double promo, ArrayList<ProdutoComplementar> list, ArrayList<NiveisMenu> niveis_menu, int id_cupom, double cupom_desconto, boolean usar_desconto) {
                                    // Every chosen complement is checked for availability of one
                                    // unit; the first unavailable one shows a warning and returns,
                                    // so nothing is added and the screen stays open.
                                    for (ProdutoComplementar pc : list) {
                                        final Produto compl = DbAdapter.getInstance(EmentaDigitalProduto.this).getProduct(pc.getCodigo());
                                        if (!Global.isProductAvailable(EmentaDigitalProduto.this, compl, 1)) {
                                            Global.getInstance().messageDialog(EmentaDigitalProduto.this, R.string.ProdutoEsgotado, R.string.WarningTitle);
                                            return;
                                        }
                                    }

                                    ep.setComplementares(list);

                                    // The order is added with quantity 1, after its comments and
                                    // complements have been set.
                                    Global.getInstance().addPedidoEmenta(EmentaDigitalProduto.this, id_country, ep, 1);

                                    UIToolkit.toast(EmentaDigitalProduto.this, DbAdapter.getInstance(EmentaDigitalProduto.this).getTraducaoGeral(id_country, "adicionado", getString(R.string.Adicionado)) + ": " + ep.getDescricao());

                                    ActivityCompat.finishAfterTransition(EmentaDigitalProduto.this);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }

                        @Override
                            public void onCancel() {

                            }
                    }, defaultMeiaDose, false, false, p);
                });

                // Two stock models are handled: without useDisponibilidadeProdutos the product's
                // stock fields decide, otherwise its availability type decides.
                boolean esgotado = false;
                if (!Global.getInstance().useDisponibilidadeProdutos) {
                    // A stock-tracked product that cannot be sold without stock and has an
                    // existence of 0 or less is sold out; the database check in the else branch
                    // only runs when Global's VenderSemStock is 1.
                    if (prod.getStocks() == 1 && prod.getVendersemstock() == 0 && prod.getExistencia() <= 0)
                        esgotado = true;
                    //Caso o restaurante venda sem stock
                    else if (Global.getInstance().VenderSemStock == 1) {
                        esgotado = DbAdapter.getInstance(this).isProdutoEsgotado(prod.getCod_produto());
                    }
                } else {
                    if (prod.getTipoDisponibilidade() > 0) {
                        // The count starts at 1 for the unit about to be chosen and adds one for
                        // each matching order already in pedidosEmenta, e.g. an existence of 2
                        // with two matching orders gives 3 and marks the product sold out.
                        double cart_consm = 1;
                        if (Global.getInstance().pedidosEmenta != null && !Global.getInstance().pedidosEmenta.isEmpty()) {
                            for (EmentaPedido ep : Global.getInstance().pedidosEmenta) {
                                if (ep.getCodigo() == prod.getCod_produto())
                                    cart_consm++;
                            }
                        }

                        // Because && binds tighter than ||, availability type 1 always counts as
                        // sold out, and types above 1 are sold out only when existence is below
                        // the counted units.
                        if (prod.getTipoDisponibilidade() > 1 && prod.getExistencia() < cart_consm || prod.getTipoDisponibilidade() == 1)
                            esgotado = true;
                    }
                }

                // The database sold-out check applies on top of whichever model ran above, and a
                // sold-out product keeps a disabled red button with the translated sold-out text.
                if (esgotado || DbAdapter.getInstance(this).isProdutoEsgotado(prod.getCod_produto())) {
                    select.setEnabled(false);
                    select.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"esgotado",getString(R.string.esgotado)));
                    select.setBackgroundResource(R.drawable.button_red);
                }
            }else{
                select.setVisibility(View.GONE);
            }

		    // The suggestions panel starts invisible and is only shown when the product has a
		    // non-empty suggestion list.
		    findViewById(R.id.panelSugeridos).setVisibility(View.INVISIBLE);
		    if(prod.getSugeridos() != null && !prod.getSugeridos().isEmpty()){
				((TextView) findViewById(R.id.capSugeridos)).setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country, "sugestoes", getString(R.string.capSugeridos)));

		        LinearLayoutCompat innerlay = findViewById(R.id.innerLay);
		        SugeridosAdapter adj = new SugeridosAdapter(this, prod, id_country, seccaoId, pvp);
		        final int adapterCount = adj.getCount();
		        // Each suggestion row is built from the adapter with no recycled view and added
		        // directly to the linear layout, so every row is created once here.
		        for (int i = 0; i < adapterCount; i++) {
		            View item = adj.getView(i, null, null);
		            innerlay.addView(item);
		        }
		        findViewById(R.id.panelSugeridos).setVisibility(View.VISIBLE);
		    }
	    }else{
	    	ActivityCompat.finishAfterTransition(this);
	    }
	}

    @Override
    protected void onResume() {
        super.onResume();

        // The action bar's background is cleared on every resume before the menu action bar is set
        // up again for the current language.
        findViewById(R.id.ementaActionbar).setBackground(null);
        EmentaDigitalOld.setEmentaActionBar(this, id_country, null);
    }

    @Override
    protected void idleTime() {
        //IDLE TIME - RETURN TO MENU
        Intent inte = new Intent (getApplicationContext(), EmentaDigitalOld.class);
        // With CLEAR_TOP, if an instance of EmentaDigitalOld is already in the task, the
        // activities above it, this one included, are finished and it is brought back.
        inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(inte);
    }

    /**
     * The listener receives false for full dose and true for half dose; useDefaultDose skips every
     * check and reports defaultIsMeia directly.
     */
    public void SelectDose(Context mContext, final Global.OnDoseChoiceListener listener, int meia_dose, boolean useDefaultDose, final boolean defaultIsMeia, final Produto p){
        if(useDefaultDose)
        {
            if(listener!=null)
                listener.onDoseChoice(defaultIsMeia);
        }
        else
        {
            // The dialog is shown only when the product allows half doses and has a positive
            // half-dose price; p is read only in this case, so callers passing a null product must
            // pass a meia_dose other than 1.
            if(meia_dose == 1 && p.getPrecomeia() > 0)
            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatDialogTheme);
                builder.setCancelable(false);

                final String finalDoseTxt = DbAdapter.getInstance(this).getTraducaoGeral(id_country, "dose", mContext.getString(R.string.dose));
                final String finalMDoseTxt = DbAdapter.getInstance(this).getTraducaoGeral(id_country, "meiadose", mContext.getString(R.string.meiaDose));

                // The product's own dose labels win when present, and the translated generic
                // labels are used for null or empty ones.
                final String doseDesc = p.getDosedesc() != null && !p.getDosedesc().isEmpty() ? p.getDosedesc() : finalDoseTxt;
                final String mdoseDesc = p.getMeiadosedesc() != null && !p.getMeiadosedesc().isEmpty() ? p.getMeiadosedesc() : finalMDoseTxt;

                View view = getLayoutInflater().inflate(R.layout.ementa_select_dose, null);
                builder.setView(view);

                final TextView tv = view.findViewById(R.id.text);
                final Button btnDose = view.findViewById(R.id.dialogButtonDose);
                final Button btnMeiaDose = view.findViewById(R.id.dialogButtonMeiaDose);


                tv.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"pergDose",mContext.getString(R.string.MeiaDoseOption)));

                btnDose.setText(doseDesc);
                btnMeiaDose.setText(mdoseDesc);

                final AlertDialog dialog = builder.create();
                // The title bar is removed before the dialog is shown, since window features must
                // be requested before the dialog's content is created.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // The back arrow closes the dialog and tells the listener to cancel; the dialog
                // cannot be cancelled any other way.
                view.findViewById(R.id.iv_go_back).setOnClickListener(v -> {
                    dialog.dismiss();
                    listener.onCancel();
                });

                // Exceptions from dismiss are swallowed so the dose choice still reaches the
                // listener.
                btnDose.setOnClickListener(v -> {
                    try
                    {
                        dialog.dismiss();
                    } catch (Exception e){}

                    if (listener != null)
                        listener.onDoseChoice(false);
                });
                btnMeiaDose.setOnClickListener(v -> {
                    try
                    {
                        dialog.dismiss();
                    } catch (Exception e){}

                    if (listener != null)
                        listener.onDoseChoice(true);
                });

                // Showing the dialog goes through ExtensionsKt.launchOnResumed, and any exception
                // from show is swallowed; the lambda returns Unit because the helper takes a
                // Kotlin function.
                ExtensionsKt.launchOnResumed( this, () -> {
                    try
                    {
                        dialog.show();
                    } catch (Exception e){}
                    return Unit.INSTANCE;
                });
            }
            else {
                // Products without a usable half dose skip the dialog and report a full dose right
                // away.
                if (listener != null)
                {
                    listener.onDoseChoice(false);
                }
            }
        }
    }
}
