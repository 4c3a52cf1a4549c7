/*
 * Concrete binding for gorjeta_dialog_fragment that owns and drives the binding of its included
 * gorjeta_conta_layout. Invalidation, pending checks, the lifecycle owner and the execution pass
 * all reach this binding first and are then forwarded to included. In mDirtyFlags, bit 0 marks a
 * change reported by the included binding and bit 1 marks a full invalidation. executeBindings
 * clears both bits and then runs the child's pending work.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import pt.dorririx.zsrestmobile.R;

public class GorjetaDialogFragmentBindingImpl extends GorjetaDialogFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Five slots: the root in 0, the included binding in 1 and the three id-mapped views in 2 to
    // 4. setIncludes records that the view in slot 0 holds one include of gorjeta_conta_layout
    // whose binding goes to slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] {"gorjeta_conta_layout"},
        new int[] {1},
        new int[] {R.layout.gorjeta_conta_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageViewGoBack, 2);
    sViewsWithIds.put(R.id.btnSemGratificacao, 3);
    sViewsWithIds.put(R.id.btnAceitar, 4);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public GorjetaDialogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Passing sIncludes makes mapBindings put a child binding in slot 1 instead of a plain view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private GorjetaDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field: the included binding is tracked as local field 0, which is how its changes
    // reach onFieldChange.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatButton) bindings[4]
        , (androidx.appcompat.widget.AppCompatButton) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (pt.dorririx.zsrestmobile.databinding.GorjetaContaLayoutBinding) bindings[1]
        );
    // Makes this binding the container of included, so rebind requests from the child are handled
    // through this one.
    setContainedBinding(this.included);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's lookup tag before setRootTag stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidates the child as well, so a full refresh also redoes the included layout.
    included.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The child can have dirty flags of its own while this binding is clean, so both are checked.
    if (included.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the child uses the same lifecycle owner as this binding.
    included.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeIncluded((pt.dorririx.zsrestmobile.databinding.GorjetaContaLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncluded(pt.dorririx.zsrestmobile.databinding.GorjetaContaLayoutBinding Included, int fieldId) {
    switch (fieldId) {
      // 0 is BR._all: the whole included binding changed
      case 0: {
        synchronized(this) {
          // Sets bit 0, mapped to included. Any other fieldId returns false, so only a
          // whole-binding change marks this binding dirty.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared first; executeBindingsOn then runs the included binding's pending work
        // in the same pass.
        mDirtyFlags = 0;
    }
    executeBindingsOn(included);
  }

  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): included
      flag 1 (0x2L): null
    flag mapping end*/
}
