package com.eldeto.rcl;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the game engine's activity. The real one hosts the engine's render surface and
 * drives the native game code; this one only shows the engine layout (a SurfaceView inside
 * main_layout) and keeps the running instance for the game's static bridge.
 */
public class RCLMainActivity extends Activity {
	protected static RCLMainActivity rclMainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rclMainActivity = this;
		setContentView(R.layout.main);
	}
}
