/*
 * Binds a layout holding a RecyclerView, an action panel, and cancel and next buttons inside a
 * RelativeLayout root. bind resolves actionPanel, buttonCancel, buttonNext and rvComplementares by
 * id in that order, and it stores the root a second time as complementaresContainer. The first
 * failed lookup aborts with a NullPointerException naming its id; otherwise all six fields are set
 * and non-null. The binding sets no adapter or layout manager on the RecyclerView.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class EmentaComplementaresBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionPanel;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonNext;

  /**
   * This is the same view object as rootView and the value getRoot returns; it is not looked up as
   * a child.
   */
  @NonNull
  public final RelativeLayout complementaresContainer;

  @NonNull
  public final RecyclerView rvComplementares;

  private EmentaComplementaresBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionPanel, @NonNull AppCompatButton buttonCancel,
      @NonNull AppCompatButton buttonNext, @NonNull RelativeLayout complementaresContainer,
      @NonNull RecyclerView rvComplementares) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.buttonCancel = buttonCancel;
    this.buttonNext = buttonNext;
    this.complementaresContainer = complementaresContainer;
    this.rvComplementares = rvComplementares;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmentaComplementaresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmentaComplementaresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's LayoutParams here. A true attachToParent with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.ementa_complementares, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmentaComplementaresBinding bind(@NonNull View rootView) {
    // Keeps the id of the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.actionPanel;
      RelativeLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      AppCompatButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // Assigned without a lookup. id still holds buttonNext's id at this point, which does no
      // harm because this step has no null test that could break out.
      RelativeLayout complementaresContainer = (RelativeLayout) rootView;

      id = R.id.rvComplementares;
      RecyclerView rvComplementares = ViewBindings.findChildViewById(rootView, id);
      if (rvComplementares == null) {
        break missingId;
      }

      // Arguments are positional. The two AppCompatButtons and the two RelativeLayouts share
      // types, so a swap would compile but bind the wrong views.
      return new EmentaComplementaresBinding((RelativeLayout) rootView, actionPanel, buttonCancel,
          buttonNext, complementaresContainer, rvComplementares);
    }
    // Only the first missing id is named. For example, a layout with every view except
    // rvComplementares reports rvComplementares, because the three lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
