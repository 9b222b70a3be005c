package com.belriria.suikeweather.model.bean.weather;

/**
 * @Description 两小时降水预报: ph "rain" for rain, values one precipitation figure per step
 */
public class RainModel {

    private String msg;
    private String ph;
    private String[] values;

    public String getMsg() {
        return msg;
    }

    public String getPh() {
        return ph;
    }

    public String[] getValues() {
        return values;
    }
}
