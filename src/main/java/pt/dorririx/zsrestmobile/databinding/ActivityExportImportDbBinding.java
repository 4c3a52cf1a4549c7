/*
 * Binds a layout rooted at a RelativeLayout to nine child views: buttons, text views, a ListView
 * and a LinearLayoutCompat header. inflate creates the layout and hands it to bind. bind looks up
 * each child by id, stops at the first one not found, and throws with that id's resource name. The
 * instance therefore always holds non-null references. The public root field is the root view
 * itself, the same object getRoot returns, not one of the children.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityExportImportDbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton ClearData;

  @NonNull
  public final AppCompatTextView DataBackup;

  @NonNull
  public final AppCompatTextView ExtrasBackup;

  @NonNull
  public final ListView FileList;

  @NonNull
  public final AppCompatTextView VersionBackup;

  @NonNull
  public final AppCompatButton btnClear;

  @NonNull
  public final AppCompatButton btnExport;

  @NonNull
  public final LinearLayoutCompat header;

  /**
   * Same reference as rootView. bind stores the single cast root in both.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatTextView textView1;

  private ActivityExportImportDbBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton ClearData, @NonNull AppCompatTextView DataBackup,
      @NonNull AppCompatTextView ExtrasBackup, @NonNull ListView FileList,
      @NonNull AppCompatTextView VersionBackup, @NonNull AppCompatButton btnClear,
      @NonNull AppCompatButton btnExport, @NonNull LinearLayoutCompat header,
      @NonNull RelativeLayout root, @NonNull AppCompatTextView textView1) {
    // Only bind calls this constructor, after all nine lookups have passed, so none of these
    // fields is null.
    this.rootView = rootView;
    this.ClearData = ClearData;
    this.DataBackup = DataBackup;
    this.ExtrasBackup = ExtrasBackup;
    this.FileList = FileList;
    this.VersionBackup = VersionBackup;
    this.btnClear = btnClear;
    this.btnExport = btnExport;
    this.header = header;
    this.root = root;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportImportDbBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must place getRoot() into a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportImportDbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false because inflating attached would return parent, not this layout's
    // root. Passing parent still sizes the root with the parent's layout parameters.
    View root = inflater.inflate(R.layout.activity_export_import_db, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportImportDbBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the last id tried, which after a break is the missing one. The lookup order
    // sets which id is reported. If btnClear and textView1 are both missing, btnClear is named.
    missingId: {
      id = R.id.ClearData;
      AppCompatButton ClearData = ViewBindings.findChildViewById(rootView, id);
      if (ClearData == null) {
        break missingId;
      }

      id = R.id.DataBackup;
      AppCompatTextView DataBackup = ViewBindings.findChildViewById(rootView, id);
      if (DataBackup == null) {
        break missingId;
      }

      id = R.id.ExtrasBackup;
      AppCompatTextView ExtrasBackup = ViewBindings.findChildViewById(rootView, id);
      if (ExtrasBackup == null) {
        break missingId;
      }

      id = R.id.FileList;
      ListView FileList = ViewBindings.findChildViewById(rootView, id);
      if (FileList == null) {
        break missingId;
      }

      id = R.id.VersionBackup;
      AppCompatTextView VersionBackup = ViewBindings.findChildViewById(rootView, id);
      if (VersionBackup == null) {
        break missingId;
      }

      id = R.id.btnClear;
      AppCompatButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnExport;
      AppCompatButton btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayoutCompat header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // This cast runs after header is found but before textView1 is looked up. A root of any
      // other type throws ClassCastException at this point.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.textView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      return new ActivityExportImportDbBinding((RelativeLayout) rootView, ClearData, DataBackup,
          ExtrasBackup, FileList, VersionBackup, btnClear, btnExport, header, root, textView1);
    }
    // getResourceName converts the failing numeric id into its readable package:type/entry name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
