/*
 * Mutable holder for a release's version code, name, changelog and download URL, with empty or
 * zero defaults.
 */
package com.zalsato.scanvoucher.model

class Release() {
    var versionCode: Long = 0
    var versionName: String = ""
    var changelog: String = ""
    var downloadUrl: String = ""
}
