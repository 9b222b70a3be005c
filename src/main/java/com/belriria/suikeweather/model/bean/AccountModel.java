/*
 * Holds five device identifier strings as a plain mutable bean, with a getter and setter per field
 * and a toString that prints them all; nothing here checks or fills the values, so each field
 * stays null until its setter is called.
 */
package com.belriria.suikeweather.model.bean;

public class AccountModel {

    private String androidid;
    private String oaid;
    private String imei;
    private String mac;
    private String uuid;

    public String getAndroidid() {
        return androidid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    /**
     * Prints every field in quotes, so an unset field appears as 'null' in the output rather than
     * being left out.
     */
    @Override
    public String toString() {
        return "AccountModel{" +
                "androidid='" + androidid + '\'' +
                ", oaid='" + oaid + '\'' +
                ", imei='" + imei + '\'' +
                ", mac='" + mac + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
