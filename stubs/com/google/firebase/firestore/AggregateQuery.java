// Stand-in for com.google.firebase.firestore.AggregateQuery (firebase-firestore, not served): count() of a query
// over the local store.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AggregateQuery {

    private final Query query;

    AggregateQuery(Query query) {
        this.query = query;
    }

    @NonNull
    public Task<AggregateQuerySnapshot> get(@NonNull AggregateSource source) {
        return Tasks.forResult(new AggregateQuerySnapshot(query.run().size()));
    }
}
