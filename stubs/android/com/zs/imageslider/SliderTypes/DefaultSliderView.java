// Stand-in for com.zs.imageslider.SliderTypes.DefaultSliderView (an image-slider widget library
// that no registry serves), written from its callers in this app: DigitalMenuHome creates one per
// wallpaper and adds it to a SliderLayout.
package com.zs.imageslider.SliderTypes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** A slide that shows only its image, filling the slider. */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bindImage(imageView);
        return imageView;
    }
}
