/*
 * Realm migration that brings stored data from any schema version between 0 and 3 up to version 4,
 * the version App configures. The blocks run in order: each applies one version's changes and
 * bumps oldVersion so the next block fires. Along the way it adds classes and fields and fills the
 * new columns from existing rows.
 */
package com.quarimex.etagcyodvwepowz.migration;

import io.realm.RealmMigration;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;

public class RealmDataMigration implements RealmMigration {

  // Upgrades the schema one version at a time until it reaches the current one.
  @Override
  public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    RealmSchema schema = realm.getSchema();
    if (oldVersion == 0) {
      schema.create("CoordinateData")
          .addField("latitude", double.class)
          .addField("longitude", double.class);
      schema.create("RouteData")
          .addField("id", String.class)
          .addField("name", String.class)
          .addRealmListField("coordinates", schema.get("CoordinateData"));
      // Without this bump the later blocks would not run; a realm stored at version 2 runs only
      // the last two blocks.
      ++oldVersion;
    }

    if (oldVersion == 1) {
      // PlaceLocationData is fetched, not created, so it must already exist in a version 1 schema.
      schema.get("PlaceLocationData")
          .addField("sortOrder", int.class);
      schema.get("RouteData")
          .addField("sortOrder", int.class);
      populateSortOrder(realm, "PlaceLocationData");
      populateSortOrder(realm, "RouteData");
      ++oldVersion;
    }

    if (oldVersion == 2) {
      schema.create("MarkerTypeData")
          .addField("id", int.class)
          .addField("name", String.class);
      schema.create("MarkerData")
          .addField("id", int.class)
          .addField("name", String.class)
          .addField("typeId", int.class)
          .addField("latitude", double.class)
          .addField("longitude", double.class);

      ++oldVersion;
    }

    if (oldVersion == 3) {
      schema.get("CoordinateData")
          .addField("altitude", Double.class);

      schema.get("MarkerTypeData")
          .addField("iconUrl", String.class);
      schema.get("MarkerData")
          .addField("altitude", Double.class);

      setMarkerIconUrls(realm);

      ++oldVersion;
    }
  }


  /**
   * Numbers rows 0 to n-1 in the order findAll returns them, so three stored routes get sortOrder
   * 0, 1 and 2.
   */
  private void populateSortOrder(DynamicRealm realm, String className) {
    RealmResults<DynamicRealmObject> dataSet = realm.where(className).findAll();
    for (int i = 0; i < dataSet.size(); i++) {
      DynamicRealmObject dataObject = dataSet.get(i);
      dataObject.set("sortOrder", Integer.valueOf(i));
    }
  }

  private void setMarkerIconUrls(DynamicRealm realm) {
    RealmResults<DynamicRealmObject> dataSet = realm.where("MarkerTypeData").findAll();
    if (dataSet.isEmpty()) {
      return;
    }

    // Only type ids 1 and 2 get an icon URL; rows with any other id keep iconUrl null.
    for (int i = 0; i < dataSet.size(); i++) {
      DynamicRealmObject dataObject = dataSet.get(i);
      if (dataObject.getInt("id") == 1) {
        dataObject.set("iconUrl", "http://vendor.example/assets/marker_type_1.png");
      } else if (dataObject.getInt("id") == 2) {
        dataObject.set("iconUrl", "http://vendor.example/assets/marker_type_2.png");
      }
    }
  }

}
