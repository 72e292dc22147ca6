// Stand-in for io.realm.Realm (realm-android-library 5.x). Realm's native core does not run on a
// JVM, so this keeps one shared store per file per process: typed rows are plain entity objects,
// saved after every commit as a Java-serialised map of tables of rows into the configured file
// under the app's files dir (default.realm), together with the schema version.
package io.realm;

import android.content.Context;

import io.realm.annotations.RealmClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements java.io.Closeable {

    private static File defaultDirectory;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    /** A process start: stores are read again from their files when next opened. */
    public static synchronized void init(Context context) {
        defaultDirectory = context.getFilesDir();
        STORES.clear();
    }

    static synchronized File defaultDirectory() {
        if (defaultDirectory == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return defaultDirectory;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first");
        }
        // Each call makes a new instance, while Realm returns the same one again on one thread and
        // counts references.
        return new Realm(Store.open(configuration));
    }

    /** The file is rewritten whole on every commit, so there is nothing to reclaim; false while open. */
    public static synchronized boolean compactRealm(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.getPath());
        return store == null || store.openCount == 0;
    }

    /** The instances of the file that are open now, on every thread. */
    public static synchronized int getGlobalInstanceCount(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.getPath());
        return store == null ? 0 : store.openCount;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        synchronized (store) {
            // The rows are copied now, so later adds and removals are not seen, unlike Realm,
            // whose queries run when executed and whose results stay live.
            return new RealmQuery<>(new ArrayList<>((List<E>) store.table(clazz)));
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        try {
            return copyToRealm(clazz.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Registers the given object itself as the stored row. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (store) {
            // Realm stores a managed copy, leaves the argument unmanaged and throws on a duplicate
            // primary key; here the argument itself becomes the row, even with a duplicate key,
            // and edits made to it later reach the next commit.
            store.table(object.getClass()).add(object);
            object.store = store;
        }
        return object;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        synchronized (store) {
            store.snapshot = store.dump();
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        try {
            synchronized (store) {
                store.data = store.dump();
                store.snapshot = null;
                store.save();
            }
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    public void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        synchronized (store) {
            store.data = store.snapshot;
            store.snapshot = null;
            // Objects handed out earlier keep their edited values and drop out of the store, and
            // the next read builds fresh ones from the snapshot; in Realm, held objects revert and
            // ones created in the transaction become invalid.
            store.live.clear();
        }
        inTransaction = false;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Every instance reads the one shared store, so it is always up to date. */
    public void refresh() {
        checkOpen();
    }

    public void setAutoRefresh(boolean autoRefresh) {
        // The argument is ignored; Realm throws when auto-refresh is turned on for a thread with
        // no Looper.
        checkOpen();
    }

    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
        synchronized (Realm.class) {
            store.openCount--;
        }
    }

    private void checkOpen() {
        // Only closing is checked; Realm also throws when an instance is used from a thread other
        // than its own.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** The rows of one file: persisted form (maps by class name) plus the typed objects in use. */
    static final class Store {
        final RealmConfiguration configuration;
        final File file;
        final ReentrantLock writeLock = new ReentrantLock();
        final Map<String, List<RealmObject>> live = new HashMap<>();
        Map<String, List<Map<String, Object>>> data;
        Map<String, List<Map<String, Object>>> snapshot;
        long version;
        int openCount;
        private long stamp;

        Store(RealmConfiguration configuration) {
            this.configuration = configuration;
            this.file = new File(configuration.getPath());
        }

        static Store open(RealmConfiguration configuration) {
            synchronized (Realm.class) {
                // A second configuration for the same path is not compared with the first, where
                // Realm throws when they differ.
                Store store = STORES.get(configuration.getPath());
                if (store == null) {
                    store = new Store(configuration);
                    STORES.put(configuration.getPath(), store);
                    store.load();
                } else if (!store.writeLock.isLocked() && store.stamp != stampOf(store.file)) {
                    // the file was replaced from outside (a restored backup): read it again
                    synchronized (store) {
                        store.load();
                    }
                }
                store.openCount++;
                return store;
            }
        }

        private void load() {
            live.clear();
            long target = configuration.getSchemaVersion();
            if (!file.exists()) {
                data = new LinkedHashMap<>();
                version = target;
                save();
                return;
            }
            read();
            if (version > target) {
                throw new IllegalArgumentException("Provided schema version " + target
                        + " is less than last set version " + version + ".");
            }
            if (version < target) {
                if (configuration.getMigration() == null) {
                    // Realm throws RealmMigrationNeededException in this case rather than
                    // IllegalStateException.
                    throw new IllegalStateException("Migration is required due to schema version "
                            + version + " < " + target + ", but no migration is set");
                }
                configuration.getMigration().migrate(new DynamicRealm(this), version, target);
                version = target;
                save();
            }
            stamp = stampOf(file);
        }

        /** The rows and the schema version as the file holds them; a file in another form is refused. */
        @SuppressWarnings("unchecked")
        void read() {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                Map<String, Object> root = (Map<String, Object>) in.readObject();
                data = (Map<String, List<Map<String, Object>>>) root.get("tables");
                version = ((Number) root.get("version")).longValue();
            } catch (IOException | ClassNotFoundException | RuntimeException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }

        void save() {
            Map<String, Object> root = new HashMap<>();
            root.put("version", version);
            root.put("tables", data);
            File temp = new File(file.getPath() + ".tmp");
            file.getParentFile().mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
                out.writeObject(root);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
            if (!temp.renameTo(file)) {
                throw new IllegalStateException("Cannot write " + file);
            }
            stamp = stampOf(file);
        }

        private static long stampOf(File file) {
            return file.lastModified() * 31 + file.length();
        }

        /** The typed rows of a class, built from the stored maps on first use. */
        List<RealmObject> table(Class<?> type) {
            String name = tableName(type);
            List<RealmObject> rows = live.get(name);
            if (rows == null) {
                rows = new ArrayList<>();
                List<Map<String, Object>> stored = data.get(name);
                if (stored != null) {
                    for (Map<String, Object> row : stored) {
                        RealmObject object = (RealmObject) fromMap(type, row);
                        object.store = this;
                        rows.add(object);
                    }
                }
                live.put(name, rows);
            }
            return rows;
        }

        synchronized void remove(RealmObject object) {
            List<RealmObject> rows = table(object.getClass());
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    object.store = null;
                    return;
                }
            }
        }

        /** The persisted form of every table, typed rows written back into maps. */
        Map<String, List<Map<String, Object>>> dump() {
            Map<String, List<Map<String, Object>>> out = new LinkedHashMap<>(data);
            for (Map.Entry<String, List<RealmObject>> entry : live.entrySet()) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (RealmObject object : entry.getValue()) {
                    rows.add(toMap(object));
                }
                out.put(entry.getKey(), rows);
            }
            return out;
        }

        static String tableName(Class<?> type) {
            RealmClass realmClass = type.getAnnotation(RealmClass.class);
            return realmClass != null && !realmClass.name().isEmpty() ? realmClass.name() : type.getSimpleName();
        }

        private static List<Field> fields(Class<?> type) {
            List<Field> fields = new ArrayList<>();
            for (Field field : type.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        }

        @SuppressWarnings("unchecked")
        private static Object fromMap(Class<?> type, Map<String, Object> row) {
            try {
                Object object = type.newInstance();
                for (Field field : fields(type)) {
                    Object value = row.get(field.getName());
                    if (value instanceof List) {
                        Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType())
                                .getActualTypeArguments()[0];
                        RealmList<Object> list = new RealmList<>();
                        for (Object item : (List<Object>) value) {
                            list.add(fromMap(element, (Map<String, Object>) item));
                        }
                        value = list;
                    }
                    if (value != null) {
                        field.set(object, value);
                    }
                }
                return object;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Map<String, Object> toMap(Object object) {
            Map<String, Object> row = new LinkedHashMap<>();
            try {
                for (Field field : fields(object.getClass())) {
                    Object value = field.get(object);
                    if (value instanceof List) {
                        // Listed objects are kept as copies inside the row, not as links, so one
                        // object in two lists is saved twice and read back as two objects.
                        ArrayList<Object> list = new ArrayList<>();
                        for (Object item : (List<?>) value) {
                            list.add(toMap(item));
                        }
                        value = list;
                    }
                    row.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return row;
        }
    }
}
