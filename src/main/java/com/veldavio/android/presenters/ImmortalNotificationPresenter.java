/*
 * Builds and controls a persistent "latest news" notification that ImmortalNotificationService
 * shows. The singleton keeps the context from its first creation. The register and start methods
 * start the service only while the stored preference flag is on, and unRegisterNotification turns
 * the flag off and stops the service. createImmortalNotification builds a custom layout with the
 * post title, a placeholder image, a "next" button that sends an intent back to the service, and a
 * tap action that opens the post above HomeActivity. The real image is loaded later by Picasso
 * into the notification that has already been built.
 */
package com.veldavio.android.presenters;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.presentation.view.activity.PostType;
import com.veldavio.android.services.ImmortalNotificationService;
import com.veldavio.android.ui.activities.HomeActivity;
import com.veldavio.android.ui.activities.LinkedPostActivity;
import com.squareup.picasso.Picasso;

public class ImmortalNotificationPresenter {
    /**
     * Holds the context passed on the first getInstance call; contexts passed later are ignored.
     */
    private static ImmortalNotificationPresenter instance;
    private static final String TAG = ImmortalNotificationPresenter.class.getSimpleName();
    private Context context;

    private ImmortalNotificationPresenter(Context context) {
        this.context = context;
    }

    public static ImmortalNotificationPresenter getInstance(Context context) {
        if (instance == null) {
            instance = new ImmortalNotificationPresenter(context);
        }
        return instance;
    }

    /**
     * API 21 and later use the dedicated notification drawable; older versions use the launcher
     * mipmap.
     */
    public static int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notification : R.mipmap.ic_launcher;
    }

    public void registerNotification() {
        if (PreferencesManager.getInstance().getImmortalNotificationEnable(context)) {
            // Sends the service the "update_or_create_service" action, and only while the user
            // setting is enabled.
            ImmortalNotificationService.startService(context, "update_or_create_service");
        }
    }

    public void startServiceWithAction(String action) {
        if (PreferencesManager.getInstance().getImmortalNotificationEnable(context)) {
            ImmortalNotificationService.startService(context, action);
        }
    }

    public void unRegisterNotification() {
        // The flag is cleared first, so later register or start calls do nothing until it is
        // enabled again.
        PreferencesManager.getInstance().setImmortalNotificationEnable(context, false);
        ImmortalNotificationService.stopService(context);
    }

    public Notification createImmortalNotification(Post post) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_last_news);
        remoteView.setTextViewText(R.id.tv_news_title, post.getTitle());

        // Sent back to the service when "next" is tapped. Request code 101 with flags 0 means a
        // matching PendingIntent that already exists is reused.
        Intent nextIntent = new Intent(context, ImmortalNotificationService.class);
        nextIntent.putExtra("next_intent_action", 101);
        nextIntent.setAction("next_intent_action");

        PendingIntent nextPendingIntent = PendingIntent.getService(context, 101, nextIntent, 0);
        remoteView.setOnClickPendingIntent(R.id.ib_next_news, nextPendingIntent);
        remoteView.setImageViewResource(R.id.iv_news_image, R.drawable.notification_placeholder);

        Intent linkPostIntent = new Intent(context, LinkedPostActivity.class);
        // Required because the activity is started from outside an activity context.
        linkPostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        linkPostIntent.putExtra("push_id_extra", post.getId());
        linkPostIntent.putExtra("post_type_extra", PostType.IMMORTAL_PUSH.toString());

        // HomeActivity sits below the post, so pressing back from the post lands there.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(new Intent(context, HomeActivity.class));
        stackBuilder.addNextIntent(linkPostIntent);

        // The request code is the post id as an int, so different posts get separate
        // PendingIntents. FLAG_CANCEL_CURRENT replaces an earlier one with the same code. Ids
        // beyond the int range wrap, for example 4294967297 becomes 1.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(
                post.getId().intValue(),
                PendingIntent.FLAG_CANCEL_CURRENT);

        Log.i(TAG, " postID long ->" + post.getId());
        Log.i(TAG, " postID int ->" + post.getId());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(getNotificationIcon())
                .setContent(remoteView)
                .setContentIntent(pendingIntent);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setPriority(Notification.PRIORITY_MAX);
        }

        // Built before the image loads so that Picasso has a finished notification to update.
        final Notification notification = builder.build();

        // Picasso must be called on the main thread, hence the post to the main looper. When the
        // image arrives, it sets the image view and reposts the notification under id 900.
        new Handler(Looper.getMainLooper()).post(() ->
                Picasso.with(context).load(post.getImageSmall()).into(remoteView, R.id.iv_news_image, 900, notification)
        );

        // Returned at once with the placeholder image; the real image replaces it asynchronously.
        return notification;
    }
}
