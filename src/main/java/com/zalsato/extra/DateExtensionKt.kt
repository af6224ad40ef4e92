/*
 * Date helpers: midnight of the current day in the default time zone, plus parsing of strings with
 * a fixed or a caller-given format.
 */
@file:JvmName("DateExtensionKt")

package com.zalsato.extra

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

val today: Date get() {
    val now = Date(System.currentTimeMillis())
    val calendar = toCalendar(now)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)

    return calendar.time
}

fun toCalendar(date: Date) : Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar
}

fun stringToDate(theDateString: String, currentdate: Long) : Date {
    // Uses the default locale and time zone. On a ParseException it falls back to currentdate as
    // epoch milliseconds, so a Date is always returned.
    val formatter = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    var start: Date? = null
    try {
        start =  formatter.parse(theDateString)
    }
    catch (e: ParseException) {
        start = Date(currentdate)
    }
    return start!!
}

/**
 * Unlike stringToDate, a parse failure here yields null instead of a fallback date.
 */
fun dateFromString(dateString: String, format: SimpleDateFormat): Date? {
    return try {
        format.parse(dateString)
    } catch (e: ParseException) {
        null
    }
}
