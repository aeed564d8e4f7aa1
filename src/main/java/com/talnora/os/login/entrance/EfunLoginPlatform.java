/*
 * Entry point for login. A lazily created singleton applies configuration, starts the login page,
 * and records login and logout state in the "Efun.db" store. login hands the caller's
 * OnLoginCallback to ProxyManager and then launches PageContainer. setLoginInfo writes
 * login_status 1, and logout writes 2 after clearing the stored third-party ids.
 */
package com.talnora.os.login.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.os.utils.ThirdSdkUtil;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;

public class EfunLoginPlatform {

    private static EfunLoginPlatform efunLoginPlatform;

    /**
     * Creates the single instance on the first call; the private constructor keeps other code from
     * making more.
     */
    public static EfunLoginPlatform getInstance(){
        if(efunLoginPlatform == null){
            efunLoginPlatform = new EfunLoginPlatform();
        }
        return efunLoginPlatform;
    }
    private EfunLoginPlatform(){
    }
    /**
     * 配置参数
     * @deprecated new init instead.
     */
    @Deprecated
    public void init(Context context,String key,String salt){
       // The key and salt are ignored; only the context is used.
       init(context);
    }

    public void setShowRoldeParams(Context context,String key,String value){
        // Stores the given key and value unchanged in "Efun.db".
        EfunDatabase.saveSimpleInfo(context,"Efun.db",key,value);
    }

    public void init(Context context){
        // Cs mode is switched on only when the string resource "isCs" is exactly "Y"; otherwise
        // ProxyManager is left untouched, so an earlier true is not cleared here.
        if("Y".equals(EfunResourceUtil.findStringByName(context,"isCs"))){
            ProxyManager.getInstance().setCs(true);
        }
        EfunLoginUtils.getInstance().initLoginSwitch(context);
    }
    public void login(Context context, OnLoginCallback callback){
        EfunLogUtil.logI(" ***************** ae-new-ui-4.6.9 *****************");
        // The callback is not called here; it is handed to ProxyManager before PageContainer
        // starts.
        ProxyManager.getInstance().setLoginCallback(callback);
        Intent intent = new Intent(context, PageContainer.class);
        context.startActivity(intent);
    }
    public void setLoginInfo(Context context, String serverName, String roldName, String userId, String roldId, String vipLevel) {
        // setLoginInfo writes status 1, and logout writes 2.
        EfunDatabase.saveSimpleInteger(context,"Efun.db","login_status",1);
        // The user id is also saved on its own, but only for the "mac" native login type.
        if(EfunHelper.getNativeLoginType(context).equals("mac")){
            EfunDatabase.saveSimpleInfo(context,"Efun.db","efun_mac_userid",userId);
        }
        // Example: server "S1", user "42" and role "Hero" are stored as "S1_42_Hero".
        EfunDatabase.saveSimpleInfo(context,"Efun.db","efun_login_info",serverName + "_" + userId + "_" + roldName);
    }
    public void logout(final Context context, EfunUICallBack.EfunUiLogoutCallBack logoutCallback){
        EfunDatabase.saveSimpleInteger(context,"Efun.db","login_status",2);
        EfunDatabase.saveSimpleInfo(context,"Efun.db","vk_id","");
        EfunDatabase.saveSimpleInfo(context,"Efun.db","twitter_id","");
        EfunDatabase.saveSimpleInfo(context,"Efun.db","fb_id","");
        EfunDatabase.saveSimpleInfo(context,"Efun.db","google_id","");
        if(ThirdSdkUtil.hasVk(context)){
            VkManager.getInstance().vkLoginOut();
        }
        if("fb".equals(EfunHelper.getNativeLoginType(context))){
            EfunFacebookProxy efunFacebookProxy = new EfunFacebookProxy(context);
            // The cast requires context to be an Activity whenever the native login type is "fb".
            efunFacebookProxy.fbLogout((Activity) context);
        }
        // logoutCallback must be non-null; it runs only after the local state is cleared and
        // third-party sign-outs are requested.
        logoutCallback.callback();
    }

    /**
     * @deprecated 账号设置功能不再生效
     */
    @Deprecated
    public void accountSetting(Context context,EfunUICallBack.EfunUiLogoutCallBack logoutCallback){

    }
    /**
     * @deprecated 账号设置功能不再生效
     */
    @Deprecated
    public void accountSetting(Context context,EfunUICallBack.EfunUiLogoutCallBack logoutCallback,EfunUICallBack.EfunUiCancelCallback cancelCallback){

    }
}
