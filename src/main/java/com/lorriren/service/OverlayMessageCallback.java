package com.lorriren.service;

import android.os.Handler;
import android.os.Message;

/**
 * The returned boolean goes back to Handler. True means the message is handled, so
 * Handler.handleMessage is skipped.
 */
final class OverlayMessageCallback implements Handler.Callback {
  private final OverlayService service;

  private OverlayMessageCallback(OverlayService service) {
    this.service = service;
  }

  public static Handler.Callback create(OverlayService service) {
    return new OverlayMessageCallback(service);
  }

  @Override
  public boolean handleMessage(Message message) {
    return service.handleOverlayMessage(message);
  }
}
