// Stand-in for org.zs.scrollablenumberpicker.ScrollableNumberPicker (a number-picker widget
// library that no registry serves), written from its callers in this app: DigitalMenuSelectPeople
// and DigitalMenuSelectProductNormal (setValue, setListener) and their layouts.
package org.zs.scrollablenumberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * A horizontal "−  value  +" picker. The value stays within [0, 99] and starts at 1; every change,
 * by the buttons or by setValue, is reported to the listener.
 */
public class ScrollableNumberPicker extends LinearLayout {

    /** Receives the picker's value after each change. */
    public interface Listener {
        void onNumberPicked(int value);
    }

    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 99;

    private final Button minusButton;
    private final Button plusButton;
    private final TextView valueView;
    private int value = 1;
    @Nullable
    private Listener listener;

    public ScrollableNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollableNumberPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableNumberPicker(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        minusButton = new Button(context);
        minusButton.setText("\u2212");
        plusButton = new Button(context);
        plusButton.setText("+");
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        int valueWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());

        addView(minusButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        addView(valueView, new LayoutParams(valueWidth, LayoutParams.WRAP_CONTENT));
        addView(plusButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        minusButton.setOnClickListener(v -> setValue(value - 1));
        plusButton.setOnClickListener(v -> setValue(value + 1));
        showValue();
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /** Sets the value, clamped to the picker's range, and reports it to the listener. */
    public void setValue(int newValue) {
        value = Math.max(MIN_VALUE, Math.min(MAX_VALUE, newValue));
        showValue();
        if (listener != null) {
            listener.onNumberPicked(value);
        }
    }

    private void showValue() {
        valueView.setText(String.valueOf(value));
        minusButton.setEnabled(value > MIN_VALUE);
        plusButton.setEnabled(value < MAX_VALUE);
    }
}
