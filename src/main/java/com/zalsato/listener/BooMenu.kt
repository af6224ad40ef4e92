package com.zalsato.listener

class BooMenu {

    var listener: ChangeListener? = null

    interface ChangeListener {
        fun onChange()
    }

    // gets / sets the boolean and triggers the callback whenever it is set
    var isUbah: Boolean = false
        set(value) {
            // The field is written before notifying, so onChange reads the new value.
            field = value

            // let's trigger our listener
            listener?.onChange()
        }
}
