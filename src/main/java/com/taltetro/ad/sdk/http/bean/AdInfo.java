package com.taltetro.ad.sdk.http.bean;

import java.util.List;

/**
 * An ad's show strategy: its size, the image size asked for, the share of each channel
 * ("channel id:ratio") and the channels' entries.
 */
public class AdInfo {
    private int width;
    private int height;
    private int imageWidth;
    private int imageHeight;
    private List<String> channelRatios;
    private AdResponse adResponse;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public List<String> getChannelRatios() {
        return channelRatios;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public static class AdResponse {
        private List<AdResponseEntry> entries;

        public List<AdResponseEntry> getEntries() {
            return entries;
        }
    }
}
