package com.belriria.suikeweather.model.bean.weather;

/**
 * What every cached weather row has: its row key pId and the city id it belongs to.
 */
public abstract class WeatherRecord {

    private Long pId;
    private String locationId;

    public Long getPId() {
        return pId;
    }

    public void setPId(Long pId) {
        this.pId = pId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }
}
