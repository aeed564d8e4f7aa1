package com.talnora.kingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;

import com.talnora.appcomment.AppCommentActivity;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.standin.SdkServer;
import com.talnora.standin.ServerStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import epd.module.FragmentContainerActivity;
import epd.module.RechargeWebFragment;
import epd.widget.webview.SeaPlatformNative2JS;

/**
 * Each SDK handler, chosen from MainActivity's options menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest extends KingdomTestBase {

    private void choose(String handler) {
        // A new menu on each call, so items from earlier calls never pile up.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(handler)) {
                main.onOptionsItemSelected(item);
                return;
            }
        }
        // A title that matches no item fails the test, naming the title.
        throw new AssertionError("no menu item " + handler);
    }

    private void login() {
        // Marks user 5001 as logged in, both on the activity and in the stored configuration, with
        // an access token.
        main.setUid("5001");
        EfunResConfiguration.setCurrentEfunUserId(main, "5001");
        EfunResConfiguration.setAccessToken(main, "token5001");
    }

    // the page the handler opened, closed with that result
    private String closePage(int resultCode) {
        // Pops the plain started-activity entry so later checks of that queue do not see it; the
        // page is then taken from the for-result queue.
        shadowOf(main).getNextStartedActivity();
        Intent page = shadowOf(main).getNextStartedActivityForResult().intent;
        // receiveResult delivers resultCode to main's onActivityResult as if the page had
        // finished.
        shadowOf(main).receiveResult(page, resultCode, null);
        // The Url argument travels inside EXTRA_ARGUMENTS, the bundle FragmentContainerActivity
        // hands to its fragment.
        return page.getBundleExtra(FragmentContainerActivity.EXTRA_ARGUMENTS).getString("Url");
    }

    @Test
    public void memberCentersAndTheirLogout() {
        login();
        // Both handlers open the member center. Closing with RESULT_LOGOUT acts like the page's
        // logout bridge call, after which the logout message must appear and login_status in
        // Efun.db must read 2.
        for (String handler : new String[]{"AccountMmanager", "MemberCenter"}) {
            ShadowLog.clear();
            choose(handler);
            String url = closePage(SeaPlatformNative2JS.RESULT_LOGOUT);
            // The URL must be the member center setting followed by a query that includes
            // userId=5001 and vipLevel=5.
            assertTrue(url, url.startsWith(EfunResourceUtil.findStringByName(main, "epd_page_member_center_url") + "?")
                    && url.contains("userId=5001") && url.contains("vipLevel=5"));
            assertTrue(shown("登出成功"));
            assertEquals(2, EfunDatabase.getSimpleInteger(main, "Efun.db", "login_status"));
        }
    }

    @Test
    public void inheritCodeIsTheServersForTheUser() throws Exception {
        login();
        choose("ThirdAlias");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String code = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The dialog must show exactly eight characters drawn from A–Z and 2–9.
        assertTrue(code, code.matches("[A-Z2-9]{8}"));
        assertTrue(shown("获取继承码"));
    }

    private static JSONObject call(String path, String form) throws Exception {
        // Posts the form with gameCode=kingdom appended and requires code e1000 in the JSON
        // answer. It returns the data object, which is null when the answer has none.
        JSONObject answer = new JSONObject(HttpRequest.post(ServerStandIn.BASE + path, (form + "&gameCode=kingdom").getBytes("UTF-8"), false));
        assertEquals(answer.toString(), "e1000", answer.getString("code"));
        return answer.optJSONObject("data");
    }

    @Test
    public void unbindTheDeviceLogin() throws Exception {
        // a device account given a name, logged in
        String device = "thirdPlatform=mac&thirdPlateId=device-" + System.nanoTime();
        // A third-party login gives a session token. bindAccount names the account, and
        // verifySessionToken yields the userId and accessToken stored as the current user.
        String token = call("user/thirdLogin.shtml", device).getString("sessionToken");
        call("user/bindAccount.shtml", device + "&userName=unbinder" + System.nanoTime() % 100000 + "&password=secret1");
        JSONObject session = call("user/verifySessionToken.shtml", "sessionToken=" + token);
        EfunResConfiguration.setCurrentEfunUserId(main, session.getString("userId"));
        EfunResConfiguration.setAccessToken(main, session.getString("accessToken"));

        choose("UnbindAccount");
        // The first unbind logs a success naming the account. The second finds nothing bound and
        // reports a failure.
        await(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.startsWith("msg :: onUnbindSuccess: 1  unbinder")));
        choose("UnbindAccount");
        await(() -> shown("onUnbindFailed : no third-party login is bound"));
    }

    @Test
    public void payHandlers() throws Exception {
        login();
        choose("GooglePay");
        await(() -> shown("google pay failure "));
        choose("WebPay");
        Intent page = shadowOf(main).getNextStartedActivity();
        // WebPay starts the container directly, not for a result, with RechargeWebFragment as its
        // fragment.
        assertEquals(RechargeWebFragment.class.getName(), page.getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        assertTrue(shown("第三方储值没有回调，结果由服务端通知游戏服务端"));
    }

    @Test
    public void platformButtonCreateAndDestroy() {
        login();
        choose("PlatformCreate");
        // The floating button is found by its view tag on the decor view. Clicking it opens a page
        // whose URL carries roleId=1, and PlatformDestroy removes the button again.
        assertNotNull(main.getWindow().getDecorView().findViewWithTag("efun_platform_button"));
        main.getWindow().getDecorView().findViewWithTag("efun_platform_button").performClick();
        assertTrue(closePage(Activity.RESULT_OK).contains("roleId=1"));
        choose("PlatformDestroy");
        assertNull(main.getWindow().getDecorView().findViewWithTag("efun_platform_button"));
    }

    @Test
    public void pushMenuItems() throws Exception {
        login();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The Push dialog's items 0 through 8 are clicked in order, each on a freshly opened
        // dialog.
        for (int item = 0; item < 9; item++) {
            choose("Push");
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
        event("roleLogin", "1111");
        await(() -> SdkServer.pushState("5001").size() == 4);
        Map<String, String> state = SdkServer.pushState("5001");
        assertEquals("vip1", state.get("topicName"));
        assertEquals("true", state.get("noticeState"));
        assertEquals("false", state.get("guild.112233567.quitGuild"));
        assertEquals("true", state.get("guild.112233567.noticeState"));
        assertTrue(shown("推送:获取全局通知开关状态 : true"));
        assertTrue(shown("推送:获取公会通知开关状态 : true"));
        // the instant one shows; the 10 s one was cancelled by item 8
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("本地推送title", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());

        choose("Push");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        // Item 7 again, this time without item 8 after it. Advancing the main looper 10 s lets the
        // delayed notification post, and it is looked up by the id key1.hashCode().
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("key1推送", shadowOf(shadowOf(notifications).getNotification("key1".hashCode())).getContentTitle());
    }

    @Test
    public void roleLoginAndLogout() throws Exception {
        login();
        choose("RoleLogin");
        assertEquals("serverName", event("roleLogin", "roleId").get("serverName"));
        // The stored login info joins the server name, user id and role name with underscores.
        assertEquals("serverName_5001_roleName", EfunDatabase.getSimpleString(main, "Efun.db", "efun_login_info"));
        choose("RoleLogout");
        event("roleLogout", "roleId");
        assertTrue(shown("角色登入") && shown("角色登出"));
    }

    @Test
    public void shares() throws Exception {
        choose("FacebookShare");
        await(() -> shown("Facebook Share Success"));
        ShadowLog.clear();
        choose("FacebookShareLocal");
        await(() -> shown("Facebook Share Success"));
        choose("KakaoShare");
        // KakaoShare is checked through the latest toast rather than the log.
        await(() -> "onShareSuccess".equals(ShadowToast.getTextOfLatestToast()));
        // the picture the tweet names is not there, then it is
        choose("TwitterShare");
        await(() -> shown("Twitter Share Fail"));
        // Creates 1.png in external storage so that the second share finds the picture.
        // createNewFile returns false if the file already existed, which fails the assert.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "1.png").createNewFile());
        choose("TwitterShare");
        await(() -> shown("Twitter Share Success"));
    }

    @Test
    public void trackItems() throws Exception {
        // Only setUid is called, with no stored login, yet each event must still carry userId 5002
        // and channel 126.
        main.setUid("5002");
        // Index i of this array is the event that the dialog's item i records.
        String[] events = {"upgradeRole_l10", "finishguide", "begin_checkout", "unlocked_u3", "createdRole", "rate", "firstpurchase"};
        for (int item = 0; item < events.length; item++) {
            choose("TrackEvent");
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
        for (String name : events) {
            Map<String, String> event = event(name, "111001");
            assertEquals("5002", event.get("userId"));
            assertEquals("126", event.get("channel"));
        }
        // The extra field of begin_checkout is JSON text that includes the currency USD.
        assertTrue(event("begin_checkout", "111001").get("extra").contains("\"currency\":\"USD\""));
    }

    @Test
    public void webPages() throws Exception {
        login();
        // Each row holds the handler title, the setting that holds the page URL, and the expected
        // message; null means Permission reports through a toast instead.
        String[][] pages = {{"AdsWall", "epd_page_adswall_url", "广告墙,关闭页面"}, {"Announce", "epd_page_announce_url", "系统公告,关闭页面"},
                {"Permission", "epd_page_popwindow_url", null}};
        for (String[] page : pages) {
            choose(page[0]);
            assertTrue(closePage(Activity.RESULT_OK).startsWith(EfunResourceUtil.findStringByName(main, page[1])));
            assertTrue(page[2] == null ? "关闭授权页面，回到游戏".equals(ShadowToast.getTextOfLatestToast()) : shown(page[2]));
        }

        configureCommentPopup();
        choose("Comment");
        Intent comment = shadowOf(main).getNextStartedActivity();
        assertEquals(AppCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertTrue(comment.getStringExtra("app_comment_url").contains("roleId=10234"));
        // Running the comment page through setup and destroy is what brings up the closing message
        // checked next.
        Robolectric.buildActivity(AppCommentActivity.class, comment).setup().destroy();
        assertTrue(shown("评论弹窗，关闭页面"));
    }
}
