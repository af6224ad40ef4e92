// Stand-in for chatkit's IMessage, IUser and MessageContentType (com.stfalcon:chatkit is not served).
package com.stfalcon.chatkit.commons.models

import java.util.Date

interface IMessage {
    val id: String
    val text: String?
    val user: IUser?
    val createdAt: Date
}

interface IUser {
    val id: String
    val name: String?
    val avatar: String?
}

interface MessageContentType
