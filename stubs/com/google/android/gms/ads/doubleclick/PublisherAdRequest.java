// Stand-in for the Google Mobile Ads SDK (play-services-ads). The served 8.4.0 needs the play-services-basement
// of its own release and can't run beside the 16.0.1 the rest of the program needs; ads are not rebuilt here:
// every load answers "no fill" through the listener, so the code's fallbacks run.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
