package com.talnora.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.common.ShadowGameBindingClass;
import com.talnora.kingdom.gp.sea.BootActivity;
import com.talnora.kingdom.gp.sea.MainActivity;
import com.talnora.kingdom.login.LoginVerifyTask;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.utils.EfunHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * (surefire's default includes leave it out of the plain test run). It stands in for a device: it
 * starts the server stand-in, launches BootActivity, follows it to MainActivity, and, as the engine
 * would, calls MainActivity.clientSignAutoLoginCheck, which calls up the login page. It saves the
 * screen (the login page over the game surface) to target/start-screen.png, logs in on the page
 * with the device login, verifies the session token and hands the token data to
 * MainActivity.clientEfunAccountLogin as the engine would, and prints what the game received.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ServerStandIn.start();
		ShadowGameBindingClass.clear();
		BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
		Intent mainIntent = shadowOf(boot).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		System.out.println("BootActivity started " + mainIntent.getComponent().getShortClassName());

		MainActivity.clientSignAutoLoginCheck(0);
		idle();
		Intent loginIntent = shadowOf(main).getNextStartedActivity();
		PageContainer page = Robolectric.buildActivity(PageContainer.class, loginIntent).setup().get();
		final String deviceLogin = EfunHelper.getString(page, "mac_login");
		View button = null;
		for (long end = System.currentTimeMillis() + 10000; button == null && System.currentTimeMillis() < end; ) {
			idle();
			button = find(page.getWindow().getDecorView(), deviceLogin);
		}
		if (button == null) {
			throw new AssertionError("the login page shows no device login");
		}
		File shot = new File("target/start-screen.png");
		save(shot, main, page);
		System.out.println("login page over the game surface saved to " + shot.getAbsolutePath());

		// the device login; the button is the text's parent
		((View) button.getParent()).performClick();
		ShadowGameBindingClass.Call signIn = waitFor("clientSignAutoLoginCheck");
		final String token = (String) signIn.args.get(1);
		LoginVerifyTask.verify(main, token, new LoginVerifyTask.CallBack() {
			@Override
			public void success(String result) {
				MainActivity.clientEfunAccountLogin(result);
			}
		});
		waitFor("clientEfunAccountLoginReceive");
		System.out.println("The game received:");
		for (ShadowGameBindingClass.Call call : ShadowGameBindingClass.getCalls()) {
			System.out.println("  " + call);
		}
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(20);
	}

	private static ShadowGameBindingClass.Call waitFor(String name) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
			idle();
			ShadowGameBindingClass.Call call = ShadowGameBindingClass.last(name);
			if (call != null) {
				return call;
			}
		}
		throw new AssertionError("the game received no " + name + ": " + ShadowGameBindingClass.getCalls());
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// each window drawn over the one below it
	private static void save(File file, Activity... windows) throws Exception {
		View bottom = windows[0].getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (Activity activity : windows) {
			activity.getWindow().getDecorView().draw(canvas);
		}
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
