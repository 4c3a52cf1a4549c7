/*
 * Runs the screen where a user builds or edits a composite menu product and sorts the chosen items
 * into groups, one per ordering course (ordem). onCreate reads the intent extras "codigo",
 * "MenuQtd", "json" and "estrutura". initialize then builds ordemMap and consumoMenu from the
 * stored courses and either rebuilds an earlier selection or clears the product's levels. Tapping
 * a level fills a product grid. addProduct and addToConsumo put the chosen product into
 * consumoMenu, and loadNextLevel moves on to the next level once the current one is full.
 * AcceptMenu and cancelMenu report to the shared Global menuListener and then bring MainActivity
 * back to the front.
 */
package pt.dorririx.zsrestmobile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.views.HorizontalListView;
import pt.dorririx.zsrestmobile.adapters.ConsumoActionListener;
import pt.dorririx.zsrestmobile.adapters.ExpandableMenuConsumoAdapter;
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
import pt.dorririx.zsrestmobile.entidades.OrdemPedido;
import pt.dorririx.zsrestmobile.entidades.Zona;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenuExt;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoExtensionsKt;
import pt.dorririx.zsrestmobile.entidades.produto.ZSRestEstruturaMenuComOrdem;
import pt.dorririx.zsrestmobile.entidades.produto.ZSRestEstruturaMenuTradicional;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.DialogType;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

/**
 * Handles its own accept and cancel clicks through View.OnClickListener.
 * ExpandableMenuConsumoAdapter calls it back through ConsumoActionListener when a row asks to edit
 * complements, edit comments or delete. Most state lives in the fields below and is changed from
 * nested dialog callbacks, so the order in which those callbacks run decides what the fields hold.
 */
public class MenuComOrdemActivity extends LanguagePackActivity implements View.OnClickListener, ConsumoActionListener {

    /**
     * onClick compares the clicked view with these references by identity, so they must be the
     * exact views found in setViews.
     */
    private View cancelBtn;
    private View acceptBtn;
    /**
     * Set only in loadNiveis, so it stays null until the first level list is built;
     * setCurrentNivel checks for that.
     */
    private HorizontalListView niveisList;
    /**
     * Levels of the menu, taken either from the parent product or from the edit JSON. initialize
     * makes element 0 the first current level, so the list order matters.
     */
    private ArrayList<NiveisMenu> niveismenu;
    /**
     * Changed only by setCurrentNivel, which ignores null. addProduct and shouldLoadNextLevel read
     * it without a null check, so it must be set before any product is added.
     */
    private NiveisMenu currentNivel;
    private MenuNivelAdapter niveisAdapter;
    /**
     * Created anew by each loadNivelExt call. Until then it is null, and availability checks use a
     * fallback quantity instead of getNewConsumoQtd.
     */
    private MenuProdutosAdapter prodAdapter;
    /**
     * Loaded in initialize from the "codigo" extra. refreshTotal takes the menu's base price from
     * it.
     */
    private Produto prod = null; //produto pai
    private ExpandableMenuConsumoAdapter expandableConsumoAdapter;
    private ExpandableListView expandableListConsumo;
    /**
     * Maps a course number (ordem) to its description, and that description is the key in
     * consumoMenu. A lookup for an ordem that is not stored gives null, and the code that follows
     * then drops the item.
     */
    private Map<Integer, String> ordemMap = new HashMap<>();
    /**
     * One group per stored course, each holding the items chosen for it. A LinkedHashMap keeps the
     * groups in the order getOrdensPedidos returned them, and that is the order the expandable
     * list shows.
     */
    private LinkedHashMap<String, ArrayList<ProdutoComplementar>> consumoMenu = new LinkedHashMap<>();
    /**
     * True when either the "json" or the "estrutura" extra is non-empty. It decides whether
     * defaults are loaded and how the levels are built.
     */
    private boolean isEdit = false;
    /**
     * Comes from "MenuQtd" (default 1) and can be overwritten by the estrutura's MenuQtd. It
     * multiplies the base price and sets how many items each course takes before the next level
     * opens.
     */
    private int numPessoas = 1;
    /**
     * Zone price times numPessoas, recomputed by every refreshTotal and passed to the listener as
     * the first argument on accept.
     */
    private double menuBasePrice = 0;
    /**
     * Guard for the accept button: onClick runs AcceptMenu only while it is 0 or less. AcceptMenu
     * sets it back to 0 when a mandatory level is empty, so the button works again.
     */
    private int AcceptClickCount = 0;
    /**
     * Last grand total shown, that is the base price plus every item and counted complement. It is
     * passed to the listener on accept.
     */
    private double currentTotal = 0;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menuprod);

        // The layout tag tells the phone layout from the tablet one. Insets are then spread
        // differently in the two cases.
        View root = findViewById(R.id.root);
        View abar = findViewById(R.id.appbar);
        final boolean phoneOrientation = Objects.equals(root.getTag(), "PhoneLayout");
        // Aplicar insets para não bater na status bar
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            // Joins system bars and display cutout, so content also keeps clear of a notch and not
            // only of the status and navigation bars.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            // Aplicar padding apenas nos lados onde necessário, e top/bottom na root view (LinearLayout)
            if (phoneOrientation) {
                // Phone layout: the root takes the side and bottom insets and keeps its own top
                // padding, because the app bar below takes the top inset.
                root.setPadding(systemBars.left, root.getPaddingTop(), systemBars.right, systemBars.bottom);
                abar.setPadding(
                        abar.getPaddingLeft(),
                        systemBars.top, // Topo para não bater na status bar
                        abar.getPaddingRight(),
                        abar.getPaddingBottom()
                );
            } else {
                // Tablet layout: the root takes only the side insets. The bottom inset goes to the
                // action buttons' margin and to the grid's padding.
                root.setPadding(systemBars.left, root.getPaddingTop(), systemBars.right, root.getPaddingBottom());
                abar.setPadding(
                        abar.getPaddingLeft(),
                        systemBars.top, // Topo para não bater na status bar
                        abar.getPaddingRight(),
                        abar.getPaddingBottom()
                );
                // tablet
                // Aplicar margens na root visto não haver bottom ou right na app bar
                View actionBtns = findViewById(R.id.MenuActionBtns);
                if (actionBtns != null) {
                    // The cast assumes the buttons' parent uses margin-based layout params. An
                    // extra 8dp is added to the right inset so the buttons do not touch the edge.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) actionBtns.getLayoutParams();
                    layoutParams.setMargins(
                            layoutParams.leftMargin,
                            layoutParams.topMargin,
                            systemBars.right + ExtensionsKt.dpToPx(8, this), // Right and Bottom for Tablet
                            systemBars.bottom
                    );
                }
                GridView grid = (GridView) findViewById(R.id.gridViewProdutos);
                if (grid != null) {
                    grid.setPadding(
                            systemBars.left,
                            grid.getPaddingTop(),
                            grid.getPaddingRight(),
                            systemBars.bottom
                    );
                }
            }
            // Returning CONSUMED stops the insets from being passed on to child views, which would
            // pad the same edges a second time.
            return WindowInsetsCompat.CONSUMED;
        });

        // Read before initialize, because initialize uses it for the title and may replace it with
        // the value stored in the estrutura.
        numPessoas = getIntent().getIntExtra("MenuQtd", 1);
        // Must run before initialize, which sets the adapter and click listener on
        // expandableListConsumo.
        setViews();
        // initialize fails when the product is missing, is not of type composto 2, or the edit
        // data gives no levels. The screen then returns to MainActivity; REORDER_TO_FRONT brings
        // an existing instance forward instead of starting a new one.
        if (!initialize()) {
            //algo correu muito mal, voltar ao menu principal
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        } else if (!isEdit) {
            //load default items
            carregaProdutosDefault();
        }
        // Back always counts as a cancel: the listener is told first, then MainActivity comes back
        // to the front and this screen closes with its exit transition.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (Global.getInstance().menuListener != null)
                    Global.getInstance().menuListener.onCancel();
                Intent intent = new Intent(MenuComOrdemActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                MenuComOrdemActivity.this.finishAfterTransition();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        // --- Topbar logic ---
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's navigation icon reuses the same callback, so back and the icon behave the
        // same way.
        toolbar.setNavigationOnClickListener(v -> callback.handleOnBackPressed());
    }


    /**
     * Linear search for the first level whose nivel equals the argument. Returns null when nothing
     * matches or the list is null or empty, and callers check for that.
     */
    private NiveisMenu getNivel(int nivel) {
        if (niveismenu != null && !niveismenu.isEmpty()) {
            for (NiveisMenu nv : niveismenu) {
                if (nv.getNivel() == nivel) {
                    return nv;
                }
            }
        }
        return null;
    }

    /**
     * Collects at most one default product for each level above 1, the first ext flagged
     * produtodefault == 1. Example: levels 1, 2 and 3, where level 1 has a default and level 2 has
     * two → the result holds level 2's first default and none from level 1.
     */
    private ArrayList<NiveisMenuExt> getDefaults() {
        ArrayList<NiveisMenuExt> array = new ArrayList<>();
        if (niveismenu != null && !niveismenu.isEmpty()) {
            //skip first level
            for (NiveisMenu nv : niveismenu) {
                if (nv.getNivel() <= 1) {
                    continue;
                }
                for (NiveisMenuExt ext : nv.getProducts()) {
                    if (ext.getProdutodefault() == 1) {
                        array.add(ext);
                        break;
                        //only one default per level
                    }
                }
            }
        }
        return array;
    }

    /**
     * Runs only for a new menu. Each default product is added through addProduct, the same path as
     * a tap. A default that is sold out gives a warning and is skipped.
     */
    private void carregaProdutosDefault() {
        ArrayList<NiveisMenuExt> array = getDefaults();
        if (!array.isEmpty()) {
            for (NiveisMenuExt ext : array) {
                // The result may be null when the code has no product; that default is then
                // dropped without a message.
                Produto p = DbAdapter.getInstance(this).getProduct(ext.getCodigo());
                if (p != null) {
                    if (!Global.isProductAvailable(this, p, 1)) {
                        Global.getInstance().messageDialog(this, p.getDescricao() + "\n" + getString(R.string.ProdutoEsgotado), R.string.WarningTitle);
                        continue;
                    }

                    NiveisMenu nv = getNivel(ext.getNivel());
                    if (nv != null) {
                        // The price is set on the Produto before adding it. parentMenuExt is
                        // needed because addProduct reads the ext back from the product.
                        p.setPrecovenda(getPreco(ext, p));
                        p.setParentMenuExt(ext);
                        addProduct(p, nv);
                    }
                }
            }
            // prod is non-null here because initialize returned true. When no level matches the
            // returned number, getNivel gives null and setCurrentNivel leaves the current level
            // unchanged.
            NiveisMenu nivelInvalido = getNivel(DbAdapter.getInstance(this).getMaxNivelSemDefault(prod.getCodigo()));
            setCurrentNivel(nivelInvalido);
        }
    }

    /**
     * Must run before initialize. INVISIBLE keeps the flat list's space in the layout, while the
     * expandable list shows the grouped items.
     */
    private void setViews() {
        acceptBtn = findViewById(R.id.AcceptBtn);
        acceptBtn.setOnClickListener(this);

        cancelBtn = findViewById(R.id.CancelBtn);
        cancelBtn.setOnClickListener(this);

        View listView = findViewById(R.id.listConsumoOriginal);
        listView.setVisibility(View.INVISIBLE);
        expandableListConsumo = findViewById(R.id.expandableListConsumo);
        expandableListConsumo.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when the product exists, has composto == 2 and, in edit mode, gives a
     * non-empty level list. consumoMenu and ordemMap are rebuilt each time, so nothing carries
     * over from an earlier call.
     */
    private boolean initialize() {
        prod = DbAdapter.getInstance(this).getProduct(getIntent().getIntExtra("codigo", -1));
        if (prod != null && prod.getComposto() == 2) {
            String json = getIntent().getStringExtra("json");
            String estruturaJson = getIntent().getStringExtra("estrutura");
            isEdit = (json != null && !json.isEmpty()) || (estruturaJson != null && !estruturaJson.isEmpty());
            consumoMenu = new LinkedHashMap<>();
            ArrayList<OrdemPedido> ordens = DbAdapter.getInstance(this).getOrdensPedidos();
            ordemMap = new HashMap<>();
            // Every stored course gets a group, even if it ends up empty. Two courses with the
            // same description share one group, while ordemMap keeps both numbers pointing at it.
            if (!ordens.isEmpty()) {
                for (OrdemPedido p : ordens) {
                    consumoMenu.put(p.getDescricao(), new ArrayList<>());
                    ordemMap.put(p.getOrdem(), p.getDescricao());
                }
            }
            ArrayList<NiveisMenu> data_proto = null;
            // When both extras are present, the "json" one wins. The estrutura is read only when
            // json is null or empty.
            if (isEdit) {
                //regista itens para editar
                if (json != null && !json.isEmpty()) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds NiveisMenu objects and not plain maps.
                    data_proto = gson.fromJson(json, new TypeToken<ArrayList<NiveisMenu>>() {
                    }.getType());
                } else {
                    // Load the menu structure from estruturaJson
                    data_proto = prod.getNiveismenu();
                    loadZSRestMenuStructure(estruturaJson, data_proto);
                }
            }

            // Example: numPessoas 3 and description "Menu Dia" gives the title "3 x Menu Dia".
            // numPessoas may already have been replaced by the estrutura here.
            if (numPessoas > 1) {
                setTitle(String.valueOf(numPessoas) + " x " + prod.getDescricao());
            } else {
                setTitle(prod.getDescricao());
            }

            if (isEdit) {
                if (data_proto == null || data_proto.isEmpty()) {
                    return false;
                }
                niveismenu = data_proto;
                // Each level's selectedExts become rows in that level's course group. Rows whose
                // ordem has no group are dropped, because consumoMenu.get gives null.
                for (NiveisMenu nvl : data_proto) {
                    ArrayList<NiveisMenuExt> exts = nvl.selectedExts;
                    if (!(exts == null || exts.isEmpty())) {
                        for (NiveisMenuExt ext : exts) {
                            Produto p = DbAdapter.getInstance(this).getProduct(ext.getCodigo());
                            ProdutoComplementar pc = new ProdutoComplementar();
                            pc.setOrdempedido(nvl.getOrdem());
                            pc.setCodigo(ext.getCodigo());
                            // getProduct may return no product for a code that no longer exists.
                            // In that case the code is shown as the description.
                            pc.setDescricao(p != null ? p.getDescricao() : String.valueOf(ext.getCodigo()));
                            pc.setIncidencia(1);
                            pc.setObrigatorio(0);
                            pc.setPreco(ext.getPreco());
                            pc.setQtd(0);
                            pc.setNivel(ext.getNivel());
                            pc.setValcomplementos(ext.getValcomplementos());

                            //se o nivel tiver comentarios, copiar para o produto
                            pc.setComentarios(new ArrayList<>());
                            // The level's Comentario objects themselves are added, not copies, so
                            // the level and every rebuilt row point to the same objects.
                            if (nvl.getComentarios() != null && !nvl.getComentarios().isEmpty()) {
                                for (Comentario cmt : nvl.getComentarios()) {
                                    pc.getComentarios().add(cmt);
                                }
                            }

                            pc.setComplementares(new ArrayList<>());
                            if (ext.getComplementaresSelected() != null && !ext.getComplementaresSelected().isEmpty()) {
                                for (ProdutoComplementar compExt : ext.getComplementaresSelected()) {
                                    pc.getComplementares().add(compExt);
                                }
                            }

                            String ordem = ordemMap.get(nvl.getOrdem());
                            ArrayList<ProdutoComplementar> prods = consumoMenu.get(ordem);
                            if (prods != null) {
                                prods.add(pc);
                            }
                        }
                    }
                }
                // The adapter is created after consumoMenu is filled, so setupConsumoAdapter can
                // expand every group.
                setupConsumoAdapter();
                loadNiveis();
                // In edit mode the first level becomes current before the totals are computed,
                // with no availability check.
                setCurrentNivel(niveismenu.get(0));
                refreshConsumoMenu();
            } else {
                // For a new menu, each level's earlier selection, comments, sub-menu and chosen
                // complements are cleared, so the build starts from nothing.
                niveismenu = prod.getNiveismenu();
                if (niveismenu != null && !niveismenu.isEmpty()) {
                    for (NiveisMenu nv : niveismenu) {
                        nv.idSelected = -1;
                        if (nv.comentarios != null) {
                            nv.comentarios.clear();
                        }
                        if (nv.selectedMenu != null) {
                            nv.setSelectedMenu(null);
                        }
                        //clear selected exts
                        ArrayList<NiveisMenuExt> exts = nv.getProducts();
                        for (NiveisMenuExt ext : exts) {
                            ext.setComplementaresSelected(null);
                        }
                    }

                    setupConsumoAdapter();
                    setCurrentNivel(niveismenu.get(0));

                    // Only the first level is checked for sold-out products. When it is mandatory,
                    // closing the warning cancels the whole menu, so loadNiveis and the totals run
                    // only if the flow goes on.
                    alertUnavailable(niveismenu.get(0), result -> {
                        loadNiveis();
                        refreshConsumoMenu();
                    });
                }
            }

            // Alterna a seleção do produto clicado, desmarcando os restantes
            expandableListConsumo.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
                // Single selection across all groups: tapping a row clears every other row and
                // flips the tapped one. Example: A selected, tap B → only B selected; tap B again
                // → nothing selected.
                ProdutoComplementar clickedProduct = (ProdutoComplementar) expandableConsumoAdapter.getChild(groupPosition, childPosition);
                if (clickedProduct == null) {
                    return false;
                }
                // Flattens every course group into one list, so the rows of the other groups are
                // cleared as well.
                ArrayList<ProdutoComplementar> all =
                        consumoMenu.values().stream()
                                .flatMap(List::stream)
                                .collect(Collectors.toCollection(ArrayList::new));
                if (!all.isEmpty()) {
                    for (ProdutoComplementar p : all) {
                        if (p != clickedProduct) {
                            p.setSelected(false);
                        }
                    }
                }
                clickedProduct.setSelected(!clickedProduct.isSelected());
                expandableConsumoAdapter.notifyDataSetChanged();
                return true;
            });
            return true;
        }
        return false;
    }

    /**
     * Warns at most once per level, with one dialog listing every sold-out product of fixo 0 or 1.
     * ondone runs right away when nothing is sold out, or after the dialog when the level is
     * optional.
     */
    private void alertUnavailable(NiveisMenu nv, OnDone ondone) {
        boolean isObrigatorio = nv.getObrigatorio() == 1;
        // if one or more of the products in a level is not available alert user once with all the products that are out of stock in that level
        StringBuilder sb = new StringBuilder();
        int qty = 0;
        for (NiveisMenuExt ext : nv.getProducts()) {
            // Checks availability for a quantity of 1. Each hit adds a "codigo: descricao" line
            // and counts toward the plural form of the message.
            if (ext.getFixo() == 0 || ext.getFixo() == 1) {
                // level default items are checked in a diferent part of the code
                Produto p = DbAdapter.getInstance(this).getProduct(ext.getCodigo());
                if (p != null) {
                    if (!Global.isProductAvailable(this, p, 1)) {
                        sb.append("");
                        sb.append(p.getCodigo()).append(": ");
                        sb.append(p.getDescricao()).append("\n");
                        qty++;
                    }
                }
            }
        }
        if (qty > 0) {
            UIToolkit.showDialog(
                    MenuComOrdemActivity.this,
                    DialogType.WARNING,
                    getString(R.string.warning),
                    getResources().getQuantityString(R.plurals.ProdutosEsgotados, qty, sb.toString()),
                    getString(R.string.ok),
                    null,
                    0,
                    () -> {
                        if (isObrigatorio) {
                            cancelMenu(); // go back if mandatory level
                        } else {
                            ondone.done(true);
                        }
                    }
            );
        } else {
            ondone.done(true);
        }
    }

    /**
     * Reads an earlier menu in one of two JSON shapes and applies it either to consumoMenu or to
     * the given levels. Any exception is logged and swallowed, so whatever was applied before the
     * failure is kept.
     */
    private void loadZSRestMenuStructure(String estruturaJson, ArrayList<NiveisMenu> nivismenus) {
        try {
            Gson gson = new Gson();
            // detect if this json is a ZSRestEstruturaMenuTradicional or a ZSRestEstruturaMenuComOrdem
            if (estruturaJson.contains("MenuPrice")) {
                // ZSRestEstruturaMenuComOrdem
                ZSRestEstruturaMenuComOrdem estrutura = gson.fromJson(estruturaJson, new TypeToken<ZSRestEstruturaMenuComOrdem>() {
                }.getType());
                // The stored quantity replaces the one from the intent, so the title and prices
                // use the saved value.
                numPessoas = estrutura.getMenuQtd();
                List<ZSRestEstruturaMenuComOrdem.Item> items = estrutura.getItems();
                if (!items.isEmpty()) {
                    for (ZSRestEstruturaMenuComOrdem.Item ext : items) {
                        // Items with ordem 0 or less belong to no course and are skipped.
                        if (ext.getOrdem() <= 0) {
                            continue;
                        }

                        ProdutoComplementar pc = new ProdutoComplementar();
                        // novo = false marks rows rebuilt from saved data. Their level is set to 0
                        // here instead of the product's real level.
                        pc.novo = false;
                        pc.setOrdempedido(ext.getOrdem());
                        pc.setCodigo(ext.getCodigo());
                        pc.setDescricao(ext.getDescricao());
                        pc.setIncidencia(1);
                        pc.setObrigatorio(0);
                        pc.setPreco(ext.getPreco());
                        pc.setQtd(ext.getQtd());
                        pc.setNivel(0);

                        //se o item tiver comentarios, copiar para o produto
                        if (!ext.getComentarios().isEmpty()) {
                            if (pc.getComentarios() == null) {
                                pc.setComentarios(new ArrayList<>());
                            }
                            for (ZSRestEstruturaMenuComOrdem.Item.Comentario cmt : ext.getComentarios()) {
                                Comentario c = new Comentario();
                                c.setInc(0);
                                // The saved comment id goes into id2, and table and seat come from
                                // the Global singleton.
                                c.setId2(cmt.getId());
                                c.setObs(cmt.getObs());
                                c.setMesa(Global.getInstance().mesa);
                                c.setLugar(Global.getInstance().lugar);
                                c.setNovo(0);
                                pc.getComentarios().add(c);
                            }
                        }

                        if (!ext.getComplementares().isEmpty()) {
                            if (pc.getComplementares() == null) {
                                pc.setComplementares(new ArrayList<>());
                            }
                            for (ZSRestEstruturaMenuComOrdem.Item.Complementar compExt : ext.getComplementares()) {
                                ProdutoComplementar pcCompExt = new ProdutoComplementar();
                                pcCompExt.novo = false;
                                pcCompExt.setCodigo(compExt.getCodigo());
                                pcCompExt.setDescricao(compExt.getDescricao());
                                pcCompExt.setObrigatorio(0);
                                pcCompExt.setPreco(compExt.getPreco());
                                pcCompExt.setQtd(compExt.getQtd());
                                pcCompExt.setNivel(0);
                                pcCompExt.setComentarios(new ArrayList<>());
                                pc.getComplementares().add(pcCompExt);
                            }
                        }

                        // The item lands in the group of its course. When the ordem is unknown,
                        // the get returns null and the item is dropped without a message.
                        String ordem = ordemMap.get(ext.getOrdem());
                        ArrayList<ProdutoComplementar> prods = consumoMenu.get(ordem);
                        if (prods != null) {
                            prods.add(pc);
                        }
                    }
                    Logger.log("MenuComOrdemActivity", "Loaded ZSRestEstruturaMenuComOrdem");
                }
            } else {
                // ZSRestEstruturaMenuTradicional
                ArrayList<ZSRestEstruturaMenuTradicional> estrutura = gson.fromJson(estruturaJson, new TypeToken<ArrayList<ZSRestEstruturaMenuTradicional>>() {
                }.getType());
                // Complement lines are skipped in the outer loop and attached under their parent
                // line in the inner loop.
                if (estrutura != null && !estrutura.isEmpty()) {
                    for (ZSRestEstruturaMenuTradicional ext : estrutura) {
                        if (ext.isComplemento())
                            continue; //complementos are handled with their parent product

                        // Only the first level with the line's nivel is used. The outer break
                        // after handling it stops the search.
                        for (NiveisMenu nv : nivismenus) {
                            if (nv.getNivel() != ext.getNivel())
                                continue;
                            boolean isCompl = ext.isComplemento();
                            if (!isCompl) {
                                nv.idSelected = ext.getCodigo();
                                // Read-only levels are later passed over by loadNivelExt and
                                // loadNextLevel, and setComplementares, setComentarios and
                                // removeProduct refuse to change them.
                                nv.setReadOnly(true);
                                //comentarios
                                if (!ext.getObs().trim().isEmpty()) {
                                    nv.setComentarios(new ArrayList<>());
                                    for (String obs : ext.getObs().split("\n")) {
                                        if (!obs.trim().isEmpty()) {
                                            Comentario c = new Comentario();
                                            c.setInc(0);
                                            c.setObs(obs);
                                            c.setMesa(Global.getInstance().mesa);
                                            c.setLugar(Global.getInstance().lugar);
                                            c.setNovo(0);
                                            nv.getComentarios().add(c);
                                        }
                                    }
                                }

                                // Example: lines {codigo 10, nivel 2} and {codigo 55, nivel 2,
                                // parent 10, complement} → level 2 has idSelected 10, and ext 10
                                // gets complement 55 in its selected complements.
                                for (NiveisMenuExt mext : nv.getProducts()) {
                                    if (mext.getCodigo() == ext.getCodigo()) {
                                        mext.idSelected = ext.getCodigo();
                                        mext.setComplementaresSelected(new ArrayList<>());
                                        for (ZSRestEstruturaMenuTradicional cmp : estrutura) {
                                            if (cmp.getNivel() != nv.getNivel()) {
                                                continue;
                                            }
                                            if (cmp.getParent() != ext.getCodigo()) {
                                                continue;
                                            }
                                            if (cmp.isComplemento()) {
                                                ProdutoComplementar pc = new ProdutoComplementar();
                                                pc.novo = false;
                                                pc.setCodigo(cmp.getCodigo());
                                                pc.setDescricao(cmp.getDescricao());
                                                pc.setIncidencia(cmp.getIncidenciaComplemento());
                                                pc.setObrigatorio(0);
                                                pc.setPreco(cmp.getPreco());
                                                pc.setQtd(cmp.getQtd());
                                                pc.setFixo(cmp.getFixo());
                                                pc.setNivel(cmp.getNivel());
                                                pc.setValcomplementos(cmp.isValcomplementos() ? 1 : 0);
                                                //comentarios
                                                if (!cmp.getObs().trim().isEmpty()) {
                                                    pc.setComentarios(new ArrayList<>());
                                                    for (String obs : cmp.getObs().split("\n")) {
                                                        if (!obs.trim().isEmpty()) {
                                                            Comentario c = new Comentario();
                                                            c.setInc(0);
                                                            c.setObs(obs);
                                                            c.setMesa(Global.getInstance().mesa);
                                                            c.setLugar(Global.getInstance().lugar);
                                                            c.setNovo(0);
                                                            pc.getComentarios().add(c);
                                                        }
                                                    }
                                                }
                                                mext.getComplementaresSelected().add(pc);
                                            }
                                        }
                                        break; //product found, no need to continue
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Builds a new adapter over the consumoMenu map object and expands every group. Later changes
     * mutate that map and call notifyDataSetChanged instead of building a new adapter.
     */
    private void setupConsumoAdapter() {
        expandableConsumoAdapter = new ExpandableMenuConsumoAdapter(this.consumoMenu);
        expandableConsumoAdapter.setListener(this);
        expandableListConsumo.setAdapter(expandableConsumoAdapter);

        // Expande todos os grupos
        for (int i = 0; i < expandableConsumoAdapter.getGroupCount(); i++) {
            expandableListConsumo.expandGroup(i);
        }
    }

    /**
     * Empty levels are left out, so adapter positions can differ from niveismenu indexes. Example:
     * levels [1 with no products, 2, 3] → the adapter holds [2, 3] and position 0 is level 2.
     */
    private void loadNiveis() {
        ArrayList<NiveisMenu> niveis = new ArrayList<>();
        for (NiveisMenu n : niveismenu) {
            // Filtra categorias vazias
            if (n.getProducts() != null && !n.getProducts().isEmpty()) {
                niveis.add(n);
            }
        }

        niveisAdapter = new MenuNivelAdapter(niveis, false);
        niveisList = (HorizontalListView) findViewById(R.id.listViewNiveis);
        niveisList.setAdapter(niveisAdapter);
        niveisList.setOnItemClickListener((parent, view, position, id) -> {
            NiveisMenu nv = (NiveisMenu) niveisList.getItemAtPosition(position);
            // Taps are ignored until a product grid exists. The first load below creates it when
            // there is at least one non-empty level.
            if (prodAdapter != null)
                loadNivelExt(nv);
        });
        if (!niveis.isEmpty())
            loadNivelExt(niveis.get(0));
    }

    /**
     * Turns a sub-menu's complement tree into ProdutoComplementar rows, following nested
     * complements recursively. Price comes from valor, quantity is 0, and null or empty input
     * gives an empty list.
     */
    private ArrayList<ProdutoComplementar> buildComplementaresMenuArray(ArrayList<Complementar> complems) {
        ArrayList<ProdutoComplementar> result = new ArrayList<>();
        if (complems != null && !complems.isEmpty()) {
            for (Complementar c : complems) {
                ProdutoComplementar pc = new ProdutoComplementar();
                pc.setCodigo(c.getCodigo());
                pc.setDescricao(c.getDescricao());
                pc.setIncidencia(c.getIncidencia());
                pc.setObrigatorio(0);
                pc.setPreco(c.getValor());
                pc.setQtd(0);

                if (c.getComentarios() != null && !c.getComentarios().isEmpty()) {
                    // The comment list object is shared with the source Complementar, not copied.
                    pc.setComentarios(c.getComentarios());
                }
                result.add(pc);

                if (c.getComplementares() != null && !c.getComplementares().isEmpty()) {
                    pc.setComplementares(buildComplementaresMenuArray(c.getComplementares()));
                }
            }
        }
        return result;
    }

    /**
     * Sums price times quantity across every group. The quantity is qtdSelected, or fixed_qtd when
     * qtd mode is 2, and anything 0 or below counts as 1. Complements are added only when
     * valcomplementos == 1. Example: item 8.00 with qtdSelected 0 plus a counted complement 1.50
     * with qtdSelected 2 → 8 + 3 = 11.00.
     */
    private double calcTotal(HashMap<String, ArrayList<ProdutoComplementar>> produtos) {
        double total = 0;
        for (ArrayList<ProdutoComplementar> pcs : produtos.values()) {
            for (ProdutoComplementar p : pcs) {
                double qtd = p.getQtdSelected();
                if (p.getQtd() == 2) {
                    qtd = p.getFixed_qtd();
                }
                if (qtd <= 0) {
                    qtd = 1;
                }
                total += p.getPreco() * qtd;
                if (p.getComplementares() != null && !p.getComplementares().isEmpty() && p.getValcomplementos() == 1) {
                    total += calcTotal(p.getComplementares());
                }
            }
        }
        return total;
    }

    /**
     * Same rules for one list. It recurses into each counted complement list, so the depth follows
     * the nesting of complements.
     */
    private double calcTotal(ArrayList<ProdutoComplementar> produtos) {
        double total = 0;
        for (ProdutoComplementar p : produtos) {
            double qtd = p.getQtdSelected();
            if (p.getQtd() == 2) {
                qtd = p.getFixed_qtd();
            }
            if (qtd <= 0) {
                qtd = 1;
            }
            total += p.getPreco() * qtd;
            if (p.getComplementares() != null && !p.getComplementares().isEmpty() && p.getValcomplementos() == 1) {
                total += calcTotal(p.getComplementares());
            }
        }
        return total;
    }

    /**
     * Chooses the zone for the base price by table number. Below 1000 it is the table's own zone,
     * or price 0 with a warning when the table is missing. Below Global.minTableNumberCard it is
     * the first zone of zonasPosto, or zone 0 when there is none. Above that it is the zone of the
     * card numbered mesa minus minTableNumberCard.
     */
    private void refreshTotal() {
        Mesa m = DbAdapter.getInstance(this).getMesaFromCodigo(Global.getInstance().mesa);
        double totprod;
        if (Global.getInstance().mesa < 1000) {
            if (m != null) {
                Zona zn = DbAdapter.getInstance(this).getZona(m.getZona());
                totprod = prod.getPrecoForZona(zn, false);
            } else {
                Global.getInstance().messageDialog(this, R.string.invalidTable, R.string.WarningTitle);
                totprod = 0;
            }
        } else if (Global.getInstance().mesa < Global.minTableNumberCard) {
            int selZonaID = 0;
            if (Global.getInstance().zonasPosto.length > 0)
                selZonaID = Global.getInstance().zonasPosto[0];
            Zona zn = DbAdapter.getInstance(this).getZona(selZonaID);
            totprod = prod.getPrecoForZona(zn, false);
        } else {
            Cartao c = DbAdapter.getInstance(this).getCartao(Global.getInstance().mesa - Global.minTableNumberCard);
            Zona zn = DbAdapter.getInstance(this).getZona(c.getZona());
            totprod = prod.getPrecoForZona(zn, false);
        }
        // Example: zone price 12.50 and numPessoas 2 → base 25.00. Items totalling 3.00 → shown as
        // 28.00, at least two decimals in the default locale, followed by MOEDA.
        menuBasePrice = totprod * numPessoas;
        totprod = menuBasePrice + calcTotal(consumoMenu);
        currentTotal = totprod;
        NumberFormat nf = DecimalFormat.getInstance(Locale.getDefault());
        nf.setMinimumFractionDigits(2);
        ((TextView) findViewById(R.id.valtotaltablet)).setText(nf.format(Global.round(totprod, 2)) + Global.getInstance().MOEDA);
        // The grid is redrawn after every total change.
        if (prodAdapter != null) {
            prodAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns the chosen ext into a consumo row. Because && binds tighter than ||, the first branch
     * needs an ext with idSelected > 0 and either fixo 0, or fixo 1 with the level's idSelected
     * equal to the ext code. Example: fixo 1, code 42, level idSelected 42 → first branch; level
     * idSelected -1 → no branch and pc stays null.
     */
    private void addToConsumo(NiveisMenuExt mext, NiveisMenu nv) {
        ProdutoComplementar pc = null;
        if (mext.idSelected > 0 && (nv.idSelected == mext.getCodigo() && mext.getFixo() == 1 || mext.getFixo() == 0)) {
            Produto p = DbAdapter.getInstance(this).getProduct(mext.getCodigo());
            // The quantity checked comes from the grid adapter when one exists, otherwise 1.
            if (Global.isProductAvailable(this, p, prodAdapter != null ? prodAdapter.getNewConsumoQtd(p) : 1)) {
                pc = new ProdutoComplementar();
                pc.setOrdempedido(nv.getOrdem());
                pc.setCodigo(p.getCodigo());
                pc.setDescricao(p.getDescricao());
                pc.setIncidencia(1);
                pc.setObrigatorio(0);
                pc.setPreco(getPreco(mext, p));
                pc.setQtd(0);
                pc.setFixo(mext.getFixo());
                pc.setNivel(mext.getNivel());
                pc.setValcomplementos(mext.getValcomplementos());
                pc.setComentarios(new ArrayList<>());

                //se o nivel tiver comentarios, copiar para o produto
                if (nv.getComentarios() != null && !nv.getComentarios().isEmpty()) {
                    for (Comentario cmt : nv.getComentarios()) {
                        // A level comment is copied when its inc is 0, or for every comment when
                        // the ext is fixo 1. askComments sets inc to a product index.
                        if (cmt.getInc() == 0 || mext.getFixo() == 1) { //comentarios que sejam para esse mext ou default
                            pc.getComentarios().add(cmt);
                        }
                    }
                }
                pc.setComplementares(new ArrayList<>());
                if (mext.getComplementaresSelected() != null && !mext.getComplementaresSelected().isEmpty()) {
                    for (ProdutoComplementar compExt : mext.getComplementaresSelected()) {
                        pc.getComplementares().add(compExt);
                    }
                }
                // For levels 0 and 1 the ext is appended to selectedExts and not replacing it, so
                // one level can collect several products.
                if (nv.getNivel() <= 1) {
                    nv.idSelected = -1;
                    mext.idSelected = p.getCodigo();
                    nv.selectedExts.add(mext);
                }
            }
        } else if (mext.idSelected > 0 && (mext.getFixo() == 2 || mext.getFixo() == 3 || mext.getFixo() == 4)) {
            // Fixo 2 to 4 take the product from the level's idSelected, not from the ext code. Its
            // complements come from the chosen sub-menu when there is one, otherwise from the
            // ext's own list, which is used directly.
            Produto p = DbAdapter.getInstance(this).getProduct(nv.idSelected);
            if (Global.isProductAvailable(this, p, prodAdapter != null ? prodAdapter.getNewConsumoQtd(p) : 1)) {
                pc = getProdutoComplementar(mext, nv, p);
                if (nv.selectedMenu != null) {
                    if (nv.selectedMenu.getComplementares() != null && !nv.selectedMenu.getComplementares().isEmpty()) {
                        pc.setComplementares(buildComplementaresMenuArray(nv.selectedMenu.getComplementares()));
                    }
                } else {
                    if (mext.getComplementaresSelected() != null && !mext.getComplementaresSelected().isEmpty()) {
                        pc.setComplementares(mext.getComplementaresSelected());
                    }
                }
            }
        }

        // Every level's idSelected is cleared after each add, so the match on nv.idSelected above
        // holds only within one addProduct flow.
        for (NiveisMenu nivs : niveismenu)
            nivs.idSelected = -1;

        // The course of the product's own level (a default is added while another level is shown).
        int nivelAtual = nv.getOrdem();

        // pc may still be null here, when the product was unavailable or no branch matched.
        // addProductToConsumo receives it anyway, together with its level's ordem and the number
        // of people.
        ProdutoExtensionsKt.addProductToConsumo(nivelAtual, numPessoas, ordemMap, consumoMenu, pc);

        // The new row becomes the only selected row, in line with the single-selection rule of the
        // child click listener.
        if (pc != null) {
            for (ArrayList<ProdutoComplementar> cPs : consumoMenu.values()) {
                for (ProdutoComplementar p : cPs) {
                    p.setSelected(false);
                }
            }
            pc.setSelected(true);
        }
        //recalcular os valores totais
        refreshTotal();
        expandableConsumoAdapter.notifyDataSetChanged();
        // A level whose ordem is 0 still goes through the add and refresh above, and this dialog
        // is shown afterwards.
        if (nivelAtual == 0) {
            UIToolkit.showInformationDialog(MenuComOrdemActivity.this,
                    R.string.config_error,
                    R.string.menu_order_not_configured,
                    R.string.ok, null);
        }
        // Expande todos os grupos
        for (int i = 0; i < expandableConsumoAdapter.getGroupCount(); i++) {
            expandableListConsumo.expandGroup(i);
        }
    }

    /**
     * Copies the ext's price rule, fixo, level and valcomplementos into a new row with quantity 0.
     * The level's comment list object itself is reused. The caller adds complements.
     */
    private static ProdutoComplementar getProdutoComplementar(NiveisMenuExt mext, NiveisMenu nv, Produto p) {
        ProdutoComplementar pc = new ProdutoComplementar();
        pc.setOrdempedido(nv.getOrdem());
        pc.setCodigo(p.getCodigo());
        pc.setDescricao(p.getDescricao());
        pc.setIncidencia(1);
        pc.setObrigatorio(0);
        pc.setPreco(getPreco(mext, p));
        pc.setQtd(0);
        pc.setFixo(mext.getFixo());
        pc.setNivel(mext.getNivel());
        pc.setValcomplementos(mext.getValcomplementos());

        //se o nivel tiver comentarios, copiar para o produto
        if (nv.getComentarios() != null && !nv.getComentarios().isEmpty()) {
            pc.setComentarios(nv.getComentarios());
        }
        return pc;
    }

    /**
     * opcaopvp 1 to 10 picks that price column of the product, with 1 meaning precovenda. Any
     * other value, 0 included, keeps the ext's own preco. Example: opcaopvp 3 → p.getPvp3();
     * opcaopvp 12 → mext.getPreco().
     */
    private static double getPreco(NiveisMenuExt mext, Produto p) {
        double price = mext.getPreco();
        if (mext.getOpcaopvp() > 0) {
            switch (mext.getOpcaopvp()) {
                case 1:
                    //pvp1
                    return p.getPrecovenda();
                case 2:
                    //pvp2
                    return p.getPvp2();
                case 3:
                    return p.getPvp3();
                case 4:
                    return p.getPvp4();
                case 5:
                    return p.getPvp5();
                case 6:
                    return p.getPvp6();
                case 7:
                    return p.getPvp7();
                case 8:
                    return p.getPvp8();
                case 9:
                    return p.getPvp9();
                case 10:
                    return p.getPvp10();
            }
        }
        return price;
    }

    /**
     * Only recomputes the total. It exists so it can be passed as a callback, for example as the
     * end listener of AskComplementares.
     */
    private void refreshConsumoMenu() {
        refreshTotal();
    }

    /**
     * First checks whether the current level's course can take more items, then checks stock. The
     * level check uses currentNivel and not nv, which differ when defaults are loaded. Composite
     * products open their own sub-menu. Others go through comments, complements and optional
     * quantities, and each finished path records the selection, adds the row and moves to the next
     * level.
     */
    private void addProduct(Produto p, NiveisMenu nv) {
        NiveisMenuExt mext = p.getParentMenuExt();
        // With no grid adapter, the quantity checked for stock is 0, not 1 as elsewhere.
        final double qtyNewConsumo = prodAdapter != null ? prodAdapter.getNewConsumoQtd(p) : 0;

        if (ProdutoExtensionsKt.canAddProductToLevel(consumoMenu, currentNivel.getOrdem(), numPessoas)) {
            if (Global.isProductAvailable(this, p, qtyNewConsumo)) {
                // Each add starts the level's comment list anew, so comments from an earlier
                // product in this level are not carried over.
                nv.setComentarios(new ArrayList<>());
                if (p.getComposto() == 2) { //composto
                    // handle sub menu
                    final Produto.OnComplementaresSelectListener currentListener = Global.getInstance().menuListener;
                    p.toConsumo(this, Global.getInstance().mesa, Global.getInstance().lugar,
                            0, true, false, null, null, new Produto.OnConsumoBuiltListener() {

                                @Override
                                public void onConsumoBuilt(Consumo produtoMenu) {
                                    nv.idSelected = p.getCodigo();
                                    mext.idSelected = p.getCodigo();
                                    nv.selectedExts.clear();
                                    nv.selectedExts.add(mext);
                                    if (produtoMenu != null)
                                        nv.setSelectedMenu(produtoMenu);
                                    Global.getInstance().menuListener = currentListener;
                                    addToConsumo(mext, nv);
                                    loadNextLevel();
                                }

                                @Override
                                public void onCancel() {
                                    Global.getInstance().menuListener = currentListener;
                                }
                            });
                } else {
                    Global.OnAddCommentListener listener = new Global.OnAddCommentListener() {

                        @Override
                        public void OnAddComment(ArrayList<EmentaComment> opcoes) {
                            if (opcoes != null && !opcoes.isEmpty()) {
                                for (EmentaComment cmt : opcoes) {
                                    Comentario c = new Comentario();
                                    c.setInc(0);
                                    c.setObs(cmt.getDescricao());
                                    c.setMesa(Global.getInstance().mesa);
                                    c.setLugar(Global.getInstance().lugar);
                                    // novo = 1 marks comments typed now, while rows rebuilt from
                                    // saved data carry 0.
                                    c.setNovo(1);
                                    nv.getComentarios().add(c);
                                }
                            }
                            p.SelectComplementares(MenuComOrdemActivity.this, true, new Produto.OnComplementaresSelectListener() {
                                @Override
                                public void onComplementaresSelected(double totprod, ArrayList<ProdutoComplementar> complementos,
                                                                     final ArrayList<NiveisMenu> nivelsmenu, int numPessoas, double total, boolean closemenu) {
                                    if (complementos != null && !complementos.isEmpty()) {
                                        //verificar se precisamos pedir quantidades dos items
                                        ArrayList<ProdutoComplementar> pedirqtd = new ArrayList<>();
                                        for (ProdutoComplementar cmp : complementos) {
                                            // Qtd modes 1 and 3 need a quantity prompt. Other
                                            // complements are checked for stock with quantity 1,
                                            // and the first sold-out one ends the whole add with
                                            // no row.
                                            if (cmp.getQtd() == 1 || cmp.getQtd() == 3) {
                                                pedirqtd.add(cmp);
                                            } else {
                                                // check if product is available
                                                Produto pProd = DbAdapter.getInstance(MenuComOrdemActivity.this).getProduct(cmp.getCodigo());
                                                if (!Global.isProductAvailable(MenuComOrdemActivity.this, pProd, 1)) {
                                                    Global.getInstance().messageDialog(MenuComOrdemActivity.this, R.string.ProdutoEsgotado, R.string.WarningTitle);
                                                    return;
                                                }
                                            }
                                        }
                                        if (!pedirqtd.isEmpty()) {
                                            p.PedirQtdComplementares(MenuComOrdemActivity.this, 0, 1, pedirqtd, new Produto.OnAllQtdSetListener() {
                                                @Override
                                                public void onAllQtdSet() {
                                                    //remover todos os produtos que não foi adicionada qtd
                                                    for (ProdutoComplementar cmp : pedirqtd) {
                                                        if (cmp.getQtdSelected() <= 0) {
                                                            complementos.remove(cmp);
                                                        } else {
                                                            // check if product is available
                                                            Produto pProd = DbAdapter.getInstance(MenuComOrdemActivity.this).getProduct(cmp.getCodigo());
                                                            if (!Global.isProductAvailable(MenuComOrdemActivity.this, pProd, cmp.getQtdSelected())) {
                                                                Global.getInstance().messageDialog(MenuComOrdemActivity.this, R.string.ProdutoEsgotado, R.string.WarningTitle);
                                                                return;
                                                            }
                                                        }
                                                    }

                                                    // Records the selection on the level and on the ext
                                                    // before addToConsumo, whose first branch needs
                                                    // mext.idSelected > 0.
                                                    if (mext != null) {
                                                        nv.idSelected = p.getCodigo();
                                                        mext.idSelected = p.getCodigo();
                                                        nv.selectedExts.clear();
                                                        nv.selectedExts.add(mext);
                                                        mext.setComplementaresSelected(complementos);
                                                    }

                                                    addToConsumo(mext, nv);
                                                    loadNextLevel();
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                        } else {
                                            if (mext != null) {
                                                nv.idSelected = p.getCodigo();
                                                mext.idSelected = p.getCodigo();
                                                nv.selectedExts.clear();
                                                nv.selectedExts.add(mext);
                                                mext.setComplementaresSelected(complementos);
                                            }
                                            addToConsumo(mext, nv);
                                            loadNextLevel();
                                        }

                                    } else {

                                        if (mext != null) {
                                            nv.idSelected = p.getCodigo();
                                            mext.idSelected = p.getCodigo();
                                            nv.selectedExts.clear();
                                            nv.selectedExts.add(mext);
                                            mext.setComplementaresSelected(new ArrayList<>());
                                        }

                                        addToConsumo(mext, nv);
                                        loadNextLevel();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        }

                        @Override
                        public void onCancel() {

                        }
                    };
                    addComment(this, true, p.getGrupo(), p.getDescricao(), p.getMaxopcoes(), listener);
                }
            } else {
                Global.getInstance().messageDialog(this, R.string.ProdutoEsgotado, R.string.WarningTitle);
            }
        } else {
            // Shown when canAddProductToLevel answers false, meaning the course cannot take
            // another item for numPessoas.
            Toast.makeText(this, R.string.menu_completo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the level current, then either skips it or shows its products. A null or read-only
     * level passes control to loadNextLevel, which only moves on if that level's course is already
     * full.
     */
    private void loadNivelExt(NiveisMenu nv) {
        setCurrentNivel(nv);
        if (nv == null || nv.isReadOnly()) {
            loadNextLevel();
            return;
        }
        prodAdapter = new MenuProdutosAdapter(false);
        GridView listView = (GridView) findViewById(R.id.gridViewProdutos);
        listView.setAdapter(prodAdapter);
        String ordem = ordemMap.get(nv.getOrdem());
        // The grid also receives the level's existing rows. The group may be null when the level's
        // ordem has no course.
        prodAdapter.loadNivelExt(this, nv, consumoMenu.get(ordem));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Produto p = (Produto) listView.getItemAtPosition(position);
            addProduct(p, nv);
        });
    }

    /**
     * null is ignored, so the previous level stays current. The highlight and scroll use the
     * adapter's position, which counts only non-empty levels.
     */
    private void setCurrentNivel(NiveisMenu nv) {
        if (nv != null) {
            currentNivel = nv;
            if (niveisAdapter != null) {
                niveisAdapter.setCurrentNivel(nv);
                //set horizontal list selected
                if (niveisList != null) {
                    int position = niveisAdapter.getItemPosition(nv);
                    niveisList.setSelection(position);
                }
            }
        }
    }

    /**
     * Counts rows in every group whose ordempedido equals the current level's ordem, and answers
     * true once that reaches numPessoas. Example: numPessoas 2 → false after the first item and
     * true after the second. Levels that share an ordem share the count.
     */
    private boolean shouldLoadNextLevel() {
        // Check if we can load the next level or if the menu is complete
        int nivelAtual = currentNivel.getOrdem();
        int count = 0;
        for (ArrayList<ProdutoComplementar> prodList : consumoMenu.values()) {
            for (ProdutoComplementar pc : prodList) {
                if (pc.getOrdempedido() == nivelAtual) {
                    count++;
                }
            }
        }
        if (count >= numPessoas) {
            // If we have reached the number of people, we cannot add more items to this level
            return true;
        }
        return false;
    }

    /**
     * Moves to the first level in adapter order whose nivel is higher than the current one and
     * that is not read-only. A level whose course is already full is skipped by recursing, and
     * each step makes the found level current first. When no level is left and isMenuFinished
     * agrees, the menu is accepted without a tap.
     */
    private void loadNextLevel() {
        if (shouldLoadNextLevel()) {
            NiveisMenu nextLevel = null;
            for (int i = 0; i < niveisAdapter.getCount(); i++) {
                NiveisMenu nv = (NiveisMenu) niveisAdapter.getItem(i);
                if (nv != null && currentNivel != null) {
                    if (nv.getNivel() > currentNivel.getNivel()) {
                        if (nv.isReadOnly()) {
                            continue;
                        }
                        nextLevel = nv;
                        break;
                    }
                }
            }
            if (nextLevel != null) {
                setCurrentNivel(nextLevel);
                // If we have a next level, we can load it
                if (!shouldLoadNextLevel()) {
                    loadNivelExt(nextLevel);
                } else {
                    // Continue to the next level in order
                    loadNextLevel();
                }
            } else {
                if (ProdutoExtensionsKt.isMenuFinished(consumoMenu, numPessoas)) {
                    AcceptMenu();
                }
            }
        }
    }

    /**
     * Walks the level's products one at a time, starting at idx. Each available product gets a
     * comment prompt, and each answer, cancel or sold-out skip moves to idx + 1. After the last
     * product the listener is told. Comments store idx in inc, which ties them to that product's
     * position.
     */
    private void askComments(Context ctx, NiveisMenu currentNivel, int idx, Global.OnCommentsAddedListener listener) {
        ArrayList<NiveisMenuExt> opcoes = currentNivel.getProducts();

        if (idx < opcoes.size()) {
            NiveisMenuExt ext = opcoes.get(idx);
            Produto p = DbAdapter.getInstance(ctx).getProduct(ext.getCodigo());

            double qty_to_check = prodAdapter != null ? prodAdapter.getNewConsumoQtd(p) : 1;

            if (Global.isProductAvailable(this, p, qty_to_check)) {
                Global.OnAddCommentListener coml = new Global.OnAddCommentListener() {

                    @Override
                    public void OnAddComment(ArrayList<EmentaComment> opcoes) {
                        if (opcoes != null && !opcoes.isEmpty()) {
                            if (currentNivel.getComentarios() == null) {
                                currentNivel.setComentarios(new ArrayList<>());
                            }
                            for (EmentaComment cmt : opcoes) {
                                Comentario c = new Comentario();
                                c.setInc(idx);
                                c.setObs(cmt.getDescricao());
                                c.setMesa(Global.getInstance().mesa);
                                c.setLugar(Global.getInstance().lugar);
                                c.setNovo(1);
                                currentNivel.getComentarios().add(c);
                            }
                        }

                        askComments(ctx, currentNivel, idx + 1, listener);
                    }

                    @Override
                    public void onCancel() {
                        askComments(ctx, currentNivel, idx + 1, listener);
                    }
                };
                addComment(ctx, true, p.getGrupo(), p.getDescricao(), p.getMaxopcoes(), coml);
            } else {
                askComments(ctx, currentNivel, idx + 1, listener);
            }
        } else {
            listener.OnCommentsAdded();
        }
    }

    /**
     * Picks the option group to show, in this order: the product's group; otherwise the first
     * stored group; otherwise a new group built from the products of the family described exactly
     * "Comentarios" and stored; otherwise a new empty group that is stored. Then it either opens
     * the picker screen or answers at once with an empty list.
     */
    public void addComment(Context ctx, boolean askForEmpty, int grupo, String desc, int maxopcoes, Global.OnAddCommentListener coml) {
        GrupoOpcoes gr = DbAdapter.getInstance(ctx).getGrupo(grupo);
        if (gr == null) {
            ArrayList<GrupoOpcoes> grupos = DbAdapter.getInstance(ctx).getGrupos(false);
            if (grupos == null || grupos.isEmpty()) {
                boolean madecomentarios = false;
                for (Familia f : Global.getInstance().familiasAdapter.getFamilias()) {
                    if (f.getDescricao().equals("Comentarios")) {
                        ArrayList<Produto> pcmnt = DbAdapter.getInstance(ctx).getProducts(f.getCodigo(), 0, 0);
                        GrupoOpcoes gopc = new GrupoOpcoes();
                        gopc.setCodigo(0);
                        gopc.setComentauto(0);
                        gopc.setDescricao(ctx.getString(R.string.GrupoComentarios));
                        gopc.setOpcoes(new ArrayList<>());
                        for (Produto p : pcmnt) {
                            GrupoOpcoes.Opcao opc = new GrupoOpcoes.Opcao();
                            opc.setCodigo(p.getCodigo());
                            opc.setDescricao(p.getDescricao());
                            opc.setGrupo(gopc.getCodigo());
                            gopc.getOpcoes().add(opc);
                        }
                        ArrayList<GrupoOpcoes> _gropcoes = new ArrayList<>();
                        _gropcoes.add(gopc);
                        DbAdapter.getInstance(ctx).insertGrupos(_gropcoes);
                        gr = gopc;
                        madecomentarios = true;
                        break;
                    }
                }

                if (!madecomentarios) {
                    GrupoOpcoes gopc = new GrupoOpcoes();
                    gopc.setCodigo(0);
                    gopc.setComentauto(0);
                    gopc.setDescricao(ctx.getString(R.string.GrupoComentarios));
                    gopc.setOpcoes(new ArrayList<>());
                    ArrayList<GrupoOpcoes> _gropcoes = new ArrayList<>();
                    _gropcoes.add(gopc);
                    DbAdapter.getInstance(ctx).insertGrupos(_gropcoes);
                    gr = gopc;
                }
            } else {
                gr = grupos.get(0);
            }
        }

        if (gr != null) {
            // The picker opens when askForEmpty is false, or when the group is not 0 and has
            // comentauto 1. Example: askForEmpty true and grupo 0 → no screen, and coml gets an
            // empty list right away.
            if (!askForEmpty || (grupo != 0 && gr.getComentauto() == 1)) {
                Intent i = new Intent(ctx, SelectProdutoOpcoes.class);
                i.putExtra("grupo", grupo);
                i.putExtra("descricao", desc);
                i.putExtra("maxopcoes", maxopcoes);
                // The listener cannot travel in the Intent, so it is left on the Global singleton
                // for the picker screen to call.
                Global.getInstance().AddCommentListener = coml;
                ctx.startActivity(i);
                return;
            }
        }
        coml.OnAddComment(new ArrayList<>());
    }

    /**
     * Same walk as askComments, but for complements. The chosen complements are stored on each
     * ext. Cancelling a quantity prompt ends the walk early through the listener. Cancelling the
     * complement dialog only refreshes the total and does not call the listener. Products that are
     * not found are skipped.
     */
    private void AskComplementares(FragmentActivity ctx, NiveisMenu currentNivel, int idx, Global.OnCommentsAddedListener listener) {
        ArrayList<NiveisMenuExt> opcoes = currentNivel.getProducts();

        if (idx < opcoes.size()) {
            NiveisMenuExt ext = opcoes.get(idx);
            Produto p = DbAdapter.getInstance(ctx).getProduct(ext.getCodigo());
            if (p != null) {
                p.SelectComplementares(ctx, true, new Produto.OnComplementaresSelectListener() {
                    @Override
                    public void onComplementaresSelected(double preco, ArrayList<ProdutoComplementar> complementos, final ArrayList<NiveisMenu> nivelsmenu,
                                                         int numPessoas, double total, boolean closemenu) {
                        if (complementos != null && !complementos.isEmpty()) {
                            //verificar se precisamos pedir quantidades dos items
                            ArrayList<ProdutoComplementar> pedirqtd = new ArrayList<>();
                            for (ProdutoComplementar cmp : complementos) {
                                if (cmp.getQtd() == 1 || cmp.getQtd() == 3) {
                                    pedirqtd.add(cmp);
                                }
                            }

                            if (!pedirqtd.isEmpty()) {
                                p.PedirQtdComplementares(ctx, 0, 1, pedirqtd, new Produto.OnAllQtdSetListener() {
                                    @Override
                                    public void onAllQtdSet() {
                                        //remover todos os produtos que não foi adicionada qtd
                                        for (ProdutoComplementar cmp : pedirqtd) {
                                            if (cmp.getQtdSelected() <= 0) {
                                                complementos.remove(cmp);
                                            }
                                        }
                                        ext.setComplementaresSelected(complementos);

                                        AskComplementares(ctx, currentNivel, idx + 1, listener);
                                    }

                                    @Override
                                    public void onCancel() {
                                        listener.OnCommentsAdded();
                                    }
                                });
                            } else {
                                ext.setComplementaresSelected(complementos);
                                AskComplementares(ctx, currentNivel, idx + 1, listener);
                            }
                        } else {
                            AskComplementares(ctx, currentNivel, idx + 1, listener);
                        }
                    }

                    @Override
                    public void onCancel() {
                        refreshConsumoMenu();
                    }
                });
            } else {
                AskComplementares(ctx, currentNivel, idx + 1, listener);
            }
        } else {
            listener.OnCommentsAdded();
        }
    }

    /**
     * Entry point for the edit-complements row action. Rows whose level is missing or read-only
     * are left alone. Level 1 re-asks complements for every product of that level, and the results
     * go to the exts and not to this row. Any other level replaces this row's complements with the
     * new choice, and an empty choice clears them.
     */
    public void setComplementares(ProdutoComplementar pc) {
        if (pc != null) {
            NiveisMenu nv = null;
            for (NiveisMenu nivel : niveismenu) {
                if (nivel.getNivel() == pc.getNivel()) {
                    nv = nivel;
                    break;
                }
            }
            if (nv == null || nv.isReadOnly()) {
                return;
            }

            if (nv.getNivel() == 1) {
                //need to call the complementars for all items in this nivel
                AskComplementares(this, nv, 0, this::refreshConsumoMenu);
            } else {
                Produto p = DbAdapter.getInstance(this).getProduct(pc.getCodigo());
                if (p != null) {
                    p.SelectComplementares(this, true, new Produto.OnComplementaresSelectListener() {
                        @Override
                        public void onComplementaresSelected(double preco, ArrayList<ProdutoComplementar> complementos, final ArrayList<NiveisMenu> nivelsmenu,
                                                             int numPessoas, double total, boolean closemenu) {
                            if (complementos != null && !complementos.isEmpty()) {
                                //verificar se precisamos pedir quantidades dos items
                                ArrayList<ProdutoComplementar> pedirqtd = new ArrayList<>();
                                for (ProdutoComplementar cmp : complementos) {
                                    if (cmp.getQtd() == 1 || cmp.getQtd() == 3) {
                                        pedirqtd.add(cmp);
                                    }
                                }

                                if (!pedirqtd.isEmpty()) {
                                    // Complements left at quantity 0 or less are dropped. The list
                                    // and total are refreshed now and were already refreshed once
                                    // when the dialog returned.
                                    p.PedirQtdComplementares(MenuComOrdemActivity.this, 0, 1, pedirqtd, new Produto.OnAllQtdSetListener() {
                                        @Override
                                        public void onAllQtdSet() {
                                            //remover todos os produtos que não foi adicionada qtd
                                            for (ProdutoComplementar cmp : pedirqtd) {
                                                if (cmp.getQtdSelected() <= 0) {
                                                    complementos.remove(cmp);
                                                }
                                            }
                                            pc.setComplementares(complementos);
                                            expandableConsumoAdapter.notifyDataSetChanged();
                                            calcTotal(consumoMenu);
                                            refreshTotal();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } else {
                                    pc.setComplementares(complementos);
                                }
                            } else {
                                pc.setComplementares(new ArrayList<>());
                            }
                            expandableConsumoAdapter.notifyDataSetChanged();
                            calcTotal(consumoMenu);
                            refreshTotal();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Entry point for the edit-comments row action. A read-only level blocks it, but a row with no
     * matching level still goes ahead. askForEmpty is false, so the picker screen opens. New
     * comments are added to the row's existing ones, and the total is not recomputed because
     * calcTotal does not read comments.
     */
    public void setComentarios(ProdutoComplementar pc) {
        if (pc != null) {
            NiveisMenu nv = null;
            for (NiveisMenu nivel : niveismenu) {
                if (nivel.getNivel() == pc.getNivel()) {
                    nv = nivel;
                    break;
                }
            }
            if (nv != null && nv.isReadOnly()) {
                return;
            }
            Produto p = DbAdapter.getInstance(this).getProduct(pc.getCodigo());
            addComment(this, false, p.getGrupo(), p.getDescricao(), p.getMaxopcoes(), new Global.OnAddCommentListener() {

                @Override
                public void onCancel() {

                }

                @Override
                public void OnAddComment(ArrayList<EmentaComment> opcoes) {
                    if (opcoes != null && !opcoes.isEmpty()) {
                        if (pc.getComentarios() == null) {
                            pc.setComentarios(new ArrayList<>());
                        }
                        for (EmentaComment cmt : opcoes) {
                            Comentario c = new Comentario();
                            c.setInc(0);
                            c.setObs(cmt.getDescricao());
                            c.setMesa(Global.getInstance().mesa);
                            c.setLugar(Global.getInstance().lugar);
                            c.setNovo(1);
                            pc.getComentarios().add(c);
                        }
                        expandableConsumoAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Finds the first group whose list holds the row, using equals through contains and indexOf.
     * The row is removed only when a non-read-only level with its nivel exists, otherwise nothing
     * changes. The entry at the same index in that level's selectedExts is removed too when that
     * index exists.
     */
    public void removeProduct(ProdutoComplementar pc) {
        if (pc != null) {
            expandableConsumoAdapter.getSelectedPosition();
            // Usar a abordagem com Map.Entry
            String keyToRemove = null;
            int indexToRemove = -1;

            for (Map.Entry<String, ArrayList<ProdutoComplementar>> entry : consumoMenu.entrySet()) {
                if (entry.getValue().contains(pc)) {
                    keyToRemove = entry.getKey();
                    indexToRemove = entry.getValue().indexOf(pc);
                    break;
                }
            }

            if (keyToRemove != null && indexToRemove != -1) {
                ArrayList<ProdutoComplementar> list = consumoMenu.get(keyToRemove);
                if (list != null) {
                    int finalIndexToRemove = indexToRemove;
                    NiveisMenu nv = niveismenu.stream()
                            .filter(c -> matchesComplementarNivel(pc, c))
                            .findFirst().orElse(null);
                    if (nv != null) {
                        list.remove(finalIndexToRemove);
                        nv.idSelected = -1;
                        if (finalIndexToRemove < nv.selectedExts.size()) {
                            nv.selectedExts.size();
                            nv.selectedExts.remove(finalIndexToRemove);
                        }
                        expandableConsumoAdapter.notifyDataSetChanged();
                        calcTotal(consumoMenu);
                        refreshTotal();
                    }
                }
            }
        }
    }

    /**
     * Before reporting, every level above 1 with obrigatorio > 0 needs at least one row of its
     * nivel in some group. Otherwise a toast is shown and the accept guard is reset. After
     * reporting, or when there is no listener, the screen always returns to MainActivity.
     */
    public void AcceptMenu() {
        if (niveismenu != null) {
            for (NiveisMenu nv : niveismenu) {
                if (nv.getNivel() <= 1) {
                    continue;
                }
                if (nv.getObrigatorio() > 0) {
                    // check if we have all products that are needed
                    boolean found = false;
                    for (ArrayList<ProdutoComplementar> prods : consumoMenu.values()) {
                        for (ProdutoComplementar pc : prods) {
                            if (pc.getNivel() == nv.getNivel()) {
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            break;
                        }
                    }
                    if (!found) {
                        UIToolkit.toast(this, R.string.MenuRequiredLevel);
                        AcceptClickCount = 0;
                        return;
                    }
                }
            }
        }
        // Each level's selectedExts is replaced by exts built from the rows of its nivel, which
        // the edit path in initialize reads back later. Levels without rows keep their earlier
        // selectedExts. Example: rows at nivel 2 (codes 10, 11) and nivel 3 (code 20) → {2: [10,
        // 11], 3: [20]}.
        if (Global.getInstance().menuListener != null) {
            // merges all products of the consumo into a single list
            List<ProdutoComplementar> produtos = consumoMenu.values().stream()
                    .flatMap(List::stream)
                    .collect(Collectors.toList());

            // agrupa os produtos por nivel e guarda-os como selecionados em cada nivel
            Map<Integer, List<NiveisMenuExt>> map = produtos.stream()
                    // map ProdutoComplementar to NiveisMenuExt
                    .map(p -> createMenuExt(prod.getCodigo(), p))
                    // group by nivel
                    .collect(Collectors.groupingBy(NiveisMenuExt::getNivel));
            map.forEach((nivel, exts) -> {
                // find nivel menu
                NiveisMenu nv = niveismenu.stream()
                        .filter(n -> matchesNivel(nivel, n))
                        .findFirst()
                        .orElse(null);

                // add to nivel menu
                if (nv != null) {
                    nv.selectedExts = new ArrayList<>(exts);
                }
            });

            // The listener gets the base price, a new list with every row, the levels, the
            // quantity, the grand total and closemenu true.
            Global.getInstance().menuListener.onComplementaresSelected(menuBasePrice, new ArrayList<>(produtos),
                    niveismenu, numPessoas, currentTotal, true);
        }
        final Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
        finish();
    }

    // Method to map ProdutoComplementar to NiveisMenuExt
    static NiveisMenuExt createMenuExt(Integer prod, ProdutoComplementar pc) {
        NiveisMenuExt ext = new NiveisMenuExt();
        ext.setCodigo(pc.getCodigo());
        ext.idSelected = pc.getCodigo();
        ext.setComplementaresSelected(pc.getComplementares());
        ext.setFixo(pc.getFixo());
        ext.setNivel(pc.getNivel());
        ext.setPreco(pc.getPreco());
        ext.setValcomplementos(pc.getValcomplementos());
        ext.setMenu(prod);
        return ext;
    }

    /**
     * Filter used by removeProduct: the same nivel, and only levels that are not read-only.
     */
    static boolean matchesComplementarNivel(ProdutoComplementar c, NiveisMenu n) {
        return n.getNivel() == c.getNivel() && !n.isReadOnly();
    }
    /**
     * The Integer key is unboxed for the comparison, so equal values match even when they are
     * different Integer objects.
     */
    static boolean matchesNivel(Integer nivel, NiveisMenu n) {
        return n.getNivel() == nivel;
    }

    /**
     * Same exit as the back callback, except that it finishes at once without the exit transition.
     */
    public void cancelMenu() {
        if (Global.getInstance().menuListener != null) {
            Global.getInstance().menuListener.onCancel();
        }
        final Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
        finish();
    }

    @Override
    public void onEditComplements(int groupPosition, int childPosition, ProdutoComplementar item) {
        // The adapter's group and child positions are not used; only the row object decides what
        // is edited.
        setComplementares(item);
    }

    @Override
    public void onEditComments(int groupPosition, int childPosition, ProdutoComplementar item) {
        setComentarios(item);

    }

    @Override
    public void onDelete(int groupPosition, int childPosition, ProdutoComplementar item) {
        // Removal goes by the row object through removeProduct, not by position.
        removeProduct(item);
    }

    @Override
    public void onClick(View v) {
        // Accept runs only on the first tap, unless AcceptMenu reset the guard after a failed
        // check. Any exception from either action is logged and swallowed, so the screen stays
        // open.
        try {
            if (v == acceptBtn) {
                if (AcceptClickCount <= 0) {
                    AcceptClickCount++;
                    AcceptMenu();
                }
            } else if (v == cancelBtn) {
                cancelMenu();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
