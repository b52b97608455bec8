/*
 * Runs the app start path under Robolectric against a local news server to which every host is
 * redirected. The shared start() helper follows the splash's started intent into MainActivity. One
 * test saves the KZ language first, then checks that the drawer titles resolve through the
 * activity's resources and that the default locale language is "kk". It then waits for feed rows
 * and renders the window with native graphics. The other test taps the drawer header's login
 * button and expects the sign-in screen. The server is started before each test and stopped after
 * it, so each test gets its own.
 */
package com.veldavio.android.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.provider.FirebaseInitProvider;
import com.veldavio.android.R;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.view.activity.comments.authorization.AuthorizationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Locale;

import server.NewsServer;

/**
 * The start as the host runs it: the real Application, the launcher activity, then MainActivity;
 * what MainActivity shows is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Assigned in startServer and stopped in stopServer, so it lives for exactly one test.
     */
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0).useForAllHosts();
        // The Application's Remote Config fetch runs once the server's hosts are set.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Android creates the manifest's providers when the process starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "by.tut.nurkz.android.firebaseinitprovider");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the splash through its whole lifecycle and takes the intent it started, which also
     * removes that intent from the shadow's queue. It asserts the intent names MainActivity and
     * builds MainActivity from that same intent, so any extras the splash set reach it. If the
     * splash started nothing, next is null and the assertion line throws a NullPointerException.
     * The last idle runs the main-thread work that was posted while MainActivity was set up.
     */
    private MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void splashOpensMainActivityWithItsDrawerInTheSavedLanguage() throws Exception {
        // Saved before any activity is built, so the splash and MainActivity both read the KZ
        // choice while they are created.
        new Preferences(RuntimeEnvironment.getApplication())
                .setLanguage(RuntimeEnvironment.getApplication(), Preferences.AppLanguage.KZ);

        MainActivity main = start();

        // Each title is compared with getString on the same activity, so it matches in whatever
        // locale that activity's resources use; the "kk" check below pins that locale down.
        Menu menu = ((NavigationView) main.findViewById(R.id.nvNavigationView)).getMenu();
        assertEquals(main.getString(R.string.nav_home), menu.findItem(R.id.nav_home).getTitle().toString());
        assertEquals(main.getString(R.string.nav_bookmarks), menu.findItem(R.id.nav_bookmarks).getTitle().toString());
        assertEquals(main.getString(R.string.nav_settings), menu.findItem(R.id.nav_settings).getTitle().toString());
        assertEquals(main.getString(R.string.nav_categories), menu.findItem(R.id.nav_categories).getTitle().toString());
        assertEquals("kk", Locale.getDefault().getLanguage());

        View root = main.getWindow().getDecorView();
        // The picture shows the first feed once its posts have come from the server.
        for (long end = System.currentTimeMillis() + 30_000; !hasRows(root) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Measured and laid out at exactly the bitmap's 480 by 800 size, so the drawing fills the
        // whole picture. The NATIVE graphics mode on the class makes draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory. FileOutputStream throws
        // FileNotFoundException if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first search of the view tree for a view with id rvFeed. Such a view counts only if
     * its adapter is set and holds at least one item. A matching view without items returns false
     * and the search goes on with its siblings, so any rvFeed with rows makes the result true.
     */
    private static boolean hasRows(View view) {
        if (view.getId() == R.id.rvFeed) {
            return ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasRows(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Test
    public void loginClickWithoutCommentsAccountOpensSignIn() {
        MainActivity main = start();

        NavigationView drawer = main.findViewById(R.id.nvNavigationView);
        // Clicks the login button inside the drawer's first header view. No comments account is
        // signed in at this point.
        drawer.getHeaderView(0).findViewById(R.id.btnLogin).performClick();

        // The click must have started exactly the sign-in screen; a null intent fails
        // assertNotNull before the class name is read.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AuthorizationActivity.class.getName(), next.getComponent().getClassName());
    }
}
