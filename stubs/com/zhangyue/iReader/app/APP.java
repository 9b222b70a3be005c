// Stand-in for the reader engine: its global state (started or not, the page in front).
package com.zhangyue.iReader.app;

import android.content.res.Resources;

import com.zhangyue.iReader.ui.fragment.base.BaseFragment;

public class APP {
    private static volatile boolean inited;
    private static BaseFragment currFragment;

    static void setInited(boolean value) {
        inited = value;
    }

    public static boolean isInited() {
        return inited;
    }

    public static void onAppExit(boolean exitProcess) {
        inited = false;
        currFragment = null;
    }

    public static BaseFragment getCurrFragment() {
        return currFragment;
    }

    public static void setCurrFragment(BaseFragment fragment) {
        currFragment = fragment;
    }

    public static Resources getResources() {
        return IreaderApplication.getInstance().getResources();
    }
}
