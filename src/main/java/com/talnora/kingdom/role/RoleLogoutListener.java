/*
 * Reports a role logout to the SDK on each click through efunRoleLogout, passing only the current
 * activity, then shows a message.
 */
package com.talnora.kingdom.role;

import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.entrance.EfunSDK;

/**
 * 角色退出，数据统计
 */

public class RoleLogoutListener extends KingdomListener {

    public RoleLogoutListener(KingdomView mView) {
        super(mView);
    }

    @Override
    public void onClick(View v) {
            EfunSDK.getInstance().efunRoleLogout(getActivity());
            show("角色登出");
    }
}
