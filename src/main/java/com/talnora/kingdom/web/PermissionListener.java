/*
 * Opens a pop-window type web page on click, passing the current user id and two fixed values, and
 * shows a toast through the activity when the page closes.
 */
package com.talnora.kingdom.web;

import android.view.View;
import android.widget.Toast;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

/**
 * 权限页面监听
 */

public class PermissionListener extends KingdomListener{

	public PermissionListener(KingdomView mView) {
		super(mView);	
	}

	@Override
	public void onClick(View v) {
		// The page type is chosen by POP_WINDOW, and getUid() is read at click time, so the page
		// gets whichever user is current then.
		EfunWebPageEntity entity = EfunWebPageEntity.getWebPageEntityWithType(EfunWebPageEntity.EfunWebPageType.POP_WINDOW,getUid(),"10001", "101", new EfunWebviewCallback() {
			@Override
			public void onFinish() {	
				Toast.makeText(getActivity(), "关闭授权页面，回到游戏", Toast.LENGTH_SHORT).show();
			}
		});
		EfunSDK.getInstance().efunOpenWebPage(getActivity(), entity);
	}

}
