package com.veldavio.android.data.network.request;

import com.veldavio.android.data.Device;

/**
 * The fields of a push-systems registration. The push token is set once it is known.
 */
public class AuthorizationRequest {

    /**
     * The project this app registers under with the push services, as in the MailFire requests.
     */
    private static final int PROJECT_ID = 27;

    private int projectId;
    private int deviceType;
    private String pushToken;
    private String lang;
    private String timeZone;

    public int getProjectId() {
        return projectId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public static class Builder {

        /**
         * Takes the device type, time zone and app language from the device; no push token yet.
         */
        public AuthorizationRequest create(Device device) {
            AuthorizationRequest request = new AuthorizationRequest();
            request.projectId = PROJECT_ID;
            request.deviceType = device.getDeviceType();
            request.timeZone = device.getTimeZone();
            request.lang = device.getLanguage();
            return request;
        }
    }
}
