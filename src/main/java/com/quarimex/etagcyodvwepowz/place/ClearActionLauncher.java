package com.quarimex.etagcyodvwepowz.place;

/**
 * Adapter that runs BaseRepository.clearAction for its owner when invoked as an rx.functions.Action0.
 */
final class ClearActionLauncher implements rx.functions.Action0 {
    private final BaseRepository owner;

    private ClearActionLauncher(BaseRepository owner) {
        this.owner = owner;
    }

    public static rx.functions.Action0 create(BaseRepository owner) {
        return new ClearActionLauncher(owner);
    }

    @Override
    public void call() {
        BaseRepository.clearAction(owner);
    }
}
