// Stand-in for com.stfalcon.imageviewer.StfalconImageViewer (a full-screen image-viewer library
// that no registry serves), written from its callers in this app: ImageViewPreference opens the
// logo full screen with Builder(context, images, loader), withTransitionFrom,
// withBackgroundColorResource, allowSwipeToDismiss, allowZooming and show().
package com.stfalcon.imageviewer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images full screen over a coloured background in a swipeable pager. Images can be
 * pinch- or double-tap-zoomed and panned, and dismissed by dragging them up or down, when
 * allowed. Opened from a thumbnail, the image grows from the thumbnail's place, which is hidden
 * while the viewer is open.
 */
public class StfalconImageViewer<T> {

    private static final float MAX_ZOOM = 4f;
    private static final long TRANSITION_MS = 200;

    private final Builder<T> builder;
    private final Dialog dialog;
    private final FrameLayout root;
    private final ViewPager pager;
    private final ColorDrawable background;

    private StfalconImageViewer(Builder<T> builder) {
        this.builder = builder;
        Context context = builder.context;
        background = new ColorDrawable(builder.backgroundColor);

        root = new FrameLayout(context);
        root.setBackground(background);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new ImagesAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
        // The thumbnail only becomes visible again when the dialog closes, with no animation back
        // into it. This happens on the back key and at the end of a swipe-away. The real library
        // instead shrinks the image back into the thumbnail it was opened from.
        dialog.setOnDismissListener(d -> {
            if (builder.transitionView != null) {
                builder.transitionView.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Opens the viewer on the first image. */
    public void show() {
        dialog.show();
        final ImageView source = builder.transitionView;
        if (source == null || !source.isShown()) {
            return;
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        growFrom(source);
                    }
                });
    }

    /** Animates the pager from the thumbnail's place and size to full screen. */
    private void growFrom(ImageView source) {
        int[] sourceLocation = new int[2];
        int[] rootLocation = new int[2];
        source.getLocationOnScreen(sourceLocation);
        root.getLocationOnScreen(rootLocation);
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        float scale = Math.max(source.getWidth() / (float) root.getWidth(),
                source.getHeight() / (float) root.getHeight());
        float sourceCentreX = sourceLocation[0] - rootLocation[0] + source.getWidth() / 2f;
        float sourceCentreY = sourceLocation[1] - rootLocation[1] + source.getHeight() / 2f;
        pager.setPivotX(root.getWidth() / 2f);
        pager.setPivotY(root.getHeight() / 2f);
        pager.setScaleX(scale);
        pager.setScaleY(scale);
        pager.setTranslationX(sourceCentreX - root.getWidth() / 2f);
        pager.setTranslationY(sourceCentreY - root.getHeight() / 2f);
        source.setVisibility(View.INVISIBLE);
        pager.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                .setDuration(TRANSITION_MS).start();
    }

    /** Sets the background's opacity (0..1) while an image is dragged away. */
    private void setBackgroundFraction(float fraction) {
        background.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, fraction))));
    }

    private final class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return builder.images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ZoomableImageView imageView = new ZoomableImageView(container.getContext());
            builder.imageLoader.loadImage(imageView, builder.images.get(position));
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * An ImageView fitted to the screen that zooms (pinch, double tap) and pans when zooming is
     * allowed, and that is dragged vertically to dismiss the viewer when that is allowed.
     */
    @SuppressLint({"AppCompatCustomView", "ViewConstructor"})
    private final class ZoomableImageView extends ImageView {
        private final Matrix baseMatrix = new Matrix();
        private final Matrix zoomMatrix = new Matrix();
        private final Matrix drawMatrix = new Matrix();
        private final RectF bounds = new RectF();
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        private float zoom = 1f;
        private boolean dismissDragging;
        private float dragStartY;

        ZoomableImageView(Context context) {
            super(context);
            setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            zoomBy(detector.getScaleFactor(), detector.getFocusX(),
                                    detector.getFocusY());
                            return true;
                        }
                    });
            gestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (!builder.zoomingAllowed) {
                                return false;
                            }
                            if (zoom > 1f) {
                                resetZoom();
                            } else {
                                zoomBy(2.5f, e.getX(), e.getY());
                            }
                            return true;
                        }

                        @Override
                        public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2,
                                float distanceX, float distanceY) {
                            if (zoom <= 1f) {
                                return false;
                            }
                            zoomMatrix.postTranslate(-distanceX, -distanceY);
                            keepInBounds();
                            return true;
                        }
                    });
        }

        @Override
        public void setImageDrawable(@Nullable Drawable drawable) {
            super.setImageDrawable(drawable);
            fitToView();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fitToView();
        }

        /** Centres the image and scales it to fit the view. */
        private void fitToView() {
            Drawable drawable = getDrawable();
            if (drawable == null || getWidth() == 0 || getHeight() == 0
                    || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                return;
            }
            baseMatrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            resetZoom();
        }

        private void resetZoom() {
            zoom = 1f;
            zoomMatrix.reset();
            applyMatrix();
        }

        private void zoomBy(float factor, float focusX, float focusY) {
            if (!builder.zoomingAllowed) {
                return;
            }
            float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
            factor = newZoom / zoom;
            zoom = newZoom;
            zoomMatrix.postScale(factor, factor, focusX, focusY);
            keepInBounds();
        }

        /** Stops the zoomed image from being panned away from the view's edges. */
        private void keepInBounds() {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return;
            }
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            float dx = 0f;
            float dy = 0f;
            if (bounds.width() <= getWidth()) {
                dx = (getWidth() - bounds.width()) / 2f - bounds.left;
            } else if (bounds.left > 0) {
                dx = -bounds.left;
            } else if (bounds.right < getWidth()) {
                dx = getWidth() - bounds.right;
            }
            if (bounds.height() <= getHeight()) {
                dy = (getHeight() - bounds.height()) / 2f - bounds.top;
            } else if (bounds.top > 0) {
                dy = -bounds.top;
            } else if (bounds.bottom < getHeight()) {
                dy = getHeight() - bounds.bottom;
            }
            zoomMatrix.postTranslate(dx, dy);
            applyMatrix();
        }

        private void applyMatrix() {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            setImageMatrix(drawMatrix);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (builder.zoomingAllowed) {
                scaleDetector.onTouchEvent(event);
            }
            gestureDetector.onTouchEvent(event);
            if (zoom > 1f) {
                // Zoomed: the image pans, so the pager must not take the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            if (builder.swipeToDismissAllowed && event.getPointerCount() == 1) {
                handleDismissDrag(event);
            }
            return true;
        }

        private void handleDismissDrag(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragStartY = event.getRawY();
                    dismissDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float dy = event.getRawY() - dragStartY;
                    if (!dismissDragging && Math.abs(dy) > getHeight() / 20f) {
                        dismissDragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dismissDragging) {
                        pager.setTranslationY(dy);
                        setBackgroundFraction(1f - Math.abs(dy) / (getHeight() / 2f));
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (!dismissDragging) {
                        break;
                    }
                    dismissDragging = false;
                    float dy = pager.getTranslationY();
                    if (Math.abs(dy) > getHeight() / 4f) {
                        pager.animate().translationY(Math.signum(dy) * getHeight())
                                .setDuration(TRANSITION_MS)
                                .withEndAction(dialog::dismiss).start();
                    } else {
                        pager.animate().translationY(0f).setDuration(TRANSITION_MS)
                                .setUpdateListener(a -> setBackgroundFraction(
                                        1f - Math.abs(pager.getTranslationY())
                                                / (getHeight() / 2f)))
                                .start();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /** Configures and opens a StfalconImageViewer. */
    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> imageLoader;
        private int backgroundColor = Color.BLACK;
        @Nullable
        private ImageView transitionView;
        private boolean swipeToDismissAllowed = true;
        private boolean zoomingAllowed = true;

        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader) {
            this.context = context;
            this.images = new ArrayList<>(images);
            this.imageLoader = imageLoader;
        }

        /** Opens from (and hides while open) the thumbnail that shows the first image. */
        public Builder<T> withTransitionFrom(@Nullable ImageView imageView) {
            transitionView = imageView;
            return this;
        }

        public Builder<T> withBackgroundColorResource(@ColorRes int color) {
            backgroundColor = ContextCompat.getColor(context, color);
            return this;
        }

        public Builder<T> allowSwipeToDismiss(boolean allow) {
            swipeToDismissAllowed = allow;
            return this;
        }

        public Builder<T> allowZooming(boolean allow) {
            zoomingAllowed = allow;
            return this;
        }

        /** Builds the viewer and opens it. */
        public StfalconImageViewer<T> show() {
            StfalconImageViewer<T> viewer = new StfalconImageViewer<>(this);
            viewer.show();
            return viewer;
        }
    }
}
