/*
 * Keeps per-category news load times in its own private SharedPreferences file, separate from the
 * store that Preferences uses; the class carries the @Singleton scope.
 */
package com.veldavio.android.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RepositoryPreferences {


    private final Context context;
    private final SharedPreferences preferences;

    @Inject
    public RepositoryPreferences(Context context) {

        this.context = context;
        preferences = context.getSharedPreferences("REPOSITORY_NUR_PREF", Context.MODE_PRIVATE);
    }

    /**
     * The key is LOADTIME plus the category, so "world" gives "loadtimeworld"; a null category
     * gives "loadtimenull" through string concatenation.
     */
    public void setNewsLoadTime(final long loadtime, final String category) {
        preferences.edit().putLong(PreferenceConstants.LOADTIME + category, loadtime).apply();
    }

    /**
     * Returns 0 for a category whose load time was never stored.
     */
    public long getNewsLoadTime(final String category) {
        return preferences.getLong(PreferenceConstants.LOADTIME + category, 0);
    }
}
