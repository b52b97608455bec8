/*
 * Home screen activity that applies the stored app language before the base activity is created,
 * adds a change-language drawer item, and switches the language in place when the user picks a new
 * one. The language presenter saves and restores its state with the instance state. Its callback
 * stores the choice, updates the resources and the default locale, starts
 * RegistrationIntentService with UPDATE_LANGUAGE, and resets the screen to the home fragment.
 * handleManualUpdates runs a one-time settings change keyed on a stored version number.
 */
package com.veldavio.android.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.adapters.BaseNewsAdapter;
import com.veldavio.android.gcm.RegistrationIntentService;
import com.veldavio.android.presenters.LanguageChangePresenter;
import com.veldavio.android.ui.fragments.HomeScreenFragment;

import java.util.Locale;

public class HomeActivity extends CoreHomeActivity implements LanguageChangePresenter.LanguageCallback {

    private LanguageChangePresenter mLanguageChangePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate so the base setup sees the chosen locale and the navigation
        // listener.
        setDefaultLocale(PreferencesManager.getInstance().getCurrentLanguage(this).getLocale());
        mOnNavigationItemSelectedListener = new NavigationListener();
        mLanguageChangePresenter = new LanguageChangePresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mLanguageChangePresenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mLanguageChangePresenter.onRestoreInstanceState(this, this, savedInstanceState);
    }

    @Override
    public void onLanguageChanged(PreferencesManager.AppLanguage appLanguage) {
        PreferencesManager.getInstance().setLanguage(this, appLanguage);
        // Copies the current configuration so only the locale changes. Setting the default locale
        // as well makes Locale-based formatting follow the new language.
        Configuration config = new Configuration(getResources().getConfiguration());
        Locale newLocale = new Locale(appLanguage.getLocale());
        Locale.setDefault(newLocale);
        config.locale = newLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        onConfigurationChanged(config);

        Intent registrationIntent = new Intent(this, RegistrationIntentService.class);
        registrationIntent.putExtra("UPDATE_LANGUAGE", true);
        startService(registrationIntent);

        // restart to home screen
        replaceFragment(new HomeScreenFragment(), DrawerScreens.HOME.getExtra());
        // The drawer is set up again so its labels use the new locale.
        setupDrawerLayout();
    }

    public void setDefaultLocale(String lang) {

        //Change the app language accordingly.
        Locale locale = new Locale(lang.trim());
        // Unlike onLanguageChanged, this starts from an empty Configuration. The code is trimmed
        // so padding in the stored value is ignored.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    protected void handleManualUpdates() {
        // A stored version below 71 switches the news theme to compact. Storing 104 afterwards
        // means later runs skip that change.
        int lastVersion = PreferencesManager.getInstance().getLastManualUpdateVersion(getApplicationContext());
        if (lastVersion < 71) {
            PreferencesManager.getInstance().setNewsTheme(getApplicationContext(), BaseNewsAdapter.NewsTheme.COMPACT);
        }
        PreferencesManager.getInstance().setLastManualUpdateVersion(getApplicationContext(), 104);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    class NavigationListener extends BaseActivity.NavigationListener {

        NavigationListener() {
            super();
        }

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // The language dialog opens in addition to the base handling, and the method returns
            // true for every item.
            if (item.getItemId() == R.id.drawer_change_language) {
                mLanguageChangePresenter.showDialog(HomeActivity.this, HomeActivity.this);
            }
            super.onNavigationItemSelected(item);
            return true;
        }
    }

}
