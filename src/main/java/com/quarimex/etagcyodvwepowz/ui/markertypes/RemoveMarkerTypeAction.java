/*
 * An Rx Action0 that calls the activity's removeMarkerType with the index it was given at
 * creation. Later shifts in the list do not change which index is passed, so the caller must
 * create the action with the index it wants removed.
 */
package com.quarimex.etagcyodvwepowz.ui.markertypes;

/**
 * Runnable-style action that removes the marker type at the index captured when this action was
 * created.
 */
final class RemoveMarkerTypeAction implements rx.functions.Action0 {
    private final MarkerTypesActivity activity;
    private final int index;

    private RemoveMarkerTypeAction(MarkerTypesActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * Returns the Action0 interface type, so callers do not depend on this class.
     */
    public static rx.functions.Action0 create(MarkerTypesActivity activity, int index) {
        return new RemoveMarkerTypeAction(activity, index);
    }

    @Override public void call() {
        activity.removeMarkerType(index);
    }
}
