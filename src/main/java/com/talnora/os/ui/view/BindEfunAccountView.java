/*
 * Builds a form with a guest notice, an account field, a password field and a confirm button,
 * stacked in centerContainer in that order and sized as fractions of the screen width. The caller
 * fills in the notice through getTvDesc and reads the fields and button through the getters; the
 * help-center button comes from getBottomBtnList.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class BindEfunAccountView extends BaseRelativeLayout {
    private BaseButton btnConfirm;
    private TextView tvDesc;
    private BaseEditText etAccount;
    private BasePasswordEditText etPassword;

    public BindEfunAccountView(Context context) {
        super(context);
    }


    @Override
    public void initView() {
        //获取尺寸
        int editWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
        // Each size table holds the width ratio at index and the height-to-width ratio at index +
        // 2; e.g. a 1080 px screen with ratios 0.8 and 0.15 gives an 864 x 129 field.
        int editHeight = (int) (editWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
        int btnConfirmWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
        int btnConfirmHeight = (int) (btnConfirmWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

        // Portrait uses background type 9 and landscape type 8 for both fields, so the two always
        // match.
        if(isPortrait){
            etAccount=new BaseEditText(mContext,9);
            etPassword=new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(9);
        }else{
            etAccount=new BaseEditText(mContext,8);
            etPassword=new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(8);
        }
        // Called before the fields are added, so the notice is the first child of centerContainer.
        showGuestInfo();
        etAccount.getEditText().setHint(getString("hint_enter_member_name"));
        LinearLayout.LayoutParams etAccountParam=new LinearLayout.LayoutParams(editWidth,editHeight);
        etAccountParam.topMargin=(int)(mTextSize*0.8);
        centerContainer.addView(etAccount,etAccountParam);
        etPassword.getEt().setHint(getString("hint_password"));
        // Reuses etAccountParam, giving the password field the same size and top margin as the
        // account field.
        centerContainer.addView(etPassword,etAccountParam);

        btnConfirm=new BaseButton(mContext,false,true);
        btnConfirm.getTv().setText(getString("btn_upgrade"));
        btnConfirm.setTextColorSign(7);
        LinearLayout.LayoutParams btnParam=new LinearLayout.LayoutParams(btnConfirmWidth,btnConfirmHeight);
        btnParam.topMargin=(int)(mTextSize*0.8);
        centerContainer.addView(btnConfirm,btnParam);

    }

    /**
     * 显示提示游客信息
     */
    private void showGuestInfo(){
        LinearLayout.LayoutParams tvDescParam=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tvDesc=new TextView(mContext);
        tvDesc.setGravity(Gravity.CENTER);
        // Text size is 0.8 of mTextSize in pixels; e.g. mTextSize 40 gives 32 px.
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize * 0.8));
        tvDesc.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_text_help_center")));
        tvDesc.setText(String.format(getString("guest"),"+xxx xxxxxx"));
        // Only portrait gets the large top gap of five text sizes; in landscape the notice starts
        // at the top of centerContainer.
        if (isPortrait) {
            tvDescParam.topMargin = (int) (mTextSize * 5.0F);
        }
        centerContainer.addView(tvDesc,tvDescParam);
    }

    /**
     * Returns the inner EditText, not the BaseEditText wrapper.
     */
    public EditText getEtAccount() {
        return etAccount.getEditText();
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnConfirm() {
        return btnConfirm;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // A new help-center button is built on each call and no field keeps it, so a click
        // listener must be set on the returned list.
        List<BaseButton> btnList=new ArrayList<>();
        BaseButton btnHelpCenter=new BaseButton(mContext,true,false);
        btnHelpCenter.getTv().setText(getString("user_help_center"));
        btnList.add(btnHelpCenter);
        return btnList;
    }
}
