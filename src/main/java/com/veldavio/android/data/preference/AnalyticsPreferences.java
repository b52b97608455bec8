/*
 * Keeps analytics counters and a timestamp in a private SharedPreferences file: how many cards
 * were seen, how many feed news items were loaded, and when a once-a-day event was last allowed.
 * Each increment reads the stored value and writes back the sum. Every write uses apply, which
 * updates memory at once and saves to disk in the background. Getters return 0 for keys never
 * written.
 */
package com.veldavio.android.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsPreferences {

  public static final String CARD_SEEN = "cardSeen";

  public static final String FEED_LOADED_NEWS = "FeedLoadedNews";

  public static final String LAST_SEND_UNIQUE_EVENT_DATE = "last_send_unique_event_date";

  private final Context context;

  private final SharedPreferences preferences;

  @Inject
  public AnalyticsPreferences(Context context) {
    this.context = context;
    preferences = context.getSharedPreferences("ANALYTICS_NUR_PREF", Context.MODE_PRIVATE);
  }

  public void incrementCardNewsSeen(int increment) {
    int cardNewsSeen = getCardNewsSeen() + increment;
    preferences.edit()
        .putInt(CARD_SEEN, cardNewsSeen)
        .apply();
  }

  public int getCardNewsSeen() {
    return preferences.getInt(CARD_SEEN, 0);
  }

  public void setCardNewsSeen(int count) {
    preferences.edit()
        .putInt(CARD_SEEN, count)
        .apply();
  }

  public void incrementLoadedNews(int increment) {
    int countLoadedNews = getLoadedNews() + increment;
    preferences.edit()
        .putInt(FEED_LOADED_NEWS, countLoadedNews)
        .apply();
  }

  public int getLoadedNews() {
    return preferences.getInt(FEED_LOADED_NEWS, 0);
  }

  public void setFeedLoadedNews(int count) {
    preferences.edit()
        .putInt(FEED_LOADED_NEWS, count)
        .apply();
  }

  /**
   * Checks and claims in one call: if more than 24 hours have passed, it returns true and stores
   * the current time. A second call within a day then returns false. With nothing stored, the last
   * time counts as 0, so the first call returns true. The gap must be strictly longer than
   * 86,400,000 ms.
   */
  public boolean readySendUniqueEvent() {
    long lastSendEventDate = preferences.getLong(LAST_SEND_UNIQUE_EVENT_DATE, 0);
    boolean ready = System.currentTimeMillis() - lastSendEventDate > TimeUnit.DAYS.toMillis(1);
    if (ready) {
      preferences.edit()
          .putLong(LAST_SEND_UNIQUE_EVENT_DATE, System.currentTimeMillis())
          .apply();
    }
    return ready;
  }
}
