package com.quarimex.etagcyodvwepowz.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.place.PlaceRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A restore from a document that cannot be read leaves the data in place (SettingsActivityTest covers backup and restore). */
@RunWith(RobolectricTestRunner.class)
public class RealmBackupManagerTest {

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
