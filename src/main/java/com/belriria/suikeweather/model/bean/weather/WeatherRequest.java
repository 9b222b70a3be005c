package com.belriria.suikeweather.model.bean.weather;

/**
 * @Description 天气请求实体: location is "city/district", locationId the city id
 */
public class WeatherRequest {

    private String location;
    private String locationId;

    public String getLocationId() {
        return locationId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }
}
