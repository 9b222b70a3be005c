/*
 * Describes one city position (names, ids, a temperature string and its code, coordinates and a
 * location flag) and lets Android pass it between components as a Parcelable. The CREATOR builds
 * instances through the Parcel constructor, which must read values in exactly the order
 * writeToParcel wrote them.
 */
package com.belriria.suikeweather.model.bean.city;

import android.os.Parcel;
import android.os.Parcelable;

public class PositionInfoModel implements Parcelable {
    private String city;
    private String cityId;
    private String district;
    private String temp;
    private double latitude;
    private double longitude;
    private String tempCode;

    /**
     * Its accessors are isLocation and setLocation, and the Parcel holds it as one byte, 1 for
     * true and 0 for false.
     */
    private boolean isLocation;

    public PositionInfoModel() {
    }

    /**
     * Returns the same object held in the public static CREATOR field that the Parcelable
     * framework reads.
     */
    public static Creator<PositionInfoModel> getCREATOR() {
        return CREATOR;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTemp() {
        return temp;
    }

    public String getTempCode() {
        return tempCode;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTempCode(String tempCode) {
        this.tempCode = tempCode;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Omits latitude and longitude, so two instances that differ only in coordinates print the
     * same text.
     */
    @Override
    public String toString() {
        return "PositionInfoModel{" +
                "city='" + city + '\'' +
                ", cityId='" + cityId + '\'' +
                ", district='" + district + '\'' +
                ", temp='" + temp + '\'' +
                ", tempCode='" + tempCode + '\'' +
                ", isLocation=" + isLocation +
                '}';
    }

    /**
     * Writes city, cityId, district, temp, latitude, longitude, tempCode and then the flag. Adding
     * or reordering a field here means changing the Parcel constructor the same way, or later
     * values are read into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.city);
        dest.writeString(this.cityId);
        dest.writeString(this.district);
        dest.writeString(this.temp);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.tempCode);
        dest.writeByte(this.isLocation ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the values back in write order, and readByte() != 0 turns any nonzero byte into true.
     */
    protected PositionInfoModel(Parcel in) {
        this.city = in.readString();
        this.cityId = in.readString();
        this.district = in.readString();
        this.temp = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.tempCode = in.readString();
        this.isLocation = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PositionInfoModel> CREATOR = new Parcelable.Creator<PositionInfoModel>() {
        @Override
        public PositionInfoModel createFromParcel(Parcel source) {
            return new PositionInfoModel(source);
        }

        @Override
        public PositionInfoModel[] newArray(int size) {
            return new PositionInfoModel[size];
        }
    };
}
