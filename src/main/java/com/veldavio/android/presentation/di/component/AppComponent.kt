/*
 * Dagger singleton component that assembles the eight listed modules into one object graph and
 * exposes members-injection methods for the application, custom views, a messaging service, a
 * receiver, activities, fragments and a view holder. Callers obtain the component
 * (GcmIntentService does so through CoreApplication.get(this).appComponent()) and call
 * inject(this), which fills that object's @Inject fields. This must happen before any injected
 * field is read. Because the component itself is @Singleton, every @Singleton binding from its
 * modules is created once and shared by all these injections.
 */
package com.veldavio.android.presentation.di.component

import com.veldavio.android.presentation.core.CoreApplication
import com.veldavio.android.presentation.custom.InviteFriendView
import com.veldavio.android.presentation.custom.RemoveAdView
import com.veldavio.android.presentation.custom.YouTubeThumbnailView
import com.veldavio.android.presentation.di.module.AnalyticsModule
import com.veldavio.android.presentation.di.module.AppDependedDataModule
import com.veldavio.android.presentation.di.module.AppModule
import com.veldavio.android.presentation.di.module.DataModule
import com.veldavio.android.presentation.di.module.DbModule
import com.veldavio.android.presentation.di.module.DomainModule
import com.veldavio.android.presentation.di.module.NetworkModule
import com.veldavio.android.presentation.di.module.RemoteConfigModule
import com.veldavio.android.presentation.gcm.GcmIntentService
import com.veldavio.android.presentation.receivers.NetworkStateChangeReceiver
import com.veldavio.android.presentation.remote_config.UpdateChecker
import com.veldavio.android.presentation.view.activity.MainActivity
import com.veldavio.android.presentation.view.activity.SplashActivity
import com.veldavio.android.presentation.view.activity.SubscriptionsActivity
import com.veldavio.android.presentation.view.activity.comments.BaseCommentsActivity
import com.veldavio.android.presentation.view.activity.comments.authorization.AuthorizationActivity
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordActivity
import com.veldavio.android.presentation.view.activity.comments.confirmation.ConfirmationActivity
import com.veldavio.android.presentation.view.activity.comments.congratulation.CongratulationActivity
import com.veldavio.android.presentation.view.activity.comments.profile.ProfileActivity
import com.veldavio.android.presentation.view.activity.comments.registration.RegistrationActivity
import com.veldavio.android.presentation.view.activity.comments.timer.TimerView
import com.veldavio.android.presentation.view.activity.gallery.GalleryActivity
import com.veldavio.android.presentation.view.adapter.comments.ReadNextViewHolder
import com.veldavio.android.presentation.view.fragment.bookmark.view.BookmarkFragment
import com.veldavio.android.presentation.view.fragment.category.view.ManageCategoryFragment
import com.veldavio.android.presentation.view.fragment.comments.view.CommentsFragment
import com.veldavio.android.presentation.view.fragment.feed.view.FeedFragment
import com.veldavio.android.presentation.view.fragment.gallery.ImageGalleryFragment
import com.veldavio.android.presentation.view.fragment.home.view.HomeFragment
import com.veldavio.android.presentation.view.fragment.post.view.PostFragment
import com.veldavio.android.presentation.view.fragment.posts.view.PostsPagerFragment
import com.veldavio.android.presentation.view.fragment.restore_password.confirm_code_fragment.ConfirmCodeFragment
import com.veldavio.android.presentation.view.fragment.restore_password.congratulation_fragment.CongratulationFragment
import com.veldavio.android.presentation.view.fragment.restore_password.input_phone_number.InputPhoneNumberFragment
import com.veldavio.android.presentation.view.fragment.restore_password.new_password_fragment.NewPasswordFragment
import com.veldavio.android.presentation.view.fragment.settings.view.SettingsFragment
import com.veldavio.android.presentation.view.notifications.NotificationView
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
        modules = [
            AppModule::class,
            DomainModule::class,
            DataModule::class,
            AppDependedDataModule::class,
            DbModule::class,
            NetworkModule::class,
            AnalyticsModule::class,
            RemoteConfigModule::class
        ]
)
interface AppComponent {

    fun inject(app: CoreApplication)

    fun inject(inviteFriendView: InviteFriendView)

    fun inject(removeAdView: RemoveAdView)

    fun inject(youTubeThumbnailView: YouTubeThumbnailView)

    /**
     * Called from GcmIntentService.onCreate, so its lateinit dependencies are set before any
     * message arrives.
     */
    fun inject(gcmIntentService: GcmIntentService)

    fun inject(networkStateChangeReceiver: NetworkStateChangeReceiver)

    fun inject(updateChecker: UpdateChecker)

    fun inject(mainActivity: MainActivity)

    /**
     * Dagger selects the injector by parameter type, so this one serves SplashActivity whatever
     * the parameter is called.
     */
    fun inject(baseActivity: SplashActivity)

    fun inject(subscriptionsActivity: SubscriptionsActivity)

    fun inject(baseCommentsActivity: BaseCommentsActivity)

    fun inject(authorizationActivity: AuthorizationActivity)

    fun inject(changePasswordActivity: ChangePasswordActivity)

    fun inject(confirmationActivity: ConfirmationActivity)

    fun inject(congratulationActivity: CongratulationActivity)

    fun inject(profileActivity: ProfileActivity)

    fun inject(registrationActivity: RegistrationActivity)

    fun inject(timerView: TimerView)

    /**
     * As with SplashActivity, the GalleryActivity type, not the parameter name, decides what gets
     * injected.
     */
    fun inject(galleryFragment: GalleryActivity)

    fun inject(readNextViewHolder: ReadNextViewHolder)

    fun inject(bookmarkFragment: BookmarkFragment)

    fun inject(manageCategoryFragment: ManageCategoryFragment)

    fun inject(commentsFragment: CommentsFragment)

    fun inject(feedFragment: FeedFragment)

    fun inject(imageGalleryFragment: ImageGalleryFragment)

    fun inject(homeFragment: HomeFragment)

    fun inject(postFragment: PostFragment)

    fun inject(postsPagerFragment: PostsPagerFragment)

    fun inject(confirmCodeFragment: ConfirmCodeFragment)

    fun inject(congratulationFragment: CongratulationFragment)

    fun inject(inputPhoneNumberFragment: InputPhoneNumberFragment)

    fun inject(newPasswordFragment: NewPasswordFragment)

    fun inject(settingsFragment: SettingsFragment)

    fun inject(notificationView: NotificationView)

    /**
     * Provision method: returns the graph's StorIOSQLite binding directly, for code that reads it
     * from the component instead of being injected.
     */
    fun storIOSQLite(): StorIOSQLite
}
