/*
 * Binds the scanner screen, which has a camera preview view and a graphic overlay view under a
 * coordinator-layout root. inflate creates the tree and passes it to bind. bind requires both
 * children and throws a NullPointerException naming the first absent id.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.helpers.barcodedetection.camera.GraphicOverlay;

public final class ActivityBarcodeScanner2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  /**
   * Typed as the app's own overlay class, so the view with this id in the layout must be that
   * class, or the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final GraphicOverlay cameraPreviewGraphicOverlay;

  private ActivityBarcodeScanner2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull GraphicOverlay cameraPreviewGraphicOverlay) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.cameraPreviewGraphicOverlay = cameraPreviewGraphicOverlay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScanner2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScanner2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the new root, not the parent; attaching, if wanted, is done by
    // the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_barcode_scanner2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScanner2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The preview is checked first, so when both views are absent the error names
      // camera_preview.
      id = R.id.camera_preview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.camera_preview_graphic_overlay;
      GraphicOverlay cameraPreviewGraphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewGraphicOverlay == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a CoordinatorLayout throws
      // ClassCastException here instead of the missing-id error.
      return new ActivityBarcodeScanner2Binding((CoordinatorLayout) rootView, cameraPreview,
          cameraPreviewGraphicOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
