/*
 * Opens the SDK member center on a click, using the current uid and the same fixed server and role
 * literals as AccountMmanagerListener. It shows the logout-success message when the center reports
 * event tag 2.
 */
package com.talnora.kingdom.login;

import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;

public class MemberCenterListener extends KingdomListener {
    public MemberCenterListener(KingdomView kingdomView) {
        super(kingdomView);
    }

    @Override
    public void onClick(View v) {
        // getUid() is read on each click, so the entity holds the uid current at that moment; the
        // other arguments never change.
        EfunMemberCenterEntity mMemberEntity = new EfunMemberCenterEntity(getUid(), "1002", "服务器名",
                "134464", "角色名", "20","5",null, new EfunMemberCenterCallback() {
                    @Override
                    public void onProcessFinished(int eventTag, Object eventObj) {
                        // 2: logged out from the member center
                        if(2 ==eventTag){
                            // Any other event tag, and eventObj, are ignored.
                            show("登出成功");
                        }

                    }
                });
        EfunSDK.getInstance().efunMemberCenter(getActivity(), mMemberEntity);
    }

}
