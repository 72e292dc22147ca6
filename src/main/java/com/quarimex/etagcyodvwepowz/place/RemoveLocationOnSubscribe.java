/*
 * Deletes the stored entity that has the model's id and closes the gap in the sort order, all in
 * one transaction. After the delete, each entry ranked after the model's sortOrder moves up one
 * place. The entries from that position onward are emitted, and deleteLocation maps them to
 * models.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

import io.realm.RealmResults;
import io.realm.Realm;
import rx.Single;
import rx.SingleSubscriber;

final class RemoveLocationOnSubscribe implements Single.OnSubscribe {
    private final PlaceRepository repository;
    /**
     * Only the model's id and sortOrder are read: the id picks the row and the sortOrder marks the
     * gap.
     */
    private final PlaceLocation location;

    private RemoveLocationOnSubscribe(PlaceRepository repository, PlaceLocation location) {
        this.repository = repository;
        this.location = location;
    }

    public static Single.OnSubscribe create(PlaceRepository repository, PlaceLocation location) {
        return new RemoveLocationOnSubscribe(repository, location);
    }

    @Override
    public void call(Object o) {
        SingleSubscriber<? super RealmResults<PlaceLocationEntity>> subscriber = (SingleSubscriber<? super RealmResults<PlaceLocationEntity>>) o;
        if (!subscriber.isUnsubscribed()) {
            Realm realm = repository.openRealm();
            try {
                realm.beginTransaction();
                // A missing id makes findFirst return null, so the delete call throws and the
                // catch cancels the transaction.
                final PlaceLocationEntity entity = realm.where(PlaceLocationEntity.class)
                        .equalTo("id", location.getId())
                        .findFirst();
                entity.deleteFromRealm();
                // The gap is taken from the model's sortOrder, not from the deleted entity's
                // stored value, so the two must agree.
                final RealmResults<PlaceLocationEntity> movedItems = realm.where(PlaceLocationEntity.class)
                        .greaterThan("sortOrder", location.getSortOrder()).findAllSorted("sortOrder");
                for (PlaceLocationEntity placeEntity : movedItems) {
                    // Deleting order 2 from orders 0 to 4 turns 3 and 4 into 2 and 3.
                    placeEntity.setSortOrder(placeEntity.getSortOrder() - 1);
                }

                // In that example, this query returns the entries now at 2 and 3.
                final RealmResults<PlaceLocationEntity> results = realm.where(PlaceLocationEntity.class)
                        .greaterThanOrEqualTo("sortOrder", location.getSortOrder())
                        .findAllSorted("sortOrder");

                realm.commitTransaction();

                // The results are emitted before the Realm closes, and the mapper reads them
                // inside onSuccess.
                subscriber.onSuccess(results);
            } catch (Throwable e) {
                realm.cancelTransaction();
                subscriber.onError(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }
}
