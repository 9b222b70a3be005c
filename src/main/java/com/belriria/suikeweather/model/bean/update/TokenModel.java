/*
 * Bundles a device token string, a location id string and an int platform code, with setters to
 * fill them and a toString that prints all three.
 */
package com.belriria.suikeweather.model.bean.update;

public class TokenModel {

    private String deviceToken;
    private String locationId;
    private int platform;

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getLocationId() {
        return locationId;
    }

    public int getPlatform() {
        return platform;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Strings are quoted and platform is not, so an unset instance prints deviceToken='null',
     * locationId='null', platform=0.
     */
    @Override
    public String toString() {
        return "TokenModel{" +
                "deviceToken='" + deviceToken + '\'' +
                ", locationId='" + locationId + '\'' +
                ", platform=" + platform +
                '}';
    }
}
