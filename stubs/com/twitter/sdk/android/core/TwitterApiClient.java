// Stand-in for Twitter Kit 1.x's TwitterApiClient, which no registry serves.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

public class TwitterApiClient {
    TwitterApiClient() {
    }

    public StatusesService getStatusesService() {
        return new StatusesService();
    }
}
