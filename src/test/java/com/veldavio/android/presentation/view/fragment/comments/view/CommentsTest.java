package com.veldavio.android.presentation.view.fragment.comments.view;

import static com.veldavio.android.presentation.view.activity.comments.AccountTest.await;
import static com.veldavio.android.presentation.view.activity.comments.AccountTest.shows;
import static com.veldavio.android.presentation.view.activity.comments.AccountTest.signIn;
import static com.veldavio.android.presentation.view.activity.comments.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veldavio.android.R;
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

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private NewsServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0).useForAllHosts();
        // The Application's Remote Config fetch runs once the server's hosts are set.
        shadowOf(Looper.getMainLooper()).idle();
        AuthorizationActivity a = signIn("011234567", "qwerty1");
        await(a::isFinishing);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showNextScreen(BaseScreenFactory.ScreenType.COMMENTS,
                CommentsFragment.createBundle(101, 0, "https://news.example/101-parliament-session"), "COMMENTSpostId=101");
        View root = main.getWindow().getDecorView();
        await(() -> shows(root, "Где трансляция заседания?"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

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
        assertTrue(parent >= 0 && reply == parent + 1);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("Трансляция на сайте") && r.contains("parentId")));
    }

    @Test
    public void signedOutSendOpensRegistration() {
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        p.findViewById(R.id.btLogout).performClick();
        int before = server.requests().size();
        send("Хорошая новость");
        assertEquals(RegistrationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, server.requests().size());
    }
}
