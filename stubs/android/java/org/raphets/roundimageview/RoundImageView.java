// Stand-in for raphets' RoundImageView, an ImageView drawn as a circle or rounded rectangle (org.raphets:roundimageview is not served).
package org.raphets.roundimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_ROUND;
    private float cornerRadius;
    private float borderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    /** Layout attrs: app:type (circle|round), app:corner_radius, app:border_width, app:border_color. */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 10 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        if (attrs == null) return;
        TypedArray a = attr(attrs, "type");
        type = a.getInt(0, type);
        a.recycle();
        a = attr(attrs, "corner_radius");
        cornerRadius = a.getDimension(0, cornerRadius);
        a.recycle();
        a = attr(attrs, "border_width");
        borderWidth = a.getDimension(0, 0);
        a.recycle();
        a = attr(attrs, "border_color");
        borderPaint.setColor(a.getColor(0, 0));
        a.recycle();
    }

    private TypedArray attr(AttributeSet set, String name) {
        Context c = getContext();
        return c.obtainStyledAttributes(set, new int[]{c.getResources().getIdentifier(name, "attr", c.getPackageName())});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderWidth / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        path.reset();
        if (type == TYPE_CIRCLE) {
            path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(path, borderPaint);
        }
    }
}
