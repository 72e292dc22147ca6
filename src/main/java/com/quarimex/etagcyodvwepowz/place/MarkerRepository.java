package com.quarimex.etagcyodvwepowz.place;

import android.util.Pair;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.entity.MarkerTypeEntity;
import com.quarimex.etagcyodvwepowz.entity.TrafficEntity;
import com.quarimex.etagcyodvwepowz.mapper.MarkerTypeMapper;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.lorriren.location.net.data.MarkerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.Single;

/**
 * An object that stores or retrieves markers
 */
public class MarkerRepository {

    /**
     * Shared with the static helpers below, which use it to turn stored entities into MarkerType
     * values.
     */
    final MarkerTypeMapper converter;
    public MarkerRepository(MarkerTypeMapper converter) {
        this.converter = converter;
    }

    /**
     * Each helper takes one instance from here and closes it in its finally block, so every call
     * must be paired with close().
     */
    final io.realm.Realm getRealm() {
        io.realm.Realm realm = App.getServiceLocator().getRealm();
        realm.refresh();
        return realm;
    }

    /**
     * @return stream that emits, for every marker type that has markers, the key
     * "typeId_" + type id mapped to the highest marker id of that type
     */
    public Single<Map<String, String>> loadTypeIdMap() {
        return Single.create(TypeIdMapSingleCallback.create(this))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * When the subscriber has already unsubscribed, nothing runs and the database is not opened.
     * Types without markers get no key, so the map can be empty.
     */
    static void loadTypeIdMapOnSubscribe(MarkerRepository repository, rx.SingleSubscriber subscriber) {
        if (!subscriber.isUnsubscribed()) {
            io.realm.Realm realm = repository.getRealm();
            try {
                Map<String, String> map = new HashMap<>();
                for (MarkerTypeEntity entity : realm.where(MarkerTypeEntity.class).findAllSorted("id")) {
                    Number maxId = realm.where(TrafficEntity.class)
                            .equalTo("typeId", Integer.valueOf(entity.getId())).max("id");
                    // A null result leaves this type out of the map, so callers must treat a
                    // missing key as a type with no markers.
                    if (maxId != null) {
                        // For type id 3 and a result of 1000000004, the entry is "typeId_3" ->
                        // "1000000004".
                        map.put("typeId_" + entity.getId(), String.valueOf(maxId));
                    }
                }
                subscriber.onSuccess(map);
            } catch (Throwable e) {
                subscriber.onError(e);
            } finally {
                // The handle is closed on success and on failure. The subscriber is unsubscribed
                // after that, so each subscription gets one value or one error.
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }

    /**
     * @return stream that emits the highest marker id of the given marker type, or 0 if it has no markers
     */
    public Single<Integer> findMarkerId(int typeId) {
        return Single.create(MarkerIdSingleCallback.create(this, typeId))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * A null result is emitted as 0, so a type with no markers and an unknown type id give the
     * same answer.
     */
    static void findMarkerIdOnSubscribe(MarkerRepository repository, int typeId, rx.SingleSubscriber subscriber) {
        if (!subscriber.isUnsubscribed()) {
            io.realm.Realm realm = repository.getRealm();
            try {
                Number maxId = realm.where(TrafficEntity.class)
                        .equalTo("typeId", Integer.valueOf(typeId)).max("id");
                subscriber.onSuccess(Integer.valueOf(maxId == null ? 0 : maxId.intValue()));
            } catch (Throwable e) {
                subscriber.onError(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }

    /**
     * Create a new marker type with the provided name and icon
     * @param name the name
     * @param icon the icon url
     * @return stream that emits the marker type
     */
    public Single<MarkerType> addMarkerType(String name, String icon){
        return Single.create(MarkerTypeAddSingleCallback.create(this, name, icon))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(NewMarkerTypeMapper.create(this));
    }

    /**
     * The new id is one above the query result, or 1 when the result is null. A result of 7 gives
     * id 8.
     */
    static void addMarkerTypeOnSubscribe(MarkerRepository repository, String name, String icon, rx.SingleSubscriber subscriber) {
        if (!subscriber.isUnsubscribed()) {
            io.realm.Realm realm = repository.getRealm();
            try {
                realm.beginTransaction();
                Number maxId = realm.where(MarkerTypeEntity.class).max("id");
                MarkerTypeEntity entity = realm.createObject(MarkerTypeEntity.class);
                entity.setId(maxId == null ? 1 : maxId.intValue() + 1);
                entity.setName(name);
                entity.setIconUrl(icon);
                realm.commitTransaction();
                subscriber.onSuccess(entity);
            } catch (Throwable e) {
                subscriber.onError(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }

    // a newly created marker type has no markers yet
    static MarkerType toNewMarkerType(MarkerRepository repository, MarkerTypeEntity entity) {
        return repository.converter.toMarkerType(entity, 0L);
    }

    /**
     * Save the data of multiple marker types, creating the ones that don't exist yet
     * @param types the marker types to save
     * @return stream that emits a copy of the saved marker types
     */
    public Single<List<MarkerType>> saveMarkerTypes(List<MarkerType> types) {
        return Single.create(MarkerTypesSaveSingleCallback.create(this, types))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(SavedMarkerTypesMapperFunction.create(converter));
    }

    /**
     * Existing types are kept as stored, and their name and icon url are not overwritten. Only ids
     * that are not found are created from the incoming values. Output order follows input order.
     */
    static void saveMarkerTypesOnSubscribe(MarkerRepository repository, List<MarkerType> types, rx.SingleSubscriber subscriber) {
        if (!subscriber.isUnsubscribed()) {
            io.realm.Realm realm = repository.getRealm();
            try {
                realm.beginTransaction();
                List<Pair<MarkerTypeEntity, Long>> list = new ArrayList<>();
                for (MarkerType type : types) {
                    MarkerTypeEntity entity = realm.where(MarkerTypeEntity.class)
                            .equalTo("id", Integer.valueOf(type.getId())).findFirst();
                    if (entity == null) {
                        MarkerTypeEntity created = realm.createObject(MarkerTypeEntity.class);
                        created.setId(type.getId());
                        created.setName(type.getName());
                        created.setIconUrl(type.getIconUrl());
                        // The count comes from the incoming MarkerType and is not recounted from
                        // stored markers. The same holds for existing types below.
                        list.add(Pair.create(created, Long.valueOf(type.getCount())));
                        continue;
                    }
                    list.add(Pair.create(entity, Long.valueOf(type.getCount())));
                }
                realm.commitTransaction();
                subscriber.onSuccess(list);
            } catch (Throwable e) {
                subscriber.onError(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }

    /**
     * Save the data of multiple markers
     * @param type the id of the marker type to associate with the markers
     * @param data the markers to save
     * @return stream that emits a completion event when finished
     */
    public Completable saveMarkers(int type, List<me.himanshusoni.gpxparser.modal.Waypoint> data){
        return Completable.create(MarkersSaveCompletableCallback.create(this, data, type))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * This helper never checks for or triggers unsubscription. It always signals either completion
     * or an error.
     */
    static void saveMarkersOnSubscribe(MarkerRepository repository, List<me.himanshusoni.gpxparser.modal.Waypoint> points, int type, rx.CompletableSubscriber subscriber) {
        // new markers get ids of at least 1000000000
        int minId = 1000000000;
        io.realm.Realm realm = repository.getRealm();
        try {
            realm.beginTransaction();
            Number maxId = realm.where(TrafficEntity.class).max("id");
            int candidate;
            if (maxId == null) {
                candidate = 1;
            } else {
                candidate = maxId.intValue() + 1;
            }
            // If the query gives null or 41, numbering starts at 1000000000. If it gives
            // 1000000007, it starts at 1000000008. Points then take consecutive ids in list order.
            // An empty list creates nothing but still completes.
            int nextId = candidate >= minId ? candidate : minId;
            for (me.himanshusoni.gpxparser.modal.Waypoint point : points) {
                TrafficEntity entity = realm.createObject(TrafficEntity.class);
                entity.setId(nextId);
                entity.setTypeId(type);
                // Only position and altitude are copied. Markers stored here get no name, unlike
                // those from copyMarkerData.
                entity.setLatitude(point.getLatitude());
                entity.setLongitude(point.getLongitude());
                entity.setAltitude(Double.valueOf(point.getElevation()));
                nextId++;
            }
            realm.commitTransaction();
            subscriber.onCompleted();
        } catch (Throwable e) {
            subscriber.onError(e);
        } finally {
            realm.close();
        }
    }

    /**
     * Prepopulate the database with marker types if there are none
     * @return stream that emits a completion event when finished
     */
    public Completable createDefaultMarkerTypes(){
        return Completable.create(DefaultMarkerTypesCompletableCallback.create(this))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    static void createDefaultMarkerTypesOnSubscribe(MarkerRepository repository, rx.CompletableSubscriber subscriber) {
        io.realm.Realm realm = repository.getRealm();
        try {
            // Seeding happens only when this result is empty. Otherwise the stream completes
            // without writing anything.
            if (realm.where(MarkerTypeEntity.class).findAll().isEmpty()) {
                realm.beginTransaction();
                MarkerTypeEntity landmark = realm.createObject(MarkerTypeEntity.class);
                landmark.setId(1);
                landmark.setName("Landmark");
                landmark.setIconUrl("http://static.example/assets/marker_type_1.png");
                MarkerTypeEntity recreationalArea = realm.createObject(MarkerTypeEntity.class);
                recreationalArea.setId(2);
                recreationalArea.setName("Recreational Area");
                recreationalArea.setIconUrl("http://static.example/assets/marker_type_2.png");
                realm.commitTransaction();
            }
            subscriber.onCompleted();
        } catch (Throwable e) {
            subscriber.onError(e);
        } finally {
            realm.close();
        }
    }

    /**
     * Change the properties of the marker type with the provided id
     * @param id the id of the marker type to edit
     * @param name the new name
     * @param icon the new icon url
     * @return stream that emits a copy of the updated marker type
     */
    public Single<MarkerType> updateMarkerType(int id, String name, String icon) {
        return Single.create(MarkerTypeUpdateSingleCallback.create(this, id, name, icon))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(PairToResultMapper.create(this));
    }

    /**
     * If the id is not found, the lookup gives null and the setter throws. That error is reported
     * through the subscriber.
     */
    static void updateMarkerTypeOnSubscribe(MarkerRepository repository, int id, String name, String icon, rx.SingleSubscriber subscriber) {
        if (!subscriber.isUnsubscribed()) {
            io.realm.Realm realm = repository.getRealm();
            try {
                realm.beginTransaction();
                MarkerTypeEntity entity = realm.where(MarkerTypeEntity.class)
                        .equalTo("id", Integer.valueOf(id)).findFirst();
                entity.setName(name);
                entity.setIconUrl(icon);
                realm.commitTransaction();
                // The count is read after the write, in the pair shape that pairToMarkerType
                // expects.
                subscriber.onSuccess(Pair.create(entity,
                        Long.valueOf(realm.where(TrafficEntity.class)
                        .equalTo("typeId", Integer.valueOf(entity.getId())).count())));
            } catch (Throwable e) {
                realm.cancelTransaction();
                subscriber.onError(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }

    // the pair holds the marker type entity and its marker count
    static MarkerType pairToMarkerType(MarkerRepository repository, Pair pair) {
        return repository.converter.toMarkerType((MarkerTypeEntity) pair.first, ((Long) pair.second).longValue());
    }

    /**
     * Delete all markers of the provided marker type
     * @param type marker type whose markers are deleted
     * @return stream that emits a completion event when finished
     */
    public Completable deleteMarkersOfType(MarkerType type){
        return Completable.create(MarkerClearCompletableCallback.create(this, type))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    static void deleteMarkersOfTypeOnSubscribe(MarkerRepository repository, MarkerType type, rx.CompletableSubscriber subscriber) {
        io.realm.Realm realm = repository.getRealm();
        try {
            realm.beginTransaction();
            realm.where(TrafficEntity.class).equalTo("typeId", Integer.valueOf(type.getId())).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            subscriber.onCompleted();
        } catch (Throwable e) {
            realm.cancelTransaction();
            subscriber.onError(e);
        } finally {
            realm.close();
        }
    }

    /**
     * Delete the provided marker type and its markers
     * @param type marker type to delete
     * @return stream that emits a completion event when finished
     */
    public Completable deleteMarkerType(MarkerType type){
        return Completable.create(MarkerTypeDeleteCompletableCallback.create(this, type))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Markers are removed before the type itself, inside the same transaction, so no marker is
     * left with this type id. If the type is missing, the lookup gives null, deleteFromRealm()
     * throws and the catch reports it.
     */
    static void deleteMarkerTypeOnSubscribe(MarkerRepository repository, MarkerType type, rx.CompletableSubscriber subscriber) {
        io.realm.Realm realm = repository.getRealm();
        try {
            realm.beginTransaction();
            realm.where(TrafficEntity.class).equalTo("typeId", Integer.valueOf(type.getId())).findAll().deleteAllFromRealm();
            realm.where(MarkerTypeEntity.class)
                    .equalTo("id", Integer.valueOf(type.getId())).findFirst().deleteFromRealm();
            realm.commitTransaction();
            subscriber.onCompleted();
        } catch (Throwable e) {
            realm.cancelTransaction();
            subscriber.onError(e);
        } finally {
            realm.close();
        }
    }

    /**
     * @return stream that emits the current marker types in the database
     */
    public Single<List<MarkerType>> loadMarkerTypesWithCounts() {
        return Single.create(MarkerTypesSingleCallback.create(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(MarkerTypeListMapperFunction.create(converter));
    }

    /**
     * Each pair holds a type entity and the number from its marker query, the same shape
     * pairToMarkerType reads.
     */
    static void loadMarkerTypesWithCountsOnSubscribe(MarkerRepository repository, rx.SingleSubscriber subscriber) {
        if (!subscriber.isUnsubscribed()) {
            io.realm.Realm realm = repository.getRealm();
            try {
                io.realm.RealmResults<MarkerTypeEntity> types = realm.where(MarkerTypeEntity.class).findAllSorted("id");
                List<Pair<MarkerTypeEntity, Long>> list = new ArrayList<>();
                for (MarkerTypeEntity entity : types) {
                    list.add(Pair.create(entity,
                            Long.valueOf(realm.where(TrafficEntity.class)
                            .equalTo("typeId", Integer.valueOf(entity.getId())).count())));
                }
                subscriber.onSuccess(list);
            } catch (Throwable e) {
                subscriber.onError(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }

    /**
     * Build a route from the markers of the marker type with the given id
     * @param id the id of the marker type
     * @return stream that emits the route
     */
    public Single<Route> loadRoute(int id) {
        return Single.create(MarkerRouteSingleCallback.create(this, id))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * If the type is missing, the entity is null and building the route throws. The error goes to
     * the subscriber.
     */
    static void loadRouteOnSubscribe(MarkerRepository repository, int id, rx.SingleSubscriber subscriber) {
        if (!subscriber.isUnsubscribed()) {
            io.realm.Realm realm = repository.getRealm();
            try {
                MarkerTypeEntity entity = realm.where(MarkerTypeEntity.class)
                        .equalTo("id", Integer.valueOf(id)).findFirst();
                io.realm.RealmResults<TrafficEntity> markers = realm.where(TrafficEntity.class)
                        .equalTo("typeId", Integer.valueOf(id)).findAllSorted("id");
                List<Coordinate> coordinates = new ArrayList<>();
                for (TrafficEntity marker : markers) {
                    coordinates.add(Coordinate.builder().setLatitude(marker.getLatitude())
                            .setLongitude(marker.getLongitude()).setAltitude(marker.getAltitude()).build());
                }
                // Id -1 ties the route to no stored route. Coordinates keep the order of the
                // marker query.
                subscriber.onSuccess(Route.builder().id("-1").name(entity.getName())
                        .coordinates(coordinates).sortOrder(-1).build());
            } catch (Throwable e) {
                subscriber.onError(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }

    /**
     * Opens no transaction and never closes the realm, so the caller owns those steps. The id from
     * data is kept as is, outside the 1000000000 numbering saveMarkers uses, and altitude stays
     * unset.
     */
    public void copyMarkerData(io.realm.Realm realm, MarkerData data, int type) {
        TrafficEntity entity = realm.createObject(TrafficEntity.class);
        entity.setId(data.id);
        entity.setName(data.name);
        entity.setTypeId(type);
        entity.setLatitude(data.latitude);
        entity.setLongitude(data.longitude);
    }

}
