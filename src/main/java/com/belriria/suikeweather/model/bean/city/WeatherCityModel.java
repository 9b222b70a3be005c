/*
 * Plain mutable record for one city entry, with an int id plus five strings. It is filled either
 * all at once by the six-argument constructor or field by field through setters after the
 * no-argument constructor.
 */
package com.belriria.suikeweather.model.bean.city;

/**
 * @Description 城市信息
 */
public class WeatherCityModel {
    private int id;
    private String cityid;
    private String thirdcityid;
    private String belongto;
    private String cityshort;
    private String phonetic;

    /**
     * Leaves id at 0 and every string null until the setters run.
     */
    public WeatherCityModel() {
    }

    /**
     * The arguments are positional and five of them are strings, so swapping two of them still
     * compiles without error; keep the order id, cityid, thirdcityid, belongto, cityshort,
     * phonetic.
     */
    public WeatherCityModel(int id, String cityid, String thirdcityid, String belongto, String cityshort, String phonetic) {
        this.id = id;
        this.cityid = cityid;
        this.thirdcityid = thirdcityid;
        this.belongto = belongto;
        this.cityshort = cityshort;
        this.phonetic = phonetic;
    }

    public String getBelongto() {
        return belongto;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCityshort() {
        return cityshort;
    }

    public int getId() {
        return id;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getThirdcityid() {
        return thirdcityid;
    }

    public void setBelongto(String belongto) {
        this.belongto = belongto;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCityshort(String cityshort) {
        this.cityshort = cityshort;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setThirdcityid(String thirdcityid) {
        this.thirdcityid = thirdcityid;
    }

    /**
     * Lists all six fields, quoting the strings and leaving id unquoted.
     */
    @Override
    public String toString() {
        return "WeatherCityModel{" +
                "id=" + id +
                ", cityid='" + cityid + '\'' +
                ", thirdcityid='" + thirdcityid + '\'' +
                ", belongto='" + belongto + '\'' +
                ", cityshort='" + cityshort + '\'' +
                ", phonetic='" + phonetic + '\'' +
                '}';
    }
}
