/*
 * Receives GCM push payloads and routes each one by the keys it carries. A bundle with "id" is
 * handled as a post push, one with "comment_id" as a comment push, and anything else as a Facebook
 * push. The post branch shows a notification, reports the receipt to analytics and the debug
 * console, and sends a delivery acknowledgement to the server. The comment branch shows a
 * notification only when the user is not already reading that post's comments, as recorded in
 * PreferencesManager. The constants are the shared notification ids and request codes handed to
 * NotificationsHelper.
 */
package com.veldavio.android.gcm;

import android.os.Bundle;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.data.DataProvider;
import com.veldavio.android.data.remote.ResponseCallback;
import com.veldavio.android.data.remote.requests.PushDeliveredRequest;
import com.veldavio.android.debug_console.domain.loggers.DebugConsoleLogger;
import com.veldavio.android.helpers.NotificationsHelper;
import com.veldavio.android.utils.Utils;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.HashMap;

/**
 * This service does the actual handling of the GCM message. It then
 * posts a notification with the received message.
 */
public class GcmIntentService extends GcmListenerService {
    public static final int NOTIFICATION_ID = 1;
    public static final int FACEBOOK_NOTIFICATION_ID = 2;
    public static final String PUSH_DATA_EXTRA = "PUSH_DATA";

    public static final int POST_REQUEST_CODE = 21;
    public static final int COMMENT_REQUEST_CODE = 22;

    private static final String TAG = "GcmIntentService";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // The "id" check runs first, so a bundle that carries both "id" and "comment_id" is
        // handled as a post push.
        if (data.containsKey("id")) {
            handlePostReceived(data);
        } else if (data.containsKey("comment_id")) {
            handleCommentsReceived(data);
        } else {
            handleFacebookPush(data);
        }
    }

    private void handleCommentsReceived(Bundle data) {
        String commentId = data.getString("comment_id");
        String postId = data.getString("post_id");
        String message = data.getString("message");
        String avatarUrl = data.getString("user_photo");

        Long postIdLong = Long.valueOf(postId);
        if (postIdLong == null) {
            return;
        }

        PreferencesManager preferencesManager = PreferencesManager.getInstance();
        // The stored id of the post whose comments are open lets the service suppress pushes the
        // user is already looking at: with post 42 open, a comment push for post 42 only logs
        // "push is not shown".
        long currentCommentsPost = preferencesManager.getReadingPostForComments(this);
        if (postIdLong != currentCommentsPost) {
            Utils.debugLog(TAG, "push shown");
            NotificationsHelper.showCommentNotification(commentId, postIdLong, message, avatarUrl, NOTIFICATION_ID,
                    COMMENT_REQUEST_CODE, this);
        } else {
            Utils.debugLog(TAG, "push is not shown");
        }
    }

    private void handlePostReceived(Bundle data) {
        String title = data.getString("msg");
        String imgUrl = data.getString("image");
        String postId = (String) data.get("id");
        boolean hiddenPush;
        // A missing "silent" key means a visible push. A present key is parsed with
        // Boolean.parseBoolean, so any value other than "true" (in any letter case) also counts as
        // not silent.
        if (data.containsKey("silent")) {
            hiddenPush = Boolean.parseBoolean(data.getString("silent"));
        } else {
            hiddenPush = false;
        }
        NotificationsHelper.showPostNotification(this, title, imgUrl, postId,
                hiddenPush);

        // The analytics event carries the same title, image and post id that were passed to the
        // notification.
        HashMap<String, String> params = new HashMap<>();
        params.put("push_msg", title);
        params.put("push_post_image", imgUrl);
        params.put("push_post_id", postId);

        AppHelper.getInstance().sendUserAction(this, "SpecificPostScreen",
                AppHelper.EventsCategory.DIALOGS, "Push-notification has been received"
                , null, params);

        DebugConsoleLogger.logPush(this, Integer.valueOf(postId));

        // Acknowledges delivery of this post push to the server; the empty callback means the
        // outcome is not acted on here.
        DataProvider.getInstance().executeRequest(new PushDeliveredRequest(postId),
                new ResponseCallback<>());
    }

    private void handleFacebookPush(Bundle data) {
        if (data != null) {
            String title = data.getString("title");
            String body = data.getString("body");
            NotificationsHelper.showFacebookNotification(getApplicationContext(), data, title, body);
            AppHelper.getInstance().sendUserAction(getApplicationContext(), "SpecificPostScreen",
                    AppHelper.EventsCategory.DIALOGS, "Facebook Push-notification has been received"
                    , null, null);
        }
    }

    /**
     * Pairs each push type with the string stored in mType; NONE carries an empty string.
     */
    public enum PushType {
        PUSH_NEWS("push_news"), NONE("");

        private String mType;

        PushType(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }
}
