/*
 * RxJava callback that passes each received list to OverlayManager.showFavoriteItems; an item that
 * is not a List fails with ClassCastException.
 */
package com.torterel.ui.widgets;

import java.util.List;

final class ItemsAction implements rx.functions.Action1 {
    private final OverlayManager owner;

    private ItemsAction(OverlayManager owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(OverlayManager owner) {
        return new ItemsAction(owner);
    }

    @Override
    public void call(Object item) {
        owner.showFavoriteItems((List) item);
    }
}
