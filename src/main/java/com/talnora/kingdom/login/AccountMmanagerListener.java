/*
 * Opens the SDK member center when its view is clicked, passing the current uid with fixed server
 * and role literals. The callback ignores every event tag except 2, on which it shows the
 * logout-success message. The SDK call runs on the activity taken from the KingdomListener base.
 */
package com.talnora.kingdom.login;

import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;

public class AccountMmanagerListener extends KingdomListener {

    public AccountMmanagerListener(KingdomView kingdomView) {
        super(kingdomView);
    }

    @Override
    public void onClick(View v) {
        // Only getUid() changes between clicks; every other argument is a fixed literal passed in
        // the order the entity's constructor expects.
        EfunMemberCenterEntity mMemberEntity = new EfunMemberCenterEntity(getUid(), "1002", "服务器名",
                "134464", "角色名", "20","5",null, new EfunMemberCenterCallback() {
                    @Override
                    public void onProcessFinished(int eventTag, Object eventObj) {
                        // 2: logged out from the member center
                        if(2 ==eventTag){
                            show("登出成功");
                        }
                    }
                });
        EfunSDK.getInstance().efunMemberCenter(getActivity(), mMemberEntity);
    }
}
