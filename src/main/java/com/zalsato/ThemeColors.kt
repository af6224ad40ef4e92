/*
 * Applies a theme to the given context. It reads the stored theme colour, rounds each RGB channel
 * to a multiple of 15, and selects the style resource named T_ plus the six-digit hex.
 */
package com.zalsato

import android.content.Context
import android.graphics.Color
import com.zalsato.utils.Setup
import kotlin.math.roundToInt

class ThemeColors (context: Context) {
    private var colorStep = 15
    init {
        var theme = Setup.getStyleColor(context)
        val themeColor: String = theme.theme_color!!
        var intColor = Color.parseColor("#$themeColor")

        // Snap each channel to the nearest multiple of colorStep so a matching T_ style exists
        intColor = Color.rgb(
            (Color.red(intColor)/colorStep.toDouble()).roundToInt() * colorStep,
            (Color.green(intColor)/colorStep.toDouble()).roundToInt() * colorStep,
            (Color.blue(intColor)/colorStep.toDouble()).roundToInt() * colorStep
        )

        // Example: #C8800A rounds to 195,135,15, which gives ffc3870f; substring(2) drops the ff
        // alpha, so the style is T_c3870f.
        val strHex = Integer.toHexString(intColor)
        context.setTheme(context.resources.getIdentifier("T_${strHex.substring(2)}", "style", context.packageName))
    }
}
