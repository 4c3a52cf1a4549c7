/*
 * Applies an image-load result to a NetworkImageView: a failure shows the error resource if its id
 * is nonzero, and success shows the bitmap, or else the default resource if that id is nonzero. An
 * immediate response during a layout pass is posted to the view and replayed later.
 */
package com.android.volley.toolbox;

import com.android.volley.VolleyError;

class NetworkImageViewListener implements ImageLoader.ImageListener {
  private final boolean isInLayoutPass;
  private final NetworkImageView networkImageView;

  NetworkImageViewListener(NetworkImageView networkImageView, boolean isInLayoutPass) {
    this.networkImageView = networkImageView;
    this.isInLayoutPass = isInLayoutPass;
  }

  public void onErrorResponse(VolleyError volleyError) {
    if (networkImageView.mErrorImageId != 0) {
      networkImageView.setImageResource(networkImageView.mErrorImageId);
    }
  }

  public void onResponse(final ImageLoader.ImageContainer container, boolean z) {
    // The replay passes false, so it takes the bitmap or default branch instead of posting again.
    if (z && isInLayoutPass) {
      // An immediate response during layout is applied after the layout pass.
      networkImageView.post(
          new Runnable() {
            public void run() {
              onResponse(container, false);
            }
          });
    } else if (container.getBitmap() != null) {
      networkImageView.setImageBitmap(container.getBitmap());
    } else if (networkImageView.mDefaultImageId != 0) networkImageView.setImageResource(networkImageView.mDefaultImageId);
  }

}
