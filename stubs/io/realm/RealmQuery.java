// Stand-in for io.realm.RealmQuery (realm-android-library 5.x): filters over a snapshot of a
// table's rows; fields are read by name (entity fields or DynamicRealmObject values).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return keep(fieldName, 0, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return keep(fieldName, 0, value);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return keep(fieldName, 1, value);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return keep(fieldName, 2, value);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return keep(fieldName, -2, value);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return keep(fieldName, 2, from).keep(fieldName, -2, to);
    }

    /** how: 0 equal, 1 greater, 2 greater or equal, -2 less or equal. */
    private RealmQuery<E> keep(String fieldName, int how, Object value) {
        List<E> kept = new ArrayList<>();
        for (E row : rows) {
            Object current = valueOf(row, fieldName);
            boolean match;
            if (how == 0) {
                // A value whose type differs from the field's simply fails to match here, whereas
                // Realm throws IllegalArgumentException for the type mismatch.
                match = Objects.equals(current, value);
            } else {
                // A field that is not numeric fails with ClassCastException here, whereas Realm
                // throws IllegalArgumentException.
                int order = current == null ? -1 : Double.compare(((Number) current).doubleValue(), ((Number) value).doubleValue());
                match = how == 1 ? order > 0 : how == 2 ? order >= 0 : current != null && order <= 0;
            }
            if (match) {
                kept.add(row);
            }
        }
        rows.clear();
        rows.addAll(kept);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAll().sort(fieldName);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return rows.size();
    }

    /** Long for integer fields, Double otherwise; null when no row matches. */
    public Number max(String fieldName) {
        Number max = null;
        for (E row : rows) {
            // A field that is not numeric also gives ClassCastException here, not Realm's
            // IllegalArgumentException.
            Number value = (Number) valueOf(row, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        if (max == null) {
            return null;
        }
        return max instanceof Double || max instanceof Float ? (Number) max.doubleValue() : (Number) max.longValue();
    }

    static Object valueOf(Object row, String fieldName) {
        if (row instanceof DynamicRealmObject) {
            return ((DynamicRealmObject) row).get(fieldName);
        }
        try {
            Field field = row.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + row.getClass().getSimpleName());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
