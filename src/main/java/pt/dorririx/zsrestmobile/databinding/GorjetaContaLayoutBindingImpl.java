/*
 * Concrete binding for gorjeta_conta_layout. At construction it walks the inflated view tree once,
 * collects the views listed in sViewsWithIds into a 20-slot array and hands them to the parent
 * constructor. It observes no fields and binds no expressions, so its only state is mDirtyFlags,
 * which invalidateAll sets and executeBindings clears. The rebind cycle therefore does nothing
 * beyond resetting that flag.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pt.dorririx.zsrestmobile.R;

public class GorjetaContaLayoutBindingImpl extends GorjetaContaLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the array from mapBindings. Slot 0 is absent because
   * mapBindings puts the tagged root there.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.gratificacaoHeader, 1);
    sViewsWithIds.put(R.id.headerSeparator, 2);
    sViewsWithIds.put(R.id.smileContainer, 3);
    sViewsWithIds.put(R.id.smilePoucoSatisfeitoContainer, 4);
    sViewsWithIds.put(R.id.smilePoucoSatisfeitoImage, 5);
    sViewsWithIds.put(R.id.smilePoucoSatisfeitoValor, 6);
    sViewsWithIds.put(R.id.smilePoucoSatisfeitoTaxa, 7);
    sViewsWithIds.put(R.id.smileSatisfeitoContainer, 8);
    sViewsWithIds.put(R.id.smileSatisfeitoImage, 9);
    sViewsWithIds.put(R.id.smileSatisfeitoValor, 10);
    sViewsWithIds.put(R.id.smileSatisfeitoTaxa, 11);
    sViewsWithIds.put(R.id.smileMuitoSatisfeitoContainer, 12);
    sViewsWithIds.put(R.id.smileMuitoSatisfeitoImage, 13);
    sViewsWithIds.put(R.id.smileMuitoSatisfeitoValor, 14);
    sViewsWithIds.put(R.id.smileMuitoSatisfeitoTaxa, 15);
    sViewsWithIds.put(R.id.smileSeparator, 16);
    sViewsWithIds.put(R.id.customValueContainer, 17);
    sViewsWithIds.put(R.id.customLabel, 18);
    sViewsWithIds.put(R.id.customValue, 19);
  }

  public GorjetaContaLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 20 is the slot count: the root in slot 0 plus the 19 mapped ids. Adding an id needs a new
    // slot number and a larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private GorjetaContaLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, since nothing is observed. The arguments follow the parent constructor's
    // order, not slot order. For example, smileMuitoSatisfeitoTaxa takes slot 15 and
    // smileMuitoSatisfeitoValor takes slot 14, matching the table, and the other two sets cross
    // over the same way.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.view.View) bindings[16]
        );
    // Clears the tag the library used to locate the root. setRootTag then stores this binding on
    // the root, so a later bind on the same view returns this instance.
    this.gratificacaoContainer.setTag(null);
    setRootTag(root);
    // Must run after all fields are set. It replaces the all-ones initial value of mDirtyFlags
    // with 0x1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings for a later frame instead of running it now.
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
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    // Only resets the dirty bits. After this, hasPendingBindings returns false until invalidateAll
    // sets flag 0x1 again.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set, but the constructor overwrites it with 0x1 before any caller sees
   * it. Every read and write above is synchronized on this.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
