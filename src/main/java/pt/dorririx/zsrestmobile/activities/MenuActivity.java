/*
 * Runs the screen where one composite menu product (composto 2) is built level by level, and
 * reports the result through the shared Global menuListener. initialize reads the product and the
 * intent extras, prepares the level list either fresh or from saved JSON or structure data, and
 * binds the adapters. Picking a product in the grid goes through addProduct, which runs comment,
 * complement, quantity or nested-menu prompts before it marks the product as selected on its
 * level. Every change ends in refreshConsumoMenu, which rebuilds the consumo lines from the
 * levels' selection state and recomputes the total. The legacy model keeps one product per level
 * through idSelected, while the V2 model, chosen by the menusV2 preference, keeps several products
 * with quantities in selectedExts; AcceptMenu validates the levels, applies the pricing policy and
 * hands the lines to the listener.
 */
package pt.dorririx.zsrestmobile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Objects;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.views.HorizontalListView;
import pt.dorririx.zsrestmobile.adapters.ConsumoActionListener;
import pt.dorririx.zsrestmobile.adapters.MenuConsumoAdapter;
import pt.dorririx.zsrestmobile.adapters.MenuNivelAdapter;
import pt.dorririx.zsrestmobile.adapters.MenuProdutosAdapter;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.EmentaComment;
import pt.dorririx.zsrestmobile.entidades.Familia;
import pt.dorririx.zsrestmobile.entidades.GrupoOpcoes;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.entidades.Zona;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenuExt;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.entidades.produto.ZSRestEstruturaMenuTradicional;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.DialogType;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

/**
 * This code defines MenuActivity.java, which is responsible for handling a menu system within an app, 
 * especially focusing on product menus (composite products with multiple levels). It manages the UI 
 * for displaying levels, products within those levels, and the current consumption list.
 */
public class MenuActivity extends LanguagePackActivity implements View.OnClickListener, ConsumoActionListener {

	/**
	 * The menu product being built, loaded in initialize from the "codigo" extra; its levels, zone
	 * price, pricing policy and code feed the rest of the screen.
	 */
	Produto prod = null;
	HorizontalListView niveisList;
	ListView listConsumo;
	View acceptBtn, cancelBtn;
	/**
	 * Every level of the menu with its selection state (idSelected, selectedExts, selectedMenu,
	 * comentarios); refreshConsumoMenu rebuilds the visible lines from it, and it is passed back
	 * to the listener on accept.
	 */
	ArrayList<NiveisMenu> niveismenu = new ArrayList<>();
	/**
	 * The list instance shown by consumoAdapter. refreshConsumoMenu clears and refills it in place
	 * so the adapter keeps seeing it; wherever the field is reassigned, a new MenuConsumoAdapter
	 * is bound to the new list.
	 */
	ArrayList<ProdutoComplementar> consumoMenu = new ArrayList<>();
	MenuNivelAdapter niveisAdapter;
	MenuProdutosAdapter prodAdapter;
	MenuConsumoAdapter consumoAdapter;
	/**
	 * True when the activity was opened with saved menu data (json or estrutura extras); in that
	 * case the default products of each level are not auto-added.
	 */
	boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menuprod);

		View rootView = findViewById(R.id.root);
		View appBar = findViewById(R.id.appbar);
		// The layout marks its phone variant through the root view's tag, and the two variants
		// take the system bar and cutout insets differently below.
		boolean isPhoneRot = Objects.equals(rootView.getTag(), "PhoneLayout");

		ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
			Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

			// Phone variant: the root absorbs the left, right and bottom insets as padding and the
			// app bar takes the top inset.
			if (isPhoneRot) {
				rootView.setPadding(insets.left, rootView.getPaddingTop(), insets.right, insets.bottom);
				appBar.setPadding(appBar.getPaddingLeft(), insets.top, appBar.getPaddingRight(), appBar.getPaddingBottom());
			} else {
				// Other variant: the root only takes the side insets, so the bottom inset goes
				// instead to the action buttons' margins and to the product grid's padding.
				appBar.setPadding(appBar.getPaddingLeft(), insets.top, appBar.getPaddingRight(), appBar.getPaddingBottom());
				rootView.setPadding(insets.left, rootView.getPaddingTop(), insets.right, rootView.getPaddingBottom());
				appBar.setPadding(appBar.getPaddingLeft(), insets.top, appBar.getPaddingRight(), appBar.getPaddingBottom());
				View acceptBtns = findViewById(R.id.MenuActionBtns);
				if (acceptBtns != null) {
					ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) acceptBtns.getLayoutParams();
					// The right margin is the right inset plus the dpToPx(8) value, and the bottom
					// margin is the bottom inset.
					p.setMargins(p.leftMargin, p.topMargin, insets.right + ExtensionsKt.dpToPx(8, this), insets.bottom);
				}
				GridView gridView = findViewById(R.id.gridViewProdutos);
				if (gridView != null) {
					gridView.setPadding(insets.left, gridView.getPaddingTop(), gridView.getPaddingRight(), insets.bottom);
				}
			}
			// Returning CONSUMED stops the insets from being dispatched further to child views,
			// since the padding set here already accounts for them.
			return WindowInsetsCompat.CONSUMED;
		});

		// Number of menus ordered, defaulting to 1; it is only handed back unchanged to the
		// listener in AcceptMenu.
		MenuQtd = getIntent().getIntExtra("MenuQtd", 1);
		// Chooses between the legacy one-product-per-level model and the V2 multi-select model for
		// the whole screen; it must be read before initialize, whose level loading branches on it.
		menuIsV2 = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("menusV2", false);

		// setViews must run before initialize, which rebinds listConsumo and relies on it having
		// been found.
		setViews();
		// If the product is missing, isn't a composite menu, or the saved data is empty, the
		// screen goes straight back to MainActivity.
		if (!initialize()) {
			Intent i = new Intent(MenuActivity.this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
			this.finish();
		} else {
			// Default products are only pre-added for a new menu; an edited menu already carries
			// its selections.
			if (!isEdit) carregaProdutosDefault();
		}

		// System back notifies the listener and closes with the transition, without starting
		// MainActivity as cancelMenu does.
		OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				if (Global.getInstance().menuListener != null) {
					Global.getInstance().menuListener.onCancel();
				}
				finishAfterTransition();
			}
		};
		getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

		MaterialToolbar toolbar = findViewById(R.id.toolbar);
		// This replaces the navigation listener set in initialize, so the toolbar arrow and system
		// back follow the same path.
		toolbar.setNavigationOnClickListener(v -> onBackPressedCallback.handleOnBackPressed());
	}

	/**
	 * Linear search of niveismenu by level number; returns null when no level has that number or
	 * the list is null or empty.
	 */
	private NiveisMenu getNivel(int nivel) {
		if (niveismenu != null && !niveismenu.isEmpty()) {
			for (NiveisMenu nm : niveismenu) {
				if (nm.getNivel() == nivel) return nm;
			}
		}
		return null;
	}

	/**
	 * Collects, for each level above 1, the first product flagged produtodefault 1; level 1 is
	 * skipped and a level with no default contributes nothing.
	 */
	private ArrayList<NiveisMenuExt> getDefaults() {
		ArrayList<NiveisMenuExt> defaults = new ArrayList<>();
		if (niveismenu != null && !niveismenu.isEmpty()) {
			for (NiveisMenu nm : niveismenu) {
				if (nm.getNivel() > 1) {
					for (NiveisMenuExt e : nm.getProducts()) {
						if (e.getProdutodefault() == 1) {
							defaults.add(e);
							break;
						}
					}
				}
			}
		}
		return defaults;
	}

	/**
	 * Pre-selects each default product through addProduct, then makes current the level whose
	 * number DbAdapter returns for this menu product.
	 */
	private void carregaProdutosDefault() {
		ArrayList<NiveisMenuExt> defaults = getDefaults();
		if (!defaults.isEmpty()) {

			for (NiveisMenuExt e : defaults) {
				// A default whose product code isn't found in the database is skipped without a
				// message.
				Produto produto = DbAdapter.getInstance(this).getProduct(e.getCodigo());
				if (produto != null) {
					// An unavailable default only shows a warning and is not added; the remaining
					// defaults still go ahead.
					if (!Global.isProductAvailable(this, produto, 1d)) {
						Global.getInstance().messageDialog(this, produto.getDescricao() + "\n" + getString(R.string.ProdutoEsgotado), R.string.WarningTitle);
					} else {
						NiveisMenu currentNivel = getNivel(e.getNivel());
						if (currentNivel != null) {
							// The price starts at the level entry's own price; opcaopvp 1 to 10
							// swaps in one of the product's price tiers, e.g. opcaopvp 3 uses
							// getPvp3, while any other value keeps the entry price.
							double preco = e.getPreco();
							if (e.getOpcaopvp() > 0) {
								switch (e.getOpcaopvp()) {
									case 1 -> preco = produto.getPrecovenda();
									case 2 -> preco = produto.getPvp2();
									case 3 -> preco = produto.getPvp3();
									case 4 -> preco = produto.getPvp4();
									case 5 -> preco = produto.getPvp5();
									case 6 -> preco = produto.getPvp6();
									case 7 -> preco = produto.getPvp7();
									case 8 -> preco = produto.getPvp8();
									case 9 -> preco = produto.getPvp9();
									case 10 -> preco = produto.getPvp10();
								}
							}
							// Writing the chosen price into the product and linking it to its
							// level entry lets addProduct and the later steps see which entry it
							// came from.
							produto.setPrecovenda(preco);
							produto.setParentMenuExt(e);
							// addProduct may open prompts and finish later, so several defaults
							// can have prompts open at the same time.
							addProduct(produto, currentNivel);
						}
					}
				}
			}
			// Runs only when at least one default existed; if no level has the returned number,
			// setCurrentNivel receives null and leaves the current level unchanged.
			int maxnivel = DbAdapter.getInstance(this).getMaxNivelSemDefault(prod.getCodigo());
			NiveisMenu lastMenu = getNivel(maxnivel);
			setCurrentNivel(lastMenu);
		}
	}

	/**
	 * Binds the accept and cancel buttons to onClick and prepares the consumo list with its first
	 * adapter.
	 */
	private void setViews() {

		acceptBtn = findViewById(R.id.AcceptBtn);
		acceptBtn.setOnClickListener(this);
		cancelBtn = findViewById(R.id.CancelBtn);
		cancelBtn.setOnClickListener(this);

		listConsumo = findViewById(R.id.listConsumoOriginal);
		setupConsumoAdapter();
	}

	private void setupConsumoAdapter() {
		// Guarded so a second call keeps the existing adapter; initialize later replaces both this
		// adapter and this item click listener.
		if (consumoAdapter == null) {
			consumoAdapter = new MenuConsumoAdapter(consumoMenu);
			consumoAdapter.setListener(this);
			listConsumo.setAdapter(consumoAdapter);
			// Tapping a line selects it and clears every other line, and tapping the selected line
			// again deselects it, so at most one line is selected.
			listConsumo.setOnItemClickListener((parent, view, position, id) -> {
				ProdutoComplementar cp = (ProdutoComplementar) consumoAdapter.getItem(position);
				if (cp != null) {
					for (ProdutoComplementar linha : consumoMenu) {
						if (linha != cp) {
							linha.setSelected(false);
						}
					}
					cp.setSelected(!cp.isSelected());
					consumoAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * AcceptClickCount blocks a second accept tap while an accept is under way; finished makes
	 * AcceptMenu report to the listener at most once.
	 */
	private int MenuQtd = 0, AcceptClickCount = 0;
	private boolean finished = false;
	/**
	 * Last total computed by refreshTotal, passed to the listener on accept.
	 */
	private double currentTotal = 0d;

	/**
	 * Loads the menu product from the intent and prepares the levels and the consumo list; returns
	 * false when the screen can't show a menu.
	 */
	private boolean initialize() {
		prod = DbAdapter.getInstance(this).getProduct(getIntent().getIntExtra("codigo", -1));
		if (prod != null && prod.getComposto() == 2) {
			String json = getIntent().getStringExtra("json");
			String estruturaJson = getIntent().getStringExtra("estrutura");

			// Any non-empty json or estrutura extra puts the screen into edit mode.
			isEdit = (json != null && !json.isEmpty()) || (estruturaJson != null && !estruturaJson.isEmpty());

			ArrayList<NiveisMenu> jsonMenu = null;

			if (isEdit) {
				// json carries the whole level list with its selection state, serialized with
				// Gson, and takes priority over estrutura.
				if (json != null && !json.isEmpty()) {
					Gson gson = new Gson();
					jsonMenu = gson.fromJson(json, new TypeToken<ArrayList<NiveisMenu>>() {
					}.getType());
				} else {
					// Without json, the product's own levels are overlaid with the saved
					// structure, which marks the chosen products read-only.
					jsonMenu = prod.getNiveismenu();
					loadZSRestMenuStructure(estruturaJson, jsonMenu);
				}
			}

			MaterialToolbar toolbar = findViewById(R.id.toolbar);
			toolbar.setTitle(prod.getDescricao());
			// Set here and replaced again in onCreate once initialize returns.
			toolbar.setNavigationOnClickListener(v -> cancelMenu());

			if (isEdit) {
				// An edit whose level list ends up null or empty aborts with false.
				if (jsonMenu != null && !jsonMenu.isEmpty()) {
					niveismenu = jsonMenu;

					NiveisMenu firstMenu;

					loadNiveis();

					// consumoMenu becomes a new list, so a new adapter must be bound to it; the
					// one from setViews would keep showing the old list.
					consumoMenu = new ArrayList<>();
					consumoAdapter = new MenuConsumoAdapter(consumoMenu);
					consumoAdapter.setListener(this);
					listConsumo.setAdapter(consumoAdapter);

					// Edit mode starts at the first level without availability alerts or prompts
					// and just rebuilds the lines from the restored state.
					firstMenu = niveismenu.get(0);
					setCurrentNivel(firstMenu);

					refreshConsumoMenu();
				} else {
					return false;
				}
			} else {
				// New menu: the product's level objects are reset first, so the menu starts with
				// no selection, comment, nested consumo or chosen complements and every entry at
				// quantity 1.
				niveismenu = prod.getNiveismenu();

				if (niveismenu != null && !niveismenu.isEmpty()) {
					for (NiveisMenu item : niveismenu) {
						item.idSelected = -1;
						if (item.selectedExts != null)
							item.selectedExts.clear();
						if (item.comentarios != null) {
							item.comentarios.clear();
						}
						if (item.selectedMenu != null) item.setSelectedMenu(null);
						for (NiveisMenuExt ext : item.getProducts()) {
							ext.setComplementaresSelected(null);
							ext.setComentariosSelected(null);
							ext.idSelected = 0;
							ext.selectedQtd = 1;
						}
					}

					loadNiveis();

					consumoMenu = new ArrayList<>();
					consumoAdapter = new MenuConsumoAdapter(consumoMenu);
					consumoAdapter.setListener(this);
					listConsumo.setAdapter(consumoAdapter);

					NiveisMenu firstMenu = niveismenu.get(0);
					// Unavailable products of the first level are reported first; when that level
					// is mandatory, confirming the warning cancels the whole menu instead of
					// continuing.
					alertUnavailable(firstMenu, ok -> {
						setCurrentNivel(firstMenu);
						// V2 only rebuilds the lines here, because loadNiveis has already entered
						// the first listed level through loadNivelExt; legacy mode first asks
						// comments and then complements for each product of the level in turn,
						// then builds the lines and moves on.
						if (menuIsV2) {
							refreshConsumoMenu();
						} else {
							AskComments(this, currentNivel, 0, () -> AskComplementares(this, currentNivel, 0, () -> {
								refreshConsumoMenu();
								loadNextLevel();
							}));
						}
					});
				}

			}

			// Same toggle as in setupConsumoAdapter, registered again because the adapter was
			// replaced; this one reads the item through the list view.
			listConsumo.setOnItemClickListener((parent, view, position, id) -> {
				ProdutoComplementar cp = (ProdutoComplementar) listConsumo.getItemAtPosition(position);
				for (ProdutoComplementar linha : consumoMenu) {
					if (linha != cp) {
						linha.setSelected(false);
					}
				}
				cp.setSelected(!cp.isSelected());
				consumoAdapter.notifyDataSetChanged();
			});

			return true;
		}

		return false;
	}

	/**
	 * Lists the level's products with fixo 0 or 1 that fail the availability check for one unit,
	 * each as "code: description" on its own line.
	 */
	private void alertUnavailable(NiveisMenu firstMenu, OnDone callback) {
		boolean obrigatorio = firstMenu.getObrigatorio() == 1;
		StringBuilder bld = new StringBuilder();
		for (NiveisMenuExt ext : firstMenu.getProducts()) {
			if (ext.getFixo() == 0 || ext.getFixo() == 1) {
				Produto produto = DbAdapter.getInstance(this).getProduct(ext.getCodigo());
				if (produto != null) {
					if (!Global.isProductAvailable(this, produto, 1d)) {
						bld.append("").append(produto.getCodigo()).append(": ").append(produto.getDescricao()).append("\n");
					}
				}

			}
		}
		int l = bld.length();
		// With any unavailable product a warning dialog is shown, and its OK either cancels the
		// menu (mandatory level) or continues through callback; with none, callback runs at once.
		if (l > 0) {
			UIToolkit.showDialog(this, DialogType.WARNING, getString(R.string.warning), getResources().getQuantityString(R.plurals.ProdutosEsgotados, l, bld.toString()),
					getString(R.string.ok), null, 0, () -> {
						if (obrigatorio) {
							cancelMenu();
						} else {
							callback.done(true);
						}
					});
		} else {
			callback.done(true);
		}
	}

	/**
	 * Builds the level strip from the levels that have products; legacy mode leaves level 1 out,
	 * because refreshConsumoMenu adds its fixo 0 products on its own.
	 */
	private void loadNiveis() {
		ArrayList<NiveisMenu> copy = new ArrayList<>();
		for (NiveisMenu nm : niveismenu) {
			if (nm.getProducts() != null && !nm.getProducts().isEmpty() && (nm.getNivel() > 1 || menuIsV2)) {
				copy.add(nm);
			}
		}
		niveisAdapter = new MenuNivelAdapter(copy, menuIsV2);
		niveisList = findViewById(R.id.listViewNiveis);
		niveisList.setAdapter(niveisAdapter);
		// Tapping a level opens its products; taps are ignored until a product grid adapter
		// exists.
		niveisList.setOnItemClickListener((parent, view, position, id) -> {
			NiveisMenu m = (NiveisMenu) niveisList.getItemAtPosition(position);
			if (prodAdapter != null) {
				loadNivelExt(m);
			}
		});

		// Enters the first listed level straight away, which also creates prodAdapter.
		if (!copy.isEmpty()) loadNivelExt(copy.get(0));
	}

	/**
	 * Converts a consumo's Complementar tree into ProdutoComplementar lines recursively, with
	 * quantity 0, incidence copied and not mandatory; comments are copied only when present.
	 */
	private ArrayList<ProdutoComplementar> buildComplementaresMenuArray(ArrayList<Complementar> list) {
		ArrayList<ProdutoComplementar> complementares = new ArrayList<>();
		if (list != null && !list.isEmpty()) {
			for (Complementar c : list) {
				ProdutoComplementar produtoComplementar = new ProdutoComplementar();
				produtoComplementar.setCodigo(c.getCodigo());
				produtoComplementar.setDescricao(c.getDescricao());
				produtoComplementar.setIncidencia(c.getIncidencia());
				produtoComplementar.setObrigatorio(0);
				produtoComplementar.setPreco(c.getValor());
				produtoComplementar.setQtd(0d);
				if (c.getComentarios() != null && !c.getComentarios().isEmpty()) {
					produtoComplementar.setComentarios(c.getComentarios());
				}
				complementares.add(produtoComplementar);
				if (c.getComplementares() != null && !c.getComplementares().isEmpty()) {
					produtoComplementar.setComplementares(buildComplementaresMenuArray(c.getComplementares()));
				}
			}
		}
		return complementares;
	}

	/**
	 * Sums price times quantity over the lines, descending into nested complements only where
	 * valcomplementos is 1. Quantity rule: qtd type 2 uses fixed_qtd, otherwise qtdSelected, and
	 * anything 0 or below counts as 1; e.g. price 1.50 with qtdSelected 0 gives 1.50, and qtd type
	 * 2 with fixed_qtd 3 gives 4.50.
	 */
	private double calcTotal(ArrayList<ProdutoComplementar> complementares) {
		double total = 0d;
		for (ProdutoComplementar c : complementares) {
			double qtd = c.getQtdSelected();
			if (c.getQtd() == 2d) {
				qtd = c.getFixed_qtd();
			}
			if (qtd <= 0d) {
				qtd = 1d;
			}
			total += c.getPreco() * qtd;

			if (c.getComplementares() != null && !c.getComplementares().isEmpty() && c.getValcomplementos() == 1) {
				total += calcTotal(c.getComplementares());
			}

		}
		return total;
	}

	/**
	 * The base is the menu product's price for the zone of the current table, then every line's
	 * cost from calcTotal is added.
	 */
	private void refreshTotal() {
		double total = 0d;
		// Mesa numbers below 1000 are tables with their own zone; from 1000 up to
		// minTableNumberCard the first zone of zonasPosto is used, or zone 0 if it lists none;
		// from minTableNumberCard up the number is a card offset, e.g. minTableNumberCard + 5
		// reads card 5.
		if (Global.getInstance().mesa < 1000) {
			Mesa m = DbAdapter.getInstance(this).getMesaFromCodigo(Global.getInstance().mesa);
			if (m != null) {
				Zona z = DbAdapter.getInstance(this).getZona(m.getZona());
				total = prod.getPrecoForZona(z, false);
			} else {
				// An unknown table only warns; the base stays 0 and the lines are still added.
				Global.getInstance().messageDialog(this, R.string.invalidTable, R.string.WarningTitle);
			}
		} else if (Global.getInstance().mesa < Global.minTableNumberCard) {
			int zona = 0;
			if (Global.getInstance().zonasPosto.length > 0) zona = Global.getInstance().zonasPosto[0];
			Zona z = DbAdapter.getInstance(this).getZona(zona);
			total = prod.getPrecoForZona(z, false);
		} else {
			Cartao c = DbAdapter.getInstance(this).getCartao(Global.getInstance().mesa - Global.minTableNumberCard);
			Zona z = DbAdapter.getInstance(this).getZona(c.getZona());
			total = prod.getPrecoForZona(z, false);
		}
		total = total + calcTotal(consumoMenu);
		currentTotal = total;

		// Shown in the device locale with at least two decimals, after rounding to two places,
		// followed by the currency symbol.
		NumberFormat formatter = DecimalFormat.getInstance(Locale.getDefault());
		formatter.setMinimumFractionDigits(2);

		TextView valtotal = findViewById(R.id.valtotaltablet);
		valtotal.setText(formatter.format(Global.round(total, 2)) + Global.getInstance().MOEDA);

		// The product grid is redrawn along with the total.
		if (prodAdapter != null) prodAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds consumoMenu from the levels' selection state and keeps the highlighted line stable
	 * across the rebuild; it is the only method that fills consumoMenu, so every selection change
	 * ends here.
	 */
	void refreshConsumoMenu() {
		// Remembered because every rebuild creates new line objects, which start unselected.
		int selectedIndex = -1;
		for (int i = 0; i < consumoMenu.size(); i++) {
			ProdutoComplementar cp = consumoMenu.get(i);
			if (cp.isSelected()) {
				selectedIndex = i;
				break;
			}
		}
		int oldSize = consumoMenu.size();

		ArrayList<ProdutoComplementar> lista = new ArrayList<>();

		for (NiveisMenu nm : niveismenu) {
			// Legacy mode: clear single-select at level 1
			if (nm.getNivel() == 1 && !menuIsV2) {
				nm.idSelected = -1;
				nm.selectedExts.clear();
			}
			// V1 mode: build consumo from idSelected/selectedExts
			if (!menuIsV2) {
				// At level 1 nothing is skipped, so inc equals the entry's index, matching the inc
				// that AskComments and setComentarios store on comments.
				int inc = 0;
				for (NiveisMenuExt e : nm.getProducts()) {
					// Above level 1, only entries marked as selected are considered.
					if (e.idSelected <= 0 && nm.getNivel() != 1) continue;
					// Either the level's chosen fixo 1 product, or every fixo 0 product at level
					// 1, each included only when available.
					if ((nm.idSelected == e.getCodigo() && e.getFixo() == 1) || (e.getFixo() == 0 && nm.getNivel() == 1)) {
						Produto p = DbAdapter.getInstance(this).getProduct(e.getCodigo());
						double qtdprod = 1d;
						if (prodAdapter != null) qtdprod = prodAdapter.getNewConsumoQtd(p);
						if (Global.isProductAvailable(this, p, qtdprod)) {
							lista.add(buildProdutoComplementar(nm, e, p, inc));
							// Above level 1 the first match ends the level; at level 1 each
							// included product is recorded back as selected on its level.
							if (nm.getNivel() > 1) break; // V1: one product per level
							nm.idSelected = -1;
							e.idSelected = p.getCodigo();
							nm.selectedExts.add(e);
						}
					} else if (e.getFixo() == 2 || e.getFixo() == 3 || e.getFixo() == 4) {
						Produto p = DbAdapter.getInstance(this).getProduct(nm.idSelected);
						double qtdprod = 1d;
						if (prodAdapter != null) qtdprod = prodAdapter.getNewConsumoQtd(p);
						if (Global.isProductAvailable(this, p, qtdprod)) {
							ProdutoComplementar cp = buildProdutoComplementar(nm, e, p, inc);
							if (nm.selectedMenu != null) {
								if (nm.selectedMenu.getComplementares() != null && !nm.selectedMenu.getComplementares().isEmpty()) {
									cp.setComplementares(buildComplementaresMenuArray(nm.selectedMenu.getComplementares()));
								}
							} else {
								if (e.getComplementaresSelected() != null && !e.getComplementaresSelected().isEmpty()) {
									cp.setComplementares(e.getComplementaresSelected());
								}
							}
							lista.add(cp);
						}
						break;
					}
					inc++;
				}
			}
			// V2 mode: build consumo from selectedExts directly
			if (menuIsV2 && nm.selectedExts != null && !nm.selectedExts.isEmpty()) {
				for (int i = 0; i < nm.selectedExts.size(); i++) {
					NiveisMenuExt e = nm.selectedExts.get(i);
					Produto p = DbAdapter.getInstance(this).getProduct(e.getCodigo());
					// Each selected entry gives one line, its index i serving as inc for the
					// level's comments; unavailable products are left out.
					if (Global.isProductAvailable(this, p, 1d)) {
						ProdutoComplementar cp = buildProdutoComplementar(nm, e, p, i);
						// V2: attach per-product comentarios
						if (e.getComentariosSelected() != null) {
							cp.getComentarios().addAll(e.getComentariosSelected());
						}
						// V2: set product qty if > 1
						if (e.selectedQtd > 1) {
							cp.setQtdSelected(e.selectedQtd);
						}
						lista.add(cp);
					}
				}
			}
		}
		// Refilled in place so consumoAdapter keeps pointing at the same list.
		consumoMenu.clear();
		consumoMenu.addAll(lista);
		if (!consumoMenu.isEmpty()) {
			// If the rebuild added lines, the newest line is highlighted; otherwise the earlier
			// index is restored, falling back to the last line when the list shrank below it, e.g.
			// a selection at index 3 with 2 lines left selects index 1.
			if (consumoMenu.size() > oldSize) {
				consumoMenu.get(consumoMenu.size() - 1).setSelected(true);
			} else {
				if (selectedIndex >= 0) {
					if (selectedIndex < consumoMenu.size()) {
						consumoMenu.get(selectedIndex).setSelected(true);
					} else {
						if (consumoMenu.size() > 0) consumoMenu.get(consumoMenu.size() - 1).setSelected(true);
					}
				}
			}
		}
		refreshTotal();
		consumoAdapter.notifyDataSetChanged();
	}

	/**
	 * Turns one level entry into a consumo line: code and description from the product, ordering
	 * from the level, and fixo, level and valcomplementos from the entry.
	 */
	private ProdutoComplementar buildProdutoComplementar(NiveisMenu nm, NiveisMenuExt e, Produto p, int inc) {
		ProdutoComplementar cp = new ProdutoComplementar();
		cp.setOrdempedido(nm.getOrdem());
		cp.setCodigo(p.getCodigo());
		cp.setDescricao(p.getDescricao());
		cp.setIncidencia(1);
		cp.setObrigatorio(0);
		// Same price rule as in carregaProdutosDefault: the entry price unless opcaopvp 1 to 10
		// picks one of the product's tiers.
		double preco = e.getPreco();
		if (e.getOpcaopvp() > 0) {
			switch (e.getOpcaopvp()) {
				case 1 -> {
					preco = p.getPrecovenda();
				}
				case 2 -> {
					preco = p.getPvp2();
				}
				case 3 -> {
					preco = p.getPvp3();
				}
				case 4 -> {
					preco = p.getPvp4();
				}
				case 5 -> {
					preco = p.getPvp5();
				}
				case 6 -> {
					preco = p.getPvp6();
				}
				case 7 -> {
					preco = p.getPvp7();
				}
				case 8 -> {
					preco = p.getPvp8();
				}
				case 9 -> {
					preco = p.getPvp9();
				}
				case 10 -> {
					preco = p.getPvp10();
				}
			}
		}
		cp.setPreco(preco);
		cp.setQtd(0d);
		cp.setFixo(e.getFixo());
		cp.setNivel(e.getNivel());
		cp.setValcomplementos(e.getValcomplementos());
		cp.setComentarios(new ArrayList<>());
		// Level comments are attached when their inc matches this entry's position, or to every
		// line when the entry's fixo isn't 0; e.g. at level 1 a comment with inc 2 goes only to
		// the entry at index 2.
		if (nm.getComentarios() != null && !nm.getComentarios().isEmpty()) {
			for (Comentario c : nm.getComentarios()) {
				if (c.getInc() == inc || e.getFixo() != 0) {
					cp.getComentarios().add(c);
				}
			}
		}
		// Complements are copied into a fresh list, so adding to or removing from this line's list
		// leaves the entry's list untouched.
		cp.setComplementares(new ArrayList<>());
		if (e.getComplementaresSelected() != null && !e.getComplementaresSelected().isEmpty()) {
			cp.getComplementares().addAll(e.getComplementaresSelected());
		}
		return cp;
	}

	/**
	 * Handles a product tap, or a default, on a level. V2 toggles membership in the level's
	 * selectedExts with quantity prompts and a maximum check; legacy mode runs prompts and then
	 * makes the product the level's single selection.
	 */
	private void addProduct(Produto prod, NiveisMenu currentNivel) {
		NiveisMenuExt menuext = prod.getParentMenuExt();
		double qtdprod = 0d;
		// Availability is checked for the quantity the grid adapter would add, or for 0 while no
		// grid adapter exists.
		if (prodAdapter != null) qtdprod = prodAdapter.getNewConsumoQtd(prod);
		if (!Global.isProductAvailable(this, prod, qtdprod)) {
			Global.getInstance().messageDialog(this, R.string.ProdutoEsgotado, R.string.WarningTitle);
			return;
		}

		// === MULTI-SELECT TOGGLE ===
		if (menuIsV2) {
			// Mandatory (prodobrigatorio=1): non-deselectable, nothing to do
			if (menuext != null && menuext.getProdObrigatorio() == 1 && currentNivel.isExtSelected(menuext)) {
				return;
			} else {
				// Find existing selection by product code
				int existingIdx = -1;
				if (currentNivel.selectedExts != null) {
					for (int i = 0; i < currentNivel.selectedExts.size(); i++) {
						NiveisMenuExt sel = currentNivel.selectedExts.get(i);
						if (sel.getCodigo() == prod.getCodigo()) {
							existingIdx = i;
							break;
						}
					}
				}
				if (existingIdx >= 0) {
					NiveisMenuExt sel = currentNivel.selectedExts.get(existingIdx);
					// If dynamic qty type and product already selected, rechoose qty instead of toggle-off
					if (currentNivel.getQtdTipo() == 1 && sel.getQtdMaxima() > 1) {
						askUpdateQtd(prod, currentNivel, sel);
						return;
					}
					// Toggle off
					currentNivel.selectedExts.remove(existingIdx);
					// The entry's chosen state, complements and comments are reset so that
					// selecting it again starts from scratch.
					sel.idSelected = 0;
					sel.setComplementaresSelected(null);
					sel.setComentariosSelected(null);
					if (menuext != null) menuext.idSelected = 0;
					refreshConsumoMenu();
					if (prodAdapter != null) prodAdapter.notifyDataSetChanged();
					if (niveisAdapter != null) niveisAdapter.notifyDataSetChanged();
					return;
				}
				// maximo bloqueia: check if adding would exceed max selections
				int currentCount = countUserSelectedExts(currentNivel);
				// maxOpcoes 0 means no limit; e.g. maxOpcoes 3 with selections already worth 3
				// units refuses the new product with a toast.
				if (currentNivel.getMaxOpcoes() > 0 && currentCount >= currentNivel.getMaxOpcoes()) {
					UIToolkit.toast(this, getString(R.string.MenuMaxExceeded,
							currentNivel.getMaxOpcoes(), currentNivel.getDescricao()));
					return;
				}
				// Dynamic qty: ask user how many of this product before adding
				if (currentNivel.getQtdTipo() == 1 && menuext != null && menuext.getQtdMaxima() > 1) {
					askDynamicQtd(prod, currentNivel, menuext);
					return;
				}
				// Not selected yet — add it
				if (prod.getComposto() == 2) {
					// A composite product opens its own nested menu; any other goes through
					// comments and complements.
					addV2SubMenuProduct(prod, currentNivel, menuext);
				} else {
					addV2ComplementaresProduct(prod, currentNivel, menuext);
				}
				return;
			}
		}

		// === NORMAL ADD ===
		if (prod.getComposto() == 2) {
			// toConsumo may put its own listener in the shared Global menuListener, so the current
			// one is saved and put back in both outcomes and this screen's accept still reports to
			// its own caller.
			Produto.OnComplementaresSelectListener backup = Global.getInstance().menuListener;

			prod.toConsumo(this, Global.getInstance().mesa, Global.getInstance().lugar, 0d,
					true, false, null, null, new Produto.OnConsumoBuiltListener() {
						@Override
						public void onConsumoBuilt(Consumo result) {
							// The nested menu's product becomes the level's only selection, with
							// its consumo kept as selectedMenu for refreshConsumoMenu to expand.
							currentNivel.idSelected = prod.getCodigo();
							menuext.idSelected = prod.getCodigo();
							currentNivel.selectedExts.clear();
							currentNivel.selectedExts.add(menuext);
							if (result != null) {
								currentNivel.setSelectedMenu(result);
							}
							Global.getInstance().menuListener = backup;
							refreshConsumoMenu();
							loadNextLevel();
						}

						@Override
						public void onCancel() {
							Global.getInstance().menuListener = backup;
							// Cancelling the nested menu leaves the level as it was and only
							// refreshes.
							refreshConsumoMenu();
						}
					});
		} else {
			// Legacy non-composite flow: comments first, stored on the level with inc 0, then
			// complements, then quantities for complements of qtd type 1 or 3.
			addComment(this, true, prod.getGrupo(), prod.getDescricao(), prod.getMaxopcoes(), new Global.OnAddCommentListener() {
				@Override
				public void OnAddComment(ArrayList<EmentaComment> result) {
					if (result != null && !result.isEmpty()) {
						if (currentNivel.getComentarios() == null) currentNivel.setComentarios(new ArrayList<>());
						for (EmentaComment ec : result) {
							Comentario c = new Comentario();
							c.setInc(0);
							c.setObs(ec.getDescricao());
							c.setMesa(Global.getInstance().mesa);
							c.setLugar(Global.getInstance().lugar);
							c.setNovo(1);
							currentNivel.getComentarios().add(c);
						}
					}
					prod.SelectComplementares(MenuActivity.this, false, new Produto.OnComplementaresSelectListener() {
						@Override
						public void onComplementaresSelected(double preco, ArrayList<ProdutoComplementar> selected, ArrayList<NiveisMenu> menus, int menuqtd, double total, boolean redirectTaras) {
							if (selected != null && !selected.isEmpty()) {
								final ArrayList<ProdutoComplementar> pedirqtd = new ArrayList<>();
								for (ProdutoComplementar cp : selected) {
									// Complements of qtd type 1 or 3 need a quantity prompt; any
									// other complement is checked for one unit, and an unavailable
									// one aborts the whole add.
									if (cp.getQtd() == 1d || cp.getQtd() == 3d) {
										pedirqtd.add(cp);
									} else {
										Produto p = DbAdapter.getInstance(MenuActivity.this).getProduct(cp.getCodigo());
										if (!Global.isProductAvailable(MenuActivity.this, p, 1d)) {
											Global.getInstance().messageDialog(MenuActivity.this, R.string.ProdutoEsgotado, R.string.WarningTitle);
											return;
										}
									}
								}
								if (!pedirqtd.isEmpty()) {
									prod.PedirQtdComplementares(MenuActivity.this, 0, 1d, pedirqtd, new Produto.OnAllQtdSetListener() {
										@Override
										public void onAllQtdSet() {
											// Complements given quantity 0 or less are dropped;
											// one unavailable at its chosen quantity aborts the
											// add.
											for (ProdutoComplementar cp : pedirqtd) {
												if (cp.getQtdSelected() <= 0d) {
													selected.remove(cp);
													continue;
												}
												Produto p = DbAdapter.getInstance(MenuActivity.this).getProduct(cp.getCodigo());
												if (!Global.isProductAvailable(MenuActivity.this, p, cp.getQtdSelected())) {
													Global.getInstance().messageDialog(MenuActivity.this, R.string.ProdutoEsgotado, R.string.WarningTitle);
													return;
												}
											}
											// Only after all checks pass does the product replace
											// any earlier selection on this level and carry its
											// complements, then the menu moves on.
											if (menuext != null) {
												currentNivel.idSelected = prod.getCodigo();
												menuext.idSelected = prod.getCodigo();
												currentNivel.selectedExts.clear();
												currentNivel.selectedExts.add(menuext);
												menuext.setComplementaresSelected(selected);
											}
											refreshConsumoMenu();
											loadNextLevel();
										}

										@Override
										public void onCancel() {
											refreshConsumoMenu();
										}
									});
								} else {
									if (menuext != null) {
										currentNivel.idSelected = prod.getCodigo();
										menuext.idSelected = prod.getCodigo();
										currentNivel.selectedExts.clear();
										currentNivel.selectedExts.add(menuext);
										menuext.setComplementaresSelected(selected);
									}
									refreshConsumoMenu();
									loadNextLevel();
								}
							} else {
								// No complements chosen: the product is still selected, with an
								// empty complement list.
								if (menuext != null) {
									currentNivel.idSelected = prod.getCodigo();
									menuext.idSelected = prod.getCodigo();
									currentNivel.selectedExts.clear();
									currentNivel.selectedExts.add(menuext);
									menuext.setComplementaresSelected(new ArrayList<>());
								}
								refreshConsumoMenu();
								loadNextLevel();
							}
						}

						// Cancelling the complements adds nothing, though comments already stored
						// on the level remain.
						@Override
						public void onCancel() {

						}
					});
				}

				// Cancelling the comment prompt stops the add entirely.
				@Override
				public void onCancel() {

				}
			});
		}
	}

	/**
	 * Appends the product to the level's selections without clearing, as V2 multi-select needs;
	 * legacy callers clear the list themselves. A null entry changes nothing.
	 */
	private void doAddProductToLevel(Produto prod, NiveisMenu currentNivel, NiveisMenuExt menuext) {
		if (menuext != null) {
			currentNivel.idSelected = prod.getCodigo();
			menuext.idSelected = prod.getCodigo();
			if (currentNivel.selectedExts == null) currentNivel.selectedExts = new ArrayList<>();
			currentNivel.selectedExts.add(menuext);
			// An empty complement list is set only when none was chosen, keeping complements set
			// just before.
			if (menuext.getComplementaresSelected() == null) menuext.setComplementaresSelected(new ArrayList<>());
		}
	}

	/**
	 * Common tail of every V2 add: rebuild the lines, redraw both strips, then advance when the
	 * level is full.
	 */
	private void v2AfterAdd(NiveisMenu currentNivel) {
		refreshConsumoMenu();
		if (prodAdapter != null) prodAdapter.notifyDataSetChanged();
		if (niveisAdapter != null) niveisAdapter.notifyDataSetChanged();
		// Auto-advance to next level when max selections reached
		if (currentNivel.getMaxOpcoes() > 0) {
			int count = countUserSelectedExts(currentNivel);
			// e.g. maxOpcoes 2 with selections worth 2 units loads the next editable level, or
			// accepts the menu when none is left.
			if (count >= currentNivel.getMaxOpcoes()) {
				loadNextLevel();
			}
		}
	}

	private void addV2SubMenuProduct(Produto prod, NiveisMenu currentNivel, NiveisMenuExt menuext) {
		addV2SubMenuProduct(prod, currentNivel, menuext, null);
	}

	/**
	 * onDone runs after the nested menu ends, whether it was built or cancelled, so a chain of
	 * auto-selected products keeps going.
	 */
	private void addV2SubMenuProduct(Produto prod, NiveisMenu currentNivel, NiveisMenuExt menuext, Runnable onDone) {
		Produto.OnComplementaresSelectListener backup = Global.getInstance().menuListener;
		prod.toConsumo(this, Global.getInstance().mesa, Global.getInstance().lugar, 0d,
				true, false, null, null, new Produto.OnConsumoBuiltListener() {
					@Override
					public void onConsumoBuilt(Consumo result) {
						// The nested consumo is kept on the level, which reaches the listener with
						// niveismenu on accept.
						if (menuext != null) {
							menuext.idSelected = prod.getCodigo();
							if (result != null) {
								currentNivel.setSelectedMenu(result);
							}
						}
						Global.getInstance().menuListener = backup;
						doAddProductToLevel(prod, currentNivel, menuext);
						v2AfterAdd(currentNivel);
						if (onDone != null) onDone.run();
					}

					@Override
					public void onCancel() {
						Global.getInstance().menuListener = backup;
						refreshConsumoMenu();
						if (onDone != null) onDone.run();
					}
				});
	}

	private void addV2ComplementaresProduct(Produto prod, NiveisMenu currentNivel, NiveisMenuExt menuext) {
		addV2ComplementaresProduct(prod, currentNivel, menuext, null);
	}

	/**
	 * onCommentsDone runs once the comment prompt is answered or cancelled; on cancel the product
	 * is not added.
	 */
	private void addV2ComplementaresProduct(Produto prod, NiveisMenu currentNivel, NiveisMenuExt menuext, Runnable onCommentsDone) {
		addComment(this, true, prod.getGrupo(), prod.getDescricao(), prod.getMaxopcoes(), new Global.OnAddCommentListener() {
			@Override
			public void OnAddComment(ArrayList<EmentaComment> result) {
				// Store comments on this specific product extension
				if (menuext != null) {
					// V2 keeps comments on the entry rather than on the level, so each selected
					// product carries its own.
					menuext.setComentariosSelected(toComentarios(result));
				}
				selectV2Complementares(prod, currentNivel, menuext);
				if (onCommentsDone != null) onCommentsDone.run();
			}

			@Override
			public void onCancel() {
				if (onCommentsDone != null) onCommentsDone.run();
			}
		});
	}

	/**
	 * Converts picked comment options into new Comentario records for the current table and seat;
	 * inc is not set, since V2 stores them per entry. A null result gives an empty list.
	 */
	ArrayList<Comentario> toComentarios(ArrayList<EmentaComment> result) {
		ArrayList<Comentario> comentarios = new ArrayList<>();
		if (result != null) {
			for (EmentaComment ec : result) {
				Comentario c = new Comentario();
				c.setObs(ec.getDescricao());
				c.setMesa(Global.getInstance().mesa);
				c.setLugar(Global.getInstance().lugar);
				c.setNovo(1);
				comentarios.add(c);
			}
		}
		return comentarios;
	}

	/**
	 * Adds auto-selected products one after another. A product with complements starts the next
	 * one only after its comment prompt ends. A sub-menu product starts the next one only after
	 * its nested menu ends.
	 */
	private void addV2MinQtdProducts(NiveisMenu menu, ArrayList<Produto> all_products, int index) {
		// Stops once every collected product has been handled; an empty list does nothing.
		if (index >= all_products.size()) return;
		Produto p = all_products.get(index);
		Runnable next = () -> addV2MinQtdProducts(menu, all_products, index + 1);
		if (p.getComposto() == 2) {
			addV2SubMenuProduct(p, menu, p.getParentMenuExt(), next);
		} else {
			addV2ComplementaresProduct(p, menu, p.getParentMenuExt(), next);
		}
	}

	/**
	 * V2 complement step: the same checks as the legacy flow, but the product is appended to the
	 * level's selections and v2AfterAdd decides whether to advance.
	 */
	private void selectV2Complementares(Produto prod, NiveisMenu currentNivel, NiveisMenuExt menuext) {
		prod.SelectComplementares(MenuActivity.this, false, new Produto.OnComplementaresSelectListener() {
			@Override
			public void onComplementaresSelected(double preco, ArrayList<ProdutoComplementar> selected, ArrayList<NiveisMenu> menus, int menuqtd, double total, boolean redirectTaras) {
				if (selected != null && !selected.isEmpty()) {
					final ArrayList<ProdutoComplementar> pedirqtd = new ArrayList<>();
					for (ProdutoComplementar cp : selected) {
						if (cp.getQtd() == 1d || cp.getQtd() == 3d) {
							pedirqtd.add(cp);
						} else {
							Produto p = DbAdapter.getInstance(MenuActivity.this).getProduct(cp.getCodigo());
							if (!Global.isProductAvailable(MenuActivity.this, p, 1d)) {
								Global.getInstance().messageDialog(MenuActivity.this, R.string.ProdutoEsgotado, R.string.WarningTitle);
								return;
							}
						}
					}
					if (!pedirqtd.isEmpty()) {
						prod.PedirQtdComplementares(MenuActivity.this, 0, 1d, pedirqtd, new Produto.OnAllQtdSetListener() {
							@Override
							public void onAllQtdSet() {
								for (ProdutoComplementar cp : pedirqtd) {
									if (cp.getQtdSelected() <= 0d) {
										selected.remove(cp);
										continue;
									}
									Produto p = DbAdapter.getInstance(MenuActivity.this).getProduct(cp.getCodigo());
									if (!Global.isProductAvailable(MenuActivity.this, p, cp.getQtdSelected())) {
										Global.getInstance().messageDialog(MenuActivity.this, R.string.ProdutoEsgotado, R.string.WarningTitle);
										return;
									}
								}
								if (menuext != null) menuext.setComplementaresSelected(selected);
								doAddProductToLevel(prod, currentNivel, menuext);
								v2AfterAdd(currentNivel);
							}

							@Override
							public void onCancel() {
								refreshConsumoMenu();
							}
						});
					} else {
						if (menuext != null) menuext.setComplementaresSelected(selected);
						doAddProductToLevel(prod, currentNivel, menuext);
						v2AfterAdd(currentNivel);
					}
				} else {
					doAddProductToLevel(prod, currentNivel, menuext);
					v2AfterAdd(currentNivel);
				}
			}

			// Cancelling the complements leaves the product unselected, though its comments stay
			// on the entry.
			@Override
			public void onCancel() {

			}
		});
	}

	/**
	 * Counts selected units toward maxOpcoes: each non-mandatory entry weighs its selectedQtd, at
	 * least 1; e.g. entries at qty 0 and 3 plus a mandatory one count 1 + 3 = 4.
	 */
	private int countUserSelectedExts(NiveisMenu m) {
		// Mandatory products (prodobrigatorio=1) don't count toward "maximo" limit
		if (m.selectedExts == null) return 0;
		int count = 0;
		for (NiveisMenuExt se : m.selectedExts) {
			if (se.getProdObrigatorio() != 1) {
				count += Math.max(1, se.selectedQtd);
			}
		}
		return count;
	}

	/**
	 * Asks how many units of a V2 product to add, bounded below by the entry's minimum (at least
	 * 1) and above by its maximum and the level's free capacity.
	 */
	private void askDynamicQtd(Produto prod, NiveisMenu nivel, NiveisMenuExt menuext) {
		int minQtd = Math.max(1, menuext.getQtdMinima());
		// Compute remaining capacity: how many more user-selected exts?
		int remainingCapacity;
		if (nivel.getMaxOpcoes() > 0) {
			int used = countUserSelectedExts(nivel);
			remainingCapacity = nivel.getMaxOpcoes() - used;
		} else {
			remainingCapacity = Integer.MAX_VALUE;
		}
		// e.g. maxOpcoes 5 with 3 units used, qtdMinima 0 and qtdMaxima 4: minQtd 1, capacity 2,
		// so 1 to 2 is accepted.
		int maxQtd = Math.min(Math.max(minQtd, menuext.getQtdMaxima()), remainingCapacity);

		NumberPickerDialogFragment.Companion.show(this,
				getString(R.string.MenuSelectQty) + " — " + prod.getDescricao(),
				minQtd,
				0,
				"Un",
				false,
				true,
				false,
				new OnNumberSetCallback() {
					@Override
					public void onNumberSet(double value) {
						// The picker returns a double; it is rounded to a whole count before the
						// range check, and an out-of-range value reopens the picker.
						int qty = (int) Math.round(value);
						if (qty < minQtd || qty > maxQtd) {
							UIToolkit.toast(MenuActivity.this, getString(R.string.MenuQtyRangeError, minQtd, maxQtd));
							// Re-show the dialog so user can try again
							askDynamicQtd(prod, nivel, menuext);
							return;
						}
						// The quantity is stored before the add prompts so refreshConsumoMenu and
						// countUserSelectedExts see it.
						menuext.selectedQtd = qty;
						if (prod.getComposto() == 2) {
							addV2SubMenuProduct(prod, nivel, menuext);
						} else {
							addV2ComplementaresProduct(prod, nivel, menuext);
						}
					}

					@Override
					public void onCancel() {
					}
				});
	}

	/**
	 * Changes the quantity of a product already selected on a V2 level, without rerunning its
	 * comment, complement or nested-menu prompts.
	 */
	private void askUpdateQtd(Produto prod, NiveisMenu nivel, NiveisMenuExt existingExt) {
		int minQtd = Math.max(1, existingExt.getQtdMinima());
		// Remaining capacity: free capacity plus this product's current qty (since this ext is already in selectedExts)
		int remainingCapacity;
		if (nivel.getMaxOpcoes() > 0) {
			int used = countUserSelectedExts(nivel);
			remainingCapacity = nivel.getMaxOpcoes() - used + Math.max(1, existingExt.selectedQtd);
		} else {
			remainingCapacity = Integer.MAX_VALUE;
		}
		// e.g. maxOpcoes 5 with 4 units used, 2 of them this product, and qtdMaxima 4: capacity 5
		// - 4 + 2 = 3, so 1 to 3 is accepted.
		int maxQtd = Math.min(Math.max(minQtd, existingExt.getQtdMaxima()), remainingCapacity);

		// The picker opens at the current quantity, or at the minimum when none was set.
		double currentQty = existingExt.selectedQtd > 0 ? existingExt.selectedQtd : minQtd;

		NumberPickerDialogFragment.Companion.show(this,
				getString(R.string.MenuSelectQty) + " — " + prod.getDescricao(),
				currentQty,
				0,
				"Un",
				false,
				true,
				false,
				new OnNumberSetCallback() {
					@Override
					public void onNumberSet(double value) {
						int qty = (int) Math.round(value);
						if (qty < minQtd || qty > maxQtd) {
							UIToolkit.toast(MenuActivity.this, getString(R.string.MenuQtyRangeError, minQtd, maxQtd));
							askUpdateQtd(prod, nivel, existingExt);
							return;
						}
						existingExt.selectedQtd = qty;
						// Refresh UI and consumo (no sub-menu/comments — product already in list)
						refreshConsumoMenu();
						if (prodAdapter != null) prodAdapter.notifyDataSetChanged();
						if (niveisAdapter != null) niveisAdapter.notifyDataSetChanged();
					}

					@Override
					public void onCancel() {
					}
				});
	}

	/**
	 * Makes a level current and fills the product grid with it; a null or read-only level is
	 * skipped to the next one. In V2 it first auto-selects entries before the grid is built.
	 */
	private void loadNivelExt(NiveisMenu m) {
		this.setCurrentNivel(m);
		if (m == null || m.isReadOnly()) { // skip readonly levels
			loadNextLevel();
			return;
		}
		if (menuIsV2) {
			// V2: auto-select fixed products and min-qty products on level entry
			ArrayList<Produto> all_products = new ArrayList<>();
			for (NiveisMenuExt e : m.getProducts()) {
				// Entries the level already reports as selected are left alone, so coming back to
				// a level doesn't add them twice.
				if (m.isExtSelected(e)) continue;
				boolean obrigatorio = e.getProdObrigatorio() == 1;
				// Only level 1 entries with a minimum above 1 are pre-selected at that minimum.
				boolean minQtdProduct = m.getNivel() == 1 && e.getQtdMinima() > 1;
				Produto p = DbAdapter.getInstance(this).getProduct(e.getCodigo());
				// The availability check uses the entry's minimum quantity, at least 1;
				// unavailable or unknown products are skipped.
				if (p != null && Global.isProductAvailable(this, p, Math.max(1, e.getQtdMinima()))) {
					p.setParentMenuExt(e);
					if (obrigatorio) {
						// Auto-add obligatório product
						if (m.selectedExts == null) m.selectedExts = new ArrayList<>();
						e.idSelected = e.getCodigo();
						e.selectedQtd = 1;
						m.selectedExts.add(e);
					} else if (minQtdProduct) {
						// Auto-pre-select to minqtd value, then run sub-menu prompts
						e.selectedQtd = Math.max(1, e.getQtdMinima());
						all_products.add(p);
					}
				}
			}
			// Starts the prompt chain for the min-quantity products; the grid below is built right
			// away without waiting for it.
			addV2MinQtdProducts(m, all_products, 0);
		}
		// A new grid adapter is made on every level change and given the level and the current
		// lines.
		prodAdapter = new MenuProdutosAdapter(menuIsV2);
		GridView listView = findViewById(R.id.gridViewProdutos);
		listView.setAdapter(prodAdapter);
		prodAdapter.loadNivelExt(this, m, consumoMenu);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			Produto prod = (Produto) listView.getItemAtPosition(position);
			// V1 compat: clear before re-adding for single-select mode
			if (!menuIsV2) {
				if (m.selectedExts != null) m.selectedExts.clear();
			}
			addProduct(prod, m);
		});
		// Mandatory products just added in V2 show up as lines at once.
		if (menuIsV2 && consumoAdapter != null) refreshConsumoMenu();
	}

	/**
	 * A null level is ignored and the current level stays as it was, which loadNivelExt relies on
	 * when it skips; otherwise the level strip highlights the level and moves to its position.
	 */
	private void setCurrentNivel(NiveisMenu currentNivel) {
		if (currentNivel != null) {
			this.currentNivel = currentNivel;
			if (niveisAdapter != null) {
				niveisAdapter.setCurrentNivel(currentNivel);
				if (niveisList != null) {
					int pos = niveisAdapter.getItemPosition(currentNivel);
					niveisList.setSelection(pos);
				}
			}
		}
	}

	/**
	 * The level whose products the grid shows; loadNextLevel moves on from its level number.
	 */
	NiveisMenu currentNivel;

	/**
	 * Picks the first level in the strip's order with a higher number that isn't read-only; with
	 * none left the menu is accepted, which may close the screen. Needs niveisAdapter, so
	 * loadNiveis must have run.
	 */
	private void loadNextLevel() {
		NiveisMenu nextMenu = null;
		for (int i = 0; i < niveisAdapter.getCount(); i++) {
			NiveisMenu m = niveisAdapter.getItem(i);
			if (m != null && currentNivel != null && m.getNivel() > currentNivel.getNivel() && !m.isReadOnly()) {
				nextMenu = m;
				break;
			}
		}
		if (nextMenu != null) {
			loadNivelExt(nextMenu);
		} else {
			AcceptMenu();
		}
	}

	/**
	 * Walks the level's products from index inc, asking comments for each available product and
	 * storing them on the level tagged with that index; listener runs after the last product.
	 */
	private void AskComments(Context context, NiveisMenu mnivel, int inc, Global.OnCommentsAddedListener listener) {
		ArrayList<NiveisMenuExt> prods = mnivel.getProducts();
		if (inc < prods.size()) {
			NiveisMenuExt e = prods.get(inc);
			Produto p = DbAdapter.getInstance(context).getProduct(e.getCodigo());
			double qtdprod = 1d;
			if (prodAdapter != null) qtdprod = prodAdapter.getNewConsumoQtd(p);
			if (!Global.isProductAvailable(this, p, qtdprod)) {
				// Unavailable products are skipped without a prompt.
				AskComments(context, mnivel, inc + 1, listener);
			} else {
				addComment(context, true, p.getGrupo(), p.getDescricao(), p.getMaxopcoes(), new Global.OnAddCommentListener() {
					@Override
					public void OnAddComment(ArrayList<EmentaComment> result) {
						if (result != null && !result.isEmpty()) {
							if (mnivel.getComentarios() == null) mnivel.setComentarios(new ArrayList<>());
							for (EmentaComment ec : result) {
								Comentario c = new Comentario();
								c.setInc(inc);
								c.setObs(ec.getDescricao());
								c.setMesa(Global.getInstance().mesa);
								c.setLugar(Global.getInstance().lugar);
								c.setNovo(1);
								mnivel.getComentarios().add(c);
							}
						}
						AskComments(context, mnivel, inc + 1, listener);
					}

					@Override
					public void onCancel() {
						// Cancelling one prompt moves on to the next product rather than ending
						// the walk.
						AskComments(context, mnivel, inc + 1, listener);
					}
				});
			}
		} else {
			listener.OnCommentsAdded();
		}
	}

	/**
	 * Opens the comment options picker for a product's option group and routes the answer to
	 * listener; when no prompt is needed, listener gets an empty list at once.
	 */
	public void addComment(Context context, boolean checkGroupComments, int grupoCode, String descricao, int maxopcoes, Global.OnAddCommentListener listener) {
		GrupoOpcoes grupoOpcoes = DbAdapter.getInstance(context).getGrupo(grupoCode); // Get the GrupoOpcoes for this group code
		// If the product's group isn't in the database: with no groups at all, a group with code 0
		// is created and stored, filled from the products of the family described as "Comentarios"
		// or left empty; otherwise the first stored group is used.
		if (grupoOpcoes == null) {
			ArrayList<GrupoOpcoes> grupos = DbAdapter.getInstance(context).getGrupos(false);
			if (grupos == null || grupos.isEmpty()) {
				// Build an "internal/comentarios" GrupoOpcoes
				boolean createComentariosGroup = false;
				for (Familia f : Global.getInstance().familiasAdapter.getFamilias()) {
					if (f.getDescricao().equals("Comentarios")) {
						ArrayList<Produto> list = DbAdapter.getInstance(context).getProducts(f.getCodigo(), 0, 0);
						grupoOpcoes = new GrupoOpcoes();
						grupoOpcoes.setCodigo(0);
						grupoOpcoes.setComentauto(0);
						grupoOpcoes.setDescricao(context.getString(R.string.GrupoComentarios));
						grupoOpcoes.setOpcoes(new ArrayList<>());
						for (Produto p : list) {
							GrupoOpcoes.Opcao opc = new GrupoOpcoes.Opcao();
							opc.setCodigo(p.getCodigo());
							opc.setDescricao(p.getDescricao());
							opc.setGrupo(grupoOpcoes.getCodigo());
							grupoOpcoes.getOpcoes().add(opc);
						}
						ArrayList<GrupoOpcoes> arrGrupos = new ArrayList<>();
						arrGrupos.add(grupoOpcoes);
						DbAdapter.getInstance(context).insertGrupos(arrGrupos);
						createComentariosGroup = true;
						break;
					}
				}
				if (!createComentariosGroup) {
					grupoOpcoes = new GrupoOpcoes();
					grupoOpcoes.setCodigo(0);
					grupoOpcoes.setComentauto(0);
					grupoOpcoes.setDescricao(context.getString(R.string.GrupoComentarios));
					grupoOpcoes.setOpcoes(new ArrayList<>());
					ArrayList<GrupoOpcoes> arrGrupos = new ArrayList<>();
					arrGrupos.add(grupoOpcoes);
					DbAdapter.getInstance(context).insertGrupos(arrGrupos);
				}
			} else {
				grupoOpcoes = grupos.get(0);
			}
		}
		// With checkGroupComments, group code 0 or a group without comentauto 1 skips the prompt;
		// without it, as from setComentarios, the prompt opens whenever a group was resolved.
		if (grupoOpcoes == null || (checkGroupComments && (grupoCode == 0 || grupoOpcoes.getComentauto() != 1))) {
			listener.OnAddComment(new ArrayList<>());
		} else {
			Intent i = new Intent(context, SelectProdutoOpcoes.class);
			// The intent passes grupoCode as given, even when a different group was resolved
			// above.
			i.putExtra("grupo", grupoCode);
			i.putExtra("descricao", descricao);
			i.putExtra("maxopcoes", maxopcoes);
			// Several prompts can be open at once (one per default product), the last on top. Each
			// puts back the listener it replaced when answered, so each answer reaches its product.
			Global.OnAddCommentListener previous = Global.getInstance().AddCommentListener;
			Global.getInstance().AddCommentListener = new Global.OnAddCommentListener() {
				@Override
				public void OnAddComment(ArrayList<EmentaComment> result) {
					Global.getInstance().AddCommentListener = previous;
					listener.OnAddComment(result);
				}

				@Override
				public void onCancel() {
					Global.getInstance().AddCommentListener = previous;
					listener.onCancel();
				}
			};
			context.startActivity(i);
		}
	}

	/**
	 * Legacy: walks the level's products from index inc, asking complements for each and storing
	 * them on its entry, then calls listener after the last one.
	 */
	private void AskComplementares(FragmentActivity context, NiveisMenu mnivel, int inc, Global.OnCommentsAddedListener listener) {
		ArrayList<NiveisMenuExt> prods = mnivel.getProducts();
		if (inc < prods.size()) {
			NiveisMenuExt e = prods.get(inc);
			Produto prod = DbAdapter.getInstance(context).getProduct(e.getCodigo());
			if (prod != null) {
				prod.SelectComplementares(context, false, new Produto.OnComplementaresSelectListener() {
					@Override
					public void onComplementaresSelected(double preco, ArrayList<ProdutoComplementar> selected, ArrayList<NiveisMenu> menus, int menuqtd, double total, boolean redirectTaras) {
						if (selected != null && !selected.isEmpty()) {
							final ArrayList<ProdutoComplementar> pedirqtd = new ArrayList<>();
							for (ProdutoComplementar cp : selected) {
								// Complements of qtd type 1 or 3 get a quantity prompt; those left
								// at 0 or less are then dropped.
								if (cp.getQtd() == 1d || cp.getQtd() == 3d) {
									pedirqtd.add(cp);
								}
							}
							if (!pedirqtd.isEmpty()) {
								prod.PedirQtdComplementares(context, 0, 1d, pedirqtd, new Produto.OnAllQtdSetListener() {
									@Override
									public void onAllQtdSet() {
										for (ProdutoComplementar cp : pedirqtd) {
											if (cp.getQtdSelected() <= 0d) {
												selected.remove(cp);
											}
										}
										e.setComplementaresSelected(selected);
										AskComplementares(context, mnivel, inc + 1, listener);
									}

									@Override
									public void onCancel() {
										// Cancelling the quantities ends the walk early through
										// listener, leaving the remaining products unasked.
										listener.OnCommentsAdded();
									}
								});
							} else {
								e.setComplementaresSelected(selected);
								AskComplementares(context, mnivel, inc + 1, listener);
							}
						} else {
							AskComplementares(context, mnivel, inc + 1, listener);
						}
					}

					@Override
					public void onCancel() {
						refreshConsumoMenu();
					}
				});
			} else {
				AskComplementares(context, mnivel, inc + 1, listener);
			}
		} else {
			listener.OnCommentsAdded();
		}
	}

	/**
	 * Reopens complement selection for a consumo line tapped in the list and stores the new choice
	 * on the matching level entry.
	 */
	public void setComplementares(ProdutoComplementar cp) {
		if (cp != null) {
			NiveisMenu m = null;
			for (NiveisMenu nm : niveismenu) {
				if (nm.getNivel() == cp.getNivel()) {
					m = nm;
					break;
				}
			}
			if (m != null && !m.isReadOnly()) {
				NiveisMenuExt ee = null;
				for (NiveisMenuExt e : m.getProducts()) {
					// Looks for the entry by its own code or by the code recorded as selected on
					// it.
					if (e.getCodigo() == cp.getCodigo() || e.idSelected == cp.getCodigo()) {
						ee = e;
						break;
					}
				}
				// V2: also check selectedExts for multi-selected products
				if (ee == null && m.selectedExts != null && !m.selectedExts.isEmpty()) {
					for (NiveisMenuExt e : m.selectedExts) {
						if (e.getCodigo() == cp.getCodigo() || e.idSelected == cp.getCodigo()) {
							ee = e;
							break;
						}
					}
					// With no match among the selections either, the first selected entry receives
					// the complements.
					if (ee == null) {
						ee = m.selectedExts.get(0);
					}
				}
				if (ee != null) {
					Produto prod = DbAdapter.getInstance(MenuActivity.this).getProduct(cp.getCodigo());
					if (prod != null) {
						NiveisMenuExt finalEe = ee;
						prod.SelectComplementares(MenuActivity.this, false, new Produto.OnComplementaresSelectListener() {
							@Override
							public void onComplementaresSelected(double preco, ArrayList<ProdutoComplementar> selected, ArrayList<NiveisMenu> menus, int menuqtd, double total, boolean redirectTaras) {
								if (selected != null && !selected.isEmpty()) {
									final ArrayList<ProdutoComplementar> pedirqtd = new ArrayList<>();
									for (ProdutoComplementar cp : selected) {
										if (cp.getQtd() == 1d || cp.getQtd() == 3d) {
											pedirqtd.add(cp);
										}
									}
									if (!pedirqtd.isEmpty()) {
										prod.PedirQtdComplementares(MenuActivity.this, 0, 1d, pedirqtd, new Produto.OnAllQtdSetListener() {
											@Override
											public void onAllQtdSet() {
												for (ProdutoComplementar cp : pedirqtd) {
													if (cp.getQtdSelected() <= 0d) {
														selected.remove(cp);
													}
												}
												finalEe.setComplementaresSelected(selected);
												refreshConsumoMenu();
											}

											@Override
											public void onCancel() {
												refreshConsumoMenu();
											}
										});
									} else {
										finalEe.setComplementaresSelected(selected);
										refreshConsumoMenu();
									}
								} else {
									// An empty choice clears the entry's complements.
									finalEe.setComplementaresSelected(null);
									refreshConsumoMenu();
								}
							}

							// Cancelling keeps the previous complements.
							@Override
							public void onCancel() {

							}
						});
					}
				}
			}
		}
	}

	/**
	 * Adds comments to a consumo line's level, tagged with the line's position so
	 * buildProdutoComplementar attaches them to that line; earlier comments are kept, never
	 * replaced.
	 */
	public void setComentarios(ProdutoComplementar cp) {
		if (cp != null) {
			NiveisMenu m = null;
			for (NiveisMenu nm : niveismenu) {
				if (nm.getNivel() == cp.getNivel()) {
					m = nm;
					break;
				}
			}
			if (m != null && !m.isReadOnly()) {
				Produto prod = DbAdapter.getInstance(MenuActivity.this).getProduct(cp.getCodigo());
				if (prod != null) {
					int inc = 0;
					// In V2 the position is the product's index among the level's selected exts.
					// Otherwise only level 1 needs the ext position, because only there do
					// comments apply per product. Other levels use inc 0.
					if (menuIsV2) {
						if (m.selectedExts != null) {
							for (int i = 0; i < m.selectedExts.size(); i++) {
								if (m.selectedExts.get(i).getCodigo() == cp.getCodigo()) {
									inc = i;
									break;
								}
							}
						}
					} else if (m.getNivel() == 1) {
						int idx = 0;
						for (NiveisMenuExt e : m.getProducts()) {
							if (e.idSelected == cp.getCodigo()) {
								inc = idx;
								break;
							}
							idx++;
						}
					}
					NiveisMenu finalM = m;
					int finalInc = inc;
					// checkGroupComments is false here, so the picker opens even when the group
					// has no automatic comments.
					addComment(MenuActivity.this, false, prod.getGrupo(), prod.getDescricao(), prod.getMaxopcoes(), new Global.OnAddCommentListener() {
						@Override
						public void OnAddComment(ArrayList<EmentaComment> result) {
							if (result != null && !result.isEmpty()) {
								if (finalM.getComentarios() == null) finalM.setComentarios(new ArrayList<>());
								for (EmentaComment ec : result) {
									Comentario c = new Comentario();
									c.setInc(finalInc);
									c.setObs(ec.getDescricao());
									c.setMesa(Global.getInstance().mesa);
									c.setLugar(Global.getInstance().lugar);
									c.setNovo(1);
									finalM.getComentarios().add(c);
								}
							}
							refreshConsumoMenu();
						}

						@Override
						public void onCancel() {
						}
					});
				}
			}

		}
	}

	/**
	 * Removes a line's product from its level; read-only levels, and in legacy mode level 1, can't
	 * be removed.
	 */
	public void rmProduct(ProdutoComplementar cp) {
		if (cp != null) {
			NiveisMenu m = null;
			for (NiveisMenu nm : niveismenu) {
				if (nm.getNivel() == cp.getNivel() && !nm.isReadOnly()) {
					m = nm;
					break;
				}
			}
			if (m != null && !m.isReadOnly() && (menuIsV2 || m.getNivel() > 1)) {
				if (menuIsV2) {
					// Remove from multi-select by product code
					int codigo = cp.getCodigo();
					if (m.selectedExts != null) {
						// Every selected entry with the line's code is removed and reset.
						m.selectedExts.removeIf(e -> {
							if (e.getCodigo() == codigo) {
								e.idSelected = 0;
								e.setComplementaresSelected(null);
								e.setComentariosSelected(null);
								return true;
							}
							return false;
						});
					}
				} else {
					// Legacy mode holds one product per level, so clearing the level removes it.
					m.idSelected = -1;
					m.selectedExts.clear();
				}
				refreshConsumoMenu();
				if (prodAdapter != null) prodAdapter.notifyDataSetChanged();
				if (niveisAdapter != null) niveisAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Cost of one line with the same quantity rule as calcTotal, plus its complements when
	 * valcomplementos is 1; e.g. price 2.00, qtd type 2, fixed_qtd 3 and complements worth 0.50
	 * give 6.50.
	 */
	public double getTotalLinha(ProdutoComplementar p) {
		double qtd = p.getQtdSelected();
		if (p.getQtd() == 2d) {
			qtd = p.getFixed_qtd();
		}
		if (qtd <= 0d) {
			qtd = 1d;
		}

		double total = p.getPreco() * qtd;

		if (p.getComplementares() != null && !p.getComplementares().isEmpty() && p.getValcomplementos() == 1) {
			total += calcTotal(p.getComplementares());
		}
		return total;
	}

	/**
	 * Rewrites line prices by the menu product's pricing policy, and any other policy leaves them
	 * untouched. It is only called from AcceptMenu with at least one line, so lines is never 0 in
	 * the divisions.
	 */
	public void aplicarPoliticaPrecos() {
		if (consumoMenu != null && prod != null) {
			double totalprices = 0d;
			int lines = 0;
			switch (prod.getPoliticapreco()) {
				case 1:
				{
					// Policy 1: the dearest line total is split evenly and complements are zeroed;
					// e.g. lines of 4.00 and 6.00 each become 3.00, summing to 6.00.
					for (ProdutoComplementar c : consumoMenu) {
						double t = getTotalLinha(c);
						if (t > totalprices) totalprices = t;
						lines++;
					}
					double prod_p = totalprices / lines;
					for (ProdutoComplementar c : consumoMenu) {
						if (c.getComplementares() != null) {
							for (ProdutoComplementar cc : c.getComplementares()) {
								cc.setPreco(0d);
							}
						}
						c.setPreco(prod_p);
					}
					break;
				}
				case 2:
				{
					// Policy 2: the average line total is split evenly; e.g. lines of 4.00 and
					// 6.00 average 5.00 and each becomes 2.50.
					for (ProdutoComplementar c : consumoMenu) {
						totalprices += getTotalLinha(c);
						lines++;
					}
					double prod_p = (totalprices / lines) / lines;
					for (ProdutoComplementar c : consumoMenu) {
						c.setPreco(prod_p);
					}
					break;
				}
			}
		}
	}

	/**
	 * Validates the levels and, when they pass, prices the lines, reports them to the listener and
	 * returns to MainActivity. Returns true when the menu was accepted now or earlier, false when
	 * validation fails or there was nothing to accept.
	 */
	public boolean AcceptMenu() {
		if (finished) return true;
		// With no levels or no lines, the screen returns to MainActivity without notifying the
		// listener.
		if (niveismenu != null && !niveismenu.isEmpty() && consumoMenu != null && !consumoMenu.isEmpty()) {
			String menuError = null;
			for (NiveisMenu m : niveismenu) {
				if (m.getNivel() > 1 || menuIsV2) {
					boolean meets = false;
					if (menuIsV2) {
						// V2 validation: sum the selected quantities of the level
						int totalSelected = 0;
						if (m.selectedExts != null) {
							for (NiveisMenuExt e : m.selectedExts) {
								totalSelected += Math.max(1, e.selectedQtd);
							}
						}
						// e.g. minOpcoes 2 with one entry at qty 0 and one at qty 3 counts 1 + 3 =
						// 4 and passes.
						if (totalSelected >= m.getMinOpcoes()) {
							meets = true;
						} else {
							menuError = getString(R.string.MenuMinRequired,
									m.getMinOpcoes(), m.getDescricao());
						}
					} else {
						// V1 validation: check consumoMenu by level and obligatorio flag
						for (ProdutoComplementar cp : consumoMenu) {
							if (cp.getNivel() == m.getNivel()) {
								meets = true;
								break;
							}
						}
						// A level without a line fails only when obrigatorio is above 0.
						if (!meets && m.getObrigatorio() > 0) {
							menuError = getString(R.string.MenuRequiredLevel);
						} else {
							meets = true;
						}
					}
					// The first failing level stops the check, and its message is the one shown.
					if (!meets) {
						break;
					}
				}
			}
			if (menuError == null) {
				// finished is set before notifying, so a later call from a tap or from
				// loadNextLevel returns at once.
				finished = true;
				aplicarPoliticaPrecos();
				if (Global.getInstance().menuListener != null) {
					Global.getInstance().menuListener.onComplementaresSelected(0, consumoMenu, niveismenu, MenuQtd, currentTotal, false);
				}
				Intent i = new Intent(MenuActivity.this, MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
				this.finish();
				return true;
			} else {
				UIToolkit.toast(this, menuError != null ? menuError : getString(R.string.MenuRequiredLevel));
				return false;
			}
		} else {
			Intent i = new Intent(MenuActivity.this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
			this.finish();
			return false;
		}
	}

	/**
	 * Marks levels from a saved structure as chosen and read-only; rows with isComplemento become
	 * complements of the entry whose code matches their parent on the same level.
	 */
	private void loadZSRestMenuStructure(String estruturaJson, ArrayList<NiveisMenu> menus) {
		try {
			// Structures with MenuPrice information are not parsed here
			if (estruturaJson.contains("MenuPrice")) return;

			Gson gson = new Gson();
			ArrayList<ZSRestEstruturaMenuTradicional> estruturaTradicional = gson.fromJson(estruturaJson, new TypeToken<ArrayList<ZSRestEstruturaMenuTradicional>>() {
			}.getType());
			if (estruturaTradicional != null && !estruturaTradicional.isEmpty()) {

				for (ZSRestEstruturaMenuTradicional prod : estruturaTradicional) {
					for (NiveisMenu nivel : menus) {
						if (nivel.getNivel() == prod.getNivel() && !prod.isComplemento()) {
							nivel.idSelected = prod.getCodigo();
							nivel.setReadOnly(true);
							// Observation text is split on newlines into existing comments, one
							// per non-blank line, with novo 0 and inc 0; e.g. "a\n\nb" gives two
							// comments.
							if (!prod.getObs().trim().isEmpty()) {
								nivel.setComentarios(new ArrayList<>());
								String[] cmts = prod.getObs().split("\n");
								for (String s : cmts) {
									if (!s.trim().isEmpty()) {
										Comentario cc = new Comentario();
										cc.setInc(0);
										cc.setObs(s);
										cc.setMesa(Global.getInstance().mesa);
										cc.setLugar(Global.getInstance().lugar);
										cc.setNovo(0);
										nivel.getComentarios().add(cc);
									}
								}
							}
							for (NiveisMenuExt e : nivel.getProducts()) {
								if (e.getCodigo() == prod.getCodigo()) {
									e.idSelected = prod.getCodigo();
									e.setComplementaresSelected(new ArrayList<>());
									for (ZSRestEstruturaMenuTradicional comp : estruturaTradicional) {
										if (comp.getNivel() == nivel.getNivel() && comp.getParent() == prod.getCodigo() && comp.isComplemento()) {
											ProdutoComplementar p = new ProdutoComplementar();
											p.novo = false;
											p.setCodigo(comp.getCodigo());
											p.setDescricao(comp.getDescricao());
											p.setIncidencia(comp.getIncidenciaComplemento());
											p.setObrigatorio(0);
											p.setPreco(comp.getPreco());
											p.setQtd(comp.getQtd());
											p.setFixo(comp.getFixo());
											p.setNivel(comp.getNivel());
											p.setValcomplementos(comp.isValcomplementos() ? 1 : 0);
											if (!comp.getObs().trim().isEmpty()) {
												p.setComentarios(new ArrayList<>());
												String[] cmts = comp.getObs().split("\n");
												for (String s : cmts) {
													if (!s.trim().isEmpty()) {
														Comentario cc = new Comentario();
														cc.setInc(0);
														cc.setObs(s);
														cc.setMesa(Global.getInstance().mesa);
														cc.setLugar(Global.getInstance().lugar);
														cc.setNovo(0);
														p.getComentarios().add(cc);
													}
												}
											}
											e.getComplementaresSelected().add(p);
										}
									}
									// Only the first entry with the code is filled, and each
									// structure row fills only the first matching level.
									break;
								}
							}
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any parse or data error is logged, and the levels stay as far as they were filled.
			Logger.e(e);
		}
	}

	/**
	 * Notifies the listener of the cancellation and returns to MainActivity, reordering an
	 * existing instance to the front.
	 */
	public void cancelMenu() {
		if (Global.getInstance().menuListener != null) {
			Global.getInstance().menuListener.onCancel();
		}
		Intent i = new Intent(MenuActivity.this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(i);
		this.finish();
	}

	/**
	 * Set from the menusV2 preference in onCreate before initialize reads it.
	 */
	boolean menuIsV2 = false;

	/**
	 * The row actions of the consumo list arrive here through ConsumoActionListener and are routed
	 * to the level editors above.
	 */
	@Override
	public void onEditComplements(int quantidade, int position, ProdutoComplementar cp) {
		setComplementares(cp);
	}

	@Override
	public void onEditComments(int quantidade, int position, ProdutoComplementar cp) {
		setComentarios(cp);
	}

	@Override
	public void onDelete(int quantidade, int position, ProdutoComplementar cp) {
		rmProduct(cp);
	}

	@Override
	public void onClick(View view) {
		try {
			if (view == acceptBtn) {
				// A second accept tap is ignored; the counter resets only when AcceptMenu returns
				// false, so the user can try again after changing a level.
				if (AcceptClickCount <= 0) {
					AcceptClickCount++;
					if (!AcceptMenu()) AcceptClickCount = 0;
				}
			} else if (view == cancelBtn) {
				cancelMenu();
			}
		} catch (Exception e) {
			// Errors from either action are logged instead of escaping the click handler.
			Logger.e(e);
		}
	}

}
