// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore, not served): one document of the
// local store as it was when read; toObject maps the fields onto the class by field name (Gson).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.util.Map;

public class DocumentSnapshot {

    private static final Gson GSON = new Gson();

    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    @NonNull
    public String getId() {
        return reference.getId();
    }

    @NonNull
    public DocumentReference getReference() {
        return reference;
    }

    @Nullable
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) FirebaseFirestore.normalize(data);
    }

    @Nullable
    public String getString(@NonNull String field) {
        Object v = get(field);
        if (v != null && !(v instanceof String)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        }
        return (String) v;
    }

    @Nullable
    public Long getLong(@NonNull String field) {
        Object v = get(field);
        if (v != null && !(v instanceof Number)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.Number");
        }
        return v == null ? null : ((Number) v).longValue();
    }

    @Nullable
    public <T> T toObject(@NonNull Class<T> valueType) {
        // Gson fills fields by their Java names and ignores Firestore annotations such as
        // @PropertyName, @DocumentId and @Exclude, which the real toObject honours.
        return data == null ? null : GSON.fromJson(GSON.toJsonTree(data), valueType);
    }

    // a dotted field names a nested field, as in Firestore
    Object get(String field) {
        Object v = data;
        for (String part : field.split("\\.")) {
            if (!(v instanceof Map)) return null;
            v = ((Map<?, ?>) v).get(part);
        }
        return v;
    }

    boolean contains(String field) {
        Object v = data;
        for (String part : field.split("\\.")) {
            if (!(v instanceof Map) || !((Map<?, ?>) v).containsKey(part)) return false;
            v = ((Map<?, ?>) v).get(part);
        }
        return true;
    }
}
