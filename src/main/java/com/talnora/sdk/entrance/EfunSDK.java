/*
 * Serves as the game's single entry point: getInstance creates one EfunSDK on first use, and its
 * fields carry state between calls, namely the last role logged in, the callbacks of the open web
 * page and member center, and local notifications waiting on a main-thread handler. Account calls
 * go to EfunLoginPlatform, and pages open in FragmentContainerActivity for a result that comes
 * back through onActivityResult. Purchases go to GooglePlayStore, shares go to the Facebook, Kakao
 * and Twitter services, and statistics, push settings and account services go through post to the
 * SDK server. The game must pass its onActivityResult here for page callbacks to run.
 */
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ef.twitter.EfunTwitterResultReceiver;
import com.ef.twitter.TweetShareCallback;
import com.facebook.efun.share.EfunFacebookShareProxy;
import com.kakao.share.KakaoShareService;
import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.appcomment.entrance.AppCommentEntrance;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.core.url.EfunDynamicDomain;
import com.talnora.googlepay.billing.GooglePlayStore;
import com.talnora.googlepay.billing.Sku;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.os.utils.EfunHelper;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import epd.module.FragmentContainerActivity;
import epd.module.PlatformWebFragment;
import epd.module.RechargeWebFragment;
import epd.widget.webview.SeaPlatformNative2JS;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's front door: each call hands on to the module that does the work (the login screens,
 * the app comment popup, the platform pages, the store, the share services and the SDK server).
 */
public class EfunSDK {

    /**
     * The local store the push topic and states are kept in, the same one EfunHelper and
     * EfunLoginHelper use.
     */
    private static final String DB = "Efun.db";
    /**
     * Marks the floating platform button so efunDestoryPlatform can find it again in the content
     * view.
     */
    private static final String PLATFORM_BUTTON_TAG = "efun_platform_button";
    /**
     * Request codes told apart in onActivityResult: the first for pages of efunOpenWebPage, the
     * second for the member center.
     */
    private static final int REQUEST_WEB_PAGE = 0xEF01;
    private static final int REQUEST_MEMBER_CENTER = 0xEF02;

    private static EfunSDK efunSDK;

    /**
     * Bound to the main looper, so delayed local notifications run on the main thread whatever
     * thread scheduled them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // local notifications waiting to show, by key
    private final Map<String, Runnable> scheduledPushes = new HashMap<>();
    // the role of the last role login, reported again at role logout
    private EfunRoleEntity currentRole;
    // the open page's callbacks
    private EfunWebviewCallback pageCallback;
    /**
     * Replaced by each efunMemberCenter call and read only when a member center closes with a
     * logout.
     */
    private EfunMemberCenterCallback memberCenterCallback;

    /**
     * Created lazily on the first call; later calls return the same object, so the stored role,
     * callbacks and scheduled pushes persist.
     */
    public static EfunSDK getInstance() {
        if (efunSDK == null) {
            efunSDK = new EfunSDK();
        }
        return efunSDK;
    }

    private EfunSDK() {
    }

    /****************** life cycle ********************/

    public void initial(Activity activity) {
        // Sets up the login platform and the app comment module with this activity, then starts
        // the dynamic domain fetch.
        EfunLoginPlatform.getInstance().init(activity);
        AppCommentEntrance.getInstance().init(activity);
        EfunDynamicDomain.fetch(activity);
    }

    /**
     * The lifecycle hooks from here to onDestroy have empty bodies, so calling them has no effect.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * The platform pages' answers: a closed page runs its EfunWebviewCallback; the member center
     * closed by its logout logs out and reports onProcessFinished(2, null).
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_WEB_PAGE && pageCallback != null) {
            // Taken and cleared before onFinish runs, so it fires once per page, and a page opened
            // from inside onFinish keeps the callback it sets.
            EfunWebviewCallback callback = pageCallback;
            pageCallback = null;
            callback.onFinish();
        } else if (requestCode == REQUEST_MEMBER_CENTER && resultCode == SeaPlatformNative2JS.RESULT_LOGOUT) {
            // Captured before the asynchronous logout, so the callback in place now is the one
            // told even if another member center replaces the field meanwhile.
            final EfunMemberCenterCallback callback = memberCenterCallback;
            EfunLoginPlatform.getInstance().logout(activity, new EfunUICallBack.EfunUiLogoutCallBack() {
                @Override
                public void callback() {
                    if (callback != null) {
                        callback.onProcessFinished(2, null);
                    }
                }
            });
        }
    }

    /****************** account ********************/

    public void efunLogin(Activity activity, EfunLoginEntity entity) {
        // The login result reaches the game through the entity's login callback, not through this
        // method.
        EfunLoginPlatform.getInstance().login(activity, entity.getLoginCallback());
    }

    public void efunLogout(Activity activity, final EfunLogoutEntity entity) {
        EfunLoginPlatform.getInstance().logout(activity, new EfunUICallBack.EfunUiLogoutCallBack() {
            @Override
            public void callback() {
                // Runs only after EfunLoginPlatform reports that the local login state is cleared.
                entity.getLogoutListener().afterLogout();
            }
        });
    }

    /**
     * Keeps the verified login (the answer the app comment popup and the SDK server calls read),
     * the user id and the access token.
     */
    public void efunSecurityPassBackSDK(Activity activity, EfunLoginAuthEntity entity) {
        // Fields are put in this order into a fresh object; a JSONException is only logged, and
        // whatever was added so far is still saved below.
        JSONObject loginResponse = new JSONObject();
        try {
            loginResponse.put("userid", entity.getUserId());
            loginResponse.put("sign", entity.getSign());
            loginResponse.put("timestamp", entity.getTimestamp());
            loginResponse.put("expired", entity.getExpired());
            loginResponse.put("accessToken", entity.getAccessToken());
            loginResponse.put("event", entity.getEvent());
        } catch (JSONException e) {
            EfunLogUtil.logE("security pass back: " + e);
        }
        // Becomes the answer EfunLoginHelper.fetchLoginReponse returns; the user id and token
        // saved next are what the inherit code and unbind requests send.
        EfunLoginHelper.saveLoginReponse(activity, loginResponse.toString());
        EfunResConfiguration.setCurrentEfunUserId(activity, entity.getUserId());
        EfunResConfiguration.setAccessToken(activity, entity.getAccessToken());
    }

    /**
     * Keeps the role for the login screens and reports the role login for the statistics.
     */
    public void efunRoleLogin(Activity activity, EfunRoleEntity entity) {
        // Kept for efunRoleLogout; a second role login without a logout replaces it, so only the
        // newer role's logout is reported.
        currentRole = entity;
        EfunLoginPlatform.getInstance().setLoginInfo(activity, entity.getServerName(), entity.getRoleName(),
                entity.getUserId(), entity.getRoleId(), "");
        // Reported through efunTrackEvent as the event "roleLogin".
        efunTrackEvent(activity, roleEvent("roleLogin", entity));
    }

    /**
     * Reports the logout of the role that logged in last, for the statistics.
     */
    public void efunRoleLogout(Activity activity) {
        // Nothing is reported when no role has logged in since the last role logout.
        if (currentRole != null) {
            efunTrackEvent(activity, roleEvent("roleLogout", currentRole));
            // Cleared so a repeated logout call sends no second event.
            currentRole = null;
        }
    }

    /**
     * Copies user id, role id, name and level, and server code and name into a tracking event
     * under the given name.
     */
    private EfunTrackingEventEntity roleEvent(String eventName, EfunRoleEntity role) {
        return new EfunTrackingEventEntity.TrackingEventBuilder(eventName)
                .setUserId(role.getUserId())
                .setRoleInfo(role.getRoleId(), role.getRoleName(), role.getRoleLevel())
                .setServerInfo(role.getServerCode(), role.getServerName())
                .build();
    }

    public void efunSetLanguage(Context context, EfunLanguageEnum language) {
        // Stores the enum constant's name, not a display text, as the SDK language.
        EfunResConfiguration.setSDKLanguage(context, language.name());
    }

    /****************** platform button and pages ********************/

    /**
     * Puts the floating platform button on the activity; it opens the member center of the role.
     */
    public void efunShowPlatform(final Activity activity, final EfunPlatformEntity entity) {
        // Removing any existing button first keeps at most one tagged button on the activity when
        // this is called again.
        efunDestoryPlatform(activity);
        ImageView button = new ImageView(activity);
        button.setTag(PLATFORM_BUTTON_TAG);
        button.setImageResource(EfunResourceUtil.findDrawableIdByName(activity, "efun_platform_button"));
        button.setContentDescription(PLATFORM_BUTTON_TAG);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Server name and VIP level are empty, so query drops them; the null callback
                // means a logout from this center tells no one.
                efunMemberCenter(activity, new EfunMemberCenterEntity(entity.getUserId(), entity.getServerCode(), "",
                        entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel(), "", entity.getRemark(), null));
            }
        });
        // Placed on the activity's content frame at the start edge, centred vertically, at the
        // image's own size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, params);
    }

    public void efunDestoryPlatform(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Searches the whole content tree and returns the first view with the tag, or null when no
        // button is shown.
        View button = content.findViewWithTag(PLATFORM_BUTTON_TAG);
        if (button != null) {
            content.removeView(button);
        }
    }

    public void efunOpenWebPage(Activity activity, final EfunWebPageEntity entity) {
        // The app comment popup answers through its own onClose, so pageCallback is left untouched
        // on this path.
        if (entity.getType() == EfunWebPageEntity.EfunWebPageType.APP_COMMENT) {
            Map<String, String> customCondition = null;
            // A custom condition is passed only when a key is given; it then holds that single key
            // and value.
            if (!TextUtils.isEmpty(entity.getCustomizedKey())) {
                customCondition = new HashMap<>();
                customCondition.put(entity.getCustomizedKey(), entity.getCustomizedValue());
            }
            AppCommentEntrance.getInstance().startAppComment(activity, entity.getServerCode(), entity.getRoleName(),
                    entity.getRoleId(), "login_count", customCondition, new OnAppCommentListener() {
                        @Override
                        public void onClose() {
                            if (entity.getCallback() != null) {
                                entity.getCallback().onFinish();
                            }
                        }
                    });
            return;
        }
        String setting;
        // Each type maps to the name of a string resource holding the page address; any type other
        // than ads wall and announce uses the pop window page.
        switch (entity.getType()) {
            case ADS_WALL:
                setting = "epd_page_adswall_url";
                break;
            case ANNOUNCE:
                setting = "epd_page_announce_url";
                break;
            default:
                setting = "epd_page_popwindow_url";
                break;
        }
        // Example: with no user id given, the query holds gameCode, language and the stored user
        // id, then serverCode and roleId when they are not empty.
        Map<String, String> params = pageParams(activity, entity.getUserId());
        params.put("serverCode", entity.getServerCode());
        params.put("roleId", entity.getRoleId());
        // Set before the page opens; opening another page before this one answers replaces it, and
        // only the later callback runs.
        pageCallback = entity.getCallback();
        // The address is the resource value, then "?", then the query of non-empty values.
        openWebPage(activity, EfunResourceUtil.findStringByName(activity, setting) + "?" + query(params), REQUEST_WEB_PAGE);
    }

    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {
        Map<String, String> params = pageParams(activity, entity.getUserId());
        params.put("serverCode", entity.getServerCode());
        params.put("serverName", entity.getServerName());
        params.put("roleId", entity.getRoleId());
        params.put("roleName", entity.getRoleName());
        params.put("roleLevel", entity.getRoleLevel());
        params.put("vipLevel", entity.getVipLevel());
        params.put("remark", entity.getRemark());
        // Used only if this center closes with RESULT_LOGOUT; a normal close calls nothing.
        memberCenterCallback = entity.getCallback();
        openWebPage(activity, EfunResourceUtil.findStringByName(activity, "epd_page_member_center_url") + "?" + query(params),
                REQUEST_MEMBER_CENTER);
    }

    // the page answers through onActivityResult when it closes
    private void openWebPage(Activity activity, String url, int requestCode) {
        Bundle arguments = new Bundle();
        arguments.putString("Url", url);
        Intent intent = new Intent(activity, FragmentContainerActivity.class)
                .putExtra(FragmentContainerActivity.EXTRA_FRAGMENT, PlatformWebFragment.class.getName())
                .putExtra(FragmentContainerActivity.EXTRA_ARGUMENTS, arguments);
        // Started for a result, so the closing page returns to onActivityResult with this request
        // code.
        activity.startActivityForResult(intent, requestCode);
    }

    // the page's user and language
    private Map<String, String> pageParams(Context context, String userId) {
        // Insertion order is kept, so the query starts with gameCode, language and userId,
        // followed by the caller's keys in the order they were put.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("gameCode", EfunResConfiguration.getGameCode(context));
        params.put("language", EfunResConfiguration.getSDKLanguage(context));
        // An empty or null user id falls back to the one stored by efunSecurityPassBackSDK.
        params.put("userId", TextUtils.isEmpty(userId) ? EfunResConfiguration.getCurrentEfunUserId(context) : userId);
        return params;
    }

    // the non-empty values as a query string
    private String query(Map<String, String> params) {
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Empty and null values are dropped, e.g. {userId=u1, vipLevel=""} is encoded as
            // userId alone.
            if (!TextUtils.isEmpty(entry.getValue())) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
        return EfunStringUtil.map2strData(values);
    }

    /****************** tracking ********************/

    public void efunTrackEvent(Context context, EfunTrackingEventEntity entity) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("eventName", entity.getEventName());
        params.put("userId", entity.getUserId());
        params.put("roleId", entity.getRoleId());
        params.put("roleName", entity.getRoleName());
        params.put("roleLevel", entity.getRoleLevel());
        params.put("serverCode", entity.getServerCode());
        params.put("serverName", entity.getServerName());
        params.put("channel", String.valueOf(entity.getTrackingChannel()));
        JSONObject extra = new JSONObject();
        if (entity.getExtraData() != null) {
            for (String key : entity.getExtraData().keySet()) {
                try {
                    // Each extra value goes in through String.valueOf, so a null value becomes the
                    // text "null".
                    extra.put(key, String.valueOf(entity.getExtraData().get(key)));
                } catch (JSONException e) {
                    EfunLogUtil.logE("track extra " + key + ": " + e);
                }
            }
        }
        // Sent even when there is no extra data, as "{}".
        params.put("extra", extra.toString());
        // With no answer object the result is only logged and the game hears nothing back.
        post(context, "track/event.shtml", params, null);
    }

    /****************** pay ********************/

    public void efunPayProductsInfoWithIDs(Activity activity, final EfunQueryProductDetailEntity entity) {
        GooglePlayStore.getInstance().querySkuDetails(entity.getProductIds(), new GooglePlayStore.SkuDetailsListener() {
            @Override
            public void onSkuDetails(Map<String, Sku> skus) {
                // Hands the store's map on unchanged, keyed by product id.
                entity.getCallback().success(skus);
            }

            @Override
            public void onError(int responseCode, String message) {
                // Joins code and message, e.g. code 3 and "x" give "3: x".
                entity.getCallback().failed(responseCode + ": " + message);
            }
        });
    }

    /**
     * Google: the store's purchase flow, answered through the entity's callback. Third platform:
     * the recharge page; its result goes from the pay server to the game server, not back here.
     */
    public void efunPay(Activity activity, final EfunPayEntity entity) {
        if (entity.getPayType() == EfunPayType.PAY_THIRD_PLATFORM) {
            Map<String, String> params = pageParams(activity, entity.getUserId());
            params.put("serverCode", entity.getServerCode());
            params.put("roleId", entity.getRoleId());
            params.put("roleName", entity.getRoleName());
            params.put("roleLevel", entity.getRoleLevel());
            params.put("productId", entity.getProductId());
            params.put("payStone", entity.getPayStone());
            params.put("payMoney", entity.getPayMoney());
            params.put("remark", entity.getRemark());
            Bundle arguments = new Bundle();
            // Empty values are dropped by query, and the rest reach the recharge fragment as one
            // query string under RechargeWebFragment.PARAMS.
            arguments.putString(RechargeWebFragment.PARAMS, query(params));
            // Started without a result, titled with the "sdk_recharge" text in the SDK language.
            activity.startActivity(new Intent(activity, FragmentContainerActivity.class)
                    .putExtra(FragmentContainerActivity.EXTRA_FRAGMENT, RechargeWebFragment.class.getName())
                    .putExtra(FragmentContainerActivity.EXTRA_ARGUMENTS, arguments)
                    .putExtra(FragmentContainerActivity.EXTRA_TITLE, EfunHelper.getString(activity, "sdk_recharge")));
            return;
        }
        GooglePlayStore.getInstance().launchPurchase(activity, entity.getProductId(), entity.getUserId(),
                new GooglePlayStore.PurchaseListener() {
                    @Override
                    public void onPurchaseResult(int responseCode, GooglePlayStore.Purchase purchase) {
                        // Each purchase result builds one bundle with productId and responseCode,
                        // plus orderId when the store returned a purchase.
                        EfunPayCallBack callBack = entity.getPayCallBack();
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", entity.getProductId());
                        bundle.putInt("responseCode", responseCode);
                        if (purchase != null) {
                            bundle.putString("orderId", purchase.getOrderId());
                        }
                        // Success needs a purchase in PURCHASED state; a null purchase fails with
                        // "item unavailable", any other state with "unpaid".
                        if (purchase != null && purchase.getPurchaseState() == GooglePlayStore.PURCHASED) {
                            callBack.onPaySuccess(bundle);
                        } else {
                            bundle.putString("message", purchase == null ? "item unavailable" : "unpaid");
                            callBack.onPayFailure(bundle);
                        }
                    }
                });
    }

    /**
     * Looks through the account's store orders: an unpaid one is not delivered.
     */
    public void checkGooglePayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {
        // The store's orders for this user; the loop only logs the ones not PURCHASED, then the
        // total count is logged.
        List<GooglePlayStore.Purchase> purchases = GooglePlayStore.getInstance().queryPurchases(entity.getUserId());
        for (GooglePlayStore.Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != GooglePlayStore.PURCHASED) {
                EfunLogUtil.logI("order " + purchase.getOrderId() + " (" + purchase.getSku() + ") unpaid, not delivered");
            }
        }
        EfunLogUtil.logI("checked " + purchases.size() + " order(s) of " + entity.getUserId());
    }

    /****************** account services ********************/

    /**
     * Shows the inherit code the server gives the logged-in user.
     */
    public void getGameInhertitCode(final Activity activity) {
        Map<String, String> params = new LinkedHashMap<>();
        // Sends the user id and access token saved by efunSecurityPassBackSDK.
        params.put("userId", EfunResConfiguration.getCurrentEfunUserId(activity));
        params.put("accessToken", EfunResConfiguration.getAccessToken(activity));
        post(activity, "user/inheritCode.shtml", params, new Answer() {
            @Override
            void onAnswer(JSONObject answer) {
                // Reached only when the code is e1000; a missing data object shows an empty code
                // in the dialog.
                JSONObject data = answer.optJSONObject("data");
                new AlertDialog.Builder(activity)
                        .setTitle(EfunHelper.getString(activity, "sdk_inherit_code"))
                        .setMessage(data == null ? "" : data.optString("inheritCode"))
                        .setPositiveButton(EfunHelper.getString(activity, "sdk_ok"), null)
                        .show();
            }

            @Override
            void onFail(String message) {
                // Shows the server's message, the request error text, or the "bad answer" text
                // from post.
                EfunToast.showS(activity, message);
            }
        });
    }

    public void efunUnbindAccount(Activity activity, final EfunUnbindAccountEntity entity) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", EfunResConfiguration.getCurrentEfunUserId(activity));
        params.put("accessToken", EfunResConfiguration.getAccessToken(activity));
        post(activity, "user/unbind.shtml", params, new Answer() {
            @Override
            void onAnswer(JSONObject answer) {
                JSONObject data = answer.optJSONObject("data");
                // optInt gives 0 and optString gives "" when a field is missing, and the same
                // defaults are passed when there is no data at all.
                entity.getCallback().onUnbindSuccess(data == null ? 0 : data.optInt("loginType"),
                        data == null ? "" : data.optString("loginAlias"));
            }

            @Override
            void onFail(String message) {
                entity.getCallback().onUnbindFailed(message);
            }
        });
    }

    /****************** push ********************/

    public void efunPushActiveGroup(Context context, EfunPushEntity entity) {
        // The topic is saved locally before the request and stays saved whatever the post returns,
        // since post gets no answer object.
        EfunDatabase.saveSimpleInfo(context, DB, "efun_push_topic", entity.getTopicName());
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", entity.getUserId());
        params.put("roleId", entity.getRoleId());
        params.put("serverCode", entity.getServerCode());
        params.put("topicName", entity.getTopicName());
        post(context, "push/activeGroup.shtml", params, null);
    }

    public boolean efunPushGlobalState(Context context) {
        // True when no global state has been saved yet.
        return EfunDatabase.getSimpleBoolean(context, DB, "efun_push_global_state", true);
    }

    public void efunPushTriggerGlobal(Context context, EfunPushEntity entity) {
        // Saved locally before the request, whatever the post then returns.
        EfunDatabase.saveSimpleInfo(context, DB, "efun_push_global_state", entity.isNoticeState());
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", entity.getUserId());
        params.put("noticeState", String.valueOf(entity.isNoticeState()));
        post(context, "push/triggerGlobal.shtml", params, null);
    }

    public boolean efunPushGuildState(Context context, EfunPushEntity entity) {
        // One flag per guild, e.g. guild 42 reads key efun_push_guild_state_42; true when never
        // saved.
        return EfunDatabase.getSimpleBoolean(context, DB, "efun_push_guild_state_" + entity.getGuildId(), true);
    }

    public void efunPushTriggerGuild(Context context, EfunPushEntity entity) {
        EfunDatabase.saveSimpleInfo(context, DB, "efun_push_guild_state_" + entity.getGuildId(), entity.isNoticeState());
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", entity.getUserId());
        params.put("roleId", entity.getRoleId());
        params.put("serverCode", entity.getServerCode());
        params.put("guildId", entity.getGuildId());
        // Both flags are sent as "true" or "false".
        params.put("quitGuild", String.valueOf(entity.isQuitGuild()));
        params.put("noticeState", String.valueOf(entity.isNoticeState()));
        post(context, "push/triggerGuild.shtml", params, null);
    }

    /**
     * Posts a local notification now, or after the entity's wait (seconds) under its key.
     */
    public void efunPushScheduleLocal(Context context, final EfunPushEntity entity) {
        // Holds the application context rather than the caller's, since the runnable may run long
        // after an activity is gone.
        final Context appContext = context.getApplicationContext();
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                // A run removes its own entry, so a later efunPushCancelLocal finds nothing
                // pending and only cancels the shown notification.
                if (entity.getKey() != null) {
                    scheduledPushes.remove(entity.getKey());
                }
                NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder;
                // From Android O on, a notification needs a channel; creating an existing channel
                // again is allowed, so it is done on every post.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(new NotificationChannel("efun_push", "Push",
                            NotificationManager.IMPORTANCE_DEFAULT));
                    builder = new Notification.Builder(appContext, "efun_push");
                } else {
                    builder = new Notification.Builder(appContext);
                }
                builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                        .setContentTitle(entity.getTitle())
                        .setContentText(entity.getBody())
                        .setAutoCancel(true);
                // The id comes from the key, so a later notification with the same key replaces
                // the one shown.
                manager.notify(notificationId(entity.getKey()), builder.build());
            }
        };
        // A wait of zero or less posts at once, leaving anything scheduled under the same key in
        // place.
        if (entity.getWaitTime() <= 0) {
            notify.run();
            return;
        }
        // Cancelling first makes a new schedule replace the pending one for this key, and it also
        // clears a shown notification of that key.
        efunPushCancelLocal(context, entity);
        scheduledPushes.put(entity.getKey(), notify);
        // The wait is in seconds, e.g. 30 becomes a 30000 ms delay.
        handler.postDelayed(notify, entity.getWaitTime() * 1000);
    }

    public void efunPushCancelLocal(Context context, EfunPushEntity entity) {
        // Drops and unposts the pending runnable for the key, if any, then cancels the shown
        // notification with the same id.
        Runnable scheduled = scheduledPushes.remove(entity.getKey());
        if (scheduled != null) {
            handler.removeCallbacks(scheduled);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId(entity.getKey()));
    }

    private int notificationId(String key) {
        // A null key maps to id 0.
        return key == null ? 0 : key.hashCode();
    }

    /****************** share ********************/

    public void efunShare(Activity activity, EfunShareEntity entity) {
        // One game callback serves every share type; the Facebook callback below is shared by the
        // link and photo shares.
        final EfunShareCallback callback = entity.getCallback();
        EfunFacebookShareProxy.ShareCallback facebookCallback = new EfunFacebookShareProxy.ShareCallback() {
            @Override
            public void onSuccess(String postId) {
                Bundle bundle = new Bundle();
                // Facebook success carries the post id under "postId".
                bundle.putString("postId", postId);
                callback.onShareSuccess(bundle);
            }

            @Override
            public void onError(String message) {
                callback.onShareFail(failure(message));
            }
        };
        // A share type not listed here starts nothing and calls neither callback.
        switch (entity.getShareType()) {
            case FACEBOOK_ONLINE:
                new EfunFacebookShareProxy().shareLink(activity, entity.getUrl(), entity.getTitle(), entity.getDescription(),
                        entity.getImageUrl(), facebookCallback);
                break;
            case FACEBOOK_LOCAL_PIC:
                new EfunFacebookShareProxy().sharePhotos(activity, entity.getBitmaps(), facebookCallback);
                break;
            case KAKAO:
                Map<String, String> args = new HashMap<>();
                args.put("text", entity.getDescription());
                args.put("url", entity.getUrl());
                // Shares through the entity's template, filling text and url from the description
                // and url.
                KakaoShareService.getInstance().shareCustom(activity, entity.getTemplateId(), args, new KakaoShareService.ShareCallback() {
                    @Override
                    public void onSuccess() {
                        // Kakao success carries an empty bundle.
                        callback.onShareSuccess(new Bundle());
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onShareFail(failure(message));
                    }
                });
                break;
            case TWITTER:
                // the composer's answer arrives as its broadcast, through EfunTwitterResultReceiver
                EfunTwitterResultReceiver.setCallback(new TweetShareCallback() {
                    @Override
                    public void onShareSuccess(long tweetId) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("tweetId", tweetId);
                        callback.onShareSuccess(bundle);
                    }

                    @Override
                    public void onShareFailed() {
                        callback.onShareFail(failure("tweet failed"));
                    }

                    @Override
                    public void onUserCanceled() {
                        callback.onShareFail(failure("canceled"));
                    }
                });
                // The callback is registered before the composer opens; failure and cancel both
                // reach onShareFail, as "tweet failed" or "canceled".
                TweetComposer.tweet(activity, entity.getDescription(), entity.getUrl(), entity.getImagePath());
                break;
        }
    }

    private static Bundle failure(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        return bundle;
    }

    /****************** SDK server ********************/

    /**
     * An answer of the SDK server: {"code":"e1000","message":..,"data":{..}} on success.
     */
    private abstract static class Answer {
        /**
         * Called only when the answer's code is e1000.
         */
        abstract void onAnswer(JSONObject answer);

        /**
         * Gets the server's message, the transport error, or a parse failure text.
         */
        abstract void onFail(String message);
    }

    private void post(Context context, String path, Map<String, String> params, final Answer answer) {
        // Both platform addresses go to the builder; gameCode is always the first parameter, then
        // the caller's in map order.
        EfunHttpRequest.Builder builder = new EfunHttpRequest.Builder()
                .url(EfunResourceUtil.findStringByName(context, "efunPlatformPreferredUrl"),
                        EfunResourceUtil.findStringByName(context, "efunPlatformSpareUrl"), path)
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("gameCode", EfunResConfiguration.getGameCode(context));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.param(entry.getKey(), entry.getValue());
        }
        builder.callback(String.class, new EfunHttpRequestCallback<String>() {
            @Override
            public void onSuccess(String body) {
                EfunLogUtil.logD(path + ": " + body);
                // With no answer object the body is only logged.
                if (answer == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    // Any code other than e1000 is a failure; optString gives "" when message is
                    // absent.
                    if ("e1000".equals(json.optString("code"))) {
                        answer.onAnswer(json);
                    } else {
                        answer.onFail(json.optString("message"));
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object becomes a failure whose text includes the
                    // body.
                    answer.onFail("bad answer: " + body);
                }
            }

            @Override
            public void onFailed(String msg) {
                EfunLogUtil.logE(path + ": " + msg);
                if (answer != null) {
                    answer.onFail(msg);
                }
            }

            // A cancelled request calls back nothing.
            @Override
            public void onCancelled() {
            }
        });
        builder.context(context).build().execute();
    }
}
