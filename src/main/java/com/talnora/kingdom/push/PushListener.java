/*
 * Shows a dialog of nine push-notification test actions. Tapping a row builds a request entity for
 * that row and passes it to the matching EfunSDK push or role call, then reports the action with
 * show. Every row that needs a role, server or guild uses the three fixed ids below, paired with
 * the current uid from getUid. Rows 7 and 8 both set the same key, which ties the delayed notice
 * to its cancel.
 */
package com.talnora.kingdom.push;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;

/**
 * Push模块转接界面
 */

public class PushListener extends KingdomListener {
    /**
     * Fixed test ids. Cases 0, 1, 4 and 5 all send this role and server pair, so every call in
     * this menu describes one role. The guild id is used only by cases 4 and 5.
     */
    private String mRoleId = "1111";
    private String mServerCode = "999";
    private String mGuildId = "112233567";

    public PushListener(KingdomView mView) {
        super(mView);
    }

    @Override
    public void onClick(View v) {

        // Labels are shown in array order. Index 0 to 8 here must stay in step with case 0 to case
        // 8 below; an inserted or moved label would run a different action.
        final String[] strings = new String[]{"加入群组", "角色登陆", "获取全局通知开关状态", "设置全局通知开关状态",
                "获取公会通知开关状态", "设置公会开关状态", "即时消息推送", "本地延时消息推送", "取消本地延时消息推送"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // i is the tapped row. Any value outside 0 to 8 matches no case, so nothing is
                // sent and no message is shown.
                switch (i) {
                    case 0: { //加入群组
                        // Joins the topic vip1 for the shared role and server. The user id is read
                        // at tap time, so it belongs to whoever is current when the row is chosen.
                        EfunPushEntity entity = new EfunPushEntity.BuildActiveGroup()
                                .setRoleId(mRoleId)
                                .setServerCode(mServerCode)
                                .setUserId(getUid())
                                .setTopicName("vip1")
                                .build();
                        EfunSDK.getInstance().efunPushActiveGroup(getActivity(), entity);
                        show("推送:加入群组");

                    }
                    break;
                    case 1: { //角色登陆
                        // Same login call as RoleLoginListener, but it passes the shared role and
                        // server ids instead of placeholder strings. The push calls in this menu
                        // therefore name the same role that was reported here.
                        EfunRoleEntity entity = new EfunRoleEntity(getUid(),
                                mServerCode,
                                "serverName",
                                mRoleId,
                                "roleName",
                                "roleLevel");
                        EfunSDK.getInstance().efunRoleLogin(getActivity(), entity);
                        show("推送:角色登陆");

                    }
                    break;
                    case 2: { //获取全局通知开关状态
                        // Read synchronously from the SDK. The result is only displayed, never
                        // stored.
                        boolean state = EfunSDK.getInstance().efunPushGlobalState(getActivity());
                        show("推送:获取全局通知开关状态 : " + state);
                    }
                    break;
                    case 3: { // 设置全局通知开关状态
                        // Always requests the on state; no row in this menu sends false.
                        EfunPushEntity entity = new EfunPushEntity.BuildTriggerGlobal()
                                .setNoticeState(true)
                                .setUserId(getUid())
                                .build();
                        EfunSDK.getInstance().efunPushTriggerGlobal(getActivity(), entity);
                        show("推送:设置全局通知开关状态");
                    }
                    break;
                    case 4: {//获取公会通知开关状态
                        // 接口：efunPushGuildState(Context context,EfunPushEntity pushEntity)
                        EfunPushEntity entity = new EfunPushEntity.BuildPushTriggerGuild()
                                .setGuildId(mGuildId)
                                .setUserId(getUid())
                                .setRoleId(mRoleId)
                                .setServerCode(mServerCode)
                                .build();
                        // Uses the same four ids as case 5 but without the quit and notice flags,
                        // and gets the guild state back directly as a boolean.
                        boolean state = EfunSDK.getInstance().efunPushGuildState(getActivity(), entity);
                        show("推送:获取公会通知开关状态 : " + state);
                    }
                    break;
                    case 5: { // 设置公会开关状态
                        //接口 efunPushTriggerGuild(Context context, EfunPushEntity pushEntity)
                        EfunPushEntity entity = new EfunPushEntity.BuildPushTriggerGuild()
                                .setGuildId(mGuildId)
                                .setUserId(getUid())
                                .setRoleId(mRoleId)
                                .setServerCode(mServerCode)
                                .setQuitGuild(false)
                                .setNoticeState(true)
                                .build();
                        // Sends quitGuild false and noticeState true, so this row only ever asks
                        // for guild notices on.
                        EfunSDK.getInstance().efunPushTriggerGuild(getActivity(), entity);
                        show("推送:设置公会开关状态");

                    }
                    break;
                    case 6: { // 即时消息推送(不需要keyId)
                        // 接口：efunPushScheduleLocal(Context context,EfunPushEntity pushEntity)
                        EfunPushEntity entity = new EfunPushEntity.BuildPushScheduleLocal()
                                .setTitle("本地推送title")
                                .setBody("本地推送内容")
                                .build();
                        // No key and no wait time are set. That is what separates this immediate
                        // notice from case 7, although both go through efunPushScheduleLocal.
                        EfunSDK.getInstance().efunPushScheduleLocal(getActivity(), entity);
                        show("推送:即时消息推送");
                    }
                    break;
                    case 7: { // 本地延时消息推送(10s后) 需要keyId
                        // Sets key1 and a wait time of 10 before scheduling. Case 8 passes the
                        // same key to efunPushCancelLocal.
                        EfunPushEntity entity = new EfunPushEntity.BuildPushScheduleLocal()
                                .setKey("key1")
                                .setTitle("key1推送")
                                .setBody("本地延时消息推送 10s")
                                .setWaitTime(10L)
                                .build();
                        EfunSDK.getInstance().efunPushScheduleLocal(getActivity(), entity);
                        show("推送:本地延时消息推送 10s");
                    }
                    break;
                    case 8: { //取消本地延时消息推送
                        EfunPushEntity entity = new EfunPushEntity.BuildPushScheduleLocal()
                                .setKey("key1")
                                .build();
                        // Only the key is set. show runs right after the call and checks no
                        // result, so the message appears even if nothing was scheduled under key1.
                        EfunSDK.getInstance().efunPushCancelLocal(getActivity(), entity);
                        show("推送:取消本地延时消息推送");
                    }
                    break;
                }
            }
        });
        // A new dialog is built on every click; the listener keeps no dialog between taps.
        builder.show();
    }
}
