/*
 * Serializable data set through its primary constructor, with every property non-null and mutable.
 */
package com.zalsato.model

import java.io.Serializable

class MenuGrid(
    var nButton: String,
    var mIcon: Int,
    var mIconUrl: String,
    var mTextColor: String,
    var pos: Int,
    var aClass: String,
    var show: Boolean
) : Serializable
