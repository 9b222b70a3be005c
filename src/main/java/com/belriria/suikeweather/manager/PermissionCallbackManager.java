/*
 * Holds one optional permission listener in a lazily created singleton. notifyPermissionGranted
 * forwards to whichever listener was set last and does nothing if none is set.
 */
package com.belriria.suikeweather.manager;

/**
 * com.belriria.suikeweather.manager
 *
 */
public class PermissionCallbackManager {
    private static class LazyHolder {
        private static final PermissionCallbackManager INSTANCE = new PermissionCallbackManager();
    }

    public static PermissionCallbackManager getInstance() {
        return PermissionCallbackManager.LazyHolder.INSTANCE;
    }

    private PermissionCallbackManager() {
    }

    private OnPermissionListener listener;

    public interface OnPermissionListener{
        void onPermissionGranted();
    }

    /**
     * Replaces any earlier listener, since only one is kept. Passing null turns notifications off.
     */
    public void setPermissionListener(OnPermissionListener permissionListener){
        this.listener = permissionListener;
    }

    public void notifyPermissionGranted(){
        if (listener != null){
            listener.onPermissionGranted();
        }
    }
}
