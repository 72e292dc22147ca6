/*
 * Func1 for a map step that passes each android.util.Pair, together with the captured repository,
 * to MarkerRepository.pairToMarkerType and returns its result.
 */
package com.quarimex.etagcyodvwepowz.place;

import android.util.Pair;

import rx.functions.Func1;

final class PairToResultMapper implements Func1 {
    private final MarkerRepository repository;

    private PairToResultMapper(MarkerRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(MarkerRepository repository) {
        return new PairToResultMapper(repository);
    }

    @Override
    public Object call(Object o) {
        return MarkerRepository.pairToMarkerType(repository, (Pair) o);
    }
}
