// Stands in for Firestore's FieldValue (firebase-firestore): the array-union sentinel, applied by the store.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public final class FieldValue {
    final List<Object> union;

    private FieldValue(List<Object> union) {
        this.union = union;
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(Arrays.asList(elements));
    }
}
