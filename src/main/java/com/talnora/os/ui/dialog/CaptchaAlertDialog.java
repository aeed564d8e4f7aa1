/*
 * Shows a picture captcha dialog built in code: a title, the picture, a one-line field and cancel
 * and confirm buttons. The constructor lays out the views, then at once asks RequestManager for a
 * picture tied to this device's id and shows it when the bytes arrive. Tapping the picture asks
 * again. Cancel only dismisses. Confirm requires a non-empty trimmed code, dismisses, then passes
 * the code to the callback. The scene is only logged.
 */
package com.talnora.os.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.callback.CaptchaDialogCallback;
import com.talnora.os.callback.CaptchaPicCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunUIHelper;

/**
 * Picture captcha: shows the picture the server serves for this device and a field; confirm
 * passes the typed code to the callback. Tapping the picture fetches a new one.
 */
public class CaptchaAlertDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private String scene;
	private CaptchaDialogCallback callback;
	private ImageView ivCaptcha;
	private EditText etCode;
	private BaseButton btnConfirm;
	private BaseButton btnCancel;

	public CaptchaAlertDialog(Context context, String scene, CaptchaDialogCallback callback) {
		super(context);
		this.mContext = context;
		this.scene = scene;
		this.callback = callback;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
		// Runs after initView, because the picture callback writes into ivCaptcha.
		loadCaptcha();
	}

	private void initView() {
		EfunUIHelper helper = EfunUIHelper.getInstance(mContext);
		float textSize = helper.getTextSize();
		// The base width is 80% of the screen width in portrait or of its height in landscape. For
		// 1080px it is 864px, giving a 432x172px picture, an 864px field and 345px buttons.
		int width = (int) ((helper.isPortrait() ? helper.getPxWidth() : helper.getPxHeight()) * 0.8);

		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = (int) (textSize * 0.8);
		layout.setPadding(padding, padding, padding, padding);

		TextView tvTitle = new TextView(mContext);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tvTitle.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_edittext_text_color")));
		tvTitle.setText(EfunHelper.getString(mContext, "captcha_title"));
		layout.addView(tvTitle);

		ivCaptcha = new ImageView(mContext);
		ivCaptcha.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The picture box is half the base width wide and a fifth of it tall; FIT_CENTER keeps the
		// picture's proportions inside it.
		LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams((int) (width * 0.5), (int) (width * 0.2));
		ivLp.topMargin = (int) (textSize * 0.5);
		layout.addView(ivCaptcha, ivLp);
		ivCaptcha.setOnClickListener(this);

		etCode = new EditText(mContext);
		etCode.setSingleLine();
		etCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.9f);
		etCode.setHint(EfunHelper.getString(mContext, "hint_captcha"));
		LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		etLp.topMargin = (int) (textSize * 0.5);
		layout.addView(etCode, etLp);

		LinearLayout buttons = new LinearLayout(mContext);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonsLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonsLp.topMargin = (int) (textSize * 0.5);
		layout.addView(buttons, buttonsLp);

		int btnWidth = (int) (width * 0.4);
		// Buttons are two text sizes tall, and cancel keeps half a text size of space to its
		// right.
		int btnHeight = (int) (textSize * 2);
		btnCancel = new BaseButton(mContext, false, true);
		btnCancel.getTv().setText(EfunHelper.getString(mContext, "btn_cancel"));
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnLp.rightMargin = (int) (textSize * 0.5);
		buttons.addView(btnCancel, btnLp);
		btnCancel.setOnClickListener(this);

		btnConfirm = new BaseButton(mContext, false, true);
		btnConfirm.setTextColorSign(4);
		btnConfirm.getTv().setText(EfunHelper.getString(mContext, "btn_ok"));
		buttons.addView(btnConfirm, new LinearLayout.LayoutParams(btnWidth, btnHeight));
		btnConfirm.setOnClickListener(this);

		setContentView(layout);
		// the light page frame behind the dark texts
		getWindow().setBackgroundDrawableResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_bg_portrait"));
	}

	/**
	 * The server keeps the code of the last picture it served; the device id names the asker.
	 */
	private void loadCaptcha() {
		EfunLogUtil.logI("captcha scene: " + scene);
		RequestManager.getCaptcha(mContext, EfunLocalUtil.getEfunUUid(mContext), new CaptchaPicCallback() {
			@Override
			public void onSuccess(byte[] data) {
				// Null bytes, or bytes that do not decode to an image, leave the previous picture
				// in place.
				Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null) {
					ivCaptcha.setImageBitmap(bitmap);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == ivCaptcha) {
			// Each tap sends a new request. The field is not cleared, so a code typed for the old
			// picture stays.
			loadCaptcha();
		} else if (v == btnCancel) {
			dismiss();
		} else if (v == btnConfirm) {
			// Whitespace-only input counts as empty and keeps the dialog open with a toast.
			String code = etCode.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				RequestManager.toast(mContext, "toast_empty_verCode");
				return;
			}
			// The dialog closes before the callback runs. Cancel never calls the callback.
			dismiss();
			if (callback != null) {
				callback.onSuccess(code);
			}
		}
	}

	public ImageView getIvCaptcha() {
		return ivCaptcha;
	}

	public EditText getEtCode() {
		return etCode;
	}

	public BaseButton getBtnConfirm() {
		return btnConfirm;
	}

	public BaseButton getBtnCancel() {
		return btnCancel;
	}
}
