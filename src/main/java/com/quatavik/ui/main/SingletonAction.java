/*
 * Shared RxJava no-argument action whose call invokes the static MainActivity.onActionComplete; it
 * holds no activity reference.
 */
package com.quatavik.ui.main;

final class SingletonAction implements rx.functions.Action0 {
  private static final SingletonAction instance = new SingletonAction();

  private SingletonAction() {
  }

  public static rx.functions.Action0 getInstance() {
    return instance;
  }

  @Override public void call() {
    MainActivity.onActionComplete();
  }
}
