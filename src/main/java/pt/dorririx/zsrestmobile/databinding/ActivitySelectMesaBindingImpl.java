/*
 * Concrete binding for activity_select_mesa with no variables or expressions. Its constructor lets
 * the library walk the view tree into a seven-slot array, casts each slot into the superclass
 * fields, tags the root and marks the binding dirty. The later executeBindings call just clears
 * the dirty flag, since nothing needs updating.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import pt.dorririx.zsrestmobile.R;

public class ActivitySelectMesaBindingImpl extends ActivitySelectMesaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here are the array indices read in the private constructor, with slot 0
        // holding the root; changing a number without its matching index breaks the casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.sliding_tabs, 3);
        sViewsWithIds.put(R.id.actZoneLoading, 4);
        sViewsWithIds.put(R.id.actTextViewZoneLoading, 5);
        sViewsWithIds.put(R.id.view_pager_select_mesa, 6);
    }

    public ActivitySelectMesaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is one slot for the root plus the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySelectMesaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (ProgressBar) bindings[4]
            , (AppBarLayout) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TabLayout) bindings[3]
            , (Toolbar) bindings[2]
            , (ViewPager2) bindings[6]
            );
        // Clearing the tag removes the layout marker left on the root, and setRootTag then stores
        // this binding on the view.
        this.relativeLayout4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use, as the layout has no variables.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones start value is replaced by invalidateAll in the constructor, because field
     * initializers run before the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
