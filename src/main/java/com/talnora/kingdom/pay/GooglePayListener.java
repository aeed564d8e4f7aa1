/*
 * Starts a payment of the PAY_GOOGLE type for the current uid with fixed literals. It reports
 * success or failure both to the log and through show. Neither callback reads the extMap Bundle.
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

public class GooglePayListener extends KingdomListener {
    public GooglePayListener(KingdomView kingdomView) {
        super(kingdomView);
    }

    @Override
    public void onClick(View view) {
        // Only getUid() varies per click. The pay type selects the channel passed to the SDK, and
        // every other argument is a fixed literal in constructor order. The "com.sdk.2usd" string
        // and the "4.99" literal are separate arguments, so editing one leaves the other
        // unchanged.
        EfunPayEntity testPayEntity = new EfunPayEntity(EfunPayType.PAY_GOOGLE, getUid(),
                "1003", "123456", "角色名", "20", "", "com.sdk.2usd", "100",
                "4.99", new EfunPayCallBack() {

                    @Override
                    public void onPaySuccess(Bundle extMap) {
                        Log.i("efun", "===========success==============");
                        show("google pay success ");
                    }

                    @Override
                    public void onPayFailure(Bundle extMap) {
                        Log.i("efun", "===========failure==============");
                        show("google pay failure ");
                    }
                });
        EfunSDK.getInstance().efunPay(getActivity(), testPayEntity);
    }
}
