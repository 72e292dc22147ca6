package com.quarimex.etagcyodvwepowz.place;

/**
 * Adapter that runs BaseRepository.runAction for its owner when invoked as an rx.functions.Action0.
 */
final class ActionRunner implements rx.functions.Action0 {
    private final BaseRepository owner;

    private ActionRunner(BaseRepository owner) {
        this.owner = owner;
    }

    public static rx.functions.Action0 create(BaseRepository owner) {
        return new ActionRunner(owner);
    }

    @Override
    public void call() {
        BaseRepository.runAction(owner);
    }
}
