/*
 * Runs the launch screen: it gets privacy consent, asks for storage, phone and location
 * permissions, takes one location fix, may show a splash ad, then opens the main screen or the
 * city list and finishes. initData picks the branch from stored consent, the granted permissions
 * and a per-day request counter kept through the presenter. A grant, a location result or a
 * non-mandatory denial leads to scheduleJump, which a flag limits to one run. That run may start
 * the ad and, unless it jumps at once, arms a 3.5 s fallback timer. Ad callbacks set
 * splashFinished and hand off to jumpOrWait, which uses canJumpImmediately with onPause and
 * onResume to hold a jump that arrives while the screen is paused until it resumes.
 */
package com.belriria.suikeweather.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taltetro.ad.sdk.adtype.CshSplashAd;
import com.taltetro.ad.sdk.base.AdContainer;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.listener.CshSplashListener;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.activity.BaseActivity;
import com.belriria.suikeweather.contract.main.WelcomeContract;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.presenter.main.WelcomePresenter;
import com.belriria.suikeweather.ui.city.CityListActivity;
import com.belriria.suikeweather.util.AdUtils;
import com.belriria.suikeweather.util.DateUtil;
import com.belriria.suikeweather.util.DeviceUtil;
import com.belriria.suikeweather.util.DialogUtils;
import com.belriria.suikeweather.util.LocationClientUtil;
import com.belriria.suikeweather.util.LocationUtils;
import com.belriria.suikeweather.util.LogUtils;
import com.belriria.suikeweather.util.PackageUtil;
import com.belriria.suikeweather.util.RxSchedulers;
import com.belriria.suikeweather.util.StatusBarUtil;
import com.belriria.suikeweather.util.ScreenUtils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity<WelcomePresenter>
    implements  PermissionUtils.SimpleCallback, WelcomeContract.View {
  /**
   * Built once on the first showPrivacyDialog call and reused afterwards.
   */
  private AlertDialog privateDialog;
  private static final String logTag = WelcomeActivity.class.getSimpleName();
  @BindView(R.id.ad_container) FrameLayout mVAdContainer;
  @BindView(R.id.ad_skip_container) FrameLayout mVAdSkipContainer;
  @BindView(R.id.rl_img_layout) RelativeLayout splashHolder;
  /**
   * Passed to the splash ad as its timeout. The fallback timer in scheduleJump uses its own 3500
   * ms.
   */
  private static final long splashTimeout = 5000;
  /**
   * Set by the ad callbacks. Once true, it stops the fallback timer from jumping and makes
   * onKeyDown swallow back.
   */
  private boolean splashFinished;
  /**
   * One-shot guard, so repeated scheduleJump calls from location, city and permission callbacks
   * start only one ad and one timer.
   */
  private boolean jumpScheduled;

  /**
   * The full set checked and requested on launch. Location is included, so a non-mandatory denial
   * can still lead to a location fix when only location was granted.
   */
  private String[] permissions =  new String[] {
          android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
          android.Manifest.permission.READ_EXTERNAL_STORAGE,
          android.Manifest.permission.READ_PHONE_STATE,
          android.Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION,
  };

  private String[] basicPermissions = new String[] {
          android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
          android.Manifest.permission.READ_EXTERNAL_STORAGE,
          android.Manifest.permission.READ_PHONE_STATE,
  };


  private TextView notAgreeBtn;
  private TextView agreeBtn;
  /**
   * Set just before app settings open. onResume reads it and clears it.
   */
  private boolean openedSettings = false;
  /**
   * Cleared in onPause and set again in onResume. jumpOrWait jumps only when it is already true;
   * otherwise it sets it, so the next onResume finishes the jump.
   */
  public boolean canJumpImmediately = false;

  private void showPrivacyPolicy() {
    showPrivacyDialog();
  }

  private void requestLocation() {
    LocationClientUtil.getInstance().startLocation(this, new BDAbstractLocationListener() {
      @Override
      public void onReceiveLocation(final BDLocation bdLocation) {
        // A failed fix, or one with no city, still moves on, so the screen never waits on
        // location.
        if (bdLocation == null || bdLocation.getCity() == null) {
          scheduleJump();
          return;
        }
        LocationClientUtil.getInstance().stopLocation();
        // The presenter may call setCityLocation from here. That path schedules the jump itself.
        presenter.saveLocation(bdLocation);
        LocationClientUtil.getInstance().stopLocation();
        // A matched city has already scheduled the jump through setCityLocation; a city missing
        // from the database calls nothing back, so the jump is scheduled here.
        scheduleJump();
      }
    });
  }

  private void jumpToNextPage() {
    // A null list means no city has been saved yet, so the user is sent to pick one.
    String cityListStr = presenter.getLocationList();
    Bundle bundle = new Bundle();
    if (cityListStr == null) {
      bundle.putString("from", "PAGE_FROM_WELCOME");
      CityListActivity.startActivity(this, bundle);
    } else {
      bundle.putString("CITY", cityListStr);
      MainActivity.startActivity(this, bundle);
    }
    // Finishing removes this screen from the back stack, so back from the next page does not
    // return here.
    finish();
  }

  private void loadSplashAd() {
    AdConfiguration configuration = new AdConfiguration.Builder()
            .setCodeId(AdUtils.getAdCodeId(7, "1000811")).build();
    // The ad draws into mVAdContainer and puts its skip control in mVAdSkipContainer.
    AdContainer<CshSplashListener> adContainer = new CshSplashAd(mVAdContainer, mVAdSkipContainer,
            configuration, splashTimeout, true);
    adContainer.addListener(new CshSplashListener() {
      @Override
      public void onAdExposure() {

      }

      @Override
      public void onAdShown() {
        // Marking the splash finished here keeps the fallback timer from jumping over a visible
        // ad. Hiding splashHolder uncovers it.
        splashFinished = true;
        splashHolder.setVisibility(View.GONE);
        // Records when an ad was last shown.
        PreferenceHelperImpl.getPreferenceHelperImpl().setSplashTime(System.currentTimeMillis());
      }

      @Override
      public void onFailed(int errCode, String errMsg) {
        LogUtils.logError(logTag, "onFailed--->"+errCode+"------>"+errMsg);
        // A failed ad and a dismissed ad both go through jumpOrWait, so a callback that arrives
        // while the screen is paused waits for onResume.
        splashFinished = true;
        jumpOrWait();
      }

      @Override
      public void onDismissed() {
        splashFinished = true;
        jumpOrWait();
      }

      @Override
      public void onAdTick(int seconds) {

      }

      @Override
      public void onAdClick() {

      }

    });
    adContainer.loadAd();
  }

  private void showCloseDialog() {
    final View view = LayoutInflater.from(this).inflate(R.layout.activity_close_layout, null);
    // Built without a show call here. The back key is consumed below, so only the two buttons
    // close it.
    AlertDialog alertDialog = DialogUtils.createCenterDialogOptions(context, view, false, false);
    alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
      return keyCode == KeyEvent.KEYCODE_BACK;
    });
    TextView cancelBtn = view.findViewById(R.id.cancel_btn);
    TextView confirmBtn = view.findViewById(R.id.confirm_btn);
    cancelBtn.setOnClickListener((v) -> {
      alertDialog.dismiss();
      // Cancel goes back to the permission explanation. Confirm ends the launch screen.
      showPermissionDialog();
    });
    confirmBtn.setOnClickListener((v) -> {
      alertDialog.dismiss();
      finish();
    });
  }

  private void showPrivacyDialog() {
    // Spans and views are set up only once. The key and click listeners below are reset on every
    // call.
    if (privateDialog == null) {
      final View privateView = LayoutInflater.from(this).inflate(R.layout.private_layout, null);
      TextView textView = privateView.findViewById(R.id.private_text);
      SpannableString spannableString = new SpannableString(textView.getText());
      //设置部分文字点击事件
      ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          ((TextView)widget).setHighlightColor(getResources().getColor(R.color.white));
          Bundle bundle = new Bundle();
          bundle.putString("type", "PRIVATE_SERVICE");
          PrivateActivity.startActivity(WelcomeActivity.this, bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          ds.clearShadowLayer();
          ds.setUnderlineText(false); //去除超链接的下划线
        }
      };
      // The privacy link covers characters 5 to 10 of the layout text, since the end index 11 is
      // exclusive.
      spannableString.setSpan(privacySpan, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.risk_result_blue_color)), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      ClickableSpan userServiceSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          ((TextView)widget).setHighlightColor(getResources().getColor(R.color.white));
          Bundle bundle = new Bundle();
          bundle.putString("type", "USER_SERVICE");
          PrivateActivity.startActivity(WelcomeActivity.this, bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          ds.clearShadowLayer();
          ds.setUnderlineText(false);
        }
      };
      // The user-service link runs from character 12 to the end of the text, whatever its length.
      int startIndex = 12;
      int endIndex = textView.getText().length();
      spannableString.setSpan(userServiceSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      textView.setText(spannableString);
      spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.risk_result_blue_color)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // Without LinkMovementMethod, the ClickableSpans would not get taps.
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      textView.setText(spannableString);
      notAgreeBtn = privateView.findViewById(R.id.not_agree_btn);
      agreeBtn = privateView.findViewById(R.id.agree_btn);
      privateDialog = DialogUtils.createCenterDialogOptions(context, privateView, true, false);
    }
    privateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
          case KeyEvent.KEYCODE_BACK:
            // Consuming back keeps the consent dialog open until agree is pressed.
            return true;
          default:
            break;
        }
        return false;
      }
    });
    agreeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogUtils.dismissDialog(privateDialog);
        // Agreement is stored first, so the next launch skips this dialog and goes to the
        // permission branch of initData.
        presenter.setAgreedStatus();
        if (!PermissionUtils.isGranted(permissions)){
          PermissionUtils.permission(permissions).callback(WelcomeActivity.this).request();
          // Counts toward the daily request limit that initData checks. The date is reset to now.
          presenter.setDefaultPermissionCount(presenter.getDefaultPermissionCount() + 1);
          presenter.setDefaultDate(System.currentTimeMillis());
        } else {
          scheduleJump();
        }
      }
    });
    notAgreeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Declining only shows a toast. The dialog stays open because back is blocked.
        ToastUtils.showShort("同意本协议才可以继续使用随刻天气APP");
      }
    });

    privateDialog.show();
  }

  private void showPermissionDialog() {
    View view = LayoutInflater.from(this).inflate(R.layout.activity_permission_layout, null);
    AlertDialog alertDialog = DialogUtils.createCenterDialogOptions(context, view, false, false);
    LinearLayout sdcardLinear = view.findViewById(R.id.sdcard_per_linear);
    // Rows for permission groups already granted are hidden, so the dialog lists only what is
    // missing.
    if (PermissionUtils.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
      sdcardLinear.setVisibility(View.GONE);
    }
    LinearLayout phoneLinear = view.findViewById(R.id.phone_per_linear);
    if (PermissionUtils.isGranted(android.Manifest.permission.READ_PHONE_STATE)) {
      phoneLinear.setVisibility(View.GONE);
    }
    alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
      return keyCode == KeyEvent.KEYCODE_BACK;
    });
    // Closing asks for confirmation through showCloseDialog instead of dismissing outright.
    view.findViewById(R.id.close_btn).setOnClickListener(v -> {
      alertDialog.dismiss();
      showCloseDialog();
    });

    LinearLayout toOpenLinear = view.findViewById(R.id.to_open_linear);
    toOpenLinear.setOnClickListener(v -> {
      alertDialog.dismiss();
      // Makes onResume go on or re-run onDenied after the user returns from app settings.
      openedSettings = true;
      LocationUtils.openAppSettings(context);
    });

  }

  @SuppressLint("CheckResult")
  private void scheduleJump() {
    if (jumpScheduled) return;
    jumpScheduled = true;
   try {
     // The splash ad is tried only when the presenter's cheat status is true. If a strategy config
     // is required but not yet loaded, the ad is skipped and the jump happens at once, with no
     // timer.
     if (presenter.getCheatStatus()) {
       if (PackageUtil.needsStrategyConfig(this)) {
         if  (presenter.getStrategyConfig() == null) {
           // Records that no ad was loaded on this launch.
           presenter.setIsLoadAd(true);
           jumpToNextPage();
           return;
         }
         presenter.setIsLoadAd(false);
         loadSplashAd();
       } else {
         presenter.setIsLoadAd(false);
         loadSplashAd();
       }
     }
   } catch (Exception e) {
      // 忽略异常，继续定时跳转
   }
    // The callback below jumps only if no ad callback has set splashFinished and the screen is
    // not closing. Otherwise the ad flow drives the jump through jumpOrWait.
    Observable.timer(3500, TimeUnit.MILLISECONDS)
            .compose(RxSchedulers.getTransformer())
            .subscribe((tick) -> {
              if (splashFinished || isFinishing()) {
                return;
              }
              jumpToNextPage();
            });

  }

  private void jumpOrWait() {
    // A finishing screen has already jumped or been closed, so starting the next page again is
    // skipped.
    if (isFinishing()) {
      return;
    }
    if (canJumpImmediately) {
      // Example: the ad is dismissed while the screen is in front, after onResume set the flag, so
      // the jump happens now. If an ad click had paused the screen first, the flag is set here
      // instead and onResume jumps on return.
      jumpToNextPage();
    } else {
      canJumpImmediately = true;
    }
  }

  public static void startActivity(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, WelcomeActivity.class);
    context.startActivity(intent);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_welcome;
  }

  @Override protected WelcomePresenter createPresenter() {
    return new WelcomePresenter();
  }

  @Override protected void initData() {
    // Status bar and notch sizes are read after making the status bar transparent, so the layout
    // can reach under it.
    StatusBarUtil.setTransparent(this);
    presenter.checkLaunchState(this);
    int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
    int navigationBarHeight = DeviceUtil.getNavigationBarHeight(this);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVAdSkipContainer.getLayoutParams();
    // Pushes the skip control below the status bar.
    layoutParams.topMargin = statusBarHeight;
    mVAdSkipContainer.setLayoutParams(layoutParams);
    if (statusBarHeight > 0 && navigationBarHeight > statusBarHeight) {
      RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) splashHolder.getLayoutParams();
      // Example: status bar 24, navigation bar 48 gives bottomMargin -24. The splash holder then
      // extends 24 past its parent's bottom edge.
      holderParams.bottomMargin = -(navigationBarHeight - statusBarHeight);
      splashHolder.setLayoutParams(holderParams);
    }
    // Started before the consent branch, so scheduleJump can later check getStrategyConfig.
    presenter.loadStrategyConfig(this);

    if (!presenter.getAgreedStatus()) {
      showPrivacyPolicy();
    } else if (!PermissionUtils.isGranted(permissions)){

        if (PackageUtil.isPermissionMandatory(this)) {
          // Mandatory mode asks on every launch. A denial goes to onDenied, which shows the
          // explanation dialog.
          PermissionUtils.permission(permissions).callback(this).request();
        } else {
          long defaultDate =  presenter.getDefaultDate();
          // The comparison uses the stored date before it is reset below. A new day resets the
          // counter to 0.
          boolean sameDay = DateUtil.isSameDayMillis(defaultDate, System.currentTimeMillis());
          if (defaultDate == 0) {
            presenter.setDefaultDate(System.currentTimeMillis());
          }
          if (!sameDay) {
            presenter.setDefaultDate(System.currentTimeMillis());
            presenter.setDefaultPermissionCount(0);
          }

          int count = presenter.getDefaultPermissionCount();
          // Asks at most twice per day. Example: the first launch today goes from count 0 to 1,
          // the second from 1 to 2, and a third launch the same day skips the request and moves
          // on.
          if (count >= 2 && sameDay) {
            // isDeleteLocation set means no location is taken, and the jump is scheduled directly.
            if (!presenter.isDeleteLocation()) {
              requestLocation();
            }
            scheduleJump();
          } else {
            PermissionUtils.permission(permissions).callback(this).request();
            presenter.setDefaultPermissionCount(++count);
          }
        }
    } else {
      if (!presenter.isDeleteLocation()) {
        requestLocation();
      }
      scheduleJump();
    }
  }

  @Override
  public void onDenied() {
    if (PackageUtil.isPermissionMandatory(this)) {
      showPermissionDialog();
    } else {
      // With only the location group granted, a fix is still taken, and requestLocation schedules
      // the jump. Otherwise the jump is scheduled without location.
      if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION,
              Manifest.permission.ACCESS_COARSE_LOCATION)) {
        requestLocation();
      } else {
        scheduleJump();
      }
    }

  }

  @Override
  protected void onDestroy() {
    // Stops location updates, so the listener does not keep running after the screen is gone.
    LocationClientUtil.getInstance().stopLocation();
    super.onDestroy();
  }

  @Override
  public void onGranted() {
    // onGranted does not check isDeleteLocation. It always takes a fix, which then schedules the
    // jump.
    requestLocation();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // While the ad shows or after it ends, back is swallowed, so the user cannot leave during
        // the hand-off. Before that, back behaves normally.
        if (splashFinished) {
          return true;
        }
        break;
      default:
         break;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Any ad callback that arrives while paused only arms the flag through jumpOrWait.
    canJumpImmediately = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (openedSettings) {
      // Back from app settings: go on if the permissions were granted there, else explain again.
      openedSettings = false;
      if (PermissionUtils.isGranted(permissions)) {
        onGranted();
      } else {
        onDenied();
      }
    }
    // True here only if jumpOrWait ran while the screen was paused, so the held jump now goes
    // through.
    if (canJumpImmediately) {
      jumpOrWait();
    }
    // Set after the check, so the first onResume never jumps by itself.
    canJumpImmediately = true;
  }

  @Override
  public void setCityLocation(WeatherCityModel cityModel, double latitude, double longitude) {
    // A null city model returns without scheduling. The location listener schedules the jump after
    // saveLocation returns.
    if (cityModel == null) {
      return;
    }
    PositionInfoModel infoModel = new PositionInfoModel();
    infoModel.setCityId(cityModel.getCityid());
    String[] split = cityModel.getBelongto().split("/");
    // belongto is "/"-separated. With three parts, the city and district are parts 1 and 2.
    // With two they are parts 0 and 1. Anything else becomes the city with no district.
    if (split.length == 3) {
      // Example: "a/b/c" stores city b and district c, while "a/b" stores city a and district b.
      infoModel.setCity(split[1]);
      infoModel.setDistrict(split[2]);
    } else if (split.length == 2) {
      infoModel.setCity(split[0]);
      infoModel.setDistrict(split[1]);
    } else {
      infoModel.setCity(cityModel.getBelongto());
    }
    infoModel.setLatitude(latitude);
    infoModel.setLongitude(longitude);
    infoModel.setLocation(true);

    presenter.saveLocationInfo(infoModel);
    // The jumpScheduled guard makes the later scheduleJump call from the location listener a
    // no-op.
    scheduleJump();
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void showError() {

  }

  @Override
  public void reload() {

  }

  @Override
  public void showNormal() {

  }

  @Override
  public void showNetWorkError() {

  }

  @Override
  public void showErrorMsg(String errorMsg) {

  }
}
