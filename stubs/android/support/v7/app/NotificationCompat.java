// Stand-in for support-library appcompat-v7's android.support.v7.app.NotificationCompat, gone from 28.0.0;
// its Builder(Context) is the support-v4 one.
package android.support.v7.app;

import android.content.Context;

public class NotificationCompat extends android.support.v4.app.NotificationCompat {

    public static class Builder extends android.support.v4.app.NotificationCompat.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
