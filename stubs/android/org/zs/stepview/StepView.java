// Stand-in for org.zs.stepview.StepView (a step-indicator widget library that no registry serves),
// written from its callers in this app: DigitalMenuBill (setSteps, go) and
// activity_digital_menu_bill.xml. The library's own attributes (sv_* in the checked-in
// org.zs.stepview.R) are not in this app's resources, so colours come from the theme.
package org.zs.stepview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a row of numbered circles joined by lines, one per step, with each step's label under
 * its circle. Steps before the current one are drawn as done (filled, with a check mark), the
 * current one highlighted and larger, the following ones outlined.
 */
public class StepView extends View {

    /**
     * Draws a row of numbered step circles joined by lines, with a label under each, and animates
     * moves between steps. setSteps replaces the labels and resets both currentStep and drawnStep
     * to 0; go sets currentStep at once and, when animating, runs a ValueAnimator that moves
     * drawnStep toward it and redraws on each frame. onDraw colours circles and labels from
     * currentStep, but it fills the connecting lines from drawnStep. For example, with drawnStep
     * at 1.4, the line from step 1 to step 2 is 40% done-coloured. Cancelling the animator, which
     * happens on each setSteps, go and detach, leaves drawnStep where it stopped, except on
     * detach, which snaps it to currentStep. When the width is unspecified, onMeasure asks for
     * four selected-circle radii per step.
     */
    private static final long ANIMATION_DURATION_MS = 300;

    private final List<String> steps = new ArrayList<>();
    private int currentStep;
    /** Current step as drawn; moves towards currentStep while animating. */
    private float drawnStep;
    private ValueAnimator animator;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private final int selectedColor;
    private final int doneColor;
    private final int nextColor;
    private final float circleRadius;
    private final float selectedCircleRadius;
    private final float textPadding;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(
                new int[]{android.R.attr.colorAccent, android.R.attr.textColorSecondary});
        selectedColor = a.getColor(0, Color.rgb(0x00, 0x96, 0x88));
        nextColor = a.getColor(1, Color.GRAY);
        a.recycle();
        doneColor = selectedColor;

        circleRadius = dp(12);
        selectedCircleRadius = dp(14);
        textPadding = dp(6);

        circlePaint.setStrokeWidth(dp(2));
        linePaint.setStrokeWidth(dp(2));
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(sp(13));
        numberPaint.setFakeBoldText(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(sp(13));
    }

    /** Replaces the steps (labels, left to right); the current step goes back to the first. */
    public void setSteps(List<String> steps) {
        cancelAnimation();
        this.steps.clear();
        if (steps != null) {
            this.steps.addAll(steps);
        }
        currentStep = 0;
        drawnStep = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Makes {@code step} (0-based) the current step, moving there with a short animation when
     * {@code animate} is true. Out-of-range steps are ignored.
     */
    public void go(int step, boolean animate) {
        if (step < 0 || step >= steps.size()) {
            return;
        }
        cancelAnimation();
        currentStep = step;
        if (!animate || drawnStep == step) {
            drawnStep = step;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(drawnStep, step);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(animation -> {
            drawnStep = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        int desiredHeight = (int) Math.ceil(getPaddingTop() + 2 * selectedCircleRadius
                + textPadding + (fm.descent - fm.ascent) + getPaddingBottom());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (getPaddingLeft() + getPaddingRight()
                    + Math.max(1, steps.size()) * 4 * selectedCircleRadius);
        }
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        drawnStep = currentStep;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = steps.size();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float stepWidth = (getWidth() - left - getPaddingRight()) / (float) count;
        float cy = getPaddingTop() + selectedCircleRadius;

        // Lines between consecutive circles: the part up to the drawn step is "done".
        for (int i = 0; i < count - 1; i++) {
            float startX = left + stepWidth * (i + 0.5f) + selectedCircleRadius;
            float endX = left + stepWidth * (i + 1.5f) - selectedCircleRadius;
            if (endX <= startX) {
                continue;
            }
            float doneFraction = Math.max(0f, Math.min(1f, drawnStep - i));
            float splitX = startX + (endX - startX) * doneFraction;
            if (doneFraction > 0f) {
                linePaint.setColor(doneColor);
                canvas.drawLine(startX, cy, splitX, cy, linePaint);
            }
            if (doneFraction < 1f) {
                linePaint.setColor(nextColor);
                canvas.drawLine(splitX, cy, endX, cy, linePaint);
            }
        }

        Paint.FontMetrics numberFm = numberPaint.getFontMetrics();
        float numberBaseline = cy - (numberFm.ascent + numberFm.descent) / 2f;
        float labelBaseline = cy + selectedCircleRadius + textPadding - labelPaint.ascent();
        for (int i = 0; i < count; i++) {
            float cx = left + stepWidth * (i + 0.5f);
            boolean done = i < currentStep;
            boolean selected = i == currentStep;
            float radius = selected ? selectedCircleRadius : circleRadius;

            if (done || selected) {
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(done ? doneColor : selectedColor);
                canvas.drawCircle(cx, cy, radius, circlePaint);
            } else {
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(nextColor);
                canvas.drawCircle(cx, cy, radius, circlePaint);
            }

            if (done) {
                drawCheckMark(canvas, cx, cy, radius);
            } else {
                numberPaint.setColor(selected ? Color.WHITE : nextColor);
                canvas.drawText(String.valueOf(i + 1), cx, numberBaseline, numberPaint);
            }

            labelPaint.setColor(selected ? selectedColor : (done ? doneColor : nextColor));
            labelPaint.setFakeBoldText(selected);
            CharSequence label = TextUtils.ellipsize(steps.get(i), labelPaint,
                    stepWidth - textPadding, TextUtils.TruncateAt.END);
            canvas.drawText(label, 0, label.length(), cx, labelBaseline, labelPaint);
        }
    }

    private void drawCheckMark(Canvas canvas, float cx, float cy, float radius) {
        linePaint.setColor(Color.WHITE);
        float s = radius * 0.45f;
        canvas.drawLine(cx - s, cy, cx - s * 0.25f, cy + s * 0.7f, linePaint);
        canvas.drawLine(cx - s * 0.25f, cy + s * 0.7f, cx + s, cy - s * 0.6f, linePaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }
}
