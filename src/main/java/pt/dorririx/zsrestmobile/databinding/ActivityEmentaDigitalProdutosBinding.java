/*
 * Keeps final references to the root and twelve child views of one layout, so callers can skip
 * repeated id lookups. Callers get an instance from inflate, which builds the layout and passes it
 * to bind, or by calling bind on a view that is already inflated. bind resolves every child by id,
 * stops at the first one missing, and only builds the object once all are found. After that the
 * object holds no state beyond these references, and getRoot returns the exact view that was
 * bound.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityEmentaDigitalProdutosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout doseHeaderContainer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final AppCompatTextView headerDose;

  @NonNull
  public final FrameLayout headerImage;

  @NonNull
  public final AppCompatTextView headerMeiaDose;

  @NonNull
  public final AppCompatImageView imageSeccao;

  @NonNull
  public final GridView listaProdutos;

  @NonNull
  public final ListView listaProdutosListview;

  @NonNull
  public final AppCompatTextView nomeFamilia;

  @NonNull
  public final AppCompatTextView nomeSeccao;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progresscontainer;

  /**
   * Holds the same reference as rootView, not a child, so changes made through root or getRoot()
   * affect one view.
   */
  @NonNull
  public final RelativeLayout root;

  private ActivityEmentaDigitalProdutosBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout doseHeaderContainer, @NonNull RelativeLayout header,
      @NonNull AppCompatTextView headerDose, @NonNull FrameLayout headerImage,
      @NonNull AppCompatTextView headerMeiaDose, @NonNull AppCompatImageView imageSeccao,
      @NonNull GridView listaProdutos, @NonNull ListView listaProdutosListview,
      @NonNull AppCompatTextView nomeFamilia, @NonNull AppCompatTextView nomeSeccao,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progresscontainer,
      @NonNull RelativeLayout root) {
    // Only bind reaches this private constructor, and only after every lookup has succeeded, so
    // none of the fields can hold null.
    this.rootView = rootView;
    this.doseHeaderContainer = doseHeaderContainer;
    this.header = header;
    this.headerDose = headerDose;
    this.headerImage = headerImage;
    this.headerMeiaDose = headerMeiaDose;
    this.imageSeccao = imageSeccao;
    this.listaProdutos = listaProdutos;
    this.listaProdutosListview = listaProdutosListview;
    this.nomeFamilia = nomeFamilia;
    this.nomeSeccao = nomeSeccao;
    this.progressBar = progressBar;
    this.progresscontainer = progresscontainer;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmentaDigitalProdutosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout parameters from, and nothing is
    // attached. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmentaDigitalProdutosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. With attach true the
    // inflater would return parent rather than the new layout root, and bind would then search and
    // cast the wrong view. Passing parent still lets the inflater derive layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.activity_ementa_digital_produtos, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmentaDigitalProdutosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so on a break, id still names the view that was not
    // found. Lookups run in a fixed order. For example, if both headerDose and nomeSeccao are
    // absent, the message names headerDose, because it is checked first.
    missingId: {
      id = R.id.doseHeaderContainer;
      LinearLayout doseHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (doseHeaderContainer == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerDose;
      AppCompatTextView headerDose = ViewBindings.findChildViewById(rootView, id);
      if (headerDose == null) {
        break missingId;
      }

      id = R.id.headerImage;
      FrameLayout headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.headerMeiaDose;
      AppCompatTextView headerMeiaDose = ViewBindings.findChildViewById(rootView, id);
      if (headerMeiaDose == null) {
        break missingId;
      }

      id = R.id.imageSeccao;
      AppCompatImageView imageSeccao = ViewBindings.findChildViewById(rootView, id);
      if (imageSeccao == null) {
        break missingId;
      }

      id = R.id.listaProdutos;
      GridView listaProdutos = ViewBindings.findChildViewById(rootView, id);
      if (listaProdutos == null) {
        break missingId;
      }

      id = R.id.listaProdutosListview;
      ListView listaProdutosListview = ViewBindings.findChildViewById(rootView, id);
      if (listaProdutosListview == null) {
        break missingId;
      }

      id = R.id.nomeFamilia;
      AppCompatTextView nomeFamilia = ViewBindings.findChildViewById(rootView, id);
      if (nomeFamilia == null) {
        break missingId;
      }

      id = R.id.nomeSeccao;
      AppCompatTextView nomeSeccao = ViewBindings.findChildViewById(rootView, id);
      if (nomeSeccao == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progresscontainer;
      FrameLayout progresscontainer = ViewBindings.findChildViewById(rootView, id);
      if (progresscontainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout. The same cast
      // reference becomes both root and rootView.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ActivityEmentaDigitalProdutosBinding((RelativeLayout) rootView,
          doseHeaderContainer, header, headerDose, headerImage, headerMeiaDose, imageSeccao,
          listaProdutos, listaProdutosListview, nomeFamilia, nomeSeccao, progressBar,
          progresscontainer, root);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that wants to recover from a
    // mismatched layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
