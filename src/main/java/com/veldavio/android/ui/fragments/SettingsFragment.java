/*
 * Builds the settings screen from a preferences XML, puts the preference list under a toolbar that
 * opens the host activity's navigation drawer, and keeps preference summaries in step with their
 * stored values. init runs from both onCreate and onStart, so the summaries, version info,
 * feedback intent and cache size are refreshed each time the screen starts. While resumed, the
 * fragment listens for shared preference changes to refresh summaries and send analytics events.
 * Taps on the cache, push and subscription entries are handled in onPreferenceTreeClick. Cache
 * size is summed into a field by a recursive walk and reset after each display.
 */
package com.veldavio.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.debug_console.presentation.ui.activities.DebugConsoleActivity;
import com.veldavio.android.ui.activities.AdditionalActivity;
import com.veldavio.android.ui.activities.BaseActivity;
import com.veldavio.android.ui.activities.SubscriptionsActivity;
import com.veldavio.android.utils.Utils;
import com.flurry.android.FlurryAgent;
import com.github.machinarius.preferencefragment.PreferenceFragment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Preferences fragment class where all shared preferences manipulations are handled
 */
public class SettingsFragment extends PreferenceFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Screen name passed with every analytics event sent from this fragment.
   */
  public static final String SCREEN = "PreferenceScreen";

  public static final String TAG = SettingsFragment.class.getSimpleName();

  private ListPreference mTextSize;
  private ListPreference mNewsTheme;
  private Preference mVersionInfo;
  private Preference mCashSizeInfo;
  private Preference mCashClear;
  private Preference mManagePush;
  private Preference mManageSubscriptions;
  private CheckBoxPreference mDoNotLoadImages;
  private CheckBoxPreference mInternetPreload;

  /**
   * Running total filled by calculateCashSize; updateCashSize sets it back to zero after showing
   * it, so the next walk starts from nothing instead of adding to the old sum.
   */
  private double cashSizeInBytes;
  /**
   * Counts quick taps on the version entry; five of them can reveal the debug console.
   */
  private int trackClickedCount;
  /**
   * Time in milliseconds of the last tap that came more than 500 ms after the previous stored
   * time.
   */
  private long currentTime;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before the findPreference calls below, which look keys up in the hierarchy this
    // inflates.
    addPreferencesFromResource(R.xml.preferences);

    mTextSize = (ListPreference) findPreference("text_size");
    mVersionInfo = findPreference("version_info");
    mNewsTheme = (ListPreference) findPreference("news_theme");
    mCashSizeInfo = findPreference("cash_size_text");
    mCashClear = findPreference("cash_size_clear");
    mManagePush = findPreference("open_push_preferences");
    mManageSubscriptions = findPreference("open_subscriptions");
    mDoNotLoadImages = (CheckBoxPreference) findPreference("do_not_load_image");
    mInternetPreload = (CheckBoxPreference) findPreference("preload");

    // Fills summaries before the first view is built; onStart runs init again later.
    init();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout's root must be a LinearLayout holding the toolbar, because it is cast below and
    // returned as the fragment's view.
    View rootView = inflater.inflate(R.layout.fragment_settings, null);
    LinearLayout fl = (LinearLayout) rootView;
    // The library's own list view is padded 5 dp on all sides, and its first child gets horizontal
    // and bottom padding from dimension resources.
    View view = super.onCreateView(inflater, container, savedInstanceState);

    if (view != null) {
      int biggerPadding = (int) Utils.convertDpToPx(getContext(), 5);
      view.setPadding(biggerPadding, biggerPadding, biggerPadding, biggerPadding);
      ((ViewGroup) view).getChildAt(0).setPadding(
          getResources().getDimensionPixelSize(R.dimen.abc_list_item_padding_horizontal_material),
          0,
          getResources().getDimensionPixelSize(R.dimen.posts_list_out_padding),
          getResources().getDimensionPixelSize(R.dimen.posts_list_out_padding));
    }

    // Added after the toolbar, so the list sits below it in the linear layout.
    fl.addView(view);

    // The toolbar lookup needs fl to be fully inflated, which it is by now.
    initToolbar(fl, false, R.string.action_settings);

    return fl;
  }

  /**
   * Called when the Fragment is visible to the user.
   */
  @Override
  public void onStart() {
    super.onStart();
    FlurryAgent.onPageView();
    init();
  }

  /**
   * updateVersionInfoPreference also installs the hidden tap handler on the version entry.
   */
  private void init() {
    updateSizePreference();
    updateVersionInfoPreference();
    updateFeedbackPreference();
    updateNewsThemePreference();
    updateCashSize(getActivity());
  }

  /**
   * Gives your {@code Toolbar} basic functionality.<br>
   * 1) Makes up navigation icon, which opens {@code DrawerLayout}.<br>
   * 2) Initializes title.<br>
   * 3) Sets elevation to zero if {@code isShadowEnabled} is true.
   *
   * @param rootLayout       your root {@link View}, where {@code Toolbar} stored.
   * @param isShadowEnabled  if true, the elevation of your {@code Toolbar} is set to zero.
   * @param title            title of your screen.
   */
  private void initToolbar(View rootLayout, boolean isShadowEnabled, int title) {
    // Order matters: setTitle reads the support action bar that the two-argument call installs.
    initToolbar(rootLayout, isShadowEnabled);
    setTitle(title);
  }

  /**
   * Gives your {@code Toolbar} basic functionality.<br>
   * 1) Makes up navigation icon, which opens {@code DrawerLayout}.<br>
   * 2) Sets elevation to zero if {@code isShadowEnabled} is true.
   *
   * @param rootLayout       your root {@link View}, where {@code Toolbar} stored.
   * @param isShadowEnabled  if true, the elevation of your {@code Toolbar} is set to zero.
   */
  private void initToolbar(View rootLayout, boolean isShadowEnabled) {
    Toolbar toolBar =
      (Toolbar) rootLayout.findViewById(R.id.toolbar);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (isShadowEnabled) {
        // Zero elevation removes the toolbar shadow; setElevation only exists from Lollipop on,
        // hence the version check.
        toolBar.setElevation(0);
      }
    }

    toolBar.setNavigationIcon(R.drawable.ic_drawer);
    ((AppCompatActivity) getActivity()).setSupportActionBar(toolBar);
    // The host activity must be a BaseActivity, since the click casts to it to open the drawer
    // from the start edge.
    toolBar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.getDrawerLayout().openDrawer(GravityCompat.START);
      }
    });
  }

  protected void setTitle(int title) {
    ActionBar actionBar =
      ((AppCompatActivity) getActivity()).getSupportActionBar();
    actionBar.setTitle(title);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Listening only between onResume and onPause means changes made while off screen send no
    // events; init in onStart refreshes the summaries instead.
    getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onPause() {
    getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onPause();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    Map<String, String> params = new HashMap<>();

    // Keys other than these four are ignored, so params stays empty and nothing is sent.
    switch (key) {
      case "text_size":
        updateSizePreference();

        // getEntry gives the label shown to the user for the new value, not the stored value.
        params.put("Text_Size", mTextSize.getEntry().toString());
        AppHelper.getInstance().sendUserAction(getContext(),
          SCREEN, AppHelper.EventsCategory.MENU, "settings__change text size", null, params);
        break;

      case "news_theme":
        updateNewsThemePreference();

        params.put("News_Theme", mNewsTheme.getEntry().toString());
        AppHelper.getInstance().sendUserAction(getContext(),
          SCREEN, AppHelper.EventsCategory.MENU, "settings__change theme", null, params);
        break;

      case "do_not_load_image":
        params.put("enabled", String.valueOf(mDoNotLoadImages.isChecked()));
        AppHelper.getInstance().sendUserAction(getContext(),
          SCREEN, AppHelper.EventsCategory.MENU, "settings__do_not_load_images", null, params);

        break;

      case "preload":
        params.put("enabled", String.valueOf(mInternetPreload.isChecked()));
        // The action name depends on the new checked state, for example checked sends the
        // offline_on action.
        String action = (mInternetPreload.isChecked()) ?
          "settings_read offline_on" : "settings_read offline_off";
        AppHelper.getInstance().sendUserAction(getContext(),
          SCREEN, AppHelper.EventsCategory.MENU, action, null, params);

        break;
    }
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, @NotNull Preference preference) {
    String key = preference.getKey();

    // Recursively deletes the cache folder, clears the database, then recomputes the size summary;
    // returning true marks the click as handled.
    if (key.equals(mCashClear.getKey())) {
      clearCash(getActivity().getApplicationContext().getCacheDir());
      Utils.clearDatabase(getActivity().getApplicationContext());

      updateCashSize(getActivity().getApplicationContext());
      AppHelper.getInstance().sendUserAction(getContext(),
        SCREEN, AppHelper.EventsCategory.MENU, "settings__clear cache", null, null);

      return true;
    } else if (mManagePush != null && key.equalsIgnoreCase(mManagePush.getKey())) {
      AdditionalActivity.startActivity(getContext(), AdditionalActivity.AdditionalFragmentScreens.PUSH_MANAGER);

      AppHelper.getInstance().sendUserAction(getContext(),
          SCREEN, AppHelper.EventsCategory.MENU, "settings_manage notifications", "manage_push_open", null);
      return true;
    } else if (mManageSubscriptions.getKey().equals(key)) {
      AppHelper.getInstance().sendUserAction(getContext(),
          SCREEN, AppHelper.EventsCategory.MENU, "settings_remove ads", "subscription_open", null);

      SubscriptionsActivity.startActivity(getContext());
    }

    return false;
  }

  /**
   * Sets the currently selected news theme entry as a summary.
   */
  private void updateNewsThemePreference() {
    mNewsTheme.setSummary(mNewsTheme.getEntry());
  }

  /**
   * Sets the currently selected text size entry as a summary.
   */
  private void updateSizePreference() {
    mTextSize.setSummary(mTextSize.getEntry());
  }

  /**
   * Writes version and build information into the version {@link Preference}.
   */
  private void updateVersionInfoPreference() {
    // Also installs the tap handler that counts quick taps on this entry.
    mVersionInfo.setSummary("Version 5.1.7 | Build 104");
    setGetRegIdBehavior();
  }

  private void updateFeedbackPreference() {
    Intent feedBackIntent = Utils.getFeedbackIntent(getActivity(), "");
    Preference feedBack = findPreference("feedback");
    feedBack.setIntent(feedBackIntent);
    // Sent only when feedback is tapped; returning false lets the intent start as usual.
    feedBack.setOnPreferenceClickListener(preference -> {
      AppHelper.getInstance().sendUserAction(getContext(),
        SCREEN, AppHelper.EventsCategory.MENU, "settings__feedback", null, null);
      return false;
    });
  }

  /**
   * Called when we need to update cash size information
   */
  private void updateCashSize(@NotNull Context context) {
    calculateCashSize(context.getApplicationContext().getCacheDir());
    double sizeInMb = getCashSizeInMb();
    DecimalFormat f = new DecimalFormat("#0.00");
    mCashSizeInfo.setSummary(String.format(context.getString(R.string.cash_preference_mb_size), f.format(sizeInMb)));
    // Cleared so a later call does not add the new walk onto this one.
    cashSizeInBytes = 0;
  }

  private double getCashSizeInMb() {
    return cashSizeInBytes / 1024d / 1024d;
  }

  /**
   * Calculates cash directory size. Uses recursion for directory size calculation.
   *
   * @param file Expects cash folder to calculate size
   */
  private void calculateCashSize(File file) {
    File[] flist;
    // Directories recurse into their children and plain files add their length, so the field ends
    // up with the total bytes under the starting folder.
    if (file.isDirectory()) {
      flist = file.listFiles();

      for (File aFlist : flist) {
        calculateCashSize(aFlist);
      }
    }
    if (file.isFile()) {
      cashSizeInBytes += file.length();
    }
  }

  /**
   * Called when user wants to clear cash, recursively deletes cash files.
   *
   * @param file Cash folder that you want to clear.
   */
  private void clearCash(File file) {
    File[] flist;
    if (file.isDirectory()) {
      flist = file.listFiles();
      for (File aFlist : flist) {
        clearCash(aFlist);
      }
    }
    // Runs after the children are removed because File.delete does not remove a directory that
    // still has entries; the starting folder itself is also deleted.
    file.delete();
  }

  private void setGetRegIdBehavior() {
    mVersionInfo.setOnPreferenceClickListener(preference -> {
      // A tap more than 500 ms after the stored time only restamps it; taps within 500 ms of that
      // stamp increase the counter.
      if (System.currentTimeMillis() - currentTime > 500) {
        currentTime = System.currentTimeMillis();
      } else {
        trackClickedCount++;
      }

      // On the fifth counted tap a snackbar offers the debug console if a registration id is
      // stored, then the counter goes back to zero.
      if (trackClickedCount == 5) {
        //Reg ID found, show button
        if (PreferencesManager.getInstance().getRegistrationId(getContext()) != null) {
          Snackbar snackbar = makeShortSnackMessage(getView(), getActivity().getString(R.string.reg_id_egg_greeting));
          snackbar.setAction(R.string.click_me, view -> {
            startActivity(new Intent(getContext(), DebugConsoleActivity.class));
          });

          snackbar.show();
          trackClickedCount = 0;
        } else {
          // With no registration id the click is reported as not handled and the counter is left
          // as it is.
          return false;
        }
      }

      return true;
    });
  }

  protected Snackbar makeShortSnackMessage(View viewWhereToShowSnackbar, String text) {
    Snackbar snackbar = Snackbar.make(viewWhereToShowSnackbar, text, Snackbar.LENGTH_SHORT);
    final View view = snackbar.getView();
    TextView textV = (TextView) view.findViewById(R.id.snackbar_text);
    // Forces white message text on the snackbar's own text view.
    textV.setTextColor(getResources().getColor(android.R.color.white));
    return snackbar;
  }
}
