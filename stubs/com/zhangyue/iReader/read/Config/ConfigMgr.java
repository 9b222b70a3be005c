// Stand-in for the reader engine's settings: the read and general configs, in memory.
package com.zhangyue.iReader.read.Config;

public class ConfigMgr {
    private static final ConfigMgr instance = new ConfigMgr();
    private final ReadConfig readConfig = new ReadConfig();
    private final GeneralConfig generalConfig = new GeneralConfig();

    public static ConfigMgr getInstance() {
        return instance;
    }

    public ReadConfig getReadConfig() {
        return readConfig;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public static class ReadConfig {
        public int mScreenDirection;
        public boolean mIsVLayout;
        public boolean mEnableTwoPage;
        public int mCustomReadProgStyle;
        public int mBookEffectMode;
    }

    public static class GeneralConfig {
        public boolean mEnableNight;
    }
}
