/*
 * Base class for services that go over the network: it keeps the Android context and the
 * ConnectivityManager, and at construction it builds one observable transformer and one single
 * transformer from a forwarder tied to this instance. The apply methods attach a connection check
 * that runs when the stream is subscribed, throwing ApiException when there is no active network;
 * the observable path also moves the subscription onto the IO scheduler. Subclasses compose their
 * requests with the typed getters.
 */
package com.quarimex.etagcyodvwepowz.place;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorriren.location.net.exception.ApiException;

import rx.Observable;
import rx.Single;

public abstract class ContextualService {
    private final Observable.Transformer<Object, Object> observableTransformer;
    private final Single.Transformer<Object, Object> singleTransformer;
    private final ConnectivityManager connectivityManager;
    protected final Context context;

    @SuppressWarnings("unchecked")
    public ContextualService(Context context) {
        observableTransformer = ObservableForwarder.create(this);
        singleTransformer = SingleForwarder.create(this);

        this.context = context;
        // Resolved once here; isNetworkConnected reuses it for every check.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    Observable applyObservableTransform(Observable observable) {
        // The check runs at subscribe time, not when the chain is built. Because subscribeOn(io)
        // is applied after doOnSubscribe, the check itself also runs on an IO thread.
        return observable.doOnSubscribe(ObservableConnectionCheck.create(this)).subscribeOn(rx.schedulers.Schedulers.io());
    }

    // Throws when no network connection is available
    void checkObservableConnection() {
        if (!isNetworkConnected()) {
            throw new ApiException();
        }
    }

    Single applySingleTransform(Single single) {
        // No scheduler is set on this path, so the check runs on whichever thread subscribes
        // unless the caller adds one.
        return single.doOnSubscribe(SingleConnectionCheck.create(this));
    }

    // Throws when no network connection is available
    void checkSingleConnection() {
        if (!isNetworkConnected()) {
            throw new ApiException();
        }
    }

    @SuppressWarnings("unchecked")
    protected <T> Observable.Transformer<T, T> observableTransformer() {
        // One stored transformer serves every element type; the apply methods shown only add a
        // subscribe hook and a scheduler and leave items unchanged.
        return (Observable.Transformer<T, T>) observableTransformer;
    }

    @SuppressWarnings("unchecked")
    protected <T> Single.Transformer<T, T> singleTransformer() {
        return (Single.Transformer<T, T>) singleTransformer;
    }

    public boolean isNetworkConnected() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A missing active network, or one that is not yet connected, counts as offline.
        return (activeNetwork != null) && (activeNetwork.isConnected());
    }
}
