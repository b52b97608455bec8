/*
 * Fields initialise in declaration order, each built from those above it, so one instance holds
 * one database, one preference set and one store graph. The static helpers build posts and
 * categories and run use cases to completion.
 */
package com.veldavio.android.data;

import android.content.Context;

import com.veldavio.android.data.entity.Category;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.entity.mapper.PostRequestMapper;
import com.veldavio.android.data.network.api.ServerService;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.data.preference.RepositoryPreferences;
import com.veldavio.android.data.repository.BookmarksDataRepository;
import com.veldavio.android.data.repository.CategoryDataRepository;
import com.veldavio.android.data.repository.PostDataRepository;
import com.veldavio.android.data.repository.datasource.bookmarks.LocalBookmarkStore;
import com.veldavio.android.data.repository.datasource.category.LocalCategoryStore;
import com.veldavio.android.data.repository.datasource.category.RestCategoryStore;
import com.veldavio.android.data.repository.datasource.post.LocalPostStore;
import com.veldavio.android.data.repository.datasource.post.RestPostStore;
import com.veldavio.android.data.repository.datasource.post.TrendingPostStore;
import com.veldavio.android.domain.core.KotlinUseCase;
import com.veldavio.android.presentation.di.module.DbModule;
import com.google.gson.Gson;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Retrofit;

/**
 * The data layer joined as the program's modules join it, on Robolectric's SQLite. The news API
 * service points at a local port and is never called by the tests.
 */
public class DataLayer {

    /**
     * The Robolectric application context for this run, used by everything below.
     */
    public final Context context = RuntimeEnvironment.getApplication();
    public final Preferences preferences = new Preferences(context);
    public final StorIOSQLite storIO = new DbModule().provideStorIOSQLite(new DbModule().provideSQLiteOpenHelper(context), new Gson());
    /**
     * Shared by the bookmarks and posts repositories, so posts saved through it are seen by both.
     */
    public final LocalPostStore localPostStore = new LocalPostStore(storIO, preferences);
    public final TrendingPostStore trendingPostStore = new TrendingPostStore(storIO, preferences);
    public final BookmarksDataRepository bookmarks = new BookmarksDataRepository(new LocalBookmarkStore(storIO), localPostStore);
    public final LocalCategoryStore localCategoryStore = new LocalCategoryStore(storIO);
    /**
     * Built with no converter factory; it only fills the REST stores' constructor arguments.
     */
    private final ServerService serverService = new Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(ServerService.class);
    public final CategoryDataRepository categories = new CategoryDataRepository(localCategoryStore, new RestCategoryStore(serverService, preferences), preferences);
    /**
     * Reaches categories and bookmarks through the repositories built above, not through new
     * copies.
     */
    public final PostDataRepository posts = new PostDataRepository(new RestPostStore(serverService, new PostRequestMapper(), preferences),
            localPostStore, trendingPostStore, new RepositoryPreferences(context), categories, bookmarks);

    /**
     * A post published the given number of minutes after 10:00 on 1 May 2019.
     */
    public static Post post(int id, int minute) {
        Post post = Post.newPostEntity(id);
        post.setTitle("Post " + id);
        // %02d pads the minute to two digits: minute 7 gives ":07:".
        post.setPublishDate(String.format("2019-05-01T10:%02d:00+0600", minute));
        return post;
    }

    public static Category category(int id, String slug) {
        Category category = new Category();
        category.setId(id);
        category.setSlug(slug);
        category.setName(slug);
        return category;
    }

    @SuppressWarnings("unchecked")
    public static <T> T execute(KotlinUseCase<T> useCase) throws InterruptedException {
        // runBlocking with an empty context runs the suspending execute on the calling thread
        // until it returns. Its result comes back as Object, hence the unchecked cast, and its
        // declared InterruptedException passes through.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> useCase.execute(continuation));
    }
}
