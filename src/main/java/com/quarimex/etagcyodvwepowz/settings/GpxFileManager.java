package com.quarimex.etagcyodvwepowz.settings;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

import me.himanshusoni.gpxparser.GPXParser;
import me.himanshusoni.gpxparser.GPXWriter;
import me.himanshusoni.gpxparser.modal.GPX;

import rx.Completable;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Reads and writes GPX documents through content Uris, i.e. the documents the user picks with the
 * system file picker. Both run on the io scheduler.
 */
public class GpxFileManager {

    private final Context context;

    public GpxFileManager(Context context) {
        this.context = context;
    }

    public Single<GPX> readGpx(Uri uri) {
        return Single.fromCallable(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new FileNotFoundException("Cannot open " + uri);
                }
                return new GPXParser().parseGPX(in);
            }
        }).subscribeOn(Schedulers.io());
    }

    public Completable writeGpx(GPX gpx, Uri uri) {
        return Completable.fromCallable(() -> {
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                if (out == null) {
                    throw new FileNotFoundException("Cannot open " + uri);
                }
                new GPXWriter().writeGPX(gpx, out);
            }
            return null;
        }).subscribeOn(Schedulers.io());
    }
}
