// Stand-in for narayanacharya's WaveView, animated sine waves filling the view's bottom (com.narayanacharya:WaveView is not served).
package com.narayanacharya.waveview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    private int waveColor = Color.WHITE;
    private int numberOfWaves = 3;
    private float amplitude;
    private float phase;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    /** Layout attrs: app:waveColor, app:waveNumberOfWaves, app:waveAmplitude (dimension). */
    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        amplitude = 12 * getResources().getDisplayMetrics().density;
        if (attrs == null) return;
        TypedArray a = attr(attrs, "waveColor");
        waveColor = a.getColor(0, waveColor);
        a.recycle();
        a = attr(attrs, "waveNumberOfWaves");
        numberOfWaves = a.getInt(0, numberOfWaves);
        a.recycle();
        a = attr(attrs, "waveAmplitude");
        amplitude = a.getDimension(0, amplitude);
        a.recycle();
    }

    private TypedArray attr(AttributeSet set, String name) {
        Context c = getContext();
        return c.obtainStyledAttributes(set, new int[]{c.getResources().getIdentifier(name, "attr", c.getPackageName())});
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0) return;
        for (int n = 0; n < numberOfWaves; n++) {
            paint.setColor(waveColor);
            paint.setAlpha(80 + 175 / (n + 1));
            float shift = phase + n * 1.3f;
            float base = h - amplitude * (1.5f + n * 0.5f);
            path.reset();
            path.moveTo(0, h);
            for (int x = 0; x <= w; x += 4) {
                path.lineTo(x, base + amplitude * (float) Math.sin(2 * Math.PI * x / w + shift));
            }
            path.lineTo(w, h);
            path.close();
            canvas.drawPath(path, paint);
        }
        phase += 0.05f;
        postInvalidateOnAnimation();
    }
}
