// Stand-in for colindodd gradientlayout's GradientLinearLayout (net.colindodd:gradientlayout is not served).
package net.colindodd.gradientlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GradientLinearLayout extends LinearLayout {
    private final Gradient gradient;

    public GradientLinearLayout(Context context) {
        this(context, null);
    }

    public GradientLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradient = new Gradient(context, attrs);
        gradient.apply(this);
    }

    public int getEndColor() {
        return gradient.endColor;
    }

    public void setEndColor(int color) {
        gradient.endColor = color;
        gradient.apply(this);
    }
}
