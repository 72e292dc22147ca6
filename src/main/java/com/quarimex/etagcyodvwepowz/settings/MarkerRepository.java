package com.quarimex.etagcyodvwepowz.settings;

import com.dratara.joystick.app.App;
import com.lorriren.location.net.data.MarkerData;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.quarimex.etagcyodvwepowz.place.MarkerFetcher;

import java.util.List;

import rx.Observable;
import rx.Single;
import rx.Subscriber;

/**
 * Custom marker download: brings the server's marker types and their markers into the local
 * store, asking only for markers newer than the ones already stored.
 */
public class MarkerRepository {
    private final MarkerFetcher fetcher;
    private final com.quarimex.etagcyodvwepowz.place.MarkerRepository store;

    public MarkerRepository(MarkerFetcher fetcher, com.quarimex.etagcyodvwepowz.place.MarkerRepository store) {
        this.fetcher = fetcher;
        this.store = store;
    }

    /**
     * Sends the highest stored marker id of each type, creates the types the store lacks and emits
     * them with the server's count of markers still to download.
     */
    public Single<List<MarkerType>> loadMarkerTypes() {
        return store.loadTypeIdMap()
                .flatMap(fetcher::fetchMarkerTypes)
                .flatMap(store::saveMarkerTypes);
    }

    /**
     * Emits the highest stored marker id of the type (0 if none): the download goes on after it.
     */
    public Single<Integer> countMarkers(int typeId) {
        return store.findMarkerId(typeId);
    }

    /**
     * Downloads the markers of a type after lastId, page after page, until count markers are stored
     * or a page is empty. All are written in one transaction; emits the running number stored.
     */
    public Observable<Integer> loadMarkers(int typeId, int lastId, int count) {
        return Observable.create((Observable.OnSubscribe<Integer>) subscriber -> download(typeId, lastId, count, subscriber))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    void download(int typeId, int lastId, int count, Subscriber<? super Integer> subscriber) {
        io.realm.Realm realm = App.getServiceLocator().getRealm();
        try {
            realm.beginTransaction();
            int stored = 0;
            int from = lastId;
            boolean more = true;
            while (more && stored < count && !subscriber.isUnsubscribed()) {
                more = false;
                for (MarkerData data : fetcher.fetchMarkersByType(typeId, from).toBlocking().toIterable()) {
                    store.copyMarkerData(realm, data, typeId);
                    from = data.id;
                    more = true;
                    subscriber.onNext(++stored);
                }
            }
            realm.commitTransaction();
            subscriber.onCompleted();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            subscriber.onError(e);
        } finally {
            realm.close();
        }
    }
}
