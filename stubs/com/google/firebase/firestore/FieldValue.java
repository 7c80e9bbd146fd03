// Stand-in for com.google.firebase.firestore.FieldValue (firebase-firestore, not served): the server timestamp
// sentinel; the local store writes com.google.firebase.Timestamp.now() in its place.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class FieldValue {

    static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    @NonNull
    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
