/*
 * Exposes every view of the activity_ementa_digital_produto layout as a final, non-null field so
 * callers can reach them without repeated lookups. Both inflate overloads create the layout
 * detached, optionally add it to a parent, and hand the root to bind. bind fetches each child by
 * id in a fixed sequence. At the first one absent, it throws a NullPointerException naming that
 * id. Only when all are found does it call the private constructor. getRoot and the public root
 * field return the same CoordinatorLayout.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import pt.dorririx.zsrestmobile.R;

/**
 * Each field is final and set once in the constructor, so a binding holds the view objects found
 * at bind time. If the tree is changed later, the fields still point to those original objects.
 */
public final class ActivityEmentaDigitalProdutoBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot. The public root field refers to the same object.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatImageView alergenios;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AppCompatTextView capSugeridos;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final AppCompatTextView descricao;

    @NonNull
    public final AppCompatImageView dieta;

    @NonNull
    public final AppCompatImageView gluten;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final AppCompatImageView imageSeccao;

    @NonNull
    public final LinearLayoutCompat informativos;

    @NonNull
    public final LinearLayoutCompat innerLay;

    @NonNull
    public final AppCompatImageView lactose;

    /**
     * HorizontalScrollView accepts only one direct child, so items added at run time have to go
     * into that child rather than directly into this view.
     */
    @NonNull
    public final HorizontalScrollView listSugeridos;

    @NonNull
    public final LinearLayoutCompat panelDesc;

    @NonNull
    public final LinearLayoutCompat panelSugeridos;

    @NonNull
    public final AppCompatImageView pessoasImg;

    @NonNull
    public final AppCompatTextView pessoasNum;

    @NonNull
    public final AppCompatImageView picante;

    @NonNull
    public final AppCompatTextView preco;

    @NonNull
    public final AppCompatTextView proddesc;

    @NonNull
    public final RelativeLayout productHeader;

    /**
     * Assigned from the cast in bind, not from a lookup, because findChildViewById searches below
     * rootView and never matches rootView itself.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppCompatImageView sal;

    /**
     * bind only locates this button. Nothing in this class sets a listener or text on it.
     */
    @NonNull
    public final AppCompatButton selectProd;

    @NonNull
    public final LinearLayoutCompat simbolos;

    @NonNull
    public final AppCompatTextView titledescricao;

    @NonNull
    public final AppCompatTextView txtalergenios;

    @NonNull
    public final AppCompatTextView txtcalorias;

    @NonNull
    public final AppCompatTextView txtdieta;

    @NonNull
    public final AppCompatTextView txtdose;

    @NonNull
    public final AppCompatTextView txtgluten;

    @NonNull
    public final AppCompatTextView txtlactose;

    @NonNull
    public final AppCompatTextView txtpicante;

    @NonNull
    public final AppCompatTextView txtsal;

    @NonNull
    public final AppCompatTextView txttempo;

    @NonNull
    public final AppCompatTextView txtvegetariano;

    @NonNull
    public final AppCompatImageView vegetariano;

    /**
     * The constructor is private, so instances come only from bind, which calls it after every
     * lookup has succeeded and passes the arguments in field order. Adding a view to the layout
     * therefore needs a matching field, a parameter and a lookup here.
     */
    private ActivityEmentaDigitalProdutoBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatImageView alergenios, @NonNull AppBarLayout appBarLayout,
            @NonNull AppCompatTextView capSugeridos,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppCompatTextView descricao,
            @NonNull AppCompatImageView dieta, @NonNull AppCompatImageView gluten,
            @NonNull RelativeLayout header, @NonNull AppCompatImageView imageSeccao,
            @NonNull LinearLayoutCompat informativos, @NonNull LinearLayoutCompat innerLay,
            @NonNull AppCompatImageView lactose, @NonNull HorizontalScrollView listSugeridos,
            @NonNull LinearLayoutCompat panelDesc, @NonNull LinearLayoutCompat panelSugeridos,
            @NonNull AppCompatImageView pessoasImg, @NonNull AppCompatTextView pessoasNum,
            @NonNull AppCompatImageView picante, @NonNull AppCompatTextView preco,
            @NonNull AppCompatTextView proddesc, @NonNull RelativeLayout productHeader,
            @NonNull CoordinatorLayout root, @NonNull AppCompatImageView sal,
            @NonNull AppCompatButton selectProd, @NonNull LinearLayoutCompat simbolos,
            @NonNull AppCompatTextView titledescricao, @NonNull AppCompatTextView txtalergenios,
            @NonNull AppCompatTextView txtcalorias, @NonNull AppCompatTextView txtdieta,
            @NonNull AppCompatTextView txtdose, @NonNull AppCompatTextView txtgluten,
            @NonNull AppCompatTextView txtlactose, @NonNull AppCompatTextView txtpicante,
            @NonNull AppCompatTextView txtsal, @NonNull AppCompatTextView txttempo,
            @NonNull AppCompatTextView txtvegetariano, @NonNull AppCompatImageView vegetariano) {
        this.rootView = rootView;
        this.alergenios = alergenios;
        this.appBarLayout = appBarLayout;
        this.capSugeridos = capSugeridos;
        this.collapsingToolbar = collapsingToolbar;
        this.descricao = descricao;
        this.dieta = dieta;
        this.gluten = gluten;
        this.header = header;
        this.imageSeccao = imageSeccao;
        this.informativos = informativos;
        this.innerLay = innerLay;
        this.lactose = lactose;
        this.listSugeridos = listSugeridos;
        this.panelDesc = panelDesc;
        this.panelSugeridos = panelSugeridos;
        this.pessoasImg = pessoasImg;
        this.pessoasNum = pessoasNum;
        this.picante = picante;
        this.preco = preco;
        this.proddesc = proddesc;
        this.productHeader = productHeader;
        this.root = root;
        this.sal = sal;
        this.selectProd = selectProd;
        this.simbolos = simbolos;
        this.titledescricao = titledescricao;
        this.txtalergenios = txtalergenios;
        this.txtcalorias = txtcalorias;
        this.txtdieta = txtdieta;
        this.txtdose = txtdose;
        this.txtgluten = txtgluten;
        this.txtlactose = txtlactose;
        this.txtpicante = txtpicante;
        this.txtsal = txtsal;
        this.txttempo = txttempo;
        this.txtvegetariano = txtvegetariano;
        this.vegetariano = vegetariano;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmentaDigitalProdutoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root receives no container layout parameters and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmentaDigitalProdutoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view separately makes root the layout's own top
        // view, since inflate would return the parent if it attached. bind relies on that.
        View root = inflater.inflate(R.layout.activity_ementa_digital_produto, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true makes this call throw before bind
            // runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmentaDigitalProdutoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // id is overwritten before every lookup so that, when a break leaves the block, it
            // still holds the id that was not found. The error message below is built from it.
            id = R.id.alergenios;
            // findChildViewById returns whatever type the assignment asks for. If the view under
            // this id has a different class, a ClassCastException is raised here instead of taking
            // the null path.
            AppCompatImageView alergenios = ViewBindings.findChildViewById(rootView, id);
            if (alergenios == null) {
                break missingId;
            }

            // The layout id is app_bar_layout while the field is appBarLayout. collapsing_toolbar
            // below follows the same pattern, so renaming either side must keep this lookup
            // pointed at the matching id.
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.capSugeridos;
            AppCompatTextView capSugeridos = ViewBindings.findChildViewById(rootView, id);
            if (capSugeridos == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.descricao;
            AppCompatTextView descricao = ViewBindings.findChildViewById(rootView, id);
            if (descricao == null) {
                break missingId;
            }

            id = R.id.dieta;
            AppCompatImageView dieta = ViewBindings.findChildViewById(rootView, id);
            if (dieta == null) {
                break missingId;
            }

            id = R.id.gluten;
            AppCompatImageView gluten = ViewBindings.findChildViewById(rootView, id);
            if (gluten == null) {
                break missingId;
            }

            // header and productHeader are both RelativeLayouts but use distinct ids. Swapping the
            // ids in the layout would silently swap the fields, since the types still match.
            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.imageSeccao;
            AppCompatImageView imageSeccao = ViewBindings.findChildViewById(rootView, id);
            if (imageSeccao == null) {
                break missingId;
            }

            id = R.id.informativos;
            LinearLayoutCompat informativos = ViewBindings.findChildViewById(rootView, id);
            if (informativos == null) {
                break missingId;
            }

            id = R.id.innerLay;
            LinearLayoutCompat innerLay = ViewBindings.findChildViewById(rootView, id);
            if (innerLay == null) {
                break missingId;
            }

            id = R.id.lactose;
            AppCompatImageView lactose = ViewBindings.findChildViewById(rootView, id);
            if (lactose == null) {
                break missingId;
            }

            // Lookups follow the field names in alphabetical order. When several views are
            // missing, only the first one in this sequence is reported.
            id = R.id.listSugeridos;
            HorizontalScrollView listSugeridos = ViewBindings.findChildViewById(rootView, id);
            if (listSugeridos == null) {
                break missingId;
            }

            id = R.id.panelDesc;
            LinearLayoutCompat panelDesc = ViewBindings.findChildViewById(rootView, id);
            if (panelDesc == null) {
                break missingId;
            }

            id = R.id.panelSugeridos;
            LinearLayoutCompat panelSugeridos = ViewBindings.findChildViewById(rootView, id);
            if (panelSugeridos == null) {
                break missingId;
            }

            id = R.id.pessoasImg;
            AppCompatImageView pessoasImg = ViewBindings.findChildViewById(rootView, id);
            if (pessoasImg == null) {
                break missingId;
            }

            id = R.id.pessoasNum;
            AppCompatTextView pessoasNum = ViewBindings.findChildViewById(rootView, id);
            if (pessoasNum == null) {
                break missingId;
            }

            id = R.id.picante;
            AppCompatImageView picante = ViewBindings.findChildViewById(rootView, id);
            if (picante == null) {
                break missingId;
            }

            id = R.id.preco;
            AppCompatTextView preco = ViewBindings.findChildViewById(rootView, id);
            if (preco == null) {
                break missingId;
            }

            id = R.id.proddesc;
            AppCompatTextView proddesc = ViewBindings.findChildViewById(rootView, id);
            if (proddesc == null) {
                break missingId;
            }

            id = R.id.productHeader;
            RelativeLayout productHeader = ViewBindings.findChildViewById(rootView, id);
            if (productHeader == null) {
                break missingId;
            }

            // The cast sits between productHeader and sal because root falls there alphabetically.
            // If the top view is not a CoordinatorLayout, ClassCastException is thrown here,
            // before sal through vegetariano are checked, so any of those that are missing go
            // unreported.
            CoordinatorLayout root = (CoordinatorLayout) rootView;

            id = R.id.sal;
            AppCompatImageView sal = ViewBindings.findChildViewById(rootView, id);
            if (sal == null) {
                break missingId;
            }

            id = R.id.selectProd;
            AppCompatButton selectProd = ViewBindings.findChildViewById(rootView, id);
            if (selectProd == null) {
                break missingId;
            }

            id = R.id.simbolos;
            LinearLayoutCompat simbolos = ViewBindings.findChildViewById(rootView, id);
            if (simbolos == null) {
                break missingId;
            }

            id = R.id.titledescricao;
            AppCompatTextView titledescricao = ViewBindings.findChildViewById(rootView, id);
            if (titledescricao == null) {
                break missingId;
            }

            id = R.id.txtalergenios;
            AppCompatTextView txtalergenios = ViewBindings.findChildViewById(rootView, id);
            if (txtalergenios == null) {
                break missingId;
            }

            id = R.id.txtcalorias;
            AppCompatTextView txtcalorias = ViewBindings.findChildViewById(rootView, id);
            if (txtcalorias == null) {
                break missingId;
            }

            id = R.id.txtdieta;
            AppCompatTextView txtdieta = ViewBindings.findChildViewById(rootView, id);
            if (txtdieta == null) {
                break missingId;
            }

            id = R.id.txtdose;
            AppCompatTextView txtdose = ViewBindings.findChildViewById(rootView, id);
            if (txtdose == null) {
                break missingId;
            }

            id = R.id.txtgluten;
            AppCompatTextView txtgluten = ViewBindings.findChildViewById(rootView, id);
            if (txtgluten == null) {
                break missingId;
            }

            id = R.id.txtlactose;
            AppCompatTextView txtlactose = ViewBindings.findChildViewById(rootView, id);
            if (txtlactose == null) {
                break missingId;
            }

            id = R.id.txtpicante;
            AppCompatTextView txtpicante = ViewBindings.findChildViewById(rootView, id);
            if (txtpicante == null) {
                break missingId;
            }

            id = R.id.txtsal;
            AppCompatTextView txtsal = ViewBindings.findChildViewById(rootView, id);
            if (txtsal == null) {
                break missingId;
            }

            id = R.id.txttempo;
            AppCompatTextView txttempo = ViewBindings.findChildViewById(rootView, id);
            if (txttempo == null) {
                break missingId;
            }

            id = R.id.txtvegetariano;
            AppCompatTextView txtvegetariano = ViewBindings.findChildViewById(rootView, id);
            if (txtvegetariano == null) {
                break missingId;
            }

            // This is the last lookup. Reaching the return below means every required child was
            // found and no argument is null.
            id = R.id.vegetariano;
            AppCompatImageView vegetariano = ViewBindings.findChildViewById(rootView, id);
            if (vegetariano == null) {
                break missingId;
            }

            // rootView is cast again and passed alongside root, so both the private rootView field
            // and the public root field end up holding the same object.
            return new ActivityEmentaDigitalProdutoBinding((CoordinatorLayout) rootView,
                    alergenios, appBarLayout, capSugeridos, collapsingToolbar, descricao, dieta,
                    gluten, header, imageSeccao, informativos, innerLay, lactose, listSugeridos,
                    panelDesc, panelSugeridos, pessoasImg, pessoasNum, picante, preco, proddesc,
                    productHeader, root, sal, selectProd, simbolos, titledescricao, txtalergenios,
                    txtcalorias, txtdieta, txtdose, txtgluten, txtlactose, txtpicante, txtsal,
                    txttempo, txtvegetariano, vegetariano);
        }
        // Reached only through a break. For example, if the layout lacked txtsal, every lookup up
        // to txtpicante would succeed, the break would leave id equal to R.id.txtsal, and the
        // message would end in a name of the form package:id/txtsal.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
