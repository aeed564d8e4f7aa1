/*
 * Keeps one shared list of login types, each with an order value, that the login screen reads
 * through getLoginOrderBeans, and stores small login flags in the local "Efun.db" store.
 * initLoginSwitch picks the list by channel. The "cs" mode gets only "efun". The "hms" channel
 * gets a fixed list. Otherwise the list is built from the SDKs that are configured, and a server
 * switch may replace it later, filtered by getServerOrder. The remember-password flags, the login
 * counter and the bound user name are each read and written under their own key.
 */
package com.talnora.os.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.bean.LoginOrderBean;
import com.talnora.os.bean.MacBindInfo;
import com.talnora.os.bean.ServerOrderBean;
import com.talnora.os.control.ProxyManager;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 登录辅助数据管理类
 */
public class EfunLoginUtils {

    /**
     * Created lazily by getInstance on its first call and kept for the life of the process, so the
     * list set by initLoginSwitch is shared by every caller.
     */
    private static EfunLoginUtils efunLoginUtils;
    //登录顺序列表
    private ArrayList<LoginOrderBean> loginOrderBeans = new ArrayList<>();
    //是否使用本地登录配置
    private boolean isDefault;

    private EfunLoginUtils() {

    }

    public static EfunLoginUtils getInstance() {
        if (efunLoginUtils == null)
            efunLoginUtils = new EfunLoginUtils();
        return efunLoginUtils;
    }

    /**
     * 初始化登录配置
     */
    public void initLoginSwitch(final Context context) {
        // Order of checks matters: cs mode wins over the hms channel, and neither of them asks the
        // server switch.
        if (ProxyManager.getInstance().isCs()) {
            loginOrderBeans = getCsOrder();
            return;
        }
        if (ThirdSdkUtil.isHmsChannel(context)) {
            loginOrderBeans = getHmsOrder(context);
            return;
        }
        // The local order is set first, so getLoginOrderBeans has a list before the switch
        // callback runs or when it never reports success.
        loginOrderBeans = getDefaultOrder(context);
        EfunSwitchHelper.switchInitByTypeNames(context, "login", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters parameters) {
                // The list is replaced only when the code is "e1000" and the "login" value is
                // non-empty. Any other outcome keeps the local order set above.
                if ("e1000".equals(parameters.getCode())) {
                    String login = parameters.getSwitchByKey("login");
                    if (!TextUtils.isEmpty(login)) {
                        loginOrderBeans = getServerOrder(context, login);
                    }
                }
            }
        });
    }

    /**
     * 初始化mac绑定的用户名
     *
     * @param context
     */
    public void initMacBindStatus(Context context) {
        // The bind info is cleared first, so an empty or missing stored name leaves it null and no
        // stale value remains from an earlier call.
        ProxyManager.getInstance().setMacBindInfo(null);
        String macUserName = EfunDatabase.getSimpleString(context,
                "Efun.db", "efun_mac_username");
        if (!TextUtils.isEmpty(macUserName)) {
            MacBindInfo macBindInfo = new MacBindInfo(macUserName, true);
            ProxyManager.getInstance().setMacBindInfo(macBindInfo);
        }
    }

    /**
     * 保存mac绑定的用户名
     */
    public void saveBindUserName(Context context, String username) {
        if (!TextUtils.isEmpty(username))
            EfunDatabase.saveSimpleInfo(context, "Efun.db",
                    "efun_mac_username", username);
    }

    /**
     * 记录登录埋点
     *
     */
    public void saveLoginCount(Context context) {
        // Reads the stored count, adds one, saves it and logs the new value. For example, a stored
        // 4 is saved and logged as 5.
        int count = getLoginCount(context);
        EfunDatabase.saveSimpleInteger(context, "Efun.db", "login_count",
                ++count);
        EfunLogUtil.logI("登录次数：" + count);

    }

    /**
     * 获取登录埋点
     *
     */
    public int getLoginCount(Context context) {
        return EfunDatabase.getSimpleInteger(context, "Efun.db", "login_count");
    }

    /**
     * 是否记住了用户名密码，efun通道
     */
    public boolean isRememberEfPassword(Context context) {
        return EfunDatabase.getSimpleBoolean(context, "Efun.db",
                "remember_ef_password_state", false);
    }

    /**
     * 保存是否记住了用户名密码，efun通道
     */
    public void saveRememberEfPassword(Context context, boolean remember) {
        EfunDatabase.saveSimpleInfo(context, "Efun.db",
                "remember_ef_password_state", remember);
    }

    /**
     * 是否记住了用户名密码，手机通道
     */
    public boolean isRememberPhonePassword(Context context) {
        return EfunDatabase.getSimpleBoolean(context, "Efun.db",
                "remember_phone_password_state", false);
    }

    /**
     * 保存是否记住了用户名密码，手机通道
     */
    public void saveRememberPhonePassword(Context context, boolean remember) {
        EfunDatabase.saveSimpleInfo(context, "Efun.db",
                "remember_phone_password_state", remember);
    }

    /**
     * 判断函数，传入的信息是否包含了当前版本的code
     *
     * @param context
     * @param code
     * @return true 当前版本在列表中
     */
    private boolean isCurrentVersion(Context context, String code) {
        String[] codes;
        // An empty or null value gives no codes, so the loop finds nothing and the result is
        // false.
        if (TextUtils.isEmpty(code)) {
            codes = new String[0];

        } else {

            codes = code.split(",");
        }

        for (String c : codes) {
            // Each piece is compared to the version code exactly, with no trimming. For "101,102"
            // and version code "102" the result is true, but "101, 102" does not match.
            if (c.equals(EfunLocalUtil.getVersionCode(context))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从服务端拉取过来的配置，进行通道过滤
     *
     * @param context
     * @param value   SwitchParameters的getSwitchByKey("login")的返回值
     */
    private ArrayList<LoginOrderBean> getServerOrder(Context context, String value) {
        EfunLogUtil.logD("使用服务端配置初始化登录");
        // Marks the list as server-built, unless the parse below fails and getDefaultOrder sets
        // the flag back to true.
        isDefault = false;//初始化为非本地的参数
        Gson gson = new Gson();
        ServerOrderBean serverOrderBean;
        try {
            // A JSON syntax error is caught and treated like a null result, which sends the method
            // to the local order.
            serverOrderBean = gson.fromJson(value, ServerOrderBean.class);
        } catch (JsonParseException e) {
            serverOrderBean = null;
        }
        // A value that is not a list of login types keeps the local order.
        if (serverOrderBean == null || serverOrderBean.getLogintype() == null) {
            return getDefaultOrder(context);
        }
        // An entry whose version list contains the current version code is dropped. The rest are
        // kept only if their SDK is configured, except "mac" and "efun", which are always kept.
        // Unknown or missing types are dropped.
        ArrayList<LoginOrderBean> orderBeans = serverOrderBean.getLogintype();
        //当前版本在该通道的版本列表中时跳过该通道
        ArrayList<LoginOrderBean> list = new ArrayList<>();
        for (LoginOrderBean orderBean : orderBeans) {
            // Null entries and entries with no type are skipped, so later code can call
            // getLogintype on any kept bean without a null check.
            if (orderBean == null || orderBean.getLogintype() == null) {
                continue;
            }
            // A version list that contains the running version code hides that type for this
            // build. An empty version list never hides it.
            if (isCurrentVersion(context, orderBean.getVersion())) {
                continue;
            }
            switch (orderBean.getLogintype()) {
                case "phonelogin":
                    if (ThirdSdkUtil.hasPhone(context)) {
                        orderBean.setLogintype("phonelogin");
                        list.add(orderBean);
                    }
                    break;
                case "google":
                    if (ThirdSdkUtil.hasGoogle(context)) {
                        list.add(orderBean);
                    }
                    break;
                case "fb":
                    if (ThirdSdkUtil.hasFb(context)) {
                        list.add(orderBean);
                    }
                    break;
                case "twitter":
                    if (ThirdSdkUtil.hasTwitter(context)) {
                        list.add(orderBean);
                    }
                    break;
                case "vk":
                    if (ThirdSdkUtil.hasVk(context)) {
                        list.add(orderBean);
                    }
                    break;
                case "mac":
                case "efun"://efun和mac不做过滤
                    list.add(orderBean);
                    break;
                default:
                    break;
            }
        }
        //按order排序
        Collections.sort(list);
        // The list may come back empty if every entry was filtered out. No fallback to the local
        // order happens in that case.
        return list;
    }

    /**
     * 使用本地配置初始化登录配置
     */
    private ArrayList<LoginOrderBean> getDefaultOrder(Context context) {
        EfunLogUtil.logD("使用本地配置初始化登录");
        // Flags the list as local. getServerOrder also lands here when the server value cannot be
        // used.
        isDefault = true;
        ArrayList<LoginOrderBean> list = new ArrayList<>();
        //mac
        LoginOrderBean bean = new LoginOrderBean();
        // "mac" with order 1 and "efun" with order 3 are always present. The others depend on
        // ThirdSdkUtil checks. With only phone and "google" configured, the list is mac 1,
        // phonelogin 2, efun 3, google 4.
        bean.setLogintype("mac");
        bean.setOrder(1);
        list.add(bean);
        //手机
        if (ThirdSdkUtil.hasPhone(context)) {
            LoginOrderBean phoneBean = new LoginOrderBean();
            phoneBean.setLogintype("phonelogin");
            phoneBean.setOrder(2);
            list.add(phoneBean);
        }
        //efun登录，始终展示
        LoginOrderBean efunbean = new LoginOrderBean();
        efunbean.setLogintype("efun");
        efunbean.setOrder(3);
        list.add(efunbean);
        //google
        if (ThirdSdkUtil.hasGoogle(context)) {
            LoginOrderBean googlebean = new LoginOrderBean();
            googlebean.setLogintype("google");
            googlebean.setOrder(4);
            list.add(googlebean);
        }
        //facebook
        if (ThirdSdkUtil.hasFb(context)) {
            LoginOrderBean fbBean = new LoginOrderBean();
            fbBean.setLogintype("fb");
            fbBean.setOrder(5);
            list.add(fbBean);
        }
        //推特登录
        if (ThirdSdkUtil.hasTwitter(context)) {
            LoginOrderBean twitterBean = new LoginOrderBean();
            twitterBean.setLogintype("twitter");
            twitterBean.setOrder(6);
            list.add(twitterBean);
        }
        //VK
        if (ThirdSdkUtil.hasVk(context)) {
            LoginOrderBean vkBean = new LoginOrderBean();
            vkBean.setLogintype("vk");
            vkBean.setOrder(7);
            list.add(vkBean);
        }
        //按order排序
        Collections.sort(list);
        return list;
    }

    /**
     * CS的账号体系只能是自己的账号体系
     *
     */
    private ArrayList<LoginOrderBean> getCsOrder() {
        // The list holds only "efun", with order 3.
        ArrayList<LoginOrderBean> list = new ArrayList<>();
        LoginOrderBean efunbean = new LoginOrderBean();
        efunbean.setLogintype("efun");
        efunbean.setOrder(3);
        list.add(efunbean);
        return list;
    }

    /**
     * 华为商洞渠道
     *
     */
    private ArrayList<LoginOrderBean> getHmsOrder(Context context) {
        // Beans are appended with order values rising from 1 to 5, so the list is already in
        // order. "hms", "efun" and "mac" are present here, and "fb" and "phonelogin" depend on
        // their SDK checks.
        ArrayList<LoginOrderBean> list = new ArrayList<>();
        if (ThirdSdkUtil.isHmsChannel(context)){
            LoginOrderBean huaweiLogin = new LoginOrderBean();
            huaweiLogin.setLogintype("hms");
            huaweiLogin.setOrder(1);
            list.add(huaweiLogin);
        }
        //efun
        LoginOrderBean efunbean = new LoginOrderBean();
        efunbean.setLogintype("efun");
        efunbean.setOrder(2);
        list.add(efunbean);
        //mac
        LoginOrderBean macbean = new LoginOrderBean();
        macbean.setLogintype("mac");
        macbean.setOrder(3);
        list.add(macbean);

        if (ThirdSdkUtil.hasFb(context)){
            //fb
            LoginOrderBean fbbean = new LoginOrderBean();
            fbbean.setLogintype("fb");
            fbbean.setOrder(4);
            list.add(fbbean);
        }
        if (ThirdSdkUtil.hasPhone(context)){
            //手机
            LoginOrderBean phoneBean = new LoginOrderBean();
            phoneBean.setLogintype("phonelogin");
            phoneBean.setOrder(5);
            list.add(phoneBean);
        }
        return list;
    }

    /**
     * Returns the current list object itself. initLoginSwitch swaps in a new list rather than
     * editing this one.
     */
    public ArrayList<LoginOrderBean> getLoginOrderBeans() {
        return loginOrderBeans;
    }
}
