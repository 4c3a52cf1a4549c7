// Stand-in for com.stfalcon.imageviewer.loader.ImageLoader (a full-screen image-viewer library
// that no registry serves), written from its callers in this app: ImageViewPreference passes a
// lambda (view, image) -> view.setImageBitmap(image) to StfalconImageViewer.Builder.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

/** Puts one image of the viewer into its ImageView. */
public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
