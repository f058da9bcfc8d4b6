// Stand-in for the IncDec library's IncDecImageButton (served by no registry here): a row of a
// minus button, the value and a plus button, with the members the trim and convert screens call.
package com.hariofspades.incdeclibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class IncDecImageButton extends LinearLayout {

    /** Told of every step that changes the value. */
    public interface OnValueChangeListener {
        void onValueChange(IncDecImageButton view, float oldValue, float newValue);
    }

    /** Told after every step. */
    public interface OnClickListener {
        void onClick(android.view.View view);
    }

    private final Button leftButton;
    private final TextView valueText;
    private final Button rightButton;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean leftIncrements;
    private boolean rightIncrements = true;
    private String precision = "%.2f";
    private float min = 0f;
    private float max = 100f;
    private float step = 1f;
    private float value = 0f;
    private OnValueChangeListener valueChangeListener;
    private OnClickListener clickListener;
    private Runnable repeater;

    public IncDecImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new Button(context);
        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER);
        rightButton = new Button(context);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(valueText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        leftButton.setOnClickListener(v -> step(leftIncrements));
        rightButton.setOnClickListener(v -> step(rightIncrements));
        leftButton.setOnTouchListener(this::stopRepeatOnRelease);
        rightButton.setOnTouchListener(this::stopRepeatOnRelease);
        showValue();
    }

    /**
     * Orientation (LinearLayout's), value type (the app passes "FLOAT") and what the left and the
     * right button do ("DECREMENT" or "INCREMENT").
     */
    public void setConfiguration(int orientation, String type, String leftAction, String rightAction) {
        setOrientation(orientation);
        leftIncrements = "INCREMENT".equals(leftAction);
        rightIncrements = "INCREMENT".equals(rightAction);
        leftButton.setText(leftIncrements ? "+" : "-");
        rightButton.setText(rightIncrements ? "+" : "-");
        showValue();
    }

    /** The format the value is shown and returned in, e.g. "%.2f". */
    public void setprecision(String format) {
        precision = format;
        showValue();
    }

    /** Whether holding the left / right button repeats its step, every intervalMs. */
    public void enableLongPress(boolean leftRepeats, boolean rightRepeats, long intervalMs) {
        leftButton.setOnLongClickListener(leftRepeats ? v -> startRepeat(leftIncrements, intervalMs) : null);
        rightButton.setOnLongClickListener(rightRepeats ? v -> startRepeat(rightIncrements, intervalMs) : null);
    }

    /** Bounds, step and the value to start at. */
    public void setupValues(float min, float max, float step, float start) {
        this.min = min;
        this.max = max;
        this.step = step;
        setFloatNumber(start);
    }

    /** Sets the value (kept within the bounds) without telling the listeners. */
    public void setFloatNumber(float number) {
        value = Math.max(min, Math.min(max, number));
        showValue();
    }

    /** The value as text in the precision format. */
    public String getValue() {
        return String.format(Locale.US, precision, value);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }

    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    private void step(boolean up) {
        float oldValue = value;
        float next = up ? value + step : value - step;
        // Steps land on the step's grid (e.g. hundredths for 0.01), so float additions don't drift.
        float scale = Math.max(1, Math.round(1f / step));
        next = Math.round(next * scale) / scale;
        value = Math.max(min, Math.min(max, next));
        showValue();
        if (value != oldValue && valueChangeListener != null) {
            valueChangeListener.onValueChange(this, oldValue, value);
        }
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    private boolean startRepeat(boolean up, long intervalMs) {
        stopRepeat();
        repeater = new Runnable() {
            @Override
            public void run() {
                step(up);
                handler.postDelayed(this, intervalMs);
            }
        };
        repeater.run();
        return true;
    }

    private boolean stopRepeatOnRelease(android.view.View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopRepeat();
        }
        return false;
    }

    private void stopRepeat() {
        if (repeater != null) {
            handler.removeCallbacks(repeater);
            repeater = null;
        }
    }

    private void showValue() {
        valueText.setText(getValue());
    }
}
