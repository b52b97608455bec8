package com.veldavio.android.presentation.view.activity.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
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

import java.util.function.BooleanSupplier;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0).useForAllHosts();
        // The splash screen fetches and activates the remote config, which names the comments host.
        FirebaseRemoteConfig.getInstance().fetch();
        FirebaseRemoteConfig.getInstance().activateFetched();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String error(Activity a, int boxId) {
        return ((TextView) ((LinearLayout) a.findViewById(boxId)).getChildAt(1)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static AuthorizationActivity signIn(String phone, String password) {
        AuthorizationActivity a = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        type(a, R.id.etPhoneNumber, phone);
        type(a, R.id.etPassword, password);
        a.findViewById(R.id.btLogin).performClick();
        return a;
    }

    static Preferences preferences() {
        return new Preferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void wrongPasswordShowsError() {
        AuthorizationActivity a = signIn("011234567", "wrong1");
        String expected = a.getString(R.string.login_error);
        await(() -> expected.equals(error(a, R.id.tfbPasswordContainer)));
        assertEquals(expected, error(a, R.id.tfbPasswordContainer));
        assertEquals("", preferences().getCommentsUserToken());
    }

    @Test
    public void signInStoresUser() {
        AuthorizationActivity a = signIn("011234567", "qwerty1");
        await(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals(42, shadowOf(a).getResultCode());
        assertEquals("Aigerim", preferences().getUserName());
    }
}
