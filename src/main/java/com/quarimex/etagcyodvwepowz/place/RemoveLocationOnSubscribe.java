package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

import io.realm.am;
import io.realm.x;
import rx.Single;
import rx.ac;

/**
 * Subscribe body for deleteLocation. It removes the entry by id and moves the later entries up to
 * close the gap.
 */
final class RemoveLocationOnSubscribe implements Single.a_2 {
    private final PlaceRepository repository;
    private final PlaceLocation location;

    private RemoveLocationOnSubscribe(PlaceRepository repository, PlaceLocation location) {
        this.repository = repository;
        this.location = location;
    }

    public static Single.a_2 create(PlaceRepository repository, PlaceLocation location) {
        return new RemoveLocationOnSubscribe(repository, location);
    }

    @Override
    public void call(Object o) {
        ac<? super am<PlaceLocationEntity>> subscriber = (ac<? super am<PlaceLocationEntity>>) o;
        if (!subscriber.isUnsubscribed()) {
            x realm = repository.openRealm();
            try {
                realm.c();
                // Looks the entry up by the passed model's id. If no entry matches, the error goes
                // to the subscriber through the catch.
                final PlaceLocationEntity entity = realm.b(PlaceLocationEntity.class)
                        .a("id", location.getId())
                        .c();
                entity.j();
                // Uses the sort order held by the passed model, not by the stored entry, so the
                // two must agree or the wrong entries are shifted.
                final am<PlaceLocationEntity> movedItems = realm.b(PlaceLocationEntity.class)
                        .a("sortOrder", location.getSortOrder()).b("sortOrder");
                for (PlaceLocationEntity placeEntity : movedItems) {
                    // Each matched entry moves up one place, for example order 3 becomes 2.
                    placeEntity.setSortOrder(placeEntity.getSortOrder() - 1);
                }

                // Queried after the shift, so it holds the new orders.
                final am<PlaceLocationEntity> results = realm.b(PlaceLocationEntity.class)
                        .b("sortOrder", location.getSortOrder())
                        .b("sortOrder");

                realm.d();

                subscriber.a(results);
            } catch (Throwable e) {
                realm.e();
                subscriber.a(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }
}
