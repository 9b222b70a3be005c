/*
 * Hosts the reader store page and handles the storage-permission popup and page analytics around
 * it. initViews raises a stored count while read storage is denied and, 50 ms later, puts the
 * store fragment from IreaderApi into contentView. When the page becomes visible,
 * setUserVisibleHint sends a "novel" page start and, if storage permissions are missing, posts
 * showStoragePermissionPopup one second later; that method checks stored counts and a date before
 * showing the dialog. loadData posts an analytics event 10 seconds ahead, while onInvisible and
 * onDestroyView remove both posted runnables, and hiding the page or destroying its view closes an
 * open page start once.
 */
package com.belriria.suikeweather.ui.fragment;

import android.Manifest;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.PermissionUtils;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.fragment.RootFragment;
import com.belriria.suikeweather.contract.fragment.NovelContract;
import com.belriria.suikeweather.presenter.fragment.NovelPresenter;
import com.belriria.suikeweather.util.AnalyticsUtils;
import com.belriria.suikeweather.util.DateUtil;
import com.belriria.suikeweather.util.PackageUtil;
import com.belriria.suikeweather.util.PopupWindowUtil;
import com.quaroria.sdk.utils.UIThread;
import com.dalralia.ireadersdk.IreaderApi;
import com.umeng.analytics.MobclickAgent;

/**
 * 小说页面
 */
public class NovelFragment extends RootFragment<NovelPresenter> implements NovelContract.View {

    private static final String TAG = NovelFragment.class.getSimpleName();
    /**
     * Set once a dialog is shown and never reset in this class, so later visibility changes of
     * this instance post no more popups.
     */
    private boolean popupShown = false;
    /**
     * True between onPageStart and onPageEnd, so each "novel" start gets at most one end, whether
     * the page is hidden first or its view is destroyed first.
     */
    private boolean pageStarted = false;

    public static Fragment newInstance(Bundle bundle){
        Fragment fragment = new NovelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected NovelPresenter createPresenter() {
        return new NovelPresenter();
    }

    @Override
    protected void initViews() {
        // While read storage is denied, each initViews raises the stored file count by one until
        // it reaches 2: 0 becomes 1, 1 becomes 2, and 2 stays. showStoragePermissionPopup skips
        // its popup while this count is exactly 1.
        if (!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)){
            int count = presenter.getFileCount();
            if (count < 2){
                count ++;
                presenter.setFileCount(count);
            }
        }
        // The store fragment goes into contentView 50 ms later, unless the fragment has left its
        // activity by then. commitAllowingStateLoss does not throw if state was already saved, but
        // that commit can be lost on restore.
        UIThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.contentView, IreaderApi.getNovelBookStoreFragment());
                fragmentTransaction.commitAllowingStateLoss();
            }
        }, 50);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_novel_layout;
    }

    @Override
    protected void onInvisible() {
        // Removing both runnables means a page hidden within 10 s logs no event 800, and one
        // hidden within 1 s shows no popup.
        UIThread.getInstance().removeCallbacks(analyticsRunnable);
        UIThread.getInstance().removeCallbacks(showPopupRunnable);
    }

    @Override
    protected void loadData() {
        // Event 800 is logged only if neither onInvisible nor onDestroyView removes this runnable
        // within the next 10000 ms.
        UIThread.getInstance().postDelayed(analyticsRunnable, 10000L);
    }

    private Runnable analyticsRunnable = new Runnable() {
        @Override
        public void run() {
            AnalyticsUtils.logEvent(context, 800);
        }
    };

    /** Posted a second after the page becomes visible; leaving the page or its view removes it. */
    private Runnable showPopupRunnable = new Runnable() {
        @Override
        public void run() {
            showStoragePermissionPopup();
        }
    };

    /**
     * At most two popups per day: a stored count of 0 shows and stores 1, 1 shows and stores
     * 2, and 2 on the same day returns. A show-permission date of 0 counts as today, and a new day first
     * resets the count to 0.
     */
    public void showStoragePermissionPopup() {
        // Example: a file count of 1 returns here, while 0 or 2 goes on to the daily limit check.
        if (presenter.getFileCount() == 1){
            return ;
        }
        long lastTime = presenter.getShowPermissionDate();
        boolean isSameDay = DateUtil.isSameDayMillis(lastTime == 0 ? System.currentTimeMillis() : lastTime,System.currentTimeMillis());
        if (!isSameDay) {
            presenter.setShowPermissionFileCacheCount(0);
        }
        if (presenter.getShowPermissionFileCacheCount() >= 2 && isSameDay) {
            return ;
        }
        // Read storage is checked on its own here, and together with write storage in the test
        // below.
        boolean filePermissionGranted = PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Shown only when write or read storage is missing and read storage is missing too.
        if (!(PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))) {
            if (!filePermissionGranted){
                // The daily count is raised by one for each shown dialog, before the dialog call.
                popupShown = true;
                int count = presenter.getShowPermissionFileCacheCount();
                presenter.setShowPermissionFileCacheCount(count+1);
                PopupWindowUtil.showPermissionDialog(R.string.home_open_write_text, R.mipmap.file_icon,getActivity());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UIThread.getInstance().removeCallbacks(analyticsRunnable);
        UIThread.getInstance().removeCallbacks(showPopupRunnable);
        // If the view goes while the page is still counted as started, the page end is sent here
        // instead of in setUserVisibleHint.
        if (pageStarted){
            MobclickAgent.onPageEnd("novel");
            pageStarted = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter can be null when this hint arrives; then no page start or end is sent, and
        // the popup branch below is skipped as well.
        if (presenter != null){
            if (isVisibleToUser){
                pageStarted = true;
                MobclickAgent.onPageStart("novel");
            } else {
                if (pageStarted){
                    MobclickAgent.onPageEnd("novel");
                    pageStarted = false;
                }
            }
        }
        // The popup is posted only when the page becomes visible, PackageUtil does not ask to skip
        // the prompt for this context, no popup has been shown yet, and the two storage
        // permissions are not both granted.
        if (context != null && !PackageUtil.shouldSkipPermissionPrompt(context) && isVisibleToUser) {
            if (presenter != null && !popupShown && !PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                UIThread.getInstance().postDelayed(showPopupRunnable, 1000L);
            }
        }
    }

    @Override
    public void reload() {

    }

}
