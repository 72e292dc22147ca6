/*
 * Stores user places in Realm and exposes each operation as an RxJava Single subscribed on the io
 * scheduler. Each operation builds an OnSubscribe helper that opens a refreshed Realm through
 * openRealm, runs its query or write, emits entities and closes the Realm. A Func1 helper then
 * converts the entities into PlaceLocation models using the shared mapper. The sortOrder field
 * holds each entry's position, and updateOnSubscribe and reorderOnSubscribe call shiftSortOrders
 * to move one entry and shift those between its old and new positions by one.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.google.android.gms.location.places.Place;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.mapper.PlaceLocationMapper;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

import java.util.List;

import io.realm.RealmResults;
import io.realm.Realm;
import rx.Single;
import rx.SingleSubscriber;

public class PlaceRepository {
    /**
     * Every Func1 helper built by the public methods uses this mapper.
     */
    private final PlaceLocationMapper placeLocationMapper;

    public PlaceRepository(PlaceLocationMapper placeLocationMapper) {
        this.placeLocationMapper = placeLocationMapper;
    }

    /**
     * The method is package-private so the OnSubscribe helpers in this package can reach it. Each
     * caller closes the returned Realm in its finally block.
     */
    final Realm openRealm() {
        Realm realm = App.getServiceLocator().getRealm();
        // refresh advances the instance to the latest committed data before any query, so writes
        // made on other threads are visible.
        realm.refresh();
        return realm;
    }

    /**
     * Inserts a  new place into the database.
     *
     * @param place    The place to save to the database.
     * @param name     The name for the place.
     * @param altitude The altitude for the position.
     * @return Returns a Single which emits the saved location when successful.
     */
    public Single<PlaceLocation> addPlace(Place place, String name, double altitude) {
        // subscribeOn moves the insert onto the io scheduler, and the mapper then runs on that
        // thread inside onSuccess.
        return Single.create(InsertPlaceOnSubscribe.create(this, name, place, altitude))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(RecordToLocationMapper.create(placeLocationMapper));
    }

    /**
     * Imports a GPX waypoint as a new place at the end of the list and emits it as a model.
     */
    public Single<PlaceLocation> addLegacyPlace(me.himanshusoni.gpxparser.modal.Waypoint place) {
        return Single.create(InsertLegacyPlaceOnSubscribe.create(this, place))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(InsertedRecordToLocationMapper.create(placeLocationMapper));
    }

    /**
     * Inserts the model as a new entry, and the emitted result carries a new id rather than the
     * model's id.
     */
    public Single<PlaceLocation> insertLocation(PlaceLocation location) {
        return Single.create(InsertLocationOnSubscribe.create(this, location))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(UpdatedRecordToLocationMapper.create(placeLocationMapper));
    }

    /**
     * Rewrites the stored entry whose id matches the model, moves it if its sortOrder changed, and
     * emits the updated model.
     */
    public Single<PlaceLocation> updateLocation(PlaceLocation location) {
        return Single.create(UpdateLocationOnSubscribe.create(this, location))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(UpdatedLocationMapper.create(placeLocationMapper));
    }

    /**
     * This is the shared body for UpdateLocationOnSubscribe, which passes the repository in
     * explicitly.
     */
    static void updateOnSubscribe(PlaceRepository repository, PlaceLocation location,
                                  SingleSubscriber<? super PlaceLocationEntity> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            final Realm realm = repository.openRealm();
            try {
                realm.beginTransaction();
                // findFirst returns null when no entry has this id. The first use of
                // existingEntity then throws, so the transaction is cancelled and onError is
                // called.
                final PlaceLocationEntity existingEntity = realm.where(PlaceLocationEntity.class)
                        .equalTo("id", location.getId())
                        .findFirst();
                // maxIndex is the last valid position: five entries give 4, and an empty table
                // gives -1.
                final int maxIndex = realm.where(PlaceLocationEntity.class).findAll().size() - 1;
                final int currentSortOrder = existingEntity.getSortOrder();
                int newSortOrder = location.getSortOrder();
                // The requested order is clamped: with five entries, 9 becomes 4 and -2 becomes 0.
                if (newSortOrder > maxIndex) {
                    newSortOrder = maxIndex;
                } else if (newSortOrder < 0) {
                    newSortOrder = 0;
                }
                existingEntity.setName(location.getName());
                existingEntity.setAddress(location.getAddress());
                existingEntity.setLatitude(location.getLatitude());
                existingEntity.setLongitude(location.getLongitude());
                existingEntity.setAltitude(location.getAltitude());

                // For example, current 1 and new 3 set the entry to 3 and move the entries at 2
                // and 3 down to 1 and 2.
                if (currentSortOrder != newSortOrder) {
                    repository.shiftSortOrders(realm, currentSortOrder, newSortOrder);
                }

                // The field changes and the order shift commit together, and a failure cancels
                // both.
                realm.commitTransaction();
                subscriber.onSuccess(existingEntity);
            } catch (Throwable e) {
                realm.cancelTransaction();
                subscriber.onError(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }

    /**
     * Moves the entry at startIndex to endIndex and emits only the entries between the two
     * positions, mapped to models.
     */
    public Single<List<PlaceLocation>> reorderLocations(int startIndex, int endIndex) {
        return Single.create(ShiftCall.create(this, startIndex, endIndex))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(ResultsToListMapper.create(placeLocationMapper));
    }

    static void reorderOnSubscribe(PlaceRepository repository, int startIndex, int endIndex,
                                   SingleSubscriber<? super RealmResults<PlaceLocationEntity>> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            Realm realm = repository.openRealm();
            try {
                realm.beginTransaction();

                // Only the rows in the moved range come back, not the full list.
                RealmResults<PlaceLocationEntity> results = repository.shiftSortOrders(realm, startIndex, endIndex);

                realm.commitTransaction();
                // The shifted rows are sorted again by their new sortOrder before they are
                // emitted.
                subscriber.onSuccess(results.sort("sortOrder"));
            } catch (Throwable e) {
                realm.cancelTransaction();
                subscriber.onError(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }

    // Moves the entry at startIndex to endIndex and shifts the entries in between by one.
    private RealmResults<PlaceLocationEntity> shiftSortOrders(Realm realm, int startIndex, int endIndex) {
        // decrement means the moved entry goes to a higher index, so the entries in between each
        // drop by one.
        boolean decrement = endIndex > startIndex;

        // from and to are the low and high bounds of the range in either direction.
        final int from = decrement ? startIndex : endIndex;
        final int to = decrement ? endIndex : startIndex;

        final RealmResults<PlaceLocationEntity> results = realm.where(PlaceLocationEntity.class)
                .greaterThanOrEqualTo("sortOrder", from)
                .lessThanOrEqualTo("sortOrder", to)
                .findAllSorted("sortOrder");
        // index tracks the position of each entity in the sorted range, starting at from.
        int index = from;
        for (PlaceLocationEntity entity : results) {
            if (decrement) {
                // Moving 1 to 3: the entity at 1 becomes 3, the one at 2 becomes 1, and the one at
                // 3 becomes 2.
                if (index == from) {
                    entity.setSortOrder(to);
                } else {
                    entity.setSortOrder(index - 1);
                }
            } else {
                // Moving 3 to 1 gives from 1 and to 3: the entity at 3 becomes 1, the one at 1
                // becomes 2, and the one at 2 becomes 3.
                if (index == to) {
                    entity.setSortOrder(from);
                } else {
                    entity.setSortOrder(index + 1);
                }
            }
            index++;
        }
        return results;
    }

    /**
     * Deletes the entry matching the model's id and emits the entries from its old position
     * onward, after each has moved up by one.
     */
    public Single<List<PlaceLocation>> deleteLocation(PlaceLocation location) {
        return Single.create(RemoveLocationOnSubscribe.create(this, location))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(ReindexResultMapper.create(placeLocationMapper));
    }

    /**
     * Read only: emits the stored entries queried by the sortOrder field, with no transaction.
     */
    public Single<List<PlaceLocation>> getAllLocations() {
        return Single.create(FetchAllOnSubscribe.create(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(SortedResultsMapper.create(placeLocationMapper));
    }

    /**
     * Entries come back in the order of the given ids, and ids with no stored entry are left out.
     */
    public Single<List<PlaceLocation>> getLocationsByIds(String[] locationIds) {
        return Single.create(FilterByIdsOnSubscribe.create(this, locationIds))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(StringFilterMapper.create(placeLocationMapper));
    }
}
