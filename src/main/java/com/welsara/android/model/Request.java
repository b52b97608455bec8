/*
 * Builds the flat string-to-string parameter map sent with each tracking request. Each builder
 * method writes one fixed key, or copies a whole map, into a single HashMap and returns the
 * builder for chaining, so a later call that writes the same key replaces the earlier value;
 * request classes rely on this order when they add their own params. build hands back that same
 * map rather than a copy, so adding to the builder afterwards also changes the map already
 * returned.
 */
package com.welsara.android.model;

import java.util.HashMap;
import java.util.Map;

public class Request {

    private final static String API_VERSION = "v";
    private static final String SDK_VERSION = "sdk_version";
    private static final String DEVICE_NAME = "device_name";
    private static final String DEVICE_MODEL = "device_model";
    private static final String DATE = "date";
    private static final String HARDWARE_ID = "hardware_id";
    private static final String OS = "os_type";
    private static final String IS_NEW_USER = "is_new";
    private static final String NETWORK_TYPE = "network";
    private static final String KEY_APPSFLYER_AF_STATUS = "af_status";

    public static class Builder {

        private HashMap<String, String> data = new HashMap<String, String>();

        public Builder addUserId(long userId) {
            data.put("user_id", String.valueOf(userId));
            return this;
        }

        public Builder addCohortId(long cohortId) {
            data.put("cohort_id", String.valueOf(cohortId));
            return this;
        }

        public Builder addSessionId(long sessionId) {
            data.put("session_id", String.valueOf(sessionId));
            return this;
        }


        public Builder addStartSessionDate(String date) {
            data.put("session_start_date", date);
            return this;
        }

        public Builder addSessionDuration(long duration) {
            data.put("duration", String.valueOf(duration));
            return this;
        }

        public Builder addDate(String date) {
            data.put(Request.DATE, date);
            return this;
        }

        public Builder addOsType(String type) {
            data.put(OS, type);
            return this;
        }

        public Builder addUserType(String type) {
            data.put(IS_NEW_USER, type);
            return this;
        }

        public Builder addHardwareId(String type) {
            data.put(HARDWARE_ID, type);
            return this;
        }

        public Builder addApiVersion(int version) {
            data.put(API_VERSION, String.valueOf(version));
            return this;
        }

        public Builder addSdkVersion(String version) {
            data.put(SDK_VERSION, version);
            return this;
        }

        public Builder addDevice(String device) {
            data.put(DEVICE_NAME, device);
            return this;
        }

        public Builder addDeviceModel(String model) {
            data.put(DEVICE_MODEL, model);
            return this;
        }

        /**
         * Copies every conversion entry first, then sets network from af_status: Non-organic in
         * any letter case, for example non-organic, gives adv, while any other value or a missing
         * key gives organic, because equalsIgnoreCase(null) is false. Since network is written
         * after putAll, it replaces any network key in the incoming map.
         */
        public Builder addConversionData(Map<String, String> conversionData) {
            data.putAll(conversionData);
            String afStatus = conversionData.get(KEY_APPSFLYER_AF_STATUS);
            data.put(NETWORK_TYPE, AF_STATUS_NON_ORGANIC.equalsIgnoreCase(afStatus) ? "adv" : "organic");
            return this;
        }

        /**
         * Entries here replace keys already set by earlier builder calls with the same name, and
         * later builder calls can in turn replace them.
         */
        public Builder addParams(Map<String, String> params) {
            data.putAll(params);
            return this;
        }

        public Map<String, String> build() {
            return data;
        }
    }

    private static final String AF_STATUS_NON_ORGANIC = "Non-organic";
}
