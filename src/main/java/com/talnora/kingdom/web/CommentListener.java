/*
 * Opens the app comment popup on click, using fixed sample arguments and one extra key/value pair,
 * and shows a notice when the page closes.
 */
package com.talnora.kingdom.web;

import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

/**
 * 评论弹窗监听
 */

public class CommentListener extends KingdomListener{

	public CommentListener(KingdomView mView) {
		super(mView);	
	}

	@Override
	public void onClick(View v) {
		EfunWebPageEntity entity = EfunWebPageEntity.getAppCommentEntity("10234", "角色名", "1002","20", new EfunWebviewCallback() {
			@Override
			public void onFinish() {
				show("评论弹窗，关闭页面");
			}
		});
		// The custom key and value are set after the entity is built but before it is opened, so
		// they go out with this request.
		entity.setCustomizedKey("level");
		entity.setCustomizedValue("10");
		EfunSDK.getInstance().efunOpenWebPage(getActivity(), entity);
	}

}
