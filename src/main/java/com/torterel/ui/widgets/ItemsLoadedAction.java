/*
 * RxJava callback that hands a received list to OverlayManager.showMarkerTypes; the raw List cast
 * does no check on element types.
 */
package com.torterel.ui.widgets;

import java.util.List;

final class ItemsLoadedAction implements rx.functions.Action1 {
    private final OverlayManager owner;

    private ItemsLoadedAction(OverlayManager owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(OverlayManager owner) {
        return new ItemsLoadedAction(owner);
    }

    @Override
    public void call(Object item) {
        owner.showMarkerTypes((List) item);
    }
}
