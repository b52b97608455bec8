/*
 * createScreen makes a new fragment of the class for each ScreenType and attaches the parameters
 * as its arguments. BaseActivity calls it with null for a root screen and with extras for a next
 * screen.
 */
package com.veldavio.android.presentation.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.veldavio.android.presentation.view.fragment.bookmark.view.BookmarkFragment;
import com.veldavio.android.presentation.view.fragment.category.view.ManageCategoryFragment;
import com.veldavio.android.presentation.view.fragment.comments.view.CommentsFragment;
import com.veldavio.android.presentation.view.fragment.home.view.HomeFragment;
import com.veldavio.android.presentation.view.fragment.post.view.PostFragment;
import com.veldavio.android.presentation.view.fragment.posts.view.PostsPagerFragment;
import com.veldavio.android.presentation.view.fragment.settings.view.SettingsFragment;

/**
 * Makes the fragment of each screen, with its parameters as arguments.
 */
public class BaseScreenFactory {

    /**
     * The ordinal is saved in the activity state, so new constants go at the end.
     */
    public enum ScreenType {
        /**
         * HOME is also the screen that createScreen falls back to.
         */
        HOME,
        BOOKMARK,
        SETTINGS,
        MANAGE_CATEGORIES,
        POSTS_PAGER,
        POST,
        COMMENTS
    }

    public Fragment createScreen(ScreenType screenType, Bundle parameters) {
        Fragment fragment;
        // A null screenType throws NullPointerException at this switch before any fragment is
        // made. The default branch catches only constants that have no case of their own, and
        // these open the home screen.
        switch (screenType) {
            case BOOKMARK:
                fragment = new BookmarkFragment();
                break;
            case SETTINGS:
                fragment = new SettingsFragment();
                break;
            case MANAGE_CATEGORIES:
                fragment = new ManageCategoryFragment();
                break;
            case POSTS_PAGER:
                fragment = new PostsPagerFragment();
                break;
            case POST:
                fragment = new PostFragment();
                break;
            case COMMENTS:
                fragment = new CommentsFragment();
                break;
            case HOME:
            default:
                fragment = new HomeFragment();
                break;
        }
        // With null parameters the fragment gets no arguments at all, so its getArguments()
        // returns null rather than an empty Bundle.
        if (parameters != null) {
            fragment.setArguments(parameters);
        }
        // Each call returns a new instance, and nothing is cached between calls.
        return fragment;
    }
}
