// Stand-in for colindodd gradientlayout's GradientRelativeLayout (net.colindodd:gradientlayout is not served).
package net.colindodd.gradientlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GradientRelativeLayout extends RelativeLayout {
    private final Gradient gradient;

    public GradientRelativeLayout(Context context) {
        this(context, null);
    }

    public GradientRelativeLayout(Context context, AttributeSet attrs) {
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
