package com.vn.evlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.standin.PayServer;
import com.talnora.standin.ServerStandIn;
import com.vn.evlavio.bean.SendOrderBean;
import com.vn.evlavio.ui.activity.CheckOutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class EvlaVioPayTest {

    private Activity activity;
    /**
     * JUnit builds a new test instance per test method, so the log starts empty in each test.
     */
    private final StringBuilder log = new StringBuilder();
    private final EvlaVioSdk.OnNgPayListener listener = new EvlaVioSdk.OnNgPayListener() {
        // Arguments are joined with commas and followed by a space: ("1000234", "5566778") gives
        // "success 1000234,5566778 ", and a call with no arguments gives "success  " with two
        // spaces.
        public void onPaySuccess(String... str) { log.append("success ").append(String.join(",", str)).append(' '); }
        // An empty reason gives "fail  " with two spaces.
        public void onPayFail(String reason) { log.append("fail ").append(reason).append(' '); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private int id(String name) {
        return EfunResourceUtil.findViewIdByName(activity, name);
    }

    /**
     * Runs queued main-looper work, then asks the supplier, which returns null for "not yet". It
     * tries up to 1000 times with a 10 ms sleep between tries, about ten seconds in all, and
     * returns null if nothing arrives.
     */
    private <T> T await(Supplier<T> result) throws InterruptedException {
        T value = null;
        for (int i = 0; i < 1000 && value == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            value = result.get();
            if (value == null) Thread.sleep(10);
        }
        return value;
    }

    @Test
    public void cardDialogRefusesAnEmptySerialOrPinAndHandsOnAFilledPair() {
        EvlaVioSdk.getInstance().payWithCard(activity, "VIETTEL", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView icon = dialog.findViewById(id("img_egn_ecard_icon"));
        // The carrier name picks the dialog's icon, so VIETTEL must show the iv_egn_ecard_viettel
        // drawable.
        assertEquals(EfunResourceUtil.findDrawableIdByName(activity, "iv_egn_ecard_viettel"), shadowOf(icon.getDrawable()).getCreatedFromResId());
        EditText serial = dialog.findViewById(id("et_egn_ecard_seri"));
        EditText pin = dialog.findViewById(id("et_egn_ecard_pin"));
        TextView pay = dialog.findViewById(id("tv_egn_ecard_pay"));

        // With both fields empty the serial toast appears, so the serial is checked before the
        // PIN.
        pay.performClick();
        assertEquals(EfunResourceUtil.findStringByName(activity, "egn_hint_seri_null"), ShadowToast.getTextOfLatestToast());
        // The padding is trimmed: the success report below carries "1000234".
        serial.setText(" 1000234 ");
        pay.performClick();
        assertEquals(EfunResourceUtil.findStringByName(activity, "egn_hint_pin_null"), ShadowToast.getTextOfLatestToast());
        // Neither refusal reaches the listener; it only shows a toast.
        assertEquals("", log.toString());
        pin.setText("5566778");
        pay.performClick();
        assertEquals("success 1000234,5566778 ", log.toString());

        // Closing the dialog still reports a failure with an empty reason, even after a success,
        // and dismisses the dialog.
        dialog.findViewById(id("img_egn_ecard_close")).performClick();
        assertEquals("success 1000234,5566778 fail  ", log.toString());
        assertFalse(dialog.isShowing());
    }

    private SendOrderBean order(String code) {
        SendOrderBean bean = new SendOrderBean();
        bean.setMerchantAccount("pay@kingdom.test");
        bean.setOrderCode(code);
        bean.setTotalAmount(50000);
        bean.setReturnUrl(ServerStandIn.BASE + "evlavio/return");
        bean.setCancelUrl(ServerStandIn.BASE + "evlavio/cancel");
        bean.setNotifyUrl(ServerStandIn.BASE + "evlavio/notify");
        bean.setBuyerFullName("Nguyen Van A");
        bean.setBuyerEmail("a@kingdom.test");
        bean.setBuyerMobile("0900000000");
        bean.setBuyerAddress("Ha Noi");
        return bean;
    }

    private void payWithBank(SendOrderBean bean, String merchantPassword) {
        // The server must be running before the SDK posts the order to its sendOrder endpoint.
        ServerStandIn.start();
        EvlaVioSdk.getInstance().payWithBank(activity, bean, PayServer.MERCHANT_ID, ServerStandIn.BASE + "evlavio/sendOrder",
                merchantPassword, "user-1", "kingdom", listener);
    }

    @Test
    public void bankPaymentOpensTheCheckoutAndAClosedCheckoutOnTheReturnUrlReportsSuccess() throws Exception {
        SendOrderBean bean = order("order-1");
        payWithBank(bean, PayServer.MERCHANT_PASSWORD);
        // The checkout is started later, so the test waits for the intent instead of reading it at
        // once.
        Intent started = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(CheckOutActivity.class.getName(), started.getComponent().getClassName());
        String checkoutUrl = started.getStringExtra(CheckOutActivity.CHECKOUT_URL);
        assertTrue(checkoutUrl, checkoutUrl.startsWith(ServerStandIn.BASE + "evlavio/checkout?token_code="));

        // The checkout activity is built from the captured intent, as the system would start it.
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, started).setup().get();
        WebView web = checkout.findViewById(id("egn_activity_checkout_webView"));
        assertEquals(checkoutUrl, shadowOf(web).getLastLoadedUrl());
        // the checkout page's pay link leads to the return URL
        shadowOf(web).getWebViewClient().onPageStarted(web, bean.getReturnUrl(), null);
        // Pressing back after the return URL was seen reports success with no arguments, which
        // gives "success  ".
        checkout.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("success  ", log.toString());
    }

    @Test
    public void aWrongMerchantPasswordFailsWithTheMappedError() throws Exception {
        payWithBank(order("order-2"), "not-the-password");
        // A non-empty log means the first callback has run; the returned value only ends the wait.
        await(() -> log.length() > 0 ? log : null);
        assertEquals("fail  ", log.toString());
        TextView info = ShadowDialog.getLatestDialog().findViewById(id("tv_egn_pay_result_info"));
        assertEquals(EfunResourceUtil.findStringByName(activity, "egn_error_04"), info.getText().toString());
        // A rejected password shows the mapped error dialog and never opens a checkout.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
