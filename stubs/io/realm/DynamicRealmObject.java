// Stand-in for io.realm.DynamicRealmObject (realm-android-library 5.x): one stored row, read and
// written by field name.
package io.realm;

import java.util.Map;

public class DynamicRealmObject {

    private final Map<String, Object> row;

    DynamicRealmObject(Map<String, Object> row) {
        this.row = row;
    }

    Object get(String fieldName) {
        checkField(fieldName);
        return row.get(fieldName);
    }

    public int getInt(String fieldName) {
        return ((Number) get(fieldName)).intValue();
    }

    public void set(String fieldName, Object value) {
        checkField(fieldName);
        row.put(fieldName, value);
    }

    private void checkField(String fieldName) {
        if (!row.containsKey(fieldName)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
    }
}
