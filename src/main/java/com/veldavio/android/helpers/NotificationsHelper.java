package com.veldavio.android.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.veldavio.android.data.entity.PushEntity;
import com.veldavio.android.presentation.view.notifications.NotificationView;

/**
 * Notifications of the older push service. Post and comment pushes are shown by the program's
 * NotificationView; the Facebook push, which it has no form for, is built here.
 */
public class NotificationsHelper {

    private static final String FACEBOOK_CHANNEL = "channel";

    /**
     * A post id that is not a number becomes -1, for which NotificationView shows nothing.
     */
    public static void showPostNotification(Context context, String title, String imageUrl, String postId,
                                            boolean hiddenPush) {
        int id;
        try {
            id = Integer.parseInt(postId);
        } catch (NumberFormatException e) {
            id = -1;
        }
        PushEntity push = new PushEntity(title, id, hiddenPush, imageUrl, 0, -1, PushEntity.PushType.POST);
        new NotificationView(context).showPostNotification(context, push);
    }

    /**
     * NotificationView posts every comment notification under its own NOTIFICATION_ID and
     * COMMENT_REQUEST_CODE, the values the older service passes here.
     */
    public static void showCommentNotification(String commentId, Long postId, String message, String avatarUrl,
                                               int notificationId, int requestCode, Context context) {
        int parentId;
        try {
            parentId = Integer.parseInt(commentId);
        } catch (NumberFormatException e) {
            parentId = -1;
        }
        PushEntity push = new PushEntity(message, postId.intValue(), false, avatarUrl, -1, parentId,
                PushEntity.PushType.COMMENT);
        new NotificationView(context).showCommentNotification(push, context);
    }

    /**
     * Opens the app's launcher screen with the push data as extras.
     */
    public static void showFacebookNotification(Context context, Bundle data, String title, String body) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.putExtras(data);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NotificationView.FACEBOOK_NOTIFICATION_ID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, FACEBOOK_CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(FACEBOOK_CHANNEL, "someName",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(NotificationView.FACEBOOK_NOTIFICATION_ID, builder.build());
    }
}
