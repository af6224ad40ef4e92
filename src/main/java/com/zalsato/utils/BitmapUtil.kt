/*
 * Scales logo bitmaps to a box chosen by the sizeLogo setting, and pads bitmaps onto a white
 * canvas 500 pixels wide. convertImage picks the box and passes it to resize, which keeps the
 * aspect ratio. createImageCenter separately centres a given bitmap horizontally on the canvas.
 */
package com.zalsato.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.zalsato.extra.KodeExtension
import com.talvorio.xmppsdk.utils.AppLog

object BitmapUtil {

    fun convertImage(bitmapOrg: Bitmap?): Bitmap {

        val width: Int
        val height: Int

        // A sizeLogo of 0 gives a 500x300 box, 1 (also the fallback value passed in) gives
        // 425x250, and any other value gives 350x200. The setting is read once for each dimension.
        width = when (KodeExtension().getInt("sizeLogo", 1)) {
            0 -> 500
            1 -> 425
            else -> 350
        }
        height = when (KodeExtension().getInt("sizeLogo", 1)) {
            0 -> 300
            1 -> 250
            else -> 200
        }

        // A null bitmap throws NullPointerException here.
        return resize(bitmapOrg!!, width, height)
    }

    private fun resize(image: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        var image = image
        // A zero or negative limit returns the input unchanged.
        if (maxHeight > 0 && maxWidth > 0) {
            val width = image.width
            val height = image.height
            val ratioBitmap = width.toFloat() / height.toFloat()
            val ratioMax = maxWidth.toFloat() / maxHeight.toFloat()

            var finalWidth = maxWidth
            var finalHeight = maxHeight
            // When the box is proportionally wider than the image, height is the limit: a
            // 1000x1000 image in a 425x250 box has ratioMax 1.7 > 1.0 and becomes 250x250.
            // Otherwise width is the limit: 1000x200 (ratio 5) becomes 425x85. Smaller images are
            // scaled up the same way.
            if (ratioMax > ratioBitmap) {
                finalWidth = (maxHeight.toFloat() * ratioBitmap).toInt()
            } else {
                finalHeight = (maxWidth.toFloat() / ratioBitmap).toInt()
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true)
            return image
        } else {
            return image
        }
    }

    fun createImageCenter(mBitmapCenter: Bitmap): Bitmap {
        val mDrawPaint = Paint()
        val mBitmap = Bitmap.createBitmap(500, mBitmapCenter.height, Bitmap.Config.ARGB_8888)
        val mCanvas = Canvas(mBitmap)

        mDrawPaint.color = Color.WHITE
        mCanvas.drawRect(0f, 0f, mBitmap.width.toFloat(), mBitmap.height.toFloat(), mDrawPaint)
        // shr 1 halves the spare width, so a 425-wide bitmap gets left = 37. top is always 0
        // because the canvas height equals the bitmap's height. A bitmap wider than 500 gets a
        // negative left and is clipped.
        val left = ((mBitmap.width - mBitmapCenter.width) shr 1).toFloat()
        val top = ((mBitmap.height - mBitmapCenter.height) shr 1).toFloat()
        mCanvas.drawBitmap(mBitmapCenter, left, top, mDrawPaint)

        AppLog.d(mBitmap.height.toString())

        return mBitmap
    }
}
