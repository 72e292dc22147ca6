package com.quarimex.etagcyodvwepowz.place;

import com.google.android.gms.location.places.Place;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.mapper.PlaceLocationMapper;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

import java.util.List;

import io.realm.am;
import io.realm.x;
import rx.Single;
import rx.ac;

/**
 * Stores saved places. Each public method returns a Single that does its work only when
 * subscribed, then maps stored entities to PlaceLocation models with the given mapper.
 */
public class PlaceRepository {
    private final PlaceLocationMapper dataSource;

    public PlaceRepository(PlaceLocationMapper dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Every caller closes the returned handle in a finally block, once per call of this method.
     */
    final x openRealm() {
        App.getServiceLocator().getRealm().a();
        return App.getServiceLocator().getRealm();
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
        return Single.a(InsertPlaceOnSubscribe.create(this, name, place, altitude))
                .b(rx.g.a_2.b())
                .b(RecordToLocationMapper.create(dataSource));
    }

    /**
     * Same insert path as addPlace, but the fields come from a legacy place object and the address
     * goes through StringUtils.nullToEmpty.
     */
    public Single<PlaceLocation> addLegacyPlace(com.e.a.b.l place) {
        return Single.a(InsertLegacyPlaceOnSubscribe.create(this, place))
                .b(rx.g.a_2.b())
                .b(InsertedRecordToLocationMapper.create(dataSource));
    }

    /**
     * Copies the model's fields under a new random id. The model's own id and sortOrder are
     * ignored, and the entry is placed at a newly computed order.
     */
    public Single<PlaceLocation> insertLocation(PlaceLocation location) {
        return Single.a(InsertLocationOnSubscribe.create(this, location))
                .b(rx.g.a_2.b())
                .b(UpdatedRecordToLocationMapper.create(dataSource));
    }

    /**
     * Finds the entry by the model's id, overwrites name, address and coordinates, then moves it
     * to the model's clamped sort order.
     */
    public Single<PlaceLocation> updateLocation(PlaceLocation location) {
        return Single.a(UpdateLocationOnSubscribe.create(this, location))
                .b(rx.g.a_2.b())
                .b(UpdatedLocationMapper.create(dataSource));
    }

    /**
     * Subscribe body for updateLocation. It does nothing if the subscriber has already
     * unsubscribed.
     */
    static void updateOnSubscribe(PlaceRepository repository, PlaceLocation location,
                                  ac<? super PlaceLocationEntity> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            final x realm = repository.openRealm();
            try {
                realm.c();
                final PlaceLocationEntity existingEntity = realm.b(PlaceLocationEntity.class)
                        .a("id", location.getId())
                        .c();
                // Highest valid order, assuming orders run from 0 to count-1 without gaps.
                final int maxIndex = realm.b(PlaceLocationEntity.class).b().size() - 1;
                final int currentSortOrder = existingEntity.getSortOrder();
                int newSortOrder = location.getSortOrder();
                // Clamps into range. With 5 entries, a requested order of 9 becomes 4 and -2
                // becomes 0.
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

                // sortOrder is never set directly here. shiftSortOrders moves the entry holding
                // currentSortOrder, which is this one, to newSortOrder and shifts the entries
                // between them.
                if (currentSortOrder != newSortOrder) {
                    repository.shiftSortOrders(realm, currentSortOrder, newSortOrder);
                }

                realm.d();
                subscriber.a(existingEntity);
            } catch (Throwable e) {
                realm.e();
                subscriber.a(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }

    /**
     * Emits only the entries whose orders fall between the two indexes after the move. Other
     * entries are left untouched.
     */
    public Single<List<PlaceLocation>> reorderLocations(int startIndex, int endIndex) {
        return Single.a(ShiftCall.create(this, startIndex, endIndex))
                .b(rx.g.a_2.b())
                .b(ResultsToListMapper.create(dataSource));
    }

    static void reorderOnSubscribe(PlaceRepository repository, int startIndex, int endIndex,
                                   ac<? super am<PlaceLocationEntity>> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            x realm = repository.openRealm();
            try {
                realm.c();

                am<PlaceLocationEntity> results = repository.shiftSortOrders(realm, startIndex, endIndex);

                realm.d();
                subscriber.a(results.a("sortOrder"));
            } catch (Throwable e) {
                realm.e();
                subscriber.a(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }

    // Moves the entry at startIndex to endIndex and shifts the entries in between by one.
    private am<PlaceLocationEntity> shiftSortOrders(x realm, int startIndex, int endIndex) {
        // Moving an entry later (end > start) pulls the entries after it up one. Moving it earlier
        // pushes the entries before it down one.
        boolean decrement = endIndex > startIndex;

        final int from = decrement ? startIndex : endIndex;
        final int to = decrement ? endIndex : startIndex;

        final am<PlaceLocationEntity> results = realm.b(PlaceLocationEntity.class)
                .b("sortOrder", from)
                .c("sortOrder", to)
                .b("sortOrder");
        // index assumes the results come in ascending order and cover every order from `from` to
        // `to` without gaps. Example: start 1 and end 3 on orders 1,2,3 gives 3,1,2; start 3 and
        // end 1 gives 2,3,1. Equal indexes change nothing.
        int index = from;
        for (PlaceLocationEntity entity : results) {
            if (decrement) {
                if (index == from) {
                    entity.setSortOrder(to);
                } else {
                    entity.setSortOrder(index - 1);
                }
            } else {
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
     * Emits a list built from the entries queried after the removal, not the full stored list.
     */
    public Single<List<PlaceLocation>> deleteLocation(PlaceLocation location) {
        return Single.a(RemoveLocationOnSubscribe.create(this, location))
                .b(rx.g.a_2.b())
                .b(ReindexResultMapper.create(dataSource));
    }

    /**
     * Read only: emits the stored entries queried by the sortOrder field, with no c()/d() pair.
     */
    public Single<List<PlaceLocation>> getAllLocations() {
        return Single.a(FetchAllOnSubscribe.create(this))
                .b(rx.g.a_2.b())
                .b(SortedResultsMapper.create(dataSource));
    }

    /**
     * Output order follows locationIds, not sortOrder; see FilterByIdsOnSubscribe.
     */
    public Single<List<PlaceLocation>> getLocationsByIds(String[] locationIds) {
        return Single.a(FilterByIdsOnSubscribe.create(this, locationIds))
                .b(rx.g.a_2.b())
                .b(StringFilterMapper.create(dataSource));
    }
}
