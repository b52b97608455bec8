/*
 * Names the string keys under which app settings and state are kept in key-value preferences. The
 * interface holds only constants, which Java makes implicitly public, static and final, so classes
 * read them by name or by implementing the interface. Each value is the stored key itself, so
 * changing a value leaves entries saved under the old string unreachable through the new one.
 */
package com.veldavio.android.data.preference;

public interface PreferenceConstants {

    String SHOW_FPS = "showFps";
    /**
     * RepositoryPreferences uses this as a prefix and appends a category name, so category "sport"
     * yields the key "loadtimesport", giving one stored load time per category.
     */
    String LOADTIME = "loadtime";
    String MAILFIRE_USER_ID = "mailfire";
    /**
     * Preferences reads and writes the app's locale code under this key.
     */
    String LANGUAGE = "language";
    String UPDATE_TIME = "updateTime";
    String ONBOARDING_SHOWN = "onboarding_shown";

    String FB_USER_PROFILE_ID = "fb_user_profile_id";
    String RATE_APP_STATUS = "rate_app_status";
    String RATE_UPDATE_STATUS = "rate_update_status";
    String INVITE_FRIENDS_STATUS = "invite_friends_status";
    String INVITE_LATER_CLICK_TIME = "InviteLaterClickTime";
    String FEEDBACK_LATER_CLICK_TIME = "FeedbackLaterClickTime";
    String CATEGORIES_REFRESH_TIME = "CategoriesRefreshTime";
    String DO_NOT_LOAD_IMAGE = "do_not_load_image";
    String LAUNCH_COUNT = "launch_count";
    String AFTER_UPDATE_LAUNCH_COUNT = "after_update_launch_count";
    String FIRST_APP_LAUNCH_DATE = "first_app_launch_date";
    String ENABLE_WRITE_LOGS_TO_FILE = "enable_write_logs_to_file";
    String LAST_UPDATE_VERSION_NUMBER = "last_update_version_number";
    String LAST_MANUAL_UPDATE_VERSION = "last_manual_update_version";
    String LAST_WHATS_NEW_VERSION = "last_whats_new_version";
    String USER_KARMA = "user_karma";
    String USER_PROFILE_NAME = "user_profile_name";
    String USER_PROFILE_PICTURE_URL = "user_profile_picture_url";
    String WIFI_PUSH_TIME = "wifi_push_time";
    String PRELOAD = "preload";

    String REGISTRATION_ID = "registration_id";

    String NEWS_THEME = "news_theme";
    String TEXT_SIZE = "text_size";

    String LOCKSCREEN_NEWS = "lockscreen_news";
    String INSTALL_TIME = "installTime";
    String ORDER_ID = "order_id";
    /**
     * Same string as Preferences.COMMENTS_TOKEN, so code using either constant on the same
     * preferences file touches one entry.
     */
    String COMMENTS_TOKEN = "comments_token";
    String USER_SERVER_TOKEN = "user_server_token";
    /**
     * Same string as Preferences.USER_NAME, so both constants address one entry.
     */
    String USER_NAME = "username";
    String SWITCH_AVAILABILITY = "switch_availability";
    String SWITCH_IMMORTAL_NOTIFICATION = "switch_immortal_notification";
    String SWITCH_SOUNDS = "switch_sounds";
    String SWITCH_VIBRATION = "switch_vibration";
    String SUBSCRIPTION_EXPIRED_DATE = "subscription_expired_date";
    String SUBSCRIPTION_DIALOG_SHOW_COUNTER = "subscription_dialog_show_counter";
    String SHOW_REMOVE_ADS_NATIVE_DIALOG = "show_remove_ads_native_dialog";
    String LAST_TIME_CLEAR_CACHE = "last_time_clear_cache";
    String LATEST_READ_POST_DATE = "latest_read_post_date";
    String SUBSCRIPTION_PRICE_WITH_CURRENCY = "subscription_price_with_currency_";
    String PUSHES_TIME = "pushes_time";
    String NOTIFICATION_FREQUENCY = "notification_frequency";
    String FLURRY_ID = "flurry_id";
    String ON_RETENTION_REQUEST_HAS_BEEN_SENT = "on_retention_request_has_been_sent";
    String LAST_TIME_REG_ID = "last_time_reg_id";
    /**
     * Like READING_POST_ID below, the stored string ends in "2" while the constant name does not,
     * so reach the entry through the constant rather than a hand-typed key.
     */
    String SERVER_USER_ID = "server_user_id2";
    String READING_POST_ID = "reading_post_id2";
    String LAST_TIME_SUBSCRIPTION_CHECK = "last_time_subscription_check";
    String NEXT_REQUEST_DELETED_POSTS_IDS = "next_request_deleted_posts_ids";
    String DAILY_INTERSTITIAL_TIME_TO_SHOW = "daily_interstitial_time_to_show";
    String SHOW_GALLERY_CALL_TO_ACTION = "show_gallery_call_to_action";

    String CLOSED_ADD_COUNTER = "closed_add_counter";
}
