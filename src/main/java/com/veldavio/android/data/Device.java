package com.veldavio.android.data;

import android.content.Context;

import com.veldavio.android.data.preference.Preferences;
import com.welsara.android.Utils;

import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the push-systems registration and the network listeners need to know about this device.
 */
@Singleton
public class Device {

    /**
     * The Android device type, the same 7 that push statistics report.
     */
    private static final int DEVICE_TYPE = 7;

    private final Context context;

    @Inject
    public Device(Context context) {
        this.context = context;
    }

    public boolean hasConnection() {
        return Utils.isConnected(context);
    }

    public int getDeviceType() {
        return DEVICE_TYPE;
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The app's chosen language, e.g. "ru" or "kk".
     */
    public String getLanguage() {
        return new Preferences(context).getCurrentLanguage().getLocale();
    }
}
