/*
 * Gives each helper of the package a second call form, forwarding to a same-named function or
 * extension elsewhere, and also measures the screen. The JvmName lets Java call these as
 * ExtraKt.getToday() and so on.
 */
@file:JvmName("ExtraKt")

package com.zalsato.extra

import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import com.zalsato.adapter.MySpinnerItem
import com.skydoves.powerspinner.PowerSpinnerView
import java.util.Calendar
import java.util.Date

/**
 * The other call form of the neighbouring helpers (receiver vs. first argument), same results.
 */
fun getToday(): Date = today

fun String.stringToDate(currentdate: Long): Date = stringToDate(this, currentdate)

fun Date.toCalendar(): Calendar = toCalendar(this)

fun clearEnter(text: String): String = text.clearEnter()

fun EditText.textMask(): Unit = textMask(this)

fun View.shake(duration: Long): Unit = shake(this, duration)

fun String.isWa(): Boolean = isWa(this)

fun String.isTele(): Boolean = isTele(this)

fun String.formatAkhirRp(akhir: String): String = formatAkhirRp(this, akhir)

/**
 * The first PowerSpinnerView becomes the receiver of the extension form; the other arguments keep
 * their order.
 */
fun setSpinner(view: PowerSpinnerView, powerSpinnerView: PowerSpinnerView, listNama: List<MySpinnerItem>, activity: Activity): Unit =
    view.setSpinner(powerSpinnerView, listNama, activity)

/**
 * Whole screen in px, e.g. Rect(0, 0, 1080, 2340).
 */
fun getScreenRectPx(): Rect {
    // System resources need no Context, so this can be called from anywhere.
    val metrics = Resources.getSystem().displayMetrics
    return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
}
