package com.quarimex.etagcyodvwepowz.place;

/**
 * Adapter that runs BaseRepository.runAction for its owner when invoked as an rx.c.a_2.
 */
final class ActionRunner implements rx.c.a_2 {
    private final BaseRepository owner;

    private ActionRunner(BaseRepository owner) {
        this.owner = owner;
    }

    public static rx.c.a_2 create(BaseRepository owner) {
        return new ActionRunner(owner);
    }

    @Override
    public void a() {
        BaseRepository.runAction(owner);
    }
}
