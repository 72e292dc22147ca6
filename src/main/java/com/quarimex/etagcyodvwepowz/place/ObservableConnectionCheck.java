package com.quarimex.etagcyodvwepowz.place;

/**
 * Adapter that runs checkObservableConnection on its owner when invoked as an rx.functions.Action0.
 */
final class ObservableConnectionCheck implements rx.functions.Action0 {
    private final ContextualService owner;

    private ObservableConnectionCheck(ContextualService owner) {
        this.owner = owner;
    }

    public static rx.functions.Action0 create(ContextualService owner) {
        return new ObservableConnectionCheck(owner);
    }

    @Override
    public void call() {
        owner.checkObservableConnection();
    }
}
