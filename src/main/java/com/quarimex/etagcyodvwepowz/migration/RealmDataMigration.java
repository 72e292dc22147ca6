package com.quarimex.etagcyodvwepowz.migration;

import io.realm.af;
import io.realm.am;
import io.realm.an;
import io.realm.h;
import io.realm.i;

public class RealmDataMigration implements af {

  // Upgrades the schema one version at a time until it reaches the current one.
  @Override
  public void a(h realm, long oldVersion, long newVersion) {
    an schema = realm.k();
    if (oldVersion == 0) {
      schema.b("CoordinateData")
          .a("latitude", double.class)
          .a("longitude", double.class);
      schema.b("RouteData")
          .a("id", String.class)
          .a("name", String.class)
          .a("coordinates", schema.a("CoordinateData"));
      ++oldVersion;
    }

    if (oldVersion == 1) {
      schema.a("PlaceLocationData")
          .a("sortOrder", int.class);
      schema.a("RouteData")
          .a("sortOrder", int.class);
      // sortOrder is filled right after it is added in this block, so existing rows get distinct
      // positions rather than all sharing one value.
      populateSortOrder(realm, "PlaceLocationData");
      populateSortOrder(realm, "RouteData");
      ++oldVersion;
    }

    if (oldVersion == 2) {
      schema.b("MarkerTypeData")
          .a("id", int.class)
          .a("name", String.class);
      schema.b("MarkerData")
          .a("id", int.class)
          .a("name", String.class)
          .a("typeId", int.class)
          .a("latitude", double.class)
          .a("longitude", double.class);

      ++oldVersion;
    }

    // This block extends classes that blocks 0 and 2 set up, so it must stay after them.
    if (oldVersion == 3) {
      schema.a("CoordinateData")
          .a("altitude", Double.class);

      schema.a("MarkerTypeData")
          .a("iconUrl", String.class);
      schema.a("MarkerData")
          .a("altitude", Double.class);

      setMarkerIconUrls(realm);

      ++oldVersion;
    }
  }


  /**
   * Writes each object's index in the result as its sortOrder; with three rows they get 0, 1 and
   * 2, and an empty result writes nothing.
   */
  private void populateSortOrder(h realm, String className) {
    am<i> dataSet = realm.a(className).b();
    for (int i = 0; i < dataSet.size(); i++) {
      i dataObject = dataSet.a(i);
      dataObject.a("sortOrder", Integer.valueOf(i));
    }
  }

  private void setMarkerIconUrls(h realm) {
    am<i> dataSet = realm.a("MarkerTypeData").b();
    if (dataSet.isEmpty()) {
      return;
    }

    for (int i = 0; i < dataSet.size(); i++) {
      i dataObject = dataSet.a(i);
      // Only ids 1 and 2 get an iconUrl; rows with any other id are left untouched.
      if (dataObject.a("id") == 1) {
        dataObject.a("iconUrl", (Object) "http://vendor.example/assets/marker_type_1.png");
      } else if (dataObject.a("id") == 2) {
        dataObject.a("iconUrl", (Object) "http://vendor.example/assets/marker_type_2.png");
      }
    }
  }

}
