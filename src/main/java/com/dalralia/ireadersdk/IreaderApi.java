/*
 * Static entry point that a host app uses to start the embedded reader and show its screens.
 * onCreate and attachBaseContext record the host Application and hand reader setup to TaskRunner,
 * logging any failure through LOG instead of throwing. The jump methods build URIs with UriFactory
 * and launch the reader's shelf activity in the host's own package. The fragment getters wrap a
 * NovelFragment picked by a "type" bundle entry, and only the store fragment is kept in
 * novelFragment for back presses and activity results.
 */
package com.dalralia.ireadersdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zhangyue.iReader.app.APP;
import com.zhangyue.iReader.app.IreaderApplication;
import com.zhangyue.iReader.thirdplatform.SdkManager;
import com.zhangyue.iReader.ui.fragment.BaseSupportFragment;
import com.zhangyue.iReader.ui.fragment.NovelFragment;
import com.zhangyue.iReader.ui.fragment.base.BaseFragment;

import task.TaskRunner;

import java.lang.reflect.Method;

import uri.UriFactory;

 public class IreaderApi {
	public static Activity hostActivity;
	public static Application baseApplication;
	/**
	 * Only getNovelBookStoreFragment fills this field, and onAppExit sets it back to null.
	 */
	public static NovelFragment novelFragment;




	/**
	 * sdk的初始化方法
	 */
	public static void onCreate(final Application application, final String pKey ) {
		baseApplication=application;
		 TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				try {
					 
					// The reader's application is set up before SdkManager receives the key. Any
					// Throwable is only logged, and LOG prints nothing unless LOG.enabled is true.
					IreaderApplication.getInstance().onCreate();//初始化SDK
					SdkManager.initSdk(pKey);
				} catch (Throwable e) {
					LOG.logThrowable(e);
				}
			}
		});




	}

	/**
	 * 通过反射将宿主的baseContext附加到阅读器的Application
	 */
	public static void attachBaseContext(final Application application) {
		baseApplication = application;
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// attach(Context) is not public on Application, so it is found by reflection
					// and made accessible. It is then invoked on the reader's application with the
					// host's base context, before initLife gets the host application.
					Method appMethod = Application.class.getDeclaredMethod("attach",new Class[] { Context.class });
					appMethod.setAccessible(true);
					appMethod.invoke(IreaderApplication.getInstance(),new Object[] { application.getBaseContext() });
					IreaderApplication.getInstance().initLife(application);
				} catch (Throwable e) {
					LOG.logThrowable(e);
				}
			}

		});


	}

	/**
	 * 退出应用后调用
	 */
	public static void onAppExit() {
		novelFragment=null;
		// APP.onAppExit runs only when APP reports that it was initialised.
		if(APP.isInited()){
			APP.onAppExit(true);

		}
	}

	/**
	 * 保存宿主Activity
	 */
	public static void setHostActivity(Context activity) {
		// A non-Activity context is ignored, and the earlier hostActivity stays.
		if (activity instanceof Activity){
			hostActivity=(Activity)activity;
		}
	}

	public static Application getBaseApplication() {
		return baseApplication;
	}

	public static Activity getHostActivity() {
		return hostActivity;
	}

	public static synchronized boolean openUrl(Context context, String url){
		// A null context or an empty url gives false. Any exception from startActivity, such as
		// when no app handles the URI, is printed and also gives false.
		if(context == null||TextUtils.isEmpty(url))
			return false;
		try
		{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	public static void jumpToBookShelf(Context context, int from){
		// The second argument to buildTabUri is 0 here for the shelf and 1 in jumpToBookStoreTab
		// for the store.
		startBookShelf(context, UriFactory.buildTabUri(from, 0));
	}


	/**
	 * 跳到阅读器书架
	 */
	public static void jumpToBookShelf(Context context){
		// The no-argument forms and the channel and read jumps all pass 100 as the from value.
		jumpToBookShelf(context, 100);
	}
	/**
	 * 跳到阅读器书城
	 */
	public static void jumpToBookStoreTab(Context context, int from){
		startBookShelf(context, UriFactory.buildTabUri(from, 1));
	}
	/**
	 * 跳到阅读器书城
	 */
	public static void jumpToBookStoreTab(Context context){
		jumpToBookStoreTab(context, 100);
	}


	public static void jumpToBookChannel(Context context, String key){
		startBookShelf(context, UriFactory.buildChannelUri(100, key));
	}
	/**
	 * 跳到阅读器打开指定书籍
	 */
	public static void jumpToReadBook(Context context, String bookId){
		startBookShelf(context, UriFactory.buildReadUri(bookId, 100));
	}
	public static BaseFragment getTargetFragment(){
		return novelFragment != null ? novelFragment.getContentFragment() : null;

	}


	/*
	* 获取书架的fragment
	* **/
	public static Fragment getNovelBookShelfFragment(){
		// Each call makes a new fragment, and unlike the store fragment it is not kept in
		// novelFragment.
		final Bundle bundle = new Bundle();
		bundle.putString("type", "bookShelf");
		return NovelFragment.newInstance(bundle);

	}

	/*
	* 获取书城页面
	* **/

	public static Fragment getNovelBookStoreFragment(){
		// The cached fragment is reused only while it has a content fragment; otherwise a new one
		// replaces it.
		if (novelFragment==null||novelFragment.getContentFragment()==null){
			final Bundle bundle = new Bundle();
			bundle.putString("type", "bookStore");
			novelFragment = NovelFragment.newInstance(bundle);
		}

		return novelFragment;
	}

	/*
	* 获取频道
	* **/
	public static Fragment getNovelChannelFragment(){
		return getNovelChannelFragment("ch_feature");

	}
	/*
	* 获取频道
	* **/
	public static Fragment getNovelChannelFragment(String key){
		final Bundle bundle = new Bundle();
		bundle.putString("type", "channel");
		bundle.putString("key", key);
		return NovelFragment.newInstance(bundle);

	}

	/*
	* 获取首页
	* **/

	public static Fragment getNovelMainFragment(){
		final Bundle bundle = new Bundle();
		bundle.putString("type", "main");
		return NovelFragment.newInstance(bundle);
	}

	public static void startIreader(Activity activity){
		Intent intent = new Intent();
		intent.setClassName(activity.getPackageName(),
				"com.zhangyue.iReader.bookshelf.ui.ActivityBookShelf");
		activity.startActivity(intent);
	}

	@TargetApi(Build.VERSION_CODES.DONUT)
	public static void startBookShelf(Context context, Uri uri){
		// A null context returns without starting anything, and a null uri starts the shelf
		// activity with no data.
		if (context == null)
			return;
		String packageName = context.getPackageName();
		Intent intent = new Intent();
		intent.setClassName(packageName, "com.zhangyue.iReader.bookshelf.ui.ActivityBookShelf");
		intent.setPackage(packageName);
		if (uri != null)
			intent.setData(uri);

		context.startActivity(intent);
	}

	public static boolean onBackPress() {
		if (novelFragment!=null){
			// When a store fragment is cached, its answer alone decides, and APP.getCurrFragment
			// is not asked.
			return novelFragment.handleBackPress();
		}else if(APP.getCurrFragment() != null && APP.getCurrFragment().onBackPress()){
			return true;
		}
		return  false;
	}



	public static void onActivityResult(int requestCode, int resultCode,
											  Intent data){
		// Results reach the reader only when a store fragment is cached; otherwise they are
		// dropped.
		if (novelFragment!=null){
			//转发给阅读器的Fragment
			novelFragment.onActivityResult(requestCode,resultCode,data);
		}
	}

}
