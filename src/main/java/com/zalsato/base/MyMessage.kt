/*
 * Chat message model carrying id, author, text, time and an optional MessageEntry; the secondary
 * constructors default the time to now and the entry to null.
 */
package com.zalsato.base

import com.talvorio.xmppsdk.models.MessageEntry
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.commons.models.MessageContentType
import java.util.Date

class MyMessage(
    override val id: String,
    override val user: Author?,
    override var text: String?,
    override var createdAt: Date,
    var messageEntry: MessageEntry?
) : IMessage, Comparable<MyMessage>, MessageContentType {

    constructor(id: String, author: Author?, text: String?) : this(id, author, text, Date(), null)
    constructor(id: String, author: Author?, text: String?, messageEntry: MessageEntry?) : this(
        id, author, text, Date(), messageEntry
    )
    constructor(id: String, author: Author?, text: String?, createdAt: Date) : this(id, author, text, createdAt, null)

    override fun compareTo(other: MyMessage): Int {
        // Ids compare as integers, so "12" sorts before "101"; a non-numeric id throws
        // NumberFormatException.
        return this.id.toInt().compareTo(other.id.toInt())
    }
}
