/*
 * Posts a payment order to a configured URL through a command run by EfunCommandAsyncTask, and
 * reports the outcome through a listener. execute wraps the order bean in a SendOrderHttpCmd and
 * attaches a callback. The command's execute puts the bean's fields into form parameters, posts
 * them to sendOrderUrl and keeps the response body. The callback reads that body: if it is null or
 * empty, it reports failure with a localized timeout message; otherwise it reports success with
 * the raw body. The listener should be set with setSendOrderRequestOnResult before the callback
 * fires, because a null listener means the result is dropped without notice.
 */
package com.vn.evlavio.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunCommandAsyncTask;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.vn.evlavio.bean.SendOrderBean;

import java.util.HashMap;
import java.util.Map;

public class SendOrderRequest {
    private String sendOrderUrl;
    private SendOrderRequestOnResult sendOrderRequestOnResult;

    /**
     * Leaves sendOrderUrl null; only the one-argument constructor sets the post target.
     */
    public SendOrderRequest(){}

    public SendOrderRequest(String sendOrderUrl){
        this.sendOrderUrl = sendOrderUrl;
    }

    public void execute(final Context context, SendOrderBean sendOrderBean) {
        // Calls toString on the bean before anything else, so sendOrderBean must not be null.
        EfunLogUtil.logD("SendOrderRequest:" +sendOrderBean.toString());
        SendOrderHttpCmd cmd = new SendOrderHttpCmd(context, sendOrderBean);
        cmd.setCommandMsg("waiting...");
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                String responseString = null;
                // A null command leaves responseString null, which falls into the failure branch
                // below.
                if(cmd != null){
                    responseString = cmd.getResponse();
                }

                EfunLogUtil.logD("$$Pay : [responseString: "+responseString + "]");
                // TextUtils.isEmpty treats null and "" alike, so a post that yields no body and
                // one that returns an empty body both report (false, timeout text).
                if (TextUtils.isEmpty(responseString)) {
                    EfunLogUtil.logI("网络链接失败...");
                    // Looks up the string resource named egn_session_timeout by name, using the
                    // context passed to execute.
                    String tips = EfunResourceUtil.findStringByName(context,"egn_session_timeout");
                    if (sendOrderRequestOnResult != null){
                        sendOrderRequestOnResult.onSendOrderRequestOnResult(false, tips);
                    }
                }else{
                    if (sendOrderRequestOnResult != null){
                        // Success only means a non-empty body; the body is passed on unparsed, so
                        // the listener must check its contents itself.
                        sendOrderRequestOnResult.onSendOrderRequestOnResult(true, responseString);
                    }
                }
            }
        });
        // Results come back only through the callback set above; execute itself returns nothing.
        EfunCommandAsyncTask task = new EfunCommandAsyncTask(context, cmd);
        task.asyncExcute();
    }

    /**
     * Non-static inner class, so execute reads the enclosing request's sendOrderUrl at run time.
     */
    class SendOrderHttpCmd extends EfunCommand{

        private String mResponse;

        private Context ctx;

        private SendOrderBean sendOrderBean;

        public SendOrderHttpCmd(Context ctx, SendOrderBean sendOrderBean){
            this.ctx = ctx;
            this.sendOrderBean = sendOrderBean;
        }

        @Override
        public void execute() throws Exception {
            // HashMap rounds a capacity of 20 up to 32, which holds the 16 entries below without a
            // resize.
            Map<String,String> paramMap = new HashMap<>(20);

            paramMap.put("func",sendOrderBean.getFunc());

            paramMap.put("version",sendOrderBean.getVersion());

            paramMap.put("merchant_id",sendOrderBean.getMerchantID());

            paramMap.put("merchant_account",sendOrderBean.getMerchantAccount());

            paramMap.put("order_code",sendOrderBean.getOrderCode());
            // Concatenating with "" turns the amount into text for the form map.
            paramMap.put("total_amount",sendOrderBean.getTotalAmount()+"");
            paramMap.put("currency",sendOrderBean.getCurrency());
            paramMap.put("language",sendOrderBean.getLanguage());
            paramMap.put("return_url",sendOrderBean.getReturnUrl());
            paramMap.put("cancel_url",sendOrderBean.getCancelUrl());
            paramMap.put("notify_url",sendOrderBean.getNotifyUrl());

            paramMap.put("buyer_fullname",sendOrderBean.getBuyerFullName());
            paramMap.put("buyer_email",sendOrderBean.getBuyerEmail());
            paramMap.put("buyer_mobile",sendOrderBean.getBuyerMobile());
            paramMap.put("buyer_address",sendOrderBean.getBuyerAddress());
            // The checksum is taken from the bean as it is; nothing here computes or checks it.
            paramMap.put("checksum",sendOrderBean.getChecksum());

            String postString= EfunStringUtil.map2strData(paramMap);

            // If post throws, the exception leaves execute and mResponse stays null on a new
            // command, so the callback reports failure.
            mResponse = HttpRequest.post(sendOrderUrl, postString.getBytes(), false);
        }

        @Override
        public String getResponse() {
            // The callback in SendOrderRequest.execute reads the body through this method.
            return mResponse;
        }
    }

    public SendOrderRequestOnResult getSendOrderRequestOnResult() {
        return sendOrderRequestOnResult;
    }

    public void setSendOrderRequestOnResult(SendOrderRequestOnResult sendOrderRequestOnResult) {
        this.sendOrderRequestOnResult = sendOrderRequestOnResult;
    }

    /**
     * isSuccess is true only for a non-empty body; response is then that body, otherwise the
     * localized timeout text.
     */
    public interface SendOrderRequestOnResult{
        public void onSendOrderRequestOnResult(boolean isSuccess, String response);

    }

    private ProgressDialog progressDialog;

    private void showProgressDialog(Context cxt) {
        progressDialog = ProgressDialog.show(cxt, "", "waiting...");
    }

    /**
     * Dismisses only if the dialog is still showing, then clears the field, so calling it twice or
     * before show does nothing.
     */
    private void dimissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
