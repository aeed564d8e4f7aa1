/*
 * Decides whether to show an in-game comment page and opens it. init fetches the "appcomment"
 * switch config asynchronously and stores both a typed bean and a flat map of its primitive values
 * on the shared singleton. Each later startAppComment call checks a login-count rule (or a
 * caller-supplied condition), records one more showing for the logged-in user today, checks the
 * daily limit, then either starts AppCommentActivity with a built URL and layout extras or calls
 * the listener's onClose. The config must have arrived before startAppComment runs, otherwise
 * every call just closes. recordCount bumps the login counter that the rule compares against.
 */
package com.talnora.appcomment.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.appcomment.AppCommentActivity;
import com.talnora.appcomment.bean.AppCommentResultBean;
import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.os.control.ProxyManager;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AppCommentEntrance {
    public static final String NOT_COMMENT = "1000";
    public static final String ALREADY_COMMENT = "1003";

    /**
     * Created lazily in getInstance; init and the start methods share the config held on this one
     * instance.
     */
    private static AppCommentEntrance mAppCommentEntrance = null;
    private AppCommentResultBean.DataBean.AppcommentBean appCommentBean;
    /**
     * Holds every primitive member of the "appcomment" object as a string keyed by its JSON name,
     * for checkCustomCondition; it is never cleared, so a later init adds to or overwrites keys
     * from earlier answers.
     */
    private HashMap<String, String> appCommentMap = new HashMap<>(); // 存放解析根级别的数据

    private AppCommentEntrance() {

    }

    public static AppCommentEntrance getInstance() {
        if (mAppCommentEntrance == null) {
            mAppCommentEntrance = new AppCommentEntrance();
        }
        return mAppCommentEntrance;
    }

    public void init(final Context context) {
        // The answer arrives in a callback, so the fields below are set some time after init
        // returns.
        EfunSwitchHelper.switchInitByTypeNames(context, "appcomment", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                // Any code other than "e1000" leaves the previous config, if any, untouched.
                if (switchParameters != null && "e1000".equals(switchParameters.getCode())) {// 接口响应成功
                    Log.i("efun", "评论弹窗url:" + switchParameters.getRequestCompleteUrl());
                    JsonObject jsonObject = new JsonParser().parse(switchParameters.getResponse()).getAsJsonObject();
                    if (jsonObject.has("data")) {
                        JsonObject dataObject = jsonObject.get("data").getAsJsonObject();
                        if (dataObject.has("appcomment")) {
                            JsonObject appCommentObject = dataObject.get("appcomment").getAsJsonObject();
                            // 解析根级别数据
                            Set<Map.Entry<String, JsonElement>> entrySet = appCommentObject.entrySet();
                            for (Map.Entry<String, JsonElement> entry : entrySet) {
                                // Nested objects and arrays are skipped here, so pageCon never
                                // reaches the map.
                                if (entry.getValue().isJsonPrimitive()) {
                                    String value = entry.getValue().getAsString();
                                    appCommentMap.put(entry.getKey(), value);
                                }
                            }
                        }
                    }
                    // 解析整个json串
                    Gson gson = new Gson();
                    // The same response is parsed a second time into the typed bean, so the map
                    // and the bean come from one answer.
                    AppCommentResultBean bean = gson.fromJson(switchParameters.getResponse(), AppCommentResultBean.class);
                    // An answer without data, like one without "appcomment", leaves no config.
                    appCommentBean = bean.getData() == null ? null : bean.getData().getAppcomment();

                }
            }
        });


    }

    /**
     * 展示评论界面
     */
    private void showAppCommentView(final Activity activity, String serverCode, String roleName, String roleId, final OnAppCommentListener listener) {
        // 解析比例数据
        AppCommentResultBean.DataBean.AppcommentBean.PageConBean pageCon = appCommentBean.getPageCon();
        // Only reached after a start check passed, and every such check needs appCommentBean to be
        // non-null, so it is read here without a null check.
        double screenWidthRatio = pageCon == null ? -1 : pageCon.getScreenWidthRatio();
        double pageWidthHeightRatio = pageCon == null ? -1 : pageCon.getPageWidthHeightRatio();
        double pageBackgroundAlpha = pageCon == null ? -1 : pageCon.getPageBackgroundAlpha();
        String closeButtonUrl = pageCon == null ? "" : pageCon.getCloseButtonUrl();
        String backButtonUrl = pageCon == null ? "" : pageCon.getBackButtonUrl();

        final String url = createUrl(activity, serverCode, roleName, roleId);
        // The listener is handed to ProxyManager before the URL check, so it is registered even
        // when the page is not opened.
        ProxyManager.getInstance().setAppCommentListener(listener);
        if (!TextUtils.isEmpty(url)) {
            EfunLogUtil.logI("appcomment url: " + appCommentBean.getUrl());
            //跳转
            Intent intent = new Intent(activity, AppCommentActivity.class);
            intent.putExtra("app_comment_url", url);
            intent.putExtra("screenWidthRatio", screenWidthRatio);
            intent.putExtra("pageWidthHeightRatio", pageWidthHeightRatio);
            intent.putExtra("closeButtonUrl", closeButtonUrl);
            intent.putExtra("backButtonUrl", backButtonUrl);
            intent.putExtra("pageBackgroundAlpha", pageBackgroundAlpha);
            activity.startActivity(intent);
        } else {
            EfunLogUtil.logE("appcomment url is null");
            // An empty URL ends the flow the same way a failed check does.
            closeListener(activity, listener);
        }
    }

    /**
     * 显示评论页面
     */
    public void startAppComment(final Activity activity, String serverCode, String roleName, String roleId, String countRecordKey, final OnAppCommentListener listener) {
        // checkLoginCount returns true only with a non-null config, which keeps the
        // getShowTimesLimit call below from reading null.
        if (checkLoginCount(activity, countRecordKey)) {// 先去检查登录次数
            int showTimesLimit = appCommentBean.getShowTimesLimit(); // 获取显示次策略
            // The showing is counted before the limit check, even when the check then refuses.
            // With limit 1: the first call saves 1 and shows, the second saves 2 and closes, the
            // third saves 3 and closes.
            saveOpenTimes(activity);
            if (checkShowTimes(activity, showTimesLimit)) {
                showAppCommentView(activity, serverCode, roleName, roleId, listener);
            } else {
                closeListener(activity, listener);// 次数策略不满足，关闭弹窗
            }
        } else {
            closeListener(activity, listener);
        }
    }

    /**
     * 使用自定义的条件来显示评论界面
     */
    public void startAppComment(final Activity activity, String serverCode, String roleName, String roleId,
                                String countRecordKey, Map<String, String> customCondition, final OnAppCommentListener listener) {
        // Either check passing implies a non-null config, since checkCustomCondition also returns
        // false when it is null; thanks to short-circuiting, the login counter is read only when
        // no custom key matches.
        if (checkCustomCondition(customCondition) || checkLoginCount(activity, countRecordKey)) {// 自定义条件，和登录次数条件其中一个满足就可以弹出
            int showTimesLimit = appCommentBean.getShowTimesLimit(); // 获取显示次策略
            saveOpenTimes(activity);
            if (checkShowTimes(activity, showTimesLimit)) {
                showAppCommentView(activity, serverCode, roleName, roleId, listener);
            } else {
                closeListener(activity, listener);// 次数策略不满足，关闭弹窗
            }
        } else {
            closeListener(activity, listener);
        }
    }

    /**
     * 检查自定义条件
     */
    private boolean checkCustomCondition(Map<String, String> customCondition) {
        if (appCommentBean == null) {
            return false;
        }
        if (customCondition == null || customCondition.size() < 1) {
            return false;
        }
        // Example: config member "vip" is "3,5"; a caller map {"vip":"5"} matches, {"vip":"4"}
        // does not, and keys the config lacks or leaves blank are skipped. The first match wins.
        for (String key : customCondition.keySet()) {
            String value = appCommentMap.get(key); // 配置的数据
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            String limit = customCondition.get(key); // 实际传入的参数
            if (!TextUtils.isEmpty(limit) && Arrays.asList(value.split(",")).contains(limit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查登录次数
     */
    private boolean checkLoginCount(Context context, String countRecordKey) {
        if (appCommentBean != null) {
            if (TextUtils.isEmpty(appCommentBean.getCondition())) {
                return false;
            }
            // Reads the counter that recordCount raises under the same caller-chosen key.
            int count = com.talnora.core.db.EfunDatabase.getSimpleInteger(context, "Efun.db", countRecordKey);
            EfunLogUtil.logI("record count = " + count);
            // Exact membership, not a threshold: a counter of 4 fails "3,10".
            if (Arrays.asList(appCommentBean.getCondition().split(",")).contains(String.valueOf(count))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查弹窗次数
     */
    private boolean checkShowTimes(Context context, int showTimesLimit) {
        HashMap<String, String> loginInfo = getLoginInfo(context);
        String userId = loginInfo.get("userId");
        // With no logged-in userId saveOpenTimes records nothing, so a missing user or a negative
        // limit always allows the page.
        if (TextUtils.isEmpty(userId) || (showTimesLimit < 0)) {
            return true; // userid为空或者小于0就直接显示
        } else {
            // 去拿户号的查询信息，今天的查询次数
            String showTimesJson = com.talnora.core.db.EfunDatabase.getSimpleString(context, "Efun.db", "show_times_json");
            if (TextUtils.isEmpty(showTimesJson)) {
                return true;
            }else {// 先去解析已保存的类，再获取当前用户和时间类对应的次数
                EfunLogUtil.logD(showTimesJson);
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<HashMap<String, HashMap<String, Integer>>>(){}.getType();
                HashMap < String,HashMap<String , Integer>> appCommentDateTimesBean
                        = gson.fromJson(showTimesJson, type);
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String currentDate = formatter.format(currentTime);
                // Stored shape is date string to (userId to count); only today's entry, in the
                // default-locale yyyy-MM-dd form, is looked up, so counts start over when the date
                // string changes.
                HashMap<String, Integer> userIdTimeMap = appCommentDateTimesBean.get(currentDate);
                if (userIdTimeMap == null) {
                    return true; // 次数策略不存在，所以也显示
                }
                Integer times = userIdTimeMap.get(userId);
                if (times == null) {
                    return true; // 次数策略也不存在，同样显示
                }else {
                    // times already includes the showing saved just before this call, hence the
                    // inclusive comparison.
                    if (times<=showTimesLimit){
                        return true;
                    }
                    return false; // 次数大于限制，不显示
                }
            }
        }
    }

    /**
     *  保存当前弹窗次数数据
     */
    private void saveOpenTimes(Context context) {
        HashMap<String, String> loginInfo = getLoginInfo(context);
        String userId = loginInfo.get("userId");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = formatter.format(currentTime);
        HashMap<String, HashMap<String, Integer>> appCommentDateTimesBean;
        String showTimeJson = com.talnora.core.db.EfunDatabase.getSimpleString(context, "Efun.db", "show_times_json");
        // First record ever: today's map with this user at 1.
        if (TextUtils.isEmpty(showTimeJson)) {// json为空，也就是不存在不用再继续解析，现有创建数据
            appCommentDateTimesBean = new HashMap<>();
            HashMap<String, Integer> userIdTimeMap = new HashMap<>();
            userIdTimeMap.put(userId, 1);
            appCommentDateTimesBean.put(currentDate, userIdTimeMap);

        }else {// 先去拿出都存入的已解析类，
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<HashMap<String, HashMap<String, Integer>>>(){}.getType();
            appCommentDateTimesBean = gson.fromJson(showTimeJson, type);
            HashMap<String, Integer> userIdTimeMap = appCommentDateTimesBean.get(currentDate);
            // No entry for today: the whole stored map is replaced, so counts from other dates are
            // dropped when a new day's first showing is saved.
            if (userIdTimeMap == null) {// 时间为空，也就是以前没有存储过该时间的次数
                appCommentDateTimesBean = new HashMap<>();
                userIdTimeMap = new HashMap<>();
                userIdTimeMap.put(userId, 1);
                appCommentDateTimesBean.put(currentDate, userIdTimeMap);
            }else {//两个都存在，那就拿出次数，再加一
                Integer times = userIdTimeMap.get(userId);
                if (times == null){
                    userIdTimeMap.put(userId, 1);
                }else {
                    userIdTimeMap.put(userId, times + 1);
                }
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(appCommentDateTimesBean);// 存储保存好的数据
        // Written back under the same key that checkShowTimes reads.
        com.talnora.core.db.EfunDatabase.saveSimpleInfo(context, "Efun.db", "show_times_json", json);
    }

    private void closeListener(Activity activity, OnAppCommentListener appCommentListener) {
        // A null listener is ignored.
        if (appCommentListener != null) {
            appCommentListener.onClose();
        }
    }


    /**
     * 登录次数+1并从此记录
     */
    public void recordCount(Context context, String countRecordKey) {
        // Each call raises the stored counter by one; checkLoginCount compares its current value,
        // so whether this is called before or after startAppComment decides which login number the
        // rule sees.
        int count = com.talnora.core.db.EfunDatabase.getSimpleInteger(context, "Efun.db", countRecordKey);
        int countTemp = count + 1;
        com.talnora.core.db.EfunDatabase.saveSimpleInteger(context, "Efun.db", countRecordKey, countTemp);
        EfunLogUtil.logI("登录次数：" + countTemp);
    }

    private String createUrl(Context context, String serverCode, String roleName, String roleId) {
        String url = "";
        if (appCommentBean != null) {

            if (TextUtils.isEmpty(appCommentBean.getUrl())) {
                return "";
            }
            //拼接数据
            Map<String, String> data = getInfoMap(context, roleId, roleName, serverCode);

            // The query string comes from getInfoMap, which mixes role, server, language, device
            // and login data.
            url = appCommentBean.getUrl() + "?" + EfunStringUtil.map2strData(data);


        }
        return url;
    }

    /**
     * 获取必要信息
     */
    private HashMap<String, String> getInfoMap(Context context, String roleId, String roleName, String serverCode) {
        HashMap<String, String> map = new HashMap<>();
        String gameCode = EfunResConfiguration.getGameCode(context);
        map.put("gameCode", gameCode);// 游戏代码
        map.put("roleId", roleId);// 游戏角色ID
        map.put("roleName", roleName);// 游戏角色名称
        map.put("serverCode", serverCode);// 服务器代码
        map.put("device", "And");
        String sdkLanguage = EfunResConfiguration.getNewSDKLanguage(context);
        map.put("language", sdkLanguage);// 游戏语言
        HashMap<String, String> loginInfo = getLoginInfo(context);
        // The login keys userId, loginSign and loginTimestamp are added last and do not collide
        // with the fixed keys above.
        map.putAll(loginInfo);
        return map;
    }

    /**
     * 获取登录数据
     */
    private HashMap<String, String> getLoginInfo(Context context) {
        HashMap<String, String> result = new HashMap<>();
        String loginResonse = EfunLoginHelper.fetchLoginReponse(context);
        if (!TextUtils.isEmpty(loginResonse)) {
            EfunLogUtil.logI(" loginInfo is not null");
            // The JSON names userid, sign and timestamp are renamed here; members missing from the
            // response are absent from the map, and with no stored response the map is empty.
            JsonObject jsonObject = new JsonParser().parse(loginResonse).getAsJsonObject();
            if (jsonObject.has("userid")) {
                result.put("userId",jsonObject.get("userid").getAsString());// 用户id
            }
            if (jsonObject.has("sign")) {
                result.put("loginSign",jsonObject.get("sign").getAsString());// 登录签名
            }
            if (jsonObject.has("timestamp")) {
                result.put("loginTimestamp",jsonObject.get("timestamp").getAsString());// 登录时间戳
            }
        } else {
            EfunLogUtil.logI(" loginInfo is null");
        }
        return result;
    }

}
