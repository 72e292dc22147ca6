package com.quarimex.etagcyodvwepowz.place;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.locationmock.app.net.error.NoConnectionException;

import rx.Observable;
import rx.Single;

/**
 * Base for network services. It provides transformers that check connectivity before a request
 * proceeds.
 */
public abstract class ContextualService {
    private final Observable.c_2<Object, Object> observableTransformer;
    private final Single.Transformer<Object, Object> singleTransformer;
    private final ConnectivityManager connectivityManager;
    protected final Context context;

    @SuppressWarnings("unchecked")
    public ContextualService(Context context) {
        // The transformers are built once and shared by every call. They capture this before the
        // fields below are set, so they must not be applied during construction.
        observableTransformer = ObservableForwarder.create(this);
        singleTransformer = SingleForwarder.create(this);

        this.context = context;
        // Must be set before any transformer is applied, since isNetworkConnected reads it.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    Observable applyObservableTransform(Observable observable) {
        return observable.b(ObservableConnectionCheck.create(this)).b(rx.g.a_2.b());
    }

    // Throws when no network connection is available
    void checkObservableConnection() {
        // Thrown inside the Rx chain, this should reach subscribers as an error rather than escape
        // to the caller.
        if (!isNetworkConnected()) {
            throw new NoConnectionException();
        }
    }

    Single applySingleTransform(Single single) {
        return single.a(SingleConnectionCheck.create(this));
    }

    // Throws when no network connection is available
    void checkSingleConnection() {
        if (!isNetworkConnected()) {
            throw new NoConnectionException();
        }
    }

    @SuppressWarnings("unchecked")
    protected <T> Observable.c_2<T, T> observableTransformer() {
        return (Observable.c_2<T, T>) observableTransformer;
    }

    @SuppressWarnings("unchecked")
    protected <T> Single.Transformer<T, T> singleTransformer() {
        return (Single.Transformer<T, T>) singleTransformer;
    }

    public boolean isNetworkConnected() {
        // This is null when there is no active network. Both null and not-connected count as
        // offline.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return (activeNetwork != null) && (activeNetwork.isConnected());
    }
}
