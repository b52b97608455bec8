/*
 * Reduces the active network to a coarse generation. Anything that is not a mobile network becomes
 * WIFI. A mobile network is sorted by its TelephonyManager subtype into G2, G3 or G4, and an
 * unlisted subtype also falls back to WIFI.
 */
package com.veldavio.android.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Tells which generation of network the device is on.
 */
public class Connectivity {

    public enum Generation {
        G2, G3, G4, WIFI
    }

    /**
     * Never null. No active network, Wi-Fi and any non-mobile or unlisted mobile type count as
     * WIFI, as the older network-type helper reports them.
     */
    public static Generation getGeneration(Context context) {
        // getSystemService may return null, so the manager is checked before asking it for the
        // active network; with no manager the method returns WIFI.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return Generation.WIFI;
        }
        // For example, HSPA+ (NETWORK_TYPE_HSPAP) gives G3 and LTE gives G4. A subtype not listed
        // here, including NETWORK_TYPE_UNKNOWN, reaches the default branch.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return Generation.G2;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return Generation.G3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return Generation.G4;
            default:
                return Generation.WIFI;
        }
    }
}
