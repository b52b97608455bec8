package com.veldavio.android.presentation.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.veldavio.android.R;
import com.veldavio.android.presentation.view.activity.MainActivity;
import com.veldavio.android.presentation.view.activity.SplashActivity;
import com.veldavio.android.presentation.view.fragment.home.view.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0).useForAllHosts();
        // The Remote Config values a earlier launch fetched and activated: the news host is this server.
        FirebaseRemoteConfig.getInstance().fetch();
        FirebaseRemoteConfig.getInstance().activateFetched();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; server saw " + server.requests());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static MainActivity openMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    static List<String> tabs(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tlCategories);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(String.valueOf(tabs.getTabAt(i).getText()));
        return names;
    }

    @Test
    public void homeShowsServerCategoriesAsTabs() throws Exception {
        MainActivity main = openMain();
        await(() -> !tabs(main).isEmpty());
        assertEquals(Arrays.asList("Последние", "Политика", "Экономика", "Спорт", "Технологии"), tabs(main));
    }
}
