// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore, not served by any registry):
// a small local in-process store, one per FirebaseApp, documents kept for the process. A collection nothing has
// written yet is first filled from the asset firestore/<collection path>.json ({"<document id>": {fields}}), if any.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    private final FirebaseApp app;
    // collection path -> (document id -> fields)
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore(FirebaseApp app) {
        this.app = app;
    }

    @NonNull
    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    @NonNull
    public static synchronized FirebaseFirestore getInstance(@NonNull FirebaseApp app) {
        FirebaseFirestore store = INSTANCES.get(app.getName());
        if (store == null) {
            store = new FirebaseFirestore(app);
            INSTANCES.put(app.getName(), store);
        }
        return store;
    }

    @NonNull
    public FirebaseApp getApp() {
        return app;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        // Any path is accepted here, while the real Firestore throws IllegalArgumentException for
        // a path naming a document (an even number of segments).
        return new CollectionReference(this, collectionPath);
    }

    @NonNull
    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    // ---- the store ----

    synchronized Map<String, Object> read(String collectionPath, String id) {
        return docs(collectionPath).get(id);
    }

    synchronized void write(String collectionPath, String id, Map<String, ?> data) {
        docs(collectionPath).put(id, (Map<String, Object>) normalize(data));
    }

    synchronized void remove(String collectionPath, String id) {
        docs(collectionPath).remove(id);
    }

    synchronized List<DocumentSnapshot> all(String collectionPath) {
        List<DocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs(collectionPath).entrySet()) {
            out.add(new QueryDocumentSnapshot(new DocumentReference(this, collectionPath, e.getKey()), e.getValue()));
        }
        return out;
    }

    private Map<String, Map<String, Object>> docs(String collectionPath) {
        Map<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs == null) {
            docs = new LinkedHashMap<>();
            load(collectionPath, docs);
            collections.put(collectionPath, docs);
        }
        return docs;
    }

    private void load(String collectionPath, Map<String, Map<String, Object>> into) {
        try (InputStream in = app.getApplicationContext().getAssets().open("firestore/" + collectionPath + ".json")) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String id = it.next();
                into.put(id, (Map<String, Object>) fromJson(json.getJSONObject(id)));
            }
        } catch (Exception none) {
            // no data file: the collection starts empty
        }
    }

    private static Object fromJson(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, fromJson(obj.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray arr = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) list.add(fromJson(arr.get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : normalize(value);
    }

    /** Deep copy in the store's value types: whole numbers as Long, others as Double, server timestamps filled. */
    static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) list.add(normalize(o));
            return list;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == FieldValue.SERVER_TIMESTAMP) {
            return Timestamp.now();
        }
        return value;
    }
}
