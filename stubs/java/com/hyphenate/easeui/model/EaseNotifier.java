package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the EaseUI kit's EaseNotifier: posts a status-bar notification for a new chat
 * message, with the texts, icon and launch intent the app's provider gives.
 */
public class EaseNotifier {

    private static final String CHANNEL_ID = "chat";
    private static final int NOTIFY_ID = 341;

    private final Context context;
    private EaseNotificationInfoProvider provider;
    private final Set<String> senders = new HashSet<>();
    private int messageCount;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.provider = provider;
    }

    /**
     * Posts (or replaces) the chat notification for the newest message, counting the messages and
     * senders so far. Without a provider nothing is posted.
     */
    public void onNewMsg(EMMessage message) {
        if (provider == null) {
            return;
        }
        messageCount++;
        senders.add(message.getFrom());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "chat",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = provider.getSmallIcon(message);
        String title = provider.getTitle(message);
        Intent intent = provider.getLaunchIntent(message);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setTicker(provider.getDisplayedText(message))
                .setContentText(provider.getLatestText(message, senders.size(), messageCount))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFY_ID, builder.build());
    }

    public interface EaseNotificationInfoProvider {

        /** The ticker text for the message. */
        String getDisplayedText(EMMessage message);

        /** The notification's text, given how many users and messages it covers. */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        /** The notification's title; null for the app's name. */
        String getTitle(EMMessage message);

        /** The small icon; 0 for the app's icon. */
        int getSmallIcon(EMMessage message);

        /** The screen the notification opens. */
        Intent getLaunchIntent(EMMessage message);
    }
}
