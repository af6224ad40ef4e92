/*
 * Sends messages through android.util.Log under one fixed tag, prefixed with the calling thread's
 * id and the caller's class, method and line. Each public method builds that prefix with
 * getCodeLocation, which reads a fixed stack depth, so it relies on being called directly from
 * these methods.
 */
package com.talvorio.xmppsdk.utils

import android.util.Log

object AppLog {
    private const val LOGTAG = "DEBUG"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(LOGTAG, getCodeLocation() + msg)
    }

    @JvmStatic
    fun i(msg: String?) {
        Log.i(LOGTAG, getCodeLocation() + msg)
    }

    @JvmStatic
    fun w(msg: String?) {
        Log.w(LOGTAG, getCodeLocation() + msg)
    }

    @JvmStatic
    fun w(msg: String?, tr: Throwable?) {
        Log.w(LOGTAG, getCodeLocation() + msg, tr)
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(LOGTAG, getCodeLocation() + msg)
    }

    @JvmStatic
    fun e(msg: String?, trace: Boolean) {
        // When trace is true, a new Throwable is passed so Log prints the current stack without
        // any exception being thrown.
        Log.e(LOGTAG, getCodeLocation() + msg, if (trace) Throwable() else null)
    }

    @JvmStatic
    fun v(msg: String?) {
        Log.v(LOGTAG, getCodeLocation() + msg)
    }

    /**
     * Frame 4 is the code that called d, i, w, e or v, two frames above this method.
     */
    private fun getCodeLocation(): String {
        val thread = Thread.currentThread()
        // Keeps the simple class name, e.g. "com.zalsato.MainActivity" becomes "MainActivity".
        val className = thread.stackTrace[4].className.substring(
            thread.stackTrace[4].className.lastIndexOf(".") + 1
        )
        val methodName = thread.stackTrace[4].methodName
        val lineNumber = thread.stackTrace[4].lineNumber
        // Gives a prefix like "(1) MainActivity.onCreate():42: ", and a null msg is appended as
        // "null".
        return "(" + thread.id + ") " + className + "." + methodName + "():" + lineNumber + ": "
    }
}
