package com.talnora.appcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.appcomment.entrance.AppCommentEntrance;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.standin.ConfigServer;
import com.talnora.standin.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

import epd.widget.webview.WebViewWithJS;

@RunWith(RobolectricTestRunner.class)
public class AppCommentTest {

    private static final String PAGE = ServerStandIn.BASE + "pages/appcomment.html";
    /**
     * The counter key, passed both to recordCount and to startAppComment.
     */
    private static final String KEY = "login_count";
    /**
     * Custom condition vip=2, one of the values 1,2 the switch is configured with.
     */
    private static final Map<String, String> VIP_2 = Collections.singletonMap("vip", "2");

    private final AppCommentEntrance entrance = AppCommentEntrance.getInstance();
    private Activity activity;
    /**
     * Counts onClose calls. The tests show that onClose also fires when nothing opens, so a count
     * with no started activity means the popup was refused.
     */
    private int closes;
    private final OnAppCommentListener listener = new OnAppCommentListener() {
        @Override
        public void onClose() {
            closes++;
        }
    };

    @Before
    public void initReadsTheSwitch() throws InterruptedException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServerStandIn.start();
        // shown on login 3 or for vip 1 or 2, once a day per user
        ConfigServer.setAppComment("3", 1, PAGE, Collections.singletonMap("vip", "1,2"));
        entrance.init(activity);
        // until the switch answer arrives nothing shows
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            entrance.startAppComment(activity, "s1", "Hero", "r1", KEY, VIP_2, null);
        }
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void listedLoginCountOpensThePageWithRoleGameAndLoginValuesUpToTheDailyLimit() {
        // The saved response's userid, sign and timestamp come back as userId, loginSign and
        // loginTimestamp in the page URL.
        EfunLoginHelper.saveLoginReponse(activity, "{\"userid\":\"1001\",\"sign\":\"abc\",\"timestamp\":\"1700\"}");
        // Three records reach the configured login count of 3, so the page opens without relying
        // on the vip condition.
        for (int i = 0; i < 3; i++) {
            entrance.recordCount(activity, KEY);
        }
        entrance.startAppComment(activity, "s1", "Hero", "r1", KEY, listener);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppCommentActivity.class.getName(), intent.getComponent().getClassName());
        Uri url = Uri.parse(intent.getStringExtra(AppCommentActivity.COMMENT_URL));
        assertTrue(url.toString().startsWith(PAGE + "?"));
        assertEquals("Hero", url.getQueryParameter("roleName"));
        assertEquals("r1", url.getQueryParameter("roleId"));
        assertEquals("s1", url.getQueryParameter("serverCode"));
        assertEquals("kingdom", url.getQueryParameter("gameCode"));
        assertEquals("1001", url.getQueryParameter("userId"));
        assertEquals("abc", url.getQueryParameter("loginSign"));
        assertEquals("1700", url.getQueryParameter("loginTimestamp"));
        // Opening the page does not call onClose.
        assertEquals(0, closes);

        // the second show of the day is past the limit of 1
        entrance.startAppComment(activity, "s1", "Hero", "r1", KEY, listener);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, closes);
    }

    @Test
    public void customConditionOpensThePageAndNeitherConditionClosesTheListener() {
        entrance.recordCount(activity, KEY);
        // vip 5 is not in 1,2, and one recorded login does not reach 3, so nothing opens and the
        // listener hears onClose once. VIP_2 then opens the page without another close.
        entrance.startAppComment(activity, "s1", "Hero", "r1", KEY, Collections.singletonMap("vip", "5"), listener);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, closes);
        entrance.startAppComment(activity, "s1", "Hero", "r1", KEY, VIP_2, listener);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, closes);
    }

    @Test
    public void switchAnswerWithoutDataTurnsThePopupOff() throws InterruptedException {
        // After reset, a fresh init gets a switch answer without data. The loop ends when onClose
        // arrives or after about 10 s, and exactly one close is expected.
        ConfigServer.reset();
        entrance.init(activity);
        for (int i = 0; i < 200 && closes == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            entrance.startAppComment(activity, "s1", "Hero", "r1", KEY, VIP_2, listener);
        }
        assertEquals(1, closes);
    }

    @Test
    public void closeButtonFinishesThePageAndTheListenerHearsOnClose() {
        entrance.startAppComment(activity, "s1", "Hero", "r1", KEY, VIP_2, listener);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<AppCommentActivity> controller = Robolectric.buildActivity(AppCommentActivity.class, intent).setup();
        AppCommentActivity page = controller.get();
        // The page's layout is walked by position: the content root, then a container whose child
        // 0 is the web view and whose child 1 is the close button.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup container = (ViewGroup) root.getChildAt(0);
        WebViewWithJS web = (WebViewWithJS) container.getChildAt(0);
        // The web view must have loaded exactly the URL passed in COMMENT_URL.
        assertEquals(intent.getStringExtra(AppCommentActivity.COMMENT_URL), shadowOf(web).getLastLoadedUrl());
        container.getChildAt(1).performClick();
        assertTrue(page.isFinishing());
        // The close count is checked only after the page has run through pause, stop and destroy.
        controller.pause().stop().destroy();
        assertEquals(1, closes);
    }
}
