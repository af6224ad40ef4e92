/*
 * Builds tooltip balloons with the Skydoves Balloon library, using the application instance as
 * context. Both builders give white text, elastic show animation, a heartbeat highlight, a
 * rectangular overlay shape and dismissal on click. They differ only in which side the arrow sits
 * on and in text size.
 */
package com.zalsato.extra

import com.zalsato.MyApplication
import com.zalsato.R
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonHighlightAnimation
import com.skydoves.balloon.overlay.BalloonOverlayRect

class Baloon {

    /**
     * The arrow points from the top edge, centred at 0.5, and the text size comes from _10ssp.
     * color must be a color resource id rather than a color value, because it is passed to
     * setBackgroundColorResource.
     */
    fun buildBalloon(text: String, color: Int): Balloon {
        return Balloon.Builder(MyApplication.instance)
            .setText(text)
            .setArrowSize(6)
            .setArrowOrientation(ArrowOrientation.TOP)
            .setWidth(Int.MIN_VALUE)
            .setHeight(Int.MIN_VALUE)
            .setPaddingHorizontal(6)
            .setPaddingVertical(2)
            .setTextSizeResource(R.dimen._10ssp)
            .setArrowPosition(0.5f)
            .setCornerRadius(5f)
            .setAlpha(1f)
            .setTextColorResource(R.color.white)
            .setBackgroundColorResource(color)
            .setBalloonAnimation(BalloonAnimation.ELASTIC)
            .setDismissWhenClicked(true)
            .setOverlayShape(BalloonOverlayRect)
            .setBalloonHighlightAnimation(BalloonHighlightAnimation.HEARTBEAT)
            .build()
    }

    /**
     * Same as buildBalloon, except that the arrow sits on the end side and the text uses the
     * smaller _9ssp dimension.
     */
    fun buildBalloon2(text: String, color: Int): Balloon {
        return Balloon.Builder(MyApplication.instance)
            .setText(text)
            .setArrowSize(6)
            .setArrowOrientation(ArrowOrientation.END)
            .setWidth(Int.MIN_VALUE)
            .setHeight(Int.MIN_VALUE)
            .setPaddingHorizontal(6)
            .setPaddingVertical(2)
            .setTextSizeResource(R.dimen._9ssp)
            .setArrowPosition(0.5f)
            .setCornerRadius(5f)
            .setAlpha(1f)
            .setTextColorResource(R.color.white)
            .setBackgroundColorResource(color)
            .setBalloonAnimation(BalloonAnimation.ELASTIC)
            .setDismissWhenClicked(true)
            .setOverlayShape(BalloonOverlayRect)
            .setBalloonHighlightAnimation(BalloonHighlightAnimation.HEARTBEAT)
            .build()
    }

}
