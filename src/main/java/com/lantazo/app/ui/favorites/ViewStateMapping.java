/*
 * Builds a table, sized to the number of BetterViewAnimator.ViewState constants, from each state's
 * ordinal to a case number: LOADING 1, CONTENT 2, EMPTY 3, ERROR 4.
 */
package com.lantazo.app.ui.favorites;

import com.torterel.ui.widgets.BetterViewAnimator;

// Maps each BetterViewAnimator state to its switch case index.
class ViewStateMapping {
  /**
   * Any ordinal without an entry reads 0, which matches none of the cases.
   */
  static final int[] $SwitchMap$com$favoriteplaces$app$ui$widgets$BetterViewAnimator$State = new int[BetterViewAnimator.ViewState.values().length];

  static {
    // Each entry sits in its own try, so a constant missing at runtime only leaves its slot at 0
    // instead of failing class initialisation.
    try {
      $SwitchMap$com$favoriteplaces$app$ui$widgets$BetterViewAnimator$State[BetterViewAnimator.ViewState.LOADING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$favoriteplaces$app$ui$widgets$BetterViewAnimator$State[BetterViewAnimator.ViewState.CONTENT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$favoriteplaces$app$ui$widgets$BetterViewAnimator$State[BetterViewAnimator.ViewState.EMPTY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$favoriteplaces$app$ui$widgets$BetterViewAnimator$State[BetterViewAnimator.ViewState.ERROR.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }
}
