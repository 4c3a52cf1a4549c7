/*
 * Binds the backup_listitem layout, a RelativeLayout holding three text views, so code that fills
 * a list row can set them through fields. inflate produces the row and hands it to bind, which
 * requires all three IDs and throws on the first one absent.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class BackupListitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView DataBackup;

  @NonNull
  public final AppCompatTextView ExtrasBackup;

  @NonNull
  public final AppCompatTextView VersionBackup;

  private BackupListitemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView DataBackup, @NonNull AppCompatTextView ExtrasBackup,
      @NonNull AppCompatTextView VersionBackup) {
    this.rootView = rootView;
    this.DataBackup = DataBackup;
    this.ExtrasBackup = ExtrasBackup;
    this.VersionBackup = VersionBackup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.backup_listitem, parent, false);
    // When attachToParent is true the caller must pass a non-null parent; the row is added to it
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupListitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go DataBackup, ExtrasBackup, VersionBackup. A row lacking both ExtrasBackup and
      // VersionBackup reports ExtrasBackup, because the block is left at the first null.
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

      id = R.id.VersionBackup;
      AppCompatTextView VersionBackup = ViewBindings.findChildViewById(rootView, id);
      if (VersionBackup == null) {
        break missingId;
      }

      // Reached only when all three text views were found; the cast requires the row's root to be
      // a RelativeLayout.
      return new BackupListitemBinding((RelativeLayout) rootView, DataBackup, ExtrasBackup,
          VersionBackup);
    }
    // id still holds the ID whose lookup failed, so its resource name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
