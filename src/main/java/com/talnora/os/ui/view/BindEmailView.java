/*
 * Builds a form with a notice, a password field, an email field, a verification-code field with
 * its send button, and a confirm button, all in one vertical LinearLayout. Sizes come from
 * screen-width ratios in Constants.ViewSize. In portrait every item is stacked and the form goes
 * into centerContainer. In landscape the code field and send button share a row, centerContainer
 * is hidden, and the form is placed in container above divideLine. Callers read the inputs and
 * buttons through the getters and fill in the notice through getTvNotice.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public class BindEmailView extends BaseRelativeLayout {
    private TextView tvNotice;
    private BasePasswordEditText etPassword;
    private BaseEditText etEmail;
    private BaseEditText etVercode;
    private BaseButton btnVercode,btnConfirmBind;

    public BindEmailView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        //        设置尺寸
        int editWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
        // Three size pairs are derived: full-width fields, the narrower code field used only in
        // landscape, and the code button, whose size the confirm button also takes.
        int editHeight = (int) (editWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
        int vercodeEtWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
        int vercodeEtHeight = (int) (vercodeEtWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
        int vercodeBtnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
        int vercodeBtnHeight = (int) (vercodeBtnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);
        //创建布局
        LinearLayout form=new LinearLayout(mContext);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setId(View.generateViewId());
        tvNotice=new TextView(mContext);
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize * 0.8));
        tvNotice.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_text_help_center")));
        tvNotice.setText(String.format(getString("notice_bind_email"),"xxxxxx"));
        // The notice is as wide as the fields, so its text wraps at their width rather than the
        // screen's.
        LinearLayout.LayoutParams tvNoticeParam=new LinearLayout.LayoutParams(editWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Portrait leaves three text sizes of space above the notice and landscape half of one;
        // e.g. mTextSize 40 gives 120 px or 20 px.
        if(isPortrait){
            tvNoticeParam.topMargin=(int)(mTextSize*3.0F);
        }else{
            tvNoticeParam.topMargin=(int)(mTextSize*0.5);
        }
        tvNoticeParam.gravity=Gravity.CENTER_HORIZONTAL;
        form.addView(tvNotice,tvNoticeParam);
        // Password and email use background type 9 in portrait and 8 in landscape; the code field
        // is type 9 in both orientations.
        if(isPortrait){
            etPassword=new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(9);
        }else{
            etPassword=new BasePasswordEditText(mContext);
            etPassword.setBackgroundType(8);
        }
        etPassword.getEt().setHint(getString("hint_password"));
        LinearLayout.LayoutParams etPasswordParam=new LinearLayout.LayoutParams(editWidth,editHeight);
        etPasswordParam.topMargin=(int)(mTextSize*0.5);
        etPasswordParam.gravity=Gravity.CENTER_HORIZONTAL;
        form.addView(etPassword,etPasswordParam);
        if(isPortrait){
            etEmail=new BaseEditText(mContext,9);
        }else{
            etEmail=new BaseEditText(mContext,8);
        }
        etEmail.getEditText().setHint(getString("hint_email"));
        LinearLayout.LayoutParams etEmailParam=new LinearLayout.LayoutParams(editWidth,editHeight);
        etEmailParam.topMargin=(int)(mTextSize*0.5);
        etEmailParam.gravity=Gravity.CENTER_HORIZONTAL;
        form.addView(etEmail,etEmailParam);
        etVercode=new BaseEditText(mContext,9);
        etVercode.getEditText().setHint(getString("hint_vercode"));
        btnVercode=new BaseButton(mContext,false,true);
        btnVercode.setTextColorSign(7);
        // The button label is btn_get_vercode with 60 filled into its placeholder.
        btnVercode.getTv().setText(String.format(getString("btn_get_vercode"),60));
        // Portrait stacks the code field at full field width with the button below it. Landscape
        // puts them side by side in a row sized by its content, with the code field at its own
        // narrower size and half a text size between the two.
        if(isPortrait){
            LinearLayout.LayoutParams etVercodeParam=new LinearLayout.LayoutParams(editWidth,editHeight);
            etVercodeParam.topMargin=(int)(mTextSize*0.5);
            etVercodeParam.gravity=Gravity.CENTER_HORIZONTAL;
            form.addView(etVercode,etVercodeParam);
            LinearLayout.LayoutParams btnVercodeParam=new LinearLayout.LayoutParams(vercodeBtnWidth,vercodeBtnHeight);
            btnVercodeParam.topMargin=(int)(mTextSize*0.5);
            btnVercodeParam.gravity=Gravity.CENTER_HORIZONTAL;
            form.addView(btnVercode,btnVercodeParam);
        }else{
            LinearLayout horizontal=new LinearLayout(mContext);
            horizontal.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams horizontalParam=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            horizontalParam.topMargin=(int)(mTextSize*0.5);
            horizontalParam.gravity=Gravity.CENTER_HORIZONTAL;
            form.addView(horizontal,horizontalParam);
            LinearLayout.LayoutParams etVercodeParam=new LinearLayout.LayoutParams(vercodeEtWidth,vercodeEtHeight);
            horizontal.addView(etVercode,etVercodeParam);
            LinearLayout.LayoutParams btnVercodeParam=new LinearLayout.LayoutParams(vercodeBtnWidth,vercodeBtnHeight);
            btnVercodeParam.leftMargin=(int)(mTextSize*0.5);
            horizontal.addView(btnVercode,btnVercodeParam);
        }
        btnConfirmBind=new BaseButton(mContext,false,true);
        btnConfirmBind.setTextColorSign(7);
        btnConfirmBind.getTv().setText(getString("confirm_bind"));
        // The confirm button takes the code button's size, so the two buttons match.
        LinearLayout.LayoutParams btnParam=new LinearLayout.LayoutParams(vercodeBtnWidth,vercodeBtnHeight);
        btnParam.topMargin=(int)(mTextSize*0.5);
        btnParam.gravity=Gravity.CENTER_HORIZONTAL;
        form.addView(btnConfirmBind,btnParam);
        // In landscape, centerContainer is set to GONE and the form goes directly into container,
        // anchored above divideLine; the ABOVE rule needs divideLine to have an id.
        if(isPortrait){
            centerContainer.addView(form);
        }else{
            centerContainer.setVisibility(GONE);
            RelativeLayout.LayoutParams formParam=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            formParam.addRule(ABOVE,divideLine.getId());
            container.addView(form,formParam);
        }

    }

    public TextView getTvNotice() {
        return tvNotice;
    }

    /**
     * Returns the inner EditText; getEtPassword, by contrast, returns the BasePasswordEditText
     * wrapper.
     */
    public EditText getEtEmail() {
        return etEmail.getEditText();
    }

    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    public BaseButton getBtnConfirmBind() {
        return btnConfirmBind;
    }

    public BasePasswordEditText getEtPassword() {
        return etPassword;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        // Builds a fresh help-center button on every call without keeping it.
        List<BaseButton> btnList=new ArrayList<>();
        BaseButton btnHelpCenter=new BaseButton(mContext,true,false);
        btnHelpCenter.getTv().setText(getString("user_help_center"));
        btnList.add(btnHelpCenter);
        return btnList;
    }
}
