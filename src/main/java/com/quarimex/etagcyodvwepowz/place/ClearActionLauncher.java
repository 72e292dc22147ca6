package com.quarimex.etagcyodvwepowz.place;

/**
 * Adapter that runs BaseRepository.clearAction for its owner when invoked as an rx.functions.Action0.
 */
final class ClearActionLauncher implements rx.functions.Action0 {
    private final ContextualService owner;

    private ClearActionLauncher(ContextualService owner) {
        this.owner = owner;
    }

    public static rx.functions.Action0 create(ContextualService owner) {
        return new ClearActionLauncher(owner);
    }

    @Override
    public void call() {
        owner.checkSingleConnection();
    }
}
