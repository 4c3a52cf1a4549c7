/*
 * Binds the four buttons of the dialog_transfer_consumo layout, whose root is a ConstraintLayout,
 * into final fields of one object. Both inflate overloads inflate that layout without letting the
 * inflater attach it, then pass its root to bind. bind can also take a view inflated elsewhere. It
 * resolves the cancel, card, counter and table buttons in that order and throws on the first one
 * not found, so a returned binding always has all four set.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class DialogTransferConsumoBinding implements ViewBinding {
  /**
   * The layout's root, which is also the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonCard;

  @NonNull
  public final AppCompatButton buttonCounter;

  @NonNull
  public final AppCompatButton buttonTable;

  private DialogTransferConsumoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonCancel, @NonNull AppCompatButton buttonCard,
      @NonNull AppCompatButton buttonCounter, @NonNull AppCompatButton buttonTable) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonCard = buttonCard;
    this.buttonCounter = buttonCounter;
    this.buttonTable = buttonTable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferConsumoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferConsumoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root even when parent is given; parent is
    // still used for layout params.
    View root = inflater.inflate(R.layout.dialog_transfer_consumo, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferConsumoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups only search beneath rootView; if button_card and button_table are both absent, only
    // button_card is reported, because the block is left at the first miss.
    missingId: {
      id = R.id.button_cancel;
      AppCompatButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_card;
      AppCompatButton buttonCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonCard == null) {
        break missingId;
      }

      id = R.id.button_counter;
      AppCompatButton buttonCounter = ViewBindings.findChildViewById(rootView, id);
      if (buttonCounter == null) {
        break missingId;
      }

      id = R.id.button_table;
      AppCompatButton buttonTable = ViewBindings.findChildViewById(rootView, id);
      if (buttonTable == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed view is not a ConstraintLayout.
      return new DialogTransferConsumoBinding((ConstraintLayout) rootView, buttonCancel, buttonCard,
          buttonCounter, buttonTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
