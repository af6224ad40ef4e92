/*
 * Serializable holder for a single chat_tv string that can be changed after construction.
 */
package com.zalsato.utils

import java.io.Serializable

class ChatMenu(var chat_tv: String) : Serializable
