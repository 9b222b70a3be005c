/*
 * Holds the data object of a tscu response, filled by parse and reached through TscuInfo.getTscu.
 * Every field is read with optString, so a missing key becomes "" rather than null, and a JSON
 * number is stored as its text.
 */
package com.quaroria.sdk.bean;

import org.json.JSONObject;

/**
 * tscu接口返回的data字段
 */
public class Tscu {
    /**
     * Compared only in isGetalOk.
     */
    private static final String SUCCESS_FLAG = "1";
    private String atscu, ckf, ckftu, getal, getalf, getalftu, atsaid;

    /**
     * Returns null only for a null object; otherwise a Tscu with all seven fields set, "" for each
     * absent key.
     */
    public static Tscu parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        Tscu tscu = new Tscu();
        tscu.setAtscu(obj.optString("atscu"));
        tscu.setCkf(obj.optString("ckf"));
        tscu.setCkftu(obj.optString("ckftu"));
        tscu.setGetal(obj.optString("getal"));
        tscu.setGetalf(obj.optString("getalf"));
        tscu.setGetalftu(obj.optString("getalftu"));
        tscu.setAtsaid(obj.optString("atsaid"));
        return tscu;
    }

    public String getAtscu() {
        return atscu;
    }

    public String getCkf() {
        return ckf;
    }

    public String getCkftu() {
        return ckftu;
    }

    public String getGetal() {
        return getal;
    }

    public String getGetalf() {
        return getalf;
    }

    public String getGetalftu() {
        return getalftu;
    }

    /**
     * True only for the exact text "1", so "", "0" or "true" all give false.
     */
    public boolean isGetalOk() {
        return SUCCESS_FLAG.equals(getal);
    }

    public void setAtscu(String atscu) {
        this.atscu = atscu;
    }

    public void setCkf(String ckf) {
        this.ckf = ckf;
    }

    public void setCkftu(String ckftu) {
        this.ckftu = ckftu;
    }

    public void setGetal(String getal) {
        this.getal = getal;
    }

    public void setGetalf(String getalf) {
        this.getalf = getalf;
    }

    public void setGetalftu(String getalftu) {
        this.getalftu = getalftu;
    }

    public String getAtsaid() {
        return atsaid;
    }

    public void setAtsaid(String atsaid) {
        this.atsaid = atsaid;
    }
}
