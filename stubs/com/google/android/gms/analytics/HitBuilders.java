// Stand-in for Google Analytics' HitBuilders (see GoogleAnalytics in this folder): builds the hit's
// parameter map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        private final Map<String, String> hit = new HashMap<>();

        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            hit.put("campaign_url", url);
            return this;
        }

        public Map<String, String> build() {
            return hit;
        }
    }
}
