package com.veldavio.android.presentation.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.veldavio.android.presentation.view.activity.MainActivity;
import com.veldavio.android.presentation.view.activity.SplashActivity;
import com.veldavio.android.presentation.view.activity.comments.authorization.AuthorizationActivity;
import com.veldavio.android.utils.Utils;
import com.welsara.android.Constants;
import com.welsara.android.Event;
import com.welsara.android.GrandTracker;
import com.welsara.android.data.Preference;
import com.welsara.android.manager.FileManager;
import com.welsara.android.manager.SessionManager;
import com.welsara.android.model.CachedData;
import com.welsara.android.model.User;
import com.welsara.android.service.GrandTrackingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import server.NewsServer;

/**
 * The tracker's session as the Application joins it: the program's first started screen opens it,
 * the last stopped one closes it, and GrandTrackingService sends both to the tracker host.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerSessionTest {

    private NewsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0).useForAllHosts();
        app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        // SessionManager counts started screens for the whole process; screens that earlier tests
        // in this JVM started were never stopped.
        Field screens = SessionManager.class.getDeclaredField("screenCounter");
        screens.setAccessible(true);
        screens.setInt(null, 0);
        while (shadowOf(app).getNextStartedService() != null) {
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the tracker events handed to GrandTrackingService, as the system would. */
    private void runTrackingService() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (GrandTrackingService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(GrandTrackingService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    private List<String> trackerPaths() {
        return server.requests().stream().filter(r -> r.startsWith("POST /mobile"))
                .map(r -> r.split(" ")[1]).collect(Collectors.toList());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static ActivityController<MainActivity> startProgram() {
        // The splash finishes in onCreate, so the system never starts it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    @Test
    public void startingTheProgramOpensTheTrackerSessionAndLeavingItClosesIt() throws Exception {
        // The install event, sent as the Application's AppsFlyer listener sends it, makes the
        // tracker's user (session 1).
        GrandTracker.getInstance().sendEvent(app, Event.INSTALL, Utils.getBuildParams(app));
        runTrackingService();
        await(() -> Preference.getInstance().userExist(app));

        ActivityController<MainActivity> main = startProgram();
        runTrackingService();
        await(() -> Preference.getInstance().getSessionInfo(app).getId() == 2);
        assertEquals(Arrays.asList("/mobile", "/mobile"), trackerPaths());
        assertEquals(2, Preference.getInstance().getSessionInfo(app).getId());

        main.pause().stop();
        runTrackingService();
        await(() -> Preference.getInstance().getSessionInfo(app).getId() == 0);
        assertEquals(Arrays.asList("/mobile", "/mobile", "/mobile/duration"), trackerPaths());
        assertEquals(0, Preference.getInstance().getSessionInfo(app).getId());
    }

    @Test
    public void aCachedRequestTheTrackerRefusesDoesNotDropTheNewSessionStart() throws Exception {
        // The tracker's host is read once per process; if an earlier test fixed it, answer there.
        int trackerPort = URI.create(Constants.BASE_URL).getPort();
        if (trackerPort != server.port()) {
            server.stop();
            server = NewsServer.start(trackerPort).useForAllHosts();
        }
        // A session end left cached by an earlier run, for a tracker user the host doesn't know.
        Preference.getInstance().saveUser(app, new User(7, 3, 1));
        Map<String, String> params = Utils.getBuildParams(app);
        FileManager.getInstance().saveRequest(app, params.get("bundle_id"), new CachedData(Event.SESSION_END, params));

        startProgram();
        runTrackingService();
        await(() -> trackerPaths().contains("/mobile"));
        assertEquals(Arrays.asList("/mobile/duration", "/mobile"), trackerPaths());
    }

    @Test
    public void goingFromOneScreenToTheNextKeepsOneSession() {
        ActivityController<MainActivity> main = startProgram();
        // The next screen starts before the one it covers stops, and ends the session when it stops.
        ActivityController<AuthorizationActivity> signIn = Robolectric.buildActivity(AuthorizationActivity.class).setup();
        main.pause().stop();
        signIn.pause().stop();

        List<Object> events = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (GrandTrackingService.class.getName().equals(intent.getComponent().getClassName())) {
                events.add(intent.getSerializableExtra("event_type"));
            }
        }
        assertEquals(Arrays.asList(Event.SESSION_START, Event.SESSION_END), events);
    }

    @Test
    public void installReferrerBroadcastClearsTheTrackerUser() {
        Preference.getInstance().saveUser(app, new User(7, 3, 1));
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=news&utm_medium=banner&utm_campaign=spring"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Preference.getInstance().userExist(app));
    }
}
