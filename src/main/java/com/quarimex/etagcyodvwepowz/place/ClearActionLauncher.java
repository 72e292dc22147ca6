package com.quarimex.etagcyodvwepowz.place;

/**
 * Adapter that runs BaseRepository.clearAction for its owner when invoked as an rx.c.a_2.
 */
final class ClearActionLauncher implements rx.c.a_2 {
    private final BaseRepository owner;

    private ClearActionLauncher(BaseRepository owner) {
        this.owner = owner;
    }

    public static rx.c.a_2 create(BaseRepository owner) {
        return new ClearActionLauncher(owner);
    }

    @Override
    public void a() {
        BaseRepository.clearAction(owner);
    }
}
