/*
 * Builds the login home screen inside the container supplied by BaseLinearLayout. It holds a logo,
 * a row of large buttons for login types whose configured order is at most
 * MAIN_LOGIN_BUTTON_COUNT, a row of small third-party buttons for the remaining types, a divider
 * line and a problems button. initView drives the whole build and picks a portrait or landscape
 * arrangement. initMainLoginView and initThirdLoginView each walk the same ordered list from
 * EfunLoginUtils and split it by order. While the small row is filled, thirdLoginLayoutWidth keeps
 * a running width estimate that isLineFeed checks against containerWidth to move buttons, in
 * portrait only, to a second row that initNewLineLayout creates once. The Mac buttons are shown or
 * hidden based on a stored first-login type and bind info, and the getters give callers the
 * created buttons, returning null for any type that was not built.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.LoginOrderBean;
import com.talnora.os.bean.MacBindInfo;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseLoginButton;
import com.talnora.os.ui.view.base.ZoomImageView;
import com.talnora.os.ui.view.base.ZoomTextView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;

import java.util.List;

/**
 * 首页视图
 */
public class IndexView extends BaseLinearLayout {
    /**
     * Each button field stays null unless its login type appears in the order list with an order
     * in that row's range. The BaseLoginButton fields belong to the large main row, and the
     * ImageView and TextView fields belong to the small third-party row.
     */
    private BaseLoginButton btnMacLogin;
    private BaseLoginButton btnEfunLogin;
    private TextView btnFb;
    private ImageView btnTwitter;
    private TextView btnGoogle;
    private ImageView btnVk;
    private BaseButton btnProblem;
    private BaseLoginButton btnFbLogin;
    private BaseLoginButton btnGoogleLogin;
    private BaseLoginButton btnVkLogin;
    private BaseLoginButton btnTwitterLogin;
    private BaseLoginButton btnHmsLogin;
    private ImageView btnMac;
    private ImageView btnEfun;
    private ImageView btnPhone;
    private BaseLoginButton btnPhoneLogin;

    public IndexView(Context context) {
        super(context);
    }

    /**
     * Adds children to container from top to bottom: the logo, the main row, then a tail that
     * depends on orientation. In portrait, the third-party row (plus any second row) is stacked in
     * the column, followed by a centred divider column holding the line and the problem button. In
     * landscape, the divider is a RelativeLayout holding the line and an overlay that carries both
     * the third-party row and a right-aligned problem button. Every size is derived from
     * mScreenWidth or mTextSize.
     */
    @Override
    public void initView() {
        // The running width starts at half a text size, the same amount thirdLoginLayout uses as
        // right padding, so the estimate includes that padding before any button is counted. It
        // must be set here, before either branch below calls initThirdLoginView.
        thirdLoginLayoutWidth =  (int) (mTextSize * 0.5) ;
        // LOGO_INDEX holds a width fraction at index and a height-to-width ratio at index + 2. For
        // example, with mScreenWidth 1080, a fraction of 0.4 and a ratio of 0.5 give a 432 by 216
        // logo. BUTTON_PROBLEM and BUTTON_FB_LOGIN are read the same way.
        int logoWidth = (int) (mScreenWidth * Constants.ViewSize.LOGO_INDEX[index]);
        int logoHeight = (int) (logoWidth * Constants.ViewSize.LOGO_INDEX[index + 2]);
        // The logo drawable is resolved at run time from the name EfunHelper.getIcon returns, not
        // from a fixed resource id.
        int logoId = EfunResourceUtil.findDrawableIdByName(mContext, EfunHelper.getIcon(mContext));
        ImageView logo = new ImageView(mContext);
        logo.setContentDescription("logo");
        logo.setImageResource(logoId);
        LinearLayout.LayoutParams logoParam = new LinearLayout.LayoutParams(logoWidth, logoHeight);
        if (isPortrait) {
            logoParam.topMargin = (int) (mTextSize * 2f);
        } else {
            logoParam.topMargin = (int) (mTextSize);
        }
        container.addView(logo, logoParam);

        // The main row wraps its content, so its width equals the sum of the large buttons
        // initMainLoginView adds and the right margins between them.
        LinearLayout mainLogin = new LinearLayout(mContext);
        mainLogin.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams mainLoginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isPortrait) {
            mainLoginParams.topMargin = (int) (mTextSize * 4f);
        } else {
            mainLoginParams.topMargin = (int) (mTextSize * 1.5);
            // In landscape multi-window mode this top margin drops from 1.5 to 1 text size, and
            // the divider's top margin further down drops from 1 to 0.5.
            if (ProxyManager.getInstance().isInMultiWindowMode()) {
                mainLoginParams.topMargin = (int) (mTextSize);
            }
        }
        container.addView(mainLogin, mainLoginParams);
        initMainLoginView(mainLogin);

        // initThirdLoginView runs before the divider column is added. As a result, the third-party
        // row, and any second row initNewLineLayout appends to container during that call, both
        // sit above the divider and the problem button.
        if (isPortrait) {
            initThirdLoginView(container);
            // The divider column's width is a fraction of the screen width, and CENTER_HORIZONTAL
            // centres both the MATCH_PARENT line and the fixed-size problem button inside it.
            int lineWidth = (int) (mScreenWidth * Constants.ViewSize.DIVIDE_LINE_HORIZONTAL[index]);
            LinearLayout dividerLayout = new LinearLayout(mContext);
            dividerLayout.setOrientation(LinearLayout.VERTICAL);
            dividerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(lineWidth, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            dividerLayoutParams.topMargin = (int) (mTextSize);
            container.addView(dividerLayout, dividerLayoutParams);
            ImageView dividerHorizontal = new ImageView(mContext);
            dividerHorizontal.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
                    "efun_ui_divide_line_horizontal"));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, (int) (mTextSize * 0.2));
            dividerLayout.addView(dividerHorizontal, lineParams);
            // The problem button's height follows its width through the ratio entry at index + 2
            // of BUTTON_PROBLEM.
            int buttonWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
            int buttonHeight = (int) (buttonWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

            btnProblem = new BaseButton(mContext, false, false);
            btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
                    "efun_ui_question_mark"));
            btnProblem.getTv().setText(getString("btn_problems"));
            LinearLayout.LayoutParams problemParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            problemParams.topMargin = (int) (mTextSize * 1.5);
            dividerLayout.addView(btnProblem, problemParams);
        } else {
            // The landscape divider takes MATCH_PARENT height, so the overlay added below can be
            // vertically centred within whatever height container gives it.
            int lineWidth = (int) (mScreenWidth * Constants.ViewSize.DIVIDE_LINE_HORIZONTAL[index]);
            RelativeLayout dividerLayout = new RelativeLayout(mContext);
            dividerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(lineWidth, ViewGroup
                    .LayoutParams.MATCH_PARENT);
            dividerLayoutParams.topMargin = (int) (mTextSize);
            if(ProxyManager.getInstance().isInMultiWindowMode()){
                dividerLayoutParams.topMargin = (int) (mTextSize*0.5);
            }
            container.addView(dividerLayout, dividerLayoutParams);
            ImageView dividerHorizontal = new ImageView(mContext);
            dividerHorizontal.setId(View.generateViewId());
            dividerHorizontal.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
                    "efun_ui_divide_line_horizontal"));
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, (int) (mTextSize * 0.1));
            dividerLayout.addView(dividerHorizontal, lineParams);

            // In landscape, the third-party row and the problem button go into this inner
            // RelativeLayout laid over the divider line, not into the view's main column.
            RelativeLayout overLineLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams overLineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            overLineParams.addRule(RelativeLayout.CENTER_VERTICAL);
            dividerLayout.addView(overLineLayout, overLineParams);

            // Here isPortrait is false, so initThirdLoginView builds RelativeLayout params for the
            // row and isLineFeed always returns false, keeping every small button on one row
            // inside the overlay.
            initThirdLoginView(overLineLayout);

            int buttonWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
            int buttonHeight = (int) (buttonWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

            btnProblem = new BaseButton(mContext, false, false);
            btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
                    "efun_ui_question_mark"));
            btnProblem.getTv().setText(getString("btn_problems"));
            RelativeLayout.LayoutParams problemParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            problemParams.topMargin = (int) (mTextSize * 0.5f);
            // ALIGN_PARENT_RIGHT pins the problem button to the overlay's right edge, while the
            // third-party row, also a child of the overlay, fills from the left.
            problemParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            problemParams.addRule(RelativeLayout.CENTER_VERTICAL);
            overLineLayout.addView(btnProblem, problemParams);
        }
    }

    /**
     * 初始化主选登录方式
     */
    private void initMainLoginView(ViewGroup mainLogin) {
        // Builds one large button per list entry whose order is at most MAIN_LOGIN_BUTTON_COUNT,
        // in list order, and appends each to mainLogin. Every button except one marked as last
        // uses loginParam, which adds a right margin of 1.2 text sizes, so the gaps fall between
        // buttons.
        int buttonMargin = (int) (mTextSize * 1.2);
        // initThirdLoginView reads the same list and uses the opposite test on the same threshold,
        // so each entry is considered by exactly one of the two loops.
        List<LoginOrderBean> loginOrderBeans = EfunLoginUtils.getInstance().getLoginOrderBeans();
        LinearLayout.LayoutParams loginParam = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object is shared by every non-last button, so any later change to it
        // would affect all of them at once.
        loginParam.rightMargin = buttonMargin;
        for (int i = 0; i < loginOrderBeans.size(); i++) {
            if (loginOrderBeans.get(i).getOrder() <= MAIN_LOGIN_BUTTON_COUNT) {
                // Only the next entry is checked. With orders 1, 2, 3, 4, the entry with order 3
                // is followed by order 4, which exceeds the limit, so it is added without the
                // margin. When a main entry is the final element of the list there is no next
                // entry, and it keeps the margin.
                boolean isLastMainButton = false;
                if ((i + 1) < loginOrderBeans.size()) {
                    if (loginOrderBeans.get(i + 1).getOrder() > MAIN_LOGIN_BUTTON_COUNT) {
                        isLastMainButton = true;
                    }
                }
                // Matching uses the raw logintype string. A type not listed here is logged and
                // produces no button, so no field is set for it.
                switch (loginOrderBeans.get(i).getLogintype()) {
                    case "mac":
                        btnMacLogin = new BaseLoginButton(mContext);
                        btnMacLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_big_mac"));
                        btnMacLogin.getTv().setText(getString("mac_login"));
                        if (isLastMainButton) {
                            mainLogin.addView(btnMacLogin);
                        } else {
                            mainLogin.addView(btnMacLogin, loginParam);
                        }
                        // The Mac button is added before its visibility is decided, so a button
                        // set to GONE here stays in the row but takes no space.
                        HideMacLoginSwitch(btnMacLogin);
                        break;
                    case "efun":
                        btnEfunLogin = new BaseLoginButton(mContext);
                        btnEfunLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_big_member"));
                        btnEfunLogin.getTv().setText(getString("efun_login"));
                        if (isLastMainButton) {
                            mainLogin.addView(btnEfunLogin);
                        } else {
                            mainLogin.addView(btnEfunLogin, loginParam);
                        }
                        break;
                    case "google":
                        btnGoogleLogin = new BaseLoginButton(mContext);
                        btnGoogleLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_google"));
                        btnGoogleLogin.getTv().setText(getString("google"));
                        if (isLastMainButton) {
                            mainLogin.addView(btnGoogleLogin);
                        } else {
                            mainLogin.addView(btnGoogleLogin, loginParam);
                        }
                        break;
                    case "fb":
                        btnFbLogin = new BaseLoginButton(mContext);
                        btnFbLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_big_fb"));
                        btnFbLogin.getTv().setText(getString("fb_login"));
                        if (isLastMainButton) {
                            mainLogin.addView(btnFbLogin);
                        } else {
                            mainLogin.addView(btnFbLogin, loginParam);
                        }
                        break;
                    case "twitter":
                        btnTwitterLogin = new BaseLoginButton(mContext);
                        btnTwitterLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_big_twitter"));
                        btnTwitterLogin.getTv().setText(getString("twitter_login"));
                        if (isLastMainButton) {
                            mainLogin.addView(btnTwitterLogin);
                        } else {
                            mainLogin.addView(btnTwitterLogin, loginParam);
                        }
                        break;
                    case "hms":
                        btnHmsLogin = new BaseLoginButton(mContext);
                        btnHmsLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_big_hms"));
                        btnHmsLogin.getTv().setText(getString("hms_login"));
                        if (isLastMainButton) {
                            mainLogin.addView(btnHmsLogin);
                        } else {
                            mainLogin.addView(btnHmsLogin, loginParam);
                        }
                        break;
                    case "phonelogin":
                        btnPhoneLogin = new BaseLoginButton(mContext);
                        btnPhoneLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_big_phone"));
                        btnPhoneLogin.getTv().setText(getString("phone_login"));
                        if (isLastMainButton) {
                            mainLogin.addView(btnPhoneLogin);
                        } else {
                            mainLogin.addView(btnPhoneLogin, loginParam);
                        }
                        break;
                    case "vk":
                        btnVkLogin = new BaseLoginButton(mContext);
                        btnVkLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_big_vk"));
                        btnVkLogin.getTv().setText(getString("vk_login"));
                        if (isLastMainButton) {
                            mainLogin.addView(btnVkLogin);
                        } else {
                            mainLogin.addView(btnVkLogin, loginParam);
                        }
                        break;
                    default:
                        EfunLogUtil.logE("无法识别的第三方方式：" + loginOrderBeans.get(i).getLogintype());
                        break;
                }
            }
        }
    }

    /**
     * 初始化第三方快速登录
     */
    private void initThirdLoginView(ViewGroup thirdLogin) {
        //第三方登录方式-快速登录-长方形按钮宽高
        int btnLongWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_FB_LOGIN[index]);
        // As with the logo, the height is the width multiplied by the ratio at index + 2.
        int btnLongHeight = (int) (btnLongWidth * Constants.ViewSize.BUTTON_FB_LOGIN[index + 2]);
        // fbWidth and fbHeight keep these sizes for initNewLineLayout, which sizes the second row
        // from fbHeight. They must be set before any isLineFeed call in the loop below can create
        // that row.
        fbWidth = btnLongWidth;
        fbHeight = btnLongHeight;
        //第三方登录方式-快速点击
        thirdLoginLayout = new LinearLayout(mContext);
        // thirdLoginLayout is stored in a field because initNewLineLayout later edits its top
        // margin when a second row appears.
        thirdLoginLayout.setOrientation(LinearLayout.HORIZONTAL);
        thirdLoginLayout.setGravity(Gravity.CENTER_VERTICAL);
        thirdLoginLayout.setPadding(0, 0, (int) (mTextSize * 0.5), 0);
        // The params type must match the parent: thirdLogin is the container column in portrait
        // and the overlay RelativeLayout in landscape. The row is the button height plus half a
        // text size tall. The portrait top margin of four text sizes is cut to two by
        // initNewLineLayout if the buttons wrap.
        if (isPortrait) {
            thirdLoginLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, (int) (btnLongHeight + (mTextSize * 0.5)));
            ((LinearLayout.LayoutParams) thirdLoginLayoutParam).topMargin = (int) (mTextSize * 4);
        } else {
            thirdLoginLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, (int) (btnLongHeight + (mTextSize * 0.5)));
            ((RelativeLayout.LayoutParams) thirdLoginLayoutParam).addRule(RelativeLayout.CENTER_VERTICAL);
        }
        thirdLogin.addView(thirdLoginLayout, thirdLoginLayoutParam);

        // Square buttons get a fixed btnLongWidth by btnLongHeight box, while text buttons wrap
        // their width to the text at the same height. Both get half a text size of left margin,
        // which each width increment below adds back.
        LinearLayout.LayoutParams squareLayoutParams = new LinearLayout.LayoutParams(btnLongWidth, btnLongHeight);
        //第三方登录按钮边距设置
        squareLayoutParams.leftMargin = (int) (mTextSize * 0.5);
        //第三方登录按钮布局参数
        LinearLayout.LayoutParams longLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, btnLongHeight);
        longLayoutParams.leftMargin = (int) (mTextSize * 0.5);
        //循环添加已上线基础三方登录
        List<LoginOrderBean> loginOrderBeans = EfunLoginUtils.getInstance().getLoginOrderBeans();
        // Every entry with order above MAIN_LOGIN_BUTTON_COUNT gets a small button, in list order.
        // isLineFeed is asked before the button is added, so its decision uses the width of
        // buttons already placed and excludes the current one. The button's width plus its left
        // margin is then added to thirdLoginLayoutWidth.
        for (int i = 0; i < loginOrderBeans.size(); i++) {
            if (loginOrderBeans.get(i).getOrder() > MAIN_LOGIN_BUTTON_COUNT) {
                switch (loginOrderBeans.get(i).getLogintype()) {
                    case "mac":
                        btnMac = new ZoomImageView(mContext);
                        btnMac.setContentDescription("mac");
                        btnMac.setTop(0);
                        btnMac.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_small_mac"));
                        HideMacLoginSwitch(btnMac);
                        // A Mac button hidden by HideMacLoginSwitch is skipped with continue
                        // before isLineFeed runs. It is never added to a layout and adds nothing
                        // to the width, although btnMac still refers to it.
                        if (btnMac.getVisibility() == View.GONE) {
                            continue;
                        }
                        if (isLineFeed("mac")) {
                            newLineLayout.addView(btnMac, squareLayoutParams);
                        } else {
                            thirdLoginLayout.addView(btnMac, squareLayoutParams);
                        }
                        // getLayoutParams() returns squareLayoutParams here, so the increment is
                        // btnLongWidth plus half a text size. For example, btnLongWidth 120 and
                        // mTextSize 40 add 140.
                        thirdLoginLayoutWidth += btnMac.getLayoutParams().width + ((int) (mTextSize * 0.5));
                        break;
                    case "efun":
                        btnEfun = new ZoomImageView(mContext);
                        btnEfun.setContentDescription("efun");
                        btnEfun.setTop(0);
                        btnEfun.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_small_member"));
                        if (isLineFeed("efun")) {
                            newLineLayout.addView(btnEfun, squareLayoutParams);
                        } else {
                            thirdLoginLayout.addView(btnEfun, squareLayoutParams);
                        }
                        thirdLoginLayoutWidth +=btnEfun.getLayoutParams().width + ((int) (mTextSize * 0.5));
                        break;
                    case "google":
                        btnGoogle = new ZoomTextView(mContext);
                        btnGoogle.setGravity(Gravity.CENTER);
                        btnGoogle.setText(getString("google"));
                        btnGoogle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
                        btnGoogle.setTextColor(Color.WHITE);
                        btnGoogle.getPaint().setFakeBoldText(true);
                        btnGoogle.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_google"));
                        if (isLineFeed("google")) {
                            newLineLayout.addView(btnGoogle, longLayoutParams);
                        } else {
                            thirdLoginLayout.addView(btnGoogle, longLayoutParams);
                        }
                        // A wrap-content view has no pixel width before it is measured, so the
                        // width is estimated from left compound padding, right padding and the
                        // text width measured with the button's paint after the text size above
                        // was set, plus the left margin.
                        thirdLoginLayoutWidth += btnGoogle.getCompoundPaddingLeft() + btnGoogle.getPaddingRight() + ((int) btnGoogle.getPaint().measureText(btnGoogle.getText().toString()))
                         + ((int) (mTextSize*0.5));
                        break;
                    case "fb":
                        btnFb = new ZoomTextView(mContext);
                        btnFb.setGravity(Gravity.CENTER);
                        btnFb.setText(getString("facebook_login"));
                        btnFb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
                        btnFb.setTextColor(Color.WHITE);
                        btnFb.getPaint().setFakeBoldText(true);
                        btnFb.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_facebook"));
                        if (isLineFeed("fb")) {
                            newLineLayout.addView(btnFb, longLayoutParams);
                        } else {
                            thirdLoginLayout.addView(btnFb, longLayoutParams);
                        }
                        // Uses the same width estimate as the Google button, applied to the
                        // facebook_login text.
                        thirdLoginLayoutWidth += btnFb.getCompoundPaddingLeft() + btnFb.getPaddingRight() + ((int) (btnFb.getPaint().measureText(btnFb.getText().toString())))
                                +((int) (mTextSize*0.5));

                        break;
                    case "vk":
                        btnVk = new ZoomImageView(mContext);
                        btnVk.setContentDescription("vk");
                        btnVk.setTop(0);
                        btnVk.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_small_vk"));
                        if (isLineFeed("vk")) {
                            newLineLayout.addView(btnVk, squareLayoutParams);
                        } else {
                            thirdLoginLayout.addView(btnVk, squareLayoutParams);
                        }
                        thirdLoginLayoutWidth +=btnVk.getLayoutParams().width + ((int) (mTextSize * 0.5));
                        break;
                    case "twitter":
                        btnTwitter = new ZoomImageView(mContext);
                        btnTwitter.setContentDescription("twitter");
                        btnTwitter.setTop(0);
                        btnTwitter.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_small_twitter"));
                        if (isLineFeed("twitter")) {
                            newLineLayout.addView(btnTwitter, squareLayoutParams);
                        } else {
                            thirdLoginLayout.addView(btnTwitter, squareLayoutParams);
                        }
                        thirdLoginLayoutWidth +=btnTwitter.getLayoutParams().width + ((int) (mTextSize*0.5));
                        break;
                    case "phonelogin":
                        btnPhone = new ZoomImageView(mContext);
                        btnPhone.setContentDescription("phone");
                        btnPhone.setTop(0);
                        btnPhone.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,
                                "efun_ui_small_phone"));
                        if (isLineFeed("phonelogin")) {
                            newLineLayout.addView(btnPhone, squareLayoutParams);
                        } else {
                            thirdLoginLayout.addView(btnPhone, squareLayoutParams);
                        }
                        thirdLoginLayoutWidth +=btnPhone.getLayoutParams().width + ((int) (mTextSize*0.5));
                        break;
                    default:
                        EfunLogUtil.logE("无法识别的第三方方式：" + loginOrderBeans.get(i).getLogintype());
                        break;
                }
            }
        }
    }


    /**
     * These fields are shared by initThirdLoginView, isLineFeed and initNewLineLayout during one
     * build. newLineLayout stays null until a portrait wrap happens, and needLineBreak turns true
     * on the first wrap so the second row is created only once.
     */
    LinearLayout newLineLayout;
    LinearLayout thirdLoginLayout;
    ViewGroup.LayoutParams thirdLoginLayoutParam;
    boolean needLineBreak = false;
    int fbWidth;
    int fbHeight;
    /**
     * Running pixel estimate of the small-button width. It counts buttons on both rows and is
     * never reduced, so once it passes a threshold it stays past it.
     */
    private int thirdLoginLayoutWidth;

    /**
     * Returns true when the current button should go to the second row, and only ever in portrait;
     * landscape always gets false. Text buttons (google, fb) wrap once the estimate reaches 63% of
     * containerWidth, and other types wrap at 85%. With containerWidth 1000 and an estimate of
     * 700, a Google button wraps (700 ≥ 630), while a square Mac button does not (700 < 850) and
     * stays on the first row.
     */
    private boolean isLineFeed(String loginType) {
        boolean isLineFeed = false;
        if (isPortrait) {
            switch (loginType){
                case "google":
                case "fb":
                    if (thirdLoginLayoutWidth>= containerWidth*0.63) {
                        isLineFeed = true;
                        // initNewLineLayout runs only on the first true result, and later wraps
                        // reuse the same newLineLayout. Callers add to newLineLayout only after a
                        // true result, so it is set by then.
                        if(!needLineBreak){
                            initNewLineLayout();
                        }
                    }
                    break;
                default:
                    if (thirdLoginLayoutWidth>= containerWidth*0.85) {
                        isLineFeed = true;
                        if(!needLineBreak){
                            initNewLineLayout();
                        }
                    }
                    break;
            }
            if(isLineFeed){
                needLineBreak = true;
            }
        }
        return isLineFeed;
    }

    /**
     * Creates the second row and appends it to container, directly under thirdLoginLayout, which
     * initThirdLoginView added just before; the divider added later in initView goes under both.
     * It is reached only through isLineFeed in portrait, so the LinearLayout cast below matches
     * the params initThirdLoginView built for that orientation. Its height depends on fbHeight
     * being set first.
     */
    private void initNewLineLayout() {
        newLineLayout = new LinearLayout(mContext);
        newLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        newLineLayout.setGravity(Gravity.CENTER_VERTICAL);
        newLineLayout.setPadding(0, 0, (int) (mTextSize * 0.5), 0);
        ViewGroup.MarginLayoutParams newLineLayoutParams;
        if (isPortrait) {
            newLineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, (int) (fbHeight + (mTextSize * 0.5)));
        } else {
            newLineLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, (int) (fbHeight + (mTextSize * 0.5)));
            ((RelativeLayout.LayoutParams) newLineLayoutParams).addRule(RelativeLayout.CENTER_VERTICAL);
        }
        container.addView(newLineLayout, newLineLayoutParams);
        ((LinearLayout.LayoutParams) thirdLoginLayoutParam).topMargin = (int) (mTextSize*2);

        thirdLoginLayout.setLayoutParams(thirdLoginLayoutParam);
    }

    /**
     * Mac登录的开关
     * @param btnMacLogin
     */
    private void HideMacLoginSwitch(View btnMacLogin) {
        // Sets visibility from the stored first-login type. An empty or null value gives VISIBLE.
        // "mac" gives GONE when getMacBindInfo reports a bound Mac, and VISIBLE when that info is
        // null or not bound. Any other value gives GONE. For example, a stored "efun" hides both
        // the large and the small Mac button, since both pass through here.
        String firstLoginType = EfunDatabase.getSimpleString(mContext, "Efun.db",
                "first_login_type");
        if (!TextUtils.isEmpty(firstLoginType)) {
            if ("mac".equals(firstLoginType)) {
                //隐藏Mac的情况下再登录Mac，判断是否已绑定
                MacBindInfo macBindInfo = ProxyManager.getInstance().getMacBindInfo();
                if (macBindInfo != null && macBindInfo.isHasBound()) {
                    btnMacLogin.setVisibility(View.GONE);
                } else {
                    btnMacLogin.setVisibility(View.VISIBLE);
                }
            } else {
                btnMacLogin.setVisibility(View.GONE);
            }
        } else {
            btnMacLogin.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each getter returns null when its type was not built. For example, the phone login button is
     * null when phonelogin is absent from the list or has an order above MAIN_LOGIN_BUTTON_COUNT.
     */
    public BaseLoginButton getBtnMacLogin() {
        return btnMacLogin;
    }

    public BaseLoginButton getBtnPhoneLogin() {
        return btnPhoneLogin;
    }

    public BaseLoginButton getBtnEfunLogin() {
        return btnEfunLogin;
    }

    public TextView getBtnFb() {
        return btnFb;
    }

    public ImageView getBtnTwitter() {
        return btnTwitter;
    }

    public TextView getBtnGoogle() {
        return btnGoogle;
    }

    public ImageView getBtnVk() {
        return btnVk;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    public BaseLoginButton getBtnFbLogin() {
        return btnFbLogin;
    }

    public BaseLoginButton getBtnGoogleLogin() {
        return btnGoogleLogin;
    }

    public BaseLoginButton getBtnVkLogin() {
        return btnVkLogin;
    }

    public BaseLoginButton getBtnTwitterLogin() {
        return btnTwitterLogin;
    }

    public BaseLoginButton getBtnHmsLogin() {
        return btnHmsLogin;
    }

    /**
     * Can return a button that is GONE and was never added to any layout, because btnMac is
     * assigned before the hidden check skips it.
     */
    public ImageView getBtnMac() {
        return btnMac;
    }

    public ImageView getBtnEfun() {
        return btnEfun;
    }

    public ImageView getBtnPhone() {
        return btnPhone;
    }

    /**
     * Threshold read by both initMainLoginView and initThirdLoginView: orders up to 3 go to the
     * large main row, and higher orders go to the small row. Changing it moves entries between the
     * two rows consistently.
     */
    private static  int MAIN_LOGIN_BUTTON_COUNT = 3;
}
