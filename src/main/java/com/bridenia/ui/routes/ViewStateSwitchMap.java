/*
 * Gives each listed view state a fixed nonzero number, indexed by ordinal; any state not listed
 * maps to 0.
 */
package com.bridenia.ui.routes;

import com.torterel.ui.widgets.BetterViewAnimator;

// Maps each view state to the case index used when switching on it.
class ViewStateSwitchMap {

    static final int[] STATE_SWITCH_MAP = new int[BetterViewAnimator.ViewState.values().length];

    static {
        // Each entry is guarded on its own, so if a constant is missing at run time, only its slot
        // stays 0.
        try {
            STATE_SWITCH_MAP[BetterViewAnimator.ViewState.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[BetterViewAnimator.ViewState.CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[BetterViewAnimator.ViewState.EMPTY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[BetterViewAnimator.ViewState.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
