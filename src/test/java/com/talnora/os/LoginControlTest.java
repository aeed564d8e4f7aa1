/*
 * Drives RequestManager, CaptchaManager and EfunLoginPlatform against ServerStandIn without any
 * screens. setUp resets LoginServer and ConfigServer and starts a platform login on a bare
 * activity, whose callback collects each LoginResultEntity in logins. The tests then register, log
 * in, fail logins until captchas are needed, change the server's login switch, or verify tokens.
 * Every wait goes through await, which idles the main looper so that answers posted from request
 * threads are delivered.
 */
package com.talnora.os;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.kingdom.login.LoginVerifyTask;
import com.talnora.os.bean.LoginOrderBean;
import com.talnora.os.callback.LoginCallback;
import com.talnora.os.callback.RegisterCallback;
import com.talnora.os.callback.ThirdLoginCallback;
import com.talnora.os.control.CaptchaManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.dialog.BehaviorCaptchaDialog;
import com.talnora.os.ui.dialog.CaptchaAlertDialog;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;
import com.talnora.standin.ConfigServer;
import com.talnora.standin.LoginServer;
import com.talnora.standin.ServerStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login requests, the login switch and token checks against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginControlTest {
	/**
	 * Filled by the platform login callback from setUp; tests count it to know a login finished.
	 */
	private final List<LoginResultEntity> logins = new ArrayList<>();
	private Context app;
	private Activity game;

	@Before
	public void setUp() {
		ServerStandIn.start();
		LoginServer.reset();
		ConfigServer.reset();
		app = RuntimeEnvironment.getApplication();
		game = activity();
		// This login opens the PageContainer page (checked in the first test) and registers the
		// callback all later logins report to.
		EfunLoginPlatform.getInstance().login(game, new OnLoginCallback() {
			public void onSuccess(LoginResultEntity entity) {
				logins.add(entity);
			}

			public void onBackPressed() {
			}
		});
	}

	@Test
	public void registerThenLoginReachesTheLoginCallback() {
		assertEquals(PageContainer.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		register("knight01", "secret01");
		Boolean[] exists = new Boolean[2];
		// Two lookups: the registered name is taken, a new one is not.
		RequestManager.checkAccountExistence(app, "knight01", taken -> exists[0] = taken);
		RequestManager.checkAccountExistence(app, "squire02", taken -> exists[1] = taken);
		await(() -> exists[0] != null && exists[1] != null);
		assertTrue(exists[0]);
		assertFalse(exists[1]);

		Activity page = activity();
		// A direct login with no captcha; the callback fails the test if any captcha is asked for,
		// and success shows up in logins.
		RequestManager.efunLogin(page, "knight01", "secret01", "", "", true, new LoginCallback() {
			public void onSuccess() {
			}

			public void onNeedCaptcha() {
				fail("captcha");
			}

			public void onNeedBehaviorCaptcha(String callbackUrl) {
				fail("behaviour captcha");
			}
		});
		await(() -> logins.size() == 1);
		assertEquals("efun", logins.get(0).getLoginType());
		assertEquals("login", logins.get(0).getEvent());
		assertFalse(logins.get(0).getSessionToken().isEmpty());
		// The login finishes the page activity it was given.
		assertTrue(page.isFinishing());
		// The count is 2 after register plus one login.
		assertEquals(2, EfunLoginUtils.getInstance().getLoginCount(app));
		assertTrue(EfunLoginUtils.getInstance().isRememberEfPassword(app));
	}

	@Test
	public void fiveFailuresNeedTheBehaviourCaptchaWhosePageAnswersTheSessionId() {
		register("knight01", "secret01");
		Activity page = activity();
		CaptchaManager captchaManager = new CaptchaManager();
		// Tries 1 to 5 use a wrong password and try 6 the right one; tries 4 to 6 first pass the
		// picture captcha, and after the last one the behaviour captcha appears.
		for (int i = 1; i <= 6; i++) {
			int toasts = ShadowToast.shownToastCount();
			captchaManager.captchaLogin(page, "knight01", i < 6 ? "wrong" : "secret01", false);
			if (i > 3) {
				// from the fourth try on, each login first passes the picture captcha
				await(() -> ShadowDialog.getLatestDialog() instanceof CaptchaAlertDialog && LoginServer.captchaCode() != null);
				CaptchaAlertDialog dialog = (CaptchaAlertDialog) ShadowDialog.getLatestDialog();
				dialog.getEtCode().setText(LoginServer.captchaCode());
				dialog.getBtnConfirm().performClick();
			}
			if (i < 6) {
				// A toast count above the one saved before the try means this try's toast, not an
				// earlier one.
				await(() -> ShadowToast.shownToastCount() > toasts && "wrong password".equals(ShadowToast.getTextOfLatestToast()));
			}
		}
		await(() -> ShadowDialog.getLatestDialog() instanceof BehaviorCaptchaDialog);
		WebView web = ((BehaviorCaptchaDialog) ShadowDialog.getLatestDialog()).getWebView();
		// the check page's link carries the session id; following it answers the dialog
		String html = HttpRequest.post(shadowOf(web).getLastLoadedUrl(), new byte[0], false);
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		assertTrue(link.find());
		// No login before the link is followed; following it is what produces the login.
		assertTrue(logins.isEmpty());
		// Passing the link to the dialog's WebViewClient stands for the page navigating there,
		// which answers the captcha.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
		await(() -> logins.size() == 1);
		assertEquals("efun", logins.get(0).getLoginType());
	}

	@Test
	public void serverLoginSwitchReplacesTheLocalOrder() {
		String version = EfunLocalUtil.getVersionCode(app);
		// Server list: mac with third field "0," plus this build's version, efun with "1" plus it;
		// only efun is kept.
		ConfigServer.setLoginTypes(new String[]{"mac", "1", "0," + version}, new String[]{"efun", "3", "1" + version});
		EfunLoginUtils utils = EfunLoginUtils.getInstance();
		EfunLoginPlatform.getInstance().init(app);
		List<LoginOrderBean> local = utils.getLoginOrderBeans();
		assertEquals("mac", local.get(0).getLogintype());
		// init swaps in a new list when the server answers, so a different object (checked with
		// !=) means the answer was applied.
		await(() -> utils.getLoginOrderBeans() != local);
		assertArrayEquals(new String[]{"efun"}, types(utils.getLoginOrderBeans()));
	}

	@Test
	public void unreadableServerLoginSwitchKeepsTheLocalOrderAndUntypedEntriesAreDropped() {
		EfunLoginUtils utils = EfunLoginUtils.getInstance();
		// A bare string and an empty object are both unusable switches; each time the local order
		// must stay as it was.
		for (JsonElement login : new JsonElement[]{new JsonPrimitive("efun,mac"), new JsonObject()}) {
			ConfigServer.setSwitch("login", login);
			EfunLoginPlatform.getInstance().init(app);
			List<LoginOrderBean> local = utils.getLoginOrderBeans();
			await(() -> utils.getLoginOrderBeans() != local);
			assertArrayEquals(types(local), types(utils.getLoginOrderBeans()));
		}
		// An entry whose type is null is dropped; only efun remains.
		ConfigServer.setLoginTypes(new String[]{null, "1", ""}, new String[]{"efun", "2", ""});
		EfunLoginPlatform.getInstance().init(app);
		List<LoginOrderBean> local = utils.getLoginOrderBeans();
		await(() -> utils.getLoginOrderBeans() != local);
		assertArrayEquals(new String[]{"efun"}, types(utils.getLoginOrderBeans()));
	}

	@Test
	public void deviceLoginsAreCountedAndTheirTokenVerifies() {
		for (int i = 1; i <= 2; i++) {
			// Both tries log in with the device's UUID; the first answers as a register and the
			// second as a login.
			RequestManager.efunThirdLogin(activity(), "mac", EfunLocalUtil.getEfunUUid(app), "", "", "", "",
					new ThirdLoginCallback() {
						public void onSuccess() {
						}

						public void onNeedCaptcha() {
							fail("captcha");
						}

						public void onNeedBehaviorCaptcha(String callbackUrl) {
							fail("behaviour captcha");
						}

						public void onFailed(String msg) {
							fail(msg);
						}
					});
			// Copy into an effectively final local so the lambda can read this pass's count.
			int count = i;
			await(() -> logins.size() == count);
		}
		assertEquals("register", logins.get(0).getEvent());
		assertEquals("mac", logins.get(1).getLoginType());
		// The device-login counter in Efun.db and the general login count both reach 2.
		assertEquals(2, EfunDatabase.getSimpleInteger(app, "Efun.db", "mac_login_count"));
		assertEquals(2, EfunLoginUtils.getInstance().getLoginCount(app));

		String[] answer = new String[1];
		// The second login's session token must verify into data with non-empty userId,
		// accessToken, sign and timestamp.
		LoginVerifyTask.verify(app, logins.get(1).getSessionToken(), result -> answer[0] = result);
		await(() -> answer[0] != null);
		JsonObject data = JsonParser.parseString(answer[0]).getAsJsonObject().getAsJsonObject("data");
		for (String key : new String[]{"userId", "accessToken", "sign", "timestamp"}) {
			assertFalse(key, data.get(key).getAsString().isEmpty());
		}
	}

	/**
	 * Registers through RequestManager and waits for the entity; any captcha request fails the
	 * test.
	 */
	private void register(String name, String password) {
		LoginResultEntity[] registered = new LoginResultEntity[1];
		RequestManager.efunRegister(app, name, password, "", new RegisterCallback() {
			public void onSuccess(LoginResultEntity entity) {
				registered[0] = entity;
			}

			public void onNeedCaptcha() {
				fail("captcha");
			}

			public void onNeedBehaviorCaptcha(String callbackUrl) {
				fail("behaviour captcha");
			}
		});
		await(() -> registered[0] != null);
		assertFalse(registered[0].getSessionToken().isEmpty());
	}

	/**
	 * A bare activity started and resumed; logins and captcha dialogs need an Activity to run on.
	 */
	private static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static String[] types(List<LoginOrderBean> beans) {
		String[] types = new String[beans.size()];
		for (int i = 0; i < types.length; i++) {
			types[i] = beans.get(i).getLogintype();
		}
		return types;
	}

	// Runs the main looper until done, for up to 10 s
	private static void await(BooleanSupplier done) {
		// Unlike KingdomTestBase's await, this checks before idling and fails by assertion when
		// the 10 s deadline passes.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
