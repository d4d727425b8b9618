// Stand-in for Cloud Firestore's Query (firebase-firestore, not served): filters, order and limit
// over one collection of the in-memory FirebaseFirestore, with Firestore's rules: a filter or
// order on a field leaves out documents without it, numbers compare by value whatever their
// type, range filters match only values of the filter value's type, ties go by document id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String collectionPath;
    private final List<Predicate<DocumentSnapshot>> filters;
    private final List<Comparator<DocumentSnapshot>> orders;
    private final long limit;
    /** Ties go by document id, in the direction of the last orderBy. */
    private final boolean idDescending;

    Query(FirebaseFirestore db, String collectionPath) {
        this(db, collectionPath, new ArrayList<>(), new ArrayList<>(), -1, false);
    }

    private Query(FirebaseFirestore db, String collectionPath, List<Predicate<DocumentSnapshot>> filters,
                  List<Comparator<DocumentSnapshot>> orders, long limit, boolean idDescending) {
        this.db = db;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.idDescending = idDescending;
    }

    private Query where(String field, Predicate<Object> test) {
        List<Predicate<DocumentSnapshot>> next = new ArrayList<>(filters);
        next.add(doc -> doc.has(field) && test.test(doc.get(field)));
        return new Query(db, collectionPath, next, orders, limit, idDescending);
    }

    public Query whereEqualTo(String field, Object value) {
        Object wanted = FirebaseFirestore.toValue(value);
        return where(field, stored -> same(stored, wanted));
    }

    /**
     * An empty list is accepted in this stub and then matches no document, unlike Firestore, which
     * throws IllegalArgumentException for an empty whereIn list.
     */
    public Query whereIn(String field, List<? extends Object> values) {
        Object wanted = FirebaseFirestore.toValue(values);
        return where(field, stored -> ((List<?>) wanted).stream().anyMatch(v -> same(stored, v)));
    }

    public Query whereArrayContains(String field, Object value) {
        Object wanted = FirebaseFirestore.toValue(value);
        return where(field, stored -> stored instanceof List && ((List<?>) stored).stream().anyMatch(v -> same(v, wanted)));
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        Object bound = FirebaseFirestore.toValue(value);
        return where(field, stored -> rank(stored) == rank(bound) && compare(stored, bound) <= 0);
    }

    public Query orderBy(String field, Direction direction) {
        List<Predicate<DocumentSnapshot>> nextFilters = new ArrayList<>(filters);
        nextFilters.add(doc -> doc.has(field));
        List<Comparator<DocumentSnapshot>> next = new ArrayList<>(orders);
        Comparator<DocumentSnapshot> order = (a, b) -> compare(a.get(field), b.get(field));
        next.add(direction == Direction.DESCENDING ? order.reversed() : order);
        return new Query(db, collectionPath, nextFilters, next, limit, direction == Direction.DESCENDING);
    }

    /**
     * Any limit is accepted in this stub: 0 gives an empty result and any negative value gives no
     * limit. Firestore instead throws IllegalArgumentException for a limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(db, collectionPath, filters, orders, limit, idDescending);
    }

    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.completeOnMain(snapshot());
    }

    /** Calls listener with the results now and again after each write that changes them. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return new SnapshotWatch<>(db, this::snapshot, listener);
    }

    QuerySnapshot snapshot() {
        List<DocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : db.readCollection(collectionPath).entrySet()) {
            DocumentSnapshot doc = new DocumentSnapshot(e.getKey(), e.getValue());
            if (filters.stream().allMatch(f -> f.test(doc))) found.add(doc);
        }
        Comparator<DocumentSnapshot> order = Comparator.comparing(DocumentSnapshot::getId);
        if (idDescending) order = order.reversed();
        for (int i = orders.size() - 1; i >= 0; i--) order = orders.get(i).thenComparing(order);
        found.sort(order);
        if (limit >= 0 && found.size() > limit) found = new ArrayList<>(found.subList(0, (int) limit));
        return new QuerySnapshot(found);
    }

    /** Firestore's order of value types: null, boolean, number, string, array, map. */
    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        if (v instanceof List) return 4;
        return 5;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int byRank = Integer.compare(rank(a), rank(b));
        if (byRank != 0 || a == null) return byRank;
        // Double.compare sorts NaN after every other number in this stub, unlike Firestore, which
        // sorts NaN before all other numbers.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Boolean || a instanceof String) return ((Comparable<Object>) a).compareTo(b);
        if (a instanceof List) {
            List<?> x = (List<?>) a, y = (List<?>) b;
            for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
                int c = compare(x.get(i), y.get(i));
                if (c != 0) return c;
            }
            return Integer.compare(x.size(), y.size());
        }
        // Any two maps compare as equal in this stub, unlike Firestore, which orders maps by their
        // keys and values.
        return 0;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        return a == null ? b == null : a.equals(b);
    }
}
