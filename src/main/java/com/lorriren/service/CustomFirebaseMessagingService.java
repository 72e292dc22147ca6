package com.lorriren.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dratara.joystick.app.App;

/**
 * Hands every push message to the handler from the service locator. It does no work of its own.
 */
public class CustomFirebaseMessagingService extends FirebaseMessagingService {
  @Override
  public void onMessageReceived(RemoteMessage message) {
    App.getServiceLocator()
        .getPushMessageHandler()
        .handleMessage(message);
  }
}
