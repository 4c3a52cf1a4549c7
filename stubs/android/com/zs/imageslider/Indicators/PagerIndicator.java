// Stand-in for com.zs.imageslider.Indicators.PagerIndicator (an image-slider widget library that
// no registry serves), written from its callers in this app: DigitalMenuHome hides the slider's
// indicator with IndicatorVisibility.Invisible.
package com.zs.imageslider.Indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/** A row of dots, one per slide, with the current slide's dot filled. */
public class PagerIndicator extends View {

    public enum IndicatorVisibility {
        Visible,
        Invisible
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int current;

    public PagerIndicator(Context context) {
        super(context);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        spacing = radius * 3;
    }

    /** Shows {@code count} dots with {@code current} selected. */
    public void setPosition(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    public void setIndicatorVisibility(IndicatorVisibility visibility) {
        setVisibility(visibility == IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(spacing) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float startX = (getWidth() - count * spacing) / 2f + spacing / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            canvas.drawCircle(startX + i * spacing, cy, radius, paint);
        }
    }
}
