// Stands in for Firestore's SetOptions (firebase-firestore).
package com.google.firebase.firestore;

public final class SetOptions {
    final boolean isMerge;

    private SetOptions(boolean isMerge) {
        this.isMerge = isMerge;
    }

    public static SetOptions merge() {
        return new SetOptions(true);
    }
}
