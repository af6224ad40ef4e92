package com.zalsato.counter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number picker of "-", the value and "+". The value stays within the range (1..99 unless
 * setRange changes it) and is read as text through getCounterValue.
 */
public class CounterView extends LinearLayout {
    private int min = 1;
    private int max = 99;
    private int value = 1;
    private String startCounterValue = "1";
    private final TextView valueView;

    public CounterView(Context context) {
        this(context, null);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Button minus = new Button(context);
        minus.setText("-");
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setMinEms(2);
        Button plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(valueView);
        addView(plus);
        minus.setOnClickListener(v -> setValue(value - 1));
        plus.setOnClickListener(v -> setValue(value + 1));
        setValue(value);
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        setValue(value);
    }

    public String getStartCounterValue() {
        return startCounterValue;
    }

    /** Sets the shown value; a number outside the range is moved to its nearest end. */
    public void setStartCounterValue(String start) {
        startCounterValue = start;
        setValue(Integer.parseInt(start.trim()));
    }

    public String getCounterValue() {
        return String.valueOf(value);
    }

    private void setValue(int v) {
        value = Math.max(min, Math.min(max, v));
        valueView.setText(String.valueOf(value));
    }
}
