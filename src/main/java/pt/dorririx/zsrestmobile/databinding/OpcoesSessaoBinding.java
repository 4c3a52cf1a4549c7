/*
 * Binds the opcoes_sessao layout and exposes its controls: seven AppCompatButtons, a plain View
 * and a nested LinearLayoutCompat, all found by id under a LinearLayoutCompat root. Each inflate
 * overload produces the root view and hands it to bind, which resolves every child in a fixed
 * order and stops at the first one that is absent. The root is also published as LinearLayout1, so
 * that field and getRoot return one object.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class OpcoesSessaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Not looked up by id: bind fills it with the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayoutCompat LinearLayout1;

  @NonNull
  public final AppCompatButton PEDReconciliation;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton closeDay;

  @NonNull
  public final AppCompatButton closeSession;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View divisor;

  @NonNull
  public final LinearLayoutCompat opcoesDia;

  @NonNull
  public final AppCompatButton openDay;

  @NonNull
  public final AppCompatButton openSession;

  @NonNull
  public final AppCompatButton printSession;

  private OpcoesSessaoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat LinearLayout1, @NonNull AppCompatButton PEDReconciliation,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton closeDay,
      @NonNull AppCompatButton closeSession, @NonNull View divisor,
      @NonNull LinearLayoutCompat opcoesDia, @NonNull AppCompatButton openDay,
      @NonNull AppCompatButton openSession, @NonNull AppCompatButton printSession) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.PEDReconciliation = PEDReconciliation;
    this.btnCancel = btnCancel;
    this.closeDay = closeDay;
    this.closeSession = closeSession;
    this.divisor = divisor;
    this.opcoesDia = opcoesDia;
    this.openDay = openDay;
    this.openSession = openSession;
    this.printSession = printSession;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OpcoesSessaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpcoesSessaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The parent, when given, only provides layout params. The addView
    // call below does the attaching, and it fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.opcoes_sessao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpcoesSessaoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayoutCompat throws
      // ClassCastException even when every child exists. No missing-id check covers this field.
      LinearLayoutCompat LinearLayout1 = (LinearLayoutCompat) rootView;

      // Lookups run in field order. For example, with PEDReconciliation and btnCancel present but
      // close_day absent, the block is left with id set to R.id.close_day, and the six later views
      // are never searched.
      id = R.id.PEDReconciliation;
      AppCompatButton PEDReconciliation = ViewBindings.findChildViewById(rootView, id);
      if (PEDReconciliation == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.close_day;
      AppCompatButton closeDay = ViewBindings.findChildViewById(rootView, id);
      if (closeDay == null) {
        break missingId;
      }

      id = R.id.close_session;
      AppCompatButton closeSession = ViewBindings.findChildViewById(rootView, id);
      if (closeSession == null) {
        break missingId;
      }

      id = R.id.divisor;
      View divisor = ViewBindings.findChildViewById(rootView, id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.opcoes_dia;
      LinearLayoutCompat opcoesDia = ViewBindings.findChildViewById(rootView, id);
      if (opcoesDia == null) {
        break missingId;
      }

      id = R.id.open_day;
      AppCompatButton openDay = ViewBindings.findChildViewById(rootView, id);
      if (openDay == null) {
        break missingId;
      }

      id = R.id.open_session;
      AppCompatButton openSession = ViewBindings.findChildViewById(rootView, id);
      if (openSession == null) {
        break missingId;
      }

      id = R.id.printSession;
      AppCompatButton printSession = ViewBindings.findChildViewById(rootView, id);
      if (printSession == null) {
        break missingId;
      }

      return new OpcoesSessaoBinding((LinearLayoutCompat) rootView, LinearLayout1,
          PEDReconciliation, btnCancel, closeDay, closeSession, divisor, opcoesDia, openDay,
          openSession, printSession);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the exception
    // tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
