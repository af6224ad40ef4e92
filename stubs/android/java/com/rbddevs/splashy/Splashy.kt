// Stand-in for rbddevs' Splashy, a full-screen splash with logo, titles and progress (com.rbddevs.splashy is not served).
package com.rbddevs.splashy

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat

class Splashy(private val activity: Activity) {

    enum class Animation { NONE, GLOW_LOGO }

    private var logo = 0
    private var title = 0
    private var subTitle = 0
    private var titleColor = Color.BLACK
    private var subTitleColor = Color.GRAY
    private var progressColor = Color.GRAY
    private var bgColor = Color.WHITE
    private var logoWidthDp = 100
    private var logoHeightDp = 100
    private var animation = Animation.NONE
    private var animationDuration = 0L
    private var fullScreen = false
    private var duration = 2000L

    fun setLogo(resId: Int) { logo = resId }
    fun setTitle(resId: Int) { title = resId }
    fun setTitleColor(colorRes: Int) { titleColor = ContextCompat.getColor(activity, colorRes) }
    fun setSubTitle(resId: Int) { subTitle = resId }
    fun setSubTitleColor(colorRes: Int) { subTitleColor = ContextCompat.getColor(activity, colorRes) }
    fun setProgressColor(colorRes: Int) { progressColor = ContextCompat.getColor(activity, colorRes) }
    fun setBackgroundColor(color: String) { bgColor = Color.parseColor(color) }
    fun setLogoWHinDp(width: Int, height: Int) { logoWidthDp = width; logoHeightDp = height }
    fun setAnimation(type: Animation, duration: Long) { animation = type; animationDuration = duration }
    fun setFullScreen(yes: Boolean) { fullScreen = yes }
    fun setDuration(ms: Long) { duration = ms }

    /** Shows the splash; it closes by itself after the duration or on [hide]. */
    fun show() {
        hide()
        val dp = activity.resources.displayMetrics.density
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(bgColor)
        }
        val logoView = ImageView(activity).apply { if (logo != 0) setImageResource(logo) }
        root.addView(logoView, LinearLayout.LayoutParams((logoWidthDp * dp).toInt(), (logoHeightDp * dp).toInt()))
        if (title != 0) root.addView(TextView(activity).apply {
            setText(title); setTextColor(titleColor); textSize = 22f; gravity = Gravity.CENTER
        })
        if (subTitle != 0) root.addView(TextView(activity).apply {
            setText(subTitle); setTextColor(subTitleColor); textSize = 14f; gravity = Gravity.CENTER
        })
        root.addView(ProgressBar(activity).apply { indeterminateTintList = ColorStateList.valueOf(progressColor) })
        val glow = if (animation != Animation.GLOW_LOGO) null else ObjectAnimator.ofFloat(logoView, "alpha", 1f, 0.3f).apply {
            duration = animationDuration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar).apply {
            setContentView(root)
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(bgColor))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (fullScreen) window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            setOnDismissListener { glow?.cancel() }
        }
        current = dialog
        dialog.show()
        root.postDelayed({ if (current === dialog) hide() }, duration)
    }

    companion object {
        private var current: Dialog? = null

        /** Closes the splash that is showing, if any. */
        @JvmStatic
        fun hide() {
            // a splash whose screen is already gone went with its window
            current?.takeIf { it.ownerActivity?.isDestroyed == false }?.dismiss()
            current = null
        }
    }
}
