// Stands in for Firestore's ListenerRegistration (firebase-firestore).
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener: no event reaches it after this call (made on the main thread, as the app does). */
    void remove();
}
