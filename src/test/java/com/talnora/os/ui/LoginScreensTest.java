/*
 * Walks the login screens inside PageContainer the way a player taps them, with ServerStandIn
 * answering. setUp sets four login types on ConfigServer and waits until EfunLoginPlatform has
 * taken them. open() starts a platform login on a bare activity and builds the PageContainer it
 * launched. Its callback records the result or the back press. The helpers all idle the main
 * looper: on() waits until the top visible fragment has the wanted type and returns its view;
 * click, back, expectToast and confirmDialog act and idle; loggedIn waits for the result and
 * checks the page finished.
 */
package com.talnora.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.ui.dialog.CaptchaAlertDialog;
import com.talnora.os.ui.fragment.*;
import com.talnora.os.ui.view.*;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;
import com.talnora.standin.ConfigServer;
import com.talnora.standin.LoginServer;
import com.talnora.standin.ServerStandIn;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screens through PageContainer, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
	/**
	 * The test application; accounts, saved values and resources are read through it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The PageContainer from the latest open(); top() reads its fragments.
	 */
	private PageContainer page;
	/**
	 * Kept so a test can drive the page through pause, stop and destroy.
	 */
	private ActivityController<PageContainer> pageController;
	/**
	 * Reset to null in each open() so loggedIn sees only the latest login.
	 */
	private LoginResultEntity result;
	private boolean backPressed;

	@Before
	public void setUp() {
		ServerStandIn.start();
		LoginServer.reset();
		// Order efun, mac, phonelogin, google; the index test expects the first three buttons in
		// that order.
		ConfigServer.setLoginTypes(new String[]{"efun", "1", ""}, new String[]{"mac", "2", ""},
				new String[]{"phonelogin", "3", ""}, new String[]{"google", "4", ""});
		ProxyManager.getInstance().setCs(false);
		EfunLoginPlatform.getInstance().init(app);
		// init applies the server's order asynchronously; waiting until efun is first keeps every
		// test on the server's order.
		waitUntil(() -> EfunLoginUtils.getInstance().getLoginOrderBeans().get(0).getLogintype().equals("efun"));
	}

	@After
	public void tearDown() {
		// ConfigServer and LoginServer are reset after each test so the next one starts from their
		// defaults.
		ConfigServer.reset();
		LoginServer.reset();
	}

	@Test
	public void indexShowsWaysInOrderHelpCenterAndBackEnds() {
		open();
		IndexView index = on(IndexFragment.class);
		ViewGroup mainRow = (ViewGroup) index.getBtnEfunLogin().getParent();
		assertEquals(0, mainRow.indexOfChild(index.getBtnEfunLogin()));
		assertEquals(1, mainRow.indexOfChild(index.getBtnMacLogin()));
		assertEquals(2, mainRow.indexOfChild(index.getBtnPhoneLogin()));
		assertNotNull(index.getBtnGoogle());
		// Google has a button and Facebook has none, since only the four types above were
		// configured.
		assertNull(index.getBtnFbLogin());

		click(index.getBtnProblem());
		HelpCenterView help = on(HelpCenterFragment.class);
		click(help.getBtnContact());
		ContactCsView contact = on(ContactCsFragment.class);
		// The contact text is the efun_cs_contact string resource looked up by name.
		assertEquals(app.getString(app.getResources().getIdentifier("efun_cs_contact", "string", app.getPackageName())),
				contact.getTvContact().getText().toString());
		// Back from contact returns to the help center; its login button leads to the bind-method
		// choice.
		back();
		click(this.<HelpCenterView>on(HelpCenterFragment.class).getBtnLogin());
		on(ChooseBindMethodFragment.class);
		back();
		back();
		on(IndexFragment.class);
		// Back on the index leaves the flow: the callback's onBackPressed fires and the page
		// finishes.
		back();
		assertTrue(backPressed);
		assertTrue(page.isFinishing());
	}

	@Test
	public void deviceAndThirdPartyLogin() {
		open();
		click(this.<IndexView>on(IndexFragment.class).getBtnMacLogin());
		loggedIn("mac");
		// the welcome page hands a device login over to the index page
		EfunLoginPlatform.getInstance().setLoginInfo(app, "s1", "Hero", "1", "1", "0");
		open();
		click(this.<WelcomeView>on(WelcomeFragment.class).getBtnLogin());
		loggedIn("mac");

		// After logout, open() starts on the index again.
		EfunLoginPlatform.getInstance().logout(app, () -> { });
		open();
		// The first Google sign-in is set to fail, so the page stays open; the second click logs
		// in.
		GoogleSignIn.setNextFails(true);
		IndexView index = on(IndexFragment.class);
		click(index.getBtnGoogle());
		assertFalse(page.isFinishing());
		click(index.getBtnGoogle());
		loggedIn("google");
		assertTrue(EfunDatabase.getSimpleString(app, "Efun.db", "google_id").startsWith("google_"));
	}

	@Test
	public void memberLoginRemembersPasswordAndCaptchaAfterFailures() {
		account("userName=knight01&password=secret01");
		open();
		click(this.<IndexView>on(IndexFragment.class).getBtnEfunLogin());
		EfunLoginView login = on(EfunLoginFragment.class);
		// An empty account field gives toast_empty_account before any request.
		expectToast(login.getBtnLogin(), "toast_empty_account");
		login.getEtAccount().setText("knight01");
		// Three wrong passwords each toast "wrong password"; the fourth try then needs the picture
		// captcha.
		for (int i = 0; i < 3; i++) {
			login.getEtPassword().setText("wrong0" + i);
			click(login.getBtnLogin());
			waitUntil(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
			// Reset so the next try waits for its own toast, not this one.
			ShadowToast.reset();
		}
		login.getEtPassword().setText("secret01");
		login.getSeRemember().setSelectorState(true);
		click(login.getBtnLogin());
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CaptchaAlertDialog && LoginServer.captchaCode() != null);
		CaptchaAlertDialog captcha = (CaptchaAlertDialog) ShadowDialog.getLatestDialog();
		// An empty code field gives toast_empty_verCode before the code is typed.
		expectToast(captcha.getBtnConfirm(), "toast_empty_verCode");
		captcha.getEtCode().setText(LoginServer.captchaCode());
		click(captcha.getBtnConfirm());
		loggedIn("efun");
		assertTrue(EfunLoginUtils.getInstance().isRememberEfPassword(app));
		// Index 1 of the saved info is the password, kept because remember was on.
		assertEquals("secret01", EfunHelper.getSavedEfunInfo(app)[1]);
	}

	@Test
	public void registrationNeedsTheAgreementBox() {
		open();
		click(this.<IndexView>on(IndexFragment.class).getBtnEfunLogin());
		click(this.<EfunLoginView>on(EfunLoginFragment.class).getBtnMember());
		EfunRegisterView register = on(EfunRegisterFragment.class);
		register.getEtAccount().setText("archer01");
		// "a!" breaks the password rule; the valid password then needs the agreement box.
		register.getEtPassword().setText("a!");
		expectToast(register.getBtnRegister(), "toast_password_rule");
		register.getEtPassword().setText("arrow001");
		expectToast(register.getBtnRegister(), "toast_user_agreement");
		click(register.getTvAgreement());
		// Agreeing on the agreement page returns to registration with the box ticked.
		click(this.<UserAgreementView>on(UserAgreementFragment.class).getBtnOk());
		register = on(EfunRegisterFragment.class);
		assertTrue(register.getIvAgree().isSelected());
		click(register.getBtnRegister());
		confirmDialog();
		loggedIn("efun");
		assertEquals("archer01", EfunHelper.getSavedEfunInfo(app)[0]);
	}

	@Test
	public void phoneRegistrationWithCodeAndCountryListThenPhoneLogin() {
		open();
		click(this.<IndexView>on(IndexFragment.class).getBtnPhoneLogin());
		EnterPhoneAccountView enter = on(EnterPhoneAccountFragment.class);
		click(enter.getSpinner().getEtCountryCode());
		CountryListView countries = on(CountryListFragment.class);
		// Item 1 of the list is the country with code 93.
		countries.getLv().performItemClick(null, 1, 1);
		enter = on(EnterPhoneAccountFragment.class);
		assertEquals("93", enter.getSpinner().getEtCountryCode().getText().toString());
		enter.getEtPhoneNumber().setText("700123456");
		click(enter.getBtnNext());
		PhoneRegisterView register = on(PhoneRegisterFragment.class);
		// Registering without a code gives toast_empty_verCode; the code button then has one sent
		// to 93-700123456.
		expectToast(register.getBtnRegister(), "toast_empty_verCode");
		click(register.getBtnVercode());
		waitUntil(() -> LoginServer.sentCode("93-700123456") != null);
		register.getEtVercode().setText(LoginServer.sentCode("93-700123456"));
		register.getEtPassword().setText("phone001");
		click(register.getIvAgree());
		click(register.getBtnRegister());
		confirmDialog();
		loggedIn("phonelogin");

		open();
		click(this.<IndexView>on(IndexFragment.class).getBtnPhoneLogin());
		// The number is still filled in, so Next goes to the password page showing "93-700123456".
		click(this.<EnterPhoneAccountView>on(EnterPhoneAccountFragment.class).getBtnNext());
		EnterPhonePasswordView password = on(EnterPhonePasswordFragment.class);
		assertEquals("93-700123456", password.getTvPhoneNumber().getText().toString());
		password.getEtPassword().setText("phone001");
		click(password.getBtnLogin());
		loggedIn("phonelogin");
		// an earlier phone login without a remembered password reopens on the phone page
		EfunLoginPlatform.getInstance().setLoginInfo(app, "s1", "Hero", "1", "1", "0");
		open();
		on(EnterPhoneAccountFragment.class);
	}

	@Test
	public void passwordRetrievalByEmailAndByPhone() {
		account("userName=mage0001&password=old00001&email=mage@example.com");
		open();
		click(this.<IndexView>on(IndexFragment.class).getBtnEfunLogin());
		EfunLoginView login = on(EfunLoginFragment.class);
		login.getEtAccount().setText("mage0001");
		click(login.getBtnPassword());
		click(this.<EnterEfunAccountView>on(EnterEfunAccountFragment.class).getBtnNext());
		// Email way: after retrieval the login page has the new password filled in, with remember
		// off.
		retrieve("mage@example.com", "new00001");
		login = on(EfunLoginFragment.class);
		assertEquals("new00001", login.getEtPassword().getText().toString());
		assertFalse(login.getSeRemember().getSelectorState());
		click(login.getBtnLogin());
		loggedIn("efun");

		// Asks for a phone code first, because registering that phone account needs it.
		post("registerVerifyCode", "phone=86-13800000000");
		account("phone=86-13800000000&password=old00002&phoneVCode=" + LoginServer.sentCode("86-13800000000"));
		// Saves the phone number as the last one used, so the phone page starts filled in.
		EfunHelper.savePhoneValuesByEfunDES(app, new String[]{"86", "13800000000", ""}, false);
		open();
		click(this.<IndexView>on(IndexFragment.class).getBtnPhoneLogin());
		click(this.<EnterPhoneAccountView>on(EnterPhoneAccountFragment.class).getBtnNext());
		click(this.<EnterPhonePasswordView>on(EnterPhonePasswordFragment.class).getBtnPassword());
		retrieve("86-13800000000", "new00002");
		EnterPhonePasswordView phone = on(EnterPhonePasswordFragment.class);
		assertEquals("new00002", phone.getEtPassword().getText().toString());
		click(phone.getBtnLogin());
		loggedIn("phonelogin");
	}

	@Test
	public void changePasswordReturnsToLoginWithTheNewPassword() {
		account("userName=rogue001&password=old00003");
		open();
		click(this.<IndexView>on(IndexFragment.class).getBtnProblem());
		click(this.<HelpCenterView>on(HelpCenterFragment.class).getBtnForget());
		click(this.<ChooseBindMethodView>on(ChooseBindMethodFragment.class).getBtnEfun());
		EnterEfunAccountView enter = on(EnterEfunAccountFragment.class);
		enter.getEtAccount().setText("rogue001");
		click(enter.getBtnNext());
		ChangePasswordView change = on(ChangePasswordFragment.class);
		assertEquals("rogue001", change.getTvAccount().getText().toString());
		change.getEtOldPassword().setText("old00003");
		change.getEtNewPassword().setText("new-0003");
		// "new-0003" breaks the password rule; "new00003" passes.
		expectToast(change.getBtnCommit(), "toast_password_rule");
		change.getEtNewPassword().setText("new00003");
		click(change.getBtnCommit());
		EfunLoginView login = on(EfunLoginFragment.class);
		// After the change the login page opens with the new password filled in.
		assertEquals("new00003", login.getEtPassword().getText().toString());
		click(login.getBtnLogin());
		loggedIn("efun");
	}

	@Test
	public void bindEmailShowsTheBindInfo() {
		account("userName=monk0001&password=pass0001");
		open();
		click(this.<IndexView>on(IndexFragment.class).getBtnProblem());
		click(this.<HelpCenterView>on(HelpCenterFragment.class).getBtnLogin());
		click(this.<ChooseBindMethodView>on(ChooseBindMethodFragment.class).getBtnEfun());
		EfunLoginMessageView message = on(EfunLoginMessageFragment.class);
		message.getEtAccount().setText("monk0001");
		click(message.getBtnLogin());
		BindEmailView bind = on(BindEmailFragment.class);
		// An empty email field gives toast_empty_email before a code is asked for.
		expectToast(bind.getBtnVercode(), "toast_empty_email");
		bind.getEtEmail().setText("monk@example.com");
		click(bind.getBtnVercode());
		waitUntil(() -> LoginServer.sentCode("monk@example.com") != null);
		bind.getEtVercode().setText(LoginServer.sentCode("monk@example.com"));
		bind.getEtPassword().getEt().setText("pass0001");
		click(bind.getBtnConfirmBind());
		ShowBindInfoView info = on(ShowBindInfoFragment.class);
		assertEquals("monk0001", info.getTvAccount().getText().toString());
		assertEquals("monk@example.com", info.getTvEmail().getText().toString());
		// OK on the bind info returns to the index.
		click(info.getBtnOk());
		on(IndexFragment.class);
	}

	@Test
	public void guestUpgradesToMemberAccountOrPhone() {
		open();
		click(this.<IndexView>on(IndexFragment.class).getBtnProblem());
		click(this.<HelpCenterView>on(HelpCenterFragment.class).getBtnBind());
		click(this.<ChooseBindMethodView>on(ChooseBindMethodFragment.class).getBtnEfun());
		BindEfunAccountView bind = on(BindEfunAccountFragment.class);
		bind.getEtAccount().setText("1guest");
		bind.getEtPassword().setText("guest001");
		// "1guest" breaks the account rule; "guest001" passes.
		expectToast(bind.getBtnConfirm(), "toast_account_rule");
		bind.getEtAccount().setText("guest001");
		click(bind.getBtnConfirm());
		confirmDialog();
		loggedIn("efun");

		open();
		click(this.<IndexView>on(IndexFragment.class).getBtnProblem());
		click(this.<HelpCenterView>on(HelpCenterFragment.class).getBtnBind());
		click(this.<ChooseBindMethodView>on(ChooseBindMethodFragment.class).getBtnPhone());
		EnterPhoneAccountView enter = on(EnterPhoneAccountFragment.class);
		enter.getSpinner().getEtCountryCode().setText("7");
		enter.getEtPhoneNumber().setText("9001234567");
		click(enter.getBtnNext());
		PhoneUpgradeView upgrade = on(PhoneUpgradeFragment.class);
		upgrade.getEtPassword().setText("guest002");
		expectToast(upgrade.getBtnRegister(), "toast_empty_verCode");
		// Before any request the code button reads "Get code(60)".
		assertEquals("Get code(60)", upgrade.getBtnVercode().getTv().getText().toString());
		click(upgrade.getBtnVercode());
		waitUntil(() -> LoginServer.sentCode("7-9001234567") != null);
		upgrade.getEtVercode().setText(LoginServer.sentCode("7-9001234567"));
		click(upgrade.getBtnRegister());
		confirmDialog();
		loggedIn("phonelogin");
	}

	@Test
	public void earlierLoginShowsWelcomeWhoseCountdownLogsInAndSwitchReturnsToIndex() {
		account("userName=druid001&password=leaf0001");
		// Saved account and password plus the stored type efun make the next open() show the
		// welcome page.
		EfunHelper.saveValuesByEfunDES(app, new String[]{"druid001", "leaf0001"}, true);
		EfunResConfiguration.storeLoginType(app, "efun");
		EfunLoginPlatform.getInstance().setLoginInfo(app, "s1", "Hero", "1", "1", "0");
		open();
		WelcomeView welcome = on(WelcomeFragment.class);
		assertTrue(welcome.getTvWelcome().getText().toString().contains("druid001"));
		// Five seconds of looper time run the countdown out, which logs in.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		loggedIn("efun");

		// leaving the page stops its countdown
		open();
		TextView countdown = this.<WelcomeView>on(WelcomeFragment.class).getTvCountdown();
		String shown = countdown.getText().toString();
		back();
		// The page is paused, stopped and destroyed; the text saved before must not change over
		// the next five seconds.
		pageController.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(shown, countdown.getText().toString());

		open();
		click(this.<WelcomeView>on(WelcomeFragment.class).getBtnSwitch());
		on(IndexFragment.class);
		// After switch, Efun.db's login_status holds 2.
		assertEquals(2, EfunDatabase.getSimpleInteger(app, "Efun.db", "login_status"));
		back();
		assertTrue(backPressed);
	}

	@Test
	public void welcomeWithoutTheSavedVkIdFallsBackToTheIndex() {
		// The stored type vk has no saved id; after the countdown the page falls back to the
		// index.
		EfunResConfiguration.storeLoginType(app, "vk");
		EfunLoginPlatform.getInstance().setLoginInfo(app, "s1", "Hero", "1", "1", "0");
		open();
		on(WelcomeFragment.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		on(IndexFragment.class);
	}

	// Password retrieval: the way's button, a code to it, then the new password.
	private void retrieve(String phoneOrEmail, String newPassword) {
		ViewGroup ways = this.<PasswordRetrievalMethodView>on(PasswordRetrievalMethodFragment.class).getContainer();
		// Exactly one retrieval way is offered for the account; its button is clicked.
		assertEquals(1, ways.getChildCount());
		click(ways.getChildAt(0));
		PasswordRetrievalView retrieval = on(PasswordRetrievalFragment.class);
		expectToast(retrieval.getBtnCommit(), "toast_empty_verCode");
		click(retrieval.getBtnVercode());
		// The code the server sent to that email or phone is typed in, then the new password is
		// committed and the dialog confirmed.
		waitUntil(() -> LoginServer.sentCode(phoneOrEmail) != null);
		retrieval.getEtVercode().setText(LoginServer.sentCode(phoneOrEmail));
		retrieval.getEtPassword().setText(newPassword);
		click(retrieval.getBtnCommit());
		confirmDialog();
	}

	private void open() {
		result = null;
		backPressed = false;
		// A fresh bare activity each time; the login call starts PageContainer from it.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		EfunLoginPlatform.getInstance().login(game, new OnLoginCallback() {
			public void onSuccess(LoginResultEntity entity) {
				result = entity;
			}

			public void onBackPressed() {
				backPressed = true;
			}
		});
		Intent intent = shadowOf(game).getNextStartedActivity();
		// setup() runs the page through create, start and resume so its first fragment is added.
		pageController = Robolectric.buildActivity(PageContainer.class, intent).setup();
		page = pageController.get();
	}

	private static void account(String form) {
		post("register", form);
	}

	private static void post(String path, String form) {
		// Posts the form directly to the server's user endpoint, outside the screens, to set
		// accounts up.
		HttpRequest.post(ServerStandIn.BASE + "user/" + path + ".shtml", form.getBytes(StandardCharsets.UTF_8), false);
	}

	// The view of the visible page once it is of that type
	@SuppressWarnings("unchecked")
	private <T extends View> T on(Class<? extends Fragment> type) {
		// Waits until the top visible fragment has the given type; the unchecked cast is up to the
		// caller.
		waitUntil(() -> type.isInstance(top()));
		return (T) top().getView();
	}

	private Fragment top() {
		// Searches from the end of the fragment list, so the last added visible fragment counts as
		// the top one.
		List<Fragment> fragments = page.getSupportFragmentManager().getFragments();
		for (int i = fragments.size() - 1; i >= 0; i--) {
			if (fragments.get(i).isVisible()) {
				return fragments.get(i);
			}
		}
		// null when no fragment is visible, so type.isInstance fails and on() keeps waiting.
		return null;
	}

	private void loggedIn(String loginType) {
		waitUntil(() -> result != null);
		assertEquals(loginType, result.getLoginType());
		// A finished login also finishes the page.
		assertTrue(page.isFinishing());
	}

	private void confirmDialog() {
		// Waits until an AlertDialog is both the latest dialog and showing, then presses its
		// positive button.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
		dialog.dismiss();
	}

	private void expectToast(View view, String key) {
		// The reset means the toast checked is the one this click caused.
		ShadowToast.reset();
		click(view);
		// The expected text is the string resource named key.
		assertEquals(EfunHelper.getString(app, key), ShadowToast.getTextOfLatestToast());
	}

	private void back() {
		page.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks after each idle and fails by assertion if the check is still false after 10 s,
	 * sleeping 10 ms between tries.
	 */
	private static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
