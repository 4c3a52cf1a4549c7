/*
 * Concrete binding for R.layout.mesa that finds its views once at construction and tracks pending
 * work in a dirty-flag word guarded by this object's monitor. The constructor collects the views
 * into a seven-slot array, hands them to MesaBinding, then calls invalidateAll, which sets a flag
 * and requests a rebind. executeBindings later only clears the flags, since the class binds no
 * variables and observes no fields.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import pt.dorririx.zsrestmobile.R;

public class MesaBindingImpl extends MesaBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array, leaving slot 0 for the root; for
    // example, R.id.imgEstado lands in slot 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.numMesa, 1);
    sViewsWithIds.put(R.id.imgEstado, 2);
    sViewsWithIds.put(R.id.txtTotalMesa, 3);
    sViewsWithIds.put(R.id.imgPessoas, 4);
    sViewsWithIds.put(R.id.txtCntPessoas, 5);
    sViewsWithIds.put(R.id.imgSuspensos, 6);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public MesaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills a seven-element array: the root plus the six ids registered
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private MesaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local observable fields. The casts read the slots set in sViewsWithIds; for example,
    // slot 1 becomes numMesa and slot 0 becomes mesaLayout.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (com.google.android.material.card.MaterialCardView) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.mesaLayout.setTag(null);
    // setRootTag records this binding on the root view after its old tag is cleared.
    setRootTag(root);
    // Marks the binding dirty at once so that a rebind is requested before first use.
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
        // Any nonzero bit, including the initial all-ones value, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id, stores nothing and reports true in every case.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only the flags are reset; no view is written, because the layout has no binding
        // expressions here.
        mDirtyFlags = 0;
    }
  }
}
