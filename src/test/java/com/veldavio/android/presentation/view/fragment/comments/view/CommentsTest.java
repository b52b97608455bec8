/*
 * Exercises the comments screen of post 101 against a local NewsServer. setUp copies the stub data
 * plus extra comments to a temporary file and names it in the "news.data" property. It then starts
 * the server for all hosts, signs in, opens the main screen and the comments fragment, and waits
 * for a known comment to appear. Tests type into the comment field through send and check the
 * list's rows or the request strings the server recorded. Each test gets its own server and
 * temporary data, which tearDown stops and clears.
 */
package com.veldavio.android.presentation.view.fragment.comments.view;

import static com.veldavio.android.presentation.view.activity.comments.AccountTest.await;
import static com.veldavio.android.presentation.view.activity.comments.AccountTest.shows;
import static com.veldavio.android.presentation.view.activity.comments.AccountTest.signIn;
import static com.veldavio.android.presentation.view.activity.comments.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldavio.android.R;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.core.BaseScreenFactory;
import com.veldavio.android.presentation.view.activity.MainActivity;
import com.veldavio.android.presentation.view.activity.comments.authorization.AuthorizationActivity;
import com.veldavio.android.presentation.view.activity.comments.profile.ProfileActivity;
import com.veldavio.android.presentation.view.activity.comments.registration.RegistrationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private NewsServer server;
    private MainActivity main;

    /**
     * The steps run in a fixed order: data file, property, server, config idle, sign-in, and only
     * then the main screen that loads the comments.
     */
    @Before
    public void setUp() throws Exception {
        // The server's data plus 10 older comments under post 101, so that its comments have two pages.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/news.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray comments = data.getAsJsonArray("comments");
        // The ten added comments have minutesAgo values 101 to 110 and bodies numbered 1 to 10.
        // scrollingToTheEndLoadsTheNextPage looks for the last of them.
        for (int i = 1; i <= 10; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("post", 101);
            c.addProperty("user", "Daniyar");
            c.addProperty("body", "Архив " + i);
            c.addProperty("minutesAgo", 100 + i);
            comments.add(c);
        }
        // Each test writes its own temporary file, which is removed when the JVM exits.
        File file = File.createTempFile("news", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The property is cleared in tearDown, so a later test class does not see this file.
        System.setProperty("news.data", file.getPath());
        // Port 0 lets the system choose a free port.
        server = NewsServer.start(0).useForAllHosts();
        // The Application's Remote Config fetch runs once the server's hosts are set.
        shadowOf(Looper.getMainLooper()).idle();
        // Signs in through the shared AccountTest helper and waits until the sign-in screen
        // closes, so the comments screen starts signed in.
        AuthorizationActivity a = signIn("011234567", "qwerty1");
        await(a::isFinishing);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is added under the same tag that ReadPostTest looks up after tapping the
        // comment count.
        main.showNextScreen(BaseScreenFactory.ScreenType.COMMENTS,
                CommentsFragment.createBundle(101, 0, "https://news.example/101-parliament-session"), "COMMENTSpostId=101");
        View root = main.getWindow().getDecorView();
        // Waiting for a comment from the stub data makes every test start with the first page
        // already shown.
        await(() -> shows(root, "Где трансляция заседания?"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("news.data");
    }

    /**
     * Types into the comment field and taps send. A reply is sent the same way, after the answer
     * button has been tapped.
     */
    private void send(String text) {
        type(main, R.id.etComment, text);
        main.findViewById(R.id.btnCommentSend).performClick();
    }

    @Test
    public void sentCommentIsShown() {
        send("Хорошая новость");
        View list = main.findViewById(R.id.rvFeed);
        await(() -> shows(list, "Хорошая новость"));
        assertTrue(shows(list, "Хорошая новость"));
    }

    @Test
    public void tooShortCommentShowsServerError() {
        send("ok");
        View root = main.getWindow().getDecorView();
        String expected = main.getString(R.string.error_comment_too_short);
        await(() -> shows(root, expected));
        assertTrue(shows(root, expected));
    }

    @Test
    public void replyIsShownUnderItsComment() {
        RecyclerView list = main.findViewById(R.id.rvFeed);
        View item = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows currently laid out are searched, so the asked-about comment must be on the
            // first screen.
            if (shows(list.getChildAt(i), "Где трансляция заседания?")) item = list.getChildAt(i);
        }
        item.findViewById(R.id.tv_comments_answer_btn).performClick();
        send("Трансляция на сайте");
        await(() -> shows(list, "Трансляция на сайте"));
        int parent = -1, reply = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "Где трансляция заседания?")) parent = i;
            if (shows(list.getChildAt(i), "Трансляция на сайте")) reply = i;
        }
        // The reply must sit in the row directly below the comment it answers.
        assertTrue(parent >= 0 && reply == parent + 1);
        // The request that sent the reply has to carry both its text and a parentId field.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("Трансляция на сайте") && r.contains("parentId")));
    }

    @Test
    public void signedOutSendOpensRegistration() {
        // Signing out is done through the profile screen's logout button.
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        p.findViewById(R.id.btLogout).performClick();
        // The request count is taken before sending, so the last assertion proves that sending
        // made no request.
        int before = server.requests().size();
        send("Хорошая новость");
        assertEquals(RegistrationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, server.requests().size());
    }

    /**
     * Returns the index among laid-out children, not the adapter position, or -1 when no child
     * shows the text.
     */
    private static int row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return i;
        }
        return -1;
    }

    /**
     * Counts recorded requests whose text contains the operation, so repeats of the same query
     * each count once.
     */
    private long requests(String operation) {
        return server.requests().stream().filter(r -> r.contains(operation)).count();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        RecyclerView list = main.findViewById(R.id.rvFeed);
        assertFalse(shows(list, "Архив 9"));
        // Jumps to the last row on each round, because every jump can trigger the next page.
        // Waiting ends once the last added comment shows.
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(list, "Архив 10");
        });
        assertTrue(shows(list, "Архив 10"));
        // Two list queries are expected: the first page plus the one page that holds the older
        // comments.
        assertEquals(2, requests("query CommentsList"));
        // The last page said there are no more, so scrolling further asks for nothing.
        list.scrollToPosition(0);
        // Scrolling away and back to the end again would ask for a third page if paging had not
        // stopped.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, requests("query CommentsList"));
    }

    @Test
    public void moreRepliesReplaceTheirLoadMoreRow() {
        RecyclerView list = main.findViewById(R.id.rvFeed);
        String more = main.getString(R.string.comments_load_more_replies);
        // The thread's fourth reply waits behind a load-more row below the first screen.
        await(() -> {
            // Scrolls 50 px per round until the load-more row appears on screen.
            list.scrollBy(0, 50);
            return shows(list, more);
        });
        // The load-more row must be the row right below the reply it follows.
        assertEquals(row(list, "Спикер обещал.") + 1, row(list, more));
        list.getChildAt(row(list, more)).findViewById(R.id.tv_load_more).performClick();
        await(() -> shows(list, "Обещал и в прошлом году."));
        assertEquals(row(list, "Спикер обещал.") + 1, row(list, "Обещал и в прошлом году."));
        // Exactly one replies query is expected for the one tap.
        assertEquals(1, requests("query Replies"));
        // Once the extra reply is shown, the load-more row must be gone.
        assertFalse(shows(list, more));
    }

    @Test
    public void staleTokenSendOpensSignIn() {
        // Stores a token the server rejects, so sending must lead to the sign-in screen instead of
        // a posted comment.
        new Preferences(RuntimeEnvironment.getApplication()).setCommentsToken("stale");
        send("Хорошая новость");
        // Waits without consuming the started intent, which the assertion below then takes.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(AuthorizationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
