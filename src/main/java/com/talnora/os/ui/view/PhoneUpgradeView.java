/*
 * Builds a form with a guest notice, a verification-code field with its send button, a password
 * field and an upgrade button. initView adds the notice first, then creates all four controls and
 * lays them out: stacked in centerContainer in portrait, or in landscape as two rows inside a
 * RelativeLayout, with the code row on top and the password row below it. The constructor then
 * replaces the notice text with the given uid, so initView must already have run. Callers reach
 * the controls through the getters; the help-center button exists only after getBottomBtnList has
 * been called.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class PhoneUpgradeView extends BaseRelativeLayout {
    private BaseEditText etVercode;
    private BaseButton btnVercode;
    private BasePasswordEditText etPassword;
    private BaseButton btnUpgrade;
    private TextView tvDesc;
    private BaseButton helpCenterBtn;

    /**
     * uid (the guest's user id) replaces the placeholder of the guest notice; sign is the page
     * sign the fragment got (7, help center), which this page's colours already follow.
     */
    public PhoneUpgradeView(Context context, int sign, String uid) {
        super(context);
        // tvDesc is assigned only in showGuestInfo, which initView calls, so initView must have
        // run before this line or tvDesc is null here; the uid then overwrites the text set there.
        tvDesc.setText(String.format(getString("guest"), uid));
    }

    @Override
    public void initView() {
        // Runs first, so the notice is the top child of centerContainer in both orientations.
        showGuestInfo();
        //获取尺寸
        int editWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
        // Fields use the code-field ratios and buttons the code-button ratios: width is screen
        // width times the ratio at index, and height is that width times the ratio at index + 2.
        int editHeight = (int) (editWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
        int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
        int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);

        // All four controls must exist before either layout branch adds them.
        newVercodeEditText();
        newVercodeBtn();
        newPasswordEditText();
        newUpgradeBtn();
        if (isPortrait) {
            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(editWidth, editHeight);
            editParams.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode, editParams);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            btnParams.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode, btnParams);
            // editParams and btnParams are reused, so password matches the code field and upgrade
            // matches the send button in size and margin.
            centerContainer.addView(etPassword, editParams);
            centerContainer.addView(btnUpgrade, btnParams);
        } else {
            // Landscape nests a RelativeLayout in centerContainer so the password row can be
            // placed BELOW the code row.
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            centerContainer.addView(relativeLayout, params);
            LinearLayout codeRow = new LinearLayout(mContext);
            codeRow.setOrientation(LinearLayout.HORIZONTAL);
            // The generated id is what the BELOW rule on passwordRow refers to; without it, that
            // rule has no view to anchor to.
            codeRow.setId(View.generateViewId());
            RelativeLayout.LayoutParams codeRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            codeRowParams.topMargin = (int) (mTextSize * 0.8);
            relativeLayout.addView(codeRow, codeRowParams);

            // No margins are set on these landscape params, so a field and its button sit flush;
            // both rows reuse them, so the rows line up column by column.
            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(editWidth, editHeight);
            codeRow.addView(etVercode, editParams);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            codeRow.addView(btnVercode, btnParams);


            LinearLayout passwordRow = new LinearLayout(mContext);
            passwordRow.setId(View.generateViewId());
            passwordRow.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams passwordRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            passwordRowParams.topMargin = (int) (mTextSize * 0.8);
            passwordRowParams.addRule(RelativeLayout.BELOW, codeRow.getId());
            relativeLayout.addView(passwordRow, passwordRowParams);
            passwordRow.addView(etPassword, editParams);
            passwordRow.addView(btnUpgrade, btnParams);
        }

    }

    private void newVercodeEditText() {
        // Background type 9 is used here in both orientations.
        etVercode = new BaseEditText(mContext, 9);
        etVercode.getEditText().setHint(getString("hint_vercode"));
    }

    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, false, true);
        btnVercode.setTextColorSign(7);
        // The label is btn_vercode with 60 filled into its placeholder.
        btnVercode.getTv().setText(String.format(getString("btn_vercode"), 60));
    }

    private void newPasswordEditText() {
        etPassword = new BasePasswordEditText(mContext);
        etPassword.setBackgroundType(9);
        etPassword.getEt().setHint(getString("hint_password"));
    }

    private void newUpgradeBtn() {
        btnUpgrade = new BaseButton(mContext, false, true);
        btnUpgrade.setTextColorSign(7);
        btnUpgrade.getTv().setText(getString("btn_upgrade"));
    }


    /**
     * 显示提示游客信息
     */
    private void showGuestInfo() {
        LinearLayout horizontalLayout = new LinearLayout(mContext);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerContainer.addView(horizontalLayout, params);

        tvDesc = new TextView(mContext);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        tvDesc.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
        tvDesc.setText(String.format(getString("guest"), "+xxx xxxxxx"));
        horizontalLayout.addView(tvDesc);
    }


    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> btnList = new ArrayList<>();
        // The help-center button is kept in helpCenterBtn so getBtnProblem can return it; each
        // call replaces it with a new one.
        helpCenterBtn = new BaseButton(mContext, true, false);
        helpCenterBtn.getTv().setText(getString("user_help_center"));
        btnList.add(helpCenterBtn);
        return btnList;
    }

    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    /**
     * Returns the upgrade button.
     */
    public BaseButton getBtnRegister() {
        return btnUpgrade;
    }

    /**
     * Null until getBottomBtnList has run; after that, the button from its latest call.
     */
    public BaseButton getBtnProblem() {
        return helpCenterBtn;
    }

    /**
     * This page has no agreement box: null.
     */
    public ImageView getIvAgree() {
        return null;
    }

    /**
     * Always null, like getIvAgree, so callers must check before use.
     */
    public TextView getTvAgreement() {
        return null;
    }
}
