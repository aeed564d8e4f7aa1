/*
 * Starts a third-platform payment for the current uid with fixed literals. Right after starting
 * it, it shows a note that third-party top-ups have no client callback and that the server
 * notifies the game server of the result. An EfunPayCallBack is still registered and logs and
 * shows success or failure if the SDK invokes it.
 */
package com.talnora.kingdom.pay;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

public class WebPayListener extends KingdomListener {
    public WebPayListener(KingdomView kingdomView) {
        super(kingdomView);
    }

    @Override
    public void onClick(View view) {
        // This differs from GooglePayListener only in pay type and the "se.idxjl.5usd" string.
        EfunPayEntity testPayEntity = new EfunPayEntity(EfunPayType.PAY_THIRD_PLATFORM,getUid(), "1003", "123456", "角色名", "20",
                "","se.idxjl.5usd", "100", "4.99",new EfunPayCallBack() {

            @Override
            public void onPaySuccess(Bundle extMap) {
                Log.i("efun", "===========success==============");
                show("web pay success ");
            }

            @Override
            public void onPayFailure(Bundle extMap) {
                Log.i("efun", "===========failure==============");
                show("web pay failure ");
            }
        });
        EfunSDK.getInstance().efunPay(getActivity(), testPayEntity);
        // Shown as soon as efunPay returns, not from a callback.
        show("第三方储值没有回调，结果由服务端通知游戏服务端");
    }
}
