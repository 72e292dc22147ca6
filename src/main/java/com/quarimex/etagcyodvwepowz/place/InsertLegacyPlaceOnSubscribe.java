/*
 * Converts a GPX waypoint into a new place entity and stores it at the end of the sort order. The
 * entity gets a random UUID id plus the waypoint's name, description, coordinates and elevation.
 * It is then copied into the Realm in one transaction. The unmanaged entity is emitted, and
 * addLegacyPlace maps it to a PlaceLocation.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.torterel.location.ui.utils.StringUtils;

import java.util.UUID;

import io.realm.Realm;
import rx.Single;
import rx.SingleSubscriber;

final class InsertLegacyPlaceOnSubscribe implements Single.OnSubscribe {
    private final PlaceRepository repository;
    /**
     * The waypoint is read once on subscribe and is not changed here.
     */
    private final me.himanshusoni.gpxparser.modal.Waypoint legacyPlace;

    private InsertLegacyPlaceOnSubscribe(PlaceRepository repository, me.himanshusoni.gpxparser.modal.Waypoint legacyPlace) {
        this.repository = repository;
        this.legacyPlace = legacyPlace;
    }

    public static Single.OnSubscribe create(PlaceRepository repository, me.himanshusoni.gpxparser.modal.Waypoint place) {
        return new InsertLegacyPlaceOnSubscribe(repository, place);
    }

    @Override
    public void call(Object o) {
        SingleSubscriber<? super PlaceLocationEntity> subscriber = (SingleSubscriber<? super PlaceLocationEntity>) o;
        if (!subscriber.isUnsubscribed()) {
            final Realm realm = repository.openRealm();
            try {
                final PlaceLocationEntity entity = new PlaceLocationEntity();
                // A fresh random UUID string gives each entry its own id without querying the
                // existing ids.
                entity.setId(UUID.randomUUID().toString());
                entity.setName(legacyPlace.getName());
                entity.setAddress(StringUtils.nullToEmpty(legacyPlace.getDescription()));
                entity.setLatitude(legacyPlace.getLatitude());
                entity.setLongitude(legacyPlace.getLongitude());
                // The waypoint's elevation fills the altitude field.
                entity.setAltitude(legacyPlace.getElevation());
                // The order is computed first, with the same (int) narrowing as the other
                // inserts.
                entity.setSortOrder((int) realm.where(PlaceLocationEntity.class).count());

                // With three stored entries holding orders 0 to 2, count is 3, so the new entry
                // lands last. This holds only while the existing orders run densely from 0.
                realm.beginTransaction();
                realm.copyToRealm(entity);
                realm.commitTransaction();

                // The emitted object is the unmanaged entity built here, not the managed copy that
                // copyToRealm returns, so it stays readable after the Realm closes.
                subscriber.onSuccess(entity);

            } catch (Throwable e) {
                // The cancel runs for any failure, including ones thrown while filling fields first.
                realm.cancelTransaction();
                subscriber.onError(e);
            } finally {
                // The close and the unsubscribe run on both the success path and the error path.
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }
}
