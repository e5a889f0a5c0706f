/*
 * Delivers a push payload straight to the messaging service and follows its effects. It checks the
 * badge on an already open main screen and then the posted notification. Last, it launches a main
 * screen from that notification's intent. That screen is expected to show the messaging fragment
 * and then start the private chat for the pushed room.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.obmeza.mirzaadr.bmtmobile.fragment.Fragment_Pesan;
import com.obmeza.mirzaadr.bmtmobile.service.MyFirebaseMessagingService;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTest {

    @Test
    public void pushRaisesBadgeAndItsNotificationOpensTheChat() {
        MainActivity activity = open();
        // Every payload value is a string. The "fragment" value 3 and the "activity" value 4 come
        // back as int extras on the notification's intent.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(Map.of(
                "type", "2", "fragment", "3", "fragment2", "0", "activity", "4", "id", "12", "name", "Ani",
                "title", "Pesan baru", "message", "Halo")));
        // Runs the pending main-looper work so the badge update is done before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", activity.badge.getText().toString());

        NotificationManager manager = (NotificationManager) MyApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Pesan baru", shadowOf(notification).getContentTitle().toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(3, intent.getIntExtra("fragment", -1));
        assertEquals(4, intent.getIntExtra("activity", -1));

        // Launching from the notification intent should select the messaging fragment and start
        // the chat, with room id "12" as a string extra.
        MainActivity fromNotification = launch(intent);
        waitFor(() -> shown(fromNotification) instanceof Fragment_Pesan);
        Intent chat = shadowOf(fromNotification).getNextStartedActivity();
        assertEquals(".activity.PrivateMessageActivity", chat.getComponent().getShortClassName());
        assertEquals("12", chat.getStringExtra("chat_room_id"));
        assertEquals("Ani", chat.getStringExtra("name"));
    }
}
