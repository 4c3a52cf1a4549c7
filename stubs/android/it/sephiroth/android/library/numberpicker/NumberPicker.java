// Stand-in for it.sephiroth.android.library.numberpicker.NumberPicker (a number-picker widget
// library that no registry serves), written from its callers in this app:
// MultipleEditTextPrefActivity (setProgress, setNumberPickerChangeListener) and
// multiple_edittext_preference.xml.
package it.sephiroth.android.library.numberpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * A "−  value  +" picker whose value (its progress) stays within [0, 100]. Button presses are
 * reported as a tracking touch (start, progress changes from the user, stop); setProgress reports
 * a change that is not from the user.
 */
public class NumberPicker extends LinearLayout {

    /** Receives the picker's progress changes and the start and end of each button press. */
    public interface OnNumberPickerChangeListener {
        void onProgressChanged(NumberPicker picker, int progress, boolean fromUser);

        void onStartTrackingTouch(NumberPicker picker);

        void onStopTrackingTouch(NumberPicker picker);
    }

    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 100;

    private final Button minusButton;
    private final Button plusButton;
    private final TextView valueView;
    private int progress;
    @Nullable
    private OnNumberPickerChangeListener listener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        minusButton = new Button(context);
        minusButton.setText("\u2212");
        plusButton = new Button(context);
        plusButton.setText("+");
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int valueWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());

        addView(minusButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        addView(valueView, new LayoutParams(valueWidth, LayoutParams.WRAP_CONTENT));
        addView(plusButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        minusButton.setOnClickListener(v -> changeProgress(progress - 1, true));
        plusButton.setOnClickListener(v -> changeProgress(progress + 1, true));
        View.OnTouchListener tracking = new TrackingTouchListener();
        minusButton.setOnTouchListener(tracking);
        plusButton.setOnTouchListener(tracking);
        showProgress();
    }

    public void setNumberPickerChangeListener(@Nullable OnNumberPickerChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the value, clamped to the picker's range. */
    public void setProgress(int value) {
        changeProgress(value, false);
    }

    private void changeProgress(int value, boolean fromUser) {
        int clamped = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
        if (clamped == progress) {
            return;
        }
        progress = clamped;
        showProgress();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    private void showProgress() {
        valueView.setText(String.valueOf(progress));
        minusButton.setEnabled(progress > MIN_VALUE);
        plusButton.setEnabled(progress < MAX_VALUE);
    }

    /**
     * Reports a button press as a tracking touch: start on press, then the click's progress
     * change, then stop on release.
     */
    private final class TrackingTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (listener != null) {
                        listener.onStartTrackingTouch(NumberPicker.this);
                    }
                    // Not consumed, so the button shows its pressed state.
                    return false;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    if (event.getX() >= 0 && event.getX() < v.getWidth()
                            && event.getY() >= 0 && event.getY() < v.getHeight()) {
                        v.performClick();
                    }
                    if (listener != null) {
                        listener.onStopTrackingTouch(NumberPicker.this);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        listener.onStopTrackingTouch(NumberPicker.this);
                    }
                    return false;
                default:
                    return false;
            }
        }
    }
}
