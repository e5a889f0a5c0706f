// Stand-in for the push client's FirebaseMessagingService: a plain Service whose
// onMessageReceived is called with each push delivered to it (here, by a test's own call).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
