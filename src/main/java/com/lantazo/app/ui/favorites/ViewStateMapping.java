package com.lantazo.app.ui.favorites;

import com.torterel.ui.widgets.BetterViewAnimator;

// Maps each BetterViewAnimator state to its switch case index.
class ViewStateMapping {
  /**
   * Entries start at 1, so 0 marks an unmapped state; the array has one slot per enum constant.
   */
  static final int[] $SwitchMap$com$favoriteplaces$app$ui$widgets$BetterViewAnimator$State = new int[BetterViewAnimator.State.values().length];

  static {
    try {
      $SwitchMap$com$favoriteplaces$app$ui$widgets$BetterViewAnimator$State[BetterViewAnimator.State.LOADING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$favoriteplaces$app$ui$widgets$BetterViewAnimator$State[BetterViewAnimator.State.CONTENT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$favoriteplaces$app$ui$widgets$BetterViewAnimator$State[BetterViewAnimator.State.EMPTY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$favoriteplaces$app$ui$widgets$BetterViewAnimator$State[BetterViewAnimator.State.ERROR.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }
}
