/*
 * Runs the order check as a command on an async task. execute wraps the bean in CheckOrderHttpCmd,
 * whose own execute builds the efunOrderId, tokenCode and sign form and posts it. The command
 * callback then turns the raw response into a single listener call: failure with the localized
 * egn_session_timeout text, or success with the body.
 */
package com.vn.evlavio.api;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunCommandAsyncTask;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.vn.evlavio.bean.CheckOrderBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts an order check as form data to the check-order URL (setting efunEvlaVioCheckOrderUrl) and
 * reports the outcome through the listener set with setCheckOrderRequestOnResult.
 */
public class CheckOrderRequest {
    /**
     * Read when the command finishes, not when execute is called; if it is still null then, the
     * outcome is discarded.
     */
    private CheckOrderRequestOnResult checkOrderRequestOnResult;

    public CheckOrderRequest(){}

    public void execute(final Context context, CheckOrderBean checkOrderBean) {
        CheckOrderHttpCmd cmd = new CheckOrderHttpCmd(context, checkOrderBean);
        cmd.setCommandMsg("waiting...");
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                String responseString = null;
                // cmd can be null here; the response then stays null and falls into the failure
                // branch.
                if(cmd != null){
                    responseString = cmd.getResponse();
                }

                EfunLogUtil.logD("$$CheckOrder : [responseString: "+responseString + "]");
                // TextUtils.isEmpty is true for both null and an empty string, so a missing
                // response and an empty body both end here.
                if (TextUtils.isEmpty(responseString)) {
                    String tips = EfunResourceUtil.findStringByName(context,"egn_session_timeout");
                    if (checkOrderRequestOnResult != null){
                        checkOrderRequestOnResult.onCheckOrderRequestOnResult(false, tips);
                    }
                }else{
                    // Success means only that some body came back. The body is passed on unparsed,
                    // so the listener must read it for the real order status.
                    if (checkOrderRequestOnResult != null){
                        checkOrderRequestOnResult.onCheckOrderRequestOnResult(true, responseString);
                    }
                }
            }
        });
        EfunCommandAsyncTask task = new EfunCommandAsyncTask(context, cmd);
        task.asyncExcute();
    }

    class CheckOrderHttpCmd extends EfunCommand{

        private String mResponse;

        private Context ctx;

        private CheckOrderBean checkOrderBean;

        public CheckOrderHttpCmd(Context ctx, CheckOrderBean checkOrderBean){
            this.ctx = ctx;
            this.checkOrderBean = checkOrderBean;
        }

        @Override
        public void execute() throws Exception {
            // A HashMap keeps no insertion order for these three fields.
            Map<String,String> paramMap = new HashMap<>();
            paramMap.put("efunOrderId",checkOrderBean.getEfunOrderId());
            paramMap.put("tokenCode",checkOrderBean.getTokenCode());
            paramMap.put("sign",checkOrderBean.getSign());

            String postString= EfunStringUtil.map2strData(paramMap);
            String checkOrderUrl = EfunResourceUtil.findStringByName(ctx, "efunEvlaVioCheckOrderUrl");
            // Encoded with the platform's default charset. If post throws, mResponse keeps its
            // earlier value, which is null on a fresh command.
            mResponse = HttpRequest.post(checkOrderUrl, postString.getBytes(), false);
        }

        @Override
        public String getResponse() {
            return mResponse;
        }
    }

    public void setCheckOrderRequestOnResult(CheckOrderRequestOnResult checkOrderRequestOnResult) {
        this.checkOrderRequestOnResult = checkOrderRequestOnResult;
    }

    public interface CheckOrderRequestOnResult{
        public void onCheckOrderRequestOnResult(boolean isSuccess, String response);

    }
}
