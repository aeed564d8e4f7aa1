/*
 * Calls MainActivity's static bridge methods as the engine does and checks each answer on top of
 * the game KingdomTestBase starts. A test calls a static client… method, then reads the result
 * from one of several places: binding calls recorded by ShadowGameBindingClass through received(),
 * tracking events SdkServer got through event(), started intents, logs, stored preferences, or the
 * store's recorded queries. Tests that track or pay set a uid on main first, because that uid
 * comes back as userId.
 */
package com.talnora.kingdom.gp.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.game.common.DeviceUuidFactory;
import com.game.common.ShadowGameBindingClass;
import com.talnora.appcomment.AppCommentActivity;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.googlepay.billing.GooglePlayStore;
import com.talnora.kingdom.KingdomTestBase;
import com.talnora.kingdom.login.LoginVerifyTask;
import com.talnora.kingdom.role.RoleLoginListener;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import epd.module.FragmentContainerActivity;
import epd.module.RechargeWebFragment;

/**
 * MainActivity's static bridge, called as the engine calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityBridgeTest extends KingdomTestBase {

    @Test
    public void signInThenAccountLoginWithTheServersTokenData() throws Exception {
        // Sign-in with 0 opens the login page; deviceLogin drives it, and the answer arrives as
        // clientSignInReceive.
        MainActivity.clientSignIn(0);
        deviceLogin();
        List<Object> signIn = received("clientSignInReceive").args;
        // Arguments 0, 2 and 3 are checked; argument 1 is the token, which is handed to verify
        // below.
        assertEquals(Arrays.<Object>asList(1000, true, 0), Arrays.asList(signIn.get(0), signIn.get(2), signIn.get(3)));

        // the engine verifies the token and hands its data back
        final String[] tokenData = new String[1];
        // verify answers on a callback, so await idles the looper until the token data is stored.
        LoginVerifyTask.verify(main, (String) signIn.get(1), result -> tokenData[0] = result);
        await(() -> tokenData[0] != null);
        MainActivity.clientEfunAccountLogin(tokenData[0]);
        String uid = (String) received("clientEfunAccountLoginReceive").args.get(0);
        // The same uid has to reach MainActivity, the SDK's resource configuration and the stored
        // login response JSON.
        assertEquals(uid, main.getUid());
        assertEquals(uid, EfunResConfiguration.getCurrentEfunUserId(main));
        assertTrue(EfunLoginHelper.fetchLoginReponse(main).contains("\"userid\":\"" + uid + "\""));

        // malformed token data: the uid stays
        MainActivity.clientEfunAccountLogin("{\"data\":{\"userId\":1}");
        // received waits for the fail answer; the uid check after it shows the bad data changed
        // nothing.
        received("clientEfunAccountLoginReceiveFail");
        assertEquals(uid, main.getUid());
    }

    @Test
    public void autoLoginAndSignOutAndCancel() throws Exception {
        MainActivity.clientSignAutoLoginCheck(0);
        deviceLogin();
        // Auto-login check answers under the same name it was called with; argument 0 is 1000 and
        // argument 2 is true, as for sign-in.
        List<Object> check = received("clientSignAutoLoginCheck").args;
        assertEquals(1000, check.get(0));
        assertEquals(true, check.get(2));

        MainActivity.clientSignOut();
        received("clientSignOutReceive");
        // Clearing drops the first sign-out answer, so the next received() passes only if cancel
        // sends its own.
        ShadowGameBindingClass.clear();
        MainActivity.clientSignCancel();
        received("clientSignOutReceive");
    }

    @Test
    public void deviceInfoAndUuid() throws Exception {
        MainActivity.clientUuid();
        // One clientUuid call yields two binding answers, the device info list and the uuid; the
        // uuid must equal what a new DeviceUuidFactory for main returns.
        assertEquals(Arrays.<Object>asList("Live", 10013, "1.00.13", "1.0.0", ""), received("clientDeviceInfoReceive").args);
        assertEquals(new DeviceUuidFactory(main).getDeviceUuid().toString(), received("clientUuidReceive").args.get(0));
    }

    @Test
    public void heroLoginTypesAndLogout() throws Exception {
        // The uid set here comes back as userId in the tracking event.
        main.setUid("4711");
        // Type 0 sends roleLogin and adds the platform button but leaves the role-login flag
        // false; type 1 below sends createdRole and sets it.
        MainActivity.clientEfunHeroLoginData(0, "h0", "Hero", "3", "s1", "Server 1", "0");
        assertEquals("4711", event("roleLogin", "h0").get("userId"));
        assertNotNull(main.getWindow().getDecorView().findViewWithTag("efun_platform_button"));
        assertFalse(RoleLoginListener.mIsRoleLogined);

        MainActivity.clientEfunHeroLoginData(1, "h1", "Hero", "1", "s1", "Server 1", "0");
        assertEquals("Server 1", event("createdRole", "h1").get("serverName"));
        assertTrue(RoleLoginListener.mIsRoleLogined);

        // Logout sends roleLogout and removes the button the role login added.
        MainActivity.clientEfunHeroLoginOut("h1", "Hero", "1", "s1", "Server 1", "0");
        event("roleLogout", "h1");
        assertNull(main.getWindow().getDecorView().findViewWithTag("efun_platform_button"));
    }

    @Test
    public void commentPopupOpensForTheConfiguredHeroLevel() throws Exception {
        // After this the comment switch shows the popup at level 10.
        configureCommentPopup();
        MainActivity.clientEfunSDKContents(1, "h1", "Hero", "3", "s1", "Server 1", "0");
        // Level "3" is below the switch's 10, so no page starts; level "10" starts
        // AppCommentActivity with the role id in its url.
        assertNull(shadowOf(main).getNextStartedActivity());
        MainActivity.clientEfunSDKContents(1, "h1", "Hero", "10", "s1", "Server 1", "0");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AppCommentActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("app_comment_url").contains("roleId=h1"));
    }

    @Test
    public void languageCodes() {
        // Codes and expected languages pair by index; 0, 2 and 11 all give en_US, and 1 and 8 give
        // zh_CH.
        int[] codes = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        String[] languages = {"en_US", "zh_CH", "en_US", "es_ES", "pt_PT", "ru_RU", "de_DE", "fr_FR", "zh_CH", "th_TH", "tr_TR", "en_US"};
        for (int i = 0; i < codes.length; i++) {
            MainActivity.clientEfunLanguage(codes[i]);
            assertEquals(languages[i], EfunResConfiguration.getSDKLanguage(main));
        }
    }

    @Test
    public void trackingReachesTheServer() throws Exception {
        main.setUid("4711");
        // The uid argument and the uid set on main are both 4711, and the levelUp event must carry
        // it as userId.
        MainActivity.clientAdjustEventTW(0, "4711", "h2", "Hero", "7", "s2", "Server 2", "levelUp", "", "");
        assertEquals("4711", event("levelUp", "h2").get("userId"));
    }

    @Test
    public void priceSyncInBatchesOfTen() throws Exception {
        GooglePlayStore store = GooglePlayStore.getInstance();
        // The store keeps its queries across tests, so only queries past this index are compared.
        int queriesBefore = store.getQueries().size();
        List<String> ids = new ArrayList<String>();
        MainActivity.clientShopListUpdateStart();
        for (int i = 0; i < 23; i++) {
            // the last one is the store's product, the others it does not know
            ids.add(i < 22 ? "gem." + i : "com.sdk.2usd");
            MainActivity.clientShopListUpdate(ids.get(i));
        }
        MainActivity.clientShopListUpdateEnd();
        // clientLoginStartReceive is the signal that every batch was answered.
        received("clientLoginStartReceive");
        // three store queries (10, 10, 3) before the game is told to go on
        assertEquals(Arrays.asList(ids.subList(0, 10), ids.subList(10, 20), ids.subList(20, 23)),
                store.getQueries().subList(queriesBefore, store.getQueries().size()));
        // Only two binding calls: a price for the one product the store knows, then the go-on
        // signal with 1. The 22 unknown ids get no price answer.
        List<ShadowGameBindingClass.Call> calls = ShadowGameBindingClass.getCalls();
        assertEquals(2, calls.size());
        // "1990000" is the US$1.99 price times 1,000,000.
        assertEquals(Arrays.<Object>asList("com.sdk.2usd", "inapp", "US$1.99", "2 USD pack", "Gems for 2 USD", "1990000", "USD"),
                calls.get(0).args);
        assertEquals(Collections.<Object>singletonList(1), calls.get(1).args);

        // an empty list goes straight on
        ShadowGameBindingClass.clear();
        // Start followed straight by End queries nothing, and clientLoginStartReceive[1] is the
        // only call.
        MainActivity.clientShopListUpdateStart();
        MainActivity.clientShopListUpdateEnd();
        assertEquals("[clientLoginStartReceive[1]]", ShadowGameBindingClass.getCalls().toString());
    }

    @Test
    public void googlePurchaseStaysUnpaidAndTheCheckFindsIt() throws Exception {
        main.setUid("4712");
        // The Google purchase stays unpaid, so the buy answers fail with 3, 0 and two empty
        // strings.
        MainActivity.clientShopBuy_Efun("com.sdk.2usd", "1.99", "4712", "s1", "h1", "Hero", "1", "", "100", "1.99");
        assertEquals(Arrays.<Object>asList(3, 0, "", ""), received("clientShopBuyFailReceive").args);

        // The check finds the uid's purchase and logs it as unpaid and not delivered, naming the
        // order id read from the store.
        MainActivity.clientShopBuyEFunCheck("4712", "s1", "h1", "Hero", "1");
        String order = GooglePlayStore.getInstance().queryPurchases("4712").get(0).getOrderId();
        assertTrue(ShadowLog.getLogsForTag("efun").stream()
                .anyMatch(l -> l.msg.equals("order " + order + " (com.sdk.2usd) unpaid, not delivered")));
    }

    @Test
    public void thirdPlatformPayOpensTheRechargePage() {
        main.setUid("4711");
        // A third-platform buy starts a FragmentContainerActivity hosting RechargeWebFragment
        // titled "Recharge", with the order in its params string.
        MainActivity.clientShopBuy_Efun_Third_Platform("se.idxjl.5usd", "4.99", "4711", "s1", "h1", "Hero", "1", "", "100", "4.99");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeWebFragment.class.getName(), page.getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        assertEquals("Recharge", page.getStringExtra(FragmentContainerActivity.EXTRA_TITLE));
        String params = page.getBundleExtra(FragmentContainerActivity.EXTRA_ARGUMENTS).getString(RechargeWebFragment.PARAMS);
        // params is the assertion message, so a failure shows the whole string.
        assertTrue(params, params.contains("userId=4711") && params.contains("productId=se.idxjl.5usd") && params.contains("payMoney=4.99"));
    }

    @Test
    public void vibration() {
        MainActivity.clientVibration(300);
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow vibrator records the duration the bridge asked for.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }
}
