/*
 * Each test copies the server stub data with its "configs" entry replaced and points the news
 * server at that copy through the news.data system property. It then waits until the update check
 * has requested GET /configs. Only after that does it start the splash and MainActivity and look
 * for a showing AlertDialog carrying the update message. The answers tried are: force_update 1,
 * which gives a single prompt whose positive button opens a market URI and whose negative button
 * finishes MainActivity; update 1, whose negative button leaves MainActivity running; both 0,
 * which gives no prompt; and an empty list, which still prompts when UPDATE is already stored as
 * 1.
 */
package com.veldavio.android.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldavio.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.NewsServer;

/** The update prompts, from the configs answer that the Application's update check stores at start. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    /**
     * Created inside startWithConfigs, so every test must call that helper before stopServer
     * dereferences it.
     */
    private NewsServer server;
    /**
     * Kept so the tests can read strings and started intents from the MainActivity built behind
     * the prompt.
     */
    private MainActivity main;

    @After
    public void stopServer() {
        server.stop();
        // Cleared so a later test in the same JVM does not load this test's data file.
        System.clearProperty("news.data");
    }

    /** Starts the program on a server whose configs answer is the given one; the prompt the main screen shows. */
    private AlertDialog startWithConfigs(String configs) throws Exception {
        // Reads the stub file relative to the working directory. JsonObject.add then replaces any
        // existing "configs" member with the given array.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/news.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("configs", new JsonParser().parse(configs));
        // Temporary file, deleted when the JVM exits. The property below is set before the server
        // starts and cleared in stopServer.
        File file = File.createTempFile("news", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("news.data", file.getPath());
        server = NewsServer.start(0).useForAllHosts();
        // The condition runs first on each turn and the 20 ms sleep runs after the body. The main
        // looper is idled until the request log contains "GET /configs". After 30 s the loop
        // throws with the requests the server saw.
        for (long end = System.currentTimeMillis() + 30_000; !server.requests().toString().contains("GET /configs"); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no update check; server saw " + server.requests());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A 300 ms pause and one more idle give the configs response time to be handled before any
        // activity is created.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String message = main.getString(R.string.update_message);
        // Scans every dialog Robolectric recorded as shown, matching only showing AlertDialogs
        // whose message equals the update text; contentEquals is used because getMessage returns a
        // CharSequence. It returns null when nothing matches, which the no-update test relies on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.contentEquals(shadowOf((AlertDialog) dialog).getMessage())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void hardUpdateAnswerShowsOneBlockingPromptWhoseUpdateOpensTheStore() throws Exception {
        AlertDialog prompt = startWithConfigs("[{\"key\":\"update\",\"value\":\"0\"},{\"key\":\"force_update\",\"value\":\"1\"}]");
        assertNotNull(prompt);
        String message = main.getString(R.string.update_message);
        // Counts the matching dialogs so that a prompt shown twice would fail here.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog
                && dialog.isShowing() && message.contentEquals(shadowOf((AlertDialog) dialog).getMessage())).count());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());

        // The negative button of the same prompt must then finish MainActivity.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void softUpdateAnswerShowsDismissablePrompt() throws Exception {
        AlertDialog prompt = startWithConfigs("[{\"key\":\"update\",\"value\":\"1\"},{\"key\":\"force_update\",\"value\":\"0\"}]");
        assertNotNull(prompt);
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
    }

    @Test
    public void noUpdateAnswerShowsNoPrompt() throws Exception {
        assertNull(startWithConfigs("[{\"key\":\"update\",\"value\":\"0\"},{\"key\":\"force_update\",\"value\":\"0\"}]"));
    }

    @Test
    public void emptyAnswerKeepsTheStoredPrompt() throws Exception {
        // Stores UPDATE as 1 in the NUR_PREF preferences before start, and commit writes it
        // synchronously. An empty configs answer must leave that stored value in force, so a
        // prompt still appears.
        RuntimeEnvironment.getApplication().getSharedPreferences("NUR_PREF", Context.MODE_PRIVATE).edit().putInt("UPDATE", 1).commit();
        assertNotNull(startWithConfigs("[]"));
    }
}
