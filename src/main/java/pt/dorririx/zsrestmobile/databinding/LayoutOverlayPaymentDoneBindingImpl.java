/*
 * Concrete binding for layout_overlay_payment_done. mapBindings uses sViewsWithIds to collect the
 * root and seven id'd children into an 8-slot array, and the private constructor passes them to
 * the parent; the root, slot 0, becomes waitWaiterOverlayRoot. With no variables or observed
 * fields, rebinding only toggles mDirtyFlags between 1 and 0 under synchronized(this).
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class LayoutOverlayPaymentDoneBindingImpl extends LayoutOverlayPaymentDoneBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers start at 1 because slot 0 is the root; the highest, 7, plus the root gives the
     * 8 passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.ivPaymentDoneBg, 1);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.sv_overlay_thanks, 2);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.clRoot, 3);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.ivPaymentDoneLogoTop, 4);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.tvOverlayLine1, 5);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.tvOverlayLine2, 6);
        sViewsWithIds.put(pt.dorririx.zsrestmobile.R.id.tvOverlayLine3, 7);
    }

    private long mDirtyFlags = -1L;

    public LayoutOverlayPaymentDoneBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * The first parent argument, clRoot, is slot 3, a child of the root, while
     * waitWaiterOverlayRoot is slot 0, the FrameLayout root.
     */
    private LayoutOverlayPaymentDoneBindingImpl(DataBindingComponent component, View root,
            Object[] views) {
        super(component, root, 0,
                    (androidx.constraintlayout.widget.ConstraintLayout) views[3],
                    (androidx.appcompat.widget.AppCompatImageView) views[1],
                    (androidx.appcompat.widget.AppCompatImageView) views[4],
                    (android.widget.ScrollView) views[2],
                    (android.widget.TextView) views[5],
                    (android.widget.TextView) views[6],
                    (android.widget.TextView) views[7],
                    (android.widget.FrameLayout) views[0]
                );
        // Clears the root's tag after mapBindings has used it. setRootTag then attaches this
        // binding to the root, and invalidateAll schedules the first executeBindings.
        this.waitWaiterOverlayRoot.setTag(null);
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
     * Returns true for any id without storing the value, since nothing here holds a variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag, so hasPendingBindings turns false and no view is changed.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
