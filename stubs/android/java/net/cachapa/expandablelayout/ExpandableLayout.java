// Stand-in for cachapa's ExpandableLayout, a vertically expanding FrameLayout (net.cachapa.expandablelayout is not served).
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private boolean expanded;
    private float expansion;
    private int duration = 300;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /** Layout attrs: app:el_expanded (boolean), app:el_duration (ms). */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only these two attributes are read. The library's el_parallax and android:orientation
        // have no effect here, so this layout always grows vertically and its children never shift
        // as it expands.
        if (attrs != null) {
            TypedArray a = attr(attrs, "el_expanded");
            expanded = a.getBoolean(0, false);
            a.recycle();
            a = attr(attrs, "el_duration");
            duration = a.getInt(0, duration);
            a.recycle();
        }
        setExpansion(expanded ? 1 : 0);
    }

    private TypedArray attr(AttributeSet set, String name) {
        Context c = getContext();
        return c.obtainStyledAttributes(set, new int[]{c.getResources().getIdentifier(name, "attr", c.getPackageName())});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }

    /** True when expanded or expanding. */
    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    public void setExpanded(boolean expand) {
        if (expand == expanded) return;
        expanded = expand;
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(expansion, expand ? 1 : 0);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue()));
        animator.start();
    }

    private void setExpansion(float value) {
        expansion = value;
        setVisibility(value == 0 ? GONE : VISIBLE);
        requestLayout();
    }
}
