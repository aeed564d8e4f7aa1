/*
 * Shows a dialog listing seven sample tracking events whenever the bound view is clicked. The
 * tapped index picks an event name and builds an entity with fixed role, server and channel values
 * plus the current user id, then shows a notice. The entity is then handed to the SDK's event
 * tracking. The order of the labels must match the order of the switch cases.
 */
package com.talnora.kingdom.track;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

public class TrackEventListener extends KingdomListener {

	public TrackEventListener(KingdomView mView) {
		super(mView);	
	}

	@Override
	public void onClick(View v) {
		// Each label's position is the `which` index used by the switch below, so reordering this
		// array without reordering the cases would report a different event than the one tapped.
		String[] items = {
				"角色升级","完成新手教程","发起储值（模拟SDK内事件）",
				"成就解锁","创角","发起应用评分","完成首储"
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(items,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Starts as null so that an index with no matching case reports nothing; the null
				// check after the switch relies on this.
				EfunTrackingEventEntity entity = null;
				// A fresh, empty Bundle is made for each tap; only case 2 fills it, and every
				// other event sends it empty as extra data.
				Bundle bundle = new Bundle();
				switch (which) {	
				case 0:
					entity = new EfunTrackingEventEntity.TrackingEventBuilder("upgradeRole_l10")
							.setRoleInfo("111001", "tink", "11")
							.setServerInfo("999", "s1")
							.setTrackingChannel(126)
							.setUserId(getUid())
							.setExtraData(bundle)
							.build();
					show("上报事件：upgradeRole_l10");
					break;
				case 1:
					entity = new EfunTrackingEventEntity.TrackingEventBuilder("finishguide")
							.setRoleInfo("111001", "tink", "11")
							.setServerInfo("999", "s1")
							.setTrackingChannel(126)
							.setUserId(getUid())
							.setExtraData(bundle)
							.build();
					show("上报事件：finishguide");
					break;
				case 2:
					//此事件是SDK内事件，游戏商不需要自己调用
					bundle.putString("currency","USD");
					bundle.putString("value","1.99");
					bundle.putString("coupon","coupon");
					entity = new EfunTrackingEventEntity.TrackingEventBuilder("begin_checkout")
							.setRoleInfo("111001", "tink", "11")
							.setServerInfo("999", "s1")
							.setTrackingChannel(126)
							.setUserId(getUid())
							.setExtraData(bundle)
							.build();
					show("上报事件：begin_checkout (这个是SDK内事件，不用原厂调用)");
					break;
				case 3:
					entity = new EfunTrackingEventEntity.TrackingEventBuilder("unlocked_u3")
							.setRoleInfo("111001", "tink", "11")
							.setServerInfo("999", "s1")
							.setTrackingChannel(126)
							.setUserId(getUid())
							.setExtraData(bundle)
							.build();
					show("上报事件：unlocked_u3");
					break;
				case 4:
					entity = new EfunTrackingEventEntity.TrackingEventBuilder("createdRole")
							.setRoleInfo("111001", "tink", "11")
							.setServerInfo("999", "s1")
							.setTrackingChannel(126)
							.setUserId(getUid())
							.setExtraData(bundle)
							.build();
					show("上报事件：createdRole");
					break;
				case 5:
					entity = new EfunTrackingEventEntity.TrackingEventBuilder("rate")
							.setRoleInfo("111001", "tink", "11")
							.setServerInfo("999", "s1")
							.setTrackingChannel(126)
							.setUserId(getUid())
							.setExtraData(bundle)
							.build();
					show("上报事件：rate");
					break;
				case 6:
					entity = new EfunTrackingEventEntity.TrackingEventBuilder("firstpurchase")
							.setRoleInfo("111001", "tink", "11")
							.setServerInfo("999", "s1")
							.setTrackingChannel(126)
							.setUserId(getUid())
							.setExtraData(bundle)
							.build();
					show("上报事件：firstpurchase");
					break;

				}
				// Reporting happens only after a case has built an entity; the notice above is
				// shown before the SDK call.
				if(entity != null) {
					EfunSDK.getInstance().efunTrackEvent(getActivity(), entity);
				}
			}
		});
		// Nothing is reported until the user taps an item; dismissing the dialog sends no event.
		builder.show();
	}

}
