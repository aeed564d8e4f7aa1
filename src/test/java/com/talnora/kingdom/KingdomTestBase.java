/*
 * Starts the game for each test the way the engine does and offers helpers that wait for
 * asynchronous results. startGame starts ServerStandIn, clears the recorded binding calls and the
 * static login flags, and notes how many tracking events SdkServer already holds. It then builds
 * BootActivity and feeds the intent that activity started into MainActivity. Every helper polls
 * through await, which idles the Robolectric main looper between checks so that callbacks posted
 * from worker threads run. After each test, resetConfig waits until no thread named "Efun…" is
 * left before it resets ConfigServer.
 */
package com.talnora.kingdom;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.common.ShadowGameBindingClass;
import com.talnora.kingdom.gp.sea.BootActivity;
import com.talnora.kingdom.gp.sea.MainActivity;
import com.talnora.kingdom.login.LoginListener;
import com.talnora.kingdom.role.RoleLoginListener;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.utils.EfunHelper;
import com.talnora.appcomment.entrance.AppCommentEntrance;
import com.talnora.standin.ConfigServer;
import com.talnora.standin.SdkServer;
import com.talnora.standin.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The game as the engine starts it: BootActivity, then MainActivity, with the server stand-in up.
 */
public abstract class KingdomTestBase {
    /**
     * The MainActivity that BootActivity's intent started; subclasses set state on it and check
     * what the static bridge calls did to it.
     */
    protected MainActivity main;
    /**
     * Size of SdkServer's event list when the test started; event() searches only entries from
     * this index on, so events recorded earlier can't match.
     */
    private int eventsBefore;

    @Before
    public void startGame() {
        ServerStandIn.start();
        // Recorded calls and the two static login flags are static, so they are reset before the
        // activities run and read them.
        ShadowGameBindingClass.clear();
        LoginListener.mIsAccountLogined = false;
        RoleLoginListener.mIsRoleLogined = false;
        eventsBefore = SdkServer.events().size();
        Activity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        // getNextStartedActivity returns the intent BootActivity launched, so MainActivity starts
        // with exactly the extras the boot step gave it.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(boot).getNextStartedActivity()).setup().get();
    }

    @After
    public void resetConfig() throws Exception {
        // this test's requests still on their way answer here, not in the next test's looper
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Efun")));
        // A final idle runs whatever the finished threads posted, so it lands before ConfigServer
        // is reset and before the next test's looper exists.
        shadowOf(Looper.getMainLooper()).idle();
        ConfigServer.reset();
    }

    /** Sets the comment popup's switch (level 10 shows it) and has the game read it. */
    protected void configureCommentPopup() throws Exception {
        // Waiting for MainActivity's own startup read first means the count of 2 below can only
        // come from the init call, not from a late startup answer.
        await(() -> commentSwitches() == 1); // MainActivity's own read has its answer
        ConfigServer.setAppComment("5", -1, ServerStandIn.BASE + "pages/appcomment.html", Collections.singletonMap("level", "10"));
        AppCommentEntrance.getInstance().init(main);
        // init reads the switch again and logs once more, so a count of 2 shows the new
        // configuration was fetched.
        await(() -> commentSwitches() == 2);
    }

    private static long commentSwitches() {
        // Each read of the comment switch logs one line under tag "efun" with this prefix; the
        // count tells how many reads have answered.
        return ShadowLog.getLogsForTag("efun").stream().filter(l -> l.msg.startsWith("评论弹窗url")).count();
    }

    /** Idles the main looper until the check holds, for up to 10 s. */
    protected static void await(Callable<Boolean> check) throws Exception {
        // The for-loop's update step sleeps 10 ms, so the check runs about every 10 ms. The looper
        // is idled before each check so that a callback posted since the last try can make it
        // true.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.call()) {
                return;
            }
        }
        // Reached only when no check passed within the 10 s.
        fail("timed out");
    }

    /**
     * Waits until a binding call with that name is recorded, then returns the latest one. Because
     * setup clears the record, a call from an earlier test can't satisfy it.
     */
    protected static ShadowGameBindingClass.Call received(final String name) throws Exception {
        await(() -> ShadowGameBindingClass.last(name) != null);
        return ShadowGameBindingClass.last(name);
    }

    /** The tracking event of that name and role the server got in this test. */
    protected Map<String, String> event(final String name, final String roleId) throws Exception {
        // One-element array so the lambda can hand its match out. The loop keeps going after a
        // hit, so the last matching event in list order wins.
        final Map<String, String>[] found = new Map[1];
        await(() -> {
            List<Map<String, String>> events = SdkServer.events();
            for (Map<String, String> e : events.subList(eventsBefore, events.size())) {
                if (name.equals(e.get("eventName")) && roleId.equals(e.get("roleId"))) {
                    found[0] = e;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether MainActivity.show got the message. */
    protected static boolean shown(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            if (item.msg.equals("msg :: " + msg)) {
                return true;
            }
        }
        return false;
    }

    /** The login page MainActivity called up, after a device login on it. */
    protected PageContainer deviceLogin() throws Exception {
        // The login page MainActivity started; assertNotNull fails at once if sign-in started
        // nothing.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        final PageContainer page = Robolectric.buildActivity(PageContainer.class, intent).setup().get();
        final View[] button = new View[1];
        // The label is read from the page's resources, so the search matches whatever language the
        // strings resolve to.
        final String text = EfunHelper.getString(page, "mac_login");
        // The assignment inside the condition keeps the found view for the click after await
        // returns.
        await(() -> (button[0] = find(page.getWindow().getDecorView(), text)) != null);
        ((View) button[0].getParent()).performClick();
        return page;
    }

    /**
     * Depth-first search for the first shown TextView whose text equals text; returns null if none
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // For a view that is not a ViewGroup the condition fails at once, so leaves end the
        // descent here.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
