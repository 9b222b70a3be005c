package com.belriria.suikeweather.presenter.fragment;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.fragment.NovelContract;

public class NovelPresenter extends BasePresenter<NovelContract.View> implements NovelContract.Presenter {

    /**
     * Reads the same show-permission date that other presenters read and write.
     */
    @Override
    public long getLastLoadTime() {
        return dataManager.getShowPermissionDate();
    }

    /**
     * Only stores the count; nothing is loaded here.
     */
    @Override
    public void loadNovelPage(int count) {
        dataManager.setShowPermissionFileCacheCount(count);
    }

    public void setFileCount(int fileCount) {
        dataManager.setFileCount(fileCount);
    }

    @Override
    public int getNovelPageCount() {
        return dataManager.getShowPermissionFileCacheCount();
    }

    public int getFileCount() {
        return dataManager.getFileCount();
    }
}
