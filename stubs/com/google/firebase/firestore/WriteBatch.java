// Stand-in for com.google.firebase.firestore.WriteBatch (firebase-firestore, not served): deletes collected and
// applied together to the local store on commit.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class WriteBatch {

    private final FirebaseFirestore firestore;
    private final List<DocumentReference> deletes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    @NonNull
    public WriteBatch delete(@NonNull DocumentReference documentRef) {
        deletes.add(documentRef);
        return this;
    }

    @NonNull
    public Task<Void> commit() {
        synchronized (firestore) {
            for (DocumentReference ref : deletes) firestore.remove(ref.collectionPath, ref.getId());
        }
        return Tasks.forResult(null);
    }
}
