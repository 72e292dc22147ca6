package com.quarimex.etagcyodvwepowz.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.net.Uri;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.place.PlaceRepository;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Database backup to a document and restore from it, as the settings screen runs them. */
@RunWith(RobolectricTestRunner.class)
public class RealmBackupManagerTest {

    @Test
    public void restoreBringsBackTheExportedData() throws Exception {
        PlaceRepository places = App.getServiceLocator().getPathSource();
        RealmBackupManager backup = App.getServiceLocator().getPlaceRepository();
        places.insertLocation(place("Home")).toBlocking().value();
        places.insertLocation(place("Work")).toBlocking().value();

        // the document the user picks, as a document provider would serve it
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/backup.realm");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        ContentResolver resolver = App.getAppContext().getContentResolver();
        shadowOf(resolver).registerOutputStream(document, saved);
        backup.exportRealm(document).await();
        assertTrue(saved.size() > 0);

        places.deleteLocation(places.getAllLocations().toBlocking().value().get(0)).toBlocking().value();
        places.insertLocation(place("Gym")).toBlocking().value();
        assertEquals("[Work, Gym]", names(places.getAllLocations().toBlocking().value()));

        shadowOf(resolver).registerInputStream(document, new ByteArrayInputStream(saved.toByteArray()));
        backup.importRealm(document).await();
        assertEquals("[Home, Work]", names(places.getAllLocations().toBlocking().value()));
    }

    @Test
    public void aMissingBackupLeavesTheDataInPlace() {
        PlaceRepository places = App.getServiceLocator().getPathSource();
        places.insertLocation(place("Home")).toBlocking().value();
        try {
            App.getServiceLocator().getPlaceRepository()
                    .importRealm(Uri.fromFile(new File(App.getAppContext().getCacheDir(), "none.realm"))).await();
            fail();
        } catch (RuntimeException expected) {
            // reported to the subscriber
        }
        assertEquals("[Home]", names(places.getAllLocations().toBlocking().value()));
    }

    private static PlaceLocation place(String name) {
        return PlaceLocation.builder().id("").name(name).address("").latitude(1).longitude(2).altitude(0)
                .sortOrder(0).build();
    }

    private static String names(List<PlaceLocation> places) {
        List<String> names = new ArrayList<>();
        for (PlaceLocation place : places) {
            names.add(place.getName());
        }
        return names.toString();
    }
}
