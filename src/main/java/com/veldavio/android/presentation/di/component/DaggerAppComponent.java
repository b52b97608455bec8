/*
 * Builds and holds the application's object graph. A Builder collects module instances, the
 * private constructor turns them into a web of Provider and MembersInjector fields, and each
 * inject method fills the injected members of an activity, fragment, view, service or application
 * object that Android created itself. Providers wrapped in DoubleCheck build their value on the
 * first get() and return that same object afterwards, so the remote config, Gson, StorIOSQLite,
 * the API services, analytics and the comments repository are shared by every object one component
 * injects. Unwrapped providers run their factory again on each get(). Construction runs initialize
 * and then initialize2, and in both methods every field is assigned before any later factory
 * receives it.
 */
package com.veldavio.android.presentation.di.component;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldavio.android.data.Device;
import com.veldavio.android.data.Device_Factory;
import com.veldavio.android.data.entity.mapper.AuthorizationEntityMapper;
import com.veldavio.android.data.entity.mapper.AuthorizationEntityMapper_Factory;
import com.veldavio.android.data.entity.mapper.PostRequestMapper_Factory;
import com.veldavio.android.data.network.api.InstaApi;
import com.veldavio.android.data.network.api.MailFireApi;
import com.veldavio.android.data.network.api.NurCommentsService;
import com.veldavio.android.data.network.api.PixelApi;
import com.veldavio.android.data.network.api.PushSystemsApi;
import com.veldavio.android.data.network.api.ServerService;
import com.veldavio.android.data.network.api.YouTubeApi;
import com.veldavio.android.data.network.request.RequestParamsBuilder;
import com.veldavio.android.data.network.request.RequestParamsBuilder_Factory;
import com.veldavio.android.data.preference.AnalyticsPreferences;
import com.veldavio.android.data.preference.AnalyticsPreferences_Factory;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.data.preference.Preferences_Factory;
import com.veldavio.android.data.preference.RepositoryPreferences;
import com.veldavio.android.data.preference.RepositoryPreferences_Factory;
import com.veldavio.android.data.repository.AdDataRepository;
import com.veldavio.android.data.repository.AdDataRepository_Factory;
import com.veldavio.android.data.repository.AuthorizationDataRepository;
import com.veldavio.android.data.repository.AuthorizationDataRepository_Factory;
import com.veldavio.android.data.repository.BookmarksDataRepository;
import com.veldavio.android.data.repository.BookmarksDataRepository_Factory;
import com.veldavio.android.data.repository.CategoryDataRepository;
import com.veldavio.android.data.repository.CategoryDataRepository_Factory;
import com.veldavio.android.data.repository.InstagramDataRepository;
import com.veldavio.android.data.repository.InstagramDataRepository_Factory;
import com.veldavio.android.data.repository.NurCommentsDataRepository;
import com.veldavio.android.data.repository.NurCommentsDataRepository_Factory;
import com.veldavio.android.data.repository.PixelDataRepository;
import com.veldavio.android.data.repository.PixelDataRepository_Factory;
import com.veldavio.android.data.repository.PostDataRepository;
import com.veldavio.android.data.repository.PostDataRepository_Factory;
import com.veldavio.android.data.repository.PushStatsDataRepository;
import com.veldavio.android.data.repository.PushStatsDataRepository_Factory;
import com.veldavio.android.data.repository.ReactionDataRepository;
import com.veldavio.android.data.repository.ReactionDataRepository_Factory;
import com.veldavio.android.data.repository.RemoteConfigDataRepository;
import com.veldavio.android.data.repository.RemoteConfigDataRepository_Factory;
import com.veldavio.android.data.repository.SubscriptionDataRepository;
import com.veldavio.android.data.repository.SubscriptionDataRepository_Factory;
import com.veldavio.android.data.repository.datasource.ad.AdRestStore;
import com.veldavio.android.data.repository.datasource.ad.AdRestStore_Factory;
import com.veldavio.android.data.repository.datasource.authorization.LocalAuthorizationStore;
import com.veldavio.android.data.repository.datasource.authorization.LocalAuthorizationStore_Factory;
import com.veldavio.android.data.repository.datasource.authorization.RestAuthorizationStore;
import com.veldavio.android.data.repository.datasource.authorization.RestAuthorizationStore_Factory;
import com.veldavio.android.data.repository.datasource.bookmarks.LocalBookmarkStore;
import com.veldavio.android.data.repository.datasource.bookmarks.LocalBookmarkStore_Factory;
import com.veldavio.android.data.repository.datasource.category.LocalCategoryStore;
import com.veldavio.android.data.repository.datasource.category.LocalCategoryStore_Factory;
import com.veldavio.android.data.repository.datasource.category.RestCategoryStore;
import com.veldavio.android.data.repository.datasource.category.RestCategoryStore_Factory;
import com.veldavio.android.data.repository.datasource.comments.RestNurCommentsStore;
import com.veldavio.android.data.repository.datasource.comments.RestNurCommentsStore_Factory;
import com.veldavio.android.data.repository.datasource.post.LocalPostStore;
import com.veldavio.android.data.repository.datasource.post.RestPostStore;
import com.veldavio.android.data.repository.datasource.post.RestPostStore_Factory;
import com.veldavio.android.data.repository.datasource.post.TrendingPostStore;
import com.veldavio.android.data.repository.datasource.post.TrendingPostStore_Factory;
import com.veldavio.android.data.repository.datasource.pushStats.RestStatsStore;
import com.veldavio.android.data.repository.datasource.pushStats.RestStatsStore_Factory;
import com.veldavio.android.data.repository.datasource.reactions.LocalReactionStore;
import com.veldavio.android.data.repository.datasource.reactions.LocalReactionStore_Factory;
import com.veldavio.android.data.repository.datasource.reactions.RestReactionsStore;
import com.veldavio.android.data.repository.datasource.reactions.RestReactionsStore_Factory;
import com.veldavio.android.domain.ad.GetBannerAdUseCase;
import com.veldavio.android.domain.ad.GetNativeAdUseCase;
import com.veldavio.android.domain.authorization.RefreshAuthorizationUseCase;
import com.veldavio.android.domain.bookmarks.AddBookmarkUseCase;
import com.veldavio.android.domain.bookmarks.GetBookmarksUseCase;
import com.veldavio.android.domain.bookmarks.RemoveBookmarkUseCase;
import com.veldavio.android.domain.category.ChangeCategoryPositionUseCase;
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
import com.veldavio.android.domain.elements.InstagramUseCase;
import com.veldavio.android.domain.pixel.PixelUseCase;
import com.veldavio.android.domain.pixel.PixelUseCase_Factory;
import com.veldavio.android.domain.posts.GetFeedUseCase;
import com.veldavio.android.domain.posts.GetNextPostListUseCase;
import com.veldavio.android.domain.posts.GetNextUseCase;
import com.veldavio.android.domain.posts.GetRecommendedUseCase;
import com.veldavio.android.domain.posts.GetVisitedIdsUseCase;
import com.veldavio.android.domain.posts.GetVisitedIdsUseCase_Factory;
import com.veldavio.android.domain.posts.IsNewPostsPresentUseCase;
import com.veldavio.android.domain.posts.IsNewPostsPresentUseCase_Factory;
import com.veldavio.android.domain.posts.MarkReadUseCase;
import com.veldavio.android.domain.posts.PostDetailsUseCase;
import com.veldavio.android.domain.posts.PostDetailsUseCase_Factory;
import com.veldavio.android.domain.posts.RefreshFeedUseCase;
import com.veldavio.android.domain.posts.RemovedPostsUseCase;
import com.veldavio.android.domain.reactions.ReactionUseCase;
import com.veldavio.android.domain.repository.AdRepository;
import com.veldavio.android.domain.repository.AuthorizationRepository;
import com.veldavio.android.domain.repository.BookmarkRepository;
import com.veldavio.android.domain.repository.CacheRepository;
import com.veldavio.android.domain.repository.CategoryRepository;
import com.veldavio.android.domain.repository.InstagramRepository;
import com.veldavio.android.domain.repository.PixelRepository;
import com.veldavio.android.domain.repository.PostRepository;
import com.veldavio.android.domain.repository.PushStatsRepository;
import com.veldavio.android.domain.repository.ReactionRepository;
import com.veldavio.android.domain.repository.RemoteConfigRepository;
import com.veldavio.android.domain.repository.SubscriptionRepository;
import com.veldavio.android.domain.settings.CacheSizeUseCase;
import com.veldavio.android.domain.settings.ClearCacheUseCase;
import com.veldavio.android.domain.statistic.StatisticUseCase;
import com.veldavio.android.domain.subscription.GetSubscriptionDetailsUseCase;
import com.veldavio.android.domain.subscription.GetSubscriptionsUseCase;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.anlytics.VisitedPostsHelper_Factory;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.core.CoreApplication_MembersInjector;
import com.veldavio.android.presentation.custom.InviteFriendView;
import com.veldavio.android.presentation.custom.InviteFriendView_MembersInjector;
import com.veldavio.android.presentation.custom.RemoveAdView;
import com.veldavio.android.presentation.custom.RemoveAdView_MembersInjector;
import com.veldavio.android.presentation.custom.YouTubeThumbnailView;
import com.veldavio.android.presentation.custom.YouTubeThumbnailView_MembersInjector;
import com.veldavio.android.presentation.di.module.AnalyticsModule;
import com.veldavio.android.presentation.di.module.AnalyticsModule_ProvideAnalyticsFactory;
import com.veldavio.android.presentation.di.module.AppDependedDataModule;
import com.veldavio.android.presentation.di.module.AppDependedDataModule_ProvideCategoryRepositoryFactory;
import com.veldavio.android.presentation.di.module.AppDependedDataModule_ProvideRemovedPostsRepositoryFactory;
import com.veldavio.android.presentation.di.module.AppModule;
import com.veldavio.android.presentation.di.module.AppModule_ProvideContextFactory;
import com.veldavio.android.presentation.di.module.DataModule;
import com.veldavio.android.presentation.di.module.DataModule_ProvideAdRepositoryFactory;
import com.veldavio.android.presentation.di.module.DataModule_ProvideAuthorizationRepositoryFactory;
import com.veldavio.android.presentation.di.module.DataModule_ProvideBookmarkRepositoryFactory;
import com.veldavio.android.presentation.di.module.DataModule_ProvideCacheRepositoryFactory;
import com.veldavio.android.presentation.di.module.DataModule_ProvideInstagramRepositoryFactory;
import com.veldavio.android.presentation.di.module.DataModule_ProvideLocalPostStoreFactory;
import com.veldavio.android.presentation.di.module.DataModule_ProvidePixelRepositoryFactory;
import com.veldavio.android.presentation.di.module.DataModule_ProvideReactionRepositoryFactory;
import com.veldavio.android.presentation.di.module.DataModule_ProvideStatisticRepositoryFactory;
import com.veldavio.android.presentation.di.module.DataModule_ProvideSubscriptionRepositoryFactory;
import com.veldavio.android.presentation.di.module.DbModule;
import com.veldavio.android.presentation.di.module.DbModule_ProvideSQLiteOpenHelperFactory;
import com.veldavio.android.presentation.di.module.DbModule_ProvideStorIOSQLiteFactory;
import com.veldavio.android.presentation.di.module.DomainModule;
import com.veldavio.android.presentation.di.module.DomainModule_PrivideGetSubscriptionsUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideAddBookmarkUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideBookmarkReceiveUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideCacheSizeUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideChangeCategoryPositionUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideChangePasswordUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideClearCacheUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideCommentsConfirmationUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideCommentsRegistrationUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideGetAssetIdUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideGetLocalCategoriesUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideGetSmsCodeUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideGetSubscriptionDetailsUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideGetUserProfileUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideNextGalleryUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideNextPostListUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideNurCommentsAuthorizationUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideNurGetCommentsUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideNurGetMoreRepliesUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideNurSendCommentUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvidePostListUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideRecommendedUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideRefreshAuthorizationUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideRefreshFeedUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideRemovedBookmarkUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideRemovedPostsUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideResetPasswordUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideSelectCategoryUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideSelectedCategoriesUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvideStatisticUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvidesGetBannerAdUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvidesGetNativeAdUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvidesInstaUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvidesMarkReadUseCaseFactory;
import com.veldavio.android.presentation.di.module.DomainModule_ProvidesReactionUseCaseFactory;
import com.veldavio.android.presentation.di.module.NetworkModule;
import com.veldavio.android.presentation.di.module.NetworkModule_ProvideApiServiceFactory;
import com.veldavio.android.presentation.di.module.NetworkModule_ProvideGsonFactory;
import com.veldavio.android.presentation.di.module.NetworkModule_ProvideInstaApiServiceFactory;
import com.veldavio.android.presentation.di.module.NetworkModule_ProvideMailFireFactory;
import com.veldavio.android.presentation.di.module.NetworkModule_ProvideNurCommentsApiServiceFactory;
import com.veldavio.android.presentation.di.module.NetworkModule_ProvideOkHttpClientFactory;
import com.veldavio.android.presentation.di.module.NetworkModule_ProvidePixelApiServiceFactory;
import com.veldavio.android.presentation.di.module.NetworkModule_ProvidePushSystemsApiServiceFactory;
import com.veldavio.android.presentation.di.module.NetworkModule_ProvideYoutubeApiFactory;
import com.veldavio.android.presentation.di.module.RemoteConfigModule;
import com.veldavio.android.presentation.di.module.RemoteConfigModule_ProvideRemoteConfigFactory;
import com.veldavio.android.presentation.di.module.RemoteConfigModule_ProvideRemoteConfigRepositoryFactory;
import com.veldavio.android.presentation.gcm.GcmIntentService;
import com.veldavio.android.presentation.gcm.GcmIntentService_MembersInjector;
import com.veldavio.android.presentation.native_dialogs.NativeDialogsProvider;
import com.veldavio.android.presentation.native_dialogs.NativeDialogsProvider_Factory;
import com.veldavio.android.presentation.receivers.NetworkStateChangeReceiver;
import com.veldavio.android.presentation.receivers.NetworkStateChangeReceiver_Factory;
import com.veldavio.android.presentation.remote_config.UpdateChecker;
import com.veldavio.android.presentation.remote_config.UpdateChecker_Factory;
import com.veldavio.android.presentation.session.SessionTracker;
import com.veldavio.android.presentation.session.SessionTracker_Factory;
import com.veldavio.android.presentation.view.activity.MainActivity;
import com.veldavio.android.presentation.view.activity.MainActivity_MembersInjector;
import com.veldavio.android.presentation.view.activity.SplashActivity;
import com.veldavio.android.presentation.view.activity.SplashActivity_MembersInjector;
import com.veldavio.android.presentation.view.activity.SubscriptionsActivity;
import com.veldavio.android.presentation.view.activity.SubscriptionsActivity_MembersInjector;
import com.veldavio.android.presentation.view.activity.comments.BaseCommentsActivity;
import com.veldavio.android.presentation.view.activity.comments.authorization.AuthorizationActivity;
import com.veldavio.android.presentation.view.activity.comments.authorization.AuthorizationActivity_MembersInjector;
import com.veldavio.android.presentation.view.activity.comments.authorization.AuthorizationPresenter;
import com.veldavio.android.presentation.view.activity.comments.authorization.AuthorizationPresenter_Factory;
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordActivity;
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordActivity_MembersInjector;
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordPresenter;
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordPresenter_Factory;
import com.veldavio.android.presentation.view.activity.comments.confirmation.ConfirmationActivity;
import com.veldavio.android.presentation.view.activity.comments.confirmation.ConfirmationActivity_MembersInjector;
import com.veldavio.android.presentation.view.activity.comments.confirmation.ConfirmationPresenter;
import com.veldavio.android.presentation.view.activity.comments.confirmation.ConfirmationPresenter_Factory;
import com.veldavio.android.presentation.view.activity.comments.congratulation.CongratulationActivity;
import com.veldavio.android.presentation.view.activity.comments.congratulation.CongratulationActivity_MembersInjector;
import com.veldavio.android.presentation.view.activity.comments.congratulation.CongratulationPresenter;
import com.veldavio.android.presentation.view.activity.comments.congratulation.CongratulationPresenter_Factory;
import com.veldavio.android.presentation.view.activity.comments.profile.ProfileActivity;
import com.veldavio.android.presentation.view.activity.comments.profile.ProfileActivity_MembersInjector;
import com.veldavio.android.presentation.view.activity.comments.profile.ProfilePresenter;
import com.veldavio.android.presentation.view.activity.comments.profile.ProfilePresenter_Factory;
import com.veldavio.android.presentation.view.activity.comments.registration.RegistrationActivity;
import com.veldavio.android.presentation.view.activity.comments.registration.RegistrationActivity_MembersInjector;
import com.veldavio.android.presentation.view.activity.comments.registration.RegistrationPresenter;
import com.veldavio.android.presentation.view.activity.comments.registration.RegistrationPresenter_Factory;
import com.veldavio.android.presentation.view.activity.comments.timer.TimerView;
import com.veldavio.android.presentation.view.activity.comments.timer.TimerView_MembersInjector;
import com.veldavio.android.presentation.view.activity.gallery.GalleryActivity;
import com.veldavio.android.presentation.view.activity.gallery.GalleryActivity_MembersInjector;
import com.veldavio.android.presentation.view.activity.gallery.GalleryPresenter;
import com.veldavio.android.presentation.view.activity.gallery.GalleryPresenter_Factory;
import com.veldavio.android.presentation.view.activity.main.InterstitialPresenter;
import com.veldavio.android.presentation.view.activity.main.InterstitialPresenter_Factory;
import com.veldavio.android.presentation.view.activity.main.MainPresenter;
import com.veldavio.android.presentation.view.activity.main.MainPresenter_Factory;
import com.veldavio.android.presentation.view.activity.presenter.MainActivityPresenter;
import com.veldavio.android.presentation.view.activity.presenter.MainActivityPresenter_Factory;
import com.veldavio.android.presentation.view.adapter.category.ManageCategoryAdapter;
import com.veldavio.android.presentation.view.adapter.category.ManageCategoryAdapter_Factory;
import com.veldavio.android.presentation.view.adapter.category.presenter.ManageCategoryAdapterPresenter;
import com.veldavio.android.presentation.view.adapter.category.presenter.ManageCategoryAdapterPresenter_Factory;
import com.veldavio.android.presentation.view.adapter.comments.ReadNextViewHolder;
import com.veldavio.android.presentation.view.adapter.comments.ReadNextViewHolder_MembersInjector;
import com.veldavio.android.presentation.view.fragment.bookmark.presenter.BookmarkPresenter;
import com.veldavio.android.presentation.view.fragment.bookmark.presenter.BookmarkPresenter_Factory;
import com.veldavio.android.presentation.view.fragment.bookmark.view.BookmarkFragment;
import com.veldavio.android.presentation.view.fragment.bookmark.view.BookmarkFragment_MembersInjector;
import com.veldavio.android.presentation.view.fragment.category.presenter.ManageCategoryPresenter;
import com.veldavio.android.presentation.view.fragment.category.presenter.ManageCategoryPresenter_Factory;
import com.veldavio.android.presentation.view.fragment.category.view.ManageCategoryFragment;
import com.veldavio.android.presentation.view.fragment.category.view.ManageCategoryFragment_MembersInjector;
import com.veldavio.android.presentation.view.fragment.comments.presenter.NurCommentsPresenter;
import com.veldavio.android.presentation.view.fragment.comments.presenter.NurCommentsPresenter_Factory;
import com.veldavio.android.presentation.view.fragment.comments.view.CommentsFragment;
import com.veldavio.android.presentation.view.fragment.comments.view.CommentsFragment_MembersInjector;
import com.veldavio.android.presentation.view.fragment.feed.presenter.FeedPresenter;
import com.veldavio.android.presentation.view.fragment.feed.presenter.FeedPresenter_Factory;
import com.veldavio.android.presentation.view.fragment.feed.view.FeedFragment;
import com.veldavio.android.presentation.view.fragment.feed.view.FeedFragment_MembersInjector;
import com.veldavio.android.presentation.view.fragment.gallery.ImageGalleryFragment;
import com.veldavio.android.presentation.view.fragment.gallery.ImageGalleryFragment_MembersInjector;
import com.veldavio.android.presentation.view.fragment.home.presenter.HomePresenter;
import com.veldavio.android.presentation.view.fragment.home.presenter.HomePresenter_Factory;
import com.veldavio.android.presentation.view.fragment.home.view.HomeFragment;
import com.veldavio.android.presentation.view.fragment.home.view.HomeFragment_MembersInjector;
import com.veldavio.android.presentation.view.fragment.post.presenter.PostPresenter;
import com.veldavio.android.presentation.view.fragment.post.presenter.PostPresenter_Factory;
import com.veldavio.android.presentation.view.fragment.post.view.PostFragment;
import com.veldavio.android.presentation.view.fragment.post.view.PostFragment_MembersInjector;
import com.veldavio.android.presentation.view.fragment.posts.presenter.PostsPagerPresenter;
import com.veldavio.android.presentation.view.fragment.posts.presenter.PostsPagerPresenter_Factory;
import com.veldavio.android.presentation.view.fragment.posts.presenter.SharePostPresenter;
import com.veldavio.android.presentation.view.fragment.posts.presenter.SharePostPresenter_Factory;
import com.veldavio.android.presentation.view.fragment.posts.view.PostsPagerFragment;
import com.veldavio.android.presentation.view.fragment.posts.view.PostsPagerFragment_MembersInjector;
import com.veldavio.android.presentation.view.fragment.restore_password.confirm_code_fragment.ConfirmCodeFragment;
import com.veldavio.android.presentation.view.fragment.restore_password.confirm_code_fragment.ConfirmCodeFragment_MembersInjector;
import com.veldavio.android.presentation.view.fragment.restore_password.confirm_code_fragment.ConfirmCodePresenter;
import com.veldavio.android.presentation.view.fragment.restore_password.confirm_code_fragment.ConfirmCodePresenter_Factory;
import com.veldavio.android.presentation.view.fragment.restore_password.congratulation_fragment.CongratulationFragment;
import com.veldavio.android.presentation.view.fragment.restore_password.congratulation_fragment.CongratulationFragment_MembersInjector;
import com.veldavio.android.presentation.view.fragment.restore_password.input_phone_number.InputPhoneNumberFragment;
import com.veldavio.android.presentation.view.fragment.restore_password.input_phone_number.InputPhoneNumberFragment_MembersInjector;
import com.veldavio.android.presentation.view.fragment.restore_password.input_phone_number.InputPhoneNumberPresenter;
import com.veldavio.android.presentation.view.fragment.restore_password.input_phone_number.InputPhoneNumberPresenter_Factory;
import com.veldavio.android.presentation.view.fragment.restore_password.new_password_fragment.NewPasswordFragment;
import com.veldavio.android.presentation.view.fragment.restore_password.new_password_fragment.NewPasswordFragment_MembersInjector;
import com.veldavio.android.presentation.view.fragment.restore_password.new_password_fragment.NewPasswordPresenter;
import com.veldavio.android.presentation.view.fragment.restore_password.new_password_fragment.NewPasswordPresenter_Factory;
import com.veldavio.android.presentation.view.fragment.settings.view.SettingsFragment;
import com.veldavio.android.presentation.view.fragment.settings.view.SettingsFragment_MembersInjector;
import com.veldavio.android.presentation.view.notifications.NotificationView;
import com.veldavio.android.presentation.view.notifications.NotificationView_MembersInjector;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each field below is either a Provider, which hands out an instance on get(), or a
 * MembersInjector, which fills fields on an object that already exists. Fields are assigned only
 * during construction and never change afterwards. All of them stay null until initialize and
 * initialize2 have both run, so no field may be read earlier.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Preferences built from the application context. It is not wrapped in DoubleCheck, so each
   * get() runs Preferences_Factory again instead of returning a cached object. Nearly every
   * presenter, store and members injector in this component receives this same provider.
   */
  private Provider<Preferences> preferencesProvider;

  /**
   * Application Context supplied by AppModule and cached after the first get(). It sits at the
   * root of the Android-side objects: preferences, the database helper, Device, analytics,
   * subscriptions, the cache repository and native dialogs all take this provider.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Cached FirebaseRemoteConfig from RemoteConfigModule. Two different repositories read from it:
   * provideRemoteConfigRepositoryProvider and remoteConfigDataRepositoryProvider.
   */
  private Provider<FirebaseRemoteConfig> provideRemoteConfigProvider;

  /**
   * Cached RemoteConfigRepository over the FirebaseRemoteConfig. The comments API, the OkHttp
   * client, the main ServerService and the subscriptions screen all take it as an input. Those
   * cached network objects therefore read it once, when they are first built.
   */
  private Provider<RemoteConfigRepository> provideRemoteConfigRepositoryProvider;

  /**
   * Cached comments API service. Its factory receives the remote config repository and
   * preferences.
   */
  private Provider<NurCommentsService> provideNurCommentsApiServiceProvider;

  private Provider<RestNurCommentsStore> restNurCommentsStoreProvider;

  /**
   * Single cached comments repository. Every comments use case built below wraps this one
   * instance, whether or not the use case itself is cached.
   */
  private Provider<NurCommentsDataRepository> nurCommentsDataRepositoryProvider;

  /**
   * Unscoped, so each NurCommentsPresenter that is built gets its own NurGetCommentsUseCase over
   * the shared comments repository.
   */
  private Provider<NurGetCommentsUseCase> provideNurGetCommentsUseCaseProvider;

  private Provider<NurSendCommentUseCase> provideNurSendCommentUseCaseProvider;

  /**
   * Cached, unlike the neighbouring get-comments, send-comment and more-replies use cases. Every
   * comments presenter built from this component therefore shares one NurGetAssetIdUseCase.
   */
  private Provider<NurGetAssetIdUseCase> provideGetAssetIdUseCaseProvider;

  private Provider<NurGetMoreRepliesUseCase> provideNurGetMoreRepliesUseCaseProvider;

  /**
   * Unscoped presenter provider. Each CommentsFragment injection builds a new
   * NurCommentsPresenter, so presenter state is never shared between two fragments.
   */
  private Provider<NurCommentsPresenter> nurCommentsPresenterProvider;

  /**
   * RemoteConfigDataRepository built over the cached FirebaseRemoteConfig. It is a separate object
   * from the RemoteConfigRepository in provideRemoteConfigRepositoryProvider, and it is unscoped,
   * so each get() makes a new one.
   */
  private Provider<RemoteConfigDataRepository> remoteConfigDataRepositoryProvider;

  /**
   * Cached Analytics built from the context. One instance is shared by every screen, view and
   * presenter that reports events through this component.
   */
  private Provider<Analytics> provideAnalyticsProvider;

  /**
   * Fills the injected fields of CommentsFragment with a presenter, remote config data, analytics
   * and preferences.
   */
  private MembersInjector<CommentsFragment> commentsFragmentMembersInjector;

  /**
   * Cached registration use case over the shared comments repository.
   */
  private Provider<NurCommentsRegistrationUseCase> provideCommentsRegistrationUseCaseProvider;

  private Provider<RegistrationPresenter> registrationPresenterProvider;

  private MembersInjector<RegistrationActivity> registrationActivityMembersInjector;

  /**
   * Cached confirmation use case. It is shared by ConfirmationPresenter in the registration flow
   * and by ConfirmCodePresenter in the restore-password flow, so both flows work with the same
   * instance.
   */
  private Provider<NurConfirmationUseCase> provideCommentsConfirmationUseCaseProvider;

  /**
   * Cached authorization use case for comments. It is shared by ConfirmationPresenter and
   * AuthorizationPresenter.
   */
  private Provider<NurCommentsAuthorizationUseCase> provideNurCommentsAuthorizationUseCaseProvider;

  private Provider<ConfirmationPresenter> confirmationPresenterProvider;

  private MembersInjector<ConfirmationActivity> confirmationActivityMembersInjector;

  private Provider<AuthorizationPresenter> authorizationPresenterProvider;

  private MembersInjector<AuthorizationActivity> authorizationActivityMembersInjector;

  /**
   * CongratulationPresenter from the comments congratulation package. Its factory takes only a
   * no-op members injector, so the presenter needs no graph dependencies.
   */
  private Provider<CongratulationPresenter> congratulationPresenterProvider;

  private MembersInjector<CongratulationActivity> congratulationActivityMembersInjector;

  private Provider<NurGetUserProfileUseCase> provideGetUserProfileUseCaseProvider;

  private Provider<ProfilePresenter> profilePresenterProvider;

  private MembersInjector<ProfileActivity> profileActivityMembersInjector;

  private Provider<ChangePasswordPresenter> changePasswordPresenterProvider;

  private MembersInjector<ChangePasswordActivity> changePasswordActivityMembersInjector;

  /**
   * Despite its field name, this provider yields NurGetUserUseCase. The value is cached, and only
   * InputPhoneNumberPresenter consumes it.
   */
  private Provider<NurGetUserUseCase> provideResetPasswordUseCaseProvider;

  private Provider<InputPhoneNumberPresenter> inputPhoneNumberPresenterProvider;

  private MembersInjector<InputPhoneNumberFragment> inputPhoneNumberFragmentMembersInjector;

  private Provider<ConfirmCodePresenter> confirmCodePresenterProvider;

  private MembersInjector<ConfirmCodeFragment> confirmCodeFragmentMembersInjector;

  private Provider<NurChangePasswordUseCase> provideChangePasswordUseCaseProvider;

  private Provider<NewPasswordPresenter> newPasswordPresenterProvider;

  private MembersInjector<NewPasswordFragment> newPasswordFragmentMembersInjector;

  /**
   * CongratulationPresenter from the restore_password package. It shares a simple name with the
   * imported comments CongratulationPresenter, so it is written with its full package name, and
   * the 2 suffix keeps its field apart from congratulationPresenterProvider.
   */
  private Provider<com.veldavio.android.presentation.view.fragment.restore_password.congratulation_fragment.CongratulationPresenter> congratulationPresenterProvider2;

  private MembersInjector<CongratulationFragment> congratulationFragmentMembersInjector;

  /**
   * Cached SQLiteOpenHelper from DbModule, built from the context.
   */
  private Provider<SQLiteOpenHelper> provideSQLiteOpenHelperProvider;

  /**
   * Cached Gson. The same instance goes into StorIOSQLite and into ServerService, so the database
   * layer and the main REST API share one Gson.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Cached StorIOSQLite built from the helper and Gson. It is exposed through storIOSQLite() and
   * used by the local post, authorization, trending, category, bookmark and reaction stores.
   */
  private Provider<StorIOSQLite> provideStorIOSQLiteProvider;

  /**
   * Cached PushSystemsApi. It feeds both the push statistics store and the REST authorization
   * store, so one API object serves both paths.
   */
  private Provider<PushSystemsApi> providePushSystemsApiServiceProvider;

  private Provider<RestStatsStore> restStatsStoreProvider;

  private Provider<PushStatsDataRepository> pushStatsDataRepositoryProvider;

  /**
   * PushStatsRepository produced by DataModule from the cached PushStatsDataRepository. The
   * provider itself is unscoped.
   */
  private Provider<PushStatsRepository> provideStatisticRepositoryProvider;

  private Provider<StatisticUseCase> provideStatisticUseCaseProvider;

  /**
   * LocalPostStore built by DataModule from StorIOSQLite and preferences. It is unscoped, and it
   * is read by the visited-ids use case, the bookmarks repository and the post repository.
   */
  private Provider<LocalPostStore> provideLocalPostStoreProvider;

  private Provider<GetVisitedIdsUseCase> getVisitedIdsUseCaseProvider;

  /**
   * Fills GcmIntentService with preferences, the statistic use case, analytics and the visited-ids
   * use case.
   */
  private MembersInjector<GcmIntentService> gcmIntentServiceMembersInjector;

  /**
   * Unscoped SessionTracker built from preferences. SplashActivity and MainActivity both receive
   * this provider, and each get() runs the factory again.
   */
  private Provider<SessionTracker> sessionTrackerProvider;

  /**
   * Cached subscription repository built from the context and preferences. Both subscription use
   * cases read it through DataModule's provider.
   */
  private Provider<SubscriptionDataRepository> subscriptionDataRepositoryProvider;

  private Provider<SubscriptionRepository> provideSubscriptionRepositoryProvider;

  private Provider<GetSubscriptionsUseCase> privideGetSubscriptionsUseCaseProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  /**
   * Cached Device built from the context. MainPresenter, MainActivityPresenter,
   * NetworkStateChangeReceiver and MainActivity all share this one instance.
   */
  private Provider<Device> deviceProvider;

  private Provider<LocalAuthorizationStore> localAuthorizationStoreProvider;

  private Provider<MailFireApi> provideMailFireProvider;

  private Provider<AuthorizationEntityMapper> authorizationEntityMapperProvider;

  /**
   * Unscoped REST authorization store. It combines the push-systems API, the MailFire API and the
   * cached entity mapper.
   */
  private Provider<RestAuthorizationStore> restAuthorizationStoreProvider;

  /**
   * Cached authorization repository. Its inputs are the local and REST authorization stores,
   * StorIOSQLite, the context and preferences. Because it is cached, only the first store
   * instances it receives are ever used.
   */
  private Provider<AuthorizationDataRepository> authorizationDataRepositoryProvider;

  private Provider<AuthorizationRepository> provideAuthorizationRepositoryProvider;

  /**
   * Unscoped refresh-authorization use case. MainPresenter and MainActivityPresenter each get
   * their own instance, both over the same repository.
   */
  private Provider<RefreshAuthorizationUseCase> provideRefreshAuthorizationUseCaseProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  /**
   * Cached InterstitialPresenter. Every MainActivity injected by this component receives the same
   * presenter object, so any state it holds outlives a single activity instance.
   */
  private Provider<InterstitialPresenter> interstitialPresenterProvider;

  /**
   * Cached NetworkStateChangeReceiver built with Device. The same receiver object is injected into
   * MainActivity, FeedFragment and PostFragment.
   */
  private Provider<NetworkStateChangeReceiver> networkStateChangeReceiverProvider;

  /**
   * Cached AnalyticsPreferences built from the context. It is used by MainActivity, FeedPresenter
   * and PostFragment.
   */
  private Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  private Provider<MainActivityPresenter> mainActivityPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Cached OkHttpClient built from the remote config repository. It is used only as an input to
   * ServerService.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Cached main REST API (ServerService). It serves the post, category and reaction stores and the
   * UpdateChecker injected into CoreApplication.
   */
  private Provider<ServerService> provideApiServiceProvider;

  private Provider<RestPostStore> restPostStoreProvider;

  private Provider<TrendingPostStore> trendingPostStoreProvider;

  /**
   * Cached RepositoryPreferences built from the context. Only PostDataRepository reads it.
   */
  private Provider<RepositoryPreferences> repositoryPreferencesProvider;

  private Provider<LocalCategoryStore> localCategoryStoreProvider;

  private Provider<RestCategoryStore> restCategoryStoreProvider;

  private Provider<CategoryDataRepository> categoryDataRepositoryProvider;

  /**
   * CategoryRepository supplied by AppDependedDataModule from the unscoped CategoryDataRepository.
   * It feeds PostDataRepository and every category use case.
   */
  private Provider<CategoryRepository> provideCategoryRepositoryProvider;

  private Provider<LocalBookmarkStore> localBookmarkStoreProvider;

  private Provider<BookmarksDataRepository> bookmarksDataRepositoryProvider;

  /**
   * BookmarkRepository supplied by DataModule over the cached BookmarksDataRepository. It feeds
   * PostDataRepository and the add, remove and get bookmark use cases.
   */
  private Provider<BookmarkRepository> provideBookmarkRepositoryProvider;

  /**
   * Unscoped post repository. It combines the REST, local and trending post stores with repository
   * preferences and the category and bookmark repositories.
   */
  private Provider<PostDataRepository> postDataRepositoryProvider;

  /**
   * Despite its name, this is the general PostRepository that AppDependedDataModule produces from
   * postDataRepositoryProvider. The feed, refresh, details, gallery, recommended, mark-read and
   * clear-cache use cases all go through it.
   */
  private Provider<PostRepository> provideRemovedPostsRepositoryProvider;

  private Provider<RemovedPostsUseCase> provideRemovedPostsUseCaseProvider;

  private Provider<SelectedCategoriesUseCase> provideSelectedCategoriesUseCaseProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private Provider<GetFeedUseCase> providePostListUseCaseProvider;

  private Provider<RefreshFeedUseCase> provideRefreshFeedUseCaseProvider;

  private Provider<RequestParamsBuilder> requestParamsBuilderProvider;

  private Provider<AddBookmarkUseCase> provideAddBookmarkUseCaseProvider;

  private Provider<RemoveBookmarkUseCase> provideRemovedBookmarkUseCaseProvider;

  private Provider<IsNewPostsPresentUseCase> isNewPostsPresentUseCaseProvider;

  /**
   * Unscoped NativeDialogsProvider built from preferences and the context. Only FeedPresenter
   * consumes it.
   */
  private Provider<NativeDialogsProvider> nativeDialogsProvider;

  private Provider<FeedPresenter> feedPresenterProvider;

  private MembersInjector<FeedFragment> feedFragmentMembersInjector;

  private Provider<GetBookmarksUseCase> provideBookmarkReceiveUseCaseProvider;

  private Provider<BookmarkPresenter> bookmarkPresenterProvider;

  private MembersInjector<BookmarkFragment> bookmarkFragmentMembersInjector;

  private Provider<GetManageCategoriesUseCase> provideGetLocalCategoriesUseCaseProvider;

  private Provider<ManageCategoryPresenter> manageCategoryPresenterProvider;

  private Provider<SelectCategoryUseCase> provideSelectCategoryUseCaseProvider;

  private Provider<ChangeCategoryPositionUseCase> provideChangeCategoryPositionUseCaseProvider;

  private Provider<ManageCategoryAdapterPresenter> manageCategoryAdapterPresenterProvider;

  /**
   * Unscoped adapter for the manage-category screen. Each ManageCategoryFragment injection gets a
   * new adapter with its own presenter.
   */
  private Provider<ManageCategoryAdapter> manageCategoryAdapterProvider;

  private MembersInjector<ManageCategoryFragment> manageCategoryFragmentMembersInjector;

  /**
   * CacheRepository built by DataModule from the context. It is shared as a provider by the
   * cache-size and clear-cache use cases.
   */
  private Provider<CacheRepository> provideCacheRepositoryProvider;

  private Provider<CacheSizeUseCase> provideCacheSizeUseCaseProvider;

  private Provider<ClearCacheUseCase> provideClearCacheUseCaseProvider;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  /**
   * Cached PostDetailsUseCase. PostPresenter, PostsPagerPresenter and GalleryPresenter all receive
   * this one object.
   */
  private Provider<PostDetailsUseCase> postDetailsUseCaseProvider;

  private Provider<GetNextUseCase> provideNextGalleryUseCaseProvider;

  private Provider<GetRecommendedUseCase> provideRecommendedUseCaseProvider;

  private Provider<AdRestStore> adRestStoreProvider;

  private Provider<AdDataRepository> adDataRepositoryProvider;

  /**
   * AdRepository supplied by DataModule over the cached AdDataRepository. Both the banner and the
   * native ad use cases read it.
   */
  private Provider<AdRepository> provideAdRepositoryProvider;

  private Provider<GetBannerAdUseCase> providesGetBannerAdUseCaseProvider;

  private Provider<RestReactionsStore> restReactionsStoreProvider;

  private Provider<LocalReactionStore> localReactionStoreProvider;

  private Provider<ReactionDataRepository> reactionDataRepositoryProvider;

  private Provider<ReactionRepository> provideReactionRepositoryProvider;

  private Provider<ReactionUseCase> providesReactionUseCaseProvider;

  private Provider<InstaApi> provideInstaApiServiceProvider;

  private Provider<InstagramDataRepository> instagramDataRepositoryProvider;

  private Provider<InstagramRepository> provideInstagramRepositoryProvider;

  private Provider<InstagramUseCase> providesInstaUseCaseProvider;

  private Provider<GetNativeAdUseCase> providesGetNativeAdUseCaseProvider;

  private Provider<MarkReadUseCase> providesMarkReadUseCaseProvider;

  private Provider<PixelApi> providePixelApiServiceProvider;

  private Provider<PixelDataRepository> pixelDataRepositoryProvider;

  private Provider<PixelRepository> providePixelRepositoryProvider;

  /**
   * Unscoped PixelUseCase over the pixel repository. It is consumed only by PostPresenter.
   */
  private Provider<PixelUseCase> pixelUseCaseProvider;

  private Provider<PostPresenter> postPresenterProvider;

  private MembersInjector<PostFragment> postFragmentMembersInjector;

  private Provider<GetNextPostListUseCase> provideNextPostListUseCaseProvider;

  private Provider<PostsPagerPresenter> postsPagerPresenterProvider;

  /**
   * Unscoped SharePostPresenter that needs only analytics. It is injected into PostsPagerFragment
   * next to the pager presenter.
   */
  private Provider<SharePostPresenter> sharePostPresenterProvider;

  private MembersInjector<PostsPagerFragment> postsPagerFragmentMembersInjector;

  private Provider<GetSubscriptionDetailsUseCase> provideGetSubscriptionDetailsUseCaseProvider;

  private MembersInjector<SubscriptionsActivity> subscriptionsActivityMembersInjector;

  private Provider<GalleryPresenter> galleryPresenterProvider;

  private MembersInjector<GalleryActivity> galleryActivityMembersInjector;

  private MembersInjector<ImageGalleryFragment> imageGalleryFragmentMembersInjector;

  private MembersInjector<NotificationView> notificationViewMembersInjector;

  private MembersInjector<CoreApplication> coreApplicationMembersInjector;

  private MembersInjector<ReadNextViewHolder> readNextViewHolderMembersInjector;

  private MembersInjector<InviteFriendView> inviteFriendViewMembersInjector;

  private MembersInjector<RemoveAdView> removeAdViewMembersInjector;

  /**
   * Cached YouTubeApi. It is used only by YouTubeThumbnailView.
   */
  private Provider<YouTubeApi> provideYoutubeApiProvider;

  private MembersInjector<YouTubeThumbnailView> youTubeThumbnailViewMembersInjector;

  /**
   * Cached SMS-code use case over the comments repository. It is injected only into TimerView.
   */
  private Provider<NurGetSmsCodeUseCase> provideGetSmsCodeUseCaseProvider;

  private MembersInjector<TimerView> timerViewMembersInjector;

  /**
   * Private, so a component can only come from Builder.build(), which makes sure every module
   * field is non-null first. initialize must run before initialize2, because the second half reads
   * fields the first half sets, such as bookmarkPresenterProvider,
   * provideCategoryRepositoryProvider and provideRemovedPostsRepositoryProvider. Reversing the two
   * calls would hand null providers to those factories.
   */
  private DaggerAppComponent(Builder builder) {  
    initialize(builder);
    initialize2(builder);
  }

  /**
   * The only public entry point. Callers must set an AppModule before calling build(); every other
   * module may be left unset and gets a default.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Wires the first part of the graph. No application object is built here: each factory only
   * stores the providers it receives, and real construction waits for the first get() or
   * injectMembers(). Factories keep the provider reference passed at this moment, so each field
   * must be assigned before it appears as an argument. That is why the remote config chain, the
   * context and preferences come first.
   */
  private void initialize(final Builder builder) {  
    // The repository factory receives the already-wrapped remote config provider. Both providers
    // are cached, so the repository and every later consumer see the same FirebaseRemoteConfig.
    this.provideRemoteConfigProvider = DoubleCheck.provider(RemoteConfigModule_ProvideRemoteConfigFactory.create(builder.remoteConfigModule));
    this.provideRemoteConfigRepositoryProvider = DoubleCheck.provider(RemoteConfigModule_ProvideRemoteConfigRepositoryFactory.create(builder.remoteConfigModule, provideRemoteConfigProvider));
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    // MembersInjectors.noOp() tells the factory that a freshly built Preferences has no fields
    // left to inject. The same idiom appears for every presenter and use case below that takes a
    // noOp argument.
    this.preferencesProvider = Preferences_Factory.create(MembersInjectors.noOp(), provideContextProvider);
    // The comments API depends on remote config and preferences, so both of those providers must
    // already be assigned at this point.
    this.provideNurCommentsApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideNurCommentsApiServiceFactory.create(builder.networkModule, provideRemoteConfigRepositoryProvider, preferencesProvider));
    this.restNurCommentsStoreProvider = DoubleCheck.provider(RestNurCommentsStore_Factory.create(provideNurCommentsApiServiceProvider));
    // Wrapping the repository in DoubleCheck means that all comment use cases from here down share
    // one NurCommentsDataRepository and one RestNurCommentsStore behind it.
    this.nurCommentsDataRepositoryProvider = DoubleCheck.provider(NurCommentsDataRepository_Factory.create(restNurCommentsStoreProvider, preferencesProvider));
    this.provideNurGetCommentsUseCaseProvider = DomainModule_ProvideNurGetCommentsUseCaseFactory.create(builder.domainModule, nurCommentsDataRepositoryProvider);
    this.provideNurSendCommentUseCaseProvider = DomainModule_ProvideNurSendCommentUseCaseFactory.create(builder.domainModule, nurCommentsDataRepositoryProvider);
    this.provideGetAssetIdUseCaseProvider = DoubleCheck.provider(DomainModule_ProvideGetAssetIdUseCaseFactory.create(builder.domainModule, nurCommentsDataRepositoryProvider));
    this.provideNurGetMoreRepliesUseCaseProvider = DomainModule_ProvideNurGetMoreRepliesUseCaseFactory.create(builder.domainModule, nurCommentsDataRepositoryProvider);
    // The presenter factory receives providers, not instances. Each time a presenter is built, the
    // unscoped use cases are made anew, while the cached asset-id use case and the shared
    // repository behind all of them are reused.
    this.nurCommentsPresenterProvider = NurCommentsPresenter_Factory.create(MembersInjectors.noOp(), provideNurGetCommentsUseCaseProvider, provideNurSendCommentUseCaseProvider, provideGetAssetIdUseCaseProvider, provideNurGetMoreRepliesUseCaseProvider, preferencesProvider);
    this.remoteConfigDataRepositoryProvider = RemoteConfigDataRepository_Factory.create(provideRemoteConfigProvider);
    this.provideAnalyticsProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsFactory.create(builder.analyticsModule, provideContextProvider));
    // This injector is used for each CommentsFragment. Every call to inject(CommentsFragment)
    // builds a new presenter but reuses the cached analytics object.
    this.commentsFragmentMembersInjector = CommentsFragment_MembersInjector.create(nurCommentsPresenterProvider, remoteConfigDataRepositoryProvider, provideAnalyticsProvider, preferencesProvider);
    this.provideCommentsRegistrationUseCaseProvider = DoubleCheck.provider(DomainModule_ProvideCommentsRegistrationUseCaseFactory.create(builder.domainModule, nurCommentsDataRepositoryProvider));
    this.registrationPresenterProvider = RegistrationPresenter_Factory.create(MembersInjectors.noOp(), provideCommentsRegistrationUseCaseProvider, provideAnalyticsProvider);
    this.registrationActivityMembersInjector = RegistrationActivity_MembersInjector.create(registrationPresenterProvider, preferencesProvider);
    this.provideCommentsConfirmationUseCaseProvider = DoubleCheck.provider(DomainModule_ProvideCommentsConfirmationUseCaseFactory.create(builder.domainModule, nurCommentsDataRepositoryProvider));
    this.provideNurCommentsAuthorizationUseCaseProvider = DoubleCheck.provider(DomainModule_ProvideNurCommentsAuthorizationUseCaseFactory.create(builder.domainModule, nurCommentsDataRepositoryProvider));
    // Confirmation combines the confirmation and authorization use cases. Both are cached, so the
    // same two objects are reused every time a confirmation screen is opened.
    this.confirmationPresenterProvider = ConfirmationPresenter_Factory.create(MembersInjectors.noOp(), preferencesProvider, provideCommentsConfirmationUseCaseProvider, provideNurCommentsAuthorizationUseCaseProvider, provideAnalyticsProvider);
    this.confirmationActivityMembersInjector = ConfirmationActivity_MembersInjector.create(confirmationPresenterProvider, preferencesProvider);
    // The authorization presenter reuses the cached authorization use case created two steps
    // earlier, rather than a copy of its own.
    this.authorizationPresenterProvider = AuthorizationPresenter_Factory.create(MembersInjectors.noOp(), provideNurCommentsAuthorizationUseCaseProvider, preferencesProvider, provideAnalyticsProvider);
    this.authorizationActivityMembersInjector = AuthorizationActivity_MembersInjector.create(authorizationPresenterProvider, preferencesProvider, provideAnalyticsProvider);
    // The factory takes only a no-op injector, so each CongratulationActivity gets a presenter
    // with no graph dependencies.
    this.congratulationPresenterProvider = CongratulationPresenter_Factory.create(MembersInjectors.noOp());
    this.congratulationActivityMembersInjector = CongratulationActivity_MembersInjector.create(congratulationPresenterProvider, preferencesProvider, provideAnalyticsProvider);
    this.provideGetUserProfileUseCaseProvider = DoubleCheck.provider(DomainModule_ProvideGetUserProfileUseCaseFactory.create(builder.domainModule, nurCommentsDataRepositoryProvider));
    this.profilePresenterProvider = ProfilePresenter_Factory.create(MembersInjectors.noOp(), preferencesProvider, provideGetUserProfileUseCaseProvider);
    this.profileActivityMembersInjector = ProfileActivity_MembersInjector.create(profilePresenterProvider, provideAnalyticsProvider);
    // ChangePasswordPresenter also takes nothing from the graph. The password change itself runs
    // through NewPasswordPresenter, which uses provideChangePasswordUseCaseProvider.
    this.changePasswordPresenterProvider = ChangePasswordPresenter_Factory.create(MembersInjectors.noOp());
    this.changePasswordActivityMembersInjector = ChangePasswordActivity_MembersInjector.create(changePasswordPresenterProvider);
    this.provideResetPasswordUseCaseProvider = DoubleCheck.provider(DomainModule_ProvideResetPasswordUseCaseFactory.create(builder.domainModule, nurCommentsDataRepositoryProvider));
    this.inputPhoneNumberPresenterProvider = InputPhoneNumberPresenter_Factory.create(MembersInjectors.noOp(), provideResetPasswordUseCaseProvider);
    this.inputPhoneNumberFragmentMembersInjector = InputPhoneNumberFragment_MembersInjector.create(inputPhoneNumberPresenterProvider, preferencesProvider);
    // This reuses the cached confirmation use case from the registration flow rather than creating
    // a second one.
    this.confirmCodePresenterProvider = ConfirmCodePresenter_Factory.create(MembersInjectors.noOp(), provideCommentsConfirmationUseCaseProvider);
    this.confirmCodeFragmentMembersInjector = ConfirmCodeFragment_MembersInjector.create(confirmCodePresenterProvider, preferencesProvider);
    this.provideChangePasswordUseCaseProvider = DoubleCheck.provider(DomainModule_ProvideChangePasswordUseCaseFactory.create(builder.domainModule, nurCommentsDataRepositoryProvider));
    this.newPasswordPresenterProvider = NewPasswordPresenter_Factory.create(MembersInjectors.noOp(), provideChangePasswordUseCaseProvider);
    this.newPasswordFragmentMembersInjector = NewPasswordFragment_MembersInjector.create(newPasswordPresenterProvider);
    // The full package name selects the restore-password CongratulationPresenter factory rather
    // than the imported comments one.
    this.congratulationPresenterProvider2 = com.veldavio.android.presentation.view.fragment.restore_password.congratulation_fragment.CongratulationPresenter_Factory.create(MembersInjectors.noOp());
    this.congratulationFragmentMembersInjector = CongratulationFragment_MembersInjector.create(congratulationPresenterProvider2, preferencesProvider);
    this.provideSQLiteOpenHelperProvider = DoubleCheck.provider(DbModule_ProvideSQLiteOpenHelperFactory.create(builder.dbModule, provideContextProvider));
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(builder.networkModule));
    // StorIOSQLite needs both the helper and Gson, so it is assigned only after both. All three
    // values are cached, so the database is opened through one helper for the whole component.
    this.provideStorIOSQLiteProvider = DoubleCheck.provider(DbModule_ProvideStorIOSQLiteFactory.create(builder.dbModule, provideSQLiteOpenHelperProvider, provideGsonProvider));
    this.providePushSystemsApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvidePushSystemsApiServiceFactory.create(builder.networkModule));
    this.restStatsStoreProvider = DoubleCheck.provider(RestStatsStore_Factory.create(providePushSystemsApiServiceProvider));
    this.pushStatsDataRepositoryProvider = DoubleCheck.provider(PushStatsDataRepository_Factory.create(restStatsStoreProvider));
    // The DataModule step turns the cached PushStatsDataRepository into the domain
    // PushStatsRepository. This provider is unscoped, and so is the statistic use case built on
    // it.
    this.provideStatisticRepositoryProvider = DataModule_ProvideStatisticRepositoryFactory.create(builder.dataModule, pushStatsDataRepositoryProvider);
    this.provideStatisticUseCaseProvider = DomainModule_ProvideStatisticUseCaseFactory.create(builder.domainModule, provideStatisticRepositoryProvider);
    // LocalPostStore needs StorIOSQLite from the line above. The bookmarks and post repositories
    // later reuse this provider, so it must be assigned before them.
    this.provideLocalPostStoreProvider = DataModule_ProvideLocalPostStoreFactory.create(builder.dataModule, provideStorIOSQLiteProvider, preferencesProvider);
    // The explicit type argument on noOp() matches the factory's expected MembersInjector of
    // GetVisitedIdsUseCase.
    this.getVisitedIdsUseCaseProvider = GetVisitedIdsUseCase_Factory.create(MembersInjectors.<GetVisitedIdsUseCase>noOp(), provideLocalPostStoreProvider);
    // The push-message service receives preferences, statistics, analytics and the visited post
    // ids. Its visited-ids use case reads the local post store.
    this.gcmIntentServiceMembersInjector = GcmIntentService_MembersInjector.create(preferencesProvider, provideStatisticUseCaseProvider, provideAnalyticsProvider, getVisitedIdsUseCaseProvider);
    this.sessionTrackerProvider = SessionTracker_Factory.create(preferencesProvider);
    this.subscriptionDataRepositoryProvider = DoubleCheck.provider(SubscriptionDataRepository_Factory.create(provideContextProvider, preferencesProvider));
    this.provideSubscriptionRepositoryProvider = DataModule_ProvideSubscriptionRepositoryFactory.create(builder.dataModule, subscriptionDataRepositoryProvider);
    this.privideGetSubscriptionsUseCaseProvider = DomainModule_PrivideGetSubscriptionsUseCaseFactory.create(builder.domainModule, provideSubscriptionRepositoryProvider);
    // The splash screen receives the same unscoped SessionTracker provider that MainActivity
    // receives below, so each of them gets its own tracker from the factory.
    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(preferencesProvider, sessionTrackerProvider, privideGetSubscriptionsUseCaseProvider, provideAnalyticsProvider);
    this.deviceProvider = DoubleCheck.provider(Device_Factory.create(provideContextProvider));
    this.localAuthorizationStoreProvider = LocalAuthorizationStore_Factory.create(provideStorIOSQLiteProvider, preferencesProvider);
    this.provideMailFireProvider = DoubleCheck.provider(NetworkModule_ProvideMailFireFactory.create(builder.networkModule));
    this.authorizationEntityMapperProvider = DoubleCheck.provider(AuthorizationEntityMapper_Factory.create());
    // The REST authorization store reuses the PushSystemsApi already created for statistics,
    // together with the cached MailFire API and entity mapper.
    this.restAuthorizationStoreProvider = RestAuthorizationStore_Factory.create(providePushSystemsApiServiceProvider, provideMailFireProvider, authorizationEntityMapperProvider);
    // The cached repository keeps the first local and REST stores it is given, even though their
    // own providers are unscoped. Later get() calls on those store providers would not change the
    // stores the repository uses.
    this.authorizationDataRepositoryProvider = DoubleCheck.provider(AuthorizationDataRepository_Factory.create(localAuthorizationStoreProvider, restAuthorizationStoreProvider, provideStorIOSQLiteProvider, provideContextProvider, preferencesProvider));
    this.provideAuthorizationRepositoryProvider = DataModule_ProvideAuthorizationRepositoryFactory.create(builder.dataModule, authorizationDataRepositoryProvider);
    this.provideRefreshAuthorizationUseCaseProvider = DomainModule_ProvideRefreshAuthorizationUseCaseFactory.create(builder.domainModule, provideAuthorizationRepositoryProvider);
    // MainPresenter and MainActivityPresenter (two steps later) share Device and preferences, and
    // each gets its own refresh-authorization use case from the same provider.
    this.mainPresenterProvider = MainPresenter_Factory.create(MembersInjectors.noOp(), deviceProvider, preferencesProvider, provideRefreshAuthorizationUseCaseProvider, provideStatisticUseCaseProvider);
    this.interstitialPresenterProvider = DoubleCheck.provider(InterstitialPresenter_Factory.create(MembersInjectors.noOp(), preferencesProvider, provideAnalyticsProvider));
    this.networkStateChangeReceiverProvider = DoubleCheck.provider(NetworkStateChangeReceiver_Factory.create(MembersInjectors.noOp(), deviceProvider));
    this.analyticsPreferencesProvider = DoubleCheck.provider(AnalyticsPreferences_Factory.create(provideContextProvider));
    this.mainActivityPresenterProvider = MainActivityPresenter_Factory.create(MembersInjectors.noOp(), preferencesProvider, provideRefreshAuthorizationUseCaseProvider, deviceProvider);
    // MainActivity takes the widest set of dependencies in the component, including the cached
    // interstitial presenter, receiver and analytics preferences, plus unscoped presenters and
    // session tracker that are made fresh for each injection.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(mainPresenterProvider, interstitialPresenterProvider, deviceProvider, preferencesProvider, networkStateChangeReceiverProvider, provideAnalyticsProvider, analyticsPreferencesProvider, remoteConfigDataRepositoryProvider, mainActivityPresenterProvider, sessionTrackerProvider);
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule, provideRemoteConfigRepositoryProvider));
    // ServerService combines the remote config repository, the OkHttp client and the shared Gson.
    // All are cached, so the REST API is created once per component on first use.
    this.provideApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideApiServiceFactory.create(builder.networkModule, provideRemoteConfigRepositoryProvider, provideOkHttpClientProvider, provideGsonProvider));
    // A PostRequestMapper factory is created inline here and kept in no field. Because
    // RestPostStore is cached, the factory is asked for a mapper only when the store is first
    // built.
    this.restPostStoreProvider = DoubleCheck.provider(RestPostStore_Factory.create(provideApiServiceProvider, PostRequestMapper_Factory.create(), preferencesProvider));
    this.trendingPostStoreProvider = DoubleCheck.provider(TrendingPostStore_Factory.create(provideStorIOSQLiteProvider, preferencesProvider));
    this.repositoryPreferencesProvider = DoubleCheck.provider(RepositoryPreferences_Factory.create(provideContextProvider));
    this.localCategoryStoreProvider = LocalCategoryStore_Factory.create(provideStorIOSQLiteProvider);
    this.restCategoryStoreProvider = DoubleCheck.provider(RestCategoryStore_Factory.create(provideApiServiceProvider, preferencesProvider));
    // CategoryDataRepository is unscoped. Each get() creates a new repository, while the cached
    // REST category store behind it is shared.
    this.categoryDataRepositoryProvider = CategoryDataRepository_Factory.create(localCategoryStoreProvider, restCategoryStoreProvider, preferencesProvider);
    this.provideCategoryRepositoryProvider = AppDependedDataModule_ProvideCategoryRepositoryFactory.create(builder.appDependedDataModule, categoryDataRepositoryProvider);
    this.localBookmarkStoreProvider = DoubleCheck.provider(LocalBookmarkStore_Factory.create(provideStorIOSQLiteProvider));
    // The bookmarks repository reads both the bookmark store and the local post store, which is
    // why provideLocalPostStoreProvider must be set before this line.
    this.bookmarksDataRepositoryProvider = DoubleCheck.provider(BookmarksDataRepository_Factory.create(localBookmarkStoreProvider, provideLocalPostStoreProvider));
    this.provideBookmarkRepositoryProvider = DataModule_ProvideBookmarkRepositoryFactory.create(builder.dataModule, bookmarksDataRepositoryProvider);
    // PostDataRepository must be wired after the category and bookmark repository providers,
    // because the factory keeps whatever references it receives at this point.
    this.postDataRepositoryProvider = PostDataRepository_Factory.create(restPostStoreProvider, provideLocalPostStoreProvider, trendingPostStoreProvider, repositoryPreferencesProvider, provideCategoryRepositoryProvider, provideBookmarkRepositoryProvider);
    // From here on, every post-related use case and the clear-cache use case read posts through
    // this provider rather than through postDataRepositoryProvider directly.
    this.provideRemovedPostsRepositoryProvider = AppDependedDataModule_ProvideRemovedPostsRepositoryFactory.create(builder.appDependedDataModule, postDataRepositoryProvider);
    this.provideRemovedPostsUseCaseProvider = DomainModule_ProvideRemovedPostsUseCaseFactory.create(builder.domainModule, provideRemovedPostsRepositoryProvider);
    this.provideSelectedCategoriesUseCaseProvider = DomainModule_ProvideSelectedCategoriesUseCaseFactory.create(builder.domainModule, provideCategoryRepositoryProvider);
    // HomePresenter combines removed-post and selected-category use cases, and both are rebuilt
    // for each presenter.
    this.homePresenterProvider = HomePresenter_Factory.create(MembersInjectors.noOp(), provideRemovedPostsUseCaseProvider, provideSelectedCategoriesUseCaseProvider);
    this.homeFragmentMembersInjector = HomeFragment_MembersInjector.create(homePresenterProvider, provideAnalyticsProvider, remoteConfigDataRepositoryProvider);
    this.providePostListUseCaseProvider = DomainModule_ProvidePostListUseCaseFactory.create(builder.domainModule, provideRemovedPostsRepositoryProvider);
    this.provideRefreshFeedUseCaseProvider = DomainModule_ProvideRefreshFeedUseCaseFactory.create(builder.domainModule, provideRemovedPostsRepositoryProvider);
    this.requestParamsBuilderProvider = RequestParamsBuilder_Factory.create(provideContextProvider);
    this.provideAddBookmarkUseCaseProvider = DomainModule_ProvideAddBookmarkUseCaseFactory.create(builder.domainModule, provideBookmarkRepositoryProvider);
    this.provideRemovedBookmarkUseCaseProvider = DomainModule_ProvideRemovedBookmarkUseCaseFactory.create(builder.domainModule, provideBookmarkRepositoryProvider);
    this.isNewPostsPresentUseCaseProvider = IsNewPostsPresentUseCase_Factory.create(MembersInjectors.<IsNewPostsPresentUseCase>noOp(), provideRemovedPostsRepositoryProvider);
    this.nativeDialogsProvider = NativeDialogsProvider_Factory.create(preferencesProvider, provideContextProvider);
    // FeedPresenter receives its dependencies as providers. The bookmark add and remove use cases
    // it gets are separate objects from those given to BookmarkPresenter, because their providers
    // are unscoped.
    this.feedPresenterProvider = FeedPresenter_Factory.create(MembersInjectors.noOp(), providePostListUseCaseProvider, provideRefreshFeedUseCaseProvider, preferencesProvider, analyticsPreferencesProvider, requestParamsBuilderProvider, provideAddBookmarkUseCaseProvider, provideRemovedBookmarkUseCaseProvider, isNewPostsPresentUseCaseProvider, nativeDialogsProvider, provideAnalyticsProvider);
    this.feedFragmentMembersInjector = FeedFragment_MembersInjector.create(feedPresenterProvider, networkStateChangeReceiverProvider, provideAnalyticsProvider, preferencesProvider);
    this.provideBookmarkReceiveUseCaseProvider = DomainModule_ProvideBookmarkReceiveUseCaseFactory.create(builder.domainModule, provideBookmarkRepositoryProvider);
    // The last assignment in initialize. initialize2 starts with the BookmarkFragment injector
    // that consumes this provider.
    this.bookmarkPresenterProvider = BookmarkPresenter_Factory.create(MembersInjectors.noOp(), provideAddBookmarkUseCaseProvider, provideRemovedBookmarkUseCaseProvider, provideBookmarkReceiveUseCaseProvider);
  }

  /**
   * Wires the rest of the graph. Every provider it passes that it does not create itself was set
   * in initialize, so it may only run after initialize has finished.
   */
  private void initialize2(final Builder builder) {  
    this.bookmarkFragmentMembersInjector = BookmarkFragment_MembersInjector.create(bookmarkPresenterProvider, preferencesProvider, provideAnalyticsProvider);
    this.provideGetLocalCategoriesUseCaseProvider = DomainModule_ProvideGetLocalCategoriesUseCaseFactory.create(builder.domainModule, provideCategoryRepositoryProvider);
    // ManageCategoryPresenter and the adapter presenter below both read the same
    // CategoryRepository provider, through separate use cases.
    this.manageCategoryPresenterProvider = ManageCategoryPresenter_Factory.create(MembersInjectors.noOp(), provideGetLocalCategoriesUseCaseProvider);
    this.provideSelectCategoryUseCaseProvider = DomainModule_ProvideSelectCategoryUseCaseFactory.create(builder.domainModule, provideCategoryRepositoryProvider);
    this.provideChangeCategoryPositionUseCaseProvider = DomainModule_ProvideChangeCategoryPositionUseCaseFactory.create(builder.domainModule, provideCategoryRepositoryProvider);
    this.manageCategoryAdapterPresenterProvider = ManageCategoryAdapterPresenter_Factory.create(MembersInjectors.noOp(), provideSelectCategoryUseCaseProvider, provideChangeCategoryPositionUseCaseProvider, provideAnalyticsProvider);
    // The adapter receives a provider of its presenter, so each adapter built gets its own
    // ManageCategoryAdapterPresenter.
    this.manageCategoryAdapterProvider = ManageCategoryAdapter_Factory.create(MembersInjectors.noOp(), manageCategoryAdapterPresenterProvider);
    this.manageCategoryFragmentMembersInjector = ManageCategoryFragment_MembersInjector.create(manageCategoryPresenterProvider, manageCategoryAdapterProvider);
    this.provideCacheRepositoryProvider = DataModule_ProvideCacheRepositoryFactory.create(builder.dataModule, provideContextProvider);
    this.provideCacheSizeUseCaseProvider = DomainModule_ProvideCacheSizeUseCaseFactory.create(builder.domainModule, provideCacheRepositoryProvider);
    // Clear-cache reads both the cache repository and the post repository. It therefore depends on
    // provideRemovedPostsRepositoryProvider from initialize.
    this.provideClearCacheUseCaseProvider = DomainModule_ProvideClearCacheUseCaseFactory.create(builder.domainModule, provideCacheRepositoryProvider, provideRemovedPostsRepositoryProvider);
    this.settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(provideCacheSizeUseCaseProvider, provideClearCacheUseCaseProvider, preferencesProvider, provideAnalyticsProvider);
    // Cached, so PostPresenter, PostsPagerPresenter and GalleryPresenter all share one
    // PostDetailsUseCase over the post repository.
    this.postDetailsUseCaseProvider = DoubleCheck.provider(PostDetailsUseCase_Factory.create(MembersInjectors.<PostDetailsUseCase>noOp(), provideRemovedPostsRepositoryProvider));
    this.provideNextGalleryUseCaseProvider = DomainModule_ProvideNextGalleryUseCaseFactory.create(builder.domainModule, provideRemovedPostsRepositoryProvider);
    this.provideRecommendedUseCaseProvider = DomainModule_ProvideRecommendedUseCaseFactory.create(builder.domainModule, provideRemovedPostsRepositoryProvider);
    this.adRestStoreProvider = AdRestStore_Factory.create(provideAnalyticsProvider, provideContextProvider);
    // AdRestStore is unscoped, but the cached AdDataRepository keeps the first store it receives.
    // The banner and native ad use cases therefore share that store through the repository.
    this.adDataRepositoryProvider = DoubleCheck.provider(AdDataRepository_Factory.create(adRestStoreProvider));
    this.provideAdRepositoryProvider = DataModule_ProvideAdRepositoryFactory.create(builder.dataModule, adDataRepositoryProvider);
    this.providesGetBannerAdUseCaseProvider = DomainModule_ProvidesGetBannerAdUseCaseFactory.create(builder.domainModule, provideAdRepositoryProvider);
    this.restReactionsStoreProvider = DoubleCheck.provider(RestReactionsStore_Factory.create(provideApiServiceProvider));
    this.localReactionStoreProvider = DoubleCheck.provider(LocalReactionStore_Factory.create(provideStorIOSQLiteProvider));
    // Reactions combine a REST store over ServerService and a local store over StorIOSQLite. All
    // three levels are cached.
    this.reactionDataRepositoryProvider = DoubleCheck.provider(ReactionDataRepository_Factory.create(restReactionsStoreProvider, localReactionStoreProvider));
    this.provideReactionRepositoryProvider = DataModule_ProvideReactionRepositoryFactory.create(builder.dataModule, reactionDataRepositoryProvider);
    this.providesReactionUseCaseProvider = DomainModule_ProvidesReactionUseCaseFactory.create(builder.domainModule, provideReactionRepositoryProvider);
    this.provideInstaApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideInstaApiServiceFactory.create(builder.networkModule));
    // InstagramDataRepository is unscoped over the cached InstaApi, so the Instagram use case may
    // get a new repository each time it is built.
    this.instagramDataRepositoryProvider = InstagramDataRepository_Factory.create(provideInstaApiServiceProvider);
    this.provideInstagramRepositoryProvider = DataModule_ProvideInstagramRepositoryFactory.create(builder.dataModule, instagramDataRepositoryProvider);
    this.providesInstaUseCaseProvider = DomainModule_ProvidesInstaUseCaseFactory.create(builder.domainModule, provideInstagramRepositoryProvider);
    this.providesGetNativeAdUseCaseProvider = DomainModule_ProvidesGetNativeAdUseCaseFactory.create(builder.domainModule, provideAdRepositoryProvider);
    this.providesMarkReadUseCaseProvider = DomainModule_ProvidesMarkReadUseCaseFactory.create(builder.domainModule, provideRemovedPostsRepositoryProvider);
    this.providePixelApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvidePixelApiServiceFactory.create(builder.networkModule));
    // PixelDataRepository is unscoped over the cached PixelApi.
    this.pixelDataRepositoryProvider = PixelDataRepository_Factory.create(providePixelApiServiceProvider);
    this.providePixelRepositoryProvider = DataModule_ProvidePixelRepositoryFactory.create(builder.dataModule, pixelDataRepositoryProvider);
    this.pixelUseCaseProvider = PixelUseCase_Factory.create(MembersInjectors.<PixelUseCase>noOp(), providePixelRepositoryProvider);
    // PostPresenter draws on most of the post, ad, bookmark, reaction, Instagram, pixel and
    // analytics providers set above. A VisitedPostsHelper factory is created inline and not
    // stored. The presenter itself is unscoped, so each PostFragment injection builds a new
    // presenter.
    this.postPresenterProvider = PostPresenter_Factory.create(MembersInjectors.noOp(), postDetailsUseCaseProvider, provideNextGalleryUseCaseProvider, provideRecommendedUseCaseProvider, providesGetBannerAdUseCaseProvider, provideAddBookmarkUseCaseProvider, provideRemovedBookmarkUseCaseProvider, providesReactionUseCaseProvider, providesInstaUseCaseProvider, providesGetNativeAdUseCaseProvider, provideAnalyticsProvider, VisitedPostsHelper_Factory.create(), providesMarkReadUseCaseProvider, requestParamsBuilderProvider, pixelUseCaseProvider, preferencesProvider);
    // PostFragment also receives the cached NetworkStateChangeReceiver shared with MainActivity
    // and FeedFragment.
    this.postFragmentMembersInjector = PostFragment_MembersInjector.create(postPresenterProvider, preferencesProvider, provideAnalyticsProvider, analyticsPreferencesProvider, networkStateChangeReceiverProvider);
    this.provideNextPostListUseCaseProvider = DomainModule_ProvideNextPostListUseCaseFactory.create(builder.domainModule, provideRemovedPostsRepositoryProvider);
    // The pager presenter shares the cached post-details use case with PostPresenter and
    // GalleryPresenter, and uses the next-post-list use case for paging.
    this.postsPagerPresenterProvider = PostsPagerPresenter_Factory.create(MembersInjectors.noOp(), provideNextPostListUseCaseProvider, postDetailsUseCaseProvider, requestParamsBuilderProvider, providesGetBannerAdUseCaseProvider, preferencesProvider);
    this.sharePostPresenterProvider = SharePostPresenter_Factory.create(provideAnalyticsProvider);
    this.postsPagerFragmentMembersInjector = PostsPagerFragment_MembersInjector.create(postsPagerPresenterProvider, sharePostPresenterProvider, provideAnalyticsProvider, preferencesProvider);
    this.provideGetSubscriptionDetailsUseCaseProvider = DomainModule_ProvideGetSubscriptionDetailsUseCaseFactory.create(builder.domainModule, provideSubscriptionRepositoryProvider);
    // SubscriptionsActivity receives the RemoteConfigRepository provider directly, alongside both
    // subscription use cases over the same cached repository.
    this.subscriptionsActivityMembersInjector = SubscriptionsActivity_MembersInjector.create(preferencesProvider, provideAnalyticsProvider, privideGetSubscriptionsUseCaseProvider, provideGetSubscriptionDetailsUseCaseProvider, provideRemoteConfigRepositoryProvider);
    this.galleryPresenterProvider = GalleryPresenter_Factory.create(MembersInjectors.noOp(), postDetailsUseCaseProvider, requestParamsBuilderProvider, preferencesProvider, providesGetBannerAdUseCaseProvider);
    this.galleryActivityMembersInjector = GalleryActivity_MembersInjector.create(galleryPresenterProvider, provideAnalyticsProvider);
    this.imageGalleryFragmentMembersInjector = ImageGalleryFragment_MembersInjector.create(preferencesProvider, provideAnalyticsProvider);
    this.notificationViewMembersInjector = NotificationView_MembersInjector.create(preferencesProvider);
    // CoreApplication gets an UpdateChecker factory created inline from ServerService and
    // preferences. That factory is stored only inside this injector, while inject(UpdateChecker)
    // itself does nothing.
    this.coreApplicationMembersInjector = CoreApplication_MembersInjector.create(preferencesProvider, UpdateChecker_Factory.create(provideApiServiceProvider, preferencesProvider));
    this.readNextViewHolderMembersInjector = ReadNextViewHolder_MembersInjector.create(preferencesProvider);
    this.inviteFriendViewMembersInjector = InviteFriendView_MembersInjector.create(provideAnalyticsProvider);
    this.removeAdViewMembersInjector = RemoveAdView_MembersInjector.create(provideAnalyticsProvider);
    this.provideYoutubeApiProvider = DoubleCheck.provider(NetworkModule_ProvideYoutubeApiFactory.create(builder.networkModule));
    this.youTubeThumbnailViewMembersInjector = YouTubeThumbnailView_MembersInjector.create(provideYoutubeApiProvider);
    // The SMS-code use case is assigned just before the TimerView injector that uses it. It is the
    // last provider wired.
    this.provideGetSmsCodeUseCaseProvider = DoubleCheck.provider(DomainModule_ProvideGetSmsCodeUseCaseFactory.create(builder.domainModule, nurCommentsDataRepositoryProvider));
    this.timerViewMembersInjector = TimerView_MembersInjector.create(preferencesProvider, provideGetSmsCodeUseCaseProvider);
  }

  @Override
  public void inject(CommentsFragment commentsFragment) {  
    // Fills the fragment's fields through the prepared injector. The fragment must already exist,
    // and calling this again on the same fragment replaces its presenter with a newly built one.
    commentsFragmentMembersInjector.injectMembers(commentsFragment);
  }

  @Override
  public void inject(BaseCommentsActivity baseCommentsActivity) {  
    // The no-op injector leaves every field of a BaseCommentsActivity as it was. Nothing from this
    // component reaches it through this method.
    MembersInjectors.<BaseCommentsActivity>noOp().injectMembers(baseCommentsActivity);
  }

  @Override
  public void inject(RegistrationActivity registrationActivity) {  
    registrationActivityMembersInjector.injectMembers(registrationActivity);
  }

  @Override
  public void inject(ConfirmationActivity confirmationActivity) {  
    confirmationActivityMembersInjector.injectMembers(confirmationActivity);
  }

  @Override
  public void inject(AuthorizationActivity authorizationActivity) {  
    // Supplies the authorization presenter together with preferences and the shared analytics
    // instance.
    authorizationActivityMembersInjector.injectMembers(authorizationActivity);
  }

  @Override
  public void inject(CongratulationActivity congratulationActivity) {  
    congratulationActivityMembersInjector.injectMembers(congratulationActivity);
  }

  @Override
  public void inject(ProfileActivity profileActivity) {  
    profileActivityMembersInjector.injectMembers(profileActivity);
  }

  @Override
  public void inject(ChangePasswordActivity changePasswordActivity) {  
    changePasswordActivityMembersInjector.injectMembers(changePasswordActivity);
  }

  @Override
  public void inject(InputPhoneNumberFragment inputPhoneNumberFragment) {  
    // The phone-number screen gets a presenter built on the cached NurGetUserUseCase, plus
    // preferences.
    inputPhoneNumberFragmentMembersInjector.injectMembers(inputPhoneNumberFragment);
  }

  @Override
  public void inject(ConfirmCodeFragment confirmCodeFragment) {  
    confirmCodeFragmentMembersInjector.injectMembers(confirmCodeFragment);
  }

  @Override
  public void inject(NewPasswordFragment newPasswordFragment) {  
    // NewPasswordFragment receives only its presenter. The presenter carries the cached
    // change-password use case.
    newPasswordFragmentMembersInjector.injectMembers(newPasswordFragment);
  }

  @Override
  public void inject(CongratulationFragment congratulationFragment) {  
    // The restore-password congratulation fragment gets the presenter from
    // congratulationPresenterProvider2, not the comments one.
    congratulationFragmentMembersInjector.injectMembers(congratulationFragment);
  }

  @Override
  public StorIOSQLite storIOSQLite() {  
    // Returns the cached StorIOSQLite. The first call opens the database through the helper and
    // builds the object, and every later call returns that same object.
    return provideStorIOSQLiteProvider.get();
  }

  @Override
  public void inject(NetworkStateChangeReceiver networkStateChangeReceiver) {  
    // Does nothing. The receiver handed out by networkStateChangeReceiverProvider already has its
    // Device from its constructor, and this method adds nothing to a receiver created elsewhere.
    MembersInjectors.<NetworkStateChangeReceiver>noOp().injectMembers(networkStateChangeReceiver);
  }

  @Override
  public void inject(GcmIntentService gcmIntentService) {  
    // Gives the push-message service its preferences, statistics, analytics and visited-ids use
    // case.
    gcmIntentServiceMembersInjector.injectMembers(gcmIntentService);
  }

  @Override
  public void inject(UpdateChecker updateChecker) {  
    // A no-op. UpdateChecker objects for CoreApplication are made through UpdateChecker_Factory,
    // not through this method.
    MembersInjectors.<UpdateChecker>noOp().injectMembers(updateChecker);
  }

  @Override
  public void inject(SplashActivity splashActivity) {  
    // Injects SplashActivity with preferences, a new SessionTracker, the subscriptions use case
    // and analytics.
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {  
    // Each call builds new MainPresenter, MainActivityPresenter and SessionTracker objects, while
    // the interstitial presenter, receiver, Device and analytics are the cached shared instances.
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(HomeFragment homeFragment) {  
    homeFragmentMembersInjector.injectMembers(homeFragment);
  }

  @Override
  public void inject(FeedFragment feedFragment) {  
    // Each feed fragment gets a new FeedPresenter but the shared network receiver, analytics and
    // preferences provider output.
    feedFragmentMembersInjector.injectMembers(feedFragment);
  }

  @Override
  public void inject(BookmarkFragment bookmarkFragment) {  
    bookmarkFragmentMembersInjector.injectMembers(bookmarkFragment);
  }

  @Override
  public void inject(ManageCategoryFragment manageCategoryFragment) {  
    // Supplies the manage-category presenter and a new adapter, each built through its own
    // unscoped provider.
    manageCategoryFragmentMembersInjector.injectMembers(manageCategoryFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {  
    // The settings screen receives the cache-size and clear-cache use cases, which share the cache
    // repository provider.
    settingsFragmentMembersInjector.injectMembers(settingsFragment);
  }

  @Override
  public void inject(PostFragment postFragment) {  
    // Each post fragment gets a new PostPresenter. The post-details use case inside it is shared
    // with the pager and gallery presenters.
    postFragmentMembersInjector.injectMembers(postFragment);
  }

  @Override
  public void inject(PostsPagerFragment postPagerFragment) {  
    // The pager fragment receives both its pager presenter and a separate SharePostPresenter.
    postsPagerFragmentMembersInjector.injectMembers(postPagerFragment);
  }

  @Override
  public void inject(SubscriptionsActivity subscriptionsActivity) {  
    subscriptionsActivityMembersInjector.injectMembers(subscriptionsActivity);
  }

  @Override
  public void inject(GalleryActivity galleryActivity) {  
    // The gallery gets a presenter that reuses the cached post-details use case, plus analytics.
    galleryActivityMembersInjector.injectMembers(galleryActivity);
  }

  @Override
  public void inject(ImageGalleryFragment imageGalleryFragment) {  
    imageGalleryFragmentMembersInjector.injectMembers(imageGalleryFragment);
  }

  @Override
  public void inject(NotificationView notificationView) {  
    notificationViewMembersInjector.injectMembers(notificationView);
  }

  @Override
  public void inject(CoreApplication coreApplication) {  
    // Sets CoreApplication's preferences and update checker. Calling it more than once builds a
    // new UpdateChecker each time over the same cached ServerService.
    coreApplicationMembersInjector.injectMembers(coreApplication);
  }

  @Override
  public void inject(ReadNextViewHolder readNextViewHolder) {  
    readNextViewHolderMembersInjector.injectMembers(readNextViewHolder);
  }

  @Override
  public void inject(InviteFriendView inviteFriendView) {  
    inviteFriendViewMembersInjector.injectMembers(inviteFriendView);
  }

  @Override
  public void inject(RemoveAdView removeAdView) {  
    removeAdViewMembersInjector.injectMembers(removeAdView);
  }

  @Override
  public void inject(YouTubeThumbnailView youTubeThumbnailView) {  
    // The thumbnail view receives the cached YouTubeApi, so all thumbnails injected by one
    // component share one API object.
    youTubeThumbnailViewMembersInjector.injectMembers(youTubeThumbnailView);
  }

  @Override
  public void inject(TimerView timerView) {  
    // TimerView receives preferences and the cached SMS-code use case that shares the comments
    // repository.
    timerViewMembersInjector.injectMembers(timerView);
  }

  /**
   * Collects module instances before the component is made. Each setter rejects null through
   * Preconditions.checkNotNull, which throws NullPointerException, and returns this so calls can
   * be chained. Calling a setter twice keeps the last module passed.
   */
  public static final class Builder {
    /**
     * Module fields stay null until set by a setter or filled with a default in build(). They are
     * never read while still null, because build() fills or rejects each one before calling the
     * component constructor.
     */
    private NetworkModule networkModule;

    private RemoteConfigModule remoteConfigModule;

    private AppModule appModule;

    private DomainModule domainModule;

    private DataModule dataModule;

    private AppDependedDataModule appDependedDataModule;

    private DbModule dbModule;

    private AnalyticsModule analyticsModule;

    /**
     * Private, so a Builder can only be obtained from DaggerAppComponent.builder().
     */
    private Builder() {  
    }

    /**
     * Checks the modules and then constructs the component. Calling build() twice returns two
     * separate components, each with its own cached objects, because every DoubleCheck provider
     * lives in the component instance; any modules set on the builder are shared by both.
     */
    public AppComponent build() {  
      // RemoteConfigModule has a no-argument default, so leaving it unset simply creates a fresh
      // module.
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      // AppModule is the one module without a default, since it supplies the Context behind much
      // of the graph. If it is missing, build() throws IllegalStateException with a message that
      // starts with AppModule's canonical class name and ends with must be set.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The remaining modules get new default instances when left unset. A module set explicitly
      // is used as given, and this null check never replaces it.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (appDependedDataModule == null) {
        this.appDependedDataModule = new AppDependedDataModule();
      }
      // Passes this builder to the private constructor, which copies module references out of it
      // while wiring. Changing the builder afterwards does not affect a component already built.
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {  
      // A null module fails here with NullPointerException, immediately rather than later in
      // build(), so a missing AppModule shows up at the call that set it.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder domainModule(DomainModule domainModule) {  
      // Replaces the default DomainModule. Every use-case factory in the component is created from
      // the module instance stored here.
      this.domainModule = Preconditions.checkNotNull(domainModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {  
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder appDependedDataModule(AppDependedDataModule appDependedDataModule) {  
      this.appDependedDataModule = Preconditions.checkNotNull(appDependedDataModule);
      return this;
    }

    public Builder dbModule(DbModule dbModule) {  
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {  
      // Replaces the default NetworkModule, which is the source of Gson, OkHttp and every API
      // service provider in the component.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {  
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder remoteConfigModule(RemoteConfigModule remoteConfigModule) {  
      this.remoteConfigModule = Preconditions.checkNotNull(remoteConfigModule);
      return this;
    }
  }
}
