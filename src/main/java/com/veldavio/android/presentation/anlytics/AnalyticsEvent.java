/*
 * Holds the shared names used when reporting analytics. The constants are action names, category
 * names and screen names, plus an enum that maps category keys to display names. Being interface
 * fields, all the strings are implicitly public static final. Code refers to them by name, so the
 * string values are what actually reach the tracking libraries.
 */
package com.veldavio.android.presentation.anlytics;

public interface AnalyticsEvent {
    /**
     * Each constant carries the display name that getName() returns. Changing the string changes
     * how events are grouped in reports, while the constant name stays the same in code.
     */
    enum EventsCategory {
        ADS("Advertisement"),
        MENU("Side Menu_april2017"),
        NEWS_FEED("News Feed_april2017"),
        NEWS_BODY("News Body_april2017"),
        BOOKMARKS("Bookmarks_april2017"),
        NATIVE_DIALOGS("Native Dialogues_april2017"),
        PUSH("Push_april2017"),
        COMMENTS("Comments_april2017"),
        GALLERY("Gallery_april2017"),
        LOCKER("Locker"),
        REGISTRATION("Registration");

        private String mName;

        EventsCategory(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Action names are what Analytics.sendAnalyticsEvent receives. It adds the version prefix
     * before sending, so "comment_tap_success" is logged as "v64_comment_tap_success".
     */
    String ACTION_COMMENT_SENT = "comment_tap_success";

    String ACTION_AB_TAP = "news_add_bookmark_tap";

    String ACTION_AD_IMP = "Ad_impression";

    String ACTION_LOGIN_SUCCESS = "login_tap_success";
    String ACTION_REGISTRATION_SUCCESS = "signup_tap_success";

    String ACTION_SB_TAP = "home_sidebar_tap";
    String ACTION_SHARE_FLOATING_BUTTON = "Share_floating button";

    String ACTION_HOME_VIEW = "home_view";


    String ACTION_NT_TAP = "open_news_total_view";
    String ACTION_NF_TAP = "open_news_feed_tap";
    String ACTION_NS_TAP = "open_news_swipe_tap";
    String ACTION_NR_TAP = "open_news_recommended_tap";
    String ACTION_NP_TAP = "open_news_push_opened";

    String ACTION_SUB_TAP = "subscription_view";
    String ACTION_SHARE_TAP = "news_share_tap";
    String ACTION_SB_NI_TAP = "sidebar_noimages_tap";
    String ACTION_SB_RF_TAP = "sidebar_readoffline_tap";


    /**
     * Category values go into each event's Category field, unchanged by the version prefix.
     */
    String CAT_LOGIN = "login";
    String CAT_SIGN_UP = "signup";
    String CAT_HOME = "home";
    String CAT_SIDEBAR = "sidebar";
    String CAT_BOOKMARKS = "bookmarks";
    String CAT_SUBSCRIPTION = "subscriptions";
    String CAT_OPEN_NEWS = "open_news";
    String CAT_SHARE = "share";
    String CAT_ADS = "ads";
    String CAT_COMMENT = "comment";


    /**
     * Screen values fill the ScreenName field. Some match a category's text, such as "home", but
     * they are separate constants and can be changed on their own.
     */
    String SCREEN_HOME = "home";
    String SCREEN_NEWS = "news";
    String SCREEN_SIDEBAR = "sidebar";
    String SCREEN_LOGIN = "login";
    String SCREEN_SIGN_UP = "signup";
    String SCREEN_SUBSCRIPTION = "subscription";
    String SCREEN_COMMENTS = "comments";
    String SCREEN_COMMENTS_FRAGMENT = "CommentsFragment";
}
