/*
 * Holds a rewarded video request's reward name and amount, user id and extra data. Only the nested
 * Builder writes these package-private fields: it casts the configuration that
 * AdConfiguration.Builder keeps back to this type.
 */
package com.taltetro.ad.sdk.config;

/**
 * A rewarded video request: the reward and the user it goes to, with extra data handed back in
 * the reward callback.
 */
public class RewardVideoAdConfiguration extends AdConfiguration {
    String rewardName;
    int rewardAmount;
    String userID;
    String mediaExtra;

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getUserID() {
        return userID;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public static class Builder extends AdConfiguration.Builder {

        public Builder() {
            super(new RewardVideoAdConfiguration());
        }

        /**
         * The cast relies on configuration being the RewardVideoAdConfiguration that the
         * constructor handed to super.
         */
        private RewardVideoAdConfiguration reward() {
            return (RewardVideoAdConfiguration) configuration;
        }

        /**
         * Name and amount are always set together, and the amount is stored as given.
         */
        public Builder setReward(String rewardName, int rewardAmount) {
            reward().rewardName = rewardName;
            reward().rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            reward().userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            reward().mediaExtra = mediaExtra;
            return this;
        }
    }
}
