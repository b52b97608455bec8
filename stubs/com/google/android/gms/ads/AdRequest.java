// Stand-in for the Google Mobile Ads SDK (play-services-ads). The served 8.4.0 needs the play-services-basement
// of its own release and can't run beside the 16.0.1 the rest of the program needs; ads are not rebuilt here:
// every load answers "no fill" through the listener, so the code's fallbacks run.
package com.google.android.gms.ads;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
