package com.taltetro.ad.sdk.config;

/**
 * What one ad request asks for. The ad network's init settings (texture view, data, keywords,
 * paid) keep their defaults: no host sets them.
 */
public class AdConfiguration {
    String codeId;
    int adCount;
    int templateWidth;
    int imgAcceptedWidth;
    int imgAcceptedHeight;
    boolean useTextureView;
    String extraData;
    String keywords;
    boolean paid;

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getTemplateWidth() {
        return templateWidth;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getKeywords() {
        return keywords;
    }

    public boolean isPaid() {
        return paid;
    }

    public static class Builder {
        protected final AdConfiguration configuration;

        public Builder() {
            this(new AdConfiguration());
        }

        protected Builder(AdConfiguration configuration) {
            this.configuration = configuration;
        }

        public Builder setCodeId(String codeId) {
            configuration.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            configuration.adCount = adCount;
            return this;
        }

        /**
         * The size of a template ad's view, in pixels. Only the width is asked for: the height
         * follows the ad.
         */
        public Builder setTemplateSize(int width, int height) {
            configuration.templateWidth = width;
            return this;
        }

        /** The image size the ad should fit, in pixels. */
        public Builder setImageAcceptedSize(int width, int height) {
            configuration.imgAcceptedWidth = width;
            configuration.imgAcceptedHeight = height;
            return this;
        }

        public AdConfiguration build() {
            return configuration;
        }
    }
}
