/*
 * Hosts the login screens: it goes full screen and immersive, builds a ChildContent container,
 * then either runs the OPPO channel login directly or sets up the configured third-party sign-in
 * clients and picks a first fragment from the saved login state. Each sign-in client is built once
 * in initThirdLogin, registered with ProxyManager for the fragments, and later fed activity
 * results here. The add-fragment helpers all place fragments into the same container id, and
 * onBackPressed relies on the "index_fragment" and "welcome_fragment" tags they are given.
 */
package com.talnora.os.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.huawei.EfunHmsEntrance;
import com.talnora.oppo.EfunOppoProxy;
import com.talnora.oppo.OppoLoginCallback;
import com.talnora.os.control.CaptchaManager;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.fragment.BaseFragment;
import com.talnora.os.ui.fragment.EfunLoginFragment;
import com.talnora.os.ui.fragment.EnterPhoneAccountFragment;
import com.talnora.os.ui.fragment.IndexFragment;
import com.talnora.os.ui.fragment.WelcomeFragment;
import com.talnora.os.ui.view.ChildContent;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.os.utils.EfunUIHelper;
import com.talnora.os.utils.ThirdSdkUtil;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;

import java.util.HashMap;

public class PageContainer extends FragmentActivity {
	/**
	 * Root view; every fragment transaction uses its layout id as the container.
	 */
	private ChildContent tabContent;
	/**
	 * The three client fields stay null unless initThirdLogin finds their configuration, and later
	 * null checks rely on that to skip unconfigured providers.
	 */
	private EfTwitterProxy efTwitterProxy;
	private GoogleSignIn googleSignIn;
	private EfunFacebookProxy efunFacebookProxy;
	
	private String fbId;
	private String twitterKey, twitterSecret;
	/**
	 * Only the OPPO path uses it, to finish the third-party login after OPPO returns an account.
	 */
	private final CaptchaManager captchaManager = new CaptchaManager();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects requestWindowFeature once
		// content has been set.
		setImmersiveFullScreen();
		// Multi-window mode exists only from API 24, so on older devices the ProxyManager flag is
		// never set here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (isInMultiWindowMode()) {
				ProxyManager.getInstance().setInMultiWindowMode(true);
			} else {
				ProxyManager.getInstance().setInMultiWindowMode(false);
			}
		}
		tabContent = new ChildContent(this, 789456);
		tabContent.setContentDescription("tabContent");
		setContentView(tabContent);
		// The OPPO channel skips the other sign-in clients and the first fragment; its own login
		// result decides whether this screen stays or closes.
		if (ThirdSdkUtil.isOppoChannel(PageContainer.this)) {
			oppoLogin();
			return;
		}
		initThirdLogin();
		showIndexFragment();

	}
	/**
	 * Chooses the first screen from the stored "login_status" and the last login type. Status 0 or
	 * 2 shows the index; otherwise a remembered or third-party login goes straight to the welcome
	 * screen.
	 */
	private void showIndexFragment() {
		String localLoginType = EfunHelper.getNativeLoginType(PageContainer.this);
		int status = EfunDatabase.getSimpleInteger(this, "Efun.db", "login_status");
		EfunLoginUtils.getInstance().initMacBindStatus(PageContainer.this);
		if (status == 0) {
			addFragment(new IndexFragment(), "index_fragment");
		} else if (status == 2) {
			addFragment(new IndexFragment(), "index_fragment");
		} else if (localLoginType.equals("efun") && !EfunLoginUtils.getInstance().isRememberEfPassword(PageContainer.this)) {
			EfunLogUtil.logD("efun no remember");
			addFragment(new IndexFragment(), "index_fragment");
			addFragmentWithAnimate(new EfunLoginFragment(), "efun_login_fragment");
		} else if (localLoginType.equals("phonelogin") && !EfunLoginUtils.getInstance().isRememberPhonePassword(PageContainer.this)) {
			EfunLogUtil.logD("phone no remember");
			addFragment(new IndexFragment(), "index_fragment");
			// The 3 is stored as "sign" in the fragment arguments by the int overload.
			addFragmentWithAnimate(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 3);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("loginType", localLoginType);
			// Kept off the back stack, so back never pops to an empty container; onBackPressed
			// finishes the screen instead.
			addFragmentNotAddToBackStack(new WelcomeFragment(), "welcome_fragment", bundle);
		}

	}

	/**
	 * Each provider is created only when its keys or SDK are present. It is handed to ProxyManager
	 * so fragments can start that login without a reference to this activity.
	 */
	private void initThirdLogin() {
		twitterKey = EfunResourceUtil.findStringByName(this, "twitter_API_KEY");
		twitterSecret = EfunResourceUtil.findStringByName(this, "twitter_API_SERCET");
		if (!TextUtils.isEmpty(twitterKey) && !TextUtils.isEmpty(twitterSecret)) {
			efTwitterProxy = new EfTwitterProxy();
			efTwitterProxy.initial(getApplicationContext(), twitterKey, twitterSecret);
			ProxyManager.getInstance().setEfTwitterProxy(efTwitterProxy);
		}
		fbId = EfunResourceUtil.findStringByName(this, "efunFBApplicationId");
		if (TextUtils.isEmpty(fbId) == false) {
			efunFacebookProxy = new EfunFacebookProxy(PageContainer.this);
			ProxyManager.getInstance().setEfunFacebookProxy(efunFacebookProxy);
		}
		if (ThirdSdkUtil.hasGoogle(PageContainer.this)) {
			googleSignIn = new GoogleSignIn(this);
			ProxyManager.getInstance().setGoogleSignIn(googleSignIn);
		}

	}

	/**
	 * On success the OPPO ssoid is sent as "thirdAccessToken" together with the region. On success
	 * of that request nothing happens here; either failure closes the screen through goBack.
	 */
	private void oppoLogin() {
		EfunOppoProxy.login(this, new OppoLoginCallback() {
			@Override
			public void onSuccess(String ssoid, String name, String region) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("thirdAccessToken", ssoid);
				map.put("opRegion", region);
				captchaManager.captchaThirdLogin(PageContainer.this, name, "oppo", "", "", map, new CaptchaManager.AlreadyLoginCallback() {

					@Override
					public void onSuccess() {
					}

					@Override
					public void onFailed(String code) {
						goBack();
					}
				});
			}

			@Override
			public void onFailed(String errMsg) {
				EfunLogUtil.logD(errMsg);
				goBack();
			}
		});

	}

	// OPPO登录失败后直接关闭本页面，并通知登录回调
	private void goBack() {
		// The callback is read before finish so the caller is told even when the activity is
		// already gone and finish is skipped.
		OnLoginCallback callback = ProxyManager.getInstance().getLoginCallback();
		if (EfunUIHelper.isActivityAlive(PageContainer.this)) {
			finish();
		}
		if (callback != null) {
			callback.onBackPressed();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (efTwitterProxy != null) {
			efTwitterProxy.onActivityResult(PageContainer.this, requestCode, resultCode, data);
		}
		if (googleSignIn != null) {
			googleSignIn.handleActivityResult(this, requestCode, resultCode, data);
		}
		if (efunFacebookProxy != null) {
			efunFacebookProxy.onActivityResult(PageContainer.this, requestCode, resultCode, data);
		}
		// vk登录回调
		if (ThirdSdkUtil.hasVk(PageContainer.this)) {
			VkManager.getInstance().vkOnActivityResult(requestCode, resultCode, data);
		}
		if (ThirdSdkUtil.isHmsChannel(this)) {
			EfunHmsEntrance.onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The Google client is signed out whenever this screen is destroyed, so the next opening
		// starts without that session.
		if (googleSignIn != null) {
			googleSignIn.signOut();
		}

		// The dialog is a static field shared by fragments, so it is dismissed here to keep it
		// from outliving this window.
		if (BaseFragment.dialog != null) {
			BaseFragment.dialog.dismiss();
		}
	}

	private void setImmersiveFullScreen() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置全屏
		this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// 系统UI变化时重新进入沉浸模式
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				}
			}
		});
	}

	// 添加Fragment自定义动画
	public void addFragmentWithAnimate(Fragment fragment, String tag) {
		// Replaces the current fragment and pushes an entry named by the tag.
		// commitAllowingStateLoss lets this run after the state is saved, but such a transaction
		// can be lost on restore.
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager != null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this, "fragment_enter_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_exit_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_enter_back"),
					EfunResourceUtil.findAnimIdByName(this, "fragment_exit_back"));
			fragmentTransaction.addToBackStack(tag);
			fragmentTransaction.replace(tabContent.getLayoutId(), fragment, tag);
			fragmentTransaction.commitAllowingStateLoss();

		}
	}

	// 直接添加Fragment不带动画
	public void addFragment(Fragment fragment, String tag) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.addToBackStack(tag);
		fragmentTransaction.replace(tabContent.getLayoutId(), fragment, tag);
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void addFragmentNotAddToBackStack(Fragment fragment, String tag, Bundle bundle) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager != null) {
			fragment.setArguments(bundle);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(tabContent.getLayoutId(), fragment, tag);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	// Fragment跳向Fragment，并回复Fragment的数据
	public void addFragmentForResult(Fragment oldFragment, Fragment newFragment, String tag, int flag) {
		// Request code 100 marks the new fragment as returning data to the old one through the
		// target-fragment link.
		newFragment.setTargetFragment(oldFragment, 100);
		FragmentManager fragmentManager = getSupportFragmentManager();
		Bundle bundle = new Bundle();
		bundle.putInt("sign", flag);
		newFragment.setArguments(bundle);
		if (fragmentManager != null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Pop enter animation is 0, so the old fragment reappears without animation while the
			// new one plays "fragment_out".
			fragmentTransaction.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this, "fragment_in"), EfunResourceUtil.findAnimIdByName(this, "fragment_no"), 0, EfunResourceUtil.findAnimIdByName(this, "fragment_out"));
			// The old fragment is hidden, not replaced, so its view and entered data survive until
			// the new one is popped.
			fragmentTransaction.hide(oldFragment);// 隐藏前一个Fragment
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.add(tabContent.getLayoutId(), newFragment, tag);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * The caller's bundle becomes the fragment arguments as given.
	 */
	public void addFragmentWithAnimate(Fragment fragment, String tag, Bundle bundle) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager != null) {
			fragment.setArguments(bundle);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this, "fragment_enter_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_exit_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_enter_back"),
					EfunResourceUtil.findAnimIdByName(this, "fragment_exit_back"));
			fragmentTransaction.addToBackStack(tag);
			fragmentTransaction.replace(tabContent.getLayoutId(), fragment, tag);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	public void addFragmentWithAnimate(Fragment fragment, String tag, int flag) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager != null) {
			// Builds a fresh bundle holding only the "sign" flag, unlike the Bundle overload.
			Bundle bundle = new Bundle();
			bundle.putInt("sign", flag);
			fragment.setArguments(bundle);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this, "fragment_enter_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_exit_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_enter_back"),
					EfunResourceUtil.findAnimIdByName(this, "fragment_exit_back"));
			fragmentTransaction.addToBackStack(tag);
			fragmentTransaction.replace(tabContent.getLayoutId(), fragment, tag);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	public void addFragmentWithAnimate(Fragment fragment, String tag, int flag, Bundle bundle) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager != null) {
			// Writes "sign" into the caller's bundle, so that bundle is changed for the caller
			// too.
			bundle.putInt("sign", flag);
			fragment.setArguments(bundle);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this, "fragment_enter_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_exit_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_enter_back"),
					EfunResourceUtil.findAnimIdByName(this, "fragment_exit_back"));
			fragmentTransaction.addToBackStack(tag);
			fragmentTransaction.replace(tabContent.getLayoutId(), fragment, tag);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	@Override
	public void onBackPressed() {
		Fragment indexFragment = getSupportFragmentManager().findFragmentByTag("index_fragment");
		Fragment welcomeFragment = getSupportFragmentManager().findFragmentByTag("welcome_fragment");
		if ((indexFragment != null && indexFragment.isVisible()) || (welcomeFragment != null && welcomeFragment.isVisible())) {
			OnLoginCallback callback = ProxyManager.getInstance().getLoginCallback();
			if (callback != null) {
				callback.onBackPressed();
			}
			finish();
		} else {
			getSupportFragmentManager().popBackStack();
		}

	}

}
