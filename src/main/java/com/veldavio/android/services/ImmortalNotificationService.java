/*
 * Keeps a foreground notification showing one post from the "latest" category and lets the user
 * step through the loaded posts. The first UPDATE_OR_CREATE_SERVICE starts an hourly refresh on a
 * single-thread scheduler that fetches posts over the network, falling back to locally stored ones
 * on error or an empty result; later requests with that action reload stored posts only.
 * NEXT_CLICK_ACTION advances a wrapping index into the current list and re-posts the notification.
 * setPosts is the one place that replaces the list, and it resets the index to zero.
 */
package com.veldavio.android.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.veldavio.android.data.DataProvider;
import com.veldavio.android.data.remote.ResponseCallback;
import com.veldavio.android.data.remote.requests.PostListRequest;
import com.veldavio.android.db.repository.CategoryRepository;
import com.veldavio.android.db.repository.PostRepository;
import com.veldavio.android.models.db.Category;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.presenters.ImmortalNotificationPresenter;
import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Service for creating immortal notification with last news
 */

public class ImmortalNotificationService extends Service {

    public static final String UPDATE_OR_CREATE_SERVICE = "update_or_create_service";
    public static final String CREATE_LAST_NEWS_NOTIFICATION = "create_last_news_service";
    public static final String NEXT_CLICK_ACTION = "next_intent_action";
    public static final int NEXT_NEWS_CLICK_CODE = 101;

    private List<Post> postList;

    /**
     * Index into postList of the post on screen; kept in range by the wrap in onStartCommand and
     * reset by setPosts.
     */
    private int currentPost = 0;

    // Executor params
    private static final int POOL_SIZE = 1;
    // One hour
    private static final int ONE_HOUR_IN_SECONDS = 3600;
    // No delay for first time
    private static final int FIRST_TIME_DELAY = 0;

    /**
     * Notification id cancelled in onDestroy.
     */
    public static final int SERIES_ID = 0;
    /**
     * Id given to startForeground, so the post notification is the service's foreground
     * notification.
     */
    public static final int SERVICE_ID = 900;

    private ScheduledExecutorService executorService;
    NotificationManager notificationManager;

    private SpiceManager mSpiceManager;

    /**
     * The action string selects what onStartCommand does with this start.
     */
    public static void startService(Context context, String action) {
        Intent intent = new Intent(context, ImmortalNotificationService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, ImmortalNotificationService.class));
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        postList = new ArrayList<>();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        mSpiceManager = new SpiceManager(OfflineSupportService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Handles scheduling updates and the "next news" click action
        if(!mSpiceManager.isStarted())
            mSpiceManager.start(getApplicationContext());
        // A sticky restart can deliver a null intent, and intents without an action are ignored;
        // in both cases the command only makes sure the request manager is running.
        if (null != intent && null != intent.getAction()) {
            switch (intent.getAction()) {
                case UPDATE_OR_CREATE_SERVICE:
                    registerExecutorForLastNews();
                    break;
                case NEXT_CLICK_ACTION:
                    // Wraps to the first post after the last; e.g. with 3 posts, index 2 becomes 3
                    // and then 0. With an empty list the index resets to 0 and nothing is shown.
                    currentPost++;
                    if(currentPost >= postList.size())
                        currentPost = 0;
                    if(!postList.isEmpty())
                        showPostNotification(postList.get(currentPost));
                    break;
            }
        }

        // Asks the system to recreate the service after it is killed, which is why the intent may
        // be null.
        return Service.START_STICKY;
    }

    private void registerExecutorForLastNews(){
        // Only the first call creates the scheduler; it runs getLastNews immediately and then
        // every 3600 seconds on its own thread.
        if(executorService == null) {
            executorService = Executors.newScheduledThreadPool(POOL_SIZE);
            executorService.scheduleAtFixedRate(() -> {
                getLastNews();
            }, FIRST_TIME_DELAY, ONE_HOUR_IN_SECONDS, TimeUnit.SECONDS);
        } else {
            // With a scheduler already running, a repeat request just redisplays posts from the
            // database instead of fetching.
            getStoredNews();
        }
    }

    public void unRegisterHandlerForLastNews(){
        // Shutdown stops further hourly runs; clearing the field lets a later
        // UPDATE_OR_CREATE_SERVICE schedule afresh.
        if(executorService != null)
            executorService.shutdown();
        executorService = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Signals the request manager to stop; then the notification is cancelled and the schedule
        // shut down.
        mSpiceManager.shouldStop();

        notificationManager.cancel(SERIES_ID);

        unRegisterHandlerForLastNews();
    }

    public void showPostNotification(Post post){
        // Each call replaces the foreground notification with one built for the given post.
        startForeground(SERVICE_ID,
                ImmortalNotificationPresenter.getInstance(this).createImmortalNotification(post));
    }

    private void getStoredNews(){
        Category category = CategoryRepository.getInstance()
                .loadCategoryBySlug(getApplicationContext(), "latest");

        // If the category is not in the database nothing changes and the current notification
        // stays.
        if(category != null){
            setPosts(PostRepository.getInstance()
                    .loadPostsByCategory(getApplicationContext(),
                            category.getId(), 1, false));
        }
    }

    final void getLastNews(){
        Category category = CategoryRepository.getInstance()
                .loadCategoryBySlug(getApplicationContext(),
                        "latest");

        // Failures and null or empty results fall back to getStoredNews, so the notification keeps
        // showing stored posts when the fetch yields nothing.
        DataProvider.getInstance()
                .executeRequest(new PostListRequest(getApplicationContext(),
                        category,
                        1,
                        10,
                        false,
                        true,
                        true),
                new ResponseCallback<List<Post>>() {
                    @Override
                    public void onError(Throwable throwable) {

                        getStoredNews();
                    }

                    @Override
                    public void onNext(List<Post> posts) {
                        if(posts == null || posts.size() == 0)
                            getStoredNews();
                        else
                            setPosts(posts);
                    }
                });
    }

    private void onError(Throwable throwable){
        throwable.printStackTrace();
    }

    private void setPosts(List<Post> posts){
        if(posts != null) {

            // The index is reset before the list is swapped, so it never points past the end of
            // the new list.
            setCurrentPost(0);
            postList = posts;

            if(!postList.isEmpty())
                showPostNotification(postList.get(currentPost));
        }
    }

    public void setCurrentPost(int currentPost) {
        this.currentPost = currentPost;
    }
}
