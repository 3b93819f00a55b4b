/*
 * Turns incoming Firebase data messages into system notifications that open the Home screen.
 * onMessageReceived acts only when Utils.getlogin reports "login" and the payload carries a tag of
 * "news" or "broadcast", ignoring case. It then passes the tag, title and body to
 * generateNotification. That method sets up the channel, builds the notification and adds a
 * back-stack intent to Home whose extra key depends on the tag.
 */
package com.renrovia.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renrovia.R;
import com.renrovia.Ui.Home;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.Utils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private int mId = 2;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Helper.logcat(TAG, "firebase called" + remoteMessage.getData());

        // Messages are dropped while logged out, and a payload with any other tag, or with no tag,
        // shows nothing.
        if (Utils.getlogin(this).equalsIgnoreCase("login")) {
            if (remoteMessage.getData().size() > 0) {
                Log.e(TAG, "Message data payload: " + remoteMessage.getData());
                if (remoteMessage.getData().containsKey("tag")) {
                    if (remoteMessage.getData().get("tag").equalsIgnoreCase("news"))
                        generateNotification(remoteMessage.getData().get("tag"), remoteMessage.getData().get("title"), remoteMessage.getData().get("body"));
                    else {
                        if (remoteMessage.getData().get("tag").equalsIgnoreCase("broadcast")) {
                            generateNotification(remoteMessage.getData().get("tag"), remoteMessage.getData().get("title"), remoteMessage.getData().get("body"));
                        }
                    }
                }
            }

        }
    }

    public void generateNotification(String tag, String title, String text) {
        Log.d("checkconnection","hellotester"+title);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one with an id that is already registered
        // does not add a second channel, so this can run for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("channel-01", "Channel Name", importance);
            mNotifyMgr.createNotificationChannel(mChannel);
        }

        // The body text is parsed as HTML, so markup in it is shown as formatting.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "channel-01")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setLargeIcon(icon)
                        .setContentText(Html.fromHtml(text))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri);

        Intent resultIntent = new Intent(this, Home.class);
        // The extra's value is empty; only its key, newsFragment or broadcastFragment, tells the
        // two tags apart.
        if (tag.equalsIgnoreCase("news"))
            resultIntent.putExtra("newsFragment", "");
        else if (tag.equalsIgnoreCase("broadcast"))
            resultIntent.putExtra("broadcastFragment", "");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // addParentStack places Home's declared parent activities beneath it, so Back from the
        // opened screen walks up that chain.
        stackBuilder.addParentStack(Home.class);
        stackBuilder.addNextIntent(resultIntent);


        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
        // extras, so a tap opens whatever the latest notification set.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        // The fixed id 1 makes each new notification replace the one already shown.
        mNotifyMgr.notify(1, mBuilder.build());
    }
}
