/*
 * Inflates every layout resource through its generated view binding, looked up by name in two
 * binding packages, and fails if any binding cannot find its views.
 */
package com.zalsato.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.zalsato.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    @Test
    fun everyBindingFindsItsViewsInItsLayout() {
        // as QrisActivity and KirimTiketActivity do before their layouts show a BigImageView
        BigImageViewer.initialize(GlideImageLoader.with(RuntimeEnvironment.getApplication()))
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val failures = mutableListOf<String>()
        var bound = 0
        for (field in R.layout::class.java.fields) {
            // Turns a layout name into its binding class name: kios_item becomes KiosItemBinding.
            // Layouts with no binding class in either package are skipped.
            val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            val binding = listOf("com.zalsato.databinding.", "com.av.smoothviewpager.databinding.")
                .firstNotNullOfOrNull { runCatching { Class.forName(it + name) }.getOrNull() } ?: continue
            // Uses the static inflate(LayoutInflater) overload. Reflection wraps whatever the call
            // throws, so the cause's message is the one recorded.
            val inflate = binding.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java)) } ?: continue
            runCatching { inflate.invoke(null, inflater) }.onSuccess { bound++ }
                .onFailure { failures += "${field.name}: ${(it.cause ?: it).message}" }
        }
        assertEquals(emptyList<String>(), failures)
        // More than 100 successes shows the lookup matched real bindings rather than skipping them
        // all.
        assertTrue(bound > 100)
    }
}
