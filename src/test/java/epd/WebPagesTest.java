/*
 * Robolectric tests host web fragments in FragmentContainerActivity and inspect the WebViewWithJS
 * through its shadow. They check which URL was loaded and that the bridge registered under JS_NAME
 * drives the loading image and logout. They also check that the web view survives a detach and
 * attach, and that file-chooser results reach the page's callback.
 */
package epd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.fragment.app.Fragment;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.standin.ServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import epd.module.FragmentContainerActivity;
import epd.module.PlatformWebFragment;
import epd.module.RechargeWebFragment;
import epd.widget.webview.SeaPlatformNative2JS;
import epd.widget.webview.WebViewWithJS;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The extras name the fragment class, a title and its argument bundle. setup() runs create,
     * start and resume, so the fragment and its web view exist on return.
     */
    private static FragmentContainerActivity open(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra(FragmentContainerActivity.EXTRA_FRAGMENT, fragment.getName())
                .putExtra(FragmentContainerActivity.EXTRA_TITLE, "Page")
                .putExtra(FragmentContainerActivity.EXTRA_ARGUMENTS, args);
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
    }

    private static <T extends View> T find(Activity activity, String name) {
        // Views are found by resource name through EfunResourceUtil rather than by generated id
        // fields.
        return activity.findViewById(EfunResourceUtil.findViewIdByName(activity, name));
    }

    @Test
    public void webFragmentLoadsItsUrlAndAnswersItsBridge() {
        Bundle args = new Bundle();
        // The fragment reads its page from the "Url" argument and loads it unchanged, query string
        // included.
        args.putString("Url", ServerStandIn.BASE + "pages/member.html?userId=7");
        FragmentContainerActivity activity = open(PlatformWebFragment.class, args);
        WebViewWithJS web = find(activity, "js_web");
        assertEquals(ServerStandIn.BASE + "pages/member.html?userId=7", shadowOf(web).getLastLoadedUrl());

        // the page's bridge turns the loading image on and off, and logs out of the member center
        View loading = find(activity, "iv_loading");
        SeaPlatformNative2JS bridge = (SeaPlatformNative2JS) shadowOf(web).getJavascriptInterface(WebViewWithJS.JS_NAME);
        bridge.showLoading();
        // The looper is idled after each bridge call so any work it queued on the main thread runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, loading.getVisibility());
        bridge.stopLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
        bridge.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Logout finishes the hosting activity and sets RESULT_LOGOUT as its result code.
        assertEquals(SeaPlatformNative2JS.RESULT_LOGOUT, shadowOf(activity).getResultCode());
    }

    @Test
    public void recreatedViewKeepsTheVisitedPage() {
        Bundle args = new Bundle();
        args.putString("Url", ServerStandIn.BASE + "pages/member.html");
        FragmentContainerActivity activity = open(PlatformWebFragment.class, args);
        WebViewWithJS web = find(activity, "js_web");
        web.loadUrl(ServerStandIn.BASE + "pages/other.html");
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        // Detaching and attaching the fragment tears down and rebuilds its view. assertSame shows
        // the same web view instance comes back, still on the page visited last, not reloaded from
        // the Url argument.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertSame(web, find(activity, "js_web"));
        assertEquals(ServerStandIn.BASE + "pages/other.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void chosenFileReachesThePage() {
        // An empty bundle is enough here; the chooser does not depend on a page URL.
        FragmentContainerActivity activity = open(PlatformWebFragment.class, new Bundle());
        WebViewWithJS web = find(activity, "js_web");
        // A one-slot array lets the anonymous callback store what it receives.
        final Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
            }
        };
        // Returning true means the client handles the chooser itself and will call the callback.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        Uri file = Uri.parse("content://files/photo.png");
        // The picked file's Uri comes back to the page as a one-element array.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, received[0]);

        // a cancelled picker hands the page nothing
        received[0] = new Uri[0];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    @Test
    public void rechargeFragmentLoadsGetUrlBeforeTheUrlArgument() {
        Bundle args = new Bundle();
        args.putString("Url", ServerStandIn.BASE + "pages/other.html");
        // The URL built from PARAMS wins: recharge.html with the query "userId=7&serverCode=s1" is
        // loaded, not the other.html given as Url.
        args.putString(RechargeWebFragment.PARAMS, "userId=7&serverCode=s1");
        FragmentContainerActivity activity = open(RechargeWebFragment.class, args);
        WebViewWithJS web = find(activity, "js_web");
        assertEquals(ServerStandIn.BASE + "pages/recharge.html?userId=7&serverCode=s1", shadowOf(web).getLastLoadedUrl());
    }
}
