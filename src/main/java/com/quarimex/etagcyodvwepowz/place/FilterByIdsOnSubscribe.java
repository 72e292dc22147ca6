package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;

import java.util.ArrayList;
import java.util.List;

import io.realm.am;
import io.realm.x;
import rx.Single;
import rx.ac;

/**
 * Subscribe body for getLocationsByIds. It filters all stored entries down to the given ids.
 */
final class FilterByIdsOnSubscribe implements Single.a_2 {
    private final PlaceRepository repository;
    private final String[] locationIds;

    private FilterByIdsOnSubscribe(PlaceRepository repository, String[] locationIds) {
        this.repository = repository;
        this.locationIds = locationIds;
    }

    public static Single.a_2 create(PlaceRepository repository, String[] locationIds) {
        return new FilterByIdsOnSubscribe(repository, locationIds);
    }

    @Override
    public void call(Object o) {
        ac<? super List<PlaceLocationEntity>> subscriber = (ac<? super List<PlaceLocationEntity>>) o;
        if (!subscriber.isUnsubscribed()) {
            x realm = repository.openRealm();
            try {
                final am<PlaceLocationEntity> results = realm
                        .b(PlaceLocationEntity.class)
                        .b("sortOrder");
                final List<PlaceLocationEntity> filteredResults = new ArrayList<>();

                // The outer loop runs over the ids, so output follows locationIds order. A
                // repeated id yields its entry twice, an unknown id adds nothing, an empty array
                // gives an empty list, and a null array throws into the catch. Cost is ids times
                // entries.
                for (String id: locationIds) {
                    for (PlaceLocationEntity entity: results) {
                        if (entity.getId().equals(id)) {
                            filteredResults.add(entity);
                        }
                    }
                }

                subscriber.a(filteredResults);
            } catch (Throwable e) {
                subscriber.a(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }
}
