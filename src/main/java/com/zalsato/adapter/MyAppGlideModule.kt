/*
 * Declares the app's Glide module behind GlideApp, with manifest module parsing turned off.
 */
package com.zalsato.adapter

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyAppGlideModule : AppGlideModule() {
    override fun isManifestParsingEnabled() = false;
}
