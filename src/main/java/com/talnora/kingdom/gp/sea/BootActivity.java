package com.talnora.kingdom.gp.sea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * The launcher: keeps the resources version (the setting bootResourcesVersion) that
 * MainActivity.clientUuid reports, then starts the game activity.
 */
public class BootActivity extends Activity {
	public static String bootResourcesVersion = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bootResourcesVersion = EfunResourceUtil.findStringByName(this, "bootResourcesVersion");
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
