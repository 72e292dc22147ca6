package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.MarkerTypeEntity;

import rx.functions.Func1;

/**
 * Rx mapping step that converts each emitted MarkerTypeEntity through the repository.
 */
final class NewMarkerTypeMapper implements Func1 {
    private final MarkerRepository repository;

    private NewMarkerTypeMapper(MarkerRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(MarkerRepository repository) {
        return new NewMarkerTypeMapper(repository);
    }

    @Override
    public Object call(Object o) {
        return MarkerRepository.toNewMarkerType(repository, (MarkerTypeEntity) o);
    }
}
