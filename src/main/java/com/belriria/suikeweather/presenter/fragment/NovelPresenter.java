/*
 * Forwards reads and writes of a stored permission date and two counters, the permission
 * file-cache count and a file count, to the data manager with no logic of its own.
 */
package com.belriria.suikeweather.presenter.fragment;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.fragment.NovelContract;

public class NovelPresenter extends BasePresenter<NovelContract.View> implements NovelContract.Presenter {

    @Override
    public long getShowPermissionDate() {
        return dataManager.getShowPermissionDate();
    }

    @Override
    public void setShowPermissionFileCacheCount(int count) {
        dataManager.setShowPermissionFileCacheCount(count);
    }

    /**
     * setFileCount and getFileCount are not contract overrides, so callers need the concrete
     * presenter type to reach them.
     */
    public void setFileCount(int fileCount) {
        dataManager.setFileCount(fileCount);
    }

    @Override
    public int getShowPermissionFileCacheCount() {
        return dataManager.getShowPermissionFileCacheCount();
    }

    public int getFileCount() {
        return dataManager.getFileCount();
    }
}
