// Stand-in for com.google.firebase.firestore.AggregateQuerySnapshot (firebase-firestore, not served).
package com.google.firebase.firestore;

/**
 * Holds only the count, while Firestore's snapshot also returns its query.
 */
public class AggregateQuerySnapshot {

    private final long count;

    AggregateQuerySnapshot(long count) {
        this.count = count;
    }

    public long getCount() {
        return count;
    }
}
