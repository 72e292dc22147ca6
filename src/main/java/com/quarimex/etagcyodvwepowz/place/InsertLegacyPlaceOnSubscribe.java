package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.torterel.location.ui.utils.StringUtils;

import java.util.UUID;

import io.realm.x;
import rx.Single;
import rx.ac;

/**
 * Subscribe body for addLegacyPlace. Apart from the field source and the address handling, it
 * follows the same steps as InsertPlaceOnSubscribe.
 */
final class InsertLegacyPlaceOnSubscribe implements Single.a_2 {
    private final PlaceRepository repository;
    private final com.e.a.b.l legacyPlace;

    private InsertLegacyPlaceOnSubscribe(PlaceRepository repository, com.e.a.b.l legacyPlace) {
        this.repository = repository;
        this.legacyPlace = legacyPlace;
    }

    public static Single.a_2 create(PlaceRepository repository, com.e.a.b.l place) {
        return new InsertLegacyPlaceOnSubscribe(repository, place);
    }

    @Override
    public void call(Object o) {
        ac<? super PlaceLocationEntity> subscriber = (ac<? super PlaceLocationEntity>) o;
        if (!subscriber.isUnsubscribed()) {
            final x realm = repository.openRealm();
            try {
                final PlaceLocationEntity entity = new PlaceLocationEntity();
                // A fresh random id on every call, so importing the same legacy place twice stores
                // two entries.
                entity.setId(UUID.randomUUID().toString());
                entity.setName(legacyPlace.m());
                // Only the address goes through nullToEmpty; the name is stored as returned.
                entity.setAddress(StringUtils.nullToEmpty(legacyPlace.d()));
                entity.setLatitude(legacyPlace.j());
                entity.setLongitude(legacyPlace.k());
                entity.setAltitude(legacyPlace.f());
                // The order is computed before c(), with the same (int) narrowing as the other
                // inserts.
                entity.setSortOrder((int) realm.b(PlaceLocationEntity.class).a());

                realm.c();
                realm.a(entity);
                realm.d();

                subscriber.a(entity);

            } catch (Throwable e) {
                // e() runs for any failure, including ones thrown while filling fields before c().
                realm.e();
                subscriber.a(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }
}
