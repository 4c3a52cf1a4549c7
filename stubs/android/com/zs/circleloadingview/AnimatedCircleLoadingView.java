// Stand-in for com.zs.circleloadingview.AnimatedCircleLoadingView (a loading-animation widget
// library that no registry serves; only its R and animator.AnimationState are in the tree),
// written from its callers in this app: SyncData (startDeterminate, setPercent) and
// activity_sync_data.xml. The library's attributes (mainColor, secondaryColor, textColor,
// checkMarkTintColor in the checked-in R) are not in this app's resources, so colours come from
// the theme.
package com.zs.circleloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.zs.circleloadingview.animator.AnimationState;

/**
 * A circular progress view: once started in determinate mode it draws a track circle, an arc for
 * the current percentage and the percentage in the middle; at 100% the circle fills and shows a
 * check mark.
 */
public class AnimatedCircleLoadingView extends View {

    private static final long FINISH_ANIMATION_MS = 400;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float defaultSize;

    /** ANIMATION_END before start, SIDE_ARCS_RESIZED_TOP while loading, FINISHED_OK at 100%. */
    private AnimationState state = AnimationState.ANIMATION_END;
    private boolean determinate;
    private int percent;
    /** 0..1 progress of the fill-and-check animation once finished. */
    private float finishFraction;
    private ValueAnimator finishAnimator;

    public AnimatedCircleLoadingView(Context context) {
        this(context, null);
    }

    public AnimatedCircleLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedCircleLoadingView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(
                new int[]{android.R.attr.colorAccent, android.R.attr.textColorPrimary});
        int mainColor = a.getColor(0, Color.rgb(0x00, 0x96, 0x88));
        int textColor = a.getColor(1, Color.DKGRAY);
        a.recycle();

        float stroke = dp(6);
        defaultSize = dp(160);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(mainColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(mainColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(stroke);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        markPaint.setColor(Color.WHITE);
    }

    /** Starts showing progress from 0%; setPercent then moves it. */
    public void startDeterminate() {
        cancelFinish();
        determinate = true;
        percent = 0;
        finishFraction = 0f;
        state = AnimationState.SIDE_ARCS_RESIZED_TOP;
        invalidate();
    }

    /**
     * Shows {@code percent} (clamped to 0..100); reaching 100 plays the finish animation. Ignored
     * until startDeterminate has been called.
     */
    public void setPercent(int percent) {
        if (!determinate) {
            return;
        }
        int clamped = Math.max(0, Math.min(100, percent));
        if (clamped == this.percent && state != AnimationState.ANIMATION_END) {
            return;
        }
        this.percent = clamped;
        if (clamped == 100 && state != AnimationState.FINISHED_OK) {
            state = AnimationState.FINISHED_OK;
            finishAnimator = ValueAnimator.ofFloat(0f, 1f);
            finishAnimator.setDuration(FINISH_ANIMATION_MS);
            finishAnimator.addUpdateListener(animation -> {
                finishFraction = (float) animation.getAnimatedValue();
                invalidate();
            });
            finishAnimator.start();
        } else if (clamped < 100) {
            cancelFinish();
            finishFraction = 0f;
            state = AnimationState.SIDE_ARCS_RESIZED_TOP;
        }
        invalidate();
    }

    private void cancelFinish() {
        if (finishAnimator != null) {
            finishAnimator.cancel();
            finishAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (finishAnimator != null) {
            finishAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) defaultSize + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int desiredHeight = (int) Math.min(defaultSize, contentWidth) + getPaddingTop()
                + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!determinate) {
            return;
        }
        float contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;
        float radius = Math.min(contentW, contentH) / 2f - trackPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawCircle(cx, cy, radius, trackPaint);
        canvas.drawArc(arcBounds, -90f, 360f * percent / 100f, false, arcPaint);

        if (state == AnimationState.FINISHED_OK) {
            canvas.drawCircle(cx, cy, radius * finishFraction, fillPaint);
            if (finishFraction >= 1f) {
                float s = radius * 0.4f;
                canvas.drawLine(cx - s, cy, cx - s * 0.25f, cy + s * 0.7f, markPaint);
                canvas.drawLine(cx - s * 0.25f, cy + s * 0.7f, cx + s, cy - s * 0.6f, markPaint);
                return;
            }
        }
        textPaint.setTextSize(radius * 0.45f);
        float baseline = cy - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(percent + "%", cx, baseline, textPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
