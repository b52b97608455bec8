/*
 * Builds and posts system notifications for post and comment pushes. Each show method first loads
 * an image through fetchBitmap, which queues a Glide load on the main looper and reports either a
 * bitmap or null through ImageFetchCallBack. The notification is built inside that callback, so it
 * usually appears after the show method has returned. Sound, light and vibration defaults come
 * from the injected Preferences through getDefaults. The constructor injects those preferences
 * from the application's component.
 */
package com.veldavio.android.presentation.view.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.veldavio.android.R;
import com.veldavio.android.data.entity.PushEntity;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.view.activity.MainActivity;
import com.veldavio.android.presentation.view.activity.PostType;

import javax.inject.Inject;

import timber.log.Timber;

public class NotificationView {

    /**
     * Every comment notification uses this id, so a new comment notification replaces the one
     * shown before it.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final int FACEBOOK_NOTIFICATION_ID = 2;
    public static final int POST_REQUEST_CODE = 21;
    /**
     * All comment notifications share this request code. Because FLAG_UPDATE_CURRENT is used, each
     * new comment intent replaces the extras of the existing PendingIntent.
     */
    public static final int COMMENT_REQUEST_CODE = 22;
    @Inject
    Preferences preferences;

    /**
     * Used only by fetchBitmap for Glide. The show methods build intents and notifications with
     * the context passed to them.
     */
    private final Context context;

    public NotificationView(Context context) {
        this.context = context;
        CoreApplication.get(context).appComponent().inject(this);
    }

    public void showPostNotification(Context context, PushEntity pushEntity) {
        System.out.println("build showPostNotification");


        int postId = pushEntity.getPostId();
        String image = pushEntity.getImage();
        String message = pushEntity.getMessage();
        boolean isSilent = pushEntity.isSilent();

        // A post id of -1 means nothing is shown and no image is loaded.
        if (postId == -1) {
            Timber.d("postId -1 dont show");
            return;
        }

        fetchBitmap(image, new ImageFetchCallBack() {
            @Override
            public void onFinish(Bitmap bitmap) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("post_id", postId);
                intent.putExtra("post_type_extra", PostType.PUSH.toString());
                intent.putExtra("pushId", pushEntity.getPushId());
                // The post id serves as both the request code and the notification id. Each post
                // therefore gets its own notification, and a repeated push for the same post
                // replaces the earlier one and updates its intent extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, postId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The bitmap is null when the image URL is empty, the load fails, or Glide returns
                // a recycled bitmap.
                boolean isBitmapPresent = bitmap != null;
                try {
                    // The large icon is always the launcher icon, and the fetched image is used
                    // only for the big-picture style. The second setSmallIcon call overrides the
                    // first, so the icon comes from getNotificationIcon.
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channel")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setAutoCancel(true)
                            .setContentTitle(context.getResources().getString(R.string.app_name))
                            .setContentText(Html.fromHtml(message))
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                    R.mipmap.ic_launcher))
                            .setSmallIcon(getNotificationIcon())
                            .setContentIntent(pendingIntent);
                    // Silent pushes never get sound, light or vibration defaults.
                    if (!isSilent) {
                        mBuilder.setDefaults(getDefaults());
                    }
                    if (isBitmapPresent) {
                        NotificationCompat.BigPictureStyle bps =
                                new NotificationCompat.BigPictureStyle();
                        bps.bigPicture(bitmap);
                        bps.setSummaryText(Html.fromHtml(message));
                        mBuilder.setStyle(bps);
                    } else {
                        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                        bigText.bigText(Html.fromHtml(message));
                        mBuilder.setStyle(bigText);
                    }
                    // Clears any custom vibration pattern when the vibration preference is on or
                    // the push is silent. Vibration through defaults is set separately by
                    // getDefaults.
                    if (preferences.getNotificationVibration() || isSilent) {
                        mBuilder.setVibrate(null);
                    }
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // On Android O and later, a notification must belong to an existing channel.
                    // Creating the "channel" id again when it already exists does not reset the
                    // user's settings for it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel("channel", "someName", NotificationManager.IMPORTANCE_DEFAULT);
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }
                    mNotificationManager.notify(postId, mBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static Uri resourceToUri(Context context, int resID) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getResources().getResourcePackageName(resID)
                + '/' + context.getResources().getResourceTypeName(resID)
                + '/' + context.getResources().getResourceEntryName(resID));
    }

    public void showCommentNotification(PushEntity messageEntity, Context context) {
        String postImageUrl = messageEntity.getImage();
        // Falls back to the launcher icon's URI so that fetchBitmap still loads a large icon when
        // the push has no image.
        if (TextUtils.isEmpty(postImageUrl)) {
            postImageUrl = resourceToUri(context, R.mipmap.ic_launcher).toString();
        }
        fetchBitmap(postImageUrl, (bitmap) -> {

            long commentId = messageEntity.getCommentId();

            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("comment_id", commentId);
            intent.putExtra("post_id", messageEntity.getPostId());
            PendingIntent pendingIntent = PendingIntent.getActivity(context, COMMENT_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            String message = messageEntity.getMessage();
            // A null message leaves both the big text and the content text empty, instead of
            // passing null to Html.fromHtml.
            if(message !=null){
                bigText.bigText(Html.fromHtml(message));
            }
            try {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(true)
                        .setDefaults(getDefaults())
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(message != null ? Html.fromHtml(message) : null)
                        .setLargeIcon(bitmap)
                        .setStyle(bigText)
                        .setSmallIcon(getNotificationIcon())
                        .setContentIntent(pendingIntent);
                if (preferences.getNotificationVibration()) {
                    mBuilder.setVibrate(null);
                }
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * An empty URL calls the callback with null at once, on the caller's thread. Otherwise the
     * callback runs later on the main thread, once Glide has finished or failed. Either way the
     * callback runs once with a usable bitmap or null.
     */
    private void fetchBitmap(final String url, final ImageFetchCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            callBack.onFinish(null);
            return;
        }

        final SimpleTarget target =
                new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        // A recycled bitmap cannot be drawn, so it is reported as null, the same
                        // as a failed load.
                        if (bitmap == null || bitmap.isRecycled()) {
                            callBack.onFinish(null);
                        } else {
                            callBack.onFinish(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        callBack.onFinish(null);
                    }
                };

        // Glide has to be started on the main thread
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .into(target);
            }
        });
    }

    /**
     * Implementations must handle a null bitmap, which stands for every case where no image is
     * available.
     */
    private interface ImageFetchCallBack {
        void onFinish(Bitmap bitmap);
    }

    /**
     * Lollipop and later use the dedicated notification drawable. Older versions use the launcher
     * mipmap.
     */
    public int getNotificationIcon() {
        int notificationIcon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationIcon = R.drawable.ic_notification;
        } else {
            notificationIcon = R.mipmap.ic_launcher;
        }
        return notificationIcon;
    }

    /**
     * Lights are always included. For example, sounds on and vibration on give
     * LIGHTS|SOUND|VIBRATE, while both off give LIGHTS only.
     */
    public int getDefaults() {
        int defaults;

        if (preferences.getNotificationSounds()) {
            defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
        } else {
            defaults = Notification.DEFAULT_LIGHTS;
        }

        if (preferences.getNotificationVibration()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        return defaults;
    }

}
