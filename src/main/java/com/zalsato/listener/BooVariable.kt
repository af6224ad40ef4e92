package com.zalsato.listener

class BooVariable {

    var listener: ChangeListener? = null

    interface ChangeListener {
        fun onChange()
    }

    // gets / sets the boolean and triggers the callback whenever it is set
    var isBoo: Boolean = false
        set(value) {
            // Assigned before notifying, so onChange sees the new isBoo value.
            field = value

            // let's trigger our listener
            listener?.onChange()
        }
}
