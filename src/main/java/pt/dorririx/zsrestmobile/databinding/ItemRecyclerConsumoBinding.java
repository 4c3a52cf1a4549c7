/*
 * Holds typed references to the twenty views of the item_recycler_consumo row, so callers reach
 * them as fields instead of by id lookup. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and every bind overload ends in
 * ViewDataBinding.bind with it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The class is abstract: a subclass locates the views in
 * the inflated tree and passes them to the protected constructor, which stores each one once in a
 * final field.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pt.dorririx.zsrestmobile.R;

/**
 * Abstract holder; a subclass such as ItemRecyclerConsumoBindingImpl finds the views and decides
 * which layout slot feeds each field.
 */
public abstract class ItemRecyclerConsumoBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageButton addComment;
    @NonNull
    public final AppCompatImageButton addQtd1;
    @NonNull
    public final AppCompatImageButton alterarQtd;
    @NonNull
    public final AppCompatTextView anulado;
    @NonNull
    public final AppCompatButton buttonAnular;
    @NonNull
    public final AppCompatTextView consumoDetailDesc;
    @NonNull
    public final AppCompatTextView consumoDetailPreco;
    @NonNull
    public final AppCompatTextView consumoDetailQtd;
    @NonNull
    public final AppCompatTextView consumoObs;
    @NonNull
    public final AppCompatTextView consumoOrdemName;
    @NonNull
    public final AppCompatImageButton editMenu;
    @NonNull
    public final AppCompatImageView novo;
    /**
     * A ConstraintLayout inside the row, not the row's root; the root is kept by the subclass.
     */
    @NonNull
    public final ConstraintLayout optionsGroup;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatImageButton releaseSuspended;
    @NonNull
    public final AppCompatImageButton rmProd;
    @NonNull
    public final AppCompatImageButton rmQtd1;
    @NonNull
    public final AppCompatImageButton selectOrdemPedido;
    @NonNull
    public final View separator;
    /**
     * A ConstraintLayout Barrier only positions other views from their edges and draws nothing
     * itself.
     */
    @NonNull
    public final Barrier topBarrier;

    /**
     * Arguments are matched purely by position, so a caller that swaps two of the same type, such
     * as two AppCompatImageButtons, still compiles but wires the wrong view to a field.
     * _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observed
     * fields; the subclass passes 0.
     */
    protected ItemRecyclerConsumoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageButton addComment, AppCompatImageButton addQtd1,
            AppCompatImageButton alterarQtd, AppCompatTextView anulado,
            AppCompatButton buttonAnular, AppCompatTextView consumoDetailDesc,
            AppCompatTextView consumoDetailPreco, AppCompatTextView consumoDetailQtd,
            AppCompatTextView consumoObs, AppCompatTextView consumoOrdemName,
            AppCompatImageButton editMenu, AppCompatImageView novo,
            ConstraintLayout optionsGroup, ProgressBar progressBar,
            AppCompatImageButton releaseSuspended, AppCompatImageButton rmProd,
            AppCompatImageButton rmQtd1, AppCompatImageButton selectOrdemPedido,
            View separator, Barrier topBarrier) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addComment = addComment;
        this.addQtd1 = addQtd1;
        this.alterarQtd = alterarQtd;
        this.anulado = anulado;
        this.buttonAnular = buttonAnular;
        this.consumoDetailDesc = consumoDetailDesc;
        this.consumoDetailPreco = consumoDetailPreco;
        this.consumoDetailQtd = consumoDetailQtd;
        this.consumoObs = consumoObs;
        this.consumoOrdemName = consumoOrdemName;
        this.editMenu = editMenu;
        this.novo = novo;
        this.optionsGroup = optionsGroup;
        this.progressBar = progressBar;
        this.releaseSuspended = releaseSuspended;
        this.rmProd = rmProd;
        this.rmQtd1 = rmQtd1;
        this.selectOrdemPedido = selectOrdemPedido;
        this.separator = separator;
        this.topBarrier = topBarrier;
    }

    /**
     * With a parent given and attachToRoot false, the row is sized with the parent's layout params
     * but left for the caller to attach.
     */
    @NonNull
    public static ItemRecyclerConsumoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates the row through DataBindingUtil with the given component and
     * returns the binding typed by the explicit type argument.
     */
    @NonNull
    @Deprecated
    public static ItemRecyclerConsumoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ItemRecyclerConsumoBinding>inflateInternal(
                inflater,
                R.layout.item_recycler_consumo,
                root,
                attachToRoot,
                component);
    }

    /**
     * Passes a null root and false, so the row root gets no layout params from a parent until it
     * is added somewhere.
     */
    @NonNull
    public static ItemRecyclerConsumoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRecyclerConsumoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemRecyclerConsumoBinding>inflateInternal(
                inflater,
                R.layout.item_recycler_consumo,
                null,
                false,
                component);
    }

    @NonNull
    public static ItemRecyclerConsumoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id tells ViewDataBinding which layout the view must come from; the result is cast
     * to this type.
     */
    @Deprecated
    public static ItemRecyclerConsumoBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ItemRecyclerConsumoBinding) bind(component, view, R.layout.item_recycler_consumo);
    }
}
