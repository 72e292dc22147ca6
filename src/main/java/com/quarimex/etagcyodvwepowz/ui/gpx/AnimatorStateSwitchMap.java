package com.quarimex.etagcyodvwepowz.ui.gpx;

import com.torterel.ui.widgets.BetterViewAnimator;

// Maps animator states to switch case indices.
class AnimatorStateSwitchMap {

    /**
     * Indexed by State ordinal. Unmapped states stay 0, which matches no case and falls to
     * default.
     */
    static final int[] $SwitchMap$com$quarimex$etagcyodvwepowz$ui$widgets$BetterViewAnimator$State = new int[BetterViewAnimator.ViewState.values().length];

    static {
        // Each guard lets a constant that is absent at runtime skip only its own entry.
        try {
            $SwitchMap$com$quarimex$etagcyodvwepowz$ui$widgets$BetterViewAnimator$State[BetterViewAnimator.ViewState.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quarimex$etagcyodvwepowz$ui$widgets$BetterViewAnimator$State[BetterViewAnimator.ViewState.CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quarimex$etagcyodvwepowz$ui$widgets$BetterViewAnimator$State[BetterViewAnimator.ViewState.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
