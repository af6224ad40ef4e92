package com.zalsato.driver;

import android.graphics.Bitmap;

public class BitmapConvertUtil {
    /** Scales the bitmap to the printer's dot width, keeping its aspect ratio. */
    public static Bitmap scaleToRequiredWidth(Bitmap bitmap, int width) {
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
