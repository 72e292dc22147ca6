/*
 * Turns an incoming Firebase RemoteMessage into a system notification: handleMessage picks the
 * text, makes sure the channel exists on Android O and later, builds a tap intent for MainActivity
 * and posts the notification. The Context and NotificationManager come from the caller and are
 * reused for every message.
 */
package com.lorriren.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.quarimex.etagcyodvwepowz.R;
import com.quatavik.ui.main.MainActivity;

/**
 * Shows a push message as a notification that opens the main screen. The title and body come from
 * the message's notification part, or else from its data keys "title" and "message"; a message
 * with neither is ignored.
 */
public class PushMessageHandler {
  /**
   * Serves both as the channel id and as the notify tag, so all these notifications share one
   * channel and one tag.
   */
  static final String CHANNEL_ID = "push_messages";

  private final Context context;
  private final NotificationManager notificationManager;
  public PushMessageHandler(Context context, NotificationManager notificationManager) {
    this.context = context;
    this.notificationManager = notificationManager;
  }

  public void handleMessage(RemoteMessage message) {
    String title = null;
    String body = null;
    if (message.getNotification() != null) {
      title = message.getNotification().getTitle();
      body = message.getNotification().getBody();
    }
    // Falls back to the data map only when both notification fields are empty; a notification part
    // with just a title keeps its null body.
    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(body)) {
      title = message.getData().get("title");
      body = message.getData().get("message");
    }
    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(body)) {
      return;
    }
    // Channels exist only from API 26 on; creating one again with an existing id does not add a
    // second channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
          context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
    }
    Intent intent = new Intent(context, MainActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications reuse one
    // PendingIntent, refreshed with the latest intent.
    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    // An empty title shows app_name instead, so a data message with only "message" still gets a
    // title; the notify id below uses the raw title, so a null title hashes as the text "null".
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
        .setContentText(body)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
        .setContentIntent(contentIntent)
        .setAutoCancel(true);
    // The same title and body replace their earlier notification; other messages add their own.
    notificationManager.notify(CHANNEL_ID, (title + "\n" + body).hashCode(), builder.build());
  }
}
