/*
 * Builds one menu order from a product's menu levels, one level at a time. After the product loads
 * on a background task, loadLevels resets every level, asks for comments and complementares on the
 * first level's entries, and applies defaults. loadNextLevel and loadPreviousLevel then visit only
 * levels above 1 that offer products. Choices are stored on the level objects themselves, and
 * reloadConsumoMenu flattens them into consumoMenu, which drives the price, the required-level
 * check and the order. A composto 2 product opens a nested submenu copy of this screen whose JSON
 * result is merged back; addMenu returns the order as JSON.
 */
package pt.dorririx.zsrestmobile.activities.digitalmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.EmentaComment;
import pt.dorririx.zsrestmobile.entidades.EmentaFamilia;
import pt.dorririx.zsrestmobile.entidades.EmentaPedido;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.Familia;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenuExt;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;

public class DigitalMenuSelectProductMenu extends EmentaBaseActivity {
    /**
     * Request code for the nested submenu instance started by addProduct; onActivityResult only
     * handles results that carry this code.
     */
    public static final int REQUEST_SELECT_PRODUCT = 5001;

    /**
     * Levels of the menu, taken from productModel in loadLevels; null until then, so methods that
     * loop over it must not run before the product has loaded.
     */
    private ArrayList<NiveisMenu> niveis;
    /**
     * Level whose products are on screen; set only through setCurrentLevel, which also rebuilds
     * the product list and the tag bar.
     */
    private NiveisMenu currentNivel;
    /**
     * Family codes used to filter the current level's products; at most one code is held, because
     * onTagClick clears the set before adding, and every level change starts it empty again.
     */
    private Set<Integer> selectedTags;
    /**
     * Catalogue product of the menu; its levels and price policy are read from here, while display
     * data comes from produtoEmenta.
     */
    private Produto productModel;
    /**
     * Display view of the menu product; its sale price is the base that updatePrice adds component
     * prices to.
     */
    private EmentaProduto produtoEmenta;
    /**
     * Number of menus ordered; set to 1 by initializeViews, multiplies the shown price and is
     * passed to the global order in addMenu.
     */
    private int selectedQty = 0;
    /**
     * True when this screen was opened by another instance for a composto 2 product; such a screen
     * returns its result instead of adding to the global order, and hides nested composites and
     * fixo 4 single entries.
     */
    private Boolean isSubMenu = false;
    /**
     * Menu product code from the intent; getLevelProducts leaves it out so the menu never lists
     * itself as a component.
     */
    private int codigo = 0;
    /**
     * Price tier received in the intent and passed on to price setters, the detail screen and
     * image lookups.
     */
    private int pvp = 0;

    /**
     * Flat list of the currently chosen components, replaced in place by reloadConsumoMenu; it
     * becomes the order's complementares in addMenu.
     */
    private ArrayList<ProdutoComplementar> consumoMenu;
    /**
     * Families of the products on the current level, rebuilt by setCurrentLevel and filled through
     * addTagFamily while the list is populated.
     */
    private List<EmentaFamilia> familias;
    private NumberFormat df;
    /**
     * Confirmation dialog currently shown, kept so dismissConfirmDialog can close it from either
     * button.
     */
    private AlertDialog confirmDialog;

    /**
     * Reads the product code, family and price tier from the intent and leaves at once without a
     * product code or family, since nothing can be loaded then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_menu_select_product_menu);

        applyInsetsToBanner();
        initializeBaseViews();


        // Locale number format with at least two decimals, so 3.5 prints as 3.50, with the
        // locale's own decimal separator.
        df = DecimalFormat.getInstance(Locale.getDefault());
        df.setMinimumFractionDigits(2);

        codigo = getIntent().getIntExtra("id_prod", 0);
        int familia = getIntent().getIntExtra("id_fam", 0);
        pvp = getIntent().getIntExtra("pvp", 0);

        isSubMenu = getIntent().getBooleanExtra("is_submenu", false);

        // An intent without id_prod or id_fam reads as 0 for that value, which ends the screen
        // before any loading starts.
        if (codigo == 0 || familia == 0) {
            finish();
            return;
        }

        loadProduto(codigo, familia, pvp);
    }

    /**
     * Loads the menu data on a background task and runs initializeViews as its completion
     * callback; the tag set and consumoMenu are also created here, so they exist before the first
     * price update.
     */
    public void loadProduto(int codigo, int familia, int pvp) {
        TaskExecutor.submitTask(() -> {
            produtoEmenta = DbAdapter.getInstance(this).getEmentaProduto(codigo, familia, true, pvp);
            selectedTags = new HashSet<>();
            consumoMenu = new ArrayList<>();
            // No display record for this product in that family: one is synthesised from the
            // catalogue product, with every dietary and detail flag zeroed and no translations or
            // suggestions.
            if (produtoEmenta == null) {

                productModel = DbAdapter.getInstance(this).getProduct(codigo);
                if (productModel != null) {
                    produtoEmenta = new EmentaProduto();

                    produtoEmenta.setAlergenios(0);
                    produtoEmenta.setCalorias(0);
                    produtoEmenta.setDescricao(productModel.getDescricao());
                    produtoEmenta.setDieta(0);
                    produtoEmenta.setCod_produto(productModel.getCodigo());
                    produtoEmenta.setFamilia(familia);
                    produtoEmenta.setGluten(0);
                    produtoEmenta.setHighlight(0);
                    produtoEmenta.setImagem(productModel.getFoto());
                    produtoEmenta.setLactose(0);
                    produtoEmenta.setPessoas(0);
                    produtoEmenta.setPicante(0);
                    // Both prices go through setters that also take the price tier and this
                    // context, so the tier decides the value stored.
                    produtoEmenta.setPrecomeia(productModel.getPrecomeia(), pvp, this);
                    produtoEmenta.setPrecovenda(productModel.getPrecovenda(), pvp, this);
                    produtoEmenta.setSal(0);
                    produtoEmenta.setSugeridos(new ArrayList<>());
                    produtoEmenta.setTraducoes(new ArrayList<>());
                    produtoEmenta.setTempo(0);
                    produtoEmenta.setVegetariano(0);
                    produtoEmenta.setStocks(productModel.getStocks());
                    produtoEmenta.setVendersemstock(productModel.getVendersemstock());
                    produtoEmenta.setTipoDisponibilidade(productModel.getTipo_disponibilidade());
                    produtoEmenta.setExistencia(DbAdapter.getInstance(this).getExistenciaProduto(productModel));
                }
            } else {
                // With a display record found, the catalogue product is loaded by the record's own
                // product code.
                productModel = DbAdapter.getInstance(this).getProduct(produtoEmenta.getCod_produto());
            }
        }, this::initializeViews);
    }

    /**
     * Fills the header from the loaded data, then starts level loading; the screen is closed when
     * the header view or either model is missing, as all later steps depend on them.
     */
    public void initializeViews() {
        View headerView = findViewById(R.id.headerLayout);
        if (headerView == null || produtoEmenta == null || productModel == null) {
            finish();
            return;
        }
        {
            ImageView imageView = headerView.findViewById(R.id.image);
            if (imageView != null) {
                Glide.with(this).asBitmap().load(produtoEmenta.getImgBitmap()).into(imageView);
            }
            TextView descriptionView = headerView.findViewById(R.id.description);
            // Falls back to the product name when there is no translation for the inherited
            // id_country, or it is empty.
            String traducao = produtoEmenta.getNomeTraducao(id_country);
            if (traducao == null || traducao.isEmpty())
                traducao = produtoEmenta.getProduto();
            descriptionView.setText(traducao);

            View infoIcon = headerView.findViewById(R.id.infoIcon);
            infoIcon.setOnClickListener((v) -> clickListener.onDetailClick(produtoEmenta));

            // Sets the quantity to 1 and computes the first price; niveis is still null here, so
            // reloadConsumoMenu only empties consumoMenu and the price is the base price alone.
            clickListener.onSelectQty(1);

            Button buttonNext = findViewById(R.id.buttonNext);
            // In read-only mode the Next button is hidden, though kept in the layout;
            // confirmAddMenu also returns early in that mode.
            buttonNext.setVisibility(readOnlyMode ? View.INVISIBLE : View.VISIBLE);
            Button buttonCancel = findViewById(R.id.buttonCancel);
            buttonNext.setText(getTraducaoGeral("seguinte", "Seguinte"));
            buttonCancel.setText(getTraducaoGeral("voltar", "Voltar"));
            buttonCancel.setOnClickListener(this::onExit);
            buttonNext.setOnClickListener(this::confirmAddMenu);
        }
        // Runs last because it reads productModel and starts the prompt chain that needs the
        // header and buttons already wired.
        loadLevels();
    }

    /**
     * Leaves with RESULT_CANCELED, so a parent menu screen waiting on REQUEST_SELECT_PRODUCT
     * records no choice.
     */
    public void onExit(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Closes the confirmation dialog if one is showing, logging any failure to dismiss; the idle
     * timer restarts in every case, undoing the stop in confirmAddMenu.
     */
    public void dismissConfirmDialog(View view) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            try {
                confirmDialog.dismiss();
            } catch (Exception e) {
                Logger.w(e);
            }
        }
        restartIdleTimer();
    }

    /**
     * Checks that every required level above 1 has a chosen component, then shows a confirmation
     * dialog whose Confirm button runs addMenu; it is also reached from loadNextLevel, with a null
     * view, when no further level offers products.
     */
    public void confirmAddMenu(View view) {
        if (readOnlyMode)
            return;
        dismissConfirmDialog(view);
        // The idle timer stays stopped while the dialog is up, so the screen does not reset under
        // an open confirmation.
        stopIdleTimer();

        // A required level passes as soon as one consumoMenu entry carries its level number; the
        // labelled continue skips straight to the next level. Level 1 is never checked here.
        nivelcheck:
        for (NiveisMenu nivel : niveis) {
            if (nivel.getObrigatorio() > 0 && nivel.getNivel() > 1) {
                for (ProdutoComplementar pc : consumoMenu) {
                    if (pc.getNivel() == nivel.getNivel()) {
                        continue nivelcheck;
                    }
                }

                // Stops at the first unmet required level, with the dialog already dismissed and
                // the idle timer still stopped.
                showMessage("", getString(R.string.MenuRequiredLevel));
                return;
            }
        }

        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View confirmLayout = inflater.inflate(R.layout.digital_menu_add_menu_confirm, null);

        Button buttonNext = confirmLayout.findViewById(R.id.buttonNext);
        Button buttonCancel = confirmLayout.findViewById(R.id.buttonCancel);

        buttonNext.setText(getTraducaoGeral("confirmadd", "Confirmar"));
        buttonCancel.setText(getTraducaoGeral("cancel", "Cancelar"));

        buttonNext.setOnClickListener(this::addMenu);
        buttonCancel.setOnClickListener(this::dismissConfirmDialog);

        TextView title = confirmLayout.findViewById(R.id.add_product_confirm);
        title.setText(getTraducaoGeral("confirmaddtitle", "Adicionar ao pedido?"));

        TextView nameView = confirmLayout.findViewById(R.id.add_product_confirm_name);
        TextView descriptionView = confirmLayout.findViewById(R.id.add_product_confirm_description);

        // Same translation fallback as the header, but it falls back to the catalogue description
        // rather than the display name.
        String nome_traducao = produtoEmenta.getNomeTraducao(id_country);
        if (nome_traducao == null || nome_traducao.isEmpty())
            nome_traducao = productModel.getDescricao();

        nameView.setText(nome_traducao);
        descriptionView.setText(getSummary());

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme);
        builder.setView(confirmLayout);
        builder.setCancelable(true);

        // The builder is shown through launchOnResumed, and a failure to show is logged instead of
        // thrown.
        ExtensionsKt.launchOnResumed(this, () -> {
                    try {
                        confirmDialog = builder.show();
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Builds the order from the chosen components and ends the screen with RESULT_OK and the order
     * as JSON.
     */
    public void addMenu(View view) {
        dismissConfirmDialog(view);

        // Rewrites the prices inside consumoMenu according to the product's price policy, so it
        // must run before the list is put into the order.
        aplicarPoliticaPrecos();

        EmentaPedido ementaPedido = new EmentaPedido();
        ementaPedido.setCodigo(productModel.getCodigo());
        ementaPedido.setMeiaDose(false);
        ementaPedido.setDescricao(productModel.getDescricao());
        ementaPedido.setComments(null);
        // The order holds consumoMenu as it stands after the price policy, not a list rebuilt
        // here.
        ementaPedido.setComplementares(consumoMenu);
        ementaPedido.setFamilia(productModel.getFamilia());
        ementaPedido.setSeccao(0);
        ementaPedido.setNiveismenu(niveis);

        Intent addIntent = new Intent();
        // The parent screen reads this same extra name and parses it back with Gson in
        // onActivityResult.
        addIntent.putExtra("ementa_pedido", new Gson().toJson(ementaPedido));

        // Only a top-level screen adds to the global order, with selectedQty; a submenu only
        // returns its JSON for the parent to merge.
        if (!isSubMenu)
            Global.getInstance().addPedidoEmenta(this, id_country, ementaPedido, selectedQty);

        setResult(RESULT_OK, addIntent);
        finish();
    }

    public void addProductNotificationClick(View view) {
        dismissNotification();
    }

    @Override
    protected void idleTime() {
        Intent intent = new Intent(this, DigitalMenuHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_SELECT_PRODUCT && resultCode == RESULT_OK) {
            if (intent != null) {
                String pedido = intent.getStringExtra("ementa_pedido");
                // The submenu's order JSON; its code is the composite product that the user tapped
                // on this level.
                EmentaPedido ementaPedido = new Gson().fromJson(pedido, EmentaPedido.class);
                if (ementaPedido != null) {
                    // The composite is looked up in the current level's displayed list; without a
                    // match nothing is recorded and the level does not advance.
                    Produto produto = getProductFromLevel(ementaPedido.getCodigo());
                    NiveisMenu nivel = getCurrentNivel();
                    if (produto != null) {
                        NiveisMenuExt produtoExt = produto.getParentMenuExt();
                        if (produtoExt != null) {
                            nivel.idSelected = ementaPedido.getCodigo();
                            produtoExt.idSelected = ementaPedido.getCodigo();
                            nivel.selectedExts.add(produtoExt);
                            // The submenu's consumoMenu becomes this entry's selected
                            // complementares, so reloadConsumoMenu attaches it under this
                            // component.
                            produtoExt.setComplementaresSelected(ementaPedido.getComplementares());
                        }
                        // loadNextLevel refreshes the price, which rebuilds consumoMenu with the
                        // new selection, before it picks the next level.
                        loadNextLevel();
                    }
                }
            }
        }
    }

    /**
     * Linear search of the current level's populated list by product code; returns null when no
     * level is current or nothing matches.
     */
    private Produto getProductFromLevel(int codigo) {
        NiveisMenu nivel = getCurrentNivel();
        if (nivel != null) {
            for (Produto produto: nivel.getPopulatedProductList()) {
                if (produto.getCodigo() == codigo)
                    return produto;
            }
        }
        return null;
    }

    /**
     * Asks, one complementar at a time, for comments on that complementar's product, chaining
     * through the next index from inside each callback. The listener fires when the list is done,
     * null or the index is out of range.
     */
    private void AskCommentsComplementares(final FragmentActivity context, final ArrayList<ProdutoComplementar> complementares, final int idx, final Global.OnCommentsAddedListener listener) {
        if (complementares == null || idx < 0 || idx >= complementares.size()) {
            listener.OnCommentsAdded();
            return;
        }

        final ProdutoComplementar pc = complementares.get(idx);
        final Produto produto = DbAdapter.getInstance(context).getProduct(pc.getCodigo());
        if (produto != null) {
            produto.SelectCommentsEmenta(context, id_country, new Global.OnAddCommentListener() {
                @Override
                public void OnAddComment(ArrayList<EmentaComment> comments) {

                    // Comments replace any earlier ones on the complementar; each gets inc 0 plus
                    // the global table and seat.
                    pc.setComentarios(new ArrayList<Comentario>());
                    for (EmentaComment comment : comments) {
                        Comentario comentario = new Comentario();
                        comentario.setInc(0);
                        comentario.setObs(comment.getDescricao());
                        comentario.setMesa(Global.getInstance().mesa);
                        comentario.setLugar(Global.getInstance().lugar);
                        comentario.setNovo(1);

                        pc.getComentarios().add(comentario);
                    }

                    // The next prompt is started only once this one answers, so dialogs appear one
                    // after another rather than together.
                    AskCommentsComplementares(context, complementares, idx + 1, listener);
                }

                @Override
                public void onCancel() {
                    // A cancel ends the chain at once: the remaining complementares get no prompt,
                    // yet the listener still runs and the selection goes ahead.
                    listener.OnCommentsAdded();
                }
            });
        } else {
            // A complementar whose product is not found is skipped without a prompt.
            AskCommentsComplementares(context, complementares, idx + 1, listener);
        }
    }

    /**
     * Handles a tap on a product within a level: it checks stock, opens a submenu for composites,
     * or asks for comments, complementares and complementar comments in turn, then records the
     * choice and advances.
     */
    private void addProduct(final Produto prod, final NiveisMenu nivel) {
        final NiveisMenuExt menuext = prod.getParentMenuExt();

        // Availability is checked for a quantity of 1.0; an unavailable product shows a warning
        // and the level stays as it was.
        if (!Global.isProductAvailable(this, prod, 1.0)) {
            Global.getInstance().messageDialog(this, R.string.ProdutoEsgotado, R.string.WarningTitle);
            return;
        }
        // composto 2 marks a product that is itself a menu; a nested instance of this screen
        // handles it, and the result comes back through onActivityResult.
        if (prod.getComposto() == 2) {
            Intent intent = new Intent(this, DigitalMenuSelectProductMenu.class);
            intent.putExtra("id_country", id_country);
            intent.putExtra("id_prod", prod.getCodigo());
            intent.putExtra("id_fam", prod.getFamilia());
            intent.putExtra("is_submenu", true);
            startActivityForResult(intent, REQUEST_SELECT_PRODUCT);
            return;
        }
        // Cancelling this first comment prompt does nothing, so the product is not recorded and
        // the level stays current.
        prod.SelectCommentsEmenta(this, id_country, new Global.OnAddCommentListener() {
            @Override
            public void OnAddComment(ArrayList<EmentaComment> comments) {
                // The level's comments are replaced by this answer, so choosing another product on
                // the same level drops the comments given for the previous one.
                if (nivel.getComentarios() != null) {
                    nivel.getComentarios().clear();
                }
                if (comments != null && !comments.isEmpty()) {
                    if (nivel.getComentarios() == null) {
                        nivel.setComentarios(new ArrayList<Comentario>());
                    }
                    for (EmentaComment comment : comments) {
                        Comentario comentario = new Comentario();
                        comentario.setInc(0);
                        comentario.setObs(comment.getDescricao());
                        comentario.setMesa(Global.getInstance().mesa);
                        comentario.setLugar(Global.getInstance().lugar);
                        comentario.setNovo(1);

                        nivel.getComentarios().add(comentario);
                    }
                }
                // Complementares are offered next, using the entry that the product was listed
                // under and a quantity of 1.0.
                prod.SelectComplementaresEmenta(DigitalMenuSelectProductMenu.this, menuext, id_country, 1.0, new Produto.OnComplementaresEmentaSelectListener() {
                    @Override
                    public void onComplementaresSelected(ArrayList<ProdutoComplementar> complementares) {

                        // Every chosen complementar then gets its own comment prompt before the
                        // selection is written.
                        AskCommentsComplementares(DigitalMenuSelectProductMenu.this, complementares, 0, () -> {


                            // Without a parent entry no selection is recorded, but the components
                            // are still rebuilt and the screen still advances.
                            if (menuext != null) {
                                nivel.idSelected = prod.getCodigo();
                                menuext.idSelected = prod.getCodigo();

                                nivel.selectedExts.add(menuext);
                                menuext.setComplementaresSelected(complementares);
                            }
                            // Rebuilds consumoMenu so the new choice counts before loadNextLevel
                            // updates the price and moves on.
                            reloadConsumoMenu();
                            loadNextLevel();
                        });


                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the complementares still advances, with no selection recorded
                        // for this product.
                        reloadConsumoMenu();
                        loadNextLevel();
                    }
                });
            }

            // Deliberately empty: cancelling the comment prompt abandons the choice and the user
            // stays on the level.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Returns the first level in list order whose level number matches, or null when there is
     * none.
     */
    private NiveisMenu getNivel(int nivel) {
        for (NiveisMenu menu : niveis) {
            if (menu.getNivel() == nivel) {
                return menu;
            }
        }
        return null;
    }

    /**
     * Collects one default entry per level above 1: the first entry with produtodefault 1. Levels
     * without one are left out, and level 1 is never included.
     */
    private ArrayList<NiveisMenuExt> getDefaults() {
        ArrayList<NiveisMenuExt> defaults = new ArrayList<>();
        for (NiveisMenu nivel : niveis) {
            if (nivel.getNivel() > 1) {
                for (NiveisMenuExt menu : nivel.getProducts()) {
                    if (menu.getProdutodefault() == 1) {
                        defaults.add(menu);
                        break;
                    }
                }
            }
        }
        return defaults;
    }

    /**
     * Selects every default entry through addProduct with its tier price, then shows the level
     * named by the database as the last one without a default. With no defaults it simply advances
     * from the current level.
     */
    private void carregaProdutosDefault() {
        ArrayList<NiveisMenuExt> defaults = getDefaults();
        if (!defaults.isEmpty()) {
            for (NiveisMenuExt menuext : defaults) {
                Produto produto = DbAdapter.getInstance(this).getProduct(menuext.getCodigo());
                NiveisMenu nivel = getNivel(menuext.getNivel());
                if (nivel != null && produto != null) {
                    double preco = menuext.getPreco();
                    // opcaopvp picks which of the product's prices replaces the entry price: 1 is
                    // the sale price and 2 to 10 the matching pvp field, so 3 gives getPvp3(). A
                    // value of 0, or above 10, keeps menuext.getPreco().
                    if (menuext.getOpcaopvp() > 0) {
                        switch (menuext.getOpcaopvp()) {
                            case 1:
                                preco = produto.getPrecovenda();
                                break;
                            case 2:
                                preco = produto.getPvp2();
                                break;
                            case 3:
                                preco = produto.getPvp3();
                                break;
                            case 4:
                                preco = produto.getPvp4();
                                break;
                            case 5:
                                preco = produto.getPvp5();
                                break;
                            case 6:
                                preco = produto.getPvp6();
                                break;
                            case 7:
                                preco = produto.getPvp7();
                                break;
                            case 8:
                                preco = produto.getPvp8();
                                break;
                            case 9:
                                preco = produto.getPvp9();
                                break;
                            case 10:
                                preco = produto.getPvp10();
                                break;
                        }
                    }
                    produto.setPrecovenda(preco);
                    produto.setParentMenuExt(menuext);
                    // The parent entry is set first, because addProduct records its selection on
                    // it.
                    addProduct(produto, nivel);
                }
            }

            // The level shown comes from getMaxNivelSemDefault for the menu product, looked up by
            // level number through getNivel.
            setCurrentLevel(getNivel(DbAdapter.getInstance(this).getMaxNivelSemDefault(this.productModel.getCodigo())));
        } else {
            loadNextLevel();
        }
    }


    /**
     * Converts a tree of Complementar records into ProdutoComplementar entries, recursing into
     * nested complementares. A null or empty input gives an empty list.
     */
    private ArrayList<ProdutoComplementar> buildComplementaresMenuArray(ArrayList<Complementar> complementares) {
        ArrayList<ProdutoComplementar> menuComplementares = new ArrayList<>();
        if (complementares != null && !complementares.isEmpty()) {
            for (Complementar complementar : complementares) {
                ProdutoComplementar novoComplementar = new ProdutoComplementar();
                novoComplementar.setCodigo(complementar.getCodigo());
                novoComplementar.setDescricao(complementar.getDescricao());
                novoComplementar.setIncidencia(complementar.getIncidencia());
                // Converted entries are never required and start at quantity 0.0; comments are
                // copied only when there are some.
                novoComplementar.setObrigatorio(0);
                novoComplementar.setPreco(complementar.getValor());
                novoComplementar.setQtd(0.0);

                if (complementar.getComentarios() != null && !complementar.getComentarios().isEmpty()) {
                    novoComplementar.setComentarios(complementar.getComentarios());
                }

                menuComplementares.add(novoComplementar);

                if (complementar.getComplementares() != null && !complementar.getComplementares().isEmpty()) {
                    // Nested complementares are converted by the same method, so the result keeps
                    // the source tree's depth.
                    novoComplementar.setComplementares(buildComplementaresMenuArray(complementar.getComplementares()));
                }
            }
        }

        return menuComplementares;
    }


    /**
     * Recomputes consumoMenu from the selection state stored on the levels, building one
     * ProdutoComplementar per chosen component with its price, comments and complementares. Level
     * 1 entries of fixo 0 are all taken and re-marked as selected on each call.
     */
    private void reloadConsumoMenu() {

        ArrayList<ProdutoComplementar> produtos = new ArrayList<>();

        if (niveis != null) {
            for (NiveisMenu menu : niveis) {
                // Level 1 selection is cleared and rebuilt below on every call, so it always
                // mirrors its fixo 0 entries.
                if (menu.getNivel() == 1) {
                    menu.idSelected = -1;
                    menu.selectedExts.clear();
                }
                // Position counter over the entries that pass the first test; comments whose inc
                // equals it belong to that entry.
                int inc = 0;
                for (final NiveisMenuExt menuExt : menu.getProducts()) {
                    // Only level 1 entries and entries already marked selected are considered. On
                    // level 1 every entry passes, so inc equals the entry's position, which is the
                    // idx AskComments stamped on its comments.
                    if (menuExt.idSelected > 0 || menu.getNivel() == 1) {
                        // A fixo 1 entry counts when its code is the level's chosen code; a fixo 0
                        // entry counts only on level 1. Example: level 1 entries of codes 10 and
                        // 11, both fixo 0, give two components.
                        if ((menu.idSelected == menuExt.getCodigo() && menuExt.getFixo() == 1) || (menuExt.getFixo() == 0 && menu.getNivel() == 1)) {

                            Produto produto = DbAdapter.getInstance(this).getProduct(menuExt.getCodigo());
                            if (produto != null) {
                                ProdutoComplementar newproduto = new ProdutoComplementar();
                                newproduto.setCodigo(produto.getCodigo());
                                newproduto.setDescricao(produto.getDescricao());
                                newproduto.setIncidencia(1);
                                newproduto.setObrigatorio(0);

                                // Same price choice as in carregaProdutosDefault: the entry price,
                                // unless opcaopvp 1 to 10 names one of the product's prices.
                                double preco = menuExt.getPreco();
                                if (menuExt.getOpcaopvp() > 0) {
                                    switch (menuExt.getOpcaopvp()) {
                                        case 1:
                                            preco = produto.getPrecovenda();
                                            break;
                                        case 2:
                                            preco = produto.getPvp2();
                                            break;
                                        case 3:
                                            preco = produto.getPvp3();
                                            break;
                                        case 4:
                                            preco = produto.getPvp4();
                                            break;
                                        case 5:
                                            preco = produto.getPvp5();
                                            break;
                                        case 6:
                                            preco = produto.getPvp6();
                                            break;
                                        case 7:
                                            preco = produto.getPvp7();
                                            break;
                                        case 8:
                                            preco = produto.getPvp8();
                                            break;
                                        case 9:
                                            preco = produto.getPvp9();
                                            break;
                                        case 10:
                                            preco = produto.getPvp10();
                                            break;
                                    }
                                }

                                newproduto.setPreco(preco);
                                newproduto.setQtd(0.0);
                                newproduto.setFixo(menuExt.getFixo());
                                newproduto.setNivel(menuExt.getNivel());
                                newproduto.setValcomplementos(menuExt.getValcomplementos());
                                // Each component gets its own new list; level comments are added
                                // when their inc matches this entry's position, or for every
                                // comment when the entry is not fixo 0.
                                newproduto.setComentarios(new ArrayList<Comentario>());
                                if (menu.getComentarios() != null && !menu.getComentarios().isEmpty()) {
                                    for (Comentario comentario : menu.getComentarios()) {
                                        if (comentario.getInc() == inc || menuExt.getFixo() != 0) {
                                            newproduto.getComentarios().add(comentario);
                                        }
                                    }
                                }
                                newproduto.setComplementares(new ArrayList<ProdutoComplementar>());
                                // The complementares picked for this entry are copied into the
                                // component's own list.
                                if (menuExt.getComplementaresSelected() != null && !menuExt.getComplementaresSelected().isEmpty()) {
                                    for (ProdutoComplementar complementar : menuExt.getComplementaresSelected()) {
                                        newproduto.getComplementares().add(complementar);
                                    }
                                }

                                produtos.add(newproduto);

                                // Above level 1 only the first matching entry becomes a component;
                                // level 1 goes on through every entry.
                                if (menu.getNivel() > 1)
                                    break;
                                // The level keeps idSelected at -1 while the entry is marked
                                // selected, so the summary can list each level 1 component.
                                menu.idSelected = -1;
                                menuExt.idSelected = produto.getCodigo();
                                menu.selectedExts.add(menuExt);
                            }

                        } else if (menuExt.getFixo() == 2 || menuExt.getFixo() == 3 || menuExt.getFixo() == 4) {

                            // Entries of fixo 2, 3 or 4 stand for a group, so the component is the
                            // product the level actually chose (menu.idSelected), not the entry's
                            // own code; nothing is added when that product is not found.
                            Produto produto = DbAdapter.getInstance(this).getProduct(menu.idSelected);
                            if (produto != null) {

                                if (menu.selectedMenu != null) {
                                    ProdutoComplementar newproduto = new ProdutoComplementar();
                                    newproduto.setCodigo(produto.getCodigo());
                                    newproduto.setDescricao(produto.getDescricao());
                                    newproduto.setIncidencia(1);
                                    newproduto.setObrigatorio(0);
                                    // With a selectedMenu set, its price is the base and its
                                    // complementar tree is converted; otherwise the entry's price
                                    // and the complementares picked for it are used. Each branch
                                    // stops after one component.
                                    double preco = menu.selectedMenu.getPreco();
                                    if (menuExt.getOpcaopvp() > 0) {
                                        switch (menuExt.getOpcaopvp()) {
                                            case 1:
                                                preco = produto.getPrecovenda();
                                                break;
                                            case 2:
                                                preco = produto.getPvp2();
                                                break;
                                            case 3:
                                                preco = produto.getPvp3();
                                                break;
                                            case 4:
                                                preco = produto.getPvp4();
                                                break;
                                            case 5:
                                                preco = produto.getPvp5();
                                                break;
                                            case 6:
                                                preco = produto.getPvp6();
                                                break;
                                            case 7:
                                                preco = produto.getPvp7();
                                                break;
                                            case 8:
                                                preco = produto.getPvp8();
                                                break;
                                            case 9:
                                                preco = produto.getPvp9();
                                                break;
                                            case 10:
                                                preco = produto.getPvp10();
                                                break;
                                        }
                                    }

                                    newproduto.setPreco(preco);
                                    newproduto.setQtd(0.0);
                                    newproduto.setFixo(menuExt.getFixo());
                                    newproduto.setNivel(menuExt.getNivel());
                                    newproduto.setValcomplementos(menuExt.getValcomplementos());

                                    if (menu.getComentarios() != null && !menu.getComentarios().isEmpty()) {
                                        // The level's own comment list is handed over without
                                        // filtering, so every comment on the level goes with this
                                        // component.
                                        newproduto.setComentarios(menu.getComentarios());
                                    }

                                    produtos.add(newproduto);
                                    if (menu.selectedMenu.getComplementares() != null && !menu.selectedMenu.getComplementares().isEmpty()) {
                                        newproduto.setComplementares(buildComplementaresMenuArray(menu.selectedMenu.getComplementares()));
                                    }
                                    break;
                                } else {
                                    // Without a selectedMenu, the entry's selected complementares
                                    // list itself is attached to the component.
                                    ProdutoComplementar newproduto = new ProdutoComplementar();
                                    newproduto.setCodigo(produto.getCodigo());
                                    newproduto.setDescricao(produto.getDescricao());
                                    newproduto.setIncidencia(1);
                                    newproduto.setObrigatorio(0);
                                    double preco = menuExt.getPreco();
                                    if (menuExt.getOpcaopvp() > 0) {
                                        switch (menuExt.getOpcaopvp()) {
                                            case 1:
                                                preco = produto.getPrecovenda();
                                                break;
                                            case 2:
                                                preco = produto.getPvp2();
                                                break;
                                            case 3:
                                                preco = produto.getPvp3();
                                                break;
                                            case 4:
                                                preco = produto.getPvp4();
                                                break;
                                            case 5:
                                                preco = produto.getPvp5();
                                                break;
                                            case 6:
                                                preco = produto.getPvp6();
                                                break;
                                            case 7:
                                                preco = produto.getPvp7();
                                                break;
                                            case 8:
                                                preco = produto.getPvp8();
                                                break;
                                            case 9:
                                                preco = produto.getPvp9();
                                                break;
                                            case 10:
                                                preco = produto.getPvp10();
                                                break;
                                        }
                                    }

                                    newproduto.setPreco(preco);
                                    newproduto.setQtd(0.0);
                                    newproduto.setFixo(menuExt.getFixo());
                                    newproduto.setNivel(menuExt.getNivel());
                                    newproduto.setValcomplementos(menuExt.getValcomplementos());

                                    if (menu.getComentarios() != null && !menu.getComentarios().isEmpty()) {
                                        newproduto.setComentarios(menu.getComentarios());
                                    }
                                    if (menuExt.getComplementaresSelected() != null && !menuExt.getComplementaresSelected().isEmpty()) {
                                        newproduto.setComplementares(menuExt.getComplementaresSelected());
                                    }
                                    produtos.add(newproduto);
                                    break;
                                }

                            }
                        }
                        // Counts only the entries that passed the first test, keeping inc in step
                        // with the comment indexes on level 1.
                        inc++;
                    }
                }
            }
        }
        // The contents are replaced in place, so the same list object held elsewhere sees the new
        // components.
        consumoMenu.clear();
        consumoMenu.addAll(produtos);
    }

    /**
     * Adds up price times quantity over the components and, where valcomplementos is 1, over their
     * nested complementares as well. Example: 2.00 with no quantity picked counts once, and 1.50
     * times 3 adds 4.50, giving 6.50.
     */
    private double calcTotal(ArrayList<ProdutoComplementar> complementares) {
        double total = 0;
        for (ProdutoComplementar complementar : complementares) {
            double qtd = complementar.getQtdSelected();
            // A getQtd() of 2 switches to the component's fixed quantity instead of the quantity
            // the user picked.
            if (complementar.getQtd() == 2) {
                qtd = complementar.getFixed_qtd();
            }

            // A zero or negative quantity counts as 1, so every listed component adds its price at
            // least once.
            if (qtd <= 0) {
                qtd = 1;
            }

            total += complementar.getPreco() * qtd;

            // Nested complementares are priced only when the parent's valcomplementos is 1;
            // otherwise they are included in its price.
            if (complementar.getComplementares() != null && !complementar.getComplementares().isEmpty() && complementar.getValcomplementos() == 1) {
                total = total + calcTotal(complementar.getComplementares());
            }
        }
        return total;
    }

    /**
     * Shows (menu base price + component total) times selectedQty on the price label.
     */
    private void updatePrice() {
        double precoMenu = produtoEmenta.getPrecovenda();
        // Rebuilding here means every price refresh, and so every updateSummary and level change,
        // also refreshes consumoMenu from the level state.
        reloadConsumoMenu();
        precoMenu += calcTotal(consumoMenu);

        TextView priceView = findViewById(R.id.menuPrice);

        // Example: base 8.00 plus components 2.50 at quantity 2 gives 21.00, rounded to two places
        // and then suffixed with the global currency text.
        priceView.setText(df.format(Global.round(precoMenu * selectedQty, 2)) + Global.getInstance().MOEDA);
    }

    /**
     * Starts the level flow: it clears every level's stored choices, shows the first level in the
     * list, then prompts comments and complementares for that level's entries before building
     * components and applying defaults. An empty or null level list leaves the screen with only
     * the header.
     */
    private void loadLevels() {
        niveis = productModel.getNiveismenu();
        if (niveis != null && !niveis.isEmpty()) {
            for (NiveisMenu menu : niveis) {
                // Resetting selection, comments, selectedMenu and picked complementares means that
                // no earlier choice is carried into this screen.
                menu.idSelected = -1;
                if (menu.comentarios != null) {
                    menu.comentarios.clear();
                }
                if (menu.selectedMenu != null) {
                    menu.setSelectedMenu(null);
                }

                for (final NiveisMenuExt menuExt : menu.getProducts()) {
                    menuExt.setComplementaresSelected(null);
                }
            }
            consumoMenu = new ArrayList<>();
            // The first list entry becomes current before the prompts, since they and the
            // navigator read getCurrentNivel().
            setCurrentLevel(niveis.get(0));

            // Comment prompts for every entry finish first, then complementar prompts, and only
            // then are components, navigator and defaults built.
            AskComments(this, getCurrentNivel(), 0, () -> AskComplementares(this, getCurrentNivel(), 0, () -> {
                reloadConsumoMenu();
                updateLevelNavigator();
                carregaProdutosDefault();
            }));

        }
    }

    public NiveisMenu getCurrentNivel() {
        return currentNivel;
    }

    /**
     * Adds the family of a listed product to the tag bar, looked up with its translations; a
     * missing family adds nothing, and one already in familias by equals is not added again.
     */
    public void addTagFamily(int familia) {
        Familia f = DbAdapter.getInstance(this).getFamilia(familia);
        if (f != null) {
            EmentaFamilia f_ementa = new EmentaFamilia();
            f_ementa.setCodigo(f.getCodigo());
            f_ementa.setDescricao(f.getDescricao());
            f_ementa.setTraducoes(DbAdapter.getInstance(this).getTraducoesFamiliaProduto(f.getCodigo()));
            if (!familias.contains(f_ementa)) {
                familias.add(f_ementa);
            }
        }
    }

    /**
     * Asks for comments on each entry of a level in order, one prompt at a time, storing them on
     * the level with inc set to the entry's index. It then calls the listener. Read-only mode
     * skips straight to the listener.
     */
    private void AskComments(final FragmentActivity context, NiveisMenu nivel, int idx, final Global.OnCommentsAddedListener listener) {
        final ArrayList<NiveisMenuExt> exts = nivel.getProducts();
        // Reaching the end of the entries, or read-only mode, hands over to the next step of the
        // chain.
        if (idx >= exts.size() || readOnlyMode) {
            //com todos os comentários feitos, escolhe os complementares
            listener.OnCommentsAdded();
            return;
        }

        final NiveisMenuExt menuExt = exts.get(idx);
        final Produto produto = DbAdapter.getInstance(context).getProduct(menuExt.getCodigo());
        if (produto != null) {
            produto.SelectCommentsEmenta(context, id_country, new Global.OnAddCommentListener() {
                @Override
                public void OnAddComment(ArrayList<EmentaComment> comments) {
                    if (comments != null && !comments.isEmpty()) {
                        if (nivel.getComentarios() == null) {
                            nivel.setComentarios(new ArrayList<Comentario>());
                        }

                        for (EmentaComment comment : comments) {
                            Comentario comentario = new Comentario();
                            // inc records which entry position these comments belong to;
                            // reloadConsumoMenu matches it against its own counter.
                            comentario.setInc(idx);
                            comentario.setObs(comment.getDescricao());
                            comentario.setMesa(Global.getInstance().mesa);
                            comentario.setLugar(Global.getInstance().lugar);
                            comentario.setNovo(1);

                            nivel.getComentarios().add(comentario);
                        }
                    }
                    // Both answering and cancelling move to the next entry, so a cancel skips only
                    // that entry's comments.
                    AskComments(context, nivel, idx + 1, listener);
                }

                @Override
                public void onCancel() {
                    AskComments(context, nivel, idx + 1, listener);
                }
            });
            return;
        } else {
            AskComments(context, nivel, idx + 1, listener);
        }
    }

    /**
     * Asks for complementares for each entry of a level in order and stores them on the entry,
     * calling the listener after the last one. Entries whose product is not found are skipped.
     */
    private void AskComplementares(final FragmentActivity context, final NiveisMenu nivel, int idx, final Global.OnCommentsAddedListener listener) {
        final ArrayList<NiveisMenuExt> exts = nivel.getProducts();
        if (idx >= exts.size()) {
            //com todos os complementares escolhidos, notifica o listener
            listener.OnCommentsAdded();
            return;
        }

        final NiveisMenuExt menuExt = exts.get(idx);
        final Produto produto = DbAdapter.getInstance(context).getProduct(menuExt.getCodigo());
        if (produto != null) {
            produto.SelectComplementaresEmenta(context, menuExt, id_country, 1.0, new Produto.OnComplementaresEmentaSelectListener() {
                @Override
                public void onComplementaresSelected(ArrayList<ProdutoComplementar> complementares) {
                    // The chosen list is kept on the entry, and reloadConsumoMenu attaches it to
                    // that entry's component.
                    menuExt.setComplementaresSelected(complementares);
                    AskComplementares(context, nivel, idx + 1, listener);
                }

                // A cancel here rebuilds components but does not call the listener, so the rest of
                // the chain in loadLevels does not run.
                @Override
                public void onCancel() {
                    reloadConsumoMenu();
                }
            });
            return;
        } else {
            AskComplementares(context, nivel, idx + 1, listener);
        }
    }

    /**
     * Lists the products a level offers, each priced at its entry's price and linked to that
     * entry. With filterProducts set it also collects family tags and applies the tag filter; the
     * navigator only needs to know whether the list is empty.
     */
    public List<Produto> getLevelProducts(NiveisMenu currLevel, boolean filterProducts) {
        List<Produto> products = new ArrayList<>();
        for (final NiveisMenuExt menuExt : currLevel.getProducts()) {
            // fixo 0 and 1 entries, and fixo 4 outside a submenu, name one product directly.
            if (menuExt.getFixo() == 0 || menuExt.getFixo() == 1 || (menuExt.getFixo() == 4 && !isSubMenu)) {
                final Produto produto = DbAdapter.getInstance(this).getProduct(menuExt.getCodigo());
                if (produto != null && !products.contains(produto)) {
                    // The menu product itself is never offered as its own component.
                    if (produto.getCodigo() != codigo) {
                        if (filterProducts) addTagFamily(produto.getFamilia());
                        // An empty tag set means no filter is applied. The filter, like the tags,
                        // is used only when filterProducts is true, which is the case for building
                        // the displayed list but not for checking whether a level has any products.
                        if (!selectedTags.isEmpty() && !selectedTags.contains(produto.getFamilia()) && filterProducts)
                            continue;
                        // The product's sale price is overwritten with the entry price, and that
                        // is the price the product grid shows.
                        produto.setPrecovenda(menuExt.getPreco());
                        produto.setParentMenuExt(menuExt);
                        products.add(produto);
                    }
                }
            } else {

                // Other entries expand to a group: fixo 2 lists a family's products, fixo 3 a
                // subfamily's, and any other value, including fixo 4 in a submenu, adds nothing.
                ArrayList<Produto> prods = new ArrayList<>();

                if (menuExt.getFixo() == 2) {
                    prods = DbAdapter.getInstance(this).getProductsFromFamily(menuExt.getCodigo());
                }
                if (menuExt.getFixo() == 3) {
                    prods = DbAdapter.getInstance(this).getProductsFromSubFamily(menuExt.getCodigo());
                }

                for (Produto produto : prods) {
                    if (produto != null && !products.contains(produto)) {

                        // In a submenu, group members that are themselves composite menus are left
                        // out, so submenus do not nest further from groups.
                        if (produto.getCodigo() != codigo && (produto.getComposto() != 2 || !isSubMenu)) {
                            if (filterProducts) addTagFamily(produto.getFamilia());
                            if (!selectedTags.isEmpty() && !selectedTags.contains(produto.getFamilia()) && filterProducts)
                                continue;
                            produto.setPrecovenda(menuExt.getPreco());
                            produto.setParentMenuExt(menuExt);
                            products.add(produto);
                        }
                    }
                }
            }
        }
        return products;
    }

    /**
     * Makes a level current: it sets its translated title, rebuilds its filtered product list and
     * tag bar, shows or hides the product area, and refreshes the navigator.
     */
    public void setCurrentLevel(NiveisMenu nivel) {
        currentNivel = nivel;

        TextView levelDescription = findViewById(R.id.levelDescription);

        levelDescription.setText(DbAdapter.getInstance(this).getNivelMenuTraducao(id_country, productModel.getCodigo(), nivel.getNivel(), nivel.getDescricao()));

        // familias is emptied before the list is rebuilt because getLevelProducts fills it through
        // addTagFamily.
        familias = new ArrayList<>();
        nivel.setPopulatedProductList(getLevelProducts(nivel, true));

        RecyclerView rvFamilias = findViewById(R.id.rvFamilias);

        // The tag bar appears only when the level's products span two or more families; a single
        // family gives nothing to filter.
        if (familias == null || familias.isEmpty() || familias.size() <= 1) {
            rvFamilias.setVisibility(View.GONE);
        } else {
            rvFamilias.setVisibility(View.VISIBLE);
            rvFamilias.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvFamilias.setAdapter(new TagsAdapter(this, clickListener, familias));
        }

        View container = findViewById(R.id.productsContainer);
        if (!nivel.getPopulatedProductList().isEmpty()) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
        // The grid is built after the next layout pass, when the container's size is known; the
        // listener removes itself after one run.
        container.addOnLayoutChangeListener(onLayoutChanged);


        updateLevelNavigator();
    }

    /**
     * Single handler for product taps, tag taps, the info icon and quantity changes, shared by
     * both adapters and the header.
     */
    DigitalMenuSelectProductClickListener clickListener = new DigitalMenuSelectProductClickListener() {

        @Override
        public void onMenuItemClick(Produto produto, NiveisMenu nivel) {
            // The level's selection is cleared first, so a tap replaces the earlier choice instead
            // of adding to it.
            if (nivel.selectedExts != null) {
                nivel.selectedExts.clear();
            }
            addProduct(produto, nivel);
        }

        @Override
        public void onTagClick(EmentaFamilia familia) {
            // Tags toggle as a single choice: tapping the active tag clears the filter, and
            // tapping another replaces it.
            if (selectedTags.contains(familia.getCodigo())) {
                selectedTags.remove(familia.getCodigo());
            } else {
                selectedTags.clear();
                selectedTags.add(familia.getCodigo());
            }
            // Re-entering the same level rebuilds its list under the new filter and redraws the
            // tag bar.
            setCurrentLevel(getCurrentNivel());
        }

        @Override
        public void onDetailClick(EmentaProduto ementaProduto) {
            Intent intent = new Intent(DigitalMenuSelectProductMenu.this, DigitalMenuProductDetail.class);
            intent.putExtra("id_country", id_country);
            intent.putExtra("id_prod", ementaProduto.getCod_produto());
            intent.putExtra("id_fam", ementaProduto.getFamilia());
            intent.putExtra("pvp", pvp);
            startActivity(intent);
        }

        @Override
        public void onSelectQty(int quantity) {
            // Storing the quantity before updatePrice is needed because the price multiplies by
            // it.
            selectedQty = quantity;
            updatePrice();
        }
    };

    // reparte o preço máximo (1) ou médio (2) pelos componentes do menu
    public void aplicarPoliticaPrecos() {
        // Runs only from addMenu. Policies 1 and 2 give every component the same computed price;
        // any other value leaves the prices from reloadConsumoMenu untouched.
        switch (productModel.getPoliticapreco()) {
            case 1: {
                double total = 0;
                int inc = 0;
                for (ProdutoComplementar complementar : consumoMenu) {
                    if (complementar.getPreco() > total) {
                        total = complementar.getPreco();
                    }
                    inc++;
                }

                total = total / inc;

                for (ProdutoComplementar complementar : consumoMenu) {
                    complementar.setPreco(total);
                }
                break;
            }
            case 2: {
                double total = 0;
                int inc = 0;
                for (ProdutoComplementar complementar : consumoMenu) {
                    total += complementar.getPreco();
                    inc++;
                }

                total = total / inc;
                total = total / inc;
                for (ProdutoComplementar complementar : consumoMenu) {
                    complementar.setPreco(total);
                }
                break;
            }
        }
    }

    /**
     * Moves to the first level in list order whose number is above the current one and above 1 and
     * that offers any product; the summary and price are refreshed first. When no such level
     * exists, the confirmation step starts.
     */
    private void loadNextLevel() {
        restartIdleTimer();
        updateSummary();
        // The family filter is reset so the next level starts unfiltered.
        selectedTags = new HashSet<>();
        for (NiveisMenu nivel : niveis) {
            // With no current level the loop finds nothing and the flow goes straight to
            // confirmation.
            if (getCurrentNivel() != null && nivel.getNivel() > getCurrentNivel().getNivel() && nivel.getNivel() > 1) {
                if (!getLevelProducts(nivel, false).isEmpty()) {
                    setCurrentLevel(nivel);
                    return;
                }
            }
        }
        // Passing null is allowed, because confirmAddMenu only forwards the view to
        // dismissConfirmDialog, which ignores it.
        confirmAddMenu(null);
    }

    /**
     * Walks back from the current level's position to the nearest earlier level above 1 that
     * offers products; when there is none it stays put, with the summary still refreshed.
     */
    private void loadPreviousLevel() {
        updateSummary();
        selectedTags = new HashSet<>();
        NiveisMenu currLevel = getCurrentNivel();
        if (currLevel != null) {
            int index = niveis.indexOf(currLevel);
            // The scan starts at the current index, but the current level itself fails the
            // lower-number test.
            while (index >= 0) {
                NiveisMenu nivel = niveis.get(index);
                if (nivel != null && nivel.getNivel() < currLevel.getNivel() && nivel.getNivel() > 1) {
                    if (!getLevelProducts(nivel, false).isEmpty()) {
                        setCurrentLevel(nivel);
                        return;
                    }
                }
                index--;
            }
        }
    }

    /**
     * Joins each selected product's translated name with " | ", followed by the level's comments
     * in square brackets and its complementares in parentheses, such as Burger [no onion] (Cheese,
     * Nx Bacon), where N is the formatted quantity.
     */
    private String getSummary() {
        String summary = "";
        for (NiveisMenu nivel : niveis) {
            for (NiveisMenuExt selExt : nivel.selectedExts) {
                Produto produto = DbAdapter.getInstance(this).getProduct(selExt.idSelected);
                if (produto != null) {
                    if (!summary.isEmpty()) {
                        summary = summary.concat(" | ");
                    }
                    summary = summary.concat(DbAdapter.getInstance(this).getTraducaoProduto(produto.getCodigo(), id_country, produto.getDescricao()));
                }

                // Comments belong to the level, so on a level with several selected entries they
                // are repeated after each one.
                if (nivel.getComentarios() != null && !nivel.getComentarios().isEmpty()) {
                    String comentarios = "";
                    for (Comentario comentario : nivel.getComentarios()) {
                        if (!comentarios.isEmpty()) {
                            comentarios = comentarios.concat(", ");
                        }
                        comentarios = comentarios.concat(comentario.getObs());
                    }
                    if (!comentarios.isEmpty()) {
                        summary = summary.concat(" [" + comentarios + "]");
                    }
                }
                String complementares = "";
                if (selExt.getComplementaresSelected() != null && !selExt.getComplementaresSelected().isEmpty()) {
                    for (ProdutoComplementar pc : selExt.getComplementaresSelected()) {
                        if (!complementares.isEmpty()) {
                            complementares = complementares.concat(", ");
                        }

                        // A quantity prefix appears only above 1, written with Global.fmt and a
                        // trailing x.
                        if (pc.getQtdSelected() > 1) {
                            complementares = complementares.concat(Global.fmt(pc.getQtdSelected()) + "x");
                        }

                        complementares = complementares.concat(DbAdapter.getInstance(this).getTraducaoComplementar(pc.getCodigo(), id_country, pc.getDescricao()));
                    }
                }
                if (!complementares.isEmpty()) {
                    summary = summary.concat(" (" + complementares + ")");
                }
            }
        }
        return summary;
    }

    /**
     * Refreshes the price, which also rebuilds the components, then shows the summary text. An
     * empty summary hides the view but keeps its space.
     */
    private void updateSummary() {
        updatePrice();

        String summary = getSummary();
        TextView summaryView = findViewById(R.id.selectedSummary);
        if (!summary.isEmpty()) {
            summaryView.setText(summary);
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finds the nearest levels above 1 on each side of the current one that offer products and
     * turns them into clickable prev and next labels; a missing side is hidden and its click
     * handler removed.
     */
    private void updateLevelNavigator() {
        updateSummary();

        NiveisMenu currLevel = getCurrentNivel();
        NiveisMenu nextLevel = null;
        NiveisMenu previousLevel = null;
        if (currLevel != null) {
            // The forward scan uses the same test as loadNextLevel, so the next label always names
            // the level that Next would open.
            int index = niveis.indexOf(currLevel);
            while (index < niveis.size()) {
                NiveisMenu nivel = niveis.get(index);
                if (nivel != null && nivel.getNivel() > currLevel.getNivel() && nivel.getNivel() > 1) {
                    if (!getLevelProducts(nivel, false).isEmpty()) {
                        nextLevel = nivel;
                        break;
                    }
                }
                index++;
            }

            index = niveis.indexOf(currLevel);
            while (index >= 0) {
                NiveisMenu nivel = niveis.get(index);
                if (nivel != null && nivel.getNivel() < currLevel.getNivel() && nivel.getNivel() > 1) {
                    if (!getLevelProducts(nivel, false).isEmpty()) {
                        previousLevel = nivel;
                        break;
                    }
                }
                index--;
            }
        }

        TextView prevLevel = findViewById(R.id.prevLevelName);
        TextView nextLevelName = findViewById(R.id.nextLevelName);

        if (previousLevel != null) {
            prevLevel.setText(DbAdapter.getInstance(this).getNivelMenuTraducao(id_country, productModel.getCodigo(), previousLevel.getNivel(), previousLevel.getDescricao()));
            prevLevel.setVisibility(View.VISIBLE);
            prevLevel.setOnClickListener((v) -> loadPreviousLevel());
        } else {
            prevLevel.setVisibility(View.INVISIBLE);
            prevLevel.setOnClickListener(null);
        }

        if (nextLevel != null) {
            nextLevelName.setText(DbAdapter.getInstance(this).getNivelMenuTraducao(id_country, productModel.getCodigo(), nextLevel.getNivel(), nextLevel.getDescricao()));
            nextLevelName.setVisibility(View.VISIBLE);
            nextLevelName.setOnClickListener((v) -> loadNextLevel());
        } else {
            nextLevelName.setVisibility(View.INVISIBLE);
            nextLevelName.setOnClickListener(null);
        }
    }

    /**
     * One-shot layout listener that builds the product grid once the container has a size,
     * choosing the flex direction from how many product cells fit.
     */
    View.OnLayoutChangeListener onLayoutChanged = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (v.getVisibility() == View.VISIBLE) {

                RecyclerView mRecyclerView = findViewById(R.id.rvProducts);
                mRecyclerView.setHasFixedSize(true);

                int nProdutos = getCurrentNivel().getPopulatedProductList().size();
                // Visible cells are whole rows times whole columns, using integer division.
                // Example: a 900 px height with 300 px cells gives 3 rows, and a 1000 px width
                // with 250 px cells gives 4 columns, so 12 cells; 12 or more products switch the
                // grid to columns.
                int nVisiveis = mRecyclerView.getHeight() / getResources().getDimensionPixelSize(R.dimen.section_category_height) * (mRecyclerView.getWidth() / getResources().getDimensionPixelSize(R.dimen.section_category_width));

                // em colunas quando os produtos não cabem na área visível
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(DigitalMenuSelectProductMenu.this);
                layoutManager.setFlexDirection(nProdutos >= nVisiveis ? FlexDirection.COLUMN : FlexDirection.ROW);
                layoutManager.setFlexWrap(FlexWrap.WRAP);
                layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setAdapter(new MenuProductAdapter(DigitalMenuSelectProductMenu.this, clickListener, getCurrentNivel()));
            }
            // The listener is removed even when the container is hidden, so each setCurrentLevel
            // adds it again.
            v.removeOnLayoutChangeListener(this);
        }
    };

    /**
     * Grid adapter over a level's populated product list, showing the translated name, entry price
     * and image, and marking the product that is the level's current choice.
     */
    public class MenuProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final DigitalMenuSelectProductClickListener mClickListener;
        /**
         * The level is fixed at construction, and the item count and taps always refer to its
         * populated list.
         */
        private final NiveisMenu nivel;

        public MenuProductAdapter(Context context, DigitalMenuSelectProductClickListener clickListener, NiveisMenu nivel) {
            this.context = context;
            this.mClickListener = clickListener;
            this.nivel = nivel;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.digital_menu_nivelext_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                Produto produto = getItem(position);

                String nome_traducao = DbAdapter.getInstance(context).getTraducaoProduto(produto.getCodigo(), id_country, produto.getDescricao());
                // The price is rounded to two places before the check, so a value that rounds to 0
                // is hidden.
                double preco = Global.round(produto.getPrecovenda(), 2);

                ((ItemViewHolder) holder).price.setVisibility(View.VISIBLE);
                // Zero or negative prices are hidden but still set, keeping the cell layout the
                // same.
                if (preco <= 0) {
                    ((ItemViewHolder) holder).price.setVisibility(View.INVISIBLE);
                }
                ((ItemViewHolder) holder).price.setText(df.format(preco) + Global.getInstance().MOEDA);
                ((ItemViewHolder) holder).description.setText(nome_traducao);

                // A local picture file is preferred; otherwise the display record's bitmap is
                // used, and with neither the image is cleared so a recycled cell shows no leftover
                // picture.
                if (produto.getPictureFile().exists()) {
                    try {
                        Glide.with(context)
                                .asBitmap()
                                .load(produto.getPictureFile())
                                .into(((ItemViewHolder) holder).imagem);
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                } else {
                    // Fallback lookup of the display record by product code with the screen's
                    // price tier.
                    EmentaProduto ep = DbAdapter.getInstance(context).getEmentaProduto(produto.getCodigo(), true, pvp);
                    if (ep != null && ep.getImgBitmap() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(ep.getImgBitmap())
                                .into(((ItemViewHolder) holder).imagem);
                    } else {
                        ((ItemViewHolder) holder).imagem.setImageBitmap(null);
                    }
                }

                ((ItemViewHolder) holder).productContainer.setSelected(produto.getCodigo() == nivel.idSelected);
            }
        }

        @Override
        public int getItemCount() {
            if (nivel != null && nivel.getPopulatedProductList() != null) {
                return nivel.getPopulatedProductList().size();
            }
            return 0;
        }

        /**
         * Position maps directly into the level's populated list.
         */
        public Produto getItem(int position) {
            return nivel.getPopulatedProductList().get(position);
        }

        /**
         * Holds the views of one product cell and forwards taps with the product and this
         * adapter's level.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public View productContainer;
            public TextView description;
            public TextView price;
            public ImageView imagem;

            ItemViewHolder(final View itemView) {
                super(itemView);
                productContainer = itemView.findViewById(R.id.product_menu_container);
                description = itemView.findViewById(R.id.description);
                price = itemView.findViewById(R.id.price);
                imagem = itemView.findViewById(R.id.image);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The bound position is read at tap time, so the product matches what the cell
                // currently shows.
                if (mClickListener != null)
                    mClickListener.onMenuItemClick(getItem(getBindingAdapterPosition()), nivel);
            }
        }
    }

    /**
     * Horizontal tag adapter over the families of the current level, used to filter its products.
     */
    public class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final DigitalMenuSelectProductClickListener mClickListener;
        private final List<EmentaFamilia> familias;

        public TagsAdapter(Context context, DigitalMenuSelectProductClickListener clickListener, List<EmentaFamilia> familias) {
            this.context = context;
            this.mClickListener = clickListener;
            this.familias = familias;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.digital_menu_tag_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                EmentaFamilia item = getItem(position);

                String nome_traducao = item.getTagTraducao(id_country);
                if (nome_traducao == null || nome_traducao.isEmpty()) {
                    nome_traducao = item.getDescricao();
                }
                ((ItemViewHolder) holder).description.setText(nome_traducao);

                // A tag looks selected when its family code is in selectedTags.
                holder.itemView.setSelected(selectedTags.contains(item.getCodigo()));
            }
        }

        @Override
        public int getItemCount() {
            if (familias != null) {
                return familias.size();
            }
            return 0;
        }

        public EmentaFamilia getItem(int position) {
            return familias.get(position);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView description;

            ItemViewHolder(final View itemView) {
                super(itemView);
                description = itemView.findViewById(R.id.description);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (mClickListener != null)
                    mClickListener.onTagClick(getItem(getAdapterPosition()));
            }
        }
    }

    /**
     * Callbacks from the product grid, tag bar, info icon and quantity control that this screen's
     * clickListener implements.
     */
    public interface DigitalMenuSelectProductClickListener {
        void onMenuItemClick(Produto produto, NiveisMenu nivel);

        void onTagClick(EmentaFamilia familia);

        void onDetailClick(EmentaProduto produto);

        void onSelectQty(int quantity);
    }
}
