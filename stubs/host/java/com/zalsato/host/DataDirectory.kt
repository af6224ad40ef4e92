// Stand-in for the device's /data (under Robolectric, the app's host): as on Android, <data>/data/<package> is each
// installed package's data directory (Robolectric keeps them as "<package>-dataDir" in its temporary directory).
package com.zalsato.host

import android.os.Environment
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.nio.file.Files

@Implements(Environment::class)
class DataDirectory : ShadowEnvironment() {
    companion object {
        @JvmStatic
        @Implementation
        fun getDataDirectory(): File {
            val temp = RuntimeEnvironment.getTempDirectory().createIfNotExists("data")
            val data = Files.createDirectories(temp.resolve("data"))
            Files.list(temp.parent).use { dirs ->
                dirs.filter { it.fileName.toString().endsWith("-dataDir") }.forEach {
                    val link = data.resolve(it.fileName.toString().removeSuffix("-dataDir"))
                    if (!Files.exists(link)) Files.createSymbolicLink(link, it)
                }
            }
            return temp.toFile()
        }

        @JvmStatic
        @Resetter
        fun resetEnvironment() = ShadowEnvironment.reset()
    }
}
