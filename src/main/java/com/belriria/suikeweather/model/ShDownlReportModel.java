/*
 * Holds six report fields with getter and setter pairs and no logic; nothing here validates or
 * defaults them, so unset fields stay null.
 */
package com.belriria.suikeweather.model;

public class ShDownlReportModel {

    /**
     * The underscore in the name is kept in the accessor names too, as getAccount_id and
     * setAccount_id.
     */
    private String account_id;
    private String guid;
    private String positionId;
    /**
     * setContext and getContext pass the array reference through, so later changes to the caller's
     * array show up here.
     */
    private int[] context;
    private String phase;
    private String imei;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public int[] getContext() {
        return context;
    }

    public void setContext(int[] context) {
        this.context = context;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
