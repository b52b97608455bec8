/*
 * Keeps the app language and account-related values, such as the token-expiry flag, comments
 * token, phone number and SMS request time, in the preferences field inherited from
 * CorePreferences. Each setter writes one key with edit() followed by apply(). Each getter reads
 * that key back with a fixed default: "" for strings, false for flags and 0 for the timestamp. The
 * nested AppLanguage enum turns a stored locale code into a language, and getCurrentLanguage falls
 * back to RU for any code it does not know.
 */
package com.veldavio.android.data.preference;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.veldavio.android.R;

import java.io.Serializable;

import javax.inject.Inject;

public class Preferences extends CorePreferences {

    public final static String EXPIRED_TOKEN = "expired_token";
    public final static String COMMENTS_TOKEN = "comments_token";
    public final static String USER_NAME = "username";
    public final static String REGISTRATION = "registration";
    public final static String INFO = "info";
    public final static String PHONE = "phone";
    public final static String LAST_SMS_TIME = "sms";
    public final static String CAT_FORCE_UPDATE = "cat";

    public final static String LANGUAGE_EN = "en";

    /**
     * Injectable constructor; the Context is handed to the superclass, and the inherited
     * preferences field used by every method here comes from there.
     */
    @Inject
    public Preferences(Context context) {
        super(context);
    }

    /**
     * With no stored language the default "en" matches neither "ru" nor "kk", so getLanguage falls
     * back and this returns RU; it never returns null.
     */
    public AppLanguage getCurrentLanguage() {
        String locale = preferences.getString(PreferenceConstants.LANGUAGE, LANGUAGE_EN);
        return AppLanguage.getLanguage(locale);
    }

    /**
     * Swaps between the two languages: RU gives KZ and KZ gives RU. Because getCurrentLanguage
     * yields RU when nothing is stored, a fresh install gets KZ here.
     */
    public AppLanguage getOppositeLanguage() {

        AppLanguage appLanguage;

        switch (getCurrentLanguage()) {

            case RU:
                appLanguage = AppLanguage.KZ;
                break;
            case KZ:
                appLanguage = AppLanguage.RU;
                break;
            default:
                appLanguage = AppLanguage.RU;
        }

        return appLanguage;
    }

    /**
     * Stores the enum's locale code ("ru" or "kk"), not its constant name, because that code is
     * what getLanguage matches when reading back.
     */
    public void setLanguage(Context context, AppLanguage language) {
        preferences.edit().putString(PreferenceConstants.LANGUAGE, language.getLocale()).apply();
    }

    public void setTokenExpired(boolean isExpired) {
        preferences.edit().putBoolean(EXPIRED_TOKEN, isExpired).apply();
    }

    public boolean isTokenExpired() {
        return preferences.getBoolean(EXPIRED_TOKEN, false);
    }

    public String getCommentsUserToken() {
        return preferences.getString(COMMENTS_TOKEN, "");
    }

    public void setCommentsToken(String commentsToken) {
        preferences.edit().putString(COMMENTS_TOKEN, commentsToken).apply();
    }

    public void setUserName(String userName) {
        preferences.edit().putString(USER_NAME, userName).apply();
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, "");
    }

    public boolean isRegistrationFinished() {
        return preferences.getBoolean(REGISTRATION, false);
    }

    public void setRegistrationFinished(boolean finishedRegistration) {
        preferences.edit().putBoolean(REGISTRATION, finishedRegistration).apply();
    }

    public void setReplyInfo(String info) {
        preferences.edit().putString(INFO, info).apply();
    }

    public String getReplyInfo() {
        return preferences.getString(INFO, "");
    }

    public long getSmsRequestTimestamp() {
        return preferences.getLong(LAST_SMS_TIME, 0);
    }

    public void setSmsRequestTimestamp(long timestamp) {
        preferences.edit().putLong(LAST_SMS_TIME, timestamp).apply();
    }

    public void setPhoneNumber(String phone) {
        preferences.edit().putString(PHONE, phone).apply();
    }

    public String getPhoneNumber() {
        return preferences.getString(PHONE, "");
    }

    public boolean isForceReloadCategories() {
        return preferences.getBoolean(CAT_FORCE_UPDATE, false);
    }

    public void setForceReloadCategories(boolean force) {
        preferences.edit().putBoolean(CAT_FORCE_UPDATE, force).apply();
    }

    /**
     * Each constant pairs the locale code saved in preferences, a code string exposed through
     * getServerParam, and a string resource id for a readable language name.
     */
    public enum AppLanguage implements Serializable {

        RU("ru", "0", R.string.russian_language),
        KZ("kk", "1", R.string.kazakh_language);

        private String locale;
        private String serverParam;
        private int readableLang;

        AppLanguage(String locale, String serverParam, @StringRes int readableLang) {
            this.locale = locale;
            this.serverParam = serverParam;
            this.readableLang = readableLang;
        }

        @NonNull
        static AppLanguage getLanguage(String locale) {

            AppLanguage appLanguage = null;

            for (AppLanguage appLanguage1 : AppLanguage.values()) {
                if (appLanguage1.getLocale().equals(locale)) {
                    appLanguage = appLanguage1;
                }
            }

            if (appLanguage == null) {
                appLanguage = RU;
            }

            return appLanguage;
        }

        public String getLocale() {
            return locale;
        }

        public String getServerParam() {
            return serverParam;
        }

        public int getReadableLang() {
            return readableLang;
        }
    }
}
