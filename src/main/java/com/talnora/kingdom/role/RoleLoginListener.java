/*
 * Reports a role login for data statistics on each click, using the current uid and fixed
 * placeholder strings for the server and role fields, then shows a message.
 */
package com.talnora.kingdom.role;

import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;

/**
 * 角色登陆, 数据统计
 */

public class RoleLoginListener extends KingdomListener {

    public static boolean mIsRoleLogined = false;


    public RoleLoginListener(KingdomView mView) {
        super(mView);
    }

    @Override
    public void onClick(View v) {

        EfunRoleEntity roleEntity = new EfunRoleEntity(getUid(),
                "serverCode",           // 数据统计接口参数 服务器id
                "serverName",           // 数据统计接口参数 服务器name
                "roleId",               // 数据统计接口参数 角色id
                "roleName",             // 数据统计接口参数 角色name
                "roleLevel");           // 数据统计接口参数 角色等级

        // getUid is read at click time, so repeated taps report the same placeholder role under
        // whichever user is current.
        EfunSDK.getInstance().efunRoleLogin(getActivity(), roleEntity);

          show("角色登入");
    }
}
