package com.quarimex.etagcyodvwepowz.place;

/**
 * Adapter that runs BaseRepository.runAction for its owner when invoked as an rx.functions.Action0.
 */
final class ActionRunner implements rx.functions.Action0 {
    private final ContextualService owner;

    private ActionRunner(ContextualService owner) {
        this.owner = owner;
    }

    public static rx.functions.Action0 create(ContextualService owner) {
        return new ActionRunner(owner);
    }

    @Override
    public void call() {
        owner.checkObservableConnection();
    }
}
