/*
 * Drives the real screens under Robolectric against a local NewsServer loaded with edited data.
 * The tests start the program from the splash screen, then work the Home tabs, feeds, Bookmarks,
 * Manage categories and the feed cards. The main looper only runs when the tests idle it, so every
 * check waits through await, which idles and polls until a condition holds. Rows are read by
 * binding fresh view holders from the adapter, so rows off screen are read too.
 */
package com.veldavio.android.presentation.jobs;

import static com.veldavio.android.presentation.view.activity.comments.AccountTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldavio.android.R;
import com.veldavio.android.data.entity.Category;
import com.veldavio.android.data.entity.RateAppStatus;
import com.veldavio.android.presentation.view.activity.MainActivity;
import com.veldavio.android.presentation.view.activity.SplashActivity;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;
import com.veldavio.android.presentation.view.adapter.category.ManageCategoryAdapter;
import com.veldavio.android.presentation.view.fragment.bookmark.view.BookmarkFragment;
import com.veldavio.android.presentation.view.fragment.feed.view.FeedFragment;
import com.veldavio.android.presentation.view.fragment.home.view.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.NewsServer;

/** The jobs of Home, a category's feed and Bookmarks, served by the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /**
     * Reassigned when a test stops and restarts the server, so stopServer stops whichever server
     * is current.
     */
    private NewsServer server;
    /**
     * Set by open; the tests that open twice replace it with the newer main screen.
     */
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        // The server's data plus 25 older politics posts, so that the politics feed has two pages.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/news.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Politics listed last, so that the order of the categories is not that of their ids.
        JsonArray categories = data.getAsJsonArray("categories");
        // remove returns the element it takes out, so one call moves index 1 to the end and shifts
        // the later entries up one place.
        categories.add(categories.remove(1));
        JsonArray posts = data.getAsJsonArray("posts");
        // Each copy is parsed afresh from the first post's text, giving 25 separate JSON trees;
        // adding the same object again would make every copy share one set of properties.
        JsonObject model = posts.get(0).getAsJsonObject();
        // Ids run from 1001 to 1025 and minutesAgo grows in step with them, so Archive 25 is the
        // oldest post and the last in the feed.
        for (int i = 1; i <= 25; i++) {
            JsonObject post = new JsonParser().parse(model.toString()).getAsJsonObject();
            post.addProperty("id", 1000 + i);
            post.addProperty("slug", "archive-" + i);
            post.addProperty("title", "Archive " + i);
            post.addProperty("minutesAgo", 1000 + i);
            posts.add(post);
        }
        File file = File.createTempFile("news", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set just before the server starts and cleared in stopServer after it
        // stops, so the edited data is tied to this test's server.
        System.setProperty("news.data", file.getPath());
        server = NewsServer.start(0).useForAllHosts();
        // The Application's Remote Config fetch runs once the server's hosts are set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the program as the launcher does: the splash screen, then the main screen it opens. */
    private void open() {
        // Robolectric records startActivity instead of following it, so the main screen is built
        // from the intent that the splash recorded.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("news.data");
    }

    /**
     * The condition is checked before each round, and each round idles the main looper so posted
     * work runs, then sleeps 20 ms; after 30 s the wait fails and lists every request the server
     * saw.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; server saw " + server.requests());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns an empty list while the tab bar is missing from the layout, so waiting callers can
     * poll before Home has built it.
     */
    private List<String> tabs() {
        TabLayout tabs = main.findViewById(R.id.tlCategories);
        List<String> names = new ArrayList<>();
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) names.add(String.valueOf(tabs.getTabAt(i).getText()));
        return names;
    }

    /** The titles of the post rows of a feed, as their view holders show them. */
    private static List<String> titles(RecyclerView list) {
        // Only POST rows count; cards and other row types are skipped. Each row is bound into a
        // new holder, so off-screen rows are read too.
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != FeedItemType.POST.getValue()) continue;
            titles.add(((TextView) bound(list, i).itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** The titles of the post rows that the list has laid out on screen, top down. */
    private static List<String> shownTitles(RecyclerView list) {
        // Idling for 100 ms lets pending layout passes run; only attached children are then read,
        // which is what is actually on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder.getItemViewType() != FeedItemType.POST.getValue()) continue;
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /**
     * The holder is created and bound outside the list and never attached, so it reflects the
     * adapter's data at that position, not the on-screen layout. Clicks on its views reach
     * whatever listeners the adapter set while binding.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Opens the tab of a category on Home and waits for its feed's first page. */
    private RecyclerView openFeed(String tab) throws InterruptedException {
        open();
        // A one-element array carries the list out of the lambda, which can't assign a local
        // variable.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = selectTab(tab)) != null && !titles(list[0]).isEmpty());
        return list[0];
    }

    /** Selects the tab of a category on Home once it shows; the list of its feed once that is made. */
    private RecyclerView selectTab(String tab) {
        TabLayout tabs = main.findViewById(R.id.tlCategories);
        // Null while the tab is not there yet, so callers inside await simply retry.
        if (!tabs().contains(tab)) return null;
        tabs.getTabAt(tabs().indexOf(tab)).select();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HOME");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // The feed fragment is matched by the Category parcelable stored under the
            // "categoryId" argument; a fragment whose view isn't made yet is passed over, so the
            // method returns null until the view exists.
            Category category = f.getArguments().getParcelable("categoryId");
            if (f instanceof FeedFragment && tab.equals(category.getName()) && f.getView() != null) {
                return f.getView().findViewById(R.id.rvFeed);
            }
        }
        return null;
    }

    private static void pullToRefresh(RecyclerView feed) {
        // The refresh listener is taken from the layout's mListener field by reflection and called
        // directly, so a refresh runs without a swipe gesture.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) feed.getParent();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
    }

    private void openDrawerItem(int id) {
        // Calls the activity's drawer handler with the menu item, as a tap would, then idles so
        // the fragment change is applied.
        main.onNavigationItemSelected(((android.support.design.widget.NavigationView) main.findViewById(R.id.nvNavigationView))
                .getMenu().findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsServerCategoriesAsTabs() throws Exception {
        open();
        await(() -> !tabs().isEmpty());
        // The categories the server marks active; the rest wait in Manage categories.
        assertEquals(Arrays.asList("Последние", "Экономика", "Спорт", "Политика"), tabs());
    }

    @Test
    public void categoryFeedListsItsPostsAndPagesOn() throws Exception {
        RecyclerView feed = openFeed("Политика");
        List<String> first = titles(feed);
        // The first page holds 20 rows; scrolling fetches the second page, bringing the total to
        // 28, with Archive 25 last.
        assertEquals(20, first.size());
        assertEquals("Парламент открыл весеннюю сессию", first.get(0));
        await(() -> {
            feed.scrollBy(0, 10_000);
            return titles(feed).size() == 28;
        });
        assertEquals("Archive 25", titles(feed).get(27));
    }

    @Test
    public void bookmarkedPostShowsInBookmarksUntilUnbookmarked() throws Exception {
        RecyclerView feed = openFeed("Политика");
        String title = titles(feed).get(1);
        // The bookmark icon is clicked on a freshly bound holder for row 1, the same row whose
        // title was just read.
        bound(feed, 1).itemView.findViewById(R.id.iv_bookmark).performClick();
        openDrawerItem(R.id.nav_bookmarks);
        BookmarkFragment bookmarks = (BookmarkFragment) main.getSupportFragmentManager().findFragmentByTag("BOOKMARK");
        RecyclerView list = bookmarks.getView().findViewById(R.id.rvBookmarks);
        await(() -> titles(list).equals(Collections.singletonList(title)));

        bound(list, 0).itemView.findViewById(R.id.iv_bookmark).performClick();
        // Going to Home and back makes Bookmarks show again, so the list reloads after the
        // removal.
        openDrawerItem(R.id.nav_home);
        openDrawerItem(R.id.nav_bookmarks);
        View shown = main.getSupportFragmentManager().findFragmentByTag("BOOKMARK").getView();
        // The list has loaded once its empty-state text is set.
        await(() -> shows(shown.findViewById(R.id.slBookmarks), main.getString(R.string.no_bookmarks)));
        assertEquals(Collections.emptyList(), titles(shown.findViewById(R.id.rvBookmarks)));
    }

    @Test
    public void failingServerShowsErrorStateAndTappingItRetries() throws Exception {
        // The port is kept so the restarted server listens on the same address the program already
        // uses.
        int port = server.port();
        server.stop();
        open();
        View error = main.findViewById(R.id.slHome).findViewById(R.id.error_view);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(Collections.emptyList(), tabs());

        server = NewsServer.start(port).useForAllHosts();
        error.performClick();
        // The retry loads the four active categories once the server answers again.
        await(() -> tabs().size() == 4);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void failedFeedLoadShowsErrorAndPullLoadsItOnceServerAnswers() throws Exception {
        open();
        await(() -> tabs().size() == 4);
        int port = server.port();
        // The server stops only after the tabs have loaded, so only the sport feed's load fails
        // and shows the error toast.
        server.stop();
        RecyclerView[] feed = new RecyclerView[1];
        await(() -> (feed[0] = selectTab("Спорт")) != null
                && main.getString(R.string.unknown_error).equals(ShadowToast.getTextOfLatestToast()));

        server = NewsServer.start(port).useForAllHosts();
        pullToRefresh(feed[0]);
        await(() -> !titles(feed[0]).isEmpty());
    }

    private static List<FeedItemType> types(RecyclerView list) {
        List<FeedItemType> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) types.add(FeedItemType.getItemType(list.getAdapter().getItemViewType(i)));
        return types;
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void rateCardYesAsksForRatingAndNoThereEndsIt() throws Exception {
        SharedPreferences prefs = dayOfUse(1, 0);
        RecyclerView feed = feedWithCard(FeedItemType.FEEDBACK);

        // Yes on the rating card swaps it for the positive follow-up card, as the next assertion
        // shows.
        bound(feed, types(feed).indexOf(FeedItemType.FEEDBACK)).itemView.findViewById(R.id.tv_like_yes).performClick();
        assertEquals(Arrays.asList(false, true), Arrays.asList(types(feed).contains(FeedItemType.FEEDBACK),
                types(feed).contains(FeedItemType.FEEDBACK_POSITIVE)));
        // The rows on screen are the adapter's, the card inserted among them.
        List<String> shown = shownTitles(feed);
        // The laid-out rows must match the first rows of the adapter, so inserting the card hasn't
        // shifted the shown posts out of step.
        assertEquals(titles(feed).subList(0, shown.size()), shown);

        bound(feed, types(feed).indexOf(FeedItemType.FEEDBACK_POSITIVE)).itemView.findViewById(R.id.tv_no).performClick();
        assertEquals(false, types(feed).contains(FeedItemType.FEEDBACK_POSITIVE));
        // The status is rebuilt from the int flags stored under rate_app_status: No on the
        // positive card leaves liked and voted set and disliked clear.
        RateAppStatus status = new RateAppStatus(prefs.getInt("rate_app_status", 0));
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(status.liked, status.voted, status.disliked));
    }

    @Test
    public void disablingAndMovingCategoriesChangesHomeTabs() throws Exception {
        open();
        await(() -> tabs().size() == 4);
        openDrawerItem(R.id.nav_categories);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("MANAGE_CATEGORIES").getView().findViewById(R.id.rvCategories);
        // Four rows in Manage categories, one fewer than the five tabs plus hidden categories
        // would give.
        await(() -> list.getAdapter().getItemCount() == 4);
        // Politics dragged one place up, above Technologies; Economy off, Technologies on.
        ((ManageCategoryAdapter) list.getAdapter()).onItemMove(3, 2);
        // Positions count after the move: row 0 is Economy, switched off, and row 3 is
        // Technologies, switched on.
        bound(list, 0).itemView.findViewById(R.id.scCategoryEnable).performClick();
        bound(list, 3).itemView.findViewById(R.id.scCategoryEnable).performClick();
        // Each switch shows the saved state once its row is written.
        await(() -> !((Checkable) bound(list, 0).itemView.findViewById(R.id.scCategoryEnable)).isChecked()
                && ((Checkable) bound(list, 3).itemView.findViewById(R.id.scCategoryEnable)).isChecked());
        Thread.sleep(200);
        openDrawerItem(R.id.nav_home);
        await(() -> !tabs().isEmpty());
        assertEquals(Arrays.asList("Последние", "Спорт", "Политика", "Технологии"), tabs());
    }

    /**
     * Builds a post as JSON text with minutesAgo 0, the newest possible, filed under the given
     * category slug.
     */
    private static String newPost(int id, String category, String title) {
        return "{\"id\": " + id + ", \"lang\": \"ru\", \"categories\": [\"" + category + "\"], \"slug\": \"new-" + id
                + "\", \"minutesAgo\": 0, \"views\": 1, \"title\": \"" + title + "\", \"author\": \"A\", \"img\": \"new\", \"content\": []}";
    }

    @Test
    public void pullToRefreshBringsPostAddedOnServer() throws Exception {
        RecyclerView feed = openFeed("Политика");
        server.addPost(newPost(301, "politics", "Новость после обновления"));
        pullToRefresh(feed);
        // The added post must top the feed after the refresh, with the earlier first post pushed
        // to second place.
        await(() -> titles(feed).get(0).equals("Новость после обновления"));
        assertEquals("Парламент открыл весеннюю сессию", titles(feed).get(1));
    }

    @Test
    public void newStoriesButtonShowsPostsPublishedSinceLastLoadAndPagingGoesOnAfterThem() throws Exception {
        openFeed("Последние");
        server.addPost(newPost(302, "sport", "Свежая новость"));
        // The latest feed was loaded more than a minute ago, so the next start asks the server for news.
        RuntimeEnvironment.getApplication().getSharedPreferences("REPOSITORY_NUR_PREF", Context.MODE_PRIVATE).edit().putLong("loadtimelatest", 1).commit();
        // Opening again builds a new splash and main screen, so main and the feed both refer to
        // this second start.
        RecyclerView feed = openFeed("Последние");
        // The new-stories button sits two parents above the feed list.
        View button = ((View) feed.getParent().getParent()).findViewById(R.id.tvNewStories);
        assertEquals(false, titles(feed).contains("Свежая новость"));
        await(() -> button.getVisibility() == View.VISIBLE);
        // To the end of the feed: the second page and an empty third.
        await(() -> {
            feed.scrollBy(0, 10_000);
            // The first-page requests carry offsetPostId=0, so two other "latest" requests mean
            // the second page and the empty third have both been asked for.
            return server.requests().stream().filter(r -> r.contains("category=latest") && !r.contains("offsetPostId=0&")).count() == 2;
        });
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> before = titles(feed);
        // The count is one more than the rows before, since the new post adds one row once it is
        // shown.
        int all = before.size() + 1;
        button.performClick();
        await(() -> titles(feed).size() == 20 && titles(feed).contains("Свежая новость"));
        assertEquals(View.GONE, button.getVisibility());
        // Paging goes on after the new first page, down to the same last post.
        await(() -> {
            feed.scrollBy(0, 10_000);
            return titles(feed).size() == all;
        });
        // After paging, the last row, index all - 1, must be the same post that was last before,
        // index all - 2, so the new first page hasn't repeated or dropped any post.
        assertEquals(before.get(all - 2), titles(feed).get(all - 1));
    }

    /** A reader on the given day after the install (or after an update), this version's launch already done. */
    private static SharedPreferences dayOfUse(int day, int rateStatus) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("NUR_PREF", Context.MODE_PRIVATE);
        // For day 1 the install time is set (1 × 24 + 2) = 26 hours back; the version number and
        // rate status are set in the same commit.
        prefs.edit().putLong("installTime", System.currentTimeMillis() - (day * 24 + 2) * 3600_000L)
                .putInt("last_update_version_number", 161).putInt("rate_app_status", rateStatus).commit();
        return prefs;
    }

    private RecyclerView feedWithCard(FeedItemType card) throws InterruptedException {
        RecyclerView feed = openFeed("Последние");
        // The card shows among the rows of the latest feed, so the wait is for its row type to
        // appear.
        await(() -> types(feed).contains(card));
        return feed;
    }

    @Test
    public void rateCardNoAsksForFeedbackThatNeedsTextAndGoesOutByMail() throws Exception {
        SharedPreferences prefs = dayOfUse(1, 0);
        RecyclerView feed = feedWithCard(FeedItemType.FEEDBACK);
        bound(feed, types(feed).indexOf(FeedItemType.FEEDBACK)).itemView.findViewById(R.id.tv_like_no).performClick();
        // The card view is kept and reused below, so the typed text and the second click land on
        // the same view.
        View card = bound(feed, types(feed).indexOf(FeedItemType.FEEDBACK_NEGATIVE)).itemView;
        // Sending with no text leaves the card in place, as the next assertion checks.
        card.findViewById(R.id.tv_send_feedback).performClick();
        assertEquals(true, types(feed).contains(FeedItemType.FEEDBACK_NEGATIVE));

        ((EditText) card.findViewById(R.id.et_feedback)).setText("Больше новостей спорта");
        card.findViewById(R.id.tv_send_feedback).performClick();
        // With text present, sending opens a chooser, and the card goes away.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(false, types(feed).contains(FeedItemType.FEEDBACK_NEGATIVE));
        RateAppStatus status = new RateAppStatus(prefs.getInt("rate_app_status", 0));
        assertEquals(Arrays.asList(false, true, true), Arrays.asList(status.liked, status.voted, status.disliked));
    }

    @Test
    public void inviteCardOnSecondDayForLikersStartsTheInvitation() throws Exception {
        // The liked and voted flags are combined into one status int, so the invite card's
        // condition for a second-day reader who liked the app is met.
        SharedPreferences prefs = dayOfUse(2, RateAppStatus.LIKED | RateAppStatus.VOTED);
        RecyclerView feed = feedWithCard(FeedItemType.INVITE_FRIEND);
        bound(feed, types(feed).indexOf(FeedItemType.INVITE_FRIEND)).itemView.findViewById(R.id.tv_invite_friends_invite).performClick();
        assertNotNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(false, types(feed).contains(FeedItemType.INVITE_FRIEND));
        assertEquals(1, prefs.getInt("invite_friends_status", 0));
    }

    @Test
    public void afterUpdateCardShowsOnTheUpdateDayUntilHidden() throws Exception {
        // An older version's reader, whose first launch of this version marks it as updated.
        SharedPreferences prefs = dayOfUse(30, 0);
        // This overwrites the 161 that dayOfUse wrote, in the same preferences, so the start
        // counts as the first after an update.
        prefs.edit().putInt("last_update_version_number", 150).commit();
        RecyclerView feed = feedWithCard(FeedItemType.AFTER_UPDATE_MESSAGE);
        bound(feed, types(feed).indexOf(FeedItemType.AFTER_UPDATE_MESSAGE)).itemView.findViewById(R.id.tv_hide_after_update).performClick();
        assertEquals(false, types(feed).contains(FeedItemType.AFTER_UPDATE_MESSAGE));
        assertEquals(true, prefs.getBoolean("AfterUpdateMessageShowed", false));
    }

    private long pageRequests(String offset) {
        // Counts the politics page requests that contain the given offset id.
        return server.requests().stream().filter(r -> r.contains("category=politics") && r.contains("offsetPostId=" + offset)).count();
    }

    @Test
    public void pagingStoppedByAnEmptyPageResumesWhenTheNetworkChanges() throws Exception {
        RecyclerView feed = openFeed("Политика");
        await(() -> {
            feed.scrollBy(0, 10_000);
            // 1025 is the id of the oldest archive post; a single request after it is the empty
            // page that stops the paging.
            return titles(feed).size() == 28 && pageRequests("1025") == 1;
        });
        // minutesAgo 5000 makes the new post older than every archive post, so it belongs after
        // the end of the feed.
        server.addPost(newPost(303, "politics", "Архивная находка").replace("\"minutesAgo\": 0", "\"minutesAgo\": 5000"));
        Thread.sleep(300);
        feed.scrollBy(0, -500);
        feed.scrollBy(0, 500);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling again makes no new request for the page after post 1025, which shows the
        // paging has stopped.
        assertEquals(1, pageRequests("1025"));

        // After the connectivity broadcast the same scrolling asks again and the older post
        // arrives as the 29th row.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        await(() -> {
            feed.scrollBy(0, -500);
            feed.scrollBy(0, 500);
            return titles(feed).size() == 29;
        });
        assertEquals("Архивная находка", titles(feed).get(28));
    }

    @Test
    public void noImagesModeHidesFeedPictures() throws Exception {
        RecyclerView feed = openFeed("Политика");
        assertEquals(View.VISIBLE, bound(feed, 0).itemView.findViewById(R.id.iv_article).getVisibility());
        // The preference goes into the default shared preferences that the feed rows read when
        // they are bound.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("do_not_load_image", true).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // A newly bound row hides the picture once the preference is set, while the row bound
        // before it showed the picture.
        assertEquals(View.GONE, bound(feed, 0).itemView.findViewById(R.id.iv_article).getVisibility());
    }
}
