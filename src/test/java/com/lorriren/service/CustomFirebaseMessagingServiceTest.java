/*
 * Feeds RemoteMessage bundles straight into CustomFirebaseMessagingService.onMessageReceived and
 * reads the outcome from Robolectric's shadow NotificationManager. The three cases cover
 * notification keys (gcm.notification.title and body), plain data keys (title and message), and a
 * bundle with neither, which must post nothing. Each test builds a fresh service with create()
 * before handing it the message.
 */
package com.lorriren.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.quatavik.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomFirebaseMessagingServiceTest {

    /**
     * Returns the application's NotificationManager, whose shadow keeps every notification posted
     * during the test.
     */
    private NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messageWithTitleAndBodyShowsNotificationOpeningMainActivity() {
        Bundle extras = new Bundle();
        extras.putString("gcm.notification.title", "New version");
        extras.putString("gcm.notification.body", "Update now");
        // Built through Robolectric so the service has its context before the message arrives.
        CustomFirebaseMessagingService service = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage(extras));

        assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());
        Notification notification = shadowOf(notificationManager()).getAllNotifications().get(0);
        assertEquals("New version", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Update now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content PendingIntent must target MainActivity; its shadow exposes the intent it was
        // made from.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataMessageUsesTitleAndMessageKeys() {
        Bundle extras = new Bundle();
        extras.putString("title", "Hello");
        extras.putString("message", "From data");
        Robolectric.buildService(CustomFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(extras));

        Notification notification = shadowOf(notificationManager()).getAllNotifications().get(0);
        // Only the text is compared here, taken from the "message" key.
        assertEquals("From data", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void messageWithNeitherShowsNothing() {
        Bundle extras = new Bundle();
        extras.putString("other", "value");
        Robolectric.buildService(CustomFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(extras));

        // Without title or body keys no notification is posted.
        assertEquals(0, shadowOf(notificationManager()).getAllNotifications().size());
    }
}
