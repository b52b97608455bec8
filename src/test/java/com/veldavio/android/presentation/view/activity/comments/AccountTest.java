/*
 * Drives the comments-account screens (sign-in, registration, SMS confirmation, profile, and
 * password restore and change) under Robolectric against a local news server started before each
 * test. Results are read from views, from intents the activities started and from Preferences
 * values such as the user token, user name and SMS request timestamp. Server replies arrive off
 * the main thread. The await helper therefore polls, idling the main looper, instead of asserting
 * right after a click. SMS codes come from the server's lastSmsCode. The fixture accounts the
 * tests rely on are 011234567 with qwerty1 for Aigerim, 027654321 for Daniyar, and 099999999,
 * whose code request fails. Helpers such as await, type, signIn and shows are public static and
 * hold no test state.
 */
package com.veldavio.android.presentation.view.activity.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordActivity;
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordPresenter;
import com.veldavio.android.presentation.view.activity.comments.confirmation.ConfirmationActivity;
import com.veldavio.android.presentation.view.activity.comments.congratulation.CongratulationActivity;
import com.veldavio.android.presentation.view.activity.comments.profile.ProfileActivity;
import com.veldavio.android.presentation.view.activity.comments.registration.RegistrationActivity;

import java.util.function.BooleanSupplier;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * One server per test, created in setUp and stopped in tearDown; sent() reads its request log.
     */
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0).useForAllHosts();
        // The Application's Remote Config fetch runs once the server's hosts are set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the condition every 20 ms for up to 30 s, idling the main looper each turn so posted
     * results get delivered. It never fails on timeout; the caller's following assertion reports
     * it. The final idle runs work posted by the last step. An interrupt is rethrown unchecked, so
     * the lambdas and callers need not declare it.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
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

    /**
     * Assumes the container's child at index 1 is the TextView that shows its error. A layout with
     * fewer children gives a NullPointerException, and a child of another type gives a
     * ClassCastException.
     */
    static String error(Activity a, int boxId) {
        return ((TextView) ((LinearLayout) a.findViewById(boxId)).getChildAt(1)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns right after the click, before any server answer, so callers await the outcome
     * themselves.
     */
    public static AuthorizationActivity signIn(String phone, String password) {
        AuthorizationActivity a = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        type(a, R.id.etPhoneNumber, phone);
        type(a, R.id.etPassword, password);
        a.findViewById(R.id.btLogin).performClick();
        return a;
    }

    /**
     * Builds a fresh wrapper on each call, so every read sees the values currently stored for the
     * application.
     */
    static Preferences preferences() {
        return new Preferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void wrongPasswordShowsError() {
        AuthorizationActivity a = signIn("011234567", "wrong1");
        String expected = a.getString(R.string.login_error);
        await(() -> expected.equals(error(a, R.id.tfbPasswordContainer)));
        assertEquals(expected, error(a, R.id.tfbPasswordContainer));
        // A failed sign-in leaves the stored token as the empty string.
        assertEquals("", preferences().getCommentsUserToken());
    }

    @Test
    public void signInStoresUser() {
        AuthorizationActivity a = signIn("011234567", "qwerty1");
        await(a::isFinishing);
        assertTrue(a.isFinishing());
        // A successful sign-in finishes the screen with result code 42 and stores the name the
        // server returned for this account.
        assertEquals(42, shadowOf(a).getResultCode());
        assertEquals("Aigerim", preferences().getUserName());
    }

    /**
     * Substring match over each logged request line, so "send-verify" matches any request whose
     * line contains it.
     */
    private boolean sent(String path) {
        return server.requests().stream().anyMatch(r -> r.contains(path));
    }

    /**
     * Depth-first search for a TextView with exactly this text. Buttons and EditTexts count as
     * well, since both are TextViews.
     */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void profileShowsUserAndSignsOut() {
        AuthorizationActivity a = signIn("011234567", "qwerty1");
        await(a::isFinishing);
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Aigerim", ((TextView) p.findViewById(R.id.tvUserName)).getText().toString());
        // The profile shows the phone as 77011234567, although sign-in used 011234567.
        assertEquals("77011234567", ((TextView) p.findViewById(R.id.tvPhoneNumber)).getText().toString());
        p.findViewById(R.id.btLogout).performClick();
        // Checked without await: logout must finish the screen and clear the token and the name
        // before performClick returns.
        assertTrue(p.isFinishing());
        assertEquals("", preferences().getCommentsUserToken());
        assertEquals("", preferences().getUserName());
    }

    /**
     * Ticks cbApply before pressing register and returns without waiting, so both valid and
     * invalid input can be checked by the caller.
     */
    private RegistrationActivity fillRegistration(String name, String phone, String password) {
        RegistrationActivity r = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(r, R.id.etName, name);
        type(r, R.id.etPhoneNumber, phone);
        type(r, R.id.etPassword, password);
        ((CheckBox) r.findViewById(R.id.cbApply)).setChecked(true);
        r.findViewById(R.id.btRegister).performClick();
        return r;
    }

    /**
     * A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
     * removes that intent from the queue, so it must be stored on the turn it appears. The helper
     * then waits for a send-verify request so the server has a code for lastSmsCode.
     */
    private ConfirmationActivity register(String name, String phone, String password) {
        RegistrationActivity r = fillRegistration(name, phone, password);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(r).getNextStartedActivity()) != null);
        assertEquals(ConfirmationActivity.class.getName(), next[0].getComponent().getClassName());
        ConfirmationActivity c = Robolectric.buildActivity(ConfirmationActivity.class, next[0]).setup().get();
        await(() -> sent("send-verify"));
        return c;
    }

    @Test
    public void registrationWithSmsCodeSignsIn() {
        ConfirmationActivity c = register("Aliya", "051112233", "pass123");
        type(c, R.id.etSmsCode, server.lastSmsCode("051112233"));
        c.findViewById(R.id.btOk).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(c).getNextStartedActivity()) != null);
        assertEquals(CongratulationActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Aliya", preferences().getUserName());
        // A confirmed registration stores a non-empty token and the registered name.
        assertTrue(!preferences().getCommentsUserToken().isEmpty());
    }

    @Test
    public void wrongSmsCodeShowsError() {
        ConfirmationActivity c = register("Aliya", "051112233", "pass123");
        // Picks "1111" when the real code is "0000", and "0000" otherwise, so the typed code
        // always differs from the real one.
        String wrong = "0000".equals(server.lastSmsCode("051112233")) ? "1111" : "0000";
        type(c, R.id.etSmsCode, wrong);
        c.findViewById(R.id.btOk).performClick();
        String expected = c.getString(R.string.error_code_not_found);
        View root = c.getWindow().getDecorView();
        await(() -> shows(root, expected));
        assertTrue(shows(root, expected));
        assertEquals("", preferences().getCommentsUserToken());
    }

    /** The password flow's steps: phone, the SMS code (read from the server), the new password twice. */
    private void setNewPassword(ChangePasswordActivity c, String phone, String password) {
        // The steps replace each other inside the same activity, and each await waits for the next
        // step's view to exist. The final assertion checks that the congratulation step with its
        // OK button was reached.
        type(c, R.id.etPhoneNumber_FIP, phone);
        c.findViewById(R.id.btAction_FIP).performClick();
        // The reset request sends a code and the code screen's timer sends a fresh one.
        await(() -> c.findViewById(R.id.etSmsCode_FCC) != null && sent("send-verify"));
        type(c, R.id.etSmsCode_FCC, server.lastSmsCode(phone));
        c.findViewById(R.id.btOk_FCC).performClick();
        await(() -> c.findViewById(R.id.etPassword_FNP) != null);
        type(c, R.id.etPassword_FNP, password);
        type(c, R.id.etRepeatPassword_FNP, password);
        c.findViewById(R.id.btAction_FNP).performClick();
        await(() -> c.findViewById(R.id.btOk_FC) != null);
        assertTrue(c.findViewById(R.id.btOk_FC) != null);
    }

    @Test
    public void restorePasswordThenSignInWithIt() {
        // The mode is passed as the RESTORE enum's ordinal int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)
                .putExtra("mode", ChangePasswordPresenter.Mode.RESTORE.ordinal());
        ChangePasswordActivity c = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        // After restore, the new password must be the one the server accepts for this phone.
        setNewPassword(c, "027654321", "newpass9");

        AuthorizationActivity a = signIn("027654321", "newpass9");
        await(a::isFinishing);
        assertEquals(42, shadowOf(a).getResultCode());
        assertEquals("Daniyar", preferences().getUserName());
    }

    @Test
    public void restorePasswordGoesOnAfterRecreationOnTheCodeStep() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)
                .putExtra("mode", ChangePasswordPresenter.Mode.RESTORE.ordinal());
        ActivityController<ChangePasswordActivity> controller = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup();
        type(controller.get(), R.id.etPhoneNumber_FIP, "027654321");
        controller.get().findViewById(R.id.btAction_FIP).performClick();
        await(() -> controller.get().findViewById(R.id.etSmsCode_FCC) != null && sent("send-verify"));
        // e.g. the device is rotated
        ChangePasswordActivity c = controller.recreate().get();
        type(c, R.id.etSmsCode_FCC, server.lastSmsCode("027654321"));
        c.findViewById(R.id.btOk_FCC).performClick();
        await(() -> c.findViewById(R.id.etPassword_FNP) != null);
        assertTrue(c.findViewById(R.id.etPassword_FNP) != null);
    }

    @Test
    public void changePasswordFromProfileThenSignInWithIt() {
        AuthorizationActivity a = signIn("011234567", "qwerty1");
        await(a::isFinishing);
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        p.findViewById(R.id.btChangePassword).performClick();
        // Built from the intent the profile started, so the extras it set choose the
        // change-password flow that the title assertion checks.
        ChangePasswordActivity c = Robolectric.buildActivity(ChangePasswordActivity.class,
                shadowOf(p).getNextStartedActivity()).setup().get();
        assertEquals(c.getString(R.string.change_password), c.getSupportActionBar().getTitle().toString());
        setNewPassword(c, "011234567", "newpass7");
        assertTrue(shows(c.getWindow().getDecorView(), c.getString(R.string.congratulation_change_description)));

        AuthorizationActivity again = signIn("011234567", "newpass7");
        await(again::isFinishing);
        assertEquals(42, shadowOf(again).getResultCode());
    }

    @Test
    public void resendIsEnabledAfterCountdownAndAsksForNewCode() {
        // A code was asked for 295 s ago, so the screen resumes the countdown with seconds left.
        preferences().setSmsRequestTimestamp(System.currentTimeMillis() - 295_000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmationActivity.class)
                .putExtra("phone", "011234567").putExtra("password", "qwerty1");
        ConfirmationActivity c = Robolectric.buildActivity(ConfirmationActivity.class, intent).setup().get();
        TextView resend = c.findViewById(R.id.tvSendAgain_FCC);
        assertFalse(resend.isEnabled());
        await(resend::isEnabled);
        // No send-verify request before the click shows that opening the screen inside the
        // countdown did not request a code.
        assertFalse(sent("send-verify"));
        resend.performClick();
        // The click disables resend again at once, and the new request then reaches the server
        // with a fresh code.
        assertFalse(resend.isEnabled());
        await(() -> sent("send-verify"));
        assertTrue(server.lastSmsCode("011234567") != null);
    }

    @Test
    public void unverifiedSignInOpensConfirmation() {
        // The number is registered but its code is never entered, so the account stays
        // unconfirmed.
        register("Aliya", "051112233", "pass123");
        AuthorizationActivity a = signIn("051112233", "pass123");
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ConfirmationActivity.class.getName(), next[0].getComponent().getClassName());
        // Sign-in forwards to confirmation with the phone as an extra and stores no token.
        assertEquals("051112233", next[0].getStringExtra("phone"));
        assertEquals("", preferences().getCommentsUserToken());
    }

    @Test
    public void registrationWithUsedPhoneShowsError() {
        // 011234567 belongs to an existing account, so the server rejects it and no confirmation
        // screen is started.
        RegistrationActivity r = fillRegistration("Aliya", "011234567", "pass123");
        String expected = r.getString(R.string.registration_phone_in_use);
        View root = r.getWindow().getDecorView();
        await(() -> shows(root, expected));
        assertTrue(shows(root, expected));
        assertEquals(null, shadowOf(r).getNextStartedActivity());
    }

    @Test
    public void invalidRegistrationFieldsShowAllErrorsWithoutRequest() {
        // All three fields are invalid at once. Every error is read without await, so validation
        // must run before any request, and no /api/v1/users request may reach the server.
        RegistrationActivity r = fillRegistration("a!", "12345", "abc");
        assertEquals(r.getString(R.string.registration_incorrect_username), error(r, R.id.tfbNameContainer));
        assertEquals(r.getString(R.string.incorrect_phone), error(r, R.id.tfbPhoneContainer));
        assertEquals(r.getString(R.string.incorrect_password), error(r, R.id.tfbPasswordContainer));
        assertFalse(sent("/api/v1/users"));
    }

    @Test
    public void invalidSignInFieldsShowErrorsWithoutRequest() {
        // An empty phone gives the general incorrect_field error rather than incorrect_phone, and
        // no /api/v1/auth request is sent.
        AuthorizationActivity a = signIn("", "abc");
        assertEquals(a.getString(R.string.incorrect_field), error(a, R.id.tfbPhoneContainer));
        assertEquals(a.getString(R.string.incorrect_password), error(a, R.id.tfbPasswordContainer));
        assertFalse(sent("/api/v1/auth"));
    }

    @Test
    public void failedCodeRequestShowsErrorAndEnablesResend() {
        // The confirmation screen asks for a code for 099999999 when it opens, and the server
        // fails that request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmationActivity.class)
                .putExtra("phone", "099999999").putExtra("password", "pass123");
        ConfirmationActivity c = Robolectric.buildActivity(ConfirmationActivity.class, intent).setup().get();
        TextView resend = c.findViewById(R.id.tvSendAgain_FCC);
        String expected = c.getString(R.string.unknown_error);
        View root = c.getWindow().getDecorView();
        await(() -> shows(root, expected));
        assertTrue(shows(root, expected));
        // After the failure, resend is enabled at once and the SMS request timestamp stays at 0,
        // so no countdown is running.
        assertTrue(resend.isEnabled());
        assertEquals(0L, preferences().getSmsRequestTimestamp());
    }
}
