package com.quarimex.etagcyodvwepowz.settings;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.realm.DynamicRealm;
import io.realm.RealmConfiguration;
import rx.Completable;
import rx.schedulers.Schedulers;

/**
 * Copies the database file to or from a document the user picked. After an import the app must be
 * restarted so every screen reads the restored data.
 */
public class RealmBackupManager {

    /**
     * Realm's default file name, in the app's files dir.
     */
    private static final String REALM_FILE_NAME = "default.realm";

    private final Context context;

    public RealmBackupManager(Context context) {
        this.context = context;
    }

    public Completable exportRealm(Uri uri) {
        return Completable.fromCallable(() -> {
            try (InputStream in = new FileInputStream(getRealmFile());
                 OutputStream out = open(context.getContentResolver().openOutputStream(uri), uri)) {
                copy(in, out);
            }
            return null;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Writes to a temporary file first and opens it as a Realm, so a failed read or a file that is
     * not a database leaves the current database in place.
     */
    public Completable importRealm(Uri uri) {
        return Completable.fromCallable(() -> {
            File target = getRealmFile();
            File temp = new File(target.getPath() + ".import");
            try (InputStream in = open(context.getContentResolver().openInputStream(uri), uri);
                 OutputStream out = new FileOutputStream(temp)) {
                copy(in, out);
            }
            try {
                DynamicRealm.getInstance(new RealmConfiguration.Builder().name(temp.getName()).build()).close();
            } catch (RuntimeException e) {
                temp.delete();
                throw e;
            }
            if (!temp.renameTo(target)) {
                temp.delete();
                throw new IOException("Cannot replace " + target);
            }
            return null;
        }).subscribeOn(Schedulers.io());
    }

    private File getRealmFile() {
        return new File(context.getFilesDir(), REALM_FILE_NAME);
    }

    private static <T> T open(T stream, Uri uri) throws FileNotFoundException {
        if (stream == null) {
            throw new FileNotFoundException("Cannot open " + uri);
        }
        return stream;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }
}
