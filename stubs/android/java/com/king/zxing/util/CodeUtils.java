// Stand-in for zxing-lite's CodeUtils (the zxing-lite AAR needs CameraX, which is not served): QR and barcode bitmaps drawn with zxing core.
package com.king.zxing.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public final class CodeUtils {

    private CodeUtils() {
    }

    /** A square QR code of heightPix pixels, with logo (if any) in its centre at a fifth of the size; null if it cannot be encoded. */
    public static Bitmap createQRCode(String content, int heightPix, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.L);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            Bitmap bitmap = toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, heightPix, heightPix, hints));
            if (logo != null) {
                int size = heightPix / 5;
                Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size * logo.getHeight() / Math.max(1, logo.getWidth()), true);
                new Canvas(bitmap).drawBitmap(scaled, (heightPix - scaled.getWidth()) / 2f, (heightPix - scaled.getHeight()) / 2f, null);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** A barcode of the given format and size; with isShowText the content is printed under it. Null if it cannot be encoded. */
    public static Bitmap createBarCode(String content, BarcodeFormat format, int desiredWidth, int desiredHeight,
                                       Map<EncodeHintType, ?> hints, boolean isShowText) {
        try {
            Bitmap code = toBitmap(new MultiFormatWriter().encode(content, format, desiredWidth, desiredHeight, hints));
            if (!isShowText) return code;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(desiredHeight / 6f);
            paint.setTextAlign(Paint.Align.CENTER);
            int textHeight = (int) (paint.descent() - paint.ascent()) + 10;
            Bitmap bitmap = Bitmap.createBitmap(code.getWidth(), code.getHeight() + textHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(code, 0, 0, null);
            canvas.drawText(content, code.getWidth() / 2f, code.getHeight() + 5 - paint.ascent(), paint);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); // mutable: createQRCode draws the logo on it
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
