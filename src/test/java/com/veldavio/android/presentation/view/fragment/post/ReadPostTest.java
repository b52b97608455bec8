/*
 * End-to-end tests of reading posts, against one NewsServer shared by the whole class and started
 * before any test's application exists. Tests reach posts through link intents, push extras, feed
 * rows, links in text and read-next rows. The helpers locate the PostsPagerFragment by its tag,
 * its first built PostFragment page and that page's RecyclerView, whose view types are ElementType
 * ordinals. await moves the main looper's clock on and also sleeps, so both posted frames and
 * background network work progress. Assertions check rows, started intents, rows of the program's
 * database and the requests the server recorded.
 */
package com.veldavio.android.presentation.view.fragment.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.veldavio.android.R;
import com.veldavio.android.data.db.DbOpenHelper;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.AbstractElement.ElementType;
import com.veldavio.android.data.entity.elements.BannerElement;
import com.veldavio.android.data.entity.elements.NativeAdElement;
import com.veldavio.android.data.entity.elements.PostTitleElement;
import com.veldavio.android.data.entity.elements.SimpleTextElement;
import com.veldavio.android.data.entity.elements.UnderrecommendedNativeAdElement;
import com.veldavio.android.presentation.custom.VideoEnabledWebView;
import com.veldavio.android.presentation.custom.youtube.QualsonBridge;
import com.veldavio.android.presentation.view.activity.MainActivity;
import com.veldavio.android.presentation.view.activity.SplashActivity;
import com.veldavio.android.presentation.view.activity.VideoActivity;
import com.veldavio.android.presentation.view.activity.WebViewActivity;
import com.veldavio.android.presentation.view.activity.gallery.GalleryActivity;
import com.veldavio.android.presentation.view.adapter.PostAdapter;
import com.veldavio.android.presentation.view.fragment.comments.view.CommentsFragment;
import com.veldavio.android.presentation.view.fragment.post.view.PostFragment;
import com.veldavio.android.presentation.view.fragment.posts.view.PostsPagerFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import java.lang.reflect.Proxy;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class ReadPostTest {

    /** Started before the application is made, which builds its network services with these hosts. */
    private static NewsServer server;

    /**
     * One server serves every test here. Port 0 picks a free port.
     */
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

    /**
     * Checks the condition before idling, so it returns at once when the condition already holds.
     * Each round advances the main looper's virtual clock by 20 ms and sleeps 20 ms of real time.
     * The 30 000 ms deadline is measured on the wall clock.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The failure message lists every request the server has seen, showing how far
                // loading got.
                throw new AssertionError("timed out; requests: " + server.requests());
            }
            // frames (layout of the pager's pages) need the clock moved on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked because BooleanSupplier callers here do not
                // declare InterruptedException.
                throw new RuntimeException(e);
            }
        }
    }

    /** The program starts at the splash screen; the link then reaches the main screen. */
    private static MainActivity openLink(String link) {
        // The splash is built only to run its setup. Its own next intent is ignored and the link
        // intent goes straight to the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Returns null until the fragment manager holds a pager under the tag createTag gives for the
     * id.
     */
    private static PostsPagerFragment pager(MainActivity main, int postId) {
        return (PostsPagerFragment) main.getSupportFragmentManager().findFragmentByTag(PostsPagerFragment.createTag(postId));
    }

    /** The first page the pager has built. */
    private static PostFragment current(PostsPagerFragment pager) {
        // Pages are checked in the child fragment manager's order, and those without a view yet
        // are skipped.
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof PostFragment && f.getView() != null) {
                return (PostFragment) f;
            }
        }
        return null;
    }

    /**
     * The page's view must already exist, or this throws.
     */
    private static RecyclerView items(Fragment post) {
        return post.getView().findViewById(R.id.rvPostItems);
    }

    @Test
    public void linkIntentOpensPostWithTitleAndElements() {
        MainActivity main = openLink("https://news.example/101-parliament-session");
        // Waits until the pager has been added and its view created, before looking for its pages.
        await(() -> pager(main, 101) != null && pager(main, 101).getView() != null);
        PostsPagerFragment pager = pager(main, 101);
        await(() -> current(pager) != null);
        Fragment post = current(pager);
        // More than two rows is the sign, used throughout these tests, that the post's elements
        // have been bound.
        await(() -> items(post).getAdapter() != null && items(post).getAdapter().getItemCount() > 2);
        RecyclerView rv = items(post);
        Set<ElementType> types = EnumSet.noneOf(ElementType.class);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each view type is an ElementType ordinal, mapped back through values().
            types.add(ElementType.values()[rv.getAdapter().getItemViewType(i)]);
        }
        // The title must be the first row.
        assertEquals(ElementType.POST_TITLE, ElementType.values()[rv.getAdapter().getItemViewType(0)]);
        assertTrue(types.toString(), types.containsAll(EnumSet.of(ElementType.TEXT, ElementType.IMAGE,
                ElementType.BLOCKQUOTE, ElementType.MARKUP_LIST, ElementType.TWITTER, ElementType.TABLE,
                ElementType.YOUTUBE, ElementType.WORTH_SPREAD)));
    }

    @Test
    public void unknownPostShowsNoContentError() {
        // The test expects the server to have no post with id 999.
        MainActivity main = openLink("https://news.example/999-missing");
        await(() -> pager(main, 999) != null && pager(main, 999).getView() != null);
        await(() -> current(pager(main, 999)) != null);
        View post = current(pager(main, 999)).getView();
        // Once the no-content container shows, the placeholder must be hidden and the list empty.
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
        // Stops at the first IMAGE row. Position stays -1 if there is none.
        for (int i = 0; i < rv.getAdapter().getItemCount() && position < 0; i++) {
            if (rv.getAdapter().getItemViewType(i) == ElementType.IMAGE.ordinal()) {
                position = i;
            }
        }
        // An effectively final copy, so the lambda can read it.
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
        // The gallery opens on its first page.
        assertEquals(0, vp.getCurrentItem());
    }

    /** The first reaction of a post as the server answers it: {key, value}. */
    private static org.json.JSONObject firstReaction(int postId) throws Exception {
        try (java.io.InputStream in = new java.net.URL(server.url() + "/v3/post/get?id=" + postId + "&lang=ru").openStream()) {
            String json = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return new org.json.JSONObject(json).getJSONArray("reactions").getJSONObject(0);
        }
    }

    /**
     * Depth-first search for the first ListView with at least one item, the reaction picker that
     * the tap is expected to open somewhere in the window.
     */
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
        // Clicks the first item after any header views. The test passes no view and id 0.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Waits for the POST that sets the reaction before reading the server again.
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /wp-json/posts/104/set_reaction")));

        org.json.JSONObject after = firstReaction(104);
        assertEquals(before.getString("key"), after.getString("key"));
        // The same reaction key must now have a count one higher.
        assertEquals(before.getLong("value") + 1, after.getLong("value"));
    }

    @Test
    public void swipingShowsRelatedPost() {
        // Requests already recorded by earlier tests are skipped, so only this launch's feed
        // request is awaited.
        int listed = server.requests().size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // the feed stores the server's latest posts
        await(() -> server.requests().subList(listed, server.requests().size()).stream().anyMatch(r -> r.startsWith("GET /v3/post/list")));
        // Another virtual second lets the feed finish storing the posts the pager will page
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = controller.get();
        // Delivers the link as a new intent to the running main screen, which already has the
        // stored feed.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/101-parliament-session")));
        await(() -> pager(main, 101) != null && pager(main, 101).getView() != null);
        ViewPager vp = pager(main, 101).getView().findViewById(R.id.vpPosts);
        // More than one page is needed so that page 1 exists to swipe to.
        await(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > 1);
        await(() -> shown(pager(main, 101)) != null);
        Fragment first = shown(pager(main, 101));
        // Switches pages without smooth scrolling, so no animation has to run.
        vp.setCurrentItem(1, false);
        await(() -> shown(pager(main, 101)) != null && shown(pager(main, 101)) != first);
        // The first page must be either destroyed or no longer marked visible to the user.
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

    // ---------------------------------------------------------------- helpers of the tests below

    /** The rows of the post a pager shows first, once they are built. */
    private static RecyclerView openPost(MainActivity main, String tag) {
        await(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        PostsPagerFragment pager = (PostsPagerFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        await(() -> current(pager) != null && items(current(pager)).getAdapter().getItemCount() > 2);
        return items(current(pager));
    }

    private static RecyclerView openPost(MainActivity main, int postId) {
        return openPost(main, PostsPagerFragment.createTag(postId));
    }

    /** The bound holder of the first row of a kind, scrolled into view. */
    private static RecyclerView.ViewHolder row(RecyclerView rv, ElementType type) {
        int[] position = {-1};
        await(() -> {
            for (int i = 0; i < rv.getAdapter().getItemCount() && position[0] < 0; i++) {
                if (rv.getAdapter().getItemViewType(i) == type.ordinal()) position[0] = i;
            }
            return position[0] >= 0;
        });
        rv.scrollToPosition(position[0]);
        await(() -> rv.findViewHolderForAdapterPosition(position[0]) != null);
        return rv.findViewHolderForAdapterPosition(position[0]);
    }

    private static String title(RecyclerView rv) {
        // The title row's text, read after the row has been scrolled into view.
        return ((TextView) row(rv, ElementType.POST_TITLE).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The first text row holding a link. */
    private static TextView linkText(RecyclerView rv) {
        TextView[] found = new TextView[1];
        await(() -> {
            for (int i = 0; i < rv.getAdapter().getItemCount() && found[0] == null; i++) {
                if (rv.getAdapter().getItemViewType(i) != ElementType.TEXT.ordinal()) continue;
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                TextView text = holder == null ? null : holder.itemView.findViewById(R.id.tv_content);
                if (text != null && text.getLayout() != null
                        && ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length > 0) {
                    found[0] = text;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A finger's press and release where the text's layout places a link. */
    private static void tapLink(TextView text) {
        Spanned spanned = (Spanned) text.getText();
        Layout layout = text.getLayout();
        int x = 0;
        for (int off = -1; x < text.getWidth() && (off < 0 || spanned.getSpans(off, off, ClickableSpan.class).length == 0); x++) {
            off = layout.getOffsetForHorizontal(0, x);
        }
        // Layout coordinates exclude padding, so the total top and left padding are added to place
        // the touch on the text.
        float y = (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f + text.getTotalPaddingTop();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down event followed by an up event at the same point makes the tap that fires the
            // span.
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + text.getTotalPaddingLeft(), y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started from this one whose component or action is the given name. */
    private static Intent started(android.app.Activity from, String name) {
        // Takes started intents in order and drops every one that does not match. A later call
        // cannot see an intent skipped here.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            // Matches either the action, as for the chooser, or the component's class name.
            if (name.equals(i.getAction()) || (i.getComponent() != null && name.equals(i.getComponent().getClassName()))) {
                return i;
            }
        }
        throw new AssertionError("not started: " + name);
    }

    /** Post ids in a table of the program's database. */
    private static List<Integer> ids(String table) {
        List<Integer> ids = new ArrayList<>();
        // Opens the program's own database helper. Both the helper and the cursor are closed when
        // the block ends.
        try (DbOpenHelper db = new DbOpenHelper(RuntimeEnvironment.getApplication());
             Cursor c = db.getReadableDatabase().rawQuery("SELECT post_id FROM " + table, null)) {
            while (c.moveToNext()) ids.add(c.getInt(0));
        }
        return ids;
    }

    /**
     * Matches the start of each recorded request, such as its method and path.
     */
    private static boolean requested(String prefix) {
        return server.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    // ---------------------------------------------------------------- tests

    @Test
    public void bookmarkedFromPostShowsInBookmarks() {
        MainActivity main = openLink("https://news.example/104-startup-hub");
        openPost(main, 104);
        // Bookmarks the shown post, then waits until BookmarkTable holds its id.
        current(pager(main, 104)).getView().findViewById(R.id.ivBookmark).performClick();
        await(() -> ids("BookmarkTable").contains(104));

        // Calls the navigation handler directly instead of opening the drawer.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nvNavigationView))
                .getMenu().findItem(R.id.nav_bookmarks));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("BOOKMARK").getView().findViewById(R.id.rvBookmarks);
        // Exactly one bookmark is expected, bound in the first row.
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("В столице открылся центр для стартапов",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void commentPushExtrasOpenPostWithoutPushStatistic() {
        int before = server.requests().size();
        // A push carrying only a post_id extra, aimed at the splash.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("post_id", 106);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        // The main screen is built from the intent the splash started, so the push extras pass
        // through it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class.getName())).setup().get();
        assertEquals("Закон о СМИ отправлен на доработку", title(openPost(main, 106)));
        // No request made since the push may contain push-statistics.
        assertTrue(server.requests().subList(before, server.requests().size()).stream().noneMatch(r -> r.contains("push-statistics")));
    }

    @Test
    public void feedRowOpensItsPostWithReadNextAndRecommended() {
        MainActivity main = openFromFeed("Правительство внесло проект бюджета");
        RecyclerView rv = openPost(main, 102);
        assertEquals("Правительство внесло проект бюджета", title(rv));
        // read next and recommended list the older stored posts
        assertEquals("Сборная вышла в финал кубка",
                ((TextView) row(rv, ElementType.READ_NEXT).itemView.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Сборная вышла в финал кубка",
                ((TextView) row(rv, ElementType.RECOMMENDED).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Starts the program, waits for the post's row in Home's shown feed and taps it. */
    private static MainActivity openFromFeed(String postTitle) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class.getName())).setup().get();
        // Home's feed tabs are children of the fragment tagged HOME.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HOME");
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        await(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // the shown tab, Latest (the next tab's feed is built beside it)
                RecyclerView feed = f.getView() == null || !f.getUserVisibleHint() ? null : f.getView().findViewById(R.id.rvFeed);
                // Only rows with a bound holder are checked, so the wanted post must be laid out
                // in the shown tab.
                for (int i = 0; feed != null && i < feed.getAdapter().getItemCount() && row[0] == null; i++) {
                    RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
                    TextView title = holder == null ? null : holder.itemView.findViewById(R.id.tv_title);
                    if (title != null && title.getText().toString().equals(postTitle)) row[0] = holder;
                }
            }
            return row[0] != null;
        });
        row[0].itemView.performClick();
        return main;
    }

    @Test
    public void readNextOpensTheNextPost() {
        MainActivity main = openFromFeed("Правительство внесло проект бюджета");
        RecyclerView rv = openPost(main, 102);
        // The pager is kept so the wait below can detect that a different fragment now holds the
        // tag.
        Fragment first = main.getSupportFragmentManager().findFragmentByTag(PostsPagerFragment.createTag(102));
        row(rv, ElementType.READ_NEXT).itemView.findViewById(R.id.tvReadNext).performClick();
        // the new pager takes the tag of the post it was opened from
        await(() -> main.getSupportFragmentManager().findFragmentByTag(PostsPagerFragment.createTag(102)) != first);
        // The pager under post 102's tag now shows the next post.
        assertEquals("Сборная вышла в финал кубка", title(openPost(main, 102)));
    }

    @Test
    public void worthSpreadingDislikeRemovesTheCard() {
        MainActivity main = openLink("https://news.example/104-startup-hub");
        RecyclerView rv = openPost(main, 104);
        // Dislike must remove the card at once. The loop below checks the adapter without waiting.
        row(rv, ElementType.WORTH_SPREAD).itemView.findViewById(R.id.btn_dislike).performClick();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            assertTrue(rv.getAdapter().getItemViewType(i) != ElementType.WORTH_SPREAD.ordinal());
        }
    }

    @Test
    public void worthSpreadingLikeTurnsButtonsToSharing() {
        MainActivity main = openLink("https://news.example/104-startup-hub");
        View card = row(openPost(main, 104), ElementType.WORTH_SPREAD).itemView;
        // After like, the same card's dislike button is expected to share. The chooser's wrapped
        // intent carries the title, a colon and the post's link.
        card.findViewById(R.id.btn_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        card.findViewById(R.id.btn_dislike).performClick();
        Intent send = started(main, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("В столице открылся центр для стартапов: https://news.example/104-startup-hub", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareSendsTitleAndPublicLink() {
        MainActivity main = openLink("https://news.example/103-football-cup");
        openPost(main, 103);
        current(pager(main, 103)).getView().findViewById(R.id.fabShare).performClick();
        // The chooser wraps the sending intent in EXTRA_INTENT.
        Intent send = started(main, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Сборная вышла в финал кубка: https://news.example/103-football-cup", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linkInTextOpensLinkedPost() {
        MainActivity main = openLink("https://news.example/102-budget-2020");
        tapLink(linkText(openPost(main, 102)));
        // The link in post 102's text opens post 101 in a new pager tagged with its id and
        // category 0.
        assertEquals("Парламент открыл весеннюю сессию", title(openPost(main, "POST{postId=101, categoryId=0}")));
    }

    @Test
    public void linkToOtherSiteOpensWebPage() {
        MainActivity main = openLink("https://news.example/107-tenge-rate");
        tapLink(linkText(openPost(main, 107)));
        Intent page = started(main, WebViewActivity.class.getName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // A link to another site opens the web page screen, which loads the server's /rates page.
        assertEquals(server.url() + "/rates", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void embedsRenderWithServerAnswers() {
        MainActivity main = openLink("https://news.example/103-football-cup");
        RecyclerView rv = openPost(main, 103);
        // the video's title comes from the server's oEmbed answer
        ViewGroup video = row(rv, ElementType.YOUTUBE).itemView.findViewById(R.id.ivThumbnail);
        // The thumbnail group's third child shows the video's title.
        await(() -> "Голы полуфинала".equals(String.valueOf(((TextView) video.getChildAt(2)).getText())));
        WebView instagram = row(rv, ElementType.INSTAGRAM).itemView.findViewById(R.id.wvInstagram);
        // The embed web views are checked through the HTML the shadow recorded.
        assertTrue(shadowOf(instagram).getLastLoadData().data.contains("instagram.com/p/B0xYz12AbCd/embed"));
        WebView playbuzz = row(rv, ElementType.PLAYBUZZ).itemView.findViewById(R.id.wvPlaybuzz);
        assertTrue(shadowOf(playbuzz).getLastLoadDataWithBaseURL().data.contains("data-id=\"sport-quiz-7\""));
    }

    /** Read next and recommended rows arrive after the table is shown, and its row is bound again. */
    @Test
    public void tableKeepsItsRowsWhenRowsAreAdded() {
        MainActivity main = openFromFeed("Правительство внесло проект бюджета");
        RecyclerView rv = openPost(main, 102);
        // Each row call scrolls to its row and waits, so the table is bound before the later rows
        // arrive and is bound again afterwards.
        row(rv, ElementType.TABLE);
        row(rv, ElementType.READ_NEXT);
        row(rv, ElementType.RECOMMENDED);
        // the server's table: a head row, two body rows and a foot row
        assertEquals(4, ((ViewGroup) row(rv, ElementType.TABLE).itemView.findViewById(R.id.tlTable)).getChildCount());
    }

    @Test
    public void videoThumbnailOpensWebPlayerWithoutPlayerService() {
        MainActivity main = openLink("https://news.example/103-football-cup");
        ViewGroup video = row(openPost(main, 103), ElementType.YOUTUBE).itemView.findViewById(R.id.ivThumbnail);
        // The thumbnail group's first child takes the tap.
        video.getChildAt(0).performClick();
        Intent intent = started(main, VideoActivity.class.getName());
        // The player receives the embed address in its src extra.
        assertEquals("https://www.youtube.com/embed/Pq7rT2wLm0s", intent.getStringExtra("src"));

        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // The native player view stays hidden and the web player container is shown.
        assertEquals(View.GONE, player.findViewById(R.id.player).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.webPlayerContainer).getVisibility());
        assertTrue(shadowOf((WebView) player.findViewById(R.id.videoWebView)).getLastLoadDataWithBaseURL().data.contains("Pq7rT2wLm0s"));
    }

    @Test
    public void openedPostIsMarkedReadAndCountedByPixel() throws Exception {
        MainActivity main = openLink("https://news.example/105-marathon");
        openPost(main, 105);
        // The opened post must both reach the pixel address and be stored in VisitedTable.
        await(() -> requested("GET /pixel?id=105") && ids("VisitedTable").contains(105));
        try (java.io.InputStream in = new java.net.URL(server.url() + "/v3/post/get?id=105").openStream()) {
            // The server's views field is read back afterwards and compared with the expected
            // count.
            assertEquals(881, new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getInt("views"));
        }
    }

    @Test
    public void commentCountOpensPostComments() {
        MainActivity main = openLink("https://news.example/101-parliament-session");
        openPost(main, 101);
        current(pager(main, 101)).getView().findViewById(R.id.commentsCountContainer).performClick();
        // Fails until a CommentsFragment is added under the tag CommentsTest uses. instanceof is
        // false while the lookup returns null.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("COMMENTSpostId=101") instanceof CommentsFragment);
    }

    @Test
    public void settingsTermsOpenWebPage() {
        // Opened without the splash. Only the settings screen is needed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nvNavigationView))
                .getMenu().findItem(R.id.nav_settings));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.llContainerPolicy).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started(main, WebViewActivity.class.getName())).setup().get();
        assertEquals("Terms and conditions", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        // The terms page is a bundled asset, not a server page.
        assertEquals("file:///android_asset/terms.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void bannerThatNeverLoadsLeavesAdSpaceHiddenWhileScrolling() {
        MainActivity main = openLink("https://news.example/101-parliament-session");
        RecyclerView rv = openPost(main, 101);
        // The banner container belongs to the pager, not to the post's rows.
        ViewGroup ad = pager(main, 101).getView().findViewById(R.id.flAdContainer);
        // to the end (the pager hides its banner) and back (it shows one only if it has it)
        rv.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollBy(0, -100_000);
        shadowOf(Looper.getMainLooper()).idle();
        // With no banner loaded, the container must stay empty and hidden after scrolling both
        // ways.
        assertEquals(0, ad.getChildCount());
        assertEquals(View.GONE, ad.getVisibility());
        // The title read at the end confirms the list is back at the top.
        assertEquals("Парламент открыл весеннюю сессию", title(rv));
    }

    /** The ads a post's rows hide while its video plays come back in their places when it stops. */
    @Test
    public void adsHiddenForVideoComeBackInPlace() {
        // The adapter is tested on its own, with no activity. Of the six elements, three are ads,
        // so hideAd leaves 3 rows.
        PostAdapter adapter = new PostAdapter();
        adapter.setData(Arrays.<AbstractElement>asList(new PostTitleElement("Title", "", ""), new BannerElement(null),
                new NativeAdElement(null), new SimpleTextElement(), new UnderrecommendedNativeAdElement(null),
                new SimpleTextElement()));
        adapter.hideAd();
        assertEquals(3, adapter.getItemCount());
        // showAd must put each ad back at its original index, not append it.
        adapter.showAd();
        List<ElementType> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(ElementType.values()[adapter.getItemViewType(i)]);
        }
        assertEquals(Arrays.asList(ElementType.POST_TITLE, ElementType.BANNER, ElementType.MOPUB_NATIVE_AD,
                ElementType.SIMPLE_TEXT, ElementType.UNDERRECOMMENDED_MOPUB_NATIVE_AD, ElementType.SIMPLE_TEXT), types);
    }

    @Test
    public void videoPausedByTheProgramReportsItsAddressAndItsStop() {
        // A bare activity hosts the web view, so no post screen is involved.
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        VideoEnabledWebView video = new VideoEnabledWebView(screen);
        screen.setContentView(video);
        List<String> events = new ArrayList<>();
        // A dynamic proxy records each callback's method name, followed by its first argument when
        // there is one.
        video.setPlayClickListener((PostAdapter.PostCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PostAdapter.PostCallback.class}, (proxy, method, args) -> {
                    events.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                }));
        // Reads the private bridge field, so the test can feed the player states that the page
        // script would report.
        QualsonBridge player = ReflectionHelpers.getField(video, "bridge");
        video.loadUrl("https://video.example/clip");
        video.play();
        // PLAYING after play, then pauseNurTv followed by PAUSED. The expected callbacks are one
        // start with the loaded address and one stop, nothing more.
        player.onStateChange("PLAYING");
        video.pauseNurTv();
        player.onStateChange("PAUSED");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onStartVideoClick https://video.example/clip", "onStopVideoClick"), events);
    }

    @Test
    public void postFlagsHideCommentsAndReactions() {
        // Post 106 hides the comment count but keeps reactions. Post 107 below shows the reverse.
        MainActivity main = openLink("https://news.example/106-media-law");
        openPost(main, 106);
        View closed = current(pager(main, 106)).getView();
        assertEquals(View.GONE, closed.findViewById(R.id.commentsCountContainer).getVisibility());
        assertEquals(View.VISIBLE, closed.findViewById(R.id.llReaction).getVisibility());

        main = openLink("https://news.example/107-tenge-rate");
        openPost(main, 107);
        View noReactions = current(pager(main, 107)).getView();
        assertEquals(View.VISIBLE, noReactions.findViewById(R.id.commentsCountContainer).getVisibility());
        assertEquals(View.GONE, noReactions.findViewById(R.id.llReaction).getVisibility());
    }
}
