// Stand-in for com.zs.imageslider.SliderTypes.BaseSliderView (an image-slider widget library that
// no registry serves), written from its callers in this app: DigitalMenuHome (image,
// setScaleType, ScaleType.CenterCrop) through DefaultSliderView, and SliderLayout.
package com.zs.imageslider.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** One slide of a SliderLayout: an image from a file or a drawable resource. */
public abstract class BaseSliderView {

    /** How the image fills the slide. */
    public enum ScaleType {
        CenterCrop(ImageView.ScaleType.CENTER_CROP),
        Fit(ImageView.ScaleType.FIT_XY);

        final ImageView.ScaleType imageScaleType;

        ScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
        }
    }

    protected final Context mContext;
    private File imageFile;
    private int imageRes;
    private ScaleType scaleType = ScaleType.Fit;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** Shows the image stored in {@code file}. */
    public BaseSliderView image(File file) {
        imageFile = file;
        imageRes = 0;
        return this;
    }

    /** Shows the drawable resource {@code res}. */
    public BaseSliderView image(int res) {
        imageRes = res;
        imageFile = null;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        scaleType = type;
        return this;
    }

    /** Creates the view of this slide. */
    public abstract View getView();

    /** Loads the slide's image into {@code target} with the slide's scale type. */
    protected void bindImage(ImageView target) {
        target.setScaleType(scaleType.imageScaleType);
        if (imageFile != null) {
            Glide.with(mContext).load(imageFile).into(target);
        } else if (imageRes != 0) {
            Glide.with(mContext).load(imageRes).into(target);
        }
    }
}
