/*
 * Concrete binding for the item_recycler_consumo row. A static table maps each view id to a slot
 * in a 21-entry array, mapBindings fills that array from the inflated tree, and the private
 * constructor hands the slots to the parent in the parent's parameter order. The only state is
 * mDirtyFlags, touched inside synchronized(this). invalidateAll sets it to 1 and asks for a
 * rebind, executeBindings sets it back to 0, and hasPendingBindings reports whether it is
 * non-zero. No view is written during a rebind, so view content is set by whoever holds the
 * fields.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemRecyclerConsumoBindingImpl extends ItemRecyclerConsumoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are R.id values and values are slots in the views array. Slot 0 is reserved for the
     * root, so numbering starts at 1 and runs to 20, giving the 21 used below. For example
     * addComment maps to 16, and views[16] becomes the first view argument of the parent
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.novo, 1);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.consumoDetailQtd, 2);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.consumoDetailDesc, 3);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.consumoOrdemName, 4);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.consumoDetailPreco, 5);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.button_anular, 6);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.anulado, 7);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.top_barrier, 8);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.consumoObs, 9);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.separator, 10);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.options_group, 11);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.selectOrdemPedido, 12);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.addQtd1, 13);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.rmQtd1, 14);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.alterarQtd, 15);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.addComment, 16);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.editMenu, 17);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.rmProd, 18);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.progressBar, 19);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.releaseSuspended, 20);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    /**
     * -1L sets every bit, so the binding counts as pending until the constructor's invalidateAll
     * narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ItemRecyclerConsumoBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 21, sIncludes, sViewsWithIds));
    }

    /**
     * The casts follow the parent's parameter order, not slot order: addComment comes first from
     * views[16] and topBarrier last from views[8]. If a view's type in the layout changes without
     * this list changing too, the cast throws ClassCastException.
     */
    private ItemRecyclerConsumoBindingImpl(DataBindingComponent component, View root,
            Object[] views) {
        super(component, root, 0,
                    (androidx.appcompat.widget.AppCompatImageButton) views[16],
                    (androidx.appcompat.widget.AppCompatImageButton) views[13],
                    (androidx.appcompat.widget.AppCompatImageButton) views[15],
                    (androidx.appcompat.widget.AppCompatTextView) views[7],
                    (androidx.appcompat.widget.AppCompatButton) views[6],
                    (androidx.appcompat.widget.AppCompatTextView) views[3],
                    (androidx.appcompat.widget.AppCompatTextView) views[5],
                    (androidx.appcompat.widget.AppCompatTextView) views[2],
                    (androidx.appcompat.widget.AppCompatTextView) views[9],
                    (androidx.appcompat.widget.AppCompatTextView) views[4],
                    (androidx.appcompat.widget.AppCompatImageButton) views[17],
                    (androidx.appcompat.widget.AppCompatImageView) views[1],
                    (androidx.constraintlayout.widget.ConstraintLayout) views[11],
                    (android.widget.ProgressBar) views[19],
                    (androidx.appcompat.widget.AppCompatImageButton) views[20],
                    (androidx.appcompat.widget.AppCompatImageButton) views[18],
                    (androidx.appcompat.widget.AppCompatImageButton) views[14],
                    (androidx.appcompat.widget.AppCompatImageButton) views[12],
                    (android.view.View) views[10],
                    (androidx.constraintlayout.widget.Barrier) views[8]
                );
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) views[0];
        // Clears the tag on the root view once mapBindings has read it; setRootTag then records
        // this binding on the root so it can be found again from the view.
        this.rootConstraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and value and stores nothing, as this class has no variable fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With zero local fields nothing is observed, so this returns false and no field change
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag; nothing is copied into views here.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
