// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore, not served): a path into the
// local store of FirebaseFirestore; reads and writes complete at once through play-services-tasks Tasks.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(firestore, this.collectionPath + "/" + id + "/" + collectionPath);
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(collectionPath, id)));
    }

    /** The local store is the server and the cache at once, so every source reads the same documents. */
    @NonNull
    public Task<DocumentSnapshot> get(@NonNull Source source) {
        return get();
    }

    @NonNull
    public Task<Void> set(@NonNull Map<String, Object> data) {
        firestore.write(collectionPath, id, data);
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> delete() {
        firestore.remove(collectionPath, id);
        return Tasks.forResult(null);
    }
}
