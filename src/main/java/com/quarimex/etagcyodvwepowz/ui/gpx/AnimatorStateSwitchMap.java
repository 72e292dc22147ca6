package com.quarimex.etagcyodvwepowz.ui.gpx;

import com.torterel.ui.widgets.BetterViewAnimator;

// Maps animator states to switch case indices.
class AnimatorStateSwitchMap {

    /**
     * Indexed by ViewState ordinal. Unmapped states stay 0, which matches no case and falls to
     * default.
     */
    static final int[] STATE_SWITCH_MAP = new int[BetterViewAnimator.ViewState.values().length];

    static {
        // Each guard lets a constant that is absent at runtime skip only its own entry.
        try {
            STATE_SWITCH_MAP[BetterViewAnimator.ViewState.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[BetterViewAnimator.ViewState.CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[BetterViewAnimator.ViewState.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
