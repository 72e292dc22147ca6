/*
 * Returns the stored place entities whose ids appear in the given array, ordered by the array
 * rather than by sortOrder. It loads all entities sorted by sortOrder, scans them once for each
 * requested id, and emits the collected list, which getLocationsByIds maps to models.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmResults;
import io.realm.Realm;
import rx.Single;
import rx.SingleSubscriber;

final class FilterByIdsOnSubscribe implements Single.OnSubscribe {
    private final PlaceRepository repository;
    /**
     * These are the ids to match, and their order sets the output order.
     */
    private final String[] locationIds;

    private FilterByIdsOnSubscribe(PlaceRepository repository, String[] locationIds) {
        this.repository = repository;
        this.locationIds = locationIds;
    }

    public static Single.OnSubscribe create(PlaceRepository repository, String[] locationIds) {
        return new FilterByIdsOnSubscribe(repository, locationIds);
    }

    @Override
    public void call(Object o) {
        SingleSubscriber<? super List<PlaceLocationEntity>> subscriber = (SingleSubscriber<? super List<PlaceLocationEntity>>) o;
        if (!subscriber.isUnsubscribed()) {
            Realm realm = repository.openRealm();
            try {
                final RealmResults<PlaceLocationEntity> results = realm
                        .where(PlaceLocationEntity.class)
                        .findAllSorted("sortOrder");
                // For ids {"b","a"}, the entity with id b comes first. A repeated id adds the same
                // entity twice, and an unknown id adds nothing.
                final List<PlaceLocationEntity> filteredResults = new ArrayList<>();

                // The cost is ids times entities, because each id scans the whole result set.
                for (String id: locationIds) {
                    for (PlaceLocationEntity entity: results) {
                        if (entity.getId().equals(id)) {
                            filteredResults.add(entity);
                        }
                    }
                }

                subscriber.onSuccess(filteredResults);
            } catch (Throwable e) {
                subscriber.onError(e);
            } finally {
                // The list holds managed entities, so it is mapped inside onSuccess before this
                // close.
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }
}
