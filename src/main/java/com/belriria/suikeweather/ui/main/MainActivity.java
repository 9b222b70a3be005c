/*
 * Hosts the main screen: a bottom navigation bar drives a non-swipeable pager holding the novel,
 * weather home and settings fragments, and the weather page (index 1) is selected first. initData
 * registers this activity with IreaderApi and requests the UUID at once; the pager is built 20 ms
 * later, and that same step checks for an update once per process. Overlay guides for the novel,
 * game and settings-task features block touches until dismissed, and each dismissal is stored in
 * preferences. The back key goes to the reader first on the novel tab, then needs a second press
 * within two seconds to finish.
 */
package com.belriria.suikeweather.ui.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.belriria.suikeweather.App;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.activity.RootActivity;
import com.belriria.suikeweather.constants.CommonConstant;
import com.belriria.suikeweather.contract.main.MainContract;
import com.belriria.suikeweather.model.bean.update.UpdateModel;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.presenter.main.MainPresenter;
import com.belriria.suikeweather.ui.fragment.HomeWeatherFragment;
import com.belriria.suikeweather.ui.fragment.NovelFragment;
import com.belriria.suikeweather.ui.fragment.SettingFragment;
import com.belriria.suikeweather.util.DensityUtil;
import com.belriria.suikeweather.util.DialogUtils;
import com.belriria.suikeweather.util.NotificationSetUtil;
import com.belriria.suikeweather.util.StatusBarUtil;
import com.quaroria.sdk.utils.UIThread;
import com.belriria.suikeweather.util.ScreenUtils;
import com.belriria.suikeweather.util.listener.DownloadListener;
import com.belriria.suikeweather.widget.NoScrollViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dalralia.ireadersdk.IreaderApi;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Serves as MainPresenter's view, as the bottom-navigation listener, and as the update dialog's
 * callback through nowUpdate and cancelUpdate.
 */
public class MainActivity extends RootActivity<MainPresenter> implements MainContract.View, BottomNavigationView.OnNavigationItemSelectedListener, DownloadListener.DownloadDialog {

    @BindView(R.id.home_relative)
    RelativeLayout homeRelative;
    @BindView(R.id.contentView)
    NoScrollViewPager fragmentPager;
    @BindView(R.id.bottom_navigation_view)
    BottomNavigationView navigationView;
    @BindView(R.id.game_relative)
    FrameLayout gameRelative;
    @BindView(R.id.game_icon)
    ImageView gameGuideImage;
    @BindView(R.id.novel_relative)
    FrameLayout novelRelative;
    @BindView(R.id.rl_setting_guide)
    RelativeLayout mSettingGuideLayout;

    private MainPagerAdapter pagerAdapter;
    /**
     * Set when the user leaves for notification settings from the reminder dialog, and never
     * cleared, so every later onResume calls showNovelGuide, which returns early once the guide is
     * stored as shown.
     */
    private boolean pendingNotificationGuide=false;
    /**
     * Icon view of the selected tab, read by reflection; onNavigationItemSelected puts its static
     * icon back before animating the newly chosen one.
     */
    private ImageView currentIconView;
    /**
     * Matches the pager index: 0 NovelFragment, 1 HomeWeatherFragment, 2 SettingFragment.
     */
    private int selectedTabIndex=0;
    /**
     * Zero until the first toast, so the first back press always takes the toast branch.
     */
    private long lastBackPressTime = 0;

    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // onActivityResult, onKeyDown and onDestroy also forward to IreaderApi.
        IreaderApi.setHostActivity(this);
        // Pager setup waits 20 ms, while requestUUID below is issued at once. Until this runs,
        // pagerAdapter is null.
        UIThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getIntent().getExtras();
                setupPager(bundle);
                checkUpdate();
            }
        }, 20);

        presenter.requestUUID(this);
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        // App.initialized lets only the first pass in a process request an update; it is set back
        // to false on double-back exit and on cancelUpdate with a non-zero policy, so the next
        // launch checks again.
        if (!App.getInstance().initialized) {
            App.getInstance().initialized = true;
            presenter.downloadUtil.requestUpdate(this, this, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        //取消底部icon位移
        closeAnimation(navigationView);
        //取消左右滑动
        fragmentPager.setScroll(false);
    }


    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupPager(Bundle bundle) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // List order fixes the page indices the rest of the class relies on, and the same intent
        // bundle goes to all three fragments.
        fragments.add(NovelFragment.newInstance(bundle));
        fragments.add(HomeWeatherFragment.newInstance(bundle));
        fragments.add(SettingFragment.newInstance(bundle));
        // Dark status bar suits the starting weather page; only tab 0 switches to light mode.
        StatusBarUtil.setDarkMode(this);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        navigationView.setOnNavigationItemSelectedListener(this);
        fragmentPager.setAdapter(pagerAdapter);
        // The second call wins: with three fragments the limit is 2, so all pages stay alive from
        // any tab.
        fragmentPager.setOffscreenPageLimit(3);
        fragmentPager.setOffscreenPageLimit(fragments.size() - 1);
        // Moves the pager without firing the listener; closeAnimation already highlighted item 1
        // and started its animation.
        fragmentPager.setCurrentItem(1);
        // Global flag held while this screen is open; onKeyDown clears it on double-back exit.
        CommonConstant.cheatMode = true;
        //process with notifications open
        if(!NotificationSetUtil.isNotificationEnabled(this)&&!presenter.isShowHint()){
            // The hint flag is set before the dialog shows, so later calls that see isShowHint
            // true go straight to the novel guide.
            presenter.setShowHint(true);
            showNotificationDialog(this);
        }else{
            //show novel guide
           showNovelGuide();
        }
    }

    private void showNovelGuide(){
        // Skips everything once the preference records the guide as shown, which hideNovelGuide
        // sets.
        if(!PreferenceHelperImpl.getPreferenceHelperImpl().isShowNovelGuide()){
            UIThread.getInstance().post(()->{

                ImageView novelIcon = novelRelative.findViewById(R.id.novel_icon);
                ImageView closeBtn = novelRelative.findViewById(R.id.close_novel);
                ImageView guideImage = novelRelative.findViewById(R.id.guide_img);

                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideNovelGuide(false);
                    }
                });

                // The illustration and the highlighted icon open the novel tab; the close button
                // only dismisses.
                guideImage.setOnClickListener(v-> hideNovelGuide(true));

                novelIcon.setOnClickListener(v->hideNovelGuide(true));

                novelRelative.setVisibility(View.VISIBLE);
                // Consumes every touch on the overlay, so nothing beneath reacts while it is
                // shown.
                novelRelative.setOnTouchListener((v, event) -> true);

            });
        }
    }

    /**
     * Selecting the item fires onNavigationItemSelected, which animates the icon and moves the
     * pager, so no pager call is made here.
     */
    final void hideNovelGuide(boolean openNovelTab) {
        if(openNovelTab){
            //show novel fragment
            navigationView.setSelectedItemId(R.id.tab_main_migrate);
        }
        novelRelative.setVisibility(View.GONE);
        presenter.preferenceHelper.setShowNovelGuide(true);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Null only until closeAnimation has stored the first icon.
        if (currentIconView != null) {
            switch (selectedTabIndex) {
                case 0:
                    currentIconView.setImageDrawable(getResources().getDrawable(R.mipmap.info_normal));
                    break;
                case 1:
                    currentIconView.setImageDrawable(getResources().getDrawable(R.mipmap.home_normal));
                    break;
                case 2:
                    currentIconView.setImageDrawable(getResources().getDrawable(R.mipmap.setting_normal));
                    break;
            }
        }

        // The menu view is the navigation view's first child, and item order is used both as its
        // child index and as the pager index.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(item.getOrder());
        // getPrivateField returns null if the item view has no declared field named icon.
        currentIconView = getPrivateField(itemView.getClass(), itemView, "icon");
        selectedTabIndex = item.getOrder();
        switch (item.getOrder()) {
            case 0:
                // Each case sets an animation-list drawable on the icon and starts it, so the
                // chosen tab plays its entry animation.
                AnimationDrawable informationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.information_in_drawable);
                currentIconView.setImageDrawable(informationDrawable);
                informationDrawable.start();
                break;
            case 1:
                AnimationDrawable inDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.home_in_drawable);
                currentIconView.setImageDrawable(inDrawable);
                inDrawable.start();
                // Marks the weather fragment visible by hand; any exception is printed and the tab
                // switch goes on.
                try {
                    HomeWeatherFragment homeWeatherFragment = (HomeWeatherFragment) pagerAdapter.getItem(1);
                    if (homeWeatherFragment != null) {
                        homeWeatherFragment.setUserVisibleHint(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                AnimationDrawable settingInDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.setting_in_drawable);
                currentIconView.setImageDrawable(settingInDrawable);
                settingInDrawable.start();
                break;
        }
        //设置哪个索引的Fragment显示
        fragmentPager.setCurrentItem(item.getOrder());
        if (item.getOrder() == 0) {
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setDarkMode(this);
        }
        // Returning true lets the navigation view show the item as selected.
        return true;
    }



    @Override
    public void reload() {

    }

    /**
     * Stops bottom items from shifting or scaling on selection by writing private fields of each
     * item view, and starts the home animation on item 1 as the first selection.
     */
    @SuppressLint("RestrictedApi")
    public void closeAnimation(BottomNavigationView navigation) {
        // A null tint list lets icons draw in their own colours instead of the view's tint.
        navigation.setItemIconTintList(null);

        // Runs before setupPager installs the listener, so it only highlights the item and does
        // not reach onNavigationItemSelected.
        navigation.setSelectedItemId(R.id.tab_main_data);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);

        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
            TextView largeLabel = getPrivateField(itemView.getClass(), itemView, "largeLabel");
            TextView smallLabel = getPrivateField(itemView.getClass(), itemView, "smallLabel");
            ImageView icon = getPrivateField(itemView.getClass(), itemView, "icon");
            //默认第二个底部导航icon 开始动画
            if(i==1){
                this.currentIconView = icon;
                this.selectedTabIndex=1;
                AnimationDrawable inDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.home_in_drawable);
                icon.setImageDrawable(inDrawable);
                inDrawable.start();
            }
            // The large label gets the small label's pixel size, and with shiftAmount 0 and both
            // scale factors 1 the selected item keeps its place and size.
            float textSize = smallLabel.getTextSize();

            setPrivateField(itemView.getClass(), itemView, "shiftAmount", 0f);
            setPrivateField(itemView.getClass(), itemView, "scaleUpFactor", 1f);
            setPrivateField(itemView.getClass(), itemView, "scaleDownFactor", 1f);

            largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        menuView.updateMenuView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(pendingNotificationGuide){
            showNovelGuide();
        }
    }

    @Override
    public void nowUpdate(UpdateModel updateModel) {
        presenter.downloadUtil.downloadApk(this, updateModel);
    }

    @Override
    public void cancelUpdate(UpdateModel updateModel) {
        // Policy 0 keeps the activity running; any other policy finishes it and clears the
        // once-per-process flag.
        if (updateModel.getPolicy() != 0) {
            finish();
            App.getInstance().initialized = false;
        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the current page receives the result; on the novel tab, the reader too.
        int index = fragmentPager.getCurrentItem();
        // Depends on pagerAdapter, which is only set once the delayed setupPager has run.
        pagerAdapter.getItem(index).onActivityResult(requestCode, resultCode, data);
        if (index == 0) {
            IreaderApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IreaderApi.onAppExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        long timeMillis = System.currentTimeMillis();

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the novel tab the reader takes back first, while it has somewhere to go back to.
            if (fragmentPager.getCurrentItem() == 0 && IreaderApi.onBackPress()) {
                return true;
            }
            // Example: a press 1 500 ms after the toast gives 1 500 < 2000 and exits; 2 100 ms
            // after it shows the toast again and restarts the window.
            if (timeMillis - lastBackPressTime < 2000) {
                App.getInstance().initialized = false;
                CommonConstant.cheatMode = false;
                finish();
            } else {
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
            // Back is consumed in every branch; other keys fall through to the superclass.
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showGameGuide(ImageView icon) {
        if (icon == null) return;
        int[] location = new int[2];
        // Read before the delay, so the overlay uses the icon's position at call time.
        icon.getLocationInWindow(location);

        UIThread.getInstance().postDelayed(()->{
            ImageView guideIcon = gameRelative.findViewById(R.id.game_icon);
            ImageView closeBtn = gameRelative.findViewById(R.id.close_game);
            ImageView guideImage = gameRelative.findViewById(R.id.guide_img);

            // Close only hides the overlay; the image and the icon also click the real game icon.
            closeBtn.setOnClickListener(v -> hideGameGuide(null));

            guideImage.setOnClickListener(v -> hideGameGuide(icon));

            guideIcon.setOnClickListener(v -> hideGameGuide(icon));

            gameRelative.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gameGuideImage.getLayoutParams();
            // Window y plus the icon's top in its parent minus its top padding; e.g. 400 + 12 - 6
            // gives 406.
            params.topMargin = location[1]+icon.getTop()-icon.getPaddingTop();
            gameGuideImage.setLayoutParams(params);
            gameGuideImage.setImageDrawable(icon.getDrawable());

            gameRelative.setOnTouchListener((v, event) -> true);
        }, 1000);
    }

    /**
     * Works only while the current page is SettingFragment; any of the three guide controls shows
     * the fragment's task layout, hides the guide and stores false for the guide preference.
     */
    public void showSettingTaskGuide(LinearLayout view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        //手动刷新guide view 位置
        Fragment item = pagerAdapter.getItem(fragmentPager.getCurrentItem());
        if(item!=null&&item instanceof SettingFragment){
            mSettingGuideLayout.setVisibility(View.VISIBLE);
            mSettingGuideLayout.setOnClickListener(null);
            ImageView closeIv = mSettingGuideLayout.findViewById(R.id.iv_guide_setting_close);
            ImageView guideIv = mSettingGuideLayout.findViewById(R.id.iv_guide_task);
            ImageView guideTextIv = mSettingGuideLayout.findViewById(R.id.iv_guide_task_txt);
            RelativeLayout.LayoutParams guideIconParams = (RelativeLayout.LayoutParams) guideIv.getLayoutParams();
            // Keeps the icon's left and sets its top 10 px above the row's window y; a row at 520
            // gives 510.
            guideIconParams.setMargins(guideIv.getLeft(), location[1]-10, 0, 0);
            guideIv.setLayoutParams(guideIconParams);

            RelativeLayout.LayoutParams closeBtnParams = (RelativeLayout.LayoutParams) closeIv.getLayoutParams();
            // Places the close button 10 dp below the status bar.
            closeBtnParams.topMargin = ScreenUtils.getStatusBarHeight(context)+ DensityUtil.dip2px(context,10);
            closeIv.setOnClickListener(v -> {
                ((SettingFragment)item).setTaskLayoutVisible(true);
                //hide guide layout
                mSettingGuideLayout.setVisibility(View.GONE);
                presenter.preferenceHelper.setShowSettingTaskGuide(false);
            });
            // Also clicks the real task row, so tapping the guide acts like tapping the row.
            guideIv.setOnClickListener(v -> {
                ((SettingFragment)item).setTaskLayoutVisible(true);
                //click task btn
                view.performClick();
                //hide guide layout
                mSettingGuideLayout.setVisibility(View.GONE);
                presenter.preferenceHelper.setShowSettingTaskGuide(false);
            });
            guideTextIv.setOnClickListener(v -> {
                ((SettingFragment)item).setTaskLayoutVisible(true);
                //click task btn
                view.performClick();
                //hide guide layout
                mSettingGuideLayout.setVisibility(View.GONE);
                presenter.preferenceHelper.setShowSettingTaskGuide(false);
            });

        }
    }


    /**
     * With a null icon only the overlay closes; otherwise the real icon is clicked first. The
     * guide is stored as shown either way.
     */
    private void hideGameGuide(ImageView gameIcon) {
        if(gameIcon!=null) {
            gameIcon.performClick();
        }
        gameRelative.setVisibility(View.GONE);
        presenter.preferenceHelper.setShowGameGuide(true);
    }

    /**
     * show notification open dialog
     */
    private void showNotificationDialog(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.remind_layout, null);
        AlertDialog dialog = DialogUtils.createCenterDialogOptions(this,rootView,false,false);
        rootView.findViewById(R.id.open_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open notification guide
                NotificationSetUtil.openNotificationSetting(context,null);
                dialog.dismiss();
                //pending notification guide
                pendingNotificationGuide=true;
            }
        });

        rootView.findViewById(R.id.close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the reminder shows the novel guide at once; opening settings defers it
                // to onResume.
                showNovelGuide();
            }
        });
    }

    /**
     * Looks up only fields declared on cls itself, not inherited ones; a missing field or denied
     * access prints the trace and returns null, and the unchecked cast means a wrong type fails at
     * the caller's assignment.
     */
    private <T> T getPrivateField(Class cls, Object owner, String field) {
        T value = null;
        try {
            Field declaredField = cls.getDeclaredField(field);
            declaredField.setAccessible(true);
            value = (T) declaredField.get(owner);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * A missing field or denied access prints the trace and leaves the object as it was; primitive
     * fields take boxed values such as 0f.
     */
    private void setPrivateField(Class cls, Object owner, String field, Object value) {
        try {
            Field declaredField = cls.getDeclaredField(field);
            declaredField.setAccessible(true);
            declaredField.set(owner, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Positions map straight to list indices, and getItem hands back the same fragment instance
     * each time.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


}
