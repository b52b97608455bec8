package com.veldavio.android.presentation.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import com.veldavio.android.presentation.view.notifications.NotificationView;
import com.veldavio.android.presentation.view.activity.MainActivity;
import com.veldavio.android.presentation.view.activity.SplashActivity;
import com.veldavio.android.presentation.view.fragment.posts.view.PostsPagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private static NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0).useForAllHosts();
        shadowOf(Looper.getMainLooper()).idle();
        // Android creates the manifest's providers when the process starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "by.tut.nurkz.android.firebaseinitprovider");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; requests: " + server.requests());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers data as the push host does: to the manifest's messaging service. */
    private static void push(String... keyValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@push");
        for (int i = 0; i < keyValues.length; i += 2) {
            message.addData(keyValues[i], keyValues[i + 1]);
        }
        GcmIntentService service = Robolectric.setupService(GcmIntentService.class);
        service.onMessageReceived(message.build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postPushOpensThatPostAndIsNotShownOnceRead() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        push("id", "101", "msg", "Parliament session", "pushId", "7");
        Notification notification = shadowOf(notifications()).getNotification(101);
        assertNotNull(notification);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        await(() -> main.getSupportFragmentManager().findFragmentByTag(PostsPagerFragment.createTag(101)) != null);
        // opening it sends the push-opened statistic
        await(() -> server.requests().contains("GET /v2/push-statistics/opened?pushId=7&deviceType=7"));

        // the post is stored as read once its content shows; from then on a push for it shows nothing
        await(() -> {
            notifications().cancelAll();
            push("id", "101", "msg", "Parliament session", "pushId", "8");
            return shadowOf(notifications()).getAllNotifications().isEmpty();
        });
    }

    /** As on a device, the messaging service stops once onMessageReceived returns. */
    @Test
    public void postPushWithEmptyPushIdIsShown() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ServiceController<GcmIntentService> service = Robolectric.buildService(GcmIntentService.class).create();
        service.get().onMessageReceived(new RemoteMessage.Builder("sender@push")
                .addData("id", "101").addData("msg", "Parliament session").addData("pushId", "").build());
        service.destroy();
        await(() -> shadowOf(notifications()).getNotification(101) != null);
    }

    /** Native graphics decode the launcher icon for real, where the legacy mode fakes a bitmap from any bytes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commentPushOpensItsPost() {
        push("comment_id", "55", "post_id", "101", "message", "A reply to your comment");
        await(() -> shadowOf(notifications()).getNotification(NotificationView.NOTIFICATION_ID) != null);
        Notification notification = shadowOf(notifications()).getNotification(NotificationView.NOTIFICATION_ID);
        // without a user photo the launcher icon is the large icon
        assertNotNull(notification.getLargeIcon());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(101, opened.getIntExtra("post_id", -1));
    }

    /** A user photo the host no longer has (404) leaves the notification without that photo, not unshown. */
    @Test
    public void commentPushWithMissingPhotoIsStillShown() {
        push("comment_id", "56", "post_id", "101", "message", "A reply to your comment",
                "user_photo", server.url() + "/photos/removed.png");
        await(() -> shadowOf(notifications()).getNotification(NotificationView.NOTIFICATION_ID) != null);
    }

    /** Without Play services (as here) the instance id has no token yet, so the form carries none. */
    @Test
    public void mainScreenRegistersDeviceWithPushSystems() {
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /v2/users project_id=27&device_type=7&lang=ru&time_zone=")));
    }
}
