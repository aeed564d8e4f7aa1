/*
 * Runs two payment flows for a host app through one shared instance. The card flow shows a dialog
 * that collects a serial and PIN and passes them to the caller's listener. The bank flow signs an
 * order with an MD5 checksum, sends it, checks the returned token with a second request, then
 * opens CheckOutActivity. The instance keeps the current card dialog, the last accepted click time
 * and the checkout-close listener that payWithBank registers for later use. A bank payment's
 * outcome arrives only when something calls the listener returned by getOnCheckOutCloseListener.
 */
package com.vn.evlavio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.EfunUIHelper;
import com.vn.evlavio.api.CheckOrderRequest;
import com.vn.evlavio.api.SendOrderRequest;
import com.vn.evlavio.bean.CheckOrderBean;
import com.vn.evlavio.bean.SendOrderBean;
import com.vn.evlavio.ui.activity.CheckOutActivity;
import com.vn.evlavio.utils.Commons;
import com.vn.evlavio.utils.NgUIHelper;

import org.json.JSONObject;

public class EvlaVioSdk {
    /**
     * Created on the first getInstance call and then reused, so every field below is shared by all
     * callers.
     */
    private static EvlaVioSdk evlaVioSdk;

    private static final String TAG = "evlavio";
    /**
     * Minimum gap, in milliseconds, between two accepted taps on the card pay button.
     */
    private final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Updated only when a tap passes validation and the delay check, so taps rejected for empty
     * fields do not start a new wait.
     */
    private long mLastClickTime = 0;

    /**
     * Expected value of response_code in the send-order reply; the check-order reply is compared
     * with SEND_REQUEST_SUCCESS_0000 instead.
     */
    private static String SEND_REQUEST_SUCCESS_00 = "00";
    private static String SEND_REQUEST_SUCCESS_0000 = "0000";
    /**
     * Holds the most recent card dialog so dimissCardView can close it from outside the dialog's
     * own buttons.
     */
    private Dialog cardDialog;
    private OnCheckOutCloseListener onCheckOutCloseListener;
    private OnNgPayListener onNgPayListener;

    private EvlaVioSdk() {
    }

    public static EvlaVioSdk getInstance() {
        if (evlaVioSdk == null) {
            evlaVioSdk = new EvlaVioSdk();
        }
        return evlaVioSdk;
    }

    /**
     * Picks the carrier icon from cardNet and opens the card dialog. Any other value leaves
     * cardRes at 0, and the dialog keeps its layout's default image. cardNet must not be null,
     * because a switch on a null String throws NullPointerException.
     */
    public void payWithCard(Activity activity, String cardNet, OnNgPayListener onNgPayListener) {
        int cardRes = 0;
        switch (cardNet) {
            case "VMS":
                cardRes = EfunResourceUtil.findDrawableIdByName(activity, "iv_egn_ecard_mobifone");
                break;
            case "VNP":
                cardRes = EfunResourceUtil.findDrawableIdByName(activity, "iv_egn_ecard_vinaphone");
                break;
            case "VIETTEL":
                cardRes = EfunResourceUtil.findDrawableIdByName(activity, "iv_egn_ecard_viettel");
                break;
        }
        showCardInputDialog(activity, cardRes, onNgPayListener);
    }

    /**
     * Registers a close listener on the shared instance, fills in the fixed order fields, signs
     * the order and sends it. Failed or unparsable replies are only printed or ignored, so the
     * listener may never be called.
     */
    public void payWithBank(Context context, SendOrderBean sendOrderBean, String merchant_id, String merchant_url, String merchant_password, String userId, String gameCode, OnNgPayListener onNgPayListener) {
        getInstance().setOnCheckOutCloseListener(new OnCheckOutCloseListener() {
            @Override
            public void onClose(String... args) {
                // args[1] is read as the URL the checkout ended on. An empty value gives no
                // callback at all. A case-insensitive match with the order's return URL counts as
                // success, and any other URL counts as failure with an empty reason.
                String checkOutUrl = args[1];
                if (!TextUtils.isEmpty(checkOutUrl)) {
                    if (checkOutUrl.equalsIgnoreCase(sendOrderBean.getReturnUrl())) {
                        if (onNgPayListener != null) {
                            onNgPayListener.onPaySuccess();
                        }
                    } else {
                        if (onNgPayListener != null) {
                            onNgPayListener.onPayFail("");
                        }
                    }
                }
            }
        });
        // These fields must be set before getChecksum, because the checksum string reads them.
        sendOrderBean.setFunc("sendOrder");
        sendOrderBean.setVersion("1.0");
        sendOrderBean.setMerchantID(merchant_id);
        sendOrderBean.setCurrency("vnd");
        sendOrderBean.setLanguage("vi");
        sendOrderBean.setChecksum(getChecksum(sendOrderBean, merchant_password));
        SendOrderRequest sendOrderRequest = new SendOrderRequest(merchant_url);
        sendOrderRequest.execute(context, sendOrderBean);
        sendOrderRequest.setSendOrderRequestOnResult(new SendOrderRequest.SendOrderRequestOnResult() {
            @Override
            public void onSendOrderRequestOnResult(boolean isSuccess, String result) {
                if (isSuccess) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String errorCode = json.getString("response_code");
                        // On "00" the token and checkout URL are passed on to checkOrder on the UI
                        // thread. This happens only when context is an Activity; with any other
                        // Context nothing further happens.
                        if (SEND_REQUEST_SUCCESS_00.equals(errorCode)) {
                            final String token_code = json.getString("token_code");
                            final String checkout_url = json.getString("checkout_url");
                            if (context instanceof Activity) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkOrder(context, token_code, userId, gameCode, checkout_url, sendOrderBean, onNgPayListener);
                                    }
                                });
                            }
                        } else {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != onNgPayListener) {
                                        onNgPayListener.onPayFail("");
                                    }
                                    if (context instanceof Activity) {
                                        // The error code is turned into display text by
                                        // Commons.getCodeError, and the dialog is shown after the
                                        // listener has already been told the payment failed.
                                        NgUIHelper.showResultDialog((Activity) context, Commons.getCodeError(context, errorCode), null);
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Joins sixteen values with "|" in a fixed order, ending with the merchant password, and
     * returns the MD5 of the result. Changing the order or the separator changes the signature. A
     * null field becomes the text "null" through string concatenation.
     */
    private String getChecksum(SendOrderBean sendOrderBean, String merchant_password) {
        EfunLogUtil.logD("Checksum:" + sendOrderBean.toString());
        String stringSendOrder = sendOrderBean.getFunc() + "|" + sendOrderBean.getVersion() + "|" +
                sendOrderBean.getMerchantID() + "|" + sendOrderBean.getMerchantAccount() + "|" +
                sendOrderBean.getOrderCode() + "|" + sendOrderBean.getTotalAmount() + "|" +
                sendOrderBean.getCurrency() + "|" + sendOrderBean.getLanguage() + "|" +
                sendOrderBean.getReturnUrl() + "|" + sendOrderBean.getCancelUrl() + "|" +
                sendOrderBean.getNotifyUrl() + "|" + sendOrderBean.getBuyerFullName() + "|" +
                sendOrderBean.getBuyerEmail() + "|" + sendOrderBean.getBuyerMobile() + "|" +
                sendOrderBean.getBuyerAddress() + "|" +
                merchant_password;
        return Commons.md5(stringSendOrder);
    }

    /**
     * Asks the server to confirm the token from sendOrder. On success it opens the checkout
     * screen; otherwise it reports the server's message.
     */
    private void checkOrder(Context context, final String mTokenCode, String userId, String gameCode, final String checkoutUrl, final SendOrderBean sendOrderBean, final OnNgPayListener onNgPayListener) {
        EfunLogUtil.logD("checkOrder:" + "mTokenCode:" + mTokenCode + "\nuserId:" + userId + "\ngameCode:" + gameCode + "\norderCode:" + sendOrderBean.getOrderCode() + "\ncheckoutUrl:" + checkoutUrl + "\n");

        CheckOrderBean checkOrderBean = new CheckOrderBean();
        checkOrderBean.setEfunOrderId(sendOrderBean.getOrderCode());
        checkOrderBean.setTokenCode(mTokenCode);

        // The signature is the MD5 of the order code followed directly by the token, with no
        // separator.
        String sign = Commons.md5(sendOrderBean.getOrderCode() + mTokenCode);
        checkOrderBean.setSign(sign);

        CheckOrderRequest checkOrderRequest = new CheckOrderRequest();
        checkOrderRequest.execute(context, checkOrderBean);
        checkOrderRequest.setCheckOrderRequestOnResult(new CheckOrderRequest.CheckOrderRequestOnResult() {
            @Override
            public void onCheckOrderRequestOnResult(boolean isSuccess, String result) {
                if (isSuccess) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String errorCode = json.getString("returnCode");
                        // optString returns an empty string when errorMsg is absent, so a failure
                        // can reach onPayFail with an empty reason and no dialog.
                        String errorMsg = json.optString("errorMsg");
                        if (SEND_REQUEST_SUCCESS_0000.equals(errorCode)) {
                            // The extras carry the token, the checkout URL and both return and
                            // cancel URLs for CheckOutActivity. The payment result comes back only
                            // through the close listener registered in payWithBank.
                            Intent intent = new Intent(context, CheckOutActivity.class);
                            intent.putExtra("token_code", mTokenCode);
                            intent.putExtra("checkout_url", checkoutUrl);
                            intent.putExtra("RETURN_URL", sendOrderBean.getReturnUrl());
                            intent.putExtra("CANCEL_URL", sendOrderBean.getCancelUrl());
                            context.startActivity(intent);
                        } else {
                            if (!TextUtils.isEmpty(errorMsg)) {
                                if (context instanceof Activity) {
                                    NgUIHelper.showResultDialog((Activity) context, errorMsg, null);
                                }
                            }
                            if (null != onNgPayListener) {
                                onNgPayListener.onPayFail(errorMsg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a non-cancelable card-input dialog sized from the screen. In portrait a width of 1080
     * px gives a dialog of 918 by 1054 px, an icon of 616 by 226, input fields 642 wide and a pay
     * button of 476 by 161.
     */
    private void showCardInputDialog(final Activity mActivity, final int cardRes, final OnNgPayListener onNgPayListener) {
        boolean isPortrait = EfunUIHelper.getInstance(mActivity).isPortrait();
        int screenWidth = EfunUIHelper.getInstance(mActivity).getPxWidth();
        int screenHeight = EfunUIHelper.getInstance(mActivity).getPxHeight();
        int parentWidth;
        int parentHeight;
        if (isPortrait) {
            parentWidth = (int) (screenWidth * 0.85);
            // Height is width times 1.1486 in portrait. In landscape the roles swap, so the height
            // comes from 85% of the screen height and the width is derived from it.
            parentHeight = (int) (parentWidth * 1.1486);
        } else {
            parentHeight = (int) (screenHeight * 0.85);
            parentWidth = (int) (parentHeight * 1.1486);
        }

        final Dialog mCardInputDialog = new Dialog(mActivity);
        cardDialog = mCardInputDialog;
        mCardInputDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // requestFeature runs before show and setContentView, because Android only accepts window
        // features requested before content is added.
        mCardInputDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mCardInputDialog.setCancelable(false);
        // The size and gravity are applied to the window after show, and the content view is set
        // after that.
        mCardInputDialog.show();
        Window window = mCardInputDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.alpha = 1;
        wl.width = parentWidth;
        wl.height = parentHeight;
        window.setAttributes(wl);
        window.setContentView(EfunResourceUtil.findLayoutIdByName(mActivity, "egn_dialog_ecard_input"));

        ImageView ivCardNet = mCardInputDialog.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "img_egn_ecard_icon"));
        if (cardRes != 0)
            ivCardNet.setImageResource(cardRes);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCardNet.getLayoutParams();
        // The icon height is 21.5% of the dialog height, and its width keeps a 2.727 ratio to that
        // height.
        params.height = (int) (parentHeight * 0.215);
        params.width = (int) (params.height * 2.727);

        final EditText mSeriEt = mCardInputDialog.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_egn_ecard_seri"));
        int inputWidth = (int) (parentWidth * 0.7);
        mSeriEt.getLayoutParams().width = inputWidth;
        final EditText mPinEt = mCardInputDialog.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_egn_ecard_pin"));
        mPinEt.getLayoutParams().width = inputWidth;

        TextView tvPay = mCardInputDialog.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_egn_ecard_pay"));
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) tvPay.getLayoutParams();
        linearLayoutParams.height = (int) (parentHeight * 0.153);
        linearLayoutParams.width = (int) (linearLayoutParams.height * 2.96);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String seri = mSeriEt.getText().toString();
                String pin = mPinEt.getText().toString();
                if (TextUtils.isEmpty(seri)) {
                    Toast.makeText(mActivity, "" + EfunResourceUtil.findStringByName(mActivity, "egn_hint_seri_null"), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pin)) {
                    Toast.makeText(mActivity, "" + EfunResourceUtil.findStringByName(mActivity, "egn_hint_pin_null"), Toast.LENGTH_SHORT).show();
                    return;
                }
                long curClickTime = System.currentTimeMillis();
                // With the 2000 ms gap, a tap at 11,500 ms after an accepted tap at 10,000 ms is
                // dropped. A tap at 12,000 ms or later goes through.
                if ((curClickTime - mLastClickTime) < MIN_CLICK_DELAY_TIME) {
                    return;
                }
                mLastClickTime = curClickTime;

                if (null != onNgPayListener) {
                    // Only the serial and PIN are handed over, trimmed, and the dialog stays open.
                    // The caller closes it with dimissCardView.
                    onNgPayListener.onPaySuccess(seri.trim(), pin.trim());
                }
            }
        });

        View ivClose = mCardInputDialog.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "img_egn_ecard_close"));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onNgPayListener) {
                    // Closing is reported as a failure with an empty reason before the dialog is
                    // dismissed.
                    onNgPayListener.onPayFail("");
                }
                if (null != mCardInputDialog) {
                    mCardInputDialog.dismiss();
                }
            }
        });
    }

    public OnCheckOutCloseListener getOnCheckOutCloseListener() {
        return onCheckOutCloseListener;
    }

    public void setOnCheckOutCloseListener(OnCheckOutCloseListener onCheckOutCloseListener) {
        this.onCheckOutCloseListener = onCheckOutCloseListener;
    }

    /**
     * Clears the stored dialog only when it is still showing. A dialog already closed by its close
     * button stays referenced until the next showCardInputDialog replaces it.
     */
    public void dimissCardView() {
        if (null != cardDialog && cardDialog.isShowing()) {
            cardDialog.dismiss();
            cardDialog = null;
        }
    }

    public interface OnCheckOutCloseListener {
        /**
         * payWithBank reads the second argument as the final checkout URL, so callers must pass at
         * least two values.
         */
        void onClose(String... str);
    }

    public interface OnNgPayListener {
        /**
         * The card flow passes the serial and PIN; the bank flow passes no arguments.
         */
        void onPaySuccess(String... str);

        void onPayFail(String reason);
    }
}
