// Stand-in for the device's launcher: under Robolectric (the app's host) it starts the app from its launcher intent as
// Android would (the manifest's Application, then the launcher activity) and writes what the screen shows to target/start/.
package com.zalsato.host

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        /** Retrofit hands its callbacks to the main thread when it finds itself on Android, which it tells by the VM's name. */
        fun retrofitOnAndroid() {
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try {
                Class.forName("retrofit2.Platform")
            } finally {
                System.setProperty("java.vm.name", vm)
            }
        }
    }

    @Test
    fun start() {
        retrofitOnAndroid()
        val app = RuntimeEnvironment.getApplication()
        Printers.install(app)
        // Android creates a bound service and hands its binder to the binding activity; Robolectric needs telling
        for (info in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(info.name) as Class<Service>).create().get()
            val bindIntent = Intent().setClassName(app, info.name)
            val binder = runCatching { service.onBind(bindIntent) }.getOrNull() ?: continue
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent, ComponentName(app, info.name), binder)
        }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        var activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        val seconds = System.getProperty("app.seconds", "8").toLong()
        repeat((seconds * 5).toInt()) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val next = shadowOf(app).nextStartedActivity
            if (next?.component != null) {
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            }
        }
        val out = File("target/start").apply { mkdirs() }
        val texts = StringBuilder("activity: ${activity.javaClass.name}\n")
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView) listOf(v.text, v.hint).filter { !it.isNullOrBlank() }.forEach { texts.append(it).append('\n') }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        val root = activity.window.decorView
        walk(root)
        File(out, "screen.txt").writeText(texts.toString())
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        print(texts)
    }
}
