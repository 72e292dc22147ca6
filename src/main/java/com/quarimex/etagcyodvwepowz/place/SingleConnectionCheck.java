package com.quarimex.etagcyodvwepowz.place;

/**
 * Adapter that runs checkSingleConnection on its owner when invoked as an rx.functions.Action0.
 */
final class SingleConnectionCheck implements rx.functions.Action0 {
    private final ContextualService owner;

    private SingleConnectionCheck(ContextualService owner) {
        this.owner = owner;
    }

    public static rx.functions.Action0 create(ContextualService owner) {
        return new SingleConnectionCheck(owner);
    }

    @Override
    public void call() {
        owner.checkSingleConnection();
    }
}
