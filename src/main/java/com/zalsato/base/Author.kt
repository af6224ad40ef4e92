package com.zalsato.base

import com.stfalcon.chatkit.commons.models.IUser

/**
 * A chat participant. isOnline picks the online or offline dot on incoming bubbles.
 */
class Author(
    override val id: String,
    override val name: String?,
    override val avatar: String?,
    val isOnline: Boolean
) : IUser
