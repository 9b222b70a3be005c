/*
 * Request body of the cheat check: OS type, a device identifier, and the deviceType code that says
 * which kind of identifier deviceId holds; it has only plain getters and setters.
 */
package com.belriria.suikeweather.model.bean.cheat;

/**
 * @Description 作弊检测请求实体. deviceType tells what deviceId hashes: 1 a device id, 2 an OAID.
 */
public class RequestCheat {

    private int osType;
    private String deviceId;
    private int deviceType;

    public int getOsType() {
        return osType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
