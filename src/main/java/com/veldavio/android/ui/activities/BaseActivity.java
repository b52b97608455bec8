/*
 * Base activity for screens with a navigation drawer: the drawer's items swap the fragment shown
 * in R.id.content, open a rate dialog or invite flow, or toggle a Facebook login. Switching
 * screens takes two steps: changeFragment only builds a fragment into mPendingFragment and
 * mPendingTag, and replaceFragment commits it later, when the drawer finishes closing or directly
 * from setFragment in onStart. onNewIntent stores a requested screen, menu item id and extras, and
 * the next setFragment uses them. The stored login state from PreferencesManager drives the header
 * name, the header picture and the login/logout item through onLoginChanged.
 */
package com.veldavio.android.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.helpers.InviteFriendsHelper;
import com.veldavio.android.models.ProfileModel;
import com.veldavio.android.presenters.FacebookLoginPresenter;
import com.veldavio.android.presenters.PopUpDialogPresenter;
import com.veldavio.android.ui.fragments.BookmarksFragment;
import com.veldavio.android.ui.fragments.HomeScreenFragment;
import com.veldavio.android.ui.fragments.ManageCategoriesFragment;
import com.veldavio.android.ui.fragments.SettingsFragment;
import com.veldavio.android.utils.Utils;
import com.welsara.android.manager.SessionManager;
import com.squareup.picasso.Picasso;

import io.branch.referral.Branch;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseActivity
        extends AppCompatActivity
        implements FacebookLoginPresenter.FacebookAuthCallback {

    public static final String DRAWER_SCREEN_EXTRA = "DRAWER_SCREEN_EXTRA";
    public static final String DRAWER_ITEM_ID = "DRAWER_ITEM_ID";

    /**
     * Each constant carries the string used both as the DRAWER_SCREEN_EXTRA value and as the
     * fragment tag.
     */
    public enum DrawerScreens {

        HOME("home"), BOOKMARKS("bookmarks"), SETTINGS("settings"), MANAGE_CATEGORIES("manage_categories"),
        RECOMMEND_APP("recommend_app"), OUR_APPS("our_apps");

        String mExtra;

        DrawerScreens(String extra) {
            mExtra = extra;
        }

        /**
         * Matching ignores case, and any unmatched value falls back to HOME; for example
         * "Bookmarks" gives BOOKMARKS, while "unknown" or null gives HOME.
         */
        public static DrawerScreens getDrawerScreen(String extra) {

            for (DrawerScreens drawerScreens : values()) {
                if (drawerScreens.getExtra().equalsIgnoreCase(extra)) {
                    return drawerScreens;
                }
            }

            return HOME;
        }

        public String getExtra() {

            return mExtra;
        }

    }

    private static final String TAG = BaseActivity.class.getSimpleName();

    private InviteFriendsHelper inviteFriendsHelper;

    /**
     * Runs as the login presenter's callback and also directly from onCreate and onStart. The
     * branch is chosen by isAuthed, which reads the stored profile, not by the argument; only the
     * name and picture come from the argument.
     */
    @Override
    public void onLoginChanged(ProfileModel profile) {

        MenuItem loginLogout = mNavigationView.getMenu().findItem(R.id.drawer_log_status);

        // An empty name or picture URL falls back to the app name and logo, the same ones shown
        // when logged out.
        if (isAuthed()) {
            if (!TextUtils.isEmpty(profile.getName())) {
                mUserName.setText(profile.getName());
            } else {
                mUserName.setText(R.string.drawer_app_name);
            }
            if (!TextUtils.isEmpty(profile.getPictureUrl())) {
                Picasso.with(this)
                        .load(profile.getPictureUrl())
                        .into(mUserPicture);
            } else {
                mUserPicture.setImageResource(R.drawable.drawer_logotype_menu);
            }
            loginLogout.setIcon(R.drawable.ic_menu_logout);
            loginLogout.setTitle(R.string.comment_log_out);
        } else {
            mUserName.setText(R.string.drawer_app_name);
            mUserPicture.setImageResource(R.drawable.drawer_logotype_menu);
            loginLogout.setIcon(R.drawable.ic_menu_login);
            loginLogout.setTitle(R.string.comment_log_in);
        }
    }

    /**
     * Screen items only set the pending fragment and close the drawer; onDrawerClosed then commits
     * it. The login/logout item leaves the drawer open, and true is returned for every item,
     * including unmatched ones.
     */
    protected class NavigationListener
            implements NavigationView.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.drawer_home) {
                changeFragment(DrawerScreens.HOME.getExtra());
                AppHelper.getInstance().sendUserAction(getApplicationContext(), "HomeScreen", AppHelper.EventsCategory.MENU,
                        "home__clicked", null, null);
                mDrawerLayout.closeDrawers();
            } else if (menuItem.getItemId() == R.id.drawer_bookmark) {
                changeFragment(DrawerScreens.BOOKMARKS.getExtra());
                AppHelper.getInstance().sendUserAction(getApplicationContext(), "HomeScreen", AppHelper.EventsCategory.MENU,
                        "bookmarks__open", null, null);
                mDrawerLayout.closeDrawers();
            } else if (menuItem.getItemId() == R.id.drawer_settings) {
                changeFragment(DrawerScreens.SETTINGS.getExtra());
                AppHelper.getInstance().sendUserAction(getApplicationContext(), "HomeScreen", AppHelper.EventsCategory.MENU,
                        "settings__open", null, null);
                mDrawerLayout.closeDrawers();
            } else if (menuItem.getItemId() == R.id.drawer_manage_categories) {
                changeFragment(DrawerScreens.MANAGE_CATEGORIES.getExtra());
                AppHelper.getInstance().sendUserAction(getApplicationContext(), "HomeScreen", AppHelper.EventsCategory.MENU,
                        "manage_categories__open", null, null);
                mDrawerLayout.closeDrawers();
            } else if (menuItem.getItemId() == R.id.drawer_rate_this_app) {
                mPopUpDialogPresenter.showRateDialog(BaseActivity.this);
                AppHelper.getInstance().sendUserAction(getApplicationContext(), "HomeScreen", AppHelper.EventsCategory.MENU,
                        "rate_this_app__clicked", null, null);
                mDrawerLayout.closeDrawers();
            } else if (menuItem.getItemId() == R.id.drawer_recommend_app) {
                inviteFriendsHelper.inviteFriends(BaseActivity.this);
                AppHelper.getInstance().sendUserAction(getApplicationContext(), "HomeScreen", AppHelper.EventsCategory.MENU,
                        "Invite friend_clicked", null, null);
                mDrawerLayout.closeDrawers();
            } else if (menuItem.getItemId() == R.id.drawer_log_status) {
                // Chosen from the stored token at click time, so this item acts as a toggle whose
                // label onLoginChanged keeps in step.
                if (!isAuthed()) {
                    mFacebookLoginPresenter.performLogin();
                    AppHelper.getInstance().sendUserAction(getApplicationContext(), "HomeScreen", AppHelper.EventsCategory.MENU,
                            "perform__login", null, null);
                } else {
                    mFacebookLoginPresenter.logOut();
                    AppHelper.getInstance().sendUserAction(getApplicationContext(), "HomeScreen", AppHelper.EventsCategory.MENU,
                            "perform__logout", null, null);
                }
            }
            return true;
        }
    }

    protected DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private TextView mUserName;
    private ImageView mUserPicture;

    protected NavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener;

    private FacebookLoginPresenter mFacebookLoginPresenter;

    /**
     * Fragment built by changeFragment and awaiting a commit; replaceFragment sets it back to
     * null.
     */
    protected Fragment mPendingFragment;
    /**
     * Menu item to mark as checked after an intent-driven switch; -1 means none.
     */
    private int mDrawerId;
    /**
     * Screen extra from the last matching intent, consumed and reset to null by setFragment.
     */
    private String mPendingScreen;
    private String mPendingTag;
    /**
     * All extras of the last intent that carried DRAWER_SCREEN_EXTRA; it is never reset here, so
     * every later replaceFragment passes it as the new fragment's arguments.
     */
    private Bundle screenParameters;
    private PopUpDialogPresenter mPopUpDialogPresenter;

    public DrawerLayout getDrawerLayout() {

        return mDrawerLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A subclass may assign its own listener before calling super.onCreate; the default is
        // used only when none is set, and it must exist before setupDrawerLayout hands it to the
        // navigation view.
        if (mOnNavigationItemSelectedListener == null) {
            mOnNavigationItemSelectedListener = new NavigationListener();
        }

        // Order matters: setupDrawerLayout finds views the subclass sets up in initViews, and
        // initBaseViews needs the mNavigationView that setupDrawerLayout assigns.
        initViews();
        setupDrawerLayout();
        initBaseViews();

        inviteFriendsHelper = new InviteFriendsHelper();
        mPopUpDialogPresenter = PopUpDialogPresenter.getInstance();
        mFacebookLoginPresenter = new FacebookLoginPresenter();
        mFacebookLoginPresenter.onCreate(this, null);
        // Needs the menu and header views found above, so it comes last.
        onLoginChanged(PreferencesManager.getInstance().getProfile(this));
    }

    protected void initBaseViews() {

        // With no header, mUserPicture and mUserName stay null.
        if (mNavigationView != null && mNavigationView.getHeaderCount() > 0) {
            View headView = mNavigationView.getHeaderView(0);
            mUserPicture = (ImageView) headView.findViewById(R.id.drawer_user_picture);
            mUserName = (TextView) headView.findViewById(R.id.drawer_user_name);
        }
    }

    @Override
    protected void onStart() {

        super.onStart();
        // Runs on every start, so an intent stored by onNewIntent while the activity was stopped
        // gets applied here.
        setFragment();
        SessionManager.getInstance().openSession(this, Utils.getBuildParams(getApplicationContext()));
        Branch branch = Branch.getInstance(getApplicationContext());
        branch.initSession();
        // The listener is registered only between onStart and onStop, so onLoginChanged is called
        // again right away to catch any login change made while the activity was stopped.
        mFacebookLoginPresenter.addListener(this);
        onLoginChanged(PreferencesManager.getInstance().getProfile(this));
    }

    @Override
    protected void onStop() {

        super.onStop();
        mFacebookLoginPresenter.removeListener(this);
        SessionManager.getInstance().closeSession(this, Utils.getBuildParams(getApplicationContext()));
        Branch branch = Branch.getInstance(getApplicationContext());
        branch.closeSession();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
    }

    public void setupDrawerLayout() {

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mNavigationView = (NavigationView) findViewById(R.id.navigation_view);

        // Clearing first keeps the items from being added twice if this method runs again.
        mNavigationView.getMenu().clear();
        mNavigationView.inflateMenu(R.menu.drawer);

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

                AppHelper.getInstance().sendUserAction(getApplicationContext(), "HomeScreen", AppHelper.EventsCategory.MENU,
                        "open drawer", null, null);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                AppHelper.getInstance().sendUserAction(getApplicationContext(), "HomeScreen", AppHelper.EventsCategory.MENU,
                        "close drawer", null, null);

                // Commits the screen picked in the drawer only after the closing animation ends;
                // closing without a pick has nothing pending.
                if (mPendingFragment != null) {
                    replaceFragment(mPendingFragment, mPendingTag);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mNavigationView.setNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    /**
     * Three cases. A screen requested by intent is built and shown now. Otherwise, if fragments
     * already exist, the first one's tag only becomes mPendingTag and the shown fragment stays,
     * with nothing pending for the next drawer close. Otherwise Home is shown.
     */
    protected void setFragment() {

        List<Fragment> listOfFragments =
                getSupportFragmentManager().getFragments();

        if (mPendingScreen != null) {
            // Builds the requested fragment and commits it at once, without waiting for a drawer
            // close.
            changeFragment(mPendingScreen);
            if (mPendingFragment != null) {
                replaceFragment(mPendingFragment, mPendingTag);
            }
            if (mDrawerId != -1) {
                mNavigationView.setCheckedItem(mDrawerId);
            }
            mPendingScreen = null;
        } else if (listOfFragments != null && !listOfFragments.isEmpty()) {
            Fragment fragment = listOfFragments.get(0);
            if (fragment != null) {
                // Rebuilds a fragment only to set mPendingTag from the existing tag, then drops it
                // so the current fragment stays.
                changeFragment(listOfFragments.get(0).getTag());
                mPendingFragment = null;
            }
        } else {
            replaceFragment(new HomeScreenFragment(), DrawerScreens.HOME.getExtra());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Only intents carrying the screen extra change state; the values take effect at the next
        // setFragment.
        if (intent != null && intent.hasExtra(DRAWER_SCREEN_EXTRA)) {
            mPendingScreen = intent.getStringExtra(DRAWER_SCREEN_EXTRA);
            mDrawerId = intent.getIntExtra(DRAWER_ITEM_ID, -1);
            screenParameters = intent.getExtras();
        }
    }

    /**
     * Maps an extra to a new fragment and tag; for example "settings" gives a SettingsFragment
     * tagged "settings". RECOMMEND_APP and OUR_APPS match no case, so mPendingFragment keeps its
     * previous value while mPendingTag still changes.
     */
    protected void changeFragment(String extra) {

        DrawerScreens screens = DrawerScreens.getDrawerScreen(extra);

        switch (screens) {
            case HOME:
                mPendingFragment = new HomeScreenFragment();
                break;
            case BOOKMARKS:
                mPendingFragment = new BookmarksFragment();
                break;
            case SETTINGS:
                mPendingFragment = new SettingsFragment();
                break;
            case MANAGE_CATEGORIES:
                mPendingFragment = new ManageCategoriesFragment();
                break;
        }

        mPendingTag = screens.getExtra();
    }

    /**
     * commitAllowingStateLoss lets the commit run after the state has been saved without throwing,
     * for example from a drawer callback or onStart, at the cost that such a commit may be lost on
     * restore.
     */
    @SuppressLint("CommitTransaction")
    protected void replaceFragment(Fragment fragment, String tag) {

        if (screenParameters != null) {
            fragment.setArguments(screenParameters);
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content,
                        fragment,
                        tag)
                .commitAllowingStateLoss();

        // Clears the pending fragment so a later drawer close doesn't commit it a second time.
        mPendingFragment = null;
    }

    /**
     * Authed means a stored profile with a non-null token; an empty token still counts.
     */
    private boolean isAuthed() {

        ProfileModel profile = PreferencesManager.getInstance().getProfile(this);
        return profile != null && profile.getUserToken() != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both helpers get every result, so the login and invite flows can finish.
        mFacebookLoginPresenter.onActivityResult(requestCode, resultCode, data);
        inviteFriendsHelper.onActivityResult(requestCode, resultCode, data);
    }

    private long lastTimeBackButtonClickInMillis;

    @Override
    public void onBackPressed() {

        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Worked example: a press at 10000 ms shows the toast and stores 10000. A press at
            // 11500 checks 10000 >= 9500 and exits, while a press at 12500 checks 10000 >= 10500,
            // fails, and shows the toast again. The initial 0 never passes against a real clock.
            long currentTimeInMillis = System.currentTimeMillis();

            // a second back press within two seconds exits
            if (lastTimeBackButtonClickInMillis >=
                    (currentTimeInMillis -
                            TimeUnit.SECONDS.toMillis(2L))) {
                AppHelper.getInstance().sendUserAction(this, "HomeScreen", AppHelper.EventsCategory.NEWS_FEED,
                        "back button clicked", null, null);
                super.onBackPressed();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_message),
                        Toast.LENGTH_SHORT).show();
                lastTimeBackButtonClickInMillis = currentTimeInMillis;
            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Called first in onCreate; afterwards drawer_layout and navigation_view must be findable, or
     * setupDrawerLayout fails.
     */
    public abstract void initViews();

}
