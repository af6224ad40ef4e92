// Stand-in helper for colindodd gradientlayout (net.colindodd:gradientlayout is not served): the gradient background both layouts share.
package net.colindodd.gradientlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

final class Gradient {
    int startColor = Color.WHITE;
    int endColor = Color.WHITE;
    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

    /** Reads app:start_color, app:end_color and app:orientation (an enum in GradientDrawable.Orientation order). */
    Gradient(Context c, AttributeSet set) {
        if (set == null) return;
        startColor = read(c, set, "start_color", startColor, false);
        endColor = read(c, set, "end_color", endColor, false);
        orientation = GradientDrawable.Orientation.values()[read(c, set, "orientation", orientation.ordinal(), true)];
    }

    private static int read(Context c, AttributeSet set, String name, int def, boolean isEnum) {
        TypedArray a = c.obtainStyledAttributes(set, new int[]{c.getResources().getIdentifier(name, "attr", c.getPackageName())});
        int v = isEnum ? a.getInt(0, def) : a.getColor(0, def);
        a.recycle();
        return v;
    }

    void apply(View view) {
        view.setBackground(new GradientDrawable(orientation, new int[]{startColor, endColor}));
    }
}
