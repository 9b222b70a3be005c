package com.belriria.suikeweather.model.bean.strategy;

import java.io.Serializable;

/**
 * Title-bar icon entry of the strategy response: where it sits, whether it shows, its image and
 * the page it opens.
 */
public class IconConfig implements Serializable {

    private String iconPosition;
    private int status;
    private String iconUrl;
    private String clickUrl;

    public String getIconPosition() {
        return iconPosition;
    }

    public int getStatus() {
        return status;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
