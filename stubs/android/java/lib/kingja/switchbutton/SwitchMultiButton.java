// Stand-in for kingja's SwitchMultiButton, a segmented tab switch (com.kingja.switchbutton:switchbutton is not served).
package lib.kingja.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwitchMultiButton extends View {
    private CharSequence[] tabs = {"L", "R"};
    private int selectedTab;
    private int selectedColor = 0xFFEB7B00;
    private int disableColor = 0xFFCCCCCC;
    private final float density = getResources().getDisplayMetrics().density;
    private float strokeRadius = 4 * density;
    private float strokeWidth = density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path clip = new Path();
    private OnSwitchListener onSwitchListener;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        if (attrs == null) return;
        TypedArray a = attr(attrs, "switchTabs");
        if (a.hasValue(0)) tabs = a.getTextArray(0);
        a.recycle();
        a = attr(attrs, "selectedTab");
        selectedTab = a.getInt(0, 0);
        a.recycle();
        a = attr(attrs, "selectedColor");
        selectedColor = a.getColor(0, selectedColor);
        a.recycle();
        a = attr(attrs, "disableColor");
        disableColor = a.getColor(0, disableColor);
        a.recycle();
        a = attr(attrs, "strokeRadius");
        strokeRadius = a.getDimension(0, strokeRadius);
        a.recycle();
        a = attr(attrs, "strokeWidth");
        strokeWidth = a.getDimension(0, strokeWidth);
        a.recycle();
        a = attr(attrs, "textSize");
        paint.setTextSize(a.getDimension(0, paint.getTextSize()));
        a.recycle();
    }

    private TypedArray attr(AttributeSet set, String name) {
        Context c = getContext();
        return c.obtainStyledAttributes(set, new int[]{c.getResources().getIdentifier(name, "attr", c.getPackageName())});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (CharSequence t : tabs) widest = Math.max(widest, paint.measureText(t.toString()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) ((widest + 20 * density) * tabs.length);
        int h = (int) (fm.descent - fm.ascent + 12 * density);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = isEnabled() ? selectedColor : disableColor;
        float half = strokeWidth / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        float tabWidth = rect.width() / tabs.length;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, strokeRadius, strokeRadius, paint);
        for (int i = 1; i < tabs.length; i++) {
            canvas.drawLine(rect.left + tabWidth * i, rect.top, rect.left + tabWidth * i, rect.bottom, paint);
        }
        clip.reset();
        clip.addRoundRect(rect, strokeRadius, strokeRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect.left + tabWidth * selectedTab, rect.top, rect.left + tabWidth * (selectedTab + 1), rect.bottom, paint);
        canvas.restore();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < tabs.length; i++) {
            paint.setColor(i == selectedTab ? Color.WHITE : color);
            canvas.drawText(tabs[i].toString(), rect.left + tabWidth * (i + 0.5f), baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = Math.min(tabs.length - 1, Math.max(0, (int) (event.getX() / (getWidth() / (float) tabs.length))));
            if (index != selectedTab) {
                selectedTab = index;
                invalidate();
                if (onSwitchListener != null) onSwitchListener.onSwitch(index, tabs[index].toString());
            }
        }
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
        invalidate();
        if (onSwitchListener != null) onSwitchListener.onSwitch(selectedTab, tabs[selectedTab].toString());
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
        return this;
    }

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }
}
