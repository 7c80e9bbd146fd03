// Stand-in for com.google.firebase.firestore.Query (firebase-firestore, not served): the equality filters, ordering,
// limit and endAt cursor the app uses, evaluated over the local store of FirebaseFirestore with Firestore's rules
// (orderBy leaves out documents without the field; ties are broken by document id; numbers compare by value).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters;   // {field, value}
    private final List<Object[]> orders;    // {field, Direction}
    private final long limit;
    private final DocumentSnapshot endAt;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String path, List<Object[]> filters, List<Object[]> orders,
                  long limit, DocumentSnapshot endAt) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.endAt = endAt;
    }

    @NonNull
    public Query whereEqualTo(@NonNull String field, Object value) {
        List<Object[]> f = new ArrayList<>(filters);
        f.add(new Object[]{field, FirebaseFirestore.normalize(value)});
        return new Query(firestore, path, f, orders, limit, endAt);
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        List<Object[]> o = new ArrayList<>(orders);
        o.add(new Object[]{field, direction});
        return new Query(firestore, path, filters, o, limit, endAt);
    }

    @NonNull
    public Query limit(long limit) {
        // Here a limit of zero gives no documents and a negative one gives no limit, while the
        // real Query throws IllegalArgumentException for any limit that is not positive.
        return new Query(firestore, path, filters, orders, limit, endAt);
    }

    @NonNull
    public Query endAt(@NonNull DocumentSnapshot snapshot) {
        return new Query(firestore, path, filters, orders, limit, snapshot);
    }

    @NonNull
    public AggregateQuery count() {
        return new AggregateQuery(this);
    }

    @NonNull
    public Task<QuerySnapshot> get() {
        // The task is already complete; the real get completes later.
        return Tasks.forResult(new QuerySnapshot(run()));
    }

    List<DocumentSnapshot> run() {
        List<DocumentSnapshot> out = new ArrayList<>();
        for (DocumentSnapshot doc : firestore.all(path)) {
            if (matches(doc)) out.add(doc);
        }
        Comparator<DocumentSnapshot> order = (a, b) -> {
            Direction last = Direction.ASCENDING;
            for (Object[] o : orders) {
                last = (Direction) o[1];
                int c = compareValues(a.get((String) o[0]), b.get((String) o[0]));
                if (c != 0) return last == Direction.ASCENDING ? c : -c;
            }
            int c = a.getId().compareTo(b.getId());
            return last == Direction.ASCENDING ? c : -c;
        };
        Collections.sort(out, order);
        if (endAt != null) {
            List<DocumentSnapshot> upTo = new ArrayList<>();
            for (DocumentSnapshot doc : out) {
                if (order.compare(doc, endAt) <= 0) upTo.add(doc);
            }
            out = upTo;
        }
        if (limit >= 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, (int) limit));
        return out;
    }

    private boolean matches(DocumentSnapshot doc) {
        for (Object[] f : filters) {
            String field = (String) f[0];
            if (!doc.contains(field) || compareValues(doc.get(field), f[1]) != 0) return false;
        }
        for (Object[] o : orders) {
            if (!doc.contains((String) o[0])) return false;
        }
        return true;
    }

    /** Firestore's value order: null, booleans, numbers, timestamps, strings, then anything else by its text. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 0: return 0;
            case 1: return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                // Double.compare puts NaN after every number, whereas Firestore orders NaN before
                // all numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3: return ((Timestamp) a).compareTo((Timestamp) b);
            case 4: return ((String) a).compareTo((String) b);
            // Lists and maps compare by their text here, unlike Firestore, which compares arrays
            // element by element and maps by their entries.
            default: return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
