/*
 * Turns a bitmap into one printer raster command: it scales to a width in whole bytes, then packs
 * each row of dots eight per byte after an 8-byte header.
 */
package com.zalsato.controller;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PrintPicture {
    /** GS v 0 raster of the bitmap scaled to nWidth dots (multiple of 8); a dot is black when its luminance is below 128. */
    public static byte[] POS_PrintBMP(Bitmap bitmap, int nWidth, int nMode) {
        // Rounds up to whole bytes, e.g. 380 becomes 384.
        int width = (nWidth + 7) / 8 * 8;
        // Keeps the aspect ratio: a 200x100 bitmap at width 384 gives 192 rows, and the height is
        // never below 1.
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap bmp = bitmap.getWidth() == width ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        int rowBytes = width / 8;
        byte[] out = new byte[8 + rowBytes * height];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = (byte) nMode;
        // The row byte count and the height go low byte first.
        out[4] = (byte) (rowBytes & 0xFF);
        out[5] = (byte) (rowBytes >> 8);
        out[6] = (byte) (height & 0xFF);
        out[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int lum = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                if (Color.alpha(p) >= 128 && lum < 128) {
                    // The leftmost dot is the high bit: x = 10 sets 0x20 in byte 1 of its row.
                    out[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
