/*
 * For each incoming data push, sends the in-process "pushNotification" broadcast with the push's
 * type as an int, then posts a notification whose tap opens MainActivity with from = "notif" and
 * the push's fields as extras. Numeric fields are parsed by angka and text fields are copied as
 * they are. On Android O and later, the message channel is created before each notify.
 */
package com.obmeza.mirzaadr.bmtmobile.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.activity.MainActivity;

import java.util.Map;

/**
 * Turns each push into the local "pushNotification" broadcast (with its int "type") and a
 * notification that opens MainActivity with from = notif and the push's fields.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "pesan";
    /**
     * These extras reach MainActivity as ints; text that is present but not an integer makes
     * Integer.parseInt throw, which ends onMessageReceived at that point.
     */
    private static final String[] FIELD_ANGKA = {"fragment", "fragment2", "activity", "id"};
    /**
     * Copied as strings without change; a field absent from the push becomes a null extra.
     */
    private static final String[] FIELD_TEKS = {"name", "angsuran", "jumlah", "rekening", "head", "foot", "tanggal"};

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        // Only receivers registered with LocalBroadcastManager in this process get this broadcast;
        // a push without "type" sends 0.
        Intent push = new Intent("pushNotification");
        push.putExtra("type", angka(data.get("type")));
        LocalBroadcastManager.getInstance(this).sendBroadcast(push);

        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are closed and it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", "notif");
        for (String field : FIELD_ANGKA) {
            intent.putExtra(field, angka(data.get(field)));
        }
        for (String field : FIELD_TEKS) {
            intent.putExtra(field, data.get(field));
        }
        // The truncated time serves as both the request code and the notification id, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier push's extras. Two pushes in the same
        // millisecond share an id, and the later one replaces the earlier.
        int notifId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from O on; on older versions the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.tab_pesan),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // setAutoCancel removes the notification once it is tapped.
        manager.notify(notifId, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_logo_bmt_saja)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }

    /** A push carries every field as text; a missing number reads as 0. */
    private static int angka(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }
}
