// Stand-in for com.google.firebase.firestore.WriteBatch (firebase-firestore, not served): deletes and sets collected
// and applied together to the local store on commit.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {

    private final FirebaseFirestore firestore;
    private final List<DocumentReference> deletes = new ArrayList<>();
    private final List<DocumentReference> sets = new ArrayList<>();
    private final List<Map<String, Object>> setData = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    @NonNull
    public WriteBatch delete(@NonNull DocumentReference documentRef) {
        deletes.add(documentRef);
        return this;
    }

    @NonNull
    public WriteBatch set(@NonNull DocumentReference documentRef, @NonNull Map<String, Object> data) {
        sets.add(documentRef);
        setData.add(data);
        return this;
    }

    @NonNull
    public Task<Void> commit() {
        synchronized (firestore) {
            // Here deletes run before sets, whereas Firestore applies a batch's writes in the
            // order they were added.
            for (DocumentReference ref : deletes) firestore.remove(ref.collectionPath, ref.getId());
            for (int i = 0; i < sets.size(); i++) firestore.write(sets.get(i).collectionPath, sets.get(i).getId(), setData.get(i));
        }
        return Tasks.forResult(null);
    }
}
