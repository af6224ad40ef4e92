/*
 * Shows and builds Toasts while logging each text under tag TOAST, prefixed with the thread id and
 * the class, method and line that called in. show always uses the application instance as context.
 */
package com.zalsato.base

import android.content.Context
import android.util.Log
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import com.zalsato.MyApplication

object MyToast {

    fun show(message: String?) {
        Log.d("TOAST", getCodeLocation() + message)
        // A null message becomes the text "null".
        Toast.makeText(MyApplication.getInstance(), message.toString(), LENGTH_SHORT).show()
    }

    fun makeText(context: Context?, text: CharSequence, duration: Int): Toast {
        Log.d("TOAST", getCodeLocation() + text)
        return Toast.makeText(context, text, duration)
    }

    // Frame 4 is the caller of show/makeText
    private fun getCodeLocation(): String {
        val thread = Thread.currentThread()
        // The index is fixed, so a wrapper placed between the caller and show or makeText shifts
        // the frame and logs the wrapper instead.
        val className = thread.stackTrace[4].className
        val simpleName = className.substring(className.lastIndexOf(".") + 1)
        val methodName = thread.stackTrace[4].methodName
        val lineNumber = thread.stackTrace[4].lineNumber
        return "(" + thread.id + ") " + simpleName + "." + methodName + "():" + lineNumber + ": "
    }

}
