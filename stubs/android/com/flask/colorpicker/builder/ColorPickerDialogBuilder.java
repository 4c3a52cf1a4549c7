// Stand-in for com.flask.colorpicker.builder.ColorPickerDialogBuilder (a colour-picker widget
// library that no registry serves), written from its callers in this app: ColorPickerPreference
// and MultipleEditTextPrefActivity build the colour dialog with it.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

/**
 * Builds an AlertDialog holding a ColorPickerView, optionally a lightness slider under it and a
 * preview of the initial and the selected colour.
 */
public class ColorPickerDialogBuilder {

    private static final int LIGHTNESS_STEPS = 100;

    private final Context context;
    private final AlertDialog.Builder builder;
    private final ColorPickerView colorPickerView;
    private boolean lightnessSlider;
    private boolean colorPreview;
    private int initialColor = Color.WHITE;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    /** Number of rings of colour dots on the wheel. */
    public ColorPickerDialogBuilder density(int density) {
        colorPickerView.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        colorPickerView.setInitialColor(initialColor);
        return this;
    }

    /** Adds a lightness slider (and no alpha slider) under the wheel. */
    public ColorPickerDialogBuilder lightnessSliderOnly() {
        lightnessSlider = true;
        return this;
    }

    public ColorPickerDialogBuilder showBorder(boolean showBorder) {
        colorPickerView.setShowBorder(showBorder);
        return this;
    }

    /** Adds a strip showing the initial colour next to the selected one. */
    public ColorPickerDialogBuilder showColorPreview(boolean showPreview) {
        colorPreview = showPreview;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        colorPickerView.setWheelType(wheelType);
        return this;
    }

    /** The button that reports the selected colour to {@code onClickListener}. */
    public ColorPickerDialogBuilder setPositiveButton(CharSequence text,
            final ColorPickerClickListener onClickListener) {
        builder.setPositiveButton(text, (dialog, which) -> {
            int color = colorPickerView.getSelectedColor();
            onClickListener.onClick(dialog, color, new Integer[]{color});
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text,
            DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    public AlertDialog build() {
        int padding = (int) dp(16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, 0);
        content.addView(colorPickerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final View selectedPreview;
        if (colorPreview) {
            LinearLayout previewRow = new LinearLayout(context);
            previewRow.setOrientation(LinearLayout.HORIZONTAL);
            int height = (int) dp(32);
            View initialPreview = new View(context);
            initialPreview.setBackgroundColor(initialColor);
            selectedPreview = new View(context);
            selectedPreview.setBackgroundColor(colorPickerView.getSelectedColor());
            previewRow.addView(initialPreview, new LinearLayout.LayoutParams(0, height, 1f));
            previewRow.addView(selectedPreview, new LinearLayout.LayoutParams(0, height, 1f));
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = padding / 2;
            content.addView(previewRow, rowParams);
        } else {
            selectedPreview = null;
        }

        if (lightnessSlider) {
            SeekBar slider = new SeekBar(context);
            slider.setMax(LIGHTNESS_STEPS);
            slider.setProgress(Math.round(colorPickerView.getLightness() * LIGHTNESS_STEPS));
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        colorPickerView.setLightness(progress / (float) LIGHTNESS_STEPS);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            sliderParams.topMargin = padding / 2;
            content.addView(slider, sliderParams);
        }

        colorPickerView.setOnColorChangedListener(color -> {
            if (selectedPreview != null) {
                selectedPreview.setBackgroundColor(color);
            }
        });
        builder.setView(content);
        return builder.create();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
