// Stand-in for io.realm.RealmObjectSchema (realm-android-library 5.x): adds fields to a stored
// class; existing rows get the field's default value.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {

    private final List<Map<String, Object>> rows;

    RealmObjectSchema(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        Object value = null;
        if (fieldType == int.class) {
            value = 0;
        } else if (fieldType == long.class) {
            value = 0L;
        } else if (fieldType == double.class) {
            value = 0.0;
        } else if (fieldType == boolean.class) {
            value = false;
        }
        for (Map<String, Object> row : rows) {
            // A field that already exists is overwritten with the default in every row here,
            // whereas Realm throws IllegalArgumentException for it.
            row.put(fieldName, value);
        }
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        for (Map<String, Object> row : rows) {
            row.put(fieldName, new ArrayList<>());
        }
        return this;
    }
}
