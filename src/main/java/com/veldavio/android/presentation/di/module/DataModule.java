/*
 * A Dagger module that tells the graph how to obtain preferences, the local post store, the file
 * cache and the domain repositories. Most methods bind a domain repository interface to its data
 * implementation by returning the supplied instance unchanged, so code asking for the interface
 * receives that data class. Three methods construct objects directly from Context or storage
 * dependencies. Two are marked @Singleton, so their result is reused within the scoped component.
 */
package com.veldavio.android.presentation.di.module;

import android.content.Context;
import android.preference.Preference;
import android.support.annotation.NonNull;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.data.repository.AdDataRepository;
import com.veldavio.android.data.repository.AuthorizationDataRepository;
import com.veldavio.android.data.repository.BookmarksDataRepository;
import com.veldavio.android.data.repository.ConfigDataRepository;
import com.veldavio.android.data.repository.InstagramDataRepository;
import com.veldavio.android.data.repository.NurCommentsDataRepository;
import com.veldavio.android.data.repository.PixelDataRepository;
import com.veldavio.android.data.repository.PushStatsDataRepository;
import com.veldavio.android.data.repository.ReactionDataRepository;
import com.veldavio.android.data.repository.SubscriptionDataRepository;
import com.veldavio.android.data.repository.datasource.filecache.FileCache;
import com.veldavio.android.data.repository.datasource.post.LocalPostStore;
import com.veldavio.android.domain.repository.AdRepository;
import com.veldavio.android.domain.repository.AuthorizationRepository;
import com.veldavio.android.domain.repository.BookmarkRepository;
import com.veldavio.android.domain.repository.CacheRepository;
import com.veldavio.android.domain.repository.ConfigRepository;
import com.veldavio.android.domain.repository.InstagramRepository;
import com.veldavio.android.domain.repository.NurCommentsRepository;
import com.veldavio.android.domain.repository.PixelRepository;
import com.veldavio.android.domain.repository.PushStatsRepository;
import com.veldavio.android.domain.repository.ReactionRepository;
import com.veldavio.android.domain.repository.SubscriptionRepository;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataModule {

    @Provides @Singleton @NonNull
    public Preference provideSharedPreferences(@NonNull Context context) {
        return new Preference(context);
    }

    @Provides
    LocalPostStore provideLocalPostStore(StorIOSQLite storIOSQLite, Preferences preferences) {
        return new LocalPostStore(storIOSQLite, preferences);
    }

    @Provides
    CacheRepository provideCacheRepository(Context context) {
        return new FileCache(context);
    }

    /**
     * A pass-through binding that returns its argument. Any reuse of instances comes from how the
     * graph supplies AdDataRepository, since this method adds no scope.
     */
    @Provides AdRepository provideAdRepository(AdDataRepository repository) {
        return repository;
    }

    @Provides AuthorizationRepository provideAuthorizationRepository(AuthorizationDataRepository repository) {
        return repository;
    }

    @Provides BookmarkRepository provideBookmarkRepository(BookmarksDataRepository repository) {
        return repository;
    }

    @Provides ConfigRepository provideConfigRepository(ConfigDataRepository repository) {
        return repository;
    }

    @Provides InstagramRepository provideInstagramRepository(InstagramDataRepository repository) {
        return repository;
    }

    @Provides @Singleton @NonNull NurCommentsRepository provideNurCommentsRepository(@NonNull NurCommentsDataRepository repository) {
        return repository;
    }

    @Provides PixelRepository providePixelRepository(PixelDataRepository repository) {
        return repository;
    }

    @Provides ReactionRepository provideReactionRepository(ReactionDataRepository repository) {
        return repository;
    }


    /**
     * The name says statistic, but the type bound is PushStatsRepository; Dagger matches on the
     * return type, not on the method name.
     */
    @Provides PushStatsRepository provideStatisticRepository(PushStatsDataRepository repository) {
        return repository;
    }


    @Provides SubscriptionRepository provideSubscriptionRepository(SubscriptionDataRepository repository) {
        return repository;
    }

}
