package com.veldavio.android.presentation.view.fragment.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement.ElementType;
import com.veldavio.android.presentation.view.activity.MainActivity;
import com.veldavio.android.presentation.view.activity.SplashActivity;
import com.veldavio.android.presentation.view.activity.gallery.GalleryActivity;
import com.veldavio.android.presentation.view.fragment.post.view.PostFragment;
import com.veldavio.android.presentation.view.fragment.posts.view.PostsPagerFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.EnumSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class ReadPostTest {

    /** Started before the application is made, which builds its network services with these hosts. */
    private static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsServer.start(0).useForAllHosts();
    }

    @Before
    public void fetchConfig() {
        // Each test's Application fetches Remote Config once the server's hosts are set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; requests: " + server.requests());
            }
            // frames (layout of the pager's pages) need the clock moved on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The program starts at the splash screen; the link then reaches the main screen. */
    private static MainActivity openLink(String link) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static PostsPagerFragment pager(MainActivity main, int postId) {
        return (PostsPagerFragment) main.getSupportFragmentManager().findFragmentByTag(PostsPagerFragment.createTag(postId));
    }

    /** The first page the pager has built. */
    private static PostFragment current(PostsPagerFragment pager) {
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof PostFragment && f.getView() != null) {
                return (PostFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView items(Fragment post) {
        return post.getView().findViewById(R.id.rvPostItems);
    }

    @Test
    public void linkIntentOpensPostWithTitleAndElements() {
        MainActivity main = openLink("https://news.example/101-parliament-session");
        await(() -> pager(main, 101) != null && pager(main, 101).getView() != null);
        PostsPagerFragment pager = pager(main, 101);
        await(() -> current(pager) != null);
        Fragment post = current(pager);
        await(() -> items(post).getAdapter() != null && items(post).getAdapter().getItemCount() > 2);
        RecyclerView rv = items(post);
        Set<ElementType> types = EnumSet.noneOf(ElementType.class);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            types.add(ElementType.values()[rv.getAdapter().getItemViewType(i)]);
        }
        assertEquals(ElementType.POST_TITLE, ElementType.values()[rv.getAdapter().getItemViewType(0)]);
        assertTrue(types.toString(), types.containsAll(EnumSet.of(ElementType.TEXT, ElementType.IMAGE,
                ElementType.BLOCKQUOTE, ElementType.MARKUP_LIST, ElementType.TWITTER, ElementType.TABLE,
                ElementType.YOUTUBE, ElementType.WORTH_SPREAD)));
    }

    @Test
    public void unknownPostShowsNoContentError() {
        MainActivity main = openLink("https://news.example/999-missing");
        await(() -> pager(main, 999) != null && pager(main, 999).getView() != null);
        await(() -> current(pager(main, 999)) != null);
        View post = current(pager(main, 999)).getView();
        await(() -> post.findViewById(R.id.llNoContentContainer).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, post.findViewById(R.id.postPlaceholder).getVisibility());
        assertEquals(0, items(current(pager(main, 999))).getAdapter().getItemCount());
    }

    @Test
    public void tappingImageOpensGalleryAtThatImage() {
        MainActivity main = openLink("https://news.example/101-parliament-session");
        await(() -> pager(main, 101) != null && pager(main, 101).getView() != null);
        await(() -> current(pager(main, 101)) != null);
        RecyclerView rv = items(current(pager(main, 101)));
        await(() -> rv.getAdapter().getItemCount() > 2);
        int position = -1;
        for (int i = 0; i < rv.getAdapter().getItemCount() && position < 0; i++) {
            if (rv.getAdapter().getItemViewType(i) == ElementType.IMAGE.ordinal()) {
                position = i;
            }
        }
        int imagePosition = position;
        await(() -> rv.findViewHolderForAdapterPosition(imagePosition) != null);
        rv.findViewHolderForAdapterPosition(imagePosition).itemView.findViewById(R.id.iv_image).performClick();

        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertNotNull(gallery);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // the image's id in the server's data
        assertEquals(1, gallery.getIntExtra("index", -1));
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        ViewPager vp = activity.findViewById(R.id.vpGallery);
        await(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > 0);
        assertEquals(0, vp.getCurrentItem());
    }

    /** The first reaction of a post as the server answers it: {key, value}. */
    private static org.json.JSONObject firstReaction(int postId) throws Exception {
        try (java.io.InputStream in = new java.net.URL(server.url() + "/v3/post/get?id=" + postId + "&lang=ru").openStream()) {
            String json = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return new org.json.JSONObject(json).getJSONArray("reactions").getJSONObject(0);
        }
    }

    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView && ((android.widget.ListView) view).getCount() > 0) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void reactionRaisesItsCountOnServer() throws Exception {
        MainActivity main = openLink("https://news.example/104-reaction");
        await(() -> pager(main, 104) != null && pager(main, 104).getView() != null);
        await(() -> current(pager(main, 104)) != null);
        Fragment post = current(pager(main, 104));
        await(() -> items(post).getAdapter().getItemCount() > 2);
        org.json.JSONObject before = firstReaction(104);

        post.getView().findViewById(R.id.tvReaction).performClick();
        await(() -> findList(main.getWindow().getDecorView()) != null);
        android.widget.ListView list = findList(main.getWindow().getDecorView());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /wp-json/posts/104/set_reaction")));

        org.json.JSONObject after = firstReaction(104);
        assertEquals(before.getString("key"), after.getString("key"));
        assertEquals(before.getLong("value") + 1, after.getLong("value"));
    }

    @Test
    public void swipingShowsRelatedPost() {
        int listed = server.requests().size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // the feed stores the server's latest posts
        await(() -> server.requests().subList(listed, server.requests().size()).stream().anyMatch(r -> r.startsWith("GET /v3/post/list")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = controller.get();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/101-parliament-session")));
        await(() -> pager(main, 101) != null && pager(main, 101).getView() != null);
        ViewPager vp = pager(main, 101).getView().findViewById(R.id.vpPosts);
        await(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > 1);
        await(() -> shown(pager(main, 101)) != null);
        Fragment first = shown(pager(main, 101));
        vp.setCurrentItem(1, false);
        await(() -> shown(pager(main, 101)) != null && shown(pager(main, 101)) != first);
        assertTrue(first.getView() == null || !first.getUserVisibleHint());
        assertEquals(1, vp.getCurrentItem());
    }

    /** The page the user sees, once its post is built. */
    private static Fragment shown(PostsPagerFragment pager) {
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null && items(f).getAdapter().getItemCount() > 2) {
                return f;
            }
        }
        return null;
    }
}
