/*
 * Opens the system announcement web page through the SDK on click, and shows a closing notice when
 * the page finishes.
 */
package com.talnora.kingdom.web;

import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

/**
 * 系统公告监听
 */

public class AnnounceListener extends KingdomListener{

	public AnnounceListener(KingdomView mView) {
		super(mView);	
	}

	@Override
	public void onClick(View v) {
		// The finish callback is bound into the entity before the page opens, so a page closing
		// later still reaches this listener.
		EfunWebPageEntity entity = EfunWebPageEntity.getAnnounceEntity(new EfunWebviewCallback() {
			@Override
			public void onFinish() {
				show("系统公告,关闭页面");
			}
		});
		EfunSDK.getInstance().efunOpenWebPage(getActivity(), entity);
	}

}
