/*
 * Dagger members injector for MainActivity that fills the fields MainActivity declares as well as
 * the ones it inherits. The ten providers are captured at construction and read only by
 * injectMembers. The static inject methods set one field from a provider given per call and use no
 * injector state. Whether two injections share an object depends on each provider's scope.
 */
package com.veldavio.android.presentation.view.activity;

import com.veldavio.android.data.Device;
import com.veldavio.android.data.preference.AnalyticsPreferences;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.data.repository.RemoteConfigDataRepository;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.receivers.NetworkStateChangeReceiver;
import com.veldavio.android.presentation.session.SessionTracker;
import com.veldavio.android.presentation.view.activity.main.InterstitialPresenter;
import com.veldavio.android.presentation.view.activity.main.MainPresenter;
import com.veldavio.android.presentation.view.activity.presenter.MainActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of MainActivity, one value from each provider per injection.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * The same ten providers appear in this order in the constructor, create() and injectMembers, so
   * positional arguments must line up with these fields.
   */
  private final Provider<MainPresenter> mainPresenterProvider;

  private final Provider<InterstitialPresenter> interstitialPresenterProvider;

  private final Provider<Device> deviceProvider;

  /**
   * Supplies the preferences MainActivity reads for the comments token and the retention flags.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<NetworkStateChangeReceiver> networkStateChangeReceiverProvider;

  /**
   * Supplies the analytics that reports the second-day return.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  private final Provider<RemoteConfigDataRepository> remoteConfigDataRepositoryProvider;

  /**
   * Feeds the presenter that MainActivity attaches itself to with setView after injection.
   */
  private final Provider<MainActivityPresenter> mainActivityPresenterProvider;

  /**
   * Feeds the tracker whose isFirstSession() decides between storing the first-launch date and
   * checking for the second-day return.
   */
  private final Provider<SessionTracker> sessionTrackerProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers or a static method runs,
   * so building the injector creates none of the dependencies.
   */
  public MainActivity_MembersInjector(
      Provider<MainPresenter> mainPresenterProvider,
      Provider<InterstitialPresenter> interstitialPresenterProvider,
      Provider<Device> deviceProvider,
      Provider<Preferences> preferencesProvider,
      Provider<NetworkStateChangeReceiver> networkStateChangeReceiverProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<RemoteConfigDataRepository> remoteConfigDataRepositoryProvider,
      Provider<MainActivityPresenter> mainActivityPresenterProvider,
      Provider<SessionTracker> sessionTrackerProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
    this.interstitialPresenterProvider = interstitialPresenterProvider;
    this.deviceProvider = deviceProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkStateChangeReceiverProvider = networkStateChangeReceiverProvider;
    this.analyticsProvider = analyticsProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
    this.remoteConfigDataRepositoryProvider = remoteConfigDataRepositoryProvider;
    this.mainActivityPresenterProvider = mainActivityPresenterProvider;
    this.sessionTrackerProvider = sessionTrackerProvider;
  }

  /**
   * Same argument order as the constructor, which it only wraps.
   */
  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> mainPresenterProvider,
      Provider<InterstitialPresenter> interstitialPresenterProvider,
      Provider<Device> deviceProvider,
      Provider<Preferences> preferencesProvider,
      Provider<NetworkStateChangeReceiver> networkStateChangeReceiverProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<RemoteConfigDataRepository> remoteConfigDataRepositoryProvider,
      Provider<MainActivityPresenter> mainActivityPresenterProvider,
      Provider<SessionTracker> sessionTrackerProvider) {
    return new MainActivity_MembersInjector(
        mainPresenterProvider,
        interstitialPresenterProvider,
        deviceProvider,
        preferencesProvider,
        networkStateChangeReceiverProvider,
        analyticsProvider,
        analyticsPreferencesProvider,
        remoteConfigDataRepositoryProvider,
        mainActivityPresenterProvider,
        sessionTrackerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled top to bottom with one provider call each. If a provider throws, the
    // fields after it keep their earlier values, and a second call overwrites all ten.
    instance.mainPresenter = mainPresenterProvider.get();
    instance.interstitialPresenter = interstitialPresenterProvider.get();
    instance.device = deviceProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.networkStateChangeReceiver = networkStateChangeReceiverProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.analyticsPreferences = analyticsPreferencesProvider.get();
    instance.remoteConfigDataRepository = remoteConfigDataRepositoryProvider.get();
    // mainActivityPresenter and sessionTracker are the only fields MainActivity declares itself;
    // preferences, analytics and the others above are inherited from its superclass.
    instance.mainActivityPresenter = mainActivityPresenterProvider.get();
    instance.sessionTracker = sessionTrackerProvider.get();
  }

  /**
   * Each static setter asks its provider once and overwrites one field, with no null check. For a
   * null instance the provider is still asked, then the assignment throws NullPointerException.
   */
  public static void injectMainPresenter(
      MainActivity instance, Provider<MainPresenter> mainPresenterProvider) {
    instance.mainPresenter = mainPresenterProvider.get();
  }

  public static void injectInterstitialPresenter(
      MainActivity instance, Provider<InterstitialPresenter> interstitialPresenterProvider) {
    instance.interstitialPresenter = interstitialPresenterProvider.get();
  }

  public static void injectDevice(
      MainActivity instance, Provider<Device> deviceProvider) {
    instance.device = deviceProvider.get();
  }

  public static void injectPreferences(
      MainActivity instance, Provider<Preferences> preferencesProvider) {
    // Sets only the preferences; the other nine fields keep their values.
    instance.preferences = preferencesProvider.get();
  }

  public static void injectNetworkStateChangeReceiver(
      MainActivity instance, Provider<NetworkStateChangeReceiver> networkStateChangeReceiverProvider) {
    instance.networkStateChangeReceiver = networkStateChangeReceiverProvider.get();
  }

  public static void injectAnalytics(
      MainActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectAnalyticsPreferences(
      MainActivity instance, Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    instance.analyticsPreferences = analyticsPreferencesProvider.get();
  }

  public static void injectRemoteConfigDataRepository(
      MainActivity instance, Provider<RemoteConfigDataRepository> remoteConfigDataRepositoryProvider) {
    instance.remoteConfigDataRepository = remoteConfigDataRepositoryProvider.get();
  }

  /**
   * Sets the presenter only; MainActivity's onCreate attaches the view later through setView.
   */
  public static void injectMainActivityPresenter(
      MainActivity instance, Provider<MainActivityPresenter> mainActivityPresenterProvider) {
    instance.mainActivityPresenter = mainActivityPresenterProvider.get();
  }

  /**
   * sendRetentionEvent consults the tracker set here, and only on a create without saved state.
   */
  public static void injectSessionTracker(
      MainActivity instance, Provider<SessionTracker> sessionTrackerProvider) {
    instance.sessionTracker = sessionTrackerProvider.get();
  }
}
