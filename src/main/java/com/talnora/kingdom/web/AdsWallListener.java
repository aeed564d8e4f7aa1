/*
 * Opens the ads wall web page through the SDK on click, and shows a closing notice when the page
 * reports it has finished.
 */
package com.talnora.kingdom.web;

import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

/**
 * 广告墙监听
 */

public class AdsWallListener extends KingdomListener{

	public AdsWallListener(KingdomView mView) {
		super(mView);	
	}

	@Override
	public void onClick(View v) {
		// The callback travels inside the entity, so the notice appears only when the SDK calls
		// onFinish.
		EfunWebPageEntity entity = EfunWebPageEntity.getAdsWallEntity(new EfunWebviewCallback() {
			@Override
			public void onFinish() {
				show("广告墙,关闭页面");
			}
		});
		EfunSDK.getInstance().efunOpenWebPage(getActivity(), entity);
	}

}
