package com.meyerlaurent.cactv

/**
 * One phone number of a contact. data is the number; the name is what the field shows.
 */
class People(val name: String, val data: String) {
    override fun toString(): String = name
}
