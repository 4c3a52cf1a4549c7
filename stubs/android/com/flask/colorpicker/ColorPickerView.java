// Stand-in for com.flask.colorpicker.ColorPickerView (a colour-picker widget library that no
// registry serves), written from its callers in this app: ColorPickerPreference and
// MultipleEditTextPrefActivity pass ColorPickerView.WHEEL_TYPE.FLOWER to the dialog builder,
// which shows this view.
package com.flask.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour wheel made of dots on concentric rings: the angle of a dot gives its hue, the ring its
 * saturation (white in the middle, full colour at the edge) and the lightness setting its value.
 * Touching the wheel selects the nearest dot.
 */
public class ColorPickerView extends View {

    /** Look of the wheel: FLOWER dots grow towards the edge, CIRCLE dots are all one size. */
    public enum WHEEL_TYPE {
        FLOWER,
        CIRCLE
    }

    /** Receives the selected colour after each change. */
    public interface OnColorChangedListener {
        void onColorChanged(int selectedColor);
    }

    private static final class Dot {
        final float x;
        final float y;
        final float size;
        final float hue;
        final float saturation;

        Dot(float x, float y, float size, float hue, float saturation) {
            this.x = x;
            this.y = y;
            this.size = size;
            this.hue = hue;
            this.saturation = saturation;
        }
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = new float[3];
    private final List<Dot> dots = new ArrayList<>();

    private int density = 10;
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private boolean showBorder;
    private float lightness = 1f;
    private int initialColor = Color.WHITE;
    @Nullable
    private Dot selected;
    @Nullable
    private OnColorChangedListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(1));
        borderPaint.setColor(Color.argb(0x60, 0, 0, 0));
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(dp(2));
    }

    /** Number of rings of dots from the centre to the edge (at least 2). */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        rebuildDots();
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        rebuildDots();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /** Selects the dot closest to {@code color} and takes its lightness. */
    public void setInitialColor(int color) {
        initialColor = color;
        Color.colorToHSV(color, hsv);
        lightness = hsv[2];
        selectClosest(hsv[0], hsv[1]);
        invalidate();
    }

    /** Sets the value (0..1) of every colour on the wheel, keeping the selected dot. */
    public void setLightness(float lightness) {
        this.lightness = Math.max(0f, Math.min(1f, lightness));
        invalidate();
        notifyChanged();
    }

    public float getLightness() {
        return lightness;
    }

    public void setOnColorChangedListener(@Nullable OnColorChangedListener listener) {
        this.listener = listener;
    }

    /** The selected colour, or the initial colour while nothing is selected. */
    public int getSelectedColor() {
        if (selected == null) {
            return initialColor;
        }
        return colorOf(selected);
    }

    private int colorOf(Dot dot) {
        hsv[0] = dot.hue;
        hsv[1] = dot.saturation;
        hsv[2] = lightness;
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: as wide as allowed, and as tall as wide unless the height is fixed.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) dp(260);
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(width, heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildDots();
    }

    private void rebuildDots() {
        float keepHue = 0f;
        float keepSaturation = 0f;
        boolean hadSelection = selected != null;
        if (hadSelection) {
            keepHue = selected.hue;
            keepSaturation = selected.saturation;
        } else {
            Color.colorToHSV(initialColor, hsv);
            keepHue = hsv[0];
            keepSaturation = hsv[1];
        }
        dots.clear();
        selected = null;
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            invalidate();
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        float ringSpacing = (Math.min(w, h) / 2f) / density;
        float maxRadius = ringSpacing * (density - 1);
        for (int ring = 0; ring < density; ring++) {
            float fraction = ring / (float) (density - 1);
            float radius = maxRadius * fraction;
            float size = wheelType == WHEEL_TYPE.FLOWER
                    ? ringSpacing * (0.2f + 0.3f * fraction)
                    : ringSpacing * 0.4f;
            int count = ring == 0 ? 1
                    : Math.max(1, Math.round((float) (2 * Math.PI * radius / ringSpacing)));
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy - (float) (radius * Math.sin(angle));
                float hue = (float) Math.toDegrees(angle);
                dots.add(new Dot(x, y, size, hue, fraction));
            }
        }
        selectClosest(keepHue, keepSaturation);
        invalidate();
    }

    /** Selects the dot nearest to the wheel position of (hue, saturation). */
    private void selectClosest(float hue, float saturation) {
        int w = getWidth();
        int h = getHeight();
        if (dots.isEmpty() || w == 0 || h == 0) {
            return;
        }
        float maxRadius = (Math.min(w, h) / 2f) / density * (density - 1);
        double angle = Math.toRadians(hue);
        float x = w / 2f + (float) (maxRadius * saturation * Math.cos(angle));
        float y = h / 2f - (float) (maxRadius * saturation * Math.sin(angle));
        selected = closestDot(x, y);
    }

    @Nullable
    private Dot closestDot(float x, float y) {
        Dot best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Dot dot : dots) {
            float dx = dot.x - x;
            float dy = dot.y - y;
            float distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = dot;
            }
        }
        return best;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                Dot dot = closestDot(event.getX(), event.getY());
                if (dot != null && dot != selected) {
                    selected = dot;
                    invalidate();
                    notifyChanged();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onColorChanged(getSelectedColor());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Dot dot : dots) {
            dotPaint.setColor(colorOf(dot));
            canvas.drawCircle(dot.x, dot.y, dot.size, dotPaint);
            if (showBorder) {
                canvas.drawCircle(dot.x, dot.y, dot.size, borderPaint);
            }
        }
        if (selected != null) {
            // Outline in black on light colours and in white on dark ones.
            selectionPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(selected.x, selected.y,
                    selected.size + selectionPaint.getStrokeWidth() * 1.5f, selectionPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
