// Stands in for FirebaseFirestoreException (firebase-firestore).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    /**
     * Unlike the SDK's, this exception takes only a message and no Code.
     */
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
