/*
 * Maps each domain use case to a constructor call that receives the repository it works on, so
 * callers get use cases without building their dependencies. Most bindings are unscoped, so every
 * injection builds a fresh use case. The NurGetSmsCode, NurCommentsAuthorization, NurGetAssetId,
 * NurCommentsRegistration, NurConfirmation, NurGetUserProfile, NurGetUser and NurChangePassword
 * bindings are @Singleton and shared within the component. All eleven Nur use cases take the
 * concrete NurCommentsDataRepository rather than an interface.
 */
package com.veldavio.android.presentation.di.module;

import android.support.annotation.NonNull;

import com.veldavio.android.data.repository.NurCommentsDataRepository;
import com.veldavio.android.domain.ad.GetBannerAdUseCase;
import com.veldavio.android.domain.ad.GetNativeAdUseCase;
import com.veldavio.android.domain.authorization.AuthorizationUseCase;
import com.veldavio.android.domain.authorization.RefreshAuthorizationUseCase;
import com.veldavio.android.domain.bookmarks.AddBookmarkUseCase;
import com.veldavio.android.domain.bookmarks.GetBookmarksUseCase;
import com.veldavio.android.domain.bookmarks.RemoveBookmarkUseCase;
import com.veldavio.android.domain.category.ChangeCategoryPositionUseCase;
import com.veldavio.android.domain.category.GetCategoriesUseCase;
import com.veldavio.android.domain.category.GetManageCategoriesUseCase;
import com.veldavio.android.domain.category.SelectCategoryUseCase;
import com.veldavio.android.domain.category.SelectedCategoriesUseCase;
import com.veldavio.android.domain.comments.NurChangePasswordUseCase;
import com.veldavio.android.domain.comments.NurCommentsAuthorizationUseCase;
import com.veldavio.android.domain.comments.NurCommentsRegistrationUseCase;
import com.veldavio.android.domain.comments.NurConfirmationUseCase;
import com.veldavio.android.domain.comments.NurGetAssetIdUseCase;
import com.veldavio.android.domain.comments.NurGetCommentsUseCase;
import com.veldavio.android.domain.comments.NurGetMoreRepliesUseCase;
import com.veldavio.android.domain.comments.NurGetSmsCodeUseCase;
import com.veldavio.android.domain.comments.NurGetUserProfileUseCase;
import com.veldavio.android.domain.comments.NurGetUserUseCase;
import com.veldavio.android.domain.comments.NurSendCommentUseCase;
import com.veldavio.android.domain.config.ConfigUseCase;
import com.veldavio.android.domain.elements.InstagramUseCase;
import com.veldavio.android.domain.posts.GetFeedUseCase;
import com.veldavio.android.domain.posts.GetNextPostListUseCase;
import com.veldavio.android.domain.posts.GetNextUseCase;
import com.veldavio.android.domain.posts.GetRecommendedUseCase;
import com.veldavio.android.domain.posts.MarkReadUseCase;
import com.veldavio.android.domain.posts.NewPostsUseCase;
import com.veldavio.android.domain.posts.RefreshFeedUseCase;
import com.veldavio.android.domain.posts.RemovedPostsUseCase;
import com.veldavio.android.domain.reactions.ReactionUseCase;
import com.veldavio.android.domain.repository.AdRepository;
import com.veldavio.android.domain.repository.AuthorizationRepository;
import com.veldavio.android.domain.repository.BookmarkRepository;
import com.veldavio.android.domain.repository.CacheRepository;
import com.veldavio.android.domain.repository.CategoryRepository;
import com.veldavio.android.domain.repository.ConfigRepository;
import com.veldavio.android.domain.repository.InstagramRepository;
import com.veldavio.android.domain.repository.PostRepository;
import com.veldavio.android.domain.repository.PushStatsRepository;
import com.veldavio.android.domain.repository.ReactionRepository;
import com.veldavio.android.domain.repository.SubscriptionRepository;
import com.veldavio.android.domain.settings.CacheSizeUseCase;
import com.veldavio.android.domain.settings.ClearCacheUseCase;
import com.veldavio.android.domain.statistic.StatisticUseCase;
import com.veldavio.android.domain.subscription.GetSubscriptionDetailsUseCase;
import com.veldavio.android.domain.subscription.GetSubscriptionsUseCase;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DomainModule {

  /**
   * Unscoped: each injection site gets a new AuthorizationUseCase around the injected
   * AuthorizationRepository. The refresh use case below draws on the same binding.
   */
  @Provides
  AuthorizationUseCase provideAuthorizationUseCase(AuthorizationRepository authorizationRepository) {
    return new AuthorizationUseCase(authorizationRepository);
  }

  @Provides
  RefreshAuthorizationUseCase provideRefreshAuthorizationUseCase(AuthorizationRepository authorizationRepository) {
    return new RefreshAuthorizationUseCase(authorizationRepository);
  }

  /**
   * The parameter names storiesRepository and galleryRepository in this module all refer to the
   * same PostRepository binding. Dagger matches by type only, so the names have no effect.
   */
  @Provides
  RemovedPostsUseCase provideRemovedPostsUseCase(PostRepository storiesRepository) {
    return new RemovedPostsUseCase(storiesRepository);
  }

  /**
   * Dagger binds by return type, not method name: providePostListUseCase supplies GetFeedUseCase.
   * Renaming it changes nothing for code that injects GetFeedUseCase.
   */
  @Provides
  GetFeedUseCase providePostListUseCase(PostRepository postRepository) {
    return new GetFeedUseCase(postRepository);
  }

  @Provides
  RefreshFeedUseCase provideRefreshFeedUseCase(PostRepository postRepository) {
    return new RefreshFeedUseCase(postRepository);
  }

  @Provides
  NewPostsUseCase provideNewStoriesUseCase(PostRepository storiesRepository) {
    return new NewPostsUseCase(storiesRepository);
  }

  /**
   * Getting, adding and removing bookmarks are three separate use cases over one
   * BookmarkRepository binding. The method names here differ from the class names, which is
   * harmless for the same reason.
   */
  @Provides
  GetBookmarksUseCase provideBookmarkReceiveUseCase(BookmarkRepository bookmarkRepository) {
    return new GetBookmarksUseCase(bookmarkRepository);
  }

  @Provides
  AddBookmarkUseCase provideAddBookmarkUseCase(BookmarkRepository bookmarks) {
    return new AddBookmarkUseCase(bookmarks);
  }

  @Provides
  RemoveBookmarkUseCase provideRemovedBookmarkUseCase(BookmarkRepository bookmarks) {
    return new RemoveBookmarkUseCase(bookmarks);
  }

  @Provides
  GetRecommendedUseCase provideRecommendedUseCase(PostRepository postRepository) {
    return new GetRecommendedUseCase(postRepository);
  }

  @Provides
  GetNextUseCase provideNextGalleryUseCase(PostRepository storiesRepository) {
    return new GetNextUseCase(storiesRepository);
  }

  @Provides
  GetNextPostListUseCase provideNextPostListUseCase(PostRepository galleryRepository) {
    return new GetNextPostListUseCase(galleryRepository);
  }

  /**
   * PushStatsRepository is satisfied by DataModule's provideStatisticRepository, which returns
   * what it builds from the PushStatsDataRepository.
   */
  @Provides
  StatisticUseCase provideStatisticUseCase(PushStatsRepository statisticRepository) {
    return new StatisticUseCase(statisticRepository);
  }

  @Provides
  ConfigUseCase provideConfigUseCase(ConfigRepository configRepository) {
    return new ConfigUseCase(configRepository);
  }

  /**
   * The five category use cases from here on all take the CategoryRepository binding. Each
   * injection creates its own use case object.
   */
  @Provides
  GetCategoriesUseCase provideGetCategoriesUseCase(CategoryRepository categoriesRepository) {
    return new GetCategoriesUseCase(categoriesRepository);
  }

  @Provides
  GetManageCategoriesUseCase provideGetLocalCategoriesUseCase(CategoryRepository categoriesRepository) {
    return new GetManageCategoriesUseCase(categoriesRepository);
  }

  @Provides
  SelectCategoryUseCase provideSelectCategoryUseCase(CategoryRepository categoriesRepository) {
    return new SelectCategoryUseCase(categoriesRepository);
  }

  @Provides
  ChangeCategoryPositionUseCase provideChangeCategoryPositionUseCase(CategoryRepository categoriesRepository) {
    return new ChangeCategoryPositionUseCase(categoriesRepository);
  }

  @Provides
  SelectedCategoriesUseCase provideSelectedCategoriesUseCase(CategoryRepository categoriesRepository) {
    return new SelectedCategoriesUseCase(categoriesRepository);
  }

  /**
   * CacheSizeUseCase needs only the cache repository.
   */
  @Provides
  CacheSizeUseCase provideCacheSizeUseCase(CacheRepository cacheRepository) {
    return new CacheSizeUseCase(cacheRepository);
  }

  /**
   * ClearCacheUseCase is the only use case here with two repositories. Dagger must resolve both
   * CacheRepository and PostRepository before the constructor runs, and a missing binding for
   * either is reported when the graph is built.
   */
  @Provides
  ClearCacheUseCase provideClearCacheUseCase(CacheRepository cacheRepository, PostRepository postRepository) {
    return new ClearCacheUseCase(cacheRepository, postRepository);
  }

  /**
   * The ReactionRepository comes from DataModule's provideReactionRepository, which builds it from
   * ReactionDataRepository.
   */
  @Provides
  ReactionUseCase providesReactionUseCase(ReactionRepository reactionRepository) {
    return new ReactionUseCase(reactionRepository);
  }

  /**
   * Unscoped InstagramUseCase over the InstagramRepository binding.
   */
  @Provides InstagramUseCase providesInstaUseCase(InstagramRepository instagramRepository) {
    return new InstagramUseCase(instagramRepository);
  }

  /**
   * MarkReadUseCase shares the PostRepository binding with the feed use cases.
   */
  @Provides
  MarkReadUseCase providesMarkReadUseCase(PostRepository postRepository) {
    return new MarkReadUseCase(postRepository);
  }

  /**
   * Both ad use cases, native and banner, take the same AdRepository binding.
   */
  @Provides
  GetNativeAdUseCase providesGetNativeAdUseCase(AdRepository adRepository) {
    return new GetNativeAdUseCase(adRepository);
  }

  @Provides
  GetBannerAdUseCase providesGetBannerAdUseCase(AdRepository adRepository) {
    return new GetBannerAdUseCase(adRepository);
  }

  /**
   * This binding and the next both use the SubscriptionRepository that DataModule's
   * provideSubscriptionRepository returns.
   */
  @Provides
  GetSubscriptionDetailsUseCase provideGetSubscriptionDetailsUseCase(SubscriptionRepository subscriptionRepository) {
    return new GetSubscriptionDetailsUseCase(subscriptionRepository);
  }

  /**
   * DomainModule_PrivideGetSubscriptionsUseCaseFactory calls privideGetSubscriptionsUseCase by
   * exactly this name, so a rename must also reach that factory.
   */
  @Provides
  GetSubscriptionsUseCase privideGetSubscriptionsUseCase(SubscriptionRepository repository) {
    return new GetSubscriptionsUseCase(repository);
  }

  @Singleton
  @Provides
  @NonNull
  NurGetSmsCodeUseCase provideGetSmsCodeUseCase(NurCommentsDataRepository commentsRepository) {
    return new NurGetSmsCodeUseCase(commentsRepository);
  }

  @Provides
  NurGetCommentsUseCase provideNurGetCommentsUseCase(NurCommentsDataRepository commentsRepository) {
    return new NurGetCommentsUseCase(commentsRepository);
  }

  @Provides
  NurGetMoreRepliesUseCase provideNurGetMoreRepliesUseCase(NurCommentsDataRepository commentsRepository) {
    return new NurGetMoreRepliesUseCase(commentsRepository);
  }

  @Provides
  NurSendCommentUseCase provideNurSendCommentUseCase(NurCommentsDataRepository commentsRepository) {
    return new NurSendCommentUseCase(commentsRepository);
  }

  /**
   * Shared instance, so every injection point in the component sees the same
   * NurCommentsAuthorizationUseCase.
   */
  @Singleton
  @Provides
  @NonNull
  NurCommentsAuthorizationUseCase provideNurCommentsAuthorizationUseCase(NurCommentsDataRepository repository) {
    return new NurCommentsAuthorizationUseCase(repository);
  }

  /**
   * Also scoped to the component, so the asset-id use case is built once.
   */
  @Singleton
  @Provides
  @NonNull
  NurGetAssetIdUseCase provideGetAssetIdUseCase(NurCommentsDataRepository repository) {
    return new NurGetAssetIdUseCase(repository);
  }

  @Singleton
  @Provides
  @NonNull
  NurCommentsRegistrationUseCase provideCommentsRegistrationUseCase(NurCommentsDataRepository repository) {
    return new NurCommentsRegistrationUseCase(repository);
  }

  @Singleton
  @Provides
  @NonNull
  NurConfirmationUseCase provideCommentsConfirmationUseCase(NurCommentsDataRepository repository) {
    return new NurConfirmationUseCase(repository);
  }

  /**
   * One NurGetUserProfileUseCase instance per component.
   */
  @Singleton
  @Provides
  @NonNull
  NurGetUserProfileUseCase provideGetUserProfileUseCase(NurCommentsDataRepository repository) {
    return new NurGetUserProfileUseCase(repository);
  }

  /**
   * provideResetPasswordUseCase returns NurGetUserUseCase. The binding is keyed by that type, so
   * any request for NurGetUserUseCase reaches this method.
   */
  @Singleton
  @Provides
  @NonNull
  NurGetUserUseCase provideResetPasswordUseCase(NurCommentsDataRepository repository) {
    return new NurGetUserUseCase(repository);
  }

  /**
   * Last of the shared Nur bindings; NurChangePasswordUseCase is built once per component.
   */
  @Singleton
  @Provides
  @NonNull
  NurChangePasswordUseCase provideChangePasswordUseCase(NurCommentsDataRepository repository) {
    return new NurChangePasswordUseCase(repository);
  }
}
